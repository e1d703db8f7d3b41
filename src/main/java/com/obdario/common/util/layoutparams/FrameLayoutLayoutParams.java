/*
 * Adapts FrameLayout.LayoutParams to BaseLayoutParams, each setter assigning one field of the
 * wrapped object directly.
 */
package com.obdario.common.util.layoutparams;

import android.widget.FrameLayout;

public class FrameLayoutLayoutParams implements BaseLayoutParams {
    /**
     * The same object the caller passed in, changed in place rather than copied; it must be
     * non-null or any setter throws NullPointerException.
     */
    private FrameLayout.LayoutParams params;

    public FrameLayoutLayoutParams(FrameLayout.LayoutParams layoutParams) {
        params = layoutParams;
    }

    @Override
    public void width(int value) {
        params.width = value;
    }

    @Override
    public void height(int value) {
        params.height = value;
    }

    @Override
    public void leftMargin(int value) {
        params.leftMargin = value;
    }

    @Override
    public void rightMargin(int value) {
        params.rightMargin = value;
    }

    @Override
    public void topMargin(int value) {
        params.topMargin = value;
    }

    @Override
    public void bottomMargin(int value) {
        params.bottomMargin = value;
    }
}
