// Stand-in for the vivo union SDK, written from VivoSDK's calls: answer of getChannelInfo.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {

    void onReadResult(String result);
}
