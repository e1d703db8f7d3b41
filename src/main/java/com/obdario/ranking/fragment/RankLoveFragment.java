/*
 * Love board: extends RankNormalFragment and replaces its adapter with a RankLoveUserListAdapter
 * over the shared list, created once on the first call.
 */
package com.obdario.ranking.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.R;
import com.obdario.ranking.adapter.RankLoveUserListAdapter;

public class RankLoveFragment extends RankNormalFragment {

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (rankUserListAdapter == null) {
            rankUserListAdapter = new RankLoveUserListAdapter(R.layout.rank_item_user_love, list);
        }
        return rankUserListAdapter;
    }
}
