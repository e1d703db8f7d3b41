/*
 * Renders one rechargeable product as a card in a three-column grid, and PayDataBinder uses it for
 * its nested product list. onBindViewHolder fills the card from a ProductListDataBean: it aligns
 * the card by column, sets HTML-formatted text with server-given or layout font sizes, loads icon
 * and tag images, and switches between the selected and unselected look on the bean's
 * default_selected flag. The ViewHolder makes the binder itself the card's click listener and
 * records the layout's original text sizes, which binding falls back to. A click reads the bean
 * back from the card's tag and hands it to onItemClickListener.
 */
package com.obdario.pay.adapter;

import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.airbnb.lottie.LottieDrawable;
import com.obdario.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;

/**
 * 充值球带Tag样式粉色主题
 */

public class CommonRechargeCoinsBinder extends BaseItemViewBinder<ProductListDataBean, CommonRechargeCoinsBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected CommonRechargeCoinsBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_coins, parent, false);
        return new CommonRechargeCoinsBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(CommonRechargeCoinsBinder.ViewHolder holder, ProductListDataBean data) {
        int position = holder.getAdapterPosition();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.cl_recharge.getLayoutParams();
        // Both sides are first reset to the parent, because a recycled holder may still carry the
        // UNSET side from the column it was last bound to.
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // The remainder picks the grid column for three spans: positions 0, 3 and 6 pin the card
        // left, positions 2, 5 and 8 pin it right, and positions 1, 4 and 7 keep both parent
        // constraints so the card is centred. getAdapterPosition returns -1 when the holder has no
        // position, and -1 % 3 is -1 in Java, so such a card also stays centred.
        int ruleNumber = position % 3;
        if (ruleNumber == 0) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if (ruleNumber == 2) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        holder.cl_recharge.setLayoutParams(layoutParams);
        holder.cl_recharge.setTag(data);
        // Each visual piece is reset before it is set again because holders are recycled: the icon
        // stays hidden, the static label is cleared and the animated label stops looping unless
        // this bean turns them back on below.
        holder.iv_coin.setVisibility(View.GONE);
        holder.tv_coin.setText(Html.fromHtml(StringUtils.getNotNullString(data.getList_title())));
        holder.tv_money_value.setText(Html.fromHtml(StringUtils.getNotNullString(data.getPrice_text())));
        holder.tv_money.setText(Html.fromHtml(StringUtils.getNotNullString(data.getPrice_text_tag())));
        holder.tv_desc.setText(Html.fromHtml(StringUtils.getNotNullString(data.getSubtitle())));
        holder.iv_label_static.setImageResource(0);
        holder.iv_label_dynamic.setVisibility(View.GONE);
        holder.iv_label_dynamic.setRepeatCount(0);//重复次数
        int list_title_font_size = StringUtil.cInt(data.getList_title_font_size());//第一行数字字号
        int price_text_font_size = StringUtil.cInt(data.getPrice_text_font_size());//第2行符号字号
        int subtitle_font_size = StringUtil.cInt(data.getSubtitle_font_size());//第3行补充说明文字字号
        int price_text_tag_font_size = StringUtil.cInt(data.getPrice_text_tag_font_size());//第4行RMB字号
        // A size of zero or less means the server gave none. tv_coin then falls back to 21 through
        // setTextSize(float), which Android reads as sp, while the other three fall back to the
        // pixel size captured from the layout in the ViewHolder.
        if (list_title_font_size > 0) {
            holder.tv_coin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, list_title_font_size);
        } else {
            holder.tv_coin.setTextSize(21);
        }
        // Only the exact string "1" makes the title bold; null or any other value sets normal
        // weight, which also undoes bold left over from an earlier bind.
        if ("1".equals(data.getList_title_font_bold())) {
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (price_text_font_size > 0) {
            holder.tv_money_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, price_text_font_size);
        } else {
            holder.tv_money_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tv_money_value_size);
        }
        if (subtitle_font_size > 0) {
            holder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subtitle_font_size);
        } else {
            holder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tv_desc_size);
        }
        if (price_text_tag_font_size > 0) {
            holder.tv_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, price_text_tag_font_size);
        } else {
            holder.tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tv_money_size);
        }
        // The icon becomes visible only when a URL is present and otherwise stays hidden from the
        // reset above; the static tag image is likewise loaded only when one is given.
        if (!StringUtils.stringEmpty(data.getIcon())) {
            holder.iv_coin.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(data.getIcon()), holder.iv_coin, 0);
        }
        if (!StringUtils.stringEmpty(data.getStatic_tag())) {
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(data.getStatic_tag()), holder.iv_label_static, 0);
        }
        if ("1".equals(data.getDefault_selected())) {//默认选中
            // The animated tag appears only on the selected card, only when the URL passes
            // CommUtils.checkUrlValid, and then loops without end.
            if (!StringUtils.stringEmpty(data.getDynamic_tag()) && CommUtils.checkUrlValid(data.getDynamic_tag())) {
                holder.iv_label_dynamic.setVisibility(View.VISIBLE);
                holder.iv_label_dynamic.setRepeatCount(LottieDrawable.INFINITE);//一直循环
                holder.iv_label_dynamic.loadUrl(StringUtils.getNotNullString(data.getDynamic_tag()));
            }
            // For the selected card the title is stripped of tags with tagRegex and set as plain
            // text, replacing the HTML-rendered title set earlier; for example "<b>60</b> coins"
            // becomes "60 coins".
            String title = data.getList_title();
            title = StringUtils.getNotNullString(title).replaceAll(tagRegex, "");
            holder.tv_coin.setText(StringUtils.getNotNullString(title));
            holder.cl_recharge.setBackgroundResource(R.drawable.kxq_shape_ff7299_radius_8_bg_fff0f4);
        } else {
            holder.tv_coin.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_333333));
            holder.cl_recharge.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
        }
    }

    @Override
    public void onClick(View v) {
        // The binder is the click listener of every card's cl_recharge, so the view id is checked.
        // The bean comes from the tag set during binding and is forwarded only when both it and
        // the listener are non-null.
        switch (v.getId()) {
            case R.id.cl_recharge:
                ProductListDataBean productListBean = (ProductListDataBean) v.getTag();
                if (onItemClickListener != null && productListBean != null) {
                    onItemClickListener.OnItemClick(v, productListBean);
                }
                break;
        }
    }

    private boolean tagModel;

    public void setTagModel(boolean tagModel) {
        this.tagModel = tagModel;
    }

    /**
     * Matches a run from '<' to the next '>', that is one HTML tag; it is used to turn the
     * selected title into plain text.
     */
    public static final String tagRegex = "<[^>]+>";

    /**
     * Declared as an inner class so its constructor can pass the enclosing binder as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_recharge;
        ImageView iv_coin;
        TextView tv_coin, tv_money_value, tv_money, tv_desc;
        float tv_money_value_size, tv_money_size, tv_desc_size;
        ImageView iv_label_static;
        LottieImageView iv_label_dynamic;

        ViewHolder(View itemView) {
            super(itemView);
            cl_recharge = itemView.findViewById(R.id.cl_recharge);
            cl_recharge.setOnClickListener(CommonRechargeCoinsBinder.this);
            iv_coin = itemView.findViewById(R.id.iv_coin);//红动币图标
            iv_label_static = itemView.findViewById(R.id.iv_label_static);//左上角标签静态
            iv_label_dynamic = itemView.findViewById(R.id.iv_label_dynamic);//左上角标签动态
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_money_value = itemView.findViewById(R.id.tv_money_value);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            tv_desc = itemView.findViewById(R.id.tv_desc);//补充说明文字
            // These are pixel sizes from the freshly inflated layout, captured before any bind
            // changes them, so a later bind with no server size can restore the layout default.
            tv_money_value_size = tv_money_value.getTextSize();
            tv_money_size = tv_money.getTextSize();
            tv_desc_size = tv_desc.getTextSize();
        }
    }
}
