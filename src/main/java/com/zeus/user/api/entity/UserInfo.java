/*
 * Mutable bean for the user that a login hands back to the game: user id, name, the LoginData
 * token and whether the id can be relied on.
 */
package com.zeus.user.api.entity;

import com.zeus.core.impl.module.login.entity.LoginData;

public class UserInfo {

    private String userId;
    private String userName;
    private LoginData token;
    /**
     * LoginManagerTest expects true after a server-backed channel login and false for an offline
     * device account.
     */
    private boolean dependableUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public LoginData getToken() {
        return token;
    }

    public void setToken(LoginData token) {
        this.token = token;
    }

    public boolean isDependableUserId() {
        return dependableUserId;
    }

    public void setDependableUserId(boolean dependableUserId) {
        this.dependableUserId = dependableUserId;
    }
}
