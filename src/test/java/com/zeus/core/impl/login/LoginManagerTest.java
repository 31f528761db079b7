package com.zeus.core.impl.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.SdkTestCase;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.module.login.entity.LoginInfo;
import com.zeus.indulgence.impl.module.IndulgenceManager;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.vivo.VivoSDK;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class LoginManagerTest extends SdkTestCase {

    private Context context;

    /**
     * Records whichever callback arrives; answered() is the condition that waitUntil polls.
     * Failures are joined as "code msg" so one assert covers both.
     */
    private static class Answer implements Callback<UserInfo> {
        UserInfo user;
        String failure;

        public void onSuccess(UserInfo userInfo) {
            user = userInfo;
        }

        public void onFailed(int code, String msg) {
            failure = code + " " + msg;
        }

        boolean answered() {
            return user != null || failure != null;
        }
    }

    @Before
    public void forgetSession() throws Exception {
        context = activity.getApplicationContext();
        LoginManager.loggingIn = false;
        LoginManager.loggedIn = false;
        LoginManager.thirdLoginSuccess = false;
        LoginManager.pendingCallback = null;
        setStatic(UserSessionStore.class, "currentLoginInfo", null);
        setStatic(UserSessionStore.class, "accountId", 0L);
        setStatic(UserSessionStore.class, "thirdUserId", 0L);
        setStatic(UserSessionStore.class, "userName", null);
        setStatic(UserSessionStore.class, "channelUserName", "");
    }

    /**
     * force is passed straight to LoginManager.login; the call returns only once a callback has
     * fired, or fails after the wait times out.
     */
    private Answer login(boolean force) throws Exception {
        Answer answer = new Answer();
        LoginManager.login(force, answer);
        waitUntil(answer::answered);
        return answer;
    }

    @Test
    public void channelLoginSignsInThroughTheServer() throws Exception {
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        UserInfo user = login(false).user;

        // The server numbers keys from 10001 in first-use order: the account key gets 10001 and
        // its third-user key 10002. The game sees the third-user id as its user id.
        assertEquals("10002", user.getUserId());
        assertEquals("Ann", user.getUserName());
        // The channel user id travels in the token's LoginData.
        assertEquals("open-ann", user.getToken().getChannelUserId());
        assertTrue(user.isDependableUserId());
        assertTrue(LoginManager.isLoggedIn() && LoginManager.isThirdLogin() && LoginManager.hasChannelSession());
        LoginInfo loginInfo = LoginManager.getCurrentLoginInfo();
        assertEquals(10001L, LoginManager.getAccountId(context));
        assertEquals(10002L, LoginManager.getThirdUserId(context));
        assertEquals("Ann", LoginManager.getUserName(context));
        assertEquals("Ann", LoginManager.getChannelUserName(context));
        assertEquals(loginInfo.getToken(), LoginManager.getLoginToken(context));
        // The refresh token is saved together with the third-party login info.
        assertEquals(loginInfo.getRefreshToken(), UserSessionStore.loadThirdLoginInfo(context).getRefreshToken());

        // Clearing the login cache removes the stored third-party info as well.
        UserSessionStore.clearLoginCache(context);
        assertNull(UserSessionStore.loadThirdLoginInfo(context));
    }

    @Test
    public void anotherAccountReplacesTheSession() throws Exception {
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        login(false);
        assertEquals(10001L, LoginManager.getAccountId(context));
        VivoUnionSDK.setUserInput("Bob", "open-bob");
        // force=true signs in again despite the live session. Bob's keys are new to the server, so
        // he gets 10003 and 10004.
        login(true);

        assertEquals(10003L, LoginManager.getAccountId(context));
        assertEquals(10004L, LoginManager.getThirdUserId(context));
        assertEquals("Bob", LoginManager.getUserName(context));
        assertEquals("Bob", LoginManager.getChannelUserName(context));
    }

    @Test
    public void channelLoginFailures() throws Exception {
        assertEquals("301 user cancel login.", login(false).failure);

        // An empty open id reaches the server, which refuses it with 1001; LoginManager reports
        // this as 201 with the server's code and message.
        VivoUnionSDK.setUserInput("Ann", "");
        assertEquals("201 code=1001,msg=channel user id is missing", login(false).failure);
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void secondLoginWhileOneRunsAnswersOnlyTheNewest() throws Exception {
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        Answer first = new Answer();
        // Not waited on: the first login is still running when the second one starts.
        LoginManager.login(false, first);
        // With the input cleared, a fresh channel login would cancel. The Ann result therefore
        // comes from the running login, and it answers only the newer callback.
        VivoUnionSDK.setUserInput(null, null);
        Answer second = login(false);

        assertEquals("Ann", second.user.getUserName());
        // The older callback is dropped, not called with a failure.
        assertFalse(first.answered());
    }

    @Test
    public void offlineAutoLoginKeepsTheDeviceAccount() throws Exception {
        // With Offline_Game set, loginIfOffline signs in with a device account and needs no
        // channel input.
        settings.putString("Offline_Game", "true");
        LoginManager.loginIfOffline();
        waitUntil(LoginManager::isLoggedIn);
        Long accountId = LoginManager.getCurrentLoginInfo().getAccountId();
        // A later login with no channel input still succeeds, and it returns the same device
        // account.
        UserInfo user = login(false).user;

        assertEquals(String.valueOf(accountId), user.getUserId());
        assertFalse(user.isDependableUserId());
        assertFalse(LoginManager.isThirdLogin());
    }

    @Test
    public void cancelledChannelLoginInOfflineGame() throws Exception {
        settings.putString("Offline_Game", "true");
        settings.putString("Account_Login", "true");
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        // Signs in directly through the plug-in, bypassing LoginManager.
        VivoSDK.getInstance().login(null);
        VivoUnionSDK.setUserInput(null, null);
        // With Account_Login set the offline game still asks vivo to log in, and the cleared input
        // turns that into a cancel.
        assertEquals("301 user cancel login.", login(false).failure);

        // Without Account_Login the same call falls back to a device login, whose token carries no
        // channel user id.
        settings.remove("Account_Login");
        UserInfo user = login(false).user;
        assertFalse(user.isDependableUserId());
        assertNull(user.getToken().getChannelUserId());
    }

    @Test
    public void refreshLoginTakesTheShortcut() throws Exception {
        settings.putString("Channel_Name", "chaos");
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        login(false);
        VivoUnionSDK.setUserInput(null, null);
        // With the input cleared a channel login would cancel. Success here means the server
        // accepted the stored refresh token, and its saved result gives back user 10002 and the
        // name Ann.
        UserInfo user = login(false).user;

        assertEquals("10002", user.getUserId());
        assertEquals("Ann", user.getUserName());
        assertTrue(LoginManager.isThirdLogin());
    }

    @Test
    public void refreshLoginFallsBackToChannelLogin() throws Exception {
        settings.putString("Channel_Name", "chaos");
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        login(false);
        VivoUnionSDK.setUserInput(null, null);
        // force=true bypasses the refresh token and goes to the channel login, which cancels.
        assertEquals("301 user cancel login.", login(true).failure);

        // The server refuses a token it never issued with 1002. The answer is still 301, so the
        // login fell back to the channel, which cancelled again.
        UserSessionStore.saveRefreshToken(context, "unknown");
        assertEquals("301 user cancel login.", login(false).failure);
    }

    private void requestCamera() {
        // Lists CAMERA as a requested permission in the package info; the tests then expect it to
        // be requested from the activity.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .requestedPermissions = new String[]{Manifest.permission.CAMERA};
    }

    /** Only the steps that RealNameCallback runs refresh the indulgence state. */
    private static boolean stepsRanAfterVivoAnswer() {
        // Searches Robolectric's captured logs under IndulgenceManager's tag for that exact
        // message.
        return ShadowLog.getLogsForTag(IndulgenceManager.class.getName()).stream()
                .anyMatch(item -> item.msg.equals("[refresh]"));
    }

    @Test
    public void afterLoginRealNameRequiredAsksAtOnce() throws Exception {
        requestCamera();
        // With real name required, the after-login steps wait for the certification answer instead
        // of running.
        settings.putString("Real_Name_Required", "true");
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        login(false);

        // The permission request and a dialog still appear straight after login.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(stepsRanAfterVivoAnswer());

        // Resets dialogs, so the next assert only sees one raised by handleAuthSuccess.
        ShadowAlertDialog.reset();
        settings.remove("Real_Name_Required");
        // Here the requirement comes from Yunbu together with real_name_certification_switch
        // cached as false, and only handleAuthSuccess is called.
        settings.putString("Yunbu", "true");
        ZeusCache.getPreferences().edit().putBoolean("real_name_certification_switch", false).commit();
        LoginManager.handleAuthSuccess();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(stepsRanAfterVivoAnswer());
    }

    @Test
    public void afterLoginStepsFollowEitherRealNameAnswer() throws Exception {
        requestCamera();
        // No vivo user is signed in, so certification fails, and the steps run after that failure.
        LoginManager.handleAuthSuccess();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(stepsRanAfterVivoAnswer());

        ShadowAlertDialog.reset();
        // Clears the log, so the next check only sees this login's refresh.
        ShadowLog.clear();
        // This time the answer is a success with age 20, and the steps run after it too.
        VivoUnionSDK.setRealName(true, 20);
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        login(false);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(stepsRanAfterVivoAnswer());
    }
}
