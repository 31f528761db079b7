package com.zeus.user.impl.gamecenter;

import android.app.Activity;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.log.api.LogUtils;

/**
 * Run by GameCenterLauncher.launchDelayed: tells the listener whether the game was started from the
 * game center with the privilege URI.
 */
class GameCenterLaunchTask implements Runnable {

    @Override
    public void run() {
        // If no intent was checked yet, the current activity's intent is used. With no activity,
        // the earlier flags stand.
        if (!GameCenterLauncher.mIntentChecked) {
            Activity activity = ZeusPlatform.getInstance().getActivity();
            if (activity != null) {
                GameCenterLauncher.checkStartFromGameCenter(activity.getIntent());
            }
        }
        // Both flags are needed. A start from the game center with another URI gives false.
        boolean fromGameCenter = GameCenterLauncher.mIsStartFromGameCenter && GameCenterLauncher.mCheckUri;
        LogUtils.d(GameCenterLauncher.TAG, "[GameCenterLaunchTask] " + fromGameCenter);
        if (GameCenterLauncher.mOnGameCenterLaunchListener != null) {
            GameCenterLauncher.mOnGameCenterLaunchListener.onResult(fromGameCenter);
        }
    }
}
