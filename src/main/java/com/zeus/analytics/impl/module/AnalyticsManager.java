/*
 * Holds one shared instance whose track method writes a login event's three fields to the debug
 * log through LogUtils; nothing is stored or sent.
 */
package com.zeus.analytics.impl.module;

import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.log.api.LogUtils;

public class AnalyticsManager {

    private static final String TAG = AnalyticsManager.class.getName();

    private static final AnalyticsManager sInstance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return sInstance;
    }

    /**
     * A null event throws NullPointerException, since its getters are called without a check.
     */
    public void track(LoginEvent loginEvent) {
        LogUtils.d(TAG, "[track] event=" + loginEvent.getEvent() + ", userId=" + loginEvent.getUserId()
                + ", detail=" + loginEvent.getDetail());
    }
}
