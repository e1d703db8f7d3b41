package com.obdario.view.pager;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按数据列表生成页面的FragmentStatePagerAdapter（不可见的页面会被销毁）：每项数据一页，子类给出标题和页面
 */
@SuppressWarnings("deprecation")
public abstract class BaseFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    protected FragmentActivity mContext;
    protected final List<T> mTypeList = new ArrayList<>();
    private final SparseArray<Fragment> mFragments = new SparseArray<>();

    public BaseFragmentStatePagerAdapter(FragmentActivity activity) {
        this(activity, activity.getSupportFragmentManager());
    }

    public BaseFragmentStatePagerAdapter(FragmentActivity activity, FragmentManager fm) {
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
        mFragments.clear();
        notifyDataSetChanged();
    }

    public T getData(int position) {
        return position >= 0 && position < mTypeList.size() ? mTypeList.get(position) : null;
    }

    /**
     * 该位置的页面：已创建且未销毁的直接返回，否则新建
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        if (fragment == null) {
            fragment = generateFragment(position, mTypeList.get(position));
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
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mTypeList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 只有setTypeList清掉缓存的旧页面才重建，其他刷新保留页面
        return mFragments.indexOfValue((Fragment) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPageTitle(position, mTypeList.get(position));
    }
}
