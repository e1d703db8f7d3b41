/*
 * Family board: supplies a RankFamilyUserListAdapter over the shared list, created on the first
 * call and then reused; stopPlayAudio does nothing here.
 */
package com.obdario.ranking.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.ranking.adapter.RankFamilyUserListAdapter;

public class RankFamilyFragment extends BaseRankSubFragment {

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (rankUserListAdapter == null) {
            rankUserListAdapter = new RankFamilyUserListAdapter(R.layout.rank_item_user_family, list);
        }
        return rankUserListAdapter;
    }

    @Override
    protected void stopPlayAudio() {

    }
}
