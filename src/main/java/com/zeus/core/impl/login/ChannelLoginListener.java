/*
 * Receives the outcome of the channel SDK login started by LoginManager.channelLogin. On success
 * it passes the channel user id, name and extra info to LoginManager.thirdLogin, so the login
 * continues against the server. On failure it either falls back to auto login or ends the attempt
 * and notifies the pending caller.
 */
package com.zeus.core.impl.login;

import com.zeus.analytics.impl.module.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ChannelLoginListener implements OnChannelLoginListener {

    /**
     * Copied from the force flag of login. When true, a failure never falls back to auto login.
     */
    final boolean forceChannelLogin;

    ChannelLoginListener(boolean forceChannelLogin) {
        this.forceChannelLogin = forceChannelLogin;
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        LogUtils.d(LoginManager.TAG, "[channel login failed] code=" + code + " ,msg=" + msg);
        // Cleared first so that autoLogin, if chosen below, can set it again for its own request.
        LoginManager.loggingIn = false;
        String detail = null;
        try {
            JSONObject object = new JSONObject();
            object.put("code", code);
            object.put("msg", msg);
            detail = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("login_channel_failed");
        loginEvent.setDetail(detail);
        AnalyticsManager.getInstance().track(loginEvent);
        // Falls back only when all of these hold: not forced, code 301, an offline game,
        // accountLogin false and not yet logged in. For example, an unforced offline game that
        // gets 301 continues with autoLogin and leaves pendingCallback for AutoLoginCallback to
        // answer.
        if (!forceChannelLogin && code == 301
                && ZeusSDK.getInstance().isOfflineGame()
                && !ZeusSDK.getInstance().accountLogin()
                && !LoginManager.isLoggedIn()) {
            LoginManager.autoLogin();
        } else {
            // Unlike the auto login and third-party failures, the channel's own code and message
            // reach the caller unchanged.
            LoginManager.closeAuthUi();
            if (LoginManager.pendingCallback != null) {
                LoginManager.pendingCallback.onFailed(code, msg);
                LoginManager.pendingCallback = null;
            }
            LoginEvent loginFailedEvent = new LoginEvent();
            loginFailedEvent.setUserId("");
            loginFailedEvent.setEvent("login_failed");
            loginFailedEvent.setDetail(detail);
            AnalyticsManager.getInstance().track(loginFailedEvent);
        }
    }

    @Override
    public void onLoginSuccess(ChannelUserInfo userInfo) {
        LogUtils.d(LoginManager.TAG, "[channel login success] " + userInfo);
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId(userInfo.getChannelUserId());
        loginEvent.setEvent("login_channel_success");
        AnalyticsManager.getInstance().track(loginEvent);
        LoginManager.thirdLogin(userInfo.getChannelUserId(), userInfo.getChannelUserName(), userInfo.getChannelExtraInfo());
    }
}
