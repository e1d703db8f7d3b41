/*
 * Hosts a WebView page chosen from intent extras: either a fixed page picked by the "helpName"
 * value, or a caller-given url and title. onCreate reads the extras and sets up the title bar,
 * then init wires the retry views and title updates and calls loadingWebview, which starts the
 * load, configures WebSettings and installs MyWebViewClient. All loads made here go through
 * loadUrlIng, which adds user-agent headers and, only for hosts in the app's domains, the user id
 * and token. A bridge handler lets the page set a right-hand title button whose tap calls a named
 * handler back in the page. indexFrom 1 hides the back arrow and makes the back key send the app
 * to the background.
 */
package com.obdario.task.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.talraro.jy.R;
import com.obdario.common.UrlConstants;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppTool;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.more.view.webview.WVJBWebViewClient;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.MyWebView;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:赚钱任务的webview
 */
@SuppressLint("JavascriptInterface")
public class TaskWebViewActivity extends BaseActivity {
    /**
     * Points at the live instance. It is set in onCreate and cleared in onDestroy.
     */
    public static TaskWebViewActivity setHelpActivity = null;
    private CommonTitleView commonTitleView;
    /**
     * Read from the "indexFrom" extra, default 0. Only the value 1 changes behaviour: no back
     * arrow, a sized status-bar spacer, no cache-mode call, and a back key that moves to the
     * background.
     */
    private int indexFrom;//来源标识
    private String name;
    private String title;
    private String url;
    private String  withdraw_type;
    private MyWebView m_webView;
    private WVJBWebViewClient webViewClient;
    ShareEntity weiboShareEntity = null;
    private TextView tv_loading_fail;//页面加载失败
    private ImageView img_loading_fail;
    /**
     * Name of the page-side handler that the right title button calls. It is written by the bridge
     * handler or bindButtonEvent and read in clickListener.
     */
    String clickName = "";
    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that created the
     * activity (the main thread). Bridge callbacks post here instead of touching views. Message
     * what 1 carries the label in obj; an empty label hides the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String btnName = (String) msg.obj;
                    if (!StringUtil.stringEmpty(btnName)) {
                        commonTitleView.getTv_right().setText(btnName);
                        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
                        commonTitleView.getTv_right().setOnClickListener(clickListener);
                    } else {
                        commonTitleView.getTv_right().setVisibility(View.INVISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }

    };

    private View statusBarTintView;


