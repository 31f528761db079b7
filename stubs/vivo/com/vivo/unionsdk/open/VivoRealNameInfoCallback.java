// Stand-in for the vivo union SDK, written from VivoSDK's calls: answer of getRealNameInfo.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {

    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
