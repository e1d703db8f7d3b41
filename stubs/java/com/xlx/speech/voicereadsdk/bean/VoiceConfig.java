// Stand-in for the XLX voice-read ad SDK's com.xlx.speech.voicereadsdk.bean.VoiceConfig and its Builder.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {
    private String appId;
    private String appSecret;

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public static class Builder {
        private final VoiceConfig c = new VoiceConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            c.appSecret = appSecret;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder showToast(boolean show) {
            return this;
        }

        public VoiceConfig build() {
            return c;
        }
    }
}
