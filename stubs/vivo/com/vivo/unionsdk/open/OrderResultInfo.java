// Stand-in for the vivo union SDK, written from VivoSDK's calls: one order's answer.
package com.vivo.unionsdk.open;

public class OrderResultInfo {

    private final String mCpOrderNumber;
    private final String mTransNo;

    OrderResultInfo(String cpOrderNumber, String transNo) {
        mCpOrderNumber = cpOrderNumber;
        mTransNo = transNo;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }

    public String getTransNo() {
        return mTransNo;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{cpOrderNumber=" + mCpOrderNumber + ", transNo=" + mTransNo + "}";
    }
}
