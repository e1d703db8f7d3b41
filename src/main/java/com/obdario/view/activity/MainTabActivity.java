package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.app.AppStatusManager;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.obdario.R;
import com.obdario.ad.activity.WebAdDialogActivity;
import com.obdario.common.asynctask.GetCccAsyncTaskNew;
import com.obdario.ad.dao.AdInfoDao;
import com.obdario.ad.entity.AdInfo;
import com.obdario.badges.BadgeUtils;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.asynctask.GetAppConfigAsyncTask;
import com.obdario.common.db.DBManager;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppTool;
import com.obdario.discover.view.activity.DiscoverActivity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.model.net.HttpApi;
import com.obdario.nearby.view.YinYuan2Activity;
import com.obdario.promote.activity.KXQPromoteActivity;
import com.obdario.task.activity.TaskWebViewActivity;
import com.obdario.view.BaseTabActivity;
import com.obdario.view.custom.MessageTabManager;
import com.obdario.view.custom.TabView;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.dorrerel.tools.SharePreferenceHelp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 首页：底部tab由服务端配置（AppData "button_tabs"，MainMenuInfo2 列表），
 * 每个tab在 TabHost 中承载一个子Activity，底部栏为 TabLayout + TabView。
 */
@BindEventMsg
public class MainTabActivity extends BaseTabActivity {

    private static final String TAG = "MainTabActivity";

    public static MainTabActivity mainTabActivity = null;

    /**
     * 首页网页广告视图，WebAdDialogActivity 把它挪到自己的广告框中显示
     */
    public static View adView;

    /**
     * GetAdInfoAsyncTask 回调 doAfterAscTask 时使用的标识
     */
    public static final int ASYCN_GET_AD_INFO = 1001;

    /**
     * 承载各tab页面，tag 即 MainMenuInfo2 的 name（yinyuan 另有 yinyuan_card 卡片页）
     */
    public TabHost mTabHost;

    /**
     * 当前底部tab配置
     */
    public List<MainMenuInfo2> mainMenuInfos = new ArrayList<>();

    /**
     * 缘分页默认展示形式：list 列表、card 卡片
     */
    public String nearlist_default = ObdaRioConstants.HOME_SWITCH.HOME_LIST;

    /**
     * 消息总未读数
     */
    public int recentMsgNewCount = 0;

    private TabLayout tabLayout;
    private final List<TabView> tabViews = new ArrayList<>();
    private String menuInfoStr = "";
    private Observable<EventMsg> observable;
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mainTabActivity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // the layout's own TabHost (set up by TabActivity when the content was set)
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorHeight(0);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        initNearlistDefault();
        MessageTabManager.getInstance().initBoolean();

        registerRxBus();
        registerBroadcast();
        registerLiveVertifyReceiver();
        // 登录后的 after 配置（表情、快捷消息、点赞、视频自动播放等开关）：拉取后按用户缓存，ApplicationBase.getAfterBean 读它
        new GetCccAsyncTaskNew(null).execute();

