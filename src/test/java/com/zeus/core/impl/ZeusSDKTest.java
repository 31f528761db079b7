/*
 * Checks what SDK start-up does on the vivo side: the app id taken from meta-data, the activity
 * registered with vivo, and vivo's channel info cached as the analytics user source.
 */
package com.zeus.core.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.SdkTestCase;
import com.zeus.core.impl.cache.ZeusCache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZeusSDKTest extends SdkTestCase {

    @Test
    public void startInitialisesVivoAndRegistersOnTheActivity() {
        VivoUnionSDK.setChannelInfo("store-42");
        // create() alone is enough here; the test expects vivo to hold this newest activity, not
        // the one from setup.
        Activity second = Robolectric.buildActivity(Activity.class).create().get();

        assertEquals("105001", VivoUnionSDK.getAppId());
        assertSame(second, VivoUnionSDK.getAccountActivity());
        assertEquals("store-42", ZeusCache.getInstance().getString("analytics_user_source"));
    }
}
