/*
 * Drives a one-to-one chat screen on top of JMessage. initData resolves the conversation and fills
 * ChattingListAdapter with the newest page, oldest first. It then wires paging on drop-down,
 * emoticon input and sending. onEvent appends incoming messages from the same peer on the UI
 * thread, and the activity receives these events only between registering at the end of initData
 * and unregistering in onDestroy. Leaving the screen posts an EventBus draft Event that carries
 * the conversation and whatever text is left in the input field.
 */
package cn.melvonor.carrepair.chat;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.melvonor.carrepair.R;
import cn.melvonor.carrepair.base.BaseActivity;
import cn.melvonor.carrepair.chat.adater.ChattingListAdapter;
import cn.melvonor.carrepair.chat.adater.TextEmoticonsAdapter;
import cn.melvonor.carrepair.chat.event.Event;
import cn.melvonor.carrepair.chat.event.EventType;
import cn.melvonor.carrepair.chat.keyboard.XhsEmoticonsKeyBoard;
import cn.melvonor.carrepair.chat.keyboard.data.EmoticonEntity;
import cn.melvonor.carrepair.chat.keyboard.data.EmoticonPageEntity;
import cn.melvonor.carrepair.chat.keyboard.interfaces.EmoticonClickListener;
import cn.melvonor.carrepair.chat.view.ChatView;
import cn.melvonor.carrepair.chat.view.DropDownListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Single chat with one IM user. Extras: "targetId" and "targetAppKey" name the peer, "conv_title"
 * (or "nickName") is the title. Opening it reuses the local conversation or creates one, shows its
 * newest messages and clears its unread count; scrolling to the top loads older ones.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Page size shared by the first load and every drop-down load, so each request asks the
     * conversation for at most 18 messages.
     */
    private static final int PAGE_MESSAGE_COUNT = 18;
    /**
     * Twenty emoticon strings, each wrapped in an EmoticonEntity in initData and shown in a grid
     * of 7 columns; clicking one inserts its string into the input field.
     */
    private static final String[] EMOTICONS = {"😀", "😂", "😊", "😍", "😘", "😜", "😎", "😭",
            "😡", "👍", "👏", "🙏", "💪", "🚗", "🔧", "✔", "❤", "🌹", "🎉", "☕"};

    /**
     * ButterKnife writes these fields, so they stay non-private and are usable only after binding
     * has run.
     */
    @BindView(R.id.lv_chat)
    DropDownListView lvChat;
    @BindView(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;
    @BindView(R.id.chat_view)
    ChatView mChatView;

    /**
     * Peer username and app key read from the extras; onEvent compares both against each incoming
     * message, so they must match the sender exactly.
     */
    private String mTargetId;
    private String mTargetAppKey;
    /**
     * Set in initData and never null afterwards; paging, sending, deleting and the draft event all
     * go through this one conversation.
     */
    private Conversation mConv;
    private ChattingListAdapter mChatAdapter;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTargetId = intent.getStringExtra("targetId");
        mTargetAppKey = intent.getStringExtra("targetAppKey");
        String title = intent.getStringExtra("conv_title");
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("nickName");
        }
        setTitle(TextUtils.isEmpty(title) ? mTargetId : title);
        setOnClickBack(true);

        // getSingleConversation yields null when no local conversation with this peer exists yet,
        // and only then is a new one created.
        mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
        if (mConv == null) {
            mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
        }
        // Opening the chat counts as reading it, so the unread count of this conversation is
        // cleared before anything is shown.
        mConv.resetUnreadCount();
        mChatAdapter = new ChattingListAdapter(this, mConv, longClickListener);
        lvChat.setAdapter(mChatAdapter);
        // getMessagesFromNewest returns newest first, so the page is reversed to put the newest
        // message at the bottom of the list.
        mChatAdapter.addMsgListToList(newestFirstToOldestFirst(mConv.getMessagesFromNewest(0, PAGE_MESSAGE_COUNT)));
        // Scrolls to the last row, the newest message; with an empty list this asks for position
        // -1.
        lvChat.setSelection(mChatAdapter.getCount() - 1);
        lvChat.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // The offset is the number of rows already shown, so with 18 rows listed the call
                // returns the next 18 messages counting back from the newest. Sent and received
                // messages added later also raise that count.
                List<Message> older = mConv.getMessagesFromNewest(mChatAdapter.getCount(), PAGE_MESSAGE_COUNT);
                if (older != null && older.size() > 0) {
                    mChatAdapter.addOldMsgs(newestFirstToOldestFirst(older));
                    // After prepending, the old first row sits at index older.size(), so selecting
                    // it keeps the reader's place: with 18 older messages inserted, row 18 is the
                    // row that was on top before.
                    lvChat.setSelection(older.size());
                }
            }
        });

        List<EmoticonEntity> emoticons = new ArrayList<>();
        for (String e : EMOTICONS) {
            emoticons.add(new EmoticonEntity(e));
        }
        // One emoticon page built from the entities, laid out 7 columns wide; clicks go to
        // emoticonClickListener.
        ekBar.setEmoticonAdapter(new TextEmoticonsAdapter(this,
                new EmoticonPageEntity<>(emoticons, 3, 7, true), emoticonClickListener), 7);
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // Registered last so that onEvent never runs before mConv and mChatAdapter exist.
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * Reverses a copy and leaves the caller's list untouched; a null list becomes an empty one, so
     * the adapter is never handed null.
     */
    private List<Message> newestFirstToOldestFirst(List<Message> list) {
        List<Message> copy = list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        Collections.reverse(copy);
        return copy;
    }

    /**
     * Text made only of whitespace is ignored, but any other text is sent as typed, surrounding
     * spaces included.
     */
    private void sendText() {
        String text = ekBar.getEtChat().getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message message = mConv.createSendMessage(new TextContent(text));
        MessageSendingOptions options = new MessageSendingOptions();
        // Asks JMessage for a read receipt on this message.
        options.setNeedReadReceipt(true);
        // The message is listed before it is sent because addMsgFromReceiptToList attaches the
        // send-complete callback, which has to be in place before sendMessage runs.
        mChatAdapter.addMsgFromReceiptToList(message);
        JMessageClient.sendMessage(message, options);
        // The field is cleared only after sending, so the draft posted by finish does not repeat a
        // sent message.
        ekBar.getEtChat().setText("");
        lvChat.setSelection(mChatAdapter.getCount() - 1);
    }

    /**
     * The delete key removes one character before the cursor; any other click inserts the
     * emoticon's string at the selection start.
     */
    private final EmoticonClickListener<EmoticonEntity> emoticonClickListener = new EmoticonClickListener<EmoticonEntity>() {
        @Override
        public void onEmoticonClick(EmoticonEntity o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                ekBar.deleteBeforeCursor();
            } else if (o != null) {
                ekBar.getEtChat().getText().insert(ekBar.getEtChat().getSelectionStart(), o.getContent());
            }
        }
    };

    /**
     * Long press on a message: copy (text only) or delete it from the conversation.
     */
    private final ChattingListAdapter.ContentLongClickListener longClickListener = new ChattingListAdapter.ContentLongClickListener() {
        @Override
        public void onContentLongClick(int position, View view) {
            // getMessage returns null for a position outside the list, and the press is then
            // ignored.
            final Message msg = mChatAdapter.getMessage(position);
            if (msg == null) {
                return;
            }
            new AlertDialog.Builder(ChatActivity.this)
                    .setItems(new String[]{"复制", "删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index of the tapped item: 1 is delete, 0 is copy.
                            if (which == 1) {
                                // Removes the message from the conversation's local store and then
                                // from the adapter, so the row disappears right away.
                                mConv.deleteMessage(msg.getId());
                                mChatAdapter.removeMessage(msg);
                            } else if (msg.getContentType() == ContentType.text) {
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setPrimaryClip(ClipData.newPlainText("Simple text", ((TextContent) msg.getContent()).getText()));
                            }
                        }
                    }).show();
        }
    };

    /**
     * JMessage delivers new messages here; only this peer's single-chat messages are listed.
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        // The adapter is changed on the UI thread, because Android lists may only be updated
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Group messages are ignored; only single-chat messages carry a UserInfo target.
                if (message.getTargetType() != ConversationType.single) {
                    return;
                }
                UserInfo userInfo = (UserInfo) message.getTargetInfo();
                // A message is listed only when both username and app key match the peer;
                // TextUtils.equals also treats two null app keys as equal.
                if (userInfo.getUserName().equals(mTargetId) && TextUtils.equals(userInfo.getAppKey(), mTargetAppKey)) {
                    mChatAdapter.addMsgToList(message);
                    // The arriving message is already on screen, so the unread count is cleared
                    // again.
                    mConv.resetUnreadCount();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Posted on every finish, even when the field is empty, in which case the draft is an
        // empty string; whoever receives the event decides what to do with it.
        EventBus.getDefault().post(new Event.Builder().setType(EventType.draft).setConversation(mConv)
                .setDraft(ekBar.getEtChat().getText().toString()).build());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops JMessage from calling onEvent on a destroyed activity.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    @Override
    public void success(int request, String response) {
    }

    @Override
    public void fail(int request, String response, String errorCode) {
    }
}
