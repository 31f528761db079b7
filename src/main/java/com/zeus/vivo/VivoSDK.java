/*
 * Connects the platform's login, real-name, payment and missing-order flows to the vivo union SDK,
 * turning its callbacks into calls on the listeners the caller registered. Each pending listener
 * is kept in a field and cleared after one use. mLogining and mPaying block a second login or
 * payment while one is in flight. Before each payment the PayInfo is appended to a JSON list in
 * ZeusCache, and a cancel or reportOrderComplete removes it. checkOrders matches the orders the
 * SDK reports as missing against that list by cp order number. initSDK must run first: it reads
 * the keys, registers the missing-order handler and hooks activity creation so initCallback
 * registers the account callback.
 */
package com.zeus.vivo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.config.api.ZeusConfig;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.DebugLogManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.LogType;
import com.zeus.core.impl.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.ifc.ChannelPayAnalytics;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.user.impl.ifc.OnChannelLoginListener;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoSDK {

    private static final String TAG = VivoSDK.class.getName();

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static VivoSDK sInstance;

    /**
     * Cache key for pending orders, stored as one JSON array of PayInfo. pay, removeCacheOrder and
     * checkOrders each read or rewrite the whole array.
     */
    private static final String PREF_KEY = "ZEUS_VIVO_ORDERS_INFO";

    /**
     * Used as the channel name on login and as the platform tag in every pay analytics event.
     */
    private static final String PAY_PLATFORM = "vivo";

    /**
     * Each of these listeners is one-shot: it is nulled after the first result it receives, so a
     * later callback reaches nobody until a new request stores a listener.
     */
    private OnChannelLoginListener mLoginListener;
    private OnChannelPayListener mOnPayListener;
    private OnChannelRealNameCertificationListener mOnChannelRealNameCertificationListener;

    public static VivoSDK getInstance() {
        if (sInstance == null) {
            synchronized (VivoSDK.class) {
                // Checked again inside the lock so two threads that both pass the first check
                // still create only one instance.
                if (sInstance == null) {
                    sInstance = new VivoSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * Empty until an account login callback, and reset to empty on logout. It is also sent as the
     * ext uid on payments and used to query missing orders.
     */
    private String mOpenId = "";

    private String mCpId;
    private String mAppId;
    private String mAppKey;

    /**
     * True from just before payV2 until a success, cancel or failure result, or until an exception
     * in pay. While it is set, pay only shows a toast.
     */
    private boolean mPaying = false;
    /**
     * True from the VivoUnionSDK.login call until any account callback. A login request that
     * arrives meanwhile only stores its listener.
     */
    private boolean mLogining = false;

    /**
     * Set by queryPayOrderInfo and cleared by the missing-order handler or checkOrders. While it
     * is non-null, checkOrders hands matched orders to it instead of reporting them as payments.
     */
    private OnQueryPayOrderListener mOnQueryPayOrderListener;

    public String getOpenId() {
        return mOpenId;
    }

    public String getPayPlatform() {
        return PAY_PLATFORM;
    }

    /**
     * Called by initSDK before initSdk, which needs mAppId. mCpId is read here but not used
     * elsewhere in this class.
     */
    private void parseSDKParams() {
        this.mCpId = ParamsUtils.getString("Vivo_CpID");
        this.mAppId = ParamsUtils.getString("Vivo_AppID");
        this.mAppKey = ParamsUtils.getString("Vivo_AppKey");
    }

    public void initSDK(Context context) {
        LogUtils.i(TAG, "[vivo plugin init] v4.0.2");
        parseSDKParams();
        VivoUnionSDK.initSdk(context, mAppId, false);
        DebugLogManager.log(LogType.PAY_PLAT, getPayPlatform() + "  init"
                + " success");
        // Registered here so that the results of a later queryMissOrderResult reach
        // mMissOrderEventHandler.
        VivoUnionSDK.registerMissOrderEventHandler(context, mMissOrderEventHandler);

        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new ActivityLifecycleAdapter() {

            @Override
            public void onCreate(Activity activity) {
                // Every created activity runs initCallback again, so the account callback is
                // registered against that activity.
                VivoSDK.this.initCallback(activity);
            }

            @Override
            public void onResume() {
                // The real-name state is refreshed on every resume after login; with an empty open
                // id there is no account to look up.
                if (!TextUtils.isEmpty(mOpenId)) {
                    getRealNameInfo();
                }
            }
        });
    }

    public void initCallback(Activity activity) {
        LogUtils.d(TAG, "[initCallback] " + activity);

        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String result) {
                LogUtils.i(TAG, "[getChannelInfo] " + result);
                // Only a non-empty result overwrites the cached user source.
                if (!TextUtils.isEmpty(result)) {
                    ZeusCache.getInstance().saveString("analytics_user_source", result);
                }
            }
        });

        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openid, String token) {
                LogUtils.d(TAG, "[onVivoAccountLogin] name=" + userName + ", openid=" + openid);
                // Stored before notifying, so the listener and the missing-order query below both
                // see the new id.
                mOpenId = openid;
                // Builds a JSON object with openid, name and token keys, which is handed to the
                // listener as the channel extra info.
                String loginResult = encodeLoginResult(openid, userName, token);
                if (mLoginListener != null) {
                    ChannelUserInfo channelUserInfo = new ChannelUserInfo();
                    channelUserInfo.setChannelName(PAY_PLATFORM);
                    channelUserInfo.setChannelUserId(openid);
                    channelUserInfo.setChannelUserName(userName);
                    channelUserInfo.setChannelExtraInfo(loginResult);
                    mLoginListener.onLoginSuccess(channelUserInfo);
                    mLoginListener = null;
                }
                mLogining = false;
                // After login the real-name state is fetched. A missing-order query made before
                // login, when the open id was still empty, is sent again with the new id.
                getRealNameInfo();
                if (mOnQueryPayOrderListener != null) {
                    queryPayOrderInfo(mOnQueryPayOrderListener);
                }
            }

            @Override
            public void onVivoAccountLogout(int code) {
                // Clearing the id stops onResume from querying real-name info.
                mOpenId = "";
                LogUtils.i(TAG, "[onVivoAccountLogout] code=" + code);
                mLogining = false;
            }

            @Override
            public void onVivoAccountLoginCancel() {
                LogUtils.i(TAG, "[onVivoAccountLoginCancel] ");
                mLogining = false;
                // When this switch is on, a cancelled login is retried after one second with the
                // stored listener instead of being reported as a failure.
                if (ZeusConfig.getInstance().getBoolean("indulgence_time_switch")) {
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        public void run() {
                            VivoSDK.this.login(mLoginListener);
                        }
                    }, 1000L);
                } else {
                    if (mLoginListener != null) {
                        // 301 is the code the login listener receives for a cancel.
                        mLoginListener.onLoginFailed(301, "user cancel login.");
                        mLoginListener = null;
                    }
                }

            }
        });

    }

    public void gameForum() {
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    /**
     * Uses the platform's current activity. The result sets the SDK-wide certification flag and
     * age, then fires and clears any pending certification listener.
     */
    private void getRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(ZeusPlatform.getInstance().getActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                LogUtils.d(TAG, "[onGetRealNameInfoSucc] isRealName=" + isRealName + ",age=" + age);
                if (isRealName) {
                    ZeusSDK.getInstance().setRealNameCertification(true);
                    // An age of zero or less is not stored, so any earlier stored age stays.
                    if (age > 0) {
                        ZeusSDK.getInstance().setPlayerAge(age);
                    }
                    if (mOnChannelRealNameCertificationListener != null) {
                        mOnChannelRealNameCertificationListener.onCertificationSuccess(age);
                        mOnChannelRealNameCertificationListener = null;
                    }
                } else {
                    ZeusSDK.getInstance().setRealNameCertification(false);
                    // The age is reset to -1 whenever the account is reported as not real-name
                    // certified.
                    ZeusSDK.getInstance().setPlayerAge(-1);
                    if (mOnChannelRealNameCertificationListener != null) {
                        mOnChannelRealNameCertificationListener.onCertificationFailed();
                        mOnChannelRealNameCertificationListener = null;
                    }
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                LogUtils.d(TAG, "[onGetRealNameInfoFailed] ");
                if (mOnChannelRealNameCertificationListener != null) {
                    mOnChannelRealNameCertificationListener.onCertificationFailed();
                    mOnChannelRealNameCertificationListener = null;
                }
            }
        });
    }

    public void realNameCertification(OnChannelRealNameCertificationListener listener) {
        mOnChannelRealNameCertificationListener = listener;
        VivoUnionSDK.fillRealNameInfo(ZeusPlatform.getInstance().getActivity(), new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                // For statuses 0 and 1, a fresh lookup decides between success and failure. Any
                // other status fails the listener at once.
                if (status == 0 || status == 1) {
                    getRealNameInfo();
                } else {
                    if (mOnChannelRealNameCertificationListener != null) {
                        mOnChannelRealNameCertificationListener.onCertificationFailed();
                        mOnChannelRealNameCertificationListener = null;
                    }
                }
            }
        });
    }

    public void login(OnChannelLoginListener listener) {
        // Passing null keeps the listener already stored, which the cancel-retry path relies on.
        if (null != listener) {
            mLoginListener = listener;
        }

        // Only one SDK login runs at a time, and only the account callbacks clear this flag.
        if (mLogining) {
            LogUtils.d(TAG, "[logining...] ");
        } else {
            mLogining = true;
            VivoUnionSDK.login(ZeusPlatform.getInstance().getActivity());
        }
    }

    /**
     * If a put throws, the error is logged and the object is returned with whatever keys were
     * already added.
     */
    private String encodeLoginResult(String openid, String name, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("openid", openid);
            jsonObject.put("name", name);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return jsonObject.toString();
    }

    public void pay(PayInfo payInfo, OnChannelPayListener listener) {
        try {
            // While a result is pending, the new request is refused with a toast and its listener
            // is never called.
            if (mPaying) {
                Toast.makeText(ZeusSDK.getInstance().getContext(), "支付结果确认中，请勿重复调用支付！", Toast.LENGTH_LONG).show();
            } else {
                if (null != listener) {
                    mOnPayListener = listener;
                }
                LogUtils.d(TAG, "[extension] " + payInfo.getExtension());
                String notifyUrl = ZeusSDK.getInstance().getNotifyUrl();

                final String orderID = payInfo.getZeusOrderId();
                final String productName = payInfo.getPayParams().getProductName();
                final String productDesc = payInfo.getPayParams().getProductDesc();
                final int price;
                // In the test environment every order is sent for an amount of 1 whatever its
                // price. The same value goes into the signed map and the pay info.
                if (ZeusSDK.getInstance().isTestEnv()) {
                    price = 1;
                } else {
                    price = payInfo.getPayParams().getPrice();
                }

                String extraMessage = payInfo.getPayParams().getDeveloperPayload();

                List<PayInfo> payInfos = null;
                // The order is cached before the payment starts so it can be matched later if the
                // result is lost. A cache string that parses to null skips the save.
                String orders = ZeusCache.getInstance().getString(PREF_KEY);
                if (!TextUtils.isEmpty(orders)) {
                    LogUtils.d(TAG, "orders cache = " + orders);
                    payInfos = JSON.parseArray(orders, PayInfo.class);
                } else {
                    payInfos = new ArrayList<>();
                }
                if (payInfos != null) {
                    payInfos.add(payInfo);
                    ZeusCache.getInstance().saveString(PREF_KEY, JSON.toJSONString(payInfos));
                }
                // These fields are signed with mAppKey, and the builder below is given the same
                // values.
                Map<String, String> httpParams = new HashMap<String, String>();
                httpParams.put("appId", mAppId);
                httpParams.put("cpOrderNumber", orderID);
                httpParams.put("orderAmount", String.valueOf(price));
                httpParams.put("productName", productName);
                httpParams.put("productDesc", productDesc);
                httpParams.put("notifyUrl", notifyUrl);
                httpParams.put("extInfo", extraMessage);

                final String sign = VivoSignUtils.getVivoSign(httpParams, mAppKey);
                LogUtils.d(TAG, "[sign] " + sign);
                final VivoPayInfo vivoPayInfo = new VivoPayInfo.Builder()
                        .setAppId(mAppId)
                        .setCpOrderNo(orderID)
                        .setProductName(productName)
                        .setProductDesc(productDesc)
                        .setOrderAmount(String.valueOf(price))
                        .setVivoSignature(sign)
                        .setExtUid(mOpenId)
                        .setNotifyUrl(notifyUrl)
                        .setExtInfo(extraMessage).build();
                // Set only after every step above has succeeded. An exception before this point
                // reaches the catch, which fails the listener with 12003 and clears the flag.
                mPaying = true;
                VivoUnionSDK.payV2(ZeusPlatform.getInstance().getActivity(), vivoPayInfo, new PayCallback(payInfo));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
            if (null != mOnPayListener) {
                mOnPayListener.onPayFailed(12003, "pay failed." + " exception:" + e.getMessage());
                mOnPayListener = null;
            }
            mPaying = false;
        }
    }

    /**
     * Keeps the PayInfo of the payment it was created for, so each result is reported against that
     * order while the listener field is shared.
     */
    private class PayCallback implements VivoPayCallback {
        private PayInfo mPayInfo;

        PayCallback(PayInfo payInfo) {
            mPayInfo = payInfo;
        }

        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
            LogUtils.d(TAG, "[Vivo pay result] code=" + code + " ,orderResultInfo=" + orderResultInfo);
            // Stays null if building the JSON throws, and is still passed to analytics and to the
            // listener.
            String orderInfo = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("transNo", orderResultInfo.getTransNo());
                jsonObject.put("code", code);
                jsonObject.put("cpOrderNumber", orderResultInfo.getCpOrderNumber());
                orderInfo = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On success the cached order is kept; it leaves the cache only through
            // reportOrderComplete.
            if (code == 0) { //重新下单结果的成功错误码为0
                if (null != mOnPayListener) {
                    ChannelPayResult channelPayResult = new ChannelPayResult();
                    channelPayResult.setOrderId(mPayInfo.getPayParams().getOrderId());
                    channelPayResult.setZeusOrderId(mPayInfo.getZeusOrderId());
                    channelPayResult.setChannelOrderId(orderResultInfo.getTransNo());
                    channelPayResult.setProductId(mPayInfo.getPayParams().getProductId());
                    channelPayResult.setProductName(mPayInfo.getPayParams().getProductName());
                    channelPayResult.setDeveloperPayload(mPayInfo.getPayParams().getDeveloperPayload());
                    mOnPayListener.onPaySuccess(channelPayResult);
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_success", mPayInfo, orderInfo);
                mPaying = false;
            } else if (code == -1) {  //支付界面点击取消地方返回的错误码为-1
                if (null != mOnPayListener) {
                    mOnPayListener.onPayCancel();
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_cancel", mPayInfo, orderInfo);
                mPaying = false;
                // A cancel drops the cached order, since there is no payment to recover.
                removeCacheOrder(mPayInfo.getZeusOrderId());
            } else if (code == -100) {
                //重新查询未完成的订单
                if (null != mOnQueryPayOrderListener) {
                    // This code only repeats a pending missing-order query; mPaying and the pay
                    // listener are not touched here.
                    queryPayOrderInfo(mOnQueryPayOrderListener);
                }
            } else {
                // Any other code fails the listener with 12003, using as its message the JSON of
                // trans number, code and cp order number.
                if (null != mOnPayListener) {
                    mOnPayListener.onPayFailed(12003, orderInfo);
                    mOnPayListener = null;
                }
                ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_failed", mPayInfo, orderInfo);
                mPaying = false;
            }
        }
    }

    /**
     * Removes entries with the given Zeus order id from the cached list and saves the list back.
     * An empty id matches nothing, but the list is still saved again.
     */
    private void removeCacheOrder(String zeusOrderId) {
        String preString = ZeusCache.getInstance().getString(PREF_KEY);
        LogUtils.d(TAG, "removeCacheOrder get cache orders = " + preString);
        if (!TextUtils.isEmpty(preString)) {
            List<PayInfo> payInfoList = JSON.parseArray(preString, PayInfo.class);
            if (payInfoList != null) {
                for (int i = 0; i < payInfoList.size(); i++) {
                    PayInfo payInfo = payInfoList.get(i);
                    if (payInfo == null) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(zeusOrderId)) {
                        if (payInfo.getZeusOrderId().equals(zeusOrderId)) {
                            payInfoList.remove(i);
                        }
                    }
                }
                ZeusCache.getInstance().saveString(PREF_KEY, JSON.toJSONString(payInfoList));
            }
        }
    }

    /**
     * Receives the SDK's lists of missing orders. A null or empty list fails a pending query with
     * 12001.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List<OrderResultInfo> orderResultInfos) {
            LogUtils.d(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
            if (null != orderResultInfos && orderResultInfos.size() > 0) { //有未完成的订单
                checkOrders(orderResultInfos);
            } else {
                if (null != mOnQueryPayOrderListener) {  //回调给游戏无未完成的订单
                    mOnQueryPayOrderListener.onQueryFailed(12001, "query no vivo order");
                    mOnQueryPayOrderListener = null;
                }
            }
        }
    };

    /**
     * Matches each missing order against the cached PayInfo entries by cp order number. SDK orders
     * with no cached match are ignored. For example, two reported orders of which one is cached
     * give a pending query a one-element list.
     */
    private void checkOrders(List<OrderResultInfo> orderResultInfos) {

        //1.获取本地缓存的订单信息
        String preString = ZeusCache.getInstance().getString(PREF_KEY);
        if (!TextUtils.isEmpty(preString)) {
            LogUtils.d(TAG, "[check order] " + preString);
            List<PayInfo> zeusOrderInfos = JSON.parseArray(preString, PayInfo.class);
            // A cache that parses to null or to an empty list is treated the same as an empty
            // cache.
            if (zeusOrderInfos == null || zeusOrderInfos.size() <= 0) {
                if (null != mOnQueryPayOrderListener) {  //回调给游戏无未完成的订单
                    LogUtils.d(TAG, "[check order] query no cache order");
                    mOnQueryPayOrderListener.onQueryFailed(12001, "query no cache order");
                    mOnQueryPayOrderListener = null;
                }
                return;
            }

            //2.拿到渠道的所有缓存订单，找到匹配的zeus订单
            List<PayOrderInfo> unCompletedZeusOrderInfos = new ArrayList<>();

            //3.封装成返回游戏的订单结构
            //遍历未完成的订单list
            for (OrderResultInfo orderInfo : orderResultInfos) {
                //在缓存记录中寻找匹配的订单
                for (PayInfo payInfo : zeusOrderInfos) {
                    if (payInfo.getZeusOrderId().equals(orderInfo.getCpOrderNumber())) {
                        String orderInfoString = null;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("transNo", orderInfo.getTransNo());
                            jsonObject.put("cpOrderNumber", orderInfo.getCpOrderNumber());
                            orderInfoString = jsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // With no query pending, a match is treated as a late payment result: the
                        // pay listener gets a success and mPaying is cleared. With a query
                        // pending, the match is collected for that listener instead.
                        if (null == mOnQueryPayOrderListener) {
                            //重新回调游戏支付结果，主动上报
                            if (null != mOnPayListener) {
                                ChannelPayResult channelPayResult = new ChannelPayResult();
                                channelPayResult.setOrderId(payInfo.getPayParams().getOrderId());
                                channelPayResult.setZeusOrderId(payInfo.getZeusOrderId());
                                channelPayResult.setChannelOrderId(orderInfo.getTransNo());
                                channelPayResult.setProductId(payInfo.getPayParams().getProductId());
                                channelPayResult.setProductName(payInfo.getPayParams().getProductName());
                                channelPayResult.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                                mOnPayListener.onPaySuccess(channelPayResult);
                                mOnPayListener = null;
                            }
                            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_pay_success", payInfo, orderInfoString);
                            mPaying = false;
                        } else {
                            //异常订单被拾取的流程，返回订单结构体
                            PayOrderInfo payOrderInfo = new PayOrderInfo();
                            payOrderInfo.setOrderId(payInfo.getPayParams().getOrderId());
                            payOrderInfo.setZeusOrderId(payInfo.getZeusOrderId());
                            payOrderInfo.setChannelOrderId(orderInfo.getTransNo());
                            payOrderInfo.setProductId(payInfo.getPayParams().getProductId());
                            payOrderInfo.setProductName(payInfo.getPayParams().getProductName());
                            payOrderInfo.setDeveloperPayload(payInfo.getPayParams().getDeveloperPayload());
                            unCompletedZeusOrderInfos.add(payOrderInfo);
                            ChannelPayAnalytics.payAnalytics(PAY_PLATFORM, "channel_query_pay_success", payInfo, orderInfoString);
                        }
                    }
                }
            }

            if (null != mOnQueryPayOrderListener) {
                // A query whose reported orders all went unmatched fails with 12001.
                if (unCompletedZeusOrderInfos.size() > 0) {
                    mOnQueryPayOrderListener.onQuerySuccess(unCompletedZeusOrderInfos);
                } else {
                    LogUtils.d(TAG, "[check order] check order faild");
                    mOnQueryPayOrderListener.onQueryFailed(12001, "check order faild");
                }
                mOnQueryPayOrderListener = null;
            }
        } else {
            if (null != mOnQueryPayOrderListener) {  //回调给游戏无未完成的订单
                LogUtils.d(TAG, "[check order] query no cache order");
                mOnQueryPayOrderListener.onQueryFailed(12001, "query no cache order");
                mOnQueryPayOrderListener = null;
            }
        }
    }

    /**
     * A null listener does nothing. The SDK's answer arrives in mMissOrderEventHandler, and if the
     * open id is still empty, the login callback later repeats the query with the stored listener.
     */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        LogUtils.d(TAG, "vivo queryPayOrderInfo,openId = " + mOpenId);
        if (null != listener) {
            mOnQueryPayOrderListener = listener;  //保存游戏的回调
            VivoUnionSDK.queryMissOrderResult(mOpenId);
        }
    }

    //拾取或者重新下单后，完成订单上报
    public void reportOrderComplete(PayOrderInfo payOrderInfo, boolean isReOrder) {
        // Reports the single channel transaction number to the SDK, then drops the order from the
        // cache so it is not matched again.
        if (null != payOrderInfo) {
            LogUtils.d(TAG, "[reportOrderComplete] transNo = " + payOrderInfo.getChannelOrderId());
            List<String> transNoList = new ArrayList<>();
            transNoList.add(payOrderInfo.getChannelOrderId());
            //是否重新下单支付
            VivoUnionSDK.reportOrderComplete(transNoList, isReOrder);
            removeCacheOrder(payOrderInfo.getZeusOrderId());
        } else {
            LogUtils.d(TAG, "[reportOrderComplete] payOrderInfo is null");
        }
    }

    public void sdkExit() {
        // Only a confirmed exit ends the app; a cancel leaves it running.
        VivoUnionSDK.exit(ZeusPlatform.getInstance().getActivity(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                AppUtils.exitApp();
            }
        });
    }
}
