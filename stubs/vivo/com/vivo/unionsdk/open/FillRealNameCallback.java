// Stand-in for the vivo union SDK, written from VivoSDK's calls: answer of fillRealNameInfo.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {

    void onRealNameStatus(int status);
}
