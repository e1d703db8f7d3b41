/*
 * A modal dialog with a progress bar and a text line, inflated from load_dialog and shown as soon
 * as it is constructed. Callers then set the max, progress and size text, and call dismiss to
 * close it. The context is held weakly, but the dialog and views built from it are held strongly.
 */
package com.zj.zjsdkplug.js;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.widget.ZzHorizontalProgressBar;

import java.lang.ref.WeakReference;

public class LoadingDialog {

    protected WeakReference<Context> contextRef;
    Dialog dialog;
    ZzHorizontalProgressBar progressBar;
    TextView messageView;

    /**
     * The context must be usable here, because getContext is used right away to inflate the layout
     * and build the dialog.
     */
    public LoadingDialog(Context context) {
        contextRef = new WeakReference(context);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.load_dialog, null);
        progressBar = view.findViewById(R.id.zj_dialog_pb);
        messageView = view.findViewById(R.id.zj_load_tv);
        dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Sets the bar's upper bound, against which later setProgress values are drawn.
     */
    public void setMaxProgress(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress, int max) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void updateProgressText(int progress, int max) {
        if (messageView != null) {
            // Sizes are shown as given, each followed by "M", so 3 and 12 read as "3M/12M" after
            // the label.
            String text = "下载进度：" + progress + "M/" + max + "M";
            messageView.setText(text);
        }
    }

    protected Context getContext() {
        // Returns null once the context has been collected.
        return contextRef == null ? null : contextRef.get();
    }
}
