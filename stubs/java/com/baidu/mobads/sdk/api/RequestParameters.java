// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.RequestParameters and its Builder.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private int width;
    private int height;
    private int downloadAppConfirmPolicy;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final RequestParameters p = new RequestParameters();

        public Builder setWidth(int width) {
            p.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            p.height = height;
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            p.downloadAppConfirmPolicy = policy;
            return this;
        }

        public RequestParameters build() {
            return p;
        }
    }
}
