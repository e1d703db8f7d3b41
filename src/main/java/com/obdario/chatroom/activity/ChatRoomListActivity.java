/*
 * Shows chat rooms in a RecyclerView, filled first from a cached JSON string and then from
 * GetRoomListAsynctask results handled in doAfterAscTask, plus a banner ad fetched through the
 * presenter. Pull-to-refresh, a three-minute Timer posting to mTimeToRequestHandler, and onCreate
 * all reach getServerInfo, whose roomListLoading flag allows one room request at a time;
 * familyInfosLoading gates family requests the same way. chatRoomEntities holds the current rooms
 * and setDatas copies them into oldItems, the adapter's list. Each onResume sends join_room and
 * each onPause sends quit_room, and onPause cancels the Timer.
 */
package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.view.ResizableImageView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talraro.jy.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chatroom.asynctask.GetRoomListAsynctask;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.chatroom.entity.binder.FamilyListForRoomListBinder;
import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;
import com.obdario.chatroom.entity.binder.RoomListBinder;
import com.obdario.chatroom.entity.binder.RoomListTtitleBinder;
import com.obdario.chatroom.presenter.ChatRoomContract;
import com.obdario.chatroom.presenter.ChatRoomPresenter;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.asynctask.FamilyListAsyncTask;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.view.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Two callback styles meet here: the Map-based doAfterAscTask switches on a task id, and the
 * BaseBean overload receives parsed beans such as FamilyListBean.
 */
public class ChatRoomListActivity extends BaseActivity implements ChatRoomContract.View, IAscTaskCallBack, IAscNewTaskCallBack, OnRefreshListener {
    private static final String TAG = "ChatRoomListActivity";
    /**
     * Same value, 1, that doAfterAscTask switches on for the room list result.
     */
    public static final int GET_CHATROOM_LIST_ASYNCTASK = 1;
    private CommonTitleView commonTitleView;
    private RecyclerView recyclerView_roomlist;
    private MultiTypeAdapter roomListAdapter;
    private RoomListBinder roomListBinder;
    private FamilyListForRoomListBinder familyListBinder;
    private boolean hasChatroomMenu;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Each flag is set when its task starts and cleared in doAfterAscTask (case 1 or case 101), so
     * a second request is dropped while one is pending.
     */
    private boolean roomListLoading = false;
    private boolean familyInfosLoading = false;
    /**
     * Reset to 0 on each refresh and passed with limit 20 to FamilyListAsyncTask; the room list
     * request uses fixed "0" and "20" instead.
     */
    private int offset = 0;
    private int limit = 20;
    protected String loginUserid = "";
    /**
     * The MultiTypeAdapter keeps this list object, so setDatas and getChatRoomCache change it in
     * place; assigning a new Items would leave the adapter drawing the old one.
     */
    private Items oldItems = new Items();
    public boolean fromMainTab = false;
    private List<ChatRoomEntity> chatRoomEntities = new ArrayList<>();
    private List<FamilyInfo> familyInfos = new ArrayList<>();
    ArrayList<FamilyListFrameLayout> views = new ArrayList<>();
    private List<RankingListType> familyRankingTabs;
    private Timer mTimer; // 定时器
    /**
     * 3 * 60 * 1000 = 180000 ms, used as both the first delay and the period, so the first
     * automatic refresh comes three minutes after the timer starts.
     */
    private static final long TIME_INTERVAL = 3 * 60 * 1000;
    // 定时刷新房间列表和家族列表
    private Handler mTimeToRequestHandler = new Handler() {
        // The no-argument Handler is bound to the Looper of the thread that built the activity,
        // the UI thread, so the tasks start there while the Timer thread only posts an empty
        // message.
        @Override
        public void handleMessage(Message msg) {
            offset = 0;
            getServerInfo();
            familyList();
        }
    };
    private AdInfo bannerAdInfo;
    private ResizableImageView imageViewAd;
    private FrameLayout frameLayoutAd;
    public static final String AD_FLAG = "13";

