// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.MBMultiStateEnum.
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive,
    negative
}
