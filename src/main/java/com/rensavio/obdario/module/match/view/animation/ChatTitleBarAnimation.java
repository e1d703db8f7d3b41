/*
 * Chat-screen title bar built as a compound RelativeLayout. init inflates one layout into this
 * view and binds every child widget once; callers then drive the bar through the getters, setTitle
 * and setLastLoginTime. The private helpers each run one short view effect: the title shrinking
 * away, a friendliness value fading in, the avatar row sliding down, the heart and avatars popping
 * in, and a divider line growing after a one-second delay. Widgets are held in fields, so a setter
 * that swaps a field redirects later calls but leaves the inflated layout unchanged.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.CommonRensaVioSVGAImageView;
import com.rensavio.obdario.module.match.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ChatTitleBarAnimation extends RelativeLayout {

    public static final String TAG = "ChatTitleBarAnimation";

    private TextView textTitle;
    private ImageView imageLeftReturn;
    private ImageView imageRightMore;
    private ImageView imageLeftUser;
    private ImageView imageHeart;
    private ImageView imageRightUser;
    //喜欢，友好度
    private TextView textFriendValue;
    /**
     * Bound to the newMeaasgeCount view in the layout.
     */
    private TextView textViewPoint;
    private RelativeLayout layoutCenter;
    private RelativeLayout layoutHeart;
    //友好值成长进度示图
    private FriendlyChatAnimation friendlyChatAnimation;
    private View mRootView;
    private RelativeLayout layoutLeftRight;//左右布局，包含用户头像和爱心
    private TextView tv_title_distance;//距离
    private ImageView ivEntering;
    private TextView last_login_time_tv;

    /**
     * Container bound from fl_text_audio_entering; its image comes from iv_text_audio_entering.
     * Both are exposed to callers through getters and setters.
     */
    private FrameLayout flEntering;
    private TextView tv_title_friendly;
    private ImageView imageLine;

    /**
     * SVGA player view from the layout, exposed through getHeartSvgIv. No animation is started on
     * it in this class.
     */
    private SVGAImageView heart_svg_iv;

    /**
     * Returns the view bound from iv_boom_light in init. The field is declared just below and is
     * null only until init runs, which every constructor completes.
     */
    public CommonRensaVioSVGAImageView getIvBoomLight() {
        return ivBoomLight;
    }

    private CommonRensaVioSVGAImageView ivBoomLight;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs once per instance.
     */
    public ChatTitleBarAnimation(Context context) {
        this(context, null);
    }

    public ChatTitleBarAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTitleBarAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * inflate with attachToRoot true adds the layout's children to this view and returns this view
     * itself. mRootView is therefore this, and each findViewById searches the inflated children.
     * Each cast must match the widget type in the layout or a ClassCastException is thrown here;
     * an id missing from the layout leaves its field null.
     */
    private void init(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.match_aniamtion_titlebar, this, true);
        textTitle = (TextView) mRootView.findViewById(R.id.textTitle);
        textFriendValue = (TextView) mRootView.findViewById(R.id.textFriendValue);
        imageLeftReturn = (ImageView) mRootView.findViewById(R.id.imageLeftReturn);
        imageRightMore = (ImageView) mRootView.findViewById(R.id.imageRightMore);
        imageLeftUser = (ImageView) mRootView.findViewById(R.id.imageLeftUser);
        imageRightUser = (ImageView) mRootView.findViewById(R.id.imageRightUser);
        imageHeart = (ImageView) mRootView.findViewById(R.id.imageHeart);
        layoutLeftRight = (RelativeLayout) mRootView.findViewById(R.id.layoutLeftRight);
        layoutHeart = (RelativeLayout) mRootView.findViewById(R.id.layoutHeart);
        tv_title_distance = (TextView) mRootView.findViewById(R.id.tv_title_distance);
        textViewPoint = (TextView) mRootView.findViewById(R.id.newMeaasgeCount);
        tv_title_friendly = (TextView) mRootView.findViewById(R.id.tv_title_friendly);
        imageLine = (ImageView) mRootView.findViewById(R.id.imageLine);
        layoutCenter = (RelativeLayout) mRootView.findViewById(R.id.layoutCenter);
        flEntering = (FrameLayout) mRootView.findViewById(R.id.fl_text_audio_entering);
        ivEntering = (ImageView) mRootView.findViewById(R.id.iv_text_audio_entering);
        friendlyChatAnimation = (FriendlyChatAnimation) mRootView.findViewById(R.id.friendlyChatAnimation);
        heart_svg_iv = (SVGAImageView) mRootView.findViewById(R.id.heart_svg_iv);
        last_login_time_tv = (TextView) mRootView.findViewById(R.id.last_login_time_tv);
        ivBoomLight = (CommonRensaVioSVGAImageView) mRootView.findViewById(R.id.iv_boom_light);
    }

    /**
     * View animation that scales the title from full size to nothing about its centre over 1000
     * ms. setFillAfter keeps the final zero scale after the run. Only the drawing is transformed,
     * so the TextView keeps its layout bounds and touch area.
     */
    private void animationTitle() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        textTitle.startAnimation(scaleAnimation);
    }

    /**
     * Sets the text first, so "36" shows as "36℃". It then fades the text from transparent to
     * opaque over 1000 ms, making it VISIBLE when the fade starts. setAnimation only attaches the
     * animation, so the fade begins the next time the view is drawn rather than at once.
     */
    private void animationLoveValue(String friendly) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        textFriendValue.setText(friendly + "℃");
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textFriendValue.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        textFriendValue.setAnimation(alphaAnimation);

    }

    /**
     * Property animation from the current translationY to 7 dp, converted with the app-wide
     * RensaVioConfig.mContext. Unlike the view animations here, it moves the real translation, so
     * touch handling follows the row.
     */
    private void animationTitleBar() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutLeftRight, "translationY", DisplayUtils.dpToPx(RensaVioConfig.mContext,7));
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    /**
     * Shows the heart container, then pops the heart and both avatars from zero to full scale
     * about their centres over 1000 ms, all starting together. Each image is made VISIBLE in its
     * animation's start callback. url is used only for the log line when the heart finishes.
     */
    private void animationUserHeart(final String url) {
        layoutHeart.setVisibility(VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageHeart.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RensaVioLog.d(TAG, "URL:" + url);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageHeart.startAnimation(scaleAnimation);

        // One Animation instance is started on both avatars, so they share a single timeline and
        // listener and grow in lockstep.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(1000);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageLeftUser.setVisibility(VISIBLE);
                imageRightUser.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageLeftUser.startAnimation(scaleAnimation2);
        imageRightUser.startAnimation(scaleAnimation2);

    }

    /**
     * Same scale-in as the heart, but setStartOffset(1000) delays it by one second. Started
     * alongside animationUserHeart, the line grows just as the heart finishes, for about 2000 ms
     * in total. Because it is attached with setAnimation, the timing counts from the line's next
     * draw.
     */
    private void animationLine(final String url) {
        layoutHeart.setVisibility(VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setStartOffset(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageLine.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RensaVioLog.d(TAG, "隐藏线");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageLine.setAnimation(scaleAnimation);

    }

    /**
     * Writes straight to whatever TextView textTitle currently holds, which setTextTitle may have
     * replaced.
     */
    public void setTitle(String title) {
        textTitle.setText(title);
    }

    public void setLastLoginTime(String lastLoginTime) {
        last_login_time_tv.setText(lastLoginTime);
    }

    public TextView getTextTitle() {
        return textTitle;
    }

    /**
     * Swaps only the field; the inflated title stays in the layout. setTitle and the title
     * animation then act on the new view instead.
     */
    public void setTextTitle(TextView textTitle) {
        this.textTitle = textTitle;
    }

    public ImageView getImageLeftReturn() {
        return imageLeftReturn;
    }

    /**
     * Like the other setters here, this replaces only the reference the getter returns, not the
     * widget in the layout.
     */
    public void setImageLeftReturn(ImageView imageLeftReturn) {
        this.imageLeftReturn = imageLeftReturn;
    }

    public ImageView getImageRightMore() {
        return imageRightMore;
    }

    public void setImageRightMore(ImageView imageRightMore) {
        this.imageRightMore = imageRightMore;
    }

    public ImageView getImageLeftUser() {
        return imageLeftUser;
    }

    public void setImageLeftUser(ImageView imageLeftUser) {
        this.imageLeftUser = imageLeftUser;
    }

    public ImageView getImageHeart() {
        return imageHeart;
    }

    public void setImageHeart(ImageView imageHeart) {
        this.imageHeart = imageHeart;
    }

    public ImageView getImageRightUser() {
        return imageRightUser;
    }

    public void setImageRightUser(ImageView imageRightUser) {
        this.imageRightUser = imageRightUser;
    }

    public TextView getTextViewPoint() {
        return textViewPoint;
    }

    public void setTextViewPoint(TextView textViewPoint) {
        this.textViewPoint = textViewPoint;
    }

    public RelativeLayout getLayoutCenter() {
        return layoutCenter;
    }

    public void setLayoutCenter(RelativeLayout layoutCenter) {
        this.layoutCenter = layoutCenter;
    }

    public FrameLayout getFlEntering() {
        return flEntering;
    }

    public void setFlEntering(FrameLayout radViewEntering) {
        this.flEntering = radViewEntering;
    }

    public ImageView getIvEntering() {
        return ivEntering;
    }

    public void setIvEntering(ImageView ivEntering) {
        this.ivEntering = ivEntering;
    }

    public TextView getTextFriendValue() {
        return textFriendValue;
    }

    public void setTextFriendValue(TextView textFriendValue) {
        this.textFriendValue = textFriendValue;
    }

    /**
     * Exposed read-only. The heart and line helpers set this layout VISIBLE before animating.
     */
    public RelativeLayout getLayoutHeart() {
        return layoutHeart;
    }

    public TextView getTv_title_friendly() {
        return tv_title_friendly;
    }

    public void setTv_title_friendly(TextView tv_title_friendly) {
        this.tv_title_friendly = tv_title_friendly;
    }

    /**
     * Distance label bound from tv_title_distance; it has no matching setter.
     */
    public TextView getTvTitleDistance() {
        return tv_title_distance;
    }

    public void animationStart(String msgType, String url){
    }

    private void updateUI(String msgType, boolean isAnimation, String url){
    }

    public void updateLevel(String level, String msgType, String url, boolean isAnimation){
    }

    /**
     * SVGA view bound from heart_svg_iv in init.
     */
    public SVGAImageView getHeartSvgIv() {
        return heart_svg_iv;
    }
}
