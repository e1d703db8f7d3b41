/*
 * Shows third-party sign-in buttons (QQ, WeChat, Weibo, phone) in a RecyclerView and carries a
 * chosen sign-in through to the server. The constructor reads from_page, inflates the layout,
 * builds the button list and registers a receiver for WeChat results. A tap passes the
 * privacy-agreement check and reaches loginNext, which starts a QQ SDK login or a WeChat auth
 * request. QQ results come back through loginListener and WeChat results through the broadcast;
 * both fill the shared type, token and openid fields and call getOtherLogin. That runs
 * LoginForOhterAsyncTask with this view as callback, and doAfterAscTask acts on the server's
 * errno. onDestroy must be called to close the loader and unregister the receiver.
 */
package com.obdario.view.custom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.MsABControl;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.OtherLoginInfo;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.entry.UserLoginHelper;
import com.obdario.model.net.json.OperateJson;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.LoginForOhterAsyncTask;
import com.obdario.view.model.binder.OtherLoginBinder;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IAscNewTaskCallBack so LoginForOhterAsyncTask, built with this view, can hand its
 * UserLoginInfo result back to doAfterAscTask.
 */
public class OtherLoginView extends FrameLayout implements IAscNewTaskCallBack {
    private LinearLayout otherLoginHintLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with multiTypeAdapter. initData clears and refills it in place and then
     * notifies the adapter, so the adapter never needs to be rebuilt.
     */
    private Items items = new Items();
    private MultiTypeAdapter multiTypeAdapter;
    private String areacode = "0086";
    private String mUserName = "";
    private String mPassWord;
    private String erronContact = "";
    /**
     * Access token from whichever platform answered last, QQ or WeChat. getOtherLogin sends it to
     * the server, and getWXInfo reads it again later on its own thread.
     */
    private String token = "";
    /**
     * Loading indicator. getOtherLogin shows it and dismiss closes it, on every result and in
     * onDestroy.
     */
    CustomizecLoadingProgress toast1;
    /**
     * Either "wx" or "qq" once a sign-in has answered. doAfterAscTask uses it to pick the stored
     * last-login code and the profile fetch.
     */
    private String type = "";
    private String openid = "";
    private String unionid = "";
    private IWXAPI api;
    private static final String WX = "wx";
    private static final String QQ = "qq";
    private static final String SINA = "sina";
    /**
     * Created lazily by initQQ and shared by the login, session and profile calls.
     */
    private Tencent mTencent;
    private UserInfo mInfo;
    private ImageView ivQQ;
    private ImageView ivWeChat;
    private ImageView ivWeibo;
    private ImageView ivPhone;
    private boolean weiboIsShow = false; // 是否显示登录微博
    private boolean phoneIsShow = false; // 是否显示登录手机
    /**
     * Read from the first styleable attribute. It stays 0 (register mode) when the view is built
     * without attributes.
     */
    private int from_page;//1为登录,0为注册

    public OtherLoginView(Context context) {
        this(context, null);
    }

