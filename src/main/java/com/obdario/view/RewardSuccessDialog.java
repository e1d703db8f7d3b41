/*
 * Shows a centered reward dialog whose icon, title, reward amount, unit and button text come from
 * an AdVideoBean. The constructor inflates the layout and wires its views before onCreate attaches
 * it at full screen width, so setters can be called before show. Tapping the button hands the
 * bean's tag to ParseJsonData.parseWebViewTag before dismissing; tapping elsewhere on the root
 * view just dismisses.
 */
package com.obdario.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.view.model.bean.AdVideoBean;

/**
 * 通用dialog
 */
public class RewardSuccessDialog extends BaseDialog {
    private ImageView iv_icon;
    private TextView textViewType;
    private TextView textViewReward;
    private TextView textViewOk;
    private TextView textViewUnit;
    private AdVideoBean adVideoBean;

    public RewardSuccessDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        this.mContext = context;
        // The base dialog's window gets a transparent background and centered gravity only when it
        // is available.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        // Inflated with no parent, so its size comes from the layout params given in onCreate.
        mView = LayoutInflater.from(context).inflate(R.layout.ms_ad_tt_dialog, null);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the screen width and height wraps the content.
        super.setContentView(mView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void init() {
        // The icon id comes from a different R class than the other views.
        iv_icon = mView.findViewById(com.rensavio.im.R.id.iv_icon);
        textViewType = mView.findViewById(R.id.textViewType);
        textViewReward = mView.findViewById(R.id.textViewReward);
        textViewOk = mView.findViewById(R.id.textViewOk);
        textViewUnit = mView.findViewById(R.id.textViewUnit);
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adVideoBean != null){
                    ParseJsonData.parseWebViewTag(adVideoBean.tag,getContext());
                }
                dismiss();
            }
        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * An empty title hides the type line entirely instead of showing blank text.
     */
    public void setRewardType(String rewardType){
        if (StringUtils.isNotEmpty(rewardType)){
            textViewType.setText(rewardType);
            textViewType.setVisibility(View.VISIBLE);
        }else{
            textViewType.setVisibility(View.GONE);
        }

    }

   /**
    * An empty value leaves whatever text the layout already holds; unit and button text follow the
    * same rule.
    */
   public void setRewardDesc(String rewardDesc){
        if (StringUtils.isNotEmpty(rewardDesc)){
            textViewReward.setText(rewardDesc);
        }
    }

    public void setRewardUnit(String unit){
        if (StringUtils.isNotEmpty(unit)){
            textViewUnit.setText(unit);
        }
    }

    public void setButtonText(String buttonText){
        if (StringUtils.isNotEmpty(buttonText)){
            textViewOk.setText(buttonText);
        }
    }

    public void setAdVideoBean(AdVideoBean adVideoBean) {
        // A null bean closes the dialog instead of leaving it with layout defaults.
        if (adVideoBean == null){
            dismiss();
            return;
        }
        this.adVideoBean = adVideoBean;
        setButtonText(adVideoBean.button_desc);
        setRewardUnit(adVideoBean.unit);
        setRewardDesc(adVideoBean.complete_income);
        setRewardType(adVideoBean.title);
        RensaVioImageLoader.getInstance().displayImage(mContext, StringUtils.getNotNullString(adVideoBean.icon),iv_icon,0);
    }

    /**
     * Only delegates to the base dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
