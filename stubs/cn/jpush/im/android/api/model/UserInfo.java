// Plain stand-in for a JMessage user (not the real thing): an IM account name within an app key.
// With no IM server, nicknames, note names and avatars are never fetched, so they stay empty.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {

    private final String userName;
    private final String appKey;

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return null;
    }

    public String getNotename() {
        return null;
    }

    /** The avatar file on this device, or null when none was fetched. */
    public File getAvatarFile() {
        return null;
    }
}