    private ChatRoomContract.Presenter mPresenter;
    private ShareEntity familyShareBody;
    /**
     * Must run before getMenuInfos and getChatRoomCache, which both write into commonTitleView's
     * title.
     */
    private void initTitle(){
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("果果广场");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_chatroom_list);
        new ChatRoomPresenter(this);
        loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        // Order matters: the intent is read before fromMainTab is checked, initView builds the
        // adapter that setDatas needs, and getMenuInfos sets hasChatroomMenu before the cache
        // decides whether its list name may overwrite the title.
        CGetIntent();
        initTitle();
        initView();
        getMenuInfos();
        getChatRoomCache();
        timeToRefresh();
        if (fromMainTab) {
            // INVISIBLE hides the back arrow but keeps its space in the title bar.
            commonTitleView.getIv_left().setVisibility(View.INVISIBLE);
        }
        getServerInfo();
        registerBroadcast();
        // mPresenter is assigned only in setPresenter, so this call relies on the presenter built
        // above having called it; the result arrives in onSuccessBanner or getError.
        mPresenter.getAd(AD_FLAG);
    }

    private void getTabCache() {
        // Family tab JSON cached for the current user goes to update with isCache true; malformed
        // JSON is dropped silently.
        String familyTabCache = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).get("KEY_FAMILYLIST_TAB_CACHE_roomlist");
        if (!TextUtils.isEmpty(familyTabCache)) {
            try {
                FamilyListBean familyListTitlebean = new Gson().fromJson(familyTabCache, FamilyListBean.class);
                update(familyListTitlebean, true);
            } catch (JsonSyntaxException e) {
            }
        }
    }

    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        frameLayoutAd = (FrameLayout) findViewById(com.obdario.R.id.frameLayoutAd);
        imageViewAd = (ResizableImageView) findViewById(com.obdario.R.id.imageViewAd);
        // Load-more is off, so only pull-to-refresh reaches onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        recyclerView_roomlist = (RecyclerView) findViewById(com.obdario.R.id.recyclerView_roomlist);
        roomListAdapter = new MultiTypeAdapter(oldItems);
        roomListBinder = new RoomListBinder();
        familyListBinder = new FamilyListForRoomListBinder();
        // Each item class is mapped to its binder, so titles, spacers, rooms and FamilyInfo rows
        // can share the one oldItems list.
        roomListAdapter.register(RoomListTtitleBinder.RoomListTitleBean.class, new RoomListTtitleBinder());
        roomListAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        roomListAdapter.register(ChatRoomEntity.class, roomListBinder);
        roomListAdapter.register(FamilyInfo.class, familyListBinder);
        recyclerView_roomlist.setAdapter(roomListAdapter);
        imageViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses bannerAdInfo at click time; the image is shown only after onSuccessBanner
                // has stored it and the bitmap loaded.
                ParseJsonData.parseWebViewTag(bannerAdInfo.getUrl(), ChatRoomListActivity.this);
            }
        });
    }

    public ShareEntity getFamilyShareBody() {
        return familyShareBody;
    }

    private void getMenuInfos() {
        String menuInfos = AppData.getStringData("button_tabs", "");
        if (!StringUtil.stringEmpty(menuInfos)) {
            Gson gson = new Gson();
            // The "button_tabs" JSON is parsed as a MainMenuInfo2 list; the first entry named
            // "chat_room" sets hasChatroomMenu and the title, and the loop stops there.
            List<MainMenuInfo2> mainMenuInfos = gson.fromJson(menuInfos, new TypeToken<ArrayList<MainMenuInfo2>>() {
            }.getType());
            if (null != mainMenuInfos && mainMenuInfos.size() > 0) {
                for (MainMenuInfo2 menuInfo : mainMenuInfos) {
                    if (menuInfo.getName().equals("chat_room")) {
                        hasChatroomMenu = true;
                        commonTitleView.getTv_title().setText(menuInfo.getTitle());
                        break;
                    }
                }
            }
        }
    }

    private void CGetIntent() {
        // fromMainTab defaults to false without the extra; familyShareBody stays null without a
        // "body" extra and is exposed through getFamilyShareBody.
        fromMainTab = getIntent().getBooleanExtra("fromMainTab", false);
        familyShareBody = (ShareEntity) getIntent().getSerializableExtra("body");
    }

    private void registerBroadcast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ROOMLIST_NOTICE);
        // Registered in onCreate and unregistered in onDestroy, so room notices are handled for
        // the whole life of the activity, even while paused.
        registerReceiver(mBroadcastReceiver, intfilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context,
                                           Intent intent) {
            synchronized (ChatRoomListActivity.class) {
                String room_id = intent.getStringExtra("room_id");
                // A notice with a non-empty room_id marks that room in roomListBinder with
                // dataFrom 1; a server result later resets dataFrom to 0.
                if (!TextUtils.isEmpty(room_id)) {
                    roomListBinder.setRoomId(room_id);
                    roomListBinder.setDataFrom(1);
                    roomListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Recreates the timer cancelled in onPause; the null check in timeToRefresh keeps the
        // onCreate call and the first onResume from starting two timers.
        timeToRefresh();
        // Type 13 sends join_room here, matched by type 14 quit_room in onPause.
        sendMessage("", 13, "", 0);
    }

    private void sendMessage(String text, int type, String voiceLength, long imageHeight) {
        String myselfname = "";
        if (ApplicationBase.getUserInfo() != null) {
            myselfname = ApplicationBase.getUserInfo().getNickname();
        }
        // Nothing is sent when loginUserid is empty, and only types 13 and 14 build a message. The
        // guid joins the user id and the current millisecond, e.g. "u1" and 123456 give
        // "u1123456"; both types target "1" on "roomchat_1".
        if (!StringUtil.stringEmpty(loginUserid)) {
            String guid = loginUserid + String.valueOf(System.currentTimeMillis());
            if (type == 13) {
                ChatMessage chatMessage = ChatMessageManager.createMessage(loginUserid, "1",
                        myselfname, guid, text, type, voiceLength, imageHeight, 0, "send");
                ChatMessageManager.sendMessage("join_room",
                        ChatMessageManager.createJoinChatRoomMessageTextJson(chatMessage, "0",
                                "", "", "", "", null), "roomchat_1");
            } else if (type == 14) {
                ChatMessage chatMessage = ChatMessageManager.createMessage(loginUserid, "1",
                        myselfname, guid, text, type, voiceLength, imageHeight, 0, "send");
                ChatMessageManager.sendMessage("quit_room",
                        ChatMessageManager.createQuitChatRoomMessageTextJson(chatMessage), "roomchat_1");
            }
        }
    }

    private void getChatRoomCache() {
        // Called from onCreate while chatRoomEntities is still empty, so addAll below leaves
        // exactly the cached rooms.
        oldItems.clear();
        String chatRoomListStr = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).getChatroomList();
        AppLogs.PrintLog(TAG, "chatRoomListStr:" + chatRoomListStr);
        if (!StringUtil.stringEmpty(chatRoomListStr)) {
            RoomListBean roomListEntity = new ParseServerInfo().parseRoomList(chatRoomListStr);
            // A cache that parses to no rooms returns before the title or list is touched.
            if (roomListEntity == null || roomListEntity.getData() == null || roomListEntity.getData().size() <= 0) {
                return;
            }
            // The cached list name becomes the title only when the menu config supplied none.
            if (!hasChatroomMenu)
                commonTitleView.getTv_title().setText(new ParseServerInfo()
                        .parseChatRoomListName(chatRoomListStr));
            // Only the first "myfamily" room is removed, and only when show_myfamily's
            // roomchat_list_show is "0"; the break right after remove means the shifted indexes
            // are never read.
            for (int i = 0; i < roomListEntity.getData().size(); i++) {
                ChatRoomEntity entity = roomListEntity.getData().get(i);
                if ("myfamily".equals(entity.getType())) {
                    if (roomListEntity.getConfig().getShow_myfamily() != null) {
                        if ("0".equals(roomListEntity.getConfig().getShow_myfamily().getRoomchat_list_show())) {
                            roomListEntity.getData().remove(entity);
                            break;
                        }
                    }
                }
            }
            chatRoomEntities.addAll(roomListEntity.getData());
            setDatas();
        }
    }

    private void getServerInfo() {
        // A call while a request is pending only ends the refresh animation; the request always
        // sends "0", "20", "1", whatever offset holds.
        if (!roomListLoading) {
            roomListLoading = true;
            GetRoomListAsynctask asynctask = new GetRoomListAsynctask(this);
            asynctask.execute("0", "20", "1");
        } else {
            finishRefresh();
        }
    }

    private void familyList() {
        // A pending family request likewise only ends the refresh animation; a new one sends the
        // current offset and limit.
        if (!familyInfosLoading) {
            familyInfosLoading = true;
            FamilyListAsyncTask familyListAsyncTask = new FamilyListAsyncTask(this);
            familyListAsyncTask.execute("" + offset, "" + limit, "", "roomlist");
        } else {
            finishRefresh();
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        switch (taskID) {
            case 1:
                // The response text comes from "resultStr"; an empty value is treated as a network
                // failure and shows a toast.
                String sResult = (String) data.get("resultStr");
                if (!StringUtil.stringEmpty(sResult)) {
                    RoomListBean roomListEntity = new ParseServerInfo().parseRoomList(sResult);
                    if (null != roomListEntity) {
                        List<ChatRoomEntity> chatroomListReq = roomListEntity.getData();
                        if (!hasChatroomMenu)
                            commonTitleView.getTv_title().setText(new ParseServerInfo()
                                    .parseChatRoomListName(sResult));

                        // The raw response is stored under "chatroomListReq" plus the user id only
                        // when it holds rooms, so an empty reply doesn't overwrite an earlier
                        // copy.
                        if (CheckUtils.isNotEmpty(chatroomListReq)) {
                            AppData.setStringData("chatroomListReq"
                                    + ApplicationBase.getUserInfo().getUserid(), sResult);
                        }

                        // A missing or empty room list keeps the current rows; the refresh still
                        // ends below.
                        if (chatroomListReq != null && chatroomListReq.size() > 0) {
                            for (int i = 0; i < chatroomListReq.size(); i++) {
                                ChatRoomEntity entity = chatroomListReq.get(i);
                                if ("myfamily".equals(entity.getType())) {
                                    if (roomListEntity.getConfig().getShow_myfamily() != null) {
                                        if ("0".equals(roomListEntity.getConfig().getShow_myfamily().getRoomchat_list_show())) {
                                            chatroomListReq.remove(entity);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The removal above can empty the list; otherwise the last room loses
                            // its bottom line.
                            if (!chatroomListReq.isEmpty()) {
                                ChatRoomEntity chatRoomEntity = chatroomListReq.get(chatroomListReq.size() - 1);
                                chatRoomEntity.setShowBottomLine(false);
                            }
                            // Resets the binder to dataFrom 0, undoing the 1 set by the room
                            // notice receiver.
                            roomListBinder.setDataFrom(0);
                            chatRoomEntities.clear();
                            chatRoomEntities.addAll(chatroomListReq);
                            setDatas();
                        }
                    }
                    // PullToRefreshListView.suc is a shared static, set to 2 when a response text
                    // arrived and 1 when it was empty.
                    PullToRefreshListView.suc = 2;
                } else {
                    PullToRefreshListView.suc = 1;
                    ToastHelper.showDefaultToast("网络异常，请检查网络");
                }
                // Reached on both outcomes, so the spinner stops and roomListLoading clears even
                // after a failure.
                finishRefresh();
                roomListLoading = false;
                break;
            // Matches FamilyListAsyncTask. Clearing the flag lets the next family list request go out.
            case 101:
                familyInfosLoading = false;
                break;
        }
    }

    private void finishRefresh() {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    private void setDatas() {
        // Rebuilds oldItems from chatRoomEntities and redraws the whole list at once.
        oldItems.clear();
        oldItems.addAll(chatRoomEntities);
        roomListAdapter.notifyDataSetChanged();
    }

    public void update(FamilyListBean familyListTitlebean, boolean isCache) {
    }


    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    public void timeToRefresh() {
        // Does nothing when a timer already exists. The TimerTask runs on the Timer's own thread,
        // so it only posts message 0 to mTimeToRequestHandler.
        if (mTimer == null) {
            final TimerTask task = new TimerTask() {
                public void run() {
                    mTimeToRequestHandler.sendEmptyMessage(0);
                }
            };
            mTimer = new Timer();
            mTimer.schedule(task, TIME_INTERVAL, TIME_INTERVAL);
        }
    }

    public void onClick(View view) {
        // Finishes only for navbar_leftButton; other view ids are ignored.
        if (view.getId() == com.obdario.R.id.navbar_leftButton) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTimer != null) {
            // A cancelled java.util.Timer cannot schedule again, so it is nulled to let
            // timeToRefresh in onResume build a new one; no automatic refresh runs while paused.
            mTimer.cancel();
            mTimer = null;
        }
        sendMessage("", 14, "", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, then detaches the presenter.
        unregisterReceiver(mBroadcastReceiver);
        mPresenter.onDetached();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets offset and reloads rooms; the family list is requested only while CheckUtils
        // finds familyRankingTabs empty.
        offset = 0;
        getServerInfo();
        if (CheckUtils.isEmpty(familyRankingTabs)) {
            familyList();
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Only a FamilyListBean with errno 0 reaches update, marked as not from cache; other beans
        // are ignored.
        if (bean instanceof FamilyListBean) {
            if (bean.getErrno() == 0) {
                FamilyListBean familyListTitlebean = (FamilyListBean) bean;
                update(familyListTitlebean, false);
            }
        }
    }

    @Override
    public void onSuccessBanner(AdInfo adInfo) {
        bannerAdInfo = adInfo;
        // The ad frame becomes visible only once the bitmap has downloaded; a null adInfo, empty
        // picture URL or failed download hides it.
        if (bannerAdInfo != null && StringUtils.isNotEmpty(bannerAdInfo.getAdpic())) {
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(bannerAdInfo.getAdpic(), new IRensaVioImageDownloadListener<Bitmap>() {
                @Override
                public void onResourceReady(String url, Bitmap resource, View target) {
                    imageViewAd.setImageBitmap(resource);
                    frameLayoutAd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String url, View target) {
                    frameLayoutAd.setVisibility(View.GONE);
                }
            });
        } else {
            frameLayoutAd.setVisibility(View.GONE);

        }
    }

    @Override
    public void setPresenter(ChatRoomContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Presenter errors go to handleErrorAction.
        handleErrorAction(errorItem);
    }

}
