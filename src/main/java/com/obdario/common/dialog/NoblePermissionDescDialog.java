/*
 * Shows a fixed-width dialog that describes one NobleRight: a title with decorative side images, a
 * description, a center image and a single button. Data must be supplied through setNobleRight
 * before the dialog is first shown, because the views are filled only once, in onCreate. The back
 * key and outside touches are both disabled, so tv_ok is the only way the user can close it. The
 * side image set is chosen from the title's length, so the decoration can match the title's width.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.NobleRight;

public class NoblePermissionDescDialog extends BaseDialog implements View.OnClickListener {

    private Window window;
    private ImageView iv_title_left,iv_title_right,iv_center;
    private TextView tv_title,tv_desc,tv_ok;
    private NobleRight nobleRight;
    View view;
    private Context mContext;
    /**
     * The layout is inflated here, but its views are looked up only in onCreate, so no view field
     * can be used before the dialog is first shown.
     */
    public NoblePermissionDescDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        if(m_window!=null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCanceledOnTouchOutside(false);
        // The view is inflated with no parent, so it gets no layout params of its own; onCreate
        // passes explicit width and height when attaching it.
        view = LayoutInflater.from(context).inflate(R.layout.noble_permission_desc_dialog, null);
    }

    /**
     * The body is empty, so the back key does nothing; together with
     * setCanceledOnTouchOutside(false), only the button can dismiss.
     */
    @Override
    public void onBackPressed() {
        // back key is ignored
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The width is fixed at 305 dp converted to pixels with the application context, and the
        // height wraps the content.
        int width = AppTool.dip2px(ApplicationBase.ctx, 305f);
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    private void initView(){
        iv_title_left = view.findViewById(R.id.iv_title_left);
        iv_title_right = view.findViewById(R.id.iv_title_right);
        tv_title = view.findViewById(R.id.tv_title);

        iv_center = view.findViewById(R.id.iv_center);
        tv_desc = view.findViewById(com.rensavio.im.R.id.tv_desc);
        tv_ok = view.findViewById(com.talraro.jy.R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    /**
     * Does nothing when nobleRight is null, leaving the layout's default texts. Null strings
     * become non-null through getNotNullString, and the title length picks the side images: "ABCD"
     * (4) uses set 1, "ABCDE" (5) uses set 2, and "ABCDEFG" (7) uses set 3.
     */
    private void initData(){
        if(nobleRight!=null){
            String title = StringUtils.getNotNullString(nobleRight.getDesc_title());

            tv_title.setText(title);
            if(title.length()<=4){
                iv_title_left.setImageResource(R.drawable.noble_top_title_left_1);
                iv_title_right.setImageResource(R.drawable.noble_top_title_right_1);
            }else if(title.length()<=6){
                iv_title_left.setImageResource(R.drawable.noble_top_title_left_2);
                iv_title_right.setImageResource(R.drawable.noble_top_title_right_2);
            }else{
                iv_title_left.setImageResource(R.drawable.noble_top_title_left_3);
                iv_title_right.setImageResource(R.drawable.noble_top_title_right_3);
            }
            tv_desc.setText(StringUtils.getNotNullString(nobleRight.getDesc_text()));
            tv_ok.setText(StringUtils.getNotNullString(nobleRight.getDesc_button()));
            // The image is loaded only when a context was given; the last argument, 0, is passed
            // straight to the loader.
            if(mContext!=null){
                RensaVioImageLoader.getInstance().displayImage(mContext,StringUtils.getNotNullString(nobleRight.getDesc_img()),iv_center,0);
            }

        }
    }

    /**
     * This must be called before the first show, because changing the value after onCreate has run
     * does not refresh the views.
     */
    public void setNobleRight(NobleRight nobleRight){
        this.nobleRight = nobleRight;
    }

    /**
     * Only tv_ok has this dialog as its listener, and a click on it simply dismisses.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.talraro.jy.R.id.tv_ok:
                dismiss();
                break;
        }
    }
}
