package com.rensavio.obdario.commonlibrary.view.viewpager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;

/**
 * ViewPager中的页面基类：页面真正显示给用户（被选中且已resume）时回调onRealVisible
 * <p>
 * newInstance的autoLoad为true的页面在第一次resume时即视为可见（一般是第一页）；
 * 其他页面在被选中时由RealVisibleOnPageChangeListener通知。
 * </p>
 */
public class BasePagerFragment extends BaseCommonFragment {

    public static final String KEY_AUTO_LOAD = "BasePagerFragment_KEY_AUTO_LOAD";

    /**
     * 当前是否真正可见
     */
    private boolean isRealVisible = false;
    /**
     * 是否已经可见过
     */
    private boolean hasVisible = false;
    /**
     * 未resume时收到的可见状态，resume后再处理；null表示没有
     */
    private Boolean pendingVisible = null;

    /**
     * 创建页面
     *
     * @param context
     * @param clazz    页面类
     * @param args     参数，可为null
     * @param autoLoad 创建后第一次resume时即视为可见
     */
    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T extends Fragment> T newInstance(Context context, Class<T> clazz, Bundle args, boolean autoLoad) {
        Bundle bundle = args == null ? new Bundle() : args;
        bundle.putBoolean(KEY_AUTO_LOAD, autoLoad);
        return (T) Fragment.instantiate(context, clazz.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingVisible == null && getArguments() != null && getArguments().getBoolean(KEY_AUTO_LOAD, false)) {
            pendingVisible = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingVisible != null) {
            boolean visible = pendingVisible;
            pendingVisible = null;
            onRealVisible(visible);
        }
    }

    /**
     * 通知页面可见状态变化；页面尚未resume时，等resume后再回调
     *
     * @param realVisible
     */
    public void onRealVisible(boolean realVisible) {
        if (!isResumed()) {
            pendingVisible = realVisible;
            return;
        }
        if (realVisible == isRealVisible && hasVisible) {
            return;
        }
        boolean first = realVisible && !hasVisible;
        if (realVisible) {
            hasVisible = true;
        }
        isRealVisible = realVisible;
        onRealVisible(first, realVisible);
    }

    /**
     * 页面可见状态变化
     *
     * @param isFirstVisible 是否第一次可见
     * @param isVisible      当前是否可见
     */
    public void onRealVisible(boolean isFirstVisible, boolean isVisible) {
    }

    public boolean isRealVisible() {
        return isRealVisible;
    }
}
