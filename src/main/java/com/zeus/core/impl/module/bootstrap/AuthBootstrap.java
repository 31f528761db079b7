/*
 * init only writes "[init]" to the debug log under this class's name.
 */
package com.zeus.core.impl.module.bootstrap;

import com.zeus.log.api.LogUtils;

public class AuthBootstrap {

    private static final String TAG = AuthBootstrap.class.getName();

    public static void init() {
        LogUtils.d(TAG, "[init]");
    }
}
