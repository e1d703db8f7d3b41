/*
 * Shows a centered dialog on a transparent background with a description text and a confirm button
 * that dismisses it. Every dismiss runs a click task with "enter" and then calls the base callback
 * with 0, when one is set. Showing the dialog sets a global flag that nothing here resets.
 */
package com.obdario.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.asynctask.KXQAccessInstructionClickAsyncTask;

/**
 * 开心圈访问说明提示
 */
public class KXQAccessInstructionsDialog extends BaseDialog {

    private TextView pop_dec_tv,ok_tv;
    public KXQAccessInstructionsDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }
    public KXQAccessInstructionsDialog(Context context, int themeResId) {
        super(context,themeResId);
        init(context);
    }

    private void init(Context context) {
        // When the base class has no window, the background and gravity keep their defaults.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        View view = View.inflate(context, R.layout.kxq_dialog_access_instruction, null);
        setContentView(view);

        pop_dec_tv = (TextView) view.findViewById(R.id.pop_dec_tv);
        ok_tv = (TextView) view.findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDec(String dec) {
        // The guard skips the update when the text view was not found in the layout.
        if (pop_dec_tv != null) {
            pop_dec_tv.setText(dec);
        }
    }

    @Override
    public void dismiss() {
        // Any dismissal, including Dialog.cancel, ends here, so the task and the callback run
        // however the dialog is closed.
        super.dismiss();
        // 访问说明点击去查看
        KXQAccessInstructionClickAsyncTask clickAsyncTask = new KXQAccessInstructionClickAsyncTask("enter", null);
        clickAsyncTask.execute();
        if (callback!=null){
            callback.onConfirm(0,null);
        }
    }

    @Override
    public void show() {
        super.show();
        ApplicationBase.isShowAccessInstructionDialog = true;
    }
}
