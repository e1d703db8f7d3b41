/*
 * Shows a screen for recharging coins: it displays the cached coin balance, an optional ad banner
 * and a list of recharge packages, then asks the server again for all three on every resume.
 * Cached values from the shared settings are shown first in onCreate, and server results arriving
 * through doAfterAscTask (task IDs 0, 5 and 9) overwrite the balance, the ad and the list. Tapping
 * a package hands its title, price, id, pay modes and the parsed sub-text to
 * ChooseRechargeWayActivity. An order response under task ID 10 is sent, by the selected pay way,
 * to the Alipay helper or the WeChat SDK, and WeChat results come back through onNewIntent;
 * success on either path opens ChargeSuccessActivity and closes this screen.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PayStatisticsUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.constant.UserConstant;
import com.obdario.more.adapter.RechargeListAdapter;
import com.obdario.more.asynctask.GetRechargeListAsynctask;
import com.obdario.more.asynctask.GetWalletDataAsynctask;
import com.obdario.more.entity.PayModeSubText;
import com.obdario.more.entity.Recharge;
import com.obdario.more.pay.ali.Base64;
import com.obdario.more.util.kt.AliPayHelper;
import com.obdario.nearby.asynctask.GetAdInfoAsynctask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async tasks report back through the IAscTaskCallBack methods, and doAfterAscTask tells their
 * results apart only by the integer task ID passed when each task was created.
 */
public class RechargeCoinsActivity extends BaseActivity implements View.OnClickListener, IAscTaskCallBack {

    /**
     * doAfterAscTask treats results with this ID as ad data and reads the AdInfo from the "adInfo"
     * key of the result map.
     */
    public static final int ASYNCTASK_TYPE_GET_AD_INFO = 5;

    private CommonTitleView commonTitleView;

    /**
     * Pay-way selector rows; onClick restyles both rows on every tap, so only one of them shows
     * the selected state at a time.
     */
    private RelativeLayout rel_wechat, rel_alipay;
    private ImageView iv_wechat_logo, iv_alipay_logo, iv_wechat_selected, iv_alipay_selected;
    private TextView tv_coins;
    private RelativeLayout rl_ad;

    private WebView webView_ad;

