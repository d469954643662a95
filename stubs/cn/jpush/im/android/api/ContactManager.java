// Plain stand-in for the JMessage contact requests (cloud IM, not the real thing): with no IM server a
// friend request cannot be delivered, so it reports failure 871310 on the main thread.
package cn.jpush.im.android.api;

import cn.jpush.im.api.BasicCallback;

public class ContactManager {

    public static void sendInvitationRequest(String userName, String appKey, String reason, BasicCallback callback) {
        JMessageClient.reportNoServer(callback);
    }
}
