/*
 * Builds the same padded carousel ring as the fragment-based ad adapter, but from plain
 * ImageViews, each tagged with its AdInfo. instantiateItem attaches the prebuilt view for a
 * position to the container, and destroyItem detaches it. getItemPosition forces the pages to be
 * rebuilt after a data change.
 */
package com.obdario.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.obdario.nearby.entity.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-广告位适配器
 *
 */
public class AdInfoAdapter2 extends PagerAdapter {
    List<AdInfo> datas;
    List<ImageView> fragments;
    private Context mContext;
    public AdInfoAdapter2(Context context, FragmentManager fm, List<AdInfo> mDatas) {
        mContext=context;
        this.datas = mDatas;
        this.fragments = new ArrayList();
        // For entries A,B the views are tagged B,A,B,A: the front view copies the last entry, the
        // back view copies the first, and each index i in the middle maps to datas.get(i-1).
        for (int i = 0; i < this.datas.size() + 2; i++) {
            if (i == 0) {
                ImageView f0 = new ImageView(mContext);
                f0.setTag(this.datas.get(this.datas.size() - 1));
                this.fragments.add(f0);
            } else if (i == this.datas.size() + 1) { // 在最后一张图片后面再加个第一张。好无缝连接
                ImageView fl = new ImageView(mContext);
                fl.setTag(this.datas.get(0));
                this.fragments.add(fl);
            } else {
                ImageView f = new ImageView(mContext);
                f.setTag(this.datas.get(i - 1));
                this.fragments.add(f);
            }
        }
    }


    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same instance is handed out for a position each time, so destroyItem has to detach
        // it before the pager asks for that position again.
        ImageView view = this.fragments.get(position);
        container.addView(view);
        return view;
    }

    /**
     * 每次刷新都重新创建页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop every page and instantiate it again after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * 忽略销毁页面时的状态异常
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned and ignores any IllegalStateException
        // this raises.
        try {
            container.removeView((View) object);
        } catch (IllegalStateException illegalstate) {
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }
}
