/*
 * Lists the recharge page's top tip items, each with an image loaded from its URL and a text label
 * whose null value is replaced by a non-null string. When the list has two or three items, the
 * first row drops its left constraint and the second row drops its right one.
 */
package com.obdario.pay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.pay.model.RechargeData;

import java.util.List;

public class RechargeTopTipsAdapter extends BaseQuickAdapter<RechargeData.TopImgBean, BaseViewHolder> {
    public RechargeTopTipsAdapter(List<RechargeData.TopImgBean> data) {
        super(R.layout.item_first_recharge_top, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeData.TopImgBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        RensaVioImageLoader.getInstance().displayImage(ivImg.getContext(), item.getImg(), ivImg, 0);
        TextView tvName = helper.getView(com.rensavio.im.R.id.tv_name);
        tvName.setText(StringUtils.getNotNullString(item.getText()));

        // 两三项时，首项去掉左约束、第二项去掉右约束
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) helper.getView(R.id.cl_first_recharge_root).getLayoutParams();
        // Reset to parent (0) on every bind because holders are reused; otherwise a constraint
        // cleared for one position would stay on another.
        layoutParams.topToTop = 0;
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        // Example: with three items, position 0 loses its left anchor (-1, unset), position 1
        // loses its right anchor, and position 2 keeps both; with one or four items, every row
        // keeps both.
        if (getData().size() == 2 || getData().size() == 3) {
            if (helper.getAdapterPosition() == 0) {
                layoutParams.leftToLeft = -1;
            } else if (helper.getAdapterPosition() == 1) {
                layoutParams.rightToRight = -1;
            }
        }
    }
}
