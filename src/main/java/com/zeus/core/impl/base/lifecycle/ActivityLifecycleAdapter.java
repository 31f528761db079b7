/*
 * Base class with empty hooks, so a subclass overrides only the events it needs.
 */
package com.zeus.core.impl.base.lifecycle;

import android.app.Activity;

public class ActivityLifecycleAdapter {

    public void onCreate(Activity activity) {
    }

    public void onResume() {
    }
}
