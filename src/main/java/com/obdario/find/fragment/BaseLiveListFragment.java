/*
 * Base grid page for live lists. onCreate reads a type name and a column count from the arguments.
 * onCreateView inflates the layout only once and caches the root and its refresh layout, header
 * grid, empty-state, reload and loading views in fields for subclasses. Later onCreateView calls
 * detach the cached root from its old parent and return it again, so subclass state bound to those
 * views survives view re-creation.
 */
package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.obdario.R;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;

public abstract class BaseLiveListFragment extends BaseLazyFragment implements
        PullToRefreshBase.OnRefreshListener2 {
    
    public static final String  KEY_LIVE_NAME   = "KEY_LIVE_NAME";
    public static final String  KEY_LIVE_COLNUM = "KEY_LIVE_COLNUM";

    private WeakReference<HeaderGridView> mPTRListViewWeakReference;

    protected String    mLiveTypeName;
    protected int mLiveTypeColNum;
    private View viewHotFollow;
    public TextView tvReload;
    public ImageView ivMsgEmpty;
    public TextView tvMsgEmpty;
    protected LoadingDataView loadingDataView;
    /**
     * 视频列表无数据提示布局
     */
    protected RelativeLayout relLiveListEmpty;
    protected SmartRefreshLayout smartRefreshLayout;
    private HeaderGridView headerGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLiveTypeName = getArguments().getString(KEY_LIVE_NAME);
        // getInt returns 0 when KEY_LIVE_COLNUM is absent.
        mLiveTypeColNum = getArguments().getInt(KEY_LIVE_COLNUM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated only on the first call; every later call reuses the same root.
        if (viewHotFollow == null) {
            viewHotFollow = inflater.inflate(R.layout.fragment_live_hot_follow, container, false);
            smartRefreshLayout = (SmartRefreshLayout) viewHotFollow.findViewById(com.rensavio.im.R.id.smartRefreshLayout);
            headerGridView = (HeaderGridView) viewHotFollow.findViewById(R.id.plv_live);
            // The grid is kept both as a strong field and through this weak reference, which
            // getListView reads.
            mPTRListViewWeakReference = new WeakReference<>(headerGridView);
            relLiveListEmpty = (RelativeLayout) viewHotFollow.findViewById(R.id.rel_live_list_empty);
            tvReload = (TextView) viewHotFollow.findViewById(R.id.tv_reload);
            ivMsgEmpty = (ImageView) viewHotFollow.findViewById(R.id.iv_msg_empty);
            tvMsgEmpty = (TextView) viewHotFollow.findViewById(R.id.tv_msg_empty);
            loadingDataView = (LoadingDataView) viewHotFollow.findViewById(com.zj.adsdk.R.id.loading_view);
        } else {
            // A View can have only one parent, so the cached root must be removed from its
            // previous container before the framework adds it again. Otherwise adding it throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) viewHotFollow.getParent();
            if (parent != null) {
                parent.removeView(viewHotFollow);
            }
        }

        return viewHotFollow;
    }

    /**
     * Returns the grid held by the weak reference, or null before the first onCreateView.
     */
    protected HeaderGridView getListView() {
        HeaderGridView ptrListView = null;
        if (mPTRListViewWeakReference != null) {
            ptrListView = mPTRListViewWeakReference.get();
        }
        return ptrListView;
    }
}
