/*
 * SVGAImageView subclass whose only addition is a switch that can keep window detachment from
 * reaching the superclass's detach handling.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

public class RensaVioSVGAImageView extends SVGAImageView {

    public RensaVioSVGAImageView(Context context) {
        super(context);
    }

    public RensaVioSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RensaVioSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean interceptDetachedFromWindow = false;

    public void setInterceptDetachedFromWindow(boolean intercept) {
        interceptDetachedFromWindow = intercept;
    }

    @Override
    protected void onDetachedFromWindow() {
        // With the flag false, which is the default, detaching behaves exactly as in
        // SVGAImageView; with it true, the superclass detach code is skipped entirely.
        if(!interceptDetachedFromWindow) {
            super.onDetachedFromWindow();
        }
    }
}
