/*
 * Shows a help or in-app web page in a fragment. The arguments choose the page: a fixed page
 * picked by the "helpName" key, or a url and title given by the caller. loadingWebview turns that
 * choice into a request through loadUrlIng, which adds user-agent headers to every load and adds
 * the logged-in user id and token only when isAppHost finds an app domain. MyWebViewClient steers
 * later navigation: it rewrites /weblogin.php links with login data, hands tagged links to
 * ParseJsonData and reloads other links through loadUrlIng so the headers follow. A page can show
 * rightButton through the setNavigationButton bridge handler, which passes the label to mHandler
 * and stores the callback name that clickListener later calls.
 */
package com.obdario.common.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.R;
import com.obdario.common.UrlConstants;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.NetState;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.util.ShareUtils;
import com.obdario.more.view.webview.WVJBWebViewClient;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.custom.MyWebView;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetHelpFragment extends BaseLazyFragment {

    private View statusBarTintView;
    private com.obdario.view.custom.MyWebView m_webView;
    private Button rightButton;
    private ImageView img_loading_fail;
    private TextView tv_loading_fail, view_help_title;
    private String name;
    private String title;
    private String url;
    private String withdraw_type;
    private Button view_help_button_return;
    private View view;
    /**
     * Replaced by loadWebClient on each loadingWebview call, so clickListener always calls into
     * the client installed by the latest load.
     */
    private WVJBWebViewClient webViewClient;
    ShareEntity weiboShareEntity = null;
    /**
     * Name of the page-side handler to call when rightButton is clicked. The bridge handler or
     * bindButtonEvent writes it, clickListener reads it, and it starts empty.
     */
    String clickName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls. On re-creation it is detached from its old
        // parent so it can be returned again without being attached twice, and arguments and init
        // are skipped so the page is not reloaded.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.layout_set_help_fragment, container, false);
            getIntentValue();
            init();
        }
        return view;
    }

    /**
     * 获取所有传值
     */
    public void getIntentValue() {
        // Any of the four keys may be absent, which leaves that field null; the later code treats
        // a null name, title or url as empty.
        Bundle intent = getArguments();
        name = intent.getString("helpName");
        title = intent.getString("title");
        url = intent.getString("url");
        withdraw_type = intent.getString("withdraw_type");
    }

    /**
     * 初始化view
     */
    private void init() {
        statusBarTintView = view.findViewById(com.talraro.jy.R.id.statusBarTintView);
        view_help_title = (TextView) view.findViewById(R.id.view_help_title);
        tv_loading_fail = (TextView) view.findViewById(R.id.tv_loading_fail);
        img_loading_fail = (ImageView) view.findViewById(R.id.img_loading_fail);
        rightButton = (Button) view.findViewById(R.id.rightButton);
        view_help_button_return = (Button) view.findViewById(R.id.view_help_button_return);
        img_loading_fail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no network only a toast is shown and the failure views stay. Otherwise they
                // are hidden, and loadingWebview reruns the whole page choice, which also makes
                // the web view visible again.
                if (!NetState.CheckNetConnection()) {
                    MyToastUtil.getInstance().showToastOnButtom(getActivity(), "网络异常，请检查网络");
                    return;
                }
                img_loading_fail.setVisibility(View.GONE);
                tv_loading_fail.setVisibility(View.GONE);
                loadingWebview();
            }
        });

        m_webView = (com.obdario.view.custom.MyWebView) view.findViewById(R.id.set_help_webview);
        m_webView.setMyWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title reported by the page replaces the one set in loadingWebview; an empty
                // title keeps the current text.
                if (!StringUtil.stringEmpty(title)) {
                    view_help_title.setText(title);
                }

            }

        });

        loadingWebview();

        view_help_button_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the whole host activity rather than only this fragment.
                getActivity().finish();
            }
        });
    }

    public void loadingWebview() {
        m_webView.setVisibility(View.VISIBLE);
        if (!StringUtil.StringEmpty(name)) {

            // Only this branch returns early, so for "agree" the settings and loadWebClient below
            // are skipped on this call.
            if (name.equals("agree")) {
                view_help_title.setText("果果协议");
                loadUrlIng(UrlConstants.USER_POLICY_URL);
                return;
            } else if (name.equals("good")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=flowers");
            } else if (name.equals("tuhao")) {
                // These keys take their url from the stored user info rather than building it
                // here.
                loadUrlIng(ApplicationBase.getUserInfo().getRichinfo_url());
            } else if (name.equals("star")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=star#star");
            } else if (name.equals("voice_value")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=voice_value#voice_value");
            } else if (name.equals("charm")) {
                loadUrlIng(ApplicationBase.getUserInfo().getCharminfo_url());
            } else if (name.equals("express")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=experience#experience");
            } else if (name.equals("PointsMall")) {
                view_help_title.setText("积分兑换");
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (name.equals("GoldList")) {
                view_help_title.setText("钻石清单");
                loadUrlIng("https://p." + HttpInterfaceUri.getBaseUrl() + "/credit_list.php?type=goldcoin");
            } else if (name.equals("PointList")) {
                view_help_title.setText("玫瑰清单");
                loadUrlIng("https://p." + HttpInterfaceUri.getBaseUrl() + "/credit_list.php?type=jifen");
            } else if (name.equals("guild")) {
                loadUrlIng("http://lv." + HttpInterfaceUri.getBaseUrl() + "/myguild.php");
            } else if (name.equals("exchange_jifen")) {
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/index.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (name.equals("exchange_gold")) {
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/exchange_gold.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid());
            } else if (name.equals("income")) {
                // withdraw_type comes from the arguments; if it is absent, string concatenation
                // writes "type=null".
                loadUrlIng("http://ml." + HttpInterfaceUri.getBaseUrl() + "/withdraw_cash.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid() + "&type=" + withdraw_type);
            } else if (name.equals("mycredit")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=mycredit#mycredit");
            } else if (name.equals("callcharge")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=callcharge#callcharge");
            } else if (name.equals("weibo")) {
                view_help_title.setText("微博分享");
                loadUrlIng(HttpInterfaceUri.shareXinlangWeibo());
            } else if (name.equals("watch")) {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php?act=watch#watch");
            } else if (name.equals("makemoneystrategy")) {
                view_help_title.setText("赚钱攻略");
                loadUrlIng("http://m." + CommUtils.getObdario520RealmName() + "/guide/");
            } else if ("starlight".equals(name)) {
                loadUrlIng(ApplicationBase.getUserInfo().getXingguang_url());
            }
        } else {
            // Without a name, the caller's title is shown, or empty text if there is none, and the
            // caller's url is loaded, falling back to the general help page.
            if (!StringUtil.stringEmpty(title)) {
                view_help_title.setText(title);
            } else {
                view_help_title.setText("");
            }

            if (!StringUtil.stringEmpty(url)) {
                loadUrlIng(url);
            } else {
                loadUrlIng("https://st." + HttpInterfaceUri.getBaseUrl() + "/help.php");
            }
        }

        // These settings are applied after loadUrlIng has started the load. JavaScript is enabled
        // for the page-side bridge calls that MyWebViewClient handles, file access and zoom are
        // off, and from API 21 http content inside https pages is blocked.
        WebSettings setting = m_webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setAllowFileAccess(false);
        setting.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // A new MyWebViewClient is created on each call, which replaces the client and the
        // handlers registered on it.
        loadWebClient();

    }

    /**
     * Both user-agent headers carry the same value. The login headers are added only for app
     * hosts, so other sites never receive the user id or token. A null or empty url is loaded as
     * "".
     */
    public void loadUrlIng(String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent", HttpNet.getUserAgent());
        map.put("X-API-UA", HttpNet.getUserAgent());
        if (isAppHost(url)) {
            map.put("X-API-USERID", ApplicationBase.getUserLoginInfo().getUserid());
            map.put("X-API-TOKEN", ApplicationBase.getUserLoginInfo().getToken());
        }
        m_webView.loadUrl(StringUtil.stringEmpty(url) ? "" : url, map);
    }

    /**
     * Returns false for an empty url, for a url whose parsed host is null, or on any exception.
     * The host is lowercased with Locale.ROOT so the comparison does not depend on the device
     * locale.
     */
    private static boolean isAppHost(String url) {
        try {
            if (StringUtil.stringEmpty(url)) {
                return false;
            }
            String host = Uri.parse(url).getHost();
            if (host == null) {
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
        // A null or blank domain never matches any host.
        if (domain == null || domain.trim().length() == 0) {
            return false;
        }
        String d = domain.trim().toLowerCase(Locale.ROOT);
        // Matches the domain itself or any subdomain. With domain "a.com", host "st.a.com" matches
        // through the ".a.com" suffix, but "xa.com" does not, because the dot is required.
        return host.equals(d) || host.endsWith("." + d);
    }

    public void loadWebClient() {
        webViewClient = new MyWebViewClient(m_webView);
        m_webView.setWebViewClient(webViewClient);
    }

    /**
     * 访问/weblogin.php时附加登录用户信息后重新加载
     */
    public static boolean webViewCheckLoginAction(WebView wv, String url) {
        // Only /weblogin.php on an app host is rewritten. The login query goes right after "?" and
        // the original query follows after "&", so ".../weblogin.php?x=1" becomes
        // ".../weblogin.php?<userinfo>&x=1", and a url without "?" becomes "url?<userinfo>". A
        // true result tells the caller the load was taken over. A null path throws, and the catch
        // turns that into false.
        try {
            Uri uri = Uri.parse(url);
            String lastPath = uri.getPath();

            if (lastPath.equals("/weblogin.php") && isAppHost(url)) {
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
     * Links navigation, errors and the page bridge to this fragment's views and fields, so it must
     * be created after init has found those views.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WebView webView) {
            // The default handler given to the superclass ignores its data and never answers
            // through jsCallback.
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {

                }
            });
            registerHandler("setNavigationButton", new WVJBHandler() {
                @Override
                public void request(Object data, WVJBResponseCallback jsCallback) {
                    // Expects JSON with "name" and "callback"; a missing key throws JSONException,
                    // which is only printed, and the button stays unchanged. clickName is set
                    // before the label is posted to mHandler as what 1.
                    JSONObject docsss = OperateJson.ReadJsonString(data.toString(), false);
                    try {
                        String name = docsss.getString("name");
                        clickName = docsss.getString("callback");

                        Message message = new Message();
                        message.what = 1;
                        message.obj = name;
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error the mixed-content block is set again and the load is
            // cancelled rather than continued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && m_webView != null && m_webView.getSettings() != null) {
                m_webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any reported error hides the web view and shows the failure views, whose click
            // handler reloads through loadingWebview.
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
            if (getActivity() == null) {
                return true;
            }

            if (StringUtil.stringEmpty(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (url.startsWith("ui://close")) {
                return true;
            }
            if (url.startsWith("wvjbscheme")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (webViewCheckLoginAction(view, url)) {
                return true;
            }
            boolean hasTag = ParseJsonData.parseWebViewTag(url, getActivity());
            if (hasTag) {
                return true;
            }
            if (m_webView != null) {
                // The right button is hidden because each new page must set it again through the
                // bridge. The reload goes through loadUrlIng so the headers are added, and the
                // superclass result is still returned.
                rightButton.setVisibility(View.INVISIBLE);
                loadUrlIng(url);

                m_webView.requestFocus();
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }


    /**
     * A Handler built without arguments uses the Looper of the thread that creates the fragment.
     * For what 1, non-empty text shows rightButton with that label and attaches clickListener, and
     * empty text hides it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String text = (String) msg.obj;
                    if (!StringUtil.stringEmpty(text)) {
                        rightButton.setText(text);
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setOnClickListener(clickListener);
                    } else {
                        rightButton.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
        }

    };

    /**
     * Calls the page handler named by clickName with an empty JSON object and ignores any reply.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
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
     * Has the same effect as the setNavigationButton bridge handler: it posts the label to
     * mHandler and stores the callback name.
     */
    final class JavaScriptInterface {

        public JavaScriptInterface() {
        }

        public void bindButtonEvent(String name, String clickNmae) {
            Message message = new Message();
            message.what = 1;
            message.obj = name;
            mHandler.sendMessage(message);

            // clickName is read only when the button is clicked, so setting it after the message
            // is sent still takes effect for that click.
            clickName = clickNmae;
        }

    }

    public void shareWeibo(ShareEntity shareEntity) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the sharing library's result hook along with
        // ShareUtils.qqIUiListener, so share results started from this screen reach that listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqIUiListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only title is reset; the cached view and the other argument fields keep their values.
        title = "";
    }
}
