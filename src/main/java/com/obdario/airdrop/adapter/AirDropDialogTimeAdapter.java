/*
 * Binds each time option into a row, showing its text plus a choice or no-choice icon and a text
 * colour picked by the item's checked flag. The styling follows the data, so toggling isChecked
 * needs an adapter refresh before the row is redrawn.
 */
package com.obdario.airdrop.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.airdrop.entity.AirDropListBean;

import java.util.List;

public class AirDropDialogTimeAdapter extends BaseQuickAdapter<AirDropListBean.TimeSetBean, BaseViewHolder> {

    public AirDropDialogTimeAdapter(List<AirDropListBean.TimeSetBean> data) {
        super(R.layout.item_airdrop_dialog_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirDropListBean.TimeSetBean item) {

        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_time = helper.getView(R.id.iv_time);

        tv_time.setText(item.getText());


        // The icon and the colour are set in both branches so that a recycled row never keeps the
        // previous item's selection look.
        if (item.isChecked()) {
            iv_time.setImageResource(R.drawable.icon_choice);
            tv_time.setTextColor(Color.parseColor("#FFAB6EFF"));
        } else {
            iv_time.setImageResource(R.drawable.icon_nochoice);
            tv_time.setTextColor(Color.parseColor("#FFC0C0C0"));
        }


    }

}
