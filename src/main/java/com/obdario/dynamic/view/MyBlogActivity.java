/*
 * Shows one user's list of blog posts, merging posts saved on the phone that have not been
 * published yet with pages fetched from the server, and lets the viewer praise, comment on, share,
 * delete and play media from each row. The list adapter reports row actions through the
 * FastCallBack field, and async tasks return their results through doAfterAscTask, which tells
 * them apart by task id. blogList is shared with the adapter and is changed in place by callbacks,
 * HTTP responses and the broadcast receiver, and each change ends in notifyDataSetChanged. For the
 * signed-in user's own list, a header shows praise, comment and @-me counters that are persisted
 * per user id and refreshed from the visitor-count request. Local uploads are queued: upload
 * starts the first one, and the success broadcast calls publicNext to start the next.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingAbsListView;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingListener;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.common.Globals;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.manager.MyWakeLockManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.IntentUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.common.view.tips.DataTipsFragmentDialog;
import com.obdario.common.view.tips.entity.TipsEntity;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyRingAudio;
import com.obdario.control.util.Size;
import com.obdario.control.util.ToastUtil;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.adapter.BlogMyListAdapter;
import com.obdario.dynamic.asynctask.DeleteBlogAsynctask;
import com.obdario.dynamic.asynctask.GetBlogListAsynctask;
import com.obdario.dynamic.biz.BlogListBiz;
import com.obdario.dynamic.circle.CirclePublicCommentContral;
import com.obdario.dynamic.circle.CircleViewBase;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.live.asynctask.LiveUpSrceenVdieoAsyncTask;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.FileDownloader;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.util.NewPointUtil;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.GetVisitorNumAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.dao.FriendDao;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.ViewConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.milenex.manager.MessageSoundManager;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意  图:我的日常列表
 */
