/*
 * Lets the user create a new repair project or edit one that is passed in the intent. initData
 * fills the form, loads the project groups and wires up the save button and the group picker. The
 * chosen group id is held in selectGroupId, which the picker, the group loader and the save
 * handler all share. Saving sends a POST when no project was passed and a PUT to the project's URL
 * when one was, and then reports the result through EventBus. The picker lists whatever the group
 * request stored in modelList.
 */
package cn.melvonor.carrepair.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AddProjectGroupListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AccessoriesModel;
import cn.melvonor.carrepair.model.AddProjectEvent;
import cn.melvonor.carrepair.model.ProjectGroupModel;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增项目
 */
public class AddNewProjectActivity extends BaseActivity{
    @BindView(R.id.edit_project_name)
    EditText mProjectName;
    @BindView(R.id.edit_project_money)
    EditText mProjectMoney;
    @BindView(R.id.tv_save)
    TextView mSave;
    @BindView(R.id.checkbox_always)
    CheckBox mCheckBox;
    @BindView(R.id.tv_project_group)
    TextView mGroupDialog;
    /**
     * Both save branches refuse to send while this is empty. In edit mode it starts as the passed
     * project's group; otherwise only a tap in the picker sets it.
     */
    private String selectGroupId;//新增项目时，所选择的分组id
    /**
     * Appended to the project URL for the update request; it stays null in add mode.
     */
    private String projectId;//修改时，所修改的项目id
    /**
     * Set only by a successful group request. The picker adapter and the item click loop both read
     * it, and the checked flags on its items mark the current selection.
     */
    private List<ProjectGroupModel> modelList;
    /**
     * Set by an item tap and copied to the group label by the dialog's confirm view; it is null
     * until a group is tapped on this screen.
     */
    private String groupName;//选择后的分组名字
    @Override
    protected void initData() {
        setOnClickBack(true);
        String projectName = getIntent()
                .getStringExtra("projectName");
        ProjectModel.DataBean dataBean = (ProjectModel.DataBean) getIntent()
                .getSerializableExtra("ProjectModel");
        // A non-null serialized project puts the screen into edit mode and fills the form. The
        // save listener captures dataBean, so it also decides which request is sent.
        if (dataBean!=null){
            projectId=dataBean.getProjectId();
            mProjectName.setText(dataBean.getName());
            mCheckBox.setChecked(dataBean.isAlways());
            // Formats the stored hour price through StringUtils before showing it in the money
            // field.
            mProjectMoney.setText(StringUtils.getAmtMoneyNoZero(dataBean.getHourPrice()));
            selectGroupId=dataBean.getGroupId();
            setTitle(getString(R.string.edit_project));
        }else {
            setTitle(getString(R.string.add_new_project));
        }
        // A non-empty projectName extra overrides the name field, even a name just loaded from the
        // passed project.
        if (!TextUtils.isEmpty(projectName))
        mProjectName.setText(projectName);
        // Started after selectGroupId is restored, so the response can label and check the
        // project's current group.
        getProjectGroup();
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存
                String project_name = mProjectName.getText().toString();
                String project_money = mProjectMoney.getText().toString();
                // The name is checked before the group, and nothing is sent until both checks
                // pass; the money field may be left empty.
                if (TextUtils.isEmpty(project_name)) {
                    ToastUtils.show("\u9879\u76ee\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (TextUtils.isEmpty(selectGroupId)) {
                    ToastUtils.show("\u8bf7\u9009\u62e9\u9879\u76ee\u5206\u7ec4");
                    return;
                }
                if (dataBean==null) {
                    // Add mode sends the price as PriceLevel2, and an empty money field is sent as
                    // "0".
                    OkGo.<ToResponse<AccessoriesModel.Accessories>>post(CarApi.getProjectUrl())
                            .tag(this)
                            .isSpliceUrl(true)
                            .params("ProjectName",project_name)
                            .params("PriceLevel2", TextUtils.isEmpty(project_money) ? "0" : project_money)
                            .params("GroupId",selectGroupId)
                            .params("IsAlways",mCheckBox.isChecked())
                            .execute(new DialogCallback<ToResponse<AccessoriesModel.Accessories>>(
                                    AddNewProjectActivity.this) {
                                @Override
                                public void onSuccess(
                                        Response<ToResponse<AccessoriesModel.Accessories>> response) {
                                    // On success it shows the confirm dialog and posts an
                                    // AddProjectEvent carrying the entered name to the default
                                    // EventBus; this branch does not finish the screen.
                                    if (response.body().isSuccess()) {
                                        showConfirmDialog(true, "\u6dfb\u52a0\u6210\u529f");
                                        EventBus.getDefault().post(new AddProjectEvent(project_name));
                                    } else {
                                        ToastUtils.show(response.body().getErrorMessage());
                                    }
                                }
                            });
                }else {
                    // Edit mode appends the project id to the project URL and sends the price as
                    // HourPrice, again sending "0" for an empty field.
                    OkGo.<ToResponse<Boolean>>put(CarApi.getProjectUrl()+"/"+projectId)
                            .tag(this)
                            .isSpliceUrl(true)
                            .params("Name",project_name)
                            .params("HourPrice", TextUtils.isEmpty(project_money) ? "0" : project_money)
                            .params("GroupId",selectGroupId)
                            .params("IsAlways",mCheckBox.isChecked())
                            .execute(new DialogCallback<ToResponse<Boolean>>(
                                    AddNewProjectActivity.this) {
                                @Override
                                public void onSuccess(Response<ToResponse<Boolean>> response) {
                                    // On success it posts a REFRESH_PROJECT event and closes the
                                    // screen. On failure the screen stays open and shows the
                                    // server's error message.
                                    if (response.body().isSuccess()) {
                                        ToastUtils.show("\u9879\u76ee\u4fee\u6539\u6210\u529f!");
                                        EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                                        finish();
                                    } else {
                                        ToastUtils.show(response.body().getErrorMessage());
                                    }
                                }
                            });
                }
            }
        });

        mGroupDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupDialog();
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_new_project;
    }
    public void showGroupDialog() {
        // Builds a dialog anchored to the bottom, as wide as the screen and half its height, from
        // the construction-list layout.
        final CustomDialog dialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 2, R.layout.dialog_construction, R.style.dialog_bottom_in, Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tv_title_down = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title_down.setText("\u9009\u62e9\u9879\u76ee\u5206\u7ec4");
        // Tapping the title only dismisses the dialog; any group tapped before stays selected and
        // labelled.
        tv_title_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView mListView = (ListView) dialog.findViewById(R.id.lv_dialog_construction);
        // The adapter is built on modelList itself, so checked flags changed in the click handler
        // below show once notifyDataSetChanged runs.
        final AddProjectGroupListAdapter adapter = new AddProjectGroupListAdapter(
                this, modelList);
        mListView.setAdapter(adapter);
        // Tapping an item already changes selectGroupId and the group label; this copies the chosen
        // name onto the group label again. Dismissing through the title view or an outside touch
        // keeps the tapped group, with the label showing its name.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupDialog.setText(groupName);
                dialog.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the third row takes item 2 from the adapter and records its
                // id and name. It then clears the checked flag on every item in modelList and
                // checks only this one, so the list shows a single selection.
                ProjectGroupModel itemAtPosition = (ProjectGroupModel) parent.getAdapter().getItem(position);
                selectGroupId = itemAtPosition.getId();
                groupName = itemAtPosition.getText();
                mGroupDialog.setText(groupName);
                for (int i = 0; i <modelList.size() ; i++) {
                    modelList.get(i).setChecked(false);
                }
                itemAtPosition.setChecked(true);
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing; the requests on this screen report through their own OkGo callbacks.
     */
    @Override
    public void success(int flag, String msg) {

    }

    /**
     * Does nothing; request failures are shown by the OkGo callbacks instead.
     */
    @Override
    public void fail(int flag, String msg, String errMsg) {

    }
    /**
     * 从服务器获取项目分组
     */
    private void getProjectGroup() {
        // Loads the group list with a HideCallback; a successful body replaces modelList.
        OkGo.<ToResponse<List<ProjectGroupModel>>>get(CarApi.ProjectGroupUrl)
                .tag(this)
                .execute(new HideCallback<ToResponse<List<ProjectGroupModel>>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ProjectGroupModel>>> response) {
                        if (response.body().isSuccess()) {
                            modelList = response.body().getData();
                            // When a group id is already known, as in edit mode, the first group
                            // with a matching id gets its name on the label and is checked, and
                            // the loop stops. If no group matches, the label is left unchanged.
                            if (!TextUtils.isEmpty(selectGroupId)) {
                                for (int i = 0; i < modelList.size(); i++) {
                                    if (selectGroupId.equals(modelList.get(i).getId())){
                                        mGroupDialog.setText(modelList.get(i).getText());
                                        modelList.get(i).setChecked(true);
                                        break;
                                    }
                                }
                            }
                        } else {
                            // A failed response shows the server message and leaves modelList as
                            // it was.
                            ToastUtils.show("\u9519\u8bef:" + response.body().errorMessage);
                        }
                    }
                });
    }
}
