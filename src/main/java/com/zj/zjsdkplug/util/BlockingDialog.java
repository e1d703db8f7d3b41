/*
 * Shows a dialog that cannot be dismissed by touching outside it, by the first press of the back
 * key, or by the search key. When it is built with a content view, it uses the ShowImageDialog
 * style, sets that view as its content, and places its window 40 px down with a width of the
 * screen minus 120 px. onCreate applies the view and the window geometry, and onKeyDown filters
 * the keys.
 */
package com.zj.zjsdkplug.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zj.zjdsp.R;

public class BlockingDialog extends Dialog {

    Context context;
    View contentView;

    public BlockingDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores a content view. With the other constructors contentView stays
     * null, so onCreate sets no content.
     */
    public BlockingDialog(Context context, View contentView) {
        super(context, R.style.ShowImageDialog);
        this.contentView = contentView;
        this.context = context;
    }

    public BlockingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BlockingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView != null) {
            setContentView(contentView);
        }

        setCanceledOnTouchOutside(false);
        Window window = getWindow();

        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 40;
        // On a 1080 px wide display the width becomes 960 px.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - 120;
        // Passes the edited attributes to the dialog's attribute-change callback, so the new
        // position and width take effect.
        onWindowAttributesChanged(params);
    }

    // swallow back and search keys so the dialog cannot be dismissed by them
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial back press (repeat count 0) is consumed. Repeat events from a held back
        // key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getRepeatCount() == 0) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
