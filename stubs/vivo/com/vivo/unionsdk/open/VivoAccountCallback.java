// Stand-in for the vivo union SDK, written from VivoSDK's calls: sign-in answers.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {

    void onVivoAccountLogin(String userName, String openId, String token);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
