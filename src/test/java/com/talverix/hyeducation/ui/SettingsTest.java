/*
 * Robolectric tests of the settings screen: the mobile-network switch kept in preferences,
 * clearing the cache dir after a confirm dialog, the update check against the test server that
 * queues the apk download, the About and rate-app links, and logout. Each test starts its own
 * SettingActivity, and checks either preferences, files, dialogs found through ShadowDialog or the
 * intents the screen starts.
 */
package com.talverix.hyeducation.ui;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.talverix.hyeducation.AppTest;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.ui.activity.AboutActivity;
import com.talverix.hyeducation.ui.activity.LoginActivity;
import com.talverix.hyeducation.ui.activity.SettingActivity;
import com.talverix.hyeducation.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    @Test
    public void mobileNetworkSwitchIsSavedAndShownAgain() {
        // A fresh install starts with the switch off.
        SettingActivity settings = start(SettingActivity.class, new Intent());
        assertFalse(((SwitchButton) settings.findViewById(R.id.isusemobile)).isChecked());
        click(settings, R.id.isusemobile);
        assertTrue(PreferencesUtils.getBoolean(settings, "isSelectMobile", false));
        // A second screen is built so that the checked state must come from the saved preference,
        // not from the first screen's view.
        settings = start(SettingActivity.class, new Intent());
        assertTrue(((SwitchButton) settings.findViewById(R.id.isusemobile)).isChecked());
    }

    @Test
    public void clearTheCacheAfterConfirming() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        File cached = new File(settings.getCacheDir(), "picture.jpg");
        // A file is put in the cache dir so that its removal shows the clear really happened.
        assertTrue(cached.createNewFile());
        click(settings, R.id.clearcach);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(cached.exists());
    }

    /** The server has 1.1 and the app is 1.0: the update dialog downloads the server's apk. */
    @Test
    public void versionCheckDownloadsTheNewVersion() {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        assertEquals("V1.0", ((android.widget.TextView) settings.findViewById(R.id.version)).getText().toString());
        click(settings, R.id.rlversion);
        // The check asks the server off the main thread, so the test waits until a MaterialDialog
        // has replaced any earlier dialog.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog;
            }
        });
        Dialog update = ShadowDialog.getLatestDialog();
        ((MaterialDialog) update).getActionButton(DialogAction.POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, and its URI is the test server's address plus the apk
        // path.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.url() + "/files/hyeducation.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aboutAndRateTheAppOpenTheirPages() {
        SettingActivity settings = start(SettingActivity.class, new Intent());
        click(settings, R.id.rlabout);
        AboutActivity about = next(settings, AboutActivity.class);
        assertEquals("版本 1.0", ((android.widget.TextView) about.findViewById(R.id.version)).getText().toString());
        // The rate entry opens the store page for the app's own package, checked on the next
        // started intent.
        click(settings, R.id.sharerecord);
        Intent market = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.talverix.hyeducation", market.getDataString());
    }

    @Test
    public void logOutClearsTheLoginAndOpensTheLoginScreen() {
        loggedIn();
        SettingActivity settings = start(SettingActivity.class, new Intent());
        click(settings, R.id.out_login);
        assertNull(prefs("Token"));
        // isFirst stays false after logout, so the guide is not shown again.
        assertFalse(PreferencesUtils.getBoolean(settings, "isFirst", true));
        assertTrue(settings.isFinishing());
        next(settings, LoginActivity.class);
    }
}
