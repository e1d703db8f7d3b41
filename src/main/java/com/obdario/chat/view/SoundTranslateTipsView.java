package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对方语音消息旁的"长按可转文字"提示气泡，点一下消失。
 * 提示的左边距跟随对应语音气泡的宽度，使提示指向语音气泡的右侧。
 */
public class SoundTranslateTipsView extends FrameLayout {

    private final TextView tvTips;
    private LinearLayout soundLayoutLeft;

    public SoundTranslateTipsView(Context context) {
        this(context, null);
    }

    public SoundTranslateTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvTips = new TextView(context);
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTips.setTextColor(Color.WHITE);
        int padding = dp(8);
        tvTips.setPadding(padding, dp(4), padding, dp(4));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(dp(6));
        tvTips.setBackground(bg);
        addView(tvTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    /** 提示所指的语音气泡 */
    public void setSound_layout_left(LinearLayout sound_layout_left) {
        this.soundLayoutLeft = sound_layout_left;
        if (soundLayoutLeft != null) {
            soundLayoutLeft.post(new Runnable() {
                @Override
                public void run() {
                    LayoutParams lp = (LayoutParams) tvTips.getLayoutParams();
                    lp.leftMargin = soundLayoutLeft.getLeft() + soundLayoutLeft.getWidth() + dp(4);
                    tvTips.setLayoutParams(lp);
                }
            });
        }
    }

    public void setText(String text) {
        tvTips.setText(text);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
