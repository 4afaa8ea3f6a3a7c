package com.music.wortkhjy.cut.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.hjq.permissions.XXPermissions;

/**
 * Runs the callback at once when the permissions are granted, else asks for them and runs it when
 * the answer grants them all (the activity hands the answer on).
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
    }

    private static final int REQUEST_CODE = 0x1234;
    private static PermissionCallback pending;

    public static void request(Context context, PermissionCallback callback, String... permissions) {
        if (XXPermissions.isGranted(context, permissions)) {
            callback.onGranted();
        } else if (context instanceof Activity) {
            pending = callback;
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        PermissionCallback callback = pending;
        pending = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        if (grantResults.length > 0) callback.onGranted();
    }
}
