/*
 * Gives a MeMenuBean an item_me_menu_empty row that shows only its layout. onBindViewHolder reads
 * nothing from the bean, so every such item looks the same.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.me.model.bean.MeMenuBean;

import me.drakeet.multitype.ItemViewBinder;

public class MeMenuEmptyBinder extends ItemViewBinder<MeMenuBean, MeMenuEmptyBinder.ViewHolder> {

    public static final String TAG = "MeMenuEmptyBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_me_menu_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {

    }


    /**
     * Keeps only the row view; no child views are looked up because nothing is bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
