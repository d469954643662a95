/*
 * Lists tools fetched from the server and lets the user open an add-tool screen or delete a tool
 * by id. getToolsListGroupData asks for page 1 with a page size of 1000 and replaces
 * toolsModelList. It shows an empty panel when nothing comes back or the call fails. A
 * REFRESH_CLIENT_LIST event on the default EventBus, a successful delete and onRefresh all reload
 * the list; the bus registration made in getActivityLayout is removed in onDestroy.
 */
package cn.melvonor.carrepair.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ToolsManagerListAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.model.ToolsModel;
import cn.melvonor.carrepair.utils.DrawableUtils;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 工具管理
* */
public class ActivityToolsManager extends BaseActivity implements View.OnClickListener, ByRecyclerView.OnRefreshListener {
    @BindView(R.id.tool_list_view)
    ByRecyclerView mListView;
    @BindView(R.id.tv_edit)
    TextView mOtherTitle;
    @BindView(R.id.ll_empty)
    LinearLayout mEmpty;
    @BindView(R.id.tv_empty)
    TextView mEmptyTXT;
    private ToolsManagerListAdapter toolsManagerAdapter;
    /**
     * Page index sent with the list request; onRefresh resets it to 1 and nothing in this class
     * advances it, so every request asks for the first page.
     */
    private int index = 1;
    private List<ToolsModel> toolsModelList = new ArrayList<>();

    @Override
    public int getActivityLayout() {
        // Registered here so that onCallEvent receives bus events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return R.layout.activity_tools_manager;
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.tool_manager));
        setOnClickBack(true);
        // The list is fetched here and again through onRefresh at the end of initData, so opening
        // the screen sends two list requests.
        getToolsListGroupData();

        // The add icon is set as the left compound drawable of the title-bar text, which then
        // serves as the add button.
        Drawable image = DrawableUtils.getDrawable(this,R.drawable.icon_add_white);
        mOtherTitle.setCompoundDrawables(image,null,null,null);
        mOtherTitle.setOnClickListener(this);

        mListView.setOnRefreshListener(this);
        // Pull-to-refresh and load-more are both off, so onRefresh runs only through direct calls
        // and the bus event.
        mListView.setRefreshEnabled(false);
        mListView.setLoadMoreEnabled(false);
        toolsManagerAdapter = new ToolsManagerListAdapter(this,toolsModelList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(toolsManagerAdapter);
        onRefresh();
    }

    @Override
    public void success(int what, String response) {

    }

    @Override
    public void fail(int failType, String e, String message) {

    }

    @Override
    public void onRefresh() {
        mListView.refreshFinish();
        index =1;
        getToolsListGroupData();
    }

    public void getToolsListGroupData() {
        OkGo.<ToResponse<List<ToolsModel>>>get(CarApi.getToolsGroupUrl())
                .tag(this)
                .params("index", index)
                .params("pageSize", 1000)
                .execute(new DialogCallback<ToResponse<List<ToolsModel>>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<List<ToolsModel>>> response) {
                        if (response.body().isSuccess()) {
                            List<ToolsModel> toolsModels = response.body().data;
                            // The list is cleared and refilled in place, then passed to the
                            // adapter through setDatas.
                            toolsModelList.clear();
                            toolsModelList.addAll(toolsModels);
                            toolsManagerAdapter.setDatas(toolsModelList);
                            // The empty panel is shown for a zero-length result and hidden
                            // otherwise.
                            if (toolsModels.size() == 0)
                                mEmpty.setVisibility(View.VISIBLE);
                            else
                                mEmpty.setVisibility(View.GONE);
                        } else {
                            ToastUtils.show(response.body().errorMessage);
                            mEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<List<ToolsModel>>> response) {
                        // On a network error the empty panel shows a timeout message; this text is
                        // never reset, so it stays even if a later call succeeds with no rows.
                        mEmpty.setVisibility(View.VISIBLE);
                        mEmptyTXT.setText("网络异常，数据请求超时");
                    }
                });
    }

    public void deleteTool(String id){
        OkGo.<ToResponse<Boolean>>delete(CarApi.getToolsDeleteUrl(id))
            .tag(this)
            .isSpliceUrl(true)
            .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                @Override
                public void onSuccess(Response<ToResponse<Boolean>> response) {
                    if(response.body().isSuccess()){
                        ToastUtils.show("删除成功!");
                        // After a successful delete the list is reloaded with the current index.
                        getToolsListGroupData();
                    }else {
                        ToastUtils.show("错误:"+response.body().errorMessage);
                    }
                }
            });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_edit:
                startActivity(new Intent(this,AddNewToolsActivity.class));
                break;
        }
    }

    @Subscribe
    public void onCallEvent(PostMessageEvent msgEvent) {
        // Only REFRESH_CLIENT_LIST triggers a reload; other messages are ignored.
        if (msgEvent.msg == PostMessageEvent.REFRESH_CLIENT_LIST) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
