/*
 * Shows a dialog that, when built with a content view, uses the ShowImageDialog style and sizes
 * its window to the screen width minus 160 px and three fifths of the screen height, 40 px down. A
 * touch outside does not cancel it, but keys get the default Dialog handling, so back can close
 * it.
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

public class ShowImageDialog extends Dialog {

    Context context;
    View contentView;

    public ShowImageDialog(Context context) {
        super(context);
    }

    public ShowImageDialog(Context context, View contentView) {
        super(context, R.style.ShowImageDialog);
        this.contentView = contentView;
        this.context = context;
    }

    public ShowImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - 160;
        // Multiplies before dividing, so the integer result stays accurate. Example: 2400 px tall
        // gives 1440 px.
        params.height = getContext().getResources().getDisplayMetrics().heightPixels * 3 / 5;
        onWindowAttributesChanged(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // No keys are filtered here, unlike in BlockingDialog.
        return super.onKeyDown(keyCode, event);
    }


}
