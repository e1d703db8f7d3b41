/*
 * Shows the first-run screen: a banner of four animated slides and a login button, gated behind a
 * user agreement dialog. Acceptance is tracked by the stored agreement_dialog_show flag and the
 * shared PermissionsActivity.canGo field. onCreate sets canGo when the flag is already stored and
 * otherwise shows the dialog, and the login button opens the login activity only when both are
 * set. Accepting the dialog starts the SDK and push initialisation and requests permissions, while
 * declining sends the user to the home screen. Banner autoplay follows onStart and onStop, and an
 * async config callback can trigger a number pre-fetch once the phone-state permission is granted.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.common.asynctask.InitConfAsyncTaskNew;
import com.obdario.common.dialog.AgreementDialog;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.ShanyanUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.login.activity.LoginActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.pushlib.PushRegister;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.web.TBSManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.LottieLoader;
import com.youth.banner.model.SplashModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LoginNewActivity extends BaseObdaRioActivity implements OnBannerListener, ViewPager.OnPageChangeListener,
        IAscNewTaskCallBack {

    private Banner banner;
    private TextView view_login;
    private List<SplashModel> images = new ArrayList<>();
    /**
     * The login click needs the stored flag and canGo both to be true. With the flag set but canGo
     * false nothing happens, and without the flag the agreement dialog is shown again.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.view_login) {
                boolean agreementDialogShowed = AppData.getBooleanData("agreement_dialog_show", false);
                if (agreementDialogShowed) {
                    if (PermissionsActivity.canGo) {//已经同意第一次弹框
                        YouMengTools.onEvent(YouMengTools.BOOPAGE_LOGINREGISTRATION);
                        Intent intent = new Intent(LoginNewActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showAgreementDialog();
                }
            }
        }
    };

    /**
     * Starts at -1 so that the first selection, at position 0, never counts as a repeat.
     */
    private int lastPosition = -1;
    private RxPermissions rxPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        rxPermissions = new RxPermissions(this);
        initView();
        // Both onCreate and the click handler read the same stored flag. Only onCreate sets canGo
        // to true when the flag is present; showAgreementDialog always clears canGo first.
        boolean agreementDialogShow = AppData.getBooleanData("agreement_dialog_show", false);
        if (agreementDialogShow) {
            PermissionsActivity.canGo = true;
        } else {
            showAgreementDialog();
        }
    }

    /**
     * 闪验预取号
     */
    private void canStartPreInit() {
        // The pre-fetch needs the phone-state permission, so without it this call does nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            ShanyanUtils.startPreInit();
        }
    }

    private void showAgreementDialog() {
        // canGo is cleared before the dialog appears, so the login button stays inert until
        // acceptance logic elsewhere sets canGo again.
        PermissionsActivity.canGo = false;
        AgreementDialog agreementDialog = new AgreementDialog(LoginNewActivity.this, 0);
        agreementDialog.setOnAgreementDialogClickListener(new AgreementDialog.OnAgreementDialogClickListener() {
            @Override
            public void onAgreementDialogClick(boolean yesOrNo) {
                if (yesOrNo) {
                    agreementDialog.dismiss();
                    // On acceptance, init starts the third-party and push components first; the
                    // permission-first flag, the permission check and the timestamp of that check
                    // follow.
                    init();
                    SharePreferenceHelper.getInstance().setValue("common_key_permission_first", true);
                    PermissionUtil.checkSelfPermission(LoginNewActivity.this, false, true);
                    SharePreferenceHelper.getInstance().setValue("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                } else {
                    YouMengTools.onEvent(YouMengTools.EXIT_NEWS_LEAVE);
                    // On decline the user is sent to the launcher with a new-task home intent. The
                    // activity is not finished, so returning to the app shows the dialog-less
                    // screen.
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                }
            }
        });
        agreementDialog.show();
    }

    private void init() {
        ApplicationBase.initDorrerel();
        ApplicationBase.ctx.deviceCollectInit(); // 初始化设备信息收集
        UserLoginBiz.canInitYidun();
        UserLoginBiz.canInitShuMei();
        CommonUtils.initOAID();
        PushRegister.getInstance().registerPush(ApplicationBase.ctx);
        if (TBSManager.isX5WebType()) {
            TBSManager.init();
        }
    }

    /**
     * 检查底部导航栏
     */
    private void checkNavigationBar() {
        try {
            // Only devices that report a positive navigation bar height are changed. On API 12 to
            // 18 a plain visibility value is applied, and on 19 or later the bar is hidden with
            // fullscreen sticky-immersive flags. Any exception is reported rather than thrown.
            int height = CommonUtils.getNavigationBarHeight(ApplicationBase.ctx);
            if (height > 0) {
                RensaVioLog.e(TAG, "HEIGHT:" + height);
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    getWindow().getDecorView().setSystemUiVisibility(View.GONE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            }
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("UI兼容", "检查底部导航栏异常:" + e.getLocalizedMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengTools.onEvent(YouMengTools.BOOTPAGE);
    }

    private void getLocation() {
        // Requests coarse location. When it is granted a broadcast starts locating; when it is
        // denied and the system will no longer show the rationale, which happens after a permanent
        // denial, the app's own location-permission dialog is shown instead.
        rxPermissions
                .request("android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        RensaVioLog.d(TAG, "getLocation===" + aBoolean);
                        if (aBoolean) {
                            //开始定位
                            ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_BAIDU_LOCATION_START));
                        } else {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(LoginNewActivity.this,
                                    "android.permission.ACCESS_COARSE_LOCATION")) {
                                //拒绝弹窗的事件
                                CommonUtils.showLocationPermissDialog(LoginNewActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        banner = findViewById(R.id.banner);
        view_login = findViewById(R.id.view_login);
        view_login.setOnClickListener(onClickListener);
        initList();
        // start must come last in this chain, after the images, the loader and the click listener
        // have been set.
        banner
                //设置图片数据
                .setImages(images)
                .setImageLoader(new LottieLoader())
                //设置banner的点击事件
                .setOnBannerListener(this)
                //必须最后调用的方法，启动轮播图。
                .start();
        banner.setOnPageChangeListener(this);
    }

    private void initList() {
        // Builds the four slides in display order, each made of a bundled animation file, a
        // headline and a subtitle. The banner reads this list when start is called in initView.
        SplashModel model = new SplashModel();
        model.lottieUrl = "splash_01.json";
        model.textLarge = "更快速";
        model.textSmall = "回复快、约见快、脱单快！";
        images.add(model);

        model = new SplashModel();
        model.lottieUrl = "splash_02.json";
        model.textLarge = "更真实";
        model.textSmall = "AI智能+人工双重审核！";
        images.add(model);

        model = new SplashModel();
        model.lottieUrl = "splash_03.json";
        model.textLarge = "更走心";
        model.textSmall = "聊得来才能解锁亲密功能！";
        images.add(model);

        model = new SplashModel();
        model.lottieUrl = "splash_04.json";
        model.textLarge = "更活跃";
        model.textSmall = "每天千万在线用户等你来撩！";
        images.add(model);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity and returns true, which consumes the key, so the superclass
        // never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键，关闭页面
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnBannerClick(int position) {
        AppLogs.PrintLog("devuser", "LoginNewActivity OnBannerClick()");
    }

    @Override
    public void OnBannerSelect(View view, PagerAdapter adapter, final int position) {
        RensaVioLog.e(TAG, "position:" + position);
        // Repeated callbacks for the same position are ignored, so the animation does not restart.
        // For example, selecting 2 and then 2 again plays it only once.
        if (lastPosition == position) {
            RensaVioLog.e(TAG, "lastPosition:" + lastPosition);
            return;
        }
        lastPosition = position;
        LottieImageView lottieImage = view.findViewById(R.id.lottieImage);
        lottieImage.playAnimation();
        // The view tag acts as an "already set up" marker, so each recycled slide view gets its
        // animator listener attached only once.
        if (lottieImage.getTag(R.id.lottieImage) == null) {
            lottieImage.setTag(R.id.lottieImage, Boolean.TRUE);
            lottieImage.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        RensaVioLog.e(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Reacts only to the init-config result. The pre-fetch runs when the data is present and
        // its open flag is exactly the string "1", and even then only if the phone-state
        // permission is already granted.
        if (baseBean instanceof InitConfAsyncTaskNew.InitConfBean) {
            InitConfAsyncTaskNew.InitConfBean initConfBean = (InitConfAsyncTaskNew.InitConfBean) baseBean;
            if (initConfBean.getData() != null
                    && "1".equals(initConfBean.getData().getOpen_shanyan())) {
                canStartPreInit();
            }
        }
    }
}
