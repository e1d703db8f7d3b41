/*
 * Base list page for the find tab: onCreate reads a type name from the arguments, and onCreateView
 * inflates a pull-to-refresh list and makes this fragment its refresh and item-click listener.
 * Subclasses supply those callbacks and reach the list through getListView. getListView returns
 * null before onCreateView has run or after the list has been garbage-collected.
 */
package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;

public abstract class BaseFindListFragment extends BasePagerFragment implements
	PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
	
	private static final String TAG = "BaseFindListFragment";
	
	public static final String KEY_FIND_TYPE_NAME = "findTypeName";
	
	private WeakReference<PullToRefreshListView> mPTRListViewWeakReference;
	
	protected String mRankingTypeName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments Bundle. A missing key leaves mRankingTypeName null.
		mRankingTypeName = getArguments().getString(KEY_FIND_TYPE_NAME);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ptr_list, container, false);
		
		PullToRefreshListView mPTRListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Image loading pauses during a fling but not during a touch scroll (pauseOnScroll false,
		// pauseOnFling true).
		mPTRListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
		mPTRListView.setOnRefreshListener(this);
		mPTRListView.setOnItemClickListener(this);
		
		// Only a weak reference is kept, so this field alone does not keep the list view alive.
		mPTRListViewWeakReference = new WeakReference<PullToRefreshListView>(mPTRListView);
		return view;
	}
	
	protected PullToRefreshListView getListView() {
		PullToRefreshListView ptrListView = null;
		if(mPTRListViewWeakReference != null) {
			ptrListView = mPTRListViewWeakReference.get();
		}
		return ptrListView;
	}
}
