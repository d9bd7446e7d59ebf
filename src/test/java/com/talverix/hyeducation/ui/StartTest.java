package com.talverix.hyeducation.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.ui.activity.EditDataActivity;
import com.talverix.hyeducation.ui.activity.MainActivity;
import com.talverix.hyeducation.ui.activity.NavigationActivity;
import com.talverix.hyeducation.ui.activity.SplashActivity;
import com.talverix.hyeducation.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** In the start command's graphics mode (native), as the start command runs the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /** First launch: splash, the guide, then the main screen filled from the server. */
    @Test
    public void firstLaunchGoesThroughTheGuideToTheHomeScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NavigationActivity guide = next(splash, NavigationActivity.class);
        click(guide, R.id.start_btn);
        assertFalse(PreferencesUtils.getBoolean(guide, "isFirst", true));
        assertHomeFilled(next(guide, MainActivity.class));
    }

    /** With a saved login, the splash takes the user's information with its token and opens the main screen. */
    @Test
    public void savedLoginGoesStraightToTheHomeScreen() {
        savedLogin(null);
        assertHomeFilled(start(MainActivity.class, leaves(Robolectric.buildActivity(SplashActivity.class).setup().get())));
    }

    /** A saved login whose profile request finds no network still opens the main screen, and is kept. */
    @Test
    public void savedLoginWithNoNetworkStillOpensTheMainScreen() {
        savedLogin(null);
        String token = prefs("Token"), url = HomeTest.offline();
        try {
            leaves(Robolectric.buildActivity(SplashActivity.class).setup().get());
        } finally {
            AppConstants.SERVER_URL = url;
        }
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals(token, prefs("Token"));
    }

    /** A saved login the server refuses is forgotten, but the next launch does not show the guide again. */
    @Test
    public void refusedSavedLoginIsForgottenWithoutTheGuide() {
        savedLogin("gone");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForToast("请先登录");
        assertEquals("", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "Token", ""));
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(again, MainActivity.class);
    }

    /** The avatar pick (AccountTest does it in the default graphics mode) works in this mode too. */
    @Test
    public void avatarPickWorksInTheStartCommandsGraphicsMode() {
        loggedIn();
        AccountTest.pickAvatar(start(EditDataActivity.class, new Intent()));
    }

    /** A registered user saved as logged in after the guide, with its token or the given one. */
    private static void savedLogin(String token) {
        String phone = newPhone();
        String saved = registerAndBind(phone, "secret1");
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "phone", phone);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Token", token == null ? saved : token);
    }

    /** The main screen's intent, once the splash has started it. */
    private static Intent leaves(final SplashActivity splash) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    private static void assertHomeFilled(final MainActivity main) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView books = (RecyclerView) main.findViewById(R.id.hybookgride);
                return books != null && books.getAdapter() != null && books.getAdapter().getItemCount() > 0;
            }
        });
    }
}
