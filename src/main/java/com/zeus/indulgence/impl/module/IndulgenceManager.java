/*
 * reset and refresh only write their names to the debug log; no state is kept.
 */
package com.zeus.indulgence.impl.module;

import com.zeus.log.api.LogUtils;

public class IndulgenceManager {

    private static final String TAG = IndulgenceManager.class.getName();

    public static void reset() {
        LogUtils.d(TAG, "[reset]");
    }

    public static void refresh() {
        LogUtils.d(TAG, "[refresh]");
    }
}
