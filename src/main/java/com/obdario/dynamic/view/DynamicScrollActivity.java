/*
 * Shows blog posts as full-screen pages that swipe horizontally. Each picture of a post becomes
 * its own page, and a post with no picture list (such as a video post) becomes one page.
 * initIntent and the helpers it calls build that flat page list, and initView connects it to a
 * snapping RecyclerView. The scroll listener does most of the work once a page settles: it moves
 * the one shared list player between pages, asks the presenter for more posts at either end, and
 * refreshes the top and bottom bars. Comments, likes, shares, reports and greetings go out from
 * the bottom bar. Entering and leaving play a scale animation tied to the thumbnail that opened
 * the screen.
 */
package com.obdario.dynamic.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.media.widget.videolist.VideoQuality;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.KeyboardChangeListener;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioBottomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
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
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.adapter.PictureBinder;
import com.obdario.dynamic.adapter.VideoBinder;
import com.obdario.dynamic.bean.GalleryBlogBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.presenter.DynamicContract;
import com.obdario.dynamic.presenter.DynamicPresenter;
import com.obdario.dynamic.utils.DynamicClickListener;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.model.net.HttpCallbackProxy;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.photo.PhotoView;
import com.obdario.more.view.widget.PhotoPraiseView;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.view.BaseActivity;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.http.NetState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener for the bar buttons, keyboard listener, emoji panel
 * listener and gallery view for the presenter; onMessageEvent near the end is its event-bus
 * subscriber.
 */
@BindEventMsg
public class DynamicScrollActivity extends BaseActivity implements View.OnClickListener, KeyboardChangeListener.KeyBoardListener, EmojiFragment.OnEmojiItemClickedListener, DynamicContract.ViewDynamicGallery {
    private static final String TAG = "DynamicScrollActivity";
    /**
     * Holds two binders, one for pictures and one for videos; the linker registered in initView
     * picks the binder for each page.
     */
    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * The flat page list and the adapter's backing list: one entry per picture, each a separate
     * copy whose positions field gives the picture index, or one entry per post without pictures.
     * The position and lastPosition fields index into it.
     */
    private List<BlogEntity> item         = new ArrayList<>();
    private TextView         time_title;
    private TextView         count;
    private PhotoPraiseView  photo_praise;
    private LinearLayout     layout_blog_send_gift, layout_blog_comment, layout_blog_share, m_layout_input, buttom_ll;
    private PhotoPraiseView  commentPraiseView;
    //输入框的监听
    private int             textLength         = 0;
    private EditText        ed_input;
    /**
     * Set while a comment request is in flight so a second tap on send is ignored; the request
     * callbacks clear it.
     */
    private boolean         m_isSending        = false;
    /**
     * The comment text with any reply prefix removed. sendComment sets it and addItemToList reads
     * it after the server accepts the comment, so it must stay unchanged until then.
     */
    private String          m_inputStr         = "";
    /**
     * Recomputed in onKeyboardChange as the keyboard height minus the navigation bar height when
     * that bar is showing.
     */
    private int             keybordHeight      = 100;
    private TextView        textSend;
    private ImageView       iv_heart;
    private CheckBox        mExpressCheckBox;
    private FrameLayout     toolPanel, tool_fl;
    /**
     * The fragment currently attached inside toolPanel; switchFunctionPanelFragment detaches it
     * before showing another.
     */
    private Fragment        mCurrentFunctionPanelFragment;
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Loaded in onCreate; sendMsg does nothing unless it carries both gift and message info.
     */
    public AccostInfo       accostInfo;
    private ConstraintLayout cl_dymic_root;
    private SVGAImageView    iv_super_like, iv_accost;
    private RelativeLayout   title_ll;
    private LinearLayout     btn_super_like, ll_gift;
    private TransAnimView    transAnimView;
    private ImageView        banner_color;

    //评论者的ID
    private String          m_nickname, m_reply_nickname;
    /**
     * The reply target fields are cleared after each posted comment. All these values are copied
     * into the comment record that addItemToList builds.
     */
    private String          m_reply_userid, m_my_uid, m_headerurl, m_verify, m_userid;
    private TextView        tv_comments, tv_shares;
    /**
     * Refreshed by setContentData from the page on screen. m_dynamic_id is the blog id that
     * comments are posted against, and m_size_com is the comment count that addItemToList
     * increments.
     */
    private String          m_dynamic_id, m_size_com, m_size_share, m_size_praise;
    private TextView        tv_blog_gift, content_tv;
    private ImageView      tv_blog_love, tv_comments0, tv_share0;
    private int navbarHeight;
    private GsonParse gsonParse = new GsonParse();
    /**
     * The posts before flattening. At start only posts with a video URL or at least one picture
     * are kept. Pages loaded later are added here too, and a non-empty list is required before the
     * scroll listener requests more.
     */
    private List<BlogEntity> blogList = new ArrayList<>();//总列表
    private LinearLayoutManager layoutManager;
    private DynamicContract.Presenter presenter;
    /**
     * Page index to scroll to on start, computed by doBlogList or currData from the post index and
     * picture index passed in the intent.
     */
    private int moveItem = 0;
    /**
     * Index in item of the page on screen. The scroll listener updates it, and addAllListUp shifts
     * it when pages are inserted in front.
     */
    private int position = 0;
    /**
     * -1 until the first settled scroll. After that it holds the previously settled page, and
     * doAdapterBinder uses it with lastBlog to decide whether to stop or start video.
     */
    private int lastPosition = -1;
    /**
     * Page index that matches the tapped thumbnail, set by addAllList. The grid shift in
     * handleTransAnim measures from this page.
     */
    private int initCurrentItem = 0;
    /**
     * True while a gallery request is outstanding, so further scroll callbacks do not send
     * duplicates; both presenter callbacks clear it.
     */
    private boolean isRequest = false;
    /**
     * Set once a request in that direction comes back empty, which stops further paging that way
     * for the life of the screen.
     */
    private boolean isFinishDataUp = false;
    private boolean isFinishDataDown = false;
    private RecyclerView recycler_view;
    private ImageViewInfo outerImageViewInfo;
    private String userId = "";
    private String blogId = "";
    private String picture = "";
    private boolean initData = true;
    private VideoBinder videoBinder;
    /**
     * The entity that was on screen at the last settle. Comparing its id with the new page tells
     * whether the swipe stayed inside the same post.
     */
    private BlogEntity lastBlog = null;
    /**
     * The picture objects of the first posts, in page order. getImageViewInfoIndex searches it by
     * thumbnail URL to find the on-screen geometry of the source thumbnail.
     */
    private List<BlogImageEntity> imageViewInfoList = new ArrayList<>();
    private int touchSlop;
    /**
     * The ImageViewInfo whose pos array the last handleTransAnim call moved by shiftedX and
     * shiftedY. The next call subtracts the shift first, so offsets do not add up across calls.
     */
    private ImageViewInfo shiftedImageViewInfo;
    private int shiftedX = 0;
    private int shiftedY = 0;

