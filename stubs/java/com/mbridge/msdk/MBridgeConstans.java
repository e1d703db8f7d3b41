// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.MBridgeConstans (the debug switch).
package com.mbridge.msdk;

public class MBridgeConstans {
    public static boolean DEBUG = false;
}
