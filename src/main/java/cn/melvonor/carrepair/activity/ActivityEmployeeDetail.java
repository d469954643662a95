/*
 * Shows one employee's record for editing and sends the edited record back with a PUT request.
 * initData reads the employee id from the intent and starts two requests. One builds the role
 * adapter used by the role sheet; the other loads the record into employeeModel and fills the
 * form. Clicks on the avatar, job and join-date views open a photo dialog, the role sheet or a
 * date dialog, and a picked photo is uploaded with its returned name kept in mAvatarName. Saving
 * needs employeeModel, because the request copies its id, credentials, group and role ids and
 * merges them with the form fields, mRoleList and mAvatarName.
 */
package cn.melvonor.carrepair.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.PopupRoleAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.SpringListView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityEmployeeDetail extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.bottom_sheet)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.iv_employee_avatar)
    QMUIRadiusImageView mAvatar;
    @BindView(R.id.edit_employee_name)
    EditText mEmployeeName;
    @BindView(R.id.edit_employee_phone)
    EditText mEmployeePhone;
    @BindView(R.id.tv_choose_job)
    TextView mEmployeeJob;
    @BindView(R.id.edit_employee_salary) // 工资
    EditText mEmployeeSalary;
    @BindView(R.id.tv_employee_join_date)
    TextView mEmployeeJoinDate;
    @BindView(R.id.edit_employee_address)
    EditText mEmployeeAddress;
    @BindView(R.id.edit_employee_id_card)
    EditText mEmployeeIdCard;
    @BindView(R.id.radio_sex)
    RadioGroup mEmployeeSex;
    @BindView(R.id.radio_man)
    RadioButton mRadioMan;
    @BindView(R.id.radio_women)
    RadioButton mRadioWomen;
    @BindView(R.id.tv_employee_save)
    TextView mEmployeeSave;
    /**
     * The radio button currently checked in mEmployeeSex, whose tag is sent as Sex on save. It is
     * read once in initData and then kept current by the group's change listener, including the
     * change made when getUserInfo checks a button.
     */
    private RadioButton sexButton;
    /**
     * These role ids are sent as RoleIds, after the employee's existing ids. Each pick in the role
     * popup appends one id.
     */
    private List<String> mRoleList = new ArrayList<>();
    private PopupRoleAdapter mRoleAdapter;
    /**
     * The record loaded by getUserInfo. It is null until that request succeeds, and
     * putEmployeeData returns early while it is null.
     */
    private EmployeeModel.EmployeeData employeeModel;
    /**
     * Read from the intent extra employeeModelId and appended to the employee URL to load the
     * record; a missing extra makes the URL end in /null.
     */
    private String employeeId;

    /**
     * This holds the file name returned by the avatar upload. It stays null until an upload
     * succeeds, and the loaded record's avatar is sent in that case.
     */
    private String mAvatarName;

    @Override
    protected void initData() {

        setTitle(getString(R.string.employee_data));
        setOnClickBack(true);

        employeeId = getIntent().getStringExtra("employeeModelId");

        // Both requests run asynchronously and are tagged with this activity, so their results may
        // arrive in either order after initData returns.
        getEmployeeRole();
        getUserInfo();

        // Captures the button the layout checks by default. When none is checked the id is -1,
        // findViewById returns null, and the save then sends Sex as 1.
        sexButton = (RadioButton) mEmployeeSex.findViewById(mEmployeeSex.getCheckedRadioButtonId());
        mEmployeeSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                sexButton = (RadioButton) findViewById(radioButtonId);
            }
        });

        // This activity's onClick serves all four views and chooses the action by view id.
        mEmployeeSave.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mEmployeeJob.setOnClickListener(this);
        mEmployeeJoinDate.setOnClickListener(this);
    }

    private void getUserInfo() {
        OkGo.<ToResponse<EmployeeModel.EmployeeData>>get(CarApi.getEmployeeUrl() + "/" + employeeId).tag(this).execute(new DialogCallback<ToResponse<EmployeeModel.EmployeeData>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<EmployeeModel.EmployeeData>> response) {
                // A body that is not successful leaves employeeModel null and the form empty, so
                // the save button has no effect.
                if (response.body().isSuccess()) {
                    employeeModel = response.body().getData();
                    GlideLoader.getInstance().playImage(getWeakReference().hashCode(), employeeModel.getAvatarUrl(), mAvatar);
                    mEmployeeName.setText(employeeModel.getName());
                    mEmployeePhone.setText(employeeModel.getPhone());
                    mEmployeeJob.setText(employeeModel.getJob());
                    mEmployeeSalary.setText(employeeModel.getSalary());
                    mEmployeeAddress.setText(employeeModel.getAddress());
                    mEmployeeIdCard.setText(employeeModel.getIdCode());
                    // The join date is shown through DateUtils.formatDate, and the save sends this
                    // displayed text back as JoinDate.
                    mEmployeeJoinDate.setText(DateUtils.formatDate(employeeModel.getJoinDate()));
                    // Sex 0 checks the women button, and any other value, such as 1 or 2, checks
                    // the man button. setChecked fires the group listener, so sexButton follows
                    // the loaded value.
                    if (employeeModel.getSex() == 0) {
                        mRadioWomen.setText("女");
                        mRadioWomen.setChecked(true);
                    } else {
                        mRadioMan.setText("男");
                        mRadioMan.setChecked(true);
                    }
                }
            }
        });
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_employee_detail;
    }

    @Override
    public void success(int what, String msg) {

    }

    @Override
    public void fail(int what, String msg, String serverMsg) {

    }

    private void getEmployeeRole() {

        // On success the adapter is built from the returned list for showPopupRole. Until then
        // mRoleAdapter stays null.
        OkGo.<ToResponse<List<EmployeeModel>>>get(CarApi.getEmployeeRoleUrl()).tag(this).execute(new DialogCallback<ToResponse<List<EmployeeModel>>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<List<EmployeeModel>>> response) {
                if (response.body().isSuccess()) {
                    List<EmployeeModel> roleModels = response.body().getData();
                    mRoleAdapter = new PopupRoleAdapter(ActivityEmployeeDetail.this, roleModels);
                }
            }
        });
    }

    // 详细Role对象列表
    private View showPopupRole(final TextView mRole) {

        // The sheet view is inflated anew on each open, so its title and click listener are set
        // again each time while the adapter instance is shared.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_list_bottom, null);
        SpringListView listView = (SpringListView) view.findViewById(R.id.popup_list);

        TextView mTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        mTitle.setText(getResources().getString(R.string.chose_role));

        listView.setAdapter(mRoleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter, so the position maps into the role list
                // passed in getEmployeeRole.
                EmployeeModel roleModel = (EmployeeModel) parent.getAdapter().getItem(position);
                mRoleList.add(roleModel.getId());

                // Only the last chosen name stays visible in the job field, and this text is also
                // what the save sends as Job.
                mRole.setText(roleModel.getRoleName());
                bottomSheetLayout.dismissSheet();
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_employee_avatar:
                shoePhotoDialog();
                break;
            case R.id.tv_choose_job:
                // The job view toggles the sheet: a click while it is open closes it instead of
                // opening another.
                if (bottomSheetLayout.isSheetShowing()) {
                    bottomSheetLayout.dismissSheet();
                } else {
                    bottomSheetLayout.showWithSheetView(showPopupRole(mEmployeeJob));
                }
                break;
            case R.id.tv_employee_join_date:
                DateUtils.showDateDialog(ActivityEmployeeDetail.this, mEmployeeJoinDate);
                break;
            case R.id.tv_employee_save:
                putEmployeeData();
                break;
        }
    }

    private void shoePhotoDialog() {
        // The dialog is three quarters of the screen width and a quarter of its height, anchored
        // at the bottom. On a 1080 by 1920 screen that is 810 by 480.
        final CustomDialog customDialog = new CustomDialog(ActivityEmployeeDetail.this, ScreenUtils.getScreenWidth(this) * 3 / 4, ScreenUtils.getScreenHeight(this) / 4,
                R.layout.dialog_photo_choose, R.style.dialog_bottom_in, Gravity.BOTTOM);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(true);

        TextView mTake = (TextView) customDialog.findViewById(R.id.tv_choose_camera);
        TextView mPhoto = (TextView) customDialog.findViewById(R.id.tv_choose_photo);
        TextView mCancel = (TextView) customDialog.findViewById(R.id.tv_choose_cancel);

        // The camera button passes 0 and the gallery button passes 1 to PhotoUtils. Both report
        // through mOnSelectResultCallback and close the dialog right after starting.
        mTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.postPhoto(ActivityEmployeeDetail.this, 0, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });

        mPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.postPhoto(ActivityEmployeeDetail.this, 1, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Only the single-item callback acts: it previews the compressed image in the avatar view and
     * uploads that same file. The list variant does nothing.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
            String imgPath = localMedia.getCompressPath();
            File file = new File(imgPath);
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), localMedia.getCompressPath(), mAvatar);
            upAvatar(file);
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> list) {

        }
    };

    private void upAvatar(File file) {
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                .tag(this).isSpliceUrl(true)
                .params("file", file)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        // When the upload does not succeed mAvatarName is left as it was, so the
                        // next save sends the earlier name or the record's own avatar while the
                        // preview already shows the new picture.
                        if (response.body().success) {
                            mAvatarName = response.body().data;
                        }
                    }
                });
    }

    /**
     * Does nothing until getUserInfo has succeeded, because employeeModel is dereferenced first. The
     * fields are checked in order: name, phone, join date, salary. The first empty one shows a
     * toast and stops the save.
     */
    private void putEmployeeData() {
        if (employeeModel == null) {
            return;
        }
        // The loaded record's role ids come first and the new picks follow. Copying into a new
        // list keeps addAll from growing the record's own list.
        List<String> roleIds = new ArrayList<>(employeeModel.getRoleIds());
        roleIds.addAll(mRoleList);
        String empName = mEmployeeName.getText().toString().trim();
        if (TextUtils.isEmpty(empName)) {
          ToastUtils.show("员工姓名不能为空");
            return;
        }
        String empPhone = mEmployeePhone.getText().toString().trim();
        if (TextUtils.isEmpty(empPhone)) {
            ToastUtils.show("手机号码不能为空");
            return;
        }
        // Job, ID card and address are not checked, so they may be sent empty.
        String empJob = mEmployeeJob.getText().toString().trim();
        String empJoinDate = mEmployeeJoinDate.getText().toString().trim();
        if (TextUtils.isEmpty(empJoinDate)) {
            ToastUtils.show("请选择入职日期");
            return;
        }
        String empSalary = mEmployeeSalary.getText().toString().trim();
        if (TextUtils.isEmpty(empSalary)) {
            ToastUtils.show("请输入员工薪资");
            return;
        }
        String empIdCard = mEmployeeIdCard.getText().toString().trim();
        // In the request below, Sex falls back to 1 when sexButton is null, and Avatar falls back
        // to the record's avatar when no upload has succeeded.
        String empAddress = mEmployeeAddress.getText().toString().trim();

        // With isSpliceUrl(false) the params go in the request body, so the password stays out of
        // the URL. Username, Password and GroupId are copied unchanged from the loaded record.
        // RoleIds is added once per list entry.
        OkGo.<ToResponse<Boolean>>put(CarApi.getEmployeeUrl() + "/" + employeeModel.getId())
                .tag(this)
                .isSpliceUrl(false)
                .params("id", employeeModel.getId())
                .params("Name", empName)
                .params("Username", employeeModel.getUsername())
                .params("Password", employeeModel.getPassword())
                .params("Sex", sexButton == null ? "1" : sexButton.getTag() + "")
                .params("Avatar", mAvatarName == null ? employeeModel.getAvatar() : mAvatarName)
                .params("Phone", empPhone)
                .params("Birth", empJoinDate)
                .params("GroupId", employeeModel.getGroupId()+ "")
                .addUrlParams("RoleIds", roleIds)
                .params("JoinDate", empJoinDate)
                .params("Address", empAddress)
                .params("IdCode", empIdCard)
                .params("Job", empJob)
                .params("Salary", empSalary)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
            @Override
            public void onSuccess(Response<ToResponse<Boolean>> response) {
                // Success closes the screen. A false body only shows a toast, so the user can edit
                // and save again.
                if (response.body().isSuccess()){
                    ToastUtils.show("员工信息更新成功");
                    finish();
                }else {
                    ToastUtils.show("员工信息更新失败");
                }
            }
        });
    }
}
