/*
 * refreshUi only writes the activity's text form to the debug log; the activity itself is not
 * touched.
 */
package com.zeus.core.impl.ui;

import android.app.Activity;

import com.zeus.log.api.LogUtils;

public class UIHelper {

    private static final String TAG = UIHelper.class.getName();

    public static void refreshUi(Activity activity) {
        LogUtils.d(TAG, "[refreshUi] " + activity);
    }
}
