/*
 * Shows a paged feed of blog posts in a RecyclerView and handles the actions on its rows: likes,
 * shares, greetings, audio clips, deletion, reporting, and opening detail or media screens. Pages
 * are fetched by GetBlogListAsynctask and come back through doAfterAscTask, where parseBlogList
 * turns the JSON into BlogEntity objects and stores side values such as count and show_type. The
 * result is merged into blogList, the list BlogListNewAdapter was built over. Network, presenter,
 * broadcast and bus callbacks all change blogList and then notify the adapter, adding the header
 * count to data indexes. Videos play either through the adapter or through one shared
 * AliListPlayer whose view is moved into the row nearest the screen centre.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingListener;
import com.rensavio.obdario.commonlibrary.view.refresh.PreloadingRecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.accost.AccostManager;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.Globals;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.LeftDrawableCenterButton;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.dynamic.adapter.BaseVideoHolder;
import com.obdario.dynamic.adapter.BlogListNewAdapter;
import com.obdario.dynamic.adapter.BlogMyListAdapter;
import com.obdario.dynamic.asynctask.DeleteBlogAsynctask;
import com.obdario.dynamic.asynctask.GetBlogListAsynctask;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.circle.CirclePublicCommentContral;
import com.obdario.dynamic.circle.CircleViewBase;
import com.obdario.dynamic.common.DynamicModuleManager;
import com.obdario.dynamic.dao.TaskBlogDao;
import com.obdario.dynamic.dao.TaskDao;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.presenter.DynamicPresenter;
import com.obdario.dynamic.utils.ImageSizeUtils;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.utils.AnimationDrawableUtils;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.entry.UserAlbumHelper;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.dao.FriendDao;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.model.bean.RemarkBean;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lazy-loaded fragment for one feed. The type and indexFrom arguments decide which feed is
 * fetched, whether a banner header is added and how the empty state looks. indexFrom 1 or 2 builds
 * a media list for DynamicScrollActivity, and indexFrom 0 or 3 adds the banner. Bus events arrive
 * through onMessageEvent, and broadcasts arrive through MyBroadcastReceiver, which initDyL
 * registers and onDestroy removes.
 */
@BindEventMsg
public class DynamicListFragmentNew extends BaseLazyFragment implements IAscTaskCallBack, CircleViewBase, PreloadingListener, DynamicContract.ViewDynamicFragment {

    public static final String TAG = "DynamicListFragmentNew";
    /**
     * Argument key that onCreate reads for the feed type; its value ends up in cache keys,
     * refresh-time keys and banner requests.
     */
    public static final String TYPE_NAME = "type_name";
    /**
     * 空的视图
     */
    private RelativeLayout noblog_view;
    /**
     * 日常列表
     */
    private RecyclerView recyclerView;
    private PreloadingListener preloadingListener;
    private LoadingDataView loadingDataView;
    private DynamicTopViewPagerBanner dynamicTopBanner;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Task id that doAfterAscTask matches for a finished delete. The list task reports 0 through
     * ASYNCTASK_TYPE_GET_BLOG_LIST_STRING, so the two results never collide.
     */
    public static final int ASYNCTASK_TYPE_DELETE_BLOG_STRING = 1;                //删除日常异步
    public static final int ASYNC_GET_MY_VISITOR_NUM = 1001;

    /**
     * Number of posts already fetched, sent as the page offset. It grows by limit only when a page
     * returns posts. refresh sets it back to 0, which also makes getBlogListAsynctask drop the
     * saved timestamp and clear the greeting cache.
     */
    private int offset = 0;
    /**
     * Page size. It is also the step added to offset after each non-empty page and the preloading
     * threshold outside UserInfoDetailActivity. The blog popup needs offset of at least twice this
     * value, which is 40.
     */
    private int limit = 20;
    /**
     * Sent unchanged with every page request; nothing in this class assigns it again.
     */
    private String gender = "0";
    /**
     * Owner of the feed: the intent's userid, or the signed-in user when the intent has none. It
     * is also the reporter id for complaints, the chat target of the invite button, and the filter
     * for follow-state events.
     */
    private String userid = "";

    /**
     * 我的userid
     */
    private String myuserid = "";
    /**
     * Feed type. The default is replaced in onCreate from the arguments. "follow" adds the red-dot
     * reset and the fallback to the hot feed when the followed list is empty.
     */
    private String type = "follow";
    /**
     * Timestamp sent with load-more requests. It is empty for a first page and otherwise read from
     * the preference that parseBlogList saves per type.
     */
    private String lastReqTime = "";
    /**
     * Rows shown by the adapter. The adapter was constructed over this same list, so every change
     * here must be followed by a notify call. An adapter position equals the list index plus
     * getHeaderLayoutCount.
     */
    private List<BlogEntity> blogList = new ArrayList<>();
    /**
     * Task id for list results, compared in doAfterAscTask. It is 0 here and 1 for deletion.
     */
    private int ASYNCTASK_TYPE_GET_BLOG_LIST_STRING = 0;
    /**
     * Row picked for deletion in callback 104. It is read back when the server delete returns and
     * in deleteBlogFromPhone, both of which remove this exact object rather than searching by id.
     */
    private BlogEntity deleteBlog = null;
    private MessageSoundManager managerSound = null;
    /**
     * Data index of the row last tapped, set by the item listeners and by the like callback.
     */
    private int m_position = -1;
    /**
     * Pending request handle; onDestroy cancels it when set.
     */
    private org.xutils.common.Callback.Cancelable m_netCallBack;
    /**
     * Handle of the detail request from getDetailData; onDestroy cancels it so no callback runs
     * after the fragment is gone.
     */
    private org.xutils.common.Callback.Cancelable cancelable_detail = null;
    private TaskBlogDao blogDao = null;
    private TaskDao taskDao = null;
    private String fromActivity;
    /**
     * Digits naming pending share channels, copied from a newly published post's share total.
     * doShare consumes one digit per call.
     */
    private String m_share_type = null;
    private ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
    private EditText m_edit;
    private Button m_sendtv;
    private ShareEntity m_sharebody;
    private CirclePublicCommentContral mCirclePublicCommentContral;
    private LinearLayout layout_edit;
    private RelativeLayout layout_comment_total;

    /**
     * Post of the row that reported playback through EVENT_CODE_0013.
     */
    private BlogEntity currentPlayBlogEntity = null;
    /**
     * Data index of the row whose audio flag may be on. It is reset to 0 after a fresh first page.
     * The stop message and handleAudioStop read it, both checking it against blogList.size()
     * first.
     */
    private int audioPlayPosition = 0;
    /**
     * Page counter: 1 for a first page, then incremented on each load-more. doAfterAscTask uses 1
     * to scroll to the top and auto-play the first video.
     */
    private int pageNumber = 1;

    /**
     * Whether more pages may be requested. It turns false after an empty or failed page and gates
     * onStartPreloading.
     */
    private boolean enableLoadeMore = true;
    /**
     * Layout positions, including header rows, refreshed in onScrolled and playFirst.
     * autoPlayVideo and hideNotVideoIcon scan from firstVisibleItem to lastVisibleItem.
     */
    public int firstVisibleItem;

    public int lastVisibleItem;
    public int visibleCount;
    public int paramsheight;
    /**
     * Host context from the arguments. 0 and 3 add the banner and request banner data. 1 and 2
     * build media lists for the viewer. 2 also changes the empty view and skips time-based
     * refresh.
     */
    private int indexFrom = 0;
    /**
     * Layout position last handed to startPlay, or -1 before any playback.
     */
    private int mCurrentPosition = -1;
    /**
     * Position recorded by stopPlay. autoPlayVideo uses it to show that row's cover again.
     */
    private int mLastStopPosition = -1;
    /**
     * Set when the list player is paused. onPrepared will not start playback while it is true, and
     * resumePlay acts only when it is true.
     */
    private boolean isPause = false;
    /**
     * onPrepared calls start only while both this flag and isPause are false.
     */
    private boolean isOnBackground = true;
    /**
     * True between onLazyLoadVisible and onLazyLoadInvisible. onResume, list refresh broadcasts
     * and the EVENT_CODE_0012 refresh act only while it is true.
     */
    private boolean isVisible;
    private ImageView control_progress_dialog_icon;
    private LinearLayout layout_loading;
    /**
     * URLs already added to the list player, so addUrl runs once per URL.
     */
    private List videoCache = new ArrayList();
    /**
     * Selects the playback path. "1" lets the adapter drive playback; "2" uses the list player in
     * this class. initDyL replaces the value from DynamicModuleManager.
     */
    private String videoPlayer = "1";
    /**
     * True from startPlay until stopPlay or pausePlay. autoPlayVideo uses it to skip re-selecting
     * the row that is already playing.
     */
    private boolean isPlaying = false;
    /**
     * Holder that last received the player view. autoPlayVideo falls back to it when the last
     * stopped row is no longer laid out.
     */
    private BaseVideoHolder currentViewHolder = null;
    /**
     * Limits the automatic refresh in UserInfoDetailActivity to the first time the page becomes
     * visible with an empty list.
     */
    private boolean userInfoDetailRefreshed = false;
    private ImageView iv_top;

