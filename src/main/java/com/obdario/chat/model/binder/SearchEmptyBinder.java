/*
 * Draws the placeholder row for SearchEmptyBean items in the multi-type search list.
 * onCreateViewHolder inflates item_search_empty, and onBindViewHolder sets nothing, so every such
 * row looks the same and no field of the bean is read.
 */
package com.obdario.chat.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.chat.model.bean.SearchEmptyBean;

import me.drakeet.multitype.ItemViewBinder;

public class SearchEmptyBinder extends ItemViewBinder<SearchEmptyBean, SearchEmptyBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, SearchEmptyBean item) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
