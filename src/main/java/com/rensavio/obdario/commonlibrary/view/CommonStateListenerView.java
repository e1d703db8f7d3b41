/*
 * FrameLayout that reports every setVisibility call to one optional listener, passing itself and
 * the requested visibility value.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CommonStateListenerView extends FrameLayout {

    public CommonStateListenerView(Context context) {
        super(context);
    }

    public CommonStateListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonStateListenerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops notifications.
     */
    private OnVisibilityListener onVisibilityListener;

    public void setOnVisibilityListener(OnVisibilityListener onVisibilityListener) {
        this.onVisibilityListener = onVisibilityListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener runs after the base call, so it sees the view already in its new state; it
        // is notified even when the value has not changed.
        super.setVisibility(visibility);
        if (onVisibilityListener != null) {
            onVisibilityListener.onVisibility(this, visibility);
        }
    }

    public interface OnVisibilityListener {

        void onVisibility(View v, int visibility);
    }

}