    /**
     * Dispatcher for row actions, keyed by which. The adapter and the child-click listener pass
     * the post in obj, its data index in pos, and an extra view or AccostInfo in pos2. Each case
     * returns early when the fragment is detached.
     */
    FastCallBack callBack = new FastCallBack() {

        @Override
        public void callback(int which, Object obj, Object pos, Object pos2) {

            if (getActivity() == null) {
                return;
            }
            switch (which) {
                case 100://点击头像进个人资料详情
                    BlogEntity blogEntity = (BlogEntity) obj;
                    if (blogEntity != null) {
                        String userid = blogEntity.getUserid();

                        // A post without a user id opens nothing.
                        if (StringUtil.stringNotEmpty(userid)) {
                            Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                            intent.putExtra("comefrom", "blog");
                            intent.putExtra("userid", userid);
                            intent.putExtra("KEY_USERINFODETAIL_AVATAR", blogEntity.getAvatar());
                            startActivity(intent);
                        }
                    }
                    break;
                case 101://点赞
                    // The tapped post and its index are kept in fields; the like request later
                    // redraws that index.
                    m_position = (Integer) pos;
                    m_blogEntity = (BlogEntity) obj;
                    if (m_blogEntity != null) {
                        ImageView iv_love = (ImageView) pos2;
                        parseDynamic(m_blogEntity, m_position, iv_love);
                    }
                    break;
                case 102://点击分享
                    BlogEntity blogEntity1 = (BlogEntity) obj;
                    if (blogEntity1 != null && blogEntity1.getShare() != null) {
                        ShareEntity shareEntity = blogEntity1.getShare();
                        if (shareEntity != null) {
                            shareEntity.setBlog_id(blogEntity1.getId());
                        }
                        // The share screen gets its helper through BlogShareView's static field,
                        // so the helper is filled before the activity starts. Video posts pass
                        // their URL, and other posts pass their pictures.
                        BlogShareView.mShareHelper = new ShareHelper();
                        BlogShareView.mShareHelper.setTouserid(blogEntity1.getUserid());
                        BlogShareView.mShareHelper.setBlogEntity(blogEntity1);
                        BlogShareView.mShareHelper.setFromPage(DynamicListFragmentNew.class.getName());
                        if (!TextUtils.isEmpty(blogEntity1.getVideo_url())) {
                            BlogShareView.mShareHelper.setVideo_url(blogEntity1.getVideo_url());
                        } else {
                            BlogShareView.mShareHelper.setPictures(blogEntity1.getPictures());
                        }
                        Intent intent = new Intent(getActivity(), BlogShareView.class);
                        intent.putExtra("fromView", "blog");
                        intent.putExtra("blogEntity", shareEntity);
                        intent.putExtra("blogType", "blog_list");
                        startActivity(intent);
                    }
                    break;
                case 99://查看日常详情
                case 103:
                    BlogEntity blogEntity2 = (BlogEntity) obj;
                    if (blogEntity2 != null) {
                        // Details open only in upload state 0. A failed send sets 2 and a resend
                        // or publicNext sets 1, and those rows do nothing here.
                        if (blogEntity2.getIsUploadSuccess() == 0) {
                            int position = (Integer) pos;
                            Intent intent = new Intent(getActivity(), Dynamic_Details_Activity.class);
                            intent.putExtra("entity", blogEntity2);
                            intent.putExtra("position", position);
                            intent.putExtra("indexOfShow", 1);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("entity", blogEntity2);
                            startActivity(intent);
                        }
                    }
                    break;
                case 104://删除日常
                    deleteBlog = (BlogEntity) obj;
                    if (deleteBlog != null) {

                        // The confirm dialog chooses between a server delete and a local delete by
                        // the post's upload state.
                        showDel(deleteBlog);
                    } else {
                        ToastUtil.showToast("删除失败");
                    }
                    break;
                case 105:
                    BlogEntity blog = (BlogEntity) obj;
                    // Resends a local post by broadcasting event_tag 10 with its local id, then
                    // marks the row as state 1 without redrawing it. The toString log runs before
                    // any check, so obj must not be null.
                    AppLogs.PrintLog("Dana", "blogEntity::" + blog.toString());

                    int postion = (Integer) pos;

                    Intent intent = new Intent(BoardCastContacts.SERVER_NOFINCE);
                    intent.putExtra("event_tag", 10);
                    intent.putExtra("blogTaskId", blog.getLocalid());
                    ApplicationBase.ctx.sendBroadcast(intent);
                    blogList.get(postion).setIsUploadSuccess(1);
                    break;
                case 106:// 播放录音
                    BlogEntity blogEntity3 = (BlogEntity) obj;
                    if (blogEntity3 != null) {
                        int position = (Integer) pos;
                        // Tapping the row that is playing stops it. Tapping another row first
                        // clears the flag at audioPlayPosition, then marks the new row and starts
                        // the download or playback. The clear is skipped when audioPlayPosition is
                        // beyond a list that has since shrunk. The try block silently drops failures.
                        if (blogList.get(position).isAudioPlay()) {
                            blogList.get(position).setAudioPlay(false);
                            blogListNewAdapter.notifyItemChanged(position + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_AUDIO_PLAY");
                            stopPlayAudio();
                        } else {
                            try {
                                if (audioPlayPosition < blogList.size() && blogList.get(audioPlayPosition).isAudioPlay()) {
                                    blogList.get(audioPlayPosition).setAudioPlay(false);
                                    RensaVioLog.d("DynamicListFragmentNew", "列表刷新调试", "有需要停止播放的，audioPlayPosition：" + audioPlayPosition);
                                    blogListNewAdapter.notifyItemChanged(audioPlayPosition + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_AUDIO_PLAY");
                                }
                                blogList.get(position).setAudioPlay(true);
                                blogListNewAdapter.notifyItemChanged(position + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_AUDIO_PLAY");
                                audioPlayPosition = position;

                                // downAudioFile plays the cached file or downloads it first; both
                                // paths end in handler message 2023, which stops any clip and
                                // plays the new one.
                                downAudioFile(blogEntity3, position);
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;
                case 108://点击图片
                    BlogEntity blogEntity4 = (BlogEntity) obj;
                    if (blogEntity4 != null) {

                        int position2 = (Integer) pos;
                        // Profile feeds pass the viewer a list of media posts so it can page
                        // through them, and index becomes the tapped post's place in that list.
                        if (indexFrom == 1 || indexFrom == 2) {
                            int index = 0;
                            ArrayList<BlogEntity> blogTemp = new ArrayList<BlogEntity>();
                            for (BlogEntity item : blogList) {
                                // Keeps posts of type "0" that have a video URL or at least one
                                // picture. The tapped post is matched by id while the list is
                                // built.
                                if ("0".equals(item.getBlog_type()) && (!StringUtils.isEmpty(item.getVideo_url()) ||
                                        item.getPictures() != null && item.getPictures().size() > 0)) {
                                    if (item.getId().equals(blogEntity4.getId())) {
                                        index = blogTemp.size();
                                    }
                                    blogTemp.add(item);
                                }
                            }

                            // Lists longer than 20 are cut to a window around the tapped post. The
                            // first loop copies up to ten entries ending at it, and tempIndex
                            // marks its place. The second loop copies forward from it, up to ten,
                            // stopping before the last entry. Example with 30 entries and index
                            // 15: entries 6 to 15, then 15 to 24, with positions 9.
                            if (blogTemp.size() > 20) {
                                ArrayList<BlogEntity> tempBlog = new ArrayList<BlogEntity>();
                                for (int i = index; i > index - 10 && i >= 0; i--) {
                                    tempBlog.add(0, blogTemp.get(i));
                                }

                                int tempIndex = tempBlog.size() - 1;
                                if (tempIndex < 0) {
                                    tempIndex = 0;
                                }
                                for (int i = index; i < index + 10 && !(i >= blogTemp.size() - 1); i++) {
                                    tempBlog.add(blogTemp.get(i));
                                }
                                index = tempIndex;
                                blogTemp = tempBlog;
                            }
                            Intent intent2 = new Intent(getActivity(), DynamicScrollActivity.class);
                            intent2.putExtra("blogList", blogTemp);
                            intent2.putExtra("positions", index);
                            intent2.putExtra("curretPage", position2);
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(getActivity(), DynamicScrollActivity.class);
                            intent2.putExtra("blogEntity", blogEntity4);
                            // Other feeds pass only the tapped post, plus the total count string
                            // from the last page response.
                            intent2.putExtra("positions", count);
                            intent2.putExtra("curretPage", position2);
                            startActivity(intent2);
                            ImageVideoTransAnimHelper.getInstance().overridePendingTransition(getActivity());
                        }
                    }
                    break;
                case 109://点击视频
                    BlogEntity blogEntity5 = (BlogEntity) obj;
                    if (blogEntity5 != null) {

                        int position1 = (Integer) pos;
                        // Builds the same media list as the image case, but the viewer always
                        // opens at page 0.
                        if (indexFrom == 1 || indexFrom == 2) {
                            int index = 0;
                            ArrayList<BlogEntity> blogTemp = new ArrayList<BlogEntity>();
                            for (BlogEntity item : blogList) {
                                if ("0".equals(item.getBlog_type()) && (!StringUtils.isEmpty(item.getVideo_url()) ||
                                        item.getPictures() != null && item.getPictures().size() > 0)) {
                                    if (item.getId().equals(blogEntity5.getId())) {
                                        index = blogTemp.size();
                                    }
                                    blogTemp.add(item);
                                }
                            }

                            if (blogTemp.size() > 20) {
                                ArrayList<BlogEntity> tempBlog = new ArrayList<BlogEntity>();
                                for (int i = index; i > index - 10 && i >= 0; i--) {
                                    tempBlog.add(0, blogTemp.get(i));
                                }

                                int tempIndex = tempBlog.size() - 1;
                                if (tempIndex < 0) {
                                    tempIndex = 0;
                                }
                                for (int i = index; i < index + 10 && !(i >= blogTemp.size() - 1); i++) {
                                    tempBlog.add(blogTemp.get(i));
                                }
                                index = tempIndex;
                                blogTemp = tempBlog;
                            }
                            Intent intent2 = new Intent(getActivity(), DynamicScrollActivity.class);
                            intent2.putExtra("blogList", blogTemp);
                            intent2.putExtra("positions", index);
                            intent2.putExtra("curretPage", 0);
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(getActivity(), DynamicScrollActivity.class);
                            intent2.putExtra("blogEntity", blogEntity5);
                            intent2.putExtra("positions", count);
                            intent2.putExtra("curretPage", 0);
                            startActivity(intent2);
                            ImageVideoTransAnimHelper.getInstance().overridePendingTransition(getActivity());
                        }
                    }
                    break;
                case 110:  //打招呼
                    setYouMengDs();
                    BlogEntity blog3 = (BlogEntity) obj;

                    // Greeting needs the AccostInfo in pos2; without it nothing is sent, though
                    // the analytics event above has already been reported.
                    if (pos2 == null) return;
                    showAccostTips(blog3.getGender(), (AccostInfo) pos2, blog3.getUserid(), blog3.getId());
                    break;
            }
        }

        @Override
        public void callback(int which, Object obj) {
            // Follow request for the post's author; onSuccessFollow later marks every row by that
            // author.
            if (which == 200 && obj instanceof BlogEntity) {
                BlogEntity blog = (BlogEntity) obj;
                mPresenter.follow(obj, blog.getUserid());
            }
        }
    };

    public boolean isLoadingData() {
        return isLoadingData;
    }

    /**
     * Passes the flag on to the preloading listener so it sees the same loading state as this
     * fragment.
     */
    public void setLoadingData(boolean loadingData) {
        isLoadingData = loadingData;
        if (preloadingRecyclerView != null) {
            preloadingRecyclerView.setLoadingData(isLoadingData);
        }
    }

    /**
     * Reports the bottom when the visible extent plus the scroll offset reaches the scroll range.
     * Example: extent 1000, offset 2000 and range 3000 give true; offset 1999 gives false.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * 是否正在加载数据
     */
    private boolean isLoadingData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist; getString and getInt are called on them without a check.
        type = getArguments().getString(TYPE_NAME);
        indexFrom = getArguments().getInt("indexFrom");

        // Resets this type's last refresh time to 0, so the first checkRefreshByTime after
        // creation passes.
        AppData.setLongData(type + "_blogRefreshTime", 0L);

        // mPresenter is used on the next line, so the presenter's constructor must hand itself
        // back through setPresenter.
        new DynamicPresenter(this);
        mPresenter.start();
    }

    private CustomizecLoadingProgress customizecLoadingProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is built once and reused; when it is reused it is first detached from its
        // old parent, since a view can have only one parent.
        if (viewRoot != null) {
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            if (parent != null) {
                parent.removeView(viewRoot);
            }
        } else {
            viewRoot = inflater.inflate(R.layout.fragment_dynamic_layout, container, false);
            initDyL();
        }
        return viewRoot;
    }



    private void initDyL() {
        // Intent values come first because getBlogListCache needs a non-empty userid.
        getIntentValues();
        videoPlayer = DynamicModuleManager.getInstance().getVideoPlayer();
        // The list player and its texture view exist only for player "2"; the player methods
        // return early when they are missing.
        if (isAliYunPlayer()) {
            initPlayer();
        }
        // Cached posts are added before init builds the adapter, so the first layout already shows
        // them.
        getBlogListCache();
        init();
        initEmptyView();
        if (managerSound == null)
            managerSound = new MessageSoundManager();
        managerSound.m_messageSoundListener = soundCallBack;

        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoardCastContacts.DYNAMIC_DETAIL_ACTION);
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_GIFT_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.DYNAMIC_SHARE_SHOW_ACTION);
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
        intentFilter.addAction(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST);
        intentFilter.addAction(BoardCastContacts.ACTION_BLOGLIST_REFRESH);
        intentFilter.addAction(BoardCastContacts.ACTION_DYNAMIC_REFRESH);
        intentFilter.addAction(BoardCastContacts.ACTION_DYNAMIC_NOTIFYDATASETCHANGED);
        // Receiver for the post, comment, share and refresh broadcasts handled in
        // MyBroadcastReceiver; onDestroy unregisters it.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

        // With cached rows already present, the loading view is stopped at once instead of waiting
        // for the network.
        if (CheckNullUtils.isNotEmpty(blogList)) {
            loadingDataView.stopLoading();
        }

        initViews();
    }

    private LinearLayoutManager linearLayoutManager;
    private PreloadingRecyclerView preloadingRecyclerView;
    private boolean showHot;
    private boolean loadingHot;

    /**
     * 设置加载监听器
     */
    public void setPreloadingListener(PreloadingListener preloadingListener) {
        this.preloadingListener = preloadingListener;
    }


    /**
     * Fills blogList from the stored JSON for the current load type, or "hot" while the hot
     * fallback is loading. The key joins that type with the signed-in user id. Nothing is added
     * when userid or the type is empty, or when the cache parses to no rows.
     */
    private void getBlogListCache() {
        String loadType = type;
        if (showHot && loadingHot) {
            loadType = "hot";
        }

        if (!TextUtils.isEmpty(userid)
                && !TextUtils.isEmpty(loadType)) {
            String jsonCache = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).
                    getBlogList(loadType + "_" + ApplicationBase.getUserInfo().getUserid());

            if (!TextUtils.isEmpty(jsonCache)) {
                List<BlogEntity> blogEntities = parseBlogList(jsonCache);
                if (blogEntities != null && blogEntities.size() > 0) {
                    blogList.addAll(blogEntities);
                }
            }
        }
    }

    /**
     * Playback is re-evaluated only when the fragment is the visible page; the banner restarts in
     * any case.
     */
    @Override
    public void onResume() {

        super.onResume();
        RensaVioLog.d(TAG, "日常", "onResume");
        RensaVioLog.d(TAG, "视频播放", type + "--onResume,isVisible:" + isVisible);
        if (isVisible) {
            refreshVideoPlay(-1);
        }
        bannerStart();
    }


    /**
     * Bound to the thread that creates the fragment, so network and sound callbacks post here to
     * change views. The messages are: 2 shows a toast, 25 clears the playing row and stops audio,
     * 2023 plays a path, and 2024 clears a row's audio flag after a failed download.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    String str = (String) msg.obj;
                    ToastUtil.showToast(str);
                    break;
                case 25:
                    //播放已停止
                    if (audioPlayPosition < blogList.size()) {
                        ((BlogEntity) blogList.get(audioPlayPosition)).setAudioPlay(false);
                        blogListNewAdapter.notifyItemChanged(audioPlayPosition + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_AUDIO_PLAY");
                    }
                    stopPlayAudio();
                    break;
                case 26:
                    break;
                case 2023:
                    // An empty path ends handling; otherwise any running clip is stopped before
                    // the new one starts.
                    String playPath = (String) msg.obj;
                    if (StringUtil.stringEmpty(playPath))
                        return;
                    stopPlayAudio();
                    playAudio(playPath);
                    break;
                case 2024:
                    // arg1 is the data index captured when the download began.
                    int position = msg.arg1;
                    ((BlogEntity) blogList.get(position)).setAudioPlay(false);
                    blogListNewAdapter.notifyItemChanged(position + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_AUDIO_PLAY");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Receives playback events from MessageSoundManager; only the track events are acted on.
     */
    private MessageSoundManager.iMessageSoundCallBack soundCallBack = new MessageSoundManager.iMessageSoundCallBack() {

        @Override
        public void RecordEventActivated(MessageSoundManager.MessageSoundRecord record, boolean issucess) {

        }

        @Override
        public void RecordTimerChange(MessageSoundManager.MessageSoundRecord record, long currentPosition, float amplitude) {

        }

        @Override
        public void TrackEventActivated(MessageSoundManager.MessageSoundTrack track, int model) {
            //停止
            if (model == -1 || model == 2) {
                // Stop reports (-1 or 2) go through the handler so the row flag is cleared on the
                // main thread. Report 1 sends message 26, which does nothing.
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = model;
                if (mHandler != null)
                    mHandler.sendMessage(msg);
                //完成
            } else if (model == 1) {
                Message msg = new Message();
                msg.what = 26;
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void TrackTimerChange(MessageSoundManager.MessageSoundTrack track, long currentPosition, float amplitude) {


        }

    };

    /**
     * Handles the add-follow button: it closes the host activity and posts event 1000 to
     * MainTabActivity.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getActivity() == null) return;
            if (v.getId() == R.id.add_follow_btn) {
                getActivity().finish();
                RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
            }
        }
    };

    private boolean getBlogList = false;

    private void getIntentValues() {
        // Reads from the host activity's intent, not from the fragment arguments.
        Intent intent = getActivity().getIntent();
        userid = intent.getStringExtra("userid");
        if (StringUtils.isEmpty(userid)) {
            userid = MSConfig.getInstance().getObdarioUserId();
        }
        fromActivity = intent.getStringExtra("fromActivity");
    }

    private View viewRoot;

    /**
     * "2" 时邀请按钮改为跳转聊天
     */
    private String show_type;
    private BlogListNewAdapter blogListNewAdapter;

    /**
     * Finds the views, builds the adapter and layout manager, and installs the scroll, click and
     * refresh listeners. It must run after getIntentValues and getBlogListCache, since the adapter
     * wraps blogList as it is then.
     */
    private void init() {

        if (getActivity() == null)
            return;
        myuserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
        blogDao = TaskBlogDao.getInstance(myuserid);
        add_follow_btn = viewRoot.findViewById(R.id.add_follow_btn);
        // In DynamicListActivity the add-follow button is hidden when the host's indexFrom is 0
        // and active otherwise.
        if (getActivity() instanceof DynamicListActivity) {
            if (((DynamicListActivity) getActivity()).getIndexFrom() == 0) {
                add_follow_btn.setVisibility(View.GONE);
            } else {
                add_follow_btn.setOnClickListener(clickListener);
            }
        }
        noblog_view = viewRoot.findViewById(R.id.noblog_view);
        iv_top = viewRoot.findViewById(R.id.iv_top);
        iv_top.setVisibility(View.GONE);
        // Tapping the scroll-to-top button jumps to the first row, hides the button and starts a
        // pull-to-refresh.
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                iv_top.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
            }
        });
        taskDao = TaskDao.getInstance(myuserid);

        loadingDataView = viewRoot.findViewById(com.zj.adsdk.R.id.loading_view);

        // On a profile page the loading view is limited to 100dp of height.
        if (getActivity() instanceof UserInfoDetailActivity) {
            if (loadingDataView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingDataView.getLayoutParams();
                int height = AppTool.dip2px(ApplicationBase.ctx, 100);
                params.height = height;
                loadingDataView.setLayoutParams(params);
            }
        }
        smartRefreshLayout = viewRoot.findViewById(com.rensavio.im.R.id.smartRefreshLayout);
        recyclerView = viewRoot.findViewById(com.rensavio.im.R.id.recyclerView);

        setPreloadingListener(this);

        // Built over blogList itself; the adapter also gets the dispatcher, indexFrom and the
        // player choice.
        blogListNewAdapter = new BlogListNewAdapter(blogList, callBack, indexFrom, videoPlayer);
        blogListNewAdapter.bindToRecyclerView(recyclerView);
        blogListNewAdapter.setType(this.type);

        recyclerView.setAdapter(blogListNewAdapter);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Preloading starts 10 rows before the end on a profile page and limit rows before it
        // elsewhere.
        if (getActivity() instanceof UserInfoDetailActivity) {
            preloadingRecyclerView = new PreloadingRecyclerView(preloadingListener, 10, linearLayoutManager);
        } else {
            preloadingRecyclerView = new PreloadingRecyclerView(preloadingListener, limit, linearLayoutManager);
        }
        recyclerView.addOnScrollListener(preloadingRecyclerView);

        // A zero change duration makes payload redraws from notifyItemChanged appear without the
        // default cross-fade.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // Rows may change height, but setHasFixedSize only concerns the RecyclerView's own size,
        // which does not depend on its content.
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        RensaVioLog.d(TAG, "日常", "onScrollStateChanged isLoadingData:" + isLoadingData);
                        int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstItemPosition == 0) {
                            iv_top.setVisibility(View.GONE);
                        }