    private CustomizecLoadingProgress customizecLoadingProgress;
    /**
     * Coin balance kept as text. It is filled from the cache, then replaced by the wallet task
     * result, and is also passed to the success screen.
     */
    private String goldcoin;
    /**
     * Sent to GetAdInfoAsynctask as a string, so the value 2 goes out as "2".
     */
    private Integer goldCoinAdflag = 2;
    private AdInfo adInfo = null;
    /**
     * Holds "ad_id", the id of the last ad the user closed, so an ad with the same id stays
     * hidden.
     */
    private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);
    /**
     * Raw JSON of the package list, read from the "rechargelist" setting or taken from the task 9
     * result.
     */
    private String rechargeList = "";
	/**
	 * The field is replaced by the list that parseRechargeList returns, not filled in place, so
	 * the adapter only sees new rows through resetData in fillListContent.
	 */
	private List<Recharge> list = new ArrayList<>();
    /**
     * Picks the failure text: 1 gives the purchase wording, any other value gives the recharge
     * wording. Nothing in this class assigns it, so it stays 0.
     */
    private int formIndex = 0;
    /**
     * Although named as a header, this view is added to the list as a footer and carries the
     * slogan text.
     */
    private View headerView;
	private TextView textLink;
	private FaceGifHelper mFaceGifHelper;
    private final static String ALIPAY = "alipay";
    private final static String WXPAY = "wxpay";
    /**
     * Starts as WXPAY in initView; CallPayInterface acts only when the server's paymode equals
     * this value.
     */
    private String selectPayWay;
    /**
     * Body of the last order response whose errno was 0, kept for CallPayInterface to parse.
     */
    private String resultJson;
    private RechargeListAdapter rechargeListAdapter;
    /**
     * Parsed from "sub_text" in parseRechargeList and forwarded with each package tap; it stays
     * null until a list response carries that key.
     */
    private PayModeSubText subText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this screen as the current jump target while it is open; onDestroy sets the marker
        // back to 0.
        MSConfig.getInstance().setJumpActivity(2);
        setContentView(R.layout.activity_recharge_coins);
        // initView must run before getCacheData, because getCacheData writes to tv_coins, rl_ad
        // and the adapter that initView creates.
        initView();
        getCacheData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wallet request that reports with task ID 0; its "goldcoin" argument matches the key read
        // back in doAfterAscTask.
        new GetWalletDataAsynctask(this, 0).execute("goldcoin");
        // Because this runs on every resume, coming back from the payment screens refreshes the ad
        // and the package list as well.
        getServerData();
    }

    private void showLoadingProgress() {
        // A new dialog is built on each call, and hideLoadingProgress dismisses whichever one the
        // field holds.
        customizecLoadingProgress = new CustomizecLoadingProgress(this);
        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    private void hideLoadingProgress() {
        if (customizecLoadingProgress != null) {
            // If dismiss throws, cancel is tried as a fallback and any error from it is ignored.
            // The field is then cleared, so later calls do nothing.
            try {
                customizecLoadingProgress.dismiss();
            } catch (Exception e) {
                try {
                    customizecLoadingProgress.cancel();
                } catch (Exception e1) {
                }
            }
            customizecLoadingProgress = null;
        }
    }

    private void getCacheData() {
        // The cached values are shown at once, so the screen is filled before the server answers
        // in onResume.
        goldcoin = CommonUtils.getGoldCoin();
        rechargeList = ApplicationBase.settings.getString("rechargelist", "");
        ParseServerInfo parseServerInfo = new ParseServerInfo();
        // When the setting is absent, null is passed to parseAdInfo; a null result hides the
        // banner just below.
        adInfo = parseServerInfo.parseAdInfo(ApplicationBase.settings.getString("adInfo", null));

        if (!StringUtil.stringEmpty(goldcoin)) {
            fillContent();
        }
        if (adInfo == null) {
            rl_ad.setVisibility(View.GONE);
        } else {
            // The banner shows only when the ad has a non-empty id, that id differs from the
            // closed id stored under "ad_id", and the URL is non-empty. For example, a cached aid
            // "7" with a stored ad_id "7" keeps the banner hidden.
            if (!StringUtil.stringEmpty(adInfo.getAid()) && !sHelp.getStringValue("ad_id").equals(adInfo.getAid())) {
                if (!StringUtil.stringEmpty(adInfo.getUrl())) {
                    rl_ad.setVisibility(View.VISIBLE);
                    loadWebView(adInfo.getUrl());
                } else {
                    rl_ad.setVisibility(View.GONE);
                }
            } else {
                rl_ad.setVisibility(View.GONE);
            }
        }
        // With a cached list the rows appear at once. Without one, a spinner is shown until the
        // task 9 result calls hideLoadingProgress.
        if (!StringUtil.stringEmpty(rechargeList)) {
            list.clear();
            list = parseRechargeList(rechargeList);
            fillListContent();
        } else {
            showLoadingProgress();
        }
    }

    private void getServerData() {
        // The ad request and the list request run side by side, and their results arrive in any
        // order under IDs 5 and 9.
        new GetAdInfoAsynctask(this).execute(String.valueOf(goldCoinAdflag));
        // The list request carries the payment style from the shared after-bean and reports with
        // task ID 9.
        new GetRechargeListAsynctask(ApplicationBase.getAfterBean().getPayment_style(), this, 9).execute();
    }

    private void initView() {
        rel_wechat = (RelativeLayout) findViewById(R.id.rel_wechat);
        rel_wechat.setOnClickListener(this);
        iv_wechat_logo = (ImageView) findViewById(R.id.iv_wechat_logo);
        iv_alipay_logo = (ImageView) findViewById(R.id.iv_alipay_logo);
        rel_alipay = (RelativeLayout) findViewById(R.id.rel_alipay);
        rel_alipay.setOnClickListener(this);
        iv_wechat_selected = (ImageView) findViewById(R.id.iv_wechat_selected);
        iv_alipay_selected = (ImageView) findViewById(R.id.iv_alipay_selected);
        // WeChat is preselected in the UI so that it agrees with the default selectPayWay set just
        // below.
        rel_wechat.setBackgroundResource(R.drawable.pay_select_bg);
        iv_wechat_logo.setImageResource(R.drawable.recharge_wechat_icon_h);
        iv_wechat_selected.setVisibility(View.VISIBLE);
        selectPayWay = WXPAY;

        tv_coins = (TextView) findViewById(R.id.tv_coins);
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);

        webView_ad = (WebView) findViewById(R.id.webView_ad);

        // The adapter gets the callback back, whose event 100 opens the same pay screen as a row
        // click.
        rechargeListAdapter = new RechargeListAdapter(this, list, back);
        ListView lv_goldcoin_recharge = (ListView) findViewById(R.id.lv_goldcoin_recharge);
		// The footer holds textLink, which the slogan from the wallet result fills through
		// mFaceGifHelper. The helper is started here so it is ready before that result arrives.
		headerView = View.inflate(this, R.layout.ms_header_tips, null);
		textLink = (TextView)headerView.findViewById(R.id.textLink);
		mFaceGifHelper = new FaceGifHelper(this);
		mFaceGifHelper.setShowUnderLine(false);
		mFaceGifHelper.start();
        // The footer is added before setAdapter because older Android versions reject
        // addFooterView once an adapter is set.
        lv_goldcoin_recharge.addFooterView(headerView);
        lv_goldcoin_recharge.setAdapter(rechargeListAdapter);

        lv_goldcoin_recharge.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A footer added with addFooterView(View) has null item data, so a tap on the
                // slogan footer gives null and is skipped by the check below.
                Recharge recharge = (Recharge) parent.getItemAtPosition(position);
                if (recharge != null) {
                    PayStatisticsUtils.firstRechargeDialogTool();
                    Intent intent = new Intent(RechargeCoinsActivity.this,
                            ChooseRechargeWayActivity.class);
                    intent.putExtra("goldcoin", recharge.getTitle());
                    intent.putExtra("money", recharge.getPrice_text());
                    intent.putExtra("id", recharge.getId());
                    intent.putExtra("pay_type", recharge.getPay_modes());
                    // subText may still be null if no list response has carried "sub_text" yet.
                    intent.putExtra("KEY_PAYMODE_SUBTEXT", subText);
                    startMyActivity(intent);
                }
            }
        });
        initTitle();
    }

    private void initTitle (){
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("充值钻石");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getTv_right().setVisibility(View.VISIBLE);
        commonTitleView.getTv_right().setText("收支记录");
        // The right title button opens the income and expense record page, shown by
        // SetHelpActivity with helpName "GoldList".
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, only the toast is shown instead of opening the record page.
                if (!com.dorrerel.http.NetState.checkNetConnection()) {
                    MyToast.SystemToast(RechargeCoinsActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                }else {
                    Intent intent = new Intent(RechargeCoinsActivity.this, SetHelpActivity.class);
                    intent.putExtra("helpName", "GoldList");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The four-argument callback ignores every event. The two-argument one handles only event 100,
     * whose object is a Recharge, and builds the same intent as the row click in initView.
     */
    FastCallBack back = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object obj, Object obj2, Object obj3) {

        }

        @Override
        public void callback(int eventModel, Object obj) {
            if (100 == eventModel) {
                Recharge recharge = (Recharge) obj;
                if (recharge != null) {
                    PayStatisticsUtils.firstRechargeDialogTool();
                    Intent intent = new Intent(RechargeCoinsActivity.this,
                            ChooseRechargeWayActivity.class);
                    intent.putExtra("goldcoin", recharge.getTitle());
                    intent.putExtra("money", recharge.getPrice_text());
                    intent.putExtra("id", recharge.getId());
                    intent.putExtra("pay_type", recharge.getPay_modes());
                    intent.putExtra("KEY_PAYMODE_SUBTEXT", subText);
                    startMyActivity(intent);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only rel_wechat and rel_alipay are registered with this listener
        // in initView.
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.iv_close_ad_tip:
                // Storing the closed ad's id makes both getCacheData and the ad result check hide
                // this same ad later. adInfo must be non-null when this runs.
                rl_ad.setVisibility(View.GONE);
                sHelp.setStringValue("ad_id", adInfo.getAid());
                break;
            case R.id.rel_wechat:
                // Selecting one pay way restyles both rows, so the two rows never both show as
                // selected.
                rel_wechat.setBackgroundResource(R.drawable.pay_select_bg);
                iv_wechat_logo.setImageResource(R.drawable.recharge_wechat_icon_h);
                iv_wechat_selected.setVisibility(View.VISIBLE);
                rel_alipay.setBackgroundResource(R.drawable.pay_default_bg);
                iv_alipay_logo.setImageResource(R.drawable.recharge_alipay_icon_n);
                iv_alipay_selected.setVisibility(View.GONE);
                selectPayWay = WXPAY;
                break;
            case R.id.rel_alipay:
                rel_alipay.setBackgroundResource(R.drawable.pay_select_bg);
                iv_alipay_logo.setImageResource(R.drawable.recharge_alipay_icon_h);
                iv_alipay_selected.setVisibility(View.VISIBLE);
                rel_wechat.setBackgroundResource(R.drawable.pay_default_bg);
                iv_wechat_logo.setImageResource(R.drawable.recharge_wechat_icon_n);
                iv_wechat_selected.setVisibility(View.GONE);
                selectPayWay = ALIPAY;
                break;
            case R.id.webView_ad:
                // Opens the ad URL with an ACTION_VIEW intent outside this screen.
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * A null or empty balance shows a blank field instead of keeping the old text.
     */
    private void fillContent() {
        if (StringUtil.stringNotEmpty(goldcoin)) {
            tv_coins.setText(goldcoin);
        } else {
            tv_coins.setText("");
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> taskResult) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> taskResult) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> taskResult) {
        // Wallet result: a JSONObject stored under "result".
        if (taskID == 0) {
            JSONObject result = (JSONObject) taskResult.get("result");
            if (result != null) {
                try {
                    if (result.has("goldcoin")) {
                        // optString is used after has(), so a JSON null value ends up as text
                        // rather than throwing.
                        goldcoin = result.optString("goldcoin");
                    }
					// A non-empty slogan shows the footer with that text and an empty one hides
					// it. If the key is absent, the footer keeps its current state.
					if (result.has("gold_slogan")) {
						String slogan = result.optString("gold_slogan");
						if (StringUtils.isNotEmpty(slogan)) {
							headerView.setVisibility(View.VISIBLE);
							mFaceGifHelper.setTextForSystemMessage(null, textLink, slogan, null, null, true);
						} else {
							headerView.setVisibility(View.GONE);
						}
					}
                    // Saves the balance so the next getCacheData can show it before the network
                    // answers. It runs even when "goldcoin" was absent, writing back the value
                    // already held.
                    CommonUtils.updateGoldCoin(goldcoin);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // This runs even when result is null, which shows the balance already held again.
            fillContent();
        } else if (taskID == ASYNCTASK_TYPE_GET_AD_INFO) {
            // The same visibility rules as in getCacheData, now applied to the fresh ad; the new
            // adInfo also becomes what the close handler stores.
            adInfo = (AdInfo) taskResult.get("adInfo");
            if (adInfo == null) {
                rl_ad.setVisibility(View.GONE);
            } else {
                if (!StringUtil.stringEmpty(adInfo.getAid()) && !sHelp.getStringValue("ad_id").equals(adInfo.getAid())) {
                    if (!StringUtil.stringEmpty(adInfo.getUrl())) {
                        rl_ad.setVisibility(View.VISIBLE);
                        loadWebView(adInfo.getUrl());
                    } else {
                        rl_ad.setVisibility(View.GONE);
                    }
                } else {
                    rl_ad.setVisibility(View.GONE);
                }

            }
        } else if (taskID == 9) {
            hideLoadingProgress();
            rechargeList = (String) taskResult.get("result");
            AppLogs.PrintLog("zhangsan","充值列表："+rechargeList);
            if (!StringUtil.stringEmpty(rechargeList)) {
                list.clear();
                list = parseRechargeList(rechargeList);
                fillListContent();
            }
        } else if (taskID == 10) {
            hideLoadingProgress();
            try {
                String requestResult = (String) taskResult.get("result");
                if (!StringUtil.stringEmpty(requestResult)) {
                    JSONObject jsonObj = new JSONObject(requestResult);
                    if (jsonObj != null && jsonObj.has("errno")) {
                        int errno = jsonObj.getInt("errno");
                        if (errno == 0) {
                            // 调用支付接口
                            resultJson = requestResult;
                            CallPayInterface();
                        } else {
                            showToasDialog(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                        }
                    } else {
                        showToasDialog(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                    }
                } else {
                    showToasDialog(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                }
            } catch (JSONException e) {
            }
        }

    }

    /**
     * Returns a new list, which stays empty when the input is empty, errno is non-zero, "data" is
     * missing or JSON parsing fails. As a side effect it sets subText whenever "sub_text" is
     * present, even when errno is non-zero. For example, {"errno":1,"sub_text":"{}"} gives an
     * empty list but a fresh subText.
     */
    public ArrayList<Recharge> parseRechargeList(String info) {
        ArrayList<Recharge> list = new ArrayList<>();
        try {
            if (!StringUtil.stringEmpty(info)) {
                JSONObject docsss = new JSONObject(info);
                if (docsss.has("errno")) {
                    int errno = docsss.getInt("errno");
                    if (errno == 0) {
                        if (docsss.has("data")) {
                            JSONArray array = docsss.getJSONArray("data");
                            Gson gson = new Gson();
                            if (array != null && !StringUtil.stringEmpty(array.toString())) {
                                // Gson maps each element of the "data" array onto a Recharge by
                                // field name.
                                list = gson.fromJson(array.toString(), new TypeToken<ArrayList<Recharge>>() {
                                }.getType());
                            }
                        }
                    }
                    if (docsss.has("sub_text")) {
                        String sub_text = docsss.getString("sub_text");
                        // "sub_text" is a JSON string that is decoded a second time into
                        // PayModeSubText; getNotNullString protects against a null value.
                        subText = new GsonParse().fromJson(StringUtil.getNotNullString(sub_text), PayModeSubText.class);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> taskResult) {

    }

    private void fillListContent() {
        // An empty or null list leaves the adapter untouched, so the earlier rows stay on screen.
        if (list != null && list.size() > 0) {
            rechargeListAdapter.resetData(list);
            rechargeListAdapter.notifyDataSetChanged();
        }
    }

    public void loadWebView(String url) {
        // The URL is loaded before the settings below are applied. Later navigations in this view
        // use them.
        webView_ad.loadUrl(url);
        webView_ad.setFocusable(true);
        WebSettings setting = webView_ad.getSettings();

        // 启用支持javascript
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
        // 不支持缩放
        setting.setSupportZoom(false);

        // When offline, cached copies are used before the network is tried, so an ad seen before
        // can still render.
        if (NetState.checkNetConnection()) {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        setting.setAppCacheEnabled(true);
        webView_ad.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webView_ad != null) {
                    webView_ad.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // 在当前的webview中跳转到新的url

                logicProcessUrl(url);
                if (webView_ad != null) {
                    webView_ad.loadUrl(url);
                    webView_ad.requestFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 解析扩展连接中的参数
     */
    private HashMap<String, String> parseUrlParams(String url) {
        // Returns null when there is no "?". Otherwise it splits on "&" and "=", skips pairs
        // without a value, and keeps only the text between the first and second "=". Duplicate
        // keys keep the last value, and no URL decoding is done. For example, "a?x=1&y&z=2=3"
        // gives {x=1, z=2}.
        if (url == null || url.indexOf("?") == -1) {
            return null;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        String paramStr = url.substring(url.indexOf("?") + 1, url.length());
        String[] strs = paramStr.split("&");
        if (strs != null && strs.length > 0) {
            for (int i = 0; i < strs.length; i++) {
                String[] fieldStrs = strs[i].split("=");
                if (fieldStrs != null && fieldStrs.length > 1) {
                    String key = fieldStrs[0];
                    String value = fieldStrs[1];
                    params.put(key, value);
                }
            }
        }
        return params;
    }

    /**
     * 交给 ParseJsonData 处理 webview 中跳转的 url
     */
    private void logicProcessUrl(String url) {
        // ParseJsonData acts on any tag found in the URL, with this activity as context.
        ParseJsonData.parseWebViewTag(url,this);
    }

    private void toSuccessActivity() {
        // Sends the balance as last loaded, not a value updated by the purchase, then finishes so
        // that Back does not return here.
        Intent intent = new Intent(this, ChargeSuccessActivity.class);
        intent.putExtra("goldcoin", goldcoin);
        startActivity(intent);
        finish();
    }

    private void showToasDialog(String msg, int resId) {
        // Returns without showing anything when exitFlag is set.
        if (exitFlag) {
            return;
        }
        exitFlag = false;
        // Builds a custom long toast, centered on the screen. An empty message or a resId of 0
        // leaves the layout's own text or image in place.
        View view = LayoutInflater.from(this).inflate(R.layout.tos_show, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_msg);
        ImageView iv = (ImageView) view.findViewById(R.id.Control_MyTotali_Image);
        if (!StringUtil.stringEmpty(msg)) {
            tv.setText(msg);
        }
        if (resId != 0) {
            iv.setBackgroundResource(resId);
        }
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Read by showToasDialog, which shows nothing while it is true.
     */
    private boolean exitFlag = false;

    /**
     * 通过微信 SDK 发起支付
     */
    private void payByWXPay(String appid, String partnerid, String prepayid, String _package,
                            String noncestr, String timestamp, String sign) {
        // The API object is created without an app id and then registered with
        // UserConstant.SHARE_APPID. The appId inside the request itself comes from the server's
        // wxpay_args.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

        // 将该APP注册到微信
        msgApi.registerApp(UserConstant.SHARE_APPID);

        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = _package;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        // sendReq only hands the request to WeChat; the payment result arrives later in
        // onNewIntent as "errCode".
        msgApi.sendReq(request);
    }

    /**
     * 调用支付接口
     */
    private void CallPayInterface() {
        // Each branch parses resultJson again and acts only when data.paymode equals selectPayWay.
        // A mismatch does nothing and shows no toast, for example "alipay" from the server while
        // wxpay is selected.
        if (resultJson != null) {
            if (StringUtil.stringEmpty(selectPayWay)) {
                MyToast.SystemToast(RechargeCoinsActivity.this, "请选择支付方式", Toast.LENGTH_LONG);
            } else if (ALIPAY.equals(selectPayWay)) { // 支付宝
                if (!StringUtil.stringEmpty(resultJson)) {
                    try {
                        JSONObject jsonObj = new JSONObject(resultJson);
                        if (jsonObj != null && jsonObj.has("data")) {
                            JSONObject data = jsonObj.getJSONObject("data");
                            if (data != null && data.has("paymode")) {
                                String payway = data.getString("paymode");
                                if (selectPayWay.equals(payway)) {
                                    if (data != null && data.has("alipay_sign")) {
                                        String alipay_sign = data.getString("alipay_sign");
                                        if (!StringUtil.stringEmpty(alipay_sign)) {
                                            // Success goes to the success screen, and failure
                                            // shows the helper's message through showPayToast with
                                            // the Alipay label.
                                            AliPayHelper.INSTANCE.payByAlipay(RechargeCoinsActivity.this, StringUtils.getNotNullString(alipay_sign), new AliPayHelper.OnAliPayListener() {
                                                @Override
                                                public void OnAliPaySuc() {
                                                    toSuccessActivity();
                                                }

                                                @Override
                                                public void OnAliPayFail(String msg) {
                                                    CommonUtils.showPayToast(msg, ALIPAY);
                                                }
                                            });
                                        } else {
                                            // An empty sign shows a failure toast, but a missing
                                            // "alipay_sign" key does nothing.
                                            ToastHelper.showRensaVioToast("购买失败，请重试");
                                        }
                                    }
                                }

                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if ("unionpay".equals(selectPayWay)) { // 银联支付
                if (!StringUtil.stringEmpty(resultJson)) {
                    try {
                        JSONObject jsonObj = new JSONObject(resultJson);
                        if (jsonObj != null && jsonObj.has("data")) {
                            JSONObject data = jsonObj.getJSONObject("data");
                            if (data != null && data.has("paymode")) {
                                String payway = data.getString("paymode");
                                if (selectPayWay.equals(payway)) {
                                    if (data != null && data.has("unionpay_tn")) {
                                        String unionpay_tn = data.getString("unionpay_tn");
                                        // The token is decoded before its emptiness check. An
                                        // empty token or a null decode result shows the failure
                                        // toast.
                                        byte[] orderInfoEncoder = Base64.decode(unionpay_tn);
                                        if (StringUtil.stringEmpty(unionpay_tn)
                                                || orderInfoEncoder == null) {
                                            showToasDialog(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                        }
                                    }
                                }


                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (WXPAY.equals(selectPayWay)) { // 微信支付
                if (!StringUtil.stringEmpty(resultJson)) {
                    try {
                        JSONObject jsonObj = new JSONObject(resultJson);
                        if (jsonObj != null && jsonObj.has("data")) {
                            JSONObject data = jsonObj.getJSONObject("data");
                            if (data != null && data.has("paymode")) {
                                String payway = data.getString("paymode");
                                if (selectPayWay.equals(payway)) {
                                    if (data != null && data.has("wxpay_args")) {
                                        JSONObject wxpay = data.getJSONObject("wxpay_args");
                                        if (wxpay == null) {
                                            showToasDialog(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                                        } else {
                                            // All seven fields are read with getString, so a
                                            // missing field other than appid throws a
                                            // JSONException that is only printed, with no toast.
                                            // Without appid nothing happens.
                                            if (wxpay.has("appid")) {
                                                String appid = wxpay.getString("appid");
                                                String partnerid = wxpay.getString("partnerid");
                                                String prepayid = wxpay.getString("prepayid");
                                                String _package = wxpay.getString("package");
                                                String noncestr = wxpay.getString("noncestr");
                                                String timestamp = wxpay.getString("timestamp");
                                                String sign = wxpay.getString("sign");
                                                payByWXPay(appid, partnerid, prepayid, _package, noncestr, timestamp, sign);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing "errCode" defaults to 1, which matches no case, so an intent without a WeChat
        // result is ignored.
        int WXPayResult = intent.getIntExtra("errCode", 1);
        // 微信SDK返回结果 0:成功 -1：错误 -2：用户点击取消并返回
        AppLogs.PrintLog("wangwu", "onNewIntent WXPay Result: " + WXPayResult);
        switch (WXPayResult) {
            case 0: // 成功
                toSuccessActivity();
                break;
            case -2: // 取消交易（关闭微信界面）
            // Cancel and error both end in the same failure toast; only 0 leads to the success
            // screen.
            case -1: // 失败
                showToasDialog(formIndex == 1 ? "购买失败，请重试" : "充值失败，请稍后再试", R.drawable.ms_failure_icon);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the jump marker set in onCreate, dismisses any open spinner, and resets the
        // shared payment flag to 0.
        MSConfig.getInstance().setJumpActivity(0);
        hideLoadingProgress();
        PayStatisticsUtils.payFlag = 0;
    }
}
