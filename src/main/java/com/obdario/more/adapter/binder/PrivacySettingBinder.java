/*
 * Renders one ConfigData as a privacy-setting row with a name, an optional tip line and a
 * checkbox. The checked-change and touch listeners are kept on the binder and handed to each
 * ViewHolder only when it is created. They must therefore be set before the list first creates
 * rows, because a listener set later reaches only holders created afterwards. On bind, the row's
 * ConfigData is stored as the checkbox tag, so one shared listener can tell which item was
 * toggled.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.model.bean.ConfigData;

import me.drakeet.multitype.ItemViewBinder;

public class PrivacySettingBinder extends ItemViewBinder<ConfigData, PrivacySettingBinder.ViewHolder> {
    /**
     * Read only in onCreateViewHolder; while it is null, new checkboxes get no checked-change
     * listener.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    View.OnTouchListener onTouchListener;

    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_privacy_setting, parent, false);
        return new ViewHolder(root,onCheckedChangeListener,onTouchListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ConfigData item) {
        holder.tv_name.setText(StringUtils.getNotNullString(item.getName()));
        holder.tv_tips.setText(StringUtils.getNotNullString(item.getMsg()));
        // The tag must be set before setChecked. setChecked fires the checked-change listener when
        // the state flips, and at that moment a recycled checkbox would otherwise still carry the
        // previous item's tag.
        holder.cb_check.setTag(item);
        holder.cb_check.setChecked(item.isChecked());
        // The tip view is removed from the layout when msg is null or empty; its text is set
        // either way.
        if(StringUtils.isNotEmpty(item.getMsg())){
            holder.tv_tips.setVisibility(View.VISIBLE);
        }else {
            holder.tv_tips.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        CheckBox cb_check;
        TextView tv_tips;
        ImageView divider;

        /**
         * Listeners are attached once here rather than on every bind, so a holder keeps the
         * listeners the binder held when the holder was built.
         */
        ViewHolder(@NonNull View itemView, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, View.OnTouchListener onTouchListener) {
            super(itemView);
            tv_name = itemView.findViewById(com.rensavio.im.R.id.tv_name);
            cb_check = itemView.findViewById(R.id.cb_check);
            tv_tips = itemView.findViewById(com.rensavio.im.R.id.tv_tips);
            divider = itemView.findViewById(R.id.divider);
            if(onCheckedChangeListener != null){
                cb_check.setOnCheckedChangeListener(onCheckedChangeListener);
            }
            if(onTouchListener != null){
                cb_check.setOnTouchListener(onTouchListener);
            }
        }
    }
}
