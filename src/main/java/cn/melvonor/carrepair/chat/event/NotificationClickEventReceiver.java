/*
 * Listens for JMessage notification-click events and opens OnlineChatActivity with the sender of a
 * tapped single-chat message. initIMNotify creates an instance that registers itself with
 * JMessageClient in its constructor. Only the application context is kept, so the receiver can
 * outlive the activity that created it.
 */
package cn.melvonor.carrepair.chat.event;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.melvonor.carrepair.chat.OnlineChatActivity;

/**
 * Opens the chat with the sender when the user taps a chat message notification.
 */
public class NotificationClickEventReceiver {

    private final Context mContext;

    private NotificationClickEventReceiver(Context context) {
        // The application context keeps no activity alive, and it is also what starts the chat
        // screen.
        mContext = context.getApplicationContext();
        JMessageClient.registerEventReceiver(this);
    }

    public static NotificationClickEventReceiver initIMNotify(Context context) {
        return new NotificationClickEventReceiver(context);
    }

    /** Called by JMessage for a tapped notification. */
    public void onEvent(NotificationClickEvent event) {
        Message message = event.getMessage();
        // Ignores missing messages and messages whose target is not a user, such as group chats.
        if (message == null || !(message.getTargetInfo() instanceof UserInfo)) return;
        UserInfo user = (UserInfo) message.getTargetInfo();
        Intent intent = new Intent(mContext, OnlineChatActivity.class);
        // The extras use the keys username, userkey and nikeName, which are not the keys
        // ChatActivity reads.
        intent.putExtra("username", user.getUserName());
        intent.putExtra("userkey", user.getAppKey());
        // A null nickname falls back to the username; an empty nickname is passed on as it is.
        intent.putExtra("nikeName", user.getNickname() == null ? user.getUserName() : user.getNickname());
        // Starting an activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
