/*
 * Binds SelectItem entries into rows inflated from improve_item_binder. Each row shows the item's
 * value, or its default description as a hint when the value is empty. A click listener can be set
 * from outside. It is read when a click happens, so it may be set or replaced after rows are
 * bound. Taps on the row area pass the tapped view and the bound item to it.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.me.model.bean.SelectItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 完善资料的布局adapter
 */

public class ImproveItemBinder extends ItemViewBinder<SelectItem, ImproveItemBinder.ViewHolder> {

    private BaseItemViewBinder.OnItemClickListener myClickListener;

    public BaseItemViewBinder.OnItemClickListener getMyClickListener() {
        return myClickListener;
    }

    public void setMyClickListener(BaseItemViewBinder.OnItemClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.improve_item_binder, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, final SelectItem entity) {

        // Each branch below sets only one of text or hint and clears neither. The row relies on
        // this holder never being reused for another item.
        viewHolder.setIsRecyclable(false);

        // getNotNullString wraps both the hint and the text, so a null description or value is
        // never passed to the TextView.
        if (StringUtils.isEmpty(entity.getValue())) {
            viewHolder.content_tv.setHint(StringUtils.getNotNullString(entity.getDefault_desc()));
        } else {
            viewHolder.content_tv.setText(StringUtils.getNotNullString(entity.getValue()));
        }
        // The lambda captures this row's entity. The listener field is checked at click time, and
        // clicks are dropped while it is null.
        viewHolder.rl_view.setOnClickListener((View view) -> {
            if (null != myClickListener) {
                myClickListener.OnItemClick(view, entity);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rl_view;
        TextView content_tv;

        ViewHolder(View root) {
            super(root);
            rl_view = root.findViewById(R.id.rl_view);
            content_tv = root.findViewById(R.id.content_tv);
        }
    }
}
