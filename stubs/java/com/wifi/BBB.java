// Stand-in for com.wifi.BBB, an outside library that is not in the first commit and not served.
// Only the member the app calls (HttpInterfaceUri: "&wifi=" + BBB.wifiCheck()) is here; what the
// library checked is unknown, so the stand-in reports "0" (nothing found).
package com.wifi;

public class BBB {

    public static String wifiCheck() {
        return "0";
    }
}
