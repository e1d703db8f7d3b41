/*
 * Renders settings rows that offer a choice between two options. SINGLE rows label two buttons
 * with the first two options and highlight the one matching the item's current name. DOUBLE rows
 * only label the buttons. Both buttons are registered as child-click targets, so taps reach the
 * adapter's item-child click listener, which handles the actual selection.
 */
package com.obdario.nearby.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.rensavio.android.data.utils.CheckUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.List;

/**
 * 设置参数简单适配器
 */

public class NearBySearchSimpleAdapter extends BaseMultiItemQuickAdapter<SearchParameterEntity, BaseViewHolder> {

    public static final int SINGLE = 1;

    public static final int DOUBLE = 2;

    public NearBySearchSimpleAdapter(List<SearchParameterEntity> data) {
        super(data);
        addItemType(SINGLE, R.layout.ms_nearby_search_sample_single);
        addItemType(DOUBLE, R.layout.ms_nearby_search_sample_double);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchParameterEntity item) {
        helper.setText(R.id.textTitle, item.getTitle());
        // Registering both buttons on every row lets a single child-click listener tell left from
        // right by view id.
        helper.addOnClickListener(R.id.selectLeft);
        helper.addOnClickListener(R.id.selectRight);
        switch (item.getItemType()) {
            case SINGLE:
                TextView selectLeft = (TextView) helper.getView(R.id.selectLeft);
                TextView selectRight = (TextView) helper.getView(R.id.selectRight);
                // SINGLE rows need at least two options; fewer throws IndexOutOfBoundsException,
                // unlike the guarded DOUBLE branch.
                selectLeft.setText(item.getOptions().get(0).getName());
                selectRight.setText(item.getOptions().get(1).getName());
                // A name matching neither option still selects the right button. For example, with
                // options A and B and name C, the else branch runs. A null name throws
                // NullPointerException here.
                if (item.getName().equals(item.getOptions().get(0).getName())) {
                    selectButton(selectLeft);
                    unSelectButton(selectRight);
                } else {
                    selectButton(selectRight);
                    unSelectButton(selectLeft);
                }
                break;
            case DOUBLE:
                // With fewer than two options the labels are not touched, so a reused row keeps
                // its previous text.
                if (CheckUtils.isNotEmpty(item.getOptions()) && item.getOptions().size() > 1) {
                    String name1 = item.getOptions().get(0).getName();
                    String name2 = item.getOptions().get(1).getName();
                    helper.setText(R.id.selectLeft, name1 + "");
                    helper.setText(R.id.selectRight, name2);
                }
                break;
        }
    }

    /**
     * Sets the selected state as well as the colour, so selector drawables on the button follow
     * the highlight.
     */
    private void selectButton(TextView tv) {
        tv.setTextColor(Color.parseColor("#8b4cf6"));
        tv.setSelected(true);
    }

    private void unSelectButton(TextView tv) {
        tv.setTextColor(Color.parseColor("#343434"));
        tv.setSelected(false);
    }
}
