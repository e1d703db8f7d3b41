package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 能感知软键盘弹出、收起的 LinearLayout：高度明显变小时认为键盘弹出，恢复时认为键盘收起。
 */
public class KeyboardLinearLayout extends LinearLayout {

    /** 键盘弹出 */
    public static final byte KEYBOARD_STATE_SHOW = -3;
    /** 键盘收起 */
    public static final byte KEYBOARD_STATE_HIDE = -2;
    /** 初始 */
    public static final byte KEYBOARD_STATE_INIT = -1;

    private boolean mHasInit = false;
    private boolean mHasKeyboard = false;
    private int mHeight;
    private onKybdsChangeListener mListener;

    public KeyboardLinearLayout(Context context) {
        super(context);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mHasInit) {
            mHasInit = true;
            mHeight = b;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);
            }
        } else {
            mHeight = Math.max(mHeight, b);
        }
        // 高度比最大高度小出屏幕的 1/4 以上，视为键盘弹出
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (mHasInit && mHeight - b > threshold) {
            if (!mHasKeyboard) {
                mHasKeyboard = true;
                if (mListener != null) {
                    mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
                }
            }
        } else if (mHasInit && mHasKeyboard && mHeight == b) {
            mHasKeyboard = false;
            if (mListener != null) {
                mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
            }
        }
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
