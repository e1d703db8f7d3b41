/*
 * Binds recharge products to cards laid out three per row. It renders the server's HTML titles,
 * prices and subtitles, and applies server font sizes with fallbacks to the layout's own sizes.
 * The default-selected product gets a highlight background, a plain-text title and an optional
 * animated label. The binder is itself the click listener on each card, and it reads the product
 * back from the card's tag, so bind must run before a click can report an item.
 */
package com.obdario.chat.adapter.binder;

import android.util.TypedValue;
import android.graphics.Typeface;
import android.text.Html;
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
import com.obdario.R;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.util.StringUtil;

public class KXQCallRechargeBinder extends BaseItemViewBinder<ProductListDataBean, KXQCallRechargeBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Matches any run from "<" to the next ">", so "<b>100</b> coins" becomes "100 coins".
     */
    public static final String tagRegex = "<[^>]+>";
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_call_recharge, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ProductListDataBean item) {
        int position = holder.getAdapterPosition();
        // The column comes from the adapter position modulo 3. A position of 3 gives 0, which pins
        // the card to the left. A position of 5 gives 2, which pins it to the right. A position of
        // 4 gives 1, which keeps both parent constraints and centres the card. A position of -1
        // also gives -1 and stays centred.
        int number = (position % 3);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.cl_recharge.getLayoutParams();
         params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
         params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        if (number == 0) {
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        } else if (number == 2) {
            params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        holder.cl_recharge.setLayoutParams(params);
        holder.cl_recharge.setTag(item);
        // The icon, static label and animated label are reset before the item is applied, because
        // a recycled card would otherwise keep the previous product's images.
        holder.iv_coin.setVisibility(View.GONE);
        holder.tv_coin.setText(Html.fromHtml(StringUtils.getNotNullString(item.getList_title())));
        holder.tv_money_value.setText(Html.fromHtml(StringUtils.getNotNullString(item.getPrice_text())));
        holder.tv_money.setText(Html.fromHtml(StringUtils.getNotNullString(item.getPrice_text_tag())));
        holder.tv_desc.setText(Html.fromHtml(StringUtils.getNotNullString(item.getSubtitle())));

        holder.iv_label_static.setImageResource(0);

        holder.iv_label_dynamic.setVisibility(View.GONE);
        holder.iv_label_dynamic.setRepeatCount(0);

        // Font sizes arrive as strings. Only a positive parsed value is applied, through
        // setTextSize(float), which takes sp. Otherwise the title falls back to 21 sp.
        int title_font_size = StringUtil.cInt(item.getList_title_font_size());
        int value_font_size = StringUtil.cInt(item.getPrice_text_font_size());
        int desc_font_size = StringUtil.cInt(item.getSubtitle_font_size());
        int unit_font_size = StringUtil.cInt(item.getPrice_text_tag_font_size());

        if (title_font_size > 0) {
            holder.tv_coin.setTextSize(title_font_size);
        } else {
            holder.tv_coin.setTextSize(21);
        }
        if ("1".equals(item.getList_title_font_bold())) {
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_coin.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (value_font_size > 0) {
            holder.tv_money_value.setTextSize(value_font_size);
        } else {
            // The fallback restores the pixel size captured from the layout when the holder was
            // created, undoing a server size left from an earlier bind.
            holder.tv_money_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tv_money_value_size);
        }
        if (desc_font_size > 0) {
            holder.tv_desc.setTextSize(desc_font_size);
        } else {
            holder.tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tv_desc_size);
        }
        if (unit_font_size > 0) {
            holder.tv_money.setTextSize(unit_font_size);
        } else {
            holder.tv_money.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.tv_money_size);
        }

        if (!StringUtils.stringEmpty(item.getIcon())) {
            holder.iv_coin.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtils.getNotNullString(item.getIcon()),holder.iv_coin,0);
        }
        if (!StringUtils.stringEmpty(item.getStatic_tag())) {
            RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(),StringUtils.getNotNullString(item.getStatic_tag()),holder.iv_label_static,0);
        }

        // For the default-selected product, the animated label loops with a repeat count of -1,
        // but only when its URL passes CommUtils.checkUrlValid. The title is replaced by its
        // tag-stripped plain text, which drops the HTML styling applied above.
        if ("1".equals(item.getDefault_selected())) {
            if (!StringUtils.stringEmpty(item.getDynamic_tag()) && CommUtils.checkUrlValid(item.getDynamic_tag())) {
                holder.iv_label_dynamic.setVisibility(View.VISIBLE);
                holder.iv_label_dynamic.setRepeatCount(-1);
                holder.iv_label_dynamic.loadUrl(StringUtils.getNotNullString(item.getDynamic_tag()));
            }
            String list_title = item.getList_title();
            list_title = StringUtils.getNotNullString(list_title).replaceAll(tagRegex,"");
            holder.tv_coin.setText(StringUtils.getNotNullString(list_title));

            holder.cl_recharge.setBackgroundResource(R.drawable.kxq_shape_ff7299_radius_8_bg_fff0f4);
        } else {
            holder.cl_recharge.setBackgroundResource(R.drawable.kxq_shape_eaeaea_radius_8_bg_white);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_recharge) {
            // The product comes from the tag set in onBindViewHolder, so a recycled card always
            // reports its current product; a missing tag is ignored.
            ProductListDataBean item = (ProductListDataBean) v.getTag();
            if (onItemClickListener != null && item != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_recharge;
        ImageView iv_coin;
        TextView tv_coin;
        ImageView iv_label_static;
        LottieImageView iv_label_dynamic;
        TextView tv_money_value;
        TextView tv_money;
        TextView  tv_desc;
        float tv_money_value_size, tv_money_size, tv_desc_size;
        ViewHolder(View itemView) {
            super(itemView);
            cl_recharge = itemView.findViewById(R.id.cl_recharge);
            cl_recharge.setOnClickListener(KXQCallRechargeBinder.this);
            iv_coin = itemView.findViewById(R.id.iv_coin);
            iv_label_static = itemView.findViewById(R.id.iv_label_static);
            iv_label_dynamic = itemView.findViewById(R.id.iv_label_dynamic);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_money_value = itemView.findViewById(R.id.tv_money_value);
            tv_coin = itemView.findViewById(R.id.tv_coin);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            // These sizes are read before any bind changes them, so they hold the layout's
            // original pixel sizes for the fallbacks.
            tv_money_value_size = tv_money_value.getTextSize();
            tv_money_size = tv_money.getTextSize();
            tv_desc_size = tv_desc.getTextSize();
        }
    }
}
