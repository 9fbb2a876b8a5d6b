// Stand-in for io.rong.imlib.model.Conversation (RongCloud IMLib 2.x API): the conversation types.
package io.rong.imlib.model;

public class Conversation {

    private Conversation() {
    }

    public enum ConversationType {
        PRIVATE
    }
}
