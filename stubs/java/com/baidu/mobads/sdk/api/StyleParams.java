// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.StyleParams and its Builder.
package com.baidu.mobads.sdk.api;

import android.graphics.Typeface;

public class StyleParams {
    public static class Builder {
        private final StyleParams s = new StyleParams();

        public Builder setBrandFontTypeFace(Typeface typeface) {
            return this;
        }

        public Builder setShowActionButton(boolean show) {
            return this;
        }

        public Builder setShowDialogFrame(boolean show) {
            return this;
        }

        public Builder setRegionClick(boolean region) {
            return this;
        }

        public Builder setShowDownloadInfo(boolean show) {
            return this;
        }

        public StyleParams build() {
            return s;
        }
    }
}
