/*
 * Renders a UserBaseInfo.TabBean as a rounded label whose border and text colours come from the
 * bean's colour strings. Each ViewHolder owns one GradientDrawable and records the TextView's
 * layout background and text colours when it is created. Binding can then switch between custom
 * and default styling, so a recycled view does not keep the previous item's colours.
 */
package com.obdario.nearby.model.binder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.UserBaseInfo;

import me.drakeet.multitype.ItemViewBinder;

/***
 * 附近单个标签
 */
public class NearbyLabelBinder extends ItemViewBinder<UserBaseInfo.TabBean, NearbyLabelBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_nearby_label, parent, false);
        return new NearbyLabelBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserBaseInfo.TabBean tabBean) {
        Context context = holder.itemView.getContext();

        // Styling runs only when both colour strings are present. Otherwise the label's layout
        // background and text colour are restored. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (!TextUtils.isEmpty(tabBean.getColor()) && !TextUtils.isEmpty(tabBean.getBorder())) {
            // The stroke is 1dp, converted with the application context; only the stroke is set
            // here, so the shape has no fill colour of its own.
            holder.shape.setStroke(AppTool.dip2px(ApplicationBase.ctx, 1.0F), Color.parseColor(tabBean.getBorder()));
            holder.tv_label.setBackground(holder.shape);
            holder.tv_label.setTextColor(Color.parseColor(tabBean.getColor()));
        } else {
            holder.tv_label.setBackground(holder.defaultBackground);
            holder.tv_label.setTextColor(holder.defaultTextColors);
        }
        // A null or empty text becomes "", which clears any text left from a recycled item.
        holder.tv_label.setText(TextUtils.isEmpty(tabBean.getText()) ? "" : tabBean.getText());
    }

    private void setLabel(ViewHolder holder, Context context, int drawableId, int resId) {
        holder.tv_label.setBackgroundResource(drawableId);
        holder.tv_label.setTextColor(context.getResources().getColor(resId));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;
        /**
         * One drawable per holder, so changing its stroke for one item never alters another
         * holder's label.
         */
        GradientDrawable shape = new GradientDrawable();
        Drawable defaultBackground;
        ColorStateList defaultTextColors;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_label = itemView.findViewById(R.id.tv_label);
            // Captured before any binding changes the view, so the else branch in onBindViewHolder
            // restores the layout's own look.
            defaultBackground = tv_label.getBackground();
            defaultTextColors = tv_label.getTextColors();
            shape.setShape(GradientDrawable.RECTANGLE);
            // A 90dp corner radius rounds the ends fully for any label shorter than 180dp.
            shape.setCornerRadius(AppTool.dip2px(ApplicationBase.ctx, 90.0F));
        }
    }
}
