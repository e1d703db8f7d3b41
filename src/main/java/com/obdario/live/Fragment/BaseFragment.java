package com.obdario.live.Fragment;

import android.os.Bundle;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;

/**
 * 直播、礼物面板等页面的 Fragment 基类：按用户是否可见回调 onVisible / onInvisible。
 * 可见性来自 ViewPager 的 setUserVisibleHint 和 show/hide 的 onHiddenChanged，视图创建之前的变化先记下，
 * 视图创建后再补发一次。
 */
public abstract class BaseFragment extends BaseCommonFragment {

    /** 视图是否已创建 */
    private boolean isPrepared;
    /** 是否已经回调过第一次可见 */
    private boolean isFirstVisibleCalled;
    /** 上一次回调的可见状态 */
    private boolean isVisibleNow;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isVisibleNow = false;
    }

    private void dispatchVisible() {
        if (!isPrepared) {
            return;
        }
        boolean visible = getUserVisibleHint() && !isHidden();
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible) {
            boolean first = !isFirstVisibleCalled;
            isFirstVisibleCalled = true;
            onVisible(first);
        } else {
            onInvisible();
        }
    }

    /**
     * 变为对用户可见
     *
     * @param isFirstVisible 是否第一次可见
     */
    public abstract void onVisible(boolean isFirstVisible);

    /**
     * 变为对用户不可见
     */
    public abstract void onInvisible();
}
