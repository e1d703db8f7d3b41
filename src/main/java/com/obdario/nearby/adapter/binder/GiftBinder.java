/*
 * Binds gift entries to cells built from the gift-wall layout. Each bind fills in the image, the
 * name and a count prefixed with "x", and grays the image when the count is zero or below. It also
 * stores the gift as the tag of the cell's root view. The binder is the click listener for every
 * root, so onClick reads that tag back and passes the gift to the inherited item click listener if
 * one is set. The gray filter is built once in the constructor and shared by all cells.
 */
package com.obdario.nearby.adapter.binder;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.nearby.entity.MyGift;

public class GiftBinder extends BaseItemViewBinder<MyGift, GiftBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Zero-saturation filter, one instance reused by every cell whose count is not above zero.
     */
    ColorMatrixColorFilter grayColorFilter;

    public GiftBinder() {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        grayColorFilter = new ColorMatrixColorFilter(cm);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_gift_wall, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, MyGift myGift) {
        // The tag ties the clicked view back to the gift bound into this cell, since one listener
        // serves every row.
        viewHolder.cl_gift_root.setOnClickListener(this);
        viewHolder.cl_gift_root.setTag(myGift);
        // Cells are recycled, so the else branch clears the filter; without it a cell that once
        // showed a zero-count gift would stay gray for a gift that has stock.
        if (StringUtil.cInt(myGift.getNum()) <= 0) {
            viewHolder.iv_gift.setColorFilter(grayColorFilter);
        } else {
            viewHolder.iv_gift.setColorFilter(null);
        }
        RensaVioImageLoader.getInstance().displayImage(viewHolder.itemView.getContext(), StringUtils.getNotNullString(myGift.getImage()), viewHolder.iv_gift);
        viewHolder.tv_gift_name.setText(StringUtils.getNotNullString(myGift.getName()));
        // For example, a count of "5" is shown as "x5".
        viewHolder.tv_gift_num.setText("x" + StringUtils.getNotNullString(myGift.getNum()));
    }

    @Override
    public void onClick(View v) {
        // Only the root view carries a gift as its tag, so the id check guards the cast below.
        if (v.getId() == R.id.cl_gift_root && onItemClickListener != null) {
            MyGift myGift = (MyGift) v.getTag();
            onItemClickListener.OnItemClick(v, myGift);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_gift_root;

        ImageView iv_gift;

        TextView tv_gift_name;

        TextView tv_gift_num;

        public ViewHolder(View itemView) {
            super(itemView);
            cl_gift_root = itemView.findViewById(R.id.cl_gift_root);
            iv_gift = itemView.findViewById(R.id.iv_gift);
            tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
            tv_gift_num = itemView.findViewById(R.id.tv_gift_num);
        }
    }
}
