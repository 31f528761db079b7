/*
 * Tests GameCenterLauncher in three parts. The first is the intent that opens vivo's game center
 * with the privilege URI. The second is the delayed check that tells the listener after 2 s
 * whether the start came from the game center. The third is the gameLaunchPrivilege switch. The
 * launcher keeps its state in statics, so launchResult clears them before each check.
 */
package com.zeus.user.impl.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zeus.SdkTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class GameCenterLauncherTest extends SdkTestCase {

    /**
     * Collects every listener call; launchResult empties it first.
     */
    private final List<Boolean> results = new ArrayList<>();

    private static Intent fromGameCenter(String uri) {
        // The kind of intent these tests treat as a game-center start: a view intent with the
        // given URI and fromPackage set to com.vivo.game.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).putExtra("fromPackage", "com.vivo.game");
    }

    /** Checks intent (none: leaves it to the task), waits 2 s and returns what the listener heard. */
    private Boolean launchResult(Intent intent) {
        results.clear();
        // The static flags survive between checks in one test, so all three are cleared. A null
        // intent leaves the check open for the task, which
        // uncheckedStartUsesTheCurrentActivityIntent relies on.
        GameCenterLauncher.mIsStartFromGameCenter = false;
        GameCenterLauncher.mCheckUri = false;
        GameCenterLauncher.mIntentChecked = false;
        GameCenterLauncher.checkStartFromGameCenter(intent);
        GameCenterLauncher.setLaunchListener(results::add);
        GameCenterLauncher.launchDelayed();
        // 1999 ms of idle time must not run the task; the last 1 ms reaches the 2000 ms delay and
        // delivers the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Null means the listener was never called.
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void launchGameCenterStartsVivoGameWithThePrivilegeUri() {
        GameCenterLauncher.launchGameCenter(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The target opens vivo's game page for this package and tags the jump with the package
        // name.
        assertEquals("vivogame://game.vivo.com/openjump?j_type=1&pkgName=" + activity.getPackageName()
                + "&t_from=Privilege_" + activity.getPackageName(), started.getDataString());
        // Same URI as the one in launchListenerHearsAStartFromGameCenterAfterTwoSeconds, so that
        // start counts as from the game center.
        assertEquals("game://fakegame.game.com", started.getStringExtra("privilege_start_uri"));
    }

    @Test
    public void launchListenerHearsAStartFromGameCenterAfterTwoSeconds() {
        assertEquals(Boolean.TRUE, launchResult(fromGameCenter("game://fakegame.game.com")));
    }

    @Test
    public void otherStartsAreNotFromGameCenter() {
        assertEquals(Boolean.FALSE, launchResult(fromGameCenter("game://other.game.com")));
        // An intent with no data and no fromPackage does not count either.
        assertEquals(Boolean.FALSE, launchResult(new Intent(Intent.ACTION_MAIN)));
    }

    @Test
    public void uncheckedStartUsesTheCurrentActivityIntent() {
        // This activity's intent carries the game-center URI; the launch check passes null, so the
        // task reads the current activity's intent.
        Robolectric.buildActivity(Activity.class, fromGameCenter("game://fakegame.game.com")).setup();
        assertEquals(Boolean.TRUE, launchResult(null));
    }

    @Test
    public void privilegeFollowsTheSwitch() {
        // Off by default, and it turns on as soon as the key is added, with no restart.
        assertFalse(GameCenterLauncher.isGameLaunchPrivilegeEnabled());
        settings.putString("gameLaunchPrivilege", "true");
        assertTrue(GameCenterLauncher.isGameLaunchPrivilegeEnabled());
    }
}
