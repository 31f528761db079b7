/*
 * Two ways in build a LoginData, and both share one private login step. thirdLogin fills THIRD
 * credentials from the channel, with the channel name taken from meta-data. autoLogin reuses the
 * default LoginData kept by UserSessionStore, or makes a new AUTO one with a random device id. The
 * request goes through HttpHelper, so the result arrives on the main thread. On failure nothing is
 * stored.
 */
package com.zeus.core.impl.login;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.HttpHelper;
import com.zeus.core.impl.module.login.entity.AuthType;
import com.zeus.core.impl.module.login.entity.LoginData;
import com.zeus.core.impl.module.login.entity.LoginInfo;

import java.util.UUID;

/**
 * Account-server login: posts the LoginData to Server_Url + /login, keeps the tokens of the
 * answer and hands it to LoginResultCallback.
 */
public class LoginApi {

    static final String TAG = LoginApi.class.getName();

    static LoginData loginData;

    public static void thirdLogin(Context context, String channelUserId, String channelUserName,
                                  String channelExtraInfo, Callback<LoginInfo> callback) {
        LoginData thirdLoginData = new LoginData();
        thirdLoginData.setAuthType(AuthType.THIRD);
        thirdLoginData.setChannelName(ZeusSDK.getInstance().getChannelName());
        thirdLoginData.setChannelUserId(channelUserId);
        thirdLoginData.setChannelUserName(channelUserName);
        thirdLoginData.setChannelExtraInfo(channelExtraInfo);
        login(context, thirdLoginData, callback);
    }

    public static void autoLogin(Context context, Callback<LoginInfo> callback) {
        LoginData defaultLoginData = UserSessionStore.loadDefaultLoginData(context);
        if (defaultLoginData == null) {
            defaultLoginData = new LoginData();
            defaultLoginData.setAuthType(AuthType.AUTO);
            // A fresh UUID on every call that finds no saved data, so until something is saved,
            // each auto login sends a different device id.
            defaultLoginData.setDeviceId(UUID.randomUUID().toString());
        }
        login(context, defaultLoginData, callback);
    }

    public static String getToken(Context context) {
        return UserSessionStore.getToken(context);
    }

    private static void login(final Context context, LoginData requestData, Callback<LoginInfo> callback) {
        final LoginResultCallback resultCallback = new LoginResultCallback(context, requestData, callback);
        HttpHelper.post("/login", requestData.toJson(), LoginInfo.class, new Callback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                // Both tokens are stored before resultCallback runs, so they are kept even if that
                // callback throws.
                UserSessionStore.saveToken(context, loginInfo.getToken());
                UserSessionStore.saveRefreshToken(context, loginInfo.getRefreshToken());
                resultCallback.onSuccess(loginInfo);
            }

            @Override
            public void onFailed(int code, String msg) {
                resultCallback.onFailed(code, msg);
            }
        });
    }
}
