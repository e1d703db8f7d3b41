/*
 * Abstract base for ranking pages shown as a pull-to-refresh header grid inside a pager. onCreate
 * reads the ranking type name from the fragment arguments. onCreateView inflates the grid layout
 * and routes its refresh and item-click events to this fragment, so subclasses handle them. The
 * grid is kept only through a weak reference, which getGridView reads back.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.obdario.view.pager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;

public abstract class BaseRankingGridFragment extends BasePagerFragment implements PullToRefreshBase.OnRefreshListener2<HeaderGridView>,AdapterView.OnItemClickListener{

	protected String mRankingTypeName;
	protected LinearLayout ll_authentication_top;
	private int listGrid;


	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Arguments carrying KEY_RANKING_TYPE_NAME must be set before the fragment is created; if
		// that key is absent, the name stays null.
		mRankingTypeName = getArguments().getString(KEY_RANKING_TYPE_NAME);
	}

	private static final String TAG = "BaseRankingListFragment";

	public static final String KEY_RANKING_TYPE_NAME = "rankingTypeName";

	private WeakReference<PullToRefreshHeaderGridView> mPTRGridViewWeakReference;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.ptr_grid,container,false);
		ll_authentication_top = (LinearLayout) view.findViewById(R.id.ll_authentication_top);
		PullToRefreshHeaderGridView mPTRListView = (PullToRefreshHeaderGridView) view.findViewById(R.id.pull_refresh_grid);
		// With these flags, image loading pauses only while the grid flings, not during a slow
		// drag.
		mPTRListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
		mPTRListView.setOnRefreshListener(this);
		mPTRListView.setOnItemClickListener(this);
		// A weak reference keeps this fragment from holding the grid once its view hierarchy is
		// gone, so callers of getGridView must handle null.
		mPTRGridViewWeakReference = new WeakReference<PullToRefreshHeaderGridView>(mPTRListView);
		return view;
	}

	protected PullToRefreshHeaderGridView getGridView() {
		// Returns null before onCreateView has run, and also once the grid has been collected.
		return null != mPTRGridViewWeakReference ? mPTRGridViewWeakReference.get() : null;
	}

	public void setListGrid(int listGrid){
		this.listGrid = listGrid;
	}

}
