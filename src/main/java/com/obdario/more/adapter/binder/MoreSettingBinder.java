/*
 * Binds ConfigData settings into item_common_setting rows, each with a name, an optional tip and a
 * checkbox. The check-change and touch listeners must be set on the binder before rows are
 * created. onCreateViewHolder passes them to each new holder once, so later setter calls don't
 * reach holders that already exist. Each bind stores the ConfigData in the checkbox tag, so a
 * shared listener can tell which setting changed from the button it receives.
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

public class MoreSettingBinder extends ItemViewBinder<ConfigData, MoreSettingBinder.ViewHolder> {

    /**
     * Shared by every checkbox. If it is null when a holder is created, that holder's checkbox
     * gets no check-change listener.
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
        View view = inflater.inflate(R.layout.item_common_setting, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, onCheckedChangeListener, onTouchListener);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ConfigData configData) {
        viewHolder.tv_name.setText(StringUtils.getNotNullString(configData.getName()));
        viewHolder.tv_tips.setText(StringUtils.getNotNullString(configData.getMsg()));
        // The tag is set before setChecked. When setChecked changes a recycled checkbox's state
        // and fires the shared listener, the listener therefore reads this row's ConfigData rather
        // than the previous one.
        viewHolder.cb_check.setTag(configData);
        viewHolder.cb_check.setChecked(configData.isChecked());
        // The user_feature row's checkbox is not clickable, but touches on it still reach the
        // touch listener if one was attached.
        if ("user_feature".equals(configData.getKey())) {
            viewHolder.cb_check.setClickable(false);
        } else {
            viewHolder.cb_check.setClickable(true);
        }
        // The tip line is hidden when the message is empty, so the row shows only the name and
        // checkbox.
        if (StringUtils.isNotEmpty(configData.getMsg())) {
            viewHolder.tv_tips.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_tips.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CheckBox cb_check;
        TextView tv_tips;
        ImageView divider;

        /**
         * Listeners are attached only if non-null, and a holder built while a listener was null
         * never gets it afterwards.
         */
        ViewHolder(@NonNull View itemView,
                   CompoundButton.OnCheckedChangeListener onCheckedChangeListener,
                   View.OnTouchListener onTouchListener) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            cb_check = (CheckBox) itemView.findViewById(R.id.cb_check);
            tv_tips = (TextView) itemView.findViewById(R.id.tv_tips);
            divider = itemView.findViewById(R.id.divider);
            if (onCheckedChangeListener != null) {
                cb_check.setOnCheckedChangeListener(onCheckedChangeListener);
            }
            if (onTouchListener != null) {
                cb_check.setOnTouchListener(onTouchListener);
            }
        }
    }
}
