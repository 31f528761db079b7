/*
 * Game-side purchase details: the game's own order id, the product id, name and description, the
 * price, and a developer payload. PayInfo carries them into the channel's pay call.
 */
package com.zeus.pay.impl.ifc.entity;

public class PayParams {

    private String orderId;
    private String productId;
    private String productName;
    private String productDesc;
    private int price;
    /**
     * Free text set by the game; the example passes "level-3".
     */
    private String developerPayload;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }
}
