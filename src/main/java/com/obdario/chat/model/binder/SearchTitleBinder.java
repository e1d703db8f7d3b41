/*
 * Binds the section headers of the search list, whose items are plain Strings. The holder keeps
 * one TextView, and each bind writes the title into it, with a null or empty title shown as an
 * empty string.
 */
package com.obdario.chat.model.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchTitleBinder extends ItemViewBinder<String, SearchTitleBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, String title) {
        Context context = holder.itemView.getContext();

        // Mapping null and empty to "" makes each bind replace the recycled view's previous title.
        holder.tv_search_title.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_search_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_search_title = itemView.findViewById(R.id.tv_search_title);
        }
    }
}
