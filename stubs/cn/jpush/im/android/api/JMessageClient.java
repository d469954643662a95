// Plain stand-in for the JMessage (Jiguang IM) client: a cloud chat service that no registry serves,
// and this is not the real thing. There is no IM server: conversations and the messages created in
// them are kept in memory for this device; everything that needs the server (sign-in, user look-up,
// sending, avatar upload) reports failure 871310 ("network not available") on the main thread, and no
// message ever arrives for the registered receivers.
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JMessageClient {

    public static final int NETWORK_NOT_AVAILABLE = 871310;
    private static final String NO_SERVER = "Network not available: no IM server";

    private static final List<Conversation> conversations = new ArrayList<>();   // newest first
    private static final List<Object> receivers = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static UserInfo account;

    public static void init(Context ctx, boolean msgRoaming) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setNotificationFlag(int flag) {
    }

    /** The account cannot be checked without the server: fails. The name is kept as this device's account. */
    public static void login(String userName, String password, BasicCallback callback) {
        account = new UserInfo(userName, null);
        reportNoServer(callback);
    }

    public static void logout() {
        account = null;
    }

    /** This device's IM account (the name last given to login), or null. */
    public static UserInfo getMyInfo() {
        return account;
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    public static synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        for (Conversation c : conversations) {
            if (same(c, userName, appKey)) {
                return c;
            }
        }
        return null;
    }

    public static synchronized boolean deleteSingleConversation(String userName, String appKey) {
        Conversation c = getSingleConversation(userName, appKey);
        return c != null && conversations.remove(c);
    }

    /** Stand-in only: lists a conversation made by Conversation.createSingleConversation. */
    public static synchronized void keepConversation(Conversation conversation) {
        conversations.add(0, conversation);
    }

    public static void getUserInfo(String userName, final GetUserInfoCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NETWORK_NOT_AVAILABLE, NO_SERVER, null);
            }
        });
    }

    /** The message stays in its conversation; its send-complete callback (read when it runs) gets the failure. */
    public static void sendMessage(final Message message, MessageSendingOptions options) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BasicCallback callback = message.getOnSendCompleteCallback();
                if (callback != null) {
                    callback.gotResult(NETWORK_NOT_AVAILABLE, NO_SERVER);
                }
            }
        });
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        reportNoServer(callback);
    }

    /** Stand-in only: reports the missing IM server to callback on the main thread. */
    public static void reportNoServer(final BasicCallback callback) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(NETWORK_NOT_AVAILABLE, NO_SERVER);
            }
        });
    }

    private static boolean same(Conversation c, String userName, String appKey) {
        UserInfo u = (UserInfo) c.getTargetInfo();
        return u.getUserName() != null && u.getUserName().equals(userName)
                && (u.getAppKey() == null ? appKey == null : u.getAppKey().equals(appKey));
    }
}
