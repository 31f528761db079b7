/*
 * Builds {"refreshToken": value} and posts it to /refresh through HttpHelper, so the callback gets
 * the data part as a RefreshResult on the main thread, or a failure code.
 */
package com.zeus.core.impl.module.request;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.HttpHelper;
import com.zeus.core.impl.module.login.entity.RefreshResult;

public class TokenRefresher {

    public static void refreshToken(String refreshToken, Callback<RefreshResult> callback) {
        JSONObject body = new JSONObject();
        body.put("refreshToken", refreshToken);
        HttpHelper.post("/refresh", body.toJSONString(), RefreshResult.class, callback);
    }
}
