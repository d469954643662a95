// Plain stand-in for the JMessage content kinds (not the real thing): the kinds the app tells apart.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, file, video, custom, eventNotification, prompt
}
