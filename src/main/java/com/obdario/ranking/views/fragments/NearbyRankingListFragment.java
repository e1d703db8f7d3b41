/*
 * Builds the shared layout for a ranking fragment. It reads the ranking type and display mode from
 * its arguments in onCreate, then inflates one layout holding both a pull-to-refresh list and a
 * pull-to-refresh header grid. It wires both widgets to itself as refresh and item-click listener
 * and hides one of them according to the display mode. Subclasses reach the widgets through
 * getListView and getGridView.
 */
package com.obdario.ranking.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public abstract class NearbyRankingListFragment extends BaseLazyFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	public static final String KEY_RANKING_TYPE_NAME = "rankingTypeName";
	private PullToRefreshListView mPTRListView;
	private PullToRefreshHeaderGridView pull_refresh_grid;

	protected String mRankingTypeName;
	// 1: 只显示列表 2: 只显示网格 3: 只显示列表
	protected int show_type;
	protected int show_tag;
	private View view;
	protected LinearLayout ll_authentication_top;
	protected ImageView img_authentication;
	protected TextView tv_authentication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Needs an arguments bundle set before onCreate; a missing type name leaves
		// mRankingTypeName null, show_type defaults to 1 and show_tag to 0.
		mRankingTypeName = args.getString(KEY_RANKING_TYPE_NAME);
		show_type = args.getInt("show_type", 1);
		show_tag = args.getInt("show_tag",0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused, so lookups and listener wiring run once per
		// fragment instance.
		if (null == view) {
			view = inflater.inflate(R.layout.ptr_grid, container, false);
			ll_authentication_top = (LinearLayout) view.findViewById(R.id.ll_authentication_top);
			img_authentication = (ImageView) view.findViewById(R.id.img_authentication);
			tv_authentication = (TextView) view.findViewById(R.id.tv_authentication);

			mPTRListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
			mPTRListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
			mPTRListView.setOnRefreshListener(this);
			mPTRListView.setOnItemClickListener(this);

			pull_refresh_grid = (PullToRefreshHeaderGridView) view.findViewById(R.id.pull_refresh_grid);
			pull_refresh_grid.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
			pull_refresh_grid.setOnRefreshListener(this);
			pull_refresh_grid.setOnItemClickListener(this);
			// Values 1 and 3 both hide the grid and 2 hides the list; any other value leaves both
			// visible.
			if (show_type == 1) {
				pull_refresh_grid.setVisibility(View.GONE);
			} else if (show_type == 2) {
				mPTRListView.setVisibility(View.GONE);
			} else if (show_type == 3) {
				pull_refresh_grid.setVisibility(View.GONE);
			}
		} else {
			// A reused view may still be attached to its previous container; detaching it lets the
			// caller add it to the new one without an already-has-a-parent error.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (null != parent) {
				parent.removeView(view);
			}
		}
		return view;
	}

	protected PullToRefreshListView getListView() {
		return mPTRListView;
	}

	protected PullToRefreshHeaderGridView getGridView() {
		return pull_refresh_grid;
	}
}
