/*
 * Shows the signed-in user's followed list in a pull-to-refresh list and plays each entry's voice
 * clip. onCreate fills the list from the local store, then starts a paged server load whose result
 * comes back through doAfterAscTask. That result is merged on an io thread, written to the store,
 * and swapped into listNear on the main thread. A long press can unfollow a user, and a later
 * broadcast can also drop the row held in delBaseInfo. Voice taps come from the adapter through
 * back, may pass a server check (task 8601), and are then downloaded and played through mHandler
 * messages.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.Gson;
import com.talraro.jy.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.MyRingAudio;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.FileDownloader;
import com.obdario.more.adapter.FocusListAdapter;
import com.obdario.more.asynctask.GetFocusListAsynctask;
import com.obdario.nearby.asynctask.CancelFocusAsynctask;
import com.obdario.nearby.asynctask.RelateSignSoundAsynctask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseActivity;
import com.milenex.manager.MessageSoundManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the async-task callback so every task started here reports to doAfterAscTask, which
 * branches on the task id.
 */
public class FocusListActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener {
    /**
     * Task ids that doAfterAscTask compares against; 1 is passed to GetFocusListAsynctask as its
     * id.
     */
    public static final int ASYNCTASK_TYPE_GET_FOCUS_LIST = 1;
    public static final int ASYNC_CANCEL_FOCUS_USER = 2;
    private ListView mListView;
    private PullToRefreshListView plv_nearby_user_list;
    /**
     * The adapter is built on this exact instance, so it is cleared and refilled in place rather
     * than replaced, and each change is followed by notifyDataSetChanged.
     */
    private LinkedList<UserBaseInfo> listNear = new LinkedList<UserBaseInfo>();
    /**
     * Replaced by the store result in getCacheUserInfo, which may be null; the empty list here is
     * only a starting value.
     */
    private List<UserBaseInfo> cacheList = new ArrayList<UserBaseInfo>();
    /**
     * Shared by the last-updated label and the friend-record timestamps; the pattern is month-day
     * hour:minute with no year.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private CommonTitleView commonTitleView;
    UserBiz biz = new UserBiz();

    private FocusListAdapter focusListAdapter;
    /**
     * Paging cursor sent to the load task. It is reset to 0 on pull-down and advanced by 20 after
     * each non-empty result, so the first load moves it from 0 to 20.
     */
    private int offset = 0;
    /**
     * The cached entry whose user id is "8000". It is put back at the head of the list after every
     * server load.
     */
    UserBaseInfo baseInfo = null;
    /**
     * Row waiting to be removed. It is set when a row is opened or chosen for unfollow, and read
     * by doCancelOpRate.
     */
    private UserBaseInfo delBaseInfo = null;

