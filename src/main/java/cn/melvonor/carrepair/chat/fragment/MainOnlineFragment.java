/*
 * Lists JMessage conversations under a header that holds message shortcuts and an unread badge.
 * initView registers with EventBus, adds the header and fills MessageOnlineAdapter from
 * JMessageClient.getConversationList. After that, Event posts update the adapter for create,
 * delete and draft changes, and onRefresh replaces its data wholesale after a delay. onResume
 * recomputes the badge from unread PushMessage rows stored with LitePal. A tap opens ChatActivity
 * for the row's user. A long press offers a popup to mark the row unread or to delete it after
 * confirmation.
 */
package cn.melvonor.carrepair.chat.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.activity.ActivityMessage;
import cn.melvonor.carrepair.base.BaseFragment;
import cn.melvonor.carrepair.chat.ChatActivity;
import cn.melvonor.carrepair.chat.adater.MessageOnlineAdapter;
import cn.melvonor.carrepair.chat.event.Event;
import cn.melvonor.carrepair.fragment.servicelist.PostMessageEvent;
import cn.melvonor.carrepair.interfaces.OnItemClickCallBack;
import cn.melvonor.carrepair.interfaces.OnItemLongClickCallBack;
import cn.melvonor.carrepair.model.PushMessage;
import cn.melvonor.carrepair.utils.QMUIDisplayHelper;
import cn.melvonor.carrepair.utils.toast.ToastUtils;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.CustomDialog;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

@Deprecated
public class MainOnlineFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener, OnItemClickCallBack, OnItemLongClickCallBack {
    XRecyclerView mRecyclerView;
    private MessageOnlineAdapter onlineAdapter;
    /**
     * Badge inside the header view, assigned in initView.
     */
    private TextView mMsgCount;
    /**
     * Rebuilt on each long press; the menu listener dismisses whichever popup was created last.
     */
    private QMUIPopup mNormalPopup;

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
        // EventBus refuses to register the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Added as an XRecyclerView header, so it scrolls with the list above the adapter rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_online_message_header, null);
        mMsgCount = headerView.findViewById(R.id.tv_msg_count);
        QMUIAlphaRelativeLayout tv_sys_mse = headerView.findViewById(R.id.tv_sys_msg);
        QMUIAlphaRelativeLayout tv_service_mse = headerView.findViewById(R.id.tv_service_msg);
        // Both entries use this fragment as listener, but onClick acts only on tv_sys_msg.
        tv_sys_mse.setOnClickListener(this);
        tv_service_mse.setOnClickListener(this);
        mRecyclerView.addHeaderView(headerView);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        List<Conversation> mList = JMessageClient.getConversationList();
        onlineAdapter = new MessageOnlineAdapter(getActivity(), mList, R.layout.layout_online_message_item);
        mRecyclerView.setAdapter(onlineAdapter);
        onlineAdapter.setItemClickCallBack(this);
        onlineAdapter.setItemLongClickCallBack(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_index_online;
    }

