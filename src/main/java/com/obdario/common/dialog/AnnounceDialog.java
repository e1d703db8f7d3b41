/*
 * Displays a centred announcement with a single confirm button. The button closes the dialog and
 * then notifies an optional listener.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdario.R;

public class AnnounceDialog extends Dialog implements View.OnClickListener {

    private TextView tv_announce_desc, tv_ensure;

    private OnAnnounceDialogListener onAnnounceDialogListener;

    /**
     * 里面window类
     */
    private Window window = null;

    public interface OnAnnounceDialogListener{
        void cancel();
        void ensuer();
    }

    /**
     * Outside touches are ignored, and the empty onBackPressed below keeps the back key from
     * closing it. Within this class, only the confirm button dismisses it.
     */
    public AnnounceDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.announce_dialog, null);
        initView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        setContentView(view, new ViewGroup.LayoutParams(-1, -1));

        window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View view){
        tv_announce_desc = (TextView)view.findViewById(R.id.tv_announce_desc);
        tv_ensure = (TextView) view.findViewById(com.talraro.jy.R.id.tv_ensure);
        tv_ensure.setOnClickListener(this);
    }

    /**
     * A null or empty text becomes an empty string. The text is set on every call, so one instance
     * can be reused for several announcements.
     */
    public void show(String announce_desc){
        tv_announce_desc.setText(TextUtils.isEmpty(announce_desc) ? "" : announce_desc);
        show();
    }

    @Override
    public void onClick(View v) {
        // dismiss runs before ensuer, so the dialog is already closing when the listener is
        // called.
        if (v.getId() == com.talraro.jy.R.id.tv_ensure) {
            dismiss();
            if (null != onAnnounceDialogListener){
                onAnnounceDialogListener.ensuer();
            }
        }
    }

    @Override
    public void onBackPressed() {
    }

    public void setOnAnnounceDialogListener(OnAnnounceDialogListener onAnnounceDialogListener){
        this.onAnnounceDialogListener = onAnnounceDialogListener;
    }

}
