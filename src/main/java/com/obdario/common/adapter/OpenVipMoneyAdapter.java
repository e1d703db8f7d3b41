/*
 * Renders VIP plan options as price cards, three to a row, and highlights each card whose selected
 * flag is the string "1". For every item, convert fills in the title, subtitle and price, swaps
 * the background and text colours by that flag, and resizes the card's width. It keeps no
 * selection state of its own.
 */
package com.obdario.common.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.me.model.bean.VipInfoDataBean;

import java.util.List;

public class OpenVipMoneyAdapter extends BaseQuickAdapter<VipInfoDataBean, BaseViewHolder> {

    public OpenVipMoneyAdapter(int layoutResId, @Nullable List<VipInfoDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipInfoDataBean item) {
        helper.setText(R.id.vip_time_tv, item.getTitle())
                .setText(R.id.vip_tips_tv, item.getSubtitle());

        SpannableString sp = new SpannableString("¥" + item.getPrice());
        // Only the first character, the ¥ sign, gets a 15 dp size (the true flag means dip units).
        // The price digits keep the layout's text size.
        sp.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.vip_money_tv, sp);

        ConstraintLayout itemLayout = helper.getView(R.id.item_layout);
        // TextUtils.equals handles null, so a null flag or any value other than "1" falls to the
        // unselected look.
        if (TextUtils.equals(item.getSelected(), "1")) {
            itemLayout.setBackgroundResource(R.drawable.shape_vip_money_bg_select);
            helper.setTextColor(R.id.vip_money_tv, ContextCompat.getColor(mContext, R.color.common_c_333333))
                    .setTextColor(R.id.vip_tips_tv, ContextCompat.getColor(mContext, R.color.common_c_ff1556));
        } else {
            itemLayout.setBackgroundResource(R.drawable.shape_vip_money_bg_noselect);
            helper.setTextColor(R.id.vip_money_tv, ContextCompat.getColor(mContext, R.color.common_c_999999))
                    .setTextColor(R.id.vip_tips_tv, ContextCompat.getColor(mContext, R.color.common_c_40_ff1556));
        }

        // three items per row, minus 66dp of horizontal spacing
        int rvWidth = (DisplayUtils.getDisplayPixelWidth(mContext) - DisplayUtils.dpToPx(mContext, 66)) / 3;
        // The width is recomputed on every bind. For example, with a 1080 px display width and 66
        // dp converting to 198 px, each card is (1080 - 198) / 3 = 294 px wide, with integer
        // division dropping any remainder.
        ViewGroup.LayoutParams lp = itemLayout.getLayoutParams();
        lp.width = rvWidth;
        itemLayout.setLayoutParams(lp);
    }
}
