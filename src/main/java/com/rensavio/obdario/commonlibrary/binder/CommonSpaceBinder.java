/*
 * MultiType item binder that turns each SpaceBean into a blank strip. The ViewHolder finds
 * view_space in item_space once, and onBindViewHolder copies the bean's height and margins into
 * that view's layout params and applies its background resource.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;

import me.drakeet.multitype.ItemViewBinder;

public class CommonSpaceBinder extends ItemViewBinder<SpaceBean, CommonSpaceBinder.ViewHolder> {
    private static final String TAG = "CommonSpaceBinder";

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_space, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final SpaceBean item) {
        holder.itemView.getContext();
        // The cast requires view_space to sit inside a RelativeLayout in item_space. Height and
        // margins are raw pixels, so SpaceBean(20) gives a 20px strip.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.view_space.getLayoutParams();
        params.height = item.getHeight();
        params.leftMargin = item.getMarginLeft();
        params.rightMargin = item.getMarginRight();
        // Reassigning the params makes the view lay itself out again with the edited values.
        holder.view_space.setLayoutParams(params);
        // Resource ids are non-negative, so only a caller-set negative bgColor skips this. The
        // view then keeps the background it already had, which for a recycled holder is the
        // previous row's.
        if (item.getBgColor() >= 0) {
            holder.view_space.setBackgroundResource(item.getBgColor());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View view_space;

        ViewHolder(View itemView) {
            super(itemView);
            view_space = itemView.findViewById(R.id.view_space);
        }
    }
}
