/*
 * Login request body that LoginApi sends to the server as JSON. AUTO requests fill authType and
 * deviceId; THIRD requests fill authType and the four channel fields and leave deviceId null.
 * fastjson serialises through the getters, so JSON keys follow the property names, such as
 * channelUserId, and by default null fields are left out.
 */
package com.zeus.core.impl.module.login.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class LoginData {

    private AuthType authType;
    private String channelName;
    private String channelUserId;
    private String channelUserName;
    private String channelExtraInfo;
    private String deviceId;

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }

    /**
     * Binds a parsed JSON object back by property name; keys that match no property are ignored.
     */
    public static LoginData fromJson(JSONObject json) {
        return json.toJavaObject(LoginData.class);
    }
}
