// Plain stand-in for the JMessage message direction (not the real thing).
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
