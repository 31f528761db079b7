/*
 * Data part of the /refresh answer that TokenRefresher asks HttpHelper to bind: the renewed
 * third-party user info and the user name.
 */
package com.zeus.core.impl.module.login.entity;

public class RefreshResult {

    private ThirdUserInfo thirdUserInfo;
    private String userName;

    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