    public OtherLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * handleTypedArray must run before initView because initView and initData branch on from_page.
     * Inflating must come before initView so that findViewById can find the children.
     */
    public OtherLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handleTypedArray(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.other_login_view, this);
        initView();
        initData();
    }

    /**
     * With no attributes, such as when built through the one-argument constructor, this returns
     * early and from_page keeps 0.
     */
    private void handleTypedArray(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.otherloginview);
        from_page = typedArray.getInt(0, 0);
        typedArray.recycle();
    }


    /**
     * The listener is asked to gain consent before a login. It gets back the tapped item's tag and
     * can pass it to loginNext afterwards.
     */
    public void setLoginAgreementPrivacyListener(LoginAgreementPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    /**
     * When this is null and consent is required, a tap on a login icon does nothing.
     */
    private LoginAgreementPrivacyListener privacyListener;

    public interface LoginAgreementPrivacyListener {
        void setAgreementPrivacyListener(Object tag);
    }

    /**
     * Wires the binder to this view, decides visibility from preferences, picks the layout manager
     * and registers the WeChat receiver. It runs before initData, so the adapter is registered
     * before any item is added.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initView() {
        otherLoginHintLayout = findViewById(R.id.other_login_hint_layout);
        recyclerView = findViewById(com.rensavio.im.R.id.recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(items);
        OtherLoginBinder otherLoginBinder = new OtherLoginBinder();
        // Quick-login styling is used only when the view comes from the login page.
        if(from_page == 1){
            otherLoginBinder.setQuickLogin(true);
        }else{
            otherLoginBinder.setQuickLogin(false);
        }
        otherLoginBinder.setOtherLoginView(this);
        setOnOtherClickListener(otherLoginBinder);
        multiTypeAdapter.register(OtherLoginBinder.OtherLoginBean.class, otherLoginBinder);

        // A stored "1" means show. By default Weibo is hidden and the phone entry is shown.
        weiboIsShow = "1".equals(SharePreferenceHelper.getInstance().getStringValue("login_KEY_SHOW_WEIBO_REGISTER_PORT", "0"));
        phoneIsShow = "1".equals(SharePreferenceHelper.getInstance().getStringValue("login_KEY_SHOW_PHONE_REGISTER_PORT", "1"));
        // Forced off here, so the first build never adds the phone item or its extra column,
        // whatever the stored value. refreshView keeps the stored value instead.
        phoneIsShow = false;

        // spanCount only matters for the grid used in register mode. The horizontal list in login
        // mode ignores it.
        int spanCount = otherLoginCount();
        if (phoneIsShow && from_page == 1) {
            spanCount = spanCount + 1;
        }
        RecyclerView.LayoutManager layoutManager;
        // Login page: a single horizontal row. Register page: a grid with one column per item, so
        // all icons share one row.
        if(from_page == 1){// 从登录页面进来
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }else{// 从注册页面进来
            layoutManager = new GridLayoutManager(getContext(), spanCount);
            recyclerView.setLayoutManager(layoutManager);
        }
        

        recyclerView.setAdapter(multiTypeAdapter);

        // The receiver stays registered until onDestroy unregisters it.
        registerBoard();
    }

    /**
     * 显示三方登录的个数
     *
     * @return 显示三方登录个数
     */
    private int otherLoginCount() {
        // Counts QQ (only in the "com.talraro.jy" package), WeChat (always) and Weibo (when
        // weiboIsShow), matching what initData adds. For example, another package with Weibo
        // hidden gives 1; "com.talraro.jy" with Weibo shown gives 3.
        int spanCount = 1;
        if (!"com.talraro.jy".equals(ApplicationBase.ctx.getPackageName()) && !weiboIsShow) {
            spanCount = 1;
        } else if ("com.talraro.jy".equals(ApplicationBase.ctx.getPackageName()) && !weiboIsShow) {
            spanCount = 2;
        } else if (!"com.talraro.jy".equals(ApplicationBase.ctx.getPackageName()) && weiboIsShow) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }
        return spanCount;
    }

    /**
     * 刷新视图
     */
    public void refreshView() {
        // Returns without change when the layout has no RecyclerView with that id.
        if (recyclerView == null) {
            return;
        }
        weiboIsShow = "1".equals(SharePreferenceHelper.getInstance().getStringValue("login_KEY_SHOW_WEIBO_REGISTER_PORT", "0"));
        phoneIsShow = "1".equals(SharePreferenceHelper.getInstance().getStringValue("login_KEY_SHOW_PHONE_REGISTER_PORT", "1"));
        // Example: login mode, another package, Weibo shown and phone shown. otherLoginCount gives
        // 2, plus 1 for the phone, so 3 columns.
        int spanCount = otherLoginCount();
        if (phoneIsShow && from_page == 1) {
            spanCount = spanCount + 1;
        }
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
        initData();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initData() {
        // The QQ SDK instance is created here only once the agreement-dialog flag is stored.
        // Otherwise initQQ creates it on demand at login time.
        boolean showAgreementDialog = AppData.getBooleanData("agreement_dialog_show", false);
        if (showAgreementDialog) {
            initQQ();
        }
        // Clearing first keeps repeated calls from refreshView from duplicating buttons.
        items.clear();
        // Login mode orders QQ, phone, WeChat, Weibo and hides the hint layout. Register mode uses
        // other icons and never adds the phone entry.
        if(from_page == 1) {
            if (otherLoginHintLayout !=null) {
                otherLoginHintLayout.setVisibility(GONE);
            }
            if ("com.talraro.jy".equals(ApplicationBase.ctx.getPackageName())) {
                items.add(new OtherLoginBinder.OtherLoginBean(1, R.drawable.qq, "QQ"));
            }
            if (phoneIsShow) {
                items.add(new OtherLoginBinder.OtherLoginBean(4, R.drawable.phone, ""));
            }
            items.add(new OtherLoginBinder.OtherLoginBean(2, R.drawable.weixin, "微信"));
            if (weiboIsShow) {
                items.add(new OtherLoginBinder.OtherLoginBean(3, R.drawable.weibo, "微博"));
            }
            multiTypeAdapter.notifyDataSetChanged();
        }else{
            if ("com.talraro.jy".equals(ApplicationBase.ctx.getPackageName())) {
                items.add(new OtherLoginBinder.OtherLoginBean(1, R.drawable.register_qq_icon, "QQ"));
            }

            items.add(new OtherLoginBinder.OtherLoginBean(2, R.drawable.register_wechat_icon, "微信"));

            if (weiboIsShow) {
                items.add(new OtherLoginBinder.OtherLoginBean(3, R.drawable.register_microblogging_icon, "微博"));
            }
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Idempotent: the instance is created once and reused. Every QQ path calls this first so that
     * mTencent is not null.
     */
    private void initQQ() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(UserConstant.QQ_APPID, getContext());
        }
    }


    private void setOnOtherClickListener(OtherLoginBinder otherLoginBinder) {
        // Only taps on the icon view act. When the privacy mode is "1" and the user has not
        // agreed, the tag goes to privacyListener instead of starting a login.
        otherLoginBinder.setOnOtherClickListener(new OtherLoginBinder.OnOtherClickListener() {
            @Override
            public void OnOtherClick(View view) {
                RensaVioLog.d("from_page=="+from_page);
                if(view.getId()==com.rensavio.im.R.id.iv_icon) {
                    String privacyMode = LoginModuleManager.getInstance().getLoginPrivacyMode();
                    if ("1".equals(privacyMode) && !LoginModuleManager.getInstance().isAgreementPrivacy()) {
                        if (privacyListener != null) {
                            privacyListener.setAgreementPrivacyListener(view.getTag());
                        }
                    } else {
                        loginNext(view.getTag());
                    }
                }
            }
        });
    }

    /**
     * Ignores null tags and tags that are not an OtherLoginBean.
     */
    public void loginNext(Object obj) {
        if (obj != null && obj instanceof OtherLoginBinder.OtherLoginBean) {
            OtherLoginBinder.OtherLoginBean otherLoginBean = (OtherLoginBinder.OtherLoginBean) obj;
            // When the phone-state permission may be requested but is not held, this stores the
            // time, opens the permissions screen and returns. The user must tap again after
            // granting it.
            if (CommonUtils.canPhoeStatePermission() && !PermissionUtils.hasSelfPermission(RensaVioConfig.mContext, Manifest.permission.READ_PHONE_STATE)) {
                SharePreferenceHelper.getInstance().setValue("login_KEY_PHOE_STATE_PERMISSON_TIME", System.currentTimeMillis());
                ARouter.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", Manifest.permission.READ_PHONE_STATE)
                        .navigation();
                return;
            }
            switch (otherLoginBean.getType()) {
                case 1:
                    YouMengTools.onEvent(YouMengTools.CLICK_QQ);
                    // LOGIN_TYPE records the chosen platform as "qq", "weixin" or "weibo" in
                    // AppData.
                    AppData.setStringData("LOGIN_TYPE", "qq");
                    onClickLogin();
                    break;
                case 2:
                    YouMengTools.onEvent(YouMengTools.LOGINREGISTRATION_WECHAT);
                    AppData.setStringData("LOGIN_TYPE", "weixin");
                    //微信第三方登录
                    loginFromWeixin();
                    break;
                case 3:
                    YouMengTools.onEvent(YouMengTools.CLICK_WEIBO);
                    AppData.setStringData("LOGIN_TYPE", "weibo");
                    break;
                case 4:
                    // The phone entry opens LoginActivity with intent_type_key 2 instead of a
                    // third-party flow.
                    if (getContext() != null) {
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        intent.putExtra("intent_type_key", 2);
                        getContext().startActivity(intent);
                    }
                    break;
            }
        }
    }

    public ImageView getIvQQ() {
        return ivQQ;
    }

    public void setIvQQ(ImageView ivQQ) {
        this.ivQQ = ivQQ;
    }

    public ImageView getIvWeChat() {
        return ivWeChat;
    }

    public void setIvWeChat(ImageView ivWeChat) {
        this.ivWeChat = ivWeChat;
    }

    public ImageView getLoginbutton_weibo() {
        return ivWeibo;
    }

    public void setLoginbutton_weibo(ImageView loginbutton_weibo) {
        this.ivWeibo = loginbutton_weibo;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public void setIvPhone(ImageView ivPhone) {
        this.ivPhone = ivPhone;
    }

    /**
     * 微信登录
     */
    public void loginFromWeixin() {
        // A new API object is made on each tap, bound to the SHARE_APPID key.
        api = WXAPIFactory.createWXAPI(getContext(), UserConstant.SHARE_APPID, true);
        final SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for access to the user's profile. getWXInfo later relies
        // on that to read the nickname, avatar and sex.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    /**
     * Copies the token, openid and unionid extras into the shared fields, marks the type as WeChat
     * and starts the server login.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BoardCastContacts.USER_LOGIN_WX_ACTION)) {
                type = WX;
                token = intent.getStringExtra("token");
                openid = intent.getStringExtra("openid");
                unionid = intent.getStringExtra("unionid");
                getOtherLogin();
            }
        }

    };

    public void registerBoard() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.USER_LOGIN_WX_ACTION);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app. The
        // registration must be undone by onDestroy on the same context.
        ContextCompat.registerReceiver(getContext(), broadcastReceiver, intfilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Runs on a new thread and uses the token and openid fields as they are when it runs. It does
     * nothing unless the request succeeded, returned 200 and had a non-empty body.
     */
    public void getWXInfo() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                UserLoginBiz userLoginBiz = new UserLoginBiz();
                HttpNet.RequestCallBackInfo requestCallBackInfo = userLoginBiz.getInfoFromWX(token, openid);
                if (requestCallBackInfo.RequestStatus) {
                    if (requestCallBackInfo.ServerStatusCode == 200) {
                        try {
                            String result = requestCallBackInfo.ServerCallBackInfo;
                            if (!StringUtil.StringEmpty(result)) {
                                JSONObject docs = OperateJson.ReadJsonString(
                                        result, false);
                                String nickname = OperateJson.getString(docs,
                                        "nickname");
                                String head = OperateJson.getString(docs,
                                        "headimgurl");
                                // sex defaults to 0. It becomes MAN for 1 and WOMAN for 2, and any
                                // other value, such as 0, is stored as its digits.
                                int sex = OperateJson.getInt(docs, "sex", 0);
                                OtherLoginInfo.nickName = nickname;
                                OtherLoginInfo.headImage = com.obdario.common.util.StringUtil.getNotNullString(head);
                                String sexString = String.valueOf(sex);
                                if ("m".equals(sexString) || "1".equals(sexString) || "男".equals(sexString)) {
                                    sexString = com.obdario.user.model.UserInfo.MAN;
                                } else if ("f".equals(sexString) || "2".equals(sexString) || "女".equals(sexString)) {
                                    sexString = com.obdario.user.model.UserInfo.WOMAN;
                                }
                                OtherLoginInfo.sex = sexString;
                                // The cached nickname, gender and photo are for the registration
                                // screen. The USERDETAIL_USERINFO_UPDATE broadcast tells listeners
                                // to reload them.
                                LoginModuleManager.getInstance().setCacheRegisterNickName(OtherLoginInfo.nickName);
                                LoginModuleManager.getInstance().setCacheRegisterGender(OtherLoginInfo.sex);
                                LoginModuleManager.getInstance().setCacheRegisterPhoto(OtherLoginInfo.headImage);
                                Intent intent = new Intent(
                                        BoardCastContacts.USERDETAIL_USERINFO_UPDATE);
                                ApplicationBase.ctx.sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or caching is only logged, so the profile
                            // fields keep their earlier values.
                            AppLogs.PrintException(e);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 通过此方法进行qq登录相关
     */
    public IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            initOpenidAndToken(values);
        }
    };

    /**
     * 处理qq登录返回的信息
     *
     * @param jsonObject {@link JSONObject}
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // Guarantees that mTencent exists for the setAccessToken and setOpenId calls below.
            initQQ();
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                this.type = QQ;
                this.token = token;
                this.openid = openId;
                getOtherLogin();

                // Giving the token to the SDK session is what lets updateUserInfo later pass
                // isSessionValid and build its QQToken.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Base QQ callback. onComplete casts the response to JSONObject and skips an empty object.
     * onError and onCancel do nothing, so a failed or cancelled QQ login leaves the view as it
     * was, with no message.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * getContext must be an Activity, or the cast fails. An already valid session is logged out
     * first, so each tap runs a fresh login and loginListener receives a new token.
     */
    private void onClickLogin() {
        initQQ();
        if (!mTencent.isSessionValid()) {
            mTencent.login((Activity) getContext(), UserConstant.SCOPE, loginListener);
        } else {
            mTencent.logout(getContext());
            mTencent.login((Activity) getContext(), UserConstant.SCOPE, loginListener);
        }
    }

    /**
     * Fetches the QQ profile only while the SDK session is valid. Each field is overwritten only
     * when its key is present, so absent keys keep the earlier static OtherLoginInfo values.
     */
    private void updateUserInfo() {
        initQQ();
        if (mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    AppLogs.PrintLog("Tag_", "error==" + e.errorMessage + "==errorDetail==+"
                            + e.errorDetail + e.errorCode);
                }

                @Override
                public void onComplete(final Object response) {
                    JSONObject json = (JSONObject) response;
                    try {
                        if (json.has("nickname")) {
                            String qq_nickname = json.getString("nickname");
                            OtherLoginInfo.nickName = qq_nickname;
                        }
                        if (json.has("gender")) {
                            String sex = json.getString("gender");
                            // Maps "m", "1" or "男" to MAN and "f", "2" or "女" to WOMAN. Any other
                            // value is stored as received.
                            if ("m".equals(sex) || "1".equals(sex) || "男".equals(sex)) {
                                sex = com.obdario.user.model.UserInfo.MAN;
                            } else if ("f".equals(sex) || "2".equals(sex) || "女".equals(sex)) {
                                sex = com.obdario.user.model.UserInfo.WOMAN;
                            }
                            OtherLoginInfo.sex = sex;
                        }
                        if (json.has("figureurl_qq_2")) {
                            String head = json.getString("figureurl_qq_2");
                            OtherLoginInfo.headImage = head;
                        }
                        LoginModuleManager.getInstance().setCacheRegisterNickName(OtherLoginInfo.nickName);
                        LoginModuleManager.getInstance().setCacheRegisterGender(OtherLoginInfo.sex);
                        LoginModuleManager.getInstance().setCacheRegisterPhoto(OtherLoginInfo.headImage);
                        Intent intent = new Intent(BoardCastContacts.USERDETAIL_USERINFO_UPDATE);
                        ApplicationBase.ctx.sendBroadcast(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            mInfo = new UserInfo(getContext(), mTencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * 获取登录返回的信息
     */
    private void getOtherLogin() {
        toast1 = new CustomizecLoadingProgress(getContext());
        toast1.setSmallLayout();
        toast1.showLoading();
        AppData.setStringData("checksn", "0");
        LoginActivity.isFromLoginButton = true;
        LoginForOhterAsyncTask loginForOhterAsyncTask = new LoginForOhterAsyncTask(this);
        // The QQ path never sets unionid, so it sends "" unless an earlier WeChat broadcast left a
        // value.
        loginForOhterAsyncTask.execute(type, token, openid, unionid);
    }

    /**
     * Null-safe and idempotent. The field is cleared so that a second call does nothing.
     */
    private void dismiss() {
        if (toast1 != null) {
            toast1.dismiss();
            toast1 = null;
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * The loader is closed first, so it goes away on every outcome, including results that are not
     * a UserLoginInfo, which are then ignored.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        dismiss();
        if (result instanceof UserLoginInfo) {
            UserLoginInfo userLoginInfo = (UserLoginInfo) result;
            // Errno 403, 312 and 305 show the server's message. 0 is success. 612 with text opens
            // the appeal dialog, 612 with no text shows nothing, and any other code shows a toast.
            switch (userLoginInfo.getErrno()) {
                case 403:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
                case 312:
                case 305:
                    ToastUtil.showToast(userLoginInfo.getContent());
                    break;
                case 0:
                    // The stored codes match the item type codes. Example: a WeChat login stores
                    // 2, a QQ login stores 1.
                    if (!TextUtils.isEmpty(type)) {
                        int loginType = 0;
                        if (WX.equals(type)) {
                            loginType = 2;
                        } else if (QQ.equals(type)) {
                            loginType = 1;
                        } else if (SINA.equals(type)) {
                            loginType = 3;
                        }
                        SharePreferenceHelper.getInstance().setValue("login_KEY_LAST_OTHER_LOGIN_TYPE", loginType);
                    }
                    // isblank 0 goes straight to the main tabs. Otherwise the registration-info
                    // screen opens, and the platform profile is fetched to fill its cached
                    // nickname, gender and photo.
                    if (ApplicationBase.settings.getInt("isblank", 0) == 0) {
                        Intent intent = new Intent(getContext(), MainTabActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        MsABControl.startIndexActivityRegistorInfo(getContext());
                        //获取第三方平台个人信息
                        if (WX.equals(type)) {
                            getWXInfo();
                        } else if (QQ.equals(type)) {
                            updateUserInfo();
                        } else if (SINA.equals(type)) {
                            //微博
                        }
                    }
                    ((Activity) getContext()).finish();
                    break;

                default:
                    if (612 == userLoginInfo.getErrno()) {
                        if (!TextUtils.isEmpty(userLoginInfo.getContent())) {
                            showDialog(userLoginInfo.getContent());
                        }
                    } else {
                        ToastUtil.showToast(userLoginInfo.getContent());
                    }
                    break;
            }
        }
    }


    public void showDialog(String content) {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getContext());
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage(com.obdario.common.util.StringUtil.getNotNullString(content));
        customizeDialogs.setCancelable(false);
        customizeDialogs.setButtonText("确认", "去申诉", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick selectButton, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(selectButton)) {
                } else if (DialogEnum.DialogPick.cancel.equals(selectButton)) {
                    String url = UserLoginHelper.getAppealUrl();
                    ParseJsonData.parseWebViewTag("webview://" + url, getContext());
                }
            }
        });
        customizeDialogs.show();
    }


    /**
     * Must be called once, after the constructor has registered the receiver. A second
     * unregisterReceiver call on the same receiver throws IllegalArgumentException.
     */
    public void onDestroy() {
        dismiss();
        getContext().unregisterReceiver(broadcastReceiver);
    }
}
