/*
 * Shows a mutual-like match: the other user's avatar beside the logged-in user's avatar, a
 * sentence with the other user's nickname highlighted, and a heart that pulses in a loop. A caller
 * fills it through updateData or updateDataByUserInfo. Each of these stores the other user id on
 * the send-message button and starts the pulse, and onClick later reads that id to open
 * NewChatActivity. The animRunning flag and the heartAnimator field are shared by heartAnim, the
 * attach and detach callbacks and onClick. The flag decides whether another pulse cycle may begin,
 * and the field marks which animator is current, so that only it restarts itself.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MatchView extends FrameLayout implements View.OnClickListener {

    private ImageView iv_close, iv_self, iv_other, iv_like_anim;
    private TextView tv_match;
    private TextView tv_send_msg;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Checked each time a pulse cycle would begin; clearing it lets the running cycle finish and
     * then stops the loop.
     */
    private boolean animRunning;
    /**
     * The one animator allowed to restart itself; it is replaced before the old one is cancelled,
     * and set to null on detach.
     */
    private ValueAnimator heartAnimator;
    private RelativeLayout rl_match_layout;
    private DisplayImageOptions imageMessageOptions = null;

    public MatchView(Context context) {
        this(context,null);
    }

    public MatchView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);

        // RGB_565 drops alpha and uses two bytes per pixel, which halves bitmap memory; both
        // avatars share these options, so they show the same default picture while loading and on
        // failure.
        imageMessageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.picture_default)
                .showImageOnFail(R.drawable.picture_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        initView();
    }

    private void initView() {
        // The layout is inflated with no parent and then added, so its root's XML layout_
        // attributes are not applied and addView gives it default parameters.
        View view = mInflater.inflate(R.layout.matchview_layout, null);

        addView(view);

        rl_match_layout = (RelativeLayout) view.findViewById(R.id.rl_match_layout);
        // The listener makes the backdrop clickable, so it consumes taps; onClick has no branch
        // for its id, so a tap here does nothing.
        rl_match_layout.setOnClickListener(this);
        iv_self = (ImageView) view.findViewById(R.id.iv_self);
        iv_other = (ImageView) view.findViewById(R.id.iv_other);
        iv_like_anim = (ImageView) view.findViewById(R.id.iv_like_anim);
        tv_match = (TextView) view.findViewById(R.id.tv_match);
        tv_send_msg = (TextView) view.findViewById(R.id.tv_send_msg);
        tv_send_msg.setOnClickListener(this);

        // This id comes from com.rensavio.im.R, and onClick compares against that same class. Both
        // must be changed together.
        iv_close = (ImageView) view.findViewById(com.rensavio.im.R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    /**
     * Setting false stops the loop after the current cycle; setting true does not start a pulse by
     * itself, because heartAnim must still be called.
     */
    public void setAnimRunning(boolean animRunning) {
        this.animRunning = animRunning;
    }

    public void updateData(UserBaseInfo userBaseInfo) {
        if(userBaseInfo == null){
            return;
        }
        // The id is kept as the button's tag, and onClick casts it back to String.
        tv_send_msg.setTag(userBaseInfo.getUserid());
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(userBaseInfo.getAvatar()) ? "":userBaseInfo.getAvatar(), iv_other, imageMessageOptions);
        // The self avatar comes from the global login info, which must already be set when this
        // runs.
        ImageLoader.getInstance().displayImage(ApplicationBase.userLoginInfo.getAvatar(), iv_self, imageMessageOptions);

        String nickname = userBaseInfo.getNickname();
        if(!StringUtil.stringEmpty(nickname)){
            String desStr = "你和 "+nickname+" 互相喜欢";
            SpannableStringBuilder styleContent = new SpannableStringBuilder(desStr);
            // The prefix 你和 plus a space is three characters, so the span covers exactly the
            // nickname: for Ann the text is 你和 Ann 互相喜欢 and characters 3 to 6 turn card_yellow. An
            // empty nickname leaves the previous text in place.
            styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.card_yellow)), 3, 3+nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_match.setText(styleContent);
        }
        // Forcing the flag true restarts the pulse even after a close has stopped it.
        animRunning = true;
        heartAnim();
    }
    /**
     * Runs the same steps as updateData, fed from a UserInfo instead of a UserBaseInfo, so the two
     * methods must be changed together.
     */
    public void updateDataByUserInfo(UserInfo userInfo) {
        if(userInfo == null){
            return;
        }
        tv_send_msg.setTag(userInfo.getUserid());
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(userInfo.getAvatar()) ? "":userInfo.getAvatar(), iv_other, imageMessageOptions);
        ImageLoader.getInstance().displayImage(ApplicationBase.userLoginInfo.getAvatar(), iv_self, imageMessageOptions);

        String nickname = userInfo.getNickname();
        if(!StringUtil.stringEmpty(nickname)){
            String desStr = "你和 "+nickname+" 互相喜欢";
            SpannableStringBuilder styleContent = new SpannableStringBuilder(desStr);
            styleContent.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.card_yellow)), 3, 3+nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_match.setText(styleContent);
        }
        animRunning = true;
        heartAnim();
    }

    /**
     * Each cycle scales the heart from 0.8 to 1.2 and back over 1800 ms. When a cycle ends, the
     * listener calls heartAnim again, which starts the next cycle only if animRunning is still
     * true.
     */
    public void heartAnim() {
        if(animRunning){
            ValueAnimator animator = ValueAnimator.ofFloat(0.8f,1.2f,0.8f);
            animator.setDuration(1800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    iv_like_anim.setScaleX((Float) animation.getAnimatedValue());
                    iv_like_anim.setScaleY((Float) animation.getAnimatedValue());
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only the current animator restarts the loop. A cancelled animator also
                    // reports its end, and without this check it would start a second loop.
                    if (animation == heartAnimator) {
                        heartAnim();
                    }
                }
            });
            // The field is swapped before cancelling, so the old animator's end callback sees that
            // it is no longer current.
            ValueAnimator previous = heartAnimator;
            heartAnimator = animator;
            if (previous != null) {
                previous.cancel();
            }
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator current = heartAnimator;
        // The field is cleared before cancel, so the end callback does not restart the loop while
        // the view is detached.
        heartAnimator = null;
        if (current != null) {
            current.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching resumes the pulse only if animRunning is still true.
        heartAnim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.rensavio.im.R.id.iv_close) {
            // Both branches clear the flag and hide the view, and the running cycle plays to its
            // end.
            animRunning = false;
            setVisibility(View.GONE);
        } else if (id == R.id.tv_send_msg) {
            animRunning = false;
            setVisibility(View.GONE);
            // Reads the id stored by the last update call; it is null if no update has run.
            String userid = (String)tv_send_msg.getTag();
            Intent intent = new Intent(mContext, NewChatActivity.class);
            intent.putExtra("userid",userid);
            mContext.startActivity(intent);
        }
    }
}
