/*
 * Lets the user swap the project on one entry of a service order for another project, picked from
 * a paged and searchable list. initData reads the service, order-project and current project ids
 * from the launching intent, then loads page 1. getProject and searchProject fill the same
 * adapter, with dataBeanList holding the unfiltered rows and searchList the search results.
 * Tapping a row makes it the only checked project and shows its hour price, and submit sends the
 * chosen projectId in a PUT, posts refresh events and closes. Both loaders share index: load-more
 * raises it before a request, and failures lower it again.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.AddProjectSingleListAdapter;
import cn.melvonor.carrepair.adapter.ProjectHaveListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DateUtils;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.RefreshListView;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives onRefresh and onLoadMore from the RefreshListView once initData registers it.
 */
public class AddProjectSingleListActivity extends BaseActivity implements View.OnClickListener,RefreshListView.IXListViewBothListener {
    @BindView(R.id.lv_add_project)
    RefreshListView mListView;
    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.iv_have_project)
    ImageView mHaveProject;
    @BindView(R.id.sliding_drawer)
    BottomSheetLayout mSlidingDrawer;
    @BindView(R.id.tv_count_number)
    TextView mCountNumber;
    @BindView(R.id.tv_count_pay)
    TextView mCountPayView;
    @BindView(R.id.et_car_plate)
    EditText mCarInput;
    @BindView(R.id.tv_submit)
    TextView mSubmit;

    /**
     * The shown price; it holds the hour price of the one chosen project rather than a sum, and
     * the sheet's clear action resets it to 0.0.
     */
    private Double mCountPay = 0.0;
    private AddProjectSingleListAdapter addProjectListAdapter;
    private ProjectHaveListAdapter listHaveAdapter;
    private TextView emptyView;
    /**
     * Unfiltered rows from getProject, kept across pages; row clicks and the clear action set
     * their checked flags.
     */
    private List<ProjectModel.DataBean> dataBeanList;
    private List<ProjectModel.DataBean> checkList = new ArrayList<>();
    private Handler mHandler = new Handler();
    /**
     * index is the 1-based page number sent with each request, with 20 rows per page.
     */
    private int index = 1, putIndex = 0;
    private String projectName, serviceId, serviceOrderProjectId;
    private String projectId;
    /**
     * The last response for the unfiltered list and for the search; onLoadMore asks the one that
     * matches the search field whether there is a next page.
     */
    private ProjectModel mProjectModel;
    private ProjectModel mSearchModel;
    private List<ProjectModel.DataBean> searchList;

    /**
     * success and fail have empty bodies; this screen handles each result in its own request
     * callbacks.
     */
    @Override
    public void success(int code, String message) {
    }

    @Override
    public void fail(int code, String message, String detail) {

    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_add_project_single_list;
    }

    @Override
    protected void initData() {
        // The intent extras, above all projectId, are read before getProject runs, so the first
        // page can mark the current project as checked.
        setTitle(getString(R.string.change_project));
        setOnClickBack(true);
        mOtherTitle.setVisibility(View.VISIBLE);
        mOtherTitle.setOnClickListener(this);
        mHaveProject.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        Drawable dw = DrawableUtils.getDrawable(this, R.drawable.add_icon);
        mOtherTitle.setCompoundDrawables(dw, null, null, null);
        serviceId = getIntent().getStringExtra("serviceId");
        serviceOrderProjectId = getIntent().getStringExtra("serviceOrderProjectId");
        projectId = getIntent().getStringExtra("projectId");
        mListView.setListBothRefreshWithLoadMore(this);
        getProject();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a data item return null here and are ignored.
                ProjectModel.DataBean dataBean = (ProjectModel.DataBean) parent.getAdapter().getItem(position);
                if (dataBean != null){
                    // Only one project stays checked: tapping B in the rows A, B, C leaves only B
                    // checked, whatever was checked before.
                    for (int i = 0; i<dataBeanList.size();i++){
                        if (dataBean.getProjectId().equals(dataBeanList.get(i).getProjectId())){
                            dataBeanList.get(i).setChecked(true);
                        }else {
                            dataBeanList.get(i).setChecked(false);
                        }
                    }
                    // The rows on screen, which may be search results, are marked the same way.
                    for (int i = 0; i < parent.getAdapter().getCount(); i++){
                        Object item = parent.getAdapter().getItem(i);
                        if (item instanceof ProjectModel.DataBean){
                            ((ProjectModel.DataBean) item).setChecked(dataBean.getProjectId().equals(((ProjectModel.DataBean) item).getProjectId()));
                        }
                    }
                    // The tapped project becomes the one that is submitted, and its hour price
                    // replaces the shown total instead of being added to it.
                    projectId = dataBean.getProjectId();
                    mCountPay = Double.parseDouble(StringUtils.getAmtMoneyNoZero(dataBean.getHourPrice()));
                    mCountPayView.setText(String.valueOf(mCountPay));
                    addProjectListAdapter.notifyDataSetChanged();
                }
            }
        });
        mCarInput.addTextChangedListener(textWatcher);
        // getProject runs only for the Done action with a non-null key event. It sends no keyword,
        // so this reloads the current page of the unfiltered list. Returning false leaves the
        // default handling of the action in place.
        mCarInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (event != null) {
                        getProject();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Fetches page index of all projects, 20 per page. A later page is appended when an adapter
     * already exists; otherwise the rows and the adapter are rebuilt from the response. If a later
     * page comes back with success false, index is lowered so the same page is requested next
     * time.
     */
    private void getProject() {
        OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 20)
                .execute(new DialogCallback<ToResponse<ProjectModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                        if (response.body().success) {
                            mProjectModel = response.body().data;
                            // For a later page, appends the new rows to those already held, then
                            // marks the current project among them. If nothing is held yet, the
                            // page is dropped.
                            if (addProjectListAdapter != null && index != 1){
                                if (dataBeanList.size() <= 0){

                                }else {
                                    dataBeanList.addAll(mProjectModel.getData());
                                    for (int i = 0; i<dataBeanList.size(); i++){
                                        if (projectId.equals(dataBeanList.get(i).getProjectId())){
                                            dataBeanList.get(i).setChecked(true);
                                            projectId = dataBeanList.get(i).getProjectId();
                                        }
                                    }
                                    addProjectListAdapter.setDatas(dataBeanList);
                                }
                            }else {
                                // On page 1, or when there is no adapter yet, the response
                                // replaces dataBeanList and a new adapter is set, which drops any
                                // search results on screen.
                                dataBeanList = mProjectModel.getData();
                                for (int i = 0; i < dataBeanList.size(); i++) {
                                    if (projectId.equals(dataBeanList.get(i).getProjectId())) {
                                        projectId = dataBeanList.get(i).getProjectId();
                                        dataBeanList.get(i).setChecked(true);
                                    }
                                }
                                addProjectListAdapter = new AddProjectSingleListAdapter(AddProjectSingleListActivity.this, dataBeanList);
                                mListView.setAdapter(addProjectListAdapter);
                            }
                            mListView.setStatusType(0);
                        } else if (index > 1) {
                            index--;
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {
                        // Undoes the index++ from onLoadMore; the check keeps index from going
                        // below 1.
                        if (index > 1) index--;
                        mListView.setStatusType(1);
                    }
                });
    }

    /**
     * Attached to the search field in initData; each edit sends a request, so typing three letters
     * sends three searches.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Typing resets to page 1 and runs a search. Clearing the field reloads the unfiltered
            // list from page 1, as the search has moved the page index.
            if (editable.length() > 0) {
                projectName = editable.toString();
                index = 1;
                searchProject();
            } else {
                index = 1;
                getProject();
            }
        }
    };

    /**
     * Fetches page index of the projects matching the typed text, which is sent upper-cased ("abc"
     * goes out as "ABC"), or an empty keyword when there is no text.
     */
    private void searchProject() {
        OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl())
                .tag(this)
                .params("keyword", !TextUtils.isEmpty(projectName) ? projectName.toUpperCase() : "")
                .params("index", index)
                .params("pageSize", 20)
                .execute(new DialogCallback<ToResponse<ProjectModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                        if (response.body().success) {
                            List<ProjectModel.DataBean> dataList = response.body().data.getData();
                            // Marks the current project among the results, so it shows as checked.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (projectId.equals(dataList.get(i).getProjectId())) {
                                    projectId = dataList.get(i).getProjectId();
                                    dataList.get(i).setChecked(true);
                                }
                            }
                            // Search results replace only the adapter's data, not dataBeanList.
                            // Later search pages are appended to the earlier search results.
                            mSearchModel = response.body().data;
                            if (index == 1) {
                                searchList = dataList;
                            } else {
                                searchList.addAll(dataList);
                            }
                            // Until getProject has succeeded once, the adapter is null and search
                            // results are not shown.
                            if (addProjectListAdapter != null) {
                                addProjectListAdapter.setDatas(searchList);
                            }
                            mListView.setStatusType(0);
                        } else {
                            // A refused search shows the server's message and steps index back, as
                            // getProject does.
                            ToastUtils.show(response.body().errorMessage);
                            if (index > 1) index--;
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {
                        if (index > 1) index--;
                        mListView.setStatusType(1);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Request code 20 is matched in onActivityResult, which reloads page 1 after the
                // add screen returns.
                startActivityForResult(new Intent(this, AddNewProjectActivity.class), 20);
                break;
            case R.id.iv_have_project:
                // The icon toggles the bottom sheet, and each time it opens, a fresh sheet view is
                // built.
                if (mSlidingDrawer.isSheetShowing()) {
                    mSlidingDrawer.dismissSheet();
                } else {
                    mSlidingDrawer.showWithSheetView(showConstruction());
                }
                break;
            case R.id.tv_submit:
                putServiceProject();
                break;
        }
    }

    private void putServiceProject() {
        // Sends the chosen projectId for this service and order project; isSpliceUrl puts the
        // parameter on the URL even though a PUT carries a body. On success, two refresh events go
        // out on the default EventBus before finish. A response with success false leaves the
        // screen open with no message.
        OkGo.<ToResponse<Boolean>>put(CarApi.getUpdateProjectUrl(serviceId, serviceOrderProjectId))
                .isSpliceUrl(true)
                .tag(this)
                .params("projectId", projectId)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()){
                            Log.e("putServiceProject", "onSuccess: " + response);
                            ToastUtils.show("修改成功!");
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_PROJECT));
                            EventBus.getDefault().post(new PostMessageEvent(PostMessageEvent.REFRESH_LIST));
                            finish();
                        }
                    }
                });
    }

    /**
     * Builds the sheet content around checkList with a new adapter on each call, and shows the
     * empty view while checkList has no entries.
     */
    private View showConstruction() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_accessories, null);
        TextView clearTxt = contentView.findViewById(R.id.tv_clear);
        emptyView = contentView.findViewById(R.id.empty_view);
        ListView listView = contentView.findViewById(R.id.lv_dialog_have_accessories);
        listHaveAdapter = new ProjectHaveListAdapter(this, checkList);
        // The footer is added before setAdapter, since on older Android versions a ListView
        // accepts footers only before its adapter is set.
        listView.addFooterView(new ViewStub(this));
        listView.setAdapter(listHaveAdapter);
        clearTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every held row is unchecked and the chosen id returns to the project the screen
                // was opened with. Afterwards checkList is emptied and the total is set to zero.
                if (mProjectModel != null){
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        if (dataBeanList.get(i).getChecked()){
                            dataBeanList.get(i).setChecked(false);
                        }
                        addProjectListAdapter.notifyDataSetInvalidated();
                    }
                }
                // The intent extra is read again, so after a clear, submit sends the project the
                // screen was opened with.
                projectId = getIntent().getStringExtra("projectId");
                checkList.clear();
                mCountPay = 0.0;
                mCountPayView.setText(String.valueOf(mCountPay));
                listHaveAdapter.notifyDataSetChanged();
                emptyView.setVisibility(checkList.size()>=1? View.GONE:View.VISIBLE);
                mCountNumber.setVisibility(View.GONE);
            }
        });
        emptyView.setVisibility(checkList.size()<1? View.VISIBLE:View.GONE);
        return contentView;
    }

    @Override
    public void onRefresh() {
        // After 1.5 s, reloads page 1 of the unfiltered list, even when search text is entered.
        // stopRefresh runs as soon as the request is sent, not when its response arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getProject();
                mListView.stopRefresh();
                mListView.setRefreshTime(DateUtils.getRefreshTime());
            }
        }, 1500);
    }

    @Override
    public void onLoadMore() {
        // After 1.5 s, checks whether the list on screen has a next page. If it does, index goes
        // up by one and the matching loader fetches that page: on page 2 of a search, index
        // becomes 3 and searchProject appends to searchList. If there is no next page, the footer
        // is put into state 3 instead.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before the first response for the shown list, its model is null and the
                // load-more indicator keeps running.
                boolean searching = !TextUtils.isEmpty(mCarInput.getText());
                ProjectModel pageModel = searching ? mSearchModel : mProjectModel;
                if (pageModel != null) {
                    if (pageModel.isHasNext()) {
                        index++;
                        if (searching) {
                            searchProject();
                        } else {
                            getProject();
                        }
                        mListView.stopLoadMore();
                    } else {
                        mListView.stopLoadMore();
                        mListView.getFooterView().setState(3);
                    }
                }
            }
        }, 1500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 20 comes from the add action in onClick; page 1 is reloaded whatever resultCode is,
        // so a newly added project can appear.
        if (requestCode == 20) {
            index = 1;
            getProject();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending refresh and load-more runnables, so none of them runs after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
