package com.obdario.chat.view.kt.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通话等待动画：说明文字（"等待接听" / "邀请你视频通话"）后面跟着循环跳动的三个点
 */
public class VideoWaitingAnimView extends LinearLayout {

    private final TextView tv_waiting_desc;
    private final TextView tv_waiting_dots;
    private ValueAnimator animator;

    public VideoWaitingAnimView(Context context) {
        this(context, null);
    }

    public VideoWaitingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tv_waiting_desc = new TextView(context);
        tv_waiting_desc.setTextColor(Color.WHITE);
        tv_waiting_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(tv_waiting_desc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tv_waiting_dots = new TextView(context);
        tv_waiting_dots.setTextColor(Color.WHITE);
        tv_waiting_dots.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_waiting_dots.setMinEms(2);
        addView(tv_waiting_dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** 说明文字 */
    public TextView getTv_waiting_desc() {
        return tv_waiting_desc;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofInt(0, 4);
        animator.setDuration(1600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int count = Math.min(3, (Integer) animation.getAnimatedValue());
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    sb.append('.');
                }
                tv_waiting_dots.setText(sb);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
