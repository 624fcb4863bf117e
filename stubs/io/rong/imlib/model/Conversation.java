// Stand-in for the RongCloud IMLib (not served): a small in-process replacement (see RongIMClient).
package io.rong.imlib.model;

public class Conversation {

    private Conversation() {
    }

    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }
}
