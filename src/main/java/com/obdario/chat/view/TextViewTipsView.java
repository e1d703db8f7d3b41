package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 通话页上的文字提示：setText 后显示几秒再自动隐藏
 */
public class TextViewTipsView extends AppCompatTextView {

    /** 提示显示时长 */
    private static final long SHOW_TIME = 3000;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public TextViewTipsView(Context context) {
        super(context);
    }

    public TextViewTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 显示提示文字，3 秒后隐藏 */
    public void setText(String tips) {
        super.setText(tips);
        removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        postDelayed(hideRunnable, SHOW_TIME);
    }

    /** 页面销毁时取消待执行的隐藏 */
    public void onDestroy() {
        removeCallbacks(hideRunnable);
    }
}
