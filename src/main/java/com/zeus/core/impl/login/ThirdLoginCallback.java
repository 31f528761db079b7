/*
 * Completes a login after the server exchanges channel credentials for a session. On success it
 * sets the LoginManager flags to logged in through a third-party session and saves the LoginInfo
 * under the third-party key. It then runs the post-auth steps and hands the pending caller a
 * UserInfo built from the response. On failure it clears the flags, resets the indulgence state
 * and reports a wrapped error. Each outcome answers pendingCallback at most once and sends a
 * specific and a generic analytics event.
 */
package com.zeus.core.impl.login;

import android.text.TextUtils;

import com.zeus.analytics.impl.module.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.module.login.entity.LoginInfo;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ThirdLoginCallback implements Callback<LoginInfo> {

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        LogUtils.d(LoginManager.TAG, "[third login success] " + loginInfo.getAccountId());
        LoginManager.loggedIn = true;
        LoginManager.loggingIn = false;
        LoginManager.thirdLoginSuccess = true;
        // Saving before handleAuthSuccess and the callback means the cached getters in
        // UserSessionStore already hold this session when those run.
        UserSessionStore.saveThirdLoginInfo(ZeusSDK.getInstance().getContext(), loginInfo);
        LoginManager.handleAuthSuccess();
        UserInfo userInfo = new UserInfo();
        // The third-party user id is preferred. Without ThirdUserInfo the account id is used; e.g.
        // account 42 with no third-party info yields "42".
        if (loginInfo.getThirdUserInfo() != null) {
            userInfo.setUserId(String.valueOf(loginInfo.getThirdUserInfo().getUserId()));
        } else {
            userInfo.setUserId(String.valueOf(loginInfo.getAccountId()));
        }
        String userName = loginInfo.getUserName();
        userInfo.setUserName(TextUtils.isEmpty(userName) ? loginInfo.getChannelUserName() : userName);
        userInfo.setToken(loginInfo.getLoginData());
        userInfo.setDependableUserId(true);
        if (LoginManager.pendingCallback != null) {
            LoginManager.pendingCallback.onSuccess(userInfo);
            LoginManager.pendingCallback = null;
        }
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId(String.valueOf(loginInfo.getAccountId()));
        loginEvent.setEvent("third_login_success");
        AnalyticsManager.getInstance().track(loginEvent);

        LoginEvent event = new LoginEvent();
        event.setUserId(String.valueOf(loginInfo.getAccountId()));
        event.setEvent("login_success");
        AnalyticsManager.getInstance().track(event);
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(LoginManager.TAG, "[third login failed] code=" + code + ",msg=" + msg);
        LoginManager.loggedIn = false;
        LoginManager.loggingIn = false;
        LoginManager.closeAuthUi();
        if (LoginManager.pendingCallback != null) {
            // As in AutoLoginCallback, the original code and message are folded into the text
            // under the fixed code 201.
            LoginManager.pendingCallback.onFailed(201, "code=" + code + ",msg=" + msg);
            LoginManager.pendingCallback = null;
        }
        // If building the JSON throws, detail is null and the failure events are sent without it.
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
        loginEvent.setEvent("third_login_failed");
        AnalyticsManager.getInstance().track(loginEvent);

        LoginEvent loginFailedEvent = new LoginEvent();
        loginFailedEvent.setUserId("");
        loginFailedEvent.setEvent("login_failed");
        loginFailedEvent.setDetail(detail);
        AnalyticsManager.getInstance().track(loginFailedEvent);
    }
}
