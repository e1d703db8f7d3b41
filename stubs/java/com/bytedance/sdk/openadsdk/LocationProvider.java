// Stand-in for the Pangle (CSJ) ad SDK's com.bytedance.sdk.openadsdk.LocationProvider.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
