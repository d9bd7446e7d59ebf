package com.talverix.hyeducation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talverix.hyeducation.ui.activity.NavigationActivity;
import com.talverix.hyeducation.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test: its name keeps it out of the test run). It starts the server
 * replacement, launches the manifest's launcher activity under Robolectric, follows the screens it
 * opens, and writes a PNG of each to target/screens/. With -Dlogin=true a user is registered and
 * saved as logged in first, so the splash logs in again.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("login")) {
            String phone = newPhone();
            String token = registerAndBind(phone, "secret1");
            PreferencesUtils.putBoolean(app, "isFirst", false);
            PreferencesUtils.putString(app, "phone", phone);
            PreferencesUtils.putString(app, "Token", token);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null && n <= 5; n++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            for (int i = 0; i < 40 && intent == null; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                if (i == 30 && activity instanceof NavigationActivity) {
                    activity.findViewById(R.id.start_btn).performClick();
                }
                intent = shadowOf(activity).peekNextStartedActivity();
            }
            String name = String.format("%02d-%s.png", n, type.getSimpleName());
            save(activity.getWindow().getDecorView(), new File(dir, name));
            System.out.println("screen " + name);
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
