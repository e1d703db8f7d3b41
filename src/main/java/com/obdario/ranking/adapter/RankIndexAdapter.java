/*
 * Adapter for RankingListType items that inflates the given layout for each item; convert sets no
 * data, so each row stays as inflated.
 */
package com.obdario.ranking.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

public class RankIndexAdapter extends BaseQuickAdapter<RankingListType, BaseViewHolder> {
    public RankIndexAdapter(int layoutResId, List<RankingListType> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RankingListType rankingListType) {
    }
}
