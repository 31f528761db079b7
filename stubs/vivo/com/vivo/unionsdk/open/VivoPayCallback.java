// Stand-in for the vivo union SDK, written from VivoSDK's calls: answer of payV2.
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
