/*
 * Binds each DynamicPositionEntity to a row showing its name and address. The layout id passed in
 * must contain textViewName and textViewAddress.
 */
package com.obdario.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.dynamic.entity.DynamicPositionEntity;

import java.util.List;

public class DynamicPositionSelectAdapter extends BaseQuickAdapter<DynamicPositionEntity, BaseViewHolder> {

    public DynamicPositionSelectAdapter(int layoutResId, List<DynamicPositionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicPositionEntity item) {
        helper.setText(R.id.textViewName, item.getName());
        helper.setText(R.id.textViewAddress,item.getAddr());
    }
}
