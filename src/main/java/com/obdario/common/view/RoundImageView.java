package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，见{@link com.rensavio.obdario.commonlibrary.view.RoundImageView}
 */
public class RoundImageView extends com.rensavio.obdario.commonlibrary.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
