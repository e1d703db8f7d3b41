/*
 * Shows a full-screen guardian-joined announcement. setData fills avatars, level badge and title,
 * then loads the "shouhu" SVGA. On a successful load it plays the SVGA while the content pops in;
 * on a failed load only the content pops in. Both load callbacks call show() themselves, so the
 * dialog appears only after loading finishes. When playback or the pop-in ends, releaseViews
 * unlocks tap-to-close and a dismiss is posted for 5 s later. ActivityLifecycleManager.isGuardShow
 * mirrors visibility, and dismiss may launch a pending animation held in ApplicationBase after 2
 * s.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.common.activity.XGTHMLGiftDialogActivity;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.SvgaManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 *
 * 守护加入成功
 */
public class ChatGuardSucceedDialog extends BaseDialog {

    private ImageView personIv;
    private ImageView avatarIv;
    private ImageView leveIv;
    private TextView leveTv;
    private TextView guardianHintTv;
    private TextView closeHintTv;
    private RelativeLayout contentLayout;
    private RelativeLayout allLayout;
    private SVGAImageView guardianBgLiv;
    /**
     * True from the start of loading until releaseViews runs. While it is true, taps on allLayout
     * do not dismiss the dialog.
     */
    private boolean isPlaying;
    /**
     * Its only effect is the toast shown when the SVGA file is not found locally.
     */
    private boolean isMyGuard = false;

    private ImageView closeIv;

    public ChatGuardSucceedDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public ChatGuardSucceedDialog(Context context, int theme) {
        super(context, theme);

        init();
    }

    public void setMyGuard(boolean myGuard) {
        isMyGuard = myGuard;
    }

    /**
     * Clears the flag on detach as well, covering paths that do not go through dismiss.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ActivityLifecycleManager.isGuardShow = false;
    }

    private void init() {

        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.setGravity(Gravity.CENTER);
        }
        setCanceledOnTouchOutside(false);
        // mView and mContext are inherited from BaseDialog. The content is sized to the full
        // screen using ApplicationBase dimensions.
        mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_chat_guardian_succeed, null);
        setContentView(mView, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ApplicationBase.screen_height));
        contentLayout = (RelativeLayout) mView.findViewById(R.id.content_layout);
        guardianBgLiv = (SVGAImageView) mView.findViewById(R.id.guardian_bg_liv);
        // A single loop means onFinished fires once, which drives the release and the delayed
        // dismiss.
        guardianBgLiv.setLoops(1);
        guardianBgLiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        allLayout = (RelativeLayout) mView.findViewById(R.id.all_layout);
        personIv = (ImageView) mView.findViewById(R.id.guardian_person_iv);
        avatarIv = (ImageView) mView.findViewById(R.id.watch_avatar_iv);
        leveIv = (ImageView) mView.findViewById(R.id.leve_logo_iv);
        leveTv = (TextView) mView.findViewById(R.id.leve_hint_tv);
        guardianHintTv = (TextView) mView.findViewById(R.id.guardian_hint_tv);
        closeHintTv = (TextView) mView.findViewById(R.id.close_hint_tv);
        closeHintTv.setVisibility(View.GONE);
        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying) {
                    dismiss();
                }
            }
        });
        // The content stays hidden until a load callback reveals it with the pop-in animation.
        contentLayout.setVisibility(View.GONE);
    }

    private AnimationFrameLayout.AnimationListener animationListener;

    public void setAnimationListener(AnimationFrameLayout.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    /**
     * Expected to be called after construction instead of show(): the dialog is shown from inside
     * the load callbacks.
     */
    public void setData(WatchGuardUserResult bean) {

        if (personIv != null) {
            RensaVioImageLoader.getInstance().displayImage(mContext,bean.getWatch_avatar(), personIv);
        }

        if (avatarIv != null) {
            RensaVioImageLoader.getInstance().displayImage(mContext,bean.getAvatar(), avatarIv);
        }

        if (leveIv != null) {
            // Badge thresholds: below 8 uses level0, 8 to 9 uses level1, and 10 or above uses
            // level2; for example "9" gives level1.
            int leve = StringUtil.cInt(bean.getWatch_honor_level());
            if (leve<8) {
                leveIv.setImageResource(R.drawable.popup_guard_level0_big_icon);
            } else if (leve<10) {
                leveIv.setImageResource(R.drawable.popup_guard_level1_big_icon);
            } else {
                leveIv.setImageResource(R.drawable.popup_guard_level2_big_icon);
            }
        }
        if (leveTv != null) {
            leveTv.setText(bean.getWatch_honor());
        }
        if (guardianHintTv != null) {
            // The title is rendered as HTML markup, not shown as literal text.
            guardianHintTv.setText(Html.fromHtml(bean.getTitle()));
        }
        // Reads the cached SVGA description. A file check runs only when both name and url are
        // non-empty; otherwise isSvgaExit stays false.
        String svgaJson = SharePreferenceHelper.getInstance().getStringValue("common_key_svga_json_shouhu");
        SvgaListBean svgaListBean = new GsonParse().fromJson(svgaJson, SvgaListBean.class);
        boolean isSvgaExit = false;
        if (svgaListBean != null && !TextUtils.isEmpty(svgaListBean.getName()) && !TextUtils.isEmpty(svgaListBean.getUrl())) {
            isSvgaExit = SvgaManager.getInstance().fileExits(svgaListBean);
        }
        if (!isSvgaExit && isMyGuard) {
            ToastHelper.showRensaVioToast("守护成功");
        }
        if (guardianBgLiv != null) {


            // Set before loading starts so taps cannot close the dialog while it is still loading
            // or playing.
            isPlaying = true;
            SvgaManager.getInstance().loadSvga(mContext, "shouhu", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                    // Error path: pops the content from scale 0 up to 1.2 and settles at 1.0 over
                    // 800 ms, then releases and dismisses 5 s later. animationListener gets
                    // onAnimationEnd here through releaseViews but never onAnimationStart.
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0, 1.2f, 1.0f);
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0, 1.2f, 1.0f);
                        AnimatorSet set = new AnimatorSet();
                        set.play(animatorX).with(animatorY);
                        set.setDuration(800);
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                releaseViews();
                                guardianBgLiv.postDelayed(()-> dismiss(), 5000);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        set.start();
                    }

