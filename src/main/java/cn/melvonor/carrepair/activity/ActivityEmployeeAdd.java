/*
 * Shows a form for adding a new employee or for viewing and editing an existing one, and the mode
 * depends on whether the intent carries an employee id. initData wires the views, loads the role
 * and group catalogues, and in edit mode fetches the employee record and fills every field; a
 * leave flag switches the screen to a departed-employee mode. The role and group dialogs share
 * checked-id lists with the save step: each pick toggles an id in mRolesHaveIdList or
 * mGroupsHaveIdList, and postEmployeeData joins those ids with commas. The avatar and gallery
 * pictures are uploaded as soon as they are picked, and the server-side names that come back are
 * kept in mAvatarName and imageNameList for the later POST or PUT.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.EmployeeGroupListAdapter;
import cn.melvonor.carrepair.adapter.EmployeeRoleListAdapter;
import cn.melvonor.carrepair.adapter.GridImageAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.DialogFileCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.common.GlideLoader;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.http.RequestWay;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.PhotoUtils;
import cn.melvonor.carrepair.utils.SoftKeyBoardListener;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.ScreenUtils;
import cn.melvonor.carrepair.view.CustomDialog;
import cn.melvonor.carrepair.view.FullyGridLayoutManager;
import cn.melvonor.carrepair.view.XEditText;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for its own bound views and takes soft-keyboard show and hide events,
 * which hide the save button while typing and bring it back afterwards.
 */
public class ActivityEmployeeAdd extends BaseActivity implements View.OnClickListener ,SoftKeyBoardListener.OnSoftKeyBoardChangeListener{

    @BindView(R.id.tv_employee_save)
    TextView mEmployeeSave;
    @BindView(R.id.iv_employee_avatar)
    QMUIRadiusImageView mAvatar;
    @BindView(R.id.et_employee_name)
    EditText mEmployeeName;
    @BindView(R.id.et_employee_job)
    EditText mEmployeeJob;
    @BindView(R.id.et_employee_phone)
    EditText mEmployeePhone;
    @BindView(R.id.et_employee_salary)
    EditText mEmployeeSalary;
    @BindView(R.id.et_employee_address)
    EditText mEmployeeAddress;
    @BindView(R.id.tv_employee_join_date)
    TextView mEmployeeJoinDate;
    @BindView(R.id.et_employee_id_card)
    EditText mEmployeeIdCard;
    /**
     * Login account shown to the user; textWatcher copies the phone number into it, and the create
     * request sends it as Username.
     */
    @BindView(R.id.tv_employee_account)
    TextView mEmployeeAccount;
    @BindView(R.id.rg_employee_sex)
    RadioGroup mSexGroup;
    @BindView(R.id.tv_employee_role)
    TextView mEmployeeRole;
    @BindView(R.id.tv_employee_group)
    TextView mEmployeeGroup;
    @BindView(R.id.et_employee_password)
    XEditText mEmployeePassword;
    @BindView(R.id.et_employee_password_confirm)
    XEditText mEmployeePasswordConfirm;
    /**
     * Leave checkbox; its listener shows or hides the leave-date row, and its state is sent as
     * IsLeaved on both create and update.
     */
    @BindView(R.id.leaved)
    CheckBox mLeaved;
    @BindView(R.id.ll_lead)
    LinearLayout mLLLeave;
    @BindView(R.id.tv_other_title)
    TextView mOtherTitle;
    @BindView(R.id.recycler_pic)
    RecyclerView mPicRecycler;
    @BindView(R.id.radio_man)
    RadioButton mRadioMan;
    @BindView(R.id.radio_women)
    RadioButton mRadioWomen;
    @BindView(R.id.et_remarks)
    EditText mRemarks;
    /**
     * Holds the leave date as text; tapping it opens a date dialog, and an update with mLeaved
     * checked is refused while it is empty.
     */
    @BindView(R.id.tv_choose_date)
    TextView mDateChoose;
    @BindView(R.id.bottomsheet)
    BottomSheetLayout bottomSheetLayout;

