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
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.talverix.hyeducation.ui.BrowseTest.REFUSE;
import static com.talverix.hyeducation.ui.BrowseTest.route;
import static com.talverix.hyeducation.ui.BrowseTest.routes;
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

    /** With a saved login, the splash logs in again and opens the main screen. */
    @Test
    public void savedLoginGoesStraightToTheHomeScreen() {
        savedLogin("secret1");
        assertHomeFilled(start(MainActivity.class, leaves(Robolectric.buildActivity(SplashActivity.class).setup().get())));
    }

    /**
     * A saved login that fails still opens the main screen: with no network, refused for another reason than the
     * password (as a guest), or when the profile request after the login finds no network or is refused.
     */
    @Test
    public void failedSavedLoginStillOpensTheMainScreen() throws Exception {
        String url = AppConstants.SERVER_URL;
        final Object login = routes().get(AppConstants.login), info = routes().get(AppConstants.getinfo);
        try {
            savedLogin("secret1");
            AppConstants.SERVER_URL = "http://localhost:1";
            leaves(Robolectric.buildActivity(SplashActivity.class).setup().get());
            AppConstants.SERVER_URL = url;
            savedLogin("short");
            leaves(Robolectric.buildActivity(SplashActivity.class).setup().get());
            assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
            assertEquals("", prefs("Token"));
            savedLogin("secret1");
            routes().put(AppConstants.login, route(new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                    AppConstants.SERVER_URL = "http://localhost:1";
                    method.setAccessible(true);
                    return method.invoke(login, args);
                }
            }));
            leaves(Robolectric.buildActivity(SplashActivity.class).setup().get());
            assertEquals("hy" + prefs("phone"), EMClient.getInstance().getCurrentUser());
            AppConstants.SERVER_URL = url;
            routes().put(AppConstants.login, login);
            routes().put(AppConstants.getinfo, route(REFUSE));
            savedLogin("secret1");
            leaves(Robolectric.buildActivity(SplashActivity.class).setup().get());
            assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        } finally {
            AppConstants.SERVER_URL = url;
            routes().put(AppConstants.login, login);
            routes().put(AppConstants.getinfo, info);
        }
    }

    /** A saved login the server refuses is forgotten, but the next launch does not show the guide again. */
    @Test
    public void refusedSavedLoginIsForgottenWithoutTheGuide() {
        savedLogin("wrong11");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitForToast("手机号和密码不匹配");
        assertEquals("", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "password", ""));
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

    /** A registered user saved as logged in after the guide, with the password the splash sends. */
    private static void savedLogin(String password) {
        String phone = newPhone();
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Token", registerAndBind(phone, "secret1"));
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "phone", phone);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "password", password);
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