                    // Called after the pop-in has been started, so the animation begins as the
                    // dialog appears.
                    show();
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {

                    if (animationListener != null) {
                        animationListener.onAnimationStart();
                    }
                    if (contentLayout != null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0, 1.2f, 1.0f);
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0, 1.2f, 1.0f);
                        AnimatorSet set = new AnimatorSet();
                        set.play(animatorX).with(animatorY);
                        set.setDuration(800);
                        set.start();
                    }
                    // The end of the single SVGA loop, not the 800 ms pop-in, decides when the
                    // dialog unlocks and schedules its own dismiss.
                    guardianBgLiv.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            releaseViews();
                            guardianBgLiv.postDelayed(()-> dismiss(), 5000);
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    guardianBgLiv.setVideoItem(svgaVideoEntity);
                    // Starts playback from the first frame; the true flag tells the SVGA view to
                    // play, not just to display that frame.
                    guardianBgLiv.stepToFrame(0, true);

                    show();
                }
            });

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ActivityLifecycleManager.isGuardShow = false;

        // Runs only when a pending push entity exists. After 2 s it broadcasts that entity if a
        // live session is active, otherwise it starts the dialog activity. FLAG_ACTIVITY_NEW_TASK
        // allows the start from a context that is not an Activity. Both globals are cleared
        // afterwards so the entity is delivered once.
        if (ApplicationBase.haveTuhaolevelPush && ApplicationBase.xgthmlAnimEntity != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ApplicationBase.isLiving) {
                        Intent intent=new Intent(BoardCastContacts.ACTION_SHOW_XGTHML_ANIMATION);
                        intent.putExtra("xgthmlAnim",ApplicationBase.xgthmlAnimEntity);
                        ApplicationBase.ctx.sendBroadcast(intent);
                    } else {

                        Intent intent = new Intent(ApplicationBase.ctx, XGTHMLGiftDialogActivity.class);
                        intent.putExtra("xgthmlAnim", ApplicationBase.xgthmlAnimEntity);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.ctx.startActivity(intent);
                    }
                    ApplicationBase.haveTuhaolevelPush = false;
                    ApplicationBase.xgthmlAnimEntity = null;
                }
            }, 2000);
        }
    }

    @Override
    public void show() {
        super.show();
        ActivityLifecycleManager.isGuardShow = true;
    }

    /**
     * Unlocks tap-to-close, reveals the close hint and notifies the listener. Both load paths call
     * this before scheduling dismiss.
     */
    private void releaseViews() {
        isPlaying = false;
        if (closeHintTv != null) {
            closeHintTv.setVisibility(View.VISIBLE);
        }
        if (animationListener != null) {
            animationListener.onAnimationEnd();
        }
    }


}
