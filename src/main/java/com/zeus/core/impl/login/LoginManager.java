/*
 * Coordinates sign-in across the channel SDK, the server third-party login, token refresh and the
 * offline auto login. Progress is kept in package-visible static flags that the callback classes
 * of this package update. A login call picks one path: auto login for offline games without a
 * channel session, a token refresh when a saved third-party session and refresh token exist for
 * one channel, or otherwise a channel login whose success leads to thirdLogin. The callbacks set
 * loggedIn, clear loggingIn and answer and clear pendingCallback, and on success they call
 * handleAuthSuccess.
 */
package com.zeus.core.impl.login;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.module.AnalyticsManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusEventManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.module.service.cleaner.AuthCleaner;
import com.zeus.core.impl.module.service.tracker.AuthTracker;
import com.zeus.core.impl.module.service.init.SdkInitializer;
import com.zeus.core.impl.module.auth.AuthListener;
import com.zeus.core.impl.module.request.TokenRefresher;
import com.zeus.core.impl.module.bootstrap.AuthBootstrap;
import com.zeus.core.impl.module.permission.PermissionHelper;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.ui.UIHelper;
import com.zeus.core.impl.module.login.entity.LoginInfo;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.indulgence.impl.module.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.module.ChannelConfig;
import com.zeus.realname.impl.module.RealNameConfig;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.module.ChannelUserManager;

public class LoginManager {

    static final String TAG = "com.zeus.core.impl.a.b.g";

    /**
     * Set when a request is sent and cleared by the result callbacks. While it is true, login only
     * records the new callback and starts nothing.
     */
    static boolean loggingIn;
    static boolean loggedIn;
    /**
     * thirdLoginSuccess is true only after a third-party or refreshed session and false after auto
     * login. pendingCallback receives a single result and is set to null once it fires.
     */
    static boolean thirdLoginSuccess;
    static Callback<UserInfo> pendingCallback;

    public static long getThirdUserId(Context context) {
        return UserSessionStore.getThirdUserId(context);
    }

    /**
     * 登录
     */
    public static void login(boolean force, Callback<UserInfo> callback) {
        LogUtils.d(TAG, "[auth] " + force);
        // A null callback keeps any earlier pending one, and a non-null one replaces it, so only
        // the latest caller is answered. It is stored before the loggingIn check so that a caller
        // arriving mid-login still gets the result of the running attempt.
        if (callback != null) {
            pendingCallback = callback;
        }
        if (loggingIn) {
            return;
        }
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("login");
        AnalyticsManager.getInstance().track(loginEvent);
        // Offline games with no channel session skip the channel entirely. autoLogin sets
        // loggingIn itself.
        if (ZeusSDK.getInstance().isOfflineGame() && !hasChannelSession()) {
            autoLogin();
        } else {
            loggingIn = true;
            Context context = ZeusSDK.getInstance().getContext();
            LoginInfo loginInfo = UserSessionStore.loadThirdLoginInfo(context);
            final String refreshToken = UserSessionStore.getRefreshToken(context);
            // The refresh path needs one specific channel name, a saved third-party LoginInfo, a
            // non-empty refresh token and force false. A forced login always goes to the channel.
            if ("chaos".equals(ChannelConfig.getInstance().getChannelName()) &&
                    loginInfo != null && !TextUtils.isEmpty(refreshToken) && !force) {
                LogUtils.d(TAG, "[start refresh third login info] ");
                LoginEvent refreshEvent = new LoginEvent();
                refreshEvent.setUserId("");
                refreshEvent.setEvent("refresh_token");
                AnalyticsManager.getInstance().track(refreshEvent);
                // loggingIn stays true through the refresh. If it fails, RefreshThirdLoginCallback
                // continues with channelLogin using the same force flag.
                TokenRefresher.refreshToken(refreshToken, new RefreshThirdLoginCallback(loginInfo, force));
            } else {
                channelLogin(force);
            }
        }
    }

    /**
     * 获取渠道账号 name
     */
    public static String getChannelUserName(Context context) {
        return UserSessionStore.getChannelUserName(context);
    }

