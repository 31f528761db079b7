/*
 * Public entry point that returns the activity ActivityLifecycleManager last saw created or
 * resumed; this is null until one has been.
 */
package com.zeus.core.api;

import android.app.Activity;

import com.zeus.core.impl.ActivityLifecycleManager;

public class ZeusPlatform {

    private static final ZeusPlatform sInstance = new ZeusPlatform();

    public static ZeusPlatform getInstance() {
        return sInstance;
    }

    public Activity getActivity() {
        return ActivityLifecycleManager.getInstance().getCurrentActivity();
    }
}