    /**
     * Reads the intent extras and must run after the presenter, transAnimView and ll_gift are set,
     * as onCreate ensures. A "picture" extra means only one image is known: it is shown in the
     * overlay view at once while real pages may still be loading. After that, the page list is
     * built from a single "blogEntity" or from a "blogList".
     */
    private void initIntent() {
        outerImageViewInfo = (ImageViewInfo) getIntent().getSerializableExtra("imageViewInfo");
        if (getIntent().hasExtra("picture")) {
            picture = getIntent().getStringExtra("picture");
            userId = getIntent().getStringExtra("userid");
            blogId = getIntent().getStringExtra("blogId");
            transAnimView.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayImage(transAnimView.getPhotoView().getContext(), StringUtils.getNotNullString(picture), transAnimView.getPhotoView(), 0, new IRensaVioLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded bitmap also goes into the overlay's scale image, which the
                    // transition helper animates.
                    transAnimView.getImage_scale().setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // When opened from the user detail page, the pages come from a presenter request with
            // action "init". getSuccessDynamicGallery sends any action other than "up" to
            // addAllList, which finds the tapped picture by file name.
            if (getIntent().hasExtra("from") && "UserInfoDetailActivity".equals(getIntent().getStringExtra("from"))) {
                initData = false;
                presenter.getDynamicGallery(blogId, userId, "init");
            }
            // Posted so the buttons are set after layout. It is skipped when no "userid" extra was
            // given, because showBtn calls equals on the id.
            ll_gift.post(new Runnable() {
                @Override
                public void run() {
                    if(!StringUtils.isEmpty(userId)){
                        showBtn(userId);
                    }
                }
            });
        }

        // A single "blogEntity" extra takes precedence over the "blogList" extra, but blogList is
        // still filtered first.
        BlogEntity blogEntity = (BlogEntity) getIntent().getSerializableExtra("blogEntity");
        ArrayList<BlogEntity> blogListTemp = (ArrayList<BlogEntity>) getIntent().getSerializableExtra("blogList");
        blogList.clear();
        if(blogListTemp != null){
            for (BlogEntity entity : blogListTemp){
                // A post is kept when it has a video URL or a non-empty picture list.
                if(!StringUtils.isEmpty(entity.getVideo_url()) || (entity.getPictures() != null && entity.getPictures().size() > 0)){
                    blogList.add(entity);
                }
            }
        }
        // "positions" is the post index in blogList and "curretPage" the picture index within it.
        // The position field is seeded with the picture index until the first settled scroll
        // replaces it with the real page index.
        int position = getIntent().getIntExtra("positions", 0);
        int curretPage = getIntent().getIntExtra("curretPage", 0);
        this.position = curretPage;
        if (blogEntity != null) {
            currData(blogEntity, curretPage);
        } else if (blogList == null || blogList.size() == 0) {
            return;
        } else {
            doBlogList(curretPage, position);
        }
    }

    /**
     * Flattens blogList into item, counting pages so moveItem lands on the requested picture.
     * Example: A has 2 pictures, B has no picture list, C has 3 pictures; with post index 2 and
     * picture index 1, the pages are A0=0, A1=1, B=2, C0=3, C1=4, so moveItem becomes 4.
     */
    private void doBlogList(int curretPage, int position) {
        imageViewInfoList.clear();
        int count = -1;
        for (int j = 0; j < blogList.size(); j++) {
            BlogEntity entity = blogList.get(j);
            if (entity != null && entity.getPictures() != null) {
                for (int i = 0; i < entity.getPictures().size(); i++) {
                    count++;
                    if (curretPage == i && position == j) {
                        moveItem = count;
                    }
                    // The Gson round trip gives every picture page its own entity, so setPositions
                    // on one page does not change its siblings. The cost is that count changes
                    // must be copied to every page with the same id, which refreshItemLike does.
                    BlogEntity blogEntityCopy = gsonParse.fromJson(gsonParse.toJson(entity), BlogEntity.class);
                    blogEntityCopy.setPositions(i);
                    item.add(blogEntityCopy);
                }
                // The original picture objects, not the copies, are collected here in the same
                // order as the pages.
                imageViewInfoList.addAll(entity.getPictures());
            } else {
                count++;
                // A page without pictures matches only when the requested picture index is 0.
                if (curretPage == 0 && position == j) {
                    moveItem = count;
                }
                item.add(entity);
            }
        }
    }

    /**
     * The single-post version of doBlogList. moveItem becomes curretPage when it is a valid
     * picture index and otherwise keeps its earlier value.
     */
    public void currData(BlogEntity blogEntity, int curretPage) {
        imageViewInfoList.clear();
        int count = -1;
        if (blogEntity != null && blogEntity.getPictures() != null) {
            for (int i = 0; i < blogEntity.getPictures().size(); i++) {
                count++;
                if (curretPage == i) {
                    moveItem = count;
                }
                BlogEntity blogEntityCopy = gsonParse.fromJson(gsonParse.toJson(blogEntity), BlogEntity.class);
                blogEntityCopy.setPositions(i);
                item.add(blogEntityCopy);
            }
            imageViewInfoList.addAll(blogEntity.getPictures());
        } else {
            item.add(blogEntity);
        }
    }

    /**
     * 播放器相关
     */
    private AliListPlayer mListPlayer;
    /**
     * The one Surface that feeds the player. It is rebuilt each time the TextureView's texture
     * becomes available.
     */
    private Surface mSurface;
    private TextureView mTextureView;
    /**
     * Inflated once in initPlayer and never part of the layout. startPlay moves it into the
     * current video page and stopPlay takes it out again.
     */
    private View mPlayerViewContainer;
    /**
     * URLs already passed to the list player's addUrl, so each URL is registered only once.
     */
    private List videoCache = new ArrayList();
    /**
     * The steps are ordered. The presenter field is only assigned in setPresenter, so start()
     * depends on that callback having run inside the DynamicPresenter constructor. initIntent
     * fills item before initView gives it to the adapter and scrolls to moveItem.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_scroll);
        AppBar.setBarHeight(findViewById(com.talraro.jy.R.id.statusBarTintView));
        setRootViewFitsSystemWindows(false);
        AppBar.setStatusBarFullTransparent(this);
        new DynamicPresenter(this);
        presenter.start();
        transAnimView = (TransAnimView)findViewById(R.id.transAnimView);
        ll_gift = (LinearLayout)findViewById(R.id.ll_gift);
        accostInfo = CommonUtils.getAccostInfo();
        initIntent();
        initView();
        // The navigation bar is made black here; finish switches it to translucent when the exit
        // animation starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.setNavigationBarColor(getResources().getColor(R.color.black));
            }

        }

    }

    /**
     * Creates the player first, so any startPlay triggered by the first scroll has a player. Then
     * it binds the views, registers the two binders, and sets the adapter on the already filled
     * item list. The enter animation is requested last, once the target page can be scrolled to.
     */
    private void initView() {
        initPlayer();//初始化阿里播放器
        cl_dymic_root = findViewById(R.id.cl_dymic_root);
        iv_super_like = findViewById(R.id.iv_super_like);
        btn_super_like = findViewById(R.id.btn_super_like);
        btn_super_like.setOnClickListener(this);
        recycler_view = findViewById(com.talraro.jy.R.id.recycler_view);
        iv_accost = findViewById(R.id.iv_accost);
        // Horizontal layout plus PagerSnapHelper makes each swipe settle on exactly one page.
        layoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recycler_view);
        layoutManager.setInitialPrefetchItemCount(5);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                position = layoutManager.findFirstVisibleItemPosition();
                RensaVioLog.d("DynamicScrollActivity",position+"   "+layoutManager.findFirstCompletelyVisibleItemPosition());
                // -1 means no page is fully visible, which is the case while a swipe is between
                // pages. All work waits until a page has settled.
                if(layoutManager.findFirstCompletelyVisibleItemPosition() != -1){
                    // Before the first settle there is no previous page, so it only starts the
                    // player when the current page is a video page with a bound holder.
                    if(lastBlog != null && lastPosition != -1){
                        doAdapterBinder(recyclerView, position, lastBlog,lastPosition);
                    }else{
                        //防止该页面创建的时候也不需要停止播放
                        if(!StringUtils.isEmpty(getBlogEntity().getVideo_url()) && recyclerView.findViewHolderForAdapterPosition(position) instanceof VideoBinder.ViewHolder){
                            startPlay(((VideoBinder.ViewHolder)recyclerView.findViewHolderForAdapterPosition(position)), position);
                        }
                    }
                    // Paging: settling on the last page requests "down" using the last page's post
                    // id and author, and settling on page 0 requests "up" using the first page's.
                    // For example, with 10 pages, settling on index 9 asks for more at the end.
                    if (!isRequest && blogList != null && blogList.size() > 0 && item.size() > 0) {
                        if ((item.size() - 1 <= position) && !isFinishDataDown) {
                            //加载下面一页
                            if (presenter != null) {
                                isRequest = true;
                                BlogEntity blogEntity = item.get(item.size() - 1);
                                presenter.getDynamicGallery(blogEntity.getId(), blogEntity.getUserid(), "down");
                            }
                        } else if (position <= 0 && !isFinishDataUp) {
                            if (presenter != null) {
                                //加载上面一页
                                isRequest = true;
                                BlogEntity blogEntity = item.get(0);
                                presenter.getDynamicGallery(blogEntity.getId(), blogEntity.getUserid(), "up");
                            }
                        }
                    }
                    // Stored after the paging check, so the next settle can compare posts in
                    // doAdapterBinder.
                    lastPosition = layoutManager.findFirstVisibleItemPosition();
                    lastBlog = item.get(layoutManager.findFirstVisibleItemPosition());
                    // Each settle refreshes the bars for the new page and closes any open comment
                    // input.
                    setContentData();
                    hintInput();
                }
            }

        });
        pagerSnapHelper.findSnapView(layoutManager);
        layoutManager.setRecycleChildrenOnDetach(true);
        m_layout_input = findViewById(R.id.layout_input);
        toolPanel = findViewById(R.id.toolPanel);
        tool_fl = (FrameLayout) findViewById(R.id.tool_fl);
        banner_color = findViewById(R.id.banner_color);
        title_ll = findViewById(R.id.title_ll);
        buttom_ll = findViewById(R.id.buttom_ll);
        content_tv = findViewById(R.id.content_tv);
        time_title = findViewById(R.id.time_title);
        count = findViewById(R.id.count_tv);
        iv_heart = findViewById(R.id.iv_heart);
        layout_blog_send_gift = findViewById(R.id.layout_blog_send_gift);
        tv_blog_love = findViewById(R.id.tv_blog_love);
        tv_blog_gift = findViewById(R.id.tv_blog_gift);


        photo_praise = findViewById(R.id.photo_praise);

        layout_blog_comment = findViewById(R.id.layout_blog_comment);
        tv_comments0 = (ImageView) findViewById(R.id.tv_comments0);
        tv_comments = (TextView) findViewById(R.id.tv_comments);

        commentPraiseView = findViewById(R.id.photo_comment);

        // The empty-comment icon; setContentData switches it once counts are known.
        commentPraiseView.getIv_praise().setImageResource(R.drawable.kxq_icon_dynamic_scroll_comment_1);
        layout_blog_share = this.findViewById(R.id.layout_blog_share);
        tv_share0 = (ImageView) findViewById(R.id.tv_share0);
        tv_shares = (TextView) findViewById(R.id.tv_shares);


        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(this);

        PictureBinder pictureBinder = new PictureBinder(this);
        // A single tap on a picture leaves the screen through the overridden finish, which plays
        // the exit animation.
        pictureBinder.setOnItemClickListener((view, item) -> finish());
        // The long-press menu uses the large URL of the picture on screen, taken from
        // getBlogEntity rather than the clicked item.
        pictureBinder.setOnLongItemClickListener((view, item) -> showSelector(getBlogEntity().getPictures().get(getBlogEntity().getPositions()).getLarge()));

        videoBinder = new VideoBinder(this);
        videoBinder.setOnLongItemClickListener(new BaseItemViewBinder.OnLongItemClickListener<BlogEntity>() {
            @Override
            public void OnLongItemClick(View v, BlogEntity data) {
                showSelector(getBlogEntity());
            }
        });
        // On a video, a single tap leaves the screen and a double tap sends a like through
        // parseDynamic.
        videoBinder.setMyClickListener(new DynamicClickListener.MyClickCallBack() {
            @Override
            public void oneClick(MotionEvent e) {
                DynamicScrollActivity.this.finish();
            }

            @Override
            public void doubleClick(MotionEvent e) {
                parseDynamic(getBlogEntity().getId());
            }

            @Override
            public void longClick(MotionEvent e) {

            }
        });
        // Index 1 selects videoBinder for entities that have a video URL and index 0 selects
        // pictureBinder. The indices follow the order of the binders given to to().
        multiTypeAdapter.register(BlogEntity.class).to(pictureBinder, videoBinder).withLinker(new Linker<BlogEntity>() {
            @Override
            public int index(int position, BlogEntity blogEntity) {
                if(!StringUtils.isEmpty(blogEntity.getVideo_url())){
                    return 1;
                }
                return 0;
            }
        });

        // The adapter keeps this same list, so later inserts into item appear after
        // notifyDataSetChanged.
        multiTypeAdapter.setItems(item);
        recycler_view.setAdapter(multiTypeAdapter);
        initAnimation();
        initPageData();
        initInputLayout();
        // Scrolls only when pages exist; the enter animation that follows reads the position that
        // this scroll settles on.
        if (item.size() > 0) {
            recycler_view.scrollToPosition(moveItem);
        }
        //处理入场动画
        handleTransAnim();
    }

    /**
     * Enter animation. It only runs when a source geometry with a position is known, taken from
     * the current page's picture or else from the "imageViewInfo" extra. The pager and bottom bar
     * stay hidden while the thumbnail downloads. Its bitmap size is stored for the scale
     * calculation, and both success and failure go on to animate.
     */
    private void handleTransAnim() {
        ImageViewInfo imageVInfo = getCurImageViewInfo();
        if(imageVInfo == null){
            imageVInfo = outerImageViewInfo;
        }
        ImageViewInfo imageViewInfo = imageVInfo;
        if(imageViewInfo != null && imageViewInfo.getPos() != null){
            recycler_view.setVisibility(View.INVISIBLE);
            cl_dymic_root.setBackgroundResource(R.color.black);
            buttom_ll.setVisibility(View.GONE);
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(imageViewInfo.getThumb()), new IRensaVioImageDownloadListener<Bitmap>() {
                @Override
                public void onResourceReady(String imageUri, Bitmap resource, View view) {
                    imageViewInfo.setBitmapWidth(resource.getWidth());
                    imageViewInfo.setBitmapHeight(resource.getHeight());
                    handleAnim();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    handleAnim();
                }

                private void handleAnim(){
                    // Posted so the RecyclerView has laid out and findViewHolderForAdapterPosition
                    // can return the page holder.
                    recycler_view.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!handleTransAnim(true, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    // When the overlay is showing, it is the view that animates,
                                    // so the pager stays hidden until the end; otherwise the page
                                    // itself animates and must be visible.
                                    if(transAnimView.getVisibility() == View.VISIBLE){
                                        recycler_view.setVisibility(View.GONE);
                                    }else {
                                        recycler_view.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    cl_dymic_root.setBackgroundResource(R.color.black);
                                    buttom_ll.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.VISIBLE);
                                }
                            })){
                                // A false return means no animation was started, so the screen is
                                // shown directly.
                                recycler_view.setVisibility(View.VISIBLE);
                                cl_dymic_root.setBackgroundResource(R.color.black);
                                buttom_ll.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * Returns whether the transition helper started an animation. It animates the overlay's views
     * when the overlay is visible, and otherwise the current page holder's views. It returns false
     * when the adapter, page index or holder is missing. Before animating, it moves the target
     * rectangle to match the page now on screen.
     */
    private boolean handleTransAnim(boolean isEnter, AnimatorListenerAdapter listener){
        FrameLayout fl_image = null;
        PhotoView photoView = null;
        ImageView image_scale = null;
        if(transAnimView.getVisibility() != View.VISIBLE){
            if (recycler_view.getAdapter() == null) return false;
            int itemCount = recycler_view.getAdapter().getItemCount();
            if (itemCount <= position) {
                return false;
            }
            RecyclerView.ViewHolder holder = recycler_view.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                return false;
            }
            fl_image = (FrameLayout) holder.itemView.findViewById(R.id.fl_image);
            photoView = (PhotoView) holder.itemView.findViewById(R.id.image);
            image_scale = (ImageView) holder.itemView.findViewById(R.id.image_scale);
        }else{
            fl_image = transAnimView.getFl_image();
            photoView = transAnimView.getPhotoView();
            image_scale = transAnimView.getImage_scale();
        }
        ImageViewInfo imageViewInfo = getCurImageViewInfo();
        if(imageViewInfo == null){
            imageViewInfo = outerImageViewInfo;
        }
        int currentItem = layoutManager.findFirstVisibleItemPosition();
        if(currentItem < 0){
            currentItem = initCurrentItem;
        }
        // The pos array belongs to a shared ImageViewInfo and is changed in place, so the previous
        // shift is undone before a new one is applied.
        if(shiftedImageViewInfo != null && shiftedImageViewInfo.getPos() != null){
            int[] shiftedPos = shiftedImageViewInfo.getPos();
            shiftedPos[0] = shiftedPos[0] - shiftedX;
            shiftedPos[1] = shiftedPos[1] - shiftedY;
        }
        shiftedImageViewInfo = null;
        // Estimates where the current page's thumbnail sits in a grid of colNum columns relative
        // to the opening page. Example: 3 columns, opened at page 1 (row 0, column 1), now at page
        // 5 (row 1, column 2). The column delta is 1 and the row delta is 1, so x moves one cell
        // width plus one horizontal gap and y moves one cell height plus one vertical gap.
        if(initCurrentItem != currentItem && imageViewInfo != null && imageViewInfo.getColNum() > 0){
            int morValue = initCurrentItem % imageViewInfo.getColNum();
            int cMorValue = currentItem % imageViewInfo.getColNum();
            int value = initCurrentItem / imageViewInfo.getColNum();
            int cValue = currentItem / imageViewInfo.getColNum();
            int leftValue = cValue - value;
            int leftMorValue = cMorValue - morValue;
            int[] pos = imageViewInfo.getPos();
            shiftedX = imageViewInfo.getWidth() * leftMorValue + imageViewInfo.getHorizontalWidth() * leftMorValue;
            shiftedY = imageViewInfo.getHeight() * leftValue + imageViewInfo.getVerticalWidth() * leftValue;
            pos[0] = pos[0] + shiftedX;
            pos[1] = pos[1] + shiftedY;
            shiftedImageViewInfo = imageViewInfo;
        }
        if(imageViewInfo != null){
            int[] pos = imageViewInfo.getPos();
            // When the target x falls outside the screen, the animation targets the top
            // placeholder view instead.
            if(pos[0] > ApplicationBase.screen_width || pos[0] < 0){
                View view_space = findViewById(R.id.view_space);//view_space，为顶部一个占位View
                imageViewInfo = ImageViewInfoHelper.getImageViewInfo(view_space);
            }
        }else {
            View view_space = findViewById(R.id.view_space);//view_space，为顶部一个占位View
            imageViewInfo = ImageViewInfoHelper.getImageViewInfo(view_space);
        }
        return ImageVideoTransAnimHelper.getInstance().handleScaleAnim(imageViewInfo, recycler_view, fl_image, photoView, image_scale, isEnter, isVideo(), listener);
    }

    private boolean isVideo() {
        return getBlogEntity() != null && StringUtils.isNotEmpty(getBlogEntity().getVideo_url());
    }

    /**
     * Returns the source thumbnail geometry for the page on screen, with the thumbnail URL copied
     * into it for the download in handleTransAnim. Returns null for video pages, for pages without
     * a match, and for pictures without stored geometry.
     */
    private ImageViewInfo getCurImageViewInfo() {
        ImageViewInfo imageViewInfo = null;
        int index = getImageViewInfoIndex();
        if (index >= 0 && index < imageViewInfoList.size()) {
            BlogImageEntity blogImageEntity = imageViewInfoList.get(index);
            if (blogImageEntity != null) {
                imageViewInfo = blogImageEntity.getImageViewInfo();
                if (imageViewInfo == null) {
                    return null;
                }
                imageViewInfo.setThumb(blogImageEntity.getThumb());
            }
        }
        return imageViewInfo;
    }

    /**
     * Finds the page's picture in imageViewInfoList by exact thumbnail URL equality. The first
     * match wins when thumbnails repeat. Returns -1 when the page or picture index is out of range
     * or the thumbnail is empty.
     */
    private int getImageViewInfoIndex() {
        if (position < 0 || position >= item.size()) return -1;
        BlogEntity page = item.get(position);
        if (page == null || page.getPictures() == null || page.getPositions() < 0 || page.getPositions() >= page.getPictures().size()) return -1;
        BlogImageEntity pageImage = page.getPictures().get(page.getPositions());
        if (pageImage == null || StringUtils.isEmpty(pageImage.getThumb())) return -1;
        for (int i = 0; i < imageViewInfoList.size(); i++) {
            BlogImageEntity entity = imageViewInfoList.get(i);
            if (entity != null && pageImage.getThumb().equals(entity.getThumb())) return i;
        }
        return -1;
    }

    /**
     * Floats a 50 dp heart with its bottom centre at (x, y) and a tilt taken from
     * Multipic_LookBigImage.getRandomNum(-36, 36). Phase one scales it from 2.3 down to 1.7 over
     * 300 ms. Phase two waits 300 ms, then over 400 ms fades it, grows it back to 2.3 and lifts it
     * by twice its own height. The view is then removed from the content view.
     */
    public void showHeartAnimation(final int x, final int y) {
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.heart_icon);
        int width = AppTool.dip2px(ApplicationBase.ctx, 50);
        int height = AppTool.dip2px(ApplicationBase.ctx, 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = x - width / 2;
        layoutParams.topMargin = y - height;
        int agle = Multipic_LookBigImage.getRandomNum(-36, 36);
        AnimationSet animationSet0 = new AnimationSet(true);
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        RotateAnimation rotateAnimation = new RotateAnimation(agle, agle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1);
        // The rotate animation has equal start and end angles and fillAfter, so the tilt holds for
        // the whole set; phase two repeats it because a new set replaces the old one.
        rotateAnimation.setDuration(10);
        rotateAnimation.setFillAfter(true);
        animationSet0.addAnimation(rotateAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        animationSet0.addAnimation(scaleAnimation);
        animationSet0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setStartOffset(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(400);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 1f);
                scaleAnimation.setDuration(400);
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -2);
                translateAnimation.setDuration(400);
                RotateAnimation rotateAnimation = new RotateAnimation(agle, agle, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 1);
                rotateAnimation.setDuration(10);
                rotateAnimation.setFillAfter(true);
                animationSet.addAnimation(rotateAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv.setVisibility(View.GONE);
                        // Removal is posted so the view leaves the hierarchy outside the animation
                        // callback.
                        decorView.post(new Runnable() {
                            @Override
                            public void run() {
                                decorView.removeView(iv);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                iv.startAnimation(animationSet);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        decorView.addView(iv, layoutParams);
        iv.startAnimation(animationSet0);
    }

    /**
     * Handles video on each settle after the first. Leaving a video post for another post stops
     * the player. When the new page is a video, it restarts on the same holder if the post is
     * unchanged. Otherwise it stops any video on the previous page and starts this one.
     */
    private void doAdapterBinder(RecyclerView recyclerView, int position, BlogEntity lastBlog,int lastPosition) {
        BlogEntity blogEntity = item.get(position);
        if(blogEntity == null) return;
        //防止滑动下一页的的时候也需要停止播放
        if(!StringUtils.isEmpty(lastBlog.getVideo_url()) && !blogEntity.getId().equals(lastBlog.getId())){
            stopPlay();
        }

        if(!StringUtils.isEmpty(blogEntity.getVideo_url())){
            if(!StringUtils.isEmpty(lastBlog.getVideo_url()) && blogEntity.getId().equals(lastBlog.getId())){
                if(recyclerView.findViewHolderForAdapterPosition(position) instanceof VideoBinder.ViewHolder){
                    startPlay(((VideoBinder.ViewHolder)recyclerView.findViewHolderForAdapterPosition(position)),position);
                }
            }else {
                if(!StringUtils.isEmpty(item.get(lastPosition).getVideo_url())) {
                    stopPlay();
                }
                if(recyclerView.findViewHolderForAdapterPosition(position) instanceof VideoBinder.ViewHolder){
                    startPlay(((VideoBinder.ViewHolder)recyclerView.findViewHolderForAdapterPosition(position)), position);
                }
            }
        }
    }

    /**
     * 初始化阿里播放器
     */
    private void initPlayer() {
        // The TextureView's surface listener connects its texture to the player. A new Surface is
        // made, and the old one released, every time the texture becomes available, which happens
        // each time startPlay attaches the container to a page.
        mPlayerViewContainer = View.inflate(this, R.layout.layout_player_view, null);
        mTextureView = (TextureView) mPlayerViewContainer.findViewById(R.id.video_textureview);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surface);
                if(mListPlayer != null){
                    mListPlayer.setSurface(mSurface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if(mListPlayer != null){
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if(mListPlayer != null){
                    mListPlayer.setSurface(null);
                }
                // Returning true lets the TextureView release the texture itself after the player
                // has let go of it.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        //创建播放器
        mListPlayer = AliPlayerFactory.createAliListPlayer(this);
        PlayerConfig config = mListPlayer.getConfig();
        // Clearing the frame on stop keeps the reused container from showing the previous video's
        // last frame on the next page.
        config.mClearFrameWhenStop = true;
        mListPlayer.setConfig(config);
        mListPlayer.setLoop(true);
        mListPlayer.setAutoPlay(true);
        mListPlayer.setVolume(1.0f);
        // Caching is on, with at most 1000 seconds per file and 2 * 1024 = 2048 MB in total in the
        // video cache directory.
        CacheConfig cacheConfig = new CacheConfig();
        //开启缓存功能
        cacheConfig.mEnable = true;
        //能够缓存的单个文件最大时长。超过此长度则不缓存
        cacheConfig.mMaxDurationS = 1000l;
        //缓存目录的位置
        cacheConfig.mDir = FileManager.getInstance().getCacheFileVideo();
        //缓存目录的最大大小。超过此大小，将会删除最旧的缓存文件
        cacheConfig.mMaxSizeMB = 2 * 1024;
        mListPlayer.setCacheConfig(cacheConfig);
        //设置准备成功监听。
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            // Chooses the scale mode from the first track whose definition equals
            // VideoQuality.PLAY. A width-to-height ratio below 0.6 fills the view and any other
            // ratio fits inside it; for example 720x1280 gives 0.5625 and fills, while 1080x1080
            // gives 1.0 and fits. The player is started explicitly afterwards.
            @Override
            public void onPrepared() {
                MediaInfo mediaInfo = mListPlayer.getMediaInfo();
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                int nTrackInfoSize = trackInfos.size();
                for (TrackInfo trackInfo : trackInfos) {
                    if(!trackInfo.getVodDefinition().equals(VideoQuality.PLAY.getValue())){
                        continue;
                    }
                    float fWidth = trackInfo.getVideoWidth();
                    float fHeight = trackInfo.getVideoHeight();
                    float fRadio = fWidth / fHeight;
                    if(fRadio < 0.6f)
                    {
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    }
                    else
                    {
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    }
                    break;
                }

                mListPlayer.start();
                RensaVioLog.d("DynamicScrollActivity","阿里播放器","播放 mListPlayer.start()");
            }
        });
        //设置播放器首帧渲染监听函数。
        mListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {

            @Override
            public void onRenderingStart() {
                // On the first rendered frame, the cover image and pause icon of the current page
                // are hidden, and notShowImage removes the transition overlay.
                if(!StringUtils.isEmpty(getBlogEntity().getVideo_url()) && recycler_view.findViewHolderForAdapterPosition(position) instanceof VideoBinder.ViewHolder){
                    VideoBinder.ViewHolder holder = (VideoBinder.ViewHolder)recycler_view.findViewHolderForAdapterPosition(position);
                    if(holder != null){
                        if(holder.transAnimView.getImage_scale()!= null){
                            holder.transAnimView.getImage_scale().setVisibility(View.GONE);
                        }
                        if(holder.puase_iv!= null){
                            holder.puase_iv.setVisibility(View.GONE);
                        }
                        notShowImage();
                        RensaVioLog.d("DynamicScrollActivity","阿里","封面隐藏");
                    }
                }
            }
        });
        //设置缓冲开始、进度和结束监听函数。
        mListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingEnd() {

            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {

            }
        });
        //设置错误监听函数
        mListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });
        //设置播放信息监听函数。
        mListPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            // Only logs the result of automatic caching; nothing here affects playback.
            @Override
            public void onInfo(InfoBean infoBean) {
                //播放器的缓存状态回调:CacheSuccess(示视频加载完毕)，CacheError(标示视频缓存失败)
                if(infoBean.getCode() == InfoCode.CacheSuccess){
                    //视频自动缓存成功
                    RensaVioLog.d("DynamicScrollActivity", "阿里播放器","缓存成功");
                }else if(infoBean.getCode() == InfoCode.CacheError){
                    //视频自动缓存失败
                    RensaVioLog.d("DynamicScrollActivity", "阿里播放器","缓存失败:"+infoBean.getExtraMsg());
                    if("cache stopped by stop".equals(infoBean.getExtraMsg())){
                        RensaVioLog.e("DynamicScrollActivity","阿里播放器,"+"缓存失败");
                    }
                }
            }
        });

        //设置播放器状态改变监听函数。
        mListPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Takes the player container out of whichever page holds it, which destroys its texture,
        // then stops the player and clears its surface. Calling it again when nothing is playing
        // does no harm to the state.
        if (this.mPlayerViewContainer == null) {
            // 尚未创建播放器首帧渲染容器。
            return;
        }

        ViewParent parent = this.mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(this.mPlayerViewContainer);
        }

        if (this.mListPlayer != null) {

            this.mListPlayer.stop();
            this.mListPlayer.setSurface(null);
        }
    }

    /**
     * The holder most recently given to startPlay; onDestoryPlayer clears it.
     */
    private VideoBinder.ViewHolder currentViewHolder;

    /**
     * 开始播放视频
     *
     * @param holder   ViewHolder
     * @param position 当前列表 position
     */
    private void startPlay(VideoBinder.ViewHolder holder, int position) {
        // Does nothing when auto-play is turned off in settings. Otherwise the URL is registered
        // with the list player once. The shared container is inserted at index 0 of the holder's
        // image frame, below the other children, and the page's images are hidden. Finally the URL
        // is set as the source and prepared; onPrepared then picks a scale mode and starts
        // playback.
        if(!CommonUtils.isVideoAutoPlay()){
            return;
        }
        BlogEntity blogEntity = item.get(position);
        if (StringUtils.isEmpty(blogEntity.getVideo_url())) {
            return;
        }
        String videoUrl = blogEntity.getVideo_url();

        RensaVioLog.d("DynamicScrollActivity","阿里播放器","position："+this.position+"，videoUrl:"+videoUrl);

        if (!this.videoCache.contains(videoUrl)) {
            // 更新视频播放视频地址缓存列表
            videoCache.add(videoUrl);
            // 将视频播放地址添加到视频列表播放器PlayList中
            this.mListPlayer.addUrl(videoUrl, videoUrl);
        }

        // Recorded even when the holder is null; in that case only the URL registration above has
        // happened.
        this.currentViewHolder = holder;

        if (holder == null) {
            // 尚未创建相应的视频缩略图视图。
            RensaVioLog.d("DynamicScrollActivity","holder null:");
            return;
        }
        if(holder.puase_iv != null) holder.puase_iv.setVisibility(View.GONE);
        // A view can have only one parent, so the container must leave its previous page before
        // addView puts it into this one.
        ViewParent parent = mPlayerViewContainer.getParent();
        if (parent != null && parent instanceof FrameLayout) {
            ((ViewGroup) parent).removeView(mPlayerViewContainer);
        }
        if (holder != null) {
            holder.transAnimView.getFl_image().addView(this.mPlayerViewContainer, 0);

            holder.transAnimView.getPhotoView().setVisibility(View.GONE);
            holder.transAnimView.getImage_scale().setVisibility(View.GONE);
        }

        // 将视频播放资源地址设置给播放器。
        UrlSource url = new UrlSource();
        url.setUri(videoUrl);
        this.mListPlayer.setDataSource(url);

        // 队列准备工作，开始播放视频。
        mListPlayer.prepare();
    }

    /**
     * The emoji checkbox switches between the emoji panel and the keyboard. It sets otherClicked
     * so that the keyboard closing during the switch does not make onKeyboardChange close the
     * whole input area.
     */
    private void initInputLayout() {
        m_layout_input = findViewById(R.id.layout_input);
        mExpressCheckBox = (CheckBox) findViewById(R.id.expressCheckBox);
        textSend = (TextView) findViewById(R.id.textSend);
        mExpressCheckBox.setChecked(false);
        mExpressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                otherClicked = true;
                if (isChecked) {
                    // The emoji panel is posted after the request to hide the keyboard. The panel
                    // appears in the keyboard's space, which onKeyboardChange set to the keyboard
                    // height.
                    mExpressCheckBox.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toolPanel.setVisibility(View.VISIBLE);
                            tool_fl.setVisibility(View.VISIBLE);
                            switchFunctionPanelFragment(EmojiFragment.class);
                            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0078"));
                        }
                    }, 0);
                    InputMethodUtil.hideInputMethod(DynamicScrollActivity.this, ed_input);
                } else {
                    RensaVioLog.d(TAG,"otherClicked=="+otherClicked);
                    toolPanel.setVisibility(View.GONE);
                    tool_fl.setVisibility(View.VISIBLE);
                    InputMethodUtil.showInputMethod(DynamicScrollActivity.this, ed_input);
                }
            }
        });
        ed_input = (EditText) findViewById(R.id.et_input_text);
        ed_input.setHintTextColor(Function.GetResourcesColor(R.color.edit_hite_text_color));
        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the text is an image emoji, it is replaced by its converted form and the
                // method returns. setText calls this watcher again with the converted text, which
                // then takes the normal path.
                String content = s.toString().trim();
                if(StringUtils.isEmpty(content)){
                    textSend.setVisibility(View.GONE);
                } else {
                    if (RensaVioEmojiManager.getInstance().isImageEmoji(content)) {
                        String contentParse = RensaVioEmojiManager.getInstance().converToEmoji(content);
                        ed_input.setText(contentParse);
                        ed_input.setSelection(contentParse.length());
                        return;
                    }
                    CommUtils.replaceWithImages(ed_input, 0.0f);
                    if (StringUtils.isEmpty(s.toString().trim())) {
                        textSend.setVisibility(View.GONE);
                    } else {
                        // Tracks the 140-character limit for the send button; for example 145
                        // characters sets textLength to -5.
                        int len = s.length();
                        if (len > 140) {
                            textLength = 140 - len;
                        } else {
                            textLength = 0;
                        }
                        textSend.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        textSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textLength >= 0) {
                    sendComment();
                } else {
                    hintInput();
                    showInputDialog();
                }
            }
        });
    }

    /**
     * The emoji panel's delete key removes one character through the shared helper; other emoji
     * insert their formatted text at the cursor.
     */
    @Override
    public void onEmojiItemClicked(boolean isDelete, RensaVioEmojiData emoji) {
        if (isDelete) {
            com.rensavio.obdario.commonlibrary.utils.InputMethodUtil.keycodeDel(ed_input);
        } else {
            if (emoji == null) return;
            ed_input.getText().insert(ed_input.getSelectionStart(), StringUtil.getNotNullString(emoji.getFormatContent()));
        }
    }

    /**
     * Runs after the server accepts a comment. It increments the shown comment count; for example
     * "5" becomes "6", and an empty count becomes "1". The count is written into the current page
     * and broadcast as EVENT_CODE_0020, which onMessageEvent uses to update every page of the same
     * post. Reply state and the input are then reset.
     */
    private void addItemToList(String id, String time) {
        CommentsInfo info = new CommentsInfo();
        info.id = id;
        info.content = m_inputStr;
        info.userid = m_my_uid;
        info.nickname = m_nickname;
        info.avatar = m_headerurl;
        info.avatar_verify = m_verify;
        info.replyto_userid = m_reply_userid;
        info.replyto_nickname = m_reply_nickname;
        info.dateline = time;
        info.blog_id = m_dynamic_id;
        info.setType(0);

        if (ed_input != null) {
            ed_input.setHint("写评论");
            ed_input.setText("");
        }
        if (StringUtil.stringNotEmpty(m_size_com)) {
            int nums = StringUtil.cInt(m_size_com);
            nums++;
            m_size_com = String.valueOf(nums);
            tv_comments.setText(m_size_com);
        } else {
            m_size_com = "1";
            tv_comments.setText(m_size_com);
        }
        commentPraiseView.getTv_praise_num().setVisibility(View.VISIBLE);
        commentPraiseView.getTv_praise_num().setText(m_size_com);
        commentPraiseView.getIv_praise().setImageResource(R.drawable.kxq_icon_dynamic_scroll_comment_2);
        if(getBlogEntity() != null){
            getBlogEntity().setComments(m_size_com);
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0020",getBlogEntity()));
        }

        m_reply_nickname = "";
        m_reply_userid = "";
        m_inputStr = "";
        // The keyboard is hidden 100 ms later, after the text and hint changes above.
        ed_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.hideInputMethod(DynamicScrollActivity.this, ed_input);
            }
        }, 100);

    }

    private void sendComment() {
        String input = ed_input.getText().toString();
        if (!StringUtil.stringNotEmpty(input) || m_isSending) {
            return;
        }

        input = RensaVioEmojiManager.getInstance().parseEmoji(input);
        String atStr = null;
        String atStr1 = null;
        m_isSending = true;
        if (StringUtil.stringNotEmpty(m_reply_nickname)) {
            atStr = "@".concat(m_reply_nickname).concat(":");
            atStr1 = "@".concat(m_reply_nickname);
        }
        if (!StringUtil.stringEmpty(atStr) && atStr.equals(input) || !StringUtil.stringEmpty(atStr1) && atStr1.equals(input)) {
            ToastUtil.showToast("请填写评论内容");
            m_isSending = false;
            return;
        }
        if (StringUtil.stringNotEmpty(m_reply_nickname) && input.indexOf("@".concat(m_reply_nickname).concat(":")) > -1) {
            m_inputStr = input.replace("@".concat(m_reply_nickname).concat(":"), "");
        } else if (StringUtil.stringNotEmpty(m_reply_nickname) && input.indexOf("@".concat(m_reply_nickname)) > -1) {
            m_inputStr = input.replace("@".concat(m_reply_nickname), "");
        } else {
            m_inputStr = input;
        }
        if (StringUtil.stringEmpty(m_inputStr)) {
            ToastUtil.showToast("请填写评论内容");
            m_isSending = false;
            return;
        }
        RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/comment_publish.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", m_dynamic_id);
        params.addBodyParameter("content", m_inputStr);
        params.addBodyParameter("replyto_userid", m_reply_userid);

        // The sending flag is cleared on cancel, on success and in onFinished; the error path
        // relies on onFinished.
        x.http().post(params, new HttpCallbackProxy<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                m_isSending = false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.setXutilsErrorHttpcode(ex);
                ToastUtil.showToast("发送失败");
            }

            @Override
            public void onFinished() {
                m_isSending = false;
            }

            @Override
            public void onSuccess2(String result) {
                m_isSending = false;
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject docsss = OperateJson.ReadJsonString(result, false);
                    int code = OperateJson.getInt(docsss, "errno", -1);
                    String content = OperateJson.getString(docsss, "content");
                    // errno 0 means the comment was accepted. The counts are updated through
                    // addItemToList, the page with this id gets the new count, and the input
                    // closes. Any other code shows the server message, or a generic failure
                    // message when there is none.
                    if (code == 0) {
                        String idString = OperateJson.getString(docsss, "comment_id");
                        String time = OperateJson.getString(docsss, "dateline");
                        addItemToList(idString, time);
                        CommonUtils.canShowBlogMsgDialog(DynamicScrollActivity.this, docsss, getBlogEntity(), "2");
                        BlogEntity blogEntity = getBlogIdEntity(m_dynamic_id);
                        if (blogEntity != null) {
                            blogEntity.setComments(m_size_com);
                        }
                        hintInput();
                        ToastHelper.showDefaultCenterToast(content);
                    } else {
                    	if (StringUtil.stringNotEmpty(content)) {
                            ToastUtil.showToast(content);
                        } else {
                            ToastUtil.showToast("发送失败");
                        }
                    }
                }
            }
        });
    }


    /**
     * Warns that the comment is too long. The OK callback takes no action of its own.
     */
    protected void showInputDialog() {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setMessage("你输入的文字超过了规定的字数,请重新编辑");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText(getString(R.string.dialog_ok), null, null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * Shows a panel fragment in toolPanel. The current one is detached, and a fragment tagged with
     * the class name is reattached or created and added. Emoji fragments get
     * KEY_OPEN_EXPRESS=false. executePendingTransactions runs the change at once, so the panel is
     * attached when this method returns.
     */
    private void switchFunctionPanelFragment(Class<? extends Fragment> clazz) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        //去除当前显示的Fragment(隐藏)
        if (mCurrentFunctionPanelFragment != null) {
            transaction.detach(mCurrentFunctionPanelFragment);
        }
        //寻找需要显示的Fragment(如果存在重用否则新建)
        Fragment fragment = mFragmentManager.findFragmentByTag(clazz.getName());
        // Fragment.instantiate needs a public no-argument constructor on the class passed in.
        if (fragment == null) {
            fragment = Fragment.instantiate(this, clazz.getName());
            transaction.add(R.id.toolPanel, fragment, clazz.getName());
        } else {
            transaction.attach(fragment);
        }
        if (EmojiFragment.class == clazz) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_OPEN_EXPRESS", false);
            fragment.setArguments(bundle);
        }
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
        //设置当前显示Fragment
        mCurrentFunctionPanelFragment = fragment;
    }

    /**
     * Keeps the input area in line with the keyboard. keybordHeight excludes the navigation bar
     * when it is showing; for example, a 900 px keyboard with a 120 px bar gives 780. When the
     * keyboard appears, both panels are sized to it and the emoji box is unchecked. When it hides,
     * the input area closes unless otherClicked shows that the emoji box caused the hide.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (keyboardHeight > 0 && AppBarUtils.isNavBarVisible(this)) {
            if (navbarHeight == 0) {
                navbarHeight = AppBarUtils.getNavBarHeight();
            }
            keybordHeight = keyboardHeight - navbarHeight;
            RensaVioLog.d(TAG, "onKeyboardChange 显示");
        } else {
            RensaVioLog.d(TAG, "onKeyboardChange 隐藏");
            keybordHeight = keyboardHeight;
        }
        if (isShow) {
            ViewGroup.LayoutParams params = toolPanel.getLayoutParams();
            // The panel height uses the raw keyboard height, so the emoji panel later fills the
            // same space the keyboard used.
            params.height = keyboardHeight;
            ViewGroup.LayoutParams params1 = tool_fl.getLayoutParams();
            params1.height = keyboardHeight;
            if (null != mExpressCheckBox && mExpressCheckBox.isChecked()) {
                mExpressCheckBox.setChecked(false);
            }
            toolPanel.setVisibility(View.INVISIBLE);
            tool_fl.setVisibility(View.VISIBLE);
            //键盘呼出，设置此标志false
            otherClicked = false;
            RensaVioLog.d(TAG,"onKeyboardChange=="+otherClicked);
        } else {
            //当没有点击的时候，隐藏输入面板
            if (!otherClicked) {
                // otherClicked is set by the emoji checkbox and reset here and when the keyboard
                // appears, so it only skips one hide.
                hintInput();
            }
            //此处还原
            otherClicked = false;
            if (ed_input != null) {
                InputMethodUtil.hideInputMethod(this, ed_input);
                if (StringUtils.isEmpty(ed_input.getText().toString().trim())) {
                    ed_input.setHint("请输入评论");
                    ed_input.setText("");
                }
            }
        }
    }

    /*
     * 用标志位来标记输入面板是否打开
     * */
    private boolean otherClicked = false;

    /**
     * Back first closes an open input area or emoji panel. Only when both are gone does it leave,
     * through the overridden finish.
     */
    @Override
    public void onBackPressed() {
        if (m_layout_input.getVisibility() == View.GONE && toolPanel.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            hintInput();
        }
    }

    /**
     * Closes the comment input. If the emoji box was checked, unchecking it runs its listener
     * first. The input layout is hidden in a post, after pending layout, while both panels hide at
     * once.
     */
    private void hintInput() {
        mExpressCheckBox.setChecked(false);
        hideInputMethod(this, ed_input);
        m_layout_input.post(new Runnable() {
            @Override
            public void run() {
                m_layout_input.setVisibility(View.GONE);
            }
        });

        toolPanel.setVisibility(View.GONE);

        tool_fl.setVisibility(View.GONE);
    }

    /**
     * Two 200 ms fades for the title bar and banner: animationAlpha hides them and
     * animationNotAlpha shows them.
     */
    private ValueAnimator animationAlpha, animationNotAlpha;

    /**
     * Toggles the bars, hiding them when the title is visible and showing them otherwise; a
     * request while either fade is running is ignored.
     */
    private void startAnimation(){
        if(animationAlpha!= null && animationNotAlpha != null){
            if (!animationAlpha.isRunning() && !animationNotAlpha.isRunning()) {
                if (title_ll != null && title_ll.getVisibility() == View.VISIBLE) {
                    animationAlpha.start();
                } else {
                    animationNotAlpha.start();
                }
            }
        }
    }

    /**
     * Resumes the shared player when the page on screen is a video page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(getBlogEntity() != null){
            if(!StringUtils.isEmpty(getBlogEntity().getVideo_url())){
                if(mListPlayer != null){
                    mListPlayer.start();
                }
            }
        }
    }

    /**
     * Pauses the shared player when the page on screen is a video page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(!StringUtils.isEmpty(getBlogEntity().getVideo_url())){
            if(recycler_view.findViewHolderForAdapterPosition(position) instanceof VideoBinder.ViewHolder){
                VideoBinder.ViewHolder holder = (VideoBinder.ViewHolder)recycler_view.findViewHolderForAdapterPosition(position);
            }

            if(mListPlayer != null){
                mListPlayer.pause();
            }
        }
    }

    /**
     * Builds each fade only once. The hiding fade makes the bottom bar, banner and title GONE when
     * it ends, and the showing fade makes them VISIBLE as it starts, so they are visible for the
     * whole fade-in.
     */
    private void initAnimation(){
        if(animationAlpha == null){
            animationAlpha = ValueAnimator.ofFloat(1f, 0);
            animationAlpha.setDuration(200);
            animationAlpha.addUpdateListener((animation) -> {
                        float alpha = (float)animation.getAnimatedValue();
                        banner_color.setAlpha(alpha);
                        title_ll.setAlpha(alpha);
                    });
            animationAlpha.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    buttom_ll.setVisibility(View.GONE);
                    banner_color.setVisibility(View.GONE);
                    title_ll.setVisibility(View.GONE);
                }
            });
        }

        if(animationNotAlpha == null){
            animationNotAlpha = ValueAnimator.ofFloat(0,1f);
            animationNotAlpha.setDuration(200);
            animationNotAlpha.addUpdateListener((animation) -> {
                        float alpha = (float)animation.getAnimatedValue();
                        banner_color.setAlpha(alpha);
                        title_ll.setAlpha(alpha);
                    });
            animationNotAlpha.addListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationStart(Animator animation, boolean isReverse) {
                    banner_color.setVisibility(View.VISIBLE);
                    buttom_ll.setVisibility(View.VISIBLE);
                    title_ll.setVisibility(View.VISIBLE);
                }
            });
        }
    }



    /**
     * Refreshes the bars from the current page. The entity is read once, so every posted runnable
     * uses the same page even if the pager moves on. The m_size_* fields and m_dynamic_id change
     * right away, so a comment sent next goes to this post.
     */
    private void setContentData() {
        BlogEntity blogEntity = getBlogEntity();
        content_tv.post(new Runnable() {
            @Override
            public void run() {
                if(content_tv == null)return;
                if (!StringUtils.isEmpty(blogEntity.getDescription())) {
                    content_tv.setText(blogEntity.getDescription());
                    content_tv.setVisibility(View.VISIBLE);
                    findViewById(R.id.line).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.line).setVisibility(View.GONE);
                    content_tv.setVisibility(View.GONE);
                }
            }
        });
        ll_gift.post(new Runnable() {
            @Override
            public void run() {
                showBtn(blogEntity.getUserid());
            }
        });
        count.post(new Runnable() {
            @Override
            public void run() {
                if(count == null)return;
                if(!StringUtils.isEmpty(blogEntity.getVideo_url())){
                    count.setVisibility(View.GONE);
                }else {
                    // Picture counter text is positions+1 over the picture count; for example the
                    // second of four pictures shows "2/4". It is hidden for video pages and
                    // single-picture posts.
                    if (blogEntity.getPictures() != null && blogEntity.getPictures().size() == 1) {
                        count.setVisibility(View.GONE);
                    } else {
                        if (blogEntity.getPictures() != null) {
                            count.setText((blogEntity.getPositions() + 1) + "/" + blogEntity.getPictures().size());
                            count.setVisibility(View.VISIBLE);
                        } else {
                            count.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });
        time_title.post(new Runnable() {
            @Override
            public void run() {
                if (time_title != null) {
                    time_title.setText(blogEntity.getFormat_dateline());
                }
            }
        });
        // The content view's tag holds the id of the post shown last. If the post changed, the
        // half-typed comment is dropped and the hint restored.
        if (content_tv.getTag() != null) {
            String id = (String) content_tv.getTag();
            if (ed_input != null) {
                ed_input.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ed_input != null) {
                            if (!StringUtils.isEmpty(id) && (!StringUtils.isEmpty(blogEntity.getId()) && id.equals(blogEntity.getId()))){
                                //之前ID和现在当前页的ID相同
                            } else {
                                ed_input.setText("");
                                ed_input.setHint("请输入评论");
                            }
                        }
                    }
                });

            }
        }

        m_size_com = blogEntity.getComments();
        m_size_share = blogEntity.getShares();
        m_size_praise = blogEntity.getPraises();
        m_dynamic_id = blogEntity.getId();
        tv_blog_gift.post(new Runnable() {
            @Override
            public void run() {
                // A count of "0" or an empty count shows a label instead of a number; the same
                // rule applies to the comment and share counts below.
                if (StringUtil.stringNotEmpty(blogEntity.getPraises()) && !"0".equals(blogEntity.getPraises())) {
                    tv_blog_gift.setText(blogEntity.getPraises());
                } else {
                    tv_blog_gift.setText("赞");
                }
                // The like icon has three states: no likes, liked by others, and liked by this
                // user (is_praise "1").
                if (StringUtil.cInt(blogEntity.getPraises()) > 0) {
                    photo_praise.getTv_praise_num().setText(blogEntity.getPraises());
                    photo_praise.getTv_praise_num().setVisibility(View.VISIBLE);
                    if ("1".equals(blogEntity.getIs_praise())) {
                        photo_praise.getIv_praise().setImageResource(R.drawable.video_praise_icon_3);
                    } else {
                        photo_praise.getIv_praise().setImageResource(R.drawable.video_praise_icon_2);
                    }
                } else {
                    photo_praise.getTv_praise_num().setVisibility(View.GONE);
                    photo_praise.getIv_praise().setImageResource(R.drawable.video_praise_icon_1);
                }
            }
        });
        tv_comments.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.stringNotEmpty(blogEntity.getComments()) && !"0".equals(blogEntity.getComments())) {
                    tv_comments.setText(blogEntity.getComments());
                } else {
                    tv_comments.setText("评论");
                }
                if (StringUtil.stringNotEmpty(blogEntity.getComments()) && !"0".equals(blogEntity.getComments())) {
                    commentPraiseView.getTv_praise_num().setText(blogEntity.getComments());
                    commentPraiseView.getTv_praise_num().setVisibility(View.VISIBLE);
                    commentPraiseView.getIv_praise().setImageResource(R.drawable.kxq_icon_dynamic_scroll_comment_2);
                } else {
                    commentPraiseView.getTv_praise_num().setVisibility(View.GONE);
                    commentPraiseView.getIv_praise().setImageResource(R.drawable.kxq_icon_dynamic_scroll_comment_1);
                }

            }
        });
        tv_shares.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtil.stringNotEmpty(blogEntity.getShares()) && !"0".equals(blogEntity.getShares())) {
                    tv_shares.setText(blogEntity.getShares());
                } else {
                    tv_shares.setText("转发");
                }
            }
        });
        // The tag is set only after the comparison above has captured the previous id.
        content_tv.setTag(blogEntity.getId());
        title_ll.requestLayout();
    }

    /**
     * Hides both greeting buttons on the user's own post. For other users' posts, light_switch "0"
     * shows the plain greeting button; any other value shows the animated super-like button.
     */
    private void showBtn(String userid) {
        if(userid.equals(ApplicationBase.userInfo.getUserid())){
            ll_gift.setVisibility(View.GONE);
            btn_super_like.setVisibility(View.GONE);
        }else {
            if ("0".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                btn_super_like.setVisibility(View.GONE);
                ll_gift.setVisibility(View.VISIBLE);
            } else {
                btn_super_like.setVisibility(View.VISIBLE);
                startSuperLikeAnimate();
                ll_gift.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Routes all bottom-bar and title-bar taps to onClick.
     */
    private void initPageData() {
        ll_gift.setOnClickListener(this);
        photo_praise.setOnClickListener(this);
        layout_blog_send_gift.setOnClickListener(this);
        layout_blog_comment.setOnClickListener(this);
        layout_blog_share.setOnClickListener(this);
        findViewById(R.id.imageRightMore).setOnClickListener(this);
        findViewById(R.id.imageLeftReturn).setOnClickListener(this);
        commentPraiseView.setOnClickListener(this);
    }

    /**
     * Stops both fades, releases the shared player and detaches the presenter, so no callbacks
     * reach views that are being torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(animationNotAlpha != null){
            animationNotAlpha.cancel();
            animationNotAlpha = null;
        }
        if(animationAlpha != null){
            animationAlpha.cancel();
            animationAlpha = null;
        }

        onDestoryPlayer();

        if(presenter != null) {
            presenter.onDetached();
        }
        if(iv_accost != null){
            iv_accost.clearAnimation();
        }
    }
    /**
     * Clears the player's surface before releasing the player.
     */
    private void onDestoryPlayer() {
        if (this.mListPlayer != null) {
            mListPlayer.setSurface(null);
            mListPlayer.release();
        }

        this.currentViewHolder = null;
    }

    /**
     * Returns the page on screen. When item is empty, it builds a new entity from the opening
     * extras each time, using the blog id, the author id and the picture as both thumbnail and
     * large image. Changes made to that entity are therefore not kept.
     */
    private BlogEntity getBlogEntity() {
        if(item.size() == 0){
            BlogEntity blogEntity = new BlogEntity();
            blogEntity.setId(blogId);
            blogEntity.setUserid(userId);
            ArrayList<BlogImageEntity> arrayList = new ArrayList<>();
            BlogImageEntity blogImageEntity = new BlogImageEntity();
            blogImageEntity.setLarge(picture);
            blogImageEntity.setThumb(picture);
            arrayList.add(blogImageEntity);
            blogEntity.setPositions(0);
            blogEntity.setPictures(arrayList);
            return blogEntity;
        }
        return item.get(position);
    }

    /**
     * Long-press and more menu for picture pages: save, plus report when the post belongs to
     * someone else. Saving needs storage permission; without it, the permission screen opens with
     * request code 9911, and otherwise the image is saved with a watermark tied to the current
     * user.
     */
    private void showSelector(final String imageUrl) {
        final CustomObdarioBottomDialog customizeMenu = new CustomObdarioBottomDialog(this);
        final List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        final ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(0, "发送给爱聊好友");
        final ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(1, "下载保存");
        final ListDialogBinder.ListDialogBean dialogsItemInfo3 = new ListDialogBinder.ListDialogBean(2, "分享");
        items.add(dialogsItemInfo2);
        if (getBlogEntity() != null && !MSConfig.getInstance().getObdarioUserId().equals(getBlogEntity().getUserid())) {
            final ListDialogBinder.ListDialogBean dialogsItemInfo4 = new ListDialogBinder.ListDialogBean(3, "举报");
            items.add(dialogsItemInfo4);
        }
        customizeMenu.setData(items);
        customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View v, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 0:
                        ForwardUtils.forwardObdarioFriend(DynamicScrollActivity.this, imageUrl);
                        break;
                    case 1:
                        if (!PermissionUtils.hasSelfPermission(DynamicScrollActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation(DynamicScrollActivity.this, 9911);
                        } else if (!TextUtils.isEmpty(imageUrl)) {
                            ShareHelper shareHelper = new ShareHelper();
                            shareHelper.setCurActivity(DynamicScrollActivity.this);
                            shareHelper.setTouserid(ApplicationBase.getUserInfo().getUserid());
                            shareHelper.setFromPage("save_image");
                            shareHelper.setImageUrl(imageUrl);
                            shareHelper.watermark(ApplicationBase.getUserInfo().getUserid(), "");
                        }
                        break;
                    case 2:
                        shareBlog(getBlogEntity(), imageUrl);
                        break;
                    case 3:
                        YouMengTools.setUMeng(23);
                        showReportOperate(DynamicScrollActivity.this, StringUtil.cLong(getBlogEntity().getId()), imageUrl);
                        break;
                    default:
                        break;
                }


            }
        });
        customizeMenu.show();
    }

    /**
     * 举报
     */
    public void showReportOperate(Context context, long blogId, String imageUrl) {
        // Opens the report dialog for a post in the "blog" scene, attaching the given image URL or
        // an empty string.
        ReportParamsBean bean = new ReportParamsBean(this);
        bean.setUserid(getBlogEntity().getUserid());
        bean.setBlogId(blogId);
        bean.setReportScene("blog");
        bean.setImageUrl(StringUtil.getNotNullString(imageUrl));
        CommonUtils.showReportDialog(bean);
    }

    /**
     * 转发动态
     *
     * @param blogEntity 动态
     */
    public void shareBlog(BlogEntity blogEntity, String imageUrl) {
        // Needs share data on the post. The blog id is written into the share entity, and a fresh
        // ShareHelper is placed in BlogShareView's static field before that screen starts, because
        // the screen reads it from there.
        if (blogEntity == null || blogEntity.getShare() == null) {
            return;
        }
        if (blogEntity != null) {

            ShareEntity entity = blogEntity.getShare();
            if (entity != null) {
                entity.setBlog_id(blogEntity.getId());
            }

            BlogShareView.mShareHelper = new ShareHelper();
            BlogShareView.mShareHelper.setTouserid(blogEntity.getUserid());
            BlogShareView.mShareHelper.setFromPage(Multipic_LookBigImage.class.getName());
            BlogShareView.mShareHelper.setImageUrl(imageUrl);
            Intent intent = new Intent(this, BlogShareView.class);
            intent.putExtra("fromView", "blog");
            intent.putExtra("blogEntity", entity);
            startActivity(intent);
        }
    }

    /**
     * 视频相关的
     */
    private void showSelector(final BlogEntity blogEntity) {
        // Menu for video pages: save (id 1) and, for other users' posts, report (id 2). The report
        // path takes the image from the post's first picture, if any.
        final CustomObdarioBottomDialog customizeMenu = new CustomObdarioBottomDialog(this);
        final List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
        final ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "下载保存");
        items.add(dialogsItemInfo1);
        if (blogEntity != null && !MSConfig.getInstance().getObdarioUserId().equals(blogEntity.getUserid())) {
            final ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, "举报");
            items.add(dialogsItemInfo2);
        }
        customizeMenu.setData(items);
        customizeMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View v, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 1:
                        if (!PermissionUtils.hasSelfPermission(DynamicScrollActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation();
                        } else {
                            ShareHelper shareHelper = new ShareHelper();
                            shareHelper.setCurActivity(DynamicScrollActivity.this);
                            shareHelper.setFromPage("save_video");
                            shareHelper.setVideo_url(blogEntity.getVideo_url());
                            shareHelper.setTouserid(blogEntity.getUserid());
                            shareHelper.watermark(ApplicationBase.getUserInfo().getUserid(), "");
                        }
                        break;
                    case 2:
                        YouMengTools.setUMeng(23);
                        showReportOperate(DynamicScrollActivity.this, StringUtil.cLong(blogEntity.getId()));
                        break;
                    default:
                        break;
                }


            }
        });
        customizeMenu.show();
    }

    /**
     * 举报
     */
    public void showReportOperate(Context context, long imgId) {
        // The report image is the first picture's thumbnail, or its large URL when the thumbnail
        // is empty; without pictures an empty URL is sent. The blog id comes from the page on
        // screen.
        if (getBlogEntity() != null) {
            String imageUrl = "";
            if (CheckNullUtils.isNotEmpty(getBlogEntity().getPictures())) {
                imageUrl = getBlogEntity().getPictures().get(0).getThumb();
                if (StringUtils.isEmpty(imageUrl))
                    imageUrl = getBlogEntity().getPictures().get(0).getLarge();
            }
            ReportParamsBean bean = new ReportParamsBean(this);
            bean.setUserid(getBlogEntity().getUserid());
            bean.setReportScene("blog");
            bean.setBlogId(StringUtil.cLong(getBlogEntity().getId()));
            bean.setImageUrl(StringUtil.getNotNullString(imageUrl));
            CommonUtils.showReportDialog(bean);
        }
    }

    /**
     * 转发动态
     *
     * @param blogEntity 动态
     */
    public void shareBlog(BlogEntity blogEntity) {
        // The video version of shareBlog: the helper carries the video URL and author instead of
        // an image URL.
        if (blogEntity == null || blogEntity.getShare() == null) {
            return;
        }
        if (blogEntity != null) {
            BlogShareView.mShareHelper = new ShareHelper();
            BlogShareView.mShareHelper.setFromPage(PLVideoTextureViewActivity.class.getName());
            BlogShareView.mShareHelper.setVideo_url(blogEntity.getVideo_url());
            BlogShareView.mShareHelper.setTouserid(blogEntity.getUserid());
            if (blogEntity.getShare() != null) {

                ShareEntity entity = blogEntity.getShare();
                if (entity != null) {
                    entity.setBlog_id(blogEntity.getId());
                }
                Intent intent = new Intent(this, BlogShareView.class);
                intent.putExtra("fromView", "blog");
                intent.putExtra("blogEntity", entity);
                startActivity(intent);
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageRightMore) {
            // 更多
            if(item == null || item.size() == 0){
                return;
            }
            if(StringUtils.isEmpty(getBlogEntity().getVideo_url())){
                showSelector(getBlogEntity().getPictures().get(getBlogEntity().getPositions()).getLarge());
            }else {
                showSelector(getBlogEntity());
            }
        } else if (v.getId() == R.id.imageLeftReturn) {
            // 返回上个页面
            finish();
        } else if (v.getId() == R.id.photo_praise) {
            // 赞
            if(item == null || item.size() == 0){
                return;
            }
            parseDynamic(getBlogEntity().getId());
        } else if (v.getId() == R.id.layout_blog_comment) {
            if(item == null || item.size() == 0){
                return;
            }
            // 回复
            Intent intent = new Intent(DynamicScrollActivity.this, Dynamic_Details_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("entity", getBlogEntity());
            startActivity(intent);
        } else if (v.getId() == R.id.layout_blog_share) {
            if(item == null || item.size() == 0){
                return;
            }
            // 转发
            if(StringUtils.isEmpty(getBlogEntity().getVideo_url())){
                shareBlog(getBlogEntity(), getBlogEntity().getPictures().get(getBlogEntity().getPositions()).getLarge());
            }else {
                shareBlog(getBlogEntity());
            }
            // The share count goes to the presenter whatever the share screen does; the new count
            // comes back in onSuccessShare.
            presenter.uploadShares(getBlogEntity(), position);
        }else  if (v.getId() == R.id.ll_gift) {
            if(item == null || item.size() == 0){
                return;
            }
            if(ll_gift.getVisibility() != View.VISIBLE) {
                return;
            }
            //点击打招呼，无默认文字
            if(StringUtils.isEmpty(getBlogEntity().getVideo_url())){
                YouMengTools.onEvent(YouMengTools.DTZP_DS);
            }else {
                YouMengTools.onEvent(YouMengTools.DTSP_DS);
            }
            handleAccost();
        }else  if (v.getId() == R.id.photo_comment) {
            if(item == null || item.size() == 0){
                return;
            }
            // 回复
            Intent intent = new Intent(DynamicScrollActivity.this, Dynamic_Details_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("entity", getBlogEntity());
            intent.putExtra("auto_focus", true);
            startActivity(intent);
        } else if (v.getId() == R.id.btn_super_like){
            // The super-like target is the "userid" extra when present, otherwise the author of
            // the page on screen. A successful reply with a tag is handed to the web-view tag
            // parser.
            String newUser = userId;
            if(StringUtils.isEmpty(newUser)){
                BlogEntity blogEntity = getBlogEntity();
                if(blogEntity != null){
                    newUser = getBlogEntity().getUserid();
                }
            }
            if(StringUtils.isEmpty(newUser))return;
            AccostAsyncTask accostAsyncTask = new AccostAsyncTask(new IAsyncTaskCallBack<AccostInfoBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(AccostInfoBean result) {
                    if (StringUtils.isNotEmpty(result.getBoom_light_tag())){
                        ParseJsonData.parseWebViewTag(result.getBoom_light_tag(),DynamicScrollActivity.this);
                    }
                }

                @Override
                public void doAfterAscTaskError(ErrorItem errorItem) {

                }
            },newUser,"","","blog",null);
            accostAsyncTask.execute();
        }
    }

    /**
     * Sends a greeting to the author of the page on screen, with a network check first. Other
     * listeners are notified, and the heart pulses 1 to 1.3 to 1 over 1000 ms with a bounce before
     * sendMsg does the actual sending.
     */
    private void handleAccost() {
        YouMengTools.onEvent(YouMengTools.GRZY_DS);
        if(!NetState.checkNetConnection()) {
            MyToast.SystemToast(DynamicScrollActivity.this, "网络异常，请检查网络", 1);
            return;
        }

        RxBus.getInstance().post(NearByUserFragment.class.getName(),new EventMsg<>(1002, null));

        EventMsgManager.getInstance().sendEvent(new MessageEvent<Object>("me_EVENT_CODE_007",null));
        iv_heart.setTag(0);
        AnimatorUtil.scaleView(iv_heart, 1000, 0, false, new BounceInterpolator(), 1f, 1.3f, 1f);
        sendMsg(getBlogEntity());
    }

    /**
     * Press effect on the greeting button, shrinking it to 0.95 and back over 500 ms on both axes
     * together.
     */
    private void playClickAnim() {
        ObjectAnimator scaleAnimator1 = ObjectAnimator.ofFloat(ll_gift, "scaleX", 1.0f, 0.95f, 1.0f);
        scaleAnimator1.setDuration(500);
        ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(ll_gift, "scaleY", 1.0f, 0.95f, 1.0f);
        scaleAnimator2.setDuration(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleAnimator1).with(scaleAnimator2);
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

    }

    /**
     * Copies the counts and the liked flag to every page with the given id. This is needed because
     * each picture page holds its own copy of the post.
     */
    public void refreshItemLike(String blogid, BlogEntity blogEntity) {
        for (BlogEntity entity : item) {
            if(!StringUtils.isEmpty(entity.getId()) && entity.getId().equals(blogid)){
                entity.setPraises(blogEntity.getPraises());
                entity.setIs_praise(blogEntity.getIs_praise());
                entity.setComments(blogEntity.getComments());
                entity.setShares(blogEntity.getShares());
            }
        }
    }

    /**
     * Returns the first page with the given id, or null; blank ids never match.
     */
    private BlogEntity getBlogIdEntity(String blogid) {
        for (BlogEntity entity : item) {
            if(!StringUtils.isEmpty(entity.getId()) && entity.getId().equals(blogid)){
                return entity;
            }
        }
        return null;
    }


    /**
     * Likes a post. On errno 0, the first page with that id gets one more like, for example "12"
     * becomes "13", and its liked flag is set. The page is then broadcast as EVENT_CODE_0020 so
     * onMessageEvent copies the counts to sibling pages and redraws. Other codes show the server
     * message 100 dp from its default place.
     */
    public void parseDynamic(final String blogid) {
        RequestParams params = new RequestParams("https://bg." + HttpInterfaceUri.getBaseUrl() + "/blog_praises.php");
        HttpNet.setXutilsParmes(params);
        params.addBodyParameter("blog_id", blogid);
        x.http().post(params, new HttpCallbackProxy<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                HttpNet.setXutilsErrorHttpcode(ex);

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess2(String result) {
                if (StringUtil.stringNotEmpty(result)) {
                    JSONObject object = OperateJson.ReadJsonString(result, false);
                    if (object != null) {
                        int code = object.optInt("errno");
                        if (code == 0) {
                            //成功
                            BlogEntity blogEntity = getBlogIdEntity(blogid);
                            if (blogEntity != null) {
                                blogEntity.setPraises("" + (StringUtil.cInt(blogEntity.getPraises()) + 1));
                                blogEntity.setIs_praise("1");
                                CommonUtils.canShowBlogMsgDialog(DynamicScrollActivity.this, object, blogEntity, "1");
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0020",blogEntity));
                            }

                        } else {
                            ToastUtil.showToast(object.optString("content"), 0, AppTool.dip2px(ApplicationBase.ctx, 100));
                        }
                    }
                }
            }
        });
    }


    private void setLikeAnimation(View view) {
        //图标放大
        view.setPivotX(0);
        // The pivot sits at the left edge, 60 px down.
        view.setPivotY(60);
        ObjectAnimator ivAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.06f, .96f, 1);
        ObjectAnimator ivAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.06f, .96f, 1);
        AnimatorSet avatarIvAnimatorSet = new AnimatorSet();
        avatarIvAnimatorSet.setInterpolator(new AccelerateInterpolator());
        avatarIvAnimatorSet.play(ivAnimatorX).with(ivAnimatorY);
        avatarIvAnimatorSet.setDuration(225);

        //图标旋转
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(.0f, 0f),//初始角度
                Keyframe.ofFloat(.3f, -10f),//第一个节点
                Keyframe.ofFloat(.7f, 10f),//第二个节点
                Keyframe.ofFloat(1.0f, 0f));//结束，回到初始角度
        // The rotation swings to -10 degrees at 30 percent, +10 at 70 percent, and back to 0. The
        // set's 225 ms duration is applied to every child when the set starts, the rotation
        // included.
        ObjectAnimator likeAnimation = ObjectAnimator.
                ofPropertyValuesHolder(view, propertyValuesHolder).
                setDuration(300);

        //旋转和缩放同时进行
        avatarIvAnimatorSet.play(likeAnimation);
        // The second play() call adds the rotation to the same set, so it starts together with the
        // scale.
        avatarIvAnimatorSet.start();
    }

    /**
     * Clears isRequest before anything else, so a null reply still allows another request. An
     * empty result closes that direction for good. "up" data is inserted at the front, and any
     * other action is appended.
     */
    @Override
    public void getSuccessDynamicGallery(GalleryBlogBean bean, String action) {
        isRequest = false;
        if(bean == null)return;
        if(bean.getData() == null || bean.getData().size() == 0){
            if("up".equals(action)){
                isFinishDataUp = true;
            }else if("down".equals(action)){
                isFinishDataDown = true;
            }
        }else {
            if("up".equals(action)){
                addAllListUp(bean.getData());
            }else {
                addAllList(bean.getData());
            }
        }
    }

    /**
     * Inserts new pages in front while keeping their order: posts are reversed and pictures walked
     * backwards, each inserted at index 0. Example: posts [P, Q] where Q has two pictures become
     * [P, Q0, Q1, ...old pages]. position and lastPosition move forward by the number of added
     * pages, so the same page stays on screen.
     */
    private void addAllListUp(List<BlogEntity> data) {
        Collections.reverse(data);
        int count = 0;
        for (int j = 0; j < data.size(); j++) {
            BlogEntity entity = data.get(j);
            if (entity != null && entity.getPictures() != null) {
                for (int i = entity.getPictures().size() - 1; i >= 0 ; i--) {
                    count ++;
                    BlogEntity blogEntityCopy = gsonParse.fromJson(gsonParse.toJson(entity), BlogEntity.class);
                    blogEntityCopy.setPositions(i);
                    item.add(0, blogEntityCopy);
                }
            } else {
                count ++;
                item.add(0, entity);
            }
        }
        multiTypeAdapter.notifyDataSetChanged();
        if(count >= 0){
            position = position + count;
            lastPosition = lastPosition + count;
        }
        recycler_view.scrollToPosition(position);
        blogList.addAll(0,data);
    }

    /**
     * Hides the transition overlay 300 ms later, unless finish has started an exit animation that
     * uses the overlay.
     */
    public void notShowImage(){

        if(transAnimView.getVisibility() == View.GONE){
            return;
        }
        transAnimView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(outAnim)return;
                if(transAnimView != null){
                    transAnimView.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Appends pages and finds the tapped picture by file name: ".../abc.jpg" becomes "abc.jpg",
     * and a thumbnail ending in it sets position and initCurrentItem. count numbers pages within
     * this batch, which equals their index in item only when item was empty, as on the "init"
     * load.
     */
    private void addAllList(List<BlogEntity> data) {
        String image = picture;
        if (!StringUtils.isEmpty(picture) && picture.contains("/")) {
            image = picture.substring(picture.lastIndexOf("/") + 1, picture.length());
        }
        int count = -1;
        for (int j = 0; j < data.size(); j++) {
            BlogEntity entity = data.get(j);
            if (entity != null && entity.getPictures() != null) {
                for (int i = 0; i < entity.getPictures().size(); i++) {
                    count ++;
                    BlogEntity blogEntityCopy = gsonParse.fromJson(gsonParse.toJson(entity), BlogEntity.class);
                    if (!StringUtils.isEmpty(picture) && blogEntityCopy.getPictures().get(i).getThumb().endsWith(image)) {
                        position = count;
                        initCurrentItem = position;
                    }
                    blogEntityCopy.setPositions(i);
                    item.add(blogEntityCopy);
                }
            } else {
                count ++;
                item.add(entity);
            }
        }
        blogList.addAll(data);
        recycler_view.scrollToPosition(position);
        if(lastPosition != position){
            multiTypeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Clearing the flag lets the next settle at an end try again.
     */
    @Override
    public void getFailedDynamicGallery() {
        isRequest = false;
    }


    /**
     * The new share count goes to the first page with that id, then the broadcast spreads it to
     * the other pages of the post.
     */
    @Override
    public void onSuccessShare(final String shareNumber, final BlogEntity blogEntity, int position) {
        if (blogEntity == null) {
            return;
        }
        BlogEntity blogEntity1 = getBlogIdEntity(blogEntity.getId());
        if(blogEntity1 == null)return;
        blogEntity1.setShares(shareNumber);
        MessageEvent message = new MessageEvent<>("EVENT_CODE_0020", blogEntity1);
        EventMsgManager.getInstance().sendEvent(message);
    }

    /**
     * The only place presenter is assigned.
     */
    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    /**
     * Handles EVENT_CODE_0020, whose data is a BlogEntity. Likes, comments and shares in this
     * screen send it, so those changes reach every page of the post and the bars are redrawn.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        if ("EVENT_CODE_0020".equals(event.getCode())) {
            BlogEntity blogEntity = (BlogEntity) event.getData();
            refreshItemLike(blogEntity.getId(), blogEntity);
            setContentData();
        }
    }
    /**
     * 打招呼
     */
    public void sendMsg(BlogEntity blogEntity) {
        // Requires gift and message info. When the coin balance is below the gift price, a
        // recharge dialog opens instead. Otherwise the gift and text are sent through the service,
        // the greeting is reported unless the post is the user's own, and a toast confirms it.
        if (accostInfo == null || accostInfo.getGift_info() == null || accostInfo.getMsg_info() == null) {
            return;
        }
        if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1.0f) {
            //余额不足
            CommonUtils.showRechargeDialog(this, "");
            return;
        }
        String sendGiftId = accostInfo.getGift_info().getId();
        String sendMsgId = accostInfo.getMsg_info().getId();
        sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info(), blogEntity);
        if (blogEntity != null && !TextUtils.isEmpty(blogEntity.getUserid()) && !blogEntity.getUserid().equals(ApplicationBase.getUserInfo().getUserid())) {
            CommonUtils.uploadAccost(blogEntity.getUserid(), sendGiftId, sendMsgId, "blog");
        }
        ToastHelper.showRensaVioToast("打招呼已发出");
    }
    /**
     * 发送文本消息,绑定礼物
     */
    public void sendContainTextGiftMessage(String body, Gift gift, BlogEntity blogEntity) {
        // blogEntity must not be null here. Message tips are attached as JSON only when the text
        // greeting status is "1".
        Intent giftIntent = new Intent(this, SendGiftIntentService.class);
        giftIntent.putExtra("gift", gift).putExtra("userId",blogEntity.getUserid()).putExtra("mBlog_id",0).putExtra("accostText",body).putExtra("gift_number","1");
        if(accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())){
            giftIntent.putExtra("message_tips", new GsonParse().toJson(accostInfo.getMessage_tips()));
        }
        startService(giftIntent);
    }

    /**
     * Reuses an already decoded drawable. Otherwise it shows a static image, sets looping to -1
     * for endless play, and decodes the asset asynchronously, starting once decoding completes.
     */
    private void startSuperLikeAnimate() {
        if (iv_super_like != null) {
            if (iv_super_like.getDrawable() instanceof SVGADrawable) {
                iv_super_like.startAnimation();
            } else {
                iv_super_like.setImageResource(R.drawable.kxq_shouye_boom_light);
                iv_super_like.setLoops(-1);
                SVGAParser.Companion.shareParser().init(this);
                SVGAParser parser = SVGAParser.Companion.shareParser();
                parser.decodeFromAssets("boom_light/boom_light.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        SVGADrawable mSVGADrawable = new SVGADrawable(svgaVideoEntity);
                        if (iv_super_like != null) {
                            iv_super_like.setImageDrawable(mSVGADrawable);
                            iv_super_like.startAnimation();
                        }
                    }
                });
            }
        }
    }

    /**
     * True once finish has started the exit animation; notShowImage checks it so the overlay is
     * not hidden partway through that animation.
     */
    boolean outAnim = false;

    /**
     * Every exit path (tap, return button, back) runs through here so the exit scale animation
     * plays first. The real finish happens when the animation ends, with no window transition.
     * When no animation can start, it finishes at once.
     */
    @Override
    public void finish() {
        // When the overlay is the animating view, the pager is hidden so it does not show behind
        // it.
        if(transAnimView.getVisibility() == View.VISIBLE){
            recycler_view.setVisibility(View.GONE);
        }

        //出场动画
        outAnim = handleTransAnim(false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                cl_dymic_root.setBackgroundResource(0);
                buttom_ll.setVisibility(View.GONE);
                title_ll.setVisibility(View.GONE);
                banner_color.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    if (window != null) {
                        window.setNavigationBarColor(getResources().getColor(R.color.translucent_background));
                    }

                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                DynamicScrollActivity.super.finish();
                overridePendingTransition(0, 0);
            }
        });
        if(!outAnim){
            super.finish();
        }
    }
}
