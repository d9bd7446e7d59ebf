// Stand-in for a Hyphenate text message, kept in memory by EMClient; the chat service is not
// rebuilt.
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String userName;
    private final String text;
    private final long msgTime = System.currentTimeMillis();

    public enum ChatType {
        Chat
    }

    private EMMessage(String from, String userName, String text) {
        this.from = from;
        this.userName = userName;
        this.text = text;
    }

    /** A message from the user logged in to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content);
    }

    public String getFrom() {
        return from;
    }

    /** The other party of the conversation. */
    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
