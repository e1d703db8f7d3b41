/*
 * Shows a list of CenterOptionDialog options as rows with an icon and text, and reports which
 * option was tapped. The adapter itself is the one click listener for every row. Each bound row
 * carries its Option as the view tag, so onClick reads the tag back and passes it to the listener
 * set through setOnSelectedItemListener. The listener is read at click time, so it can be set
 * before or after the list is shown.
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
import com.obdario.common.dialog.CenterOptionDialog;

import java.util.List;

public class CenterItemAdapter extends RecyclerView.Adapter<CenterItemAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<CenterOptionDialog.Option> dataList;
    private CenterOptionDialog.OnSelectedItemListener onSelectedItemListener;

    public CenterItemAdapter(Context context, List<CenterOptionDialog.Option> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CenterOptionDialog.Option entity = dataList.get(position);
        // Tagging the row with the Option itself lets one shared listener know which item was
        // tapped without tracking positions. A recycled row gets the new tag on every bind.
        holder.itemView.setTag(entity);
        holder.itemView.setOnClickListener(this);

        holder.iv_icon.setImageResource(entity.getIcon());
        holder.tv_text.setText(StringUtils.getNotNullString(entity.getText()));
    }

    @Override
    public void onClick(View v) {
        // The type check skips views whose tag is absent or of another type. With no listener set,
        // the tap is ignored.
        if (v.getTag() instanceof CenterOptionDialog.Option) {
            if (onSelectedItemListener != null) {
                onSelectedItemListener.onSelectedItem((CenterOptionDialog.Option) v.getTag());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnSelectedItemListener(CenterOptionDialog.OnSelectedItemListener l) {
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
