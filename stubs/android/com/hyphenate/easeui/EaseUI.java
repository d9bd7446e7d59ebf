// Stand-in for EaseUI, the Hyphenate chat UI kit; the chat service is not rebuilt (see EMClient).
// It keeps the profile provider that EaseChatFragment asks for names.
package com.hyphenate.easeui;

import android.app.Activity;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private EaseUserProfileProvider userProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public static EaseUI getInstance() {
        return instance;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    /** It tracked the screens shown to raise notices of new messages; none arrive here. */
    public void pushActivity(Activity activity) {
    }

    public void popActivity(Activity activity) {
    }
}
