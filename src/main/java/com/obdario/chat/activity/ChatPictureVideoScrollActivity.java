/*
 * Shows chat picture and short-video messages full screen, one per page, in a horizontal pager.
 * The message list is handed over through a shared manager, and the screen scales each image from
 * and back to its stored on-screen rectangle. Scrolling to a new page always stops playback, then
 * restarts it only for video pages (commType 10). When a video is prepared, burn mode starts a
 * countdown task and normal mode marks the message read at once; both set state 6 in the DAO. A
 * retract event either drops that message from the pager or, if it is the one playing, stops it
 * and shows a closing dialog.
 */
package com.obdario.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioBottomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.chat.adapter.binder.ChatPictureBinder;
import com.obdario.chat.adapter.binder.ChatVideoBinder;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chat.utils.ChatPictureVideoManger;
import com.obdario.chat.utils.ChatVideoController;
import com.obdario.chat.utils.ChatVideoPlayer;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.util.pictureEffect.PictureEffectView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.view.BaseObdaRioActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

public class ChatPictureVideoScrollActivity extends BaseObdaRioActivity implements View.OnClickListener {
    /**
     * Event type on the RxBus channel keyed by this class name; only events with this type and a
     * String message ID are handled by registerRxBus.
     */
    public static final int RXBUS_RETRACT_CLOSE = 1;

