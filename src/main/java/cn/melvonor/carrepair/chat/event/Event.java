/*
 * Immutable EventBus payload built with Event.Builder; any field left unset on the builder is null
 * in the event. ChatActivity.finish posts one of type draft that carries the conversation and the
 * unsent input text.
 */
package cn.melvonor.carrepair.chat.event;

import cn.jpush.im.android.api.model.Conversation;

/**
 * EventBus event about a conversation (created, deleted, draft changed).
 */
public class Event {
    private final EventType type;
    private final Conversation conversation;
    private final String draft;

    /**
     * Private, so events can only be made through Builder.
     */
    private Event(EventType type, Conversation conversation, String draft) {
        this.type = type;
        this.conversation = conversation;
        this.draft = draft;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    /**
     * Each build() call creates a new Event from the builder's current values, so one builder can
     * yield several events.
     */
    public static class Builder {
        private EventType type;
        private Conversation conversation;
        private String draft;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            this.draft = draft;
            return this;
        }

        public Event build() {
            return new Event(type, conversation, draft);
        }
    }
}
