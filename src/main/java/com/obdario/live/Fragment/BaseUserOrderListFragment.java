/*
 * Base for list screens that show one user ranking type, chosen by the "liveOrderTypeName"
 * argument. It inflates a pull-to-refresh list and registers this fragment for its refresh and
 * item-click callbacks, which subclasses implement. Subclasses reach the list through getListView.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.view.CommonBaseFragment;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;

public abstract class BaseUserOrderListFragment extends CommonBaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    public static final String KEY_LIVEORDER_TYPE_NAME = "liveOrderTypeName";

    private WeakReference<PullToRefreshListView> mPTRListViewWeakReference;

    protected String mRankingTypeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, or getArguments() returns null here.
        mRankingTypeName = getArguments().getString(KEY_LIVEORDER_TYPE_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.ptr_live_userorderlist, container, false);
        PullToRefreshListView mPTRListView = (PullToRefreshListView) parentView.findViewById(R.id.pull_user_list);
        // With these flags the shared image loader pauses only while the list flings, not during a
        // normal scroll.
        mPTRListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
        mPTRListView.setOnRefreshListener(this);
        mPTRListView.setOnItemClickListener(this);

        // Only a weak reference is kept, so the fragment does not hold the view tree itself.
        mPTRListViewWeakReference = new WeakReference<>(mPTRListView);
        return parentView;
    }

    /**
     * Returns null before onCreateView runs or once the list view has been collected, so callers
     * must check the result.
     */
    protected PullToRefreshListView getListView() {
        PullToRefreshListView ptrListView = null;
        if (null != mPTRListViewWeakReference) {
            ptrListView = mPTRListViewWeakReference.get();
        }
        return ptrListView;
    }

}
