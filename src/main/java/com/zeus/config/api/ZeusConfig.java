/*
 * Reads yes/no switches from the manifest meta-data. An absent key, or text other than "true" in
 * any letter case, gives false.
 */
package com.zeus.config.api;

import com.zeus.core.impl.utils.ParamsUtils;

public class ZeusConfig {

    private static final ZeusConfig sInstance = new ZeusConfig();

    public static ZeusConfig getInstance() {
        return sInstance;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(ParamsUtils.getString(key));
    }
}
