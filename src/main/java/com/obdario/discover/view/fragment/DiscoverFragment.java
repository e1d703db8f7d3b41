/*
 * Runs the Discover tab: a fragment that shows a multi-type list of configured entries, an
 * optional ad block at index 0 and rank-list top-3 data. On first view creation it shows cached
 * data and then asks the presenter for a fresh list, the ad and the banner. Presenter and
 * async-task callbacks rebuild the staging list `items`, and notifyData copies it into `oldItems`,
 * the list the adapter shows. RxBus events and family broadcasts trigger partial refreshes.
 * onResume starts a periodic top-3 refresh and ad autoplay, and onPause stops both.
 */
package com.obdario.discover.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.asynctask.GetChatRoomListAsyncTask;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.asynctask.GetRanklistTop3AsyncTask;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.discover.model.binder.AdInfoBinder;
import com.obdario.discover.model.binder.DiscoverDataBeanBinder;
import com.obdario.discover.model.binder.DiscoverRanklistDataBeanBinder;
import com.obdario.discover.presenter.DiscoverContract;
import com.obdario.discover.presenter.DiscoverPresenter;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.view.activity.MainTabActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Receives results both from async tasks (doAfterAscTask) and from the presenter contract
 * callbacks, and applies both to the same item lists and binders.
 */
public class DiscoverFragment extends BaseLazyFragment implements IAscNewTaskCallBack, DiscoverContract.ViewDiscoverFragment {

    /**
     * Event types switched on in the registerRxBus subscriber; other modules post them under this
     * class's name as the RxBus key.
     */
    public static final int RXBUS_DYNAMIC_REFRESH = 1;
    public static final int RXBUS_CHATROOM_ATME = 2;
    public static final int RXBUS_MATCH_VIDEO = 3;  //视频速配状态刷新
    public static final int RXBUS_MATCH_AUDIO = 4;  //语音速配状态刷新
    private View view;
    private RecyclerView recyclerView;
    private TextView tv_tab_title;
    /**
     * Backing list handed to the adapter in initRecyclerView; it changes only through notifyData,
     * so edits to `items` stay invisible until then.
     */
    private Items oldItems = new Items();
    /**
     * Staging list that is built from cache and network responses; it keeps its content between
     * rebuilds so the ad inserted at index 0 can be preserved by reAddAdInfo.
     */
    private Items items = new Items();
    private MultiTypeAdapter discoverAdpter;
    private DiscoverDataBeanBinder discoverDataBeanBinder;
    private DiscoverRanklistDataBeanBinder discoverRanklistDataBeanBinder;
    private AdInfoBinder adInfoBinder;
    /**
     * 7dp converted to pixels once, used as the height of each SpaceBean separator placed between
     * entry groups.
     */
    private int spaceHeight = AppTool.dip2px(ApplicationBase.ctx, 7);