    /**
     * The fourteen tv_start views are all hidden in edit mode, and the mLeaved listener shows and
     * hides mTvStart9 together with the leave-date row.
     */
    @BindView(R.id.tv_start1)
    TextView mTvStart1;
    @BindView(R.id.tv_start2)
    TextView mTvStart2;
    @BindView(R.id.tv_start3)
    TextView mTvStart3;
    @BindView(R.id.tv_start4)
    TextView mTvStart4;
    @BindView(R.id.tv_start5)
    TextView mTvStart5;
    @BindView(R.id.tv_start6)
    TextView mTvStart6;
    @BindView(R.id.tv_start7)
    TextView mTvStart7;
    @BindView(R.id.tv_start8)
    TextView mTvStart8;
    @BindView(R.id.tv_start9)
    TextView mTvStart9;
    @BindView(R.id.tv_start10)
    TextView mTvStart10;
    @BindView(R.id.tv_start11)
    TextView mTvStart11;
    @BindView(R.id.tv_start12)
    TextView mTvStart12;
    @BindView(R.id.tv_start13)
    TextView mTvStart13;
    @BindView(R.id.tv_start14)
    TextView mTvStart14;

    /**
     * Shown and hidden together with mLLLeave, so it is visible only in edit mode.
     */
    @BindView(R.id.view_flag)
    View viewLeave;
    /**
     * Employee record loaded by getUserInfo; it stays null in add mode and until that request
     * succeeds.
     */
    private EmployeeModel.EmployeeData employeeModel;
    /**
     * Remote avatar URL; when it is empty, an avatar tap opens the picker, and otherwise the tap
     * shows the current avatar.
     */
    private String mAvatarUrl;
    /**
     * Server-side avatar file name sent as Avatar; it is set from the loaded record, from
     * upAvatar, or from success() for an UPDATE_IMAGE result.
     */
    private String mAvatarName;
    /**
     * Picture URLs from the loaded record; they are used only to build mediaList for the grid.
     */
    private List<String> mPictureUrlList = new ArrayList<>();
    private GridImageAdapter mGridImageAdapter;

