/*
 * Pages a list of gift groups in a ViewPager, with one LiveGridViewFragment per inner list. Each
 * page receives the constructor's index and its own position in a Bundle, and gets its gift list
 * and the parent GiftFragment through setters.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.chat.entity.Gift;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.LiveGridViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播送礼物的适配类
 *
 */
public class LiveGiftPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;

    private List<List<Gift>> mGiftList = new ArrayList<>();

    private int index = 0;

    private GiftFragment giftFragment;

    public LiveGiftPagerAdapter(GiftFragment giftFragment, Context mContext, int index, FragmentManager fm,
                                List<List<Gift>> list) {
        super(fm);
        this.mGiftList = list;
        this.mContext = mContext;
        this.index = index;
        this.giftFragment = giftFragment;
        // Resets the static selection on GiftFragment to 0 every time a pager adapter is built.
        GiftFragment.LIVE_GIFT_SELECTED_ITEM = 0;
    }


    @Override
    public LiveGridViewFragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("indexfrom", index);
        bundle.putInt("pagerSelected", position);
        // The gift list and the parent are set on the instance directly rather than in the Bundle.
        LiveGridViewFragment liveGridViewFragment = (LiveGridViewFragment) LiveGridViewFragment.instantiate(mContext,
                LiveGridViewFragment.class.getName(), bundle);
        liveGridViewFragment.setGiftList(mGiftList.get(position));
        liveGridViewFragment.setGiftFragment(giftFragment);
        return liveGridViewFragment;
    }

    @Override
    public int getCount() {
        // A null outer list counts as zero pages.
        return mGiftList == null ? 0 : mGiftList.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so a changed gift
        // list is shown instead of stale fragments.
        return POSITION_NONE;
    }
}
