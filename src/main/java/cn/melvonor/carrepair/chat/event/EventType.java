package cn.melvonor.carrepair.chat.event;

/**
 * What happened to a conversation.
 */
public enum EventType {
    createConversation,
    deleteConversation,
    draft
}
