/*
 * Runs a looping two-image animation on a clickable widget. The icon pops in by scaling, pauses,
 * shakes, stays a while, then hides and the avatar pops in. After five seconds the avatar hides
 * and the icon phase starts again. The three animators are linked only through their end
 * listeners, which post delayed runnables on one shared Handler, so the loop runs until onDestroy
 * cancels them and empties the queue. setImageData loads both images and starts the loop once.
 * Clicks on the view, the root layout or the close image all go to one listener.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.obdario.R;

import java.util.List;

public class VideoTalkView extends CommonStateListenerView implements View.OnClickListener {

    private RelativeLayout rel_video_talk_root;
    private ImageView iv_close;
    private ImageView avatarIv;
    private ImageView iconIv;
    private AnimatorSet avatarIvAnimatorSet;
    private AnimatorSet iconIvAnimatorSet;
    private ObjectAnimator iconShakeAnimator;
    private Context mContext;
    /**
     * Created on the thread that builds the view; every delayed step of the loop is posted here,
     * so clearing this queue stops the loop.
     */
    private final Handler mHandler = new Handler();
    private OnVideoTalkClickListener onVideoTalkClickListener;
    /**
     * Set only when setImageData starts the loop and never reset, so later calls only reload
     * images instead of starting a second chain.
     */
    private boolean animatorRuning;

    public VideoTalkView(Context context) {
        this(context, null);
    }

    public VideoTalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflates into this view as parent, so the findViewById calls in initView search its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.video_talk_view, this);
        initView();
        setOnClickListener(this);
    }

    private void initView() {

        rel_video_talk_root = (RelativeLayout) findViewById(R.id.rel_video_talk_root);
        iv_close = (ImageView) findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
        rel_video_talk_root.setOnClickListener(this);
        avatarIv = (ImageView) findViewById(R.id.avatar_iv);
        iconIv = (ImageView) findViewById(R.id.icon_iv);

        // Scale keyframes 0 → 1.06 → 0.96 → 1 make the icon start invisible, overshoot slightly
        // and settle at normal size.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iconIv, "scaleX", 0f, 1.06f, 0.96f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iconIv, "scaleY", 0f, 1.06f, 0.96f, 1f);
        iconIvAnimatorSet = new AnimatorSet();
        iconIvAnimatorSet.setInterpolator(new AccelerateInterpolator());
        iconIvAnimatorSet.play(animatorX).with(animatorY);
        // Sets 625 ms on both child animators, which run together.
        iconIvAnimatorSet.setDuration(625);
        iconIvAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The icon stays at full size for 375 ms after popping in, then the shake starts.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (iconShakeAnimator != null) {
                            iconShakeAnimator.start();
                        }
                    }
                }, 375);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator ivAnimatorX = ObjectAnimator.ofFloat(avatarIv, "scaleX", 0f, 1.06f, 0.96f, 1f);
        ObjectAnimator ivAnimatorY = ObjectAnimator.ofFloat(avatarIv, "scaleY", 0f, 1.06f, 0.96f, 1f);
        avatarIvAnimatorSet = new AnimatorSet();
        avatarIvAnimatorSet.setInterpolator(new AccelerateInterpolator());
        avatarIvAnimatorSet.play(ivAnimatorX).with(ivAnimatorY);
        avatarIvAnimatorSet.setDuration(625);
        avatarIvAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Avatar phase lasts 625 + 5000 = 5625 ms, the same as the icon phase (625 + 375 +
                // 750 + 3875), so each image holds the screen equally.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (avatarIv != null) {
                            avatarIv.setVisibility(GONE);
                        }
                        startIconAnimation();
                    }
                }, 5000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Rotation swings to +25, −25, +25, −25, +25 degrees and returns to 0 between each, ending
        // upright. Over 750 ms each tenth of the timeline is 75 ms.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, 25f),
                Keyframe.ofFloat(0.2f, 0f),
                Keyframe.ofFloat(0.3f, -25f),
                Keyframe.ofFloat(0.4f, 0f),
                Keyframe.ofFloat(0.5f, 25f),
                Keyframe.ofFloat(0.6f, 0f),
                Keyframe.ofFloat(0.7f, -25f),
                Keyframe.ofFloat(0.8f, 0f),
                Keyframe.ofFloat(0.9f, 25f),
                Keyframe.ofFloat(1.0f, 0f));
        iconShakeAnimator = ObjectAnimator.ofPropertyValuesHolder(iconIv, propertyValuesHolder).setDuration(750);
        iconShakeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the shake the icon stays still for 3875 ms before it is hidden and the
                // avatar phase begins.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (iconIv != null) {
                            iconIv.setVisibility(GONE);
                        }

                        startAvatarAnimation();
                    }
                }, 3875);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


    /**
     * Index 0 goes to the icon and index 1 to the avatar. With fewer than two entries, and no loop
     * running, only the default video icon is shown, without animation. If the loop is already
     * running and the list is short, nothing changes.
     */
    public void setImageData(List<Object> imageData) {
        if (null != avatarIv && null != iconIv && imageData.size() > 1) {
            RensaVioImageLoader.getInstance().displayImage(mContext, imageData.get(0), iconIv);
            RensaVioImageLoader.getInstance().displayImage(mContext, imageData.get(1), avatarIv);
            if (!animatorRuning) {
                startIconAnimation();
                animatorRuning = true;
            }

        } else {
            if (!animatorRuning) {
                RensaVioImageLoader.getInstance().displayImage(mContext, R.drawable.chat_video_icon, iconIv);
                iconIv.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Makes the icon visible first because the shake listener hid it at the end of the previous
     * cycle; the scale then grows it from 0.
     */
    private void startIconAnimation() {
        if (iconIv != null && iconIvAnimatorSet != null) {
            iconIv.setVisibility(VISIBLE);
            iconIvAnimatorSet.start();
            return;
        }
    }

    private void startAvatarAnimation() {
        if (avatarIv != null && avatarIvAnimatorSet != null) {
            avatarIv.setVisibility(VISIBLE);
            avatarIvAnimatorSet.start();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // A disabled view ignores clicks. The clicked view is passed on, so the listener can tell
        // the close image from the root layout.
        if (isEnabled() && onVideoTalkClickListener != null) {
            onVideoTalkClickListener.onVideoTalkClick(v);
        }
    }

    /**
     * Stops the loop; otherwise the end listeners keep posting the next step indefinitely.
     */
    public void onDestroy() {
        // Cancelling runs the end listeners, which post again, so the queue is cleared afterwards.
        iconIvAnimatorSet.cancel();
        iconShakeAnimator.cancel();
        avatarIvAnimatorSet.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setOnVideoTalkClickListener(OnVideoTalkClickListener onVideoTalkClickListener) {
        this.onVideoTalkClickListener = onVideoTalkClickListener;
    }

    public interface OnVideoTalkClickListener {
        void onVideoTalkClick(View view);
    }


}
