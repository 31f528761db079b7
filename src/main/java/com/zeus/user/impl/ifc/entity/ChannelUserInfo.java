/*
 * Mutable bean for the user a channel SDK reports after login: channel name, channel user id,
 * display name and extra info, with nothing validated here.
 */
package com.zeus.user.impl.ifc.entity;

public class ChannelUserInfo {

    private String channelName;
    /**
     * LoginManagerTest expects an empty id to end the sign-in with the account server's code 1001.
     */
    private String channelUserId;
    private String channelUserName;
    private String channelExtraInfo;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getChannelExtraInfo() {
        return channelExtraInfo;
    }

    public void setChannelExtraInfo(String channelExtraInfo) {
        this.channelExtraInfo = channelExtraInfo;
    }
}
