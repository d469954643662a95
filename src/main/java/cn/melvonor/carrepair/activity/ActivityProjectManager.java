/*
 * Shows a paged list of repair projects and a keyword search box that swaps the list for search
 * results. Two separate page counters drive the requests: index for the unfiltered list, at 20
 * rows per page, and searchIndex for searches, at 50 rows per page. Each request reads its
 * counter, and after a failure it steps the counter back so the next load-more asks for the same
 * page again. Pull-to-refresh, load-more and delete each pick a branch by whether the search box
 * is empty, while the two EventBus handlers reload the unfiltered list. The activity registers on
 * EventBus when its layout is requested, and onDestroy unregisters it and cancels every request
 * tagged with it.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ProjectManagerAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.AddProjectEvent;
import cn.melvonor.carrepair.model.ProjectModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityProjectManager extends BaseActivity implements View.OnClickListener,ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    /**
     * The four annotated views are assigned by the companion binding class, so they hold null
     * until binding runs and again after unbind.
     */
    @BindView(R.id.lv_add_project)
    ByRecyclerView mListView;
    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.et_car_plate)
    EditText mCarInput;
    @BindView(R.id.ib_btn_add)
    ImageView mAddProject;
    private ProjectManagerAdapter addProjectListAdapter;
    /**
     * Cached unfiltered rows. A page-1 response replaces this reference with the response's list,
     * later pages append to it, and emptying the search box puts it back on screen.
     */
    private List<ProjectModel.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Holds the latest non-empty search text. It is the search keyword and is also passed to the
     * add screen as an extra, and it keeps its value when the box is emptied.
     */
    private String projectName;

    /**
     * Null until the first successful search. Page 1 replaces it and later pages append to it.
     */
    private List<ProjectModel.DataBean> searchList; //搜索到的列表结果

    /**
     * Last unfiltered response; its hasNext flag decides whether load-more fetches another page.
     */
    private ProjectModel mProjectModel;
    private ProjectModel mSearchModel;//搜索到的model
    /**
     * 1-based page number for the unfiltered list, at 20 rows per page.
     */
    private int index = 1;
    /**
     * 1-based page number for the search, at 50 rows per page; every keyword change resets it to
     * 1.
     */
    private int searchIndex = 1;//搜索下标默认1

    @Override
    public int getActivityLayout() {
        // Registering here pairs with the unregister in onDestroy, so both event handlers stay
        // live for the activity's lifetime.
        EventBus.getDefault().register(this);
        return R.layout.activity_project_manager;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.project_manager));
        setOnClickBack(true);
        mOtherTitle.setVisibility(View.VISIBLE);
        mOtherTitle.setOnClickListener(this);
        mAddProject.setOnClickListener(this);

        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);

        Drawable drawable = DrawableUtils.getDrawable(this, R.drawable.icon_add_white);
        mOtherTitle.setCompoundDrawables(drawable, null, null, null);

        // The adapter starts on the empty cached list, and each later page is pushed to it through
        // setDatas.
        addProjectListAdapter = new ProjectManagerAdapter(this, dataBeanList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(addProjectListAdapter);

        // The first request runs with index 1. The watcher is attached after it, so a search only
        // starts on user input.
        getProject();

        mCarInput.addTextChangedListener(textWatcher);
    }

    /**
     * Only msg 2 reloads the unfiltered list, from page 1. Other values are ignored.
     */
    @Subscribe
    public void onCallEvent(PostMessageEvent event) {
        if (event.msg == PostMessageEvent.REFRESH_PROJECT) {
            index = 1;
            getProject();
        }
    }

    /**
     * Any AddProjectEvent reloads page 1 of the unfiltered list, even while search results are
     * shown.
     */
    @Subscribe
    public void onCallEvent(AddProjectEvent event) {
        index = 1;
        getProject();
    }

    /**
     * Requests page index of the unfiltered list. Page 1 replaces the cache and later pages
     * append, so after pages 1 and 2, index 3 brings the list to 60 rows. An unsuccessful body
     * clears the shown rows, and both failure paths step index back (never below 1).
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
                            if (index == 1) {
                                dataBeanList = mProjectModel.getData();
                                addProjectListAdapter.setDatas(dataBeanList);
                            } else {
                                dataBeanList.addAll(mProjectModel.getData());
                                addProjectListAdapter.setDatas(dataBeanList);
                            }
                        } else {
                            // setDatas(null) clears only what is shown and leaves dataBeanList
                            // intact.
                            if (addProjectListAdapter != null)
                                addProjectListAdapter.setDatas(null);
                            if (index > 1) {
                                index--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {
                        if (index > 1) {
                            index--;
                        }
                    }
                });
    }

    //搜索
    private void getSearchProject(String keyword) {
        // Uses the same paging scheme as getProject, but filtered by keyword, 50 rows per page and
        // counted by searchIndex. It uses HideCallback instead of DialogCallback, and its failure
        // paths step searchIndex back the same way.
        OkGo.<ToResponse<ProjectModel>>get(CarApi.getProjectUrl())
                .tag(this)
                .params("keyword", keyword)
                .params("index", searchIndex)
                .params("pageSize", 50)
                .execute(new HideCallback<ToResponse<ProjectModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<ProjectModel>> response) {
                        if (response.body().success) {
                            mSearchModel = response.body().getData();
                            if (searchIndex == 1) {
                                searchList = mSearchModel.getData();
                            } else {
                                searchList.addAll(mSearchModel.getData());
                            }

                            addProjectListAdapter.setDatas(searchList);
                        } else {
                            if (addProjectListAdapter != null)
                                addProjectListAdapter.setDatas(null);
                            if (searchIndex > 1) {
                                searchIndex--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ProjectModel>> response) {
                        if (searchIndex > 1) {
                            searchIndex--;
                        }
                    }
                });
    }


    @Override
    public void fail(int requestCode, String msg, String rspCode) {
    }

    @Override
    public void success(int requestCode, String rspJson) {
        String[] arr;

        arr = new String[]{"aa", "33"};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the add screen, seeded with the last search keyword and started for a result
            // with request code 131.
            case R.id.tv_edit:
                Intent addProject = new Intent(this, AddNewProjectActivity.class);
                addProject.putExtra("projectName", projectName);
                startActivityForResult(addProject, 131);
                break;
            // Reruns the search for projectName without resetting searchIndex, so it fetches the
            // current search page again. projectName stays null until something has been typed.
            case R.id.ib_btn_add:
                getSearchProject(projectName);
                break;
        }
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks exist because the interface
     * requires them.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Every non-empty change sends a search from page 1. An empty box shows the
        // cached unfiltered list again without a request.
        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (text.length() > 0) {
                projectName = editable.toString();
                searchIndex = 1;
                getSearchProject(projectName);
            } else {
                if (addProjectListAdapter != null)
                    addProjectListAdapter.setDatas(dataBeanList);
            }
        }
    };

    @Override
    public void onRefresh() {
        // After one second it ends the refresh animation and turns load-more back on, since it may
        // have been turned off at the last page. It then reloads page 1 of whichever list the
        // search box selects. The null checks cover views cleared by unbind before the task runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null == mListView) {
                    return;
                }
                mListView.refreshFinish();
                mListView.setLoadMoreEnabled(true);
                if (null != mCarInput) {
                    int length = mCarInput.getText().toString().length();
                    if (length == 0) {
                        index = 1;
                        getProject();
                    } else {
                        searchIndex = 1;
                        getSearchProject(projectName);
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // After 500 ms it asks for the next page only if the last response reported hasNext.
        // Otherwise it turns load-more off until the next refresh. For example, with hasNext true
        // and index 2, index becomes 3 and getProject fetches rows 41–60.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (null == mListView) {
                    return;
                }
                mListView.loadMoreComplete();
                if (null != mCarInput) {
                    int length = mCarInput.getText().toString().length();
                    if (length == 0) {//如果为空 就显示索引内容
                        if (null != mProjectModel && mProjectModel.isHasNext()) {
                            index++;
                            getProject();
                        } else {
                            mListView.setLoadMoreEnabled(false);
                        }
                    } else {//加载搜索到的内容
                        if (null != mSearchModel && mSearchModel.isHasNext()) {
                            searchIndex++;
                            getSearchProject(projectName);
                        } else {
                            mListView.setLoadMoreEnabled(false);
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // Cancels every request issued with tag(this), including deletes.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 删除项目
     *
     * @param projectName 名称
     * @param projectId   id
     */
    public void deleteProject(final String projectName, String projectId) {
        // Sends DELETE to the project URL with the id appended. On success it reloads page 1 of
        // whichever list the search box selects, using the box's live text instead of projectName.
        // An unsuccessful body shows the server's errorMessage.
        OkGo.<ToResponse<Boolean>>delete(CarApi.getProjectUrl() + "/" + projectId)
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(mContext) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("删除" + projectName + "项目成功");
                            if (TextUtils.isEmpty(mCarInput.getText().toString())) {
                                index = 1;
                                getProject();
                            } else {
                                searchIndex = 1;
                                getSearchProject(mCarInput.getText().toString());
                            }
                        } else {
                            ToastUtils.show("删除失败:" + response.body().errorMessage);
                        }
                    }
                });
    }
}
