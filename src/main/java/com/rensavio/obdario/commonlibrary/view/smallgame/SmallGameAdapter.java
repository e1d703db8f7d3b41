/*
 * Binds each SmallGameInfo to a grid cell by loading its resource id into the cell's ImageView
 * with rounded corners through RensaVioImageLoader.
 */
package com.rensavio.obdario.commonlibrary.view.smallgame;

import android.widget.ImageView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 小游戏列表的适配器
 */
public class SmallGameAdapter extends BaseQuickAdapter<SmallGameInfo, BaseViewHolder> {

    private int round = 8;

    public SmallGameAdapter(int layoutResId, List<SmallGameInfo> data) {
        super(layoutResId, data);
        // The starting value of 8 is always replaced here by the pixel value of 8dp before any
        // cell is bound, so convert uses the density-scaled rounding.
        round = DisplayUtils.dpToPx(RensaVioConfig.mContext, 8);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallGameInfo item) {
        ImageView imageView = helper.getView(R.id.imageView);
        RensaVioImageLoader.getInstance().displayImageRound(imageView.getContext(), Integer.valueOf(item.getResId()), imageView, round, false);
    }
}
