// Stand-in for Huawei HMS push (com.huawei.hms:push): HmsInstanceId. HMS Core is not on this device, so getToken
// fails as it does there.
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws Exception {
        throw new Exception("HMS Core is not available");
    }
}
