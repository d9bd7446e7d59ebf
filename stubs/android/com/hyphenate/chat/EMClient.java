// Stand-in for the Hyphenate chat client: the chat service is not rebuilt. This client keeps, in
// memory, the account logged in and the conversations with the messages that user sends. No
// service delivers messages here, so nothing arrives, nothing is unread and listeners are not
// called.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient instance = new EMClient();
    private final ChatManager chatManager = new ChatManager();
    private final GroupManager groupManager = new GroupManager();
    private String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** Any account with a name is taken; another account starts with no conversations. */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty()) {
            callback.onError(1, "用户名为空");
            return;
        }
        if (!username.equals(currentUser)) {
            chatManager.conversations.clear();
        }
        currentUser = username;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public GroupManager groupManager() {
        return groupManager;
    }

    public static class ChatManager {
        final Map<String, EMConversation> conversations = new LinkedHashMap<>();

        /** Every conversation is already in memory. */
        public void loadAllConversations() {
        }

        /** Keyed by the other party's name. */
        public Map<String, EMConversation> getAllConversations() {
            return conversations;
        }

        public EMConversation getConversation(String username) {
            return conversations.get(username);
        }

        public void sendMessage(EMMessage message) {
            EMConversation conversation = conversations.get(message.getUserName());
            if (conversation == null) {
                conversation = new EMConversation();
                conversations.put(message.getUserName(), conversation);
            }
            conversation.getAllMessages().add(message);
        }

        /** Only the user's own messages are kept, and those are read. */
        public int getUnreadMsgsCount() {
            return 0;
        }

        public void addMessageListener(EMMessageListener listener) {
        }

        public void removeMessageListener(EMMessageListener listener) {
        }
    }

    /** The app uses no groups. */
    public static class GroupManager {
        public void loadAllGroups() {
        }
    }
}