    /**
     * Reacts only to the follow-change action with type 1 while a row is pending. It then removes
     * that row through doCancelOpRate(1), which skips the local-store updates.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BoardCastContacts.ACTION_FOLLOW_AND_FANS_CHANGE.equals(intent.getAction())) {
                int type = intent.getIntExtra("type", 0);
                if (delBaseInfo != null && type == 1) {
                    doCancelOpRate(1);
                }
            }
        }
    };

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("关注");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * User named in the last adapter voice event; handler case 2023 writes the local clip path
     * back into it.
     */
    UserBaseInfo ubi = null;
    private MessageSoundManager manager = new MessageSoundManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_fouse_fans);
        // Must be set before any playback so that track status events reach soundCallBack and then
        // mHandler.
        manager.m_messageSoundListener = soundCallBack;
        initTitle();
        // initView must run before getCacheUserInfo, because the latter calls notifyDataSetChanged
        // on the adapter that initView creates.
        initView();
        getCacheUserInfo();
        getFocusListInfo();
        // While a clip plays, the proximity sensor switches output: near turns the speaker off,
        // and far turns it on unless a headset is plugged in.
        MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!MyRingAudio.instance().checkHeadset()) {
                    setSpeakOn(true);
                } else {
                    setSpeakOn(false);
                }
            }
        });
        // Paired with unRegisterBoardCast in onDestroy.
        registerBoardCast();
    }

    private void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_FOLLOW_AND_FANS_CHANGE);
        registerReceiver(broadcastReceiver, intfilter);
    }

    private void unRegisterBoardCast() {
        // Nulling the field after unregistering makes a second call a no-op instead of an
        // unregister of an unknown receiver.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Playback resources are released and the proximity listener cleared before the base class
        // tears down.
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        MyWakeLockManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        unRegisterBoardCast();
        super.onDestroy();
    }

    private void initView() {
        commonTitleView.getTv_title().setText("关注(0)");
        plv_nearby_user_list = (PullToRefreshListView) findViewById(com.obdario.R.id.plv_nearby_user_list);
        mListView = plv_nearby_user_list.getRefreshableView();
        plv_nearby_user_list.setShowIndicator(false);
        // Only pull-from-start is enabled, so the pull-up and last-item handlers below never load
        // more pages.
        plv_nearby_user_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        plv_nearby_user_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 0 makes doAfterAscTask replace the list instead of appending to it.
                offset = 0;
                getFocusListInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        plv_nearby_user_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        // The adapter shares listNear and receives back, through which it reports voice play and
        // stop events with the item and its position.
        focusListAdapter = new FocusListAdapter(this, listNear, back);
        mListView.setAdapter(focusListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppLogs.PrintLog("Tobin", "onItemClick");
                // Any playing clip is stopped before leaving for the detail screen or opening the
                // menu.
                stopSound();
                UserBaseInfo userBaseInfo = (UserBaseInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(FocusListActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                startMyActivity(intent);
                // Recorded after the detail screen starts, so a type-1 follow-change broadcast
                // sent while it is open removes this row on return.
                delBaseInfo = userBaseInfo;
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {//长按监听
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                stopSound();
                UserBaseInfo userBaseInfo = (UserBaseInfo) parent.getItemAtPosition(position);
                // The "8000" entry gets no unfollow menu. Returning true either way consumes the
                // long press, so no item click follows.
                if (!"8000".equals(userBaseInfo.getUserid())) {
                    showDialog(userBaseInfo, position);
                }
                return true;
            }
        });
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        mListView.setBackgroundColor(0);
        mListView.setDivider(null);
    }

    /**
     * 长按监听对话框
     */
    private void showDialog(final UserBaseInfo userBaseInfo, final int position) {
        // Guards against a null item.
        if (userBaseInfo == null) {
            return;
        }
        // A single menu entry with id 0, the only id the click listener acts on.
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(4);
        longMenuList.add(new ListDialogBinder.ListDialogBean(0, "取消关注"));
        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(FocusListActivity.this);
        gmlist.setText(userBaseInfo.getNickname());
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        // The listener reads the user back from the dialog tag rather than from the captured
        // parameter.
        gmlist.setTag(userBaseInfo);
        gmlist.setTag2(position);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                UserBaseInfo userBaseInfo = (UserBaseInfo) gmlist.getTag();
                if (item.getMenuId() == 0) {
                    // Recorded before the task starts so the success handling knows which row to
                    // drop.
                    delBaseInfo = userBaseInfo;
                    new CancelFocusAsynctask(FocusListActivity.this).execute(String.valueOf(userBaseInfo.getUserid()));
                }
            }
        });
        gmlist.show();
    }

    private String m_playPath;
    private int m_position;

    private void getFocusListInfo() {
        // Sends the current offset as text; the result arrives in doAfterAscTask under
        // ASYNCTASK_TYPE_GET_FOCUS_LIST.
        new GetFocusListAsynctask(this, ASYNCTASK_TYPE_GET_FOCUS_LIST).execute(String.valueOf(offset));
    }

    private void getCacheUserInfo() {
        // Reads the locally stored list with argument "2"; a null or empty result leaves listNear
        // and the title untouched.
        cacheList = biz.getFansList("2");
        if (null != cacheList && cacheList.size() > 0) {
            for (UserBaseInfo info : cacheList) {
                if (info != null && "8000".equals(info.getUserid())) {
                    baseInfo = info;
                    break;
                }
            }
            listNear.clear();
            listNear.addAll(cacheList);
            focusListAdapter.notifyDataSetChanged();
            commonTitleView.getTv_title().setText("关注(" + listNear.size() + ")");
            // Stores the following count as the cached size minus one, so five cached entries give
            // "4".
            ApplicationBase.getUserInfo().setFollowing("" + (cacheList.size() - 1));
        }
    }

    /**
     * Adapter event sink. Event 100 plays the voice of the user in ob at the position in ob2, and
     * event 101 marks that position stopped and halts playback.
     */
    FastCallBack back = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 100) {
                ubi = (UserBaseInfo) ob;
                if (ubi != null) {
                    // ob2 must be a boxed Integer; unboxing another type throws
                    // ClassCastException.
                    int position = (int) ob2;
                    playUserVoice(ubi.getSignsound(), position, ubi.getUserid());
                }
            } else if (eventModel == 101) {
                ubi = (UserBaseInfo) ob;
                int position = (int) ob2;
                focusListAdapter.selectIndex = position;
                focusListAdapter.isplay = false;
                focusListAdapter.notifyDataSetChanged();
                stopPlayAudio();
            }
        }
    };

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        // A non-empty page is merged off the main thread. An empty or null page only ends the
        // refresh and leaves offset and the list unchanged.
        if (taskID == ASYNCTASK_TYPE_GET_FOCUS_LIST) {
            final ArrayList<UserBaseInfo> list = (ArrayList<UserBaseInfo>) data.get("list");
            if (list != null && list.size() > 0) {
                // The background step works on a copy so the adapter-backed list is only touched
                // on the main thread.
                final LinkedList<UserBaseInfo> listNearTemp = new LinkedList<UserBaseInfo>(listNear);
                // Captured before offset advances, so it decides replace versus append. A
                // pull-down gives 0, replaces the list and moves offset to 20; the next page with
                // 20 would append.
                final int startOffset = offset;
                offset = offset + 20;
                Observable.create(new ObservableOnSubscribe<LinkedList<UserBaseInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LinkedList<UserBaseInfo>> emitter) {
                        if (startOffset == 0) {
                            if (list != null && list.size() > 0) {
                                listNearTemp.clear();
                                listNearTemp.addAll(list);
                            }
                        } else {
                            if (list != null) {
                                for (UserBaseInfo fansInfo : list) {
                                    listNearTemp.addLast(fansInfo);
                                }
                            }
                        }
                        // Runs on the io thread and writes every entry of the page to the local
                        // store.
                        addFansDataToDB(list);
                        // The count is taken before the "8000" entry is prepended, so it excludes
                        // that entry.
                        ApplicationBase.getUserInfo().setFollowing("" + listNearTemp.size());
                        if (baseInfo != null) {
                            listNearTemp.add(0, baseInfo);
                        }
                        emitter.onNext(listNearTemp);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LinkedList<UserBaseInfo>>() {
                            @Override
                            public void accept(LinkedList<UserBaseInfo> list) throws Exception {
                                // Runs on the main thread: refills the shared list, ends the
                                // refresh animation and updates the title count.
                                listNear.clear();
                                listNear.addAll(list);
                                focusListAdapter.notifyDataSetChanged();
                                // Static flag on the list view class, set to 2 on this non-empty
                                // path and to 1 on the empty path below.
                                PullToRefreshListView.suc = 2;
                                setListViewLastUpdateTime();
                                plv_nearby_user_list.onRefreshComplete();
                                commonTitleView.getTv_title().setText("关注(" + listNear.size() + ")");
                            }
                        });
            } else {
                PullToRefreshListView.suc = 1;
                setListViewLastUpdateTime();
                plv_nearby_user_list.onRefreshComplete();
                commonTitleView.getTv_title().setText("关注(" + listNear.size() + ")");
            }
        } else if (taskID == ASYNC_CANCEL_FOCUS_USER) {//取消关注
            // Only a successful cancel removes the row and updates the local friend record,
            // through doCancelOpRate(0).
            boolean suc = (boolean) data.get("suc");
            if (suc) {
                doCancelOpRate(0);
            }
        } else if (taskID == 8601) {
            String result = (String) data.get("result");
            try {
                if (!StringUtil.stringEmpty(result)) {
                    JSONObject jsonRoot = OperateJson.ReadJsonString(result, false);
                    if (jsonRoot != null) {
                        int errno = jsonRoot.optInt("errno");
                        if (errno == 0) {//验证通过，播放声音
                            downOrPlayVoice(m_playPath, m_position);
                        } else {//弹出对话框
                            DialogButton button = new Gson().fromJson(jsonRoot.optString("dialog"), DialogButton.class);
                            if (null != button) {
                                TagDialogButton tagDialogButton = new TagDialogButton();
                                tagDialogButton.operateDialogButton(FocusListActivity.this, 0, "", button);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyToast.SystemToast(FocusListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Type 0 comes from a successful cancel task and also updates the store. Type 1 comes from the
     * broadcast and only removes the row and refreshes the title. Nothing happens when no row is
     * pending.
     */
    private void doCancelOpRate(int type) {
        AppLogs.appLog("======delBaseInfo===" + delBaseInfo);
        if (delBaseInfo != null) {
            // Removes by equality, so a row not in listNear leaves it unchanged while the toast
            // still shows.
            if (null != listNear)
                listNear.remove(delBaseInfo);
            if (null != focusListAdapter)
                focusListAdapter.notifyDataSetChanged();
            if (type == 0) {
                // An isfollowed of "1" becomes "3" and any other non-empty value becomes "0"; an
                // empty value leaves the record untouched. Each change is written with the current
                // timestamp.
                if (!StringUtil.stringEmpty(delBaseInfo.getIsfollowed())) {
                    if (delBaseInfo.getIsfollowed().equals("1")) {
                        delBaseInfo.setIsfollowed("3");
                        if (null != biz) {
                            biz.insertOrUpdateFriend(delBaseInfo.getUserid(), "3", mDateFormat.format(new Date()));
                        }
                    } else {
                        delBaseInfo.setIsfollowed("0");
                        if (null != biz) {
                            biz.insertOrUpdateFriend(delBaseInfo.getUserid(), "0", mDateFormat.format(new Date()));
                        }
                    }
                }
                if (null != biz) {
                    // Rewrites the stored following count from the in-memory user info, normalised
                    // to an integer by cInt.
                    biz.updateFollowing(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtil.cInt(ApplicationBase.getUserInfo().getFollowing())));
                }
            }
            commonTitleView.getTv_title().setText("关注(" + listNear.size() + ")");
            MyToast.SystemToast(FocusListActivity.this, "成功取消关注", 0);
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
    }

    /**
     * For each entry, upserts the friend record and then the user profile; a null element would
     * throw on the io thread.
     */
    private void addFansDataToDB(List<UserBaseInfo> tempData) {
        for (int i = 0; i < tempData.size(); i++) {
            UserBaseInfo fansInfo = tempData.get(i);
            biz.insertOrUpdateFriend(fansInfo.getUserid(), fansInfo.getIsfollowed(), fansInfo.getDateline());
            biz.changeUserinfo(fansInfo);
        }
    }

    private void setListViewLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        plv_nearby_user_list.getLoadingLayoutProxy().setLastUpdatedLabel(text);

    }

    /**
     * A time of 0 yields an empty label; any other value is formatted with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public void onClick(View v) {
        // Any click first stops a playing clip; only the left button then closes the screen.
        if (focusListAdapter.isplay) {
            stopSound();
            focusListAdapter.isplay = false;
        }
        if (v.getId() == com.obdario.R.id.leftButton) {
            this.finish();

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Playback is stopped on every finish path, including the title back arrow.
        stopPlayAudio();
    }

    /**
     * Stopping goes through the handler so the adapter flags and the list refresh happen on the
     * main thread.
     */
    private void stopSound() {
        Message msg = new Message();
        msg.what = 25;
        mHandler.sendMessage(msg);
    }


    /**
     * Created during field initialisation, so it is bound to the activity's thread looper. Case
     * 2023 carries the local clip path in obj, and an empty path stores that path without playing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25:// 语音播放失败or结束
                    focusListAdapter.isplay = false;
                    focusListAdapter.notifyDataSetChanged();
                    stopPlayAudio();
                    break;
                case 2023://语音文件下载好后开始播放
                    String UserImagePath = (String) msg.obj;
                    ubi.setSignsound(UserImagePath);
                    if (!StringUtil.stringEmpty(UserImagePath)) {
                        playAudio(UserImagePath);
                        focusListAdapter.isplay = true;
                        focusListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2024://下载失败，弹出提示
                    MyToast.SystemToast(FocusListActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    break;
                case 26://语音正在播放
                    focusListAdapter.isplay = true;
                    focusListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Undoes playAudio: stops the track, leaves play mode, releases the proximity wake lock and
     * drops the headset receiver.
     */
    public void stopPlayAudio() {
        manager.stopSoundByInternal();
        manager.setPlayModel(false);
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        unRegisterHearset();
    }

    /**
     * Acquires the proximity wake lock and registers a headset receiver that stopPlayAudio later
     * releases.
     */
    public void playAudio(String path) {
        manager.setPlayModel(true);
        manager.playSoundByInternal(path);
        MyWakeLockManager.getInstance().acquireProximityWakeLock();
        registerHeadsetPlugReceiver();

        checkSHowPlayToast();
    }

    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void RecordTimerChange(
                com.milenex.manager.MessageSoundManager.MessageSoundRecord record,
                long duration, float volume) {
        }

        @Override
        public void RecordEventActivated(
                com.milenex.manager.MessageSoundManager.MessageSoundRecord record,
                boolean success) {
        }

        @Override
        public void TrackTimerChange(
                com.milenex.manager.MessageSoundManager.MessageSoundTrack track,
                long duration, float volume) {
        }

        @Override
        public void TrackEventActivated(
                com.milenex.manager.MessageSoundManager.MessageSoundTrack track,
                int status) {
            // Status -1 or 2 is routed to case 25, which stops playback, and status 1 to case 26,
            // which marks it playing; other statuses are ignored.
            if (status == -1 || status == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = status;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }

            } else if (status == 1) {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }
    };

    public void DownMusic(final String url, final Handler m_handler) {

        // The local path is built from the clip name without its extension under the audio folder.
        String MusicFileName = MediaManager.getFileNameNotExt(url);
        final String UserImagePath = FileManager.AUDIO_PATH + "/"
                + MusicFileName;
        // A path not starting with "http" skips downloading and posts case 2023 at once with that
        // derived local path. Otherwise the downloader reports to m_handler.
        if (!url.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
            return;
        }
        FileDownloader fd = new FileDownloader(url, m_handler);
        fd.setDownFileUrl(url);
        fd.setSavePath(UserImagePath);
        fd.downFile();
    }

    /**
     * Saves the path and position for use after an optional server check. The check runs only when
     * the stored "check_signsound" flag equals "1"; an empty path does nothing.
     */
    public void playUserVoice(String path, int position, String userId) {
        if (!StringUtil.stringEmpty(path)) {
            m_playPath = path;
            m_position = position;
            String check_signsound = AppData.getStringData("check_signsound", "0");
            if (StringUtil.stringNotEmpty(check_signsound) && check_signsound.equals("1")) {
                getServiceCheckSign(userId);
            } else {
                downOrPlayVoice(path, position);
            }
        }
    }

    private void getServiceCheckSign(String userId) {
        new RelateSignSoundAsynctask(this, 8601).execute(userId);
    }

    /**
     * Highlights the row before the download so the adapter shows the selection while the clip
     * loads.
     */
    private void downOrPlayVoice(String path, int position) {
        focusListAdapter.selectIndex = position;
        focusListAdapter.notifyDataSetChanged();
        if (StringUtil.stringNotEmpty(path)) {
            DownMusic(path, mHandler);
        }
        checkSHowPlayToast();
    }
}
