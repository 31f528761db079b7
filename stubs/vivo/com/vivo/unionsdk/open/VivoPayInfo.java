// Stand-in for the vivo union SDK, written from VivoSDK's calls: the order that payV2 gets.
package com.vivo.unionsdk.open;

public class VivoPayInfo {

    private String mAppId;
    private String mCpOrderNo;
    private String mProductName;
    private String mProductDesc;
    private String mOrderAmount;
    private String mVivoSignature;
    private String mExtUid;
    private String mNotifyUrl;
    private String mExtInfo;

    public String getCpOrderNo() {
        return mCpOrderNo;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public String getVivoSignature() {
        return mVivoSignature;
    }

    public String getExtUid() {
        return mExtUid;
    }

    public static class Builder {

        private final VivoPayInfo mPayInfo = new VivoPayInfo();

        public Builder setAppId(String appId) {
            mPayInfo.mAppId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            mPayInfo.mCpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            mPayInfo.mProductName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            mPayInfo.mProductDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            mPayInfo.mOrderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            mPayInfo.mVivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            mPayInfo.mExtUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            mPayInfo.mNotifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            mPayInfo.mExtInfo = extInfo;
            return this;
        }

        public VivoPayInfo build() {
            return mPayInfo;
        }
    }
}
