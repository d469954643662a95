/*
 * Runs one screen for adding, editing or viewing a tool record. initData picks the mode from the
 * intent extras: "myTool" gives a read-only detail view, "toolBean" gives an edit form that keeps
 * the tool id, and with neither the form starts empty for a new tool. Picking a manager fetches
 * employees, then opens a bottom list dialog that sets the manager id. Taking a photo previews it
 * and uploads it, and the returned picture name is sent with the tool. Submit sends a POST when
 * there is no tool id and a PUT otherwise; on success it posts an EventBus refresh event and
 * closes.
 */
package cn.melvonor.carrepair.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.ToolsEmployeeAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.ToolsModel;
import cn.melvonor.carrepair.model.ToolsMyModel;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNewToolsActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout mBack;
    TextView mToolsManager;
    EditText mToolsName;
    EditText mToolsCount;
    TextView mToolsTime;
    EditText mToolsPrice;
    EditText mToolsSpec;
    EditText mToolsModel;
    TextView mSubmit;
    TextView mToolBrand;
    QMUIRadiusImageView mToolAvatar;
    /**
     * Employees from the latest successful fetch; each fetch replaces the whole list, which then
     * backs the manager dialog's adapter.
     */
    private List<EmployeeModel.EmployeeData> mList = new ArrayList<EmployeeModel.EmployeeData>();

    /**
     * Sent as EmployeeId. It is filled from the "toolBean" extra in edit mode or by tapping a
     * dialog row, and a new tool cannot be posted without it.
     */
    private String managerId;
    /**
     * Only the edit branch of initData sets this, and a non-empty value sends submit to
     * putToolsData instead of postToolsData.
     */
    private String toolId;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_new_tools;
    }

    @Override
    public void success(int callbackCode, String message) {

    }

    @Override
    public void fail(int callbackCode, String message, String detail) {

    }

    @Override
    protected void initData() {

        mBack.setOnClickListener(this);
        mToolsManager.setOnClickListener(this);
        mToolsTime.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mToolAvatar.setOnClickListener(this);

        ToolsModel.ValueBean mTools = (ToolsModel.ValueBean) getIntent().getSerializableExtra("toolBean");
        ToolsMyModel.DataBean myTool = (ToolsMyModel.DataBean) getIntent().getSerializableExtra("myTool");
        if (myTool != null) {
            setTitle(getString(R.string.tool_deital));
            // Clears any drawables on the manager field; together with the disabled views and the
            // hidden submit button, nothing on this screen can be changed or sent.
            mToolsManager.setCompoundDrawables(null, null, null, null);
            mSubmit.setVisibility(View.GONE);
            mToolsName.setEnabled(false);
            mToolsModel.setEnabled(false);
            mToolsSpec.setEnabled(false);
            mToolsPrice.setEnabled(false);
            mToolsTime.setEnabled(false);
            mToolsCount.setEnabled(false);
            mToolAvatar.setEnabled(false);
            mToolBrand.setEnabled(false);
            mToolsManager.setEnabled(false);

            mToolsName.setText(myTool.getToolName());
            mToolsModel.setText(myTool.getModel());
            mToolsSpec.setText(myTool.getSpecification());
            mToolsPrice.setText(myTool.getPrice());
            mToolsTime.setText(DateUtils.formatDate(myTool.getCreatedOn()));
            mToolsCount.setText(myTool.getQuantity());
            GlideLoader.getInstance().playImageTake(getWeakReference().hashCode(), myTool.getPictureUrl(), mToolAvatar);
            // A non-empty avaUrl makes a tap on the image show the existing picture instead of
            // opening the camera.
            avaUrl = myTool.getPictureUrl();
            // Keeps the stored picture name, so a PUT with no new photo sends the same Picture
            // value back.
            mToolImageName = myTool.getPicture();
            mToolBrand.setText(myTool.getBrand());
            mToolsManager.setText(myTool.getEmployeeName());
        } else if (mTools != null) {
            setTitle(getString(R.string.edit_tool));
            toolId = mTools.getId();
            mToolsName.setText(mTools.getToolName());
            mToolsModel.setText(mTools.getModel());
            mToolsSpec.setText(mTools.getSpecification());
            mToolsPrice.setText(mTools.getPrice());
            mToolsTime.setText(DateUtils.formatDate(mTools.getCreatedOn()));
            mToolsCount.setText(mTools.getQuantity());
            GlideLoader.getInstance().playImageTake(getWeakReference().hashCode(), mTools.getPictureUrl(), mToolAvatar);
            avaUrl = mTools.getPictureUrl();
            mToolImageName = mTools.getPicture();
            mToolBrand.setText(mTools.getBrand());
            mToolsManager.setText(mTools.getEmployeeName());
            // The existing manager id is kept, so an edit can be saved without picking a manager
            // again.
            managerId = mTools.getEmployeeId();
        } else {
            setTitle(getString(R.string.add_new_tool));
        }

    }

    private void getEmployeeData() {
        // Asks for page 1 with up to 100 employees and an empty key, so the dialog lists at most
        // 100 people. The dialog opens only once this response succeeds.
        OkGo.<ToResponse<EmployeeModel>>get(CarApi.getEmployeeUrl())
                .tag(this)
                .params("key", "")
                .params("index", 1)
                .params("pageSize", 100)
                .execute(new DialogCallback<ToResponse<EmployeeModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeeModel>> response) {

                        if (response != null) {

                            if (response.body().isSuccess()) {
                                // The employee array sits one level down, inside the response's
                                // data object.
                                mList = response.body().getData().getData();
                                showManager();
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                            }

                        }

                    }

                    @Override
                    public void onError(Response<ToResponse<EmployeeModel>> response) {

                        ToastUtils.show("服务器错误!");
                    }
                });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_tools_manager:
                //弹出人员对话框
                getEmployeeData();
                break;
            case R.id.tv_tools_time:
                // The date chosen here is later read back from mToolsTime's text and sent as
                // CreatedOn.
                DateUtils.showDateDialog(this, mToolsTime);
                break;
            case R.id.tv_submit:
                //提交工具
                if (TextUtils.isEmpty(toolId)) {
                    postToolsData();
                } else {
                    putToolsData();
                }
                break;
            case R.id.iv_camera_tool:
                if (TextUtils.isEmpty(avaUrl)) {
                    takePhoto();
                } else {
                    showAvatar(true, avaUrl, mToolAvatar);
                }
                break;
            default:
        }

    }

    /**
     * Only the name and the manager are checked. Quantity, time, spec, model and brand go out
     * exactly as typed, empty or not. With isSpliceUrl(true), OkGo puts the params into the URL
     * query.
     */
    private void postToolsData() {

        if (TextUtils.isEmpty(mToolsName.getText().toString())) {
            ToastUtils.show("名称不能为空!");
            return;
        }

        if (TextUtils.isEmpty(managerId)) {
            ToastUtils.show("管理人员不能为空!");
            return;
        }

        OkGo.<ToResponse<Boolean>>post(CarApi.getToolsUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("ToolName", mToolsName.getText().toString())
                .params("Quantity", mToolsCount.getText().toString())
                .params("EmployeeId", managerId)
                .params("CreatedOn", mToolsTime.getText().toString())
                .params("Price", (mToolsPrice.getText().toString().length() == 0) ? "0" : mToolsPrice.getText().toString())
                .params("Specification", mToolsSpec.getText().toString())
                .params("Model", mToolsModel.getText().toString())
                .params("Picture", mToolImageName)
                .params("Brand", mToolBrand.getText().toString())
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {

                        if (response.body().isSuccess()) {
                            ToastUtils.show("工具添加成功!");
                            // The refresh event goes out before finish, so the screen listening
                            // for it can reload its list.
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_CLIENT_LIST));
                            finish();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }

                    }
                });

    }

    /**
     * Sends the same fields as postToolsData to the tools URL plus "/" and the tool id. Only the
     * name is checked here; the manager id comes from the edit extra or from the dialog.
     */
    private void putToolsData() {

        if (TextUtils.isEmpty(mToolsName.getText().toString())) {
            ToastUtils.show("名称不能为空!");
            return;
        }

        OkGo.<ToResponse<Boolean>>put(CarApi.getToolsUrl() + "/" + toolId)
                .tag(this)
                .isSpliceUrl(true)
                .params("ToolName", mToolsName.getText().toString())
                .params("Quantity", mToolsCount.getText().toString())
                .params("EmployeeId", managerId)
                .params("CreatedOn", mToolsTime.getText().toString())
                .params("Price", (mToolsPrice.getText().toString().length() == 0) ? "0" : mToolsPrice.getText().toString())
                .params("Specification", mToolsSpec.getText().toString())
                .params("Model", mToolsModel.getText().toString())
                .params("Picture", mToolImageName)
                .params("Brand", mToolBrand.getText().toString())
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {

                        if (response.body().isSuccess()) {
                            ToastUtils.show("工具信息已修改!");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_CLIENT_LIST));
                            finish();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }

                    }
                });

    }

    private void showManager() {

        // The dialog spans the full screen width and half the screen height, and sits at the
        // bottom.
        final CustomDialog mDialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        mDialog.setCanceledOnTouchOutside(true);

        ToolsEmployeeAdapter employeeAdapter = new ToolsEmployeeAdapter(this, mList);
        ListView mListView = (ListView) mDialog.findViewById(R.id.lv_dialog_construction);
        mListView.setAdapter(employeeAdapter);

        // The title view is also the cancel control: tapping it closes the dialog without changing
        // the manager.
        TextView mCancel = (TextView) mDialog.findViewById(R.id.tv_title);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        TextView mSure = (TextView) mDialog.findViewById(R.id.tv_confirm);
        // There is no confirm step; tapping a row is the selection.
        mSure.setVisibility(View.GONE);
        mCancel.setText("选择管理人员");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row's employee comes from the adapter, so the position matches what was
                // shown.
                EmployeeModel.EmployeeData employeeData = (EmployeeModel.EmployeeData) adapterView.getAdapter().getItem(position);

                mToolsManager.setText(employeeData.getName());
                // Both the displayed name and the id sent on submit are updated together.
                managerId = employeeData.getId();

                mDialog.dismiss();

            }
        });

        mDialog.show();

    }

    //拍照
    private void takePhoto() {
        // Only the single-result callback does any work; the list callback is empty.
        PhotoUtils.postPhoto(this, 0, new PictureConfig.OnSelectResultCallback() {
            @Override
            public void onSelectSuccess(LocalMedia localMedia) {

                // The compressed file is used both for the on-screen preview and for the upload.
                File scaleImage = new File(localMedia.getCompressPath());
                GlideLoader.getInstance().playImage(getWeakReference().hashCode(), localMedia.getCompressPath(), mToolAvatar);

                // The preview appears before the upload finishes, so the image can show a photo
                // whose name was never stored.
                toUpEditImage(scaleImage);

            }

            @Override
            public void onSelectSuccess(List<LocalMedia> list) {

            }
        });
    }

    /**
     * Url of a picture that already exists; only initData sets it, from one of the extras.
     */
    private String avaUrl;

    /**
     * Server-side picture name sent as Picture; it comes from an extra or from a successful
     * upload.
     */
    private String mToolImageName;

    /**
     * Posts the file and, when the body reports success, stores the returned data as the picture
     * name. When the upload fails, the previous name is kept.
     */
    public void toUpEditImage(File file) {
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this)
                .isSpliceUrl(true)
                .params("file", file)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            mToolImageName = response.body().data;
                        }
                    }
                });
    }

}
