package com.zeus.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.SdkTestCase;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.impl.ifc.OnChannelPayListener;
import com.zeus.pay.impl.ifc.entity.ChannelPayResult;
import com.zeus.pay.impl.ifc.entity.PayInfo;
import com.zeus.pay.impl.ifc.entity.PayParams;
import com.zeus.user.impl.ifc.OnChannelRealNameCertificationListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class VivoSDKTest extends SdkTestCase {

    /**
     * Cache key under which the plug-in keeps orders that are paid but not yet reported complete;
     * tests only check whether an order id appears in it.
     */
    private static final String ORDERS = "ZEUS_VIVO_ORDERS_INFO";

    private final List<String> answers = new ArrayList<>();
    private final Listener listener = new Listener();
    private VivoSDK vivo;

    @Before
    public void takeVivo() {
        vivo = VivoSDK.getInstance();
    }

    /**
     * One object serves all three listener types, so every answer lands in one ordered list.
     */
    private class Listener implements OnChannelPayListener, OnQueryPayOrderListener,
            OnChannelRealNameCertificationListener {
        /**
         * The first order from the latest successful query, kept so a test can report it complete.
         */
        PayOrderInfo order;

        public void onPaySuccess(ChannelPayResult result) {
            answers.add("paid " + result.getOrderId() + " " + result.getZeusOrderId() + " " + result.getProductId()
                    + " " + result.getProductName() + " " + result.getDeveloperPayload());
        }

        public void onPayCancel() {
            answers.add("cancel");
        }

        public void onPayFailed(int code, String msg) {
            answers.add("failed " + code);
        }

        public void onQuerySuccess(List<PayOrderInfo> orders) {
            // Only the first order is recorded; the size shows whether others came too.
            order = orders.get(0);
            answers.add("orders " + orders.size() + " " + order.getZeusOrderId() + " " + order.getOrderId());
        }

        public void onQueryFailed(int code, String msg) {
            answers.add("no orders " + code);
        }

        public void onCertificationSuccess(int age) {
            answers.add("certified " + age);
        }

        public void onCertificationFailed() {
            answers.add("not certified");
        }
    }

    /**
     * Logs in through the plug-in with a null listener; the pay and certification tests need a
     * vivo user.
     */
    private void signIn() {
        VivoUnionSDK.setUserInput("Ann", "open-ann");
        vivo.login(null);
    }

    /**
     * Order ids are "O-" plus the zeus id, so the answers show which order each one belongs to;
     * the price 600 is checked as the order amount.
     */
    private static PayInfo order(String zeusOrderId) {
        PayParams params = new PayParams();
        params.setOrderId("O-" + zeusOrderId);
        params.setProductId("gem100");
        params.setProductName("Gem");
        params.setProductDesc("");
        params.setPrice(600);
        params.setDeveloperPayload("dev");
        PayInfo payInfo = new PayInfo();
        payInfo.setZeusOrderId(zeusOrderId);
        payInfo.setPayParams(params);
        return payInfo;
    }

    @Test
    public void payIsSignedAndUnpaidByDefault() {
        signIn();
        vivo.pay(order("Z1"), listener);

        // Fixed signature over these params with key appkey01; any change to the signed fields or
        // their values changes it.
        assertEquals("87e6609d1b1d6701cf700892188b94ec", VivoUnionSDK.getLastPayInfo().getVivoSignature());
        assertEquals("600", VivoUnionSDK.getLastPayInfo().getOrderAmount());
        assertEquals("[cancel]", answers.toString());
        assertFalse(ZeusCache.getInstance().getString(ORDERS).contains("Z1"));
    }

    @Test
    public void payAnswersPaidAndFailedCodes() {
        signIn();
        // 0 is a success, and the order stays stored until it is reported complete.
        VivoUnionSDK.setPayResult(0);
        vivo.pay(order("Z1"), listener);
        assertTrue(ZeusCache.getInstance().getString(ORDERS).contains("Z1"));

        // -2 maps to failure code 12003.
        VivoUnionSDK.setPayResult(-2);
        vivo.pay(order("Z2"), listener);

        assertEquals("[paid O-Z1 Z1 gem100 Gem dev, failed 12003]", answers.toString());
    }

    @Test
    public void payAwaitingResultBlocksASecondOrderUntilVivoReportsIt() {
        signIn();
        // -100 leaves the result pending; the second pay is refused with a toast and no listener
        // call.
        VivoUnionSDK.setPayResult(-100);
        vivo.pay(order("Z1"), listener);
        vivo.pay(order("Z2"), listener);

        assertEquals("支付结果确认中，请勿重复调用支付！", ShadowToast.getTextOfLatestToast());
        assertFalse(ZeusCache.getInstance().getString(ORDERS).contains("Z2"));
        assertTrue(answers.isEmpty());

        // vivo hands the awaited order to the registered miss-order handler
        VivoUnionSDK.queryMissOrderResult("open-ann");
        // -1 is a cancel. The answers show the pending Z1 reported as paid through the miss-order
        // handler, and Z3's cancel after it.
        VivoUnionSDK.setPayResult(-1);
        vivo.pay(order("Z3"), listener);
        assertEquals("[paid O-Z1 Z1 gem100 Gem dev, cancel]", answers.toString());
    }

    @Test
    public void testEnvPaysAmountOne() {
        // Test_Env replaces the price of 600 with an amount of 1, and no sign-in is needed for
        // that.
        settings.putString("Test_Env", "true");
        vivo.pay(order("Z1"), listener);

        assertEquals("1", VivoUnionSDK.getLastPayInfo().getOrderAmount());
    }

    @Test
    public void unfinishedOrdersAreQueriedUntilReportedComplete() {
        signIn();
        // Before any payment the query fails with 12001.
        vivo.queryPayOrderInfo(listener);
        VivoUnionSDK.setPayResult(0);
        vivo.pay(order("Z1"), listener);
        vivo.queryPayOrderInfo(listener);
        // Reporting the queried order complete removes it from the store, so the next query fails
        // again.
        vivo.reportOrderComplete(listener.order, false);
        vivo.queryPayOrderInfo(listener);

        assertEquals("[no orders 12001, paid O-Z1 Z1 gem100 Gem dev, orders 1 Z1 O-Z1, no orders 12001]",
                answers.toString());
        assertFalse(ZeusCache.getInstance().getString(ORDERS).contains("Z1"));
    }

    @Test
    public void realNameCertification() {
        VivoUnionSDK.setRealName(true, 20);
        vivo.realNameCertification(listener);
        signIn();
        vivo.realNameCertification(listener);
        // Signed in, but vivo now reports the user as not certified.
        VivoUnionSDK.setRealName(false, 0);
        vivo.realNameCertification(listener);

        assertEquals("[not certified, certified 20, not certified]", answers.toString());
    }

    @Test
    public void exitFinishesTheActivityOnConfirm() {
        // sdkExit returns with the activity already finishing, so the confirmation is handled
        // within the call.
        vivo.sdkExit();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void forumJumpsToVivoForum() {
        vivo.gameForum();

        assertEquals(VivoConstants.JumpType.FORUM, VivoUnionSDK.getLastJump());
    }
}
