/*
 * Binds each gender-limit option into a list row through BaseQuickAdapter, showing the option's
 * text and switching the row's background and text colour on the item's checked flag. The
 * selection state lives on the data items, so whatever toggles isChecked must refresh the adapter
 * before the new styling appears.
 */
package com.obdario.airdrop.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.airdrop.entity.AirDropListBean;

import java.util.List;

public class AirDropDialogGenderAdapter extends BaseQuickAdapter<AirDropListBean.GenderLimitBean, BaseViewHolder> {

    public AirDropDialogGenderAdapter(List<AirDropListBean.GenderLimitBean> data) {
        super(R.layout.item_airdrop_dialog_gender, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AirDropListBean.GenderLimitBean item) {

        TextView tv_gender = helper.getView(R.id.tv_gender);

        tv_gender.setText(item.getText());


        // Both branches set the background and the colour because a recycled row would otherwise
        // keep the previous item's look.
        if (item.isChecked()) {
            tv_gender.setBackgroundResource(R.drawable.bg_airdrop_gender_select);
            tv_gender.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            tv_gender.setBackgroundResource(R.drawable.bg_airdrop_gender_default);
            tv_gender.setTextColor(Color.parseColor("#FFC0C0C0"));
        }


    }

}
