/*
 * Reads keys from the same zeus_cache preferences that ZeusCache writes. getBoolean gives false
 * for a missing key, so containsKey is what tells a stored false from no entry.
 */
package com.zeus.core.impl.storage;

import com.zeus.core.impl.cache.ZeusCache;

public class ZeusStorageManager {

    private static final ZeusStorageManager sInstance = new ZeusStorageManager();

    public static ZeusStorageManager getInstance() {
        return sInstance;
    }

    public boolean containsKey(String key) {
        return ZeusCache.getPreferences().contains(key);
    }

    public boolean getBoolean(String key) {
        return ZeusCache.getPreferences().getBoolean(key, false);
    }
}