    @Override
    public void onResume() {
        super.onResume();
        //取消全屏显示
        if (getActivity() != null && QMUIDisplayHelper.isFullScreen(getActivity())) {
            // Only a full-screen activity has its status bar restored and colored white.
            QMUIDisplayHelper.cancelFullScreen(getActivity());
            StatusBarUtil.setShowStatusBar(getActivity(), true);
            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.white));
        }
        // Counts rows whose isRead is 0. The badge hides at zero and its text caps at 99+, so 120
        // shows "99+" and 7 shows "7".
        List<PushMessage> lists = LitePal.where("isRead == ?", "0").find(PushMessage.class);
        mMsgCount.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
        if (lists.size() > 99) {
            mMsgCount.setText("99+");
        } else {
            mMsgCount.setText(String.valueOf(lists.size()));
        }
    }

    /**
     * 收到在线消息提示
     *
     * @param event 事件
     */
    public void onEvent(MessageEvent event) {
        // The message content is unused; any incoming message just triggers a full reload.
        event.getMessage();
        onRefresh();
    }



    @Override
    public void onCallEvent(PostMessageEvent event) {

    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the system entry opens a screen; the service entry does nothing here.
        if (v.getId() == R.id.tv_sys_msg) {
            start(ActivityMessage.class);
        }
    }

    @Override
    public void onRefresh() {
        // After 1 s this re-reads every conversation from the SDK and swaps the adapter data. The
        // null check covers the view being unbound during the wait.
        mRecyclerView.postDelayed(() -> {
            if (mRecyclerView == null) {
                return;
            }
            List<Conversation> mList = JMessageClient.getConversationList();
            Log.e("----conversa--", mList == null ? "null---------" : mList.size() + "---");
            onlineAdapter.setData(mList);
            mRecyclerView.refreshComplete();
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Nothing more is fetched; this only closes the load-more indicator.
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void itemClick(View itemView, int position) {
        Conversation info = onlineAdapter.getData().get(position);
        Intent intent = new Intent(getContext(), ChatActivity.class);
        // Target info is cast to UserInfo, so rows are taken as single chats; its nickname, user
        // name and app key identify the chat.
        UserInfo userInfo = (UserInfo) info.getTargetInfo();
        intent.putExtra("nickName", userInfo.getNickname());
        intent.putExtra("targetId", userInfo.getUserName());
        intent.putExtra("targetAppKey", userInfo.getAppKey());
        startActivity(intent);
    }

    @Override
    public void itemViewClick(View itemView, int position) {

    }

    @Override
    public void ItemLongClick(View view, int position) {
        Conversation info = onlineAdapter.getData().get(position);
        UserInfo userInfo = (UserInfo) info.getTargetInfo();
        View.OnClickListener menuItemOnClickListener = v -> {
            switch (v.getId()) {
                case R.id.tv_online_unread:
                    // An unread count of 1 shows the row as unread again; the popup closes after
                    // either choice.
                    info.setUnReadMessageCnt(1);
                    mNormalPopup.dismiss();
                    break;
                case R.id.tv_online_delete:
                    showDeleteTip(userInfo);
                    mNormalPopup.dismiss();
                    break;
            }
        };
        //popup layout
        View onlinePop = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_online_item, null);
        TextView tvUnRead = onlinePop.findViewById(R.id.tv_online_unread);
        TextView tvDelete = onlinePop.findViewById(R.id.tv_online_delete);
        tvUnRead.setOnClickListener(menuItemOnClickListener);
        tvDelete.setOnClickListener(menuItemOnClickListener);

        mNormalPopup = new QMUIPopup(getActivity(), 2);
        // The menu is 150 dp wide and as tall as its content.
        onlinePop.setLayoutParams(mNormalPopup.generateLayoutParam(QMUIDisplayHelper.dp2px(getActivity(), 150), LinearLayout.LayoutParams.WRAP_CONTENT));
        mNormalPopup.setContentView(onlinePop);
        mNormalPopup.setAnimStyle(3);
        mNormalPopup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(getActivity(), -30));
        mNormalPopup.setPreferredDirection(1);
        mNormalPopup.show(view);
    }

    public void showDeleteTip(UserInfo userInfo) {
        // The dialog is three quarters of the screen width and one sixth of its height; a 1080 x
        // 1920 screen gives 810 x 320 px.
        CustomDialog mDialog = new CustomDialog(getActivity(), QMUIDisplayHelper.getScreenWidth(getActivity()) * 3 / 4, QMUIDisplayHelper.getScreenHeight(getActivity()) / 6, R.layout.dialog_show, R.style.Theme_dialog, Gravity.CENTER);
        mDialog.show();
        TextView tv_text = mDialog.findViewById(R.id.tv_dialog_content);
        tv_text.setText("删除后,将清空该聊天的消息记录");
        mDialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            // On successful deletion the whole list is reloaded; otherwise a failure toast shows.
            // The dialog closes either way.
            boolean state = JMessageClient.deleteSingleConversation(userInfo.getUserName(), userInfo.getAppKey());
            if (state) {
                onRefresh();
            } else {
                ToastUtils.show(getActivity().getResources().getString(R.string.delete_fail));
            }
            mDialog.dismiss();
        });

        mDialog.findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            mDialog.dismiss();
        });
    }

    /**
     * 会话变更事件
     *
     * @param event 会话事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // createConversation is posted by MainFriendsFragment when a new contact's chat is
        // created, and deleteConversation removes a row.
        switch (event.getType()) {
            case createConversation:
                Conversation conversation = event.getConversation();
                if (conversation != null) {
                    onlineAdapter.addNewConversation(conversation);
                }
                break;
            case deleteConversation:
                Conversation conv = event.getConversation();
                if (conv != null) {
                    onlineAdapter.deleteConversation(conv);
                }
                break;
            case draft:
                Conversation conv2 = event.getConversation();
                String draft = event.getDraft();
                // A non-empty draft is stored and moves its conversation to the top; a null or
                // empty draft removes the stored one without reordering.
                if (!TextUtils.isEmpty(draft)) {
                    onlineAdapter.putDraftToMap(conv2, draft);
                    onlineAdapter.setToTop(conv2);
                } else {
                    onlineAdapter.delDraftFromMap(conv2);
                }
                break;
        }
    }
}
