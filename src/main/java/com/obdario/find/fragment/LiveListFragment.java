/*
 * Shows one tab of live streams as a paged grid, picked by mLiveTypeName from the base class, with
 * an ad banner and, when the ad reply asks for it, a web view as list headers. The first
 * onCreateView draws any cached list and ad JSON from AppData, then fresh data comes from async
 * tasks: list and beauty-config replies arrive in doAfterAscTask(int, Map) by task ID, and ad
 * replies arrive in doAfterAscTask(BaseBean). Pull-down refresh, load-more, the reload button,
 * becoming visible, broadcasts and RxBus events all share offset, limit and isLoadingData. Each of
 * these paths sets isLoadingData before it requests, and refreshComplete clears it. The follow tab
 * chains two requests, the follow list and then the recommended list, and a per-tab timestamp in
 * AppData limits automatic reloads to one per CommonUtils.getLiveRefreshTime().
 */
package com.obdario.find.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CustomWebView;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.find.adapter.LiveNewListAdapter;
import com.obdario.find.asynctask.GetLiveAdAsyncTask;
import com.obdario.find.asynctask.LiveListAsyncTask;
import com.obdario.find.entity.AdLiveBean;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.view.BannerView;
import com.obdario.find.view.LiveListFocusView;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.asynctask.GetAdInfoAsynctask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Takes list and beauty-config results by task ID through IAscTaskCallBack, and the ad bean
 * through IAscNewTaskCallBack.
 */
public class LiveListFragment extends BaseLiveListFragment implements IAscTaskCallBack, View.OnClickListener,IAscNewTaskCallBack {

