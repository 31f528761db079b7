package com.zeus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.vivo.VivoSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import accountserver.AccountServer;

/**
 * Starts the SDK as a game does: meta-data settings, the account-server stand-in, init, an activity.
 * Statics outlive a test method, so the vivo plug-in and the vivo stand-in start afresh each time.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * Keys are the SDK's setting names and values are strings, including flags such as "true".
     */
    protected Bundle settings = new Bundle();
    /**
     * A new server for each test, stopped after it, so every test's account ids start again at
     * 10001.
     */
    protected AccountServer server;
    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        // Drops the plug-in singleton that an earlier test left behind.
        setStatic(VivoSDK.class, "sInstance", null);
        VivoUnionSDK.reset();
        server = new AccountServer();
        settings.putString("Vivo_AppID", "105001");
        settings.putString("Vivo_CpID", "cp01");
        settings.putString("Vivo_AppKey", "appkey01");
        // Points the SDK at this test's server, whose port is picked free when it starts.
        settings.putString("Server_Url", server.getUrl());
        settings.putString("Notify_Url", "http://notify.example/vivo");
        settings.putString("Channel_Name", "vivo");
        Application application = RuntimeEnvironment.getApplication();
        // The shadow package manager lets the test place the Bundle where the SDK looks for
        // manifest meta-data.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData = settings;
        // Init runs only once the meta-data is in place.
        ZeusSDK.getInstance().init(application);
        // setup() takes the activity through create, start and resume, so the tests have a running
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // Frees the port and the server's thread.
        server.stop();
    }

    /** Runs the main looper until condition holds: server answers come from another thread. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, about 5 s, before the final assert fails with "timed out".
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed because the fields are private; the null target limits this to static fields.
        field.setAccessible(true);
        field.set(null, value);
    }
}
