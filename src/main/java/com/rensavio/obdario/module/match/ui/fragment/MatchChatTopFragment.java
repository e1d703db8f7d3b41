/*
 * Builds and animates a header made of two avatars, a central heart, a connecting line, a value
 * text and a three-step level row with labels. Test buttons and updateLoveLevel call the same
 * animation methods: level 0 plays the full reveal, while levels 1 and 2 only swap step icons for
 * their lit versions. getPosition posts runnables that store the window coordinates of the three
 * lit step icons and the heart in fields. animationHeartSend later reads those fields to work out
 * flight distances, so they must be filled after layout and before the final sequence starts. That
 * sequence, started by the fifth button, fades the rings and labels, enlarges each lit icon, flies
 * small hearts to the centre heart and starts a frame animation.
 */
package com.rensavio.obdario.module.match.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.ui.BaseMatchFragment;
import com.rensavio.obdario.module.match.view.LineAndTextView;

/**
 * 配对聊天中
 */
public class MatchChatTopFragment extends BaseMatchFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2; both
     * sides must use the same key or the value comes back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The return icon's handler finishes the activity itself and does not pass this code to
     * mListener.
     */
    public final static int ACTION_CLICK_RETURN =0;
    /**
     * Sent with a null payload to mListener.onFragmentInteraction when the more icon is tapped.
     */
    public final static int ACTION_CLICK_MORE = 0;

    /**
     * Returned by getFragmentTag.
     */
    public static final String TAG_FRAGMENT = "MatchChatTopFragment";

    private String mParam1;
    private String mParam2;

    private FrameLayout frameLayout;
    private TextView textTitle;
    private TextView textFriendValue;
    private ImageView imageLeftReturn;
    /**
     * Distance in pixels (15 dp) that aniamtionLoveLevel slides the level row down; that method
     * recomputes and overwrites it on every call.
     */
    public float translationYTitleBar = DisplayUtils.dpToPx(RensaVioConfig.mContext,15);
    private ImageView imageRightMore;
    private ImageView imageLeftUser;
    private ImageView imageRightUser;
    private ImageView imageHeart;
    private ImageView imageHeart2;
    private Button btnStart;
    private Button btnStartSecond;
    private Button btnStartThree;
    private Button btnStartFour;
    private Button btnStartFive;
    private RelativeLayout layoutLeftRight;
    private RelativeLayout layoutHeart;
    private ImageView imageLine;
    private ImageView imageStepOne;
    private ImageView imageStepOneLight;
    private ImageView imageStepTwo;
    private ImageView imageStepTwoLight;
    private ImageView imageStepThree;
    private ImageView imageStepThreeLight;
    private RelativeLayout layoutLoveLevel;
    /**
     * Each step label is a LineAndTextView, and initViews caches its inner TextView so the colour
     * animators can target it directly.
     */
    private LineAndTextView lineTextViewOne,lineTextViewTwo,lineTextViewThree;
    private RelativeLayout layoutCirBgOne,layoutCirBgTwo,layoutCirBgThree;
    /**
     * Small hearts that fly from each lit step icon to the centre heart, four per step, started
     * 200 ms apart in animationAlphLineText.
     */
    private ImageView imageStepOneLightMove01,imageStepOneLightMove02,imageStepOneLightMove03,imageStepOneLightMove04;
    private ImageView imageStepTwoLightMove01,imageStepTwoLightMove02,imageStepTwoLightMove03,imageStepTwoLightMove04;
    private ImageView imageStepThreeLightMove01,imageStepThreeLightMove02,imageStepThreeLightMove03,imageStepThreeLightMove04;
    private RelativeLayout layoutHeartTop;
    private TextView textViewStepOneLight,textViewStepTwoLight,textViewStepThreeLight;
    /**
     * 动画
     */
    private AnimationDrawable animationDrawable;
    private ObjectAnimator animatorTitle;
    /**
     * Window coordinates in pixels of each lit step icon, written by posted runnables in
     * getPosition and, for steps two and three, also by their step methods; they stay 0 until one
     * of those runnables has run.
     */
    private float translationYOneStep,translationXOneStep;
    private float translationYTwoStep,translationXTwoStep;
    private float translationYThreeStep,translationXThreeStep;

    /**
     * Last level passed to updateLoveLevel, stored even when the level matches no case.
     */
    private int currentLevel;
    /**
     * Window position of imageHeart, the landing point for every heart flight; getPosition
     * substitutes half the display width or 56 dp when the measured coordinate is 0.
     */
    private float heartX;
    private float heartY;

    public MatchChatTopFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MatchChatTopFragment.
     */
    public static MatchChatTopFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than constructor parameters because the framework keeps
        // fragment arguments and restores them when it recreates the fragment through the empty
        // constructor.
        MatchChatTopFragment fragment = new MatchChatTopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor and not through
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.match_fragment_match_chat_top, container, false);
        // initViews reads from mRootView, so it has to run after inflation and before
        // onViewCreated, which attaches listeners to the bound views.
        initViews();
        return mRootView;
    }

    /**
     * Binds every view field by id. A cast throws ClassCastException if the layout declares an id
     * with another view type, and an id missing from the layout leaves its field null until the
     * first use.
     */
    private void initViews(){
        frameLayout = (FrameLayout) mRootView.findViewById(R.id.frameLayout);
        textTitle = (TextView) mRootView.findViewById(R.id.textTitle);
        textFriendValue = (TextView) mRootView.findViewById(R.id.textFriendValue);
        imageLeftReturn = (ImageView)mRootView.findViewById(R.id.imageLeftReturn);
        imageRightMore = (ImageView)mRootView.findViewById(R.id.imageRightMore);
        imageLeftUser = (ImageView)mRootView.findViewById(R.id.imageLeftUser);
        imageRightUser = (ImageView)mRootView.findViewById(R.id.imageRightUser);
        imageHeart = (ImageView)mRootView.findViewById(R.id.imageHeart);
        imageHeart2 = (ImageView)mRootView.findViewById(R.id.imageHeart2);
        btnStart = (Button)mRootView.findViewById(R.id.btnStart);
        btnStartSecond = (Button)mRootView.findViewById(R.id.btnStartSecond);
        btnStartThree = (Button)mRootView.findViewById(R.id.btnStartThree);
        btnStartFour = (Button)mRootView.findViewById(R.id.btnStartFour);
        btnStartFive = (Button)mRootView.findViewById(R.id.btnStartFive);
        layoutLeftRight =(RelativeLayout)mRootView.findViewById(R.id.layoutLeftRight);
        layoutHeart =(RelativeLayout)mRootView.findViewById(R.id.layoutHeart);
        imageLine = (ImageView)mRootView.findViewById(R.id.imageLine);
        imageStepOne = (ImageView)mRootView.findViewById(R.id.imageStepOne);
        imageStepOneLight = (ImageView)mRootView.findViewById(R.id.imageStepOneLight);
        imageStepTwo = (ImageView)mRootView.findViewById(R.id.imageStepTwo);
        imageStepTwoLight = (ImageView)mRootView.findViewById(R.id.imageStepTwoLight);
        imageStepThree = (ImageView)mRootView.findViewById(R.id.imageStepThree);
        imageStepThreeLight = (ImageView)mRootView.findViewById(R.id.imageStepThreeLight);
        layoutLoveLevel = (RelativeLayout)mRootView.findViewById(R.id.layoutLoveLevel);
        lineTextViewOne = (LineAndTextView) mRootView.findViewById(R.id.lineTextViewOne);
        lineTextViewTwo = (LineAndTextView) mRootView.findViewById(R.id.lineTextViewTwo);
        lineTextViewThree = (LineAndTextView) mRootView.findViewById(R.id.lineTextViewThree);
        layoutCirBgOne = (RelativeLayout)mRootView.findViewById(R.id.layoutCirBgOne);
        layoutCirBgTwo = (RelativeLayout)mRootView.findViewById(R.id.layoutCirBgTwo);
        layoutCirBgThree = (RelativeLayout)mRootView.findViewById(R.id.layoutCirBgThree);
        imageStepOneLightMove01 = (ImageView)mRootView.findViewById(R.id.imageStepOneLightMove01);
        imageStepOneLightMove02 = (ImageView)mRootView.findViewById(R.id.imageStepOneLightMove02);
        imageStepOneLightMove03 = (ImageView)mRootView.findViewById(R.id.imageStepOneLightMove03);
        imageStepOneLightMove04 = (ImageView)mRootView.findViewById(R.id.imageStepOneLightMove04);
        imageStepTwoLightMove01 = (ImageView)mRootView.findViewById(R.id.imageStepTwoLightMove01);
        imageStepTwoLightMove02 = (ImageView)mRootView.findViewById(R.id.imageStepTwoLightMove02);
        imageStepTwoLightMove03 = (ImageView)mRootView.findViewById(R.id.imageStepTwoLightMove03);
        imageStepTwoLightMove04 = (ImageView)mRootView.findViewById(R.id.imageStepTwoLightMove04);
        imageStepThreeLightMove01 = (ImageView)mRootView.findViewById(R.id.imageStepThreeLightMove01);
        imageStepThreeLightMove02 = (ImageView)mRootView.findViewById(R.id.imageStepThreeLightMove02);
        imageStepThreeLightMove03 = (ImageView)mRootView.findViewById(R.id.imageStepThreeLightMove03);
        imageStepThreeLightMove04 = (ImageView)mRootView.findViewById(R.id.imageStepThreeLightMove04);
        layoutHeartTop = (RelativeLayout)mRootView.findViewById(R.id.layoutHeartTop);

        // The colour animators set textColor on these inner TextViews, not on the LineAndTextView
        // wrappers, which the fade in animationAlphLineText targets instead.
        textViewStepOneLight =   lineTextViewOne.getTextView();
        textViewStepTwoLight =   lineTextViewTwo.getTextView();
        textViewStepThreeLight =   lineTextViewThree.getTextView();


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initial title text, replaced when initTitle is called.
        textTitle.setText("测试标题");
        imageRightMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onFragmentInteraction(null, ACTION_CLICK_MORE);
                }
            }
        });
        // Runs the full reveal with the same six calls as level 0 in updateLoveLevel, with no
        // change to step icon visibility.
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationTitle();
                animationTitleBar();
                animationUserHeart();//用户动画
                animationLine();//进度条
                animationLoveValue();//爱豆
                aniamtionLoveLevel();//好友等级
            }
        });

        // The second, third and fourth buttons light steps one, two and three in turn. Each must
        // finish before the fifth runs, so the lit icons are visible when they scale and fly.
        btnStartSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationStepOne();

            }
        });
        imageLeftReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity directly. getActivity() returns null once the
                // fragment is detached, so this only works while it is attached.
                getActivity().finish();
            }
        });
        btnStartThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationStepTwo();
            }
        });
        btnStartFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationStepThree();
            }
        });
        btnStartFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animationAlphLineText();
            }
        });

        // Schedules the position reads once the views exist; coordinates read before the first
        // layout would all be 0.
        getPosition();
    }

    /**
     * 配对标题
     */
    private void animationTitle(){
        // Shrinks the title from full size to zero about its centre over 1 s. fillAfter keeps it
        // at scale 0, so it stays unseen even though its visibility never changes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        textTitle.startAnimation(scaleAnimation);
    }

    /**
     * 改变爱恋值
     */
    private void animationLoveValue(){
        // Fades the value text from transparent to opaque over 1 s; the text is set before the
        // animation is attached, so the new value is what fades in.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);
        textFriendValue.setText("0.1℃");
        // Visibility is switched on only when the fade begins, so the text does not show at full
        // opacity before the animation runs.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textFriendValue.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation attaches the fade so it starts when the view next draws, unlike the
        // explicit startAnimation used elsewhere.
        textFriendValue.setAnimation(alphaAnimation);
    }
    /**
     * 上下头像动画
     */
    private void animationTitleBar(){
        // With a single value, ObjectAnimator runs from the current translationY to 7 dp, so a
        // second call stays at 7 dp instead of adding another 7 dp.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutLeftRight,"translationY",
                DisplayUtils.dpToPx(RensaVioConfig.mContext,7));
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }
    private void aniamtionLoveLevel(){
        // Same single-target rule: the level row ends at 15 dp down however often this runs.
        translationYTitleBar =DisplayUtils.dpToPx(RensaVioConfig.mContext,15);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutLoveLevel,"translationY",
                translationYTitleBar);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }
    /**
     * 连接线动画
     */
    private void animationLine(){
        // Heart container is shown at once; the line waits a 1000 ms start offset, so when called
        // with animationUserHeart the line grows only after the 1 s heart scale ends.
        layoutHeart.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setStartOffset(1000);
        // fillAfter keeps the line at full scale after the animation instead of snapping back.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageLine.setAnimation(scaleAnimation);
    }
    /**
     *第一步
     */
    private void animationStepOne(){
        // Lit step one grows from nothing about its centre over 1 s after a 1 s offset.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setStartOffset(1000);
        imageStepOneLight.startAnimation(scaleAnimation);
        imageStepOneLight.setVisibility(View.VISIBLE);
        // The listener is attached after startAnimation, but Animation callbacks fire while the
        // view draws on later frames, so start and end still reach it.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageStepOneLight.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the lit icon is fully grown, the grey icon is removed with GONE and the
                // step label is brightened.
                imageStepOne.setVisibility(View.GONE);
                animationStepOneText();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     *第二步
     */
    private void animationStepTwo(){
        // Unlike step one, step two starts with no offset, and its lit icon is made visible before
        // the animation starts.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        imageStepTwoLight.setVisibility(View.VISIBLE);
        imageStepTwoLight.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageStepTwo.setVisibility(View.GONE);
                animationStepTwoText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Re-reads step two's window position after the icon becomes visible, updating the same
        // fields getPosition fills.
        imageStepTwoLight.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                imageStepTwoLight.getLocationInWindow(location);
                RensaVioLog.d(TAG,"第二个位置 location"+location[0]);
                translationXTwoStep = location[0];
                translationYTwoStep = location[1];
            }
        });
    }
    /**
     *第三步
     */
    private void animationStepThree(){
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        // Step three, like step two, has no start offset, but its lit icon is made visible after
        // startAnimation is called.
        imageStepThreeLight.startAnimation(scaleAnimation);
        imageStepThreeLight.setVisibility(View.VISIBLE);
        // Refreshes step three's window coordinates on the UI thread after the current layout
        // pass.
        imageStepThreeLight.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                imageStepThreeLight.getLocationInWindow(location);
                RensaVioLog.d(TAG,"location"+location[0]);
                translationXThreeStep = location[0];
                translationYThreeStep = location[1];
            }
        });
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageStepThreeLight.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Swaps out the grey icon only when the grow finishes, so both icons are not
                // hidden at the same time.
                imageStepThree.setVisibility(View.GONE);
                animationStepThreeText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animationStepOneText(){
        // Animates textColor from half-transparent white to opaque white. ArgbEvaluator blends
        // each channel separately; plain int interpolation of the packed values would pass through
        // unrelated colours. Halfway, alpha is (0x7f+0xff)/2 = 191 = 0xbf, with RGB at 0xff.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(textViewStepOneLight,"textColor",
                Color.parseColor("#7fffffff"),Color.parseColor("#ffffff"));
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        // A repeat count of 0 means a single pass, ending at opaque white.
        objectAnimator.setRepeatCount(0);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }


    /**
     * Same 1 s colour change, applied to the second label when step two's lit icon finishes
     * growing.
     */
    private void animationStepTwoText(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(textViewStepTwoLight,"textColor",
                Color.parseColor("#7fffffff"),Color.parseColor("#ffffff"));
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(0);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
    }

    /**
     * Same colour change for the third label; the object is final so the anonymous listener below
     * can use it.
     */
    private void animationStepThreeText(){
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(textViewStepThreeLight,"textColor",
                Color.parseColor("#7fffffff"),Color.parseColor("#ffffff"));
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(0);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.start();
        // Listener added after start; every callback body is empty.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
     *用户动画
     */
    private void animationUserHeart(){
        // Container shown first so the heart and avatars inside it can draw while they scale.
        layoutHeart.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageHeart.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the heart is full size, the step and heart positions are read again, which
                // can replace the 0 or fallback values read before it was shown.
                getPosition();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageHeart.startAnimation(scaleAnimation);

        //用户心
        ScaleAnimation scaleAnimationUser = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimationUser.setDuration(1000);
        scaleAnimationUser.setFillAfter(true);
        scaleAnimationUser.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageLeftUser.setVisibility(View.VISIBLE);
                imageRightUser.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageLeftUser.startAnimation(scaleAnimationUser);
        imageRightUser.startAnimation(scaleAnimationUser);
    }

    /**
     * Fades the three rings and the first two labels with one shared AlphaAnimation. The third
     * label gets its own instance with a listener, and with the same 1 s duration, its end marks
     * the point where all six fades are done.
     */
    private void animationAlphLineText(){
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0f);
        alphaAnimation.setDuration(1000);
        // fillAfter keeps the faded views at alpha 0 after the fade, while their visibility stays
        // unchanged.
        alphaAnimation.setFillAfter(true);
        layoutCirBgOne.startAnimation(alphaAnimation);
        layoutCirBgTwo.startAnimation(alphaAnimation);
        layoutCirBgThree.startAnimation(alphaAnimation);
        lineTextViewOne.startAnimation(alphaAnimation);
        lineTextViewTwo.startAnimation(alphaAnimation);
        AlphaAnimation alphaAnimationLast = new AlphaAnimation(1,0f);
        alphaAnimationLast.setDuration(1000);
        alphaAnimationLast.setFillAfter(true);
        alphaAnimationLast.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the fades finish: shows the top heart layer, enlarges the three
                // lit icons, then launches the small hearts.
                layoutHeartTop.setVisibility(View.VISIBLE);
                // Each lit icon grows to double size in 500 ms, then flies to the centre heart
                // with a 200 ms delay, using the step coordinates captured earlier.
                animationScaleLightTop(imageStepOneLight,translationXOneStep,translationYOneStep);
                animationScaleLightTop(imageStepTwoLight,translationXTwoStep,translationYTwoStep);
                animationScaleLightTop(imageStepThreeLight,translationXThreeStep,translationYThreeStep);
                // Delays of 1000, 1200, 1400 and 1600 ms stagger the four hearts of a step. Each
                // flight lasts 1000 ms, so the last lands about 2600 ms after this call.
                animationHeartSend(imageStepOneLightMove01,1000,translationXOneStep,translationYOneStep);
                animationHeartSend(imageStepOneLightMove02,1200,translationXOneStep,translationYOneStep);
                animationHeartSend(imageStepOneLightMove03,1400,translationXOneStep,translationYOneStep);
                animationHeartSend(imageStepOneLightMove04,1600,translationXOneStep,translationYOneStep);
                animationHeartSend(imageStepTwoLightMove01,1000,translationXTwoStep,translationYTwoStep);
                animationHeartSend(imageStepTwoLightMove02,1200,translationXTwoStep,translationYTwoStep);
                animationHeartSend(imageStepTwoLightMove03,1400,translationXTwoStep,translationYTwoStep);
                animationHeartSend(imageStepTwoLightMove04,1600,translationXTwoStep,translationYTwoStep);
                animationHeartSend(imageStepThreeLightMove01,1000,translationXThreeStep,translationYThreeStep);
                animationHeartSend(imageStepThreeLightMove02,1200,translationXThreeStep,translationYThreeStep);
                animationHeartSend(imageStepThreeLightMove03,1400,translationXThreeStep,translationYThreeStep);
                animationHeartSend(imageStepThreeLightMove04,1600,translationXThreeStep,translationYThreeStep);
                // The frame animation starts together with the flights, without waiting for any
                // heart to land.
                animationSendHeart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        lineTextViewThree.startAnimation(alphaAnimationLast);
    }

    /**
     * 发出爱心
     */
    private void animationSendHeart(){
        // Replaces imageHeart2's drawable with the frame-animation resource, then starts it. The
        // cast only works if that resource inflates to an AnimationDrawable.
        imageHeart2.setImageResource(R.drawable.match_frame_animation_heart);
        animationDrawable = (AnimationDrawable) imageHeart2.getDrawable();
        animationDrawable.start();
    }
    /**
     * 缩放爱心
     * @param imageView
     */
    private void animationScaleLightTop(final ImageView imageView, final float stepX, final float setpY){
        // Doubles the icon in both axes over 500 ms. At the end it shows all twelve small hearts,
        // not just this step's four, and sends the icon itself to the centre heart after 200 ms.
        // Each of the three calls repeats that visibility work.
        ObjectAnimator objectAnimatorSX = ObjectAnimator.ofFloat(imageView,"scaleX",1f,2f);
        ObjectAnimator objectAnimatorSY = ObjectAnimator.ofFloat(imageView,"scaleY",1f,2f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(objectAnimatorSX,objectAnimatorSY);
        animatorSet.start();
        // Listener is added after start(); end is reached on a later frame, so the callback still
        // fires.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageStepOneLightMove01.setVisibility(View.VISIBLE);
                imageStepOneLightMove02.setVisibility(View.VISIBLE);
                imageStepOneLightMove03.setVisibility(View.VISIBLE);
                imageStepOneLightMove04.setVisibility(View.VISIBLE);
                imageStepTwoLightMove01.setVisibility(View.VISIBLE);
                imageStepTwoLightMove02.setVisibility(View.VISIBLE);
                imageStepTwoLightMove03.setVisibility(View.VISIBLE);
                imageStepTwoLightMove04.setVisibility(View.VISIBLE);
                imageStepThreeLightMove01.setVisibility(View.VISIBLE);
                imageStepThreeLightMove02.setVisibility(View.VISIBLE);
                imageStepThreeLightMove03.setVisibility(View.VISIBLE);
                imageStepThreeLightMove04.setVisibility(View.VISIBLE);
                animationHeartSend(imageView,200,stepX,setpY);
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
     * 爱心飞
     * @param imageView
     * @param dealy
     */
    private void animationHeartSend(final ImageView imageView,long dealy,float stepX, float setpY){
        RensaVioLog.d(TAG,"stepX:"+stepX+",setpY:"+setpY);
        // 43 dp and 18 dp are the widths used for the centre heart and the small heart, converted
        // to pixels for this density.
        float heartWidth =   DisplayUtils.dpToPx(getContext(),43);
        float heartSmallWidth =   DisplayUtils.dpToPx(getContext(),18);
        // Horizontal move that lands the small heart's centre on the big heart's centre. For
        // example, at density 3 with heartX=500 and stepX=200: 500 + 129/2 - 200 - 54/2 = 337.5
        // px.
        float translationXEnd = heartX+heartWidth/2-stepX -heartSmallWidth/2;
        // Vertical rise from the step down to the heart's top edge, minus half a small heart. With
        // setpY=900 and heartY=168 at density 3: 900 - 168 - 27 = 705 px, animated below as 0 to
        // -705 (upward).
        float translationYEnd = setpY-heartY-heartSmallWidth/2;
        RensaVioLog.d(TAG,"heartY:"+heartY);
        RensaVioLog.d(TAG,"heartX:"+heartX);
        RensaVioLog.d(TAG,"translationXEnd:"+translationXEnd);
        RensaVioLog.d(TAG,"translationYEnd:"+translationYEnd);
        // Single-value X target, so it starts from the view's current translationX; Y is given an
        // explicit start of 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView,"translationX",translationXEnd);


        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(imageView,"translationY",0,-translationYEnd);


        AnimatorSet animatorSet = new AnimatorSet();
        // play().with() runs X and Y together. The set's 1000 ms duration and linear interpolator
        // are applied to both children, so the path is a straight line at constant speed.
        animatorSet.play(objectAnimator).with(objectAnimatorY);
        animatorSet.setDuration(1000);
        // The delay staggers flights without separate handlers; each set starts counting from this
        // call.
        animatorSet.setStartDelay(dealy);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
     * View.post queues each read on the UI thread behind the pending layout, so
     * getLocationInWindow returns laid-out coordinates rather than 0. The fields change only when
     * the runnables run, not when this method returns.
     */
    private void getPosition(){
        // Step one's coordinates are read here only; animationStepOne does not re-measure, unlike
        // steps two and three.
        imageStepOneLight.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                imageStepOneLight.getLocationInWindow(location);
                RensaVioLog.d(TAG,"第一个位置 ： location"+location[0]);
                translationXOneStep = location[0];
                translationYOneStep = location[1];
            }
        });
        imageStepTwoLight.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                imageStepTwoLight.getLocationInWindow(location);
                RensaVioLog.d(TAG,"第二个位置 location"+location[0]);
                translationXTwoStep = location[0];
                translationYTwoStep = location[1];
            }
        });
        imageStepThreeLight.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                imageStepThreeLight.getLocationInWindow(location);
                RensaVioLog.d(TAG,"location"+location[0]);
                translationXThreeStep = location[0];
                translationYThreeStep = location[1];
            }
        });
        imageHeart.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                imageHeart.getLocationInWindow(location);
                heartX = location[0];
                // A 0 coordinate is treated as not measured. X then falls back to the screen
                // middle (1080 px wide gives 540) and Y to 56 dp, so flights still aim at a point.
                if(heartX==0){
                    heartX = DisplayUtils.getDisplayPixelWidth(getContext())/2;
                }
                heartY = location[1];
                if(heartY==0){
                    heartY = DisplayUtils.dpToPx(getContext(),56);
                }
                RensaVioLog.d(TAG,"imageHeartlocation heartX:"+heartX+",heartY:"+heartY);
            }
        });
    }


    public void initTitle(String nickName,String fromUserId,String userId){
        // Replaces the title set in onViewCreated; fails if called before initViews has bound
        // textTitle.
        textTitle.setText(nickName);
    }

    /**
     * Loads both avatars through RensaVioImageLoader with the same corner value and DEFAULT_ID,
     * using the base class's mContext; both must be bound first.
     */
    public void initUserImage(String leftUrl,String rightUrl,int round) {
        RensaVioImageLoader.getInstance().displayImageRound(mContext,leftUrl, imageLeftUser, RensaVioImageLoader.DEFAULT_ID, round);
        RensaVioImageLoader.getInstance().displayImageRound(mContext,rightUrl, imageRightUser, RensaVioImageLoader.DEFAULT_ID, round);
    }

    public void updateLoveLevel(int level){
        // Same as the two-argument form with animation false.
        updateLoveLevel(level,false);
    }

    /**
     * Level 0 lights step one and plays the full reveal; 1 lights steps one and two; 2 lights all
     * three. Grey icons become INVISIBLE, which keeps their layout space. Any other value changes
     * no views but still sets currentLevel.
     */
    public void updateLoveLevel(int level,boolean animation) {
        currentLevel = level;
        switch (level) {
            case 0:
                imageStepOneLight.setVisibility(View.VISIBLE);
                imageStepOne.setVisibility(View.INVISIBLE);
                animationTitle();
                animationTitleBar();
                animationUserHeart();//用户动画
                animationLine();//进度条
                animationLoveValue();//爱豆
                aniamtionLoveLevel();//好友等级
                break;
            case 1:
                imageStepOneLight.setVisibility(View.VISIBLE);
                imageStepTwoLight.setVisibility(View.VISIBLE);
                imageStepOne.setVisibility(View.INVISIBLE);
                imageStepTwo.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageStepOneLight.setVisibility(View.VISIBLE);
                imageStepTwoLight.setVisibility(View.VISIBLE);
                imageStepThreeLight.setVisibility(View.VISIBLE);
                imageStepOne.setVisibility(View.INVISIBLE);
                imageStepTwo.setVisibility(View.INVISIBLE);
                imageStepThree.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取整个View需要的高度和
     * @param view
     */
    public void getViewSize(final View view){
        // Registers only on API 17 and above; on older versions no listener is added.
        if(Build.VERSION.SDK_INT>16){
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first global layout, so the measured width is logged
                    // once after the view is laid out.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    view.getMeasuredHeight();
                    int witdh = view.getMeasuredWidth();
                    RensaVioLog.d(TAG,"location："+witdh);
                }
            });
        }
    }

    @Override
    public String getFragmentTag() {
        // Lets the base class and host identify this fragment by a fixed tag.
        return TAG_FRAGMENT;
    }


    /**
     * GONE hides the root frame and also frees its layout space; nothing here shows it again.
     */
    public void hiddenFragment(){
        frameLayout.setVisibility(View.GONE);
    }
}
