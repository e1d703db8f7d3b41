/*
 * Binds each warning entry to one of two text views in its row: type 1 entries go to textOther and
 * every other type to text, with the unused view hidden.
 */
package com.obdario.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.live.entity.LiveWarnEntity;

import java.util.List;

public class LiveWaraingAdapter extends BaseQuickAdapter<LiveWarnEntity, BaseViewHolder> {

    public LiveWaraingAdapter(int layoutResId, List<LiveWarnEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveWarnEntity item) {
        TextView text= helper.getView(R.id.text);
        TextView textOther= helper.getView(R.id.textOther);
        // Both views get their visibility set on every bind because the library reuses row holders
        // and a row can change type.
        if (1 == item.getType()){
            textOther.setText(item.getText());
            textOther.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
        }else {
            text.setText(item.getText());
            textOther.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }


    }
}
