/*
 * Plain RecyclerView holder that only wraps the row view for cells.
 */
package com.obdario.live.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyViewHolder extends RecyclerView.ViewHolder {

    public MyViewHolder(View itemView) {
        super(itemView);
    }
}
