// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsVideoPlayConfig and its Builder.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean videoSoundEnable;

    public boolean isVideoSoundEnable() {
        return videoSoundEnable;
    }

    public static class Builder {
        private final KsVideoPlayConfig c = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            c.videoSoundEnable = enable;
            return this;
        }


        public KsVideoPlayConfig build() {
            return c;
        }
    }
}