        if (!initTabs(savedInstanceState != null ? AppStatusManager.getInstance().getTabSelect() : null)) {
            // 配置尚未拉取：先拉取配置表，再生成tab
            new GetAppConfigAsyncTask(new IAsyncTaskCallBack<BaseBean>() {
                @Override
                public void dobeforeAscTask() {
                }

                @Override
                public void doAfterAscTaskSuccess(BaseBean bean) {
                    if (!isFinishing()) {
                        initTabs(null);
                        handleIntent(getIntent());
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {
                    RensaVioLog.d(TAG, "button_tabs is empty");
                }
            }).execute();
        } else {
            handleIntent(getIntent());
        }
        showWebAd();
    }

    /**
     * 首页网页广告：show_front 为 "1" 的 html 广告（ad.php?adid= 已存入广告库），页面加载完成后由 WebAdDialogActivity 弹出
     */
    private void showWebAd() {
        AdInfo adInfo = new AdInfoDao(DBManager.getInstant().getUserDb("1000000000"), ApplicationBase.ctx).getAdInfoByIdDesc("1");
        long now = System.currentTimeMillis() / 1000;
        if (adInfo == null || !"html".equals(adInfo.getStyle()) || TextUtils.isEmpty(adInfo.getUrl())
                || now < adInfo.getStart_time() || now > adInfo.getEnd_time()) {
            return;
        }
        final String duration = StringUtils.getNotNullString(adInfo.getDuration());
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // ui://close 关闭弹窗，其它链接按标签跳转
                return ParseJsonData.parseWebViewTag(url, MainTabActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isFinishing() && WebAdDialogActivity.webAdDialogActivity == null) {
                    startActivity(new Intent(MainTabActivity.this, WebAdDialogActivity.class).putExtra("duration", duration));
                }
            }
        });
        adView = webView;
        webView.loadUrl(adInfo.getUrl());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 缘分页展示形式：用户切换过的优先，否则使用登录时服务端下发的默认值
     */
    private void initNearlistDefault() {
        String userNearlist = AppData.getStringData("user_nearlist", "");
        if (StringUtils.isNotEmpty(userNearlist)) {
            nearlist_default = userNearlist;
        } else {
            String loginDefault = AppData.getStringData("login_KEY_NEARLIST_DEFAULT", "");
            if (StringUtils.isNotEmpty(loginDefault)) {
                nearlist_default = loginDefault;
            }
        }
    }

    /**
     * 缘分tab实际要显示的页面tag
     */
    public String getTag() {
        if (ObdaRioConstants.HOME_SWITCH.HOME_CARD.equals(nearlist_default)) {
            return TabView.YINYUAN_CARD;
        }
        return TabView.YINYUAN;
    }

    /**
     * 根据 "button_tabs" 生成tab，返回是否有可用配置
     *
     * @param selectName 需要选中的tab名称，为空时选中第一个
     */
    private boolean initTabs(String selectName) {
        String str = AppData.getStringData("button_tabs", "");
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        List<MainMenuInfo2> infos = null;
        try {
            infos = new Gson().fromJson(str, new TypeToken<ArrayList<MainMenuInfo2>>() {
            }.getType());
        } catch (Exception e) {
            RensaVioLog.e(TAG, "button_tabs parse error:" + e.getMessage());
        }
        if (infos == null || infos.isEmpty()) {
            return false;
        }
        menuInfoStr = str;
        mainMenuInfos = infos;

        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.removeAllTabs();
        tabViews.clear();
        mTabHost.setCurrentTab(0);
        mTabHost.clearAllTabs();

        MSConfig.getInstance().setMainPromote(false);
        MSConfig.getInstance().setMainDynamic(false);
        for (MainMenuInfo2 info : infos) {
            if (info == null || TextUtils.isEmpty(info.getName())) {
                continue;
            }
            if (!addTabContent(info.getName())) {
                continue;
            }
            TabView tabView = new TabView(this);
            tabView.setData(info);
            tabViews.add(tabView);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView).setTag(info.getName()), false);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        if (tabLayout.getTabCount() == 0) {
            return false;
        }
        int index = indexOfTab(selectName);
        TabLayout.Tab tab = tabLayout.getTabAt(index < 0 ? 0 : index);
        if (tab != null) {
            // 清空后没有选中的tab，select 会回调 onTabSelected 切换页面
            tab.select();
        }
        refreshMessageCount();
        return true;
    }

    /**
     * 为一个底部菜单在 TabHost 中添加页面，未知菜单返回 false
     */
    private boolean addTabContent(String name) {
        Intent intent;
        switch (name) {
            case TabView.YINYUAN:
                mTabHost.addTab(mTabHost.newTabSpec(TabView.YINYUAN).setIndicator(TabView.YINYUAN)
                        .setContent(new Intent(this, NearByActivityNew.class)));
                mTabHost.addTab(mTabHost.newTabSpec(TabView.YINYUAN_CARD).setIndicator(TabView.YINYUAN_CARD)
                        .setContent(new Intent(this, YinYuan2Activity.class)));
                return true;
            case TabView.EXTENSION:
                MSConfig.getInstance().setMainPromote(true);
                intent = new Intent(this, KXQPromoteActivity.class);
                break;
            case TabView.MESSAGE:
                intent = new Intent(this, RecentChatActivityNew.class);
                break;
            case TabView.TASK:
                intent = new Intent(this, TaskWebViewActivity.class);
                intent.putExtra("indexFrom", 1);
                intent.putExtra("url", HttpApi.task());
                break;
            case TabView.MY:
                intent = new Intent(this, MeActivity.class);
                break;
            case TabView.CHAT_ROOM:
                intent = new Intent(this, ChatRoomListActivity.class);
                intent.putExtra("fromMainTab", true);
                break;
            case TabView.RANKS:
                intent = new Intent(this, RankingActivity.class);
                intent.putExtra("showback", false);
                break;
            case TabView.DISCOVER:
                intent = new Intent(this, DiscoverActivity.class);
                break;
            case TabView.BLOG:
                MSConfig.getInstance().setMainDynamic(true);
                intent = new Intent(this, DynamicListActivity.class);
                intent.putExtra("indexFrom", DynamicListActivity.INDEX_TAB);
                break;
            default:
                return false;
        }
        mTabHost.addTab(mTabHost.newTabSpec(name).setIndicator(name).setContent(intent));
        return true;
    }

    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() instanceof TabView) {
                TabView tabView = (TabView) tab.getCustomView();
                tabView.setCurrentTabByTag();
                if (tabView.getmInfo() != null) {
                    AppStatusManager.getInstance().saveTabSelect(tabView.getmInfo().getName());
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private int indexOfTab(String name) {
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && name.equals(tab.getTag())) {
                return i;
            }
        }
        return -1;
    }

    private TabView getTabView(String name) {
        for (TabView tabView : tabViews) {
            if (tabView.getmInfo() != null && TextUtils.equals(name, tabView.getmInfo().getName())) {
                return tabView;
            }
        }
        return null;
    }

    /**
     * 切换到指定名称的tab，没有该tab时返回 false
     */
    public boolean selectTab(String name) {
        int index = indexOfTab(name);
        if (index < 0) {
            return false;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab == null) {
            return false;
        }
        if (tab.isSelected()) {
            if (tab.getCustomView() instanceof TabView) {
                ((TabView) tab.getCustomView()).setCurrentTabByTag();
            }
        } else {
            tab.select();
        }
        return true;
    }

    /**
     * 处理启动参数：跳转标签、视频邀请通知、直播列表
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra("girlActivity", false)) {
            intent.removeExtra("girlActivity");
            selectTab(TabView.MESSAGE);
        }
        if (StringUtils.isNotEmpty(intent.getStringExtra("live_list"))) {
            intent.removeExtra("live_list");
            openLiveList();
        }
        String tag = intent.getStringExtra("common_key_tag");
        if (StringUtils.isNotEmpty(tag)) {
            intent.removeExtra("common_key_tag");
            String tagUrl = tag;
            try {
                tagUrl = URLDecoder.decode(tag, "UTF-8");
            } catch (Exception e) {
                RensaVioLog.e(TAG, "common_key_tag decode error:" + e.getMessage());
            }
            final String url = tagUrl;
            mTabHost.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        ParseJsonData.parseWebViewTag(url, MainTabActivity.this);
                    }
                }
            });
        }
    }

    /**
     * 直播列表不在底部tab中，单独打开
     */
    private void openLiveList() {
        Intent intent = new Intent(this, FindActivityNew.class);
        intent.putExtra("KEY_ISFIRSTPAGE", 1);
        startActivity(intent);
    }

    /**
     * 刷新消息tab上的未读数
     */
    public void refreshMessageCount() {
        try {
            recentMsgNewCount = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getAllCount();
        } catch (Exception e) {
            recentMsgNewCount = 0;
        }
        TabView messageTab = getTabView(TabView.MESSAGE);
        if (messageTab != null) {
            messageTab.setupMessageNew(recentMsgNewCount > 0, recentMsgNewCount);
            messageTab.showIcon();
        } else {
            AppData.setIntegerData("badge", recentMsgNewCount);
        }
        BadgeUtils.refreshBadge();
    }

    /**
     * 刷新日常tab的未读数和红点
     */
    private void refreshBlogCount() {
        TabView blogTab = getTabView(TabView.BLOG);
        if (blogTab != null && blogTab.getmInfo() != null) {
            blogTab.setData(blogTab.getmInfo());
        }
        BadgeUtils.refreshBadge();
    }

    private void showTabRedPoint(String name, Object show) {
        TabView tabView = getTabView(name);
        if (tabView != null) {
            tabView.showNewPoint(show instanceof Boolean && (Boolean) show);
        }
    }

    private void registerRxBus() {
        observable = RxBus.getInstance().register(MainTabActivity.class.getName());
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                if (isFinishing()) {
                    return;
                }
                switch (eventMsg.getType()) {
                    case 1000:// 缘分
                        selectTab(TabView.YINYUAN);
                        break;
                    case 1001:// 排行
                        selectTab(TabView.RANKS);
                        break;
                    case 1002:// 我的
                        selectTab(TabView.MY);
                        break;
                    case 1003:// 直播列表
                        openLiveList();
                        break;
                    case 1004:// 消息
                        selectTab(TabView.MESSAGE);
                        break;
                    case 1005:// 任务
                        selectTab(TabView.TASK);
                        break;
                    case 1006:// 我的 红点
                        showTabRedPoint(TabView.MY, eventMsg.getMsg());
                        break;
                    case 1007:// 发现 红点
                        showTabRedPoint(TabView.DISCOVER, eventMsg.getMsg());
                        break;
                    case 1009:// 日常 未读数
                        refreshBlogCount();
                        break;
                    case 1010:// 日常
                        selectTab(TabView.BLOG);
                        break;
                    case 1011:// 推广
                        selectTab(TabView.EXTENSION);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BoardCastContacts.CLOSE_MAIN_TAB.equals(action)) {
                gotoLogin(intent);
            } else if (BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT.equals(action)) {
                refreshMessageCount();
            } else if (BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED.equals(action)) {
                refreshBlogCount();
            }
        }
    };

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoardCastContacts.CLOSE_MAIN_TAB);
        filter.addAction(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT);
        filter.addAction(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
        registerReceiver(mReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * 开播：直播页右上角按钮、obdario://openlive 发出 ACTION_LIVE_VERTIFY。在直播页申请麦克风和相机权限，
     * 结果回到直播页 onRequestPermissionsResult（requestCode 1）进入开播页；主播实名认证由开播页 init 结果检查
     */
    private final BroadcastReceiver liveVertifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WeakReference<Activity> current = ActivityLifecycleManager.getInstance().getCurrentActivity();
            if (current != null && current.get() instanceof FindActivityNew) {
                PermissionUtil.requestPermissions(current.get(), new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, PermissionUtil.REQUEST_CODE);
            }
        }
    };

    private void registerLiveVertifyReceiver() {
        registerReceiver(liveVertifyReceiver, new IntentFilter(BoardCastContacts.ACTION_LIVE_VERTIFY));
    }

    /**
     * 账号异常、退出：关闭首页并回到登录页，错误信息交给登录页提示
     */
    private void gotoLogin(Intent from) {
        SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("token", "");
        MessageTabManager.getInstance().release();
        Intent intent;
        if (from.getIntExtra("logoutType", 0) == 1
                || LoginModuleManager.LOGIN_FAST_TYPE.equals(LoginModuleManager.getInstance().mLoginWayType)) {
            intent = new Intent(this, LoginQuickActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.putExtra("erronContact", from.getStringExtra("erronContact"));
        intent.putExtra("erronIndex", from.getIntExtra("erronIndex", 0));
        intent.putExtra("KEY_ERROR_NO", from.getIntExtra("KEY_ERROR_NO", 0));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        if (event == null || event.getCode() == null) {
            return;
        }
        switch (event.getCode()) {
            case "EVENT_CODE_0129":// 底部tab配置更新
                if (event.getData() instanceof String) {
                    String tabs = (String) event.getData();
                    if (StringUtils.isNotEmpty(tabs) && !tabs.equals(menuInfoStr)) {
                        AppData.setStringData("button_tabs", tabs);
                        String current = AppStatusManager.getInstance().getTabSelect();
                        initTabs(current);
                    }
                }
                break;
            case "EVENT_CODE_0153":// 缘分页默认展示形式
                if (event.getData() instanceof String && StringUtils.isNotEmpty((String) event.getData())) {
                    AppData.setStringData("login_KEY_NEARLIST_DEFAULT", (String) event.getData());
                    if (StringUtils.isEmpty(AppData.getStringData("user_nearlist", ""))) {
                        nearlist_default = (String) event.getData();
                    }
                }
                break;
            case "nearby_EVENT_CODE_025":// 消息tab头像轮播刷新
                TabView messageTab = getTabView(TabView.MESSAGE);
                if (messageTab != null) {
                    messageTab.showIcon();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageTabManager.getInstance().setActivity(true);
        refreshMessageCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageTabManager.getInstance().setActivity(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppTool.runOnBackgroudByBackKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(liveVertifyReceiver);
        if (receiverRegistered) {
            unregisterReceiver(mReceiver);
            receiverRegistered = false;
        }
        if (observable != null) {
            RxBus.getInstance().unregister(MainTabActivity.class.getName(), observable);
            observable = null;
        }
        if (mainTabActivity == this) {
            mainTabActivity = null;
        }
        super.onDestroy();
    }
}
