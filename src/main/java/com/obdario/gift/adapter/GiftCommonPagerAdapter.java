/*
 * Turns a list of gift pages into GiftViewFragment pages for a pager: page i gets the i-th inner
 * list plus the scene and its own index as arguments. Building a new adapter also resets the
 * selected-item index shared through GiftCommonFragment to 0.
 */
package com.obdario.gift.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.Gift;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.gift.view.GiftViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName GiftCommonPagerAdapter
 */
public class GiftCommonPagerAdapter extends FragmentStatePagerAdapter {
    private List<List<Gift>> mGiftList = new ArrayList<>();
    private     Context                       mContext;

    private String scene;
    public GiftCommonPagerAdapter(Context context,String scene, FragmentManager fm, List<List<Gift>> giftList) {
        super(fm);
        this.mGiftList = giftList;
        mContext = context;
        this.scene = scene;
        GiftCommonFragment.LIVE_GIFT_SELECTED_ITEM = 0;
    }

    @Override
    public GiftViewFragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("indexfrom", scene);
        bundle.putInt("pagerSelected", position);
        GiftViewFragment fragment = (GiftViewFragment) Fragment.instantiate(mContext, GiftViewFragment.class.getName(), bundle);
        // The page's gifts go in by setter rather than the bundle, so they must be set here,
        // before the pager creates the fragment's view.
        fragment.setGiftList(mGiftList.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return mGiftList == null ? 0 : mGiftList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes existing pages be dropped and rebuilt on
        // notifyDataSetChanged, so new page lists take effect.
        return POSITION_NONE;
    }
}