    /**
     * Role catalogue; it is null until getEmployeeRole succeeds, and showConstructionRole does
     * nothing while it is null.
     */
    private List<EmployeeModel> employeeModelList;
    /**
     * Group models picked in the current group dialog session; confirming or tapping the title
     * clears it.
     */
    private List<EmployeeModel> mGroupsIdList = new ArrayList<>();
    /**
     * Role models picked in the current role dialog session; confirming or tapping the title
     * clears it.
     */
    private List<EmployeeModel> mRolesIdList = new ArrayList<>();
    /**
     * Ids of every checked role; they persist across dialog openings and are comma-joined as
     * RoleIds on save. getUserInfo replaces this reference with the list from the loaded record.
     */
    private List<String> mRolesHaveIdList = new ArrayList<>();
    /**
     * Ids of every checked group; they persist across dialog openings and are comma-joined as
     * GroupId on save. getUserInfo replaces this reference with the list from the loaded record.
     */
    private List<String> mGroupsHaveIdList = new ArrayList<>();
    /**
     * Group catalogue; it is null until getEmployeeGroup succeeds, and showConstructionGroup does
     * nothing while it is null.
     */
    private List<EmployeeModel> employeeModelGroupList;
    private String mGroupId;
    /**
     * Value sent as Sex, where 1 is man and 0 is woman. It starts at 0, so a new employee is sent
     * as 0 unless the man button is clicked.
     */
    private int sex;
    private RadioButton sexButton;
    /**
     * Id from the intent; when it is null or empty, initData sets up add mode.
     */
    private String employeeId;
    /**
     * Leave flag from the intent; it switches the screen into the departed-employee layout at the
     * end of initData.
     */
    private boolean leave;
    /**
     * Gallery items shown in the picture grid; the picker's selection replaces it, and preview
     * reads it.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private List<EmployeeModel> employeeModelsJobs;

    /**
     * Server names of uploaded gallery pictures. The create request sends them comma-joined as
     * Pictures, and the update sends them as a JSON array to the pictures endpoint.
     */
    private List<String> imageNameList = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        return R.layout.activity_employee_add;
    }

    /**
     * Sets up listeners, picks add or edit mode from the intent, and starts the catalogue
     * requests. Both catalogue requests run in both modes, so the role and group dialogs can open
     * once those requests finish.
     */
    @Override
    protected void initData() {
        setOnClickBack(true);
        mAvatar.setOnClickListener(this);
        mEmployeeJoinDate.setOnClickListener(this);
        mEmployeeRole.setOnClickListener(this);
        mEmployeeGroup.setOnClickListener(this);
        mEmployeeSave.setOnClickListener(this);
        mOtherTitle.setOnClickListener(this);
        mDateChoose.setOnClickListener(this);
        mEmployeePhone.addTextChangedListener(textWatcher);
        // The id decides the mode: with no id the screen adds a new employee, and with an id it
        // loads and edits that employee.
        employeeId = getIntent().getStringExtra("employeeModelId");
        leave = getIntent().getBooleanExtra("leave",false);
        // Add mode has no leave state, so the leave row and its divider are hidden.
        if (TextUtils.isEmpty(employeeId)) {
            setTitle(getString(R.string.add_employee));
            mLLLeave.setVisibility(View.GONE);
            viewLeave.setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.employee_data));
            mLLLeave.setVisibility(View.VISIBLE);
            viewLeave.setVisibility(View.VISIBLE);
            //图库
            mOtherTitle.setVisibility(View.VISIBLE);
            mOtherTitle.setText(getString(R.string.album));

            // Edit mode hides all fourteen tv_start views and the leave-date picker; the mLeaved
            // listener brings back mTvStart9 and the picker when the box is checked.
            mTvStart1.setVisibility(View.GONE);
            mTvStart2.setVisibility(View.GONE);
            mTvStart3.setVisibility(View.GONE);
            mTvStart4.setVisibility(View.GONE);
            mTvStart5.setVisibility(View.GONE);
            mTvStart6.setVisibility(View.GONE);
            mTvStart7.setVisibility(View.GONE);
            mTvStart8.setVisibility(View.GONE);
            mTvStart9.setVisibility(View.GONE);
            mTvStart10.setVisibility(View.GONE);
            mTvStart11.setVisibility(View.GONE);
            mTvStart12.setVisibility(View.GONE);
            mTvStart13.setVisibility(View.GONE);
            mTvStart14.setVisibility(View.GONE);
            mDateChoose.setVisibility(View.GONE);

            // Fills the form asynchronously; any field typed before the response arrives is
            // overwritten.
            getUserInfo();
        }
        //分组数据
        getEmployeeGroup();
        //角色数据
        getEmployeeRole();
        //性别
        mSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Only the radio button is recorded here. The Sex value sent on save comes from the
            // click listeners below (1 for man, 0 for woman) or from the loaded employee.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                sexButton = (RadioButton) ActivityEmployeeAdd.this.findViewById(radioButtonId);
            }
        });
        // Clicking a radio button sets sex directly. Loading a male employee also sets it to 1.
        mRadioMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
            }
        });
        mRadioWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 0;
            }
        });
        //是否离职
        mLeaved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shows the leave-date picker and mTvStart9 only while the box is checked. This
                // also fires when the box is checked from code, as in leave mode below.
                if (isChecked) {
                    mDateChoose.setVisibility(View.VISIBLE);
                    mTvStart9.setVisibility(View.VISIBLE);
                } else {
                    mDateChoose.setVisibility(View.GONE);
                    mTvStart9.setVisibility(View.GONE);
                }
            }
        });
        //图片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mPicRecycler.setLayoutManager(manager);
        // The add tile opens the multi-picker with the current mediaList, and the result arrives
        // in mOnSelectResultCallbackList.
        mGridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PhotoUtils.getPhotoUtils().postPhotoList(ActivityEmployeeAdd.this, mediaList, mOnSelectResultCallbackList);
            }
        });
        mPicRecycler.setAdapter(mGridImageAdapter);
        mGridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Tapping a grid item previews mediaList starting at the tapped position.
                PictureConfig.getInstance().externalPicturePreview(ActivityEmployeeAdd.this, position, mediaList);
            }
        });
        // Leave mode runs after the mLeaved listener is set, so setChecked(true) also shows the
        // leave-date row. The save button is relabelled with a green background, and the album
        // link and picture grid are hidden; saving then goes through the leave branch of
        // postEmployeeData.
        if (leave) {
            mLeaved.setChecked(true);
            mOtherTitle.setVisibility(View.GONE);
            mEmployeeSave.setText("激活账号");
            mEmployeeSave.setBackgroundResource(R.drawable.gree_range_background);
            mEmployeeSave.setVisibility(View.VISIBLE);
            setTitle("离职"+getString(R.string.employee_data));
            mPicRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a GET to the employee URL with the id appended and copies the returned record into
     * every field, the avatar and the picked-id lists. When the response is not successful, it
     * only shows the error message in a toast.
     */
    private void getUserInfo() {
        //获取员工信息
        OkGo.<ToResponse<EmployeeModel.EmployeeData>>get(CarApi.getEmployeeUrl() + "/" + employeeId)
                .tag(this)
                .execute(new DialogCallback<ToResponse<EmployeeModel.EmployeeData>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeeModel.EmployeeData>> response) {
                        if (response.body().isSuccess()) {
                            employeeModel = response.body().getData();
                            //头像
                            mAvatarUrl = employeeModel.getAvatarUrl();
                            GlideLoader.getInstance().playImageTake(getWeakReference().hashCode(), mAvatarUrl, mAvatar);
                            mAvatarName = employeeModel.getAvatar();
                            //姓名
                            mEmployeeName.setText(employeeModel.getName());
                            //电话
                            mEmployeePhone.setText(employeeModel.getPhone());
                            //职务
                            mEmployeeJob.setText(employeeModel.getJob());
                            //薪水
                            mEmployeeSalary.setText(employeeModel.getSalary());
                            //住址
                            mEmployeeAddress.setText(employeeModel.getAddress());
                            //身份证号码
                            mEmployeeIdCard.setText(employeeModel.getIdCode());
                            //登录账号
                            mEmployeeAccount.setText(employeeModel.getPhone());
                            //离职日期
                            mDateChoose.setText(employeeModel.getLeaveDate()  > 0 ? DateUtils.formatDate(employeeModel.getLeaveDate()) : "");
                            //入职时间
                            mEmployeeJoinDate.setText(DateUtils.formatDate(employeeModel.getJoinDate()));
                            //角色列表
                            mEmployeeRole.setText(employeeModel.getRole());
                            // 分组列表
                            mEmployeeGroup.setText(employeeModel.getGroupName());
                            //角色数据记录ID
                            mRolesHaveIdList = employeeModel.getRoleIds();
                            //分组数据id
                            mGroupsHaveIdList = employeeModel.getGroupId();
                            //图库列表
                            if (employeeModel.getPictureUrls() != null && employeeModel.getPictureUrls().size() > 0) {
                                mPictureUrlList = employeeModel.getPictureUrls();
                                for (int i = 0; i < mPictureUrlList.size(); i++) {
                                    LocalMedia media = new LocalMedia();
                                    if(mPictureUrlList.get(i).startsWith("http:")){
                                        media.setPath(mPictureUrlList.get(i));
                                        media.setCompressPath(mPictureUrlList.get(i));
                                        media.setCutPath(mPictureUrlList.get(i));
                                        mediaList.add(media);
                                    }
                                }
                                mGridImageAdapter.setList(mediaList);
                            }
                            //性别
                            if (employeeModel.getSex() == 0) {
                                mRadioWomen.setText("女");
                                mRadioWomen.setChecked(true);
                            } else {
                                mRadioMan.setText("男");
                                mRadioMan.setChecked(true);
                                sex = 1;
                            }
                            //备注
                            mRemarks.setText(employeeModel.getRemark());
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage, 1);
                        }
                    }
                });
    }

    /**
     * 角色数据
     */
    private void getEmployeeRole() {
        OkGo.<ToResponse<List<EmployeeModel>>>get(CarApi.getEmployeeRoleUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<EmployeeModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<EmployeeModel>>> response) {
                        if (response.body().isSuccess()) {
                            employeeModelList = response.body().getData();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * Loads the group catalogue into employeeModelGroupList; on failure it shows the error in a
     * toast and leaves the list null.
     */
    private void getEmployeeGroup() {
        //分组数据
        OkGo.<ToResponse<List<EmployeeModel>>>get(CarApi.getEmployeeGroupUrl())
                .tag(this)
                .execute(new DialogCallback<ToResponse<List<EmployeeModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<EmployeeModel>>> response) {
                        if (response.body().isSuccess()) {
                            employeeModelGroupList = response.body().getData();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 角色列表
     */
    private void showConstructionRole() {
        //显示已勾选ID数据
        //首先把所存在的ID放进去
        if (employeeModelList == null) {
            return;
        }
        // Seeds the session list from the saved ids. For example, saved ids ["3"] against
        // catalogue ids 1 to 5 mark role 3 as checked and add it. The checked flag stays set on
        // the catalogue model across openings.
        for (int i = 0; i < mRolesHaveIdList.size(); i++) {
            for (int j = 0; j < employeeModelList.size(); j++) {
                if (mRolesHaveIdList.get(i).equals(employeeModelList.get(j).getId())) {
                    employeeModelList.get(j).setChecked(true);
                    mRolesIdList.add(employeeModelList.get(j));
                }
            }
        }
        //创建对话框
        final CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 2 / 3, R.layout.dialog_construction,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        // Outside taps do not close the dialog, so only the title or the confirm button closes it,
        // and both clear the session list.
        dialogView.setCanceledOnTouchOutside(false);
        TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        title.setText("选择角色");
        // Tapping the title dismisses the dialog without updating the text; id toggles already
        // made in mRolesHaveIdList are kept.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRolesIdList.clear();
                dialogView.dismiss();
            }
        });
        final EmployeeRoleListAdapter construction = new EmployeeRoleListAdapter(this, employeeModelList);
        listView.setAdapter(construction);
        //确定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder mContent = new StringBuilder();
                for (int i = 0; i < mRolesIdList.size(); i++) {
                    if (i != mRolesIdList.size() - 1) {
                        mContent.append(mRolesIdList.get(i).getRoleName());
                        mContent.append("、");
                    } else {
                        mContent.append(mRolesIdList.get(i).getRoleName());
                    }
                }
                mEmployeeRole.setText(mContent.toString());
                mRolesIdList.clear();
                dialogView.dismiss();
            }
        });
        // A role found in either list is unchecked and removed from both; otherwise it is added to
        // both and checked. The adapter is then refreshed so the check marks redraw.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmployeeModel data = (EmployeeModel) parent.getAdapter().getItem(position);
                if (mRolesIdList.contains(data) || mRolesHaveIdList.contains(data.getId())) {
                    data.setChecked(false);
                    mRolesIdList.remove(data);
                    mRolesHaveIdList.remove(data.getId());
                } else {
                    mRolesIdList.add(data);
                    mRolesHaveIdList.add(data.getId());
                    data.setChecked(true);
                }
                construction.notifyDataSetChanged();
            }
        });
        dialogView.show();
    }

    /**
     * 分组列表
     */
    private void showConstructionGroup() {
        //显示已勾选ID数据
        //首先把所存在的ID放进去
        if (employeeModelGroupList == null) {
            return;
        }
        // Seeds the session list from the saved group ids and marks those catalogue entries as
        // checked.
        for (int i = 0; i < mGroupsHaveIdList.size(); i++) {
            for (int j = 0; j < employeeModelGroupList.size(); j++) {
                if (mGroupsHaveIdList.get(i).equals(employeeModelGroupList.get(j).getId())) {
                    employeeModelGroupList.get(j).setChecked(true);
                    mGroupsIdList.add(employeeModelGroupList.get(j));
                }
            }
        }
        //创建对话框
        final CustomDialog dialogView = new CustomDialog(this, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) * 2 / 3, R.layout.dialog_construction,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        // Outside taps do not close the dialog; the title and the confirm button both clear the
        // session list as they dismiss it.
        dialogView.setCanceledOnTouchOutside(false);
        TextView confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGroupsIdList.clear();
                dialogView.dismiss();
            }
        });
        title.setText("选择分组");
        ListView listView = (ListView) dialogView.findViewById(R.id.lv_dialog_construction);
        final EmployeeGroupListAdapter construction = new EmployeeGroupListAdapter(this, employeeModelGroupList);
        listView.setAdapter(construction);
        //确定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the group names with "、". For example, groups X and Y give "X、Y".
                StringBuilder mContent = new StringBuilder();
                for (int i = 0; i < mGroupsIdList.size(); i++) {
                    if (i != mGroupsIdList.size() - 1) {
                        mContent.append(mGroupsIdList.get(i).getGroupName());
                        mContent.append("、");
                    } else {
                        mContent.append(mGroupsIdList.get(i).getGroupName());
                    }
                }
                mEmployeeGroup.setText(mContent.toString());
                mGroupsIdList.clear();
                dialogView.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmployeeModel data = (EmployeeModel) parent.getAdapter().getItem(position);
                // Toggles the tapped group in both lists and its checked flag, then redraws the
                // list.
                if (mGroupsIdList.contains(data) || mGroupsHaveIdList.contains(data.getId())) {
                    data.setChecked(false);
                    mGroupsHaveIdList.remove(data.getId());
                    mGroupsIdList.remove(data);
                } else {
                    mGroupsIdList.add(data);
                    mGroupsHaveIdList.add(data.getId());
                    data.setChecked(true);
                }
                construction.notifyDataSetChanged();
            }
        });
        dialogView.show();
    }

    /**
     * Sends clicks from the registered views to the matching dialog, picker, screen or save
     * action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_employee_avatar:
                // With no avatar URL the avatar tap opens the camera or album chooser; otherwise
                // it shows the existing avatar.
                if (TextUtils.isEmpty(mAvatarUrl)) {
                    shoePhotoDialog();
                } else {
                    showAvatar(true, mAvatarUrl, mAvatar);
                }
                break;
            case R.id.tv_choose_date:
                //离职日期选择
                DateUtils.showDateDialog(ActivityEmployeeAdd.this, mDateChoose);
                break;
            case R.id.tv_edit:
                // Opens the pictures screen for this employee, passing the id under the "id"
                // extra.
                Intent intent = new Intent(ActivityEmployeeAdd.this, ActivityEmployeePictures.class);
                intent.putExtra("id", employeeId);
                startActivity(intent);
                break;
            case R.id.tv_employee_group:
                showConstructionGroup();
                break;
            case R.id.tv_employee_join_date:
                //时间选择器
                DateUtils.showDateDialog(ActivityEmployeeAdd.this, mEmployeeJoinDate);
                break;
            case R.id.tv_employee_role:
                showConstructionRole();
                break;
            case R.id.tv_employee_save:
                postEmployeeData();
                break;
            default:
                break;
        }
    }

    /**
     * 保存员工数据
     */
    private void postEmployeeData() {
        String phone = mEmployeePhone.getText().toString().trim();
        String job = mEmployeeJob.getText().toString().trim();
        String joinDate = mEmployeeJoinDate.getText().toString().trim();
        String name = mEmployeeName.getText().toString().trim();
        String salary = mEmployeeSalary.getText().toString().trim();
        String idCard = mEmployeeIdCard.getText().toString().trim();
        String account = mEmployeeAccount.getText().toString().trim();
        String password = mEmployeePassword.getText().toString().trim();
        String passwordAny = mEmployeePasswordConfirm.getText().toString().trim();
        String address = mEmployeeAddress.getText().toString().trim();

        //角色数据，用，号切割
        StringBuilder mContent = new StringBuilder();
        //分组数据，用，号切割
        StringBuilder mContentGroup = new StringBuilder();
        // Joins ids with commas and no trailing comma. For example, ["2","7"] gives "2,7", and an
        // empty list gives "".
        for (int i = 0; i < mRolesHaveIdList.size(); i++) {
            if (i != mRolesHaveIdList.size() - 1) {
                mContent.append(mRolesHaveIdList.get(i));
                mContent.append(",");
            } else {
                mContent.append(mRolesHaveIdList.get(i));
            }
        }
        for (int i = 0; i < mGroupsHaveIdList.size(); i++) {
            if (i != mGroupsHaveIdList.size() - 1) {
                mContentGroup.append(mGroupsHaveIdList.get(i));
                mContentGroup.append(",");
            } else {
                mContentGroup.append(mGroupsHaveIdList.get(i));
            }
        }

        // Joins the uploaded picture names the same way, for example "a.jpg,b.jpg".
        StringBuilder imageNames = new StringBuilder();
        for (int i=0;i<imageNameList.size();i++){
            if (i != imageNameList.size()-1) {
                imageNames.append(imageNameList.get(i));
                imageNames.append(",");
            } else {
                imageNames.append(imageNameList.get(i));
            }
        }
        // In the create path, checks run in order and the first failure shows a toast and returns.
        // The address, id card, job and remark fields are not required.
        if (employeeId == null) {
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("员工姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(joinDate)) {
                ToastUtils.show("请选择入职日期");
                return;
            }

            if (TextUtils.isEmpty(salary)) {
                ToastUtils.show("请输入员工薪资");
                return;
            }
            if (TextUtils.isEmpty(account)) {
                ToastUtils.show("请为员工设置登录账号");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.show("请为员工设置登录密码");
                return;
            }
            // The password is trimmed before this check, so it needs at least six characters other
            // than surrounding spaces; "12345" is rejected.
            if (password.length() < 6) {
                ToastUtils.show("请输入最少长度6位密码");
                return;
            }
            if (TextUtils.isEmpty(passwordAny)) {
                ToastUtils.show("请输入确定密码");
                return;
            }
            if (!password.equals(passwordAny)) {
                ToastUtils.show("两次密码不一致,请重新输入", 1);
                return;
            }
            //增加员工接口
            OkGo.<ToResponse<Boolean>>post(CarApi.getEmployeeUrl())
                    .tag(this)
                    .params("Name", name)
                    .params("Username", account)
                    .params("Password", password)
                    .params("Sex", sex)
                    .params("Avatar", mAvatarName)
                    .params("Phone", phone)
                    .params("Birth", joinDate)
                    .params("GroupId", mContentGroup.toString())
                    .params("RoleIds", mContent.toString())
                    .params("JoinDate", joinDate)
                    .params("Address", address)
                    .params("IdCode", idCard)
                    .params("Job", job)
                    .params("remark", mRemarks.getText().toString())
                    .params("Salary", salary)
                    .params("Pictures", imageNames.toString())
                    .params("IsLeaved", mLeaved.isChecked())
                    .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            if (response.body().isSuccess()) {
                                ToastUtils.show("员工新增成功");
                                // After a successful create, posts a refresh event on the default
                                // EventBus and closes the screen.
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_CLIENT_LIST));
                                finish();
                            } else {
                                ToastUtils.show("添加员工失败" + response.body().errorMessage);
                            }
                        }
                    });
        } else {
            // In leave mode, saving unchecks the box and clears the date first, so the PUT below
            // sends IsLeaved false and an empty LeaveDate.
            if(leave){
                mLeaved.setChecked(false);
                mDateChoose.setText("");
            }
            String leaveDate = mDateChoose.getText().toString().trim();
            // A checked leave box needs a date; without one, the update stops here and nothing is
            // sent.
            if (mLeaved.isChecked()) {
                if (TextUtils.isEmpty(leaveDate)) {
                    ToastUtils.show("请选择离职日期");
                    return;
                }
            }
            // Uploaded gallery names are posted as a JSON array to the employee's pictures URL.
            // This request runs independently of the PUT below, and its result is only logged.
            if (imageNameList.size()>0) {
                String imageJson = GsonUtils.toJson(imageNameList);
                OkGo.<ToResponse<Boolean>>post(CarApi.getEmployeePicturesUrl(employeeId))
                        .tag(this)
                        .isSpliceUrl(true)
                        .upJson(imageJson)
                        .execute(new HideCallback<ToResponse<Boolean>>(){
                            @Override
                            public void onSuccess(Response<ToResponse<Boolean>> response) {
                                Log.d("EmployeePicUrl",""+response.body().isSuccess());
                            }
                        });
            }
            Log.e("GsonUtils.toJso",GsonUtils.toJson(imageNameList));
            boolean leaved = mLeaved.isChecked();
            // The update sends every value as a string, so sex 1 becomes "1" and leaved becomes
            // "true" or "false".
            HashMap<String, String> map = new HashMap<>();
            map.put("Name", name);
            //密码更改
            map.put("Password", password);
            map.put("Sex", sex + "");
            map.put("Avatar", mAvatarName);
            map.put("Phone", phone);
            map.put("Birth", joinDate);
            map.put("GroupId", mContentGroup.toString());
            map.put("RoleIds", mContent.toString());
            map.put("JoinDate", joinDate);
            map.put("Address", address);
            map.put("IdCode", idCard);
            map.put("Job", job);
            map.put("remark", mRemarks.getText().toString());
            map.put("Salary", salary);
            map.put("IsLeaved", leaved + "");
            //离职日期更改
            map.put("LeaveDate", leaved ? leaveDate : "");
            //修改员工数据，修改员工接口
            OkGo.<ToResponse<Boolean>>put(CarApi.getEmployeeUrl() + "/" + employeeId)
                    .tag(this)
                    .params(map)
                    .execute(new DialogCallback<ToResponse<Boolean>>(ActivityEmployeeAdd.this) {
                        @Override
                        public void onSuccess(Response<ToResponse<Boolean>> response) {
                            if (response.body().isSuccess()) {
                                showConfirmDialog(true, "员工信息修改成功");
                                EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_CLIENT_LIST));
                            } else {
                                showConfirmDialog("员工信息修改失败" + response.body().errorMessage);
                            }
                        }
                    });
        }

    }

    /**
     * 头像的选择器
     */
    private void shoePhotoDialog() {
        final CustomDialog customDialog = new CustomDialog(this, ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this) / 4, R.layout.dialog_photo_choose,
                R.style.dialog_bottom_in, Gravity.BOTTOM);
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(true);
        TextView tvCamera = (TextView) customDialog.findViewById(R.id.tv_choose_camera);
        TextView tvPhoto = (TextView) customDialog.findViewById(R.id.tv_choose_photo);
        TextView tvCance = (TextView) customDialog.findViewById(R.id.tv_choose_cancel);
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.postPhoto(ActivityEmployeeAdd.this, 0, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });
        tvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoUtils.postPhoto(ActivityEmployeeAdd.this, 1, mOnSelectResultCallback);
                customDialog.dismiss();
            }
        });
        tvCance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * 文件上传接口
     */
    private void upAvatar(File file) {
        OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl()).tag(this)
                .isSpliceUrl(true).params("file", file)
                .execute(new DialogFileCallback<ToResponse<String>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<String>> response) {
                        if (response.body().success) {
                            mAvatarName = response.body().data;
                            Log.e("head-name--", mAvatarName);
                        }
                    }
                });
    }

    /**
     * A result of type UPDATE_IMAGE stores the response text as the avatar name; other types are
     * only logged.
     */
    @Override
    public void success(int type, String response) {
        Log.e(TAG, response);
        switch (type) {
            case RequestWay.UPDATE_IMAGE:
                mAvatarName = response;
                break;
            default:
                break;
        }
    }

    @Override
    public void fail(int type, String message, String errorMessage) {
    }

    /**
     * Handles a single picked avatar: it shows the compressed image at once, then uploads that
     * compressed file. The list overload does nothing here.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
            //压缩路径
            String compressPath = localMedia.getCompressPath();
            File file = new File(compressPath);
            //加载
            GlideLoader.getInstance().playImage(getWeakReference().hashCode(), compressPath, mAvatar);
            //上传文件
            upAvatar(file);
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> localMedia) {
        }
    };

    /**
     * Handles the gallery multi-select. It replaces the grid contents, then uploads every selected
     * item again and collects the returned names.
     */
    PictureConfig.OnSelectResultCallback mOnSelectResultCallbackList = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> localMedia) {
            // A null selection keeps the previous mediaList, and the grid is still refreshed with
            // it.
            if (localMedia != null) {
                mediaList = localMedia;
            }
            mGridImageAdapter.setList(mediaList);
            // Every item in the returned selection is uploaded each time this callback runs, and
            // each successful upload appends its server name to the emptied imageNameList. Uploads
            // finish asynchronously and in any order, so imageNameList need not follow the order of
            // mediaList.
            imageNameList.clear();
            for (int i = 0; i < mediaList.size(); i++) {
                OkGo.<ToResponse<String>>post(CarApi.getUPFileUrl())
                        .tag(this)
                        .isSpliceUrl(true)
                        .params("file",new File(mediaList.get(i).getCompressPath()))
                        .execute(new HideCallback<ToResponse<String>>() {
                            @Override
                            public void onSuccess(Response<ToResponse<String>> response) {
                                if(response.body().isSuccess()){
                                    // Only successful uploads add a name. A failed item shows a
                                    // toast and is left out of Pictures and of the JSON sent on
                                    // update.
                                    imageNameList.add(response.body().data);
                                }else{
                                    ToastUtils.show("错误:"+response.body().errorMessage);
                                }
                            }

                            @Override
                            public void onError(Response<ToResponse<String>> response) {
                                ToastUtils.show("服务器错误!");
                            }
                        });
            }
            // Hands imageNameList to the adapter right after the uploads start, while the list may
            // still be empty.
            mGridImageAdapter.setListImageName(imageNameList);
        }
    };
    /**
     * 手机号码监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                mEmployeeAccount.setText(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Hides the save button while the keyboard is open.
     */
    @Override
    public void keyBoardShow(int height) {
        if(mEmployeeSave!=null){
            mEmployeeSave.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the save button again 300 ms after the keyboard closes. The null check is repeated
     * inside the delayed runnable because it runs later.
     */
    @Override
    public void keyBoardHide(int height) {
        if(mEmployeeSave!=null){
            mEmployeeSave.postDelayed(() -> {
                if(mEmployeeSave!=null){
                    mEmployeeSave.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }
}
