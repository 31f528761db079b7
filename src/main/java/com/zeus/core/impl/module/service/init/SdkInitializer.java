/*
 * init only writes "[init]" to the debug log; nothing else is set up.
 */
package com.zeus.core.impl.module.service.init;

import com.zeus.log.api.LogUtils;

public class SdkInitializer {

    private static final String TAG = SdkInitializer.class.getName();

    public static void init() {
        LogUtils.d(TAG, "[init]");
    }
}
