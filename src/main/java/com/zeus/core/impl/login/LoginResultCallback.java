/*
 * Wraps a server login response before passing it to an inner callback. It records the returned
 * login data in LoginApi and UserSessionStore, along with both auth types. Then, for auto logins
 * in one package and channel, it keeps an older third-party user id; for other auth types it
 * clears the cached login results. The request's LoginData is saved under the default or
 * third-party key according to its auth type, and only after that is the inner callback told of
 * success. Failures pass straight through.
 */
package com.zeus.core.impl.login;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.module.login.entity.AuthType;
import com.zeus.core.impl.module.login.entity.LoginData;
import com.zeus.core.impl.module.login.entity.LoginInfo;
import com.zeus.core.impl.module.login.entity.ThirdUserInfo;
import com.zeus.log.api.LogUtils;

final class LoginResultCallback implements Callback<LoginInfo> {

    final Context context;
    /**
     * The request data sent to the server. Its auth type, not the response's, picks every branch
     * below.
     */
    final LoginData loginData;
    final Callback<LoginInfo> callback;

    LoginResultCallback(Context context, LoginData loginData, Callback<LoginInfo> callback) {
        this.context = context;
        this.loginData = loginData;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginInfo loginInfo) {
        LoginApi.loginData = loginInfo.getLoginData();
        UserSessionStore.saveThirdLoginData(context, loginInfo.getLoginData());
        UserSessionStore.saveAuthType(context, loginInfo.getAuthType());
        // Written after the response's auth type, so the request's value is the one left in
        // preferences.
        UserSessionStore.saveAuthType(ZeusSDK.getInstance().getContext(), loginData.getAuthType());
        if (loginData.getAuthType() == AuthType.AUTO) {
            // Read from preferences, so this is the third-party session saved before this response
            // arrived.
            LoginInfo oldLoginInfo = UserSessionStore.loadThirdLoginInfo(context);
            // 兼容旧的第三方登录信息，沿用旧的第三方账号 id
            if (oldLoginInfo != null &&
                    oldLoginInfo.getThirdUserInfo() != null &&
                    "com.example.game.iapppay".equals(context.getPackageName()) &&
                    "alipay".equals(ZeusSDK.getInstance().getChannelName())) {
                LogUtils.d(LoginApi.TAG, "[compat old third login info] " + oldLoginInfo.getAccountId());
                Long oldThirdUserId = oldLoginInfo.getThirdUserInfo().getUserId();
                ThirdUserInfo thirdUserInfo = loginInfo.getThirdUserInfo();
                // The old id replaces the response's id only when the response has ThirdUserInfo.
                // Without it, the old id is dropped.
                if (thirdUserInfo != null) {
                    thirdUserInfo.setUserId(oldThirdUserId);
                }
            }
        } else {
            // Blanking both saved login results makes loadThirdLoginInfo return null until a new
            // session is saved.
            UserSessionStore.clearLoginCache(context);
        }
        if (loginData.getAuthType() == AuthType.AUTO) {
            UserSessionStore.saveDefaultLoginData(context, loginData);
        } else {
            UserSessionStore.saveThirdLoginData(context, loginData);
        }
        // The inner callback is optional. With null, this class only persists the data.
        if (callback != null) {
            callback.onSuccess(loginInfo);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
