/*
 * Thin wrapper over one private SharedPreferences file named zeus_cache, opened through ZeusSDK's
 * context on each call, so init must have run first.
 */
package com.zeus.core.impl.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.impl.ZeusSDK;

public class ZeusCache {

    private static final String PREF_NAME = "zeus_cache";

    private static final ZeusCache sInstance = new ZeusCache();

    public static ZeusCache getInstance() {
        return sInstance;
    }

    public static SharedPreferences getPreferences() {
        return ZeusSDK.getInstance().getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "", so a stored empty string and no entry look alike.
        return getPreferences().getString(key, "");
    }

    public void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
