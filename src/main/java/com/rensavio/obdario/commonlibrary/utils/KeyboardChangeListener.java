package com.rensavio.obdario.commonlibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出与收起监听
 * <p>
 * 通过内容区域的全局布局变化计算：窗口根视图高度减去可见区域底部即为被遮挡的高度
 * （含底部导航栏），大于根视图高度的1/4时认为软键盘弹出。
 * </p>
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowFlag = false;
    private int mLastHeight = -1;

    public interface KeyBoardListener {
        /**
         * @param isShow         软键盘是否显示
         * @param keyboardHeight 软键盘高度（像素），收起时为0
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        if (activity == null) {
            mContentView = null;
            return;
        }
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        if (mContentView == null || mKeyBoardListener == null) {
            return;
        }
        View root = mContentView.getRootView();
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = root.getHeight();
        int hiddenHeight = Math.max(0, rootHeight - rect.bottom);
        boolean show = rootHeight > 0 && hiddenHeight > rootHeight / 4;
        int keyboardHeight = show ? hiddenHeight : 0;
        if (show != mShowFlag || keyboardHeight != mLastHeight) {
            mShowFlag = show;
            mLastHeight = keyboardHeight;
            mKeyBoardListener.onKeyboardChange(show, keyboardHeight);
        }
    }

    /**
     * 停止监听
     */
    public void destroy() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
