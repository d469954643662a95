/*
 * Shows a paged list of employees fetched from the server and opens a chat with one when tapped.
 * lazyLoad wires the ByRecyclerView and starts the first fetch. getEmployeeData asks for page
 * `index` of 20 and merges the result into friendList, which the adapter shares. Refresh resets
 * index to 1, and load-more advances it only while the server reports another page. A tap opens
 * ChatActivity for the employee's IM user name, first creating and announcing the conversation
 * over EventBus when none exists.
 */
package cn.melvonor.carrepair.chat.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.TRecyclerView.ByRecyclerView;
import cn.melvonor.carrepair.adapter.ContactRecyclerAdapter;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.callback.DialogCallback;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.chat.event.Event;
import cn.melvonor.carrepair.chat.event.EventType;
import cn.melvonor.carrepair.config.CarApi;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.model.EmployeeModel;
import cn.melvonor.carrepair.model.ToResponse;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.view.SideBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainFriendsFragment extends BaseFragment implements ByRecyclerView.OnRefreshListener, ByRecyclerView.OnLoadMoreListener, ByRecyclerView.OnItemClickListener {
    /**
     * Assigned by MainFriendsFragment_ViewBinding from R.id.rv_friend; initView and both delayed
     * callbacks dereference it.
     */
    ByRecyclerView mRecyclerView;
    SideBar mSideBar;
    private ContactRecyclerAdapter friendAdapter;
    /**
     * The adapter and onClick use this same instance, so it is cleared and appended in place,
     * never replaced.
     */
    private List<EmployeeModel.EmployeeData> friendList = new ArrayList<>();
    /**
     * hasNext from the latest successful page; onLoadMore advances only while it is true.
     */
    private boolean isNext;
    /**
     * 1-based page sent as "index"; raised before a load-more request and lowered by one again
     * when that request fails.
     */
    private int index = 1;

    @Override
    protected void lazyLoad() {
        // Skips setup until the view is bound and visible, and after the first successful pass.
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setEmptyView(R.layout.empty_layout);
        friendAdapter = new ContactRecyclerAdapter(getActivity(), friendList);
        mRecyclerView.setAdapter(friendAdapter);
        mRecyclerView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getEmployeeData();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_index_friend;
    }

    private void getEmployeeData() {
        OkGo.<ToResponse<EmployeeModel>>get(CarApi.getEmployeeUrl()).tag(this)
                .params("key", "")
                .params("index", index)
                .params("pageSize", 20)
                .execute(new DialogCallback<ToResponse<EmployeeModel>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ToResponse<EmployeeModel>> response) {
                        if (null != response) {
                            if (response.body().isSuccess()) {
                                EmployeeModel data = response.body().getData();
                                isNext = data.isHasNext();
                                // Page 1 replaces the list and later pages append; for example,
                                // three full pages give 60 entries.
                                if (index == 1) {
                                    friendList.clear();
                                }
                                friendList.addAll(data.getData());
                                if (friendList.size() > 0) {
                                    mRecyclerView.setEmptyViewEnabled(false);
                                }
                                friendAdapter.setDatas(friendList);
                            } else {
                                ToastUtils.show("错误:" + response.body().errorMessage);
                                // Undoes the increment from onLoadMore so the same page is
                                // requested next time; index never goes below 1.
                                if (index > 1) {
                                    index--;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ToResponse<EmployeeModel>> response) {
                        if (index > 1) {
                            index--;
                        }
                        ToastUtils.show("网络连接超时!");
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (null != mRecyclerView) {
            // After 1 s this restarts at page 1. refreshFinish runs once the request is issued,
            // not when it answers. Load-more is re-enabled in case a last page had turned it off.
            mRecyclerView.postDelayed(() -> {
                index = 1;
                getEmployeeData();
                if (null != mRecyclerView) {
                    mRecyclerView.refreshFinish();
                    mRecyclerView.setLoadMoreEnabled(true);
                }
            }, 1000);
        }
    }

    @Override
    public void onLoadMore() {
        if (null != mRecyclerView) {
            // The indicator closes at once, and the decision to fetch comes 500 ms later.
            mRecyclerView.loadMoreComplete();
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null == mRecyclerView) {
                        return;
                    }
                    // With no further page, load-more stays off until the next refresh.
                    if (isNext) {
                        index++;
                        getEmployeeData();
                    } else {
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view, int position) {
        EmployeeModel.EmployeeData data = friendList.get(position);
        String imUsername = data.getImUsername();
        // Employees without an IM user name can't be chatted with, so the tap does nothing.
        if (TextUtils.isEmpty(imUsername)) {
            return;
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("targetId", imUsername);
        intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
        intent.putExtra("conv_title", data.getName());
        intent.putExtra("new_chat", true);
        //点开后创建会话
        if (JMessageClient.getSingleConversation(imUsername,"YOUR_JPUSH_APP_KEY") == null) {
            // A local conversation is created only when the SDK has none, and the Event lets
            // MainOnlineFragment add it to its list.
            Conversation conv = Conversation.createSingleConversation(imUsername,"YOUR_JPUSH_APP_KEY");
            //更新会话列表
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.createConversation)
                    .setConversation(conv)
                    .build());
        }
        startActivity(intent);
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {

    }
}
