package com.rensavio.obdario.commonlibrary.view.viewpager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按数据列表生成页面的FragmentPagerAdapter：每项数据一页，子类给出标题和页面
 */
@SuppressWarnings("deprecation")
public abstract class BaseFragmentPagerAdapter<T> extends FragmentPagerAdapter {

    protected FragmentActivity mContext;
    protected final List<T> mTypeList = new ArrayList<>();
    private final SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * 数据版本，已有页面时重新设置数据会递增，用于区分新旧页面
     */
    private int mDataVersion = 0;
    /**
     * 创建后即视为可见的页面位置，-1表示不指定
     */
    protected int mAutoLoadPosition = -1;

    public BaseFragmentPagerAdapter(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public BaseFragmentPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(fm);
        this.mContext = activity;
    }

    public abstract CharSequence getPageTitle(int position, T data);

    public abstract Fragment generateFragment(int position, T data);

    /**
     * 设置数据并刷新
     */
    public void setTypeList(List<T> typeList) {
        mTypeList.clear();
        if (typeList != null) {
            mTypeList.addAll(typeList);
        }
        if (mFragments.size() > 0) {
            mDataVersion++;
        }
        mFragments.clear();
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return position >= 0 && position < mTypeList.size() ? mTypeList.get(position) : null;
    }

    /**
     * 设置创建后即视为可见的页面位置
     */
    public void setAutoLoadPosition(int position) {
        this.mAutoLoadPosition = position;
    }

    /**
     * 该位置的页面：已创建的直接返回，否则新建
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = generateFragment(position, mTypeList.get(position));
            if (position == mAutoLoadPosition && fragment != null && fragment.getArguments() != null
                    && fragment instanceof BasePagerFragment) {
                fragment.getArguments().putBoolean(BasePagerFragment.KEY_AUTO_LOAD, true);
            }
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            mFragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return mTypeList.size();
    }

    @Override
    public long getItemId(int position) {
        return ((long) mDataVersion << 32) | position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageTitle(position, mTypeList.get(position));
    }
}
