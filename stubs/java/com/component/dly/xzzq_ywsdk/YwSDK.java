// Stand-in for the YW task-wall SDK's com.component.dly.xzzq_ywsdk.YwSDK (a Kotlin object: its
// Companion): init with the app key and id, and the user / device ids the tasks are credited to.
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private volatile String appKey;
        private volatile String appId;
        private volatile String mediaUserId;
        private volatile String oaid;

        private Companion() {
        }

        public void init(Application app, String appKey, String appId, String mediaUserId, String oaid) {
            if (app == null || appKey == null || appKey.isEmpty() || appId == null || appId.isEmpty()) {
                return;
            }
            this.appKey = appKey;
            this.appId = appId;
            this.mediaUserId = mediaUserId;
            this.oaid = oaid;
        }

        public boolean isInitialized() {
            return appId != null;
        }

        public void refreshMediaUserId(String id) {
            mediaUserId = id;
        }

        public void refreshOaid(String id) {
            oaid = id;
        }
    }
}
