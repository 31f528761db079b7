/*
 * Shared instance whose onAuthSuccess only writes a debug log line; it notifies no one and keeps
 * no state.
 */
package com.zeus.core.impl.module.auth;

import com.zeus.log.api.LogUtils;

public class AuthListener {

    private static final String TAG = AuthListener.class.getName();

    private static final AuthListener sInstance = new AuthListener();

    public static AuthListener getInstance() {
        return sInstance;
    }

    public void onAuthSuccess() {
        LogUtils.d(TAG, "[onAuthSuccess]");
    }
}
