/*
 * Finds the permissions the manifest asks for that the running app does not hold.
 * ZeusSDK.requestPermission asks the system for them. showPermissionDialog lists them for the user
 * instead.
 */
package com.zeus.core.impl.module.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zeus.log.api.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    private static final String TAG = PermissionHelper.class.getName();

    /**
     * The permissions that the app's manifest requests and that are not granted yet.
     */
    public static List<String> getDeniedPermissions(Activity activity) {
        List<String> denied = new ArrayList<>();
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest has no uses-permission entries, which
            // gives an empty list.
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only logged; it is thrown before the loop, so the returned list is
            // empty.
            LogUtils.e(TAG, "Exception", e);
        }
        return denied;
    }

    public static void showPermissionDialog(Activity activity) {
        if (activity != null) {
            List<String> denied = getDeniedPermissions(activity);
            // An empty list shows no dialog; the OK button only dismisses it.
            if (!denied.isEmpty()) {
                new AlertDialog.Builder(activity)
                        .setTitle("Permissions needed")
                        .setMessage(TextUtils.join("\n", denied))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    }
}
