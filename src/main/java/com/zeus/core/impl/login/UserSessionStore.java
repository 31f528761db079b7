/*
 * Holds the logged-in session in memory and persists login data, login results, auth type and
 * tokens in the private user_pref shared preferences. The two LoginInfo save methods write the
 * LoginData and auth type, swap the in-memory session and store the session's JSON. The load
 * methods read JSON back but never change the in-memory session. The id and name getters resolve
 * lazily from the current LoginInfo, cache the result until the next session is saved and ignore
 * their Context argument. Every write uses apply, so it reaches disk asynchronously.
 */
package com.zeus.core.impl.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zeus.core.impl.module.login.entity.AuthType;
import com.zeus.core.impl.module.login.entity.LoginData;
import com.zeus.core.impl.module.login.entity.LoginInfo;
import com.zeus.log.api.LogUtils;

public class UserSessionStore {

    private static final String TAG = "com.zeus.core.impl.a.b.a";

    /**
     * Holds the last LoginData passed to either save method. It is written here but never read in
     * this class.
     */
    private static LoginData loginData;
    /**
     * Set only by the two LoginInfo save methods. It starts null and stays null until one of them
     * runs, since the load methods do not set it.
     */
    private static LoginInfo currentLoginInfo;

    /**
     * Cached lazily from currentLoginInfo by the getters below. A value of 0 or less means not yet
     * resolved; saving a new session resets it.
     */
    private static long accountId;
    private static long thirdUserId;
    private static String userName;
    /**
     * Starts as an empty string, so getChannelUserName treats it as unresolved, the same as after
     * a session swap.
     */
    private static String channelUserName = "";

    /**
     * 获取当前 LoginInfo 信息
     */
    public static LoginInfo getCurrentLoginInfo() {
        return currentLoginInfo;
    }

    /**
     * Swaps in a new session and clears the values cached from the old one.
     */
    private static void setCurrentLoginInfo(LoginInfo loginInfo) {
        currentLoginInfo = loginInfo;
        // The reset values (0, null and "") match each getter's unresolved test (<= 0 or empty),
        // so the next call rereads from the new LoginInfo.
        accountId = 0;
        thirdUserId = 0;
        userName = null;
        channelUserName = "";
    }

    /**
     * 清除登录缓存
     */
    public static void clearLoginCache(Context context) {
        if (context != null) {
            // Writes empty strings rather than removing the keys, and the loaders treat empty as
            // absent. Saved LoginData, auth type and tokens are left in place.
            context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putString("user_default_login_result", "")
                    .putString("user_third_login_result", "")
                    .apply();
        }
    }

