/*
 * Fills one recharge-product row from a ProductListDataBean with an HTML-formatted title, price,
 * price tag and subtitle, an optional icon and either a dynamic or a static label. It has no
 * column logic and no selected state. It uses fixed sp fallbacks for every text size and hides the
 * subtitle when it is empty. The binder passes itself to each static ViewHolder as the click
 * listener, and onClick reads back the product stored as the row's tag and forwards it to the
 * inherited onItemClickListener.
 */
package com.obdario.more.adapter.binder;

import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.obdario.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.util.StringUtil;

public class RechargeCoinsListBinder extends BaseItemViewBinder<ProductListDataBean, RechargeCoinsListBinder.ViewHolder>
        implements View.OnClickListener {
    public static final String tagRegex = "<[^>]+>";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_coins_list, parent, false);
        return new ViewHolder(root, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductListDataBean item) {
        // Stored so that onClick can recover the product from the clicked view.
        holder.cl_recharge.setTag(item);
        // 充值金币数
        holder.tv_coin.setText(Html.fromHtml( StringUtils.getNotNullString(item.getList_title())));
        // 金币价格
        holder.tv_money_value.setText(Html.fromHtml( StringUtils.getNotNullString(item.getPrice_text())));
        // 标签
        holder.tv_money.setText(Html.fromHtml( StringUtils.getNotNullString(item.getPrice_text_tag())));
        holder.tv_desc.setText(Html.fromHtml( StringUtils.getNotNullString(item.getSubtitle())));
        // Both labels are reset before the branch below decides which one to show, so a recycled
        // row does not keep the previous product's label.
        holder.iv_label_static.setImageResource(0);
        holder.iv_label_dynamic.setVisibility(View.GONE);
        holder.iv_label_dynamic.setRepeatCount(0);
        // Each font size from StringUtil.cInt is used in sp only when positive. Zero or a negative
        // value falls back to fixed sizes of 24, 20, 12 and 14 sp for the title, price, subtitle
        // and price tag.
        int list_title_font_size = StringUtil.cInt(item.getList_title_font_size());
        int price_text_font_size = StringUtil.cInt(item.getPrice_text_font_size());
        int subtitle_font_size = StringUtil.cInt(item.getSubtitle_font_size());
        int price_text_tag_font_size = StringUtil.cInt(item.getPrice_text_tag_font_size());
        if(list_title_font_size>0){
            holder.tv_coin.setTextSize(list_title_font_size);
        }else {
            holder.tv_coin.setTextSize(24f);
        }
        if("1".equals(item.getList_title_font_bold())){
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if(price_text_font_size>0){
            holder.tv_money_value.setTextSize(price_text_font_size);
        }else {
            holder.tv_money_value.setTextSize(20f);
        }
        if(subtitle_font_size>0){
            holder.tv_desc.setTextSize(subtitle_font_size);
        }else {
            holder.tv_desc.setTextSize(12f);
        }
        if(price_text_tag_font_size>0){
            holder.tv_money.setTextSize(price_text_tag_font_size);
        }else {
            holder.tv_money.setTextSize(14f);
        }
        // The else branch clears the image as well as hiding the view, so a recycled row does not
        // keep an earlier product's icon.
        if(!StringUtils.stringEmpty(item.getIcon())){
            holder.iv_coin.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getIcon()), holder.iv_coin, 0);
        } else {
            holder.iv_coin.setImageResource(0);
            holder.iv_coin.setVisibility(View.GONE);
        }
        // When the subtitle is empty it is hidden, so the row collapses to title and price.
        holder.tv_desc.setVisibility(StringUtils.isNotEmpty(item.getSubtitle()) ? View.VISIBLE : View.GONE);
        // A dynamic tag whose URL CommUtils.checkUrlValid accepts shows only the dynamic view. An
        // empty or rejected dynamic tag falls back to the static view, which loads an image only
        // when static_tag is non-empty. For example, an empty dynamic_tag with static_tag set
        // gives the static image, while a valid dynamic URL hides the static view even if
        // static_tag is set.
        if (!StringUtils.stringEmpty(item.getDynamic_tag())) {
            if (CommUtils.checkUrlValid(item.getDynamic_tag())) {
                holder.iv_label_static.setVisibility(View.GONE);
                holder.iv_label_dynamic.setVisibility(View.VISIBLE);
                holder.iv_label_dynamic.setRepeatCount(-1);
                holder.iv_label_dynamic.loadUrl(StringUtils.getNotNullString(item.getDynamic_tag()));
            } else {
                holder.iv_label_dynamic.setVisibility(View.GONE);
                holder.iv_label_static.setVisibility(View.VISIBLE);
                if (!StringUtils.stringEmpty(item.getStatic_tag())) {
                    RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getStatic_tag()), holder.iv_label_static, 0);
                }
            }
        } else {
            holder.iv_label_dynamic.setVisibility(View.GONE);
            holder.iv_label_static.setVisibility(View.VISIBLE);
            if (!StringUtils.stringEmpty(item.getStatic_tag())) {
                RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getStatic_tag()), holder.iv_label_static, 0);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout cl_recharge;              // 销售金币布局
        private ImageView iv_coin;                          // 金币
        private TextView tv_coin;                     // 金币数
        private TextView tv_coin_unit;
        private TextView tv_desc;
        private TextView tv_money;
        private TextView tv_money_value;
        private ImageView iv_label_static;
        private LottieImageView iv_label_dynamic;

        /**
         * The listener is passed in because this static holder cannot reach the enclosing binder
         * instance.
         */
        ViewHolder(@NonNull View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            cl_recharge = itemView.findViewById(R.id.cl_recharge);

            cl_recharge.setOnClickListener(onClickListener);
            iv_coin= itemView.findViewById(com.talraro.jy.R.id.iv_coin);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            tv_coin_unit = itemView.findViewById(R.id.tv_coin_unit);
            tv_desc = itemView.findViewById(com.rensavio.im.R.id.tv_desc);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_money_value = itemView.findViewById(R.id.tv_money_value);
            iv_label_static = itemView.findViewById(R.id.iv_label_static);
            iv_label_dynamic = itemView.findViewById(R.id.iv_label_dynamic);
        }
    }

    @Override
    public void onClick(View v) {
        // The product comes from the tag set in onBindViewHolder; nothing is forwarded if no
        // listener is registered or the tag is missing.
        if (v.getId() == R.id.cl_recharge) {
            ProductListDataBean bean = (ProductListDataBean) v.getTag();
            if (onItemClickListener != null && bean != null) {
                onItemClickListener.OnItemClick(v, bean);
            }
        }
    }
}
