// Stand-in for the vivo union SDK, written from VivoSDK's calls: the jump targets.
package com.vivo.unionsdk.open;

public class VivoConstants {

    public enum JumpType {
        FORUM
    }
}
