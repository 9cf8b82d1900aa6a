package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import unnamed.ToastUtils;

/**
 * Checks and asks for the screen's runtime permissions.
 */
public class CheckPermissionUtils {
    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        // Compares with PERMISSION_GRANTED; any other result counts as not held.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks through the fragment when there is one, else through the activity. */
    public void requestPermission(Fragment fragment, String permission, int requestCode) {
        if (fragment != null) {
            // Asked through the fragment, the result goes to the fragment's
            // onRequestPermissionsResult, not the activity's.
            fragment.requestPermissions(new String[]{permission}, requestCode);
        } else {
            activity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * True when the permission is granted; otherwise asks for it (showing the tip when a reason is
     * due) and answers false: the screen's onRequestPermissionsResult gets the request code.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode, String tip) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // True only after an earlier denial without never-ask-again, so the first request shows no
        // tip.
        if (activity.shouldShowRequestPermissionRationale(permission)) {
            ToastUtils.showToast(activity, tip);
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /** Whether every permission of a request result was granted. */
    public boolean isGranted(String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted, which counts as not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
