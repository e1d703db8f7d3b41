/*
 * Runs the quick-login screen. On creation it reads the stored quick-login switch, creates a
 * LoginPresenter for this view and wires the views. It then either plays a timed welcome
 * animation, or first shows an agreement dialog whose acceptance starts that animation, the app
 * init work and the phone-number pre-fetch. With quick login on, getPhoneInfo pre-fetches the
 * carrier number through OneLoginHelper, and showQuickBindPhone switches the main button to quick
 * mode and appends the carrier's protocol link to the agreement text. A tap on the button branches
 * on the TextSwitcher's tag: quick mode requests a token and passes it to the presenter, the other
 * mode opens a phone-number login screen. The presenter's onLoginSuccess and getError callbacks
 * then route onward, and the checkbox state is mirrored into LoginModuleManager so taps can
 * require agreement first.
 */
package com.obdario.login.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.obdario.R;
import com.obdario.channel.ChannelUtils;
import com.obdario.common.MsABControl;
import com.obdario.common.UrlConstants;
import com.obdario.common.asynctask.InitPostDataAsyncTask;
import com.obdario.common.dialog.AgreementDialog;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.login.presenter.LoginContract;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.login.view.KXQLoginVideoView;
import com.obdario.login.view.LoginLoadingDialog;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.PermissionsActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 快速登录页面
 */

@BindEventMsg
public class LoginQuickActivity extends BaseObdaRioActivity implements View.OnClickListener, LoginContract.ViewQuickLogin {
    /**
     * Both label constants also serve as tags on loginTv; onClick compares the tag with
     * QUICK_LOGIN_TEXT to choose between token login and the phone-number screen.
     */
    private static final String QUICK_LOGIN_TEXT = "一键登录";
    private static final String EDIT_LOGIN_TEXT = "使用手机号登录";
    /**
     * Full agreement sentence chosen by initCheckBox; setAgreement turns the oneAgreement and
     * twoAgreement titles inside it into clickable links.
     */
    private String agreementText ;
    /**
     * setAgreement finds these bracketed titles by exact text, so changing them here changes which
     * parts of the sentence become links.
     */
    private String oneAgreement = "《用户协议》" ;
    private String twoAgreement = "《隐私权政策》" ;

    private LinearLayout quickPhoneLayout;
    private TextView privacyTv;
    private TextView otherLoginTv ;
    private TextView quickPhoneTv;
    private TextView quickTelecomTv;
    /**
     * Shows the main button label; its tag, not the visible text, decides which login path a tap
     * takes.
     */
    private TextSwitcher loginTv;
    private LottieImageView welcomAnmtionIv;
    private boolean isVideoStart;
    private KXQLoginVideoView videoView;
    private LinearLayout phoneNumLayout;
    private LinearLayout titleLayout;
    private RelativeLayout animtionLayout;
    private ImageView textLoginImageIv;
    private ImageView textLoginIconIv;
    private View backgroundRedView;

    /**
     * Taps on this container run the main login branch of onClick; the agreement dialog also calls
     * performClick on it to resume a login after acceptance.
     */
    private RelativeLayout login_layout ;
    /**
     * Error message from the launching intent; when non-empty, initData or onNewIntent shows it in
     * a dialog after a 500 ms delay.
     */
    private String erronContact;
    /**
     * Index from the intent; the values 5 and 6 reset the stored "checksn" value to "0" before the
     * error dialog is shown.
     */
    private int index;
    /**
     * Error code from the intent, passed to showDialog, where 612 adds a second button that opens
     * the appeal page.
     */
    private int errorNo;

    private TextView tips_tv;
    /**是否需要弹出tips进行提示*/
    private boolean isNeedShowTips;
    /**
     * Agreement checkbox drawn as an image; its ticked state lives in isCheckBox, not in the view.
     */
    private ImageView checkBox;
    /**
     * Local copy of the agreement state; each change is also written to LoginModuleManager, which
     * onClick reads to decide whether to ask for agreement first.
     */
    private boolean isCheckBox ;
    /**
     * True only when LoginModuleManager's privacy mode is "1"; only then is the checkbox visible
     * and agreement required before login.
     */
    private boolean isShowCheckBox ;
    /**
     * Set only through setPresenter; getLoginPhoneToken submits the token through it, so it must
     * be set before a quick-login tap succeeds.
     */
    private LoginContract.Presenter mPresenter;
    /**
     * Carrier protocol title and link from the pre-fetch result; for the three known operator
     * codes showQuickBindPhone replaces them with fixed values, and the appended span opens the
     * link.
     */
    private String protocolName;
    private String protocolUrl;
    /**
     * Created on first use by showProgressDialog and reused after that; it is closed by loginFail
     * and onLoginSuccess.
     */
    private LoginLoadingDialog loadingDialog;
    /**
     * Quick-login switch, where "1" enables the number pre-fetch and quick mode. onCreate reads it
     * from preferences, error 5001 resets it to "0", and isShowFastButton brings it back in line
     * with the stored value.
     */
    private String loginFast = "1";

