/*
 * Registers a MedalEntity row type that only inflates medal_item_button_binder. Every row shows
 * the layout as designed, whatever the entity holds.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.more.entity.MedalEntity;

import me.drakeet.multitype.ItemViewBinder;

public class MedalItemButtonBinder extends ItemViewBinder<MedalEntity, MedalItemButtonBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.medal_item_button_binder, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Binding writes nothing, so changing fields of a MedalEntity has no visible effect on its
     * row.
     */
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, MedalEntity state) {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        ViewHolder(View root) {
            super(root);
        }
    }
}
