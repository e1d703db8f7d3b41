/*
 * Shows a castle gift. setModel loads the castle, moon and three firework frame views, taking them
 * from a raw resource for ids that GiftIdManager marks as castle animations, or otherwise from the
 * downloaded anim_gift_<id> folder. startAnimation then plays the scene once through an
 * AnimatorSet: a 1000 ms scale-in, a 6000 ms bob of the castle, and a 1000 ms fade-out in
 * sequence, about 8000 ms in all. The three firework views start staggered when the bob starts.
 * When the set ends they are stopped and hidden together with the whole root, so setModel should
 * come before startAnimation.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.common.util.FileManager;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.gift.GiftIdManager;
import com.obdario.live.entity.LiveGift;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CastleGiftFrameLayout extends BaseGiftFramelayout {
	private ImageView ivCastle;
	private ImageView iv_moon;
	/**
	 * The three firework views get the same frame source and settings and differ only in start
	 * delay: 0, 300 and 600 ms after the bob starts.
	 */
	private ZhenView ivFireWorks;
	private ZhenView ivFireWorks1;
	private ZhenView ivFireWorks2;
	private RelativeLayout relCastleGift;
	private RelativeLayout relCastleGiftRoot;
	private LayoutInflater mInflater;
	
	public CastleGiftFrameLayout(Context context) {
		this(context, null);
	}

	public CastleGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		initView();
	}
	
	private void initView() {
		// Inflated with attachToRoot false, so it is added to this layout only by the explicit
		// addView at the end of this method. The root starts GONE until startAnimation makes it
		// visible.
		View view = mInflater.inflate(R.layout.castle_gift_animation, this, false);
		super.initView(view);
		relCastleGift = (RelativeLayout)view.findViewById(R.id.rel_castle_gift);
		relCastleGiftRoot = (RelativeLayout)view.findViewById(R.id.rel_castle_gift_root);
		relCastleGiftRoot.setVisibility(View.GONE);
		ivFireWorks = (ZhenView)view.findViewById(R.id.iv_fireworks);
		ivFireWorks1 = (ZhenView)view.findViewById(R.id.iv_fireworks1);
		ivFireWorks2 = (ZhenView)view.findViewById(R.id.iv_fireworks2);
		ivCastle = (ImageView)view.findViewById(R.id.iv_castle);
		iv_moon = (ImageView)view.findViewById(R.id.iv_moon);
		addView(view);
	}

	@Override
	public void setModel(LiveGift model) {
		// A null model is ignored entirely, including the base setModel, so the previously loaded
		// images stay.
		if (model != null) {
			super.setModel(model);
			if(GiftIdManager.isCastleAnimationById(model.getId())){
				// Each firework view gets a freshly opened stream of the same raw resource, which
				// is closed as soon as setImage returns.
				InputStream s = getResources().openRawResource(R.raw.fireworks);
				ivFireWorks.setImage(s, 12, 1, 12);
				closeStream(s);
				ivFireWorks.setRate(200);
				ivFireWorks.setRepeat(true);
				
				s = getResources().openRawResource(R.raw.fireworks);
				ivFireWorks1.setImage(s, 12, 1, 12);
				closeStream(s);
				ivFireWorks1.setRate(200);
				ivFireWorks1.setRepeat(true);
				
				s = getResources().openRawResource(R.raw.fireworks);
				ivFireWorks2.setImage(s, 12, 1, 12);
				closeStream(s);
				ivFireWorks2.setRate(200);
				ivFireWorks2.setRepeat(true);
			}else{
				// For id 42 the paths resolve to GIFT_SRC_IMG_PATH_GIFTS +
				// "anim_gift_42/castle.png", and likewise for moon.png and fireworks.png in the
				// same folder.
				File castle = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS+"anim_gift_"+model.getId()+"/castle.png");
				File moon = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS+"anim_gift_"+model.getId()+"/moon.png");
				File fireworks = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS+"anim_gift_"+model.getId()+"/fireworks.png");
				// If castle.png or moon.png is missing, nothing is loaded and every view keeps
				// whatever it showed before.
				if (castle.exists() && moon.exists()) {
					Bitmap castleBitmap = BitmapFactory.decodeFile(castle.getAbsolutePath());
					Bitmap moonBitmap = BitmapFactory.decodeFile(moon.getAbsolutePath());
					ivCastle.setImageBitmap(castleBitmap);
					iv_moon.setImageBitmap(moonBitmap);
					ivFireWorks.setImage(fireworks, 12, 1, 12);
					ivFireWorks.setRate(200);
					ivFireWorks.setRepeat(true);
					ivFireWorks1.setImage(fireworks, 12, 1, 12);
					ivFireWorks1.setRate(200);
					ivFireWorks1.setRepeat(true);
					ivFireWorks2.setImage(fireworks, 12, 1, 12);
					ivFireWorks2.setRate(200);
					ivFireWorks2.setRepeat(true);
						
				}
			}
		}
	}

	public AnimatorSet startAnimation() {
		relCastleGiftRoot.setVisibility(View.VISIBLE);
		AnimatorSet animatorSet = new AnimatorSet();
		// Alpha is reset because the fade-out of a previous run leaves relCastleGift at 0.
		relCastleGift.setAlpha(1f);
		ValueAnimator giftScaleAnim = ValueAnimator.ofFloat(0.1f, 1f);
		giftScaleAnim.setTarget(relCastleGift);
		giftScaleAnim.setDuration(1000);
		giftScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				relCastleGift.setScaleX((float) animation.getAnimatedValue());
				relCastleGift.setScaleY((float) animation.getAnimatedValue());
			}
		});
		giftScaleAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// isShowing turns true only once the first animator actually starts, not when the
				// set is built.
				isShowing = true;
			}
		});

		
		// Six values over 6000 ms give five 1200 ms segments: down 5 px, up to -5, back to 0, down
		// 3, up to -3. The last value is left as the castle's offset after the set ends.
		ValueAnimator giftWaveAnim =  ValueAnimator.ofFloat(0f, 5f,-5f,0f,3f,-3f);
		giftWaveAnim.setTarget(ivCastle);
		giftWaveAnim.setDuration(6000);
		giftWaveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ivCastle.setTranslationY((float) animation.getAnimatedValue());
			}
		});
		giftWaveAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// The first firework starts with the bob. The other two follow 300 and 600 ms
				// later through posts on their own views, which run on the view's message queue
				// rather than on the AnimatorSet's clock.
				fhAnim();
				ivFireWorks1.postDelayed(new Runnable() {

					@Override
					public void run() {
						fhAnim1();
					}
				}, 300);
				
				ivFireWorks2.postDelayed(new Runnable() {
					@Override
					public void run() {
						fhAnim2();
					}
				}, 600);
			}
		});
		
		ValueAnimator giftAppearAnim = ValueAnimator.ofFloat(1f, 0f);
		giftAppearAnim.setTarget(relCastleGift);
		giftAppearAnim.setDuration(1000);
		giftAppearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				relCastleGift.setAlpha((float) animation.getAnimatedValue());
			}
		});

		// Order: scale 0–1000 ms, bob 1000–7000 ms, fade 7000–8000 ms.
		animatorSet.play(giftWaveAnim).after(giftScaleAnim);
		animatorSet.play(giftAppearAnim).after(giftWaveAnim);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The firework views are hidden here and only made visible again inside fhAnim,
				// fhAnim1 and fhAnim2, so each new run shows them again.
				isShowing = false;
				ivFireWorks.stop();
				ivFireWorks.setVisibility(View.GONE);
				ivFireWorks1.stop();
				ivFireWorks1.setVisibility(View.GONE);
				ivFireWorks2.stop();
				ivFireWorks2.setVisibility(View.GONE);
				relCastleGiftRoot.setVisibility(View.GONE);
			}
		});
		animatorSet.start();
		return animatorSet;
	}
	/**
	 * A failure on close is swallowed; the stream has already been read by setImage at this point.
	 */
	private void closeStream(InputStream s) {
		try {
			s.close();
		} catch (IOException e) {
			// Nothing more to release.
		}
	}

	private void fhAnim(){
		ivFireWorks.setVisibility(View.VISIBLE);
		ivFireWorks.start();
	}
	
	private void fhAnim1(){
		ivFireWorks1.setVisibility(View.VISIBLE);
		ivFireWorks1.start();
	}
	
	private void fhAnim2(){
		ivFireWorks2.setVisibility(View.VISIBLE);
		ivFireWorks2.start();
	}
	
}
