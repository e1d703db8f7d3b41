/*
 * Lays out recharge products in a three-column grid and fills each cell from a
 * ProductListDataBean. A cell shows an HTML-formatted title, price, price tag and subtitle, an
 * optional icon, a static label image and, for the default-selected product, a dynamic label and a
 * highlighted background. Because holders are recycled, each bind resets the column constraints,
 * icon and label views, and sets every text size in both branches before applying the item's
 * values. The holder registers the binder as the click listener, and onClick reads back the
 * product stored as the tag during bind and passes it to the inherited onItemClickListener.
 */
package com.obdario.more.adapter.binder;

import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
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

public class RechargeCoinsBinder extends BaseItemViewBinder<ProductListDataBean, RechargeCoinsBinder.ViewHolder>
implements View.OnClickListener {
    /**
     * Matches any markup tag such as <b> or </font>; it is used to turn a default-selected title
     * into plain text.
     */
    public static final String tagRegex = "<[^>]+>";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_recharge_coins, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProductListDataBean item) {
        // Position 4 gives 1 and position 5 gives 2, so the column depends on the adapter position
        // and not on the item.
        int i = holder.getAdapterPosition() % 3; // 0在最左，1在中间，2在最后

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.cl_recharge.getLayoutParams ();
        // Both sides are constrained to the parent first, so a middle cell is centered and a
        // recycled holder drops the one-sided constraint left from its previous column. The
        // branches below then remove one side for the outer columns.
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        if (i == 0) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if (i == 2) {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        holder.cl_recharge.setLayoutParams (layoutParams);

        holder.cl_recharge.setTag(item);
        holder.iv_coin.setVisibility(View.GONE);
        // Null fields go through getNotNullString before Html.fromHtml, which turns inline markup
        // from the server into styled text.
        holder.tv_coin.setText(Html.fromHtml(StringUtils.getNotNullString(item.getList_title())));
        holder.tv_money_value.setText(Html.fromHtml(StringUtils.getNotNullString(item.getPrice_text())));
        holder.tv_money.setText(Html.fromHtml(StringUtils.getNotNullString(item.getPrice_text_tag())));
        holder.tv_desc.setText(Html.fromHtml(StringUtils.getNotNullString(item.getSubtitle())));
        // The labels are cleared because a recycled holder may still show the previous product's
        // static image or dynamic label; passing 0 as the resource removes the drawable.
        holder.iv_label_static.setImageResource(0);
        holder.iv_label_dynamic.setVisibility(View.GONE);
        holder.iv_label_dynamic.setRepeatCount(0);
        // A positive value from StringUtil.cInt overrides a size in sp, the unit of
        // setTextSize(float). Zero or a negative value falls back to a default.
        int list_title_font_size = StringUtil.cInt(item.getList_title_font_size());
        int price_text_font_size = StringUtil.cInt(item.getPrice_text_font_size());
        int subtitle_font_size = StringUtil.cInt(item.getSubtitle_font_size());
        int price_text_tag_font_size = StringUtil.cInt(item.getPrice_text_tag_font_size());
        if (list_title_font_size > 0) {
            holder.tv_coin.setTextSize(list_title_font_size);
        } else {
            // The title fallback is a fixed 21 sp, not the size from the layout.
            holder.tv_coin.setTextSize(21f);
        }
        if ("1".equals(item.getList_title_font_bold())) {
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (price_text_font_size > 0) {
            holder.tv_money_value.setTextSize(price_text_font_size);
        } else {
            // The fallback is the pixel size the layout gave this view, captured in the ViewHolder
            // constructor and restored with COMPLEX_UNIT_PX. Without it, a recycled view would
            // keep a size that came from an earlier item.
            holder.tv_money_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.money_value_size);
        }
        if (subtitle_font_size > 0) {
            holder.tv_desc.setTextSize(subtitle_font_size);
        } else {
            holder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.desc_size);
        }
        if (price_text_tag_font_size > 0) {
            holder.tv_money.setTextSize(price_text_tag_font_size);
        } else {
            holder.tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.money_size);
        }
        // The icon was hidden earlier in this bind and is shown again only when an icon URL is
        // present.
        if(!StringUtils.stringEmpty(item.getIcon())){
            holder.iv_coin.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getIcon()), holder.iv_coin, 0);
        }
        if (!StringUtils.stringEmpty(item.getStatic_tag())) {
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getStatic_tag()), holder.iv_label_static, 0);
        }
        // 设置默认选中
        if ("1".equals(item.getDefault_selected())) {
            // The dynamic label appears only when the URL is non-empty and CommUtils.checkUrlValid
            // accepts it. The repeat count of -1 is set before loadUrl.
            if (!StringUtils.stringEmpty(item.getDynamic_tag()) && CommUtils.checkUrlValid(item.getDynamic_tag())) {
                holder.iv_label_dynamic.setVisibility(View.VISIBLE);
                holder.iv_label_dynamic.setRepeatCount(-1);
                holder.iv_label_dynamic.loadUrl(StringUtils.getNotNullString(item.getDynamic_tag()));
            }
            // 去除tag标签
            String title = item.getList_title();
            // Strips tags from the raw title and replaces the HTML-rendered text set above. A
            // selected title of <b>100</b> coins therefore shows as plain 100 coins.
            title = StringUtils.getNotNullString(title).replaceAll(tagRegex, "") ;
            holder.tv_coin.setText(StringUtils.getNotNullString(title));

            // A background is set in both branches, so a recycled cell never carries over the
            // selected look.
            holder.cl_recharge.setBackgroundResource(R.drawable.kxq_shape_ff7299_radius_8_bg_fff0f4);
        } else {
            holder.cl_recharge.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_recharge;              // 销售金币布局
        ImageView iv_coin;                          // 金币
        TextView tv_coin;                     // 金币数
        TextView tv_money;
        TextView tv_money_value;
        TextView tv_desc;
        ImageView iv_label_static;
        LottieImageView iv_label_dynamic;
        /**
         * Pixel text sizes read from the freshly inflated layout before any bind changes them;
         * they are the fallbacks when an item gives no positive font size.
         */
        float money_size;
        float money_value_size;
        float desc_size;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cl_recharge = itemView.findViewById(R.id.cl_recharge);
            // The ViewHolder is an inner class, so it can pass the enclosing binder as the click
            // listener.
            cl_recharge.setOnClickListener(RechargeCoinsBinder.this);
            iv_coin= itemView.findViewById(com.talraro.jy.R.id.iv_coin);
            iv_label_static = itemView.findViewById(R.id.iv_label_static);
            iv_label_dynamic = itemView.findViewById(R.id.iv_label_dynamic);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_money_value = itemView.findViewById(R.id.tv_money_value);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            tv_desc = itemView.findViewById(com.rensavio.im.R.id.tv_desc);
            money_size = tv_money.getTextSize();
            money_value_size = tv_money_value.getTextSize();
            desc_size = tv_desc.getTextSize();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the product set in onBindViewHolder. The null checks skip the click when no
        // listener is registered or the view has not been bound.
        if (v.getId() == R.id.cl_recharge) {
            ProductListDataBean bean = (ProductListDataBean) v.getTag();
            if (onItemClickListener != null && bean != null) {
                onItemClickListener.OnItemClick(v, bean);
            }
        }
    }
}
