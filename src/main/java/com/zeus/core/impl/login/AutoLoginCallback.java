/*
 * Handles the result of the offline automatic login started by LoginManager.autoLogin. On success
 * it sets the shared LoginManager flags to logged in, saves the session as the default login, runs
 * the post-auth steps and hands a UserInfo to the pending caller. On failure it clears the flags,
 * resets the indulgence state and reports a wrapped error. Either way the pending callback is
 * fired at most once and then cleared, and two analytics events are sent: one for auto login and
 * one generic.
 */
package com.zeus.core.impl.login;

import com.zeus.analytics.impl.module.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.module.login.entity.LoginInfo;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginCallback implements Callback<LoginInfo> {

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        LoginManager.loggedIn = true;
        LoginManager.loggingIn = false;
        // thirdLoginSuccess is reset because this session came from the default login, so
        // isThirdLogin reports false afterwards.
        LoginManager.thirdLoginSuccess = false;
        // The save runs before handleAuthSuccess and the caller's callback, so the current
        // LoginInfo and the cached account id and user name already hold this session when those
        // run.
        UserSessionStore.saveDefaultLoginInfo(ZeusSDK.getInstance().getContext(), loginInfo);
        LoginManager.handleAuthSuccess();
        LogUtils.d(LoginManager.TAG, "[auto login success] " + loginInfo.getAccountId());
        UserInfo userInfo = new UserInfo();
        // The caller gets the third-party user id when the response carries one, otherwise the
        // account id. Both analytics events below always use the account id.
        if (loginInfo.getThirdUserInfo() != null) {
            userInfo.setUserId(String.valueOf(loginInfo.getThirdUserInfo().getUserId()));
        } else {
            userInfo.setUserId(String.valueOf(loginInfo.getAccountId()));
        }
        userInfo.setUserName(loginInfo.getUserName());
        userInfo.setToken(loginInfo.getLoginData());
        // This is false here, while ThirdLoginCallback and RefreshThirdLoginCallback set it to
        // true.
        userInfo.setDependableUserId(false);
        if (LoginManager.pendingCallback != null) {
            LoginManager.pendingCallback.onSuccess(userInfo);
            LoginManager.pendingCallback = null;
        }
        LoginEvent autoLoginEvent = new LoginEvent();
        autoLoginEvent.setUserId(String.valueOf(loginInfo.getAccountId()));
        autoLoginEvent.setEvent("auto_login_success");
        AnalyticsManager.getInstance().track(autoLoginEvent);

        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId(String.valueOf(loginInfo.getAccountId()));
        loginEvent.setEvent("login_success");
        AnalyticsManager.getInstance().track(loginEvent);
    }

    @Override
    public void onFailed(int code, String msg) {
        LoginManager.loggedIn = false;
        LoginManager.loggingIn = false;
        LoginManager.closeAuthUi();
        LogUtils.e(LoginManager.TAG, "[auto login failed] code=" + code + ",msg=" + msg);
        if (LoginManager.pendingCallback != null) {
            // The caller gets the fixed code 201, with the original code and message folded into
            // the text, e.g. "code=500,msg=timeout".
            LoginManager.pendingCallback.onFailed(201, "code=" + code + ",msg=" + msg);
            LoginManager.pendingCallback = null;
        }
        // If building the JSON throws, detail stays null and both events are still sent without
        // it.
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
        loginEvent.setEvent("auto_login_failed");
        loginEvent.setDetail(detail);
        AnalyticsManager.getInstance().track(loginEvent);

        LoginEvent loginFailedEvent = new LoginEvent();
        loginFailedEvent.setUserId("");
        loginFailedEvent.setEvent("login_failed");
        loginFailedEvent.setDetail(detail);
        AnalyticsManager.getInstance().track(loginFailedEvent);
    }
}
