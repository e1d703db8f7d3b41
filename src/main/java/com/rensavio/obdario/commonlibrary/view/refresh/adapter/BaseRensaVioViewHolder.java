/*
 * Abstract RecyclerView.ViewHolder base whose constructor only hands the item view to the
 * superclass, leaving all binding to subclasses.
 */
package com.rensavio.obdario.commonlibrary.view.refresh.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的ViewHolder
 *
 */

public abstract class BaseRensaVioViewHolder extends RecyclerView.ViewHolder {

    public BaseRensaVioViewHolder(View itemView) {
        super(itemView);

    }
}
