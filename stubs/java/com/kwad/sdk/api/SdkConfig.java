// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.SdkConfig and its Builder.
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    boolean debug;
    KsCustomController customController;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final SdkConfig c = new SdkConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            c.debug = debug;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            c.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return c;
        }
    }
}
