/*
 * Each post starts its own thread, so the caller never blocks. The reply is parsed with fastjson
 * and its data field is converted to type. The outcome then returns to the main thread through
 * ZeusSDK.runOnMainThread with zero delay.
 */
package com.zeus.core.impl.base.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON to the account server (Server_Url) off the main thread and answers on it:
 * {"code":0,"data":...} -> onSuccess(data), any other code or a network error -> onFailed.
 */
public class HttpHelper {

    private static final String TAG = HttpHelper.class.getName();

    public static <T> void post(String path, final String body, final Class<T> type, final Callback<T> callback) {
        // The URL is built on the caller's thread before the worker starts. If Server_Url is
        // absent it is just the path, which new URL rejects, and that ends in onFailed(-1, ...).
        final String url = ParamsUtils.getString("Server_Url") + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                // Stays null when the reply has no data field, so a reply with code 0 can hand
                // null to onSuccess.
                T data = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    // getInputStream throws on an HTTP error status such as 500, so such replies
                    // land in the catch block instead of being parsed.
                    try (InputStream in = connection.getInputStream()) {
                        JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        // getIntValue gives 0 for a missing code, so a reply without a code field
                        // is treated as success.
                        code = answer.getIntValue("code");
                        msg = answer.getString("msg");
                        data = answer.getObject("data", type);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "[post] " + url, e);
                    // -1 marks a failure on this side: network, HTTP status, or a body that is not
                    // JSON. msg is the exception's text.
                    code = -1;
                    msg = String.valueOf(e);
                }
                final int resultCode = code;
                final String resultMsg = msg;
                final T result = data;
                ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(resultCode, resultMsg);
                        }
                    }
                }, 0);
            }
        }).start();
    }
}