    private GsonParse mGson = new GsonParse();               //解析类
    /**
     * Set when any loaded group contains a "chat_room" entry; getChatRoomList does nothing while
     * it is false.
     */
    private boolean showChatRoomItem;
    /**
     * Suffix of both banner cache keys and the scene passed to the banner request.
     */
    private String scene = "discover";
    private boolean topViewNeedShow = false;
    /**
     * Subscription of the current top-3 polling interval, replaced on every startInterval call and
     * disposed by cancelInterval.
     */
    private Disposable mDisposable;
    /**
     * Last parsed entry groups; null means no list has loaded yet, which makes onResume retry
     * getDiscoverList.
     */
    private List<List<DiscoverBean.DiscoverDataBean>> discoverDataBeans;
    private DiscoverContract.Presenter mPresenter;
    protected Observable<EventMsg> observable;
    /**
     * Guards against overlapping list requests; only onSuccessDiscover and onErrorDiscover clear
     * it.
     */
    private boolean isLoadingDiscover = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; mPresenter is assigned only in setPresenter, and
        // initData's presenter calls need it to be set by the time onCreateView runs.
        new DiscoverPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused when the fragment's view is recreated; it must be
        // detached from its old parent, because adding a view that already has a parent throws
        // IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        } else {
            // initView must run before initData, since the cache load in initData uses the adapter
            // and the rank binder created there.
            view = inflater.inflate(R.layout.fragment_discover, container, false);
            initView();
            initData();
            registerRxBus();
        }
        return view;
    }

    private void initView() {
        tv_tab_title = (TextView) view.findViewById(R.id.tv_tab_title);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) view.findViewById(com.rensavio.im.R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        // Turns off the change cross-fade so that the frequent notifyDataSetChanged calls for
        // counters and match state rebind rows in place.
        if (recyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        discoverAdpter = new MultiTypeAdapter(oldItems);

        adInfoBinder = new AdInfoBinder();
        discoverAdpter.register(AdInfoBean.class, adInfoBinder);
        discoverDataBeanBinder = new DiscoverDataBeanBinder();
        discoverRanklistDataBeanBinder = new DiscoverRanklistDataBeanBinder();
        // One bean class, two binders: the linker picks a binder per item from its type string.
        discoverAdpter.register(DiscoverBean.DiscoverDataBean.class)
                .to(discoverDataBeanBinder, discoverRanklistDataBeanBinder)
                .withClassLinker(new ClassLinker<DiscoverBean.DiscoverDataBean>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<DiscoverBean.DiscoverDataBean, ?>> index(int position, DiscoverBean.DiscoverDataBean discoverDataBean) {
                        // The type must be non-null, because a switch on a null String throws
                        // NullPointerException. Example: "ranks" gives 0, which selects
                        // DiscoverRanklistDataBeanBinder; "chat_room" or any other value keeps 1,
                        // which selects DiscoverDataBeanBinder.
                        String type = discoverDataBean.getType();
                        int _switch = 1;
                        switch (type) {
                            case "ranks":
                                _switch = 0;
                                break;
                            default:
                                break;
                        }
                        switch (_switch) {
                            case 0:
                                return DiscoverRanklistDataBeanBinder.class;
                            default:
                                return DiscoverDataBeanBinder.class;
                        }
                    }
                });
        // SpaceBean items are the separators inserted between entry groups.
        discoverAdpter.register(SpaceBean.class, new CommonSpaceBinder());
        recyclerView.setAdapter(discoverAdpter);

    }

    /**
     * Cached menu first so the list appears at once, then the ad and fresh list requests, the
     * cached banner and finally the banner request. The ad result is inserted at index 0 of
     * `items` whenever it arrives.
     */
    private void initData() {
        getDiscoverListCache();
        getAd();
        getDiscoverList();
        getLocalLoveHistoryData();
        refresh();
    }

    /**
     * 获取缓存的Banner数据
     */
    private void getLocalLoveHistoryData() {
        // Reads the banner list stored by onSuccessBanner under the scene-specific key, e.g.
        // "KEY_GET_LOVE_HISTORY_CACHE_discover".
        String localJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_LOVE_HISTORY_CACHE_" + scene);
        if (StringUtils.isNotEmpty(localJson)) {
            GsonParse gsonParse = new GsonParse();
            Type type = new TypeToken<List<BlogTopEntity>>() {
            }.getType();
            Object data = gsonParse.fromJson(localJson, type);
            // The instanceof check also rejects a null parse result.
            if (data instanceof List) {
                List<BlogTopEntity> topData = (List<BlogTopEntity>) data;

                if (CheckUtils.isNotEmpty(topData)) {

                    String adJson = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_LOVE_HISTORY_AD_CACHE_" + scene);
                    BlogTopEntity adEntity = null;

                    if (StringUtils.isNotEmpty(adJson)) {
                        adEntity = new GsonParse().fromJson(adJson, BlogTopEntity.class);
                        if (null != adEntity) {
                            // An ad without a picture is dropped, matching onSuccessBanner, which
                            // caches the ad only when adpic is non-empty.
                            if (StringUtils.isEmpty(adEntity.getAdpic())) {
                                adEntity = null;
                            }
                        }
                    }

                    refreshBanner(topData, adEntity);
                }

            }

        }
    }

    /**
     * 获取本地发现页列表数据
     */
    private void getDiscoverListCache() {
        // Same group flattening as onSuccessDiscover, but without reAddAdInfo or chat-room
        // detection. It runs once from initData while `items` is still empty.
        String discover_menu = AppData.getStringData("discover_menu", "");
        if (!TextUtils.isEmpty(discover_menu)) {
            DiscoverBean discoverBean = mGson.fromJson(discover_menu, DiscoverBean.class);
            if (discoverBean != null && discoverBean.getData() != null) {
                if (discoverBean.getData() != null && discoverBean.getData().size() > 0) {
                    discoverDataBeans = discoverBean.getData();
                    List<DiscoverBean.DiscoverDataBean> discovers = null;
                    // Empty groups are skipped together with their separator, but a separator is
                    // still added after a non-empty group whenever later groups exist. Example:
                    // group sizes [2,3,0] give A1, A2, Space, B1, B2, B3, Space.
                    for (int i = 0; i < discoverBean.getData().size(); i++) {
                        discovers = discoverBean.getData().get(i);
                        if (discovers.size() > 0) {
                            DiscoverBean.DiscoverDataBean discover = discovers.get(discovers.size() - 1);
                            // Flags the final entry of each group on the bean itself, so the flag
                            // travels with it into both item lists.
                            discover.setLastItem(true);
                            items.addAll(discovers);
                            if (i < discoverBean.getData().size() - 1) {
                                items.add(new SpaceBean(spaceHeight));
                            }
                        }
                    }

                    // Cached top-3 data is handed to the rank binder before the first notify, so
                    // rank rows bind with data straight away.
                    String ranklist_top3 = AppData.getStringData("ranklist_top3", "");
                    if (!TextUtils.isEmpty(ranklist_top3)) {
                        RanklistTop3Bean bean = mGson.fromJson(ranklist_top3, RanklistTop3Bean.class);
                        if (bean != null) {
                            discoverRanklistDataBeanBinder.setRankDataBeans(bean.getData());
                        }
                    }

                    notifyData();
                }
            }
        }
    }

    /**
     * 获取排行榜top3详情
     */
    private void getRanklistTop3() {
        // doAfterAscTask handles a RanklistTop3Bean result by updating the rank binder and
        // rebinding.
        new GetRanklistTop3AsyncTask(this).execute();
    }

    public void refreshBanner(List<BlogTopEntity> topData, BlogTopEntity adEntity) {

    }

    /**
     * 获取聊天室列表
     */
    private void getChatRoomList() {
        // Runs only after a "chat_room" entry has been seen. The result reaches doAfterAscTask as
        // a RoomListBean.
        if (showChatRoomItem) {
            new GetChatRoomListAsyncTask(this).execute("0", "20", "0");
        }
    }

    private boolean isLoadingBanner = false;

    /**
     * 获取主页配置
     */
    private void getDiscoverList() {
        // Returns at once while a request is pending; the flag is cleared only in the success and
        // error callbacks.
        if (isLoadingDiscover) return;
        isLoadingDiscover = true;
        mPresenter.getDiscoverList();
    }

    private void getAd() {
        mPresenter.getAdByFlag();
    }

    private void registerRxBus() {
        // Subscribes under this class's name; onDestroy unregisters the same key and observable.
        observable = RxBus.getInstance().register(DiscoverFragment.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                switch (eventMsg.getType()) {
                    case RXBUS_DYNAMIC_REFRESH:
                        // Rebinds every row and then posts event 1007 with a null payload to
                        // MainTabActivity.
                        discoverAdpter.notifyDataSetChanged();
                        RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1007, null));
                        break;
                    case RXBUS_CHATROOM_ATME:
                        handleAtMe();
                        break;
                    case RXBUS_MATCH_VIDEO:
                        refreshVideoMatch();
                        break;
                    case RXBUS_MATCH_AUDIO:
                        refreshAudioMatch();
                        break;
                }
            }
        });
        // The family kick-out and quit broadcasts reload the list; registration happens only while
        // an activity is attached.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BoardCastContacts.ACTION_FAMILY_TICKOUT);
        mIntentFilter.addAction(BoardCastContacts.ACTION_FAMILY_QUIT);
        if (getActivity() != null) {
            getActivity().registerReceiver(mReceiver, mIntentFilter);
        }
    }

    @Override
    public void onLazyLoadVisible() {
    }

    /**
     * 检查@我
     */
    private boolean handleAtMe() {
        // Stored mentions are kept per user under "atme" plus the user id. The list is walked from
        // its last element backwards, and the first entry with a room id, a room other than the
        // user's family room and non-empty text wins. Returns true only when such an entry was
        // shown.
        String atme = AppData.getStringData("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        if (!TextUtils.isEmpty(atme)) {
            ArrayList<AtMeBean> list = (ArrayList<AtMeBean>) mGson.fromJson(atme, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    AtMeBean bean = list.get(i);
                    if (!TextUtils.isEmpty(bean.getMessageroomid()) && !bean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid())//自己的房间不在此显示@我
                            && !TextUtils.isEmpty(bean.getText())) {
                        String myname = ApplicationBase.getUserInfo().getNickname();
                        if (StringUtil.stringNotEmpty(myname)) {
                            myname = "@" + myname;
                            // Example: nickname "Bo" and text "hi @Bo" turn "@Bo" into a red
                            // font-tagged marker; this changes only the parsed bean, not the
                            // stored JSON.
                            if (bean.getText().contains(myname)) {
                                bean.setText(bean.getText().replace(myname, "<font color='#ff0000'>[有人@我]</font>"));
                            }
                        }
                        // Assumes the chat room item bean exists in the binder.
                        discoverDataBeanBinder.getChatRoomItemBean().setAtMe(bean.getText());
                        discoverAdpter.notifyDataSetChanged();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消observer订阅
        if (observable != null) {
            // Drops the RxBus subscription so events posted under this key stop reaching a
            // destroyed fragment.
            RxBus.getInstance().unregister(DiscoverFragment.class.getName(), observable);
        }

        if (getActivity() != null && mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }

        if (mPresenter != null) {
            // Tells the presenter the view is going away.
            mPresenter.onDetached();
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof RoomListBean) {
            // A pending @-mention takes priority: the talk count is written only when handleAtMe
            // finds nothing to show.
            if (!handleAtMe())
                handleTalkCount((RoomListBean) baseBean);
        } else if (baseBean instanceof RanklistTop3Bean) {
            RanklistTop3Bean ranklistTop3Bean = (RanklistTop3Bean) baseBean;
            // Same update as the cached path in getDiscoverListCache, followed by a rebind.
            discoverRanklistDataBeanBinder.setRankDataBeans(ranklistTop3Bean.getData());
            discoverAdpter.notifyDataSetChanged();
        }
    }

    private void checkTopView() {

    }

    //是否显示聊天室控制
    private void isChatroomItemShow(List<DiscoverBean.DiscoverDataBean> discovers) {
        // Scans a group only while the flag is unset; the first "chat_room" found sets it and
        // starts one chat-list fetch. onSuccessDiscover resets the flag before its loop, so each
        // fresh list can start at most one fetch.
        if (!showChatRoomItem) {
            DiscoverBean.DiscoverDataBean discoverDataBean;
            for (int j = 0; j < discovers.size(); j++) {
                discoverDataBean = discovers.get(j);
                if ("chat_room".equals(discoverDataBean.getType())) {
                    showChatRoomItem = true;
                    getChatRoomList();
                    break;
                }
            }
        }
    }

    /**
     * Clears `items` but keeps a leading ad. Example: [Ad, X, Space, Y] becomes [Ad], and without
     * an ad it becomes [].
     */
    private void reAddAdInfo() {
        if (items.size() > 0 && items.get(0) instanceof AdInfoBean) {
            AdInfoBean adInfoBean = (AdInfoBean) items.get(0);
            items.clear();
            items.add(adInfoBean);
        } else {
            items.clear();
        }
    }

    /**
     * "hall" rooms always count their users when the count string is non-empty; "myfamily" rooms
     * count only when a show_myfamily config exists and roomchat_list_show is not "0". Example:
     * hall 12 and myfamily 5 with show "1" give 17, and with show "0" they give 12. Empty data
     * leaves the old count untouched.
     */
    private void handleTalkCount(RoomListBean baseBean) {
        int talkCount = 0;
        if (baseBean.getData() != null && baseBean.getData().size() > 0) {
            for (int i = 0; i < baseBean.getData().size(); i++) {
                ChatRoomEntity entity = (ChatRoomEntity) baseBean.getData().get(i);
                if ("hall".equals(entity.getType())) {//大厅
                    if (!StringUtil.stringEmpty(entity.getUsers().getCount()))
                        talkCount += StringUtil.cInt(entity.getUsers().getCount());
                } else if ("myfamily".equals(entity.getType())) {
                    if (baseBean.getConfig().getShow_myfamily() != null
                            && !"0".equals(baseBean.getConfig().getShow_myfamily().getRoomchat_list_show())) {//我的家族房间列表显示配置
                        talkCount += StringUtil.cInt(entity.getUsers().getCount());
                    }
                }
            }

            discoverDataBeanBinder.getChatRoomItemBean().setTalkCount(talkCount);
            discoverAdpter.notifyDataSetChanged();
        }
    }

    /**
     * Copies element references, so beans in `oldItems` and `items` are the same objects and later
     * flag changes on either list are shown.
     */
    private void notifyData() {
        oldItems.clear();
        oldItems.addAll(items);
        discoverAdpter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Resume order: restart the ad carousel, refresh chat rooms, fetch top-3 if stale, restart
        // polling, recompute the tab red point and restore match states.
        super.onResume();
        if (adInfoBinder != null)
            adInfoBinder.startAutoPlay();
        getChatRoomList();
        timeToRefresh();
        startInterval();
        handleNewRedPoint();
        refreshMatch();

        // Retries the list load if no list has ever arrived and no request is pending.
        if (!isLoadingDiscover && discoverDataBeans == null) getDiscoverList();
    }

    /**
     * Tab红点控制
     */
    private void handleNewRedPoint() {
        // Counts entries flagged "new" whose stored "red_point_<type>" counter is zero or less.
        // Example: two new entries, one with a stored 3, give a count of 1, so true is posted.
        // Nothing is posted until groups are loaded.
        if (discoverDataBeans != null && discoverDataBeans.size() > 0) {
            int discoverNewRedPoint = 0;
            for (int i = 0; i < discoverDataBeans.size(); i++) {
                List<DiscoverBean.DiscoverDataBean> discovers = discoverDataBeans.get(i);
                if (discovers != null && discovers.size() > 0) {
                    for (int j = 0; j < discovers.size(); j++) {
                        DiscoverBean.DiscoverDataBean discoverDataBean = discovers.get(j);
                        if ("new".equals(discoverDataBean.getFlag())) {
                            int talk = AppData.getIntegerData("red_point_" + discoverDataBean.getType(), 0);
                            if (talk <= 0) {
                                discoverNewRedPoint++;
                            }
                        }
                    }
                }
            }
            RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1007, discoverNewRedPoint > 0 ? true : false));
        }
    }

    private void startInterval() {
        final long interval;
        // The period is stored in seconds (default 60, i.e. 60000 ms), and the first tick comes
        // one full period after subscribing. RxJava's interval runs on its computation scheduler,
        // hence the hop back to the main thread.
        interval = AppData.getLongData("discover_ranks_refresh_tag", 60);
        Observable.interval(interval * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancelInterval (from onPause or onError) can stop this
                        // subscription; each onResume creates a new one.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        getRanklistTop3();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Disposes the subscription after an error, so polling stays stopped until
                        // the next onResume.
                        cancelInterval();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void cancelInterval() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Fetches immediately only when the last recorded fetch is older than the polling period.
     * Example: a period of 60 s and a last fetch 90 s ago give 90000 > 60000, so it fetches and
     * stores the current time. Interval ticks do not update this timestamp.
     */
    private void timeToRefresh() {
        long refresh = AppData.getLongData("discover_ranks_refresh", 0);
        long refreshTimeTag = AppData.getLongData("discover_ranks_refresh_tag", 60) * 1000;// 秒:毫秒
        long time = System.currentTimeMillis() - refresh;

        if (time > refreshTimeTag) {
            getRanklistTop3();
            AppData.setLongData("discover_ranks_refresh", System.currentTimeMillis());
        }
    }

    @Override
    public void onPause() {
        // Stops the carousel and the top-3 polling while the fragment is not in the foreground.
        super.onPause();
        if (adInfoBinder != null)
            adInfoBinder.stopAutoPlay();
        cancelInterval();
    }


    /**
     * 家族房间广播监听
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A kick-out reloads the list unless its "source" extra is "myroom" or "visitfamily";
            // a quit always reloads. Both reloads pass through getDiscoverList's pending-request
            // guard.
            if (BoardCastContacts.ACTION_FAMILY_TICKOUT.equals(intent.getAction())) {//被踢
                String roomType = intent.getStringExtra("source");
                if (!"myroom".equals(roomType) && !"visitfamily".equals(roomType))
                    getDiscoverList();
            } else if (BoardCastContacts.ACTION_FAMILY_QUIT.equals(intent.getAction())) {
                getDiscoverList();
            }
        }
    };

    @Override
    public void onSuccessBanner(String flag, DynamicBannerResult result) {
        // Caches the banner list and its ad for getLocalLoveHistoryData on the next view creation.
        // An ad is cached only when it has a picture, and otherwise its key is overwritten with
        // "".
        isLoadingBanner = false;
        if (CheckUtils.isNotEmpty(result.data)) {
            AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_LOVE_HISTORY_CACHE_" + scene, new GsonParse().toJson(result.data));
            BlogTopEntity adEntity = null;
            if (result.fixed_first != null && StringUtils.isNotEmpty(result.fixed_first.getAdpic())) {
                adEntity = result.fixed_first;
                AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_LOVE_HISTORY_AD_CACHE_" + scene, new GsonParse().toJson(result.fixed_first));
            } else
                AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_LOVE_HISTORY_AD_CACHE_" + scene, "");
            refreshBanner(result.data, adEntity);

        } else {
            // Empty data clears only the list cache; the ad cache entry keeps its last value.
            AppCacheDBDao.getInstance().addOrUpdate("KEY_GET_LOVE_HISTORY_CACHE_" + scene, "");
            refreshBanner(null, null);
        }
        // Returns the list to the top after every banner result.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onErrorBanner(ErrorItem errorItem) {
        isLoadingBanner = false;
    }

    @Override
    public void onSuccessDiscover(DiscoverBean discoverBean) {
        isLoadingDiscover = false;
        if (discoverBean == null) return;
        if (discoverBean.getData() != null) {
            if (discoverBean.getData() != null && discoverBean.getData().size() > 0) {
                // Must run before the rebuild, or the new groups would be appended to the old
                // ones; only a leading ad survives.
                reAddAdInfo();
                discoverDataBeans = discoverBean.getData();
                // Reset so isChatroomItemShow can detect "chat_room" again in the new groups.
                showChatRoomItem = false;
                List<DiscoverBean.DiscoverDataBean> discovers = null;
                for (int i = 0; i < discoverBean.getData().size(); i++) {
                    discovers = discoverBean.getData().get(i);
                    if (discovers.size() > 0) {
                        DiscoverBean.DiscoverDataBean discover = discovers.get(discovers.size() - 1);
                        discover.setLastItem(true);
                        items.addAll(discovers);
                        if (i < discoverBean.getData().size() - 1) {
                            items.add(new SpaceBean(spaceHeight));
                        }
                        isChatroomItemShow(discovers);
                    }
                }
                notifyData();
            }
        }
        // Posted even when the new data is empty; only a null bean skips it.
        RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg(1007, null));
        isLoadingDiscover = false;
    }

    @Override
    public void onErrorDiscover(ErrorItem errorItem) {
        isLoadingDiscover = false;
    }

    @Override
    public void getAdByFlagSuccess(AdInfoBean adInfoBean) {
        if (adInfoBean != null) {
            if (adInfoBean != null && adInfoBean.getData() != null && adInfoBean.getData().size() > 0) {
                // Inserted at index 0 of `items` and shown at once through notifyData; reAddAdInfo
                // keeps it at that position across list rebuilds.
                items.add(0, adInfoBean);
                notifyData();
            }
        }
    }

    @Override
    public void setPresenter(DiscoverContract.Presenter presenter) {
        // The only place mPresenter is assigned.
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        handleErrorAction(errorItem);
    }

    /**
     * 刷新Banners
     */
    private void refresh() {
        // While a banner request is pending, further calls return at once; onSuccessBanner and
        // onErrorBanner clear the flag.
        if (isLoadingBanner) return;
        isLoadingBanner = true;
        if (mPresenter != null) mPresenter.getDiscoverBanner(scene);
    }

    //随机速配/视频速配配对 匹配UI渲染
    private void refreshAudioMatch() {
        String type;
        DiscoverBean.DiscoverDataBean discoverDataBean;
        // Updates only the first "randomchat" entry in the shown list, using the static match
        // state of the audio search screen.
        for (Object discoverBean : oldItems) {
            if (!(discoverBean instanceof DiscoverBean.DiscoverDataBean))
                continue;
            discoverDataBean = (DiscoverBean.DiscoverDataBean) discoverBean;
            type = discoverDataBean.getType();
            if ("randomchat".equals(type)) {
                discoverDataBean.setMatching(BoySearchingActivity.inMatch);
                break;
            }
        }
        discoverAdpter.notifyDataSetChanged();
    }

    private void refreshVideoMatch() {
        String type;
        DiscoverBean.DiscoverDataBean discoverDataBean;
        // Same as refreshAudioMatch but for the first "random_video_chat" entry and the video
        // search screen's state.
        for (Object discoverBean : oldItems) {
            if (!(discoverBean instanceof DiscoverBean.DiscoverDataBean))
                continue;
            discoverDataBean = (DiscoverBean.DiscoverDataBean) discoverBean;
            type = discoverDataBean.getType();
            if ("random_video_chat".equals(type)) {
                discoverDataBean.setMatching(BoyVideoTalkSearchingActivity.inMatch);
                break;
            }
        }
        discoverAdpter.notifyDataSetChanged();
    }

    //速配匹配UI恢复
    private void refreshMatch() {
        String type;
        DiscoverBean.DiscoverDataBean discoverDataBean;
        // Unlike the two event handlers, it has no early exit: every entry of either match type
        // gets its state restored, which is what onResume needs after either screen was left.
        for (Object discoverBean : oldItems) {
            if (!(discoverBean instanceof DiscoverBean.DiscoverDataBean))
                continue;
            discoverDataBean = (DiscoverBean.DiscoverDataBean) discoverBean;
            type = discoverDataBean.getType();
            if ("random_video_chat".equals(type)) {
                discoverDataBean.setMatching(BoyVideoTalkSearchingActivity.inMatch);
            }
            if ("randomchat".equals(type)) {
                discoverDataBean.setMatching(BoySearchingActivity.inMatch);
            }
        }
        discoverAdpter.notifyDataSetChanged();
    }
}
