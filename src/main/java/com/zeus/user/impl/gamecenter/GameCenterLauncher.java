/*
 * Opens the game center with a view intent whose URI carries this app's package name, and checks
 * an incoming intent for whether the app was started by the game center package. It also checks
 * whether that intent carries the marker URI that launchGameCenter passes as an extra. The static
 * flags are shared state and mean nothing until checkStartFromGameCenter has run on the launch
 * intent. launchDelayed posts a GameCenterLaunchTask to the main thread after two seconds, and the
 * listener from setLaunchListener is held in a static field.
 */
package com.zeus.user.impl.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.privilege.OnGameCenterLaunchListener;
import com.zeus.user.impl.module.ChannelUserManager;

public class GameCenterLauncher {

    static final String TAG = "com.zeus.user.impl.a.d.b";

    static OnGameCenterLaunchListener mOnGameCenterLaunchListener;

    /**
     * Set only when the intent's fromPackage extra names the game center package.
     */
    static boolean mIsStartFromGameCenter = false;

    static boolean mCheckUri = false;

    /**
     * Set for any non-null intent, so it records only that a check ran, not its outcome.
     */
    static boolean mIntentChecked = false;

    public static void launchGameCenter(Activity activity) {
        LogUtils.d(TAG, "[launchGameCenter] " + activity);
        if (activity != null) {
            try {
                Intent startIntent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + activity.getPackageName() +
                        "&t_from=Privilege_" + activity.getPackageName());
                startIntent.setData(uri);
                // This scheme and host are the pair that checkStartFromGameCenter looks for in an
                // incoming intent's data.
                startIntent.putExtra("privilege_start_uri", "game://fakegame.game.com");
                activity.startActivity(startIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void checkStartFromGameCenter(Intent intent) {
        if (intent != null) {
            mIntentChecked = true;
            LogUtils.d(TAG, "[checkStartFromGameCenter] " + intent.getAction());
            if ("com.vivo.game".equals(intent.getStringExtra("fromPackage"))) {
                mIsStartFromGameCenter = true;
                Uri uri = intent.getData();
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String host = uri.getHost();
                    LogUtils.d(TAG, "[checkStartFromGameCenter] scheme=" + scheme);
                    LogUtils.d(TAG, "[checkStartFromGameCenter] host=" + host);
                    // Both comparisons ignore case and put the constant first, so a null scheme or
                    // host just fails the match.
                    if ("game".equalsIgnoreCase(scheme) && "fakegame.game.com".equalsIgnoreCase(host)) {
                        mCheckUri = true;
                    }
                }
            }
        }
    }

    public static void setLaunchListener(OnGameCenterLaunchListener listener) {
        mOnGameCenterLaunchListener = listener;
    }

    public static void launchDelayed() {
        // The delay is 2000 ms.
        ZeusSDK.getInstance().runOnMainThread(new GameCenterLaunchTask(), 2000L);
    }

    public static boolean isGameLaunchPrivilegeEnabled() {
        return ChannelUserManager.getInstance().isEnabled("gameLaunchPrivilege");
    }

}
