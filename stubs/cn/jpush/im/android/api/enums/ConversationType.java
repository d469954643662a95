// Plain stand-in for the JMessage conversation kinds (not the real thing); only one-to-one chats.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single
}
