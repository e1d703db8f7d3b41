// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud): SmAntiFraud. Shumei's service is not here, so no
// device id has been issued and getDeviceId answers "".
package com.ishumei.smantifraud;

public class SmAntiFraud {
    public static String getDeviceId() {
        return "";
    }
}