    /**
     * 保存默认登录数据到 sharePreferences
     */
    public static void saveDefaultLoginData(Context context, LoginData loginData) {
        // The static copy is set even when context is null, before any write.
        UserSessionStore.loginData = loginData;
        if (context != null) {
            String loginDataJson = loginData.toJson();
            // A null JSON skips the write and leaves the previously stored value.
            if (loginDataJson != null) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                        .edit()
                        .putString("login_data_default", loginDataJson)
                        .apply();
            }
        }
    }

    /**
     * 保存默认登录信息到 sharePreferences
     */
    public static void saveDefaultLoginInfo(Context context, LoginInfo loginInfo) {
        if (context != null && loginInfo != null) {
            // The LoginData and auth type are written and the session swapped before the result
            // JSON is stored, so the getters see the new session even when its JSON is empty and
            // not saved.
            saveDefaultLoginData(context, loginInfo.getLoginData());
            saveAuthType(context, loginInfo.getAuthType());
            setCurrentLoginInfo(loginInfo);
            String userJson = loginInfo.toJson();
            if (!TextUtils.isEmpty(userJson)) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                        .edit()
                        .putString("user_default_login_result", userJson)
                        .apply();
            }
        }
    }

    /**
     * 保存授权类型到 sharePreferences
     */
    public static void saveAuthType(Context context, AuthType authType) {
        if (context != null && authType != null) {
            context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putString("auth_type", String.valueOf(authType))
                    .apply();
        }
    }

    public static void saveRefreshToken(Context context, String refreshToken) {
        // A null or empty token is ignored, so the previous refresh token stays stored.
        if (context != null && !TextUtils.isEmpty(refreshToken)) {
            context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putString("refresh_token", refreshToken)
                    .apply();
        }
    }

    /**
     * 获取第三方账号 id
     */
    public static long getThirdUserId(Context context) {
        // Resolves once per saved session. A null user id leaves 0 so the lookup is retried next
        // call.
        if (thirdUserId <= 0) {
            if (currentLoginInfo != null && currentLoginInfo.getThirdUserInfo() != null) {
                thirdUserId = currentLoginInfo.getThirdUserInfo().getUserId() != null ? currentLoginInfo.getThirdUserInfo().getUserId() : 0;
            }
        }
        return thirdUserId;
    }

    /**
     * 保存第三方登录数据到 sharePreferences
     */
    public static void saveThirdLoginData(Context context, LoginData loginData) {
        UserSessionStore.loginData = loginData;
        if (context != null) {
            String loginDataJson = loginData.toJson();
            if (loginDataJson != null) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                        .edit()
                        .putString("login_data_third", loginDataJson)
                        .apply();
            }
        }
    }

    /**
     * 保存第三方登录信息到 sharePreferences
     */
    public static void saveThirdLoginInfo(Context context, LoginInfo loginInfo) {
        if (context != null && loginInfo != null) {
            // Same order as saveDefaultLoginInfo, under the third-party keys. This is the session
            // LoginManager.login later loads to decide on a token refresh.
            saveThirdLoginData(context, loginInfo.getLoginData());
            saveAuthType(context, loginInfo.getAuthType());
            setCurrentLoginInfo(loginInfo);
            String userJson = loginInfo.toJson();
            if (!TextUtils.isEmpty(userJson)) {
                context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                        .edit()
                        .putString("user_third_login_result", userJson)
                        .apply();
            }
        }
    }

    public static void saveToken(Context context, String token) {
        // Same rule as saveRefreshToken: an empty token keeps the stored one.
        if (context != null && !TextUtils.isEmpty(token)) {
            context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .edit()
                    .putString("token", token)
                    .apply();
        }
    }

    /**
     * 从 sharePreferences 中获取默认的登录数据
     */
    public static LoginData loadDefaultLoginData(Context context) {
        if (context != null) {
            String loginDataJson = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .getString("login_data_default", "");
            if (!TextUtils.isEmpty(loginDataJson)) {
                try {
                    // Any exception from parsing or from LoginData.fromJson is caught and printed,
                    // and null is returned.
                    return LoginData.fromJson(JSON.parseObject(loginDataJson));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取渠道账号 name
     */
    public static String getChannelUserName(Context context) {
        if (TextUtils.isEmpty(channelUserName)) {
            // Reads the name from ThirdUserInfo, not the LoginInfo-level channel name that
            // getUserName falls back to. A session without ThirdUserInfo leaves it empty and
            // returns "".
            if (currentLoginInfo != null && currentLoginInfo.getThirdUserInfo() != null) {
                channelUserName = currentLoginInfo.getThirdUserInfo().getChannelUserName() != null ? currentLoginInfo.getThirdUserInfo().getChannelUserName() : "";
            }
        }
        return channelUserName;
    }

    public static String getRefreshToken(Context context) {
        if (context != null) {
            // Returns "" when context is null or nothing is stored, which LoginManager.login
            // treats as having no refresh token.
            return context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .getString("refresh_token", "");
        }
        return "";
    }

    /**
     * 从 sharePreferences 中获取第三方登录信息
     */
    public static LoginInfo loadThirdLoginInfo(Context context) {
        LoginInfo loginInfo = null;
        if (context != null) {
            String userJson = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .getString("user_third_login_result", "");
            // Logs only whether a saved value exists, never its content.
            LogUtils.d(TAG, "[saved's third login user] " + !TextUtils.isEmpty(userJson));
            if (!TextUtils.isEmpty(userJson)) {
                try {
                    loginInfo = LoginInfo.fromJson(JSON.parseObject(userJson));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return loginInfo;
    }

    public static String getToken(Context context) {
        if (context != null) {
            return context.getSharedPreferences("user_pref", Context.MODE_PRIVATE)
                    .getString("token", "");
        }
        return "";
    }

    /**
     * 获取账号 id
     */
    public static long getAccountId(Context context) {
        // E.g. after a swap accountId is 0. A session with account id 42 sets it to 42, and later
        // calls skip the lookup. A null id keeps 0, so the lookup is retried.
        if (accountId <= 0) {
            if (currentLoginInfo != null) {
                accountId = currentLoginInfo.getAccountId() != null ? currentLoginInfo.getAccountId() : 0;
            }
        }
        return accountId;
    }

    /**
     * 获取用户名，为空时使用渠道用户名
     */
    public static String getUserName(Context context) {
        // When both names are empty, userName stays empty and is recomputed on each call. With no
        // current session it returns null.
        if (TextUtils.isEmpty(userName)) {
            if (currentLoginInfo != null) {
                if (TextUtils.isEmpty(currentLoginInfo.getUserName())) {
                    userName = currentLoginInfo.getChannelUserName();
                } else {
                    userName = currentLoginInfo.getUserName();
                }
            }
        }
        return userName;
    }
}
