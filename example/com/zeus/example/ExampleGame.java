/*
 * Runs the SDK end to end inside one Robolectric test. It puts channel and server keys into the
 * app's manifest meta-data, initialises ZeusSDK and creates an activity. It then starts a login
 * and waits for the answer, starts one payment, and stops the AccountServer. Login answers arrive
 * through the main looper, so the test has to idle that looper itself. The only state shared
 * between the login callback and the waiting loop is mLoginAnswered.
 */
package com.zeus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.ifc.entity.PayParams;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.vivo.VivoSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import accountserver.AccountServer;

/**
 * The example: plays the game's part under Robolectric. It signs a vivo user in, logs in to the
 * account server, pays one item (the billing stand-in answers unpaid) and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * Set by either login callback; the polling loop in play stops once it is true.
     */
    private boolean mLoginAnswered;

    @Test
    public void play() throws Exception {
        AccountServer server = new AccountServer();
        Bundle metaData = new Bundle();
        metaData.putString("Vivo_AppID", "105001");
        metaData.putString("Vivo_CpID", "cp01");
        metaData.putString("Vivo_AppKey", "appkey01");
        // HttpHelper reads Server_Url from this meta-data and appends the request path to it, so
        // posts go to this server's URL.
        metaData.putString("Server_Url", server.getUrl());
        metaData.putString("Notify_Url", "http://notify.example/vivo");
        metaData.putString("Channel_Name", "vivo");
        Application application = RuntimeEnvironment.getApplication();
        // ParamsUtils.getString reads meta-data from this package's application info, so writing
        // the Bundle here makes every key above visible to it.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData = metaData;

        // init stores the context that ParamsUtils and ZeusCache read and registers
        // ActivityLifecycleManager. It must run before the activity is built, or that activity's
        // callbacks are not seen.
        ZeusSDK.getInstance().init(application);
        // setup takes the activity through create and resume, so ActivityLifecycleManager records
        // it as the current activity.
        Robolectric.buildActivity(Activity.class).setup();

        VivoUnionSDK.setUserInput("Player One", "vivo-open-1");
        LoginManager.login(false, new Callback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                System.out.println("Logged in: userId=" + userInfo.getUserId() + ", userName=" + userInfo.getUserName()
                        + ", dependable=" + userInfo.isDependableUserId() + ", loginData=" + userInfo.getToken().toJson());
                mLoginAnswered = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                System.out.println("Login failed: " + code + " " + msg);
                mLoginAnswered = true;
            }
        });
        // Polls for at most 500 rounds of 10 ms, about five seconds. Each round idles the main
        // looper so that tasks posted to it run on this thread, such as the answers HttpHelper
        // posts through runOnMainThread.
        for (int i = 0; i < 500 && !mLoginAnswered; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        PayParams payParams = new PayParams();
        payParams.setOrderId("game-order-1");
        payParams.setProductId("gem100");
        payParams.setProductName("100 gems");
        payParams.setProductDesc("A bag of 100 gems");
        payParams.setPrice(600);
        payParams.setDeveloperPayload("level-3");
        PayInfo payInfo = new PayInfo();
        payInfo.setZeusOrderId("zeus-order-1");
        payInfo.setPayParams(payParams);
        // Unlike the login, no loop waits for this listener before the server is stopped.
        VivoSDK.getInstance().pay(payInfo, new OnChannelPayListener() {
            @Override
            public void onPaySuccess(ChannelPayResult result) {
                System.out.println("Pay: paid, channel order " + result.getChannelOrderId());
            }

            @Override
            public void onPayCancel() {
                System.out.println("Pay: cancelled (not paid)");
            }

            @Override
            public void onPayFailed(int code, String msg) {
                System.out.println("Pay: failed " + code + " " + msg);
            }
        });
        server.stop();
    }
}
