/*
 * Shows each tip string in its own binder_exchange_tips row. The holder finds the single text view
 * once. Each bind sets that view from the string parsed as HTML, with a null string replaced by a
 * non-null one first.
 */
package com.obdario.more.adapter.binder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;

public class KXQExchangeTipsBinder extends BaseItemViewBinder<String, KXQExchangeTipsBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_exchange_tips, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, String item) {
        // Tips are parsed as HTML, so any markup in them styles the text instead of showing
        // literally.
        holder.tv_tips.setText(Html.fromHtml(StringUtils.getNotNullString(item)));
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its binder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tips;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tips = itemView.findViewById(R.id.tv_tips);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
