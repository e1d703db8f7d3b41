/*
 * Launch screen that optionally shows one stored splash ad, then routes the user to login, teenage
 * mode, invite code, registration info or the main tab, and finishes. onCreate drops a duplicate
 * launcher instance, starts SDKs only after the agreement flag is set, and starts a background
 * thread. It then picks the next ad in rotation via the ad_tag field and shows it as an image or a
 * web page. Routing happens in checkLogin and is reached from the close button, the duration
 * timer, a return after an ad click, a missing or rejected ad, or doAfterAscTask. The fields id,
 * style, duration, href and show_front are written by showAd or doAfterAscTask and read by the
 * timer, the click listeners and the WebView callbacks, so initFullAd must run before either
 * display path.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.app.AppStatusManager;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.ad.dao.AdInfoDao;
import com.obdario.ad.entity.AdInfo;
import com.obdario.common.MsABControl;
import com.obdario.common.db.DBManager;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.login.LoginInviteCodeActivity;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.view.OpenTeenagersActivity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.pushlib.PushRegister;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.view.BaseObdaRioActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.List;
import java.util.Map;

/**
 * 启动页，展示闪屏广告后跳转到对应页面
 */
public class AppStartPager extends BaseObdaRioActivity implements IAscTaskCallBack {

    /**
     * Holds the single ad view on show; both display paths call removeAllViews before adding ivAd
     * or adView.
     */
    private RelativeLayout ad_box;
    private TextView close;
    public WebView adView;
    /**
     * 广告图片
     */
    public ImageView ivAd;
    private String id = "";
    private String type = "";
    private String style = "";
    private String duration = "";
    private String show_front = "";
    /**
     * 广告点击跳转地址
     */
    private String href = "";
    private String content = "";
    /**
     * Passed to getUserDb so stored ads live in a database keyed by this fixed value rather than
     * by the signed-in user.
     */
    public final static String AD_USERID = "1000000000";
    private AdInfoDao adInfoDao;
    /**
     * Set only by the image-ad click in showAd; onResume then routes onward when the user comes
     * back.
     */
    private boolean hasJump;//是否已通过点击广告跳转
    /**
     * True between onResume and onStop; the auto-skip timer routes only while this is set.
     */
    private boolean isOntop;//是否在启动页
    /**
     * Read from the launch intent; 1 selects the "1" ad set from the database and any other value
     * selects "0".
     */
    private int showFront = 0;
    private String tagUrl = "";
    private Runnable closeTask;//自动跳过的计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long onCreateTime = System.currentTimeMillis();
        // Both lines run before super.onCreate, so their values are already set when the base
        // activity's creation runs.
        needCheckAppStatus = false;
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start_pager);
        RensaVioLog.d(TAG, "启动", "AppStartPager onCreate");
        Intent intent = getIntent();
        // A launcher MAIN intent arriving while this activity is not the task root means the app
        // already has a task, so this copy finishes and leaves that task as it was.
        if (!isTaskRoot()) {
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    if (intent.getAction() != null) {
                        if (intent.getAction().equals(Intent.ACTION_MAIN)) {
                            finish();
                            return;
                        }
                    }
                }
            }
        }
        showFront = getIntent().getIntExtra("showFront", 0);
        tagUrl = getIntent().getStringExtra("common_key_tag");
        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);
        ad_box = (RelativeLayout) findViewById(R.id.ad_box);
        close = (TextView) findViewById(R.id.close);
        // SDK initialisation runs only once the agreement flag has been stored as true, and the
        // flag is also mirrored into a global for other code.
        boolean agreementDialogShow = AppData.getBooleanData("agreement_dialog_show",false);
        ApplicationBase.globalAgreementDialogShow = agreementDialogShow;
        if (agreementDialogShow) {
            CommonUtils.initOAID();
            RensaVioIMManager.getInstance().init();
            PushRegister.getInstance().registerPush(ApplicationBase.ctx);
        }

        // Runs on a plain background thread and nothing here waits for its result.
        getFirstGK();

        adInfoDao = new AdInfoDao(DBManager.getInstant().getUserDb(AD_USERID), ApplicationBase.ctx);
        List<AdInfo> adInfos = adInfoDao.getAdInfos(showFront == 1 ? "1" : "0");//获得广告
        AdInfo adInfo = getAdInfo(adInfos);
        if (adInfo != null) {
            initFullAd();
            showAd(adInfo);
        } else {
            checkLogin();//校验登录状态
        }
        // Runs after getAdInfo has tagged the chosen ad, so picking the last untagged ad makes
        // every tag 1 and triggers the reset on this launch.
        handleAdInfos(adInfos);// 处理闪屏广告
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                checkLogin();//校验登录状态
            }
        });
        requestPower();
        // duration is still empty unless showAd copied it from an ad, so with no ad this call
        // posts nothing.
        closeDelay();
        ApplicationBase.appPageCreateTime = System.currentTimeMillis() - onCreateTime;
        TaskListManager.getInstance().setInit(false);
    }

    /**
     * Times are in seconds. Walks the list in order, deleting expired ads from the database (they
     * stay in the list) and returning the first ad that is untagged and already started, after
     * marking it tagged and saving it. Example: A tag 1, B tag 0 and started, C tag 0 gives B.
     * Returns null for an empty list or when nothing qualifies.
     */
    private AdInfo getAdInfo(List<AdInfo> adInfos) {
        long currentTime = System.currentTimeMillis() / 1000;
        AdInfo adInfo = null;
        if (CheckUtils.isNotEmpty(adInfos)) {
            for (int i = 0; i < adInfos.size(); i++) {
                AdInfo adInfo_temp = adInfos.get(i);
                if (adInfo_temp != null) {
                    if (currentTime > adInfo_temp.getEnd_time()) {
                        adInfoDao.delAdinfoById(adInfo_temp.getId());
                    } else {
                        if (adInfo_temp.getAd_tag() == 0 && currentTime > adInfo_temp.getStart_time()) {
                            adInfo = adInfo_temp;
                            AppLogs.PrintLog(TAG, "id_" + adInfo.getId());
                            adInfo.setAd_tag(1);
                            adInfoDao.modifyAdinfoById(adInfo);
                            break;
                        }
                    }

                }
            }
        }
        return adInfo;
    }

    /**
     * 处理闪屏广告（设置ad_tag标记 完成一次全部闪屏后清空标记）
     */
    private void handleAdInfos(List<AdInfo> adInfos) {
        // If every ad carries tag 1, all are reset to 0 so the next launch starts the rotation
        // over; an empty list leaves needClein true but the reset loop does nothing.
        boolean needClein = true;
        for (int i = 0; i < adInfos.size(); i++) {
            AdInfo adInfo_temp = adInfos.get(i);
            if (adInfo_temp.getAd_tag() == 0) {
                needClein = false;
                break;
            }
        }
        if (needClein) {
            for (int i = 0; i < adInfos.size(); i++) {
                AdInfo adInfo_temp = adInfos.get(i);
                if (adInfo_temp != null) {
                    adInfo_temp.setAd_tag(0);
                    adInfoDao.modifyAdinfoById(adInfo_temp);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOntop = true;
        // Reached after an image-ad click opened another screen; returning here continues to the
        // normal destination.
        if (hasJump) {
            checkLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isOntop = false;
    }

    private void requestPower() {
    }

    private void getFirstGK() {
        // StartPagerRunnable is static, so the thread holds no reference to this activity.
        new Thread(new StartPagerRunnable()).start();
    }

    /**
     * Every branch starts a screen and finishes this one. Logged in with isblank 0 goes to teenage
     * mode if its flag is set, otherwise to the invite-code screen when isinvite is 1, otherwise
     * to the main tab with tagUrl. Any other isblank goes to the registration-info flow. Not
     * logged in goes to quick login with no transition animation.
     */
    private void checkLogin() {
        if (isLogin()) {
            if (isIsblank()) {
                boolean isOpenTeenagers = SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL", false);
                if (isOpenTeenagers) {
                    Intent intent = new Intent(AppStartPager.this, OpenTeenagersActivity.class);
                    intent.putExtra("open_teenages_type", 1);
                    startActivity(intent);
                } else {
                    if (isInvite()) {
                        Intent intent = new Intent(AppStartPager.this, LoginInviteCodeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(AppStartPager.this, MainTabActivity.class);
                        intent.putExtra("common_key_tag", tagUrl);
                        startActivity(intent);
                    }

                }
            } else {
                MsABControl.startIndexActivityRegistorInfo(AppStartPager.this);
            }
            finish();
        } else {
            startActivity(new Intent(AppStartPager.this, LoginQuickActivity.class));
            finish();
            overridePendingTransition(0, 0);
        }

    }

    /**
     * 是否需要进入邀请码页面
     */
    private boolean isInvite() {
        return ApplicationBase.settings.getInt("isinvite", 0) == 1;
    }

    /**
     * isblank标记为0时返回true
     */
    private boolean isIsblank() {
        return ApplicationBase.settings.getInt("isblank", 0) == 0;
    }

    /**
     * Creates the WebView and ImageView that showAd and doAfterAscTask use without null-checking
     * ivAd; the WebView has no parent until onPageFinished attaches it.
     */
    private void initFullAd() {
        adView = new WebView(this);
        adView.setVerticalScrollBarEnabled(false);
        adView.setHorizontalScrollBarEnabled(false);
        adView.setBackgroundColor(getResources().getColor(R.color.common_yellow));
        adView.getSettings().setJavaScriptEnabled(true);// 设置WebView能够执行Javascript脚本
        adView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        adView.getSettings().setLoadWithOverviewMode(true);
        adView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the load on any certificate error, so the ad page
                // is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links go to parseWebViewTag only for a logged-in user with
                // isblank 0; otherwise returning true consumes the navigation so nothing opens.
                // Other schemes return false and load inside the WebView.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    if (isLogin() && isIsblank()) {
                        return ParseJsonData.parseWebViewTag(url, AppStartPager.this);//处理用户跳转
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Records the failure against the id field, which holds the ad most recently
                // applied by showAd or doAfterAscTask.
                adInfoDao.addFailtimeById(id);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // The page is attached only after it finishes loading, and the close button and
                // timer start only at that point, so an html ad's countdown begins once content is
                // ready.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout webViewParentView = adView != null ? (RelativeLayout) adView.getParent() : null;
                if (webViewParentView != null) {
                    webViewParentView.removeView(adView);
                }
                ad_box.removeAllViews();
                ad_box.addView(adView, layoutParams);
                close.setVisibility(View.VISIBLE);
                closeDelay();
                delAdinfoById();

            }


        });

        ivAd = new ImageView(this);
    }

    /**
     * 显示广告
     */
    public void showAd(AdInfo adInfo) {
        AppLogs.PrintLog("Ryan_","adInfo_id=="+adInfo.getId());
        if (adInfoDao != null) {
            // Runs before the chosen ad is inspected, on every call where the dao exists.
            adInfoDao.delFailed3TimeAdinfo();
            if (adInfo != null) {
                show_front = adInfo.getShow_front();
                // Any non-empty show_front other than "0" skips the ad and routes at once, without
                // copying its fields.
                if (StringUtil.stringNotEmpty(show_front) && !"0".equals(show_front)) {
                    checkLogin();
                    return;
                }
                id = adInfo.getId();
                type = adInfo.getType();
                content = adInfo.getContent();
                show_front = adInfo.getShow_front();
                style = adInfo.getStyle();
                duration = adInfo.getDuration();

                // An image ad is attached and its timer started right away, before ImageLoader has
                // fetched the picture.
                if ("image".equals(style)) {
                    String src = "";
                    if (!StringUtil.stringEmpty(adInfo.getSrc())) {
                        src = adInfo.getSrc();
                    }
                    if (!StringUtil.stringEmpty(adInfo.getHref())) {
                        href = adInfo.getHref();
                    }
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    ivAd.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (ivAd.getParent() != null) {
                        RelativeLayout parent = (RelativeLayout) ivAd.getParent();
                        parent.removeView(ivAd); // 从父视图中移除
                    }
                    ad_box.removeAllViews();
                    ad_box.addView(ivAd, layoutParams);
                    close.setVisibility(View.VISIBLE);
                    closeDelay();
                    ImageLoader.getInstance().displayImage(src, ivAd, UserConstant.Options);
                    ivAd.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Clicks do nothing unless the user is logged in with isblank 0;
                            // hasJump then makes onResume route on return.
                            if (isLogin() && isIsblank()) {
                                ParseJsonData.parseWebViewTag(href, AppStartPager.this);//处理用户跳转
                                hasJump = true;
                            }
                        }
                    });
                    delAdinfoById();
                } else if ("html".equals(style)) {
                    // Only starts the load here; attaching, showing the close button and the timer
                    // wait for onPageFinished. A missing url loads an empty string.
                    if (adView != null) {
                        String url = "";
                        if (!StringUtil.stringEmpty(adInfo.getUrl())) {
                            url = adInfo.getUrl();
                        }
                        adView.loadUrl(url);
                    }
                } else {
                    // Any style other than image or html deletes every stored ad before routing.
                    adInfoDao.delAll();
                    checkLogin();
                }
            } else {
                checkLogin();
            }
        } else {
            checkLogin();
        }
    }


    private void delAdinfoById() {
    }

    private boolean isLogin() {
        // Logged in means a non-empty stored token.
        return StringUtil.stringNotEmpty(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("token"));//用户token(判断是否已经登录)
    }

    private void closeDelay() {
        // duration is in seconds; "3" posts after 3000 ms. Empty or non-positive values mean no
        // automatic skip. A later call replaces the pending timer, so routing runs once.
        if (close != null && !StringUtil.stringEmpty(duration) && StringUtil.cInt(duration) > 0) {
            close.removeCallbacks(closeTask);
            closeTask = new Runnable() {
                @Override
                public void run() {
                    // If the activity has been stopped when the timer fires, routing is skipped.
                    if (isOntop) {
                        checkLogin();
                    }
                }

            };
            close.postDelayed(closeTask, StringUtil.cInt(duration) * 1000);
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> maps) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> maps) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> maps) {
        // resultCode must be an Integer in the map; a missing value becomes the string "null" and
        // falls to the delete-and-route branch.
        String resultCode = "" + (Integer) maps.get("resultCode");
        String url = (String) maps.get("url");
        duration = (String) maps.get("duration");
        id = (String) maps.get("id");
        type = (String) maps.get("type");
        style = (String) maps.get("style");
        content = (String) maps.get("content");
        show_front = (String) maps.get("show_front");
        // Only show_front "0" goes on to display; "1" routes without showing, and any other value
        // also deletes the ad first.
        if (!"0".equals(show_front) && !"1".equals(show_front)) {
            adInfoDao.delAdinfoById(id);
            checkLogin();
            return;
        }
        if (!"0".equals(show_front)) {
            checkLogin();
            return;
        }
        if (resultCode.equals("0")) {
            if ("image".equals(style)) {
                String src = "";
                if (maps.containsKey("src")) {
                    src = (String) maps.get("src");
                }
                if (maps.containsKey("href")) {
                    href = (String) maps.get("href");
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (ivAd.getParent() != null) {
                    RelativeLayout parent = (RelativeLayout) ivAd.getParent();
                    parent.removeView(ivAd); //从父视图中移除
                }
                ad_box.removeAllViews();
                ad_box.addView(ivAd, layoutParams);
                close.setVisibility(View.VISIBLE);
                closeDelay();
                ImageLoader.getInstance().displayImage(src, ivAd, UserConstant.Options);//加载图片
                // Unlike the showAd path, this click handler navigates without checking login
                // state and does not set hasJump.
                ivAd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ParseJsonData.parseWebViewTag(href, AppStartPager.this);//处理用户跳转
                    }
                });
                delAdinfoById();
            } else if ("html".equals(style)) {
                if (adView != null) {
                    // Relies on initFullAd having created adView; onPageFinished handles attaching
                    // and the timer.
                    adView.loadUrl(url);//加载网页
                }
            } else {
                adInfoDao.delAll();
                checkLogin();
            }

        } else {
            // A non-zero result removes the ad before routing.
            adInfoDao.delAdinfoById(id);
            checkLogin();
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> maps) {

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the close button is visible, so it works only before an ad has
        // been shown.
        if (close != null && close.getVisibility() != View.VISIBLE) super.onBackPressed();
    }

    static class StartPagerRunnable implements Runnable {
        @Override
        public void run() {
            UserLoginBiz.getFirstGKcount();
        }
    }
}
