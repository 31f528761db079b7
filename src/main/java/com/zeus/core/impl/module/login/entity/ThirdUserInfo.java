/*
 * Third-party user record nested in LoginInfo and RefreshResult; userId is a Long, so it is null
 * when the answer leaves it out.
 */
package com.zeus.core.impl.module.login.entity;

public class ThirdUserInfo {

    private Long userId;
    private String channelUserName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }
}
