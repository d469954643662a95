// Plain stand-in for the JMessage custom body (not the real thing): named flags, set only by a
// sending client; none reaches this device.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {

    public CustomContent() {
        super(ContentType.custom);
    }

    /** The flag stored under key, or null when there is none. */
    public Boolean getBooleanValue(String key) {
        return null;
    }
}
