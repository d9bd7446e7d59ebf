/*
 * Robolectric tests that drive the main screen's Me tab and the screens its grid opens, checking
 * them against the live server that AppConstants points at. Most tests log in through inherited
 * helpers, switch to tab 3 with meTab, and press grid entries by position through entry. The test
 * then reads the Intent the activity queued, or starts that screen itself with next. The private
 * helpers below do the view plumbing: tab switching and idling, fragment visibility, the WebView's
 * last loaded address, and plain OkHttp GETs that confirm what the server returns for those
 * addresses.
 */
package com.talverix.hyeducation.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.ui.activity.AskedActivity;
import com.talverix.hyeducation.ui.activity.EditDataActivity;
import com.talverix.hyeducation.ui.activity.ExamArticelActivity;
import com.talverix.hyeducation.ui.activity.IntresetActivity;
import com.talverix.hyeducation.ui.activity.LoginActivity;
import com.talverix.hyeducation.ui.activity.MainActivity;
import com.talverix.hyeducation.ui.activity.MyOrderActivity;
import com.talverix.hyeducation.ui.activity.PayOrderActivity;
import com.talverix.hyeducation.ui.activity.PlayAndCollectionRecordActivity;
import com.talverix.hyeducation.ui.activity.RegisterActivity;
import com.talverix.hyeducation.ui.activity.SettingActivity;
import com.talverix.hyeducation.ui.activity.ShopCartActivity;
import com.talverix.hyeducation.ui.activity.WebViewActivity;
import com.talverix.hyeducation.ui.fragment.HomeFragment;
import com.talverix.hyeducation.ui.fragment.InformationFragment;
import com.talverix.hyeducation.ui.fragment.MeFragment;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.LabelsView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTest extends AppTest {

    /**
     * Tab positions 0, 1 and 3 map to the Home, Information and Me fragments, and each switch must
     * hide the fragment shown before it; tab 2 is never pressed here.
     */
    @Test
    public void tabsSwitchBetweenHomeNewsAndMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main, HomeFragment.class));
        tab(main, 1);
        assertTrue(shown(main, InformationFragment.class));
        assertFalse(shown(main, HomeFragment.class));
        tab(main, 3);
        assertTrue(shown(main, MeFragment.class));
        assertFalse(shown(main, InformationFragment.class));
        tab(main, 0);
        assertTrue(shown(main, HomeFragment.class));
        assertFalse(shown(main, MeFragment.class));
    }

    /** A second press after two seconds only warns again; one within two seconds closes every screen. */
    @Test
    public void backPressedTwiceWithinTwoSecondsClosesEveryScreen() throws Exception {
        // SettingActivity is started before any press, so its finishing state proves the exit
        // reaches screens other than the one that got the key.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping 2300 ms leaves 300 ms of margin past the two-second window, so the next press
        // counts as a first press again. The toast reset makes the following assertion see only
        // that new toast.
        Thread.sleep(2300);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void loggedOutMeOffersLoginAndRegister() {
        // Logged out, the Me tab shows the nologin block and hides loginago, and each member-only
        // action leads to the login screen.
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.nologin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loginago).getVisibility());
        click(main, R.id.loginll);
        next(main, LoginActivity.class);
        click(main, R.id.registerll);
        // getIntExtra falls back to 0 when the extra is absent, so reading 1 proves the register
        // row set the flag.
        assertEquals(1, next(main, RegisterActivity.class).getIntent().getIntExtra("register", 0));
        // Grid entry 11 opens the settings screen when logged in, but here it must open
        // LoginActivity.
        entry(main, 11);
        next(main, LoginActivity.class);
    }

    /** The profile the login screen saves shows on the Me tab; a VIP flag shows the badge. */
    @Test
    public void loggedInMeShowsTheSavedProfile() {
        // A fresh account gets school, grade, interest and gender through the update endpoint
        // before the UI logs in, so the Me tab can only learn them from the login response.
        String phone = newPhone();
        String token = registerAndBind(phone, "secret1");
        for (String[] kv : new String[][]{{"school", "北京大学"}, {"grade", "2018"}, {"interest", "英语"}, {"gender", "1"}})
            post(AppConstants.updata, "token", token, "key", kv[0], "value", kv[1]);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login.getWindow().getDecorView(), R.id.username, phone);
        type(login.getWindow().getDecorView(), R.id.password, "secret1");
        click(login, R.id.btn_login);
        // Login is asynchronous, so peek waits without consuming the queued Intent;
        // getNextStartedActivity then takes it to start MainActivity as the app would.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        final MainActivity main = controller.get();
        tab(main, 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginago).getVisibility());
        // The name label is the fixed prefix followed by the phone from its eighth character on.
        assertEquals("学员" + phone.substring(7), text(main, R.id.username));
        // The detail line joins school, grade with the 级 suffix, and interest, separated by
        // spaces.
        assertEquals("北京大学 2018级 英语", text(main, R.id.detailinfo));
        assertEquals(View.GONE, main.findViewById(R.id.vip).getVisibility());
        // Both images load asynchronously, so the test waits until each has a drawable before it
        // inspects them.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) main.findViewById(R.id.me_header_img)).getDrawable() != null
                        && ((ImageView) main.findViewById(R.id.me_sex)).getDrawable() != null;
            }
        });
        ImageView sex = (ImageView) main.findViewById(R.id.me_sex);
        // Gender "1" must map to the man mipmap, identified through the resource id the shadow
        // bitmap was decoded from.
        assertEquals(R.mipmap.man, shadowOf(((BitmapDrawable) sex.getDrawable()).getBitmap()).getCreatedFromResId());
        // The flag is changed only in preferences, so the badge can only appear if the Me tab
        // rereads it when the activity resumes.
        PreferencesUtils.putInt(main, "isVip", 1);
        controller.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip).getVisibility());
    }

    /** The service entry (6) and the phone entry (7) are tested on their own. */
    @Test
    public void eachGridEntryOpensItsScreen() {
        loggedIn();
        MainActivity main = meTab();
        // The array index is the grid position; the nulls skip positions 6 and 7.
        Class<?>[] screens = {ExamArticelActivity.class, PlayAndCollectionRecordActivity.class,
                PlayAndCollectionRecordActivity.class, MyOrderActivity.class, ShopCartActivity.class, WebViewActivity.class,
                null, null, IntresetActivity.class, EditDataActivity.class, AskedActivity.class,
                SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            entry(main, i);
            // getNextStartedActivity removes the Intent from the queue, so each loop pass sees
            // only the Intent its own click produced.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Positions 1 and 2 open the same records screen and differ only by the "record"
            // extra, which equals the position: 1 for history, 2 for collections.
            if (i == 1 || i == 2) assertEquals(i, intent.getIntExtra("record", 0));
        }
    }

    @Test
    public void interestsChosenComeBackAndAreSaved() {
        String token = loggedIn();
        final MainActivity main = meTab();
        entry(main, 8);
        // The request is peeked so it stays queued for next, and is kept so the result can be
        // matched back to it.
        Intent request = shadowOf(main).peekNextStartedActivity();
        IntresetActivity interests = next(main, IntresetActivity.class);
        final LabelsView labels = (LabelsView) interests.findViewById(R.id.labels);
        // Labels come from the server, so the test waits until at least three exist before it
        // clicks the first and third.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return labels.getChildCount() > 2;
            }
        });
        labels.getChildAt(0).performClick();
        labels.getChildAt(2).performClick();
        click(interests, R.id.activity_titlebar_right_text_ll);
        assertTrue(interests.isFinishing());
        // receiveResult hands the finished screen's result code and Intent to MainActivity as if
        // it had started the screen for a result.
        shadowOf(main).receiveResult(request, shadowOf(interests).getResultCode(), shadowOf(interests).getResultIntent());
        waitForToast("修改成功");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The chosen labels come back joined by a comma and replace the interest part of
                // the detail line.
                return text(main, R.id.detailinfo).endsWith("级 公务员,教师资格");
            }
        });
        assertEquals("公务员,教师资格", prefs("interest"));
        assertTrue(post(AppConstants.getinfo, "token", token).contains("\"interest\":\"公务员,教师资格\""));
    }

    /** Without the call permission the dialer opens with the number; with it the call starts. */
    @Test
    public void phoneEntryAsksThePermissionAndDialsTheServiceNumber() {
        // Without CALL_PHONE the entry requests the permission, yet still shows the confirm
        // dialog; confirming falls back to ACTION_DIAL. Once the permission is granted, the same
        // entry uses ACTION_CALL with the same tel: address.
        loggedIn();
        MainActivity main = meTab();
        entry(main, 7);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        entry(main, 7);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01234567890", call.getDataString());
    }

    /** The sign-in page's address is signed for the user; the server signs in once a day and refuses a bad signature. */
    @Test
    public void signInPageIsSignedAndCheckedByTheServer() throws Exception {
        // Grid entry 5 opens the sign-in page in WebViewActivity. Its address carries t,
        // k=android, an m value and the user's token.
        String token = loggedIn();
        MainActivity main = meTab();
        entry(main, 5);
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals("签到", text(web, R.id.activity_titlebar_midtitle));
        String url = loaded(web);
        assertTrue(url, url.startsWith(AppConstants.sign + "?t=") && url.contains("&k=android&m=") && url.endsWith("&token=" + token));
        // The same address must succeed the first time and report "already signed today" the
        // second time. Putting a 0 in front of the m value must make the server reject it.
        assertTrue(get(url).contains("签到成功"));
        assertTrue(get(url).contains("今天已经签到过了"));
        assertTrue(get(url.replace("&m=", "&m=0")).contains("签到失败"));
    }

    /** The banner's page, the questions page and the agreement load their addresses, which the server serves. */
    @Test
    public void webPagesLoadTheServersPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner's pager is the first child of the banner view, and its pages arrive from the
        // server, so the test waits until there are three.
        final ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() == 3;
            }
        });
        // Jumping to page 2 without animation lets the last child view be clicked as that page.
        banner.setCurrentItem(2, false);
        banner.getChildAt(banner.getChildCount() - 1).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        // The banner's page opens with the toolbar hidden, unlike the titled questions and
        // agreement pages.
        assertEquals(View.GONE, web.findViewById(R.id.toolbar).getVisibility());
        assertTrue(get(loaded(web)).contains("<title>课程简介"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.suggestions);
        web = next(setting, WebViewActivity.class);
        assertEquals("常见问题", text(web, R.id.activity_titlebar_midtitle));
        assertEquals(AppConstants.webquestion, loaded(web));
        assertTrue(get(loaded(web)).contains("<title>常见问题"));

        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class,
                new Intent().putExtra("orderid", "0")).setup().get();
        click(pay, R.id.user_agreement);
        web = next(pay, WebViewActivity.class);
        assertEquals("用户付费协议", text(web, R.id.activity_titlebar_midtitle));
        assertEquals(AppConstants.agreenment, loaded(web));
        assertTrue(get(loaded(web)).contains("<title>用户付费协议"));
    }

    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        return main;
    }

    /**
     * The click goes to the custom view's parent, the tab view that handles selection. Idling the
     * main looper then runs the posted fragment switch before the caller asserts.
     */
    static void tab(MainActivity main, int position) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tablayout);
        ((View) tabs.getTabAt(position).getCustomView().getParent()).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Only the first fragment of the type counts; if none has been added, the answer is false.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.isVisible();
        return false;
    }

    private static void back(MainActivity main) {
        // Only ACTION_DOWN is dispatched; MainActivity reacts to it without waiting for an
        // ACTION_UP.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static void entry(MainActivity main, int position) {
        GridView grid = (GridView) main.findViewById(R.id.mgv);
        // A fresh item view comes from the adapter with no view to reuse, and the position also
        // serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String loaded(WebViewActivity web) {
        String url = shadowOf((WebView) web.findViewById(R.id.myWebView)).getLastLoadedUrl();
        // A page that never called loadUrl fails here instead of handing null to the URL checks.
        assertNotNull(url);
        return url;
    }

    private static String get(String url) throws Exception {
        // The call is synchronous and returns the body whatever the HTTP status, so callers check
        // its content.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
