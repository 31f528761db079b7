/*
 * One payment request: the Zeus order id, an extension text and the game's PayParams. ExampleGame
 * builds one before calling VivoSDK.pay, and ChannelPayAnalytics reads its Zeus order id for
 * logging.
 */
package com.zeus.pay.impl.ifc.entity;

public class PayInfo {

    private String zeusOrderId;
    private String extension;
    private PayParams payParams;

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public PayParams getPayParams() {
        return payParams;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }
}
