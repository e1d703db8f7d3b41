/*
 * Plays a level-up card in stages. initView inflates the card, hides its content, level text and
 * glow, and sets the hint's alpha to zero. setModel fills in the texts, the background and the
 * avatar. startAnimation pops in the content; when that ends, it starts the endless glow rotation
 * and pops in the level text, and when that ends, the hint fades in. The close button reports
 * event 0 through the FastCallBack.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.XGTHMLAnimEntity;

/**
 * 魅力等级提升动画
 */

public class XgThMlUpdateFrameLayout extends FrameLayout {

    private FastCallBack callback = null;
    private boolean isShowing = false;
    private ImageView avatar_iv;
    private TextView level_tv, level_hint_tv;
    private RelativeLayout content_layout;
    private ImageView iv_sunglow;
    private Context mContext;

    private LayoutInflater mInflater;

    public XgThMlUpdateFrameLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public XgThMlUpdateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);

        initView();
    }

    private void initView() {
        // Inflating without attaching returns the card root itself, which is searched here and
        // added as a child at the end.
        View mainView = mInflater.inflate(R.layout.kxq_dialog_charm_upgrade, this, false);
        avatar_iv = (ImageView) mainView.findViewById(R.id.avatar_iv);
        level_tv = (TextView) mainView.findViewById(R.id.level_tv);
        level_hint_tv = (TextView) mainView.findViewById(R.id.level_hint_tv);
        iv_sunglow = (ImageView) mainView.findViewById(R.id.iv_sunglow);
        content_layout = (RelativeLayout) mainView.findViewById(R.id.content_layout);

        // These are the starting states for the staged reveal: each view is shown or faded in only
        // when its stage begins.
        content_layout.setVisibility(View.GONE);
        level_tv.setVisibility(View.INVISIBLE);
        iv_sunglow.setVisibility(View.INVISIBLE);
        level_hint_tv.setAlpha(0);

        mainView.findViewById(R.id.close_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    // Reports event 0 with no data, and the dialog shown with this layout
                    // dismisses itself on it.
                    callback.callback(0,null);
                }
            }
        });
        addView(mainView);
    }

    public void setModel(XGTHMLAnimEntity model) {
        // A null model changes nothing. The avatar comes from ApplicationBase.userInfo, not from
        // the model.
        if(model!=null){
            level_tv.setText(model.getName());
            level_hint_tv.setText(model.getDescription());
            RensaVioImageLoader.getInstance().displayImage(mContext, ApplicationBase.userInfo.getAvatar(), avatar_iv);

            // Types 0 and 1 get the same background and type 2 gets another. Any other type keeps
            // the level text's current background.
            if (model.getType() == 0) {
                level_tv.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            } else if (1 == model.getType()){
                level_tv.setBackgroundResource(R.drawable.kxq_meili_desc_bg);
            } else if (2 == model.getType()){
                level_tv.setBackgroundResource(R.drawable.kxq_tuhao_desc_bg);
            }
        }
    }

    public void setCallback(FastCallBack callback) {
        this.callback = callback;
    }


    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The returned AnimatorSet is new and holds none of the animators started here, so cancelling
     * it does not stop them. The level text and hint keep whatever state an earlier run left them
     * in.
     */
    public AnimatorSet startAnimation() {
        // 先隐藏内容布局
        onDestroy();

        // 放大显示内容布局
        startBigAnimator(content_layout, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                content_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                iv_sunglow.setVisibility(View.VISIBLE);
                // 启动旋转动画
                ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(iv_sunglow, "rotation", 0, 90, 180, 270, 360);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setDuration(3000);
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.start();

                // 启动等级动画
                startBigAnimator(level_tv, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        level_tv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Once the level text has settled at full size, the hint fades from alpha
                        // 0 to 1 over 300 ms.
                        ObjectAnimator levelHintAnimator = ObjectAnimator.ofFloat(level_hint_tv, "alpha", 0.0f, 1.0f);
                        levelHintAnimator.setDuration(300);
                        levelHintAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 800);

        return new AnimatorSet();
    }

    /**
     * Hides only the content layout; the glow rotation and the other views are left as they are.
     */
    public void onDestroy(){
        content_layout.setVisibility(GONE);
    }

    private void startBigAnimator(View imageView, Animator.AnimatorListener animatorListener) {
        // Keyframes 0, 1.1 and 1.0 make the view grow from nothing, overshoot to 110% and settle
        // at normal size over 800 ms.
        ObjectAnimator objSelfX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.1f, 1.0f);
        ObjectAnimator objSelfY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1.1f, 1.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objSelfX).with(objSelfY);
        animatorSet.setDuration(800);
        // The listener is attached before start() so that its onAnimationStart is delivered.
        animatorSet.addListener(animatorListener);
        animatorSet.start();
    }

}
