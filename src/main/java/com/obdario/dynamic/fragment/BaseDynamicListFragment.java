/*
 * Supplies an abstract base fragment for pull-to-refresh dynamic lists. onCreateView inflates the
 * list layout and makes this fragment the list's refresh and item-click listener. It keeps the
 * list only through a weak reference, which subclasses read through getListView. A headset-plug
 * broadcast receiver can be registered and unregistered against the host activity. While it is
 * registered, it switches speaker output and a proximity wake lock as a headset is unplugged or
 * plugged. Subclasses supply the refresh and click callbacks required by the two implemented
 * interfaces.
 */
package com.obdario.dynamic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.view.RefreshableView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.BasePagerFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.dorrerel.interfaces.DorrerelInterface;

import java.lang.ref.WeakReference;

public abstract class BaseDynamicListFragment extends BasePagerFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	public static final String KEY_DYNAMIC_NAME = "dynamicTypeName";
	
	/**
	 * Holds the list weakly, so getListView returns null before onCreateView has run or after the
	 * view has been collected.
	 */
	private WeakReference<PullToRefreshListView> mPTRListViewWeakReference;
	private RefreshableView mRefreshableView;
	private HeadsetPlugReceiver headsetPlugReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view_PTRListView = inflater.inflate(R.layout.ptr_dynamic_list, container, false);
		PullToRefreshListView mPTRListView = view_PTRListView.findViewById(R.id.pull_refresh_list);
		// Image loading keeps running during ordinary scrolling and pauses only during a fling
		// (pauseOnScroll false, pauseOnFling true).
		mPTRListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, false, true));
		mPTRListView.setOnRefreshListener(this);
		mPTRListView.setOnItemClickListener(this);
		mRefreshableView = view_PTRListView.findViewById(R.id.refresh_root_dynamic);
		mPTRListViewWeakReference = new WeakReference<PullToRefreshListView>(mPTRListView);
		return view_PTRListView;
	}
	
	/**
	 * 下拉刷新
	 */
	public RefreshableView getRefreshAbleview() {
		return mRefreshableView;
	}
	
	protected PullToRefreshListView getListView() {
		PullToRefreshListView mPTRListView = null;
		
		if (mPTRListViewWeakReference != null) {
			mPTRListView = mPTRListViewWeakReference.get();
		}
		
		return mPTRListView;
	}
	
	/**
	 * 注册耳机广播
	 * 
	 */
	public void registerHeadsetPlugReceiver() {
		if (getActivity() == null)
			return;
		// Each call makes a new receiver and overwrites the field. Registering twice before
		// unregistering therefore leaves the first receiver registered, with no reference left to
		// unregister it.
		headsetPlugReceiver = new HeadsetPlugReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.HEADSET_PLUG");
		getActivity().registerReceiver(headsetPlugReceiver, intentFilter);
	}

	/**
	 * 注销耳机广播
	 * 
	 */
	public void unRegisterHearset() {
		if (getActivity() == null)
			return;
		// The null check turns a second call, or a call with no prior registration, into a no-op.
		if (headsetPlugReceiver != null) {
			getActivity().unregisterReceiver(headsetPlugReceiver);
			headsetPlugReceiver = null;
		}
	}

	public class HeadsetPlugReceiver extends BroadcastReceiver {

		private static final String TAG = "HeadsetPlugReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// 检查输入设备状态
			if (intent.hasExtra("state")) {
				// State 0 means unplugged: output returns to the speaker and the proximity wake
				// lock is acquired. State 1 reverses both. Any other value, or an intent without
				// the extra, changes nothing.
				if (intent.getIntExtra("state", 0) == 0) {
					// 检测到耳机拔出
					DorrerelInterface.setSpeakerOn(true);
					MyWakeLockManager.getInstance().acquireProximityWakeLock();
					return;
				} else if (intent.getIntExtra("state", 0) == 1) {
					// 检测到耳机插入
					DorrerelInterface.setSpeakerOn(false);
					MyWakeLockManager.getInstance().releaseProximityWakeLock();
					return;
				} else {
					return;
				}
			}
		}
	}

}
