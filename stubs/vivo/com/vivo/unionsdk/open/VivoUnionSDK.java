// Stand-in for the vivo union SDK, written from VivoSDK's calls. It answers at once, from its own
// state and its input: sign-in with the account set as the user's input (none set: the user
// cancels), billing UNPAID (-1) unless a test's own call sets another answer, unfinished orders
// kept per open id until reported complete, real-name state per test setting.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";

    private static String sAppId;
    private static Activity sAccountActivity;
    private static VivoAccountCallback sAccountCallback;
    private static MissOrderEventHandler sMissOrderEventHandler;
    private static VivoConstants.JumpType sLastJump;
    private static VivoPayInfo sLastPayInfo;

    private static String sInputName;
    private static String sInputOpenId;
    private static String sSignedInOpenId = "";
    private static boolean sRealName;
    private static int sAge;
    private static String sChannelInfo = "";
    private static int sPayResult = -1;
    private static int sTransSequence;
    private static final Map<String, List<OrderResultInfo>> sMissOrders = new HashMap<>();

    /** For tests: forgets all that earlier calls left. */
    public static void reset() {
        setUserInput(null, null);
        setRealName(false, 0);
        setChannelInfo("");
        setPayResult(-1);
        sSignedInOpenId = "";
        sMissOrders.clear();
    }

    /** The user's input at the sign-in screen; a null open id makes the user cancel. */
    public static void setUserInput(String name, String openId) {
        sInputName = name;
        sInputOpenId = openId;
    }

    public static void setRealName(boolean realName, int age) {
        sRealName = realName;
        sAge = age;
    }

    public static void setChannelInfo(String channelInfo) {
        sChannelInfo = channelInfo;
    }

    /** For tests only: the answer of the next payments (-1 unpaid when never called). */
    public static void setPayResult(int code) {
        sPayResult = code;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static Activity getAccountActivity() {
        return sAccountActivity;
    }

    public static VivoConstants.JumpType getLastJump() {
        return sLastJump;
    }

    public static VivoPayInfo getLastPayInfo() {
        return sLastPayInfo;
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.i(TAG, "[initSdk] appId=" + appId);
        sAppId = appId;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderEventHandler = handler;
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult(sChannelInfo);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountActivity = activity;
        sAccountCallback = callback;
    }

    public static void login(Activity activity) {
        if (sInputOpenId == null) {
            sAccountCallback.onVivoAccountLoginCancel();
        } else {
            sSignedInOpenId = sInputOpenId;
            sAccountCallback.onVivoAccountLogin(sInputName, sInputOpenId, UUID.randomUUID().toString());
        }
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (sSignedInOpenId.isEmpty()) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(sRealName, sAge);
        }
    }

    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        callback.onRealNameStatus(sRealName ? 0 : 2);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        sLastPayInfo = payInfo;
        OrderResultInfo result = new OrderResultInfo(payInfo.getCpOrderNo(), "T" + (++sTransSequence));
        if (sPayResult == 0 || sPayResult == -100) {
            sMissOrders.computeIfAbsent(payInfo.getExtUid(), openId -> new ArrayList<>()).add(result);
        }
        callback.onVivoPayResult(sPayResult, result);
    }

    public static void queryMissOrderResult(String openId) {
        sMissOrderEventHandler.process(new ArrayList<>(sMissOrders.getOrDefault(openId, new ArrayList<>())));
    }

    public static void reportOrderComplete(List<String> transNos, boolean isReOrder) {
        for (List<OrderResultInfo> orders : sMissOrders.values()) {
            orders.removeIf(order -> transNos.contains(order.getTransNo()));
        }
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }

    public static void jumpTo(VivoConstants.JumpType jumpType) {
        Log.i(TAG, "[jumpTo] " + jumpType);
        sLastJump = jumpType;
    }
}
