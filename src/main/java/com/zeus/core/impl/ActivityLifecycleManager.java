/*
 * Tracks the app's current activity and forwards two lifecycle events to registered adapters.
 * ZeusSDK.init registers the single instance with the Application. After that, each activity
 * create or resume sets mCurrentActivity and then calls onCreate or onResume on every adapter, in
 * the order they were added. The other callbacks do nothing, so the current activity is not
 * cleared when it pauses or is destroyed.
 */
package com.zeus.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleManager sInstance = new ActivityLifecycleManager();

    /**
     * Copy-on-write, so a listener added while a callback is looping is not seen by that loop and
     * raises no ConcurrentModificationException.
     */
    private final List<ActivityLifecycleAdapter> mListeners = new CopyOnWriteArrayList<>();

    private Activity mCurrentActivity;

    public static ActivityLifecycleManager getInstance() {
        return sInstance;
    }

    public void addActivityLifecycleListener(ActivityLifecycleAdapter listener) {
        mListeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = activity;
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
        for (ActivityLifecycleAdapter listener : mListeners) {
            listener.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