    /**
     * Types passed to showAgreementDialog. Launch types 5 and 6 give dialog variant 0 and leave
     * the app on refusal; the others give variant 1 and replay the pending tap on acceptance.
     */
    private static final int AGREE_DIALOG_TYPE_LOGIN = 1; //登录
    private static final int AGREE_DIALOG_TYPE_LOGIN_EDIT = 2; //登录 使用手机号登录
    private static final int AGREE_DIALOG_TYPE_PHONE_EDIT = 3; //使用手机号登录，进入手机号编辑框
    private static final int AGREE_DIALOG_TYPE_LAUNCH_LOGIN = 5; //第一次打开的登录
    private static final int AGREE_DIALOG_TYPE_LAUNCH_NO_ANIMON = 6; // 没有动画的登录页 ，重新登录

    private static final int AGREE_DIALOG_TYPE_OTHER_PHONE_LOGIN = 7; // 使用手机号登录
    /**记录需要弹框的类型*/
    private int launchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_quick);
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);

        // The default "1" keeps quick login on unless a stored config says otherwise.
        loginFast = SharePreferenceHelper.getInstance().getStringValue("common_key_login_config", "1");

        // The presenter is built with this view here; this class reaches it later only through the
        // mPresenter field set by setPresenter.
        new LoginPresenter(this);

        SharePreferenceHelper.getInstance().setValueAsy("common_key_enter_login", "login");
        //获取内容
        LGetIntent();
        initView();
        initData();
        // First visit. In both branches, if the agreement was never accepted, the dialog is posted
        // after 300 ms, and the animation, init work and pre-fetch start only after acceptance.
        if (!SharePreferenceHelper.getInstance().getBooleanValue("login_is_first_login_quick", false)) {
            welcomAnmtionIv.setVisibility(View.VISIBLE);
            boolean agreementDialogShow = AppData.getBooleanData("agreement_dialog_show", false);
            if (agreementDialogShow) {
                //执行欢迎动画
                PermissionsActivity.canGo = true;
                playWelcomeAnmtion();

                initOther();
                // The pre-fetch runs only with quick login enabled; otherwise the button stays in
                // phone-number mode.
                if ("1".equals(loginFast)) {
                    getPhoneInfo();
                }
            } else {
                //弹框，同意后，执行欢迎动画，否则，不执行
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showAgreementDialog(AGREE_DIALOG_TYPE_LAUNCH_LOGIN, null);
                    }
                }, 300L);
            }
        } else {
            //执行动画
            //首先做判断：第一次或者以后，同意或者不同意
            boolean agreementDialogShow = AppData.getBooleanData("agreement_dialog_show", false);
            // Returning visit: same agreement check as above, except that here the pre-fetch
            // starts before initOther.
            if (agreementDialogShow) {
                playWelcomeAnmtion();
                //进入执行初始化数据
                if ("1".equals(loginFast)) {
                    getPhoneInfo();
                }
                initOther();
            } else {
                // The welcome view is shown behind the dialog, but its animation starts only once
                // the dialog is accepted.
                welcomAnmtionIv.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAgreementDialog(AGREE_DIALOG_TYPE_LAUNCH_NO_ANIMON, null);
                    }
                }, 300L);
            }
        }

        // Clears the TaskListManager init flag each time this screen is created.
        TaskListManager.getInstance().setInit(false);

        // On API 21 and above the layout extends under the status and navigation bars, and the
        // navigation bar is made transparent to match the transparent status bar set earlier.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (window != null) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.getDecorView().setSystemUiVisibility(option);
                window.setNavigationBarColor(Color.TRANSPARENT);

            }
        }
        handleNavigation(navigationView);
    }

    /**
     * 获取内容
     */
    private void LGetIntent() {
        // If the extras are missing, the message is null and both codes are 0, so no error dialog
        // appears.
        erronContact = getIntent().getStringExtra("erronContact");
        index = getIntent().getIntExtra("erronIndex", 0);
        errorNo = getIntent().getIntExtra("KEY_ERROR_NO", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that LGetIntent reads the new extras rather than those of the
        // intent that first started the screen.
        setIntent(intent);
        //获取内容
        LGetIntent();

        // Same error handling as in initData, for a screen that is already running: it stores the
        // last login type as false and shows the message 500 ms later.
        if (!TextUtils.isEmpty(erronContact)) {
            if (index == 5 || index == 6) {
                AppData.setStringData("checksn", "0");
            }
            AppData.setBooleanData("last_login_type", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDialog(erronContact, errorNo);
                }
            }, 500);
        }
    }

    private void initData() {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckBoxState();

            }
        });
        // LinkMovementMethod makes the ClickableSpans set by setAgreement respond to taps, and the
        // highlight color replaces the default tap highlight.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setHighlightColor(getResources().getColor(R.color.translucent_background));

        // Must follow initView; initCheckBox returns at once if checkBox is still null.
        initCheckBox();
        if (!TextUtils.isEmpty(erronContact)) {
            if (index == 5 || index == 6) {
                AppData.setStringData("checksn", "0");
            }
            AppData.setBooleanData("last_login_type", false);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    showDialog(erronContact, errorNo);
                }
            }, 500L);
        }
    }

    private void initCheckBox() {
        if (checkBox == null) {
            return;
        }
        //如果返回值为1，就显示勾选框
        isShowCheckBox = "1".equals(LoginModuleManager.getInstance().getLoginPrivacyMode());
        if (isShowCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        //登录协议的选中状态
        if (isShowCheckBox) {
            // The default tick is applied only when the box is visible; with the box hidden,
            // LoginModuleManager's agreement flag is not changed here.
            initCheckBoxDefault();
        }

        StringBuilder showBoxAgreeText = new StringBuilder();
        showBoxAgreeText.append("同意果果 ");
        showBoxAgreeText.append(oneAgreement);
        showBoxAgreeText.append(" 和 ");
        showBoxAgreeText.append(twoAgreement);

        StringBuilder noShowBoxAgreeText = new StringBuilder();
        noShowBoxAgreeText.append("注册/登录即代表已同意果果 ");
        noShowBoxAgreeText.append(oneAgreement);
        noShowBoxAgreeText.append(" 和 ");
        noShowBoxAgreeText.append(twoAgreement);

        // With the box shown the text reads "同意果果 《用户协议》 和 《隐私权政策》"; without it, a sentence saying
        // that registering or logging in means agreement. Both forms contain the two bracketed
        // titles that setAgreement looks for.
        agreementText = isShowCheckBox ? showBoxAgreeText.toString() : noShowBoxAgreeText.toString();
        // Rebuilding the text here also drops any carrier protocol span that showQuickBindPhone
        // appended earlier.
        setAgreement(agreementText);

        // Runs last so the button mode matches the stored config; for example, after error 5001
        // stores "0", this call hides the number row.
        isShowFastButton();
    }

    private void playWelcomeAnmtion() {
        // Timeline from the call: at 1 s the icon fades in, at 2 s the red background fades out
        // over 500 ms, and at 3 s the overlay fades out while the title and login panel animate
        // in. The Lottie animation itself starts immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // These null checks guard the delayed runnables, which fire seconds after the
                // call.
                if (backgroundRedView != null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(backgroundRedView, "alpha", new float[]{1.0f, 0f});
                    animator.setDuration(500);
                    animator.start();
                }
            }
        }, 2000L);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textLoginIconIv != null) {
                    Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.kxq_login_fade_in);
                    textLoginIconIv.setVisibility(View.VISIBLE);
                    textLoginIconIv.setAnimation(animation);
                }

            }
        }, 1000L);

        // Marked done before the timers fire, so the next onCreate takes the returning-visit path
        // even if the user leaves during the animation.
        SharePreferenceHelper.getInstance().setValue("login_is_first_login_quick", true);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.kxq_login_fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The overlay is hidden once its fade ends, so it no longer covers the
                        // login panel.
                        animtionLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animtionLayout.setAnimation(animation);
                // Title and login panel start in the same frame as the overlay fade-out, so the
                // two transitions overlap.
                playTitleLayoutAnimation();
                showLoginAnimtion();
            }
        }, 3000L);

        welcomAnmtionIv.playAnimation();
    }

    private void playTitleLayoutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.kxq_login_fade_in);
        titleLayout.setVisibility(View.VISIBLE);
        titleLayout.setAnimation(animation);
    }

    private void initView() {
        quickPhoneTv = (TextView) findViewById(R.id.quick_phone_tv);
        quickTelecomTv = (TextView) findViewById(R.id.quick_telecom_tv);
        loginTv = (TextSwitcher) findViewById(R.id.login_tv);
        // Both loginTv and login_layout send taps to this activity's onClick, which acts only on
        // the login_layout and other_login_tv ids.
        loginTv.setOnClickListener(this);
        welcomAnmtionIv = (LottieImageView) findViewById(R.id.welcom_anmtion_lv);
        quickPhoneLayout = (LinearLayout) findViewById(R.id.quick_phone_layout);
        privacyTv = (TextView) findViewById(R.id.tv_privacy);
        phoneNumLayout = (LinearLayout) findViewById(R.id.phone_num_layout);
        checkBox = (ImageView) findViewById(R.id.checkBox);
        login_layout = (RelativeLayout) findViewById(R.id.login_layout);
        login_layout.setOnClickListener(this);
        otherLoginTv = (TextView) findViewById(R.id.other_login_tv);
        otherLoginTv.setOnClickListener(this);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        videoView = (KXQLoginVideoView) findViewById(R.id.login_video_view);
        animtionLayout = (RelativeLayout) findViewById(R.id.animtion_layout);
        textLoginIconIv = (ImageView) findViewById(R.id.text_login_icon_iv);
        backgroundRedView = findViewById(R.id.background_red_view);

        tips_tv = (TextView) findViewById(R.id.tips_tv);

        // The factory builds the two TextViews that the TextSwitcher alternates between, so a
        // label change switches between two views with the same style.
        loginTv.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(LoginQuickActivity.this);
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        });
        // Starts in phone-number mode; only a pre-fetch that returns a non-empty number switches
        // text and tag to quick mode.
        loginTv.setCurrentText("使用手机号登录");
        loginTv.setTag(EDIT_LOGIN_TEXT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            if (isVideoStart) {
            }
        }
    }

    /**
     * 初始化登录协议的选中状态
     */
    private void initCheckBoxDefault() {
        /**1.如果返回值为true，就标记选中状态
         * 2.未选中时，需要弹出tips提示
         */
        boolean isCheckBox = LoginModuleManager.getInstance().getCheckBoxDefault();
        // This local variable hides the field of the same name until it is copied into it at the
        // end of the method.
        if (isCheckBox) {
            checkBox.setImageResource(R.drawable.icon_gx_tick);
        } else {
            checkBox.setImageResource(R.drawable.icon_gx_null);
            // An unchecked default arms the one-time shake tip that showLoginAnimtion shows once
            // the panel has appeared.
            isNeedShowTips = true;
        }
        // Writes the default into LoginModuleManager so that onClick's agreement check sees it.
        LoginModuleManager.getInstance().setAgreementPrivacy(isCheckBox);
        this.isCheckBox = isCheckBox;
    }

    /**
     * 设置 checkbox 是否勾选
     */
    private void setCheckBoxState() {
        // Each tap flips the tick image and the flag together, then stores the new state in
        // LoginModuleManager.
        if (isCheckBox) {
            checkBox.setImageResource(R.drawable.icon_gx_null);
            isCheckBox = false;
        } else {
            checkBox.setImageResource(R.drawable.icon_gx_tick);
            isCheckBox = true;
        }
        LoginModuleManager.getInstance().setAgreementPrivacy(isCheckBox);
    }

    private void showAgreementDialog(final int type, final Object o) {
        // Cleared while the dialog is open; only the launch branches set it back, and only on
        // acceptance.
        PermissionsActivity.canGo = false;
        // Launch types 5 and 6 use dialog variant 0, every other type uses 1; type 7, for example,
        // gives 1.
        int dialogType = 0;
        if (type != AGREE_DIALOG_TYPE_LAUNCH_LOGIN && type != AGREE_DIALOG_TYPE_LAUNCH_NO_ANIMON) {
            dialogType = 1;
        }
        final AgreementDialog agreementDialog = new AgreementDialog(this, dialogType);
        agreementDialog.setOnAgreementDialogClickListener( new AgreementDialog.OnAgreementDialogClickListener() {
            @Override
            public void onAgreementDialogClick(boolean yesOrNo) {

                switch (type) {
                    case AGREE_DIALOG_TYPE_LOGIN:
                    case AGREE_DIALOG_TYPE_LOGIN_EDIT:
                        // The dialog closes on either answer for these types. On agreement the
                        // tick and the flag are set, and performClick runs onClick again, which
                        // now passes the agreement check and goes on to log in.
                        agreementDialog.dismiss();
                        if (yesOrNo) {
                            if (checkBox != null) {
                                checkBox.setImageResource(R.drawable.icon_gx_tick);
                            }
                            isCheckBox = true;

                            LoginModuleManager.getInstance().setAgreementPrivacy(true);
                            if (login_layout != null) {
                                login_layout.performClick();
                            }
                        }
                        break;
                    case AGREE_DIALOG_TYPE_LAUNCH_LOGIN:
                        // Stored before the answer is checked, so a refusal also records the type.
                        launchType = AGREE_DIALOG_TYPE_LAUNCH_LOGIN;
                        if (yesOrNo) {
                            agreementDialog.dismiss();
                            // The business code is initialised before initOther, in the same order
                            // as the numbered steps of the next case.
                            ApplicationBase.initBusinessCode();
                            initOther();
                            SharePreferenceHelper.getInstance().setValue("common_key_permission_first", true);
                            PermissionsActivity.canGo = true;
                            // Stores the acceptance time under the same key that onClick writes
                            // before asking for the phone-state permission.
                            SharePreferenceHelper.getInstance().setValue("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                            if (PermissionsActivity.canGo) {
                                playWelcomeAnmtion();
                            }
                            // Unlike the pre-fetch calls in onCreate, this one does not check
                            // loginFast.
                            getPhoneInfo();
                        } else {
                            YouMengTools.onEvent(YouMengTools.EXIT_NEWS_LEAVE);
                            // On refusal the user is sent to the home screen with a HOME intent,
                            // and the dialog is left open for when the screen returns.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                        }
                        break;
                    case AGREE_DIALOG_TYPE_LAUNCH_NO_ANIMON:
                        // Same steps as type 5; later only launchType tells onActivityResult which
                        // animation to replay.
                        launchType = AGREE_DIALOG_TYPE_LAUNCH_NO_ANIMON;
                        if (yesOrNo) {
                            agreementDialog.dismiss();
                            //1. 先初始化businessCode
                            ApplicationBase.initBusinessCode();
                            //2.执行初始化数据操作
                            initOther();
                            SharePreferenceHelper.getInstance().setValue("common_key_permission_first", true);
                            PermissionsActivity.canGo = true;
                            SharePreferenceHelper.getInstance().setValue("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                            if (PermissionsActivity.canGo) {
                                playWelcomeAnmtion();
                            }
                            getPhoneInfo();
                        } else {
                            YouMengTools.onEvent(YouMengTools.EXIT_NEWS_LEAVE);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);
                        }
                        break;
                    case AGREE_DIALOG_TYPE_OTHER_PHONE_LOGIN:
                        agreementDialog.dismiss();
                        if (yesOrNo) {
                            if (checkBox != null) {
                                checkBox.setImageResource(R.drawable.icon_gx_tick);
                            }
                            isCheckBox = true;

                            LoginModuleManager.getInstance().setAgreementPrivacy(true);

                            if (otherLoginTv != null) {
                                // Replays the tap on the other-login link, which now passes the
                                // agreement check and opens the phone-number screen.
                                otherLoginTv.performClick();
                            }
                        }
                        break;
                }
            }
        });
        agreementDialog.show();
    }

    /**
     * 初始化数据
     */
    private void initOther() {
        // Starts the track-id lookup and the init data task; both run only after the agreement has
        // been accepted, whether earlier or in the launch dialog.
        ChannelUtils.getTrackId(this, getPackageName());
        InitPostDataAsyncTask.goExecute();
    }

    private void showLoginAnimtion() {
        // Hardware layer during the slide-in, set back to none when the animation ends so the
        // extra layer is not kept.
        quickPhoneLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null); //设置开启硬件加速
        Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.quick_show_login);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (quickPhoneLayout != null) {
                    // Made visible when the animation starts, so the panel appears only as it
                    // slides in.
                    quickPhoneLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (quickPhoneLayout != null) {
                    quickPhoneLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                    //在控件显示完成后调用tips提示的动画
                    if (isNeedShowTips) {
                        // The tip waits for the end of the animation because showHintAgreementTips
                        // places it using the checkbox's on-screen position.
                        showHintAgreementTips();
                    }

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        quickPhoneLayout.startAnimation(animation);
    }

    private void getPhoneInfo() {
        //启动之后请求极验token
        OneLoginHelper.with().deletePreResultCache();
        OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject != null) {
                    // Status 200 shows the number; any other status only logs its errorCode
                    // through BuglyHelper. A null result is ignored, and both cases leave the
                    // button in phone-number mode.
                    if (jsonObject.optInt("status") == 200) {
                        showQuickBindPhone(jsonObject);
                    } else {
                        String errorCode = jsonObject.optString("errorCode");
                        BuglyHelper.buglyLog("极验预取号" + errorCode, "登录 ：" + jsonObject.toString());
                        BuglyHelper.postBusinessLogException("极验预取号" + errorCode);
                    }
                }
            }
        });
    }

    private void showQuickBindPhone(final JSONObject o) {
        // The result can arrive after the screen has closed or before its views exist, so the
        // method returns early in those cases.
        if (o == null || isFinishing() || isDestroyed() || quickPhoneTv == null ||
                quickTelecomTv == null || privacyTv == null || loginTv == null ||
                phoneNumLayout == null) {
            return;
        }

        try {
            // optString returns an empty string for a missing key, so the empty checks below also
            // handle absent fields.
            String number = o.optString("number");
            String telecom = o.optString("operator");
            protocolName = o.optString("protocolName");
            protocolUrl = o.optString("protocolUrl");

            if (!TextUtils.isEmpty(telecom)) {
                // The three known operator codes set the label and replace the protocol title and
                // link with fixed values; one of them also gets a left icon. An unknown code hides
                // the label and keeps the protocol from the SDK, and an empty code leaves the
                // label as it was.
                switch (telecom) {
                    case "CM":
                        quickTelecomTv.setCompoundDrawables(null, null, null, null);
                        quickTelecomTv.setText("中国移动提供认证服务");
                        protocolName = "中国移动认证服务条款";
                        protocolUrl = "https://wap.cmpassport.com/resources/html/contract.html";
                        break;
                    case "CU":
                        quickTelecomTv.setCompoundDrawables(null, null, null, null);
                        quickTelecomTv.setText("认证服务由联通统一认证提供");
                        protocolName = "联通统一认证服务条款";
                        protocolUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                        break;
                    case "CT":
                        Drawable leftDb = ContextCompat.getDrawable(LoginQuickActivity.this, R.drawable.kxq_zhuce_tianyi);
                        quickTelecomTv.setCompoundDrawablesWithIntrinsicBounds(leftDb, null, null, null);
                        quickTelecomTv.setText("天翼账号服务与隐私协议");
                        protocolName = "天翼账号服务与隐私协议";
                        protocolUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                        break;
                    default:
                        quickTelecomTv.setVisibility(View.GONE);
                        break;
                }
            }

            // Added only in quick mode, and only if the title is not already in the text, so a
            // repeated pre-fetch does not add the same link twice.
            if (!TextUtils.isEmpty(protocolName) && !TextUtils.isEmpty(protocolUrl) && "1".equals(loginFast)) {
                if (privacyTv != null && !StringUtils.isEmpty(privacyTv.getText().toString()) && !privacyTv.getText().toString().contains(protocolName)) {

                    // Wraps the title in book-title marks, for example "ABC" becomes "《ABC》"; a
                    // title that is already wrapped stays the same.
                    if (!protocolName.startsWith("《")) {
                        protocolName = "《" + protocolName;
                    }
                    if (!protocolName.endsWith("》")) {
                        protocolName = protocolName + "》";
                    }
                    SpannableString protocolSp = new SpannableString(protocolName);
                    protocolSp.setSpan( new CustomClickableSpan() {

                        @Override
                        public void onClick(View widget) {
                            Intent intentPrivacy = new Intent(LoginQuickActivity.this, SetHelpActivity.class);
                            intentPrivacy.putExtra("url", protocolUrl);
                            intentPrivacy.putExtra("common_key_web_type", 0);
                            startActivity(intentPrivacy);
                        }
                    }, 0, protocolName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //替换关键字为顿点
                    setAgreement(privacyTv.getText().toString().replace("和", "、").replace("果果", ""));
                    privacyTv.append(" 和 \n");
                    privacyTv.append(protocolSp);
                }
            }

            // Only a non-empty number switches to quick mode; the new tag sends the next tap to
            // the token path in onClick.
            if (!TextUtils.isEmpty(number)) {
                quickPhoneTv.setText(number);
                loginTv.setText(QUICK_LOGIN_TEXT);
                loginTv.setTag(QUICK_LOGIN_TEXT);
                otherLoginTv.setVisibility(View.VISIBLE);


                // Animates only when the panel is already visible; otherwise the row becomes
                // visible without animation and appears with the panel's own slide-in.
                if (quickPhoneLayout != null && quickPhoneLayout.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.quick_show_phone_num);
                    phoneNumLayout.startAnimation(animation);
                }
                phoneNumLayout.setVisibility(View.VISIBLE);
                // The label is shown only if an operator case above gave it text.
                if (!TextUtils.isEmpty(quickTelecomTv.getText())) {
                    if (quickPhoneLayout != null && quickPhoneLayout.getVisibility() == View.VISIBLE) {
                        Animation animation = AnimationUtils.loadAnimation(LoginQuickActivity.this, R.anim.quick_show_phone_num);
                        quickTelecomTv.startAnimation(animation);
                    }
                    quickTelecomTv.setVisibility(View.VISIBLE);
                }
            }
            // Runs after the quick-mode setup so that a stored config other than "1" still takes
            // priority.
            isShowFastButton();

        } catch (Exception e) {
            // An exception leaves the views in whatever state they had reached by then.
            e.printStackTrace();
        }
    }

    /**
     * Sets the link color but does not call super.updateDrawState, so links drawn with this span
     * are not underlined.
     */
    private class CustomClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(LoginQuickActivity.this, R.color.common_c_ff1556));
        }

        @Override
        public void onClick(View widget) {

        }
    }

    private void setAgreement(String content) {

        if (privacyTv == null) {
            return;
        }

        // indexOf finds the first place each title appears; the span below covers exactly that
        // title.
        int oneStartUserIndex = content.indexOf(oneAgreement);
        int oneStartPrivacyIndex = content.indexOf(twoAgreement);

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        if (oneStartUserIndex < (content.length() - oneAgreement.length() + 1)) {
            ssb.setSpan(new CustomClickableSpan() {

                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    // The user-agreement link opens SetHelpActivity with helpName "agree", while
                    // the privacy link passes the privacy URL constant instead.
                    Intent it = new Intent(LoginQuickActivity.this, SetHelpActivity.class);
                    it.putExtra("helpName", "agree");
                    it.putExtra("common_key_web_type", 0);
                    startActivity(it);
                }
            }, oneStartUserIndex, (oneStartUserIndex + oneAgreement.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (oneStartPrivacyIndex < (content.length() - twoAgreement.length() + 1)) {
            ssb.setSpan(new CustomClickableSpan() {

                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    Intent intentPrivacy = new Intent(LoginQuickActivity.this, SetHelpActivity.class);
                    intentPrivacy.putExtra("url", UrlConstants.USER_PRIVACY_URL);
                    intentPrivacy.putExtra("common_key_web_type", 0);
                    startActivity(intentPrivacy);
                }
            }, oneStartPrivacyIndex, (oneStartPrivacyIndex + twoAgreement.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Replaces the whole text, so any span appended earlier to privacyTv is lost unless its
        // text is part of content.
        privacyTv.setText(ssb);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_layout) {
            // A missing or non-String tag ends the tap here without doing anything.
            if (loginTv.getTag() == null || !(loginTv.getTag() instanceof String)) {
                return;
            }
            if (TextUtils.equals(loginTv.getTag().toString(), QUICK_LOGIN_TEXT)) {
                YouMengTools.onEvent(YouMengTools.LOGINREGISTRATION_NEXT);
                // With the checkbox shown but not ticked, the login waits for the agreement
                // dialog, which replays this tap on acceptance.
                if (isShowCheckBox && !LoginModuleManager.getInstance().isAgreementPrivacy()) {
                    showAgreementDialog(AGREE_DIALOG_TYPE_LOGIN, null);
                    return;
                }
                // When CommonUtils reports that the phone-state permission applies and it is not
                // granted, the method stores the time, opens PermissionsActivity through ARouter
                // and stops; the user has to tap again afterwards.
                if (CommonUtils.canPhoeStatePermission()) {
                    // 判断没有权限
                    if (!PermissionUtils.hasSelfPermission(this,
                            "android.permission.READ_PHONE_STATE")) {
                        // 跳转到权限申请页面
                        SharePreferenceHelper.getInstance().setValue("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                        ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.READ_PHONE_STATE").navigation();
                        return;
                    }
                }
                //显示dialog
                showProgressDialog();
                YouMengTools.onEvent("click_LoginRegistration");
                getLoginPhoneToken();
            } else {
                // Phone-number mode: same agreement check with its own dialog type, then the login
                // screen opens.
                if (isShowCheckBox && !LoginModuleManager.getInstance().isAgreementPrivacy()) {
                    showAgreementDialog(AGREE_DIALOG_TYPE_LOGIN_EDIT, null);
                    return;
                }
                goEditLoginActivity();
            }
        } else if (v.getId() == R.id.other_login_tv) {
            if (isShowCheckBox && !LoginModuleManager.getInstance().isAgreementPrivacy()) {
                showAgreementDialog(AGREE_DIALOG_TYPE_OTHER_PHONE_LOGIN, null);
                return;
            }
            goEditLoginActivity();
        }
    }

    /**
     * 跳转到手机号码登录页面
     */
    private void goEditLoginActivity() {
        YouMengTools.onEvent("PhoneNumber_register");
        Intent loginIntent;
        // LoginModuleManager chooses between the password login screen and the other login screen;
        // both receive intent_type_key 2.
        if (LoginModuleManager.getInstance().isUserPasswordLogin()) {
            loginIntent = new Intent(this, LoginByPasswordActivity.class);
        } else {
            loginIntent = new Intent(this, LoginActivity.class);
        }
        loginIntent.putExtra("intent_type_key", 2);
        startActivity(loginIntent);
    }

    /**
     * 获取登录token
     */
    private void getLoginPhoneToken() {
        // The token request follows the pre-fetch started by getPhoneInfo or loginFail.
        OneLoginHelper.with().requestToken(new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        String token = jsonObject.optString("token");
                        String process_id = jsonObject.optString("process_id");
                        String authcode = jsonObject.optString("authcode");

                        // A non-empty token, together with process_id and authcode, goes to the
                        // presenter, which answers through onLoginSuccess or getError. Without a
                        // token the errorCode is logged and loginFail runs.
                        if (StringUtils.isNotEmpty(token)) {
                            mPresenter.jiYanLogin(token, process_id, authcode);
                        } else {
                            String errorCode = jsonObject.optString("errorCode");
                            BuglyHelper.buglyLog("极验登录" + errorCode, "登录 ：" + jsonObject.toString());
                            BuglyHelper.postBusinessLogException("极验登录" + errorCode);
                            loginFail();
                        }
                    } catch (Exception e) {
                        // Every failure path, a null result included, ends in loginFail, so the
                        // loading dialog always closes.
                        loginFail();
                        e.printStackTrace();
                    }
                } else {
                    loginFail();
                }
            }
        });
    }

    private void loginFail() {
        // Starts a fresh pre-fetch with a listener that does nothing, so the next tap has new
        // state while the number already shown stays as it is.
        OneLoginHelper.with().deletePreResultCache();
        OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", new AbstractOneLoginListener() {
            @Override
            public void onResult(JSONObject jsonObject) {

            }
        });
        dismissProgressDialog();
    }

    /**
     * 显示弹框
     *
     * @param content
     */
    public void showDialog(final String content, final int code) {
        // An empty or null message shows no dialog.
        if (!TextUtils.isEmpty(content)) {
            CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(LoginQuickActivity.this);
            customizeDialogs.setTitle("温馨提示");
            customizeDialogs.setMessage(content);
            customizeDialogs.setCancelable(false);
            if (code == 612) {
                customizeDialogs.setButtonText("确认","去申诉", null);
                customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                        if (DialogEnum.DialogPick.ok.equals(pickType)) {
                        } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {//点击申诉
                            String appealUrl = UserLoginHelper.getAppealUrl();
                            ParseJsonData.parseWebViewTag("webview://"+appealUrl,LoginQuickActivity.this);
                        }
                    }
                });
                customizeDialogs.show();
            } else {
                customizeDialogs.setButtonText("确认", null, null);
                customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick which, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                        if (DialogEnum.DialogPick.ok.equals(which)) {
                        }

                    }
                });
                // The single-button dialog gets a fixed button width before it is shown below.
                customizeDialogs.setButtonOkWidth(121, 0);
            }
            customizeDialogs.show();
        }
    }

    @Override
    public void onLoginSuccess(UserLoginInfo userLoginInfo) {
        dismissProgressDialog();
        // Resets the stored last-other-login type to 0 after a successful quick login.
        SharePreferenceHelper.getInstance().setValue("login_KEY_LAST_OTHER_LOGIN_TYPE", 0);

        // When isblank is 0, an isinvite value of "1" opens the invite-code screen and anything
        // else opens the main tabs. Any other isblank value marks a first registration and starts
        // the registration-info flow.
        if (ApplicationBase.settings.getInt("isblank", 0) == 0) {
            if (TextUtils.equals(userLoginInfo.getIsinvite(), "1")) {
                Intent intent = new Intent(this, LoginInviteCodeActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, MainTabActivity.class);
                startActivity(intent);
            }
        } else {
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("isFirstRegiser", "true");
            MsABControl.startIndexActivityRegistorInfo(this, 1);
        }

        // The screen closes after any of these routes.
        finish();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem item) {
        // loginFail runs first, so the loading dialog closes and the pre-fetch restarts before any
        // message appears.
        loginFail();
        if (CheckNullUtils.isEmpty(item)) {
            return;
        }
        if (item.getCode() == 612) {
            if (!TextUtils.isEmpty(item.getMessage())) {
                showDialog(item.getMessage(), item.getCode());
            }
        } else if (item.getCode() == 5001) {
            ToastUtil.showToast(item.getMessage());
            //关闭一键登录
            loginFast = "0";
            SharePreferenceHelper.getInstance().setValue("common_key_login_config", "0");
            // initCheckBox ends in isShowFastButton, which finds "0" both stored and in loginFast
            // and so starts no new pre-fetch.
            initCheckBox();
            if (phoneNumLayout != null) {
                phoneNumLayout.setVisibility(View.GONE);
                if (quickPhoneTv != null) {
                    quickPhoneTv.setVisibility(View.GONE);
                }
            }
            if (quickTelecomTv != null) {
                quickTelecomTv.setVisibility(View.GONE);
            }

            if (loginTv != null) {
                loginTv.setText(EDIT_LOGIN_TEXT);
                loginTv.setTag(EDIT_LOGIN_TEXT);
            }
        } else if (item.getCode() == 1010){
            ToastHelper.showRensaVioToast(item.getMessage());
            goEditLoginActivity();
        } else {
            ToastUtil.showToast(item.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pauses the login video whenever the screen leaves the foreground.
            videoView.pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // Clears the start flag and stops playback when the screen is destroyed.
            isVideoStart = false;
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9911 is handled: a type 5 launch replays the whole welcome sequence, type 6
        // only the panel slide-in, and launchType 0 does nothing.
        if (requestCode == 9911) {
            if (launchType == AGREE_DIALOG_TYPE_LAUNCH_LOGIN) {
                playWelcomeAnmtion();
            } else if (launchType == AGREE_DIALOG_TYPE_LAUNCH_NO_ANIMON) {
                showLoginAnimtion();
            }

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // The base class handles the event first; this subscriber runs on the main thread, so the
        // UI calls below are allowed.
        super.onMessageEvent(event);
        String messageCode = event.getCode();
        switch (messageCode) {
            // This code closes the screen; any code not listed is ignored here.
            case "EVENT_CODE_0024":
                finish();
                break;
            case "EVENT_CODE_0087":
                // Rebuilds the checkbox, the agreement text and the button mode from the current
                // settings.
                initCheckBox();
                break;
        }
    }

    private void showHintAgreementTips() {
        // Cleared at once so the tip appears only once per arming.
        isNeedShowTips = false;
        int[] location = new int[2];
        checkBox.getLocationInWindow(location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tips_tv.getLayoutParams();
        // Places the tip 17 dp left of and 46 dp above the checkbox's window position. For
        // example, a checkbox at (200, 1500) px with dip2px giving 51 and 138 produces margins of
        // 149 and 1362.
        params.leftMargin = location[0] - AppTool.dip2px(this, 17);
        params.topMargin = location[1] - AppTool.dip2px(this, 46);
        tips_tv.setLayoutParams(params);
        tips_tv.setVisibility(View.VISIBLE);

        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.kxq_chat_shake_y);
        shakeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip stays visible for 1 s after the shake ends, then hides.
                tips_tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tips_tv.setVisibility(View.GONE);
                    }
                },1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tips_tv.startAnimation(shakeAnim);
    }

    private void showProgressDialog() {
        // Built only on the first call and reused afterwards; taps outside do not close it.
        if (loadingDialog == null) {
            loadingDialog = new LoginLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    private void dismissProgressDialog() {
        // Safe to call before any dialog exists, as loginFail may do.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * 判断手机号是否需要显示和隐藏
     */
    private void isShowFastButton() {
        String login_config = SharePreferenceHelper.getInstance().getStringValue("common_key_login_config", "1");
        // An empty stored value counts as "1", the same as the default.
        if (StringUtils.isEmpty(login_config)) {
            login_config = "1";
        }
        // Any value other than "1" forces phone-number mode, hiding the number row, the operator
        // label and the other-login link.
        if (!"1".equals(login_config)) {
            //不显示一键登录
            if (phoneNumLayout != null) {
                phoneNumLayout.setVisibility(View.GONE);
            }
            if (quickTelecomTv != null) {
                quickTelecomTv.setVisibility(View.GONE);
            }
            if (otherLoginTv != null) {
                otherLoginTv.setVisibility(View.GONE);
            }
            if (loginTv != null) {
                loginTv.setText(EDIT_LOGIN_TEXT);
                loginTv.setTag(EDIT_LOGIN_TEXT);
            }

        }
        // When the stored config differs from loginFast, loginFast takes the stored value, and a
        // change to "1" starts a new pre-fetch. For example, loginFast "0" with a stored "1"
        // triggers getPhoneInfo, which can switch the screen back to quick mode.
        if (!login_config.equals(loginFast)) {
            //重新布局 重新预取号
            loginFast = login_config;

            if (!StringUtils.isEmpty(loginFast) && "1".equals(loginFast)) {
                getPhoneInfo();
            }


        }

    }
}
