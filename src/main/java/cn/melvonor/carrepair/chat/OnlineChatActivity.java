/*
 * Runs a one-to-one text chat with the user named by the intent extras "username" and "userkey",
 * and draws the messages through ChattingListAdapter. initData first calls initView, which
 * registers the activity for JMessage events and wires the input listener. It then loads or
 * creates the stored conversation, clears its unread count and shows its 10 newest messages,
 * oldest first. Long-press deletes act on both the stored conversation and the adapter, while
 * sending, incoming events and paging add rows through the adapter. The event registration made in
 * initView is undone in onDestroy.
 */
package cn.melvonor.carrepair.chat;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.adapter.StringItemAdapter;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.chat.adater.ChattingListAdapter;
import cn.melvonor.carrepair.utils.QMUIDisplayHelper;
import cn.melvonor.carrepair.utils.StringUtils;
import cn.melvonor.carrepair.utils.TTUIStatusBarHelper;
import cn.melvonor.carrepair.utils.weight.StatusBarUtil;
import cn.melvonor.carrepair.view.XEditText;

import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.util.Collections;
import java.util.List;

/**
 * 在线聊天
 */

public class OnlineChatActivity extends BaseActivity implements XEditText.OnXTextChangeListener, View.OnClickListener {

    /**
     * Page size for loading older messages in dropDownToRefresh; the first load in initData asks
     * for 10 instead.
     */
    public final static int PAGE_MESSAGE_COUNT = 18;
    private ChattingListAdapter mChatAdapter;
    private String mTargetId;
    private String mTargetAppKey;
    TextView mTvSendMsg;
    XEditText mEditMsgContent;
    ImageView mIVMsgType;
    ListView mListView;

    QMUIFontFitTextView mNickTitle;
    ImageView mIVTalk;
    /**
     * The first page shown, in display order (oldest first) after reverse.
     */
    private List<Message> mMessageList;
    private Conversation singleConversation;//当前会话
    /**
     * Starts at the page size; dropDownToRefresh overwrites it with the size of the last page it
     * fetched.
     */
    private int mOffset = PAGE_MESSAGE_COUNT;

    @Override
    public int getActivityLayout() {

        return R.layout.activity_online_chat;
    }

    /**
     * Expects the bound view fields to be set already, since it uses mEditMsgContent and
     * mNickTitle directly.
     */
    public void initView() {

        // From here on onEvent receives message events; this must be paired with the unregister in
        // onDestroy.
        JMessageClient.registerEventReceiver(this);
        //设置沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorTransparent));
        //设置状态栏字体颜色
        TTUIStatusBarHelper.setStatusBarLightMode(this);
        mEditMsgContent.setOnXTextChangeListener(this);
        //标题用户昵称
        String stringExtra = getIntent().getStringExtra("nikeName");
        // The title comes from the "nikeName" extra, separate from the "username" extra used to
        // find the conversation.
        mNickTitle.setText(stringExtra);
    }

    @Override
    protected void initData() {

        // Runs first so the event receiver and text listener are set before any messages load.
        initView();
        //获取通讯id.
        Intent intent = getIntent();
        mTargetId = intent.getStringExtra("username");
        mTargetAppKey = intent.getStringExtra("userkey");
        // The conversation is looked up by both user name and app key, the same pair onEvent
        // compares against.
        singleConversation = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        if (singleConversation == null) {   //如果会话是null 重新新建一个.
            singleConversation = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
        }
        singleConversation.resetUnreadCount(); //清空当前未读消息的条数.
        // Asks for up to 10 messages from offset 0, newest first; reversing them puts the oldest
        // at the top of the list.
        mMessageList = singleConversation.getMessagesFromNewest(0, 10);
        reverse(mMessageList);
        // The adapter gets the conversation and the long-click listener, which sends row positions
        // back to onContentLongClick.
        mChatAdapter = new ChattingListAdapter(this, singleConversation, longClickListener);
        mListView.setAdapter(mChatAdapter);
        mChatAdapter.addMsgListToList(mMessageList);        //添加数据源
    }