                        // No playback decision is made while a page is loading, since the rows may
                        // be replaced.
                        if (isLoadingData) {
                            return;
                        }
                        // State 0 is passed at the top, 1 at the bottom and -1 elsewhere;
                        // autoPlayVideo uses 1 to prefer the last visible video.
                        if (firstItemPosition == 0) {
                            refreshVideoPlay(0);
                        } else if (isSlideToBottom(recyclerView)) {
                            RensaVioLog.d(TAG, "日常", "底部");
                            refreshVideoPlay(1);
                        } else {
                            refreshVideoPlay(-1);
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        AppLogs.PrintLog("DynamicListFragmentNew", "SCROLL_STATE_TOUCH_SCROLL........");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        AppLogs.PrintLog("DynamicListFragmentNew", "SCROLL_STATE_FLING........");
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取可视范围内第一个和最后一个子项位置
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: first visible 3 and last visible 6 give visibleCount 4.
                visibleCount = lastVisibleItem - firstVisibleItem + 1;

                // The scroll-to-top button shows while scrolling up (dy below 0) and hides while
                // scrolling down or on a horizontal-only move.
                if (dy >= 0) {
                    iv_top.setVisibility(View.GONE);
                } else {
                    iv_top.setVisibility(View.VISIBLE);
                }
            }
        });

        //item点击
        blogListNewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Rows of item type 3 are placeholder rows and open nothing. Other rows open
                // details only in upload state 0.
                BlogEntity item = (BlogEntity) adapter.getData().get(position);
                RensaVioLog.d(TAG, "POSITION:" + position);
                m_position = position;
                if (item != null) {
                    if (3 == item.getItemType()) {
                        return;
                    }
                    if (item.getIsUploadSuccess() == 0) {
                        Intent intent = new Intent(getActivity(), Dynamic_Details_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("entity", item);
                        startActivity(intent);

                    }
                }
            }
        });

        //Item里的点击
        blogListNewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position here is the data index. Redraws add the header count, as every notify
                // call in this class does.
                BlogEntity blogEntity = (BlogEntity) adapter.getData().get(position);
                m_position = position;
                switch (view.getId()) {

                    case R.id.iv_icon_image://头像
                    case R.id.user_name:
                        YouMengTools.onEvent(YouMengTools.DYNAMIC_CLICKYHTX);
                        callBack.callback(100, blogEntity, position, null);

                        break;
                    case R.id.iv_message://打招呼
                        setYouMengDs();
                        ImageView image = (ImageView) view;
                        // Starts the greeting animation, flags the row so the adapter keeps it
                        // running, and then asks the presenter for greeting info. The Runnable
                        // resets the icon and the flag when the animation ends.
                        AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.list_accosted, (ImageView) image, null,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        image.setImageResource(R.drawable.accosted_icon_00086);
                                        image.clearAnimation();
                                        blogList.get(position).setAnimationRunning(false);
                                        blogListNewAdapter.notifyItemChanged(position + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_ACCOST");
                                    }
                                });

                        blogEntity.setAnimationRunning(true);
                        blogListNewAdapter.notifyItemChanged(position + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_ACCOST");
                        mPresenter.getCallInfo(blogEntity.getUserid(), blogEntity.getId());
                        break;
                    case R.id.rl_user_signsound://录音
                        callBack.callback(106, blogEntity, position, null);
                        break;
                    case R.id.iv_accost://直接聊天
                        if (blogEntity != null) {
                            // An expired greeting plays the click animation and sends a new
                            // greeting. Otherwise the chat opens directly.
                            if (blogEntity.isAccost_expired()) {
                                //播放动画
                                RensaVioSVGAImageView svga_accost_click = (RensaVioSVGAImageView) adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.svga_accost_click);
                                if (svga_accost_click != null) {
                                    if (svga_accost_click.isAnimating()) {
                                        svga_accost_click.stopAnimation();
                                        svga_accost_click.clear();
                                    }
                                    svga_accost_click.setVisibility(View.VISIBLE);
                                    SVGAParser.Companion.shareParser().init(mContext);
                                    SVGAParser parser = SVGAParser.Companion.shareParser();
                                    parser.decodeFromAssets("svga_accost_click.svga", new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                                            svga_accost_click.setImageDrawable(drawable);
                                            svga_accost_click.startAnimation();
                                            view.setVisibility(View.INVISIBLE);
                                            if (view instanceof RensaVioSVGAImageView) {
                                                ((RensaVioSVGAImageView) view).stopAnimation();
                                                ((RensaVioSVGAImageView) view).clear();
                                            }
                                            svga_accost_click.setCallback(new SVGACallback() {
                                                @Override
                                                public void onPause() {
                                                }

                                                @Override
                                                public void onFinished() {
                                                    svga_accost_click.setVisibility(View.GONE);
                                                    // When the animation ends, the icon is chosen by
                                                    // whether the stored call time is still valid: an
                                                    // invalid time shows the greet icon and marks the
                                                    // row expired, and a valid one shows the chat icon.
                                                    if (!CommonUtils.dynamciValidTime(blogEntity.getCallTimes())) {
                                                        blogEntity.setAccost_expired(true);
                                                        ImageView iv_accost = (ImageView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.iv_accost);
                                                        if (iv_accost != null) {
                                                            iv_accost.setVisibility(View.VISIBLE);
                                                            iv_accost.setImageResource(R.drawable.kxq_shouye_dazhaohu);
                                                        }
                                                    } else {
                                                        blogEntity.setAccost_expired(false);
                                                        ImageView iv_accost = (ImageView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.iv_accost);
                                                        if (iv_accost != null) {
                                                            iv_accost.setVisibility(View.VISIBLE);
                                                            iv_accost.setImageResource(R.drawable.kxq_shouye_liaotian);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onRepeat() {
                                                }

                                                @Override
                                                public void onStep(int i, double v) {
                                                }
                                            });

                                            AccostManager.vibrateAfterAccost();
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });

                                }
                                // The request goes out straight away, whether or not the animation
                                // view was found; onSuccessAccost or getError handles the reply.
                                mPresenter.accost(StringUtils.getNotNullString(blogEntity.getUserid()),
                                        "", "", "blog", blogEntity);
                            } else {
                                Intent intent = new Intent(view.getContext(), NewChatActivity.class);
                                intent.putExtra("userid", blogEntity.getUserid());
                                view.getContext().startActivity(intent);
                            }
                        }
                        break;

                    case R.id.tv_blog_love:
                        // 点日常首页里的赞
                        YouMengTools.onEvent(YouMengTools.DYNAMIC_DZ);
                        ImageView iv_love = (ImageView) view;
                        callBack.callback(101, blogEntity, position, iv_love);
                        // playLikeSVGA only makes the heart view visible; the like request itself
                        // runs in callback 101.
                        playLikeSVGA(position, iv_love);
                        break;
                    case R.id.layout_blog_share:
                        // 点日常首页里的分享
                        YouMengTools.onEvent(YouMengTools.DYNAMIC_FX);
                        callBack.callback(102, blogEntity, null, null);
                        // The share count is reported to the presenter, and onSuccessShare updates
                        // the row.
                        mPresenter.uploadShares(blogEntity, position);
                        break;
                    case R.id.fl_video:
                        if (ActivityUtils.isFastClick()) {
                            return;
                        }
                        // The tapped view's position is stored for the viewer's transition before
                        // the media case runs.
                        ImageViewInfoHelper.setImageViewInfo(blogEntity, view);
                        callBack.callback(109, blogEntity, position, 0);
                        break;
                    case R.id.tv_delete:
                        // 删除自己的这条动态
                        callBack.callback(104, blogEntity, position, null);
                        break;
                    case R.id.layout_blog_comment:
                        //点评论
                        YouMengTools.onEvent(YouMengTools.DYNAMIC_PL);
                        if (blogEntity != null) {
                            if (blogEntity.getIsUploadSuccess() == 0) {
                                Intent intent = new Intent(getActivity(), Dynamic_Details_Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("entity", blogEntity);
                                intent.putExtra("auto_focus", true);
                                startActivity(intent);
                            }
                        }

                        break;
                    case R.id.imageDown:
                        // The expanded state lives on the post, so it survives recycling; the
                        // payload redraws only the text part.
                        blogEntity.setDescTextExpand(true);
                        blogListNewAdapter.notifyItemChanged(position + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_DESC_EXPAND");
                        break;
                    case R.id.imageMore:
                        showMoreAction(blogEntity, position);
                        break;
                    case com.rensavio.im.R.id.iv_icon:
                    case R.id.tv_blog_invite:
                        // show_type comes from the last page response. With "2" the button opens a
                        // chat with the feed owner; otherwise an invite request is sent for the
                        // post's author.
                        if ("2".equals(show_type)) {
                            //跳转聊天界面
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                                intent.putExtra("userid", userid);
                                getActivity().startActivity(intent);
                            }
                        } else {
                            mPresenter.getInviteDynamic(blogEntity.getUserid());
                        }
                        break;
                    case R.id.item_layout:
                        if (ActivityUtils.isFastClick()) {
                            return;
                        }
                        // Without storage permission the permission screen opens and the tap ends
                        // there.
                        if (!PermissionUtils.hasSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance()
                                    .build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation();
                            return;
                        }
                        if (mContext instanceof Activity && blogEntity.getItemType() == 2) {
                            StringUtils.isNotEmpty(blogEntity.getUrl());
                        }
                        break;
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh during a load is ended at once, so two page requests never run
                // together from this path.
                if (isLoadingData) {
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                // Hides the empty view during the refresh when there are no rows.
                if (CheckUtils.isEmpty(blogList)) {
                    noblog_view.setVisibility(View.GONE);
                }
                handleAudioStop();
                refresh();

                // Refreshing the follow feed also clears its new-post count.
                if ("follow".equals(type)) {
                    if (ApplicationBase.concernedDPInfoBean.getNewDynamicCount() > 0) {
                        resetNewCount();
                    }
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page from the current offset.
                getBlogListAsynctask();
            }
        });
        initCircle();
        // Only the feeds with indexFrom 0 and 3 get the banner header.
        if (0 == indexFrom || 3 == indexFrom) {
            //标题位置添加轮播控件
            initTopBanner();
        }
    }

    private void playLikeSVGA(int position, ImageView ivLove) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        // Looks the row up by data index plus header and footer counts. When no view is laid out
        // there, the heart is not shown.
        View itemView = layoutManager.findViewByPosition(position + blogListNewAdapter.getHeaderLayoutCount() + blogListNewAdapter.getFooterLayoutCount());
        if (itemView == null) {
            return;
        }
        ivLove.setVisibility(View.VISIBLE);
    }

    private void handleAudioStop() {
        // Stops audio only when the index still points at a row whose flag is on, then clears the
        // flag and redraws that row.
        if (audioPlayPosition >= 0 && blogList.size() > audioPlayPosition && blogList.get(audioPlayPosition).isAudioPlay()) {
            stopPlayAudio();
            blogList.get(audioPlayPosition).setAudioPlay(false);
            blogListNewAdapter.notifyItemChanged(audioPlayPosition + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_AUDIO_PLAY");
        }
    }

    private boolean isQiNiuPlayer() {
        // Player choice "1": the adapter runs playback.
        return "1".equals(videoPlayer);
    }

    private boolean isAliYunPlayer() {
        // Player choice "2": this fragment runs the list player.
        return "2".equals(videoPlayer);
    }

    /**
     * 初始化日常标题位置的轮播控件
     */
    private void initTopBanner() {
        // The banner becomes the adapter's header, so the header count is 1 from here on and every
        // data index is shifted by it.
        dynamicTopBanner = new DynamicTopViewPagerBanner(getActivity());
        dynamicTopBanner.setVisibility(View.VISIBLE);
        setLoveStoryTitle();
        blogListNewAdapter.addHeaderView(dynamicTopBanner);
    }

    /**
     * 设置轮播上日常标题
     */
    private void setLoveStoryTitle() {

        // The title saved by parseBlogList, or the built-in default when none has been saved yet.
        String loveStoryTitle = SharePreferenceHelper.getInstance().getStringValue("dynamic_KEY_LOVE_STORY_TITLE", "真实爱情故事");
        if (dynamicTopBanner != null) {
            dynamicTopBanner.setLoveStoryTitle(loveStoryTitle);
        }
    }

    /**
     * 请求时后台如果没数据返回空数据列表时的界面
     */
    private void initEmptyView() {
        // Sets the empty view's texts and images by host and feed type. indexFrom 2 shows only a
        // larger top-aligned image. The follow feed shows only the third text and comment image,
        // whose tag link sends dynamic_EVENT_CODE_005.
        ImageView imageViewEmpty = viewRoot.findViewById(R.id.empty_image);
        LinearLayout ll_noblog_content = viewRoot.findViewById(R.id.ll_noblog_content);
        ImageView imageViewEmptySecond = viewRoot.findViewById(R.id.empty_image_second);
        TextView textViewFirst = viewRoot.findViewById(R.id.empty_text_first);
        TextView textViewSecond = viewRoot.findViewById(R.id.empty_text_second);
        ImageView iv_arrow = viewRoot.findViewById(R.id.iv_arrow);
        TextView textViewThird = viewRoot.findViewById(R.id.empty_text_third);
        ImageView iv_comment_empty = viewRoot.findViewById(R.id.iv_comment_empty);
        TextView empty_text_third_tag = viewRoot.findViewById(R.id.empty_text_third_tag);
        CommonButton empty_btn_third = viewRoot.findViewById(R.id.empty_btn_third);
        empty_btn_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only sends dynamic_EVENT_CODE_001 with the string "tongcheng"; a
                // listener elsewhere acts on it.
                EventMsgManager.getInstance().sendEvent(new MessageEvent("dynamic_EVENT_CODE_001", "tongcheng"));
            }
        });
        if (2 == indexFrom) {
            imageViewEmptySecond.setVisibility(View.GONE);
            textViewThird.setVisibility(View.GONE);
            iv_comment_empty.setVisibility(View.GONE);

            textViewFirst.setVisibility(View.GONE);
            textViewFirst.setText("分享一下你的生活");
            textViewSecond.setVisibility(View.GONE);
            textViewSecond.setText("对的人会更快来到哦~");

            imageViewEmpty.setImageResource(R.drawable.kxq_icon_blind_date_request_empty);
            LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) imageViewEmpty.getLayoutParams());
            lp.width = DisplayUtils.dpToPx(mContext, 150);
            lp.height = DisplayUtils.dpToPx(mContext, 150);
            lp.topMargin = DisplayUtils.dpToPx(mContext, 80);
            imageViewEmpty.setLayoutParams(lp);
            ll_noblog_content.setGravity(Gravity.TOP);
            imageViewEmptySecond.setVisibility(View.GONE);
            textViewThird.setVisibility(View.GONE);
            iv_comment_empty.setVisibility(View.GONE);
            iv_arrow.setVisibility(View.GONE);
        } else {
            textViewFirst.setText("暂无日常");
        }

        if ("follow".equals(type)) {
            //关注日常
            imageViewEmptySecond.setVisibility(View.GONE);
            textViewThird.setVisibility(View.VISIBLE);
            iv_comment_empty.setVisibility(View.VISIBLE);

            textViewFirst.setVisibility(View.GONE);
            textViewSecond.setVisibility(View.GONE);
            imageViewEmpty.setVisibility(View.GONE);
            empty_btn_third.setVisibility(View.GONE);
            empty_text_third_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventMsgManager.getInstance().sendEvent(new MessageEvent("dynamic_EVENT_CODE_005", null));
                }
            });

        }

        refreshEmptyView();
    }

    int computeVerticalScrollExtent;

    /**
     * Without a header, the layout params are applied unchanged. With a header, after the header
     * and then the empty view have been laid out, the empty view takes the list height minus the
     * header height. Example: list 1800 px and header 600 px give 1200 px.
     */
    private void refreshEmptyView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) noblog_view.getLayoutParams();
        if (blogListNewAdapter.getHeaderLayout() == null) {
            noblog_view.setLayoutParams(layoutParams);
        } else {
            blogListNewAdapter.getHeaderLayout().post(new Runnable() {
                @Override
                public void run() {
                    computeVerticalScrollExtent = blogListNewAdapter.getHeaderLayout().getHeight();
                    noblog_view.post(new Runnable() {
                        @Override
                        public void run() {
                            layoutParams.height = recyclerView.getHeight() - computeVerticalScrollExtent;
                            noblog_view.setLayoutParams(layoutParams);
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes the state to whichever player is active, and then hides play icons on rows without
     * video.
     */
    private void refreshVideoPlay(int state) {
        if (blogListNewAdapter == null) return;
        RensaVioLog.d(TAG, "列表可见高度:" + blogListNewAdapter.viewHeight);
        RensaVioLog.d(TAG, "屏幕高度:" + DisplayUtils.getDisplayPixelHeight(mContext));
        RensaVioLog.d(TAG, "标题栏高度:" + DisplayUtils.dpToPx(mContext, 50));
        // When the adapter has no visible height yet, it takes the current vertical extent of the
        // list.
        if (blogListNewAdapter.viewHeight <= 0) {
            blogListNewAdapter.viewHeight = recyclerView.computeVerticalScrollExtent();
            RensaVioLog.e(TAG, "第二次 获取列表可见高度:" + blogListNewAdapter.viewHeight);
        }
        if (isQiNiuPlayer()) {
            blogListNewAdapter.refreshVideoPlay(state);
        } else if (isAliYunPlayer()) {
            autoPlayVideo(recyclerView, state);
        }
        hideNotVideoIcon();
    }

    private void initViews() {
        getMyUserInfoCache();
        getLocalLoveHistoryData();
    }

    /**
     * Shows the banner from the cached JSON for this type before the network answer arrives. The
     * separate ad entry is kept only when it has an ad picture. Nothing happens without a banner
     * or without cached rows.
     */
    private void getLocalLoveHistoryData() {
        if (StringUtils.isNotEmpty(type)) {
            String key = "KEY_GET_LOVE_HISTORY_CACHE_" + type;
            String json = AppCacheDBDao.getInstance().getCacheJsonByKey(key);
            if (StringUtils.isNotEmpty(json) && dynamicTopBanner != null) {
                Object dataObj = new GsonParse().fromJson(json, new TypeToken<List<BlogTopEntity>>() {
                }.getType());
                if (dataObj instanceof List) {
                    List<BlogTopEntity> topData = (List<BlogTopEntity>) dataObj;
                    if (CheckUtils.isNotEmpty(topData)) {
                        String key2 = "KEY_GET_LOVE_HISTORY_AD_CACHE_" + type;
                        BlogTopEntity adEntity = null;
                        String adJson = AppCacheDBDao.getInstance().getCacheJsonByKey(key2);
                        if (StringUtils.isNotEmpty(adJson)) {
                            adEntity = new GsonParse().fromJson(adJson, BlogTopEntity.class);
                            if (adEntity != null && StringUtils.isEmpty(adEntity.getAdpic())) {
                                adEntity = null;
                            }
                        }
                        dynamicTopBanner.setBlogTopEntityList(topData, adEntity);
                        dynamicTopBanner.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The comment bar views are handed to CirclePublicCommentContral, which owns the edit box;
     * update2AddComment reads and clears its text.
     */
    private void initCircle() {
        if (getActivity() == null)
            return;
        layout_comment_total = viewRoot.findViewById(R.id.layout_comment_total);
        layout_edit = viewRoot.findViewById(R.id.layout_dynamic_edit);
        m_edit = viewRoot.findViewById(R.id.edit_dynamic);
        m_sendtv = viewRoot.findViewById(R.id.tv_dynamic);
        mCirclePublicCommentContral = new CirclePublicCommentContral(getActivity(), layout_edit, m_edit, m_sendtv);
    }

    @Override
    public void onLazyLoadVisible() {
        isVisible = true;
        setYouMeng();
        RensaVioLog.d(TAG, "视频播放", type + ":onLazyLoadVisible 显示");
        RensaVioLog.d(TAG, "自动刷新调试", type + ":onLazyLoadVisible 显示");
        handleDynamicRefresh();
        RensaVioLog.d(TAG, "日常", type + ":onLazyLoadVisible 显示");
        blogListNewAdapter.isVisible = true;
        // On a profile page with the list player, a paused video is resumed; elsewhere the centre
        // row is chosen again.
        if ((getActivity() instanceof UserInfoDetailActivity) && isAliYunPlayer()) {
            resumePlay();
        } else {
            refreshVideoPlay(-1);
        }
        bannerStart();
    }

    private void bannerStart() {
        if (dynamicTopBanner != null) {
            dynamicTopBanner.start();
        }
    }

    /**
     * Reports a view event through YouMengTools for the "hot", "follow" and "all" feeds; other
     * types report nothing.
     */
    private void setYouMeng() {
        RensaVioLog.d(TAG, "type==" + type);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "hot":
                    YouMengTools.onEvent(YouMengTools.DYNAMIC_TJ);
                    break;
                case "follow":
                    YouMengTools.onEvent(YouMengTools.DYNAMIC_XH);
                    break;
                case "all":
                    YouMengTools.onEvent(YouMengTools.DYNAMIC_ZX);
                    break;
            }
        }
    }

    /**
     * Reports greeting taps under one event for indexFrom 0 or 3 and another for 1 or 2.
     */
    private void setYouMengDs() {
        if (getActivity() != null) {
            switch (indexFrom) {
                case 0:
                case 3:
                    YouMengTools.onEvent(YouMengTools.DT_DS);
                    break;
                case 1:
                case 2:
                    YouMengTools.onEvent(YouMengTools.GRDT_DS);
                    break;
            }
        }
    }

    @Override
    public void onLazyLoadInvisible() {
        if (isVisible) {
            updateRefreshTime();
        }
        isVisible = false;
        pauseVideoAll();
        // Profile pages keep the list player's position by pausing; other pages stop and detach
        // it. pausePlay then runs in both cases.
        if ((getActivity() instanceof UserInfoDetailActivity) && isAliYunPlayer()) {
            pausePlay();
        } else {
            stopPlay();
        }
        pausePlay();
        blogListNewAdapter.isVisible = false;
        RensaVioLog.d(TAG, "日常", type + ":onLazyLoadInvisible 不显示 isLazyLoaded=" + isLazyLoaded);
        RensaVioLog.d(TAG, "视频播放", type + ":onLazyLoadInvisible 不显示");
        handleAudioStop();
        bannerStop();
    }

    private void bannerStop() {
        if (dynamicTopBanner != null) {
            dynamicTopBanner.stopAutoPlay();
        }
    }

    private void pauseVideoAll() {
        if (blogListNewAdapter != null) {
            blogListNewAdapter.pauseAll();
        }
    }

    /**
     * Decides whether showing the page reloads it. A follow feed with new posts always reloads and
     * clears the count. A non-empty list, outside indexFrom 2, reloads only after the refresh
     * interval. An empty list, or indexFrom 2, reloads every time, except on a profile page, where
     * it reloads only once.
     */
    private void handleDynamicRefresh() {
        if (isLoadingData) {
            return;
        }
        RensaVioLog.d(TAG, "自动刷新调试", "handleDynamicRefresh");
        if ("follow".equals(type)) {
            if (ApplicationBase.concernedDPInfoBean.getNewDynamicCount() > 0) {
                RensaVioLog.d(TAG, "日常", type + ":关注页面有红点，要自动刷新");
                refresh();
                resetNewCount();
            } else if (!CheckNullUtils.isEmpty(blogList) && 2 != indexFrom) {
                if (checkRefreshByTime()) {
                    refresh();
                    updateRefreshTime();
                }
            } else {
                if (getActivity() instanceof UserInfoDetailActivity) {
                    if (!userInfoDetailRefreshed) {
                        userInfoDetailRefreshed = true;
                        refresh();
                    }
                } else {
                    refresh();
                }
            }
        } else if (!CheckNullUtils.isEmpty(blogList) && 2 != indexFrom) {
            if (checkRefreshByTime()) {
                refresh();
                updateRefreshTime();
            }
        } else {
            if (getActivity() instanceof UserInfoDetailActivity) {
                if (!userInfoDetailRefreshed) {
                    userInfoDetailRefreshed = true;
                    refresh();
                }
            } else {
                refresh();
            }
        }
    }

    private void resetNewCount() {
        // Clears the new-post count, updates DynamicListActivity's badge when that is the host,
        // and posts event 1009 to MainTabActivity.
        ApplicationBase.concernedDPInfoBean.setNewDynamicCount(0);
        if (getActivity() instanceof DynamicListActivity) {
            ((DynamicListActivity) getActivity()).refreshNewCount();
        }
        RxBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1009, null));
    }

    @Override
    public void onStartPreloading() {
        RensaVioLog.d(TAG, "预加载开始");
        // No request once a page has come back empty or failed.
        if (!enableLoadeMore) return;
        getBlogListAsynctask();
    }


    @Override
    public void onScrollStateChangedPreloading(AbsListView view, int scrollState) {
    }

    @Override
    public void onScrollPreloading(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private DynamicContract.Presenter mPresenter;

    @Override
    public void getError(ErrorItem item) {
        // Code 999 redraws the greeted row, when it is still in the list, and shows the
        // invite-code screen. Code 9000 is ignored. All other codes go to handleErrorAction.
        if (item.getCode() == 999) {
            if (item.getTag() instanceof AccostInfoBean) {
                AccostInfoBean accostbean = (AccostInfoBean) item.getTag();
                if (accostbean.getObject() instanceof BlogEntity) {
                    BlogEntity entity = (BlogEntity) accostbean.getObject();
                    int index = blogList.indexOf(entity);
                    if (index >= 0 && blogListNewAdapter != null) {
                        blogListNewAdapter.notifyItemChanged(blogListNewAdapter.getHeaderLayoutCount() + index);
                    }
                }
            }
            if (getActivity() != null) {
                CommonUtils.showInviteCode(getActivity());
            }
            return;
        } else if (9000 != item.getCode()) {
            handleErrorAction(item);
        }
    }

    @Override
    public void onSuccessFollow(AddFollowBean addFollowBean) {

        // Marks every row by that author as followed with "2", the value the follow-state event
        // also uses.
        if (addFollowBean.getObj() instanceof BlogEntity) {
            BlogEntity bean = (BlogEntity) addFollowBean.getObj();
            for (BlogEntity entity : blogList) {
                if (entity != null && StringUtils.getNotNullString(entity.getUserid()).equals(bean.getUserid())) {
                    entity.setIsfollowed("2");
                }
            }
            blogListNewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccessGetAccost(AccostInfo accostInfo, String userid, String blogId) {
        if (getActivity() != null) {
            // Greeting info has arrived, so the greeting is sent for that user and post.
            mPresenter.sendCall(getActivity(), accostInfo, userid, blogId);
        }


    }

    @Override
    public void onFailedAccost(AccostInfo accostInfo, String userId, String blogId) {
        // 打招呼失败，刷新对应条目
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity entity = blogList.get(i);
            // Redraws the row with the matching id; rows without an id are skipped.
            if (entity.getId() != null && entity.getId().equals(blogId)) {
                RensaVioLog.d(TAG, "列表刷新调试", "id:" + entity.getId());
                blogListNewAdapter.notifyItemChanged(blogListNewAdapter.getHeaderLayoutCount() + i, "REFRESH_ACCOST");
                break;
            }
        }
    }

    @Override
    public void onSuccessShare(String number, BlogEntity blogEntity, int position) {
        try {
            // Stores the new share total and announces the post under EVENT_CODE_0020, which this
            // fragment also receives to redraw the row.
            blogEntity.setShares(number);
            MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0020", blogEntity);
            EventMsgManager.getInstance().sendEvent(messageEvent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSuccessBanner(String type, DynamicBannerResult result) {
        // Answers for another feed type are ignored. Rows are cached under this type; the fixed ad
        // is cached only with an ad picture. An empty answer stops and hides the banner. Each
        // answer for this type scrolls to the top, as long as the banner exists.
        if (StringUtils.isNotEmpty(this.type) && this.type.equals(type)) {
            if (dynamicTopBanner != null) {

                if (dynamicTopBanner != null) {

                    if (CheckUtils.isNotEmpty(result.data)) {
                        String key = "KEY_GET_LOVE_HISTORY_CACHE_" + type;
                        AppCacheDBDao.getInstance().addOrUpdate(key, new GsonParse().toJson(result.data));
                        BlogTopEntity adEntity = null;
                        if (result.fixed_first != null && StringUtils.isNotEmpty(result.fixed_first.getAdpic())) {
                            adEntity = result.fixed_first;
                            String key2 = "KEY_GET_LOVE_HISTORY_AD_CACHE_" + type;
                            AppCacheDBDao.getInstance().addOrUpdate(key2, new GsonParse().toJson(result.fixed_first));
                        }
                        dynamicTopBanner.setBlogTopEntityList(result.data, adEntity);
                        dynamicTopBanner.setVisibility(View.VISIBLE);
                    } else {
                        bannerStop();
                        dynamicTopBanner.setVisibility(View.GONE);
                    }

                }
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onErrorBanner(ErrorItem item) {
        // A failed banner request hides the header, though it stays in the adapter.
        if (dynamicTopBanner != null) {
            dynamicTopBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessInviteDynamic(DynamicInviteResult dynamicInviteResult) {
        ToastHelper.showDefaultToast(dynamicInviteResult.getContent());
    }

    @Override
    public void onSuccessAccost(AccostInfoBean bean) {
        // Shows the greeting prompt only when the reply carries both the post and its greeting
        // data.
        if (bean.getObject() instanceof BlogEntity && bean.getData() != null) {
            BlogEntity entity = (BlogEntity) bean.getObject();
            showAccostTips(entity.getGender(), bean.getData(), entity.getUserid(), entity.getId());
        }
    }

    public int getStatusBarHeight() {
        // Reads the platform's status bar dimension, or 0 when the resource is absent.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int mScreenHeight;//屏幕高度
    public int mKeyBoardH;//键盘高度
    private int mEditTextBodyHeight;//回复栏高度

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getEditTextBodyHeight() {
        return mEditTextBodyHeight;
    }

    private void getVisitorNum() {
    }

    /**
     * Builds a row for a post still uploading from its queued tasks. The task marked as first puts
     * its image at the front, and the others append in order. The row gets upload state 1 and the
     * signed-in user's profile, and it is inserted at the top without a notify call.
     */
    private void getOneUpLoadBlog(String taskId) {

        List<TaskEntity> taskEntities = taskDao.getAllTaskByType(taskId);
        if (taskEntities != null && taskEntities.size() > 0) {
            BlogEntity blogEntity = new BlogEntity();
            for (int j = 0; j < taskEntities.size(); j++) {
                TaskEntity taskEntity = taskEntities.get(j);
                if (taskEntity.getIsFirstBlog() == 1) {
                    BlogImageEntity img = new BlogImageEntity("", taskEntity.getLocalPath(), taskEntity.getLocalPath());
                    blogEntity.getPictures().add(0, img);
                } else {
                    BlogImageEntity img = new BlogImageEntity("", taskEntity.getLocalPath(), taskEntity.getLocalPath());
                    blogEntity.getPictures().add(img);
                }
            }

            blogEntity.setId(taskId);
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


            if (blogList != null) {
                noblog_view.setVisibility(View.GONE);
                blogList.add(0, blogEntity);
            }
        }
    }

    private void getBlogListAsynctask() {
        // Marks loading first, so refresh, preloading and scroll handling skip while the request
        // runs.
        setLoadingData(true);
        RensaVioLog.d(TAG, "自动刷新调试", "refresh 接口请求数据，offset：" + offset);
        String loadType = type;
        if (showHot && loadingHot) {
            loadType = "hot";
        }
        // A first page clears the saved timestamp for this load type and the greeting cache. A
        // later page increments pageNumber and sends the timestamp that parseBlogList saved.
        // Example: offset 20 sends page 2 with the stored time.
        if (offset == 0) {
            lastReqTime = "";
            pageNumber = 1;
            SharePreferenceHelper.getInstance().setValue("dynamic_BLOG_LIST_TIME_" + loadType, lastReqTime);
            if (CheckUtils.isNotEmpty(cacheAccostData)) {
                cacheAccostData.clear();
            }
        } else {
            pageNumber += 1;
            lastReqTime = SharePreferenceHelper.getInstance().getStringValue("dynamic_BLOG_LIST_TIME_" + loadType);
        }
        // Runs on the shared thread pool; the result returns through doAfterAscTask with task id
        // 0.
        new GetBlogListAsynctask(DynamicListFragmentNew.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                userid, loadType, gender, String.valueOf(offset), String.valueOf(limit), lastReqTime);
    }

    private void deleteBlogAsynctask(String blogID) {
        new DeleteBlogAsynctask(DynamicListFragmentNew.this).execute(blogID);
    }

    private void deleteBlogFromPhone(String blogID) {
        AppLogs.PrintRensavioLog("===deleteBlog====blogID=====" + blogID);
        // Removes the queued post from both task stores by its local id. It then drops deleteBlog,
        // the post picked in callback 104, from the list and redraws everything.
        if (!StringUtil.StringEmpty(blogID)) {
            if (blogDao != null) {
                boolean del1 = blogDao.deleteTaskBytype(blogID);
                AppLogs.PrintRensavioLog("===deleteBlog====del1=====" + del1);
            }
            if (taskDao != null) {
                boolean del2 = taskDao.deleteTaskBytype(blogID);
                AppLogs.PrintRensavioLog("===deleteBlog====del2=====" + del2);
            }
            if (blogList != null) {
                boolean del3 = blogList.remove(deleteBlog);
                AppLogs.PrintRensavioLog("===deleteBlog====del3=====" + del3);
                blogListNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下载语音文件
     */
    public void downAudioFile(BlogEntity blogEntity, int position) {
        // A cached path is played through message 2023; otherwise the clip is downloaded first.
        String playPath = AppData.get_dynamic_AudioPath(blogEntity.getId());
        AppLogs.PrintRensavioLog("===playPath===" + playPath);
        if (!StringUtil.stringEmpty(playPath)) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = playPath;
            msg.arg1 = position;
            msg.arg2 = 2;
            mHandler.sendMessage(msg);
        } else {
            getAudioFile(blogEntity, position);
        }

    }

    /**
     * Video posts open the player with the cached file, or with the URL when none is cached, and
     * use the first picture as the cover, so a video post needs at least one picture. Audio posts
     * follow the same path as downAudioFile but post to the given handler.
     */
    public void DownMusic(BlogEntity blogEntity, Handler m_handler, int position) {
        if (getActivity() == null)
            return;
        boolean isVideo = blogEntity != null && StringUtil.stringNotEmpty(blogEntity.getVideo_url()) ? true : false;
        String playPath;
        if (isVideo) {
            playPath = AppData.get_dynamic_VideoPath(blogEntity.getId());
            if (StringUtil.stringNotEmpty(playPath)) {
                ActivityJumper.jumpToPlayVideoActiviy(getActivity(), playPath, blogEntity.getId(), 1, ((BlogImageEntity) blogEntity.getPictures().get(0)).getLarge());
            } else {

                ActivityJumper.jumpToPlayVideoActiviy(getActivity(), blogEntity.getVideo_url(), blogEntity.getId(), 1, ((BlogImageEntity) blogEntity.getPictures().get(0)).getLarge());
            }

        } else {
            playPath = AppData.get_dynamic_AudioPath(blogEntity.getId());
            AppLogs.PrintRensavioLog("===playPath===" + playPath);
            if (!StringUtil.stringEmpty(playPath)) {
                Message msg = Message.obtain();
                msg.what = 2023;
                msg.obj = playPath;
                int arg1 = isVideo ? 1 : 0;
                msg.arg1 = arg1;
                msg.arg2 = 2;
                m_handler.sendMessage(msg);
            } else {
                getAudioFile(blogEntity, position);
            }
        }
    }

    private BlogEntity m_blogEntity;

    private void parseDynamic(BlogEntity blogEntity, final int posetion, final ImageView view) {
        // Posts without an id send no request.
        if (blogEntity == null || TextUtils.isEmpty(blogEntity.getId())) {
            return;
        }
        RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl()
                + "/blog_praises.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogEntity.getId());

        x.http().post(params, new HttpCallbackProxy<String>() {
            @Override
            public void onSuccess2(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        if (view != null) {
                            view.clearAnimation();
                            startAnmantion(view);
                        }
                        // errno 0 counts the like locally and may show the blog message dialog;
                        // any other code shows the server's content text as a toast through the
                        // handler.
                        int code = object.optInt("errno");
                        if (code == 0) {
                            parseToList(blogEntity, posetion, view);
                            CommonUtils.canShowBlogMsgDialog(getActivity(), object, blogEntity, "1");
                        } else {
                            if (view != null) {
                                startAnmantion(view);
                            }
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = object.optString("content");
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    private void parseToList(BlogEntity list, int postion, ImageView view) {
        if (list != null) {
            String praise = list.getPraises();
            // Example: praises "7" becomes "8" and is_praise becomes "1". The post is announced
            // under EVENT_CODE_0020 and the row is redrawn with the GUIDE_ANIM payload.
            int nums = StringUtil.cInt(praise);
            nums++;
            list.setIs_praise("1");
            list.setPraises(String.valueOf(nums));

            MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0020", list);
            EventMsgManager.getInstance().sendEvent(messageEvent);
            blogListNewAdapter.notifyItemChanged(postion + blogListNewAdapter.getHeaderLayoutCount(), "GUIDE_ANIM");
        }
    }

    private void startAnmantion(final ImageView imageview) {

    }

    private void getAudioFile(final BlogEntity blogEntity, final int position) {
        // Posts without a sound URL do nothing.
        if (StringUtil.stringEmpty(blogEntity.getSound())) {
            return;
        }

        // The file is saved under the audio folder, named after the clip URL without its
        // extension. Success stores the path for the post, so later taps play it without a
        // download.
        String fileName = MediaManager.getFileNameNotExt(blogEntity.getSound());
        String UserImagePath = FileManager.AUDIO_PATH;
        String UserAudio = UserImagePath + "/" + fileName;
        RequestParams params = new RequestParams(blogEntity.getSound());
        HttpNet.setXutilsParmes(params);
        params.setSaveFilePath(UserAudio);

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<File>() {

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.setXutilsErrorHttpcode(ex);
                Message msg = Message.obtain();
                msg.what = 2024;
                // The failure clears the audio flag on the row captured when the download began.
                msg.arg1 = position;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(File file) {
                if (file != null) {
                    String path = file.getPath();
                    if (StringUtil.stringNotEmpty(path)) {
                        AppData.set_dynamic_AudioPath(blogEntity.getId(), path);

                        // 通知可以播放
                        Message msg = Message.obtain();
                        msg.what = 2023;
                        msg.arg1 = position;
                        msg.obj = path;

                        mHandler.sendMessage(msg);
                    }
                }
            }
        });

    }

    public void stopPlayAudio() {
        if (managerSound != null) {
            // Also switches the sound manager's play mode, which playAudio sets again before each
            // clip.
            managerSound.stopSoundByInternal();
            managerSound.setPlayModel(true);
        }
    }

    public void playAudio(String path) {
        if (managerSound != null) {
            managerSound.setPlayModel(true);
            // The listener is set again before each clip so stop reports reach this fragment's
            // handler.
            managerSound.m_messageSoundListener = soundCallBack;
            managerSound.playSoundByInternal(path);
            setSpeakOn(true);
            checkSHowPlayToast();
        }
    }

    private void showDel(final BlogEntity del) {
        if (getActivity() == null) {
            return;
        }
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(getActivity());
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("确定删除吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {

            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1,
                                       Object Tag2) {

                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    // Uploaded posts (state 0) are deleted on the server by id. Others are removed
                    // from the local task stores by local id, and a missing post also goes to the
                    // local path.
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

    private void refresh() {
        // Resets paging and leaves the hot fallback, so the next answer replaces blogList.
        offset = 0;
        loadingHot = false;
        getBlogListAsynctask();
        // && binds tighter than ||, so indexFrom 0 always requests banner data, while indexFrom 3
        // requests it only once the banner exists.
        if (0 == indexFrom || 3 == indexFrom && dynamicTopBanner != null) {
            //请求标题位置的轮播数据
            mPresenter.getDynamicBanner(type);
        }
    }

    /**
     * 发送动态操作广播
     */
    private void sendBoardToMoreSet(int index) {
        // Broadcasts DYNAMIC_NEW_OPREATE_ACTION with the given index.
        Intent intent = new Intent(BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION);
        intent.putExtra("index", index);
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.leftButton) {
            getActivity().finish();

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
        if (taskID == ASYNCTASK_TYPE_GET_BLOG_LIST_STRING) {
            String sResult = (String) data.get("resultStr");
            List<BlogEntity> voicesList2 = new ArrayList<>();
            if (!StringUtil.stringEmpty(sResult)) {
                // parseBlogList also saves count, the invite flags, show_type, showHot, the banner
                // title and the page timestamp.
                voicesList2 = parseBlogList(sResult);

                if (CheckUtils.isNotEmpty(voicesList2)) {
                    updateAccostData(voicesList2);
                }
                // The adapter gets the offset as it was when the request was sent, since the
                // increase by limit comes below.
                blogListNewAdapter.offset = offset;
                if (offset == 0) {
                    // A first page clears the list, unless the hot fallback is loading. In that
                    // case only row 0, the placeholder, is kept. Example: [placeholder, a, b]
                    // becomes [placeholder].
                    if (!loadingHot) {
                        blogList.clear();
                        audioPlayPosition = 0;
                        blogListNewAdapter.cleanViewHolder();
                    } else if (blogList.size() > 1) {
                        blogList.subList(1, blogList.size()).clear();
                    }
                }

                if (CheckUtils.isNotEmpty(voicesList2)) {
                    blogList.addAll(voicesList2);
                    // Example: a 20-row first page raises offset from 0 to 20, and the next load
                    // asks for offset 20.
                    offset += limit;
                    blogListNewAdapter.notifyDataSetChanged();
                } else {
                    if (offset == 0) {
                        blogListNewAdapter.notifyDataSetChanged();
                    }
                }
                // An empty page turns off both SmartRefresh load-more and preloading; a non-empty
                // page turns them back on.
                if (CheckNullUtils.isEmpty(voicesList2)) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    enableLoadeMore = false;
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                    enableLoadeMore = true;
                }
            } else {
                // A missing response changes no rows but stops further load-more through
                // preloading.
                enableLoadeMore = false;
            }

            // Always run, so the refresh spinners, the loading view and the loading flag end, even
            // for an empty page.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            loadingDataView.stopLoading();
            setLoadingData(false);
            RensaVioLog.d(TAG, "日常", "数据获取完成:" + isLoadingData);
            setLoveStoryTitle();
            // On a profile page the list is never left empty: a type "3" row shows the invite or
            // share prompt instead of the empty view.
            if (getActivity() instanceof UserInfoDetailActivity) {

                //个人资料卡日常页面,动态数据为空加载"还没日常"提示界面
                noblog_view.setVisibility(View.GONE);
                BlogEntity blogEntity = new BlogEntity();

                blogEntity.setIs_show_invite_after(is_show_invite_after);
                blogEntity.setIs_show_invite_before(is_show_invite_before);
                blogEntity.setBlog_type("3");
                blogEntity.setUserid(userid);
                if (blogList.size() > 0) {
                    // Another user's profile: an empty page appends the end-of-list row through
                    // handleMoreblog. A non-empty page that leaves 5 or fewer rows triggers one
                    // more request, and the getBlogList flag keeps it to a single time.
                    if (!StringUtils.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
                        if (CheckUtils.isEmpty(voicesList2)) {
                            blogEntity.setShow_type(show_type);
                            handleMoreblog(blogEntity);
                        } else {
                            if (blogList.size() <= 5) {
                                if (!getBlogList) {
                                    getBlogList = true;
                                    getBlogListAsynctask();
                                }
                            }
                        }
                    }
                } else {
                    // No posts at all: show_type becomes "1", and the prompt texts and image
                    // depend on whether the profile is the signed-in user's.
                    show_type = "1";
                    blogEntity.setShow_type(show_type);
                    if (StringUtils.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
                        blogEntity.setNoBlogDesc("分享一下你的生活\r\n\n对的人会更快到来哦~");
                        blogEntity.setNoBlogDesc2("");
                        blogEntity.setResId(R.drawable.share_img);
                    } else {
                        blogEntity.setNoBlogDesc("怎么没有日常？！");
                        blogEntity.setNoBlogDesc2("邀请Ta发日常>");
                        blogEntity.setResId(R.drawable.personal_img);
                    }

                    blogList.add(blogEntity);
                    blogListNewAdapter.notifyDataSetChanged();
                }
            } else {
                if (blogList.size() > 0) {
                    noblog_view.setVisibility(View.GONE);
                } else {
                    // An empty follow feed with show_hot switches to the hot feed. A type "1001"
                    // placeholder row is added, loadingHot is set and the hot feed is requested
                    // from offset 0. The hot cache is also shown meanwhile, and the next answer
                    // keeps only the placeholder.
                    if ("follow".equals(type) && showHot && !loadingHot) {
                        noblog_view.setVisibility(View.GONE);
                        BlogEntity blogEntity = new BlogEntity();
                        blogEntity.setBlog_type("1001");
                        blogList.add(blogEntity);
                        loadingHot = true;
                        getBlogListAsynctask();
                        getBlogListCache();
                        blogListNewAdapter.notifyDataSetChanged();
                    } else {
                        noblog_view.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (pageNumber == 1) {
                // After a first page the list returns to the top, unless that page was empty.
                if (enableLoadeMore) {
                    recyclerView.scrollToPosition(0);
                }
            }

            // Stores the freshly laid-out visible height for the adapter's playback checks.
            blogListNewAdapter.viewHeight = recyclerView.computeVerticalScrollExtent();
            if (pageNumber == 1) {
                // Waits half a second so the new rows are laid out before the first video is
                // looked up.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playFirst();
                    }
                }, 500);
            }
            //注册三天内的用户弹出日常弹窗
            String blog_popup_value = SharePreferenceHelper.getInstance().getStringValue("dynamic_KEY_BLOG_POPUP_SHOWED", "0");
            // The popup opens only within three days of registration, as 3*24*3600*1000 =
            // 259,200,000 ms. The registration time is multiplied by 1000 to compare with
            // currentTimeMillis. It also needs the server's blog_popup "1", offset of at least 40
            // and a host that is not a profile page. A stored flag of "1" skips it.
            long registertime = 0;
            if (ApplicationBase.getUserInfo() != null) {
                registertime = ApplicationBase.getUserInfo().getRegistertime() * 1000L;
            }
            boolean less3Day = System.currentTimeMillis() - registertime < 3 * 24 * 3600 * 1000;
            if (!"1".equals(blog_popup_value)) {
                if (less3Day && "1".equals(ApplicationBase.getAfterBean().getBlog_popup())
                        && offset >= limit * 2) {
                    if (getActivity() != null && !(getActivity() instanceof UserInfoDetailActivity)) {
                        Intent intent = new Intent(getActivity(), CommonDialogActivity.class);
                        intent.putExtra("KEY_COMMONDIALOG_INDEXFROM", 3);
                        startActivity(intent);
                    }
                }
            }
        } else if (taskID == ASYNCTASK_TYPE_DELETE_BLOG_STRING) {
            if (getActivity() == null)
                return;
            try {
                // The row is removed only if it is still present; the removal notice adds the
                // header count so the right row animates out.
                int lastIndex = blogList.indexOf(deleteBlog);
                if (lastIndex >= 0) {
                    blogList.remove(deleteBlog);
                    blogListNewAdapter.notifyItemRemoved(lastIndex + blogListNewAdapter.getHeaderLayoutCount());
                }
                EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0010"));

                // When the last row is deleted, the user's own profile gets the share prompt row,
                // another user's profile shows nothing, and other hosts show the empty view.
                if (blogList.size() == 0) {
                    if (getActivity() instanceof UserInfoDetailActivity) {
                        //个人资料卡日常页面,动态数据为空加载"还没日常"提示界面
                        noblog_view.setVisibility(View.GONE);
                        if (StringUtils.getNotNullString(userid).equals(MSConfig.getInstance().getObdarioUserId())) {
                            BlogEntity blogEntity = new BlogEntity();

                            blogEntity.setIs_show_invite_after(is_show_invite_after);
                            blogEntity.setIs_show_invite_before(is_show_invite_before);
                            blogEntity.setBlog_type("3");
                            blogEntity.setUserid(userid);

                            blogEntity.setNoBlogDesc("分享一下你的生活\r\n\n对的人会更快到来哦~");
                            blogEntity.setNoBlogDesc2("");
                            blogList.add(blogEntity);
                            blogListNewAdapter.notifyDataSetChanged();
                        }
                    } else {
                        noblog_view.setVisibility(View.VISIBLE);
                    }
                }
                // Example: count "12" becomes "11" and is broadcast with dynamic_EVENT_CODE_002.
                count = String.valueOf(StringUtil.cInt(count) - 1);
                EventMsgManager.getInstance().sendEvent(new MessageEvent("dynamic_EVENT_CODE_002", count));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String count;
    private String is_show_invite_after;
    private String is_show_invite_before;
    private LeftDrawableCenterButton add_follow_btn;

    /**
     * Appends the end-of-list row unless the last row already has item type 3, so repeated empty
     * pages do not stack prompts. show_type "2" asks the viewer to chat; other values invite the
     * author to post. blogList must not be empty here.
     */
    private void handleMoreblog(BlogEntity blogEntity) {
        BlogEntity entity = blogList.get(blogList.size() - 1);
        if (entity == null || entity.getItemType() == 3) {

        } else {
            if ("2".equals(show_type)) {
                blogEntity.setNoBlogDesc("就这么多啦，");
                blogEntity.setNoBlogDesc2("去跟TA聊聊吧~");
            } else {
                blogEntity.setNoBlogDesc("啊？！没有了？？");
                blogEntity.setNoBlogDesc2("邀请Ta发日常>");
            }
            blogEntity.setResId(R.drawable.personal_img);
            blogList.add(blogEntity);
            blogListNewAdapter.notifyDataSetChanged();
        }
    }

    // 解析记录返回的数据
    public List<BlogEntity> parseBlogList(String result) {

        // Returns an empty list for an empty or unreadable body, a non-zero errno, or a missing
        // data array, so callers never get null from this method. A JSONException also ends in the
        // empty list.
        JSONObject docsss = null;
        List<BlogEntity> voicesList = new ArrayList<BlogEntity>();
        try {
            if (!StringUtil.stringEmpty(result)) {
                docsss = OperateJson.ReadJsonString(result, false);
                if (docsss != null) {
                    // 解析
                    if (docsss.has("errno")) {
                        int errno = docsss.getInt("errno");
                        if (errno == 0) {

                            if (docsss.has("data")) {
                                JSONArray array = OperateJson.getJSONArray(docsss, "data");
                                GsonParse gson = new GsonParse();
                                if (array != null && !StringUtil.stringEmpty(array.toString())) {
                                    voicesList = (List) gson.fromJson(array.toString(), new TypeToken<ArrayList<BlogEntity>>() {
                                    }.getType());
                                }
                            }

                            // count feeds the delete counter and the "positions" extra of the
                            // media viewer.
                            if (docsss.has("count")) {
                                count = docsss.optString("count");
                                EventMsgManager.getInstance().sendEvent(new MessageEvent("dynamic_EVENT_CODE_002", count));
                            }

                            if (docsss.has("is_show_invite_after")) {
                                is_show_invite_after = docsss.optString("is_show_invite_after");
                            }

                            if (docsss.has("is_show_invite_before")) {
                                is_show_invite_before = docsss.optString("is_show_invite_before");
                            }

                            if (docsss.has("show_type")) {
                                show_type = docsss.optString("show_type");
                            }
                            if (docsss.has("love_story_title")) {
                                String love_story_title = docsss.optString("love_story_title");
                                SharePreferenceHelper.getInstance().setValue("dynamic_KEY_LOVE_STORY_TITLE", love_story_title);
                            }

                            // showHot turns on only for "1"; it stays as it was when the field is
                            // absent.
                            if (docsss.has("show_hot")) {
                                String show_hot = docsss.optString("show_hot");
                                showHot = "1".equals(show_hot);
                            }
                        }
                        // The timestamp is stored under the type named in the response, which is
                        // how load-more finds it for the same type.
                        if (errno == 0 && docsss.has("timestamp") && docsss.has("type")) {
                            String timestamp = docsss.optString("timestamp");
                            String type = docsss.optString("type");
                            SharePreferenceHelper.getInstance().setValue("dynamic_BLOG_LIST_TIME_" + type, timestamp);
                        }

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return voicesList;
    }

    /**
     * Greeting records from the presenter, loaded when empty and cleared on every first page.
     */
    public List<AccostEntity> cacheAccostData;

    /**
     * Copies the stored call time onto each new post whose id matches a record, stopping at the
     * first match. Records whose time is no longer valid are collected and deleted through the
     * presenter. Failures of that delete are ignored.
     */
    private void updateAccostData(List<BlogEntity> voicesList) {
        if (CheckUtils.isEmpty(cacheAccostData)) {
            cacheAccostData = mPresenter.getCalllist();
        }
        List<AccostEntity> accostEntityList = new ArrayList<>();
        if (CheckUtils.isNotEmpty(cacheAccostData)) {
            for (BlogEntity blogEntity :
                    voicesList) {
                for (AccostEntity s : cacheAccostData) {
                    if (blogEntity.getId().equals(s.getBlog_id())) {
                        blogEntity.setCallTimes(s.getCall_time());
                        if (blogListNewAdapter != null) {
                            if (!CommonUtils.dynamciValidTime(s.getCall_time())) {
                                //已过期的打招呼记录需要删除
                                accostEntityList.add(s);
                            }
                        }
                        break;
                    }

                }
            }
        }
        try {
            mPresenter.deleteCallList(accostEntityList);
        } catch (Exception e) {

        }
    }


    /**
     * 发送刷新关注通知的事件
     */
    private void getMyUserInfoCache() {
        // Sends EVENT_CODE_0015 with an empty notice entity, for listeners that refresh follow
        // state.
        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
        MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0015", blogNoticeEntity);
        EventMsgManager.getInstance().sendEvent(messageEvent);
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String formatDateTime(long time) {
        // 0 gives "". Other times use the month-day hour:minute pattern, for example "03-07
        // 14:05".
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    public void updateItemCommentNums(BlogEntity item, boolean add) {
        if (item != null) {
            // Example: "4" becomes "5" when add is true and "3" when it is false.
            int nums = StringUtil.StringToInt(item.getComments());
            if (add) {
                nums = nums + 1;
            } else {
                nums = nums - 1;
            }
            item.setComments(String.valueOf(nums));
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition) {

    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {

    }

    @Override
    public void update2AddComment(int circlePosition, int type, UserInfo fromUser, UserInfo toUser, String idString, String time) {
        // The new comment takes the comment bar's text. Type 0 is a plain comment and type 1 a
        // reply that also records the target user. circlePosition is a data index into blogList.
        String content = "";
        if (mCirclePublicCommentContral != null) {
            content = mCirclePublicCommentContral.getEditTextString();
        }
        CommentsInfo newItem = null;
        if (type == 0) {
            newItem = new CommentsInfo();
            newItem.setContent(content);
            newItem.setUserid(fromUser.getUserid());
            newItem.setNickname(fromUser.getNickname());
            newItem.setDateline(time);
            newItem.setId(idString);
        } else if (type == 1) {
            newItem = new CommentsInfo();
            newItem.setContent(content);
            newItem.setUserid(fromUser.getUserid());
            newItem.setReplyto_userid(toUser.getUserid());
            newItem.setNickname(fromUser.getNickname());
            newItem.setReplyto_nickname(toUser.getNickname());
            newItem.setDateline(time);
            newItem.setId(idString);
        }

        // The comment goes to the top of the post's list only when that list exists; the edit box
        // is cleared afterwards in any case.
        if (blogList.get(circlePosition) != null && blogList.get(circlePosition).getComment_list() != null) {
            blogList.get(circlePosition).getComment_list().add(0, newItem);
        }
        if (blogListNewAdapter != null) {
            blogListNewAdapter.notifyDataSetChanged();
        }
        if (mCirclePublicCommentContral != null) {
            mCirclePublicCommentContral.clearEditText();
        }
    }

    @Override
    public void update2DeleteComment(String circleId, String id) {
        // Finds the post by id and removes the first comment with the given id. Once the post
        // matches, its count goes down by one and the list is redrawn.
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity item = blogList.get(i);
            if (item != null && item.getId() != null && item.getId().equals(circleId)) {

                List<CommentsInfo> items = item.getComment_list();
                if (items != null && items.size() > 0) {
                    for (int k = 0; k < items.size(); k++) {
                        if (id.equals(items.get(k).id)) {

                            blogList.get(i).getComment_list().remove(k);
                            break;
                        }
                    }
                }
                updateItemCommentNums(item, false);
                if (blogListNewAdapter != null) {
                    blogListNewAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 详情页的评论列表有变化，刷新列表
     */
    public void addCommentToList(CommentsInfo info) {
        // Adds a comment reported by the details screen to the top of the matching post and raises
        // its count; the post must have a comment list.
        for (int i = 0; i < blogList.size(); i++) {
            BlogEntity item = blogList.get(i);
            if (item != null && item.getId() != null && item.getId().equals(info.getBlog_id())) {
                blogList.get(i).getComment_list().add(0, info);
                updateItemCommentNums(item, true);
                if (blogListNewAdapter != null) {
                    blogListNewAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 通过网络请求获取最新日常详情
     */
    private void getDetailData(String id, final int postionId) {
        // Requests fresh details with caching disabled. Only an errno 0 answer is parsed into the
        // row at postionId.
        String detailUrl = "https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_detail.php";

        RequestParams params = new RequestParams(detailUrl);
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", id);
        params.setCacheMaxAge(0L);
        cancelable_detail = org.xutils.x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.setXutilsErrorHttpcode(ex);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        int code = object.optInt("errno");
                        if (code == 0) {
                            parseDetailInfo(result, postionId);
                        }
                    }
                }
            }
        });
    }

    private void parseDetailInfo(String str, int postion) {
        if (str != null) {
            // Parses the whole response body as one BlogEntity and replaces the row at that data
            // index without notifying the adapter.
            BlogEntity entity = (BlogEntity) Globals.gson.fromJson(str, new TypeToken<BlogEntity>() {
            }.getType());
            if (entity != null) {
                blogList.set(postion, entity);
            }
        }
    }

    /**
     * Each call shares through the first channel whose digit is in m_share_type and removes that
     * digit. Repeated share broadcasts therefore work through "1" (weixinShareByInvert4Item3), "2"
     * (shareToQZone) and "3" (share_weibo) in that order. Example: "13" shares by "1" and leaves
     * "3"; the next call runs share_weibo and leaves "". share_blogid is cleared only when there
     * is no share type or no share body.
     */
    private void doShare() {
        if (getActivity() == null)
            return;
        AppLogs.PrintRensavioLog("====m_share_type====" + m_share_type);
        if (StringUtil.stringNotEmpty(m_share_type) && m_sharebody != null) {
            if (m_sharebody != null) {
                if (m_share_type.indexOf("1") > -1) {
                    m_share_type = m_share_type.replace("1", "");
                    ShareUtils.weixinShareByInvert4Item3(getActivity(),
                            m_sharebody.getImgurl(),
                            m_sharebody.getUrl() + BlogShareView.g_SHARE_ADD_URL + "wx_pyq",
                            StringUtil.stringEmpty(m_sharebody.getBody()) ? "" : m_sharebody.getBody(),
                            !StringUtil.stringEmpty(m_sharebody.getBody()) ? m_sharebody.getBody() : "",
                            StringUtil.stringEmpty(m_sharebody.getTitle()) ? "如此之快你敢试吗？" : m_sharebody.getTitle(),
                            StringUtil.stringEmpty(m_sharebody.getTitle()) ? "如此之快你敢试吗？" : m_sharebody.getTitle(),
                            "", StringUtil.stringEmpty(m_sharebody.getAppid()) ? UserConstant.SHARE_APPID : m_sharebody.getAppid());
                    return;
                } else if (m_share_type.indexOf("2") > -1) {
                    m_share_type = m_share_type.replace("2", "");
                    if (!StringUtil.stringEmpty(m_sharebody.getUrl()))

                        ShareUtils.shareToQZone(getActivity(), m_sharebody.getUrl() + BlogShareView.g_SHARE_ADD_URL + "qzone", m_sharebody.getImgurl(), m_sharebody.getBody(), m_sharebody.getTitle());
                    return;
                } else if (m_share_type.indexOf("3") > -1) {
                    m_share_type = m_share_type.replace("3", "");
                    this.share_weibo(m_sharebody, 0);
                    return;
                }

            }
            return;
        }

        AppData.setStringData("share_blogid", "");
    }

    public void share_weibo(ShareEntity shareEntity, int flag) {

    }

    /**
     * 检查是否有待发布的日常动态
     */
    private void publicNext() {
        if (blogDao != null) {
            // Takes the first queued post from the task store, marks the matching list row as
            // state 1, saves that state, and broadcasts event_tag 9 with its local id so the next
            // upload starts.
            BlogEntity blogEntity = blogDao.getFirstTaskByType();
            if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getLocalid())) {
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
    }

    @Override
    public void onPause() {
        super.onPause();
        handleAudioStop();
        if (blogListNewAdapter != null) {
            blogListNewAdapter.pauseAll();
        }
        updateRefreshTime();
        RensaVioLog.d(TAG, "onPause");
        bannerStop();
        pausePlay();
    }

    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() == null)
            return;
        if (blogListNewAdapter != null) {
            blogListNewAdapter.stopAll();
            blogListNewAdapter.onDestoryViews();
            recyclerView.setAdapter(null);
        }
        if (myBroadcastReceiver != null)
            getActivity().unregisterReceiver(myBroadcastReceiver);
        myBroadcastReceiver = null;
        if (m_netCallBack != null) {
            m_netCallBack.cancel();
            m_netCallBack = null;
        }
        if (cancelable_detail != null) {
            cancelable_detail.cancel();
            cancelable_detail = null;
        }
        AppData.setStringData("share_blogid", "");

        stopPlayAudio();
        if (managerSound != null) {
            managerSound = null;
        }
        BlogMyListAdapter.blogMyListAdapter = null;
        EventMsgManager.getInstance().sendEvent(new MessageEvent("EVENT_CODE_0010"));

        onDestoryPlayer();
    }

    private String addCount(String count) {
        // An empty count gives "0"; otherwise one is added, so "5" gives "6".
        if (StringUtil.stringEmpty(count)) {

        } else {
            int addResult = StringUtil.cInt(count);
            count = String.valueOf(addResult + 1);
            return count;
        }
        return "0";
    }

    /**
     * Routes the registered broadcasts. Detail changes update comments, send results update upload
     * state, share and refresh actions reload or share, and other new-operation broadcasts request
     * a follow refresh.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 先获取响应的事件
            if (getActivity() == null)
                return;
            // event_tag picks the sub-case for detail and new-operation broadcasts; it is -1 when
            // absent.
            int model = intent.getIntExtra("event_tag", -1);
            if (BoardCastContacts.DYNAMIC_DETAIL_ACTION.equals(intent.getAction())) {

                switch (model) {
                    case 1:
                        // 说明动态详情页有改动
                        String nums = intent.getStringExtra("dynamic_nums");
                        if (StringUtil.stringNotEmpty(nums)) {

                        }
                        break;
                    case 2:
                        // 详情页请求后，更新评论列表
                        CommentsInfo info = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (info != null) {
                            addCommentToList(info);
                        }
                        break;
                    case 3:
                        // 删除评论
                        info = (CommentsInfo) intent.getSerializableExtra("blog_info");
                        if (info != null) {
                            update2DeleteComment(info.getBlog_id(), info.getId());
                        }
                        break;
                }

            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_BOARDCAST)) {
                String taskId = intent.getStringExtra("blogid");
                AppLogs.PrintRensavioLog("=====新发布taskId=====" + taskId);
                StringUtil.stringNotEmpty(taskId);

            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_FAIL_BOARDCAST)) {
                String taskId = intent.getStringExtra("blogid");
                AppLogs.PrintRensavioLog("===我日常列表==失败taskId=====" + taskId);
                // Marks the queued row with the matching local id as failed (state 2) and saves
                // that state; the row is not redrawn here.
                if (StringUtil.stringNotEmpty(taskId)) {
                    if (blogList != null) {
                        for (int i = 0; i < blogList.size(); i++) {
                            BlogEntity entity = blogList.get(i);
                            AppLogs.PrintRensavioLog("===我日常列表==失败 entity.getLocalid()=====" + entity.getLocalid());
                            if (entity != null && StringUtil.stringNotEmpty(entity.getLocalid())) {
                                if (entity.getLocalid().equals(taskId)) {
                                    AppLogs.PrintLog("Dana", "我日常列表==失败");
                                    entity.setIsUploadSuccess(2);
                                    if (blogDao != null) {
                                        blogDao.updateUpstate(entity.getLocalid(), entity.getIsUploadSuccess());
                                    }
                                    blogList.set(i, entity);
                                    break;
                                }
                            }
                        }

                    }
                }


            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST)) {

                RensaVioLog.d(TAG, "发布日常", "日常发布成功 ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST");
                // A published video post means the feed is no longer empty.
                noblog_view.setVisibility(View.GONE);

            } else if (intent.getAction().equals(BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAST)) {
                RensaVioLog.d(TAG, "BoardCastContacts.ACTION_SEND_BLOG_SUCCESS_BOARDCAS,mActivity.getIndexFrom():" + indexFrom);
                // Hidden only outside indexFrom 0.
                if (getActivity() != null && indexFrom != 0) {
                    RensaVioLog.d(TAG, "INDEXfROM");
                    noblog_view.setVisibility(View.GONE);
                }


                String taskId = intent.getStringExtra("taskId");
                AppLogs.PrintRensavioLog("====成功日常本地id====" + taskId);

                // Replaces the local row with the server's entity, starts the next queued upload,
                // and keeps the post's share channels and body for doShare. blogEntity is logged
                // before its null check, so the extra must be present.
                if (StringUtil.stringNotEmpty(taskId)) {
                    //发布成功，用服务端数据替换本地条目

                    BlogEntity blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");
                    AppLogs.PrintLog("Dana", "onReceive-blogEntity:" + blogEntity.toString());
                    if (blogEntity != null) {
                        for (int i = 0; i < blogList.size(); i++) {
                            if (taskId.equals(blogList.get(i).getLocalid())) {
                                blogList.set(i, blogEntity);
                                break;
                            }
                        }

                        //发布下一条日常
                        publicNext();
                        m_share_type = blogEntity.getSharetotal();
                        m_sharebody = blogEntity.getShare();
                        AppData.setStringData("share_blogid", StringUtil.stringEmpty(blogEntity.getId()) ? "" : blogEntity.getId());

                    }
                }
            } else if (intent.getAction().equals(BoardCastContacts.DYNAMIC_SHARE_SHOW_ACTION)) {
                //日常分享
                doShare();
            } else if (intent.getAction().equals(BoardCastContacts.ACTION_UPDATE_BLOG_INFO_BOARDCAST)) {

            } else if (intent.getAction().equals(BoardCastContacts.ACTION_REGET_BLOG_BOARDCAST)) {
                // Reloads the first page in place, without the pull-to-refresh animation or the
                // banner request.
                offset = 0;
                loadingHot = false;
                getBlogListAsynctask();
            } else if (BoardCastContacts.DYNAMIC_NEW_OPREATE_ACTION.equals(intent.getAction())) {
                // Event 103 raises the share count of the post with that id, using
                // StringUtil.strToIntToStr, and redraws the list.
                if (model == 103) {
                    //分享条目
                    String blogid = intent.getStringExtra("share_blog_id");
                    AppLogs.PrintRensavioLog("==blogid===" + blogid);
                    if (StringUtil.stringNotEmpty(blogid) && blogList != null) {
                        int size = blogList.size();
                        if (size > 0) {
                            for (int z = 0; z < size; z++) {
                                BlogEntity entity = blogList.get(z);
                                if (entity != null && entity.getId() != null && entity.getId().equals(blogid)) {
                                    AppLogs.PrintRensavioLog("==getShares===" + entity.getShares());
                                    entity.setShares(StringUtil.strToIntToStr(entity.getShares()));

                                    if (blogListNewAdapter != null) {
                                        blogListNewAdapter.notifyDataSetChanged();
                                    }

                                    break;
                                }
                            }
                        }
                    }
                } else {
                    //日常数据变动回调
                    BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
                    MessageEvent messageEvent = new MessageEvent<>("EVENT_CODE_0015", blogNoticeEntity);
                    EventMsgManager.getInstance().sendEvent(messageEvent);
                }
            } else if (BoardCastContacts.ACTION_BLOGLIST_REFRESH.equals(intent.getAction())) {
                // Runs only while visible; autoRefresh goes through onRefresh, which reloads from
                // offset 0.
                if (smartRefreshLayout == null || recyclerView == null)
                    return;
                if (isVisible) {
                    offset = 0;
                    loadingHot = false;
                    smartRefreshLayout.autoRefresh();
                }
            } else if (BoardCastContacts.ACTION_DYNAMIC_REFRESH.equals(intent.getAction())) {
                // Only records that the next step comes from the publish screen.
                fromActivity = Dynamic_PublicActivity.class.getName();
                RensaVioLog.d(TAG, "上传文件？");
            }
        }

    }

    private void onDestoryPlayer() {
        // Detaches the surface before releasing the player, and drops the held holder.
        if (mListPlayer != null) {
            mListPlayer.setSurface(null);
            mListPlayer.release();
        }
        currentViewHolder = null;
    }

    /**
     * True once more than CommonUtils.getBlogRefreshTime() milliseconds have passed since the
     * stored time. Example: stored 1,000,000 with an interval of 300,000 allows a refresh from
     * 1,300,001 on.
     */
    private boolean checkRefreshByTime() {
        long blogRefreshTime = AppData.getLongData(type + "_blogRefreshTime", 0L);
        long nowTime = System.currentTimeMillis();
        RensaVioLog.d(TAG, "自动刷新调试", "是否到达可刷新时间：" + (nowTime - blogRefreshTime > CommonUtils.getBlogRefreshTime()));
        return nowTime - blogRefreshTime > CommonUtils.getBlogRefreshTime();
    }

    private void updateRefreshTime() {
        AppData.setLongData(type + "_blogRefreshTime", System.currentTimeMillis());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        RensaVioLog.d(TAG, "onStop");
    }

    /**
     * The menu has a single entry, id 2, which opens the report dialog for this post.
     */
    private void showMoreAction(BlogEntity blogEntity,final int position) {
        CustomObdarioListDialogs customizeMenu = new CustomObdarioListDialogs(mContext);
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();

        ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, "举报");
        items.add(dialogsItemInfo2);
        customizeMenu.setData(items);
        customizeMenu.setText("更多操作");
        customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 2:
                        showReportDialog(blogEntity.getId());
                        break;
                }
            }
        });
        customizeMenu.show();
    }

    /**
     * 举报弹窗
     */
    public void showReportDialog(String m_dynamic_id) {
        // Reason ids 1 to 5 are sent with the report. Nothing is sent when userid or the post id
        // is empty. The id is converted with StringUtil.cLong and the work runs through
        // DelegateAgent.
        CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(mContext);
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();

        ListDialogBinder.ListDialogBean dialogsMenuItemInfo1 = new ListDialogBinder.ListDialogBean(1, "恶意骚扰");
        ListDialogBinder.ListDialogBean dialogsMenuItemInfo2 = new ListDialogBinder.ListDialogBean(2, "色情信息");
        ListDialogBinder.ListDialogBean dialogsMenuItemInfo3 = new ListDialogBinder.ListDialogBean(3, "性别不符");
        ListDialogBinder.ListDialogBean dialogsMenuItemInfo4 = new ListDialogBinder.ListDialogBean(4, "垃圾广告");
        ListDialogBinder.ListDialogBean dialogsMenuItemInfo5 = new ListDialogBinder.ListDialogBean(5, "诈骗欺诈");

        items.add(dialogsMenuItemInfo1);
        items.add(dialogsMenuItemInfo2);
        items.add(dialogsMenuItemInfo3);
        items.add(dialogsMenuItemInfo4);
        items.add(dialogsMenuItemInfo5);
        customizeHeadpicMenu.setData(items);
        customizeHeadpicMenu.setText("选择举报的原因");
        customizeHeadpicMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(m_dynamic_id)) {
                    return;
                }
                DelegateAgent delegateAgent = new DelegateAgent();
                EventArges callBackAregs = new EventArges();
                callBackAregs.setSender(item.getMenuId());
                callBackAregs.setOtherEventAges(StringUtil.cLong(m_dynamic_id));

                delegateAgent.SetLogic_EventArges(callBackAregs);
                delegateAgent.SetThreadListener(requestReportListener, requestReportListener);
                delegateAgent.executeEvent_Logic_Thread();
            }
        });
        customizeHeadpicMenu.show();
    }

    /**
     * Called twice per report. The worker pass (IsUiDelegateCallBack false) sends the complaint
     * and hands the result to the UI delegate. The UI pass reads the sender as a success flag and
     * shows either the success toast or the returned message.
     */
    private CallBackListener requestReportListener = new CallBackListener() {

        @Override
        public void EventActivated(EventArges eventObject) {

            if (!eventObject.IsUiDelegateCallBack) {
                int id = (int) eventObject.getSender();
                long reportBlogId = (long) eventObject.getOtherEventAges();
                EventArges backArges = UserAlbumHelper.complainUserBlog(reportBlogId, String.valueOf(id), "", userid, "", "");
                eventObject.getUI_DelegateAgent().SetUI_EventArges(backArges);
                eventObject.getUI_DelegateAgent().executeEvent_UI_Thread();
            } else {
                if ((boolean) eventObject.getSender()) {
                    MyToastUtil.getInstance().showToastOnButtom(getActivity(), "举报成功");
                } else {
                    MyToastUtil.getInstance().showToastOnButtom(getActivity(), eventObject.getEventAges().toString());
                }
            }
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        if ("EVENT_CODE_0013".equals(event.getCode())) {
            // The event data must be a BlogViewHolder; its post becomes currentPlayBlogEntity.
            BlogListNewAdapter.BlogViewHolder blogViewHolder = (BlogListNewAdapter.BlogViewHolder) event.getData();
            currentPlayBlogEntity = blogViewHolder.blogEntity;

        } else if ("EVENT_CODE_0012".equals(event.getCode())) {

            // Auto-refresh requests are ignored while the page is hidden.
            if (!isVisible) {
                return;
            }
            handleDynamicRefresh();
        } else if ("EVENT_CODE_0020".equals(event.getCode())) {
            //同步评论、点赞、分享数据
            BlogEntity blogEntity = (BlogEntity) event.getData();
            for (int i = 0; i < blogList.size(); i++) {
                BlogEntity bEntity = blogList.get(i);
                // Copies counts and like state onto the row with the same id; rows without an id
                // are skipped. This also receives the fragment's own EVENT_CODE_0020 from
                // likes and shares.
                if (bEntity.getId() != null && bEntity.getId().equals(blogEntity.getId())) {
                    RensaVioLog.d(TAG, "列表刷新调试", "id:" + bEntity.getId() + ",点赞:" + blogEntity.getPraises() + ",ii:" + i);
                    blogList.get(i).setComments(blogEntity.getComments());
                    blogList.get(i).setPraises(blogEntity.getPraises());
                    blogList.get(i).setShares(blogEntity.getShares());
                    blogList.get(i).setIs_praise(blogEntity.getIs_praise());
                    blogListNewAdapter.notifyItemChanged(i + blogListNewAdapter.getHeaderLayoutCount(), "REFRESH_COMMENT_SHARE_LIKE_ACCOST");
                    break;
                }
            }
        } else if ("EVENT_CODE_0022".equals(event.getCode())) {
            //刷新打招呼时间
            BlogEntity blogEntity = (BlogEntity) event.getData();
            for (int i = 0; i < blogList.size(); i++) {
                BlogEntity bEntity = blogList.get(i);
                // Copies the call time onto the matching row. The row is redrawn only in
                // DynamicListActivity, and not while that activity is on top with this page
                // visible.
                if (bEntity.getId() != null && bEntity.getId().equals(blogEntity.getId())) {
                    RensaVioLog.d(TAG, "列表刷新调试", "id:" + bEntity.getId());
                    blogList.get(i).setCallTimes(blogEntity.getCallTimes());
                    if (getActivity() instanceof DynamicListActivity) {
                        DynamicListActivity activity = (DynamicListActivity) getActivity();
                        if (activity.ismOnTop() && isVisible) {
                            return;
                        }
                        blogListNewAdapter.notifyItemChanged(i + blogListNewAdapter.getHeaderLayoutCount());
                    }
                    break;
                }
            }
        } else if ("EVENT_CODE_0023".equals(event.getCode())) {
            boolean success = (boolean) event.getData();
            // Publish success reloads only the indexFrom 2 feed.
            if (success && getActivity() != null && indexFrom == 2) {
                RensaVioLog.d(TAG, "发布日常", "发布成功，刷新");
                refresh();
            }
        } else {
            switch (event.getCode()) {
                case "EVENT_CODE_0016":
                    if (event.getData() instanceof FocusStatusData) {
                        FocusStatusData focusStatusData = (FocusStatusData) event.getData();
                        // Events for another user are ignored, while a null userid lets every
                        // event through. All rows then take "2" or "0".
                        if (userid != null && !userid.equals(focusStatusData.getUserId())) {
                            return;
                        }
                        boolean isFollow = focusStatusData.isFollowed();
                        if (CheckNullUtils.isNotEmpty(blogList) && blogListNewAdapter != null) {
                            for (BlogEntity item :
                                    blogList) {
                                item.setIsfollowed(isFollow ? "2" : "0");
                            }
                            blogListNewAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
                case "EVENT_CODE_0028":
                    //修改备注后刷新
                    if (event.getData() instanceof RemarkBean) {
                        RemarkBean bean = (RemarkBean) event.getData();
                        if (StringUtils.isNotEmpty(bean.getUserid())) {
                            BlogEntity blogEntity;
                            boolean update = false;
                            for (int i = 0; i < blogList.size(); i++) {
                                blogEntity = blogList.get(i);
                                // Every row by that user gets the new remark, and the list is
                                // redrawn once if any matched.
                                if (bean.getUserid().equals(blogEntity.getUserid())) {
                                    blogEntity.setRemark_name(bean.getRemark());
                                    update = true;
                                }
                            }
                            if (update) {
                                blogListNewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the single list player and its texture view, which startPlay later moves between
     * rows. The player loops, starts on prepare, plays muted and clears the frame on stop. It
     * caches up to 2048 MB, and the cache duration limit is 1000 seconds.
     */
    private void initPlayer() {
        mPlayerViewContainer = View.inflate(mContext, R.layout.layout_player_view, null);
        mTextureView = (TextureView) mPlayerViewContainer.findViewById(R.id.video_textureview);
        // 设置surface的生命周期变化监听
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A new texture replaces the old Surface: the old one is released, and the new one
                // is attached and redrawn.
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surface);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(mSurface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                //画面尺寸变化通知Player
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture once the player
                // has let go of it.
                if (mListPlayer != null) {
                    mListPlayer.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        mListPlayer = AliPlayerFactory.createAliListPlayer(mContext);
        PlayerConfig config = mListPlayer.getConfig();
        config.mClearFrameWhenStop = true;
        mListPlayer.setConfig(config);
        // 循环播放
        mListPlayer.setLoop(true);
        mListPlayer.setAutoPlay(true);
        mListPlayer.setVolume(0.0f);
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        cacheConfig.mMaxDurationS = 1000;
        cacheConfig.mDir = FileManager.getInstance().getCacheFileVideo();
        cacheConfig.mMaxSizeMB = 2048;
        mListPlayer.setCacheConfig(cacheConfig);
        // 设置视频准备好事件监听器
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Uses the first track whose definition equals VideoQuality.PLAY. Example:
                // 720x1280 gives 0.5625, below 0.6, so the video fills and crops; 1280x720 gives
                // about 1.78, so it fits.
                MediaInfo mediaInfo = mListPlayer.getMediaInfo();
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                int size = trackInfos.size();
                for (TrackInfo trackInfo : trackInfos) {
                    if (!trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())) {
                        continue;
                    }
                    float rate = (float) trackInfo.getVideoWidth() / (float) trackInfo.getVideoHeight();
                    if (rate < 0.6F) {
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    } else {
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    }
                    break;
                }
                // Playback starts here only while neither flag is set, since the player was
                // prepared with auto-play.
                if (!isPause && !isOnBackground) {
                    mListPlayer.start();
                    RensaVioLog.d(TAG, "阿里播放器", "播放 mListPlayer.start()");
                }
            }
        });
        // 首次渲染监听
        mListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // The first frame hides the cover and play icon of the row at mCurrentPosition, if
                // it is still laid out.
                BaseVideoHolder holder = (BaseVideoHolder) recyclerView.findViewHolderForLayoutPosition(mCurrentPosition);
                if (holder != null) {
                    if (holder.getCoverView() != null) {
                        holder.getCoverView().setVisibility(View.GONE);
                    }

                    if (holder.getPlayIcon() != null) {
                        holder.getPlayIcon().setVisibility(View.GONE);
                    }
                    RensaVioLog.d(TAG, "阿里", "封面隐藏");
                }
            }
        });
        // loading缓冲状态监听
        mListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingEnd() {
            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }
        });
        // 设置播放异常事件监听器
        mListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
        mListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CacheSuccess) {
                    RensaVioLog.d(TAG, "阿里播放器", "缓存成功");
                } else if (infoBean.getCode() == InfoCode.CacheError) {
                    RensaVioLog.d(TAG, "阿里播放器", "缓存失败:" + infoBean.getExtraMsg());
                    // The cache path is only logged; no retry is made.
                    String urlCachtPath = mListPlayer.getCacheFilePath(mCurrentVideoUrl);
                    if ("cache stopped by stop".equals(infoBean.getExtraMsg())) {
                        RensaVioLog.d(TAG, "阿里播放器", "urlCachtPath:" + urlCachtPath);
                        RensaVioLog.e(TAG, "阿里播放器,缓存失败");
                    }
                }
            }
        });
        // 播放器状态变化的监听器
        mListPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                // Marks the pause so that resumePlay can restart and onPrepared will not
                // auto-start.
                if (4 == i) {
                    //播放暂停中
                    isPause = true;
                    ImageView playIcon = mPlayIcon;
                }
            }
        });
    }

    //像素转换
    private int dpToPx(int dp) {
        // Converts with the SDK's shared context rather than the fragment's.
        return DisplayUtils.dpToPx(RensaVioConfig.mContext, dp);
    }

    /**
     * Chooses the visible video whose centre is nearest the list's centre line, prefers the last
     * visible video at the bottom, stops the old row and restores its cover, and then starts the
     * chosen one.
     */
    private void autoPlayVideo(RecyclerView recyclerView, int state) {
        recyclerView.getLayoutManager();
        RensaVioLog.d(TAG, "可见visibleCount:" + visibleCount);
        RensaVioLog.d(TAG, "firstVisibleItem:" + firstVisibleItem);
        RensaVioLog.d(TAG, "lastVisibleItem:" + lastVisibleItem);
        //视频距离中心点的距离
        int centralDistance = 1000;
        int prePosition = -1;
        int layoutHeight = recyclerView.computeVerticalScrollExtent();
        // 标题栏高度50
        int centralY = layoutHeight / 2 + (dpToPx(50) - getStatusBarHeight());
        RensaVioLog.d(TAG, "centralY:" + centralY);

        // Every visible position is cast to BaseVideoHolder. Rows whose post has no video URL are
        // skipped.
        for (int i = 0; i < visibleCount; i++) {
            BaseVideoHolder holder = (BaseVideoHolder) recyclerView.findViewHolderForLayoutPosition(firstVisibleItem + i);
            if (holder != null && holder.getBlogEntity() != null && StringUtils.isEmpty(holder.getBlogEntity().getVideo_url())) {
                continue;
            }
            if (holder != null && holder.getBlogEntity() != null) {
                FrameLayout containerLayout = holder.getView(R.id.fl_video);
                int[] location = new int[2];
                containerLayout.getLocationOnScreen(location);
                Pic_Size picSize = ImageSizeUtils.getPicSize(holder.getBlogEntity().getPicture_size());
                // The centre is the container's screen top plus half the stored picture height.
                // Example: top 700 and height 600 give 1000, which is 122 from 878.
                int videoCentralY = location[1] + Integer.parseInt(picSize.getHeight()) / 2;
                int tempDinstance;
                if (videoCentralY >= centralY) {
                    tempDinstance = videoCentralY - centralY;
                } else {
                    tempDinstance = centralY - videoCentralY;
                }
                // The distance starts at 1000, so a video 1000 px or more from the centre line is
                // never picked, and prePosition stays -1.
                if (centralDistance > tempDinstance) {
                    centralDistance = tempDinstance;
                    RensaVioLog.d(TAG, "firstVisibleItem:" + firstVisibleItem + ",i:" + i);
                    prePosition = firstVisibleItem + i;
                }
            }
        }
        RensaVioLog.d(TAG, "阿里播放器", "真正需要准备播放的位置 :" + prePosition);

        // 滑到底部时优先播放最后一个可见的视频
        if (state == 1) {
            // At the bottom, the last visible row wins when it has a video, even if another is
            // nearer the centre.
            BaseVideoHolder holder = (BaseVideoHolder) recyclerView.findViewHolderForLayoutPosition(lastVisibleItem);
            if (holder != null && holder.getBlogEntity() != null && StringUtils.isNotEmpty(holder.getBlogEntity().getVideo_url())) {
                prePosition = lastVisibleItem;
            }
        }
        RensaVioLog.d(TAG, "阿里播放器", "mCurrentPosition:" + mCurrentPosition + ",prePosition:" + prePosition + ",mLastStopPosition:" + mLastStopPosition);
        // 重新选中同一个视频不播放
        if (mCurrentPosition == prePosition && isPlaying) {
            // The row already playing keeps playing; only its play icon is hidden.
            RensaVioLog.d(TAG, "阿里播放器", "重新选中视频不播放");
            if (mPlayIcon != null) {
                mPlayIcon.setVisibility(View.GONE);
            }
            return;
        }

        // 停止上一个视频播放
        if (isPlaying) {
            stopPlay();
        }
        // The old row's cover returns. Its play icon shows only while mCurrentPosition is still
        // within the visible range.
        RensaVioLog.d(TAG, "阿里播放器", "mLastStopPosition:" + mLastStopPosition);
        // 显示上一个视频的封面
        if (mLastStopPosition != -1) {
            BaseVideoHolder lastHolder = (BaseVideoHolder) recyclerView
                    .findViewHolderForLayoutPosition(mLastStopPosition);
            if (lastHolder == null) {
                RensaVioLog.d(TAG, "阿里播放器", "上一次暂停的为空????");
                lastHolder = currentViewHolder;
            }
            if (lastHolder != null) {
                lastHolder.getCoverView().setVisibility(View.VISIBLE);
                if (lastHolder.getPlayIcon() != null && lastHolder.getBlogEntity() != null && StringUtils.isNotEmpty(lastHolder.getBlogEntity().getVideo_url())) {
                    RensaVioLog.d(TAG, "阿里播放器", "当前存在video===" + lastHolder.getBlogEntity().getVideo_url() + "  mCurrentVideoUrl ： " + mCurrentVideoUrl);
                    if (firstVisibleItem <= mCurrentPosition && mCurrentPosition <= lastVisibleItem) {
                        lastHolder.getPlayIcon().setVisibility(View.VISIBLE);
                    } else {
                        lastHolder.getPlayIcon().setVisibility(View.GONE);
                    }
                }
                RensaVioLog.d(TAG, "阿里播放器", "暂停正在播放的地址" + mCurrentVideoUrl);
            }
        }
        //播放当前视频
        startPlay(prePosition);

    }

    /**
     * After a first page, starts the first post with a video URL. The scan stops once the data
     * index passes lastVisibleItem. The layout position given to startPlay adds the header count.
     */
    private void playFirst() {
        if(isAliYunPlayer()){
            firstVisibleItem =  linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            for (int i=0;i<blogList.size();i++){
                if(i>lastVisibleItem){
                    break;
                }
                if(StringUtils.isNotEmpty(blogList.get(i).getVideo_url())){
                    if(isPlaying){
                        stopPlay();
                    }
                    startPlay(i + blogListNewAdapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    private void stopPlay() {
        // For player "1" the container is never built, so this returns at once. Otherwise the view
        // is detached, playback stops and the surface is dropped, and the position is recorded for
        // autoPlayVideo.
        if (mPlayerViewContainer == null) {
            return;
        }
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(mPlayerViewContainer);
        }
        if (mListPlayer != null) {
            mListPlayer.stop();
            mListPlayer.setSurface(null);
        }
        isPlaying = false;
        mLastStopPosition = mCurrentPosition;
    }

    private void pausePlay() {
        // Shows the current play icon, clears stray icons on rows without video, and pauses the
        // player.
        if (mListPlayer == null) {
            return;
        }
        isPause = true;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.VISIBLE);
            hideNotVideoIcon();
        }
        mListPlayer.pause();
        isPlaying = false;
    }

    private void hideNotVideoIcon() {
        // Walks the visible layout positions and hides any play icon left visible on a row whose
        // post has no video.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (recyclerView != null && recyclerView.findViewHolderForLayoutPosition(i) instanceof BlogListNewAdapter.BlogViewHolder) {
                BlogListNewAdapter.BlogViewHolder vh = ((BlogListNewAdapter.BlogViewHolder) recyclerView.findViewHolderForLayoutPosition(i));
                if (vh != null && vh.getPlayIcon() != null && vh.getBlogEntity() != null) {
                    if (StringUtils.isEmpty(vh.getBlogEntity().getVideo_url())) {
                        if (vh.getPlayIcon().getVisibility() == View.VISIBLE) {
                            RensaVioLog.d(TAG, "阿里播放器", "fixbug 将不应该出现的隐藏 , firstVisibleItem : " + firstVisibleItem + " i :" + i);
                            vh.getPlayIcon().setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private void resumePlay() {
        // Restarts only a player that was paused.
        if (mListPlayer == null) {
            return;
        }
        if (!isPause) {
            return;
        }
        isPause = false;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }
        mListPlayer.start();
    }

    public BlogEntity getCurrentVideoBlogEntity() {
        // Post chosen by the last startPlay, set even when auto-play is turned off.
        return mCurrentBlogEntity;
    }

    private void startPlay(int position) {
        //数据的角标 = view的角标 - 头部数量
        int positionData = position - blogListNewAdapter.getHeaderLayoutCount();
        // position is a layout position. Example: with the banner header, position 3 is data index
        // 2. Positions outside blogList end here.
        if (positionData < 0 || positionData >= blogList.size()) {
            return;
        }
        mCurrentBlogEntity = blogList.get(positionData);
        // With auto-play off, nothing plays, though the chosen post is still recorded.
        if (!CommonUtils.isVideoAutoPlay()) {
            return;
        }
        if (mCurrentBlogEntity == null) {
            return;
        }
        if (StringUtils.isEmpty(mCurrentBlogEntity.getVideo_url())) {
            return;
        }
        String videoUrl = mCurrentBlogEntity.getVideo_url();
        RensaVioLog.d(TAG, "阿里播放器", "position：" + position + "，videoUrl:" + videoUrl);
        // Each URL is added to the list player once, with the URL itself as its id.
        if (!videoCache.contains(videoUrl)) {
            videoCache.add(videoUrl);
            mListPlayer.addUrl(videoUrl, videoUrl);
        }
        // The same URL that is already playing is not prepared again.
        if (mCurrentBlogEntity.getVideo_url().equals(mCurrentVideoUrl) && isPlaying) {
            if (mPlayIcon != null) {
                mPlayIcon.setVisibility(View.GONE);
            }
            return;
        }

        isPause = false;
        // Without a laid-out holder, nothing plays. The held holder is still replaced, so
        // autoPlayVideo's fallback may be null.
        BaseVideoHolder holder = (BaseVideoHolder) recyclerView.findViewHolderForLayoutPosition(position);
        currentViewHolder = holder;
        if (holder == null) {
            RensaVioLog.d(TAG, "holder null:");
            return;
        }
        mPlayIcon = holder.getPlayIcon();
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }

        // The shared player view is moved from its old row into this row's container, below the
        // row's other children.
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(mPlayerViewContainer);
        }

        if (holder != null && holder.getContainerView() != null) {
            holder.getContainerView().addView(mPlayerViewContainer, 0);
        }

        // Prepares the URL; the prepared listener starts playback, and the playing state is
        // recorded straight away.
        UrlSource url = new UrlSource();
        url.setUri(videoUrl);
        mListPlayer.setDataSource(url);
        mListPlayer.prepare();


        mCurrentVideoUrl = videoUrl;
        isPlaying = true;
        mCurrentPosition = position;
    }

    /**
     * The first greeting per signed-in user shows a tips dialog whose image depends on gender ("1"
     * gives the man image). Confirming stores the shown flag and sends the greeting. Later
     * greetings are sent directly. A null AccostInfo sends nothing.
     */
    private void showAccostTips(String gender, AccostInfo accostInfo, String userId, String blogId) {
        if (accostInfo != null) {
            if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
                ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                tipsDialog.setResId("1".equals(gender) ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                tipsDialog.setDesc(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String data) {
                        tipsDialog.dismiss();
                        AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                        if (getActivity() != null) {
                            mPresenter.sendCall(getActivity(), accostInfo, userId, blogId);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                if (getActivity() != null) {
                    mPresenter.sendCall(getActivity(), accostInfo, userId, blogId);
                }
            }
        }
    }

    public void onDoubleClickTitle() {
        // Jumps to the top only when the adapter has items.
        if (recyclerView != null && blogListNewAdapter != null && blogListNewAdapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Worker task that reports a share. params[0] is parsed with Long.parseLong, so it must be
     * numeric. The task returns "" when either of the first two params is empty, and otherwise the
     * share value from an errno 0 answer.
     */
    public static class UploadShareTask extends SimpleAsyncTask<String, Void, String> {
        private String share = "";

        @Override
        protected String doInBackground(String... params) {
            if (TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1]))
                return "";
            HttpNet.RequestCallBackInfo task = HttpInterfaceUri.uploadShare(Long.parseLong(params[0]), params[1], params[2]);
            // Only a successful request with HTTP 200 is parsed; a JSONException leaves the result
            // "".
            if (task.RequestStatus && task.ServerStatusCode == 200) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(task.ServerCallBackInfo);
                    int errno = (int) jsonObj.get("errno");
                    if (errno == 0) {
                        share = (String) jsonObj.get("share");
                    }
                } catch (JSONException e) {
                }

            }
            return share;
        }
    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int p0, boolean p1);
    }

    //播放视频的信息
    private String mCurrentVideoUrl;
    private TextureView mTextureView;
    private BlogEntity mCurrentBlogEntity;
    /**
     * Single player shared by all rows; initPlayer creates it only for player "2".
     */
    private AliListPlayer mListPlayer;
    Surface mSurface;
    /**
     * View holding the texture view. startPlay moves it into the chosen row, and stopPlay detaches
     * it.
     */
    private View mPlayerViewContainer;

    private ImageView mPlayIcon;
}
