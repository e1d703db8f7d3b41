package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 只显示进度、不能用手指拖动的SeekBar
 */
public class NoSlipSeekBar extends AppCompatSeekBar {

    public NoSlipSeekBar(Context context) {
        super(context);
    }

    public NoSlipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSlipSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
