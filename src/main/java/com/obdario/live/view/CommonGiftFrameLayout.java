/*
 * Plays a single gift image burst. setModel loads the gift's image URL into the centre view, and
 * startAnimation builds and starts a chained AnimatorSet around it. The chain waits 250 ms, scales
 * the gift from 0.1x to 2x in 375 ms, then holds it while it bobs and two star frame loops start,
 * and finally grows it to 2.5x while fading it out. A separate tya frame animation starts at once,
 * outside the set. The star loops keep re-arming themselves until isShowing() reports false after
 * the set ends.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonGiftFrameLayout extends BaseGiftFramelayout {
	
	private RelativeLayout relCommonGift;
	private ImageView ivCommonGift;
	private ImageView ivCommonGiftStar;
	private ImageView ivCommonGiftStarBg;
	private ImageView ivCommonGiftTya;
	private LayoutInflater mInflater;
	public CommonGiftFrameLayout(Context context) {
		this(context, null);
	}
	
	public CommonGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		initView();
	}
	
	private void initView() {
		View view = mInflater.inflate(R.layout.common_gift_animation, this, false);
		super.initView(view);
		relCommonGift = (RelativeLayout)view.findViewById(R.id.rel_common_gift);
		// The container stays hidden until the first animator of a run ends.
		relCommonGift.setVisibility(View.GONE);
		ivCommonGift = (ImageView)view.findViewById(R.id.iv_common_gift);
		ivCommonGiftStar = (ImageView)view.findViewById(R.id.iv_common_gift_start);
		ivCommonGiftStarBg = (ImageView)view.findViewById(R.id.iv_common_gift_start_bg);
		ivCommonGiftTya = (ImageView)view.findViewById(R.id.iv_common_gift_tya);
		addView(view);
	}
	
	@Override
	public void setModel(LiveGift model) {
		// Unlike the null check below, the base setModel is called even when the model is null.
		super.setModel(model);
		if (model != null) {
			// A null or empty image URL is passed to ImageLoader as an empty string.
			ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(model.getImage())?"":model.getImage(), ivCommonGift, imageOptions);
		}
	}

	public AnimatorSet startAnimation() {
		AnimatorSet animatorSet = new AnimatorSet();
		// Visibility and alpha are reset because the previous run ends with the gift at alpha 0.
		ivCommonGift.setVisibility(View.VISIBLE);
		ivCommonGift.setAlpha(1f);
		tyaAnim();
		// Its values are never applied because it has no update listener. It only provides 250 ms
		// during which the container is INVISIBLE (laid out but not drawn) before it turns
		// VISIBLE.
		ValueAnimator roomAlphaAnim = ValueAnimator.ofFloat(1.1f, 1f);
		roomAlphaAnim.setTarget(relCommonGift);
		roomAlphaAnim.setDuration(250);
		roomAlphaAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				relCommonGift.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				relCommonGift.setVisibility(View.VISIBLE);
			}
		});
		ValueAnimator giftScaleAnim = ValueAnimator.ofFloat(0.1f, 2.0f);
		giftScaleAnim.setTarget(ivCommonGift);
		// 435 - 60 = 375 ms.
		giftScaleAnim.setDuration(435-60);
		giftScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivCommonGift.setScaleX((float)animation.getAnimatedValue());
				ivCommonGift.setScaleY((float)animation.getAnimatedValue());
			}
		});
		
		giftScaleAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				isShowing = true;
			}
		});
		
		// The value stays constant from 1 to 1, so this is a 1250 ms hold whose start launches
		// both star loops.
		ValueAnimator giftShowAnim = ValueAnimator.ofFloat(1f, 1f);
		giftShowAnim.setTarget(ivCommonGift);
		giftShowAnim.setDuration(1250);
		giftShowAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				fhAnim2();
				fhAnim();
			}
		});
		
		ValueAnimator giftWaveAnim =  ValueAnimator.ofFloat(0f, 5f,-5f,0f);
		giftWaveAnim.setTarget(ivCommonGift);
		giftWaveAnim.setDuration(1950);
		giftWaveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivCommonGift.setTranslationY((float) animation.getAnimatedValue());
			}
		});
		
		// Alpha follows (2.5 - scale) * 2: a scale of 2.0 gives alpha 1, 2.25 gives 0.5, and 2.5
		// gives 0.
		ValueAnimator giftDisappearAnim = ValueAnimator.ofFloat(2.0f, 2.5f);
		giftDisappearAnim.setTarget(ivCommonGift);
		giftDisappearAnim.setDuration(750-375);
		giftDisappearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivCommonGift.setScaleX((float)animation.getAnimatedValue());
				ivCommonGift.setScaleY((float)animation.getAnimatedValue());
				ivCommonGift.setAlpha((2.5f-(float)animation.getAnimatedValue())*2);
			}
		});
		
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isShowing = false;
				relCommonGift.setVisibility(View.GONE);
			}
		});
		animatorSet.play(giftScaleAnim).after(roomAlphaAnim);
		// Timeline: wait 0–250 ms, scale 250–625, hold 625–1875, bob 625–2575, fade 1875–2250. The
		// fade is chained to the hold, not the bob, so the bob runs 325 ms past the fade and the
		// set ends at 2575 ms.
		animatorSet.play(giftShowAnim).with(giftWaveAnim).after(giftScaleAnim);
		animatorSet.play(giftDisappearAnim).after(giftShowAnim);
		animatorSet.start();
		return animatorSet;
	}
	
	private void fhAnim(){
		AnimationDrawableUtils.animateRawManuallyFromXML(R.anim.star_animation, ivCommonGiftStar, null, new Runnable() {
			
			@Override
			public void run() {
				// While the gift is showing, the same star frames are restarted after each pass.
				// Once isShowing() is false, the loop ends by clearing the view's animation.
				if(isShowing()){
					fhAnim();
				} else {
					ivCommonGiftStar.clearAnimation();
				}
			}
		});
	}
	
	private void fhAnim2(){
		AnimationDrawableUtils.animateRawManuallyFromXML(R.anim.star_animation, ivCommonGiftStarBg, null, new Runnable() {
			
			@Override
			public void run() {
				// Same re-arming loop as fhAnim, applied to the background star view.
				if(isShowing()){
					fhAnim2();
				} else {
					ivCommonGiftStarBg.clearAnimation();
				}
			}
		});
	}
	
	private void tyaAnim(){
		
		// The first Runnable makes the tya view visible; the second clears its animation and hides
		// it again.
		AnimationDrawableUtils.animateRawManuallyFromXML(R.anim.tya_animation, ivCommonGiftTya, new Runnable() {
			
			@Override
			public void run() {
				ivCommonGiftTya.setVisibility(View.VISIBLE);
			}
		}, new Runnable() {
			
			@Override
			public void run() {
				ivCommonGiftTya.clearAnimation();
				ivCommonGiftTya.setVisibility(View.GONE);
			}
		});
	}
}
