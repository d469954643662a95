// Plain stand-in for the JMessage message body base class (not the real thing): its kind. Extras are
// set by a sending client; this device's messages carry none.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {

    private final ContentType contentType;

    protected MessageContent(ContentType contentType) {
        this.contentType = contentType;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public String getStringExtra(String key) {
        return null;
    }
}
