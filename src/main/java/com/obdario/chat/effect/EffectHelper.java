/*
 * Sets up scroll behaviour for the chat ListView. While the list moves, it marks the adapter as
 * scrolling and redraws each foldView2. When the list goes idle, it finds the first item holding a
 * foldView2 that spans the middle line and schedules a smooth scroll 200 ms later to center it.
 * Each event is then passed on to the caller's listener.
 */
package com.obdario.chat.effect;

import android.util.Log;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.NewChatListAdapter;

public class EffectHelper {

	private NewChatListAdapter newChatListAdapter;


	public void init(ListView list, final AbsListView.OnScrollListener onScrollListener,
			final NewChatListAdapter newChatListAdapter) {
		this.newChatListAdapter = newChatListAdapter;
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			// At most one pending centering task is tracked; a new idle centering or any scroll
			// movement cancels it.
			private ScrollToMiddleRunnable lastScrollToMiddleRunnable = null;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Cleared on every state change, including the start of a touch scroll; onScroll
				// sets it back to true as soon as movement happens.
				newChatListAdapter.scrolling = false;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					int listMiddleHeight = NewChatActivity.middleListHeight;
					for (int i = 0; i < list.getChildCount(); i++) {
						// Cast assumes every visible child is a LinearLayout; any other view type
						// throws ClassCastException.
						LinearLayout LL1 = (LinearLayout) list
								.getChildAt(i);
						if (LL1.findViewById(R.id.foldView2) != null) {
							if (LL1.getTop() <= listMiddleHeight
									&& listMiddleHeight <= LL1.getBottom()) {
								// Example: top 100 and bottom 300 give 200; with a list middle of
								// 250, the later scroll moves by 200 - 250 = -50, shifting the
								// item down 50 px onto the middle line.
								final int itemMiddleHeight = LL1.getTop()
										+ (LL1.getBottom() - LL1.getTop()) / 2;
								// Items whose midpoint already sits on the middle line are
								// skipped, so the idle state reached after a centering scroll does
								// not start another one.
								if (listMiddleHeight != LL1.getBottom()
										- LL1.getHeight() / 2) {
									Log.d("effect_debug", "定位到中间：");

									// Setting stop makes the old task return without scrolling if
									// it has not run yet.
									if(lastScrollToMiddleRunnable != null){
										lastScrollToMiddleRunnable.stop = true;
										lastScrollToMiddleRunnable.interrupted();
										lastScrollToMiddleRunnable = null;
									}
									ScrollToMiddleRunnable smr = new ScrollToMiddleRunnable(list, itemMiddleHeight, listMiddleHeight);
									// postDelayed runs the task's run method on the UI thread
									// after 200 ms; the Thread is never started.
									list.postDelayed(smr, 200);
									lastScrollToMiddleRunnable = smr;
									// Only the first matching item is centered.
									break;
								}

							}
						}
					}
				}


				if (null != onScrollListener) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
					newChatListAdapter.scrolling = true;

				// Any movement drops a centering still waiting, so a user scroll during the 200 ms
				// delay wins.
				if (lastScrollToMiddleRunnable != null) {
					lastScrollToMiddleRunnable.stop = true;
					lastScrollToMiddleRunnable.interrupted();
					lastScrollToMiddleRunnable = null;
				}

				// Fold views are invalidated on each scroll step so their position-dependent
				// drawing is refreshed.
				for (int i = 0; i < list.getChildCount(); i++) {
					if (list.getChildAt(i)
							.findViewById(R.id.foldView2) != null) {
						list.getChildAt(i)
								.findViewById(R.id.foldView2).invalidate();
					}
				}

				if (null != onScrollListener) {
					onScrollListener.onScroll(view, firstVisibleItem,
							visibleItemCount, totalItemCount);
				}
			}


			class ScrollToMiddleRunnable extends Thread {
					public boolean stop = false;

				private ListView listview;
				private int itemMiddleHeight;
				private int listMiddleHeight;

				public ScrollToMiddleRunnable(ListView listview, int itemMiddleHeight, int listMiddleHeight) {
					this.listview = listview;
					this.itemMiddleHeight = itemMiddleHeight;
					this.listMiddleHeight = listMiddleHeight;
				}

				@Override
				public void run() {
					if (stop)
						return;
					Log.d("effect_debug", "执行滚动到最中间：");
					// Distance was captured when the list went idle, so it assumes the list has
					// not moved since then; the animation takes 300 ms.
					listview.smoothScrollBy(itemMiddleHeight
							- listMiddleHeight, 300);

					lastScrollToMiddleRunnable = null;

				}
			}

		});
	}
}
