/*
 * Looks up manifest meta-data values through the context that ZeusSDK.init stores. The settings
 * getters of ZeusSDK and ZeusConfig, and the URL building in HttpHelper, all read through
 * getString, so they need init to have run.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

public class ParamsUtils {

    private static final String TAG = ParamsUtils.class.getName();

    /**
     * The game's manifest meta-data value for key, "" when absent.
     */
    public static String getString(String key) {
        Context context = ZeusSDK.getInstance().getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf turns non-text values into text, so a meta-data number such as
                // 105001 comes back as "105001".
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return "";
    }
}
