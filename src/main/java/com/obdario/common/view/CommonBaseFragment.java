package com.obdario.common.view;

import com.rensavio.obdario.commonlibrary.view.viewpager.BasePagerFragment;

/**
 * 懒加载的页面：页面显示给用户或离开时调用fetchData（可见时加载数据）
 */
public abstract class CommonBaseFragment extends BasePagerFragment {

    /**
     * 页面可见状态变化时调用
     *
     * @param isVisibleToUser 当前是否可见
     */
    public abstract void fetchData(boolean isVisibleToUser);

    @Override
    public void onRealVisible(boolean isFirstVisible, boolean isVisible) {
        super.onRealVisible(isFirstVisible, isVisible);
        fetchData(isVisible);
    }
}
