/*
 * Wraps InputMethodManager to show or hide the soft keyboard for a view, and feeds a synthetic
 * delete key press into an EditText.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘相关处理
 */

public class InputMethodUtil {

    /**
     * 显示输入法
     *
     * @param context
     * @param editText
     */
    public static void showInputMethod(Context context, View editText) {
        // Focus is requested first because showSoftInput acts only on the view that currently has
        // input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入法
     *
     * @param context
     * @param viewById
     */
    public static void hideInputMethod(Context context, View viewById) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so the keyboard is hidden for that view's
        // window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(viewById.getWindowToken(), 0);
        }
    }

    /**
     * 模拟按下删除键
     *
     * @param editText
     */
    public static void keycodeDel(EditText editText) {
        try {
            KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
            // A down-then-up pair of KEYCODE_DEL deletes one character before the cursor, or the
            // current selection; any exception is swallowed.
            editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
            editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
        } catch (Exception e) {
        }
    }
}
