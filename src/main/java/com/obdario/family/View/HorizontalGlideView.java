/*
 * Shows chat-room top messages as pages in a NoScrollViewPager backed by a fragment-based
 * TopMsgAdapter, with a row of indicator dots. setViewPagerScroll turns on swiping and
 * auto-advance only when there is more than one message. Auto-advance is started only from the
 * page listener, when a scroll settles to idle. At that point startTask schedules a ScrollTask on
 * a single-thread executor that posts to MyHandler every 3 seconds, and the handler steps
 * pageIndex and moves the pager. Dragging shuts the executor down, and stopTask ends auto-advance.
 * notifyDataSetChanged refreshes the adapter and rebuilds the dots.
 */
package com.obdario.family.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.obdario.R;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.util.AppTool;
import com.obdario.family.adapter.TopMsgAdapter;
import com.obdario.find.view.NoScrollViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HorizontalGlideView extends FrameLayout
		implements View.OnClickListener {

	/**
	 * 上下文对象
	 */
	private Context        mContext;
	private LayoutInflater mInflater;
	private DisplayImageOptions userRoundOptions = null;
	private DisplayImageOptions userRoundOptions_pic = null;

	private NoScrollViewPager vp_top_msg;
	private LinearLayout    llAdDot;//指示点

	private int vpHeight;

	private ShowIcon showIcon;

	private HashMap<String, ChatRoomMember> mChatRoomMembersAddMap;

	private TopMsgAdapter mTopMsgAdapter;

	public ShowIcon getShowIcon() {
		return showIcon;
	}

	/**
	 * Stored here and also passed on to the adapter, so this setter needs initView to have run
	 * first.
	 */
	public void setShowIcon(ShowIcon showIcon) {
		this.showIcon = showIcon;
		mTopMsgAdapter.setShowIcon(showIcon);
	}

	public void setSendBean(SendBean sendBean) {
		mTopMsgAdapter.setmSendBean(sendBean);
	}

	public void setmChatRoomMembersAddMap(HashMap<String, ChatRoomMember> mChatRoomMembersAddMap) {
		mTopMsgAdapter.setmChatRoomMembersAddMap(mChatRoomMembersAddMap);
	}

	public HorizontalGlideView(Context context) {
		this(context, null);
	}

	public HorizontalGlideView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalGlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mInflater = LayoutInflater.from(context);

		userRoundOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(AppTool.dip2px(context, 10)))
				.showImageOnLoading(R.drawable.ms_common_def_header_square)
				.showImageOnFail(R.drawable.ms_common_def_header_square)
				.cacheInMemory(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		userRoundOptions_pic = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		initView();
	}

	private ScheduledExecutorService scheduledExecutorService;


	private void initView() {
		View layout = mInflater.inflate(R.layout.layout_horizontal_glide_view, null);
		addView(layout);
		vp_top_msg = (NoScrollViewPager) layout.findViewById(R.id.vp_top_msg);
		llAdDot = (LinearLayout) findViewById(R.id.ll_live_hot_ad_dot);
		// The cast requires the hosting context to be a ChatRoomChatActivity. Any other context
		// throws ClassCastException while the view is being built.
		mTopMsgAdapter = new TopMsgAdapter(
				((ChatRoomChatActivity) mContext).getSupportFragmentManager(),
				new ArrayList());

		vp_top_msg.setAdapter(mTopMsgAdapter);

		vp_top_msg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The dot tracks the pager, whether the page changed by a swipe or by the handler.
				pageIndex = position;
				setCurrentDot(pageIndex);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Each return to idle creates a new executor, and the start of a drag shuts the
				// current one down, so auto-advance waits while the user drags.
				if (isTaskRun) {
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						startTask();
					} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
						if (scheduledExecutorService != null) {
							scheduledExecutorService.shutdownNow();
						}
					}
				}
			}
		});

	}

	public int getVpHeight() {
		return vpHeight;
	}

	public void resetHeightForViewPager(int top_msg_size) {
		if (vp_top_msg != null && mContext != null) {
			/**2行*/
			vpHeight = AppTool.dip2px(mContext, top_msg_size>=2 ? 87 : 69);
			vp_top_msg.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, vpHeight));
		}
	}

	public void setViewPagerScroll(int size) {
		if(vp_top_msg!=null){
			// A size of 0 or 1 clears the flag and locks swiping; 2 or more allows both swiping
			// and auto-advance.
			isTaskRun = size>1;
			vp_top_msg.setNoScroll(!isTaskRun);
		}
	}

	boolean isTaskRun = false;

	public void stopTask() {
		if (isTaskRun) {
			// The flag is cleared before shutting down, so a later idle scroll state cannot
			// restart the executor.
			isTaskRun = false;
			if (scheduledExecutorService != null) {
				scheduledExecutorService.shutdownNow();
			}
		}
	}

	private void startTask() {
		// The first tick comes after 2 seconds, then one every 3 seconds, and only when the
		// adapter has more than one item.
		if (mTopMsgAdapter.getDatas() != null && mTopMsgAdapter.getDatas().size() > 1) {
			if (isTaskRun) {
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3, TimeUnit.SECONDS);
			}
		}
	}

	/**
	 * Starts at 1. The handler increments it before each auto-scroll move.
	 */
	int pageIndex = 1;

	Handler mHandler = new MyHandler(this);

	/**
	 * Holds the view weakly, so a queued message does not keep a detached view alive. It runs on
	 * the looper of the thread that created the view, so the page changes happen there and not on
	 * the executor thread.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<HorizontalGlideView> myactivity;

		public MyHandler(HorizontalGlideView activity) {
			myactivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			HorizontalGlideView thisactivity = myactivity.get();
			if (thisactivity == null) return;
			thisactivity.pageIndex++;
			thisactivity.setCurrentItem();
		}
	}

	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// Runs on the executor thread. Only the post happens here; the increment and the page
			// change happen in the handler.
			synchronized (HorizontalGlideView.class) {
				mHandler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * Wraps the stepped index: 0 becomes the item count, and count+1 becomes 0. With 3 items,
	 * index 4 becomes 0. The page change is made without animation.
	 */
	private void setCurrentItem() {
		if (pageIndex == 0) {
			pageIndex = mTopMsgAdapter.getDatas().size();
		} else if (pageIndex == mTopMsgAdapter.getDatas().size()+1) {
			pageIndex = 0;
		}
		vp_top_msg.setCurrentItem(pageIndex, false);
	}

	public TopMsgAdapter getmTopMsgAdapter() {
		return mTopMsgAdapter;
	}

	public void setmTopMsgAdapter(TopMsgAdapter mTopMsgAdapter) {
		this.mTopMsgAdapter = mTopMsgAdapter;
	}

	/**
	 * 初始化指示点
	 */
	View[] dots;
	/**
	 * Null data leaves the old dots in place. Each dot is 5dp square with 6px side margins. The
	 * disabled state marks the current page, starting with the first, and the row is hidden when
	 * there is one item or none.
	 */
	private void initDots() {
		if (mTopMsgAdapter.getDatas()==null){
			return;
		}
		llAdDot.removeAllViews();

		dots = new View[mTopMsgAdapter.getDatas().size()];

		int dotWidth = AppTool.dip2px(mContext, 5);
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new View(mContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 6;
			params.leftMargin = 6;
			params.width = dotWidth;
			params.height = dotWidth;
			dots[i].setLayoutParams(params);
			dots[i].setBackgroundResource(R.drawable.chatroom_msg_top_dot);

			if (i == 0) {
				dots[i].setEnabled(false);
			} else {
				dots[i].setEnabled(true);
			}

			llAdDot.addView(dots[i]);
		}
		if (mTopMsgAdapter.getDatas().size() > 1) {
			llAdDot.setVisibility(View.VISIBLE);
		} else {
			llAdDot.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置当前指示点
	 *
	 * @param position
	 */
	private void setCurrentDot(int position) {
		if (dots==null){
			return;
		}

		// Positions outside the dot array are ignored, which covers the pages reached when the
		// index wraps.
		if (position < 0 || position > dots.length - 1) {
			return;
		}

		dots[position].setEnabled(false);
		for (int i = 0; i < dots.length; i++) {
			if (i != position) {
				dots[i].setEnabled(true);
			}
		}
	}

	/**
	 * The adapter is refreshed first, so initDots sizes the dot array from the new data.
	 */
	public void notifyDataSetChanged(){
		mTopMsgAdapter.notifyDataSetChanged();
		initDots();
	}

	@Override
	public void onClick(View v) {

	}
}
