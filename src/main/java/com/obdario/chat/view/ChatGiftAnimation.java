/*
 * Plays a three-stage animation on one gift image inside a FrameLayout: appear (fade in, grow from
 * zero, slide into place), bounce-grow to double size, then close (fade out, shrink, slide away).
 * A single MyAnimationListener is reused for every stage, and its m_runModel records which stage
 * is running so that onAnimationEnd starts the next one. start reports state 0 through
 * m_viewCallBack, and the end of the close stage reports state 1. m_model (2 when sending, 1
 * otherwise) is set by start and then read by the slide paths and by the music choice. m_playing
 * rejects a second start while a run is in progress.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyRingAudio;
import com.dorrerel.contants.Constants;

/**
 * 聊天室礼物动画
 */
public class ChatGiftAnimation extends FrameLayout {


    public Context                           m_context;
    private ImageView                        m_iv_giftImage;
    public MyAnimationListener               m_animationListener_gift; //动画监听器1
    /**
     * Opaque caller data carried with the view through setAnimationTag/getAnimationTag and not
     * read here.
     */
    private Object                           m_tag = null;                    //用户自定义数据
    /**
     * Receives state 0 when a run starts and state 1 when the close stage ends, together with this
     * view.
     */
    public FastCallBack                      m_viewCallBack = null;                    //更新父UI
    public boolean                           m_isTruth = false;                    //是否真情告白
    public boolean                           m_playing = false;               //是否播放中
    /**
     * Delegates so that both constructors build the listener before init inflates the layout.
     */
    public ChatGiftAnimation(Context context) {
        this(context, null);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // m_runModel read in these overrides is the field inherited from MyAnimationListener,
        // rewritten by each stage before the listener is attached.
        m_animationListener_gift = new MyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 显示阶段开始且不在通话中时播放礼物音乐
                if (m_runModel == 1 && Constants.m_pjSipHelper != null && !Constants.m_pjSipHelper.isEngagedInCall()) {
                    PlayGiftMusic();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                AppLogs.PrintLog("onAnimationEnd==");
                // Stage chain: 1 (show) ends into ScaleGiftAnimation, which sets 2; 2 ends into
                // CloseGiftAnimation, which sets 0; 0 ends the run.
                if (m_runModel == 1) {
                    ScaleGiftAnimation();
                } else if (m_runModel == 2) {
                    CloseGiftAnimation();
                } else if (m_runModel == 0) {
                    // Hides the image and the container, clears m_playing so start can run again,
                    // and then notifies the parent.
                    m_iv_giftImage.setVisibility(View.GONE);
                    m_playing = false;
                    setVisibility(View.GONE);
                    callBack(1);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        m_context = context;
        init();
    }
    void init() {
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(m_context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_chatgift_animation, this, true);
        m_iv_giftImage = (ImageView) findViewById(R.id.control_chatgiftanimation_image);
        // The image is made square at one third of the screen width, for example 360 by 360 on a
        // 1080-pixel-wide screen; getTranslate later reads this width back from the LayoutParams.
        int val = AppTool.getScreenWidth()/3;

        ViewGroup.LayoutParams lp = m_iv_giftImage.getLayoutParams();
        if (lp==null) {
            lp = new ViewGroup.LayoutParams(val, val);
        } else {
            lp.height = val;
            lp.width = val;
        }
        m_iv_giftImage.setLayoutParams(lp);
    }
    void callBack(int state){
        if (m_viewCallBack!=null) {
            m_viewCallBack.callback(state, this);
        }
    }

    public void setAnimationTag(Object info) {
        m_tag = info;
    }

    public Object getAnimationTag() {
        return m_tag;
    }

    public boolean start(boolean SendGift) {
        return start(SendGift, false);
    }
    /**
     * Returns false without any side effect if a run is already playing. m_model must be set
     * before showGiftAnimation, because getTranslate and PlayGiftMusic read it.
     */
    public boolean start(boolean SendGift,boolean isTruth) {
        if (m_playing) { return false; }
        m_playing = true;
        m_isTruth = isTruth;
        m_model = SendGift?2:1;
        callBack(0);
        setVisibility(View.VISIBLE);
        showGiftAnimation();
        return true;
    }

    /**
     * Stops without going through the listener, so unlike the natural end of the close stage it
     * does not send state 1 to m_viewCallBack.
     */
    public void stop() {
        try {
            m_iv_giftImage.setAnimation(null);
            m_iv_giftImage.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        m_playing = false;
        setVisibility(View.GONE);
    }

    public void setGiftResource(Bitmap bitmap) {
        m_iv_giftImage.setImageBitmap(bitmap);
    }

    public class MyAnimationListener implements Animation.AnimationListener{
        /**
         * Written by each stage method just before it attaches this listener, and read by the
         * listener callbacks.
         */
        public int m_runModel = 0;//1 显示,2 体积变化, 0 关闭
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * 发送礼物播放
     */
    void showGiftAnimation() {

        AppLogs.PrintLog("giftanim", "启动时间3:"+System.currentTimeMillis());
        // Every child animation runs 1500 ms: alpha 0 to 1, scale 0 to 1 about the centre, and a
        // type-0 slide. setFillAfter keeps the final frame so that the next stage starts from it.
        AnimationSet animationList = new AnimationSet(true);
        animationList.setInterpolator(new AccelerateInterpolator());
        animationList.addAnimation(getAlpha(false, 1500));
        animationList.addAnimation(getScale(0, 1500));
        animationList.addAnimation(getTranslate(0, 1500,m_model==2));
        m_animationListener_gift.m_runModel = 1;
        animationList.setAnimationListener(m_animationListener_gift);
        animationList.setFillAfter(true);

        m_iv_giftImage.setVisibility(View.VISIBLE);
        m_iv_giftImage.startAnimation(animationList);
    }
    /** 播放礼物音乐*/
    int m_model = 1;
    /**
     * Argument pairs traced: m_model 1 and not truth gives (4, 1); m_model 2 and truth gives (5,
     * 5); the other two combinations give (4, 5) and (5, 1).
     */
    void PlayGiftMusic() {
        //1 是送自己,2 是送人,3 直播间, 4 通用进场,5 为真心告白进场
        MyRingAudio.instance().imMessagePlay(m_model==1?4:5,!m_isTruth?1:5);
    }
    /**
     * 收到/发出礼物显示动画2
     */
    void ScaleGiftAnimation() {
        AppLogs.PrintLog("giftanim", "发出花显示动画2" + System.currentTimeMillis());
        AnimationSet animationList = new AnimationSet(true);
        // Scale 1 to 2 under a bounce over 1500 ms. The type-2 slide has equal start and end Y, so
        // the image keeps the offset reached in stage one.
        animationList.setInterpolator(new BounceInterpolator());
        animationList.addAnimation(getScale(2, 1500));
        animationList.addAnimation(getTranslate(2, 10,m_model==2));
        m_animationListener_gift.m_runModel = 2;
        animationList.setAnimationListener(m_animationListener_gift);
        animationList.setFillAfter(true);

        m_iv_giftImage.startAnimation(animationList);
    }
    /**
     * 礼物动画
     */
    void CloseGiftAnimation() {
        AppLogs.PrintLog("giftanim", "发出花显示动画0" + System.currentTimeMillis());
        AnimationSet animationList = new AnimationSet(true);
        animationList.setInterpolator(new AccelerateInterpolator());
        // Fade 1 to 0 and shrink from 2 to 0 so that it continues from the doubled size left by
        // stage two, while sliding away along the type-1 path.
        animationList.addAnimation(getAlpha(true, 1500));
        animationList.addAnimation(getScale(1, 1500));
        animationList.addAnimation(getTranslate(1, 1500,m_model==2));
        m_animationListener_gift.m_runModel = 0;
        animationList.setAnimationListener(m_animationListener_gift);
        animationList.setFillAfter(true);
        m_iv_giftImage.startAnimation(animationList);
    }

    /**
     * 判断是阿尔法动画
     *
     * @param isHide
     * @param showTimer
     * @return
     */
    AlphaAnimation getAlpha(boolean isHide, long showTimer) {
        // isHide true animates alpha 1 to 0, and false animates 0 to 1.
        AlphaAnimation alp = new AlphaAnimation((isHide ? 1.0F : 0.0F), (isHide ? 0.0F : 1.0F));
        alp.setDuration(showTimer);
        return alp;
    }

    /**
     * 放大变化
     *
     * @return
     */
    ScaleAnimation getScale(int type, long showTimer) {
        ScaleAnimation mLitteAnimation = null;
        // Only types 0, 1 and 2 are handled: 0 grows 0 to 1, 1 shrinks 2 to 0, and 2 grows 1 to 2,
        // each about the view centre.
        switch (type) /*  0 放大,1 缩小 */ {
            case 0:{
                mLitteAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            } break;
            case 1:{
                mLitteAnimation = new ScaleAnimation(2.0F, 0.0F, 2.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            } break;
            case 2:{
                mLitteAnimation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            } break;
        }
        mLitteAnimation.setDuration(showTimer);
        return mLitteAnimation;
    }

    /**
     * 移动动画
     *
     * @return
     */
    TranslateAnimation getTranslate(int type, long showTimer, boolean SendModel) {

        m_iv_giftImage.measure(MeasureSpec.makeMeasureSpec(AppTool.getScreenWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(AppTool.getScreenHeight(), MeasureSpec.AT_MOST));
        // Uses the LayoutParams width when it is positive, which after init is one third of the
        // screen width, and falls back to the measured width otherwise.
        float val = m_iv_giftImage.getMeasuredWidth();
        ViewGroup.LayoutParams lp = m_iv_giftImage.getLayoutParams();
        if (lp!=null && lp.width>0) {
            val = lp.width;
        }
        // Fraction of the parent width that centres the image horizontally when the parent is as
        // wide as the screen. Example: val = width/3 gives t_x = (1 - 1/3)/2 ≈ 0.333.
        float t_x = (1 - val/AppTool.getScreenWidth())/2 ;
        float t_y = SendModel==true?0.4f:0.3f;//修改高度
        int def = Animation.RELATIVE_TO_PARENT;
        /**fromXType from XType to XType toX的数值类型(Animation.ABSOLUTE，Animation.RELATIVE_TO_SELF，Animation.RELATIVE_TO_PARENT)fromXValue  from X的进相对当前位置的偏移属性(-0.5f,0或者0.5f),也可以是(-50,0或者50)不指定加f默认为0    */
        TranslateAnimation mTransAnimation = null;
        // Holds fromX, toX, fromY, toY as fractions of the parent size. X never changes, so the
        // image moves only vertically.
        float[] stateData = new float[] { t_x, t_x, 1f , t_y };      /* 0 显示,1 关闭,2 体积变化 */
        switch (type){
            case 0:{
                // Appear: send mode rises from one parent height down (1) to 0.4, and other modes
                // drop from the top (0) to 0.3.
                if (!SendModel) {
                    stateData[0] = t_x;
                    stateData[1] = t_x;
                    stateData[2] = 0;
                    stateData[3] = t_y;
                }
            } break;
            case 1:{
                // Close: other modes leave downward from t_y to 1, and send mode leaves upward
                // from t_y to 0.
                if (!SendModel) {
                    stateData[0] = t_x;
                    stateData[1] = t_x;
                    stateData[2] = t_y;
                    stateData[3] = 1f;
                } else {
                    stateData[0] = t_x;
                    stateData[1] = t_x;
                    stateData[2] = t_y;
                    stateData[3] = 0f;
                }
            } break;
            case 2:{
                stateData[2] = t_y;
                stateData[3] = t_y;
            } break;
        }
        mTransAnimation = new TranslateAnimation(def, stateData[0], def, stateData[1], def,  stateData[2],  def, stateData[3]);
        mTransAnimation.setDuration(showTimer);
        return mTransAnimation;
    };

    /**
     * 循环插值器
     *
     * @return
     */
    CycleInterpolator getTranslate() {
        // An interpolator that completes one full sine cycle.
        return new CycleInterpolator(1F);
    }
}
