/*
 * Shows a paged list of either the user's fans or the users they follow, picked by the
 * "dynamicTypeName" argument, and lets each row play that user's voice clip. Rows cached in the
 * local database are shown in onCreateView, and onRealVisible starts a server fetch when the last
 * one for this category is over three minutes old. doAfterAscTask merges each page into listNear,
 * the list shared with the adapter, and refreshComplete ends the loading state. For voice clips,
 * the adapter callback locates or downloads the clip, mHandler plays it, and the sound manager
 * callback posts messages back to mHandler to update the play icon. Item clicks open a chat, a
 * live playback or a profile, depending on into_friend and the row's live flag.
 */
package com.obdario.chat.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyRingAudio;
import com.obdario.dynamic.fragment.BaseDynamicListFragment;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.FileDownloader;
import com.obdario.more.asynctask.GetFansListAsynctask;
import com.obdario.more.asynctask.GetFocusListAsynctask;
import com.obdario.nearby.adapter.NearbyListAdapter;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseFragmentActivity;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 粉丝/关注列表
 */
public class RecentFollowFragment extends BaseDynamicListFragment implements
        ILayoutCallback, IAscTaskCallBack, View.OnClickListener {

    /**
     * Passed to the async tasks as their id and returned as taskID in doAfterAscTask, where it
     * picks the parsing branch; the same numbers, as strings, choose the cache table in
     * getCacheUserInfo.
     */
    public static final int ASYNCTASK_TYPE_GET_FOCUS_LIST = 2; // 获取关注列表

	public static final int ASYNCTASK_TYPE_GET_FANS_LIST = 3;   // 获取粉丝列表

    private ListView mListView;
	/**
	 * Paging cursor sent with each request. It is reset to 0 for a refresh and grows by limit
	 * after each non-empty page.
	 */
	private int offset = 0;
	/**
	 * Only used to advance offset after a page arrives; the requests send the offset alone.
	 */
	private int limit = 20;
	/**
	 * Fans only: the server time returned as "backtime", saved per category and reloaded from
	 * preferences when empty, then sent with every fans request.
	 */
	private String lasttime = "";
	private String loginUserid = "";
	/**
	 * Blocks overlapping requests. It is set in getServerInfo and cleared in refreshComplete or
	 * doWhenCancelAscTask.
	 */
	private boolean isLoadingData = false;
    private View headerView;
    private WebView webView_ad; // 广告
    /**
     * Same list instance the adapter renders, so every change must be followed by
     * notifyDataSetChanged.
     */
    private LinkedList<UserBaseInfo> listNear = new LinkedList<UserBaseInfo>();
	private List<UserBaseInfo> cacheList = new ArrayList<UserBaseInfo>();
    private UserBiz biz = new UserBiz();
    private NearbyListAdapter nlAdapter; // 列表适配器
    private Integer nearAdflag = 1;
    /**
     * Row whose clip is being fetched or played; the 2023 handler case writes the local file path
     * back into it.
     */
    private UserBaseInfo ubi = null;//此用户在播放他的声音
    private MessageSoundManager manager = new MessageSoundManager();//声音播放管理器
    private MyBroadcastReceiver myBroadcastReceiver;
    private boolean mIsVisible = false;
    private int into_friend;
    /**
     * Cached entry whose user id is "8000"; it is put back at the head of the list on each
     * first-page reload.
     */
    private UserBaseInfo baseInfo = null;
    private String shareBody;
    private String familyId = "";
    private String mRankingTypeName;   //分类名

    private String mAdUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists so getCacheUserInfo can fill and notify it; back receives
        // the row play and stop events.
        nlAdapter = new NearbyListAdapter(getActivity(), listNear, back);
        nlAdapter.setIndex(1);
        // Compared with each row's user id in onItemClick to tell the user's own row from others.
        loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        Bundle extras = getArguments();
        // Reads extras without a null check, so the fragment must be created with arguments.
        into_friend = extras.getInt("into_friend");
        shareBody = extras.getString("shareBody");
        familyId = extras.getString("familyId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Category name: "fans" selects the fans request and cache table, and the name also
        // suffixes the preference keys for fetch time and lasttime.
        mRankingTypeName = getArguments().getString("dynamicTypeName");
        into_friend = getArguments().getInt("into_friend");
        initView();
        // Cached rows are loaded before the adapter is attached, so the list first shows database
        // data while a server fetch is pending.
        getCacheUserInfo();
        getListView().setAdapter(nlAdapter);
        return rootView;
    }

    @Override
    public void onRealVisible(boolean isAttachView, boolean isVisibleToUser) {
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            if (into_friend == 0 && webView_ad != null) {
                // The ad page loads only when the list is not used to pick a chat partner
                // (into_friend 0).
                webView_ad.loadUrl(!StringUtil.stringEmpty(mAdUrl) ? mAdUrl : "");
            }
            // The stored fetch time defaults to 0, so a category never fetched always refreshes;
            // fetched 120000 ms ago gives 120000 < 180000, so the cached list stays.
            long timeAgo = AppData.getLongData("Msg_time_list" + mRankingTypeName, 0);
            boolean shouldRefresh = (System.currentTimeMillis() - timeAgo > 180000);
            if (shouldRefresh) {
                offset = 0;
                getServerInfo();
            }
            // Opening the fans list clears the new-fans flag and broadcasts so the main tab can
            // drop its red mark.
            if (isFansQuest()) {
                AppData.setBooleanData("msg.new.fans", false);
                Intent intent = new Intent(BoardCastContacts.MSG_MAINTAB_NEW_RED_FANS);
                getActivity().sendBroadcast(intent);
            }
        } else {
            // When hidden, blank the ad, stop any clip, re-enable both pull directions and close a
            // spinner still showing.
            if (into_friend == 0 && webView_ad != null) {
                webView_ad.loadUrl("");
            }
            stopPlayAudio();
            if (getListView() != null) {
                getListView().setMode(PullToRefreshBase.Mode.BOTH);
                getListView().onRefreshComplete();
            }
        }
        if (isAttachView) {
            // On attach the sound manager gets the callback that drives the play icon through
            // mHandler.
            manager.m_messageSoundListener = soundCallBack;
            getAdInfo();
        }
    }


    public void initView() {
		// Header with the ad WebView; its close-tip icon is hidden.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_ad_headview, null);
		((ImageView)headerView.findViewById(R.id.iv_close_ad_tip)).setVisibility(View.GONE);
		webView_ad = (WebView) headerView.findViewById(R.id.webView_ad);
		// Inner ListView kept so updateValue can scroll it; updateValue therefore needs initView
		// to have run.
		mListView = getListView().getRefreshableView();
		getListView().setShowIndicator(false);
    }

    private void registBroadCast() {
        IntentFilter intentFilter = new IntentFilter();
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context localContext, Intent intent) {
            String action = intent.getAction();
            if(BoardCastContacts.NEARBY_MATCH_STATU_CHANGE.equals(action)) {
            }
        }
    }

    //点击 条目播放停止音频 事件传递 回调；
    FastCallBack back = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object data) {
        }

        @Override
        public void callback(int eventModel, Object data, Object index, Object extra) {
            // Event 100 records the row and its index, then finds or downloads its clip; event 101
            // records them and stops playback.
            if (eventModel == 100) {
                ubi = (UserBaseInfo) data;
                int id = (Integer)index;
                // selectIndex tells the adapter which row shows the playing state.
                nlAdapter.selectIndex = id;
                DownMusic(ubi.getSignsound(), mHandler);
            } else if (eventModel == 101) {
                ubi = (UserBaseInfo) data;
                int id = (Integer)index;
                nlAdapter.selectIndex = id;
                stopPlayAudio();
            }
        }
    };

    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord messageSoundRecord, boolean b) {
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord messageSoundRecord, long l, float v) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack messageSoundTrack, int i) {
            // Values -1 and 2 end playback: the proximity wake lock and headset receiver are
            // released and 25 is posted with the value in arg1; value 1 posts 26 to show the
            // playing state.
            if (i == -1 || i == 2) {
                MyWakeLockManager.getInstance().releaseProximityWakeLock();
                ((BaseFragmentActivity) getActivity()).unRegisterHearset();
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = i;
                // mHandler is checked here but not in the value 1 branch below.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else if (i == 1) {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack messageSoundTrack, long l, float v) {
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by DownMusic's local branch with the built path; an empty path is ignored
                // and nothing plays.
                case 2023:
                    String audioPath = (String) msg.obj;
                    if (!StringUtil.stringEmpty(audioPath)) {
                        if(ubi != null) {
                            // Storing the local path means a later tap on this row takes
                            // DownMusic's non-http branch instead of downloading again.
                            ubi.setSignsound(audioPath);//保存本地路径
                        }
                        playAudio(audioPath);
                        nlAdapter.isplay = true;
                        nlAdapter.notifyDataSetChanged();
                    }
                    break;

                // Case 25 clears the adapter's playing flag and then stops the sound manager.
                case 25:
                    if (nlAdapter != null) {
                        nlAdapter.isplay = false;
                        nlAdapter.notifyDataSetChanged();
                    }
                    stopPlayAudio();
                    break;
                case 26:
                    if (nlAdapter != null) {
                        nlAdapter.isplay = true;
                        nlAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

	/**
	 * Stops the clip, releases the proximity lock, drops the distance listener, unregisters the
	 * headset receiver and redraws rows. The null checks let it run from onDestroyView or while
	 * the fragment is hidden.
	 */
	public void stopPlayAudio() {
	    if(manager != null) {
            manager.stopSoundByInternal();
            manager.setPlayModel(true);
        }
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        MyWakeLockManager.getInstance().setDistanceListener(null);
        if(getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        }
        if(nlAdapter != null) {
            nlAdapter.isplay = false;
            nlAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plays through the earpiece first. The proximity listener switches to the speaker when the
     * phone is moved away and no headset is plugged in, and back to the earpiece when it is near.
     */
    public void playAudio(String audioPath) {
        manager.setPlayModel(true);
        manager.m_messageSoundListener = soundCallBack;
        manager.playSoundByInternal(audioPath);
        MyWakeLockManager.getInstance().setDistanceListener(
                new MyWakeLockManager.DistanceListener() {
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

        // Starts with the speaker off, so playback begins on the earpiece until the proximity
        // sensor reports far.
        setSpeakOn(false);
        MyWakeLockManager.getInstance().acquireProximityWakeLock();
        ((BaseFragmentActivity) getActivity()).registerHeadsetPlugReceiver();
        checkSHowPlayToast();
    }

    /**
     * The local file name is the URL's name without extension under AUDIO_PATH. A URL not starting
     * with "http" counts as already local, and 2023 is posted with that built path, not the
     * original string; otherwise FileDownloader saves to the same path and reports to the given
     * handler.
     */
    public void DownMusic(String url, Handler m_handler) {
        String filename = MediaManager.getFileNameNotExt(url);
        String UserImagePath = FileManager.AUDIO_PATH + "/" + filename;
        if (!url.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = UserImagePath;
            m_handler.sendMessage(msg);
        } else {
            FileDownloader fd = new FileDownloader(url, m_handler);
            fd.setDownFileUrl(url);
            fd.setSavePath(UserImagePath);
            fd.downFile();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver only if one was registered, stops any clip and resets
        // into_friend.
        super.onDestroyView();
        if(getActivity() != null && myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }
        stopPlayAudio();
        into_friend = 0;
    }

    /**
     * Restarts from the first page and scrolls to the top. mListView is set in initView, so this
     * must not run before onCreateView.
     */
    public void updateValue() {
        offset = 0;
        getServerInfo();
        mListView.setSelectionFromTop(0, 0);
    }

    private void getAdInfo() {

    }

    /**
     * Only the exact name "fans" gives the fans list; null, empty or any other name gives the
     * followed list.
     */
    private boolean isFansQuest() {
        return StringUtil.stringNotEmpty(mRankingTypeName) && "fans".equals(mRankingTypeName);
    }

    //从服务器获取粉丝或关注列表
    private void getServerInfo() {
        // A request is already running: close the spinner started by this pull and drop the call,
        // so no page is requested twice.
        if (isLoadingData) {
            refreshComplete();
            return;
        }
        isLoadingData = true;
        if (isFansQuest()) {
            // lasttime is read from preferences only while it is still empty, so the in-memory
            // value wins once a response has set it.
            if (StringUtil.stringEmpty(lasttime)) {
                lasttime = AppData.getStringData("Msg_list_lasttime" + mRankingTypeName, lasttime);
            }
            // The fans request sends offset and lasttime; the follow request sends the offset
            // only.
            new GetFansListAsynctask(this, ASYNCTASK_TYPE_GET_FANS_LIST).execute(String.valueOf(offset), lasttime);
        } else {
            new GetFocusListAsynctask(this, ASYNCTASK_TYPE_GET_FOCUS_LIST).execute(String.valueOf(offset));
        }
    }

	private void getCacheUserInfo() {
        // "3" and "2" equal the fans and follow task ids above and select the matching cached
        // list.
        cacheList = biz.getFansList(isFansQuest() ? "3" : "2");
		if (cacheList != null && cacheList.size() > 0) {
            for (UserBaseInfo userBaseInfo : cacheList) {
                if (userBaseInfo != null) {
                    // Finds the first non-null cached row with user id "8000" and keeps it in
                    // baseInfo for reinsertion after reloads.
                    if ("8000".equals(userBaseInfo.getUserid())) {
                        baseInfo = userBaseInfo;
                        break;
                    }
                }
            }
            listNear.clear();
            listNear.addAll(cacheList);
			nlAdapter.notifyDataSetChanged();
			//粉丝数自动刷新
			if(ApplicationBase.getUserInfo() != null && cacheList != null && !isFansQuest()) {
				ApplicationBase.getUserInfo().setFollowing("" + (cacheList.size() - 1));
            }
		}
	}

	//保存用户信息到本地数据库
	private void addFansDataToDB(List<UserBaseInfo> tempData) {
        // Writes each row twice: a friend record with its follow flag and dateline, then the full
        // profile.
        for (int i = 0; i < tempData.size(); i++) {
            UserBaseInfo userBaseInfo = tempData.get(i);
            biz.insertOrUpdateFriend(userBaseInfo.getUserid(),
                    userBaseInfo.getIsfollowed(), userBaseInfo.getDateline());
            biz.changeUserinfo(userBaseInfo);
        }
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                if (!isLoadingData) {
                    offset = 0;
                    getServerInfo();
                    getAdInfo();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long l) {
        // Ignores clicks with no adapter view or when the fragment is detached from its activity.
        if (a == null || getActivity() == null) {
            return;
        }
        UserBaseInfo userInfo = (UserBaseInfo) a.getItemAtPosition(position);
        // In pick-friend mode (into_friend 1) the tap opens a chat and passes shareBody and
        // familyId on; otherwise a live user opens playback by anchor id, the user's own row opens
        // a profile without distance, and any other row opens a profile with distance.
        if (into_friend == 1) {
            Intent intent = new Intent(getActivity(), NewChatActivity.class);
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("shareBody", shareBody);
            intent.putExtra("familyId", familyId);
            getActivity().startActivity(intent);
        } else if ("1".equals(userInfo.getIsliveing())) {//正在直播
            YouMengTools.setUMeng(84);
            Intent intent = new Intent(getActivity(), PlaybackActivity.class);
            intent.putExtra("videoPath", "");
            intent.putExtra("roomName", "");
            intent.putExtra("liveRoomId", "");
            intent.putExtra("liveAnchorId", userInfo.getUserid());
            intent.putExtra("liveBgPic", "");
            intent.putExtra("extCapture", false);
            intent.putExtra("orientation", false);
            startActivity(intent);
        } else if (StringUtil.stringNotEmpty(this.loginUserid) && userInfo != null && this.loginUserid.equals(userInfo.getUserid())) {
            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(),UserInfoDetailActivity.class);
            intent.putExtra("distance", userInfo.getDistance());
            intent.putExtra("userid", userInfo.getUserid());
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
        }
    }

    @Override
    public void doUIAction(int actionID, Map arg1) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from offset 0 and reloads the ad; pull-up below keeps the current
        // offset and appends the next page.
        offset = 0;
        getServerInfo();
        getAdInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getServerInfo();//继续获取数据
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> params) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> params) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> response) {
        // The fetch time is stamped before the page is checked, so an empty reply still resets the
        // three-minute refresh timer.
        if (taskID == ASYNCTASK_TYPE_GET_FOCUS_LIST) {
            AppData.setLongData("Msg_time_list" + mRankingTypeName, System.currentTimeMillis());
            List<UserBaseInfo> tempData = new ArrayList<UserBaseInfo>();
            tempData = (ArrayList<UserBaseInfo>) response.get("list");
            if (tempData != null && tempData.size() > 0) {
                // A first page replaces the list, puts baseInfo back at the head and saves the
                // whole list, including baseInfo, to the database; later pages are appended in
                // order and not saved.
                if (offset == 0) {
                    listNear.clear();
                    listNear.addAll(tempData);
                    if (baseInfo != null) {
                        listNear.add(0, baseInfo);
                    }
                    addFansDataToDB(listNear);
                } else if (tempData != null) {
                    for (UserBaseInfo userBaseInfo : tempData) {
                        listNear.addLast(userBaseInfo);
                    }
                }
                // Example: offset 0 and a 20-row reply give offset 20, so the next pull-up asks
                // from 20. An empty reply leaves offset and list unchanged.
                offset += limit;

                // 粉丝数自动刷新
                if(ApplicationBase.getUserInfo() != null) {
                    if(listNear != null) {
                        // The follow count becomes the full list size, counting baseInfo and every
                        // appended page.
                        ApplicationBase.getUserInfo().setFollowing("" + listNear.size());  //  关注数量
                    }
                }

                if (nlAdapter != null) {
                    nlAdapter.notifyDataSetChanged();
                }
            }
		} else if (taskID == ASYNCTASK_TYPE_GET_FANS_LIST) {
			AppData.setLongData("Msg_time_list" + mRankingTypeName, System.currentTimeMillis()); //设置更新时间
			List<UserBaseInfo> tempData = new ArrayList<UserBaseInfo>();
			tempData = (ArrayList<UserBaseInfo>) response.get("list");
			// backtime is saved even when the page is empty, so the next fans request uses the
			// newest server time.
			lasttime = (String) response.get("backtime"); //服务器时间
			AppData.setStringData("Msg_list_lasttime" + mRankingTypeName, lasttime);
			if (tempData != null && tempData.size() > 0) {
				if (offset == 0) {
					listNear.clear();
					listNear.addAll(tempData);
                    if (baseInfo != null) {
                        listNear.add(0, baseInfo);
                    }
					addFansDataToDB(listNear);
				} else if (tempData != null) {
					for (UserBaseInfo userBaseInfo : tempData) {
						listNear.addLast(userBaseInfo);
					}
				}
				offset += limit;
				if (nlAdapter != null) {
					nlAdapter.notifyDataSetChanged();
				}
			}
		}
        // Runs for both task types to clear the loading guard and end the spinner.
        refreshComplete();
    }

    private void refreshComplete() {
        isLoadingData = false;
        // suc is a static field, so this value is set for every PullToRefreshListView.
        PullToRefreshListView.suc = 2;
        final PullToRefreshListView ptrListView = getListView();
        if (ptrListView != null) {
            setListViewLastUpdateTime();
            // The spinner closes after 1000 ms, while the mode is reset at once so both pull
            // directions work again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrListView.onRefreshComplete();
                }
            }, 1000);
            ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private String formatDateTime(long time) {
        // Formats as month-day hour:minute in the device time zone; a time of 0 gives an empty
        // label.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setListViewLastUpdateTime() {

        String text = formatDateTime(System.currentTimeMillis());
        // Shows the time of this refresh as the pull header's last-updated label.
        getListView().getLoadingLayoutProxy().setLastUpdatedLabel(text);
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> params) {
        // Only clears the guard so a later pull can request again; list, offset and spinner are
        // left unchanged.
        isLoadingData = false;
    }
}
