// Plain stand-in for a JMessage one-to-one conversation (cloud IM, not served; not the real thing):
// kept in memory on this device with the messages created in it. Recalling a message needs the IM
// server, so it fails.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Conversation {

    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();   // oldest first
    private int unreadCount;

    private Conversation(UserInfo target) {
        this.target = target;
    }

    /** The conversation with userName on this device, made (and listed) if there is none yet. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        synchronized (JMessageClient.class) {
            Conversation conversation = JMessageClient.getSingleConversation(userName, appKey);
            if (conversation == null) {
                conversation = new Conversation(new UserInfo(userName, appKey));
                JMessageClient.keepConversation(conversation);
            }
            return conversation;
        }
    }

    /** The other side (a UserInfo). */
    public Object getTargetInfo() {
        return target;
    }

    /** A message from this device's account to the target, kept in this conversation. */
    public synchronized Message createSendMessage(MessageContent content) {
        Message message = new Message(content, MessageDirect.send, JMessageClient.getMyInfo(), target);
        messages.add(message);
        return message;
    }

    /** Up to limit messages, newest first, skipping the offset newest ones. */
    public synchronized List<Message> getMessagesFromNewest(int offset, int limit) {
        List<Message> page = new ArrayList<>();
        for (int i = messages.size() - 1 - offset; i >= 0 && page.size() < limit; i--) {
            page.add(messages.get(i));
        }
        return page;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized boolean deleteMessage(int messageId) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().getId() == messageId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public void retractMessage(Message message, BasicCallback callback) {
        JMessageClient.reportNoServer(callback);
    }

    public synchronized int getUnReadMsgCnt() {
        return unreadCount;
    }

    public synchronized boolean setUnReadMessageCnt(int count) {
        unreadCount = Math.max(0, count);
        return true;
    }

    public synchronized boolean resetUnreadCount() {
        unreadCount = 0;
        return true;
    }
}
