/*
 * Lets the user pick repair projects for a service order, either from a paged browse list or from
 * keyword search results typed into mCarInput. Selection state is spread across several lists that
 * every handler keeps in step: dataBeanList holds the rows on screen, checkList the selected
 * beans, projectIdList their ids, and mDeleteList the record ids of projects already on the order
 * that the user has deselected. Row clicks, the bottom-sheet delete and clear actions, and each
 * list reload all end by calling fixMoneyCount, which recomputes the count badge and price total
 * from checkList. On submit, the screen either hands checkList back to the caller (freeAdd mode),
 * or sends one DELETE per queued record id and one PUT with the new project ids. initData has to
 * run first, because it reads the intent extras, builds the adapter and installs every listener.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.AddProjectListAdapter2;
import cn.melvonor.carrepair.adapter.ProjectHaveListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AddProjectEvent;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ProjectModelExpanda;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.GsonUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加项目
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public class AddProjectListActivity extends BaseActivity
        implements View.OnClickListener, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {


    TextView mOtherTitle;
    ImageView mHaveProject;
    ImageView mAddProject;
    TextView mCountPayView, mCountNumber;
    ByRecyclerView mListView;
    BottomSheetLayout mSlidingDrawer;
    EditText mCarInput;
    LinearLayout mLLAddProject;
    // Running total of the hour prices in checkList; fixMoneyCount resets it to zero and rebuilds
    // it on every call.
    private Double mCountPay = 0.000d;
    private String projectName;
    // Read from the "type" extra with default 0; any nonzero value sends isAllways=true in the
    // browse requests.
    private int type;
    private String carId;
    // Used to build both the DELETE URL and the add-project PUT URL, so it must be present for the
    // non-freeAdd submit path.
    private String serviceId;
    // Set by an AddProjectEvent and read by the next successful search, which then auto-selects
    // one result and clears the flag.
    private boolean onResult;
    // When the caller passes "freeAdd", checkList starts from that list and submit returns the
    // selection as a result instead of calling the server.
    private List<ProjectModel.DataBean> freeAdd;
    // Rows shown by the adapter. Page 1 replaces the reference and later pages append to it, so
    // setDatas is called again after every change.
    private List<ProjectModel.DataBean> dataBeanList = new ArrayList<>();
    // Selected beans, the source for the total, the badge and the bottom sheet; it can hold
    // projects that are not in the current dataBeanList.
    private List<ProjectModel.DataBean> checkList = new ArrayList<>();
    // Page counters for browse (index) and search (searchIndex). Both restart at 1, and both are
    // stepped back by one when a later page fails so the next load-more asks for the same page
    // again.
    private int index = 1, searchIndex = 1;
    private ProjectModel mProjectModel;
    // Project ids of the selection, kept alongside checkList; on submit, ids that are already on
    // the order are removed before upload.
    private List<String> projectIdList = new ArrayList<>();
    // Projects already on the order, from the "list" extra; getId is the order record id, while
    // getProjectId identifies the project itself.
    private List<ProjectModelExpanda> mExpandasList = new ArrayList<>();
    private ProjectModel mSearchModel;
    private AddProjectListAdapter2 addProjectListAdapter;
    private ProjectHaveListAdapter listHaveAdapter;
    // Record ids (getId, not getProjectId) of existing order projects the user has deselected;
    // each one is passed to deleteProjectItem on submit, and re-selecting the project takes its id
    // out again.
    private List<String> mDeleteList = new ArrayList<>();
    TextView mSubmit;
    // Kept so onDestroy can unsubscribe delayed reloads that have not fired yet.
    private Subscription mRefreshSubscription, mLoadMoreSubscription;

    @Override
    protected void initData() {
        setTitle(getString(R.string.add_a_project));
        setOnClickBack(true);
        // EventBus throws if the same subscriber registers twice, so the guard makes repeated
        // initData calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);

        StatusBarUtil.setColor(AddProjectListActivity.this, getResources().getColor(R.color.white));
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        mOtherTitle.setOnClickListener(this);
        mHaveProject.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mAddProject.setOnClickListener(this);
        mOtherTitle.setVisibility(View.GONE);
        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_add_t);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);
        serviceId = getIntent().getStringExtra("serviceId");
        carId = getIntent().getStringExtra("carId");
        type = getIntent().getIntExtra("type", 0);
        mExpandasList = (List<ProjectModelExpanda>) getIntent().getSerializableExtra("list");
        freeAdd = (List<ProjectModel.DataBean>) getIntent().getSerializableExtra("freeAdd");
        // Previously chosen free items start out selected, so they count in the total and show in
        // the sheet before any page loads.
        if (freeAdd != null) checkList = freeAdd;
        addProjectListAdapter = new AddProjectListAdapter2(this, dataBeanList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(addProjectListAdapter);
        // Each existing order project becomes a pre-selected bean with name, project id and hour
        // price. For example, two existing projects give checkList and projectIdList two entries
        // each before the first request.
        if (mExpandasList != null) {
            for (int i = 0; i < mExpandasList.size(); i++) {
                ProjectModel.DataBean dataBean = new ProjectModel.DataBean();
                dataBean.setName(mExpandasList.get(i).getProjectName());
                dataBean.setProjectId(mExpandasList.get(i).getProjectId());
                dataBean.setHourPrice(mExpandasList.get(i).getHourPrice());
                checkList.add(dataBean);
                projectIdList.add(mExpandasList.get(i).getProjectId());
            }
        }
        // Full opacity marks that something is selected and half opacity that nothing is; it only
        // changes the look, not whether the view can be clicked.
        if (checkList != null && checkList.size() > 0) {
            mLLAddProject.setAlpha(1f);
        } else {
            mLLAddProject.setAlpha(0.5f);
        }
        // First browse load at page 1, shown with the loading dialog of DialogCallback.
        getProject();
        // A row click selects the project when its id is not yet in projectIdList and the bean is
        // unchecked; in every other case it deselects it.
        mListView.setOnItemClickListener((view, position) -> {
            ProjectModel.DataBean mCheckProject = dataBeanList.get(position);
            if (mCheckProject != null) {
                boolean checked = mCheckProject.getChecked();
                boolean b = projectIdList.contains(mCheckProject.getProjectId());
                if (!b && !checked) {
                    mCheckProject.setChecked(true);
                    checkList.add(mCheckProject);
                    projectIdList.add(mCheckProject.getProjectId());
                    //判断适用项目集合-重复添加删除的集合
                    if (mExpandasList != null) {
                        // Re-selecting a project that was already on the order cancels its queued
                        // deletion, so submit will not remove it.
                        for (int i = 0; i < mExpandasList.size(); i++) {
                            if (mExpandasList.get(i).getProjectId().equals(mCheckProject.getProjectId())) {
                                boolean contains = mDeleteList.contains(mExpandasList.get(i).getId());
                                //可以删除的项目集合
                                if (contains) {
                                    mDeleteList.remove(mExpandasList.get(i).getId());
                                }
                            }
                        }
                    }
                    addProjectListAdapter.setDatas(dataBeanList);
                } else {
                    mCheckProject.setChecked(false);
                    // Removes every checkList entry with this project id. The i-- keeps the index
                    // on the element that slid into the removed slot: for [A,B,B], removing B at 1
                    // lets the loop check position 1 again and remove the second B.
                    for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).getProjectId().equals(mCheckProject.getProjectId())) {
                            checkList.remove(checkList.get(i));
                            i--;
                        }
                    }
                    // List.remove(Object) drops only the first matching id.
                    projectIdList.remove(mCheckProject.getProjectId());
                    // Deselecting an existing order project queues its record id for deletion, and
                    // the contains check keeps each id in the queue only once.
                    if (mExpandasList != null) {
                        for (int i = 0; i < mExpandasList.size(); i++) {
                            if (mExpandasList.get(i).getProjectId().equals(mCheckProject.getProjectId())) {
                                boolean contains = mDeleteList.contains(mExpandasList.get(i).getId());
                                if (!contains) {
                                    mDeleteList.add(mExpandasList.get(i).getId());
                                }
                            }
                        }
                    }
                    addProjectListAdapter.setDatas(dataBeanList);
                }
            }
            if (checkList.size() > 0) {
                mLLAddProject.setAlpha(1f);
            } else {
                mLLAddProject.setAlpha(0.5f);
            }
            // Keeps the badge and total in step with the toggle just made.
            fixMoneyCount();
        });
        mCarInput.addTextChangedListener(textWatcher);

    }

    /**
     * 删除工单中的项目
     */
    public void deleteProjectItem(String id) {
        OkGo.<ToResponse<Boolean>>delete(CarApi.ServiceOrderProject.replace("{serviceId}", serviceId)).isSpliceUrl(true)
                .tag(this)
                .params("serviceId", serviceId)
                .params("projectId", id)
                .execute(new HideCallback<ToResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                        }
                    }
                });

    }

    // Uses EventBus's default thread mode, so it runs on the poster's thread. onResult is set
    // before setText because setText fires textWatcher, and the search that starts must
    // auto-select a result when it returns.
    @Subscribe
    public void onEventAsync(AddProjectEvent addProjectEvent) {
        onResult = true;
        Log.e("TAG---", addProjectEvent.getProjectName());
        projectName = addProjectEvent.getProjectName();
        mCarInput.setText(projectName);
        searchIndex = 1;
    }

    /**
     * 获取可添加的项目列表
     */
    private void getProject() {
        OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .params("carId", carId)
                .params("isAllways", type != 0)
                .execute(new DialogCallback<ToResponse<ProjectModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                        if (response.body().success) {
                            mCountPay = 0.0;
                            mProjectModel = response.body().data;
                            if (index == 1) {
                                dataBeanList = mProjectModel.getData();
                            } else {
                                dataBeanList.addAll(mProjectModel.getData());
                            }
                            for (int i = 0; i < checkList.size(); i++) {
                                for (int i1 = 0; i1 < dataBeanList.size(); i1++) {
                                    if (checkList.get(i).getProjectId().equals(dataBeanList.get(i1).getProjectId())) {
                                        dataBeanList.get(i1).setChecked(true);
                                    }
                                }
                            }
                            addProjectListAdapter.setDatas(dataBeanList);
                            if (dataBeanList.size() == 0)
                                mOtherTitle.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            mOtherTitle.setVisibility(View.VISIBLE);
                            if (index > 1) index = index - 1;
                        }
                        // Runs on both success and error bodies, so the badge and total always
                        // match checkList after a response.
                        fixMoneyCount();
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {
                        if (index > 1) index = index - 1;
                    }
                });
    }


    /**
     * 获取可添加的项目列表
     */
    private void getProjectHide() {
        OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .params("carId", carId)
                .params("isAllways", type != 0)
                .execute(new HideCallback<ToResponse<ProjectModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                        if (response.body().success) {
                            mCountPay = 0.0;
                            mProjectModel = response.body().data;
                            if (index == 1) {
                                dataBeanList = mProjectModel.getData();
                            } else {
                                dataBeanList.addAll(mProjectModel.getData());
                            }
                            for (int i = 0; i < checkList.size(); i++) {
                                for (int i1 = 0; i1 < dataBeanList.size(); i1++) {
                                    if (checkList.get(i).getProjectId().equals(dataBeanList.get(i1).getProjectId())) {
                                        dataBeanList.get(i1).setChecked(true);
                                    }
                                }
                            }
                            addProjectListAdapter.setDatas(dataBeanList);
                            if (dataBeanList.size() == 0)
                                mOtherTitle.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            mOtherTitle.setVisibility(View.VISIBLE);
                        }
                        fixMoneyCount();
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {

                    }
                });
    }

    /**
     * 搜索项目列表
     */
    private void getSearchProject(String projectName) {
        OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl())
                .tag(this)
                .params("keyword", projectName)
                .params("index", searchIndex)
                .params("pageSize", 50)
                .execute(new HideCallback<ToResponse<ProjectModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                        if (response.body().success) {
                            mSearchModel = response.body().getData();
                            if (searchIndex == 1) {
                                dataBeanList = mSearchModel.getData();
                            } else {
                                dataBeanList.addAll(mSearchModel.getData());
                            }
                            mCountPay = 0.0;
                            for (int i = 0; i < checkList.size(); i++) {
                                for (int i1 = 0; i1 < dataBeanList.size(); i1++) {
                                    if (checkList.get(i).getProjectId().equals(dataBeanList.get(i1).getProjectId())) {
                                        dataBeanList.get(i1).setChecked(true);
                                    }
                                    if (!dataBeanList.get(i1).getName().equals(projectName)) {
                                        mOtherTitle.setVisibility(View.VISIBLE);
                                    } else {
                                        mOtherTitle.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // After an AddProjectEvent, the first result not yet selected is
                            // added to the selection and onResult is cleared.
                            if (onResult) {
                                // The break limits the AddProjectEvent path to exactly one newly
                                // selected row, the first unchecked one in result order.
                                for (int i1 = 0; i1 < dataBeanList.size(); i1++) {
                                    if (!dataBeanList.get(i1).getChecked()) {
                                        checkList.add(dataBeanList.get(i1));
                                        dataBeanList.get(i1).setChecked(true);
                                        projectIdList.add(dataBeanList.get(i1).getProjectId());
                                        break;
                                    }
                                }
                                onResult = false;
                            }
                            if (addProjectListAdapter != null) {
                                addProjectListAdapter.setDatas(dataBeanList);
                            }
                            // Whatever the loop above set, the final visibility of mOtherTitle
                            // depends only on whether the result list is empty.
                            if (dataBeanList.size() > 0) {
                                mOtherTitle.setVisibility(View.GONE);
                            } else {
                                mOtherTitle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mOtherTitle.setVisibility(View.VISIBLE);
                            // Gives the adapter a fresh empty list; dataBeanList itself keeps its
                            // previous contents.
                            if (addProjectListAdapter != null) {
                                addProjectListAdapter.setDatas(new ArrayList<>());
                            }
                            // Steps the page back so a retried load-more asks for the same page.
                            if (searchIndex > 1) searchIndex = searchIndex - 1;

                        }
                        fixMoneyCount();
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {
                        super.onError(response);
                        if (searchIndex > 1) searchIndex = searchIndex - 1;
                    }
                });

    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_project_list;
    }

    // No-op: this screen's requests report through their own OkGo callbacks.
    @Override
    public void success(int what, String msg) {

    }

    @Override
    public void fail(int what, String msg, String msgDetails) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the bottom sheet, and builds a fresh sheet view from the current checkList
            // each time it opens.
            case R.id.iv_have_project:
                if (mSlidingDrawer.isSheetShowing()) {
                    mSlidingDrawer.dismissSheet();
                } else {
                    mSlidingDrawer.showWithSheetView(showConstruction());

                }
                break;
            case R.id.tv_submit:
                // freeAdd mode returns the selection with result code -1 (Activity.RESULT_OK)
                // under the "freeAdd" key and makes no server call.
                if (freeAdd != null && freeAdd.size() >= 0) {
                    if (checkList.size() == 0) {
                        ToastUtils.show("没有选择项目");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("freeAdd", (Serializable) checkList);
                        setResult(-1, intent);
                        finish();
                    }
                } else {
                    //已选择项目中，去掉 取消选中的项目
                    for (int i = 0; i < mDeleteList.size(); i++) {
                        deleteProjectItem(mDeleteList.get(i));
                    }
                    //去掉已有项目中的 projectId
                    if (mExpandasList != null) {
                        for (int i = 0; i < mExpandasList.size(); i++) {
                            for (int i1 = 0; i1 < projectIdList.size(); i1++) {
                                if (mExpandasList.get(i).getProjectId().equals(projectIdList.get(i1))) {
                                    projectIdList.remove(i1);
                                }
                            }
                        }
                    }

                    /**
                     * 添加项目的接口
                     */
                    if (projectIdList.size() > 0) {
                        putServiceProject();
                    } else {
                        // With nothing new to add, the screen closes when the order already had
                        // projects; otherwise it tells the user that no project was chosen.
                        if (mExpandasList != null && mExpandasList.size() > 0) {
                            finish();
                        } else {
                            ToastUtils.show("没有选择项目");
                        }
                    }

                }

                break;
            case R.id.tv_edit:
                // Passes the last keyword typed (projectName) so a project that the search could
                // not find can be created under that name; a later AddProjectEvent puts the name
                // back into the search box.
                Intent it = new Intent(this, AddNewProjectActivity.class);
                //将文本框中找不到的名字 传递过去
                it.putExtra("projectName", projectName);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    /**
     * 添加项目的接口
     */
    private void putServiceProject() {
        String serviceIdAddProject = CarApi.getServiceIdAddProjectUrl(serviceId);
        Log.e("URL---", serviceIdAddProject);
        OkGo.<ToResponse<Boolean>>put(serviceIdAddProject)
                .isSpliceUrl(true)
                .tag(this)
                .upJson(GsonUtils.toJson(projectIdList))
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        Log.e("putServiceProject", "onSuccess: " + response);
                        if (response.body().isSuccess()) {
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                            finish();
                        }
                    }
                });
    }

    /**
     * 底部已选择项目
     */
    private View showConstruction() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_accessories, null);
        TextView tv_clear = view.findViewById(R.id.tv_clear);
        TextView emptyView = view.findViewById(R.id.empty_view);
        ListView lv_accessories = view.findViewById(R.id.lv_dialog_have_accessories);
        listHaveAdapter = new ProjectHaveListAdapter(this, checkList);
        ViewStub viewStub = new ViewStub(this);
        lv_accessories.addFooterView(viewStub);
        lv_accessories.setAdapter(listHaveAdapter);
        // The callback receives a position in checkList. It unchecks matching rows on the page,
        // drops the project id, queues deletion when the project was already on the order, then
        // removes that entry and refreshes both lists.
        listHaveAdapter.setmIDeleteProject((str_id) -> {
            ProjectModel.DataBean dataBean = checkList.get(str_id);
            //判断是否 在页面集合中 是则改变状态
            if (dataBean != null) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    if (dataBeanList.get(i).getProjectId().equals(dataBean.getProjectId())) {
                        dataBeanList.get(i).setChecked(false);
                    }
                }
                projectIdList.remove(dataBean.getProjectId());        //删除之前判断是否重复添加了 适用项目
                if (mExpandasList != null) {
                    for (int i = 0; i < mExpandasList.size(); i++) {
                        if (mExpandasList.get(i).getProjectId().equals(dataBean.getProjectId())) {
                            boolean contains = mDeleteList.contains(mExpandasList.get(i).getId());
                            if (!contains) {
                                mDeleteList.add(mExpandasList.get(i).getId());
                            }
                        }
                    }
                }

                checkList.remove(str_id);
                addProjectListAdapter.setDatas(dataBeanList);
                listHaveAdapter.notifyDataSetChanged();
            }
            if (checkList != null && checkList.size() > 0) {
                mLLAddProject.setAlpha(1f);
            } else {
                mLLAddProject.setAlpha(0.5f);
            }
            fixMoneyCount();
        });
        // Clear unchecks every row and empties mExpandasList, projectIdList and checkList, while
        // mDeleteList keeps whatever it holds. With mExpandasList emptied, a submit with nothing
        // selected shows the "no project" toast instead of closing.
        tv_clear.setOnClickListener((view1) -> {
            if (dataBeanList != null) {
                for (int i = 0; i < dataBeanList.size(); i++) {
                    dataBeanList.get(i).setChecked(false);
                }
                addProjectListAdapter.setDatas(dataBeanList);
            }

            if (mExpandasList != null) mExpandasList.clear();
            if (projectIdList != null) projectIdList.clear();
            if (checkList != null) checkList.clear();

            fixMoneyCount();
            listHaveAdapter.notifyDataSetChanged();
            // Shows the empty placeholder now that checkList has been emptied.
            emptyView.setVisibility(checkList.size() < 1 ? View.VISIBLE : View.GONE);
            mCountNumber.setVisibility(View.GONE);
            mLLAddProject.setAlpha(0.5f);
        });
        emptyView.setVisibility(checkList.size() < 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    // Adds up the hour price of every selected bean, each first formatted by
    // StringUtils.getAmtMoneyNoZero and then parsed back as a double. For example, formatted
    // prices "120" and "80.5" give 200.5, which is shown through the same formatter. The count
    // badge is hidden when nothing is selected.
    public void fixMoneyCount() {
        mCountPay = 0.0;
        if (checkList != null) {
            for (int i = 0; i < checkList.size(); i++) {
                mCountPay = mCountPay + Double.parseDouble(StringUtils.getAmtMoneyNoZero(checkList.get(i).getHourPrice()));
            }
            if (checkList.size() > 0) {
                mCountNumber.setVisibility(View.VISIBLE);
                mCountNumber.setText(String.valueOf(checkList.size()));
            } else {
                mCountNumber.setVisibility(View.GONE);
            }
            mCountPayView.setText(StringUtils.getAmtMoneyNoZero(mCountPay));
        }
    }

    // Waits 1000 ms on an RxJava timer, then on the main thread reloads page 1: browse when the
    // search box is empty, otherwise search with projectName. refreshFinish runs right after the
    // request is sent, not when its response arrives.
    @Override
    public void onRefresh() {
        mRefreshSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mCarInput != null && mCarInput.getText().toString().length() == 0) {
                        index = 1;
                        getProject();
                    } else {
                        searchIndex = 1;
                        getSearchProject(projectName);
                    }
                    if (mListView != null) mListView.refreshFinish();
                });
    }

    // After the same 1000 ms delay it ends the load-more spinner, then requests the next page only
    // when the last response of the current mode reported isHasNext.
    @Override
    public void onLoadMore() {
        mLoadMoreSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mListView.loadMoreComplete();
                    if (mCarInput != null & mCarInput.getText().toString().length() == 0) {
                        if (mProjectModel != null && mProjectModel.isHasNext()) {
                            index = index + 1;
                            getProject();
                        } else {
                            if (mListView != null) mListView.setLoadMoreEnabled(true);
                        }
                    } else {
                        if (mSearchModel != null && mSearchModel.isHasNext()) {
                            searchIndex = searchIndex + 1;
                            getSearchProject(projectName);
                        } else {
                            if (mListView != null) mListView.setLoadMoreEnabled(true);
                        }
                    }
                });
    }

    // Cancels every request tagged with this activity and stops pending timers, so no callback
    // touches views after destroy, then unregisters from EventBus to match initData.
    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (mRefreshSubscription != null) mRefreshSubscription.unsubscribe();
        if (mLoadMoreSubscription != null) mLoadMoreSubscription.unsubscribe();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Each edit sends a request: non-empty text starts a search at page 1, and empty text reloads
    // browse page 1 without the loading dialog.
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                projectName = s.toString();
                searchIndex = 1;
                getSearchProject(projectName);
            } else {
                index = 1;
                getProjectHide();
            }
        }
    };
}
