// Stand-in for the vivo union SDK, written from VivoSDK's calls: answer of exit.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitCancel();

    void onExitConfirm();
}
