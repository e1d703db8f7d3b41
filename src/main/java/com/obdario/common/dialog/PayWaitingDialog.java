/*
 * Shows a small 120×120 dp waiting dialog that plays an SVGA animation from the assets while a
 * payment result is pending. The animation is loaded on every show and stopped by the dismiss
 * listener, so it runs only while the dialog is visible. When removeBg is true, the screen behind
 * is not dimmed.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.SvgaManager;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 支付后提示等待弹窗
 */
public class PayWaitingDialog extends BaseDialog {

    private Window window;

    private SVGAImageView iv_waiting;

    private Context windowContext;

    public PayWaitingDialog(Context context, boolean removeBg) {
        super(context, R.style.PayWaitingDialogTheme);
        windowContext = context;
        LayoutInflater inflater = (LayoutInflater)  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =  inflater.inflate(R.layout.pay_waiting_dialog, null);
        iv_waiting = view.findViewById(R.id.iv_waiting);
        // The loop count is set before any animation is loaded, so it applies to each animation
        // loaded in show.
        iv_waiting.setLoops(-1);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                iv_waiting.stopAnimation(true);
            }
        });
        setCancelable(true);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // Set after setContentView, so the window size of 120 dp on each side overrides the
        // MATCH_PARENT params above.
        window.setLayout(AppTool.dip2px(context, 120f), AppTool.dip2px(context, 120f));
        if(removeBg){
            // A dim amount of 0 leaves the screen behind the dialog undarkened.
            window.setDimAmount(0);
        }
    }

    @Override
    public void show() {
        // The animation is loaded only after the window is shown, and again on every show, so a
        // dialog that is reused restarts its animation.
        super.show();
        SvgaManager.getInstance().loadSvgaFromAssets(windowContext,iv_waiting, "pay_waiting.svga");
    }
}