    private RelativeLayout           title_ll;
    private ChatVideoPlayer          chatVideoPlayer;
    /**
     * Index of the page shown. It starts from the intent extra and is overwritten by the scroll
     * listener with the first visible item. The animations, the menu and isVideo all read it.
     */
    private int                      position          = 0;
    /**
     * Page for which playback was last set up. Starting at -1 makes the first scroll callback
     * always count as a page change.
     */
    private int                      lastPosition      = -1;
    /**
     * Backs the adapter directly, so retract handling removes items from this list and then
     * notifies the adapter.
     */
    private List<ChatMessage>        messageList;
    private RecyclerView             recyclerView;
    private MultiTypeAdapter         multiTypeAdapter  = new MultiTypeAdapter();
    private Observable<EventMsg>     observable;
    private RelativeLayout           titleLayout;
    private ImageView                imageLeftReturn;
    private ImageView                imageRightMore;
    private PictureEffectView        pictureEffectView;
    private View                     view_bg;
    private String                   friendId;
    private LinearLayoutManager      layoutManager;
    private ChatVideoController      chatVideoController;
    /**
     * Kept so that starting a new countdown can flag the previous one as cancelled.
     */
    private DownTimeBurnVideoTask    downTimeBurnVideoTask;
    /**
     * Burn mode from the intent: long-press menus are ignored and prepared videos go to the
     * countdown instead of updateReadStatus.
     */
    private boolean                  isBurn;
    /**
     * Set once the retract dialog is up, so onCompleted neither counts down nor closes the screen
     * behind the dialog.
     */
    private boolean                  isShowRetractTips;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_picture_video_scroll);
        AppBar.setBarHeight(findViewById(com.talraro.jy.R.id.statusBarTintView));
        setRootViewFitsSystemWindows(false);
        AppBar.setStatusBarFullTransparent(this);
        // With no messages the screen closes before any view is bound; everything after this point
        // can assume a non-empty list.
        boolean hasData = initIntent();
        if (!hasData) {
            finish();
            return;
        }
        initView();
        initPlayer();
        registerRxBus();
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            if (window != null) {
                window.setNavigationBarColor(getResources().getColor(R.color.black));
            }
        }
        // Runs last because it needs the adapter and layout manager that initView sets up.
        handleTransAnim();
    }

    /**
     * Prepares the enter transition. It picks a thumbnail URL for the current message and loads it
     * as a bitmap to learn its size. It then animates from the rectangle stored for that message
     * ID. With no message at position, or no stored ImageViewInfo with a position, it returns
     * early and the recycler simply stays visible without animation.
     */
    private void handleTransAnim() {
        ChatMessage message = null;
        if (messageList.size() > position && position >= 0) {
            message = messageList.get(position);
        }
        if (message == null) {
            return;
        }
        // For commType 1 a local file wins over the server URL. For commType 10 a local snapshot
        // named msgID + "localSmallVideo.bmp" is used only if the file exists, else the server
        // preview. Any other type keeps an empty thumb.
        String thumb = "";
        if (message.getCommType() == 1) { //图片消息
            if (StringUtils.isEmpty(message.getLocalFileName())) { //优先读取本地文件
                thumb = HttpInterfaceUri.getUrl(message.getBody(), "1");
            } else {
                String path = "file:/" + message.getLocalFileName();
                thumb = CommonUtils.getRealFilePath(path, message.getBody(), "1");
            }
        } else if (message.getCommType() == 10) { //短视频消息
            if (!StringUtil.stringEmpty(message.getLocalFileName())) { //优先读取本地文件
                thumb = Uri.parse(FileManager.AUDIO_PATH + "/" + message.getMsgID() + "localSmallVideo.bmp").toString();
                File localThumbFile = new File(thumb);
                if (!localThumbFile.exists()) {
                    thumb = "";
                }
            }
            if (StringUtils.isEmpty(thumb)) {
                thumb = HttpInterfaceUri.requestVideoPreview(message.getBody());
            }
        }
        final ImageViewInfo imageViewInfo = ChatPictureVideoManger.getInstance().getImageViewInfoMap().get(message.getMsgID());
        if (imageViewInfo == null || imageViewInfo.getPos() == null) {
            return;
        }
        // Hidden until the animation starts, so the full-size page is not drawn before the scaled
        // transition begins.
        recyclerView.setVisibility(View.INVISIBLE); //有这view 延迟显示 RV
        imageViewInfo.setThumb(thumb);
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(imageViewInfo.getThumb()), new IRensaVioImageDownloadListener<Bitmap>() {
            @Override public void onResourceReady(String imageUri, Bitmap resource, View view) {
                // The bitmap size is stored on the shared ImageViewInfo for the transition helper
                // to use.
                imageViewInfo.setBitmapWidth(resource.getWidth());
                imageViewInfo.setBitmapHeight(resource.getHeight());
                handleAnim();
            }

            @Override public void onLoadingFailed(String imageUri, View view) {
                // A failed load still runs the animation path; without it the recycler would stay
                // invisible.
                handleAnim();
            }

            private void handleAnim() {
                // Posted so it runs after layout. findViewHolderForAdapterPosition returns null
                // until the recycler has laid out its children.
                recyclerView.post(new Runnable() {
                    @Override public void run() {
                        if (!handleTransAnim(true, new AnimatorListenerAdapter() {
                            @Override public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                recyclerView.setVisibility(View.VISIBLE); //动画开始改为可视
                            }

                            @Override public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                            }
                        })) {
                            // No animation ran, so nothing else would make the recycler visible
                            // again.
                            recyclerView.setVisibility(View.VISIBLE); //没动画，改为可视
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs the scale animation on the current page's views; isEnter picks the direction. It
     * returns false, without animating, when the list, position, adapter item count or view holder
     * is missing. Callers must then show or close the screen themselves. When no rectangle was
     * stored for the message, the view_space view supplies one, so the image scales from that view
     * instead.
     */
    private boolean handleTransAnim(boolean isEnter, AnimatorListenerAdapter animatorListenerAdapter) {
        if (messageList == null) {
            return false;
        }
        ChatMessage message = null;
        if (position < 0 || messageList.size() <= position) {
            return false;
        }
        message = messageList.get(position);
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= position) {
            return false;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return false;
        }
        FrameLayout fl_image = holder.itemView.findViewById(R.id.fl_image);
        PhotoView image = holder.itemView.findViewById(R.id.image);
        ImageView image_scale = holder.itemView.findViewById(R.id.image_scale);
        ImageViewInfo imageViewInfo = ChatPictureVideoManger.getInstance().getImageViewInfoMap().get(message.getMsgID());
        if (imageViewInfo == null) {
            View view_space = findViewById(R.id.view_space); //默认居中放大
            imageViewInfo = ImageViewInfoHelper.getImageViewInfo(view_space);
        }
        return ImageVideoTransAnimHelper.getInstance().handleScaleAnim(imageViewInfo, recyclerView, fl_image, image, image_scale, isEnter, isVideo(), animatorListenerAdapter);
    }

    /**
     * True when the current page is a short video (commType 10); the transition helper gets this
     * to tell the two cases apart.
     */
    private boolean isVideo() {
        ChatMessage message = messageList.get(position);
        return message == null ? false : message.getCommType() == 10;
    }

    @Override protected void onPause() {
        super.onPause();
        // Playback is paused when the screen leaves the foreground; the player itself is released
        // only in onDestroy.
        if (chatVideoPlayer != null) {
            chatVideoPlayer.pausePlay();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releasing first nulls chatVideoPlayer, so any late scroll or RxBus callback sees null
        // and skips playback calls.
        releasePlayer();
        unregisterRxBus();
    }

    /**
     * Takes the messages from the singleton and clears it at once, so each handoff is read only
     * once. Position defaults to 0, the user ID may be null and burn defaults to false. The image
     * position map is still read later by the animations and is cleared in finish().
     */
    private boolean initIntent() {
        messageList = ChatPictureVideoManger.getInstance().loadMessages();
        ChatPictureVideoManger.getInstance().clear();
        if (messageList == null || messageList.size() == 0) {
            return false;
        }
        position = getIntent().getIntExtra("KEY_CHAT_MESSAGE_POSITION", 0);
        friendId = getIntent().getStringExtra("KEY_USERID");
        isBurn = getIntent().getBooleanExtra("KEY_CHAT_MESSAGE_BURN", false);
        return true;
    }

    private void initView() {
        title_ll = findViewById(R.id.title_ll);
        imageLeftReturn = findViewById(R.id.imageLeftReturn);
        imageRightMore = findViewById(R.id.imageRightMore);
        // Same view as title_ll; both fields are used below.
        titleLayout = findViewById(R.id.title_ll);
        imageLeftReturn.setOnClickListener(this);
        imageRightMore.setOnClickListener(this);
        view_bg = findViewById(R.id.view_bg);
        recyclerView = findViewById(com.talraro.jy.R.id.recycler_view);
        pictureEffectView = findViewById(R.id.pictureEffectView);
        // Drag-to-dismiss wiring. A drag start hides the controller and title, saving their
        // visibility in view tags. A reset restores them from those tags, the alpha callback fades
        // the background, and a completed drag goes through finish() so the exit animation is
        // tried.
        pictureEffectView.setPictureEffectListenerAdapter(new PictureEffectView.PictureEffectListenerAdapter() {
            @Override public void onFinish() {
                super.onFinish();
                finish();
            }

            @Override public void onAlpha(float alpha) {
                super.onAlpha(alpha);
                view_bg.setAlpha(alpha);
            }

            @Override public void onReset() {
                super.onReset();
                view_bg.setAlpha(1.0f);
                // The tag holds the visibility saved in onStartMove, or null when the view was
                // already hidden, so a reset only reshows what the drag hid.
                Object visibility = chatVideoController.getTag(R.id.chatVideoController);
                if (visibility != null && visibility instanceof Integer) { //显示之前手势滑动隐藏的布局
                    chatVideoController.setVisibility((Integer) visibility);
                }
                Object visibility2 = title_ll.getTag(R.id.title_ll);
                if (visibility2 != null && visibility2 instanceof Integer) { //显示之前手势滑动隐藏的布局
                    title_ll.setVisibility((Integer) visibility2);
                }
            }

            @Override public void onStartMove() {
                super.onStartMove();
                // Example: controller VISIBLE at drag start gives tag VISIBLE and view GONE, and
                // onReset then reads VISIBLE back. If it was already GONE, the tag is null and
                // onReset leaves it alone.
                if (chatVideoController.getVisibility() == View.VISIBLE) { //隐藏掉控制器
                    chatVideoController.setTag(R.id.chatVideoController, chatVideoController.getVisibility());
                    chatVideoController.setVisibility(View.GONE);
                } else {
                    chatVideoController.setTag(R.id.chatVideoController, null);
                }
                if (title_ll.getVisibility() == View.VISIBLE) {
                    title_ll.setTag(R.id.title_ll, title_ll.getVisibility());
                    title_ll.setVisibility(View.GONE);
                } else {
                    title_ll.setTag(R.id.title_ll, null);
                }
            }
        });
        // A horizontal list plus a PagerSnapHelper gives one message per swipe.
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        layoutManager.setInitialPrefetchItemCount(5);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        pagerSnapHelper.findSnapView(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires many times per swipe; comparing with lastPosition makes
                // playback change once per page. Example with full-width pages, swiping from 3
                // back to 2: the first visible item becomes 2 at once. While both pages are partly
                // visible, no item is completely visible, so nothing happens and lastPosition
                // stays 3. This repeats until page 2 settles.
                position = layoutManager.findFirstVisibleItemPosition();
                if (position == lastPosition) {
                    return;
                }
                //此页面只让此方法播放视频
                if (layoutManager.findFirstCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                    ChatMessage message = null;
                    if (messageList != null && position < messageList.size()) {
                        message = messageList.get(position);
                    }
                    // Only messages with a body switch playback. Any previous play is stopped
                    // first, and the controller is shown only for videos.
                    if (message != null && StringUtils.isNotEmpty(message.getBody()) && chatVideoPlayer != null) {
                        //滑动时，重置手势滑动隐藏的布局
                        titleLayout.setVisibility(View.VISIBLE);
                        //先把之前的播放停掉
                        chatVideoPlayer.stopPlay();
                        if (message.getCommType() == 10) {
                            chatVideoPlayer.startPlay(recyclerView, position, message);
                            chatVideoController.setVisibility(View.VISIBLE);
                        } else {
                            chatVideoController.setVisibility(View.GONE);
                        }
                    }
                    // Recorded only after a page was completely visible, so mid-swipe frames never
                    // mark a page as handled.
                    lastPosition = layoutManager.findFirstVisibleItemPosition();
                }
            }
        });
        // Picture pages get the chat partner ID; the video binder also handles taps.
        ChatPictureBinder pictureBinder = new ChatPictureBinder(friendId);
        pictureBinder.setOnLongItemClickListener(new BaseItemViewBinder.OnLongItemClickListener() {
            @Override public void OnLongItemClick(View view, final Object t) {
                if (isBurn) {
                    return;
                }
                if (t instanceof ChatMessage) {
                    ChatMessage message = (ChatMessage) t;
                    // The long-press menu is skipped in burn mode and for messages in state 4, 0
                    // or 1.
                    if (message.getState() == 4 || message.getState() == 0 || message.getState() == 1) {
                        return;
                    }
                }
                showMoreDialog();
            }
        });
        ChatVideoBinder videoBinder = new ChatVideoBinder();
        videoBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener() {
            @Override public void OnItemClick(View view, Object item) {
                // Tapping the pause icon resumes playback; any other tap on a video page toggles
                // the title and controller together.
                if (view.getId() == R.id.pause_iv) {
                    if (chatVideoPlayer != null) {
                        chatVideoPlayer.resumePlay();
                    }
                } else {
                    if (titleLayout.getVisibility() == View.VISIBLE) {
                        titleLayout.setVisibility(View.GONE);
                        chatVideoController.setVisibility(View.GONE);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        chatVideoController.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        videoBinder.setOnLongItemClickListener(new BaseItemViewBinder.OnLongItemClickListener() {
            @Override public void OnLongItemClick(View view, final Object t) {
                if (isBurn) {
                    return;
                }
                if (t instanceof ChatMessage) {
                    ChatMessage message = (ChatMessage) t;
                    if (message.getState() == 4 || message.getState() == 0 || message.getState() == 1) {
                        return;
                    }
                }
                showMoreDialog();
            }
        });
        // The Linker returns an index into the to(...) arguments: 1 selects videoBinder for
        // commType 10, and 0 selects pictureBinder for everything else.
        multiTypeAdapter.register(ChatMessage.class).to(pictureBinder, videoBinder).withLinker(new Linker<ChatMessage>() {
            @Override public int index(int position, ChatMessage chatMessage) {
                if (chatMessage.getCommType() == 10) {
                    return 1;
                }
                return 0;
            }
        });
        multiTypeAdapter.setItems(messageList);
        recyclerView.setAdapter(multiTypeAdapter);
        // Jumps to the tapped message without a scroll animation; the scroll listener then picks
        // up that page.
        if (messageList.size() > 0 && position < messageList.size()) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * The back button goes through the overridden finish(), so the exit animation is attempted.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageLeftReturn:
                finish();
                break;
            case R.id.imageRightMore:
                showMoreDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bottom menu for the current page. Save (id 1) is always listed. Report (id 3) is
     * added only when the message's sender differs from the logged-in user. The click switch acts
     * on these menu IDs.
     */
    private void showMoreDialog() {
        CustomObdarioBottomDialog bottomDialog = new CustomObdarioBottomDialog(ChatPictureVideoScrollActivity.this);
        List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        ListDialogBinder.ListDialogBean item0 = new ListDialogBinder.ListDialogBean(0, "发送给果果好友");
        ListDialogBinder.ListDialogBean item1 = new ListDialogBinder.ListDialogBean(1, "下载保存");
        ListDialogBinder.ListDialogBean item2 = new ListDialogBinder.ListDialogBean(2, "分享");
        items.add(item1);
        // Captured when the dialog is built; a null here drops the report entry and turns save
        // into a no-op.
        ChatMessage finalMessage = null;
        if (messageList != null && position < messageList.size()) {
            finalMessage = messageList.get(position);
        }
        if (finalMessage != null && !MSConfig.getInstance().getObdarioUserId().equals(finalMessage.getFromUserid())) {
            ListDialogBinder.ListDialogBean item3 = new ListDialogBinder.ListDialogBean(3, "举报");
            items.add(item3);
        }
        final ChatMessage message = finalMessage;
        bottomDialog.setData(items);
        bottomDialog.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 0:
                        break;
                    case 1:
                        // Without write-storage permission, the permission screen opens with
                        // request code 9911 and this save attempt stops.
                        if (!PermissionUtils.hasSelfPermission(ChatPictureVideoScrollActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(ChatPictureVideoScrollActivity.this, 9911);
                            return;
                        }
                        if (message != null && StringUtils.isNotEmpty(message.getBody())) {
                            // Videos and pictures both go through ShareHelper.watermark with the
                            // current user's ID; they differ in page tag and in which URL builder
                            // turns the body into a URL.
                            if (message.getCommType() == 10) {//视频消息
                                String videoUrl = HttpInterfaceUri.downChatImage(message.getBody());
                                ShareHelper shareHelper = new ShareHelper();
                                shareHelper.setCurActivity(ChatPictureVideoScrollActivity.this);
                                shareHelper.setFromPage("save_video");
                                shareHelper.setVideo_url(videoUrl);
                                shareHelper.setTouserid(ApplicationBase.getUserInfo().getUserid());
                                shareHelper.watermark(ApplicationBase.getUserInfo().getUserid(), "");
                            } else if (message.getCommType() == 1) {//图片消息
                                String imageUrl = HttpInterfaceUri.getUrl(message.getBody(), "0");
                                ShareHelper shareHelper = new ShareHelper();
                                shareHelper.setCurActivity(ChatPictureVideoScrollActivity.this);
                                shareHelper.setFromPage("save_image");
                                shareHelper.setImageUrl(imageUrl);
                                shareHelper.setTouserid(ApplicationBase.getUserInfo().getUserid());
                                shareHelper.watermark(ApplicationBase.getUserInfo().getUserid(), "");
                            }
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        YouMengTools.setUMeng(23);
                        if (message != null) {
                            // The message body is passed as the report's mid and the sender as its
                            // user.
                            showReportOperate(message.getBody(), message.getFromUserid(), message.getCommType() == 10);
                        }
                        break;
                }
            }
        });
        bottomDialog.show();
    }

    /**
     * 显示举报对话框
     */
    public void showReportOperate(String mid, String uid, boolean isVideo) {
        String resultStr = "";
        if (isVideo) {
            resultStr = "chat_video";
        } else {
            resultStr = "chat_picture";
        }
        ReportParamsBean reportParamsBean = new ReportParamsBean(this);
        reportParamsBean.setReportScene(resultStr);
        reportParamsBean.setUserid(uid);
        reportParamsBean.setMid(mid);
        CommonUtils.showReportDialog(reportParamsBean);
    }

    /**
     * Binds the player to the controller view and routes its callbacks before init(this) is
     * called. Prepared leads to a 15-second countdown in burn mode or an immediate read update
     * otherwise. Completed in burn mode leads to a zero-second countdown and closes the screen for
     * received messages.
     */
    private void initPlayer() {
        chatVideoController = findViewById(R.id.chatVideoController);
        chatVideoPlayer = new ChatVideoPlayer();
        chatVideoPlayer.setVideoController(chatVideoController);
        chatVideoPlayer.setPlayCallback(new ChatVideoPlayer.OnChatVideoPlayCallback() {
            @Override public void onPrepared(int position, ChatMessage message) {
                if (message != null) {
                    if (isBurn) {
                        // Example: prepared at t=0 means the task sleeps fifteen one-second steps,
                        // then marks state 6 unless a newer countdown cancelled it.
                        playDownTimeBurnVideo(message, 15);
                    } else {
                        updateReadStatus(message);
                    }
                }
            }

            @Override public void onCompleted(int position, ChatMessage message) {
                if (isBurn && !isShowRetractTips) {
                    if (message != null) {
                        // Time 0 skips the wait. It also flags any running 15-second task, so the
                        // message is marked as soon as the playback ends.
                        playDownTimeBurnVideo(message, 0);
                        if (!StringUtils.getNotNullString(message.getFromUserid()).equals(ApplicationBase.getUserInfo().getUserid())){
                            finish();
                        }
                    }
                }
            }
        });
        chatVideoPlayer.init(this);
    }

    /***********************阅后即焚**********************/
    private void playDownTimeBurnVideo(ChatMessage chatMessage, int time) {
        if (chatMessage == null) {
            return;
        }
        if (StringUtils.getNotNullString(chatMessage.getFromUserid()).equals(ApplicationBase.getUserInfo().getUserid())) {
            return;
        }
        if (downTimeBurnVideoTask != null) {
            //阻止前面未完成的任务
            downTimeBurnVideoTask.setCancel(true);
        }
        if (NewChatActivity.newChatActivity != null) {
            downTimeBurnVideoTask = new DownTimeBurnVideoTask(friendId, chatMessage, time);
            downTimeBurnVideoTask.execute();
        }
    }

    /**
     * 处理阅后即焚倒计时任务
     */
    private static class DownTimeBurnVideoTask extends AsyncTask<Void, Void, Void> {

        private final int    time;
        private final String fromUserId;
        private final ChatMessage message;
        /**
         * Volatile because it is set on the main thread and polled on the worker thread.
         */
        private volatile boolean cancel;

        public void setCancel(boolean cancel) {
            this.cancel = cancel;
        }

        public DownTimeBurnVideoTask(String fromUserId, ChatMessage message, int time) {
            this.fromUserId = fromUserId;
            this.message = message;
            this.time = time;
        }

        /**
         * Waits in one-second steps while watching the cancel flag. It then re-reads the message
         * from the DAO of the user stored in preferences. It stops if the message is gone, is
         * outgoing with a server ID, is not a burn video, or is already state 6. Otherwise it sets
         * state 6, sends a "ReadMsg" ack to fromUserId and posts an event carrying both IDs.
         */
        @Override protected Void doInBackground(Void... voids) {
            if (message == null) {
                return null;
            }
            int second = time;
            try {
                while (second > 0 && !cancel) {
                    Thread.sleep(1000);
                    second--;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (cancel) {
                return null;
            }
            ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
            ChatMessage chatMessageByMsgID = mChatMessageDao.getChatMessageByMsgID(message.getMsgID());
            if (chatMessageByMsgID == null) {
                return null;
            }
            if (StringUtils.isNotEmpty(chatMessageByMsgID.getServerId()) && "send".equals(chatMessageByMsgID.getMsgSendType())) {
                return null;
            }
            // Continues when ChatHelper.isBurnVideoMessage is true, or when commType is 10 and
            // ChatHelper.isVideoMessage is false; every other case returns here.
            if ((message.getCommType() != 10 || ChatHelper.isVideoMessage(message)) && !ChatHelper.isBurnVideoMessage(message)) {
                return null;
            }
            if (chatMessageByMsgID.getState() == 6) {
                return null;
            }
            mChatMessageDao.updataMessageState(message.getMsgID(), 6);
            String jsonStr = ChatMessageManager.createMessageAckJson(message, ApplicationBase.getUserInfo().getUserid());
            ChatMessageManager.sendAckMessage("ReadMsg", jsonStr, fromUserId);
            try {
                JSONObject object = new JSONObject();
                object.put("KEY_USERID", fromUserId);
                object.put("KEY_CHAT_MESSAGE_ID", message.getMsgID());
                EventMsgManager.getInstance().sendEvent(new MessageEvent("chat_EVENT_CODE_044", object.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Non-burn path, run on the main thread when a video is prepared. It skips the user's own
     * messages, messages already in state 6, and outgoing ones with a server ID, using the
     * in-memory message. It then sets state 6 in the DAO and broadcasts ACTION_FIRE_MESSAGE with
     * the message ID.
     */
    private void updateReadStatus(ChatMessage chatMessage) {
        if (chatMessage == null) {
            return;
        }
        if (StringUtils.getNotNullString(chatMessage.getFromUserid()).equals(ApplicationBase.getUserInfo().getUserid())) {
            return;
        }
        if (chatMessage.getState() == 6) {
            return;
        }
        if (StringUtils.isNotEmpty(chatMessage.getServerId()) && "send".equals(chatMessage.getMsgSendType())) {
            return;
        }
        ChatMessageDao mChatMessageDao = ChatMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        mChatMessageDao.updataMessageState(chatMessage.getMsgID(), 6);
        Intent intent = new Intent(BoardCastContacts.ACTION_FIRE_MESSAGE);
        intent.putExtra("msgId", chatMessage.getMsgID());
        //更新阅后即焚状态
        BoardCastManager.send_ACTION_FIRE_MESSAGE_Broadcast(intent);
    }

    private void releasePlayer() {
        if (chatVideoPlayer != null) {
            chatVideoPlayer.release();
            chatVideoPlayer = null;
        }
    }

    /**
     * Subscribes on the channel named by this class; onDestroy unregisters it. Nothing happens
     * unless a message is attached to the player. Example: list [A,B,C] while B plays. Retracting
     * C removes index 2 and notifies the adapter. Retracting B shows the dialog and stops playback
     * instead.
     */
    private void registerRxBus() {
        observable = RxBus.getInstance().register(ChatPictureVideoScrollActivity.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override public void accept(EventMsg eventMsg) {
                if (eventMsg.getType() != ChatPictureVideoScrollActivity.RXBUS_RETRACT_CLOSE) {
                    return;
                }
                if (!(eventMsg.getMsg() instanceof String)) {
                    return;
                }
                final String msgID = (String) eventMsg.getMsg();
                if (chatVideoPlayer == null || chatVideoPlayer.getPlayMessage() == null) {
                    return;
                }
                ChatMessage chatMessage = chatVideoPlayer.getPlayMessage();
                if (!msgID.equals(chatMessage.getMsgID())) {
                    for (int i = 0; i < messageList.size(); i++) {
                        ChatMessage message = messageList.get(i);
                        if (msgID.equals(message.getMsgID())) {
                            // Removal is by object, and the adapter is told the same index i, so
                            // list and adapter stay in step.
                            messageList.remove(message);
                            multiTypeAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                    return;
                }
                //这个时候要提示用户
                showRetractTips("消息已撤回");
                chatVideoPlayer.stopPlay();
            }
        });
    }

    private void unregisterRxBus() {
        if (observable != null) {
            RxBus.getInstance().unregister(ChatPictureVideoScrollActivity.class.getName(), observable);
        }
    }

    /***********************撤回提示*********************************/
    private void showRetractTips(String tips) {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("撤回提示");
        customizeDialogs.setMessage(tips);
        customizeDialogs.setCanceledOnTouchOutside(false);
        customizeDialogs.setCancelable(false);
        customizeDialogs.setButtonText("确定", null, null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                    finish();
                }
            }
        });
        customizeDialogs.show();
        AppData.setBooleanData("retract_first", false);
        isShowRetractTips = true;
    }

    /**
     * Runs the exit scale before closing. The real finish and the zero-length window transition
     * happen in onAnimationEnd. Without an animation, they happen at once. When onCreate exits
     * early, messageList is null or empty, so handleTransAnim returns false before touching the
     * recycler.
     */
    @Override public void finish() {
        boolean anim = handleTransAnim(false, new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (!isVideo()) {
                    // For picture pages the background drawable is removed when the exit starts;
                    // video pages keep it.
                    view_bg.setBackgroundResource(0);
                }
                title_ll.setVisibility(View.GONE);
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ChatPictureVideoScrollActivity.super.finish();
                overridePendingTransition(0, 0);
            }
        });
        if (!anim) {
            super.finish();
            overridePendingTransition(0, 0);
        }
        // Cleared right away; handleTransAnim has already read the stored rectangle synchronously
        // above.
        ChatPictureVideoManger.getInstance().getImageViewInfoMap().clear();
    }
}
