/*
 * Shows a fixed tips row inflated from item_privacy_setting_tips; no item data is written into the
 * view, so every PrivacySettingTipsBean produces the same row.
 */
package com.obdario.more.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

public class PrivacySettingTipsBinder  extends ItemViewBinder<PrivacySettingTipsBinder.PrivacySettingTipsBean, PrivacySettingTipsBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_privacy_setting_tips, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull  ViewHolder holder, @NonNull PrivacySettingTipsBean item) {

    }

    /**
     * Has no fields. An instance in the adapter's item list only marks where the tips row goes,
     * because the multitype adapter picks the binder by the item's class.
     */
    public static class PrivacySettingTipsBean implements Serializable {
        public PrivacySettingTipsBean() {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
