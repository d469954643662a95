// Plain stand-in for the JMessage notification-tapped event (not the real thing). With no IM server
// there are no chat notifications, so none is ever posted by the stand-in itself.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {

    private final Message message;

    public NotificationClickEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
