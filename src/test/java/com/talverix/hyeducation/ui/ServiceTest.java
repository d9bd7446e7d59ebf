/*
 * Robolectric tests of the customer-service chat: which screen the service tab, the message
 * buttons and the Me service entry open, with and without a conversation, and how the tab's unread
 * badge reacts to chat events. The private helpers build on each other. started waits until a
 * screen has launched something, chat and assertChat then check that this is EMChatActivity for
 * the account "hykefu", and find and messages read the chat's views. The first test depends on its
 * order, because the message sent in its first part creates the conversation that its later parts
 * expect.
 */
package com.talverix.hyeducation.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.activity.CustomeServiceActivity;
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.ui.activity.EMChatActivity;
import com.talverix.hyeducation.ui.activity.LoginActivity;
import com.talverix.hyeducation.ui.activity.MainActivity;
import com.talverix.hyeducation.ui.fragment.InformationFragment;
import com.talverix.hyeducation.ui.fragment.MeFragment;
import com.talverix.hyeducation.utils.DbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceTest extends AppTest {

    /** First the tab opens a chat with the server's service account; once a conversation exists, the list of conversations. */
    @Test
    public void serviceTabOpensTheChatThenTheConversations() {
        loggedIn();
        // With no conversation the service tab must open the chat itself; the list screen is only
        // expected further down, after the message below has created one.
        EMClient.getInstance().chatManager().getAllConversations().clear(); // a new user has none
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTest.tab(main, 2);
        EMChatActivity chat = chat(main);
        // find returns the first EditText in a depth-first walk of the window, so this relies on
        // the message input being the first one in the chat layout.
        find(chat.getWindow().getDecorView(), EditText.class).setText("你好");
        // Likewise the first Button found is taken as the send button.
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        // The list line carries a prefix before ": ", so only its end is compared.
        assertTrue(messages(chat).endsWith(": 你好"));

        MeTest.tab(main, 2);
        // Before the list is opened, this waits until the service account's nickname is stored,
        // because row 0 is expected to read "在线客服".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return DbHelper.getHasUserNick(main, "hykefu").get("nick") != null;
            }
        });
        CustomeServiceActivity list = next(main, CustomeServiceActivity.class);
        ListView conversations = (ListView) list.findViewById(R.id.listview);
        assertEquals("在线客服", conversations.getAdapter().getItem(0));
        // A row view is built by the adapter just for the click; the chat opened from the list
        // must show the message sent earlier, which shows the conversation survived.
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        assertTrue(messages(chat(list)).endsWith(": 你好"));

        // Tab 3 with entry 6 is the Me service entry; now that a conversation exists it opens the
        // list, whereas messageButtonsOpenTheServiceChat sees it open the chat.
        MeTest.tab(main, 3);
        MeTest.entry(main, 6);
        next(main, CustomeServiceActivity.class);

        // the stand-in delivers no message from the service, so nothing is unread and the badge hides
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout);
        View icon = tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_item_image);
        // The badge is the second child of the tab icon's parent.
        assertEquals(View.GONE, ((ViewGroup) icon.getParent()).getChildAt(1).getVisibility());
    }

    /** The chat client calls its listener on a thread of its own: the badge is changed on the main thread. */
    @Test
    public void chatEventOffTheMainThreadUpdatesTheBadgeOnIt() throws Exception {
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The private listener is read by reflection so that it can be called directly, as the
        // chat client would.
        Field field = MainActivity.class.getDeclaredField("msgListener");
        field.setAccessible(true);
        final EMMessageListener listener = (EMMessageListener) field.get(main);
        View icon = ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(2).getCustomView().findViewById(R.id.tab_item_image);
        View badge = ((ViewGroup) icon.getParent()).getChildAt(1);
        badge.setVisibility(View.VISIBLE); // shown for a message that the event now marks read
        // Pending main-thread work is run first so that it cannot change the badge after the
        // event.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Any error on the other thread is kept here and checked after join, because a throw there
        // would not fail the test.
        final Throwable[] thrown = new Throwable[1];
        Thread chat = new Thread(new Runnable() {
            public void run() {
                try {
                    listener.onMessageRead(new ArrayList<EMMessage>());
                } catch (Throwable e) {
                    thrown[0] = e;
                }
            }
        });
        chat.start();
        chat.join();
        assertNull(thrown[0]);
        // Runs whatever the listener posted to the main looper; until then the badge keeps the
        // visibility set above.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void serviceTabLoggedOutOpensLogin() {
        // There is no loggedIn call here, so the tab must send the user to log in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTest.tab(main, 2);
        next(main, LoginActivity.class);
    }

    /**
     * The message buttons of the news, Me and document screens, and the Me service entry while there is no
     * conversation, open the chat with the service account (HomeTest: home's button).
     */
    @Test
    public void messageButtonsOpenTheServiceChat() {
        loggedIn();
        // Clearing the conversations makes the Me service entry open the chat rather than the
        // list.
        EMClient.getInstance().chatManager().getAllConversations().clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeTest.tab(main, 1);
        fragment(main, InformationFragment.class).findViewById(R.id.me_mail_iv).performClick();
        assertChat(main);
        MeTest.tab(main, 3);
        fragment(main, MeFragment.class).findViewById(R.id.me_mail_iv).performClick();
        assertChat(main);
        MeTest.entry(main, 6);
        assertChat(main);
        // The document screen needs an "id" extra, given here as "1".
        DataDetailActivity document = Robolectric.buildActivity(DataDetailActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        click(document, R.id.customerservice);
        assertChat(document);
    }

    /**
     * Peeking leaves the started intent in place for the caller to take; from is returned so that
     * calls can be chained.
     */
    private static Activity started(final Activity from) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return from;
    }

    /** The chat screen opened next, with the service account; its permission request is dropped. */
    private static EMChatActivity chat(Activity from) {
        // After checking the account, the next start of the chat screen is taken off the queue so
        // that it cannot be mistaken for a later screen.
        EMChatActivity chat = next(started(from), EMChatActivity.class);
        assertEquals("hykefu", chat.getIntent().getStringExtra("userId"));
        shadowOf(chat).getNextStartedActivity();
        return chat;
    }

    /**
     * The intent is consumed without building the activity, so successive calls on the same screen
     * each check the next start.
     */
    private static void assertChat(Activity from) {
        Intent intent = shadowOf(started(from)).getNextStartedActivity();
        assertEquals(EMChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("hykefu", intent.getStringExtra("userId"));
    }

    /**
     * Gives the root view of the first attached fragment of the given type, or null when none is
     * attached.
     */
    private static View fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** The last line of the chat's message list. */
    private static String messages(EMChatActivity chat) {
        // The item is cast to String; an empty list would ask for item -1.
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        return (String) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, and the first
     * match in child order wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
