// Stand-in for the Mintegral ad SDK's com.mbridge.msdk.out.Frame (a group of native ads; the
// stand-in serves none).
package com.mbridge.msdk.out;

public class Frame {
}
