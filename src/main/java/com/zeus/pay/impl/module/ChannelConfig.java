/*
 * Singleton that passes the channel name through from ZeusSDK on each call; it keeps no state of
 * its own.
 */
package com.zeus.pay.impl.module;

import com.zeus.core.impl.ZeusSDK;

public class ChannelConfig {

    private static final ChannelConfig sInstance = new ChannelConfig();

    public static ChannelConfig getInstance() {
        return sInstance;
    }

    public String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }
}