    public static final String TAG = "LiveListFragment";
    /**
     * These tab names are compared with mLiveTypeName. FOLLOW and RECOMMEND are also sent as the
     * list type to LiveListAsyncTask.
     */
    public static final String TAB_FAMILY = "family";//家族
    public static final String HOT = "hot";//热门
    public static final String NEW = "new";//最新
    public static final String RECOMMEND = "recommend";
    public static final String FOLLOW = "follow";//关注
    /**
     * Joined with the tab name to form an AppData key. It is reset to 0 in onCreate and set to the
     * current time after each list reply that has content.
     */
    private static final String LIVE_REQUEST_TAG = "LiveListFragment_live_list_";
    private Observable<EventMsg> observable;//RxBus事件
    private LiveNewListAdapter mNewAdapter;//新直播adapter
    private HeaderGridView mListView;//直播列表展示
    private List<LiveListEntity> mLivelistList = new ArrayList<>();//直播列表数据
    /**
     * Holds the follow reply until the first recommended page arrives, so the focus header and the
     * grid are updated together.
     */
    private List<LiveListEntity> liveListEntitiesFollow;
    /**
     * Start index of the next page. It is reset to 0 for a full reload and moves forward by limit
     * only when a page returns items, so after two non-empty pages it is 40.
     */
    private int offset = 0;//操作偏移量
    private int limit = 20;//展示条数
    /**
     * Keeps requests from overlapping. It is cleared in refreshComplete and in onStop.
     */
    private boolean isLoadingData = false;//是否正在刷新或加载更多
    List<AdInfo> mAdInfoList = new ArrayList<>();//广告数据列表
    private BannerView bannerView;//广告
    /**
     * Cleared only when an AdLiveBean reply is delivered to doAfterAscTask(BaseBean).
     */
    private boolean isRequestAdInfo = false;//是否正在请求广告（防止二次提交）
    private Gson mGson = new Gson();
    private AdInfo adInfo = null;
    private SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.ctx);

    /**
     * Static, so every instance of this fragment shares one web view. It is built on the
     * application context, so it must be detached from any earlier parent before it is added
     * again.
     */
    private static CustomWebView customWebView;

    /**
     * Sent as a string to GetAdInfoAsynctask.
     */
    private Integer tvAdflag = 1;//广告类型
    private boolean fragmentIsVisible = false;//fragment是否可见

    private LiveListFocusView headerViewFocusList; //最上面的关注栏目

    private ParseServerInfo mParseServerInfo = new ParseServerInfo();

    public static final String LIVE_LIST_INFO = "liveListInfo";

    public static BeautyConfig mConfig = null;

    /**
     * Serves both as the RxBus event type that triggers a refresh and as the task ID of the
     * beauty-config request. It does not clash with the list task IDs 101 to 103.
     */
    public static final int REFRESH = 1000;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears this tab's request time each time the fragment is created.
        AppData.setLongData(LIVE_REQUEST_TAG + mLiveTypeName,0L);
    }

    /**
     * Kept across onCreateView calls, so the same inflated tree, adapter and headers are reused
     * when the fragment's view is rebuilt.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // On reuse the view is detached from its old container. A View can have only one parent,
        // so attaching it to the new one would otherwise throw.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Runs only on first creation. initHotView must come before the cache loaders because
            // they use mListView, headerViewFocusList and bannerView. The receiver and the RxBus
            // subscription are registered once here and released in onDestroy.
            view = super.onCreateView(inflater, container, savedInstanceState);
            loadingDataView.startLoading();
            initHotView();//初始化页面
            getLiveListCache();//有缓存的话，获取缓存展示数据
            getLiveAdCache();//获取App广告缓存数据
            tvReload.setOnClickListener(this);
            registerBoardCast();
            registerRxBus();
        }
        return view;
    }

    private void registerRxBus(){
        // The subscription is keyed by class name, so every registered instance gets the event,
        // and each one refreshes only if it is visible and idle.
        observable = RxBus.getInstance().register(LiveListFragment.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {//不处理错误，会导致无法再次接收
                if(eventMsg.getType() == REFRESH){
                    RensaVioLog.d(TAG,"刷新通知");
                    if(!isLoadingData && fragmentIsVisible){
                        RensaVioLog.d(TAG,"刷新");
                        // Scrolls to the top first so the refresh header is showing. autoRefresh
                        // then calls onRefresh in the listener below, which calls downRefresh.
                        getListView().smoothScrollToPositionFromTop(0,0);
                        smartRefreshLayout.autoRefresh();
                    }else{
                        RensaVioLog.d(TAG,"不刷新");
                    }
                }
            }
        });
    }

    /**
     * 初始化热门view
     */
    private void initHotView() {
        mListView = getListView();//获取pullToRefreshListView中间部分列表的引用
        // Headers appear in the order they are added: this empty view, the banner, the focus strip
        // and title on the follow tab, and any web view added later by setCustomWebView.
        mListView.addHeaderView(new View(getActivity()));

        // A nonzero mLiveTypeColNum from the base class replaces the default of 2. Only the hot,
        // follow and new tabs apply it to the grid, but the adapter always receives it.
        int colnum = 2;//默认两列
        if (mLiveTypeColNum != 0) {
            colnum = mLiveTypeColNum;
        }

        switch (mLiveTypeName) {
            case HOT:
                YouMengTools.setUMeng(82);
                mListView.setNumColumns(colnum);
                break;
            case FOLLOW:
                YouMengTools.setUMeng(81);
                mListView.setNumColumns(colnum);
                break;
            case NEW:
                YouMengTools.setUMeng(83);
                mListView.setNumColumns(colnum);
                break;
            default:
                break;
        }

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current offset, so the next page is fetched.
                if (!isLoadingData) {
                    isLoadingData = true;
                    AppLogs.PrintLog("Ryan", "onPullUpToRefresh");
                    requestLiveList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down reloads from the first page and asks for the ads again.
                downRefresh();
                GetLiveAd();
            }
        });


        // The banner stays hidden until handleLiveAd gets ad items.
        mListView.removeHeaderView(bannerView);//初始化时，先移除头部，以防头部出现重复出现多个adView
        bannerView = new BannerView(getActivity());
        hideAdView();
        mListView.addHeaderView(bannerView);
        // The follow tab adds a strip of followed streams with the grid's column count, and a
        // title header above the recommended grid.
        if("follow".equals(mLiveTypeName)){
            headerViewFocusList = new LiveListFocusView(mContext);
            headerViewFocusList.setNumColumns(mListView.getNumColumns());
            mListView.addHeaderView(headerViewFocusList);
            View viewTitle = View.inflate(getActivity(), R.layout.ms_live_header_recommend, null);
            mListView.addHeaderView(viewTitle);
        }
        mNewAdapter = new LiveNewListAdapter(getActivity(), mLivelistList);
        mNewAdapter.setColnums(colnum);
        mListView.setAdapter(mNewAdapter);
    }

    /***
     * 设置webView
     */
    private void setCustomWebView() {
        // Created once and shared. It is removed both as a header and from any parent so that it
        // is attached exactly once.
        if (customWebView == null) {
            customWebView = new CustomWebView(ApplicationBase.ctx);
        }
        mListView.removeHeaderView(customWebView);
        if (customWebView.getParent() != null) {
            ((ViewGroup) customWebView.getParent()).removeView(customWebView);
        }
        mListView.addHeaderView(customWebView);
        customWebView.setVisibility(View.VISIBLE);
    }

    /***
     * 获取热门互动的广告数据
     */
    private void getTvAdInfo() {
        new GetAdInfoAsynctask(this).execute(String.valueOf(tvAdflag));
    }

    /***
     * 展示广告
     */
    public void showAdView() {
        bannerView.setVisibility(View.VISIBLE);
    }

    /***
     * 影藏广告
     */
    public void hideAdView() {
        bannerView.setVisibility(View.GONE);
    }

    /**
     * 获取直播列表
     */
    private void requestLiveListBeyong3min() {
        // Reloads from the first page only when the last request for this tab is older than
        // CommonUtils.getLiveRefreshTime(). For a limit of L ms and a last request T ms ago, it
        // reloads only if T > L. requestLiveList writes the timestamp itself.
        long time = System.currentTimeMillis();
        long distance = time - AppData.getLongData(mLiveTypeName + "_live_list_timestamp", 0);

        if (distance > CommonUtils.getLiveRefreshTime()) {

            offset = 0;
            isLoadingData = true;
            requestLiveList();

        }

    }

    /**
     * Runs when the tab becomes visible and uses the same time check, so switching back and forth
     * quickly does not refetch.
     */
    private void requestLiveListAnyTabChange() {
        long timestamp = System.currentTimeMillis();
        long diffTime = timestamp - AppData.getLongData(mLiveTypeName + "_live_list_timestamp", 0);
        if (diffTime > CommonUtils.getLiveRefreshTime()) {
            offset = 0;
            isLoadingData = true;
            requestLiveList();
            AppData.setLongData(mLiveTypeName + "_live_list_timestamp", System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                // Acts only when the tab is visible and idle. The button shows a loading label
                // until the list reply sets it back.
                if (fragmentIsVisible && !isLoadingData) {
                    offset = 0;
                    AppLogs.PrintLog("Ryan", "onClick");
                    isLoadingData = true;
                    requestLiveList();
                    tvReload.setText("正在加载...");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts banner auto-play, which onPause and onLazyLoadInvisible stop.
        if (bannerView != null) {
            bannerView.start();
        }
    }


    @Override
    public void onLazyLoadVisible() {
        // The visible flag decides whether RxBus events, broadcasts and the reload button take
        // effect.
        fragmentIsVisible = true;
        if (!isLoadingData) {
            AppLogs.PrintLog("Ryan", "onLazyLoadVisible");
            requestLiveListAnyTabChange();
        }

        // Stores the last shown tab. The broadcast receiver reads it back when mLiveTypeName is
        // empty.
        if (StringUtil.stringNotEmpty(mLiveTypeName)) {
            AppData.setStringData("LIVE_SHOW_TAB_NAME", mLiveTypeName);
        }

        // The result arrives in doAfterAscTask with task ID REFRESH.
        if(isLazyLoaded==false){
            //懒加载只走一次
            new LiveBeautyConfigAsyncTask(this,REFRESH).execute();
        }
        // Called on every visit. GetLiveAd skips it while an ad request is outstanding.
        GetLiveAd();
    }

    private void getLiveAdCache() {
        // Per-tab ad JSON written by doAfterAscTask(BaseBean). An empty string means nothing is
        // cached.
        String live_ad = AppData.getStringData("live_ad_" + mLiveTypeName, "");
        if (!TextUtils.isEmpty(live_ad)) {
            AdLiveBean adLiveBean = mGson.fromJson(live_ad, AdLiveBean.class);
            if (adLiveBean != null) {
                handleLiveAd(adLiveBean);
            }
        }
    }

    private void GetLiveAd() {
        // The flag is set after execute, and only an AdLiveBean reply clears it.
        if (!isRequestAdInfo) {
            new GetLiveAdAsyncTask(this).execute(mLiveTypeName);
            isRequestAdInfo = true;
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        // Stops web view playback and banner auto-play while the tab is hidden.
        fragmentIsVisible = false;
        if (customWebView != null) {
            customWebView.stop();
        }
        bannerView.stopAutoPlay();
    }

    /**
     * 获取有缓存的直播列表（关注和推荐）
     */
    private void getLiveListCache() {
        // The key is "liveListInfo_" plus the tab name. On the follow tab the grid shows the
        // cached recommended list and the header shows the cached follow list.
        String liveListInfo = AppData.getStringData(LIVE_LIST_INFO + "_" + mLiveTypeName, "");
        if ("follow".equals(mLiveTypeName)) {
            liveListInfo = AppData.getStringData(LIVE_LIST_INFO + "_recommend", "");
            String liveFollowListInfo = AppData.getStringData(LIVE_LIST_INFO + "_follow", "");
            if(!StringUtil.stringEmpty(liveFollowListInfo)){
                List<LiveListEntity> livelistList = new ParseServerInfo().parseLiveListInfo(liveFollowListInfo);
                if(headerViewFocusList!=null){
                    headerViewFocusList.setFocusData(livelistList);
                }
            }
        }
        if (!StringUtil.stringEmpty(liveListInfo)) {
            List<LiveListEntity> livelistList = new ParseServerInfo().parseLiveListInfo(liveListInfo);
            // Only a non-empty cache replaces the grid and stops the loading view. The adapter is
            // invalidated before the list is cleared so it drops views bound to the old items.
            if (CheckUtils.isNotEmpty(livelistList)){
                relLiveListEmpty.setVisibility(View.GONE);
                notifyDataSetInvalidated();
                mLivelistList.clear();
                mLivelistList.addAll(livelistList);
                notifyDataSetChanged();
                loadingDataView.stopLoading();
            }
            mListView.setVisibility(View.VISIBLE);
            // Live config is parsed from the same cached JSON, and its pk_position is stored in
            // AppData.
            ApplicationBase.mLiveConfig = mParseServerInfo.parseLiveConfig(liveListInfo);
            if(ApplicationBase.mLiveConfig != null){
                AppData.setIntegerData("pk_position",ApplicationBase.mLiveConfig.getPk_position());
            }
        }
    }


    private void requestLiveList() {
        // The timestamp is written when the request starts, so the reload limit counts from the
        // request, not from the reply.
        long time = System.currentTimeMillis();
        AppData.setLongData(mLiveTypeName + "_live_list_timestamp", time);
        RensaVioLog.d(TAG,"直播刷新","更新一次时间:"+time);
        // Every tab except follow asks for one page of its own type at offset.
        if (!StringUtil.StringEmpty(mLiveTypeName)) {
            if (!"follow".equals(mLiveTypeName)) {
                new LiveListAsyncTask(this, GET_LIVE_LIST).execute(mLiveTypeName, offset+"", limit+"");
            }
        }
        // For the follow tab, the first page asks for the follow list with offset 0 and limit
        // 10000, and that reply then requests the recommended list. Later pages ask for the
        // recommended list directly.
        if ("follow".equals(mLiveTypeName)) {
            if(offset==0){
                new LiveListAsyncTask(this, GET_LIVE_LIST_FOLLOW).execute(FOLLOW, "0", "10000");
            }else{
                new LiveListAsyncTask(this, GET_LIVE_LIST).execute(RECOMMEND, offset+"", limit+"");
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * The task IDs tell doAfterAscTask which request a reply belongs to.
     */
    public static final int GET_LIVE_LIST = 101;//获取直播列表
    public static final int ASYNCTASK_TYPE_GET_HOT_AD_INFO = 102;
    public static final int GET_LIVE_LIST_FOLLOW = 103;//获取关注直播列表

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        AppLogs.PrintLog("Ryan_", "data");
        // A reply that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        if (taskID == GET_LIVE_LIST) {
            // resultStr holds the raw reply. When it is empty the list is left unchanged, but the
            // refresh is still completed.
            String sResult = (String) data.get("resultStr");
            loadingDataView.stopLoading();
            mListView.setVisibility(View.VISIBLE);
            if (!StringUtil.stringEmpty(sResult)) {
                List<LiveListEntity> livelistList = mParseServerInfo.parseLiveListInfo(sResult);
                // The first page replaces the list. offset moves forward by limit even on a short
                // page: 12 items with limit 20 take offset from 0 to 20 and keep load-more on, and
                // the next empty page turns it off.
                if (offset == 0) {
                    mLivelistList.clear();
                    if (CheckUtils.isEmpty(livelistList)) {
                        relLiveListEmpty.setVisibility(View.VISIBLE);
                        ivMsgEmpty.setImageResource(R.drawable.ms_live_picture);
                        tvMsgEmpty.setText("主播们正在休息，去找人聊聊吧");
                        tvReload.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mLivelistList.addAll(livelistList);
                        offset += limit;
                        relLiveListEmpty.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                    // The follow header is filled from the follow reply stored by the
                    // GET_LIVE_LIST_FOLLOW branch.
                    if("follow".equals(mLiveTypeName)){
                        if(headerViewFocusList != null){
                            headerViewFocusList.setFocusData(liveListEntitiesFollow);
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    // A later page appends its items. An empty page turns load-more off.
                    relLiveListEmpty.setVisibility(View.GONE);
                    if (null != livelistList && livelistList.size() > 0) {
                        mLivelistList.addAll(livelistList);
                        offset += limit;
                        notifyDataSetChanged();
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }
                AppData.setLongData(LIVE_REQUEST_TAG + mLiveTypeName,System.currentTimeMillis());
            }
            // Runs for every list reply so that both refresh indicators stop and isLoadingData is
            // cleared.
            refreshComplete();
            tvReload.setText("重新加载");
        } else if(GET_LIVE_LIST_FOLLOW == taskID){
            // Only a tab with a focus header handles the follow reply. The recommended page it
            // then requests comes back through the GET_LIVE_LIST branch.
            if(headerViewFocusList!=null){
                String sResult = (String) data.get("resultStr");
                liveListEntitiesFollow = mParseServerInfo.parseLiveListInfo(sResult);
                new LiveListAsyncTask(this, GET_LIVE_LIST).execute(RECOMMEND, offset+"", limit+"");
            }
        }else if(taskID == REFRESH){
            // Passes the beauty-config JSON to ParseJsonData.parseBeautyInfo with false.
            String info = (String) data.get("resultStr");
            new ParseJsonData();
            ParseJsonData.parseBeautyInfo(info, false);
        }
    }

    /**
     * Formats epoch milliseconds as "MM-dd HH:mm" in the device's default time zone. A value of 0
     * gives an empty string.
     */
    private String formatDateTime(long date) {

        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String time = "";
        if (0 == date) {
            time = "";
        } else {
            Date d1 = new Date(date);
            time = mDateFormat.format(d1);
        }
        return time;
    }

    private void notifyDataSetChanged() {
        // Also makes the grid visible. setListViewVisibility applies the visibility through
        // getListView, and its type argument has no effect.
        setListViewVisibility(mLiveTypeName, View.VISIBLE);
        if (mNewAdapter != null) {
            mNewAdapter.notifyDataSetChanged();
        }
    }

    private void setListViewVisibility(String type, int visibility) {
        getListView().setVisibility(visibility);
    }

    /**
     * Tells the adapter its data is no longer valid, so it drops its current views before the list
     * is replaced.
     */
    private void notifyDataSetInvalidated() {
        if (mNewAdapter != null) {
            mNewAdapter.notifyDataSetInvalidated();
        }
    }

    private void refreshComplete() {
        // Ends both indicators whichever one started, and allows new requests again.
        isLoadingData = false;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        downRefresh();
        GetLiveAd();
    }

    public void downRefresh() {
        // Ignored while a request is running. Otherwise it resets offset so the first page is
        // fetched.
        if (!isLoadingData) {
            offset = 0;
            isLoadingData = true;
            requestLiveList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // When a request is already running, both indicators are closed at once and nothing new is
        // requested.
        if (!isLoadingData) {
            isLoadingData = true;
            AppLogs.PrintLog("Ryan", "onPullUpToRefresh");
            requestLiveList();
        } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }

    }

    /***
     * 注册一下广播种类，
     * 直播页面点击子栏目时，向当前选中页面发送剧新请求
     */
    public void registerBoardCast() {
        // Listens for the list-request action and for a second tap on the live tab.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_LIVE_REQUEST_LIVE_LIST);
        intfilter.addAction(BoardCastContacts.LIVE_SECOND_CLICK);
        getActivity().registerReceiver(mBroadcastReceiver, intfilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && getActivity() != null) {

                // Only the visible fragment reacts. Both index cases restore the tab name from
                // AppData when it is empty and reload only when idle and past the time limit.
                if (BoardCastContacts.ACTION_LIVE_REQUEST_LIVE_LIST.equals(intent.getAction())) {
                    if(fragmentIsVisible){
                        int index = intent.getIntExtra("index", 0);
                        if (index == 1) {
                            if (StringUtil.stringEmpty(mLiveTypeName))
                                mLiveTypeName = AppData.getStringData("LIVE_SHOW_TAB_NAME", mLiveTypeName);
                            if (!isLoadingData) {
                                requestLiveListBeyong3min();
                            }
                        } else {
                            if (StringUtil.stringEmpty(mLiveTypeName))
                                mLiveTypeName = AppData.getStringData("LIVE_SHOW_TAB_NAME", mLiveTypeName);

                            if (!isLoadingData) {
                                requestLiveListBeyong3min();
                            }
                        }
                    }
                } else if(BoardCastContacts.LIVE_SECOND_CLICK.equals(intent.getAction())){
                    // A second tap runs a full pull-down refresh, but only on the visible tab.
                    refresh();
                }
            }
        }
    };

    public void refresh(){
        if(fragmentIsVisible){
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PullToRefreshListView.suc = 0;
        // Stops web view playback and banner auto-play while the fragment is paused.
        if (customWebView != null) {
            customWebView.stop();
        }
        bannerView.stopAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag here means a request still in flight when the fragment stops does not
        // block refreshes once it returns.
        isLoadingData = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerView.stopAutoPlay();
        // Detaches the shared web view from this grid and its parent so that a later instance can
        // add it.
        if (customWebView != null && customWebView.getParent() != null) {
            if (mListView != null) {
                mListView.removeHeaderView(customWebView);
            }
            if (customWebView.getParent() != null) {
                ((ViewGroup) customWebView.getParent()).removeView(customWebView);
            }
        }
        if (mBroadcastReceiver != null) {
            // Set to null after unregistering so the receiver is released only once.
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if(null != observable){
            // Ends the RxBus subscription made in registerRxBus.
            RxBus.getInstance().unregister(LiveListFragment.class.getName(),observable);
        }
    }


    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // An ad reply is applied, cached per tab as JSON for the next launch, and then allows the
        // next ad request.
        if (bean instanceof AdLiveBean) {
            AdLiveBean adLiveBean = (AdLiveBean) bean;

            handleLiveAd(adLiveBean);
            AppData.setStringData("live_ad_" + mLiveTypeName, mGson.toJson(adLiveBean));
            isRequestAdInfo = false;
        }
    }

    private void handleLiveAd(AdLiveBean adLiveBean) {
        // A reply with errno 0 and data shows the banner when there are ad items and pushes the
        // empty-state view down 100 dp. With no items it hides the banner and sets the margin back
        // to 0.
        if (adLiveBean.getErrno() == 0) {
            if (adLiveBean.getData() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relLiveListEmpty.getLayoutParams();
                if (adLiveBean.getData().getAd_info() != null && adLiveBean.getData().getAd_info().size() > 0) {
                    showAdView();
                    mAdInfoList.clear();
                    mAdInfoList.addAll(adLiveBean.getData().getAd_info());
                    if (getActivity() != null) {
                        bannerView.setData(adLiveBean.getData().getAd_info());
                        layoutParams.topMargin = AppTool.dip2px(getActivity(), 100);
                    }
                } else {
                    mAdInfoList.clear();
                    bannerView.stopAutoPlay();
                    hideAdView();
                    layoutParams.topMargin = 0;
                }
                relLiveListEmpty.setLayoutParams(layoutParams);

                // When tv_info is present, an empty aid hides the web view. Otherwise the web view
                // is attached as a header and loads the given url.
                if (adLiveBean.getData().getTv_info() != null) {
                    //Tv广告
                    // tv广告，aid为空的时候，不展示，else展示tv广告
                    if (StringUtil.stringEmpty(adLiveBean.getData().getTv_info().getAid())) {
                        if (customWebView != null) {
                            customWebView.setVisibility(View.GONE);
                        }
                    } else {
                        setCustomWebView();
                        customWebView.loadUrl(adLiveBean.getData().getTv_info().getUrl());
                    }
                }
            }
        } else {
            // A nonzero errno clears the ads and hides both the banner and the web view.
            mAdInfoList.clear();
            bannerView.stopAutoPlay();
            hideAdView();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relLiveListEmpty.getLayoutParams();
            layoutParams.topMargin = 0;
            relLiveListEmpty.setLayoutParams(layoutParams);
            if (customWebView != null) {
                customWebView.setVisibility(View.GONE);
            }
        }
    }
}
