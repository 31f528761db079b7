/*
 * clean only writes "[clean]" to the debug log; nothing is cleared.
 */
package com.zeus.core.impl.module.service.cleaner;

import com.zeus.log.api.LogUtils;

public class AuthCleaner {

    private static final String TAG = AuthCleaner.class.getName();

    public static void clean() {
        LogUtils.d(TAG, "[clean]");
    }
}