    /***
     *  反转list
     */
    private void reverse(List<Message> list) {

        if (list.size() > 0) {
            Collections.reverse(list);
        }
    }

    /**
     * 长按消息事件
     */
    private ChattingListAdapter.ContentLongClickListener longClickListener = new ChattingListAdapter.ContentLongClickListener() {
        // Builds a popup menu for the long-pressed row. Plain received text gets strings1, plain
        // sent text gets strings2, any other received message gets strings3 and any other sent
        // message gets strings4.
        @Override
        public void onContentLongClick(int position, View view) {

            String[] strings1 = {"复制", "删除"};
            String[] strings2 = {"撤回", "复制", "删除"};
            String[] strings3 = {"删除"};
            String[] strings4 = {"撤回", "删除"};
            // A position with no message gives no menu.
            final Message msg = mChatAdapter.getMessage(position);
            if (msg == null) {
                return;
            }
            // Text that has no "businessCard" extra counts as plain text; business cards fall into
            // the non-text menus below.
            if (msg.getContentType() == ContentType.text &&
                    ((TextContent) msg.getContent()).getStringExtra("businessCard") == null) {
                if (msg.getDirect() == MessageDirect.receive) {

                    int[] pos = new int[2];
                    view.getLocationOnScreen(pos);
                    View listPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_list, null);
                    ListView mPopListView = (ListView) listPopupView.findViewById(R.id.popup_list);
                    mPopListView.setAdapter(new StringItemAdapter(mContext, strings1));
                    QMUIPopup mListPopup = new QMUIPopup(mContext, 2);
                    // The popup content is 150dp wide, and its height wraps the menu rows.
                    listPopupView.setLayoutParams(mListPopup.generateLayoutParam(QMUIDisplayHelper.dp2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT));
                    mListPopup.setContentView(listPopupView);
                    mListPopup.setAnimStyle(3);
                    mListPopup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(mContext, -30));
                    mListPopup.setPreferredDirection(1);
                    mListPopup.show(view);
                    // Received plain text: row 0 copies the text, row 1 deletes the message.
                    mPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View itemView, int menuPosition, long arg3) {

                            if (menuPosition == 0) {
                                if (msg.getContentType() == ContentType.text) {
                                    String path = ((TextContent) msg.getContent()).getText();
                                    int sdkVersion = Build.VERSION.SDK_INT;
                                    // On API levels above 11 the text goes to the system clipboard
                                    // as a plain-text clip labelled "Simple text".
                                    if (sdkVersion > 11) {
                                        android.content.ClipboardManager mClipboardManager2 = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        mClipboardManager2.setPrimaryClip(ClipData.newPlainText("Simple text", path));
                                    } else {
                                        android.text.ClipboardManager mClipboardManager = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        if (mClipboardManager.hasText()) {
                                            mClipboardManager.getText();
                                        }
                                    }
                                    Toast.makeText(OnlineChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OnlineChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                }
                            } else if (menuPosition == 1) {
                                // Deletes from the stored conversation first, then from the
                                // adapter, so a reload won't bring it back and the row goes away
                                // at once.
                                singleConversation.deleteMessage(msg.getId());
                                mChatAdapter.removeMessage(msg);
                            }
                        }
                    });
                } else {

                    View listPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_list, null);
                    ListView mPopListView = (ListView) listPopupView.findViewById(R.id.popup_list);
                    mPopListView.setAdapter(new StringItemAdapter(mContext, strings2));
                    QMUIPopup mListPopup = new QMUIPopup(mContext, 2);
                    listPopupView.setLayoutParams(mListPopup.generateLayoutParam(QMUIDisplayHelper.dp2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT));
                    mListPopup.setContentView(listPopupView);
                    mListPopup.setAnimStyle(3);
                    mListPopup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(mContext, -30));
                    mListPopup.setPreferredDirection(1);
                    mListPopup.show(view);
                    // Sent plain text, with rows "撤回", "复制", "删除": row 1 copies, row 0 retracts
                    // and any other row (2) deletes.
                    mPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View itemView, int menuPosition, long arg3) {

                            if (menuPosition == 1) {
                                if (msg.getContentType() == ContentType.text) {
                                    String path = ((TextContent) msg.getContent()).getText();
                                    int sdkVersion = Build.VERSION.SDK_INT;
                                    if (sdkVersion > 11) {
                                        android.content.ClipboardManager mClipboardManager2 = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        mClipboardManager2.setPrimaryClip(ClipData.newPlainText("Simple text", path));
                                    } else {
                                        android.text.ClipboardManager mClipboardManager = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        if (mClipboardManager.hasText()) {
                                            mClipboardManager.getText();
                                        }
                                    }
                                    Toast.makeText(OnlineChatActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OnlineChatActivity.this, "只支持复制文字", Toast.LENGTH_SHORT).show();
                                }
                            } else if (menuPosition == 1) {
                                if (msg.getContentType() == ContentType.text || msg.getContentType() == ContentType.image ||
                                        (msg.getContentType() == ContentType.file && msg.getContent().getStringExtra("video") != null)) {

                                } else {
                                    Toast.makeText(OnlineChatActivity.this, "只支持转发文本,图片,小视频", Toast.LENGTH_SHORT).show();
                                }
                            } else if (menuPosition == 0) {
                                // The retract result comes back later in the callback, and the
                                // list changes only there.
                                singleConversation.retractMessage(msg, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {

                                        // Code 855001 shows the "sent too long ago" toast, 0 marks
                                        // the row as retracted, and any other code changes
                                        // nothing.
                                        if (i == 855001) {
                                            Toast.makeText(OnlineChatActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                        } else if (i == 0) {
                                            mChatAdapter.delMsgRetract(msg);
                                        }
                                    }
                                });
                            } else {
                                singleConversation.deleteMessage(msg.getId());
                                mChatAdapter.removeMessage(msg);
                            }
                        }
                    });
                }

            } else {
                // Non-text or business-card messages: a received one offers only delete at row 0.
                if (msg.getDirect() == MessageDirect.receive) {
                    int[] pos = new int[2];
                    view.getLocationOnScreen(pos);
                    int xPos = pos[0];
                    int yPos = pos[1];
                    View listPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_list, null);
                    ListView mPopListView = (ListView) listPopupView.findViewById(R.id.popup_list);
                    mPopListView.setAdapter(new StringItemAdapter(mContext, strings3));
                    QMUIPopup mListPopup = new QMUIPopup(mContext, 2);
                    listPopupView.setLayoutParams(mListPopup.generateLayoutParam(QMUIDisplayHelper.dp2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT));
                    mListPopup.setContentView(listPopupView);
                    mListPopup.setAnimStyle(3);
                    mListPopup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(mContext, -30));
                    mListPopup.setPreferredDirection(1);
                    mListPopup.show(view);
                    mPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View itemView, int menuPosition, long arg3) {

                            if (menuPosition == 0) {
                                singleConversation.deleteMessage(msg.getId());
                                mChatAdapter.removeMessage(msg);
                            }
                        }
                    });
                } else {
                    int[] pos = new int[2];
                    view.getLocationOnScreen(pos);
                    int xPos = pos[0];
                    int yPos = pos[1];
                    View listPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_list, null);
                    ListView mPopListView = (ListView) listPopupView.findViewById(R.id.popup_list);
                    mPopListView.setAdapter(new StringItemAdapter(mContext, strings4));
                    QMUIPopup mListPopup = new QMUIPopup(mContext, 2);
                    listPopupView.setLayoutParams(mListPopup.generateLayoutParam(QMUIDisplayHelper.dp2px(mContext, 150), ViewGroup.LayoutParams.WRAP_CONTENT));
                    mListPopup.setContentView(listPopupView);
                    mListPopup.setAnimStyle(3);
                    mListPopup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(mContext, -30));
                    mListPopup.setPreferredDirection(1);
                    mListPopup.show(view);

                    mPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View itemView, int menuPosition, long arg3) {
                            // Sent non-text message: row 0 retracts through the same callback
                            // codes as above, row 1 deletes.
                            if (menuPosition == 0) {
                                singleConversation.retractMessage(msg, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {

                                        if (responseCode == 855001) {
                                            Toast.makeText(OnlineChatActivity.this, "发送时间过长，不能撤回", Toast.LENGTH_SHORT).show();
                                        } else if (responseCode == 0) {
                                            mChatAdapter.delMsgRetract(msg);
                                        }
                                    }
                                });
                            } else if (menuPosition == 1) {
                                singleConversation.deleteMessage(msg.getId());
                                mChatAdapter.removeMessage(msg);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Only the back and send ids have cases; a click on the talk icon, which the binding also
     * routes here, matches none and does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back_chat:
                finish();
                break;
            case R.id.tv_send_msg:
                String msgContent = StringUtils.getTextStr(mEditMsgContent);
                // Empty input sends nothing and leaves the field as it is.
                if (msgContent.equals("")) {
                    return;
                }
                TextContent content = new TextContent(msgContent);
                Message message = singleConversation.createSendMessage(content);
                MessageSendingOptions options = new MessageSendingOptions();
                // Asks for read receipts for this message.
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(message, options);
                // The message is added to the list right after the send call and is not held back
                // for the result, then the input is cleared.
                mChatAdapter.addMsgFromReceiptToList(message);
                mEditMsgContent.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Unregisters before super.onDestroy so no more events reach this activity once it has
        // finished.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * Receives every JMessage message event while registered, so it filters for this conversation
     * itself.
     */
    public void onEvent(MessageEvent event) {

        final Message message = event.getMessage();
        // Adapter changes are posted to the UI thread, because the event may be delivered on
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Only single chats are checked, and for them the target info is taken to be a
                // UserInfo.
                if (message.getTargetType() == ConversationType.single) {
                    UserInfo userInfo = (UserInfo) message.getTargetInfo();
                    String targetId = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();
                    // Both user name and app key must match the pair read from the intent in
                    // initData.
                    if (targetId.equals(mTargetId) && appKey.equals(mTargetAppKey)) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        // A message with the same id as the last row is only redrawn, so it isn't
                        // added twice.
                        if (null != lastMsg && message.getId() == lastMsg.getId()) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            mChatAdapter.addMsgToList(message);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Required by the text-change listener; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Non-empty input shows the send button and hides the message-type icon; empty input swaps
        // them back.
        if (s.toString().length() > 0) {
            mTvSendMsg.setVisibility(View.VISIBLE);
            mIVMsgType.setVisibility(View.GONE);
        } else {
            mTvSendMsg.setVisibility(View.GONE);
            mIVMsgType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; this screen does not act on these callbacks.
     */
    @Override
    public void success(int code, String object) {

    }

    @Override
    public void fail(int code, String object, String msg) {

    }

    /***
     *  加载
     */
    public void dropDownToRefresh() {
        // The next page starts after what the list already shows: with 10 messages shown, it asks
        // for up to 18 older ones from offset 10 and puts them, oldest first, above those. A null
        // result leaves mOffset and the list unchanged.
        if (singleConversation != null) {
            List<Message> messages = singleConversation.getMessagesFromNewest(mChatAdapter.getCount(), PAGE_MESSAGE_COUNT);
            if (messages != null) {
                // This is simply the page size, so mOffset becomes 0 once no older messages
                // remain.
                this.mOffset = messages.size() > 0 ? messages.size() : 0;
                reverse(messages);
                mChatAdapter.addOldMsgs(messages);
            }
        }
    }
}
