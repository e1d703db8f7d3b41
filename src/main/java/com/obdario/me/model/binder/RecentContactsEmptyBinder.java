/*
 * Shows a fixed placeholder row, inflated from item_recent_contacts_empty. Binding changes nothing
 * and no per-item data is read.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;

import me.drakeet.multitype.ItemViewBinder;

public class RecentContactsEmptyBinder extends ItemViewBinder<RecentContactsEmptyBinder.RecentContactsEmptyBean, RecentContactsEmptyBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View          view   = inflater.inflate(R.layout.item_recent_contacts_empty, parent, false);
        ViewHolder   holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Nothing is bound here because RecentContactsEmptyBean carries no fields; the row shows only
     * what the layout defines.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, RecentContactsEmptyBean recentContactsEmptyBean) {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       TextView tv_chat;

        ViewHolder(View itemView) {
            super(itemView);
            tv_chat = itemView.findViewById(R.id.tv_chat);
        }
    }

    /**
     * The bean has no state. Adding an instance to a multitype adapter's item list is what makes
     * this placeholder row appear.
     */
    public static class RecentContactsEmptyBean {

    }
}
