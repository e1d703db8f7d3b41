/*
 * Shows a clickable match banner in one of two modes: a counting mode filled by setData, and a
 * chat-service mode filled by setSipData that takes over until the close icon is tapped. In
 * counting mode a Handler posts MyRunnable after two seconds, and each run starts a 3D flip of the
 * avatar. At its midpoint the flip calls handleNext, which swaps in the next avatar and reposts
 * the runnable; flips started with an even index also refresh the shown number with a random
 * offset. sipMatchBean is the shared switch: while it is set, setData returns early and the flip
 * chain stops reposting.
 */
package com.rensavio.obdario.module.match.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.bean.MatchDataBean;
import com.rensavio.obdario.module.match.ui.heart.HeartMatchLoadingActivity;
import com.rensavio.obdario.module.match.view.MarqueeTextView;
import com.rensavio.obdario.module.match.view.animation.Rotate3dAnimation;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class OuterHeartMatchView extends FrameLayout implements View.OnClickListener {

    public static final String TAG = "OuterHeartMatchView";

    /**
     * Marker kept at the front of the avatar list; when the cycle reaches it, the built-in icon is
     * shown instead of loading a URL.
     */
    public static final String LOCAL_IMAGE = "local_image";
    private MarqueeTextView tv_match_num;
    private TextView tv_match_msg;
    private ImageView iv_close;
    private RelativeLayout rel_match_root;
    private ImageView iv_avatar;
    private Handler mHandler;

    /**
     * Counting-mode data, kept so the close button can restore it and the flip chain can read its
     * avatars and number.
     */
    private MatchDataBean.MatchData.MsgMatchBean msgMatchBean;
    /**
     * Non-null while chat-service mode is showing; every counting-mode path checks it and stops or
     * returns when it is set.
     */
    private MatchDataBean.MatchData.SipMsgMatchBean sipMatchBean;
    private MyRunnable mRunnable;

    public OuterHeartMatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.outer_heart_match_view, this);
        // Created with no Looper argument, so it binds to the constructing thread's Looper and the
        // avatar runnable runs on that thread.
        mHandler = new Handler();
        mRunnable = new MyRunnable();
        initView();
    }

    public OuterHeartMatchView(Context context) {
        this(context, null);
    }

    public OuterHeartMatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        rel_match_root = (RelativeLayout) findViewById(R.id.rel_match_root);
        rel_match_root.setOnClickListener(this);

        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_match_num = (MarqueeTextView) findViewById(R.id.tv_match_num);
        tv_match_msg = (TextView) findViewById(R.id.tv_match_msg);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    public void setData(MatchDataBean.MatchData.MsgMatchBean bean) {
        /*
         * 心动模式，显示的时候如果是聊技匹配模式 直接返回
         */
        if (sipMatchBean != null) return;
        if (bean != null) {
            msgMatchBean = bean;
            // The number line is set only when desc holds the {num} placeholder and match_num is
            // non-empty; e.g. desc "{num} online" with match_num "1200" shows "1200 online",
            // otherwise the previous text stays.
            if (!TextUtils.isEmpty(bean.getDesc()) && bean.getDesc().contains("{num}") &&
                    !TextUtils.isEmpty(bean.getMatch_num())) {
                String data = bean.getDesc().replace("{num}", bean.getMatch_num());
                tv_match_num.setText(data);
            }

            tv_match_msg.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            if (bean.getAvatar() != null && bean.getAvatar().size() > 0) {

                // Changes the bean's own list in place; the check stops repeated setData calls on
                // the same bean from inserting the marker twice, so index 0 is the marker from
                // here on.
                if (!LOCAL_IMAGE.equals(bean.getAvatar().get(0))) bean.getAvatar().add(0, LOCAL_IMAGE);
                int avatarIndex = 0;
                String url = bean.getAvatar().get(avatarIndex);
                if (LOCAL_IMAGE.equals(url)) {
                    iv_avatar.setImageResource(R.drawable.words_dating_icon);
                } else {
                    RensaVioImageLoader.getInstance().displayImageCircle(getContext(),
                            url, iv_avatar, -1);
                }
                iv_avatar.setImageResource(R.drawable.words_dating_icon);
                // Cancels any pending flip before rescheduling, so repeated setData calls leave
                // one chain; the first flip runs 2000 ms later, turning from 0 to 180 degrees.
                mHandler.removeCallbacks(mRunnable);
                mRunnable.setAvatarIndex(avatarIndex);
                mRunnable.setStart(0);
                mRunnable.setEnd(180);
                mHandler.postDelayed(mRunnable, MyRunnable.TIME_OUT);
            }

            iv_close.setVisibility(View.GONE);
            rel_match_root.setBackgroundResource(R.drawable.words_dating_bg_1);
        }
    }

    /**
     * 聊技服务模式匹配结果
     */
    public void setSipData(MatchDataBean.MatchData.SipMsgMatchBean bean) {
        if (bean != null) {
            sipMatchBean = bean;
            // Stops the pending flip; a flip already animating also ends the chain, because
            // handleNext sees sipMatchBean set and does not repost.
            mHandler.removeCallbacks(mRunnable);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                tv_match_num.setText(bean.getTitle());
            }
            tv_match_msg.setText(TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc());
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                RensaVioImageLoader.getInstance().displayImageCircle(getContext(),
                        bean.getAvatar(), iv_avatar, -1);
            }
            iv_close.setVisibility(View.VISIBLE);
            rel_match_root.setBackgroundResource(R.drawable.words_dating_bg_2);
        }
    }

    /**
     * imageview循环播放头像
     */
    private void applyRotation(ImageView imageView, List<String> avatar, int avatarIndex, float start, float end) {
        // Pivot at the view's centre; before layout, width and height are 0 and the pivot falls at
        // the corner.
        float centerX = imageView.getWidth() / 2.0f;
        float centerY = imageView.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(start,
                end, centerX, centerY, 0, true);
        rotation.setDuration(1500L);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setOnProgrssListener(new Rotate3dAnimation.OnProgrssListener() {
            @Override
            public void onProgrss(float degrees) {
                // The flag makes the swap fire once per animation, when the angle passes end minus
                // 90 (90 for a 0 to 180 flip, 270 for 180 to 360), which is when the image is
                // edge-on.
                if (degrees > end - 90 && !rotation.isFlag()) {
                    rotation.setFlag(true);
                    handleNext(avatar, avatarIndex);
                }
            }
        });
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only flips started with an even index refresh the number, so it does not change
                // on every swap.
                if (avatarIndex % 2 == 0)
                    resetMatchNum();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.clearAnimation();
        imageView.startAnimation(rotation);
    }

    /**
     * 更新完头像时更新一次数字
     */
    private void resetMatchNum() {
        if (msgMatchBean != null && sipMatchBean == null) {
            //生成一个random
            int randomOffset = (int) (Math.random() * 1000) - 500;
            if (!TextUtils.isEmpty(msgMatchBean.getMatch_num()) && !TextUtils.isEmpty(msgMatchBean.getDesc())) {
                // The offset is applied to the stored match_num each time, not to the last shown
                // value, so the display varies around it instead of accumulating.
                int num = Integer.parseInt(msgMatchBean.getMatch_num());
                num += randomOffset;
                String data = msgMatchBean.getDesc().replace("{num}", String.valueOf(num));
                tv_match_num.setText(data);
            }
        }
    }

    private void handleNext(List<String> avatar, int avatarIndex) {
        if (msgMatchBean != null && sipMatchBean == null) {
            int index = -1;
            if (avatar != null && avatar.size() > 0) {
                // An index past the end wraps to 0, the marker; e.g. with [marker, a, b] run
                // passes 1, 2, then 3, and 3 maps back to 0.
                if (avatarIndex < avatar.size()) index = avatarIndex;
                else index = 0;
            }
            if (index > -1 && index < avatar.size()) {
                String url = avatar.get(index);
                if (LOCAL_IMAGE.equals(url)) {
                    iv_avatar.setImageResource(R.drawable.words_dating_icon);
                } else {
                    RensaVioImageLoader.getInstance().displayImageCircle(getContext(),
                            url, iv_avatar, -1);
                }
                mHandler.removeCallbacks(mRunnable);
                mRunnable.setAvatarIndex(index);
                int start = mRunnable.getStart();
                // Start and end each step by 180 and wrap, so flips alternate between 0 to 180 and
                // 180 to 360: start 180+180 reaches 360 and resets to 0, and end 360+180 is 540,
                // not below 540, so it resets to 180.
                start = (start + 180) >= 360 ? 0 : (start + 180);
                mRunnable.setStart(start);
                int end = mRunnable.getEnd();
                end = (end + 180) < 360 * 1.5 ? (end + 180) : 180;
                mRunnable.setEnd(end);
                mHandler.postDelayed(mRunnable, MyRunnable.TIME_OUT);
            }
        }
    }

    /**
     * Empty; it does not restart the cycle that onstop cancelled.
     */
    public void onresume() {
    }

    public void onstop() {
        // Cancels only the pending post; an animation already running can still reach handleNext
        // and schedule another.
        mHandler.removeCallbacks(mRunnable);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            if (msgMatchBean != null) {
                // Cleared before setData, because setData returns at once while sipMatchBean is
                // set.
                sipMatchBean = null;
                setData(msgMatchBean);
            }
        } else if (v.getId() == R.id.rel_match_root) {
            if (sipMatchBean != null) { //跳转聊天页
                ARouter.getInstance().build("/app/NewChatActivity").navigation();
                EventMsgManager.getInstance().sendEvent(new MessageEvent<Boolean>("EVENT_CODE_0003", false));
            } else {
                //跳转转圈页面
                Intent intent = new Intent(getContext(), HeartMatchLoadingActivity.class);
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Non-static inner class that reads the outer view's fields; it carries the next flip's angles
     * and avatar index, which handleNext updates before each repost.
     */
    private class MyRunnable implements Runnable {

        /**
         * Delay from scheduling to the next flip; the flip itself lasts 1500 ms, and the next one
         * is scheduled from its midpoint.
         */
        public static final long TIME_OUT = 2000L;

        private int start;
        private int end;

        private int avatarIndex;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getAvatarIndex() {
            return avatarIndex;
        }

        public void setAvatarIndex(int avatarIndex) {
            this.avatarIndex = avatarIndex;
        }

        @Override
        public void run() {
            if (msgMatchBean != null &&
                    msgMatchBean.getAvatar() != null && msgMatchBean.getAvatar().size() > 0) {
                // Advances before flipping, so the first run after setData shows index 1, the
                // first avatar after the marker.
                ++avatarIndex;
                applyRotation(iv_avatar, msgMatchBean.getAvatar(), avatarIndex, start, end);
            }
        }
    }
}
