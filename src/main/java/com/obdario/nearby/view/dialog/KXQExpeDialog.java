/*
 * Shows a centered card image with one confirm button, and outside touches do not close it. The
 * image URL must be set before the dialog is first created. A confirm click reports through the
 * base class callback, and the dismiss listener later reports onCancel(-1) to that same callback.
 * show and dismiss toggle the global ApplicationBase.isShowExpeDialog flag, and each dismiss also
 * runs KXQAccessInstructionClickAsyncTask with "card".
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.asynctask.KXQAccessInstructionClickAsyncTask;

public class KXQExpeDialog extends BaseDialog{

    private ImageView iv_expe;
    private TextView tv_ok;

    private View view;

    /**
     * Defaults to empty and is read only once, in initData during onCreate, so setExpe_card_url
     * takes effect only if it is called before the first show.
     */
    private String expe_card_url = "";

    private IObdarioModuleSeivice iObdarioModuleSeivice;

    public KXQExpeDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        mContext = context;
        // 设置window背景
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        // Inflated in the constructor but attached only in onCreate, which is where the views are
        // looked up.
        view = LayoutInflater.from(context).inflate(R.layout.kxq_expe_dialog, null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, so the caller gets onCancel(-1) whatever closed the
                // dialog.
                if(callback !=null){
                    callback.onCancel(-1);
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    /**
     * Screen width less getScreenScaleSize(60), which leaves a margin at the sides.
     */
    int getDialogWidth() {
        return getScreenWidth() - getScreenScaleSize(60);
    }

    private void initView() {
        iv_expe = (ImageView) view.findViewById(R.id.iv_expe);
        // This id comes from com.talraro.jy.R and must match the case label in onClick.
        tv_ok = (TextView) view.findViewById(com.talraro.jy.R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }


    private void initData(){

        // getNotNullString keeps a null URL from reaching the image loader.
        RensaVioImageLoader.getInstance().displayImage(mContext, StringUtils.getNotNullString(expe_card_url), iv_expe, 0);

    }

    public void setExpe_card_url(String expe_card_url) {
        this.expe_card_url = expe_card_url;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){

            case com.talraro.jy.R.id.tv_ok:
                if(callback !=null){
                    // Confirm passes the clicked view id and no payload; this branch does not
                    // dismiss the dialog itself.
                    callback.onConfirm(v.getId(),null);
                }
                break ;


        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss so the flag follows the dialog's visibility; show sets it
        // again.
        ApplicationBase.isShowExpeDialog = false;
        // A new task is built on every dismiss because an AsyncTask instance can be executed only
        // once.
        new KXQAccessInstructionClickAsyncTask("card",null).execute();
    }

    @Override
    public void show() {
        super.show();
        ApplicationBase.isShowExpeDialog = true;
    }
}
