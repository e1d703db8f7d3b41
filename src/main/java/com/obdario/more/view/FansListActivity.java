/*
 * Shows the signed-in user's fans as a pull-to-refresh list and lets the user play a fan's sign
 * sound or delete a fan. Cached fans from the local database are shown first. Pages are then
 * fetched with GetFansListAsynctask, using offset and lasttime as the cursor, and the results
 * arrive in doAfterAscTask. There each page is written to the database on an io thread and merged
 * into listNear on the main thread. Row events reach the activity through the FastCallBack field
 * back. Playback runs playUserVoice, then optionally a server check (task 8601), then DownMusic,
 * and mHandler message 2023 starts MessageSoundManager. Player state returns as messages 25 and
 * 26.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.Gson;
import com.talraro.jy.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.CustomizecProgress;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.MyRingAudio;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.adapter.FansListAdapter;
import com.obdario.more.asynctask.GetFansListAsynctask;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FansListActivity extends BaseActivity implements IAscTaskCallBack, View.OnClickListener {

    /**
     * Task ID passed to GetFansListAsynctask and matched in doAfterAscTask; the sign-sound check
     * task uses the literal 8601 instead.
     */
    public static final int ASYNCTASK_TYPE_GET_FANS_LIST = 1;

    private CommonTitleView         commonTitleView;
    private FansListAdapter         fansListAdapter;

    private PullToRefreshListView   plv_nearby_user_list;
    private RelativeLayout          rl_ad;
    private RelativeLayout          root_box;
    private ListView                mListView;
    /**
     * The adapter is built on this exact instance, so the code only clears and refills it and
     * never assigns a new list to the field.
     */
    private LinkedList<UserBaseInfo> listNear  = new LinkedList<>();
    /**
     * Filled from the database in getCacheUserInfo; initView reads its size before that runs, so
     * the title first shows "粉丝(0)".
     */
    private List<UserBaseInfo>      cacheList  = new ArrayList<>();

    /**
     * Paging cursor sent to the server: reset to 0 on pull-down and raised by 20 after each page
     * that has data.
     */
    private int                     offset     = 0;
    private int                     limit      = 20;
    /**
     * The "backtime" value from the previous response, sent back with every following request.
     */
    private String                  lasttime   = "";

    private SimpleDateFormat        mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    UserBiz                         biz = new UserBiz();
    /**
     * First cached fan; on each first-page load it is put back at the head of the list.
     */
    UserBaseInfo                    baseInfo = null;
    /**
     * Row chosen by adapter event 100 or 101; mHandler case 2023 writes the local sound path into
     * it, so it must be set before a download finishes.
     */
    UserBaseInfo                    ubi = null;
    /**
     * Path and position are kept across the asynchronous check task 8601 so doAfterAscTask can
     * resume playback with them.
     */
    private String                  m_playPath;
    private int                     m_position;

    /**
     * Sets the plain title and makes the left arrow close the activity.
     */
    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("粉丝");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The order matters: initTitle must run before initView, which writes to commonTitleView, and
     * initView must run before getCacheUserInfo, which notifies fansListAdapter. The sound
     * callback is registered before any playback can start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_fouse_fans);
        initTitle();
        manager.m_messageSoundListener = soundCallBack;
        listNear.clear();
        initView();
        getCacheUserInfo();
        getFansListInfo();

        // Proximity sensor: when near, playback goes to the earpiece; when far, it goes to the
        // speaker unless MyRingAudio reports a headset.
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
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops playback when the screen closes; stopPlayAudio also releases the proximity wake lock
     * and unregisters the headset receiver.
     */
    @Override
    public void finish() {
        super.finish();
        stopPlayAudio();
    }

    private void initView() {

        // Run before getCacheUserInfo, so the count in this title is always 0 here.
        root_box = findViewById(com.obdario.R.id.root_box);
        commonTitleView.getTv_title().setText("粉丝"+"("+cacheList.size()+")");
        plv_nearby_user_list = findViewById(com.obdario.R.id.plv_nearby_user_list);
        mListView = plv_nearby_user_list.getRefreshableView();
        plv_nearby_user_list.setShowIndicator(false);

        // Pull-down resets offset so the next response replaces the list; pull-up keeps offset so
        // the response is appended.
        plv_nearby_user_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                offset = 0;
                getFansListInfo();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFansListInfo();
            }
        });

        // Enables both the pull-down and the pull-up gesture.
        plv_nearby_user_list.setMode(PullToRefreshBase.Mode.BOTH);

        plv_nearby_user_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
            }

        });

        fansListAdapter = new FansListAdapter(this, listNear, back);
        mListView.setAdapter(fansListAdapter);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        mListView.setBackgroundColor(0);
        mListView.setDivider(null);
    }

    /**
     * Sends offset and lasttime as strings; the result comes back to doAfterAscTask with taskID 1.
     */
    private void getFansListInfo() {
        GetFansListAsynctask oper = new GetFansListAsynctask(this, ASYNCTASK_TYPE_GET_FANS_LIST);
        oper.execute(new String[] { String.valueOf(offset), lasttime });
    }

    private void getCacheUserInfo() {
        // The argument "3" is passed to UserBiz as is; an empty or null result leaves the list and
        // the title untouched.
        cacheList = biz.getFansList("3");
        if (cacheList != null && cacheList.size() > 0) {
            baseInfo = cacheList.get(0);
            listNear.clear();
            listNear.addAll(cacheList);
            fansListAdapter.notifyDataSetChanged();
            // The title shows the stored follower count plus one: followers "12" gives "粉丝(13)".
            if(!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers()))
            commonTitleView.getTv_title().setText("粉丝"+"("+(Integer.parseInt(ApplicationBase.getUserInfo().getFollowers())+1)+")");
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Handles two results: fan pages (taskID 1) and the sign-sound check (8601); other IDs are
     * ignored.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == ASYNCTASK_TYPE_GET_FANS_LIST) {
            // The task puts the page under "list" and the server time under "backtime".
            final ArrayList<UserBaseInfo> list = (ArrayList<UserBaseInfo>) data.get("list");
            // lasttime is updated even when the page is empty.
            lasttime = (String) data.get("backtime");
            if (list != null && list.size() > 0) {//如果粉丝列表不为空
                //异步将粉丝信息加入的数据库
                Observable.create(new ObservableOnSubscribe<LinkedList<UserBaseInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<LinkedList<UserBaseInfo>> emitter) {
                        // The database write runs on the io thread. The list and the offset are
                        // read and changed only on the main thread in accept.
                        addFansDataToDB(list);
                        // A copy of the page is emitted, so accept works on a list that is
                        // separate from the one that was written to the database.
                        emitter.onNext(new LinkedList<UserBaseInfo>(list));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LinkedList<UserBaseInfo>>() {
                            @Override
                            public void accept(LinkedList<UserBaseInfo> page) {
                        // The new contents are built in a copy, and the adapter's list is changed
                        // afterwards.
                        LinkedList<UserBaseInfo> listNearTemp = new LinkedList<UserBaseInfo>(listNear);
                        // First page: the page replaces the old contents and baseInfo is put in
                        // front. Example: listNear [A,B], page [C,D], baseInfo A gives [A,C,D].
                        if (offset == 0) {
                            if (page != null && page.size() > 0) {
                                listNearTemp.clear();
                                listNearTemp.addAll(page);
                            }
                            if (baseInfo != null) {
                                listNearTemp.add(0,baseInfo);
                            }
                        } else{
                            if (page != null) {
                                for (UserBaseInfo userBaseInfo : page) {
                                    listNearTemp.addLast(userBaseInfo);
                                }
                            }
                        }
                        // The offset always grows by 20, whatever the page size: 0, then 20, then
                        // 40.
                        offset = offset + 20;
                                listNear.clear();
                                listNear.addAll(listNearTemp);
                                fansListAdapter.notifyDataSetChanged();
                                // Static flag read by PullToRefreshListView; a page with data sets
                                // 2, and an empty result sets 1.
                                PullToRefreshListView.suc = 2;
                                plv_nearby_user_list.onRefreshComplete();
                                if(!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers()))
                                commonTitleView.getTv_title().setText("粉丝"+"("+(Integer.parseInt(ApplicationBase.getUserInfo().getFollowers())+1)+")");
                            }
                        });
            } else {
                // No data: the list is left unchanged and only the refresh indicator is stopped.
                PullToRefreshListView.suc = 1;
                plv_nearby_user_list.onRefreshComplete();
                if(!TextUtils.isEmpty(ApplicationBase.getUserInfo().getFollowers()))
                commonTitleView.getTv_title().setText("粉丝"+"("+(Integer.parseInt(ApplicationBase.getUserInfo().getFollowers())+1)+")");
            }
        } else if (taskID == 8601) {
            // Server reply to the sign-sound check. If "errno" is 0, playback continues with the
            // stored path and position; otherwise the "dialog" JSON is turned into a DialogButton
            // by Gson and handed to TagDialogButton.
            String jsonstr = (String) data.get("result");
            try {
                if (!StringUtil.stringEmpty(jsonstr)) {
                    JSONObject root = OperateJson.ReadJsonString(jsonstr, false);
                    if (root != null) {
                        int result = root.optInt("errno");
                        if (result == 0) {

                            downOrPlayVoice(m_playPath, m_position);
                        } else {
                            String info = root.optString("dialog");
                            DialogButton dialogButton = (new Gson()).fromJson(info, DialogButton.class);
                            if (dialogButton != null) {
                                TagDialogButton tdb = new TagDialogButton();
                                tdb.operateDialogButton(this, 0, "", dialogButton);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a JSON or Gson parse error, ends in a stack trace and a
                // network-error toast.
                e.printStackTrace();
                MyToast.SystemToast(this, "网络异常，请检查网络", 1);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * 添加用户数据到 粉丝表
     *
     * @param tempData 数据对象
     */
    private void addFansDataToDB(List<UserBaseInfo> tempData) {
        // Runs on the io thread. For each fan it inserts or updates the fan row (userid,
        // isfollowed, dateline) and then updates the stored user info.
        for (int i = 0; i < tempData.size(); i++) {
            UserBaseInfo userBaseInfo = tempData.get(i);
            biz.insertOrUpdateFans(userBaseInfo.getUserid(), userBaseInfo.getIsfollowed(), userBaseInfo.getDateline());
            biz.changeUserinfo(userBaseInfo);
        }
    }
    /**
     * Puts the current time, formatted as "MM-dd HH:mm", on the pull-down header as its
     * last-updated text.
     */
    private void setListViewLastUpdateTime() {
        // 设置下拉刷新文本
        String label = formatDateTime(System.currentTimeMillis());
        plv_nearby_user_list.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    /**
     * Any click first stops active playback through message 25; the left button also closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        if (fansListAdapter.isplay) {
            stopSound();
            fansListAdapter.isplay = false;
        }
        if (v.getId() == com.obdario.R.id.leftButton) {
            finish();
        }
    }

    /**
     * Posts message 25 instead of stopping directly, so the flag reset, the adapter refresh and
     * stopPlayAudio all happen together in mHandler.
     */
    private void stopSound() {
        Message msg = new Message();
        msg.what = 25;
        mHandler.sendMessage(msg);
    }


    /**
     * Playback engine; its listener is set to soundCallBack in onCreate.
     */
    private MessageSoundManager manager = new MessageSoundManager();
    // 声音播放管理器回调
    MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord messageSoundRecord_, boolean bSuccess) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord messageSoundRecord, long timer, float db) {
        }


        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack messageSoundTrack, int state) {
            // Track state -1 or 2 posts 25, which clears the playing flag and stops audio; state 1
            // posts 26, which marks the row as playing; other states are ignored.
            if (state == -1 || state == 2) {
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = state;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else if (state == 1) {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }


        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack messageSoundTrack, long timer, float db) {
        }
    };


    /**
     * Undoes each step of playAudio: stops the sound, leaves play mode, releases the proximity
     * lock and unregisters the headset receiver.
     */
    public void stopPlayAudio() {
        manager.stopSoundByInternal();
        manager.setPlayModel(false);
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        unRegisterHearset();
    }

    /**
     * The proximity wake lock is taken while audio plays so the distance listener can switch
     * between earpiece and speaker.
     */
    public void playAudio(String path) {
        manager.setPlayModel(true);
        manager.playSoundByInternal(path);
        MyWakeLockManager.getInstance().acquireProximityWakeLock();
        registerHeadsetPlugReceiver();
        checkSHowPlayToast();
    }

    public void DownMusic(String path, Handler m_handler) {

        // The local target is AUDIO_PATH plus "/" plus the name MediaManager.getFileNameNotExt
        // returns for the path.
        String filename = MediaManager.getFileNameNotExt(path);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + filename;

        // Without an "http" prefix nothing is downloaded, and 2023 is sent at once with the
        // computed local path rather than the given path. Otherwise FileDownloader saves to that
        // path and reports through the same handler.
        if (!path.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            FileDownloader fd = new FileDownloader(path, m_handler);
            fd.setDownFileUrl(path);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the singleton's distance listener so it no longer calls into this activity after
        // it is destroyed.
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        MyWakeLockManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        super.onDestroy();
    }

    /**
     * Case 2023 means a sound file is ready at msg.obj; 2024 shows a network-error toast; 26 and
     * 25 mirror the player state, and 25 also stops audio.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2023:
                    String path = (String) msg.obj;
                    // The path is stored on ubi even when it is empty; playback starts only for a
                    // non-empty path.
                    ubi.setSignsound(path);
                    if (!StringUtil.stringEmpty(path)) {
                        playAudio(path);
                        fansListAdapter.isplay = true;
                        fansListAdapter.notifyDataSetChanged();
                    }
                    break;
                case 2024:
                    MyToast.SystemToast(FansListActivity.this, "网络异常，请检查网络", 1);
                    break;
                case 26:
                    fansListAdapter.isplay = true;
                    fansListAdapter.notifyDataSetChanged();
                    break;
                case 25:
                    fansListAdapter.isplay = false;
                    fansListAdapter.notifyDataSetChanged();
                    stopPlayAudio();
                    break;
            }
        }
    };


    /**
     * Adapter row events: 100 plays the row's sign sound, 101 selects the row and stops audio, 102
     * opens the user's detail screen, and 103 opens the delete dialog; ob2 carries the row
     * position.
     */
    FastCallBack back = new FastCallBack() {

        @Override
        public void callback(int eventModel, Object ob) {

        }


        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 100) {
                ubi = (UserBaseInfo) ob;
                // A null user skips playback entirely, but ubi is still cleared.
                if (ubi == null) return;
                int pos = (int) ob2;
                playUserVoice(ubi.getSignsound(), pos, ubi.getUserid());
            } else if (eventModel == 101) {
                ubi = (UserBaseInfo) ob;
                int pos = (int) ob2;
                fansListAdapter.selectIndex = pos;
                fansListAdapter.isplay = false;
                fansListAdapter.notifyDataSetChanged();
                stopPlayAudio();
            } else if (eventModel == 102) {
                // Audio is stopped before the detail screen opens.
                stopSound();
                UserBaseInfo userBaseInfo = (UserBaseInfo) ob;
                Intent intent = new Intent(FansListActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                startMyActivity(intent);
            } else if (eventModel == 103) {
                UserBaseInfo baseInfo1 = (UserBaseInfo) ob;
                Integer pos = (Integer) ob2;
                showDialog(baseInfo1, pos);
            }
        }
    };


    /**
     * Shows a one-item menu titled with the nickname, or "请选择" when there is none; menu id 0
     * deletes the fan with DelFansTask.
     */
    public void showDialog(final UserBaseInfo userbaseInfo, int position) {
        ArrayList<ListDialogBinder.ListDialogBean> longMenuList = new ArrayList<>(1);
        longMenuList.add(new ListDialogBinder.ListDialogBean(0, "删除粉丝"));
        final CustomObdarioListDialogs gmlist = new CustomObdarioListDialogs(this);
        gmlist.setText(StringUtil.stringNotEmpty(userbaseInfo.getNickname()) ? userbaseInfo.getNickname() : "请选择");
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setData(longMenuList);
        // User and position travel with the dialog as tags; the deletion itself uses the captured
        // userbaseInfo.
        gmlist.setTag(userbaseInfo);
        gmlist.setTag2(position);
        gmlist.setCanceledOnTouchOutside(true);
        gmlist.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                int pos = (int) gmlist.getTag2();
                UserBaseInfo tag = (UserBaseInfo) gmlist.getTag();
                switch (item.getMenuId()) {
                    case 0:
                        DelFansTask delFansTask = new DelFansTask();
                        delFansTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, JSONObject>() {

                            @Override
                            protected void onStart() {
                                super.onStart();
                            }

                            @Override
                            protected void onFinished(final JSONObject result) {
                                // Closes the progress dialog if one is showing, whatever the
                                // result.
                                super.onFinished(result);
                                CustomizecProgress progress = GetProgreeDialogs();
                                if (null != progress && progress.isShowing()) {
                                    progress.dismiss();
                                }

                                // On "errno" 0 the fan is removed from the adapter data and the
                                // follower count drops by one: "12" becomes "11" and the title
                                // reads "粉丝(12)". Any other result shows a failure toast.
                                if (null != result && com.obdario.model.net.json.OperateJson.getInt(result, "errno", -1) == 0) {
                                    fansListAdapter.getData().remove(userbaseInfo);
                                    fansListAdapter.notifyDataSetChanged();
                                    ApplicationBase.getUserInfo().setFollowers("" + (StringUtil.cInt(ApplicationBase.getUserInfo()
                                            .getFollowers()) - 1));
                                    commonTitleView.getTv_title().setText("粉丝" + "(" + (StringUtil.cInt(ApplicationBase.getUserInfo().getFollowers()) +
                                            1) + ")");
                                } else {
                                    showShortToast("删除粉丝失败");
                                }
                            }
                        });
                        delFansTask.execute(new String[]{userbaseInfo.getUserid()});
                }
            }
        });
        gmlist.show();
    }

    /**
     * Calls the delete API for the user ID in params[0]. It returns the parsed body only when the
     * request succeeded with HTTP 200; otherwise, or on a JSON error, it returns null, which
     * onFinished treats as a failure.
     */
    private class DelFansTask extends SimpleAsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.delfuns(params[0]);

            if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                try {
                    return new JSONObject(requestCallBackInfo.ServerCallBackInfo);
                } catch (JSONException e) {
                }
            }

            return null;
        }

    }

    /**
     * An empty path does nothing. When AppData "check_signsound" is "1", the server must approve
     * first (task 8601); otherwise playback starts right away.
     */
    public void playUserVoice(String path, int pos, String userid) {
        if (StringUtil.stringEmpty(path)) {
            return;
        }
        m_playPath = path;
        m_position = pos;
        String check = AppData.getStringData("check_signsound", "0");
        if (StringUtil.stringNotEmpty(check) && check.equals("1")) {
            getServiceCheckSign(userid);
        } else {
            downOrPlayVoice(path, pos);
        }
    }

    /**
     * 请求服务端校验签名音
     *
     * @param userid 用户id
     */
    private void getServiceCheckSign(String userid) {
        // The reply arrives in doAfterAscTask under taskID 8601 and key "result".
        RelateSignSoundAsynctask oper = new RelateSignSoundAsynctask(this, 8601);
        oper.execute(new String[]{userid});
    }

    /**
     * Marks the row as selected before the file is fetched, so the list can show which row is
     * loading or playing.
     */
    private void downOrPlayVoice(String path, int pos) {
        fansListAdapter.selectIndex = pos;
        fansListAdapter.notifyDataSetChanged();
        if (StringUtil.stringNotEmpty(path)) {
            DownMusic(path, mHandler);
        }
        checkSHowPlayToast();
    }

}
