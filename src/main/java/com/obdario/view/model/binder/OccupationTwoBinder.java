/*
 * Shows plain String rows and forwards the string of a tapped row to an optional listener. Each
 * bind stores the item on the row as its tag, and onClick reads that tag back, so the listener
 * always gets the string from the row's latest bind.
 */
package com.obdario.view.model.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;

import me.drakeet.multitype.ItemViewBinder;

public class OccupationTwoBinder extends ItemViewBinder<String, OccupationTwoBinder.ViewHolder> implements View.OnClickListener {

    private OnOccupationTwoClickListener onOccupationTwoClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.occupatin_two_binder,parent,false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String item) {
        holder.rel_root.setTag(item);
        // Only the displayed text passes through getNotNullString; the tag keeps the item as it
        // was bound.
        holder.tv_name.setText(StringUtil.getNotNullString(item));
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rel_root){
            String str = (String) view.getTag();

            // Null or empty strings are ignored, as are clicks while no listener is set, so no
            // callback fires for them.
            if(!TextUtils.isEmpty(str) && null != onOccupationTwoClickListener){
                onOccupationTwoClickListener.OnOccupationTwoClick(str);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        RelativeLayout rel_root;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(com.rensavio.im.R.id.tv_name);
            rel_root = itemView.findViewById(R.id.rel_root);
            // The click handler is attached once per holder here rather than on every bind, since
            // it reads the item from the tag.
            rel_root.setOnClickListener(OccupationTwoBinder.this);
            CommonUtils.setItemHeight(rel_root);
        }
    }

    /**
     * The listener can be set at any time; clicks that happen before it is set are dropped.
     */
    public void setOnOccupationTwoClickListener(OnOccupationTwoClickListener onOccupationTwocClickListener) {
        this.onOccupationTwoClickListener = onOccupationTwocClickListener;
    }

    public interface OnOccupationTwoClickListener{
        void OnOccupationTwoClick(String item);
    }
}
