/*
 * Feeds TopRightOptionDialog options into a RecyclerView, one row per option, built from the
 * item_top_right layout with an icon and a label. Every row shares this adapter as its click
 * handler. Binding stores the row's Option in the view tag, and a click hands that Option to
 * whichever OnSelectedItemListener is registered at that moment.
 */
package com.obdario.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.dialog.TopRightOptionDialog;

import java.util.List;

public class TopRightItemAdapter extends RecyclerView.Adapter<TopRightItemAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<TopRightOptionDialog.Option> dataList;
    private TopRightOptionDialog.OnSelectedItemListener onSelectedItemListener;

    public TopRightItemAdapter(Context context, List<TopRightOptionDialog.Option> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TopRightOptionDialog.Option entity = dataList.get(position);
        // Because the tag is overwritten on each bind, a recycled row reports the option it
        // currently shows, not the one it was first created for.
        holder.itemView.setTag(entity);
        holder.itemView.setOnClickListener(this);

        holder.iv_icon.setImageResource(entity.getIcon());
        holder.tv_text.setText(StringUtils.getNotNullString(entity.getText()));
    }

    @Override
    public void onClick(View v) {
        // Tags that are missing or not an Option are ignored, as are taps made before a listener
        // is set.
        if (v.getTag() instanceof TopRightOptionDialog.Option) {
            if (onSelectedItemListener != null) {
                onSelectedItemListener.onSelectedItem((TopRightOptionDialog.Option) v.getTag());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the RecyclerView shows no rows and has nothing to bind.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnSelectedItemListener(TopRightOptionDialog.OnSelectedItemListener l) {
        onSelectedItemListener = l;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
