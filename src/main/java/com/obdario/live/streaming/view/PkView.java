/*
 * Draws the on-screen scoreboard for a two-host PK contest. It fills in both hosts' avatars and
 * names from a PKDataEntity, adds gift values into two running totals that drive a seekbar split,
 * and shows win or draw badges that later scale and slide away. It runs a PK countdown and then a
 * punishment countdown, and sends follow requests whose async result shows or hides the follow
 * button. setmPKDataEntity must come before the countdown or gift handlers, since pkEnd reads
 * mPKDataEntity without a null check. reset() cancels timers, pending badge animations and flags,
 * and hiding the view calls it.
 */
package com.obdario.live.streaming.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;
import com.obdario.chat.entity.Gift;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.NoSlipSeekBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.asynctask.LiveFollowAsynctask;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.model.constant.UserConstant;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkView extends FrameLayout implements View.OnClickListener, IAscTaskCallBack {

    private LinearLayout ll_left_vice_nickname, ll_left_vice_xingguang;
    private TextView tv_left_vice_nickname, tv_left_pk_xingguang_vice;
    private LinearLayout ll_vice_nickname, ll_vice_xg;
    private TextView tv_pk_xingguang_vice;
    private TextView tv_pk_theme;
    private ImageView iv_gift_competition;
    private NoSlipSeekBar seekbar_pk;
    private ImageView iv_anchor_avatar;
    private ImageView iv_vice_anchor_avatar;
    private TextView tv_anchro_gift_num, tv_vice_anchro_gift_num, tv_pk_time;
    private LayoutInflater mInflater;
    private Context mContext;
    private ImageView iv_anchor_victory,iv_vice_anchor_victory;
    private TextView tv_vice_nickname,tv_vice_focus;
    private RelativeLayout view_anchor_click_gift,view_vice_anchor_click_gift;
    private LinearLayout ll_pk_click_gift;
    private TextView tv_vice_anchor_nickname,tv_anchor_nickname;
    private LinearLayout ll_anchor_selector;
    private RelativeLayout rel_anchor_click, rel_vice_anchor_click;

    /**
     * Running gift totals for the main and vice host. They change only through handlePKGiftData,
     * their setters, and whatever the caller passes in.
     */
    private Float anchorPkvalue = 0f;
    private Float vicePkValue = 0f;
    /**
     * Remaining PK seconds and punishment seconds, as set by the caller or by pkEnd. The
     * countdowns never decrease these; only the setters, pkEnd and reset change them.
     */
    private long pkingTime = 0;
    private long pkPunishTime = 0;
    /**
     * Seconds left at the last PK countdown tick. handlePKTimeCount compares it with pkingTime to
     * decide whether to restart the timer.
     */
    private long timeSecond;
    private TimeCount mPKTimeCount, mPKPunishTimeCount;
    /**
     * Once true (via reset(true)), most public handlers return at once, so the view stops reacting
     * after teardown.
     */
    private boolean mOndestroy;
    /**
     * Make sure each badge's delayed animation is posted only once per round. reset clears them.
     */
    private boolean victoryAnimSet = false;
    private boolean viceVictoryAnimSet = false;
    private FastCallBack mCallBack;
    private String liveRoomid;//直播间id
    private Micinguser mMicinguser;//副播信息
    private Micinguser mAnchorMicinguser;//主播信息
    private PKDataEntity mPKDataEntity; //连麦信息；

    /**
     * True after the one-time name, avatar and theme setup in setView. Hiding the view clears it,
     * so the next data fill redraws everything.
     */
    private boolean isViewSet;

    public void setAnchorSelectorVisibility(int visibility) {
        ll_anchor_selector.setVisibility(visibility);
    }

    public int getAnchorSelectorVisibility() {
        return ll_anchor_selector.getVisibility();
    }

    public PkView(Context context) {
        this(context, null);
    }

    public PkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        initView();
        // The role is read only when the view is created inside that activity. Otherwise it stays
        // 0, and the follow button targets the vice host.
        if (mContext instanceof CapStreamingPKActivity) {
            mRole = ((CapStreamingPKActivity) mContext).mQiniuRole;
        }

    }

    private void initView() {
        View view = mInflater.inflate(R.layout.view_pk, this, true);
        ll_left_vice_nickname = view.findViewById(R.id.ll_left_vice_nickname);
        tv_left_vice_nickname = view.findViewById(R.id.tv_left_vice_nickname);
        ll_left_vice_xingguang = view.findViewById(R.id.ll_left_vice_xingguang);
        tv_left_pk_xingguang_vice = view.findViewById(R.id.tv_left_pk_xingguang_vice);
        ll_vice_nickname = view.findViewById(R.id.ll_vice_nickname);
        ll_vice_xg = view.findViewById(R.id.ll_vice_xg);
        tv_pk_xingguang_vice = view.findViewById(R.id.tv_pk_xingguang_vice);
        tv_pk_theme = view.findViewById(R.id.tv_pk_theme);
        iv_gift_competition = view.findViewById(R.id.iv_gift_competition);
        seekbar_pk = view.findViewById(R.id.seekbar_pk);
        iv_anchor_avatar = view.findViewById(R.id.iv_anchor_avatar);
        iv_vice_anchor_avatar = view.findViewById(R.id.iv_vice_anchor_avatar);
        tv_anchro_gift_num = view.findViewById(R.id.tv_anchro_gift_num);
        tv_vice_anchro_gift_num = view.findViewById(R.id.tv_vice_anchro_gift_num);
        tv_pk_time = view.findViewById(R.id.tv_pk_time);
        iv_anchor_victory = view.findViewById(R.id.iv_anchor_victory);
        iv_vice_anchor_victory = view.findViewById(R.id.iv_vice_anchor_victory);
        tv_vice_nickname = view.findViewById(R.id.tv_vice_nickname);
        tv_vice_focus = view.findViewById(R.id.tv_vice_focus);
        tv_vice_focus.setOnClickListener(this);
        view_anchor_click_gift = view.findViewById(R.id.view_anchor_click_gift);
        view_anchor_click_gift.setOnClickListener(this);
        view_vice_anchor_click_gift = view.findViewById(R.id.view_vice_anchor_click_gift);
        view_vice_anchor_click_gift.setOnClickListener(this);
        ll_pk_click_gift = view.findViewById(R.id.ll_pk_click_gift);

        tv_vice_anchor_nickname = view.findViewById(R.id.tv_vice_anchor_nickname);
        tv_anchor_nickname = view.findViewById(R.id.tv_anchor_nickname);
        ll_anchor_selector = view.findViewById(R.id.ll_anchor_selector);
        // The host selector starts hidden. The click handlers also hide it again after a choice.
        setAnchorSelectorVisibility(View.GONE);
        rel_anchor_click = view.findViewById(R.id.rel_anchor_click);
        rel_anchor_click.setOnClickListener(this);
        rel_vice_anchor_click = view.findViewById(R.id.rel_vice_anchor_click);
        rel_vice_anchor_click.setOnClickListener(this);

    }

    /**
     * Starts or restarts the PK countdown from pkingTime seconds. When the countdown finishes, or
     * when pkingTime is 0 or less, pkEnd switches to the punishment phase.
     */
    public void handlePKTimeCount(){
        if(mOndestroy)
            return;
        if (pkingTime > 0) {
            // Skips the restart when a timer is running and the new pkingTime is within 5 seconds
            // of the last tick. For example, pkingTime 120 with timeSecond 117 gives 3, so the
            // running timer is kept. With timeSecond 100 it gives 20, so the timer restarts from
            // 120 s. A negative difference also keeps the timer.
            if(mPKTimeCount != null && pkingTime - timeSecond < 6){
                return;
            }
            if (mPKTimeCount != null) {
                mPKTimeCount.cancel();
            }
            // TimeCount takes milliseconds and ticks once a second. For example, 90 s becomes
            // 90000 ms.
            mPKTimeCount = new TimeCount(pkingTime * 1000, 1000);
            mPKTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                @Override
                public void onFinish() {
                    pkEnd();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    timeSecond =  millisUntilFinished / 1000;
                    tv_pk_time.setText("剩余:" + timeSecond + "秒");
                }
            });
            mPKTimeCount.start();
        } else {
            pkEnd();
        }
    }

    /**
     * Starts the punishment countdown at most once. The existing timer is kept even after it
     * finishes, because only reset sets it back to null. If pkPunishTime is 0 or less, the label
     * switches straight to the end text.
     */
    public void handlePKPunishTimeCount(){
        if(mOndestroy){
            return;
        }
        if (pkPunishTime > 0) {
            if(mPKPunishTimeCount != null){
                return;
            }
            mPKPunishTimeCount = new TimeCount(pkPunishTime * 1000, 1000);
            mPKPunishTimeCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                @Override
                public void onFinish() {
                    tv_pk_time.setText("结束");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tv_pk_time.setText("剩余:" + millisUntilFinished / 1000 + "秒");
                }
            });
            mPKPunishTimeCount.start();
        } else {
            tv_pk_time.setText("结束");
        }
    }

    /**
     * Shows the punishment text if there is one, then loads the punishment length from the entity.
     * A negative or empty value leaves pkPunishTime unchanged, which is 0 after a reset. A value
     * that is not a number throws from Long.parseLong.
     */
    private void pkEnd(){
        if (!StringUtil.stringEmpty(mPKDataEntity.getPunish())) {
            tv_pk_theme.setText("惩罚内容：" + mPKDataEntity.getPunish());
        }
        //设置惩罚时长
        if (!StringUtil.stringEmpty(mPKDataEntity.getPunishtime()) && Long.parseLong(mPKDataEntity.getPunishtime()) >= 0) {
            pkPunishTime = Long.parseLong(mPKDataEntity.getPunishtime());
        }
        handlePKPunishTimeCount();
    }

    /**
     * Adds a gift's value to the side whose host id matches userId. It does nothing after the PK
     * time runs out, for an empty id, or after teardown. A userId that matches neither host is
     * ignored.
     */
    public void handlePKGiftData(String userId, int count, Gift gift) {
        if (pkingTime <= 0 || StringUtil.stringEmpty(userId) || mOndestroy) {
            return;
        }
        // Incomplete contest data, or a PK length of 0 or less, hides the whole view. The
        // setVisibility override then resets all timers and animations.
        if (mPKDataEntity == null || mPKDataEntity.getLiveuser() == null||mPKDataEntity.getMicinguser()==null ||
                StringUtil.stringEmpty(mPKDataEntity.getPktimelong())||Long.parseLong(mPKDataEntity.getPktimelong()) <= 0) {
            this.setVisibility(GONE);
            return;
        }
        if (userId.equals(mPKDataEntity.getLiveuser().getUserid())) {
            // The PK value adds price × count, as the vice xingguang below does: price 10 and
            // count 3 give +30.
            anchorPkvalue = anchorPkvalue + StringUtil.cInt(gift.getPrice()) * count;
            handleAnchorPercent();
        } else if (userId.equals(mPKDataEntity.getMicinguser().getUserid())) {
            vicePkValue = vicePkValue + StringUtil.cInt(gift.getPrice()) * count;
            handleAnchorPercent();
            // The vice host's stored value only grows if it already has one. An empty value stays
            // empty, and the label refreshes only on the next setView call.
            if(!StringUtil.stringEmpty(mPKDataEntity.getMicinguser().getXingguang_value())){
                int vice_xingguangvalue = StringUtil.cInt(mPKDataEntity.getMicinguser().getXingguang_value());
                vice_xingguangvalue += StringUtil.cInt(gift.getPrice()) * count;
                mPKDataEntity.getMicinguser().setXingguang_value(vice_xingguangvalue + "");
            }
        }
    }

    /**
     * Turns the two totals into the seekbar position, with the main host's share as a percentage.
     * It then updates both number labels and the badges. With both totals at 0 the bar sits at 50,
     * which also keeps the division below from being 0/0.
     */
    public void handleAnchorPercent() {
        if(mOndestroy)
            return;
        if (anchorPkvalue == 0 && vicePkValue == 0) {
            seekbar_pk.setProgress(50);
        } else {
            // For example, anchor 30 and vice 10 give 30/40*100 = 75. Anchor 100 and vice 1 give
            // about 99.0, which is clamped to 96. Values under 4 are raised to 4, so each side
            // keeps a visible bit of bar.
            Float anchorPercent = anchorPkvalue / (anchorPkvalue + vicePkValue) * 100;
            if (anchorPercent > 96) {
                seekbar_pk.setProgress(96);
            } else if (anchorPercent < 4) {
                seekbar_pk.setProgress(4);
            } else {
                seekbar_pk.setProgress(anchorPercent.intValue());
            }
            AppLogs.PrintLog("Ryan", "anchorPercent--" + anchorPercent);
        }

        tv_anchro_gift_num.setText(anchorPkvalue.intValue() + "");
        tv_vice_anchro_gift_num.setText(vicePkValue.intValue() + "");

        handleVictory();
    }

    /**
     * Badges show only when pkingTime is 0 or less. The countdown ending does not change
     * pkingTime, so the caller must set it and call handleAnchorPercent for the result to appear.
     * A tie shows the draw icon on both sides.
     */
    private void handleVictory() {
        if(mOndestroy)
            return;
        if (pkingTime <= 0) {
            if (anchorPkvalue > vicePkValue) {
                iv_anchor_victory.setImageResource(R.drawable.live_pk_victory_icon);
                iv_anchor_victory.setVisibility(VISIBLE);
                iv_vice_anchor_victory.setVisibility(View.GONE);
            } else if (vicePkValue > anchorPkvalue) {
                iv_vice_anchor_victory.setImageResource(R.drawable.live_pk_victory_icon);
                iv_vice_anchor_victory.setVisibility(VISIBLE);
                iv_anchor_victory.setVisibility(View.GONE);
            } else {
                iv_anchor_victory.setVisibility(VISIBLE);
                iv_anchor_victory.setImageResource(R.drawable.live_pk_dogfall_icon);
                iv_vice_anchor_victory.setVisibility(VISIBLE);
                iv_vice_anchor_victory.setImageResource(R.drawable.live_pk_dogfall_icon);
            }
        } else {
            iv_vice_anchor_victory.setVisibility(View.GONE);
            iv_anchor_victory.setVisibility(View.GONE);
        }
        // Each visible badge gets one delayed animation per round. The flag stops later score
        // updates from posting it again, until reset clears it.
        if (iv_anchor_victory.getVisibility() == VISIBLE && !victoryAnimSet) {
            victoryAnimSet = true;
            iv_anchor_victory.postDelayed(mVictoryRunn, 4000);
        }
        if (iv_vice_anchor_victory.getVisibility() == VISIBLE && !viceVictoryAnimSet) {
            viceVictoryAnimSet = true;
            iv_vice_anchor_victory.postDelayed(mViceVictoryRunn, 4000);
        }
    }

    /**
     * After the 4 s delay, tag 1 marks the badge as animatable, since the animators stop while the
     * tag is null or negative. The badge then scales from 1 to 1.2 to 0.5 over 2 s, with no
     * repeat.
     */
    private Runnable mVictoryRunn = new Runnable() {
        @Override
        public void run() {
            iv_anchor_victory.setTag(1);
            scaleView(iv_anchor_victory, 2000, 0, false, 1f, 1.2f, 0.5f);
        }
    };
    private Runnable mViceVictoryRunn = new Runnable() {
        @Override
        public void run() {
            iv_vice_anchor_victory.setTag(1);
            scaleView(iv_vice_anchor_victory, 2000, 0, false, 1f, 1.2f, 0.5f);
        }
    };

    private int mRole;

    /**
     * The value arguments are the keyframes for ValueAnimator.ofFloat and are applied to both
     * scale axes. rePeat is how many extra runs follow. recover sets the scale back to 1 when no
     * repeat is left.
     */
    public void scaleView(final View view, final long duration, final int rePeat, final boolean recover, final float... value) {
        scale(view, duration, rePeat, recover, value);
    }

    /**
     * The view's tag works as a cancel flag shared with reset. A tag of -1, or a null tag, makes
     * the next frame cancel the animator and set the scale back to 1.
     */
    private void scale(final View view, final long duration, final int rePeat, final boolean recover, final float... value) {
        final ValueAnimator animator = ValueAnimator.ofFloat(value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The (int) cast unboxes the Integer tag set by the runnables and by reset. A
                // negative rePeat also cancels at once.
                if (view.getTag() == null || (int) view.getTag() < 0 || rePeat < 0) {
                    animator.cancel();
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    return;
                }
                view.setScaleX((Float) valueAnimator.getAnimatedValue());
                view.setScaleY((Float) valueAnimator.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Repeats by starting a new animator with rePeat one lower. For example, rePeat 2
                // gives three runs in total before the recover branch is reached.
                if (view.getTag() != null && (int) view.getTag() >= 0 && rePeat > 0) {
                    scale(view, duration, rePeat - 1, recover, value);
                } else if (recover) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
                // This runs after every end that reset() did not stop. With recover false, the view
                // keeps its last scale (0.5 from the victory runnables) while it moves.
                if (view.getTag() != null && (int) view.getTag() >= 0) {
                    transAnim(view);
                }
            }
        });
        animator.setDuration(duration);
        animator.setTarget(view);
        animator.start();
    }

    /**
     * Slides the badge toward the top-left of the gift-click area over 2 s, on both axes together.
     * Each frame checks the tag, so reset stops the movement.
     */
    private void transAnim(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // xDistance is the badge's left edge plus a quarter of its width. For example, left 300
        // and width 80 give 320, so X moves from 0 to -320 plus 6 dp in pixels.
        int xDistance = view.getLeft() + (view.getRight() - view.getLeft()) / 4;
        ValueAnimator animatorX = ValueAnimator.ofFloat(0, -xDistance + AppTool.dip2px(mContext, 6));
        animatorX.setTarget(view);
        animatorX.setDuration(2000);
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (view.getTag() == null || (int) view.getTag() < 0) return;
                view.setTranslationX((Float) valueAnimator.getAnimatedValue());
            }
        });

        int clickHeight = ll_pk_click_gift.getHeight();
        RensaVioLog.e(getClass().getName(), "clickHeight >>>>>>>>>> " + clickHeight);
        // Uses the click area's current height. For example, height 800, badge bottom 100 and
        // badge height 80 give 800 - 100 + 20 = 720, so Y moves from 0 to 720 minus 6 dp in
        // pixels. If the area is not laid out yet, its height is 0.
        int yDistance = clickHeight - view.getBottom() + (view.getBottom() - view.getTop()) / 4;
        ValueAnimator animatorY = ValueAnimator.ofFloat(0, yDistance - AppTool.dip2px(mContext, 6));
        animatorY.setTarget(view);
        animatorY.setDuration(2000);
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (view.getTag() == null || (int) view.getTag() < 0) return;
                view.setTranslationY((Float) valueAnimator.getAnimatedValue());
            }
        });

        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    public String getLiveRoomid() {
        return liveRoomid;
    }

    public void setLiveRoomid(String liveRoomid) {
        this.liveRoomid = liveRoomid;
    }

    public void setAnchorPkvalue(Float anchorPkvalue) {
        this.anchorPkvalue = anchorPkvalue;
    }

    public void setVicePkValue(Float vicePkValue) {
        this.vicePkValue = vicePkValue;
    }

    public void setPkingTime(long pkingTime) {
        this.pkingTime = pkingTime;
    }

    public void setmCallBack(FastCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * Sets the click area to half of the screen height minus 18 dp. For example, a 1920 px screen
     * at 3x density gives (1920 - 54) / 2 = 933 px. The cast assumes the area's parent is a
     * RelativeLayout.
     */
    public void setPKClickGift(){
        if(mContext != null){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_pk_click_gift.getLayoutParams();
            setPKClickHeight(layoutParams);
            ll_pk_click_gift.setLayoutParams(layoutParams);
        }
    }

    //设置主播和副播点击区域高度
    private void setPKClickHeight(RelativeLayout.LayoutParams layoutParams){
        int clickHeight = ApplicationBase.screen_height - AppTool.dip2px(mContext, 18);
        layoutParams.height = clickHeight / 2;
    }

    /**
     * Sets an exact height in pixels. It uses the same RelativeLayout params cast as
     * setPKClickGift.
     */
    public void setPKClickHeight(int clickHeight){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_pk_click_gift.getLayoutParams();
        layoutParams.height = clickHeight;
        ll_pk_click_gift.setLayoutParams(layoutParams);
    }

    /**
     * Stores the contest data and redraws at once. This must come before the countdown and gift
     * handlers, which read the entity.
     */
    public void setmPKDataEntity(PKDataEntity PKDataEntity) {
        this.mPKDataEntity = PKDataEntity;
        setView();
    }

    /**
     * Sends the follow request with the given user and the current room id. The result comes back
     * in doAfterAscTask.
     */
    public void liveFollow(String userid) {
        new LiveFollowAsynctask(this).execute(userid, liveRoomid);
    }

    //设置ui
    private void setView() {
        // Hides the follow button until a follow result shows it again. If either host is missing,
        // only this step runs.
        if(mOndestroy){
            return;
        }
        tv_vice_focus.setVisibility(View.GONE);
        mAnchorMicinguser = mPKDataEntity.getLiveuser();
        mMicinguser = mPKDataEntity.getMicinguser();
        if (mAnchorMicinguser == null || mMicinguser == null) {
            return;
        }
        // Names, avatars and theme are set once per round. An empty avatar is passed to the image
        // loader as an empty string.
        if (!isViewSet) {
            AppLogs.PrintLog("Ryan_", "avatar==" + mMicinguser.getAvatar() + "==nickname==" + mMicinguser.getNickname());
            tv_vice_nickname.setText("" + mMicinguser.getNickname());
            tv_left_vice_nickname.setText("" + mMicinguser.getNickname());
            //主播头像
            String mainpic = mAnchorMicinguser.getAvatar();
            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(mainpic) ? "" : mainpic, iv_anchor_avatar, UserConstant.circleOptions);

            //副播头像
            String vicePic = mMicinguser.getAvatar();
            ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(vicePic) ? "" : vicePic, iv_vice_anchor_avatar, UserConstant.circleOptions);
            //副播呢称
            tv_vice_anchor_nickname.setText("" + mMicinguser.getNickname());
            tv_anchor_nickname.setText("" + mAnchorMicinguser.getNickname());
            // A title replaces the gift-competition icon with the theme text. INVISIBLE keeps the
            // icon's space in the layout.
            if (!StringUtil.stringEmpty(mPKDataEntity.getTitle())) {
                iv_gift_competition.setVisibility(INVISIBLE);
                tv_pk_theme.setVisibility(VISIBLE);
                tv_pk_theme.setText("主题：" + mPKDataEntity.getTitle());
            } else {
                iv_gift_competition.setVisibility(VISIBLE);
                tv_pk_theme.setVisibility(GONE);
            }
            isViewSet = true;
        }
        // The vice host's value is refreshed on every call and shows 0 when empty. Only the
        // right-side group is then shown. The left-side name and value groups stay hidden.
        tv_pk_xingguang_vice.setText(StringUtil.stringEmpty(mPKDataEntity.getMicinguser().getXingguang_value())
                ? "0" : mPKDataEntity.getMicinguser().getXingguang_value());
        tv_left_pk_xingguang_vice.setText(!StringUtil.stringEmpty(mPKDataEntity.getMicinguser().getXingguang_value())
                ? mPKDataEntity.getMicinguser().getXingguang_value() : "0");
        ll_left_vice_xingguang.setVisibility(GONE);
        ll_left_vice_nickname.setVisibility(GONE);
        ll_vice_xg.setVisibility(VISIBLE);
        ll_vice_nickname.setVisibility(View.GONE);
    }

    /**
     * Any non-visible state sets up the next fill and calls reset(false). That cancels timers and
     * badge animations but keeps the view usable, unlike reset(true).
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            isViewSet = false;
            reset(false);
        }
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 1010 selects the main host and 1011 the vice host. On the main-host entries the
            // selector is hidden only when a callback is set. On the vice-host entries it is
            // always hidden.
            case R.id.rel_anchor_click:
                if (mCallBack != null) {
                    setAnchorSelectorVisibility(View.GONE);
                    mCallBack.callback(1010, null);
                }
                break;
            case R.id.rel_vice_anchor_click:
                setAnchorSelectorVisibility(View.GONE);
                if (mCallBack != null) {
                    mCallBack.callback(1011, null);
                }
                break;
            case R.id.view_anchor_click_gift:
                if (mCallBack != null) {
                    setAnchorSelectorVisibility(View.GONE);
                    mCallBack.callback(1010, null);
                }
                break;
            case R.id.view_vice_anchor_click_gift:
                setAnchorSelectorVisibility(View.GONE);
                if (mCallBack != null) {
                    mCallBack.callback(1011, null);
                }
                break;
            case R.id.tv_vice_focus:
                // In role 2 the button follows the main host. Otherwise it follows the vice host.
                // Each case needs a callback, a user id and a room id, or the click does nothing.
                if (mRole == 2 && mCallBack != null && mAnchorMicinguser != null
                        && !StringUtil.stringEmpty(mAnchorMicinguser.getUserid()) && !StringUtil.stringEmpty(liveRoomid)) {
                    liveFollow(mAnchorMicinguser.getUserid());
                } else if (mCallBack != null && mMicinguser != null) {
                    if (!StringUtil.stringEmpty(mMicinguser.getUserid()) && !StringUtil.stringEmpty(liveRoomid)) {
                        liveFollow(mMicinguser.getUserid());
                    }
                }
                break;
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> map) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> map) {

    }

    /**
     * Reads the follow result. A missing errno counts as -1 and is ignored. An isfollowed value
     * above 0 hides the follow button, and any other value shows it. A server message, if present,
     * is shown as a toast.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> map) {
        if(mOndestroy){
            return;
        }
        try {
            String sResult = (String) map.get("resultStr");
            JSONObject jsonObject = new JSONObject(sResult);
            int errno = jsonObject.has("errno") ? jsonObject.getInt("errno") : -1;
            if(errno == 0){
                if(jsonObject.has("isfollowed")){
                    String isfollowed = jsonObject.getString("isfollowed");
                    if(!StringUtil.stringEmpty(isfollowed)){
                        int isfollow = Integer.parseInt(isfollowed);
                        if(isfollow > 0){
                            tv_vice_focus.setVisibility(GONE);
                        }else{
                            tv_vice_focus.setVisibility(VISIBLE);
                        }
                        if (jsonObject.has("content")) ToastUtil.showToast(jsonObject.getString("content"));
                    }
                }
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

    }

    /**
     * Ends a round. Tags set to -1 stop any running badge animators at their next frame. Pending
     * delayed runnables are removed, and translation and scale go back to the start. Passing true
     * also blocks later handlers.
     */
    public void reset(boolean onDestroy){
        victoryAnimSet = false;
        viceVictoryAnimSet = false;
        iv_anchor_victory.setTag(-1);
        iv_vice_anchor_victory.setTag(-1);
        iv_anchor_victory.removeCallbacks(mVictoryRunn);
        iv_vice_anchor_victory.removeCallbacks(mViceVictoryRunn);
        iv_anchor_victory.setTranslationX(0f);
        iv_anchor_victory.setTranslationY(0f);
        iv_anchor_victory.setScaleX(1f);
        iv_anchor_victory.setScaleY(1f);
        iv_vice_anchor_victory.setTranslationX(0f);
        iv_vice_anchor_victory.setTranslationY(0f);
        iv_vice_anchor_victory.setScaleX(1f);
        iv_vice_anchor_victory.setScaleY(1f);
        this.mOndestroy = onDestroy;
        // With pkingTime at 0, gifts are ignored until the caller sets a new PK time. Both timers
        // are set to null so the next round can start new ones.
        pkingTime = 0;
        pkPunishTime = 0;
        if (mPKTimeCount != null) {
            mPKTimeCount.cancel();
            mPKTimeCount = null;
        }
        if (mPKPunishTimeCount != null) {
            mPKPunishTimeCount.cancel();
            mPKPunishTimeCount = null;
        }
    }
}
