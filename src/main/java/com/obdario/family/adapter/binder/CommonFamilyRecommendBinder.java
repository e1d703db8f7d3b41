/*
 * Shows recommended family rows with a circular logo and a name, and sends a tapped row's tag to a
 * module service. The service is resolved once, through ARouter, when the binder is constructed.
 * The bean travels from binding to the click handler on the root view's tag, and onClick hands
 * that bean's tag and the view's context to the service's goTag.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean.CommonFamilyRecommendDataBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;

public class CommonFamilyRecommendBinder extends BaseItemViewBinder<CommonFamilyRecommendDataBean, CommonFamilyRecommendBinder.ViewHolder> implements View.OnClickListener {

    private  IObdarioModuleSeivice iObdarioModuleSeivice;

    public CommonFamilyRecommendBinder() {
        // ARouter resolves the service by route path; the cast result may be null, which is why
        // onClick checks it before use.
        iObdarioModuleSeivice = ((IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation());
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rel_family_recommend;
        ImageView iv_icon;
        TextView tv_name;

         ViewHolder(View itemView) {
             super(itemView);
             rel_family_recommend = itemView.findViewById(R.id.rel_family_recommend);
             // Every row shares this binder as its click handler, so the bean must come from the
             // view tag rather than from holder state.
             rel_family_recommend.setOnClickListener(CommonFamilyRecommendBinder.this);
             iv_icon = itemView.findViewById(R.id.iv_icon);
             tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.common_family_recommend_binder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder( @NonNull ViewHolder holder, @NonNull CommonFamilyRecommendDataBean item) {
        // Refreshed on every bind so a recycled row never opens the previous item's target.
        holder.rel_family_recommend.setTag(item);
        holder.tv_name.setText(StringUtils.getNotNullString(item.getName()));
        // The view's own context is used for loading, and the logo is drawn as a circle.
        RensaVioImageLoader.getInstance().displayImageCircle(holder.iv_icon.getContext(), StringUtils.getNotNullString(item.getLogo()),holder.iv_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rel_family_recommend:
                CommonFamilyRecommendDataBean dataBean = (CommonFamilyRecommendDataBean) v.getTag();
                // Rows with no bean or with an empty tag do nothing when tapped, and without a
                // service the tap is ignored as well.
                if(dataBean != null && !StringUtils.stringEmpty(dataBean.getTag())){
                    if(iObdarioModuleSeivice != null)
                        iObdarioModuleSeivice.goTag(dataBean.getTag(),v.getContext());
                }
                break;
        }
    }
}
