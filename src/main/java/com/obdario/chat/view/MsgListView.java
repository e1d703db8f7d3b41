/*
 * A ListView that turns a downward finger drag into a refresh request and scrolls its content with
 * its own Scroller. onTouchEvent records where a gesture starts and ends, and on ACTION_UP a
 * downward drag of more than 60 pixels sets mRefreshFlag. When scrolling next settles to idle with
 * the first item visible, onScrollStateChanged clears the flag and calls the OnListViewListener.
 * smoothScrollBy starts a scroll on mScroller, and computeScroll applies each step on redraw.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

public class MsgListView extends ListView implements AbsListView.OnScrollListener {
	/** 
     * 滑动类 
     */  
    private Scroller mScroller;  
    
    private OnListViewListener onListViewListener;  
    
    /**
     * Written on ACTION_UP, read when scrolling goes idle, and cleared once a refresh fires, so one
     * gesture triggers at most one refresh.
     */
    private boolean        mRefreshFlag = false;// 记录上次手指是否向下拖动超过60像素
    
    /** 
     * 显示的动画 
     */  
    private TranslateAnimation mShowAction;  
    /** 
     * 隐藏的动画 
     */  
    private TranslateAnimation mHiddenAction;
    
    /**
     * -1 means no gesture is being tracked, and ACTION_UP resets both values to it.
     */
    private float mStartY = -1;
    private float mEndY = -1;
    
	public MsgListView(Context context) {
		super(context);
		init(context); 
	}
	
	public MsgListView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        init(context);  
    }  
  
    public MsgListView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        init(context);  
    }  
    
    /** 
     * 下拉监听器, 位于顶部时下拉触发刷新
     */  
    public interface OnListViewListener {  
  
        public void onRefresh();  
  
    }  
    
    public void setOnListViewListener(OnListViewListener onListViewListener) {  
        this.onListViewListener = onListViewListener;  
    }  
    
    private void init(Context context) {  
        // Slides the view from one full own height above down to its resting place over 500 ms;
        // mHiddenAction below does the reverse.
        mShowAction=new TranslateAnimation(
     		   Animation.RELATIVE_TO_SELF, 0,
     		   Animation.RELATIVE_TO_SELF, 0,
     		   Animation.RELATIVE_TO_SELF, -1,
     		   Animation.RELATIVE_TO_SELF, 0 );  
        mShowAction.setDuration(500);

        mHiddenAction=new TranslateAnimation(
      		   Animation.RELATIVE_TO_SELF, 0,
      		   Animation.RELATIVE_TO_SELF, 0,
      		   Animation.RELATIVE_TO_SELF, 0,
      		   Animation.RELATIVE_TO_SELF, -1);   
        mHiddenAction.setDuration(500);

        mScroller = new Scroller(context, new DecelerateInterpolator());  
        // The view registers itself through the superclass, so a later outside call to
        // setOnScrollListener would replace it and stop refresh detection.
        super.setOnScrollListener(this);  
    }  
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {  
    		// The list must also be back at its first item, so a downward drag in mid-list never
    		// refreshes.
    		if(this.getFirstVisiblePosition() == 0 && mRefreshFlag) {  
    			mRefreshFlag = false;
                if(onListViewListener != null) {  
                    onListViewListener.onRefresh();
                }
            }
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = ev.getRawY();
			mEndY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Handles a move that arrives without a preceding ACTION_DOWN, so the drag is measured
			// from the first point seen.
			if (mStartY == -1) {
				mStartY = ev.getRawY();
			}
			mEndY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			mEndY = ev.getRawY();
			// Raw Y grows downward, so a positive difference is a downward drag: start 200 and end
			// 275 gives 75, which sets the flag, while end 250 gives 50 and clears it.
			if (mEndY - mStartY > 60) {
				mRefreshFlag = true;
			} else {
				mRefreshFlag = false;
			}
			mEndY = -1;
			mStartY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}
	/** 
	 * 使用Scroller平滑滚动
	 * @param dx 
	 * @param dy 
	 */  
	@Override  
	public void smoothScrollBy(int dx, int dy) {  
	    //设置mScroller的滚动偏移量  
	    mScroller.startScroll(mScroller.getFinalX(), mScroller.getFinalY(), dx, dy);  
	    invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果  
	}  
	
	/**
	 * Since smoothScrollBy starts from the Scroller's final position, calls made mid-scroll add
	 * up: two calls with dy 100 end 200 pixels from where the first began.
	 */
	@Override  
	public void computeScroll() {  
		//调用startScroll的时候scroller.computeScrollOffset()返回true，  
		if (mScroller.computeScrollOffset()) {  
		    //让ListView item根据当前的滚动偏移量进行滚动 
		    scrollTo(mScroller.getCurrX(), mScroller.getCurrY());  
		    postInvalidate();  
		}  
		super.computeScroll();  
	}  
}
