/*
 * Lists the user's tools from the server in pages of 50, with pull-to-refresh, load-more, and an
 * optional name filter taken from the launching intent. Every load goes through getToolsListData,
 * which reads the shared page index. Page 1 replaces the list, later pages are appended, and a
 * failed page steps the index back. Refresh, deletion and any PostMessageEvent from EventBus reset
 * the index to 1 before loading. Load-more advances it only while the last response reports a next
 * page. Tapping a row opens AddNewToolsActivity in detail mode for that tool.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.MyToolsAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.ToolsMyModel;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的工具
 */
public class ActivityMyTools extends BaseActivity implements View.OnClickListener, ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener {
    ByRecyclerView mRefreshListView;

    /**
     * 1-based page number sent as "index". Load-more raises it, failures lower it again, and
     * refresh, delete and events set it back to 1.
     */
    private int index = 1;
    /**
     * Last successful response body. Its isHasNext decides whether load-more asks for another
     * page.
     */
    private ToolsMyModel mToolsMyModel;
    private List<ToolsMyModel.DataBean> modelList = new ArrayList<>();
    private MyToolsAdapter mMyToolAdapter;


    private String name;//名称


    @Override
    public int getActivityLayout() {
        // Registration here is undone in onDestroy, so PostMessageEvent reloads reach the activity
        // for its whole life.
        EventBus.getDefault().register(this);
        return R.layout.activity_my_tools;
    }


    @Override
    protected void initData() {
        setTitle(getString(R.string.my_tools));
        setOnClickBack(true);

        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        mMyToolAdapter = new MyToolsAdapter(this, modelList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(mMyToolAdapter);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        mRefreshListView.setOnItemClickListener((view, position) -> {
            ToolsMyModel.DataBean dataBean = modelList.get(position);
            Intent intent = new Intent(this, AddNewToolsActivity.class);
            intent.putExtra("myTool", dataBean);
            intent.putExtra("detail", true);
            startActivity(intent);
        });
        // Read before the first request, because getToolsListData sends it as the "name" filter.
        name = getIntent().getStringExtra("name");
        getToolsListData();

    }


    /**
     * 我的工具列表
     */
    private void getToolsListData() {
        OkGo.<ToResponse<ToolsMyModel>>get(CarApi.getToolsUrl())
                .tag(this)
                .params("name", name)
                .params("type", 0)
                .params("index", index)
                .params("pageSize", 50)
                .execute(new DialogCallback<ToResponse<ToolsMyModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<ToolsMyModel>> response) {
                        if (response.body().isSuccess()) {
                            mToolsMyModel = response.body().data;
                            // Example: at index 2, page 2's rows are appended after page 1's. At
                            // index 1 the list is cleared first, so a refresh or delete never
                            // duplicates rows.
                            if (mMyToolAdapter != null && index != 1) {
                                modelList.addAll(mToolsMyModel.getData());
                            } else {
                                modelList.clear();
                                modelList.addAll(mToolsMyModel.getData());
                            }
                            mMyToolAdapter.setDatas(modelList);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            // Stepping back keeps index on the last page that loaded. For example,
                            // a failed page 3 leaves index 2, so the next load-more asks for page
                            // 3 again.
                            if (index > 1) {
                                index = index - 1;
                            }
                        }
                        // The empty view is turned off while rows exist and back on when the list
                        // is empty.
                        if (modelList != null && modelList.size() > 0) {
                            mRefreshListView.setEmptyViewEnabled(false);
                        } else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<ToolsMyModel>> response) {
                        super.onError(response);
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    /**
     * 删除工具
     */
    public void deleteTool(String toolId) {
        // On success, the list reloads from page 1. On a failed response, only the server's
        // message is shown and the list is left as it was.
        OkGo.<ToResponse<Boolean>>delete(CarApi.getToolsDeleteUrl(toolId))
                .tag(this)
                .isSpliceUrl(true)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()) {
                            ToastUtils.show("删除成功!");
                            // The list is reloaded from page 1 so the deleted tool
                            // disappears.
                            index = 1;
                            getToolsListData();
                        } else {
                            ToastUtils.show("错误:" + response.body().errorMessage);
                        }
                    }

                });
    }

    @Override
    public void success(int tag, String data) {

    }

    @Override
    public void fail(int tag, String data, String errorMessage) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                startActivity(new Intent(this, AddNewToolsActivity.class));
                break;
        }
    }

    /**
     * Any PostMessageEvent reloads the list from page 1.
     */
    @Subscribe
    public void onCallEvent(PostMessageEvent messageEvent) {
        index = 1;
        getToolsListData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // After a one-second delay the first page is requested. refreshFinish runs right after the
        // request is sent, not when it returns, and load-more is re-enabled for the new first
        // page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }

                index = 1;
                getToolsListData();
                mRefreshListView.refreshFinish();
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Runs after 500 ms. The null check skips the work if unbind has already cleared the list
        // field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                mRefreshListView.loadMoreComplete();
                // Until a response has arrived, mToolsMyModel is null, so load-more is turned off
                // instead of asking for page 2.
                if (mToolsMyModel != null && mToolsMyModel.isHasNext()) {
                    index++;
                    getToolsListData();
                } else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }

            }
        }, 500);

    }
}
