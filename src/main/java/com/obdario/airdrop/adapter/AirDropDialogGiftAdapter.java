/*
 * Renders each air-drop package row with its total count and price text, an optional text badge, a
 * price icon shared by all rows, up to four gift slots, and checked or unchecked styling. convert
 * fills the text and badge, loads the price icon, hands the gift slots to updateGiftData, and then
 * applies selection styling that recolours those slots' count views. The price icon URL is
 * adapter-wide state set through setGold_icon, so it has to be set before rows bind, or the rows
 * rebound afterwards. Selection is read from each item's isChecked flag.
 */
package com.obdario.airdrop.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.airdrop.entity.AirDropListBean;
import com.obdario.airdrop.view.AirDropBadgeView;

import java.util.List;

public class AirDropDialogGiftAdapter extends BaseQuickAdapter<AirDropListBean.AirDropListData, BaseViewHolder> {

    /**
     * One icon URL used by every row's price icon; it stays null until setGold_icon is called.
     */
    private String gold_icon;

    /**
     * Only stores the URL and does not notify the adapter, so rows already on screen keep the old
     * icon until they are rebound.
     */
    public void setGold_icon(String gold_icon) {
        this.gold_icon = gold_icon;
    }

    public AirDropDialogGiftAdapter(List<AirDropListBean.AirDropListData> data) {
        super(R.layout.item_airdrop_dialog_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirDropListBean.AirDropListData item) {

        RelativeLayout rl_parent = helper.getView(R.id.rl_parent);
        ImageView iv_gift_number = helper.getView(R.id.iv_gift_number);
        AirDropBadgeView air_badge = helper.getView(R.id.air_badge);

        TextView tv_gift_num = helper.getView(R.id.tv_gift_num);
        TextView tv_item_price = helper.getView(R.id.tv_item_price);

        View cl_price = helper.getView(R.id.cl_price);

        TextView tv_gift_1 = helper.getView(R.id.tv_gift_1);
        TextView tv_gift_1x = helper.getView(R.id.tv_gift_1x);
        TextView tv_gift_2 = helper.getView(R.id.tv_gift_2);
        TextView tv_gift_2x = helper.getView(R.id.tv_gift_2x);
        TextView tv_gift_3 = helper.getView(R.id.tv_gift_3);
        TextView tv_gift_3x = helper.getView(R.id.tv_gift_3x);
        TextView tv_gift_4 = helper.getView(R.id.tv_gift_4);
        TextView tv_gift_4x = helper.getView(R.id.tv_gift_4x);

        ImageView view_divider = helper.getView(R.id.view_divider);

        tv_gift_num.setText(item.getTotal_count_text());
        tv_item_price.setText(item.getTotal_price());

        /*
         *
         *  当图标字段不为空时，则展示badgeview
         *  当图标字段为空时，则不展示badge
         *
         * */
        if(StringUtils.isNotEmpty(item.getIcon())){
            // Reached only when the item's icon field is non-empty; that field becomes the badge's
            // text and is not loaded as an image.
            air_badge.setVisibility(View.VISIBLE);
            air_badge.setText(item.getIcon());
        }
        else{
            // GONE lets the badge take no space, and hiding it here stops a recycled row from
            // keeping an earlier item's badge.
            air_badge.setVisibility(View.GONE);
        }
        // The same adapter-level URL is loaded on every bind, whatever the item.
        RensaVioImageLoader.getInstance().displayImage(mContext,gold_icon, (ImageView) helper.getView(R.id.iv_price_icon));


        // Fills or hides the four gift slots; the styling below then colours the slots' count
        // views whether they are visible or not.
        updateGiftData(helper,item);

        // Checked rows get the selected background, dark count text, a fully opaque price block,
        // the gift-number image and the selected divider. Unchecked rows get the default
        // background, grey text, the price block at half opacity, a hidden gift-number image and
        // the default divider. Every property is set in both branches so that a recycled row never
        // mixes the two states.
        if(item.isChecked()){
            rl_parent.setBackgroundResource(R.drawable.bg_airdrop_dialog_gift_selected);
            tv_gift_1.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_2.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_3.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_4.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_1x.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_2x.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_3x.setTextColor(Color.parseColor("#FF333333"));
            tv_gift_4x.setTextColor(Color.parseColor("#FF333333"));
            cl_price.setAlpha(1);
            iv_gift_number.setVisibility(View.VISIBLE);
            view_divider.setImageResource(R.drawable.bg_airdrop_gift_tips_line);
        }
        else{
            rl_parent.setBackgroundResource(R.drawable.bg_airdrop_dialog_gift_default);
            tv_gift_1.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_2.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_3.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_4.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_1x.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_2x.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_3x.setTextColor(Color.parseColor("#FFB2B2B2"));
            tv_gift_4x.setTextColor(Color.parseColor("#FFB2B2B2"));
            cl_price.setAlpha((float) 0.5);
            iv_gift_number.setVisibility(View.GONE);
            view_divider.setImageResource(R.drawable.bg_airdrop_gift_tips_line_default);
        }

    }

    /**
     * Maps gift_list entries 0 to 3 onto the fixed slots ll_gift_1 to ll_gift_4, and entries after
     * the fourth are never shown. A slot is visible only when its index exists and its entry is
     * non-null. For example, a list [A, null, C] shows slot 1 with A, hides slot 2 because the
     * entry is null, shows slot 3 with C, and hides slot 4 because the size 3 is below 4.
     */
    private void updateGiftData(BaseViewHolder helper, AirDropListBean.AirDropListData item) {

        // When this check fails, the else branch at the end hides all four slots.
        if (CheckNullUtils.isNotEmpty(item.getGift_list())) {

            // The first slot has no size guard of its own and relies on the check above.
            AirDropListBean.AirDropListData.GiftListBean gift = item.getGift_list().get(0);
            if (gift != null) {

                helper.getView(R.id.ll_gift_1).setVisibility(View.VISIBLE);

                TextView tvCount = helper.getView(R.id.tv_gift_1);
                tvCount.setText(gift.getCount());

                ImageView ivGift = helper.getView(R.id.iv_gift_1);
                RensaVioImageLoader.getInstance().displayImage(mContext, gift.getImage(), ivGift);

            } else {
                helper.getView(R.id.ll_gift_1).setVisibility(View.GONE);
            }

            // Each later slot checks the list size before calling get, so a short list hides the
            // remaining slots and does not throw IndexOutOfBoundsException.
            if (item.getGift_list().size() >= 2) {

                AirDropListBean.AirDropListData.GiftListBean gift2 = item.getGift_list().get(1);
                if (gift2 != null) {

                    helper.getView(R.id.ll_gift_2).setVisibility(View.VISIBLE);

                    TextView tvCount = helper.getView(R.id.tv_gift_2);
                    tvCount.setText(gift2.getCount());

                    ImageView ivGift = helper.getView(R.id.iv_gift_2);
                    RensaVioImageLoader.getInstance().displayImage(mContext, gift2.getImage(), ivGift);
                } else {
                    helper.getView(R.id.ll_gift_2).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.ll_gift_2).setVisibility(View.GONE);
            }
            if (item.getGift_list().size() >= 3) {

                AirDropListBean.AirDropListData.GiftListBean gift3 = item.getGift_list().get(2);
                if (gift3 != null) {

                    helper.getView(R.id.ll_gift_3).setVisibility(View.VISIBLE);

                    TextView tvCount = helper.getView(R.id.tv_gift_3);
                    tvCount.setText(gift3.getCount());

                    ImageView ivGift = helper.getView(R.id.iv_gift_3);
                    RensaVioImageLoader.getInstance().displayImage(mContext, gift3.getImage(), ivGift);

                } else {
                    helper.getView(R.id.ll_gift_3).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.ll_gift_3).setVisibility(View.GONE);
            }

            if (item.getGift_list().size() >= 4) {

                AirDropListBean.AirDropListData.GiftListBean gift4 = item.getGift_list().get(3);
                if (gift4 != null) {

                    helper.getView(R.id.ll_gift_4).setVisibility(View.VISIBLE);

                    TextView tvCount = helper.getView(R.id.tv_gift_4);
                    tvCount.setText(gift4.getCount());

                    ImageView ivGift = helper.getView(R.id.iv_gift_4);
                    RensaVioImageLoader.getInstance().displayImage(mContext, gift4.getImage(), ivGift);

                } else {
                    helper.getView(R.id.ll_gift_4).setVisibility(View.GONE);
                }
            } else {
                helper.getView(R.id.ll_gift_4).setVisibility(View.GONE);
            }
        } else {
            // All four slots are hidden explicitly because a recycled row may still show gifts
            // from the item it held before.
            helper.getView(R.id.ll_gift_1).setVisibility(View.GONE);
            helper.getView(R.id.ll_gift_2).setVisibility(View.GONE);
            helper.getView(R.id.ll_gift_3).setVisibility(View.GONE);
            helper.getView(R.id.ll_gift_4).setVisibility(View.GONE);
        }
    }
}
