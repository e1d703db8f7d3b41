/*
 * Runs a three-step countdown on img_spray_time, then shows the animated frame layout, and reports
 * both phases through the registered FastCallBack. Each play of the live_spray_timer animation
 * ends by posting message 1 to mHandler. That message decrements time_Num, swaps the image and
 * replays the animation until the count reaches zero; after that, message 1 re-posts itself once a
 * second. The countdown starts from onCreateView, so the callback must be set before the count
 * reaches zero, or the 201 and 202 events are not delivered.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.live.view.spray.SprayTimerView;

public class LiveSprayTimerFragment extends BaseFragment {
	/**
	 * Counts down from 3 while the digit images show; values below zero only time the gap between
	 * the 201 and 202 events.
	 */
	private int time_Num = 3;	//倒计时
	private SprayTimerView sprayview = null;
	private ImageView img_spray_time;
	private FrameLayout layout_frame_animate,layout_live_spray_time;
	private FastCallBack fastCallBack;	//倒计时结束(201)与动画结束(202)通知
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:	//倒计时
				time_Num--;
				if (time_Num>0) {		//显示倒计时数字
					if (img_spray_time!=null) {
						if (time_Num==2) {
							img_spray_time.setBackgroundResource(R.drawable.ms_live_hongbaoyu_2);
						}else if (time_Num==1) {
							img_spray_time.setBackgroundResource(R.drawable.ms_live_hongbaoyu_1);
						}
						img_spray_time.startAnimation(initAnnimal());
					}
				}else if (time_Num<=-4) {
					if (fastCallBack!=null) {
						fastCallBack.callback(202, null, null, null);
					}
					mHandler.sendEmptyMessage(3);
				}else if (time_Num<=0) {
					if (fastCallBack!=null && time_Num==0) {
						fastCallBack.callback(201, null, null, null);
					}
					if (mHandler!=null) {
						if (time_Num==0) {
							mHandler.sendEmptyMessage(2);
						}
						mHandler.sendEmptyMessageDelayed(1, 1000);
					}
				}
				break;
			case 2://隐藏倒计时，显示动画布局
				if (layout_frame_animate!=null) {
					img_spray_time.setAnimation(null);
					img_spray_time.setVisibility(View.GONE);
				}
				if (layout_frame_animate!=null) {
					layout_frame_animate.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (layout_frame_animate!=null) {
					layout_frame_animate.setVisibility(View.GONE);
				}
				break;	
            // Redraws the spray view every 100 ms for as long as sprayview is non-null;
            // destroyAnimate ends this loop by clearing the field.
            case 4: //喷花
                if (sprayview != null) {
                    sprayview.update();
                    mHandler.sendEmptyMessageDelayed(4, 100);
                }
                break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_live_spray_timer, container,false);
		
		layout_live_spray_time = (FrameLayout) view.findViewById(R.id.layout_live_spray_time);
		layout_frame_animate = (FrameLayout) view.findViewById(R.id.layout_frame_animate);
		// Setting a click listener, even a null or empty one, makes both layouts clickable, so
		// taps on the overlay are consumed instead of reaching the views beneath it.
		layout_frame_animate.setOnClickListener(null);
		layout_live_spray_time.setOnClickListener((new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
			}
		}));
		img_spray_time = (ImageView) view.findViewById(R.id.img_spray_time);
		sprayview= (SprayTimerView) view.findViewById(R.id.sprayview);
		sprayview.updateWalls();
		showAnimation();
		return view;
	}
	
	/**
	*   @Description : 注册回调
	*   @param callBack
	*/
	public void setCallBack(FastCallBack callBack) {
		this.fastCallBack = callBack;
	}
	 
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onVisible(boolean first) {
			
	}

	@Override
	public void onInvisible() {
	}
	
	@Override
	public void onDestroy() {
		// Drops the pending countdown and spray messages so none of them runs against a destroyed
		// view.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Releases the spray view by calling its setHandler when it has a handler, then clears the
	 * field, which also stops the message 4 redraw loop.
	 */
	public void destroyAnimate(){
		if(sprayview != null){
			if(sprayview.getHandler() != null){
				sprayview.setHandler();
			}
			sprayview = null;
		}
	}
	
	
	/**展示开始时间动画*/
	private void showAnimation(){
		// Skipped when the fragment is not attached to an activity, and in that case no animation
		// end ever posts message 1, so the countdown never starts.
		if (getActivity()!=null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					img_spray_time.startAnimation(initAnnimal());
				}
			});
		}
	}
	
	/**
	 * Builds a new animation for every step because its end listener drives the next countdown
	 * step; fill-after keeps the last frame on screen between steps.
	 */
	private Animation initAnnimal() {
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_spray_timer);
		hyperspaceJumpAnimation.setFillAfter(true);
		hyperspaceJumpAnimation.setInterpolator(new AccelerateInterpolator());
		hyperspaceJumpAnimation.setAnimationListener(new  Animation.AnimationListener() {  
            //定义动画开始时要执行的动作  
            public void onAnimationStart(Animation animation) {  
                    
            }   
            //定义动画结束时要执行的动作  
            public void onAnimationEnd(Animation animation) { 
            	mHandler.sendEmptyMessage(1);
            }  
    	  
    		//定义动画重复执行时要执行的动作  
    		public void onAnimationRepeat(Animation animation) {  
          
    		}  
    	}); 
		return hyperspaceJumpAnimation;
	}
	
}
