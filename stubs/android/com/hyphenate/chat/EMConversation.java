// Stand-in for a Hyphenate conversation, kept in memory by EMClient; the chat service is not
// rebuilt.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<>();

    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
