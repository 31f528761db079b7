/*
 * Shared instance whose onEvent writes the event code and message to the debug log, for example
 * "[onEvent] 3 done"; it calls no listener.
 */
package com.zeus.core.impl;

import com.zeus.log.api.LogUtils;

public class ZeusEventManager {

    private static final String TAG = ZeusEventManager.class.getName();

    private static final ZeusEventManager sInstance = new ZeusEventManager();

    public static ZeusEventManager getInstance() {
        return sInstance;
    }

    public void onEvent(int event, String msg) {
        LogUtils.d(TAG, "[onEvent] " + event + " " + msg);
    }
}
