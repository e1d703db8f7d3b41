package com.obdario.chat.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表的分页（每页一个 GameListFragment）
 */
public class GameListPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mData = new ArrayList<>();

    public GameListPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<Fragment> data) {
        mData = data == null ? new ArrayList<Fragment>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 列表整体换过时全部重建
        return POSITION_NONE;
    }
}