    /**
     * Installs a finish() listener on the back arrow. init later either hides the arrow (indexFrom
     * 1) or sets the same listener again.
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.layout_task_webview);
        setHelpActivity = this;
        // Order matters: the extras must be read and the title bar set up before init, because
        // loadingWebview reads name, url, title and withdraw_type and writes into commonTitleView.
        getIntentValue();
        initTitle();
        init();
    }


    /**
     * Missing extras leave indexFrom at 0 and the strings null.
     */
    public void getIntentValue() {
        Intent intent = getIntent();
        this.indexFrom = intent.getIntExtra("indexFrom", 0);
        this.name = intent.getStringExtra("helpName");
        this.title = intent.getStringExtra("title");
        this.url = intent.getStringExtra("url");
        this.withdraw_type = intent.getStringExtra("withdraw_type");
    }
    private void init() {
        statusBarTintView = findViewById(R.id.statusBarTintView);
        tv_loading_fail = (TextView) findViewById(com.obdario.R.id.tv_loading_fail);
        img_loading_fail = (ImageView) findViewById(com.obdario.R.id.img_loading_fail);
        // Retry reloads only when a network is connected; otherwise it shows a toast and keeps the
        // failure views. loadingWebview makes the WebView visible again.
        img_loading_fail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetState.CheckNetConnection()) {
                    MyToastUtil.getInstance().showToastOnButtom(TaskWebViewActivity.this, "网络异常，请检查网络");
                    return;
                }
                img_loading_fail.setVisibility(View.GONE);
                tv_loading_fail.setVisibility(View.GONE);
                loadingWebview();
            }
        });

        m_webView = (MyWebView) findViewById(com.obdario.R.id.set_help_webview);
        // A non-empty page title replaces any title set in loadingWebview once the page reports
        // it.
        m_webView.setMyWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtil.stringEmpty(title)) {
                    commonTitleView.getTv_title().setText(title);
                }

            }
        });

        loadingWebview();
        if (indexFrom == 1) {
            commonTitleView.getIv_left().setVisibility(View.GONE);
            // 调整StatusBar高度
            View statusBarTintView = findViewById(R.id.statusBarTintView);
            ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
            // The spacer takes the status bar height when the tint manager reports a status bar,
            // else 0.
            layoutParams.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
            statusBarTintView.setLayoutParams(layoutParams);
        } else {
            commonTitleView.getIv_left().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * A known helpName maps to a fixed page. Several of these append the login user id, and
     * "income" also appends withdraw_type, which becomes the text "null" if that extra was absent.
     * An unknown non-empty name loads nothing but still applies the settings below. The "agree"
     * branch returns right after loading, so it skips the settings and client setup. Each call,
     * including a retry, installs a new MyWebViewClient.
     */
    public void loadingWebview() {
        m_webView.setVisibility(View.VISIBLE);
        if (!StringUtil.StringEmpty(name)) {
            if (name.equals("agree")) {// 果果协议
                commonTitleView.getTv_right().setText("果果协议");
                loadUrlIng(UrlConstants.USER_POLICY_URL);
                return;
            } else if (name.equals("good")) {// 好评
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=flowers");
            } else if (name.equals("tuhao")) {// 土豪等级
                loadUrlIng(ApplicationBase.getUserInfo().getRichinfo_url());
            } else if (name.equals("star")) {// 星级
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=star#star");
            } else if (name.equals("voice_value")) {// 声音签名
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=voice_value#voice_value");
            } else if (name.equals("charm")) {// 魅力
                loadUrlIng(ApplicationBase.getUserInfo().getCharminfo_url());
            } else if (name.equals("express")) {// 经验
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=experience#experience");
            } else if (name.equals("PointsMall")) {// 积分商城
                commonTitleView.getTv_title().setText("积分兑换");
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (name.equals("GoldList")) {//钻石列表
                commonTitleView.getTv_title().setText("钻石清单");
                loadUrlIng("https://p." + HttpInterfaceUri.getBaseUrl() + "/credit_list.php?type=goldcoin");
            } else if (name.equals("PointList")) {//积分列表
                commonTitleView.getTv_title().setText("玫瑰清单");
                loadUrlIng("https://p." + HttpInterfaceUri.getBaseUrl() + "/credit_list.php?type=jifen");
            } else if (name.equals("guild")) {
                loadUrlIng("http://lv." + HttpInterfaceUri.getBaseUrl() + "/myguild.php");
            } else if (name.equals("exchange_jifen")) {// 兑换积分
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (name.equals("exchange_gold")) {// 兑换钻石
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/exchange_gold.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (name.equals("income")) {// 我的收益
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/withdraw_cash.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid() + "&type=" + withdraw_type);
            } else if (name.equals("mycredit")) {// 我的信誉值
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=mycredit#mycredit");
            } else if (name.equals("callcharge")) {// 通话计费
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=callcharge#callcharge");
            } else if (name.equals("weibo")) {// 微博分享
                commonTitleView.getTv_title().setText("微博分享");
                loadUrlIng(HttpInterfaceUri.shareXinlangWeibo());
            } else if (name.equals("watch")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=watch#watch");
            } else if (name.equals("makemoneystrategy")) {// 赚钱攻略
                commonTitleView.getTv_title().setText("赚钱攻略");
                loadUrlIng("http://m." + CommUtils.getObdario520RealmName() + "/guide/");
            } else if ("starlight".equals(name)) {//我的星光值
                loadUrlIng((ApplicationBase.getUserInfo().getXingguang_url()));
            }
        } else {
            // With no helpName, the title and url come from the extras; a missing url falls back
            // to the help page on the base domain.
            if (!StringUtil.stringEmpty(title)) {
                commonTitleView.getTv_title().setText(title);
            } else {
                commonTitleView.getTv_title().setText("");
            }
            if (!StringUtil.stringEmpty(url)) {
                loadUrlIng(url);
            } else {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php");
            }
        }

        WebSettings setting = m_webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Only pages not opened with indexFrom 1 set LOAD_DEFAULT explicitly; the others keep
        // whatever cache mode the WebView already has.
        if (indexFrom != 1) {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(false);

        // MIXED_CONTENT_ALWAYS_ALLOW exists from API 21, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        loadWebClient();
    }

    /**
     * Both agent headers carry the same value. A null or empty url becomes "", which has no host,
     * so only the agent headers are sent. If the base domain is D, a url on "st.D" gets the
     * X-API-USERID and X-API-TOKEN headers, and one on an unrelated host does not.
     */
    public void loadUrlIng(String url) {
        final Map<String, String> map = new HashMap<>();
        map.put("User-Agent", HttpNet.getUserAgent());
        map.put("X-API-UA", HttpNet.getUserAgent());
        url = StringUtil.stringEmpty(url) ? "" : url;
        if (isAppHost(url)) {
            map.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
            map.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
        }
        m_webView.loadUrl(url, map);
    }

    /**
     * Returns false for a url with no host or one that fails to parse. Otherwise it compares the
     * lower-cased host with the base domain and with the CommUtils realm domain; both are used as
     * bare domains, the same way the page urls above are built from them.
     */
    private static boolean isAppHost(String url) {
        try {
            String host = Uri.parse(url).getHost();
            if (host == null || host.length() == 0) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            return matchesDomain(host, HttpInterfaceUri.getBaseUrl())
                    || matchesDomain(host, CommUtils.getObdario520RealmName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Matches the domain itself or any subdomain. With domain D, "D" and "st.D" match, but "xD"
     * does not, because the suffix test needs the leading dot. A null or empty domain never
     * matches.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (domain == null || domain.length() == 0) {
            return false;
        }
        domain = domain.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Keeps the client in webViewClient so clickListener can call page handlers through it.
     */
    public void loadWebClient() {
        webViewClient = new MyWebViewClient(m_webView);
        m_webView.setWebViewClient(webViewClient);
    }

    /**
     * For an app-host url whose path is "/weblogin.php", this reloads the url with the login user
     * info inserted as the first query parameters and returns true. A url "…/weblogin.php?a=1"
     * becomes "…/weblogin.php?<info>&a=1", and one without "?" gets "?<info>". A null path or any
     * other exception gives false.
     */
    public static boolean webViewCheckLoginAction(WebView wv, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri.getPath().equals("/weblogin.php") && isAppHost(url)) {
                int index = url.indexOf("?");
                if (index < 0) {
                    wv.loadUrl(url + "?" + HttpInterfaceUri.getWebViewUserInfo(ApplicationBase.getUserLoginInfo()));
                } else {
                    wv.loadUrl(url.substring(0, index + 1) + HttpInterfaceUri.getWebViewUserInfo(ApplicationBase.getUserLoginInfo()) + "&" + url.substring(index + 1));
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Bridge client with a no-op default handler. "setNavigationButton" expects JSON with "name"
     * and "callback". If "name" is missing, nothing changes. If only "callback" is missing,
     * clickName is unchanged and no message is sent, because getString throws JSONException first.
     */
    class MyWebViewClient extends WVJBWebViewClient {
        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                }
            });
            registerHandler("setNavigationButton", new WVJBHandler() {
                public void request(Object data, WVJBResponseCallback callback) {
                    JSONObject docsss = OperateJson.ReadJsonString(data.toString(), false);
                    try {
                        String name = docsss.getString("name");
                        clickName = docsss.getString("callback");
                        Message message = new Message();
                        message.what = 1;// 按钮上方文字
                        message.obj = name;
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Mixed content is re-allowed on the client's webView for API 21 and up, but the load is
         * always cancelled, so a page with a certificate error does not load.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (webView != null && webView.getSettings() != null) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
            }
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        /**
         * Hides the WebView and shows the retry image and text; tapping the image runs
         * loadingWebview again.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            m_webView.setVisibility(View.GONE);
            img_loading_fail.setVisibility(View.VISIBLE);
            tv_loading_fail.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!StringUtil.stringEmpty(url)) {
                if (url.startsWith("ui://close")) return true;
                if (url.startsWith("wvjbscheme")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (webViewCheckLoginAction(view, url))
                    return true;
                else {
                    boolean reulst = ParseJsonData.parseWebViewTag(url, TaskWebViewActivity.this);
                    if (reulst)
                        return true;
                    else if (m_webView != null) {
                        // The right button is hidden because the next page has to register its own
                        // button through the bridge.
                        commonTitleView.getTv_right().setVisibility(View.INVISIBLE);
                        loadUrlIng(url);
                        m_webView.requestFocus();
                    }
                }

            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    ;


    /**
     * Calls the page handler named by clickName with an empty JSON object and ignores the reply.
     * It uses the latest client installed by loadWebClient.
     */
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                webViewClient.callHandler(clickName, new JSONObject("{}"), new WVJBWebViewClient.WVJBResponseCallback() {
                    @Override
                    public void callback(Object data) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * With indexFrom 1, back calls AppTool.runOnBackgroudByBackKey and the activity stays.
     * Otherwise back walks the WebView history, and falls to the default handling once there is no
     * history left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //当点击返回键时，回到桌面。activity不finish。
        if ((keyCode == KeyEvent.KEYCODE_BACK) && indexFrom == 1) {
            AppTool.runOnBackgroudByBackKey(this);
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && m_webView.canGoBack()) {
            m_webView.goBack(); return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Same effect as the "setNavigationButton" bridge handler, except that clickName is set after
     * the label message is posted.
     */
    final class JavaScriptInterface {
        public JavaScriptInterface() {
        }

        public void bindButtonEvent(String name, String clickNmae) {
            Message message = new Message();
            message.what = 1;//按钮上方文字
            message.obj = name;
            mHandler.sendMessage(message);
            clickName = clickNmae;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Tencent SDK with ShareUtils.qqIUiListener, so share results
        // started from this page reach that listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep the destroyed activity.
        setHelpActivity = null;
        title = "";
    }
}
