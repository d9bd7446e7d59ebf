/*
 * Requests runtime permissions either one at a time, where the request code is an index into
 * PERMISSIONS, or all missing ones together under CODE_MULTI_PERMISSION. Permissions that are
 * already granted skip the system dialog and call PermissionGrant at once. The Activity must
 * forward onRequestPermissionsResult to requestPermissionsResult. That method calls the same
 * PermissionGrant only when every result is granted, and otherwise shows a toast.
 */
package com.talverix.hyeducation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请，请求码0-8对应下面数组中的权限
 */
public class PermissionUtils {

    /**
     * Lies outside 0 to 8, so it cannot collide with the index codes used by single requests.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * The order matters, because each position doubles as a single-request code; for example, 4 is
     * CAMERA, and reordering changes what existing codes ask for.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 申请一个权限，已有时直接回调
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        // Codes outside 0 to 8 are ignored, and no callback is made.
        if (requestCode < 0 || requestCode >= PERMISSIONS.length) {
            return;
        }
        String permission = PERMISSIONS[requestCode];
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            grant.onPermissionGranted(requestCode);
        } else {
            // The index is reused as the request code, so the result can be matched back to its
            // permission.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    /**
     * 一次申请所有未授予的权限
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // With nothing missing, the callback fires at once with CODE_MULTI_PERMISSION and no
        // dialog is shown.
        if (denied.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            // Only the missing permissions are requested; for example, if only CAMERA is denied,
            // the array has one element.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), CODE_MULTI_PERMISSION);
        }
    }

    /**
     * 在onRequestPermissionsResult中调用，全部授予时回调
     */
    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant grant) {
        // Codes other than 100 and 0 to 8 belong to other requests and are ignored.
        if (requestCode != CODE_MULTI_PERMISSION && (requestCode < 0 || requestCode >= PERMISSIONS.length)) {
            return;
        }
        for (int result : grantResults) {
            // A single denial is enough to show the toast and skip the callback, even when all the
            // others were granted.
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "未获得权限，部分功能无法使用", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Android delivers an empty grantResults when the request is interrupted; that empty array
        // passes the loop but must not count as granted.
        if (grantResults.length > 0) {
            grant.onPermissionGranted(requestCode);
        }
    }
}