    static void thirdLogin(String channelUserId, String channelUserName, String channelExtraInfo) {
        LogUtils.d(TAG, "[start third login] ");
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId(channelUserId);
        loginEvent.setEvent("third_login");
        AnalyticsManager.getInstance().track(loginEvent);
        // ThirdLoginCallback ends the attempt: it sets the flags, saves the session and answers
        // pendingCallback.
        LoginApi.thirdLogin(
                ZeusSDK.getInstance().getContext(),
                channelUserId,
                channelUserName,
                channelExtraInfo,
                new ThirdLoginCallback()
        );
    }

    /**
     * 获取登录 token
     */
    public static String getLoginToken(Context context) {
        return LoginApi.getToken(context);
    }

    /**
     * 获取账号 id
     */
    public static long getAccountId(Context context) {
        return UserSessionStore.getAccountId(context);
    }

    public static String getUserName(Context context) {
        return UserSessionStore.getUserName(context);
    }

    /**
     * 自动登录
     */
    public static void autoLogin() {
        // Outside offline games this does nothing, so loggingIn and pendingCallback are left as
        // they were.
        if (ZeusSDK.getInstance().isOfflineGame()) {
            LogUtils.d(TAG, "[start auto login] ");
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.setUserId("");
            loginEvent.setEvent("auto_login");
            AnalyticsManager.getInstance().track(loginEvent);
            loggingIn = true;
            LoginApi.autoLogin(
                    ZeusSDK.getInstance().getContext(),
                    new AutoLoginCallback()
            );
        }
    }

    /**
     * 渠道登录
     */
    static void channelLogin(boolean force) {
        LogUtils.d(TAG, "[start channel login] ");
        LoginEvent channelLoginEvent = new LoginEvent();
        channelLoginEvent.setUserId("");
        channelLoginEvent.setEvent("channel_login");
        AnalyticsManager.getInstance().track(channelLoginEvent);
        // A fresh listener carries the force flag, so a failure can decide whether to fall back to
        // autoLogin.
        ChannelUserManager.getInstance().login(new ChannelLoginListener(force));
    }

    /**
     * 获取当前 LoginInfo 信息
     */
    public static LoginInfo getCurrentLoginInfo() {
        return UserSessionStore.getCurrentLoginInfo();
    }

    /**
     * 单机游戏时登录
     */
    public static void loginIfOffline() {
        if (ZeusSDK.getInstance().isOfflineGame()) {
            // Passes a null callback, so a caller already waiting through login stays pending.
            login(false, null);
        }
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static boolean isThirdLogin() {
        return thirdLoginSuccess;
    }

    /**
     * 判断渠道是否有登录会话
     */
    public static boolean hasChannelSession() {
        return ChannelUserManager.getInstance().hasSession();
    }

    static void closeAuthUi() {
        IndulgenceManager.reset();
    }

    static void handleAuthSuccess() {
        AuthListener.getInstance().onAuthSuccess();
        SdkInitializer.init();
        AuthTracker.track();
        AuthCleaner.clean();
        AuthBootstrap.init();
        ZeusEventManager.getInstance().onEvent(2, "auth success");
        // By Java precedence this reads as (switch key stored and false and isYunbu) or real name
        // required. When true, the permission, UI and indulgence steps run now. Otherwise they
        // wait for RealNameCallback.
        if (ZeusStorageManager.getInstance().containsKey("real_name_certification_switch") &&
                !ZeusStorageManager.getInstance().getBoolean("real_name_certification_switch") && ZeusSDK.getInstance().isYunbu() ||
                RealNameConfig.isRealNameRequired()) {
            ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity());
            PermissionHelper.showPermissionDialog(ZeusPlatform.getInstance().getActivity());
            UIHelper.refreshUi(ZeusPlatform.getInstance().getActivity());
            IndulgenceManager.reset();
        } else {
            ChannelUserManager.getInstance().setRealNameListener(new RealNameCallback());
        }
    }
}
