package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.R;
import com.obdario.common.UrlConstants;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.StringUtil;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.game.utils.GameManager;
import com.obdario.game.view.GameH5ResultDialog;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.more.view.webview.WVJBWebViewClient;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.MyWebView;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 通用网页：帮助说明（helpName）、协议、活动页（url），以及全屏的H5游戏页
 * <p>
 * 参数：helpName、title、url、withdraw_type；
 * common_key_web_type 为 0 时是登录前打开的网页（协议、隐私），不带登录信息、不解析客户端跳转；
 * common_key_full_screen_web 全屏无标题栏；
 * common_key_is_game_web / common_key_game_room_code / common_key_game_msg_id H5游戏。
 */
@BindEventMsg
@SuppressLint("JavascriptInterface")
public class SetHelpActivity extends BaseActivity {

    public static SetHelpActivity setHelpActivity = null;

    /**
     * 登录前的网页
     */
    public static final int WEB_TYPE_NOT_LOGIN = 0;
    public static final int WEB_TYPE_DEFAULT = 1;

    private String name;
    private String title;
    private String url;
    private String withdraw_type;
    private int webType = WEB_TYPE_DEFAULT;
    private boolean fullScreen;
    private boolean isGameWeb;
    private String gameRoomCode;
    private String gameMsgId;

