/*
 * Describes one order through the ids the pay flow links: the game's orderId, the zeusOrderId and
 * the channelOrderId from the payment channel. It also holds the product fields and the game's
 * developerPayload. ChannelPayResult extends it to report a paid order to OnChannelPayListener.
 */
package com.zeus.pay.api.entity;

public class PayOrderInfo {

    private String orderId;
    private String zeusOrderId;
    /**
     * Read by the example's success listener to print the channel's order number.
     */
    private String channelOrderId;
    private String productId;
    private String productName;
    private String developerPayload;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getZeusOrderId() {
        return zeusOrderId;
    }

    public void setZeusOrderId(String zeusOrderId) {
        this.zeusOrderId = zeusOrderId;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
