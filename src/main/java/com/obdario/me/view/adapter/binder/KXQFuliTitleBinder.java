/*
 * Renders a title row for a RecyclerView. onCreateViewHolder inflates item_fuii_title, and the
 * ViewHolder resolves its views once. After that, onBindViewHolder only copies the bean's title
 * into tv_title on every bind, including rebinds of recycled rows.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.model.entity.KXQFuliTitleBean;

public class KXQFuliTitleBinder extends BaseItemViewBinder<KXQFuliTitleBean, KXQFuliTitleBinder.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "KXQFuliTitleBinder";

    @Override
    protected KXQFuliTitleBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = inflater.inflate(R.layout.item_fuii_title, parent, false);
        KXQFuliTitleBinder.ViewHolder viewHolder = new KXQFuliTitleBinder.ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull KXQFuliTitleBinder.ViewHolder holder, @NonNull KXQFuliTitleBean item) {
        // Runs for every bind of a reused holder, so the text is always overwritten with the
        // current item's title.
        holder.tv_title.setText(StringUtils.getNotNullString(item.getTitle()));
    }



    @Override
    public void onClick(View v) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(com.rensavio.im.R.id.cl_root);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
