// Stand-in for com.wifi.BBB, a private helper (not a public library) whose wifiCheck() the app sends to its share
// API as the "wifi" parameter. Written from that one use and its name: it reports whether the connection goes
// through a proxy set on the network ("1") or not ("0").
package com.wifi;

public class BBB {
    public static String wifiCheck() {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        boolean proxied = host != null && !host.isEmpty() && port != null && !port.isEmpty() && !"-1".equals(port);
        return proxied ? "1" : "0";
    }
}