@Deprecated
public class MyBlogActivity extends BaseFragmentActivity implements IAscTaskCallBack, CircleViewBase, PreloadingListener {
    /**
     * Task id matched in doAfterAscTask to run the deletion branch; it must stay distinct from the
     * list-fetch id (0) and the visitor-count id.
     */
    public static final int    ASYNCTASK_TYPE_DELETE_BLOG_STRING = 1;                //删除日常
    /**
     * Passed to GetVisitorNumAsynctask as its task id, so doAfterAscTask can route the
     * visitor-count result to parseVisiterData.
     */
    public static final int    ASYNC_GET_MY_VISITOR_NUM = 0x3E9;                         //获取访客数
    public static final String TAG                      = "MyBlogActivity";              //TAG
    public static boolean needReGetList = false;
    /**
     * Holds the live instance: onCreate finishes any earlier one before storing itself, and
     * onDestroy clears it only when it still points at that instance, so a late-destroyed old
     * screen cannot clear the newer one.
     */
    public static MyBlogActivity myBlogActivity =  null;
    private PreloadingAbsListView   preloadingAbsListView;                  //滚动监听
    /**
     * Always this activity; it is handed to PreloadingAbsListView so the scroll listener can call
     * the onStartPreloading and onScrollPreloading methods below.
     */
    private PreloadingListener preloadingListener;
    private CommonTitleView commonTitleView;                //标题
    private SmartRefreshLayout smartRefreshLayout;          //下拉刷新
    private RelativeLayout more_praise;
    private TextView tv_praise_red;
    private TextView tv_praise_count;
    private RelativeLayout rl_more_comment;
    private TextView tv_comment_red;
    private TextView tv_comment_count;
    private RelativeLayout rl_more_at_me;
    private TextView tv_at_me_red;
    private TextView tv_at_me_count;
    /**
     * Mirrored into preloadingAbsListView by setLoadingData so that the scroll listener does not
     * start a second preload while one is pending.
     */
    private boolean isLoadingData;                      //是否加载数据
    private RelativeLayout layout_comment_total;
    private LinearLayout   layout_loading;
    private ImageView      control_progress_dialog_icon;
    private ListView mListView;
    private View layout_top_total;
    private LinearLayout noblog_view;
    /**
     * Paging cursor: 0 asks for the first page, and each non-empty page adds limit to it, so
     * requests go 0, 8, 16 and so on; an empty page leaves it unchanged.
     */
    private int    offset      = 0;
    private int    limit       = 8;
    /**
     * Sent unchanged as request parameters with every list request, together with type.
     */
    private String  gender                = "0";
    private String   userid                = "";
    /**
     * Signed-in user id read from shared preferences in init; it scopes both DAOs and is compared
     * with userid when an avatar is tapped.
     */
    private String  myuserid                = "";
    private String   userName              = "";
    private String   dynamicID             = "";
    /**
     * Read from the intent, default 0; the value 1 together with a foreign userid makes an avatar
     * tap close this screen instead of opening a profile.
     */
    private int    m_index                = 0;
    private String  type                   = "";
    /**
     * Seconds-since-epoch stamp taken only when offset is 0, so all later pages of one browse are
     * requested against the same reference time.
     */
    private String  lastReqTime            = "";
    private String lastDownBlogid     = "";
    public BlogMyListAdapter                     blogAdapter;
    /**
     * The same list object is handed to BlogMyListAdapter in init, so every edit here shows on
     * screen after notifyDataSetChanged; it must be changed in place, never reassigned.
     */
    private List<BlogEntity>                     blogList = new ArrayList<>();
    /**
     * Task id of the list fetch; doAfterAscTask treats results with this id as a page of posts.
     */
    private int                                  ASYNCTASK_TYPE_GET_BLOG_LIST_STRING = 0;
    /**
     * The post picked for deletion; it stays set from the delete tap through the dialog until the
     * server or local deletion finishes, and is removed from the lists by object equality.
     */
    private BlogEntity                           deleteBlog             = null;
    private MessageSoundManager                  managerSound           = null;
    /**
     * Row index of the last praised post, paired with m_blogEntity; -1 means nothing was praised,
     * so the gift broadcast refreshes nothing.
     */
    private int                                  m_position             = -1;
    /**
     * Handle of the detail request from getDetailData, cancelled in onDestroy.
     */
    private Cancelable                           cancelable_detail      = null;
    private TaskBlogDao                          blogDao                = null;
    private TaskDao                              taskDao                = null;
    private CirclePublicCommentContral mCirclePublicCommentContral;
    private LinearLayout          layout_edit;
    private EditText               m_edit;
    private Button        m_sendtv;
    private String                                m_share_type;
    private ShareEntity m_sharebody;
    /**
     * Counters are kept as strings: the Count fields are totals shown beside each header entry and
     * the New fields drive the red badges; all six are persisted per userid by setMyUserInfoCache.
     */
    private String                   commentCount           = "0";
    private String                   commentNew             = "0";
    private String                   atMeCount              = "0";
    private String                   atMeNew                = "0";
    private String                   priasesCount           = "0";
    private String                   priasesNew             = "0";
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Turns the JSON list returned by the server or the local cache into BlogEntity objects.
     */
    BlogListBiz biz = new BlogListBiz();
    private String       fromActivity;
    /**
     * Its new-count is reduced by a section's unread count whenever that header entry is opened.
     */
    private ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
    //是否已经获取访客数量
    private boolean isVisitorNumRequest = false;
    /**
     * Receives row actions from the adapter; eventModel selects the action and ob, ob2, ob3 carry
     * the post, a position or array, and a view, depending on the action.
     */
    FastCallBack callBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {

        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
            if (eventModel == 100) {// 头像
                BlogEntity blogEntity = (BlogEntity) ob;
                if (blogEntity != null && (StringUtil.stringNotEmpty(blogEntity.getUserid()))) {
                    // With m_index 1 and someone else's list, tapping an avatar closes this
                    // screen, which returns to the caller rather than stacking another profile.
                    if (m_index == 1 && userid != null && !userid.equals(myuserid)) {
                        MyBlogActivity.this.finish();
                    } else {
                        Intent intent = new Intent(MyBlogActivity.this, UserInfoDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("userId", blogEntity.getUserid());
                        startActivity(intent);
                    }
                }
            } else if (eventModel == 101) {// 赞
                // Remembered so that a later gift broadcast can reload this one post by id into
                // the same row through getDetailData.
                m_position = (int) ob2;
                m_blogEntity = (BlogEntity) ob;
                if (m_blogEntity != null) {
                    ImageView view = (ImageView) ob3;
                    parseDynamic(m_blogEntity, m_position, view);
                }
            } else if (eventModel == 102) {// 分享
                BlogEntity blogEntity = (BlogEntity) ob;
                if (blogEntity != null && blogEntity.getShare() != null) {
                    ShareEntity entity = blogEntity.getShare();
                    if (entity != null) {
                        entity.setBlog_id(blogEntity.getId());
                    }
                    // The share helper is stored in a static field of the share screen and
                    // configured before the screen starts; only the ShareEntity travels as an
                    // intent extra.
                    BlogShareView.mShareHelper = new ShareHelper();
                    BlogShareView.mShareHelper.setTouserid(blogEntity.getUserid());
                    BlogShareView.mShareHelper.setFromPage(MyBlogActivity.class.getName());
                    // A post with a video URL shares its video; otherwise its picture list is
                    // attached.
                    if(!TextUtils.isEmpty(blogEntity.getVideo_url()))
                        BlogShareView.mShareHelper.setVideo_url(blogEntity.getVideo_url());
                    else
                        BlogShareView.mShareHelper.setPictures(blogEntity.getPictures());
                    Intent intent = new Intent(MyBlogActivity.this, BlogShareView.class);
                    intent.putExtra("fromView", "blog");
                    intent.putExtra("blogEntity", entity);
                    startActivity(intent);
                }
            } else if (eventModel == 99 || eventModel == 103) {// 进入详情
                BlogEntity blogEntity = (BlogEntity) ob;
                if (blogEntity != null && blogEntity.getIsUploadSuccess() == 0) {
                    int postion = (int) ob2;
                    Intent intent = new Intent(MyBlogActivity.this, Dynamic_Details_Activity.class);
                    intent.putExtra("entity", blogEntity);
                    intent.putExtra("position", postion);
                    intent.putExtra("indexOfShow", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("entity", blogEntity);
                    startActivity(intent);
                }
            } else if (eventModel == 104) {// 删除
                // Kept in the field because the dialog callback and the delete result both read
                // deleteBlog later.
                deleteBlog = (BlogEntity) ob;
                if (deleteBlog != null) {
                    showDel(deleteBlog);
                } else {
                    ToastUtil.showToast("删除失败");
                }
            } else if (eventModel == 105) {
                //重新发布的过程
                BlogEntity blogEntity = (BlogEntity) ob;
                AppLogs.PrintLog("Dana", "blogEntity::" + blogEntity.toString());
                int postion = (int) ob2;
                // Restarts a local upload: the broadcast carries the post's local id, and the row
                // is switched to state 1 at once so the adapter shows it as in progress.
                Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                intent.putExtra("event_tag", 10);
                intent.putExtra("blogTaskId", blogEntity.getLocalid());
                ApplicationBase.ctx.sendBroadcast(intent);
                // ob2 is used directly as an index into blogList, so it must be a data position,
                // not a list-view position that counts the header.
                blogList.get(postion).setIsUploadSuccess(1);
                notifyDataSetChanged();
            } else if (eventModel == 106) {// 音频或视频
                BlogEntity blogEntity = (BlogEntity) ob;
                if (blogEntity != null) {
                    int index = (int) ob2;
                    // The tapped row becomes selectIndex before DownMusic, because the 2023
                    // handler case compares it with selectLastIndex to decide between stopping and
                    // starting.
                    if (index != blogAdapter.selectIndex)
                        blogAdapter.selectIndex = index;
                    DownMusic(blogEntity, mHandler, index);
                }
            } else if (eventModel == 107) {// 发送评论
                if (blogAdapter != null) {
                    BlogEntity item = (BlogEntity) ob;
                    // ob2 is an int array of {position, comment type} and ob3 is a UserInfo array
                    // of {author, reply target}; sendComment relies on exactly this layout.
                    int[] newInt = (int[]) ob2;
                    UserInfo[] infos = (UserInfo[]) ob3;
                    sendComment(item, newInt[0], newInt[1], infos[0], infos[1]);
                }
            } else if (eventModel == 108) {// 查看图片
                BlogEntity blogEntity = (BlogEntity) ob;
                if (blogEntity != null) {
                    int postion = (int) ob2;
                    List<BlogImageEntity> url_list = blogEntity.getPictures();
                    if (url_list != null) {
                        int size = url_list.size();
                        if (size > 0) {
                            UserPhotos photos = new UserPhotos();
                            ArrayList<DragUserAlbumInfo>            Album_info = new ArrayList<>();
                            // Only pictures with a non-empty large URL are added, so the album can
                            // be shorter than the picture list: pictures [a, "", c] become album
                            // [a, c].
                            for (int z = 0; z < size; z++) {
                                String pic_Big = url_list.get(z).getLarge();
                                String pic_Small = url_list.get(z).getThumb();
                                if (StringUtil.stringNotEmpty(pic_Big)) {
                                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                                    albumInfo.m_imageNetWorkUrl = pic_Big;
                                    albumInfo.m_icoNetWorkUrl = pic_Small;
                                    // Every album item carries the post's praise count and blog
                                    // id, not a per-picture value.
                                    albumInfo.m_praiseCount = StringUtil.cLong(blogEntity.getPraises());
                                    albumInfo.blog_id = blogEntity.getId();
                                    Album_info.add(albumInfo);
                                }
                            }
                            photos.setAlbumInfos(Album_info);
                            IntentManager.MultiPicLook(photos, postion, 1, 0, blogEntity);
                        }
                    }
                }
            } else if (eventModel == 109) {// 播放视频
                BlogEntity blogEntity = (BlogEntity) ob;
                if (blogEntity != null) {
                    // The player gets a one-item list with start index 0, so only this post's
                    // video is played.
                    ArrayList<BlogEntity> blogEntities = new ArrayList<>();
                    blogEntities.add(blogEntity);
                    IntentUtils.jumpToPLVideoTextureActivity(MyBlogActivity.this, blogEntities, 0);
                }
            }
        }
    };

    /**
     * Created on the activity's main thread without an explicit looper, so every message here runs
     * on the UI thread; what values are 1, 3, 4 counter refresh, 2 toast or praise counter, 25 and
     * 26 playback state, 2023 audio file ready.
     */
    private Handler                    mHandler               = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 全部计数
                case 3: // 评论
                case 4: // @我
                    // setTvShow uses the same code: 1 redraws all three header sections, 3 and 4
                    // one section each.
                    setTvShow(msg.what);
                    break;
                case 2: // 提示信息或赞的计数
                    // Code 2 is shared: parseDynamic sends the server's error text as a String
                    // obj, while the praise click sends an empty message that only redraws the
                    // praise section.
                    if (msg.obj instanceof String) {
                        ToastUtil.showToast((String) msg.obj);
                    } else {
                        setTvShow(msg.what);
                    }
                    break;
                case 25: // 播放结束
                    // Clears the adapter's playing flag before stopPlayAudio so the rows redraw
                    // without the playing indicator.
                    blogAdapter.isplay = false;
                    notifyDataSetChanged();
                    stopPlayAudio();
                    break;
                case 26: // 播放开始
                    blogAdapter.isplay = true;
                    notifyDataSetChanged();
                    break;

                case 2023: // 本地音频已就绪
                    String filepath = (String) msg.obj;
                    if (!StringUtil.stringEmpty(filepath)) {
                        if (blogAdapter != null) {
                            // Tapping the row that is already playing stops it; any other case
                            // stops whatever plays and starts the new file. Example: row 3 playing
                            // and row 3 tapped stops playback; row 3 playing and row 5 tapped
                            // switches to row 5 and sets selectLastIndex to 5.
                            if (blogAdapter.isplay && blogAdapter.selectLastIndex == blogAdapter.selectIndex) {
                                if (blogAdapter.selectLastIndex == blogAdapter.selectIndex) {
                                    blogAdapter.isplay = false;
                                    stopPlayAudio();
                                }
                            } else {
                                stopPlayAudio();
                                playAudio(filepath);
                                blogAdapter.isplay = true;
                                blogAdapter.selectLastIndex = blogAdapter.selectIndex;
                            }
                            // Redraws in both branches so the play icon follows isplay.
                            notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Playback events from MessageSoundManager are turned into handler messages 25 and 26, so the
     * adapter flags change on the UI thread.
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long TrackTimer, float Bufferpercent) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int TrackEventtState) {
            // States -1 and 2 both count as stopped; the proximity wake lock and headset receiver
            // taken by playAudio are released here too.
            if (TrackEventtState == -1 || TrackEventtState == 2) { // 停止播放
                MyWakeLockManager.getInstance().releaseProximityWakeLock();
                unRegisterHearset();
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = TrackEventtState;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else if (TrackEventtState == 1) { // 开始播放
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long RecordTimer, float recordVoice) {
        }

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean eventSuccess) {
        }

    };
    private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {

        }
    };
    /**
     * Each header entry follows the same order: open the list screen, subtract that section's
     * unread count from concernedDPInfoBean, notify DiscoverFragment, then reset the count to "0",
     * persist, redraw and broadcast. The subtraction must come before the reset, or it would
     * subtract zero.
     */
    private View.OnClickListener           clickListener           = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.more_praise://赞
                    YouMengTools.setUMeng(40);
                    // Type 1 opens praises, 2 opens @-me and 0 opens comments in
                    // Dynamic_CommentsList.
                    startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 1));

                    concernedDPInfoBean.setNewCount(concernedDPInfoBean.getNewCount() - StringUtil.cInt(priasesNew));
                    RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    priasesNew = "0";
                    setMyUserInfoCache();
                    mHandler.sendEmptyMessage(2);
                    // Broadcasts index 22, 23 or 24; this activity's own receiver gets it too,
                    // where no counter branch matches those values.
                    sendBoardToMoreSet(22);
                    break;
                case R.id.rl_more_at_me: //@我
                    startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 2));

                    concernedDPInfoBean.setNewCount(concernedDPInfoBean.getNewCount() - StringUtil.cInt(atMeNew));
                    RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    atMeNew = "0";
                    setMyUserInfoCache();
                    mHandler.sendEmptyMessage(4);
                    sendBoardToMoreSet(24);
                    break;
                case R.id.rl_more_comment://评论

                    startMyActivity(new Intent(MyBlogActivity.this, Dynamic_CommentsList.class).putExtra("type", 0));

                    concernedDPInfoBean.setNewCount(concernedDPInfoBean.getNewCount() - StringUtil.cInt(commentNew));
                    RxBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(1, null));
                    commentNew = "0";
                    setMyUserInfoCache();
                    mHandler.sendEmptyMessage(3);
                    sendBoardToMoreSet(23);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Pattern used by formatDateTime, month-day and 24-hour time.
     */
    private SimpleDateFormat m_Simpls = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Last keyboard-related height computed by the global layout listeners; an unchanged value
     * makes them return early.
     */
    public int                         mKeyBoardH;
    private int                        mScreenHeight;
    private int                        mEditTextBodyHeight;
    /**
     * Status bar spacer height set by setHeadHeight and subtracted in setViewTreeObserver; it
     * stays 0 unless setHeadHeight runs.
     */
    public  int                        paramsheight;

    /**
     * Must run before init, which reads commonTitleView. The right icon opens a gallery picker for
     * 1 to 9 compressed images, and the picked files come back in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonTitleView.getIv_right().setVisibility(View.VISIBLE);
        commonTitleView.getIv_right().setImageResource(R.drawable.ms_top_release_selector);
        commonTitleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(MyBlogActivity.this)
                        .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)  //PictureConfig.MULTIPLE 多选 or PictureConfig.SINGLE 单选
                        .previewImage(true)                     //添加图片列表才有效,是否可预览图片
                        .previewVideo(true)
                        .isCamera(false)
                        .isZoomAnim(true)                       //图片列表点击 缩放效果 默认true
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)                          //同步true或异步false 压缩 默认同步
                        .glideOverride(160, 160)                 // glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .selectionMedia(null)                     // 是否传入已选图片
                        .minimumCompressSize(100)                 // 小于100kb的图片不压缩
                        .fromActivity(MyBlogActivity.class.getName())
                        .forMultiResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    /**
     * Two-item menu: the video choice opens the publisher in video mode and closes this screen,
     * while the picture choice opens it in album mode and keeps this screen alive.
     */
    private void showSelectorDialog() {

        final ArrayList<TipsEntity> tipsEntities = new ArrayList<>();
        tipsEntities.add(new TipsEntity(1, "发布小视频",0, 1));
        tipsEntities.add(new TipsEntity(2, "发布图文",0, 1));
        final DataTipsFragmentDialog dataTipsDialog = new DataTipsFragmentDialog();
        dataTipsDialog.setDatas(tipsEntities);
        dataTipsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dataTipsDialog.dismiss();
                TipsEntity tips = (TipsEntity) parent.getItemAtPosition(position);
                if (tips != null) {
                    int menuId = tips.getMenuId();
                    switch (menuId) {
                        case 1: //发布小视频
                            Intent intent1 = new Intent(MyBlogActivity.this,Dynamic_Multipic_Activity.class);
                            intent1.putExtra("tempindex", 0);
                            intent1.putExtra("onlyVideo", true);
                            intent1.putExtra("frompage", MyBlogActivity.class.getName());
                            startActivity(intent1);
                            finish();
                            break;
                        case 2: //发布图文
                            Intent intent2 = new Intent(MyBlogActivity.this,Dynamic_Multipic_Activity.class);
                            intent2.putExtra("onlyAlbum", true);
                            intent2.putExtra("tempindex", 0);
                            intent2.putExtra("frompage", MyBlogActivity.class.getName());
                            startActivity(intent2);
                            break;
                    }
                }
            }
        });
        dataTipsDialog.show(getSupportFragmentManager().beginTransaction(), MyBlogActivity.class.getName());
    }

    /**
     * Order matters: intent values first because init reads userid, the title before init because
     * init changes it, and init before initView because init inflates the header that initView
     * fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myblog_layout);
        // Only one instance is kept: an older one is finished before this one registers itself.
        if (myBlogActivity != null) {
            myBlogActivity.finish();
            myBlogActivity = null;
        }
        myBlogActivity = this;
        getIntentValues();
        initTitle();
        init();
        // Unsent local posts are prepended first and cached server posts appended after, so failed
        // or pending uploads sit at the top.
        getNoUpLoadBlog();
        getBlogListCache();
        // The loading spinner is shown only when neither local source gave any rows;
        // doAfterAscTask hides it when the first response arrives.
        if (blogList == null || blogList.size() <= 0) {
            setLoadingShow(0);

        }
        if (managerSound == null) {
            managerSound = new MessageSoundManager();
        }
        managerSound.m_messageSoundListener = soundCallBack;

        // Registered here and unregistered in onDestroy; the actions cover detail changes, upload
        // progress, share prompts and list refreshes.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.DYNAMIC_DETAIL_ACTION);// 日常
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST);// 刷新动态
        intentFilter.addAction(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST);// 更新动态列表
        intentFilter.addAction(BoardCastContacts.DYNAMIC_SHARE_SHOW_ACTION);// 显示分享提示
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST);// 获取本地日常发表
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);// 日常新动作
        intentFilter.addAction(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST);// 重新刷新
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.ACTION_BLOGLIST_REFRESH);
        intentFilter.addAction(BoardCastContacts.ACTION_DYNAMIC_REFRESH);
        intentFilter.addAction(BoardCastContacts.ACTION_DYNAMIC_NOTIFYDATASETCHANGED);
        registerReceiver(myBroadcastReceiver, intentFilter);
        // offset is still 0 here, so this request stamps lastReqTime and its response replaces the
        // list.
        getBlogListAsynctask();
        initView();
        // Only the signed-in user's own list gets the counter header.
        if (userid != null && userid != "") {
            if (userid.equals(ApplicationBase.getUserInfo().getUserid())) {
                // A view can have only one parent, so the header is detached from any earlier
                // parent before addHeaderView.
                if (layout_top_total.getParent() != null) {
                    ((ViewGroup)layout_top_total.getParent()).removeView(layout_top_total);
                }
                mListView.addHeaderView(layout_top_total);
            }
        }
    }

    /**
     * 加载数据
     *
     */
    public boolean isLoadingData() {
        return isLoadingData;
    }

    /**
     * Updates the local flag and pushes it into the scroll listener so both agree on whether a
     * load is running.
     */
    public void setLoadingData(boolean loadingData) {
        isLoadingData = loadingData;
        if (preloadingAbsListView != null) {
            preloadingAbsListView.setLoadingData(isLoadingData);
        }
    }

    /**
     * 获取缓存
     */
    private void getBlogListCache() {

        // The cache is read from FriendDao opened for the signed-in user and looked up by the
        // viewed userid; an empty userid skips it, but the empty-state view is still updated.
        if (!TextUtils.isEmpty(userid)) {
            String result = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue(
                  "userid")).getBlogList(userid);

            if (!TextUtils.isEmpty(result)) {

                List<BlogEntity> blogEntities = biz.parseBlogList(result);

                if (blogEntities != null && blogEntities.size() > 0) {
                    blogList.addAll(blogEntities);
                }
            }
        }

        // Also decides whether the empty-list view shows.
        notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // A request is sent on resume only if none is pending; doAfterAscTask clears the flag, so
        // the next resume after a reply asks again.
        if(!isVisitorNumRequest){
            getVisitorNum();
            isVisitorNumRequest = true;
        }
        super.onResume();
    }

    /**
     * Reads the caller's extras: fromActivity affects whether uploads start, userid selects whose
     * list is shown, and m_index defaults to 0.
     */
    private void getIntentValues() {
        Intent i = getIntent();
        fromActivity = i.getStringExtra("fromActivity");
        userid = i.getStringExtra("userid");
        userName = i.getStringExtra("userName");
        dynamicID = i.getStringExtra("blogid");
        AppLogs.PrintLog("Dana", "dynamicID：" + dynamicID);
        m_index = i.getIntExtra("m_index", 0);
    }

    /**
     * 0 shows the loading layout and starts its animation, finding views lazily; any other value
     * hides it and stops the animation if the views exist.
     */
    private void setLoadingShow(int index) {
        if (index == 0) {
            if (layout_loading == null)
                layout_loading = (LinearLayout) findViewById(R.id.layout_loading);
            layout_loading.setVisibility(View.VISIBLE);
            if (control_progress_dialog_icon == null) {
                control_progress_dialog_icon = (ImageView) findViewById(R.id.control_progress_dialog_icon);
            }
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_animation); // 设置加载动画
            control_progress_dialog_icon.startAnimation(hyperspaceJumpAnimation);
        } else {
            if (layout_loading != null) {
                layout_loading.setVisibility(View.GONE);
                if (control_progress_dialog_icon != null) {
                    control_progress_dialog_icon.clearAnimation();
                }
            }
        }
    }

    /**
     * Sizes the status bar spacer: the status bar height when the tint manager reports one, else
     * 0, and keeps the value in paramsheight for the keyboard calculation.
     */
    private void setHeadHeight() {
        setRootViewFitsSystemWindows(false);
        getSystemBarTintManager().setStatusBarTintEnabled(false);
        View v = findViewById(com.talraro.jy.R.id.statusBarTintView);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = getSystemBarTintManager().isStatusBarAvailable() ? getStatusBarHeight(this) : 0;
        paramsheight = params.height;
        v.setLayoutParams(params);
    }

    /**
     * Builds the list and its adapter; adapter mode 1 is used for the signed-in user's own list
     * and mode 2 for anyone else's, and the title text changes with it.
     */
    private void init() {
        noblog_view = (LinearLayout) findViewById(R.id.noblog_view);
        // Read from preferences rather than the intent, so DAOs are always opened for the
        // signed-in account.
        myuserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        blogDao = TaskBlogDao.getInstance(myuserid);
        taskDao = TaskDao.getInstance(myuserid);
        findViewById(R.id.rl_leftButton).setOnClickListener(clickListener);
        mListView = (ListView) findViewById(R.id.plv_blog_list);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        layout_top_total = View.inflate(this, R.layout.blog_layout_top, null);
        if (userid.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            commonTitleView.getIv_right().setVisibility(View.VISIBLE);
            commonTitleView.getIv_right().setImageResource(R.drawable.ms_top_release_selector);
            commonTitleView.getTv_title().setText("我的日常");
            blogAdapter = new BlogMyListAdapter(this, blogList, callBack, 1);
            layout_top_total.setVisibility(View.VISIBLE);
        } else {
            commonTitleView.getTv_title().setText(userName + "的日常");
            commonTitleView.getIv_right().setVisibility(View.GONE);
            blogAdapter = new BlogMyListAdapter(this, blogList, callBack, 2);
        }

        mListView.setAdapter(blogAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BlogEntity entity = (BlogEntity) parent.getItemAtPosition(position);
                // Only posts in upload state 0 open details; local pending or failed rows ignore
                // the tap.
                if (entity != null && entity.getIsUploadSuccess() == 0) {
                    Intent intent = new Intent(MyBlogActivity.this, Dynamic_Details_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("entity", entity);
                    startActivity(intent);
                }
            }
        });

        // The scroll listener receives limit so it can judge when to preload the next page.
        preloadingListener = this;
        preloadingAbsListView = new PreloadingAbsListView(preloadingListener,limit);
        mListView.setOnScrollListener(preloadingAbsListView);
        // Load-more keeps the current offset and appends; pull-to-refresh resets offset to 0 so
        // the response rebuilds the list.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                setLoadingData(true);
                getBlogListAsynctask();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                offset = 0;
                setLoadingData(true);
                getBlogListAsynctask();

            }
        });


        // Transparent cache hint and no divider; rows draw their own separators if any.
        mListView.setCacheColorHint(0);
        mListView.setDivider(null);
        initCircle();
    }

    private void initView() {
        more_praise = (RelativeLayout)layout_top_total.findViewById(R.id.more_praise);
        tv_praise_red = (TextView)layout_top_total.findViewById(R.id.tv_praise_red);
        tv_praise_count = (TextView)layout_top_total.findViewById(R.id.tv_praise_count);

        rl_more_comment = (RelativeLayout)layout_top_total.findViewById(R.id.rl_more_comment);
        tv_comment_red = (TextView)layout_top_total.findViewById(R.id.tv_comment_red);
        tv_comment_count = (TextView)layout_top_total.findViewById(R.id.tv_comment_count);

        rl_more_at_me = (RelativeLayout)layout_top_total.findViewById(R.id.rl_more_at_me);
        tv_at_me_red = (TextView)layout_top_total.findViewById(R.id.tv_at_me_red);
        tv_at_me_count = (TextView)layout_top_total.findViewById(R.id.tv_at_me_count);

        more_praise.setOnClickListener(clickListener);
        rl_more_comment.setOnClickListener(clickListener);
        rl_more_at_me.setOnClickListener(clickListener);
        getMyUserInfoCache();
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Binds the shared comment input (edit box and send button) to the list so the controller can
     * scroll rows above the keyboard.
     */
    private void initCircle() {
        layout_comment_total = (RelativeLayout) findViewById(R.id.layout_comment_total);
        layout_edit = (LinearLayout) findViewById(R.id.layout_dynamic_edit);
        m_edit = (EditText) findViewById(R.id.edit_dynamic);
        m_sendtv = (Button) findViewById(R.id.tv_dynamic);

        mCirclePublicCommentContral = new CirclePublicCommentContral(MyBlogActivity.this, layout_edit, m_edit, m_sendtv);

        mCirclePublicCommentContral.setmListView(mListView);
        setViewTreeObserver();
    }

    /**
     * keyH is the root view height minus the status bar and paramsheight, for example 1920 - 72 -
     * 0 = 1848; the controller is asked to rescroll only when it differs from the last value,
     * since its own scrolling triggers more layout passes.
     */
    private void setViewTreeObserver() {
        final ViewTreeObserver swipeRefreshLayoutVTO = mListView.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int statusBarH = getStatusBarHeight();// 状态栏高度
                int screenH = layout_comment_total.getRootView().getHeight();

                // 虚拟键盘隐藏 判断view是否显示影藏是根据该view距离直接布局的高度来判断的
                int keyH = screenH - statusBarH-paramsheight;
                if (keyH == mKeyBoardH) {// 有变化时才处理，否则会陷入死循环
                    return;
                }
                mKeyBoardH = keyH;
                mScreenHeight = screenH;// 兼容华为等机型
                // Stored for getEditTextBodyHeight so the input bar height is known after each
                // change.
                mEditTextBodyHeight = layout_edit.getHeight();
                if (mCirclePublicCommentContral != null) {
                    mCirclePublicCommentContral.handleListViewScroll();
                }
            }
        });
    }

    /**
     * Measures the keyboard as root height minus the visible window frame; the keyboard counts as
     * shown when the frame is at most 80% of the root. Example: root 1920 and frame 1200 give
     * 0.625, so visible with height 720.
     */
    private void observeSoftKeyboard(final Activity activity,final OnSoftKeyboardChangeListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.bottom - rect.top;
                mScreenHeight = mListView.getRootView().getHeight();
                int keyboardHeight = mScreenHeight - displayHeight;
                if (mKeyBoardH != keyboardHeight) {
                    boolean hide = (double) displayHeight / mScreenHeight > 0.8;
                    listener.onSoftKeyBoardChange(keyboardHeight, !hide);
                    mKeyBoardH = keyboardHeight;
                    mEditTextBodyHeight = layout_edit.getHeight();
                    if (mCirclePublicCommentContral != null) {
                        mCirclePublicCommentContral.handleListViewScroll();
                    }
                }
            }
        });
    }

    /**
     开始预加载
     */
    @Override
    public void onStartPreloading() {
            // Called by PreloadingAbsListView near the list end; the flag blocks a second preload
            // until doAfterAscTask clears it.
            RensaVioLog.d(TAG, "预加载开始");
            setLoadingData(true);
            getBlogListAsynctask();
    }

    @Override
    public void onScrollStateChangedPreloading(AbsListView view, int scrollState) {
        // The adapter gets every scroll state first, then idle triggers the video-visibility
        // check.
        blogAdapter.setScrollState(scrollState);
        switch (scrollState) {
            //当前正在滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                AppLogs.PrintLog(TAG, "SCROLL_STATE_TOUCH_SCROLL........");
                break;
            //fling-一直惯性滑动,快速滑动.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                AppLogs.PrintLog(TAG, "SCROLL_STATE_FLING........");
                break;
            //滚动停止
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                CommonUtils.handleVideoPlay(mListView, blogAdapter, blogList);
                break;
        }
    }

    @Override
    public void onScrollPreloading(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //可见位置 缓存 起始位置 结束位置
        CommonUtils.setVisibleItem(blogAdapter, firstVisibleItem - 1, visibleItemCount);
    }

    /**
     * Reads the platform dimension "status_bar_height"; 0 is returned when the resource id is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Last root height stored by the keyboard layout listeners; 0 until one has run.
     */
    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getEditTextBodyHeight() {
        return mEditTextBodyHeight;
    }

    /**
     * The task reports back through doAfterAscTask with ASYNC_GET_MY_VISITOR_NUM.
     */
    private void getVisitorNum() {
        new GetVisitorNumAsynctask(this, ASYNC_GET_MY_VISITOR_NUM).execute("");
    }

    /**
     * 获取未发布成功的日常
     */
    private void getNoUpLoadBlog() {
        RensaVioLog.d(TAG, "日常发布","获取未发布成功的日常");
        if (!TextUtils.isEmpty(userid) && userid.equals(ApplicationBase.getUserInfo().getUserid())) {

            // Replaces the field, so blogFailList and blogList share the same entity objects
            // afterwards.
            blogFailList = blogDao.getAllTaskByType(4, 1);

            if (blogFailList != null && blogFailList.size() > 0) {
                for (int z = 0; z < blogFailList.size(); z++) {
                    BlogEntity blogEntity = blogFailList.get(z);
                    List<TaskEntity> taskEntities = taskDao.getAllTaskByType(blogEntity.getLocalid());
                    if (taskEntities != null && taskEntities.size() > 0) {
                        for (int j = 0; j < taskEntities.size(); j++) {
                            TaskEntity entity = taskEntities.get(j);
                            if (entity != null && entity.getFiletype() == 0) {
                                if (entity.getIsFirstBlog() == 1) {
                                    BlogImageEntity blogImageEntity = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
                                    blogEntity.getPictures().add(0, blogImageEntity);
                                } else {
                                    BlogImageEntity blogImageEntity = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
                                    blogEntity.getPictures().add(blogImageEntity);
                                }
                            }
                        }
                    }
                }
                // Prepended so pending and failed posts appear above server posts.
                blogList.addAll(0, blogFailList);
                // Starts the queue with the first unsent post; later posts start from publicNext
                // after each success.
                upload(0);
            }

        }
    }

    /**
     * Local posts not yet published; doAfterAscTask puts them back at the top whenever the first
     * page is reloaded, and success broadcasts remove them.
     */
    private List<BlogEntity> blogFailList = new ArrayList<>();

    /**
     * 发布上传日常
     *
     * @param index
     */
    private void upload(int index) {
        AppLogs.PrintLog("Dana", "upload==" + index);
        RensaVioLog.d(TAG, "日常发布","upload"+index);
        if (!Dynamic_PublicActivity.class.getName().equals(fromActivity)) {
            if (blogFailList.size() > index) {
                BlogEntity blogEntity = blogFailList.get(index);
                if (!TextUtils.isEmpty(blogEntity.getVideo_url())) {
                    //如果有正在上传的,暂停,否则,显示失败
                    if(LiveUpSrceenVdieoAsyncTask.liveUpSrceenVdieoCount <= 0){
                        blogEntity.setIsUploadSuccess(2);
                        blogDao.updateUpstate(blogEntity.getLocalid(), blogEntity.getIsUploadSuccess());
                        // Recursion moves to the next index; blogFailList.size() > index ends it.
                        upload(index+1); //自动上传下一张
                    }
                } else {
                    blogEntity.setIsUploadSuccess(1);
                    blogDao.updateUpstate(blogEntity.getLocalid(), blogEntity.getIsUploadSuccess());
                    // The local id is sent as a string in the broadcast.
                    Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                    intent.putExtra("event_tag", 9);
                    intent.putExtra("blogTaskId", "" + blogEntity.getLocalid());
                    ApplicationBase.ctx.sendBroadcast(intent);

                }
            }
        }
    }

    /**
     * Builds a placeholder row for a post just queued elsewhere: id and local id are both the task
     * id, state is 1, author fields come from the signed-in user, and counters start at "0".
     * Unlike getNoUpLoadBlog, every task row becomes a picture whatever its file type.
     */
    private void getOneUpLoadBlog(String taskId) {
        List<TaskEntity> taskEntities = taskDao.getAllTaskByType(taskId);
        if (taskEntities != null && taskEntities.size() > 0) {
            BlogEntity blogEntity = new BlogEntity();
            for (int j = 0; j < taskEntities.size(); j++) {
                TaskEntity entity = taskEntities.get(j);
                if (entity.getIsFirstBlog() == 1) {
                    BlogImageEntity blogImageEntity = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
                    blogEntity.getPictures().add(0, blogImageEntity);
                } else {
                    BlogImageEntity blogImageEntity = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
                    blogEntity.getPictures().add(blogImageEntity);
                }
            }
            blogEntity.setId(taskId);
            blogEntity.setLocalid(taskId);
            blogEntity.setIsUploadSuccess(1);
            blogEntity.setUserid(ApplicationBase.getUserInfo().getUserid());
            blogEntity.setAge(ApplicationBase.getUserInfo().getAge());
            blogEntity.setAvatar(ApplicationBase.getUserInfo().getAvatar());
            blogEntity.setNickname(ApplicationBase.getUserInfo().getNickname());
            blogEntity.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
            blogEntity.setGender(ApplicationBase.getUserInfo().getGender());
            blogEntity.setGifts("0");
            blogEntity.setComments("0");
            blogEntity.setHot("0");
            blogEntity.setMember_list(null);
            if (blogList != null)
                blogList.add(0, blogEntity);

        }

    }

    /**
     * 获取日常列表
     */
    private void getBlogListAsynctask() {
        if (offset == 0) {
            lastReqTime = String.valueOf(System.currentTimeMillis() / 1000);
        }
        new GetBlogListAsynctask(this).executeOnExecutor(
              AsyncTask.THREAD_POOL_EXECUTOR,
              new String[]{userid, type, gender, String.valueOf(offset), String.valueOf(limit), lastReqTime});
    }

    /**
     * Server-side deletion by server id; the list is updated in the delete branch of
     * doAfterAscTask.
     */
    private void deleteBlogAsynctask(String blogID) {
        new DeleteBlogAsynctask(this).execute(blogID);
    }

    /**
     * Local deletion keyed by local id: task rows are removed from both DAOs, then the deleteBlog
     * field (not a lookup by id) is removed from both lists, so deleteBlog must already hold the
     * tapped post.
     */
    private void deleteBlogFromPhone(String blogID) {
        AppLogs.PrintRensavioLog("===deleteBlog====blogID====="+blogID);

        if (!StringUtil.StringEmpty(blogID)) {
            boolean del1 = false;
            if(blogDao != null){
                del1 = blogDao.deleteTaskBytype(blogID);
                AppLogs.PrintRensavioLog("===deleteBlog====del1====="+del1);
            }

            boolean del2 = false;
            if(taskDao != null){
                del2 = taskDao.deleteTaskBytype(blogID);
                AppLogs.PrintRensavioLog("===deleteBlog====del2====="+del2);
            }

            boolean del3 = false;
            if(blogList != null){
                del3 = blogList.remove(deleteBlog);
                AppLogs.PrintRensavioLog("===deleteBlog====del3====="+del3);
            }

            boolean del4 = false;
            if(blogFailList != null){
                del4 = blogFailList.remove(deleteBlog);
                AppLogs.PrintRensavioLog("===deleteBlog====del3====="+del4);
            }
            notifyDataSetChanged();

        }
    }

    /**
     * Video opens the player, preferring a cached local file. The first large picture is passed
     * as the cover when there is one, and an empty cover otherwise. Audio plays straight away
     * from a cached path, or is downloaded first.
     */
    public void DownMusic(BlogEntity blogEntity, Handler m_handler, int position) {
        boolean isvideo = false;
        if (blogEntity != null && StringUtil.stringNotEmpty(blogEntity.getVideo_url())) {
            isvideo = true;
        } else {
            isvideo = false;
        }
        if (isvideo) {
            // A cached file path is looked up by blog id; getAudioFile stores these paths after a
            // download.
            String localpath = AppData.get_dynamic_VideoPath(blogEntity.getId());
            List<BlogImageEntity> pictures = blogEntity.getPictures();
            String cover = pictures != null && !pictures.isEmpty() && pictures.get(0) != null ? pictures.get(0).getLarge() : "";
            if (StringUtil.stringNotEmpty(localpath)) {
                ActivityJumper.jumpToPlayVideoActiviy(this, localpath, blogEntity.getId(), 1, cover);
            } else {
                ActivityJumper.jumpToPlayVideoActiviy(this, blogEntity.getVideo_url(), blogEntity.getId(), 1, cover);
            }
        } else {
            String localpath = AppData.get_dynamic_AudioPath(blogEntity.getId());
            AppLogs.PrintRensavioLog("===playPath==="+localpath);

            if (!StringUtil.stringEmpty(localpath)) {

                // Uses the same message code as a finished download, so cached and downloaded
                // audio both go through the handler's play or stop toggle.
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = localpath;
                msg.arg1 = isvideo ? 1 : 0;
                msg.arg2 = 2;
                m_handler.sendMessage(msg);
            } else {
                // In this branch isvideo is false, so getAudioFile always takes its audio path
                // from here.
                getAudioFile(blogEntity, isvideo ? 1 : 0, position);

            }
        }
    }

    /**
     * Sends the praise request for one post. On errno 0 the header praise total goes up by one and
     * the row is updated; on another code the server's "content" text is toasted. The icon
     * animation replays whenever a JSON body is parsed, whatever the code.
     */
    private void parseDynamic(final BlogEntity blogEntity, final int posetion, final ImageView view) {

        if (blogEntity == null || TextUtils.isEmpty(blogEntity.getId()))
            return;
        RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_praises.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogEntity.getId());
        x.http().post(params, new HttpCallbackProxy<String>(){
            @Override
            public void onSuccess2(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject doc = OperateJson.ReadJsonString(result, false);
                    if (doc != null) {
                        // optInt returns 0 when "errno" is missing, so a JSON body without it is
                        // treated as success.
                        int code = doc.optInt("errno");
                        if(view != null){
                            view.clearAnimation();
                            startAnmantion(view);
                        }
                        if (code == 0) {
                            priasesCount = addCount(priasesCount);
                            tv_praise_count.setText(priasesCount);
                            parseToList(blogEntity, posetion, view);

                        } else {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = doc.optString("content");
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean iscallback) {
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Marks the post as praised and adds one to its praise count, for example "12" becomes "13",
     * then writes it back at postion; postion must still point at the same post.
     */
    private void parseToList(BlogEntity blogEntity, int postion, ImageView view) {
        if (blogEntity != null) {
            String praise = blogEntity.getPraises();
            int nums = StringUtil.cInt(praise);
            nums++;
            blogEntity.setIs_praise("1");
            blogEntity.setPraises(String.valueOf(nums));
            if (blogList != null)
                blogList.set(postion, blogEntity);
            notifyDataSetChanged();
        }
    }

    /**
     * The empty view shows only when the list is empty and it is the signed-in user's own list;
     * other users' empty lists show nothing.
     */
    private void notifyDataSetChanged() {
        if (blogList == null || blogList.size() <= 0){
            if(!TextUtils.isEmpty(userid) && userid.equals(ApplicationBase.getUserInfo().getUserid())){
                noblog_view.setVisibility(View.VISIBLE);
            } else {
                noblog_view.setVisibility(View.GONE);
            }
        }
        else {
            noblog_view.setVisibility(View.GONE);
        }
        if (blogAdapter != null)
            blogAdapter.notifyDataSetChanged();
    }

    /**
     * Plays the praise animation on the icon; any exception from loading it is logged rather than
     * thrown.
     */
    private void startAnmantion(ImageView imageview) {
        if (imageview != null) {
            try {
                Animation m_esfAnim = AppTool.AnimationSetting(this, imageview,
                        R.anim.gift_dialog_show);
                if (m_esfAnim != null) {
                    m_esfAnim.start();
                }
            } catch (Exception e) {
                AppLogs.PrintException(e);
            }
        }
    }

    /**
     * 获取音频或视频文件
     *
     * @param blogEntity
     * @param index 1 视频，其他为音频
     * @param position
     */
    private void getAudioFile(final BlogEntity blogEntity, int index, final int position) {
        String path = "";
        if (index == 1) {
            if (StringUtil.stringEmpty(blogEntity.getVideo_url())) {
                return;
            }
            // Marks the row whose video is being fetched so the adapter can show it.
            if (position != blogAdapter.selectVideoIndex)
                blogAdapter.selectVideoIndex = position;
            String fileNameNotExt = MediaManager.getFileName(blogEntity.getVideo_url());
            path = FileManager.VIDEO_PATH + "/" + fileNameNotExt;
            lastDownBlogid = blogEntity.getId();
            FileDownloader fd = new FileDownloader(blogEntity.getVideo_url(), mHandler);
            fd.setDownFileUrl(blogEntity.getVideo_url());
            fd.setSavePath(path);
            fd.setIndex(index);
            fd.downFile();
        } else {
            if (StringUtil.stringEmpty(blogEntity.getSound())) {
                return;
            }
            String fileNameNotExt = MediaManager.getFileNameNotExt(blogEntity.getSound());
            path = FileManager.AUDIO_PATH + "/" + fileNameNotExt;
            RequestParams params = new RequestParams(blogEntity.getSound());
            HttpNet.setXutilsParmes(params);
            params.setSaveFilePath(path);
            x.http().get(params, new CommonCallback<File>() {
                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onError(Throwable ex, boolean iscallback) {
                    HttpNet.setXutilsErrorHttpcode(ex);
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(File file) {
                    if (file != null) {
                        String str = file.getPath();
                        if (StringUtil.stringNotEmpty(str)) {
                            if (index == 1) {
                                AppData.set_dynamic_VideoPath(blogEntity.getId(), str);
                            } else {
                                AppData.set_dynamic_AudioPath(blogEntity.getId(), str);
                            }
                            Message msg = Message.obtain();
                            msg.what = 2023;
                            msg.arg1 = index;
                            msg.obj = str;
                            mHandler.sendMessage(msg);
                        }
                    }

                }
            });
        }
    }

    /**
     * Handle of the last comment request, cancelled in onDestroy.
     */
    private Cancelable m_netCallBack = null;

    /**
     * Nothing is sent when the edit box is empty. replyto_userid is filled only for type 1 with a
     * reply user. On success the post's comment count goes up and update2AddComment reads the edit
     * box again before clearing it, so the text must stay in the box until the reply arrives.
     */
    private void sendComment(final BlogEntity item, int postion, int type, UserInfo user, final UserInfo replyUser) {
        String content = null;
        if (mCirclePublicCommentContral != null) {
            content = mCirclePublicCommentContral.getEditTextString();
        }
        if (StringUtil.stringNotEmpty(content)) {
            RequestParams send_params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/comment_publish.php");
            HttpNet.setXutilsParmes(send_params);
            send_params.addBodyParameter("blog_id", item.getId());
            send_params.addBodyParameter("content", content);
            send_params.addBodyParameter("replyto_userid", type == 1 && replyUser != null ? replyUser.getUserid() : "");
            m_netCallBack = x.http().post(send_params, new HttpCallbackProxy<String>(){
                @Override
                public void onSuccess2(String result) {
                    if (StringUtil.stringNotEmpty(result)) {
                        JSONObject docsss = OperateJson.ReadJsonString(result, false);
                        // A missing or unreadable errno becomes -1, which shows the failure toast.
                        int code = OperateJson.getInt(docsss, "errno", -1);
                        String content = OperateJson.getString(docsss, "content");
                        if (code == 0) {
                            String idString = OperateJson.getString(docsss, "comment_id");
                            String time = OperateJson.getString(docsss, "dateline");
                            updateItemCommentNums(item, true);
                            update2AddComment(postion, type, user, replyUser, idString, time);
                        } else {
                            if (StringUtil.stringNotEmpty(content)) {
                                GetToast(true).SetShowLocationOnButtom(true);
                                GetToast(true).SetShowText("发送失败:(" + content + ")").Show(1);
                            } else {
                                GetToast(true).SetShowLocationOnButtom(true);
                                GetToast(true).SetShowText("发送失败(2)").Show(1);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean iscallback) {
                    HttpNet.setXutilsErrorHttpcode(ex);
                    GetToast(true).SetShowLocationOnButtom(true);
                    GetToast(true).SetShowText("发送失败(1)").Show(1);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }


    /**
     * Stops playback and releases what playAudio acquired: the proximity wake lock and the headset
     * receiver.
     */
    public void stopPlayAudio() {
        if (managerSound != null) {
            managerSound.stopSoundByInternal();
            managerSound.setPlayModel(true);
            MyWakeLockManager.getInstance().releaseProximityWakeLock();
            unRegisterHearset();
        }
    }

    /**
     * Starts playback through the earpiece; the proximity listener keeps the speaker off when the
     * phone is near and turns it on when far unless a headset is plugged in. Every step is skipped
     * when managerSound is null, for example after onDestroy.
     */
    public void playAudio(String str) {
        if (managerSound != null) {
            managerSound.setPlayModel(true);
            managerSound.m_messageSoundListener = soundCallBack;
            managerSound.playSoundByInternal(str);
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
            setSpeakOn(false);
            MyWakeLockManager.getInstance().acquireProximityWakeLock();
            registerHeadsetPlugReceiver();
            checkSHowPlayToast();
        }
    }

    /**
     * Confirm chooses the path by upload state: state 0 deletes on the server by id, any other
     * state deletes locally by local id.
     */
    private void showDel(final BlogEntity del) {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("确定删除吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消",null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    if (del != null && del.getIsUploadSuccess() == 0) {
                        deleteBlogAsynctask(del.getId());
                    } else {
                        deleteBlogFromPhone(del.getLocalid());
                    }

                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * Broadcast with the given index; this activity receives it too, through the
     * DYNAMIC_NEW_OPREATE_ACTION branch.
     */
    private void sendBoardToMoreSet(int index) {
        Intent intent = new Intent(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
        intent.putExtra("index", index);
        //更新悬浮按钮
        ApplicationBase.ctx.sendBroadcast(intent);
    }


    /**
     * Handles only the leftButton id by finishing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Single entry point for all async task results, told apart by taskID: list page, deletion, or
     * visitor counts.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == ASYNCTASK_TYPE_GET_BLOG_LIST_STRING) {
            String sResult = (String) data.get("resultStr");
            // The spinner is hidden whether or not a body arrived.
            setLoadingShow(1);

            if (!StringUtil.stringEmpty(sResult)) {
                List<BlogEntity> blogEntities = biz.parseBlogList(sResult);

                // First page: the list is rebuilt as unsent local posts followed by the server
                // page. Example: 8 server posts at offset 0 give offset 8; an empty page leaves
                // offset at 0.
                if (offset == 0) {
                    blogList.clear();
                    blogList.addAll(blogFailList);
                    if (blogEntities != null) {
                        int size = blogEntities.size();
                        if (size > 0) {

                            blogList.addAll(blogEntities);
                            offset = offset + limit;
                        }
                    }
                } else {
                    if (blogEntities != null) {
                        int size = blogEntities.size();
                        if (size > 0) {

                            blogList.addAll(blogEntities);
                            offset = offset + limit;
                        }
                    }
                }

                // An empty or missing page turns off load-more; any posts turn it back on.
                if (CheckNullUtils.isEmpty(blogEntities)) {
                    smartRefreshLayout.setNoMoreData(true);
                } else {
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                notifyDataSetChanged();
                // Static flag set to 2 when a body arrived and to 1 otherwise.
                PullToRefreshListView.suc = 2;
            } else {
                PullToRefreshListView.suc = 1;
            }
            // Both finish calls are made because either gesture may have started this request.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            //处理滚动监听加载数据标记
            if (preloadingAbsListView != null) {
                // Clears the preload flag so scrolling can ask for the next page.
                preloadingAbsListView.setLoadingData(false);
            }

        } else if (taskID == ASYNCTASK_TYPE_DELETE_BLOG_STRING) {
            // Errors in this branch, for example a null deleteBlog, are caught and printed so the
            // activity keeps running.
            try {
                blogList.remove(deleteBlog);
                notifyDataSetChanged();
                // After the row is removed, other screens are told by broadcast and by the event
                // bus.
                BoardCastManager.sendFansAndFocus(3, 2, deleteBlog.getId());
                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0010"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(taskID == ASYNC_GET_MY_VISITOR_NUM){
            String sResult = (String) data.get("visitorNum");
            if (!StringUtil.stringEmpty(sResult)) {
                parseVisiterData(sResult);
            }
            // Cleared after any visitor reply, so the next onResume can send a new request.
            isVisitorNumRequest = false;
        }
    }

    /**
     * Expects "data" to hold "priases", "comment" and "my" objects, each with "count" and "new";
     * "my" feeds the @-me fields. Totals are replaced, while new counts are added to the stored
     * ones: stored priasesnew "3" plus response "2" gives "5". Non-zero errno leaves everything
     * unchanged.
     */
    private void parseVisiterData(String sResult) {
        JSONObject docsss = OperateJson.ReadJsonString(sResult, false);
        int code = OperateJson.getInt(docsss, "errno", -1);
        String datas = OperateJson.getString(docsss, "data");
        if (code == 0) {
            JSONObject dynamic = OperateJson.ReadJsonString(datas, false);
            String priasesDynamic = OperateJson.getString(dynamic, "priases");
            JSONObject object = OperateJson.ReadJsonString(priasesDynamic, false);
            String priasesNew_temp = null;
            String commentNew_temp = null;
            String atMeNew_temp = null;
            if (object != null) {
                priasesCount = object.optString("count");
                priasesNew_temp = object.optString("new");
            }
            String commmentDynamic = OperateJson.getString(dynamic, "comment");
            object = OperateJson.ReadJsonString(commmentDynamic, false);
            if (object != null) {
                commentCount = object.optString("count");
                commentNew_temp = object.optString("new");
            }
            String myDynamic = OperateJson.getString(dynamic, "my");
            object = OperateJson.ReadJsonString(myDynamic, false);
            if (object != null) {
                atMeCount = object.optString("count");
                atMeNew_temp = object.optString("new");
            }
            if (StringUtil.stringNotEmpty(priasesNew_temp)) {
                String old_priasesNew = AppData.getStringData("myuserinfo_priasesnew"+userid,priasesNew);
                priasesNew = String.valueOf(StringUtil.cInt(old_priasesNew) + StringUtil.cInt(priasesNew_temp));
            }
            if (StringUtil.stringNotEmpty(commentNew_temp)) {
                String old_commentNew = AppData.getStringData("myuserinfo_commentnew"+userid,commentNew);
                commentNew = String.valueOf(StringUtil.cInt(old_commentNew) + StringUtil.cInt(commentNew_temp));
            }
            if (StringUtil.stringNotEmpty(atMeNew_temp)) {
                String old_atMeNew = AppData.getStringData("myuserinfo_atmenew"+userid,atMeNew);
                atMeNew = String.valueOf(StringUtil.cInt(old_atMeNew) + StringUtil.cInt(atMeNew_temp));
            }
            mHandler.sendEmptyMessage(1);
            // This broadcast also reaches this activity's receiver, where event_tag defaults to -1
            // and no branch runs.
            sendBroadcast(new Intent(BoardCastContacts.DYNAMIC_DETAIL_ACTION));
            setMyUserInfoCache();
        }
    }

    /**
     * Keys end with the viewed userid, so each list keeps its own counters.
     */
    private void setMyUserInfoCache() {
        AppData.setStringData("myuserinfo_atmenew"+userid, atMeNew);
        AppData.setStringData("myuserinfo_atmecount"+userid, atMeCount);
        AppData.setStringData("myuserinfo_commentnew"+userid, commentNew);
        AppData.setStringData("myuserinfo_commentcount"+userid, commentCount);
        AppData.setStringData("myuserinfo_priasesnew"+userid, priasesNew);
        AppData.setStringData("myuserinfo_priasescount"+userid, priasesCount);
    }

    /**
     * The current field values serve as defaults, so a first run keeps "0" everywhere.
     */
    private void getMyUserInfoCache() {
        atMeNew = AppData.getStringData("myuserinfo_atmenew"+userid,atMeNew);
        atMeCount = AppData.getStringData("myuserinfo_atmecount"+userid, atMeCount);
        commentNew = AppData.getStringData("myuserinfo_commentnew"+userid, commentNew);
        commentCount = AppData.getStringData("myuserinfo_commentcount"+userid, commentCount);
        priasesNew = AppData.getStringData("myuserinfo_priasesnew"+userid, priasesNew);
        priasesCount = AppData.getStringData("myuserinfo_priasescount"+userid, priasesCount);
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Type 1 redraws all three sections; 2, 3 and 4 redraw praise, comment and @-me only. A badge
     * hides at empty or "0", and a total shows "0" in the same cases.
     */
    private void setTvShow(int mtype) {
        if (mtype == 1 || mtype == 2) {
            if (StringUtil.stringEmpty(priasesNew) || "0".equals(priasesNew)) {
                tv_praise_red.setVisibility(View.GONE);
            } else {
                setupMessageNew(tv_praise_red, true, Integer.parseInt(priasesNew));
            }
            if (StringUtil.stringEmpty(priasesCount) || "0".equals(priasesCount)) {
                tv_praise_count.setText("0");
            } else {
                tv_praise_count.setText(priasesCount);
            }
        }
        if (mtype == 1 || mtype == 3) {
            if (StringUtil.stringEmpty(commentNew) || "0".equals(commentNew)) {
                tv_comment_red.setVisibility(View.GONE);
            } else {
                setupMessageNew(tv_comment_red, true, Integer.parseInt(commentNew));
            }
            if (StringUtil.stringEmpty(commentCount) || "0".equals(commentCount)) {
                tv_comment_count.setText("0");
            } else {
                tv_comment_count.setText(commentCount);
            }
        }

        if (mtype == 1 || mtype == 4) {

            if (StringUtil.stringEmpty(atMeNew) || "0".equals(atMeNew)) {

                tv_at_me_red.setVisibility(View.GONE);
            } else {

                setupMessageNew(tv_at_me_red, true, Integer.parseInt(atMeNew));
            }
            if (StringUtil.stringEmpty(atMeCount) || "0".equals(atMeCount)) {

                tv_at_me_count.setText("0");
            } else {
                tv_at_me_count.setText(atMeCount);
            }
        }
    }

    /**
     * 设置小红点
     *
     * @param tv
     * @param isMainTv
     * @param updateCount
     */
    public void setupMessageNew(TextView tv, boolean isMainTv, int updateCount) {
        if (isMainTv) {
            if (tv != null) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(updateCount > 99 ? "99+" : "" + updateCount);
            }
        } else {
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    // ========== 一些方法 ===========
    private void setListViewLastUpdateTime() {
    }

    /**
     * 0 gives an empty string; any other millisecond time is formatted with m_Simpls.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return m_Simpls.format(new Date(time));
    }

    /**
     * Parses the comment count and moves it by one in the given direction, for example "4" becomes
     * "5" when adding.
     */
    public void updateItemCommentNums(BlogEntity item, boolean isAdd) {
        if (item != null) {
            int nums = StringUtil.StringToInt(item.getComments());
            if (isAdd)
                nums++;
            else
                nums--;
            item.setComments(String.valueOf(nums));
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {

    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {

    }

    /**
     * Type 0 builds a plain comment and type 1 a reply with reply-to id and nickname; the text is
     * read from the edit box. The new item goes to the front of the row's comment list only if
     * that list exists, and circlePosition indexes blogList directly.
     */
    @Override
    public void update2AddComment(int circlePosition, int type, UserInfo user, UserInfo replyUser, String idString, String time) {
        CommentsInfo newItem = null;
        String content = "";
        if (mCirclePublicCommentContral != null) {
            content = mCirclePublicCommentContral.getEditTextString();
        }
        if (type == 0) {
            newItem = new CommentsInfo();
            newItem.setContent(content);
            newItem.setUserid(user.getUserid());
            newItem.setNickname(user.getNickname());
            newItem.setDateline(time);
            newItem.setId(idString);
        } else if (type == 1) {
            newItem = new CommentsInfo();
            newItem.setContent(content);
            newItem.setUserid(user.getUserid());
            newItem.setReplyto_userid(replyUser.getUserid());
            newItem.setNickname(user.getNickname());
            newItem.setReplyto_nickname(replyUser.getNickname());
            newItem.setDateline(time);
            newItem.setId(idString);
        }
        if (blogList.get(circlePosition) != null && blogList.get(circlePosition).getComment_list() != null) {
            blogList.get(circlePosition).getComment_list().add(0, newItem);
        }
        notifyDataSetChanged();
        if (mCirclePublicCommentContral != null) {
            mCirclePublicCommentContral.clearEditText();
        }
    }

    /**
     * The first post whose id matches loses the first comment with cId; its count drops by one
     * whenever the post is found, even if that comment was not in the loaded list.
     */
    @Override
    public void update2DeleteComment(String blogId, String cId) {
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity entity = blogList.get(i);
            if (entity != null && entity.getId() != null && entity.getId().equals(blogId)) {
                List<CommentsInfo> items = entity.getComment_list();
                if (items != null && items.size() > 0) {
                    for (int z = 0; z < items.size(); z++) {
                        if (cId.equals(items.get(z).id)) {
                            blogList.get(i).getComment_list().remove(z);
                            break;
                        }
                    }
                }
                updateItemCommentNums(entity, false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Releases everything the screen started: receiver, pending requests, audio, wake lock and
     * headset receiver, and the static adapter and activity references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blogAdapter != null)
            blogAdapter.ondestroy();
        if (myBroadcastReceiver != null)
            unregisterReceiver(myBroadcastReceiver);
        myBroadcastReceiver = null;
        if (m_netCallBack != null) {
            m_netCallBack.cancel();
            m_netCallBack = null;
        }
        if (cancelable_detail != null) {
            cancelable_detail.cancel();
            cancelable_detail = null;
        }
        // Clears the remembered blog id used for the pending share.
        AppData.setStringData("share_blogid", "");
        stopPlayAudio();

        if (managerSound != null) {
            managerSound = null;
        }
        MyWakeLockManager.getInstance().releaseProximityWakeLock();
        MyWakeLockManager.getInstance().setDistanceListener(null);
        unRegisterHearset();
        BlogMyListAdapter.blogMyListAdapter = null;
        if (myBlogActivity == this)
            myBlogActivity = null;
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0010"));
    }

    /**
     * Dispatches by intent action; event_tag is read once up front and defaults to -1 when absent.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            int model = intent.getIntExtra("event_tag", -1);

            if (BoardCastContacts.DYNAMIC_DETAIL_ACTION.equals(intent.getAction())) {
                if (model == 1) {
                    String nums = intent.getStringExtra("dynamic_nums");
                    if (StringUtil.stringNotEmpty(nums)) {
                    }
                } else if (model == 2) {
                    // 评论 数
                    CommentsInfo item = (CommentsInfo) intent.getSerializableExtra("blog_info");
                    if (item != null)
                        addCommentToList(item);
                } else if (model == 3) {
                    // 删除 评论
                    CommentsInfo item = (CommentsInfo) intent.getSerializableExtra("blog_info");
                    if (item != null)
                        update2DeleteComment(item.getBlog_id(), item.getId());
                }
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST)) {
                // Reloads only the row last praised, using the id and position stored by the
                // praise callback.
                if (m_position != -1)// 刷新指定的日常
                    if (m_blogEntity != null)
                        getDetailData(m_blogEntity.getId(), m_position);
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST)) {

                String taskId = intent.getStringExtra("blogid");
                AppLogs.PrintRensavioLog("=====新发布taskId====="+taskId);
                if (StringUtil.stringNotEmpty(taskId)) {
                    // Adds a placeholder row built from the local task rows before refreshing.
                    getOneUpLoadBlog(taskId);
                    notifyDataSetChanged();
                }
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST)) {
                String taskId = intent.getStringExtra("blogid");
                AppLogs.PrintRensavioLog("===我日常列表==失败taskId====="+taskId);
                if (StringUtil.stringNotEmpty(taskId)) {
                    if (blogList != null) {
                        for (int i = 0; i < blogList.size(); i++) {
                            BlogEntity entity = blogList.get(i);
                            AppLogs.PrintRensavioLog("===我日常列表==失败 entity.getLocalid()====="+entity.getLocalid());
                            // Matches by local id; the matched row is marked failed (2) and the
                            // state is persisted so getNoUpLoadBlog shows it again later.
                            if (entity != null && StringUtil.stringNotEmpty(entity.getLocalid()) && entity.getLocalid().equals(taskId)) {
                                AppLogs.PrintLog("Dana", "我日常列表==失败");
                                entity.setIsUploadSuccess(2);
                                if(blogDao != null){
                                    blogDao.updateUpstate(entity.getLocalid(), entity.getIsUploadSuccess());
                                }
                                blogList.set(i, entity);
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }

            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST)) {
                // The "dynamicType" extra carries the local id: the row is removed through the
                // adapter and from blogFailList, then the first page is reloaded so the published
                // post appears from the server.
                blogAdapter.deleteBlogByLocalID(intent.getStringExtra("dynamicType"));
                int s = -1;
                for (int a = 0; a < blogFailList.size(); a++) {
                    if (blogFailList.get(a).getLocalid().equals(intent.getStringExtra("dynamicType"))) {
                        s = a;
                        break;
                    }

                }
                if (s >= 0)
                    blogFailList.remove(s);
                notifyDataSetChanged();
                offset = 0;
                getBlogListAsynctask();
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST)) {
                // Replaces the local placeholder with the server's post at the same index, drops
                // it from blogFailList, then starts the next queued upload.
                String taskId = intent.getStringExtra("taskId");
                AppLogs.PrintRensavioLog("====成功日常本地id===="+taskId);
                if (StringUtil.stringNotEmpty(taskId)) {
                    BlogEntity blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
                    AppLogs.PrintLog("Dana", "onReceive-blogEntity:" + blogEntity.toString());
                    if (blogEntity != null) {
                        for (int i = 0; i < blogList.size(); i++) {
                            if (taskId.equals(blogList.get(i).getLocalid())) {
                                blogList.set(i, blogEntity);
                                break;
                            }
                        }

                        for (int i = 0; i < blogFailList.size(); i++) {
                            if (blogFailList.get(i).getLocalid().equals(taskId)) {
                                blogFailList.remove(blogFailList.get(i));
                                break;
                            }
                        }
                        //发布成功
                        publicNext();
                        notifyDataSetChanged();
                        // The share channels and body are kept for doShare, and the server id is
                        // stored under share_blogid.
                        m_share_type = blogEntity.getSharetotal();
                        m_sharebody = blogEntity.getShare();
                        AppData.setStringData("share_blogid", StringUtil.stringEmpty(blogEntity.getId()) ? "" : blogEntity.getId());
                    }
                }

            } else if (intent.getAction().equals(BoardCastContacts.DYNAMIC_SHARE_SHOW_ACTION)) {
                doShare();
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST)) {
                notifyDataSetChanged();
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST)) {
                offset = 0;
                getBlogListAsynctask();
            } else if (BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION.equals(intent.getAction())) {
                int index = 0;
                // Model 103 adds one to the share count of the first post with the given id and
                // returns at once.
                if (model == 103) {
                    String blogid = intent.getStringExtra("share_blog_id");
                    AppLogs.PrintRensavioLog("==blogid==="+blogid);
                    if (StringUtil.stringNotEmpty(blogid)) {
                        if (blogList != null) {
                            int size = blogList.size();
                            if (size > 0) {
                                BlogEntity entity = null;
                                for (int z = 0; z < size; z++) {
                                    entity = blogList.get(z);
                                    if (entity != null && entity.getId() != null && entity.getId().equals(blogid)) {
                                        AppLogs.PrintRensavioLog("==getShares==="+entity.getShares());
                                        entity.setShares(StringUtil.strToIntToStr(entity.getShares()));
                                        notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // Index 2, 3 or 4 raises both the unread and total counters of one section,
                    // then redraws it; the 22 to 24 values this activity broadcasts match none of
                    // these.
                    index = intent.getIntExtra("index", 0);
                    if (index == 2) {// 赞
                        priasesNew = StringUtil.strToIntToStr(priasesNew);
                        priasesCount = StringUtil.strToIntToStr(priasesCount);
                        mHandler.sendEmptyMessage(2);
                    } else if (index == 3) {// 评论
                        commentNew = StringUtil.strToIntToStr(commentNew);
                        commentCount = StringUtil.strToIntToStr(commentCount);
                        mHandler.sendEmptyMessage(3);
                    } else if (index == 4) {// @我
                        atMeNew = StringUtil.strToIntToStr(atMeNew);
                        atMeCount = StringUtil.strToIntToStr(atMeCount);
                        mHandler.sendEmptyMessage(4);
                    }

                    //更新悬浮按钮
                    new NewPointUtil().setAtPoint(false);
                    BoardCastManager.checkMorePoint();
                }
            } else if (BoardCastContacts.ACTION_BLOGLIST_REFRESH.equals(intent.getAction())) {
                offset = 0;
                getBlogListAsynctask();
            } else if (BoardCastContacts.ACTION_DYNAMIC_REFRESH.equals(intent.getAction())) {
                // Setting fromActivity to the publish screen makes upload() do nothing, so the
                // list is rebuilt from the database and cache without starting uploads or a
                // network request.
                fromActivity = Dynamic_PublicActivity.class.getName();
                blogList.clear();
                getNoUpLoadBlog();
                getBlogListCache();
            }else if (BoardCastContacts.ACTION_DYNAMIC_NOTIFYDATASETCHANGED.equals(intent.getAction())) {
                // Redraws after a one-second delay instead of immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(blogAdapter != null)
                            blogAdapter.notifyDataSetChanged();
                    }
                }, 1000);


            }
        }

    }

    /**
     * Adds the comment to the front of the first matching post and raises its count; the post's
     * comment list must not be null.
     */
    public void addCommentToList(CommentsInfo info) {
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity entity = blogList.get(i);
            if (entity != null && entity.getId() != null && entity.getId().equals(info.getBlog_id())) {
                blogList.get(i).getComment_list().add(0, info);
                updateItemCommentNums(entity, true);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Post last praised, paired with m_position for the gift refresh.
     */
    private BlogEntity m_blogEntity = null;

    /**
     * 日常详细
     *
     * @param id
     * @param postionId
     */
    private void getDetailData(String id, final int postionId) {
        RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_detail.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", id);
        params.setCacheMaxAge(0);
        cancelable_detail = x.http().get(params, new CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean iscallback) {
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject doc = OperateJson.ReadJsonString(result, false);
                    if (doc != null) {
                        int code = doc.optInt("errno");
                        if (code == 0) {
                            parseDetailInfo(result, postionId);
                        }
                    }
                }
            }
        });

    }

    /**
     * Parses the full response body as a BlogEntity with the shared Gson instance and puts it at
     * postion, replacing the old object.
     */
    private void parseDetailInfo(String str, int postion) {
        if (str != null) {
            BlogEntity entity = Globals.gson.fromJson(str, new TypeToken<BlogEntity>() {
            }.getType());
            if (entity != null) {
                blogList.set(postion, entity);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * m_share_type lists channel digits; each call uses the first of 1, 2, 3 present and strips
     * that digit, so repeated share broadcasts walk the rest. Example: "13" shares on channel 1
     * leaving "3", then on channel 3 leaving "". When no type or body is left, share_blogid is
     * cleared.
     */
    private void doShare() {
        AppLogs.PrintRensavioLog("====m_share_type===="+m_share_type);
        if (StringUtil.stringNotEmpty(m_share_type) && m_sharebody != null) {
            if (m_sharebody != null) {
                if (m_share_type.indexOf("1") > -1) {
                    // replace drops every occurrence of the digit, so a repeated digit is used
                    // only once.
                    m_share_type = m_share_type.replace("1", "");
                    // Body and title fall back to an empty string and a fixed title; the app id
                    // falls back to UserConstant.SHARE_APPID.
                    ShareUtils.weixinShareByInvert4Item3(//微信朋友圈
                          MyBlogActivity.this,
                          m_sharebody.getImgurl(),
                          m_sharebody.getUrl() + BlogShareView.g_SHARE_ADD_URL + "wx_pyq",//URL
                          StringUtil.stringEmpty(m_sharebody.getBody()) ? "" : m_sharebody.getBody(),
                          StringUtil.stringEmpty(m_sharebody.getBody()) ? "" : m_sharebody.getBody(),
                          StringUtil.stringEmpty(m_sharebody.getTitle()) ? "如此之快你敢试吗？" : m_sharebody.getTitle(),
                          StringUtil.stringEmpty(m_sharebody.getTitle()) ? "如此之快你敢试吗？" : m_sharebody.getTitle(),
                          "",
                          StringUtil.stringEmpty(m_sharebody.getAppid()) ? UserConstant.SHARE_APPID : m_sharebody.getAppid()
                    );
                } else if (m_share_type.indexOf("2") > -1) {
                    m_share_type = m_share_type.replace("2", "");
                    if (!StringUtil.stringEmpty(m_sharebody.getUrl())) {
                        // The digit is removed even when the URL is empty and nothing is shared.
                        ShareUtils.shareToQZone(MyBlogActivity.this, m_sharebody.getUrl() + BlogShareView.g_SHARE_ADD_URL + "qzone", m_sharebody.getImgurl(), m_sharebody.getBody(), m_sharebody.getTitle());
                    }
                } else if (m_share_type.indexOf("3") > -1) {
                    m_share_type = m_share_type.replace("3", "");
                    share_weibo(m_sharebody, 0);
                }
                return;
            }
        }
        AppData.setStringData("share_blogid", "");

    }

    public void share_weibo(ShareEntity m_clickentity, int type) {
    }

    /**
     * Takes the first queued task from blogDao, finds its row by local id, marks it in progress
     * (1), persists and broadcasts the same start request as upload; if no row matches, nothing is
     * started.
     */
    private void publicNext() {
        if (blogDao != null) {
            BlogEntity blogEntity = blogDao.getFirstTaskByType();
            if (blogEntity == null || TextUtils.isEmpty(blogEntity.getLocalid())) {
                return;
            }
            for (int i = 0; i < blogList.size(); i++) {
                BlogEntity blogEntity2 = blogList.get(i);
                if (blogEntity.getLocalid().equals(blogEntity2.getLocalid())) {
                    blogEntity2.setIsUploadSuccess(1);
                    blogDao.updateUpstate(blogEntity2.getLocalid(), blogEntity2.getIsUploadSuccess());
                    Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                    intent.putExtra("event_tag", 9);
                    intent.putExtra("blogTaskId", "" + blogEntity2.getLocalid());
                    ApplicationBase.ctx.sendBroadcast(intent);
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Removes the inline video view so no video keeps playing in a row while the screen is
        // hidden.
        super.onPause();
        if (blogAdapter != null)
            blogAdapter.removePLVideoTextureView();
    }

    /**
     * Listener type for observeSoftKeyboard: height in pixels and whether the keyboard is treated
     * as visible.
     */
    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    /**
     * Adds one to a numeric string, for example "5" gives "6"; an empty string gives "0", not "1".
     */
    private String addCount(String mCount) {
        if (!StringUtil.stringEmpty(mCount)) {
            int result = StringUtil.cInt(mCount);
            result++;
            return String.valueOf(result);
        }
        return "0";
    }

    /**
     * Only successful gallery picks are handled. Each picked image is copied, resized to fit the
     * screen, into the blog image folder unless a file with that name already exists; only images
     * present there afterwards go into the album passed to Dynamic_PublicActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 相册多选返回
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    UserPhotos                      userPhotos      = new UserPhotos();
                    ArrayList<DragUserAlbumInfo>            Album_info      = new ArrayList<>();
                    for (int j = 0; j < selectList.size(); j++) {
                        LocalMedia localMedia = selectList.get(j);
                        boolean iscamera;
                        String imagename = MediaManager.getFileName(localMedia.getPath());
                        String upfilepath = FileManager.DYNAMIC_IMAGE + "/" + imagename;
                        iscamera = MediaManagerBase.CheckFileExists(upfilepath);
                        if (!iscamera) {// 不存在时保存一份到日常图片目录
                            iscamera = MediaManager.SaveImamgeToNewPathForBlog(localMedia.getPath(),
                                    upfilepath, new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
                        }
                        if (iscamera) {
                            if (StringUtil.stringEmpty(upfilepath))
                                continue;
                            DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                            albumInfo.m_saveName = upfilepath;
                            Album_info.add(albumInfo);
                        }
                    }
                    userPhotos.setAlbumInfos(Album_info);
                    Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                    intent.putExtra("userPhotos", userPhotos);
                    startActivity(intent);
                }
            }
        }
    }



}
