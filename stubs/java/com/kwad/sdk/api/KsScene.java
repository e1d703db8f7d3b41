// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsScene: one ad request (slot and count).
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public class KsScene {
    private final long posId;
    private int adNum = 1;
    private int width;

    KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final KsScene s;

        public Builder(long posId) {
            s = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            s.adNum = adNum;
            return this;
        }

        public Builder width(int widthDp) {
            s.width = widthDp;
            return this;
        }

        public Builder setSplashExtraData(SplashAdExtraData data) {
            return this;
        }

        public KsScene build() {
            return s;
        }
    }
}
