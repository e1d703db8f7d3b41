/*
 * Extends the SVGA animation view with a flag that can suppress its detach-from-window handling,
 * so the base class's detach behaviour runs only while the flag is false; callers set the flag
 * before the view is removed.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

public class CommonRensaVioSVGAImageView extends SVGAImageView {

    private boolean interceptDetachedFromWindow = false;

    public CommonRensaVioSVGAImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public CommonRensaVioSVGAImageView(Context context) {
        super(context);
    }

    public CommonRensaVioSVGAImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否拦截onDetachedFromWindow事件
     */
    public void setInterceptDetachedFromWindow(boolean interceptDetachedFromWindow) {
        this.interceptDetachedFromWindow = interceptDetachedFromWindow;
    }

    @Override
    protected void onDetachedFromWindow() {
        // With the flag left at its default of false, detaching behaves exactly like the base
        // view.
        if(!interceptDetachedFromWindow){
            super.onDetachedFromWindow();
        }
    }
}
