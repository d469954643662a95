package cn.melvonor.carrepair.chat.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.chat.adater.MessageOnlineAdapter;
import cn.melvonor.carrepair.chat.event.Event;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "消息" page of the chat tab: the local IM conversations, newest first; a tap opens the chat.
 * New conversations announced with an Event are added on top.
 */
public class ConversationListFragment extends BaseFragment implements OnItemClickCallBack {
    private MessageOnlineAdapter mAdapter;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || hasDataLoaded) {
            return;
        }
        initView();
        initData();
        hasDataLoaded = true;
    }

    @Override
    protected void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_conversation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MessageOnlineAdapter(getActivity(), new ArrayList<Conversation>(), R.layout.layout_online_message_item);
        mAdapter.setItemClickCallBack(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        List<Conversation> list = JMessageClient.getConversationList();
        mAdapter.setData(list == null ? new ArrayList<Conversation>() : new ArrayList<>(list));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (mAdapter == null || event.getConversation() == null) {
            return;
        }
        switch (event.getType()) {
            case createConversation:
                mAdapter.addNewConversation(event.getConversation());
                break;
            case deleteConversation:
                mAdapter.deleteConversation(event.getConversation());
                break;
            default:
                break;
        }
    }

    @Override
    public void itemClick(View view, int pos) {
        Conversation conv = mAdapter.getData().get(pos);
        UserInfo user = (UserInfo) conv.getTargetInfo();
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("targetId", user.getUserName());
        intent.putExtra("targetAppKey", user.getAppKey());
        intent.putExtra("conv_title", TextUtils.isEmpty(user.getNickname()) ? user.getUserName() : user.getNickname());
        startActivity(intent);
    }

    @Override
    public void itemViewClick(View view, int pos) {
    }

    @Override
    public void onCallEvent(PostMessageEvent event) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
