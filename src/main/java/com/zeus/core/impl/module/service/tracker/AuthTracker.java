/*
 * track only writes "[track]" to the debug log under this class's name.
 */
package com.zeus.core.impl.module.service.tracker;

import com.zeus.log.api.LogUtils;

public class AuthTracker {

    private static final String TAG = AuthTracker.class.getName();

    public static void track() {
        LogUtils.d(TAG, "[track]");
    }
}
