/*
 * Shows one tab of a blog feed in a pull-to-refresh list. The first page is cached in AppData
 * under a key built from the tab name, and further pages load through GetBlogListAsynctask. Every
 * request goes through getNewData and executeRequestUserListTask. The answer returns to
 * myTaskCallBack, which merges pages into blogList, moves the paging offset, reads the lock state
 * and resets the list's pull modes. Row actions from BlogMyListAdapter arrive in callBack as event
 * codes and open other screens, send praise requests or start voice playback. Network and player
 * callbacks post Messages to mHandler, which updates the adapter's playback fields, shows toasts
 * and switches between the list and a lock view. A receiver registered in onCreate syncs counts,
 * the gender filter and playback stops from other screens.
 */
package com.obdario.dynamic.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.util.AudioPlayUtil;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.IntentUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.common.view.RefreshableView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.MyRingAudio;
import com.obdario.dynamic.adapter.BlogMyListAdapter;
import com.obdario.dynamic.asynctask.GetBlogListAsynctask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 广场
 */
public class DynamicListFragment extends BaseDynamicListFragment {


    /**
     * Voice player created once in onCreate with soundCallBack as its listener; stopPlayAudio and
     * playAudio do nothing while it is null.
     */
    private MessageSoundManager managerSound = null; // 录音
    /**
     * Registered on the host activity in onCreate for five actions, unregistered in onDestroy,
     * then set to null.
     */
    private MyBroadcastReceiver myBroadcastReceiver = null; // 广播的接收器


    public static final String TAG = "DynamicListFragment";
    /**
     * This fragment reads and writes the adapter's public fields isplay, selectIndex,
     * selectLastIndex, selectVideoIndex and videoProcess to drive the playing and progress state
     * of rows, so both classes depend on these fields.
     */
    private BlogMyListAdapter mAdapter; // 广场排行适配器
    /**
     * Tab key read from the "dynamicTypeName" argument. It builds the cache keys "dynamiclist_" +
     * name and "dynamic_time_" + name and is sent as the second task argument.
     */
    private String mRankingTypeName; // 排行类型名称
    private String mGrander_visiable;
    private String mRankingTypeName_visiable;

    /**
     * Paging offset sent with each request. It is set to 0 before every full reload and raised by
     * limit after a page is applied. For example, the first page moves it from 0 to 20, so the
     * next pull-up asks for offset 20.
     */
    private int mOffset = 0;
    /**
     * Page size sent with each request, and also the step added to mOffset.
     */
    private int limit = 20;
    /**
     * Gender filter for requests. The stored preference "main_list_gender" replaces it before each
     * request, and it is changed by the ACTION_GET_NEW_DYNAMIC_LIST broadcast.
     */
    private String gender = "";
    private String userid = "";
    /**
     * Passed as the last task argument on every request.
     */
    private String lastReqTime = ""; // 最后刷新时间
    /**
     * Blog id of the last video download started in getAudioFile. Message 2023 with arg2 1 stores
     * the finished path under this id.
     */
    private String lastDownBlogid = "";
    /**
     * Adapter per tab name, filled in onCreateView.
     */
    private HashMap<String, BlogMyListAdapter> adaptersByTab = new HashMap<>();
    /**
     * Gender in use per tab name, recorded when the tab first shows and before each request.
     */
    private HashMap<String, String> genderByTab = new HashMap<>();
    /**
     * Rows shown by the list, handed to the adapter's constructor. Every change here is followed
     * by notifyDataSetChanged on mAdapter.
     */
    private List<BlogEntity> blogList = new ArrayList<>();

    /**
     * Current pull mode, starting as DISABLED. It becomes BOTH when a page has items,
     * PULL_FROM_START when a paging request brings none, and PULL_FROM_END when the last row
     * scrolls in. onRealVisible and doAfterAscTask apply it to the list.
     */
    private PullToRefreshBase.Mode mMode = PullToRefreshBase.Mode.DISABLED;
    /**
     * Fetched lazily from getListView() wherever it is still null, because several callbacks can
     * run before the view exists.
     */
    private PullToRefreshListView ptrListView = null;

    /**
     * Set to true only when onRealVisible starts a reload on reappearing, and cleared in
     * doAfterAscTask. This way, repeated visibility changes do not start overlapping reloads.
     */
    private boolean isLoadingData = false;
    /**
     * Lock view from getRefreshAbleview, shown in place of the list while the user is locked. It
     * has its own pull-to-refresh.
     */
    private RefreshableView mRefreshableView; // 上拉下拉刷新view


    /**
     * Lock flag, set from the stored preference in getCache and from message 27 in
     * setLayoutAfterNet.
     */
    private boolean is_locked = false; // 是否加锁
    /**
     * Lock message text. It is loaded from preferences, replaced by "lock_msg" from each response,
     * and shown in tv_limit.
     */
    private String locked_Str = null; // 加锁提示文字
    private ImageView iv_limit = null; // 锁定图片
    /**
     * Lock message view found inside mRefreshableView by initView; it stays null if that view is
     * missing.
     */
    private TextView tv_limit = null; // 加锁提示文字


