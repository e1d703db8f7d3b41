/*
 * Binds LiveProhibitEntity remarks to rows of a BaseQuickAdapter list built from the given layout.
 * Each row holds two text views and shows the remark in exactly one of them: textOther when the
 * type is 1, text for any other type.
 */
package com.obdario.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.live.entity.LiveProhibitEntity;

import java.util.List;

public class LiveProhibitAdapter extends BaseQuickAdapter<LiveProhibitEntity,BaseViewHolder> {



    public LiveProhibitAdapter(int layoutResId, List<LiveProhibitEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveProhibitEntity item) {
        TextView textView = helper.getView(R.id.text);
        TextView textOther = helper.getView(R.id.textOther);
        // Both visibilities are set on every bind because recycled rows may hold the other style.
        if (1 == item.getType()){
            textOther.setText(item.getRemark());
            textOther.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }else{
            textView.setText(item.getRemark());
            textOther.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

}
