/*
 * Finishes a login that reuses a saved third-party session by refreshing its token. On success it
 * merges the refreshed third-party user info and name into the saved LoginInfo and stores it
 * again. It then marks LoginManager as logged in through a third-party session and answers the
 * pending caller. On failure it falls back to a channel login with the same force flag, leaving
 * loggingIn set.
 */
package com.zeus.core.impl.login;

import android.text.TextUtils;

import com.zeus.analytics.impl.module.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.module.login.entity.LoginInfo;
import com.zeus.core.impl.module.login.entity.RefreshResult;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.entity.UserInfo;

final class RefreshThirdLoginCallback implements Callback<RefreshResult> {

    /**
     * The LoginInfo that LoginManager.login loaded from preferences. It is changed in place here
     * and saved again.
     */
    final LoginInfo loginInfo;
    final boolean forceChannelLogin;

    RefreshThirdLoginCallback(LoginInfo loginInfo, boolean forceChannelLogin) {
        this.loginInfo = loginInfo;
        this.forceChannelLogin = forceChannelLogin;
    }

    @Override
    public void onSuccess(RefreshResult refreshResult) {
        LoginManager.loggedIn = true;
        LoginManager.loggingIn = false;
        LoginManager.thirdLoginSuccess = true;
        // Both values are overwritten even when the refresh result holds null for them.
        loginInfo.setThirdUserInfo(refreshResult.getThirdUserInfo());
        loginInfo.setUserName(refreshResult.getUserName());
        UserSessionStore.saveThirdLoginInfo(ZeusSDK.getInstance().getContext(), loginInfo);
        LogUtils.d(LoginManager.TAG, "[refresh third login success] " + loginInfo.getAccountId());
        LoginManager.handleAuthSuccess();
        UserInfo userInfo = new UserInfo();
        if (loginInfo.getThirdUserInfo() != null) {
            userInfo.setUserId(String.valueOf(loginInfo.getThirdUserInfo().getUserId()));
        } else {
            userInfo.setUserId(String.valueOf(loginInfo.getAccountId()));
        }
        String userName = loginInfo.getUserName();
        // An empty user name falls back to the channel user name; e.g. a name of "" with channel
        // name "p1" gives "p1".
        userInfo.setUserName(TextUtils.isEmpty(userName) ? loginInfo.getChannelUserName() : userName);
        userInfo.setToken(loginInfo.getLoginData());
        // Same as ThirdLoginCallback, while AutoLoginCallback sets false.
        userInfo.setDependableUserId(true);
        if (LoginManager.pendingCallback != null) {
            LoginManager.pendingCallback.onSuccess(userInfo);
            LoginManager.pendingCallback = null;
        }
        LoginEvent refreshEvent = new LoginEvent();
        refreshEvent.setUserId(String.valueOf(loginInfo.getAccountId()));
        refreshEvent.setEvent("refresh_token_success");
        AnalyticsManager.getInstance().track(refreshEvent);

        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId(String.valueOf(loginInfo.getAccountId()));
        loginEvent.setEvent("login_success");
        AnalyticsManager.getInstance().track(loginEvent);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.w(LoginManager.TAG, "[refresh third login info failed] code=" + code + ",msg=" + msg);

        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("refresh_token_failed");
        AnalyticsManager.getInstance().track(loginEvent);

        // pendingCallback is not touched here, so the channel login's outcome answers the original
        // caller.
        LoginManager.channelLogin(forceChannelLogin);
    }
}
