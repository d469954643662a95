/*
 * Shows a paged list of meetings that can be refreshed, extended page by page, searched and
 * deleted from. onRefresh and onLoadMore set the page number in index and call getMeetingDataList,
 * whose callback replaces or extends dataBeanList and toggles the empty view.
 * searchMeetingDataList only changes what the adapter shows. deleteMeetingOrder and a
 * CHANGE_MEETING event both end in onRefresh. The activity registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package cn.melvonor.carrepair.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.MeetingAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.callback.HideCallback;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.MeetModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityMeetingList extends BaseActivity implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener{
    ByRecyclerView mRefreshListView;
    /**
     * Page number for the list request, starting at 1. It is stepped back when a later page fails,
     * so that page is requested again next time.
     */
    private int index =1;
    /**
     * Last page returned by the list request; its hasNext flag decides whether onLoadMore fetches
     * another page. It is null until the first success.
     */
    private MeetModel mMeetModel;
    /**
     * Rows loaded so far across pages: the first page's list replaces it, and later pages extend
     * it.
     */
    private List<MeetModel.DataBean> dataBeanList= new ArrayList<>();
    private MeetingAdapter mMeetingAdapter;
    EditText mSearchContent;
    @Override
    protected void initData() {
        setTitle(getString(R.string.meeting_list));
        setOnClickBack(true);
        // Paired with the unregister in onDestroy; CallEvent is the subscriber method that events
        // reach.
        EventBus.getDefault().register(this);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnLoadMoreListener(this);
        mMeetingAdapter = new MeetingAdapter(this,dataBeanList);
        mRefreshListView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshListView.setAdapter(mMeetingAdapter);
        mSearchContent.addTextChangedListener(textWatcher);
        mRefreshListView.setEmptyView(R.layout.empty_layout);
        // Starts the first load of page 1 with the same delay a pull-to-refresh has.
        onRefresh();
    }

    private void getMeetingDataList() {
        GetRequest<ToResponse<MeetModel>> getRequest= OkGo.<ToResponse<MeetModel>>get(CarApi.getMeetingUrl()).tag(this);
        // Sends the current page number with a fixed page size of 10. tag(this) marks the request
        // with this activity so it can be cancelled by tag.
        getRequest.params("index",index)
                .params("pageSize",10)
                .execute(new DialogCallback<ToResponse<MeetModel>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<MeetModel>> response) {
                        if (response.body().isSuccess()){
                            mMeetModel = response.body().getData();
                            // Page 1 adopts the response's own list object, so later addAll calls
                            // extend that same list.
                            if (index==1) {
                                dataBeanList = mMeetModel.getData();
                                mMeetingAdapter.setDatas(dataBeanList);
                            }else {
                                // Later pages append, so after two pages of ten rows each the
                                // adapter shows twenty rows.
                                dataBeanList.addAll(mMeetModel.getData());
                                mMeetingAdapter.setDatas(dataBeanList);
                            }
                        }else {
                            ToastUtils.show("提示:"+response.body().errorMessage);
                            // A failed later page steps index back, for example from 3 to 2, so
                            // the next onLoadMore asks for page 3 again. Page 1 never goes below
                            // 1.
                            if (index > 1) {
                                index = index - 1;
                            }
                        }
                        // The empty view is shown whenever no rows are held, including when
                        // dataBeanList is null.
                        if (dataBeanList!=null&&dataBeanList.size()>0){
                            mRefreshListView.setEmptyViewEnabled(false);
                        }else {
                            mRefreshListView.setEmptyViewEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<MeetModel>> response) {
                        super.onError(response);
                        // Same rollback as a failed response body, so a network error on a later
                        // page can be retried.
                        if (index > 1) {
                            index = index - 1;
                        }
                    }
                });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every change that leaves text in the box sends a new search. Clearing the box
            // restores the paged rows without a request.
            if (s.toString().length()>0){
                searchMeetingDataList();
            }else {
                mMeetingAdapter.setDatas(dataBeanList);
            }
        }
    };

    private void searchMeetingDataList() {
        GetRequest<ToResponse<MeetModel>> getRequest = OkGo.<ToResponse<MeetModel>>get(CarApi.getMeetingUrl()).tag(this);
        // Search always asks for page 1 with a page size of 20. Results go to the adapter
        // only and leave dataBeanList untouched.
        getRequest.params("key",mSearchContent.getText().toString())
                .params("index",1)
                .params("pageSize",20)
                .execute(new HideCallback<ToResponse<MeetModel>>() {
                    @Override
                    public void onSuccess(Response<ToResponse<MeetModel>> response) {
                        if (response.body().isSuccess()){
                            // A refresh or load-more that completes after this overwrites these
                            // results with the paged rows, even while the search box still holds
                            // text.
                            mMeetingAdapter.setDatas(response.body().data.getData());
                        }else {
                            ToastUtils.show(response.body().errorMessage);
                        }
                    }
                });
    }

    /**
     * 删除预约
     * @param id
     * @param remark
     */
    public void deleteMeetingOrder(String id, String remark) {
        // isSpliceUrl(true) makes OkGo put id and remark into the URL as query parameters instead
        // of the request body.
        DeleteRequest<ToResponse<Boolean>> deleteRequest = OkGo.<ToResponse<Boolean>>delete(CarApi.getMeetingUrl()).tag(this).isSpliceUrl(true);
        deleteRequest.params("id",id)
                .params("remark",remark)
                .execute(new DialogCallback<ToResponse<Boolean>>(this) {
                    @Override
                    public void onSuccess(Response<ToResponse<Boolean>> response) {
                        if (response.body().isSuccess()){
                            ToastUtils.show("删除预约成功!");
                            // After a deletion the list reloads from page 1, so the removed
                            // meeting disappears.
                            onRefresh();
                        }else {
                            ToastUtils.show("提示:"+response.body().errorMessage);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The runnable runs 300 ms later on the main thread, where this Handler is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unbinding sets this field to null, so a runnable that fires after that returns
                // without touching views.
                if (mRefreshListView == null) {
                    return;
                }
                // A refresh always restarts at page 1, which makes the callback replace
                // dataBeanList instead of appending to it.
                index =1;
                getMeetingDataList();
                // Called right after the request is sent, not when it finishes, so the refresh
                // indicator stops before the data arrives.
                mRefreshListView.refreshFinish();
                // Re-enabled here because reaching the last page during load-more turns it off.
                mRefreshListView.setLoadMoreEnabled(true);
            }
        }, 300);
    }

    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListView == null) {
                    return;
                }
                // Before any successful response mMeetModel is null, so load-more is switched off
                // until the next refresh turns it back on. The same happens once the server
                // reports no next page.
                if (mMeetModel!=null && mMeetModel.isHasNext()) {
                    // index is advanced before the request, so getMeetingDataList asks for the
                    // next page, for example page 3 after page 2.
                    index = index + 1;
                    getMeetingDataList();
                    mRefreshListView.loadMoreComplete();
                }else {
                    mRefreshListView.setLoadMoreEnabled(false);
                }
            }
        }, 100);
    }

    @Subscribe
    public void CallEvent(PostMessageEvent event){
        // Only CHANGE_MEETING reloads the list; other messages are ignored.
        if (event.msg==PostMessageEvent.CHANGE_MEETING){
            onRefresh();
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_meeting_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it the bus would keep a reference to
        // this destroyed activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void success(int requestCode, String javaBean) {

    }

    @Override
    public void fail(int requestCode, String errorMsg, String error_code) {

    }
}
