/*
 * Queues an APK download with the system DownloadManager into the app's external Downloads folder
 * and starts the package installer when it finishes. A one-shot receiver registered on the
 * application context listens for completion broadcasts. It ignores broadcasts for other
 * downloads, unregisters itself on the matching one, and then opens the downloaded file. The
 * download notification stays visible after it completes.
 */
package com.talverix.hyeducation.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class DownloadAppUtils {

    public static void downloadForAutoInstall(Context context, String url, String fileName, String title) {
        // The application context outlives the caller, so the receiver and the later installer
        // start do not depend on an Activity that is still alive.
        final Context appContext = context.getApplicationContext();
        final DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is stored under the app's own external files directory, in its Downloads
        // subfolder.
        request.setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, fileName);
        // The returned id identifies this download, and the receiver compares each broadcast
        // against it.
        final long downloadId = manager.enqueue(request);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Any completion whose id differs from this download's, or is missing (-1), is
                // ignored, and the receiver stays registered.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Unregistered before anything else, so a later broadcast cannot start the
                // installer twice.
                appContext.unregisterReceiver(this);
                // Returns null when the download did not succeed, and in that case nothing is
                // started.
                Uri uri = manager.getUriForDownloadedFile(downloadId);
                if (uri != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(uri, "application/vnd.android.package-archive");
                    // NEW_TASK is needed to start an activity from a context that is not an
                    // Activity, and the read grant lets the installer open the content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    appContext.startActivity(install);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
