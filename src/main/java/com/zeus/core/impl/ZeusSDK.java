/*
 * Central singleton that holds the application context, through which the meta-data readers work.
 * init must run first: it stores that context, registers ActivityLifecycleManager for activity
 * callbacks, and passes the application to VivoSDK.initSDK. The notify URL and channel name
 * getters return raw meta-data text, which is empty when the key is absent. The switch getters go
 * through ZeusConfig and give false when the key is absent.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeus.config.api.ZeusConfig;
import com.zeus.core.impl.module.permission.PermissionHelper;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.vivo.VivoSDK;

import java.util.List;

public class ZeusSDK {

    private static final String TAG = ZeusSDK.class.getName();

    private static final ZeusSDK sInstance = new ZeusSDK();

    /**
     * Null until init; callers of getContext such as ParamsUtils and ZeusCache then fail with
     * NullPointerException.
     */
    private Context mContext;

    private boolean mRealNameCertification;
    /**
     * Stays -1 until setPlayerAge is called.
     */
    private int mPlayerAge = -1;

    public static ZeusSDK getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        LogUtils.i(TAG, "[init] " + application.getPackageName());
        mContext = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(ActivityLifecycleManager.getInstance());
        VivoSDK.getInstance().initSDK(application);
    }

    public Context getContext() {
        return mContext;
    }

    public void runOnMainThread(Runnable runnable, long delayMs) {
        // Creates a new Handler on the main looper on each call. The runnable runs on the main
        // thread after delayMs, or at the next turn of the loop when delayMs is 0.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    public String getNotifyUrl() {
        return ParamsUtils.getString("Notify_Url");
    }

    public String getChannelName() {
        return ParamsUtils.getString("Channel_Name");
    }

    public boolean isOfflineGame() {
        return ZeusConfig.getInstance().getBoolean("Offline_Game");
    }

    public boolean accountLogin() {
        return ZeusConfig.getInstance().getBoolean("Account_Login");
    }

    public boolean isYunbu() {
        return ZeusConfig.getInstance().getBoolean("Yunbu");
    }

    public boolean isTestEnv() {
        return ZeusConfig.getInstance().getBoolean("Test_Env");
    }

    public void setRealNameCertification(boolean realNameCertification) {
        mRealNameCertification = realNameCertification;
    }

    public void setPlayerAge(int playerAge) {
        mPlayerAge = playerAge;
    }

    /**
     * Requests only manifest permissions not yet granted, with request code 1; a null activity or
     * an empty list makes no request.
     */
    public void requestPermission(Activity activity) {
        if (activity != null) {
            List<String> permissions = PermissionHelper.getDeniedPermissions(activity);
            LogUtils.d(TAG, "[requestPermission] " + permissions);
            if (!permissions.isEmpty()) {
                activity.requestPermissions(permissions.toArray(new String[0]), 1);
            }
        }
    }
}