    private MyWebView m_webView;
    private WVJBWebViewClient webViewClient;
    private TextView view_help_title;
    private TextView tv_loading_fail;
    private ImageView img_loading_fail;
    private Button rightButton;
    private Button view_help_button_return;
    private View statusBarTintView;
    private GameH5ResultDialog gameH5ResultDialog;
    private Observable<EventMsg> observable;
    private String clickName = "";

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                String btnName = (String) msg.obj;
                if (!StringUtil.stringEmpty(btnName)) {
                    rightButton.setText(btnName);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setOnClickListener(clickListener);
                } else {
                    rightButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntentValue();
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_help_fragment);
        setHelpActivity = this;
        initView();
        registerRxBus();
        loadingWebview();
    }

    public void getIntentValue() {
        Intent intent = getIntent();
        name = intent.getStringExtra("helpName");
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        withdraw_type = intent.getStringExtra("withdraw_type");
        webType = intent.getIntExtra("common_key_web_type", WEB_TYPE_DEFAULT);
        fullScreen = intent.getBooleanExtra("common_key_full_screen_web", false);
        isGameWeb = intent.getBooleanExtra("common_key_is_game_web", false);
        gameRoomCode = intent.getStringExtra("common_key_game_room_code");
        gameMsgId = intent.getStringExtra("common_key_game_msg_id");
    }

    private void initView() {
        statusBarTintView = findViewById(com.talraro.jy.R.id.statusBarTintView);
        view_help_title = (TextView) findViewById(R.id.view_help_title);
        tv_loading_fail = (TextView) findViewById(R.id.tv_loading_fail);
        img_loading_fail = (ImageView) findViewById(R.id.img_loading_fail);
        rightButton = (Button) findViewById(R.id.rightButton);
        view_help_button_return = (Button) findViewById(R.id.view_help_button_return);
        m_webView = (MyWebView) findViewById(R.id.set_help_webview);

        view_help_button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_loading_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetState.CheckNetConnection()) {
                    MyToastUtil.getInstance().showToastOnButtom(SetHelpActivity.this, "网络异常，请检查网络");
                    return;
                }
                img_loading_fail.setVisibility(View.GONE);
                tv_loading_fail.setVisibility(View.GONE);
                loadingWebview();
            }
        });
        m_webView.setMyWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtil.stringEmpty(title) && StringUtil.stringEmpty(SetHelpActivity.this.title)) {
                    view_help_title.setText(title);
                }
            }
        });

        if (fullScreen) {
            // 全屏网页（游戏）不显示标题栏
            view_help_title.setVisibility(View.GONE);
            view_help_button_return.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            if (statusBarTintView != null) {
                statusBarTintView.setVisibility(View.GONE);
            }
        }
    }

    public void loadingWebview() {
        m_webView.setVisibility(View.VISIBLE);
        WebSettings setting = m_webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        loadWebClient();

        if (!StringUtil.StringEmpty(name)) {
            if (name.equals("agree")) {// 果果协议
                view_help_title.setText("果果协议");
                loadUrlIng(UrlConstants.USER_POLICY_URL);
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
                view_help_title.setText("积分兑换");
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (name.equals("GoldList")) {//钻石列表
                view_help_title.setText("钻石清单");
                loadUrlIng("https://p." + HttpInterfaceUri.getBaseUrl() + "/credit_list.php?type=goldcoin");
            } else if (name.equals("PointList")) {//积分列表
                view_help_title.setText("玫瑰清单");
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
                view_help_title.setText("微博分享");
                loadUrlIng(HttpInterfaceUri.shareXinlangWeibo());
            } else if (name.equals("watch")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=watch#watch");
            } else if (name.equals("makemoneystrategy")) {// 赚钱攻略
                view_help_title.setText("赚钱攻略");
                loadUrlIng("http://m." + CommUtils.getObdario520RealmName() + "/guide/");
            } else if ("starlight".equals(name)) {//我的星光值
                loadUrlIng(ApplicationBase.getUserInfo().getXingguang_url());
            } else {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=" + name + "#" + name);
            }
        } else {
            view_help_title.setText(StringUtil.stringEmpty(title) ? "" : title);
            if (!StringUtil.stringEmpty(url)) {
                loadUrlIng(url);
            } else {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php");
            }
        }
    }

    /**
     * 本站网页带上用户身份；登录前的网页只带 UA
     */
    public void loadUrlIng(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("User-Agent", HttpNet.getUserAgent());
        map.put("X-API-UA", HttpNet.getUserAgent());
        url = StringUtil.stringEmpty(url) ? "" : url;
        if (webType != WEB_TYPE_NOT_LOGIN && isAppHost(url) && ApplicationBase.getUserLoginInfo() != null) {
            map.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
            map.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
        }
        m_webView.loadUrl(url, map);
    }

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

    private static boolean matchesDomain(String host, String domain) {
        if (domain == null || domain.trim().length() == 0) {
            return false;
        }
        domain = domain.trim().toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public void loadWebClient() {
        if (webViewClient == null) {
            webViewClient = new MyWebViewClient(m_webView);
            m_webView.setWebViewClient(webViewClient);
        }
    }

    /**
     * weblogin.php 需要带上登录参数再打开
     */
    private boolean webViewCheckLoginAction(WebView wv, String url) {
        if (webType == WEB_TYPE_NOT_LOGIN) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if ("/weblogin.php".equals(uri.getPath()) && isAppHost(url)) {
                int index = url.indexOf("?");
                String info = HttpInterfaceUri.getWebViewUserInfo(ApplicationBase.getUserLoginInfo());
                if (index < 0) {
                    wv.loadUrl(url + "?" + info);
                } else {
                    wv.loadUrl(url.substring(0, index + 1) + info + "&" + url.substring(index + 1));
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    class MyWebViewClient extends WVJBWebViewClient {
        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                }
            });
            registerHandler("setNavigationButton", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback callback) {
                    JSONObject docsss = OperateJson.ReadJsonString(String.valueOf(data), false);
                    try {
                        String name = docsss.getString("name");
                        clickName = docsss.getString("callback");
                        Message message = new Message();
                        message.what = 1;// 按钮上方文字
                        message.obj = name;
                        mHandler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            m_webView.setVisibility(View.GONE);
            img_loading_fail.setVisibility(View.VISIBLE);
            tv_loading_fail.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtil.stringEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url.startsWith("ui://close")) {
                finish();
                return true;
            }
            if (url.startsWith("wvjbscheme")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (webViewCheckLoginAction(view, url)) {
                return true;
            }
            if (webType != WEB_TYPE_NOT_LOGIN && ParseJsonData.parseWebViewTag(url, SetHelpActivity.this)) {
                return true;
            }
            if (!url.startsWith("http")) {
                // 登录前不处理客户端跳转
                return true;
            }
            if (!fullScreen) {
                rightButton.setVisibility(View.INVISIBLE);
            }
            loadUrlIng(url);
            m_webView.requestFocus();
            return true;
        }
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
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
     * 绑定等操作完成后（HandleTagActivity 发送类型1）刷新当前网页
     */
    private void registerRxBus() {
        observable = RxBus.getInstance().register(SetHelpActivity.class.getName());
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                if (eventMsg.getType() == 1 && m_webView != null && !isFinishing()) {
                    m_webView.reload();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        if (event == null || event.getCode() == null) {
            return;
        }
        switch (event.getCode()) {
            case "EVENT_CODE_0074":// H5游戏结束，展示结果
                if (isGameWeb && event.getData() instanceof GameH5ResultData) {
                    showGameResult((GameH5ResultData) event.getData());
                }
                break;
            default:
                break;
        }
    }

    private void showGameResult(GameH5ResultData data) {
        if (isFinishing()) {
            return;
        }
        if (gameH5ResultDialog != null && gameH5ResultDialog.isShowing()) {
            gameH5ResultDialog.dismiss();
        }
        gameH5ResultDialog = new GameH5ResultDialog(this);
        gameH5ResultDialog.setData(data);
        gameH5ResultDialog.show();
    }

    public GameH5ResultDialog getGameH5ResultDialog() {
        return gameH5ResultDialog;
    }

    /**
     * 双方同意再来一局：关闭结果框，重新载入游戏
     */
    public void handleGameRestart() {
        if (gameH5ResultDialog != null && gameH5ResultDialog.isShowing()) {
            gameH5ResultDialog.dismiss();
        }
        if (!StringUtil.stringEmpty(gameRoomCode)) {
            GameManager.getInstance().gameMatchStart(gameRoomCode);
        }
        ApplicationBase.isGaming = true;
        if (m_webView != null) {
            loadUrlIng(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isGameWeb && m_webView != null && m_webView.canGoBack()) {
            m_webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);
    }

    @Override
    protected void onDestroy() {
        if (gameH5ResultDialog != null && gameH5ResultDialog.isShowing()) {
            gameH5ResultDialog.dismiss();
        }
        if (isGameWeb) {
            ApplicationBase.isGaming = false;
            ApplicationBase.isGamingTop = false;
            ApplicationBase.gameRoomCode = "";
            GameManager.getInstance().gameEnd(gameRoomCode, gameMsgId);
        }
        if (observable != null) {
            RxBus.getInstance().unregister(SetHelpActivity.class.getName(), observable);
            observable = null;
        }
        if (m_webView != null) {
            m_webView.stopLoading();
            m_webView.destroy();
        }
        if (setHelpActivity == this) {
            setHelpActivity = null;
        }
        super.onDestroy();
    }
}
