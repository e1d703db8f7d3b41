/*
 * Lays out verification images in rows of three and fills in each cell's image and description.
 * Based on the cell's adapter position, each image is pinned to the left edge, the center or the
 * right edge of its cell. Each cell's root carries its bean as its tag. The binder handles root
 * clicks itself and passes the tagged bean to the inherited item click listener when one is set.
 */
package com.obdario.nearby.adapter.binder;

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
import com.obdario.nearby.entity.VerifyBean;

public class VerifyBinder extends BaseItemViewBinder<VerifyBean.VerifyImgBean, VerifyBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_binder_verify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, VerifyBean.VerifyImgBean bean) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.iv_verify.getLayoutParams();
        // Both sides are pinned to the parent again on every bind, because a recycled cell keeps
        // any constraint that an earlier bind cleared; with both sides pinned, the image is
        // centered.
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        int position = viewHolder.getAdapterPosition();
        // Column by position: 0, 3 and 6 lose the right constraint and sit at the left edge; 2, 5
        // and 8 lose the left constraint and sit at the right; 1, 4 and 7 keep both and stay
        // centered. The value -1 is ConstraintLayout's unset value.
        if (position % 3 == 0) {
            layoutParams.rightToRight = -1;
        } else if (position % 3 == 2) {
            layoutParams.leftToLeft = -1;
        }
        // Setting the params back makes the view lay out again with the changed constraints.
        viewHolder.iv_verify.setLayoutParams(layoutParams);
        viewHolder.cl_verify_root.setTag(bean);
        viewHolder.cl_verify_root.setOnClickListener(this);
        RensaVioImageLoader.getInstance().displayImage(viewHolder.itemView.getContext(), StringUtils.getNotNullString(bean.getUrl()), viewHolder.iv_verify, 0);
        viewHolder.tv_verify_name.setText(StringUtils.getNotNullString(bean.getDesc()));
    }

    @Override
    public void onClick(View v) {
        // The id check makes sure the tag is a VerifyImgBean before the cast.
        if (v.getId() == R.id.cl_verify_root && onItemClickListener != null) {
            VerifyBean.VerifyImgBean verifyImgBean = (VerifyBean.VerifyImgBean) v.getTag();
            onItemClickListener.OnItemClick(v, verifyImgBean);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cl_verify_root;

        ImageView iv_verify;

        TextView tv_verify_name;

        public ViewHolder(View itemView) {
            super(itemView);
            cl_verify_root = itemView.findViewById(R.id.cl_verify_root);
            iv_verify = itemView.findViewById(R.id.iv_verify);
            tv_verify_name = itemView.findViewById(R.id.tv_verify_name);
        }
    }
}
