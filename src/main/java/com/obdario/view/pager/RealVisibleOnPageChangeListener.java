package com.obdario.view.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.obdario.commonlibrary.view.viewpager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

/**
 * 切换页面时通知原页面不可见、新页面可见（BasePagerFragment.onRealVisible）
 */
public class RealVisibleOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private final BaseFragmentPagerAdapter<?> mAdapter;
    private int mCurrentPosition;

    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter<?> adapter) {
        this(adapter, 0);
    }

    /**
     * @param adapter
     * @param currentPosition 当前选中的位置
     */
    public RealVisibleOnPageChangeListener(BaseFragmentPagerAdapter<?> adapter, int currentPosition) {
        this.mAdapter = adapter;
        this.mCurrentPosition = currentPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || position == mCurrentPosition) {
            return;
        }
        int count = mAdapter.getCount();
        if (mCurrentPosition >= 0 && mCurrentPosition < count) {
            notifyVisible(mAdapter.getItem(mCurrentPosition), false);
        }
        mCurrentPosition = position;
        if (position >= 0 && position < count) {
            notifyVisible(mAdapter.getItem(position), true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static void notifyVisible(Fragment fragment, boolean visible) {
        if (fragment instanceof BasePagerFragment) {
            ((BasePagerFragment) fragment).onRealVisible(visible);
        }
    }
}
