/*
 * Logs one pay event at debug level with the platform, the event, the Zeus order id and an order
 * text; payInfo must not be null.
 */
package com.zeus.pay.impl.ifc;

import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.ifc.entity.PayInfo;

public class ChannelPayAnalytics {

    private static final String TAG = ChannelPayAnalytics.class.getName();

    public static void payAnalytics(String platform, String event, PayInfo payInfo, String orderInfo) {
        LogUtils.d(TAG, "[payAnalytics] " + platform + " " + event + " zeusOrderId=" + payInfo.getZeusOrderId()
                + " " + orderInfo);
    }
}
