package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 语音消息下方的"语音转文字"条：翻译中显示跳动的省略号，翻译完成显示文字。
 * 左边（对方）和右边（自己）的语音消息分别靠左、靠右。
 */
public class SoundTranslateView extends LinearLayout {

    private static final String TRANSLATING = "转文字中";

    private final TextView tvContent;
    private int dotCount = 0;
    private boolean translating = false;

    private final Runnable dotRunnable = new Runnable() {
        @Override
        public void run() {
            if (!translating) {
                return;
            }
            dotCount = (dotCount + 1) % 4;
            StringBuilder sb = new StringBuilder(TRANSLATING);
            for (int i = 0; i < dotCount; i++) {
                sb.append('.');
            }
            tvContent.setText(sb);
            postDelayed(this, 400);
        }
    };

    public SoundTranslateView(Context context) {
        this(context, null);
    }

    public SoundTranslateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = dp(8);
        tvContent = new TextView(context);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setTextColor(Color.parseColor("#333333"));
        tvContent.setPadding(padding, dp(6), padding, dp(6));
        tvContent.setMaxWidth(dp(240));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        tvContent.setBackground(bg);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 翻译中
     *
     * @param show    是否显示翻译中的动画
     * @param isRight 是否自己发的语音（靠右）
     */
    public void startTranslate(boolean show, boolean isRight) {
        setSide(isRight);
        removeCallbacks(dotRunnable);
        translating = show;
        if (show) {
            setVisibility(VISIBLE);
            dotCount = 0;
            tvContent.setText(TRANSLATING);
            postDelayed(dotRunnable, 400);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 显示翻译结果
     *
     * @param content 翻译出的文字
     * @param show    是否显示
     * @param isRight 是否自己发的语音（靠右）
     */
    public void setContent(String content, boolean show, boolean isRight) {
        setSide(isRight);
        translating = false;
        removeCallbacks(dotRunnable);
        tvContent.setText(content);
        setVisibility(show ? VISIBLE : GONE);
    }

    private void setSide(boolean isRight) {
        setGravity(isRight ? Gravity.RIGHT : Gravity.LEFT);
        if (getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
            android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dotRunnable);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
