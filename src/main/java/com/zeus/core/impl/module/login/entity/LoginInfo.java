/*
 * Login answer from the account server, bound by fastjson from the data field of the reply.
 * LoginApi saves token and refreshToken from it before passing it on. The nested loginData and
 * thirdUserInfo bind from JSON objects of the same shape as those classes.
 */
package com.zeus.core.impl.module.login.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class LoginInfo {

    /**
     * Long rather than long, so an answer without accountId leaves null here instead of 0.
     */
    private Long accountId;
    private String userName;
    private String channelUserName;
    private AuthType authType;
    private LoginData loginData;
    private ThirdUserInfo thirdUserInfo;
    private String token;
    /**
     * Saved next to token by LoginApi; TokenRefresher posts a value of this kind to /refresh.
     */
    private String refreshToken;

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(LoginData loginData) {
        this.loginData = loginData;
    }

    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    /**
     * Serialises every non-null property, nested objects included, so the JSON carries both tokens
     * when they are set.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }

    public static LoginInfo fromJson(JSONObject json) {
        return json.toJavaObject(LoginInfo.class);
    }
}
