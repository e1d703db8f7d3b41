/*
 * A top banner announcing another user, filled from a JSON string and shown with a slide-down
 * animation. setUserData reads the user id, avatar and title, shows the banner and schedules it to
 * slide away. A touch listener consumes every event and, on release, sorts the gesture by its
 * vertical distance: a long swipe up hides the banner, a long swipe down is ignored, and anything
 * shorter counts as a tap that opens the chat screen for the stored user. Becoming GONE, whether
 * through hideAnim or a tap, cancels the pending auto-hide.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONObject;

/**
 * 最近相聊天上边的个人信息
 */
public class RecentBoomLightView extends FrameLayout {
    private static final String TAG = "RecentmsgTopView";
    private ImageView iv_avatar;
    private TextView tv_replay;
    private TextView tv_nickname;
    private TextView tv_msg;

    /**
     * These pixel sizes are computed once from the application context, which must already be set
     * when the view is constructed.
     */
    private int round = AppTool.dip2px(ApplicationBase.ctx, 8);
    /**
     * How far above its resting place the banner starts when sliding in and ends when sliding out.
     */
    private int yDistance = AppTool.dip2px(ApplicationBase.ctx, 124);
    private int slipDiatance = AppTool.dip2px(ApplicationBase.ctx, 40);

    private String userId;
    private String floatTitle;

    public RecentBoomLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_recent_boom_light, this);
        // Field initializers, including runnable, have already run here, so the overridden
        // setVisibility finds runnable assigned.
        setVisibility(GONE);
        initView();
    }


    public RecentBoomLightView(Context context) {
        this(context, null);
    }

    public RecentBoomLightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        tv_replay = findViewById(R.id.tv_replay);
        iv_avatar = findViewById(com.talraro.jy.R.id.iv_avatar);
        tv_nickname = findViewById(com.talraro.jy.R.id.tv_nickname);
        tv_msg = findViewById(R.id.tv_msg);
        setOnTouchListener();
    }

    private void setOnTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下处理
                        // Start and current positions are both set on down, so a tap with no move
                        // gives zero distance.
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE: // 滑动处理
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP: // 离开处理

                        // Only the Y change decides. ACTION_UP does not update the current
                        // position, so the last down or move point counts. At density 2 the
                        // threshold is 80 px: moving from Y 300 to 210 gives -90, a swipe up,
                        // while ending at 260 gives -40, a tap.
                        if ((mCurPosY - mPosY > 0) && (Math.abs(mCurPosY - mPosY)) > slipDiatance) {
                            // 向下滑动超过slipDiatance距离不做处理
                        } else if ((mCurPosY - mPosY < 0) && (Math.abs(mCurPosY - mPosY)) > slipDiatance) {
                            // 滑动向上超过slipDiatance距离就收起
                            hideAnim();
                        } else {
                            // A tap with no user id does nothing and leaves the banner up.
                            if (!TextUtils.isEmpty(userId)) {
                                Intent intent = new Intent(getContext(), NewChatActivity.class);
                                intent.putExtra("userid", userId);
                                getContext().startActivity(intent);
                                setVisibility(View.GONE);
                            }
                        }
                        break;
                    default:
                }
                // Returning true claims the gesture, so its later events keep arriving here.
                return true;
            }
        });
    }

    private float mPosX = 0;
    private float mPosY = 0;
    private float mCurPosX = 0;
    private float mCurPosY = 0;

    public void setUserData(String trim) {
        // An empty string returns before anything is shown, so no banner appears and no hide is
        // scheduled.
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        // If parsing fails, the previous userId and title stay in place, and the banner is still
        // shown below.
        try {
            JSONObject jsonObject = new JSONObject(trim);
            String uid = jsonObject.optString("id");
            String avatar = jsonObject.optString("avatar");
            String floatTitle = jsonObject.optString("floatTitle");
            userId = uid;
            this.floatTitle = floatTitle;
            handleAvatar(avatar);
            // An empty title leaves the nickname text as it was.
            if (StringUtils.isNotEmpty(this.floatTitle)) {
                tv_nickname.setText(this.floatTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showAnim();
        // Hides automatically after 5 s. Each call replaces any pending callback, and pending
        // ones are also removed when visibility becomes GONE.
        removeCallbacks(runnable);
        postDelayed(runnable, 5 * 1000);
    }

    private void showAnim() {
        setVisibility(VISIBLE);
        // Slides down from yDistance above to its resting place in 600 ms. The view is made
        // visible first so the slide can be seen.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", -yDistance, 0);
        objectAnimator.setDuration(600);
        objectAnimator.start();
    }

    private void hideAnim() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -yDistance);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Becoming GONE at the end also removes any pending auto-hide through the
                // setVisibility override.
                setVisibility(GONE);
            }
        });
        objectAnimator.setDuration(600);
        objectAnimator.start();
    }

    private void handleAvatar(String avatar) {
        RensaVioImageLoader.getInstance().displayImage(getContext(), avatar, iv_avatar);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            hideAnim();
        }
    };

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == GONE) {
            removeCallbacks(runnable);
        }
    }
}
