package com.obdario.common.view.AutoHeightLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 聊天页面的根布局：根据布局高度的变化判断软键盘弹出、收起（页面需adjustResize），
 * 并管理底部与软键盘同高的面板（表情、更多功能等，setAutoHeightLayoutView设置）
 */
public class AutoHeightLayout extends RelativeLayout {

    /**
     * 软键盘变化的监听
     */
    public interface OnResizeListener {
        /**
         * 软键盘弹出
         *
         * @param height 软键盘高度
         */
        void OnSoftPop(int height);

        /**
         * 软键盘收起
         *
         * @param height 布局增加的高度
         */
        void OnSoftClose(int height);
    }

    /**
     * OnResizeListener的空实现，按需重写
     */
    public static class SimpleOnResizeListener implements OnResizeListener {
        @Override
        public void OnSoftPop(int height) {
        }

        @Override
        public void OnSoftClose(int height) {
        }
    }

    /**
     * 高度变化超过此值（dp）才认为是软键盘
     */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 80;

    private View mAutoView;
    private int mAutoViewHeight;
    private boolean mKeyboardShowing;
    private OnResizeListener mOnResizeListener;

    public AutoHeightLayout(Context context) {
        super(context);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnResizeListener2(OnResizeListener listener) {
        mOnResizeListener = listener;
    }

    /**
     * 设置底部面板
     */
    public void setAutoHeightLayoutView(View view) {
        mAutoView = view;
    }

    /**
     * 设置底部面板的高度（像素）
     */
    public void setAutoViewHeight(int height) {
        if (height > 0) {
            mAutoViewHeight = height;
        }
        if (mAutoView != null) {
            ViewGroup.LayoutParams lp = mAutoView.getLayoutParams();
            if (lp != null) {
                lp.height = height;
                mAutoView.setLayoutParams(lp);
            }
        }
    }

    /**
     * 显示底部面板
     *
     * @param height 面板高度（像素），0时用上次的高度（软键盘高度）
     */
    public void showAutoView(int height) {
        if (mAutoView == null) {
            return;
        }
        setAutoViewHeight(height > 0 ? height : mAutoViewHeight);
        mAutoView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏底部面板
     */
    public void hideAutoView() {
        if (mAutoView != null) {
            mAutoView.setVisibility(GONE);
        }
    }

    public boolean isAutoViewShowing() {
        return mAutoView != null && mAutoView.getVisibility() == VISIBLE;
    }

    /**
     * 软键盘弹出：记住软键盘高度作为面板高度，并回调监听
     */
    public void OnSoftPop(int height) {
        mKeyboardShowing = true;
        if (height > 0) {
            mAutoViewHeight = height;
            Utils.setDefKeyboardHeight(getContext(), height);
        }
        if (mOnResizeListener != null) {
            mOnResizeListener.OnSoftPop(height);
        }
    }

    /**
     * 软键盘收起：回调监听
     */
    public void OnSoftClose(int height) {
        mKeyboardShowing = false;
        if (mOnResizeListener != null) {
            mOnResizeListener.OnSoftClose(height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh <= 0 || oldw != w) {
            return;
        }
        int minKeyboard = (int) (KEYBOARD_MIN_HEIGHT_DP * getResources().getDisplayMetrics().density);
        int diff = oldh - h;
        if (diff > minKeyboard) {
            final int keyboardHeight = diff;
            post(new Runnable() {
                @Override
                public void run() {
                    OnSoftPop(keyboardHeight);
                }
            });
        } else if (-diff > minKeyboard) {
            final int closeHeight = -diff;
            post(new Runnable() {
                @Override
                public void run() {
                    OnSoftClose(closeHeight);
                }
            });
        }
    }
}