    /**
     * Listener for managerSound; only TrackEventActivated does any work.
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {
        @Override
        public void RecordEventActivated(
                MessageSoundManager.MessageSoundRecord messageSoundRecord, boolean trrigered) {

        }

        @Override
        public void RecordTimerChange(
                MessageSoundManager.MessageSoundRecord messageSoundRecord,
                long sec, float volume) {

        }

        @Override
        public void TrackTimerChange(
                MessageSoundManager.MessageSoundTrack msc, long sec,
                float volume) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack msc, int msgSound) {
            // The values -1 and 2 take the same teardown path. It releases the proximity wake lock
            // and unregisters the headset receiver, ignoring a failure such as a missing or
            // different host activity. It then posts 25, which resets the adapter and stops
            // playback.
            if (msgSound == -1 || msgSound == 2) {
                MyWakeLockManager.getInstance().releaseProximityWakeLock();
                try {
                    ((BaseFragmentActivity) getActivity()).unRegisterHearset();
                } catch (Exception e) {
                }
                // Adapter and broadcast work is moved onto mHandler's looper instead of running
                // inside the player callback.
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = msgSound;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else if (msgSound == 1) { // 播放开始
                // Value 1 posts 26, which marks the adapter as playing.
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }
    };
    /**
     * When the last row becomes visible, the list is switched to PULL_FROM_END and set to
     * refreshing, so the refresh shows at the end of the list without a manual pull.
     */
    PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            if (ptrListView == null) {
                ptrListView = getListView();
            }
            if (ptrListView != null) {
                mMode = PullToRefreshBase.Mode.PULL_FROM_END;
                ptrListView.setMode(mMode);
                ptrListView.setRefreshing(true);
            }
        }
    };


    /**
     * Receives row events from the adapter. For each event, ob is the row's BlogEntity and ob2 is
     * usually its position as an Integer.
     */
    FastCallBack callBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

            // Event 100 opens UserInfoDetailActivity with the poster's user id.
            if (eventModel == 100) { // 查看个人信息
                BlogEntity mBlog = (BlogEntity) ob;
                if (mBlog != null && mBlog instanceof BlogEntity) {
                    if (mBlog.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
                        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("userid", mBlog.getUserid());
                        getActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("userid", mBlog.getUserid());
                        getActivity().startActivity(intent);
                    }
                }
            } else if (eventModel == 101) { // 点赞
                // Event 101: ob3 is the praise icon, which is animated either way.
                BlogEntity mBlog = (BlogEntity) ob;
                if (mBlog != null && mBlog instanceof BlogEntity) {
                    ImageView iv = (ImageView) ob3;
                    // If the blog is not yet praised ("1"), a praise request is sent. Otherwise
                    // message 1 replays the icon animation and shows the "already praised" toast.
                    if (!"1".equals(mBlog.getIs_praise())) { //  点赞
                        int postion = (Integer) ob2;
                        parseDynamic(mBlog, postion, iv);
                    } else { // 已经点赞了
                        Message msg1 = new Message();
                        msg1.what = 1;
                        msg1.obj = iv;
                        mHandler.sendMessage(msg1);
                    }
                }
            } else if (eventModel == 102) {
                // Event 102 copies the blog id into its share entity before opening BlogShareView.
                // A null share entity is still passed through as the extra.
                BlogEntity mBlog = (BlogEntity) ob;
                int index = (Integer) ob2;
                ShareEntity mShareEntity = mBlog.getShare();
                if (mShareEntity != null) {
                    mShareEntity.setBlog_id(mBlog.getId());
                }
                Intent intent = new Intent(getActivity(), BlogShareView.class);
                intent.putExtra("fromView", "blog");
                intent.putExtra("blogEntity", mShareEntity);
                startActivity(intent);

            } else if (eventModel == 103 || eventModel == 99) { // 详情
                // Events 103 and 99 both open the detail screen with the blog and its position;
                // only 103 adds indexOfShow = 1.
                int postion = (Integer) ob2;
                BlogEntity mBlog = (BlogEntity) ob;
                Intent intent = new Intent(getActivity(), Dynamic_Details_Activity.class);
                intent.putExtra("entity", mBlog);
                intent.putExtra("position", postion);
                if (eventModel == 103) {
                    intent.putExtra("indexOfShow", 1);
                }

                // list_playing is true only when this exact row is the one playing, so the detail
                // screen can tell its audio is already running. Opening any other row stops
                // playback first. For example, with row 3 playing, opening row 3 keeps the audio
                // on, while opening row 5 stops it and clears isplay.
                if (mAdapter != null) {
                    boolean list_playing;
                    if (mAdapter.isplay && mAdapter.selectIndex == postion) {
                        list_playing = true;
                    } else {
                        list_playing = false;
                    }
                    intent.putExtra("list_playing", list_playing);
                    if (mAdapter.selectIndex != postion) {
                        stopPlayAudio();
                        mAdapter.isplay = false;
                        mAdapter.notifyDataSetChanged();
                    }
                }
                startActivity(intent);

            } else if (eventModel == 104) {

            } else if (eventModel == 105) { // 发言失败，重新发表
                // Event 105 broadcasts SERVER_NOFINCE with event_tag 10 and the blog id to ask for
                // re-publishing. It then sets IsUploadSuccess to 1 on that row and redraws.
                BlogEntity entity = (BlogEntity) ob;
                Integer position = (Integer) ob2;
                Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                intent.putExtra("event_tag", 10);    // 重新发表
                intent.putExtra("blogTaskId", "" + entity.getId());
                ApplicationBase.ctx.sendBroadcast(intent);
                notifyDataSetInvalidated();
                if (blogList != null) {
                    blogList.get(position).setIsUploadSuccess(1);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (eventModel == 106) { // 音频播放
                // Event 106 records the tapped row in selectIndex before DownMusic. The 2023
                // handler compares selectIndex with selectLastIndex to decide between stopping and
                // starting playback.
                BlogEntity entity = (BlogEntity) ob;
                if (entity != null) {
                    int postion = (Integer) ob2;
                    if (postion != mAdapter.selectIndex) {
                        mAdapter.selectIndex = postion;
                    }
                    DownMusic(entity, mHandler, postion);
                }
            } else if (eventModel == 107) {
            } else if (eventModel == 108) {   // 查看多图
                // Event 108 builds an album of large/thumb URL pairs from the blog's pictures,
                // skipping entries with an empty large URL. ob2 is passed on as the starting
                // index.
                BlogEntity entity = (BlogEntity) ob;
                if (entity != null) {
                    int index = (int) ob2;
                    List<BlogImageEntity> url_list = entity.getPictures();
                    if (url_list != null) {
                        int size = url_list.size();
                        if (size > 0) {
                            UserPhotos userPhotos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                String pic_Big = url_list.get(i).getLarge();
                                String pic_Small = url_list.get(i).getThumb();
                                if (StringUtil.stringNotEmpty(pic_Big)) {
                                    DragUserAlbumInfo mInfo = new DragUserAlbumInfo();
                                    mInfo.m_imageNetWorkUrl = pic_Big;
                                    mInfo.m_icoNetWorkUrl = pic_Small;
                                    albumInfos.add(mInfo);
                                }
                            }
                            userPhotos.setAlbumInfos(albumInfos);
                            IntentManager.MultiPicLook(userPhotos, index, 1, 0, entity);
                        }
                    }
                }
            } else if (eventModel == 109) { // 播放视频

                // Event 109 opens the video screen with a one-item list starting at position 0.
                BlogEntity data = (BlogEntity) ob;
                if (data != null) {
                    ArrayList<BlogEntity> list = new ArrayList<>();
                    list.add(data);
                    IntentUtils.jumpToPLVideoTextureActivity(getActivity(), list, 0);
                }
            }

        }
    };

    private Animation animation = null;
    /**
     * Created while the fragment is constructed, so it uses that thread's looper. It handles
     * message codes 1, 2, 2022, 2023, 25, 26 and 27, which come from this class and from its
     * download helpers.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Praise repeated: message 1 plays the icon animation and shows a toast.
                case 1:
                    ImageView imageview = (ImageView) msg.obj;
                    if (imageview != null) {
                        startAnmantion(imageview, 1);
                    }
                    MyToast.SystemToast(getActivity(), "你已经赞过了", 1);
                    break;
                // Praise refused: shows the server's "msg", or a generic network text when that is
                // empty.
                case 2:
                    String str = (String) msg.obj;
                    if (StringUtil.StringEmpty(str)) {
                        MyToast.SystemToast(getActivity(), Function.GetResourcesString(R.string.http_network_response), 1);
                    } else {
                        MyToast.SystemToast(getActivity(), str, 1);
                    }
                    break;

                // Download progress: arg1 is stored in the adapter's videoProcess and rows are
                // redrawn; negative values are ignored.
                case 2022: // 下载进度

                    int percent = msg.arg1;
                    if (percent >= 0) {
                        if (mAdapter != null) {
                            mAdapter.videoProcess = percent;
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

                // File ready. obj is the local path, arg1 is 1 for video or 0 for audio, and arg2
                // tells the source: DownMusic sends 2 for an already cached audio path, while
                // messages built with Message.obtain and no arg2 carry 0.
                case 2023: // 语音下载完成 或者是视频

                    String filePath = (String) msg.obj;
                    int index = msg.arg1;
                    int tagIndex = msg.arg2;

                    // For video, tag 1 stores the path under lastDownBlogid and plays it, and tag
                    // 2 plays it directly. Any other tag sets videoProcess to 101, past the 0–100
                    // progress range.
                    if (index == 1) { // 视频
                        if (!StringUtil.stringEmpty(filePath)) {
                            if (tagIndex == 1) {
                                if (StringUtil.stringNotEmpty(lastDownBlogid)) {
                                    AppData.set_dynamic_VideoPath(lastDownBlogid, filePath);
                                }
                                ActivityJumper.jumpToPlayVideoActiviy(getActivity(), filePath, "0");
                            } else if (tagIndex == 2) {
                                ActivityJumper.jumpToPlayVideoActiviy(getActivity(), filePath, "0");
                            } else {
                                if (mAdapter != null) {
                                    mAdapter.videoProcess = 101;
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } else {
                        if (!StringUtil.stringEmpty(filePath)) {
                            if (mAdapter != null) {
                                // Tapping the row that is already playing stops it. Any other case
                                // stops the current sound, plays the new file and records that row
                                // in selectLastIndex. For example, with row 4 playing, tapping row
                                // 4 stops it; tapping row 6 stops row 4 and plays row 6.
                                if (mAdapter.isplay && mAdapter.selectLastIndex == mAdapter.selectIndex) {
                                    if (mAdapter.selectLastIndex == mAdapter.selectIndex) {
                                        mAdapter.isplay = false;
                                        stopPlayAudio();
                                    }
                                } else {
                                    stopPlayAudio();
                                    playAudio(filePath);
                                    mAdapter.isplay = true;
                                    mAdapter.selectLastIndex = mAdapter.selectIndex;
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                // Playback ended. The adapter is reset, the player is stopped, and
                // ACTION_SOUND_PLAY_OPERATE is broadcast with event_tag 2. This fragment's own
                // receiver reacts only to event_tag 1, so the broadcast does not come back here.
                case 25:
                    if (mAdapter != null) {
                        mAdapter.isplay = false;
                        mAdapter.notifyDataSetChanged();
                    }
                    stopPlayAudio();
                    Intent intent = new Intent(BoardCastContacts.ACTION_SOUND_PLAY_OPERATE);
                    intent.putExtra("event_tag", 2);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    break;
                // Playback started: rows are redrawn with isplay set.
                case 26:
                    if (mAdapter != null) {
                        mAdapter.isplay = true;
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                // arg1 comes from sendLockBoread and is -1, 0 or 1.
                case 27: // 锁定状态通知
                    int tag = msg.arg1;
                    setLayoutAfterNet(tag);
                    break;
            }
        }
    };


    /**
     * Receives GetBlogListAsynctask results; only taskID 0 is handled.
     */
    private IAscTaskCallBack myTaskCallBack = new IAscTaskCallBack() {

        @Override
        public void doInAscTask(int taskID, Map<String, Object> data) {

        }

        @Override
        public void dobeforeAscTask(int taskID, Map<String, Object> data) {

        }


        @Override
        public void doAfterAscTask(int taskID, Map<String, Object> data) {
            if (taskID == 0) {
                // The raw response body; it is null or empty when the request failed.
                String resultStr = (String) data.get("resultStr");
                List<BlogEntity> list = null;
                if (StringUtil.stringNotEmpty(resultStr)) {
                    try {
                        JSONObject obj = new JSONObject(resultStr);
                        // The lock state is read before the list is parsed, so the lock view
                        // updates even if "data" cannot be parsed.
                        getIsLocked(obj); // 是否有锁屏
                        String data_Str = obj.optString("data");
                        // "data" is parsed with Gson as a JSON array of BlogEntity.
                        list = Globals.gson.fromJson(data_Str, new
                                TypeToken<List<BlogEntity>>() {
                                }.getType());
                        if (list != null && list.size() > 0) {
                            notifyDataSetInvalidated();
                            // A page at offset 0 replaces the rows and caches its raw JSON under
                            // "dynamiclist_" + tab, which initRankingUserList shows on the next
                            // start. Later pages are appended. Either way, mOffset moves forward
                            // by limit.
                            if (mOffset == 0) {
                                blogList.clear();
                                blogList.addAll(list);
                                AppData.setStringData("dynamiclist_" + mRankingTypeName, data_Str);
                            } else {
                                blogList.addAll(list);
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            mOffset = mOffset + limit;
                        } else {
                            // An empty page at offset 0 clears the rows. An empty page at a higher
                            // offset changes nothing, and mOffset stays the same, so the next
                            // pull-up asks for the same offset again.
                            if (mOffset == 0) {
                                notifyDataSetInvalidated();
                                if (blogList != null) {
                                    blogList.clear();
                                }
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                                mOffset = mOffset + limit;
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; the list state below is still reset.
                        AppLogs.appLog("===bloglist=====e==" + e.getMessage());
                    }
                } else {
                    // With no body, the lock view is sent -1, which only ends its refresh, and a
                    // "loading failed" toast is shown.
                    getIsLocked(null); // 是否有锁屏
                    showShortToast(Function.GetResourcesString(R.string.loading_failed, 1));
                }
                PullToRefreshListView.suc = 2;
                if (ptrListView == null) {
                    ptrListView = getListView();
                }
                if (ptrListView != null) {
                    // "getIndex" is the request code given to the task. For codes 5 and 7, an
                    // empty result finishes the refresh at once, leaves only pull-down enabled and
                    // removes the last-row listener, so it stops asking for more. Other results
                    // finish the refresh after one second.
                    String getIndex = (String) data.get("getIndex");
                    boolean noMore = false;
                    if (StringUtil.stringNotEmpty(getIndex) && ("5".equals(getIndex) || "7".equals(getIndex))) {
                        if (list == null || list.size() == 0) {
                            noMore = true;
                        }
                    }
                    if (noMore) {
                        ptrListView.onRefreshComplete();
                        mMode = PullToRefreshBase.Mode.PULL_FROM_START;
                        ptrListView.setOnLastItemVisibleListener(null);
                    } else {
                        ptrListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrListView.onRefreshComplete();
                            }
                        }, 1000);
                    }
                    // Any page with items re-enables both pull directions and the last-row paging.
                    // When the list is null and noMore is false, mMode keeps its previous value.
                    if (list != null && list.size() > 0) {
                        mMode = PullToRefreshBase.Mode.BOTH;
                        ptrListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
                    }
                    ptrListView.setMode(mMode);
                }

                // The time of this answer is stored per tab even when the request failed, and the
                // loading guard is released.
                AppData.setLongData("dynamic_time_" + mRankingTypeName, System.currentTimeMillis());
                isLoadingData = false;
            }
        }


        @Override
        public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {
        }

    };

    /**
     * 创建时调用
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires fragment arguments holding "dynamicTypeName"; without arguments, getArguments()
        // returns null and this throws.
        mRankingTypeName = getArguments().getString("dynamicTypeName");
        // The adapter is built here so broadcasts arriving before onCreateView can still notify
        // it; onCreateView only builds one if it is missing.
        if (mAdapter == null) {
            mAdapter = new BlogMyListAdapter(getActivity(), blogList, callBack, 0);
        }

        if (managerSound == null) { // 初始化录音类
            managerSound = new MessageSoundManager();
        }
        managerSound.m_messageSoundListener = soundCallBack;

        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION); // 点赞成功后的操作
        intentFilter.addAction(BoardCastContacts.ACTION_GET_NEW_DYNAMIC_LIST);
        intentFilter.addAction(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
        intentFilter.addAction(BoardCastContacts.ACTION_SOUND_PLAY_OPERATE);
        intentFilter.addAction(BoardCastContacts.DYNAMIC_LOCKED_FRAME_ACTION);
        // Registered on the activity, so it keeps receiving while the view is destroyed, up to
        // onDestroy.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the layout first; initView and getCache then look up views inside
        // it, so the order matters.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView();
        getCache();
        if (mAdapter == null) {
            mAdapter = new BlogMyListAdapter(getActivity(), blogList, callBack, 0);
        }
        getListView().setAdapter(mAdapter);
        // The map key is this tab's name.
        adaptersByTab.put(mRankingTypeName, mAdapter);
        // Each branch leaves gender empty; the stored "main_list_gender" preference read below
        // decides the filter.
        if (ApplicationBase.getUserLoginInfo() != null) {
            String gender_temp = ApplicationBase.getUserLoginInfo().getGender();
            if (StringUtil.stringNotEmpty(gender_temp) && gender_temp.equals("1")) {
                gender = "";
            } else {
                gender = "";
            }

        } else {
            gender = "";
        }
        gender = SharePreferenceHelp.getInstance(getActivity()).getStringValue("main_list_gender", gender);
        return view;
    }

    @Override
    public void onRealVisible(boolean onCreate, boolean isVisible) {
        if (isVisible) {
            ptrListView = getListView();
            if (ptrListView != null) {
                ptrListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
                if (mMode == PullToRefreshBase.Mode.BOTH) {
                    ptrListView.onRefreshComplete();
                }
                ptrListView.setMode(mMode);
            }
        }
        // On the first call, the follow tab clears its red dot and the cached page plus a request
        // with code 2 are loaded, whether or not the tab is visible.
        if (onCreate) {
            if (isVisible) {
                if (mRankingTypeName != null && mRankingTypeName.equals("follow")) {
                    broadcastToUpdateRed();
                }
                genderByTab.put(mRankingTypeName, gender);
            }
            mOffset = 0;
            initRankingUserList();
        } else {
            // Later reappearances reload from offset 0 with code 5, unless a request started here
            // is still running.
            if (isVisible) {
                if (!isLoadingData) {
                    mOffset = 0;
                    getNewData(5);
                    isLoadingData = true;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Pulling the lock view reloads from offset 0 with code 9. The answer runs getIsLocked, which
     * decides whether the lock view stays.
     */
    private void initView() {
        mRefreshableView = getRefreshAbleview();
        if (mRefreshableView != null) {
            tv_limit = (TextView) mRefreshableView.findViewById(R.id.tv_limit);
            mRefreshableView.setRefreshListener(new RefreshableView.RefreshListener() {
                @Override
                public void onRefresh(RefreshableView view) {
                    AppLogs.PrintRensavioLog("=====加锁下拉控件===加载刷新数据=====");
                    mOffset = 0;
                    getNewData(9);
                }
            });
        }
    }


    /**
     * A stored "is_lock_user" of "1" shows the lock view with its stored message at once, before
     * any network answer.
     */
    private void getCache() {
        String old_locked = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("is_lock_user", "0");
        if (old_locked != null && "1".equals(old_locked)) {
            is_locked = true;
            locked_Str = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("is_lock_msg_dynamic", locked_Str);
            showListLayout(1);
        }
    }


    /**
     * Tag 0 shows the list and hides the lock view; any other tag does the reverse. The lock
     * message is parsed by FaceUtil into styled text, and LinkMovementMethod makes its links
     * tappable.
     */
    private void showListLayout(int tag) {
        if (ptrListView == null) {
            ptrListView = getListView();
        }
        if (tag == 0) {
            if (mRefreshableView != null) {
                mRefreshableView.setVisibility(View.GONE);
            }
            if (ptrListView != null) {
                ptrListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (ptrListView != null) {
                ptrListView.setVisibility(View.GONE);
            }
            if (mRefreshableView != null) {
                mRefreshableView.setVisibility(View.VISIBLE);
            }
            if (StringUtil.stringNotEmpty(locked_Str)) {
                Spanned spanned = FaceUtil.GetFaceShowString(locked_Str, null, true, null, new TextViewContextListener.MyAppTextTag(getActivity()));
                if (tv_limit != null) {
                    tv_limit.setText(spanned);
                    TextViewContextListener.ContextListener(getActivity(), tv_limit);
                    tv_limit.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }


    /**
     * Tag -1 only ends the lock view's refresh. Tags 0 and 1 set is_locked, switch the layout and
     * end the refresh. Tags of 2 or more are ignored.
     */
    private void setLayoutAfterNet(int tag) {
        if (tag == -1) {
            if (mRefreshableView != null) {
                mRefreshableView.finishRefresh();
            }
        } else if (tag < 2) { // 加锁或者取消加锁
            if (tag == 1) {
                is_locked = true;
            } else {
                is_locked = false;
            }
            showListLayout(is_locked ? 1 : 0);
            if (mRefreshableView != null) {
                mRefreshableView.finishRefresh();
            }
        }

    }

    /**
     * 停止声音
     */
    private void stopAudio() {
        // Used by onItemClick. It stops AudioPlayUtil, unlike stopPlayAudio, which stops
        // managerSound; both unregister the headset receiver, which needs a BaseFragmentActivity
        // host.
        MyWakeLockManager.getInstance().setDistanceListener(null);
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        AudioPlayUtil.getInstance().stop();
    }

    /**
     * Stops the internal voice player and releases the proximity lock. The host activity must be a
     * BaseFragmentActivity or the cast throws.
     */
    private void stopPlayAudio() {
        if (managerSound != null) {
            managerSound.stopSoundByInternal();
            managerSound.setPlayModel(true);
            MyWakeLockManager.getInstance().releaseProximityWakeLock();
            ((BaseFragmentActivity) getActivity()).unRegisterHearset();
        }
    }

    /**
     * The speaker is chosen first from the headset state. The proximity listener then keeps
     * switching while playing: near routes sound away from the speaker, and far turns the speaker
     * on unless a headset is plugged in.
     */
    public void playAudio(String path) {
        if (managerSound != null) {
            if (!MyRingAudio.instance().checkHeadset()) {
                setSpeakOn(true);
            } else {
                setSpeakOn(false);
            }
            // The listener is set again on each play, so TrackEventActivated reaches this
            // fragment's handler.
            managerSound.m_messageSoundListener = soundCallBack;
            managerSound.playSoundByInternal(path);

            // 设置声音
            MyWakeLockManager.getInstance().setDistanceListener(new MyWakeLockManager.DistanceListener() {

                @Override
                public void onNear() {

                    setSpeakOn(false);

                }

                @Override
                public void onFar() {
                    // 判断是否有线
                    if (!MyRingAudio.instance().checkHeadset()) {
                        setSpeakOn(true);
                    } else {
                        setSpeakOn(false);
                    }

                }
            });
            setSpeakOn(false);
            // The proximity wake lock and headset receiver are taken here and released in
            // stopPlayAudio, stopAudio or the end-of-playback callback.
            MyWakeLockManager.getInstance().acquireProximityWakeLock();
            ((BaseFragmentActivity) getActivity()).registerHeadsetPlugReceiver();

            checkSHowPlayToast();
        }
    }

    /**
     * Called before blogList is changed, followed by notifyDataSetChanged after the change.
     */
    private void notifyDataSetInvalidated() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 初始化排行用户列表
     */
    private void initRankingUserList() {

        // Rows cached by an earlier offset-0 answer are appended right away; the following request
        // with code 2 replaces them when its first page arrives.
        String blogListStr = AppData.getStringData("dynamiclist_" + mRankingTypeName, "");
        List<BlogEntity> list = null;
        boolean havaCache = false;
        if (!"".equals(blogListStr)) {
            list = Globals.gson.fromJson(blogListStr, new TypeToken<List<BlogEntity>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                havaCache = true;
            }
        }
        if (havaCache) {
            notifyDataSetInvalidated();
            if (blogList != null) {
                blogList.addAll(list);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // 请求最新数据
        getNewData(2);
    }


    /**
     * Request codes seen here are 2, 4, 5, 7, 8 and 9. The task hands the code back as "getIndex",
     * and only 5 and 7 affect the no-more-pages check.
     */
    private void getNewData(int getIndex) {
        executeRequestUserListTask(getIndex);
    }


    /**
     * 点赞
     */
    private void parseDynamic(final BlogEntity mBlog, final int posetion, final ImageView iv) {

        // Sends the blog id as a POST body parameter with the shared parameters from
        // HttpNet.setXutilsParmes.
        String urlTemp;
        urlTemp = "https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_praises.php";
        RequestParams params = new RequestParams(urlTemp);
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", mBlog.getId());
        x.http().post(params, new HttpCallbackProxy<String>() {
            @Override
            public void onSuccess2(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject obj = OperateJson.ReadJsonString(result, false);
                    if (obj != null) {
                        int errcode = obj.optInt("errno");
                        // errno 0 updates the row locally. Any other code posts message 2 with the
                        // server's "msg". An empty or unparsable body is ignored.
                        if (errcode == 0) { // 点赞成功
                            parseToList(mBlog, posetion, iv);
                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = obj.optString("msg");
                            mHandler.sendMessage(msg);
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors go to HttpNet.setXutilsErrorHttpcode; the row is not changed.
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 解析点赞并且处理逻辑
     *
     * @param mBlog
     * @param posetion
     */
    private void parseToList(BlogEntity mBlog, int posetion, ImageView iv) {
        // The praise count goes up locally instead of waiting for a reload; for example, "12"
        // becomes "13" and is_praise becomes "1".
        if (mBlog != null) {
            String nums_Str = mBlog.getPraises();
            int nums = StringUtil.cInt(nums_Str);
            nums = nums + 1;
            mBlog.setIs_praise("1");
            mBlog.setPraises(String.valueOf(nums));
            // The row is replaced only if the position is in range and still holds the same blog
            // id, so a list that changed after the tap is not overwritten at the wrong row.
            if (blogList != null && posetion >= 0 && posetion < blogList.size() && blogList.get(posetion) != null
                    && mBlog.getId() != null && mBlog.getId().equals(blogList.get(posetion).getId())) {
                blogList.set(posetion, mBlog);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        if (iv != null) {
            startAnmantion(iv, 0);
        }

    }

    /**
     * 解析点赞并且处理逻辑
     *
     * @param mBlog
     * @param posetion
     */
    private void parseToListBoard(BlogEntity mBlog, int posetion, ImageView iv) {
        // Same update as parseToList for praise broadcasts. Here a position out of range is caught
        // by the try instead of being checked first.
        if (mBlog != null) {
            String nums_Str = mBlog.getPraises();
            int nums = StringUtil.cInt(nums_Str);
            nums = nums + 1;
            mBlog.setIs_praise("1");
            mBlog.setPraises(String.valueOf(nums));
            if (blogList != null) {
                try {
                    if (mBlog.getId() != null && mBlog.getId().equals(blogList.get(posetion).getId())) {
                        blogList.set(posetion, mBlog);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (iv != null) {
            startAnmantion(iv, 0);
        }

    }


    /**
     * ImageView开启动画
     *
     * @param imageview
     */
    private void startAnmantion(final ImageView imageview, int num) {
        if (imageview != null) {
            // Runs on the UI thread because callers include network callbacks and handler
            // messages.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Animation hyperspaceJumpAnimation =
                            AnimationUtils.loadAnimation(getActivity(), R.anim.gift_dialog_show);
                    imageview.startAnimation(hyperspaceJumpAnimation);
                }
            });
        }
    }

    /**
     * 下载文件
     *
     * @param mHandler
     */
    public void DownMusic(final BlogEntity mBlog, Handler mHandler, final int currentIndex) {
        String objPath;
        // A blog with a video URL counts as video (1), otherwise as audio (0). Video opens the
        // player straight away, using a saved local path if there is one and the remote URL if
        // not. Both branches use the first picture as the cover when there is one, and an empty
        // cover otherwise.
        int index = mBlog != null && StringUtil.stringNotEmpty(mBlog.getVideo_url()) ? 1 : 0;
        if (index == 1) {
            objPath = AppData.get_dynamic_VideoPath(mBlog.getId());
            List<BlogImageEntity> pictures = mBlog.getPictures();
            String cover = pictures != null && !pictures.isEmpty() && pictures.get(0) != null ? pictures.get(0).getLarge() : "";
            if (StringUtil.stringNotEmpty(objPath)) {
                ActivityJumper.jumpToPlayVideoActiviy(getActivity(), objPath, mBlog.getId(), 1, cover);
            } else {
                ActivityJumper.jumpToPlayVideoActiviy(getActivity(), mBlog.getVideo_url(), mBlog.getId(), 1, cover);
            }
        } else {
            // For audio, a path already saved for this blog is sent as message 2023 with arg2 2 at
            // once; otherwise the file is downloaded. The handler parameter shadows the field, and
            // callers pass mHandler.
            objPath = AppData.get_dynamic_AudioPath(mBlog.getId());
            if (!StringUtil.stringEmpty(objPath)) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = objPath;
                msg.arg1 = index;
                msg.arg2 = 2;
                mHandler.sendMessage(msg);
            } else {
                getAudioFile(mBlog, index, currentIndex);
            }
        }
    }


    /**
     * 异步下载文件函数封装
     */
    private void getAudioFile(final BlogEntity blogEntity, final int index, int currentIndex) {

        String fileName;
        String savePath;
        // currentIndex -1 downloads the blog's video with FileDownloader, which reports to
        // mHandler. Any other index downloads the sound file; a blog without the matching URL
        // returns with nothing sent.
        if (currentIndex == -1) {
            if (StringUtil.stringEmpty(blogEntity.getVideo_url())) {
                return;
            }
            if (currentIndex != mAdapter.selectVideoIndex) {
                mAdapter.selectVideoIndex = currentIndex;
            }
            fileName = MediaManager.getFileName(blogEntity.getVideo_url());
            savePath = FileManager.VIDEO_PATH + "/" + fileName;
            // Recorded so the 2023 handler can save the finished video path under this blog.
            lastDownBlogid = blogEntity.getId();
            FileDownloader fd = new FileDownloader(blogEntity.getVideo_url(), mHandler);
            fd.setDownFileUrl(blogEntity.getVideo_url());
            fd.setSavePath(savePath);
            fd.setIndex(index);
            fd.downFile();
        } else {
            if (StringUtil.stringEmpty(blogEntity.getSound())) {
                return;
            }
            fileName = MediaManager.getFileNameNotExt(blogEntity.getSound());
            // The sound is saved in AUDIO_PATH under its file name without extension;
            // onDownloadSuccess rebuilds that same path.
            savePath = FileManager.AUDIO_PATH + "/";
            OkHttpUtil.OkDownload(blogEntity.getSound(), savePath, fileName, new OkHttpUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    String fileName = MediaManager.getFileNameNotExt(blogEntity.getSound());
                    String savePath = FileManager.AUDIO_PATH + "/" + fileName;
                    if (StringUtil.stringNotEmpty(fileName)) {
                        // The path is saved under the blog id, so the next tap in DownMusic finds
                        // it and skips the download. The 2023 message built with Message.obtain
                        // carries arg2 0.
                        if (index == 1) {
                            AppData.set_dynamic_VideoPath(blogEntity.getId(), savePath);
                        } else {
                            AppData.set_dynamic_AudioPath(blogEntity.getId(), savePath);
                        }
                        Message msg = Message.obtain();
                        msg.what = 2023;
                        msg.arg1 = index;
                        msg.obj = savePath;
                        mHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    // A failed download is only logged; no message is posted, so the adapter state
                    // stays unchanged.
                    AppLogs.PrintRensavioLog("====down File===onDownloadFailed===");
                    // 下载失败
                }
            });
        }
    }

    /**
     * 解析返回数据中的锁定信息
     *
     * @param docsss
     */
    private void getIsLocked(JSONObject docsss) {
        // A missing object or missing "is_lock" posts -1, which only ends the lock view's refresh.
        // "1" posts 1, and any other value posts 0. A present "is_lock" is stored for getCache on
        // the next start.
        if (docsss != null && docsss.has("is_lock")) {
            String is_lock = docsss.optString("is_lock");
            if (StringUtil.stringNotEmpty(is_lock)) {
                SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("is_lock_user", is_lock);
                locked_Str = docsss.optString("lock_msg");
                // The stored message is replaced only by a non-empty one, so getCache can still
                // show the last known text.
                if (StringUtil.stringNotEmpty(locked_Str)) {
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("is_lock_msg_dynamic", locked_Str);
                }
                if (is_lock != null && "1".equals(is_lock)) {// 加锁
                    sendLockBoread(1, locked_Str);
                } else {
                    sendLockBoread(0, locked_Str);
                }
            } else {
                locked_Str = "";
                sendLockBoread(0, locked_Str);
            }
        } else {
            locked_Str = "";
            sendLockBoread(-1, null);
        }
    }

    /**
     * 发送锁判断
     *
     * @param tag
     * @param lock_str
     */
    private void sendLockBoread(int tag, String lock_str) {
        // Lock changes go through mHandler so the layout switch runs on the handler's looper.
        Message msg = new Message();
        msg.what = 27; // 锁屏
        msg.arg1 = tag;
        msg.obj = lock_str;
        mHandler.sendMessage(msg);
    }


    /**
     * 获取排行列表,使用asynctask 实现功能
     */
    private void executeRequestUserListTask(int getIndex) {
        // Records the gender used so far for this tab before the stored preference replaces it.
        if (genderByTab != null && StringUtil.stringNotEmpty(mRankingTypeName) && StringUtil.stringNotEmpty(gender)) {
            genderByTab.put(mRankingTypeName, gender);
        }
        gender = SharePreferenceHelp.getInstance(getActivity())
                .getStringValue("main_list_gender", gender);
        // The task receives, in order: userid, tab name, gender, offset, limit and lastReqTime.
        // The request code is passed to the constructor and comes back as "getIndex".
        new GetBlogListAsynctask(myTaskCallBack, String.valueOf(getIndex))
                .execute(userid, mRankingTypeName, SharePreferenceHelp.getInstance(getActivity())
                        .getStringValue("main_list_gender", gender), String.valueOf(mOffset), String.valueOf(limit), lastReqTime);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Pull-down clears the follow red dot and reloads from offset 0 with code 8.
        broadcastToUpdateRed();
        mOffset = 0;
        getNewData(8);
    }

    private void broadcastToUpdateRed() {
        // The flag "newfollow" is cleared before broadcasting, so the red-dot broadcast is sent
        // once per new follow.
        if (AppData.getBooleanData("newfollow", false)) {
            AppData.setBooleanData("newfollow", false);
            Intent intent = new Intent(BoardCastContacts.DYNAMIC_MAINTAB_NEW_RED);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        // Pull-up keeps mOffset, so it asks for the page after the ones already loaded.
        getNewData(7);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The distance listener is cleared and playback reset, so a rebuilt view starts with no
        // row selected or playing.
        MyWakeLockManager.getInstance().setDistanceListener(null);
        stopPlayAudio();
        mAdapter.isplay = false;
        if (mAdapter.selectIndex != -1)
            mAdapter.selectIndex = -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, through the host activity.
        if (myBroadcastReceiver != null) {
            ((BaseFragmentActivity) getActivity())
                    .unregisterReceiver(myBroadcastReceiver);
        }
        myBroadcastReceiver = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a blog row stops any sound playing through AudioPlayUtil.
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null) {
            if (obj instanceof BlogEntity) {
                stopAudio();
                BlogEntity VisitEntity = (BlogEntity) obj;
                UserBaseInfo visit = new UserBaseInfo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles the gender switch, lock reload, praise, comment and share syncs, and the playback
     * stop sent by other screens.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (BoardCastContacts.ACTION_GET_NEW_DYNAMIC_LIST.equals(intent
                    .getAction())) {// 查看切换
                String gender_temp = intent.getStringExtra("gender");
                // A new non-empty gender is saved to the shared "main_list_gender" key and
                // triggers a reload from offset 0 with code 4.
                if (StringUtil.stringNotEmpty(gender_temp) && !gender_temp.equals(gender)) {
                    gender = gender_temp;
                    //保存
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("main_list_gender", gender);
                    AppLogs.PrintRensavioLog("====性别切换====gender=" + gender + "   mRankingTypeName==" + mRankingTypeName);
                    mOffset = 0;
                    getNewData(4);
                }

            } else if (BoardCastContacts.DYNAMIC_LOCKED_FRAME_ACTION.equals(intent
                    .getAction())) {  //锁定所有的列表项目
                int model = intent.getIntExtra("event_tag", -1);
                AppLogs.PrintRensavioLog("===日常frame==model====" + model);
                // event_tag 2 reloads from offset 0 with code 9; other values are ignored.
                if (model == 2) {
                    mOffset = 0;
                    getNewData(9);
                }
            }

            if (BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION.equals(intent
                    .getAction())) {
                // 点赞刷新数据
                int model = intent.getIntExtra("event_tag", -1);

                // Model 100 carries a position and a blog. It is applied with parseToListBoard,
                // which checks that the id at that position still matches.
                if (model == 100) { // 点赞操去处理
                    int posetion = intent.getIntExtra("position", -1);
                    if (posetion > -1) {
                        BlogEntity entity = (BlogEntity) intent
                                .getSerializableExtra("blog");
                        if (entity != null) {
                            parseToListBoard(entity, posetion, null);
                        }
                    }
                    return;
                } else if (model == 101) { // 点赞列表

                    // Model 101 uses the position only as a presence check. The row is found by
                    // blog id and its praise count goes up by one; for example, "7" becomes "8".
                    // The loop stops at the first match.
                    int posetion = intent.getIntExtra("position", -1);
                    AppLogs.PrintRensavioLog("====列表收到点赞广播101===position===" + posetion);
                    if (posetion > -1) {
                        BlogEntity entity = (BlogEntity) intent
                                .getSerializableExtra("blog");
                        if (entity != null && blogList != null) {
                            int size = blogList.size();
                            if (size > 0) {
                                for (int i = 0; i < size; i++) {
                                    BlogEntity blogEntity = blogList.get(i);
                                    if (blogEntity != null && blogEntity.getId() != null) {
                                        if (blogEntity.getId().equals(entity.getId())) {
                                            String nums_Str = blogEntity.getPraises();
                                            int nums = StringUtil.cInt(nums_Str);
                                            nums = nums + 1;
                                            blogEntity.setIs_praise("1");
                                            blogEntity.setPraises(String.valueOf(nums));
                                            if (mAdapter != null) {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                            return;
                                        }
                                    }
                                }
                            }

                        }
                    }

                } else if (model == 102) { // 同步评论数、点赞数和点赞状态

                    int posetion = intent.getIntExtra("position", -1);
                    if (posetion > -1) {
                        if (blogList != null && blogList.size() > 0) {
                            // Model 102 overwrites comments and praises only when they are
                            // non-empty. is_praised can set the praised state but never clears it.
                            // A position out of range leaves entity null, and nothing changes.
                            String coms = intent.getStringExtra("coms");
                            String praises = intent.getStringExtra("praises");
                            boolean is_praised = intent.getBooleanExtra("is_praised", false);

                            BlogEntity entity = null;
                            try {
                                entity = blogList.get(posetion);
                            } catch (Exception ignored) {
                            }
                            if (entity != null) {
                                if (StringUtil.stringNotEmpty(coms)) {
                                    entity.setComments(coms);
                                }
                                if (StringUtil.stringNotEmpty(praises)) {
                                    entity.setPraises(praises);
                                }
                                if (is_praised) {
                                    entity.setIs_praise("1");
                                }
                                try {
                                    if (blogList != null) {
                                        blogList.set(posetion, entity);
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return;

                } else if (model == 103) { // 分享

                    // Model 103 finds the blog by "share_blog_id" and updates its share count with
                    // StringUtil.strToIntToStr; only the first match is changed.
                    String blogid = intent.getStringExtra("share_blog_id");
                    if (StringUtil.stringNotEmpty(blogid) && blogList != null) {
                        int size = blogList.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                BlogEntity entity = blogList.get(i);
                                if (entity != null && entity.getId() != null) {
                                    if (entity.getId().equals(blogid)) {
                                        entity.setShares(StringUtil.strToIntToStr(entity.getShares()));
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (BoardCastContacts.ACTION_SOUND_PLAY_OPERATE.equals(intent
                    .getAction())) {// 语音 播放/停止播放
                int model = intent.getIntExtra("event_tag", -1);
                // Only event_tag 1 stops playback and clears the selection; the event_tag 2 sent
                // by this fragment's own message 25 falls through.
                if (model == 1) {// 停止播放
                    if (mAdapter != null) {
                        stopPlayAudio();
                        mAdapter.isplay = false;
                        mAdapter.selectIndex = -1;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
