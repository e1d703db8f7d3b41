/*
 * Supplies the top header cell of the gift list: it inflates the header layout and binds nothing
 * from the GiftTopBean, so every bean gives the same header.
 */
package com.obdario.nearby.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.nearby.entity.GiftTopBean;

public class GiftTopBinder extends BaseItemViewBinder<GiftTopBean, GiftTopBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_gift_top, parent, false);
        return new ViewHolder(view);
    }

    /**
     * No field of the bean affects the header view.
     */
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, GiftTopBean giftTopBean) {

    }

    /**
     * Keeps no view references because nothing is bound after inflation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
