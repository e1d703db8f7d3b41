/*
 * Abstract base for ranking pages shown as a pull-to-refresh list inside a pager. onCreate reads
 * the ranking type name from the arguments. onCreateView inflates the list layout only once and
 * caches it in a field. Later calls return that same view after detaching it from its old parent,
 * so widgets and listeners set the first time stay in place. Refresh and item-click events reach
 * subclasses through this fragment's listener methods.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public abstract class BaseRankingListFragment extends BasePagerFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,AdapterView.OnItemClickListener{

	protected String mRankingTypeName;
	protected TextView tv_authentication;
	protected ImageView img_authentication;
	protected LinearLayout ll_authentication_top;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Arguments carrying KEY_RANKING_TYPE_NAME must be set before creation; if that key is
		// absent, the name stays null.
		mRankingTypeName = getArguments().getString(KEY_RANKING_TYPE_NAME);
	}

	private static final String TAG = "BaseRankingListFragment";

	public static final String KEY_RANKING_TYPE_NAME = "rankingTypeName";

	private PullToRefreshListView mPTRListView;

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		// Only the first call inflates and wires the views; later calls, such as when the pager
		// rebuilds this page, reuse the cached hierarchy.
		if (view == null) {
			view = inflater.inflate(R.layout.ptr_list, container, false);
			ll_authentication_top = (LinearLayout) view.findViewById(R.id.ll_authentication_top);
			img_authentication = (ImageView) view.findViewById(R.id.img_authentication);
			tv_authentication = (TextView) view.findViewById(R.id.tv_authentication);
			mPTRListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
			// Image loading pauses only during flings, not during slow scrolls.
			mPTRListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
			mPTRListView.setOnRefreshListener(this);
			mPTRListView.setOnItemClickListener(this);
		} else {
			// Detach the cached view from its previous parent before reusing it
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				// A view can have only one parent, so the container adding it again would throw if
				// it were still attached elsewhere.
				parent.removeView(view);
			}
		}
		return view;
	}

	/**
	 * Strong field, unlike the grid variant: it is null before the first onCreateView and set from
	 * then on.
	 */
	protected PullToRefreshListView getListView(){
		return mPTRListView;
	}

}
