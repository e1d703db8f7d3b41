// Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.FeedNativeView: the rendered native ad (the
// placeholder view).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        if (response != null) {
            addView(Placeholder.view(getContext()));
        }
    }

    public void changeViewLayoutParams(StyleParams params) {
    }
}
