/*
 * Adds a pull-down bounce to a ListView. dispatchTouchEvent passes each touch event to a
 * GestureDetector, whose onScroll shifts the content by half the finger travel once the list is at
 * its top and the finger drags down. The outBound flag carries the pull state from one event to
 * the next. When a pull ends with finger up or cancel, the offset is animated back to zero. A
 * FastCallBack, when set, is told whenever the detector consumes an event.
 */
package com.obdario.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.obdario.control.CallBack.FastCallBack;

public class BounceListView  extends ListView{

	private Context context;
	/**
	 * True while the previous event was consumed as a pull; onScroll then keeps pulling without
	 * checking the top-of-list condition again.
	 */
	private boolean outBound = false;
	private int distance;
	/**
	 * Raw screen Y where the current pull started; the offset is measured from here.
	 */
	private int firstOut;
	/**
	 * Set to 1 by onScroll while a pull is in progress and 0 otherwise; dispatchTouchEvent resets
	 * it before each event.
	 */
	public int IsOverModel = 0;
	public FastCallBack ScrollOverListener;

	public BounceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public BounceListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
	  //去除listview的默认缓存颜色
	  this.setCacheColorHint(0);
	}
	
	GestureDetector gestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		@Override
		public void onShowPress(MotionEvent e) {
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
			int firstPos = getFirstVisiblePosition();
			int lastPos = getLastVisiblePosition();
			int count = getCount();
			// During a pull, if neither the first nor the last row is visible any more, the offset
			// is dropped and the pull ends.
			if (outBound&&!(firstPos == 0||lastPos == count-1)) {
				scrollTo(0, 0);
				IsOverModel = 0;
				return false;
			}
			View firstView = getChildAt(firstPos);
            // Before a pull starts, the anchor follows the finger, so the first pulling step gives
            // a distance of 0.
            if (!outBound) {
            	firstOut = (int) e2.getRawY();
			}
			if (null != firstView
					&& (outBound || ((firstPos == 0&& firstView.getTop() == 0 &&  distanceY < 0)))) {
				IsOverModel = 1;
				// Half-rate drag: with the anchor at 500 and the finger now at 600, distance is
				// -100 and scrollTo(0, -50) shows 50 px of space above row 0.
				distance = firstOut- (int) e2.getRawY();
				scrollTo(0, distance/2 );
				return true;
			}else{
				IsOverModel = 0;
				return false;
			}
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	});
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		IsOverModel = 0;
		int act = ev.getAction();
		// release must be captured before the detector runs, because the branch below rewrites
		// outBound for this same event.
		boolean release = (act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL) && outBound;
		if ((act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL)&& outBound) {
			outBound = false;
		}
		if (gestureDetector.onTouchEvent(ev)) {
			if (this.ScrollOverListener != null) {
				// The listener receives 0 while a pull is active and 1 otherwise.
				this.ScrollOverListener.callback(IsOverModel == 1 ? 0:1 , this);
			}
			outBound = true;
		} else {
			outBound = false;
		}
		if (release) {
			Rect rect = new Rect();
			getLocalVisibleRect(rect);//获取ListView的可见区域
			// The view is drawn offset by -rect.top and slides back over one second, while
			// scrollTo(0, 0) removes the real scroll offset at once.
			TranslateAnimation am = new TranslateAnimation(0, 0, -rect.top, 0);
			am.setDuration(1000);
			startAnimation(am);
			scrollTo(0, 0);
		}
		return super.dispatchTouchEvent(ev);
	}
  /**以近乎不限的高度测量，使列表完全展开*/
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Shifting right by 2 keeps the value inside the size bits of a MeasureSpec, whose top two
    // bits hold the mode.
    int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
