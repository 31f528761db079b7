// Stand-in for the vivo union SDK, written from VivoSDK's calls: receives the unfinished orders of queryMissOrderResult.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {

    void process(List<OrderResultInfo> orderResultInfos);
}
