/*
 * A dialog showing a user's avatar and either their charm or their tuhao honor. The constructor
 * inflates the layout and stores the model and user. onCreate sets the content at the common
 * dialog width, binds the views, then fills them. The model string chooses the backgrounds,
 * labels, colours and which honor object is read. Any other model value leaves those views as laid
 * out and sets only the avatar and the close handler.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.view.RoundImageView;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 魅力/土豪等级弹窗
 */
public class HonorDialog extends BaseDialog {
    /**
     * The two values accepted for the model argument; initData compares against them in a switch.
     */
    public static final String MODEL_TUHAO = "tuhao";// 土豪榜 款式
    public static final String MODEL_CHARM = "charm";// 魅力榜 款式

    private View view_bg;
    private RoundImageView iv_top_avatar;
    private ImageView iv_desc_bg;
    private TextView tv_meili_level_desc;
    private TextView tv_meili_level;
    private TextView tv_meili_value;
    private TextView tv_meili_value_desc;
    private TextView tv_desc;
    private ImageView iv_close;

    /**
     * Must not be null: switching on a null String throws NullPointerException in initData.
     */
    private String  model;
    /**
     * Must not be null, since initData dereferences it for the avatar and honors.
     */
    private UserInfo userinfo;
    View view;

    /**
     * @param model 土豪榜：tuhao;     魅力榜：charm
     */
    public HonorDialog(Context context , String model, UserInfo userinfo) {
        super(context, R.style.commonMyDialog2);
        // Clears the themed window background when BaseDialog supplied a window.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        view = LayoutInflater.from(context).inflate(R.layout.dialog_honor, null);
        this.model = model;
        this.userinfo = userinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before initView, because the view lookups run on the inflated
        // layout.
        super.setContentView(view, new ViewGroup.LayoutParams(getCommonDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
        initData();
    }

    private void initView() {
        view_bg= view.findViewById(R.id.view_bg);
        iv_top_avatar = view.findViewById(R.id.iv_top_avatar);
        iv_desc_bg= view.findViewById(R.id.iv_desc_bg);
        tv_meili_level_desc= view.findViewById(R.id.tv_meili_level_desc);
        tv_meili_level= view.findViewById(R.id.tv_meili_level);
        tv_meili_value= view.findViewById(R.id.tv_meili_value);
        tv_meili_value_desc= view.findViewById(R.id.tv_meili_value_desc);
        tv_desc= view.findViewById(R.id.tv_desc);
        iv_close= view.findViewById(R.id.iv_close);
    }

    private void initData() {
        // A cached avatar is shown through Universal Image Loader; otherwise RensaVioImageLoader
        // loads it. A null avatar is checked as "".
        if (CommUtils.isImageInCache(StringUtils.getNotNullString(userinfo.getAvatar()))) {
            ImageLoader.getInstance().displayImage(userinfo.getAvatar(), iv_top_avatar);
        } else {
            RensaVioImageLoader.getInstance().displayImage(mContext, userinfo.getAvatar(), iv_top_avatar);
        }
        // Only these two exact, case-sensitive strings match; any other value reaches default and
        // changes nothing.
        switch (model) {
            case MODEL_CHARM:
                view_bg.setBackgroundResource(R.drawable.kxq_meili_dialog_bg);
                iv_desc_bg.setImageResource(R.drawable.kxq_meili_desc_bg);
                tv_meili_level_desc.setText("魅力等级");
                tv_meili_value_desc.setText("魅力值");
                // With no charm honor, the labels and backgrounds are still set, but the value,
                // level and description keep their layout text.
                if(userinfo.getCharm_honor()!=null){
                    tv_meili_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_f73c45));
                    // Null value, name or level text is shown as an empty string.
                    tv_meili_value.setText(StringUtils.getNotNullString(userinfo.getCharm_honor().getValue()));
                    tv_desc.setText(StringUtils.getNotNullString(userinfo.getCharm_honor().getName()));
                    tv_meili_level.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_f73c45));
                    tv_meili_level.setText(StringUtils.getNotNullString(userinfo.getCharm_honor().getLevel_text()));
                }
                break;
            case MODEL_TUHAO:
                view_bg.setBackgroundResource(R.drawable.kxq_tuhao_dialog_bg);
                iv_desc_bg.setImageResource(R.drawable.kxq_tuhao_desc_bg);
                tv_meili_level_desc.setText("土豪等级");
                tv_meili_value_desc.setText("土豪值");
                // Same flow as the charm case, with the tuhao drawables, labels and orange colour,
                // reading getTuhao_honor instead.
                if(userinfo.getTuhao_honor()!=null){
                    tv_meili_value.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_fd8900));
                    tv_meili_value.setText(StringUtils.getNotNullString(userinfo.getTuhao_honor().getValue()));
                    tv_desc.setText(StringUtils.getNotNullString(userinfo.getTuhao_honor().getName()));
                    tv_meili_level.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_fd8900));
                    tv_meili_level.setText(StringUtils.getNotNullString(userinfo.getTuhao_honor().getLevel_text()));
                }
                break;
            default:
                break;
        }
        // The close icon is wired after the content is filled; it only dismisses.
        iv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dismiss();
                                        }
                                    });
    }
}
