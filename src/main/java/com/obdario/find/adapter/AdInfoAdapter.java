/*
 * Turns a list of ad entries into PictureFragment pages for a looping carousel. The list is padded
 * with a copy of the last entry at the front and a copy of the first entry at the end, so the
 * pager can jump between the ends without a visible seam. All fragments are built once in the
 * constructor, and each carries its entry in its arguments under "data". getItem and getCount only
 * read that prebuilt list, and getItemPosition makes the pager rebuild its pages whenever the data
 * set changes.
 */
package com.obdario.find.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obdario.find.fragment.PictureFragment;
import com.obdario.nearby.entity.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-广告位适配器
 *
 */
public class AdInfoAdapter extends FragmentStatePagerAdapter {

    List<PictureFragment>              fragments;
    List<AdInfo>                       datas;

    public AdInfoAdapter(FragmentManager fm, List<AdInfo> mDatas) {
        super(fm);
        this.datas = mDatas;
        this.fragments = new ArrayList();
        // Runs size+2 times: index 0 holds the last entry, index size+1 holds the first, and each
        // index i between them holds datas.get(i-1); for entries A,B,C the pages are C,A,B,C,A.
        for (int i = 0; i < this.datas.size() + 2; i++) {
            if (i == 0) {
                PictureFragment f0 = new PictureFragment();
                Bundle args = new Bundle();
                // With an empty list the loop still builds two pages, but neither gets a "data"
                // argument.
                if (this.datas.size() > 0) {
                    args.putSerializable("data", this.datas.get(this.datas.size() - 1));
                }
                f0.setArguments(args);
                this.fragments.add(f0);
            } else if (i == this.datas.size() + 1) { // 在最后一张图片后面再加个第一张。好无缝连接
                PictureFragment fl = new PictureFragment();
                Bundle args1 = new Bundle();
                if (this.datas.size() > 0) {
                    args1.putSerializable("data", this.datas.get(0));
                }
                fl.setArguments(args1);
                this.fragments.add(fl);
            } else {
                PictureFragment f = new PictureFragment();
                Bundle args = new Bundle();
                if (this.datas.size() > 0) {
                    args.putSerializable("data", this.datas.get(i - 1));
                }
                f.setArguments(args);
                this.fragments.add(f);
            }
        }
    }

    @Override
    public PictureFragment getItem(int position) {
        // A position past the prebuilt list returns null instead of throwing.
        if (fragments.size() > position)
            return fragments.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * 每次刷新都重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page is gone after notifyDataSetChanged, so all
        // pages are created again.
        return POSITION_NONE;
    }

    /**
     * 忽略销毁页面时的状态异常
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // An IllegalStateException from the base class while a page is removed is swallowed, so
        // removing a page cannot crash the screen.
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException illegalstate) {
        }
    }
}
