/*
 * Reads the Real_Name_Required switch from ZeusConfig on every call and caches nothing.
 */
package com.zeus.realname.impl.module;

import com.zeus.config.api.ZeusConfig;

public class RealNameConfig {

    public static boolean isRealNameRequired() {
        return ZeusConfig.getInstance().getBoolean("Real_Name_Required");
    }
}
