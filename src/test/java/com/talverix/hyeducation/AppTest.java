package com.talverix.hyeducation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.LoginGetTokenBean;
import com.talverix.hyeducation.server.Server;
import com.talverix.hyeducation.utils.AESUtils;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.PreferencesUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screens' tests: the server replacement runs at the address the build gives the app
 * (system property hyeducation.server), and helpers let the main looper run until the answer is there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Server server;

    /** Each test class starts on the server's seed data, whatever the classes before it did. */
    @BeforeClass
    public static void startServer() {
        server = Server.start(URI.create(System.getProperty("hyeducation.server", "http://localhost:18089")).getPort());
    }

    /** Stopped with its class: a class of another graphics mode runs in a sandbox with statics of its own. */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }
    private static int users;

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    protected static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The next screen the activity started, which must be of the given class, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A fresh phone number for each new user of a run. */
    protected static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++users) % 100000000);
    }

    /** Posts a form straight to the server replacement, as the app's requests do; answers the body. */
    protected static String post(String path, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(AppConstants.SERVER_URL + path)
                    .post(form.build()).build()).execute().body().string();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static String encrypted(String password) {
        try {
            return AESUtils.Encrypt(AppConstants.ASE_STR + password, AppConstants.PRIVATE_ASE);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A user registered with the SMS code and its profile bound; answers its token. */
    protected static String registerAndBind(String phone, String password) {
        post(AppConstants.sendsms, "phone", phone);
        post(AppConstants.register, "phone", phone, "password", encrypted(password), "code", server.lastSmsCode(phone));
        String token = GsonUtils.getGsonUtilsInstance().parseWithGson(post(AppConstants.login, "phone", phone,
                "password", encrypted(password)), LoginGetTokenBean.class).getData().getToken();
        post(AppConstants.updata, "token", token, "key", "nick", "value", "学员" + phone.substring(7));
        return token;
    }

    /** A new bound user whose token is saved as the login screen saves it. */
    protected static String loggedIn() {
        String phone = newPhone();
        String token = registerAndBind(phone, "secret1");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "Token", token);
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "phone", phone);
        return token;
    }

    protected static String prefs(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), key);
    }
}
