// Plain stand-in for a JMessage message (cloud IM, not served; not the real thing): kept in memory
// on this device inside its Conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    private static int lastId;

    private final int id;
    private final MessageContent content;
    private final MessageDirect direct;
    private final UserInfo fromUser;
    private final UserInfo target;
    private final long createTime = System.currentTimeMillis();
    private BasicCallback onSendComplete;

    Message(MessageContent content, MessageDirect direct, UserInfo fromUser, UserInfo target) {
        synchronized (Message.class) {
            id = ++lastId;
        }
        this.content = content;
        this.direct = direct;
        this.fromUser = fromUser;
        this.target = target;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    /** The sender; for messages made on this device, the account last given to login (or null). */
    public UserInfo getFromUser() {
        return fromUser;
    }

    /** The other side of the conversation (a UserInfo). */
    public Object getTargetInfo() {
        return target;
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }

    /** Stand-in only: what JMessageClient.sendMessage reports to. */
    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }
}
