// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeExpressADView: a rendered native ad
// (the placeholder view).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.Placeholder;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD owner;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD owner) {
        super(context);
        this.owner = owner;
    }

    public AdData getBoundData() {
        return () -> AdData.PATTERN_IMAGE;
    }

    public void setMediaListener(NativeExpressMediaListener l) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener l) {
    }

    public void preloadVideo() {
    }

    /** Renders the placeholder into this view, then reports it rendered. */
    public void render() {
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            addView(Placeholder.view(getContext()));
            setOnClickListener(v -> owner.clicked(this));
            owner.rendered(this);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
