/*
 * Shows a centered card describing one verification of a user, with artwork picked once from the
 * type string and text filled in later. The constructor stores type and then runs init, which
 * inflates the layout, finds the views, wires the close icon to dismiss and picks the backgrounds
 * and icon by type. The views are bound in the constructor, so setAuthData may be called before or
 * after show.
 */
package com.obdario.nearby.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.user.model.KXQUserAuthDetailsBean;

public class KXQAuthDetailsDialog extends BaseDialog {

    /**
     * Set at construction and read only by the switch in init, so it must be assigned before init
     * runs.
     */
    private String type;
    private LinearLayout item_layout;
    private ImageView auth_iv;
    private TextView auth_title_tv;
    private TextView auth_time_tv;
    private TextView auth_date_tv;

    /**
     * Uses the shared commonMyDialog2 theme and passes the same type through the theme overload.
     */
    public KXQAuthDetailsDialog(Context context,String type) {
        this(context, R.style.commonMyDialog2,type);
    }

    public KXQAuthDetailsDialog(Context context, int themeResId,String type) {
        super(context, themeResId);
        // Stored before init because the switch in init reads it; a null type would make that
        // String switch throw NullPointerException.
        this.type = type;
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // 设置window背景
        if (m_window != null) {
            // A transparent window background lets the inflated layout's own shape show without
            // the default dialog frame.
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }

        mView = View.inflate(context, R.layout.kxq_dialog_auth_details, null);
        // Width comes from the base class's common dialog width, while height wraps the content.
        setContentView(mView, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        item_layout = mView.findViewById(R.id.item_layout);
        auth_iv = mView.findViewById(R.id.auth_iv);
        auth_title_tv = mView.findViewById(R.id.auth_title_tv);
        auth_time_tv = mView.findViewById(R.id.auth_time_tv);
        auth_date_tv = mView.findViewById(R.id.auth_date_tv);
        mView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each known key sets three drawables together: the card background, the background behind
        // auth_date_tv and the icon. A new type therefore needs all three.
        switch (type){
            case "avatar":
                item_layout.setBackgroundResource(R.drawable.kxq_gerenzhuye_renzheng_shimingbeijing);
                auth_date_tv.setBackgroundResource(R.drawable.kxq_shape_auth_avatar_bg);
                auth_iv.setImageResource(R.drawable.kxq_gerenzhuye_renzheng_shiming);
                break;
            case "car":
                item_layout.setBackgroundResource(R.drawable.kxq_gerenzhuye_renzheng_cheliangbeijing);
                auth_date_tv.setBackgroundResource(R.drawable.kxq_shape_auth_car_bg);
                auth_iv.setImageResource(R.drawable.kxq_gerenzhuye_renzheng_cheliang);
                break;
            case "education":
                item_layout.setBackgroundResource(R.drawable.kxq_gerenzhuye_renzheng_xuelibeijing);
                auth_date_tv.setBackgroundResource(R.drawable.kxq_shape_auth_education_bg);
                auth_iv.setImageResource(R.drawable.kxq_gerenzhuye_renzheng_xueli);
                break;
            case "house":
                item_layout.setBackgroundResource(R.drawable.kxq_gerenzhuye_renzheng_house);
                auth_date_tv.setBackgroundResource(R.drawable.kxq_shape_auth_house_bg);
                auth_iv.setImageResource(R.drawable.kxq_gerenzhuye_renzheng_fangcan);
                break;
            case "income":
                item_layout.setBackgroundResource(R.drawable.kxq_gerenzhuye_renzheng_shourubeijing);
                auth_date_tv.setBackgroundResource(R.drawable.kxq_shape_auth_incaome_bg);
                auth_iv.setImageResource(R.drawable.kxq_gerenzhuye_renzheng_shouru);
                break;
            case "job":
                item_layout.setBackgroundResource(R.drawable.kxq_gerenzhuye_renzheng_zhiyebeijing);
                auth_date_tv.setBackgroundResource(R.drawable.kxq_shape_auth_job_bg);
                auth_iv.setImageResource(R.drawable.kxq_gerenzhuye_renzheng_zhiye);
                break;
            // Any unlisted key keeps whatever drawables the layout itself defines.
            default:

                break;
        }
    }

    /**
     * Maps the bean's title to auth_title_tv, its dateline to auth_time_tv and its desc to
     * auth_date_tv. A null bean leaves any earlier text unchanged.
     */
    public void setAuthData(KXQUserAuthDetailsBean authDetailsBean){
        if(authDetailsBean != null && auth_title_tv != null && auth_time_tv != null && auth_date_tv != null){
            auth_title_tv.setText(authDetailsBean.getTitle());
            auth_time_tv.setText(authDetailsBean.getDateline());
            auth_date_tv.setText(authDetailsBean.getDesc());
        }
    }
}
