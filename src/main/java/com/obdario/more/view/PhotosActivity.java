/*
 * Shows a full-screen, swipeable viewer for one user's photos. It opens with a scale-up from the
 * tapped thumbnail and closes with a scale-down back to it, and offers like, report, unlock,
 * share, save and accost actions on the shown photo. onCreate binds the views, reads the photo
 * list from the intent, builds an ImagePagerAdapter and registers a broadcast receiver and an
 * RxBus subscription, which onDestroy releases. The pair m_Current_Num and m_selectItemTemp names
 * the shown photo; onPageSelected keeps them in step and the actions read them. Like and unlock
 * requests run on a DelegateAgent worker thread and report back to MyHandler on the main thread by
 * message code, and finish posts the like flag and the current index to other screens.
 */
package com.obdario.more.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioBottomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ForwardUtils;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.pictureEffect.PictureEffectView;
import com.obdario.common.view.TransAnimView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.MyToastUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.AccostAlbumView;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.entity.AccostInfo;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PhotosBean;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.model.net.entry.UserAlbumHelper;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.photo.MyViewPager;
import com.obdario.more.view.photo.PhotoViewAttacher;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.nearby.asynctask.GetUserAlbumAsynctask;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseActivity;
import com.obdario.view.ViewEventTag;
import com.obdario.view.ViewInstance;
import com.obdario.view.ViewIntent;
import com.obdario.view.photo.View_UserAlbumManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pager listener, added in dataChange, and as a task callback in which only the
 * ASYNCTYPE_GET_ACCOST_INFO result is handled. The activity-level onClick only reacts to a view
 * with id leftButton.
 */
public class PhotosActivity extends BaseActivity implements IAscTaskCallBack,
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Event type read from the RxBus channel keyed by this class name; when it arrives, a recall
     * notice is shown whose OK button closes the viewer. It shares the value 1 with
     * ASYNC_GET_PHOTOS and PHOTOHRAPH, but those are compared in other places, so they do not
     * clash.
     */
    public static final int RXBUS_RETRACT_CLOSE = 1;//接收
    /**
     * Read from the "userNickname" extra and passed along when the set-to-head button opens the
     * user photo screen.
     */
    private String userNickname = "";
    /**
     * Backing list for every page. It stays null when the intent carries neither "userPhotos" nor
     * a non-empty "previewSelectList", and then setData builds no adapter.
     */
    private UserPhotos photos = null;
    public static final int ASYNC_GET_PHOTOS = 1;
    public static final int ASYNCTYPE_GET_ACCOST_INFO = 111;
    public UserBiz biz = new UserBiz();
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int SELECT_PICTURE = 2;// 选择图片
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * Values returned by getComeFrom and sent with an accost upload.
     */
    private static final String ALBUM = "album";
    private static final String AVATAR = "avatar";
    /**
     * Universal Image Loader options, set in initView: clear the view before loading, cache on
     * disk, scale exactly, decode as RGB_565 (two bytes per pixel instead of four) and fade in
     * over 300 ms.
     */
    private DisplayImageOptions options;
    private ImageView imagelook_text_jubao_ico, imagelook_img_love;
    private ImagePagerAdapter pagerAdapter;
    private TextView look_img_back_title, imagelook_text_jubao, imagelook_text_zan, split_line;
    private ImageView look_img_btn_settoheadimg, look_img_btn_more;
    private LinearLayout show_down_layout;
    private MyViewPager pager;
    private PictureEffectView pictureEffectView;
    private RelativeLayout layout_imagelook_Report;
    private RelativeLayout layout_imagelook_zan;
    private RelativeLayout layout_friend_buttom;
    private RelativeLayout show_title_layout;
    private AccostAlbumView accostAlbumView;
    /**
     * frame_layout is the root view. Its background turns black for the enter animation and is
     * cleared for the exit one, and its alpha follows the drag-to-dismiss gesture.
     */
    private FrameLayout fl_container,frame_layout;
    // 大图的来源，取值见PhotosFromIndex
    private int fromIndex;
    /**
     * Read from "KEY_PHOTOS_ROOMID" and forwarded to the report dialog as the room id; it may be
     * null.
     */
    private String roomId;//fromIndex为3时的roomId
    private View view_top_bg;

    /**
     * 默认高亮位置
     */
    private int m_Current_Num = 0;
    /**
     * 初始化默认的位置
     */
    private int initCurrentItem = 0;
    /**
     * 当前选中的相片
     */
    public UserAlbumInfo m_selectItemTemp;

    /**
     * Accost content taken from CommonUtils at start and replaced when an accost-info task
     * finishes; sendContainTextGiftMessage reads its message tips.
     */
    public AccostInfo accostInfo;
    /**
     * Kept so onDestroy can unregister this subscription from RxBus.
     */
    private Observable<EventMsg> observable;

    // 每个页面位置对应的页面View
    private HashMap<Integer, View> mapView = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. The views must exist before setData fills them, the intent must be read
        // before setData builds the adapter, and setData must run before the posted enter
        // animation looks up the current page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photos);
        // Content is laid out under a fully transparent status bar; initView pushes the title bar
        // down by the status bar height to make up for it.
        setRootViewFitsSystemWindows(false);
        AppBarUtils.setStatusBarFullTransparent(this);
        initView();
        getIntentValues();
        setData();
        getAccost();
        registerBoardCast();
        registerRxBus();
        // setNavigationBarColor exists from API 21, hence the version check. The exit animation
        // later switches the bar to a translucent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null){
                window.setNavigationBarColor(getResources().getColor(R.color.black));
            }
        }

        // Deferred to the pager's message queue so the adapter has a chance to create the current
        // page before getScaleView looks it up in mapView. If the page is not there yet, the pager
        // itself is animated.
        pager.post(new Runnable() {
            @Override
            public void run() {
                int currentItem = pager.getCurrentItem();
                // Skips the enter animation when there is no photo list or the pager index falls
                // outside it.
                if (canGetData(currentItem)) {
                    ImageViewInfo imageViewInfo = photos.getAlbumInfos().get(currentItem).getImageViewInfo();
                    View view = getScaleView(currentItem);
                    // Plays the scale-in from the thumbnail geometry held in the item's
                    // ImageViewInfo, and paints the root black both when the animation starts and
                    // when it ends.
                    ImageVideoTransAnimHelper.getInstance().handleScaleAnim(imageViewInfo, view, true, false, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            frame_layout.setBackgroundResource(R.color.black);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            frame_layout.setBackgroundResource(R.color.black);
                        }
                    });
                }
            }
        });
    }

    /**
     * True only when photos exists, its list is non-empty and currentItem is a valid index; with 4
     * photos, indexes 0 to 3 pass while 4 or -1 fail. Guards every list lookup made for the
     * transitions.
     */
    private boolean canGetData(int currentItem) {
        return photos != null && CheckNullUtils.isNotEmpty(photos.getAlbumInfos()) && currentItem >= 0 && photos.getAlbumInfos().size() > currentItem;
    }

    /**
     * Returns the page's TransAnimView when that page has been instantiated and contains one,
     * otherwise the pager, so the scale animation always has a target.
     */
    private View getScaleView(int currentItem) {
        View v_scale_image = null;
        View view = mapView.get(currentItem);
        if (view != null) {
            v_scale_image = view.findViewById(R.id.transAnimView);
        }
        if (v_scale_image == null) {
            v_scale_image = pager;
        }
        return v_scale_image;
    }

    /**
     * 获取检缘数据
     */
    public void getAccost() {
        // Takes the accost content held by CommonUtils; a later ASYNCTYPE_GET_ACCOST_INFO result
        // overwrites it.
        accostInfo = CommonUtils.getAccostInfo();
    }

    /**
     * For a given item, m_type 0 gives "album" and any other value gives "avatar". With no item,
     * only a source of PhotosFromIndex.AVATAR gives "avatar", and every other source gives
     * "album".
     */
    public String getComeFrom(UserAlbumInfo userAlbumInfo) {
        if (userAlbumInfo != null) {
            return userAlbumInfo.m_type == 0 ? ALBUM : AVATAR;
        } else {
            return PhotosFromIndex.AVATAR == fromIndex ? AVATAR : ALBUM;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取值
     */
    public void getIntentValues() {
        // Extras read here: "KEY_PHOTOS_FROM_INDEX" (0 when absent, which matches no
        // PhotosFromIndex value), "KEY_PHOTOS_ROOMID", "curretPage" as the start index, and either
        // "userPhotos" or a "previewSelectList" of PhotoBean.
        Intent intent = this.getIntent();
        fromIndex = intent.getIntExtra("KEY_PHOTOS_FROM_INDEX", 0);
        roomId = intent.getStringExtra("KEY_PHOTOS_ROOMID");
        m_Current_Num = intent.getIntExtra("curretPage", 0);
        // Remembered so finish can work out how far the pager has moved from the thumbnail it
        // opened from.
        initCurrentItem = m_Current_Num;
        photos = (UserPhotos) intent.getSerializableExtra("userPhotos");
        if (photos == null) {
            // Fallback when no UserPhotos was passed. Each PhotoBean becomes a DragUserAlbumInfo
            // with its thumb as the icon URL, its large URL as the image URL, status "1" (the
            // value the viewer treats as unlocked), its list index as order and fromUserId as
            // owner.
            List<PhotoBean> previewSelectList = (List< PhotoBean>) intent.getSerializableExtra("previewSelectList");
            String fromUserId = intent.getStringExtra("fromUserId");
            if (CheckNullUtils.isNotEmpty(previewSelectList)) {
                ArrayList<DragUserAlbumInfo> albumInfos = new ArrayList<>();
                for (int i = 0; i < previewSelectList.size(); i++) {
                    DragUserAlbumInfo albumInfo = new DragUserAlbumInfo();
                    albumInfo.m_icoNetWorkUrl = previewSelectList.get(i).getThumb();
                    albumInfo.m_imageNetWorkUrl = previewSelectList.get(i).getLarge();
                    albumInfo.status = "1";
                    albumInfo.m_ord = i;
                    albumInfo.userid = fromUserId;
                    albumInfos.add(albumInfo);
                }
                // An empty or missing preview list leaves photos null.
                if (albumInfos.size() != 0) {
                    photos = new UserPhotos();
                    photos.setAlbumInfos(albumInfos);
                }
            }
        }
        userNickname = intent.getStringExtra("userNickname");
        // With a non-empty list, "curretPage" must be a valid index into it, because get throws
        // otherwise.
        if (photos != null && photos.getAlbumInfos().size() > 0) {
            m_selectItemTemp = photos.getAlbumInfos().get(m_Current_Num);
        }
    }

    private void initView() {
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        view_top_bg = findViewById(com.talraro.jy.R.id.view_top_bg);
        accostAlbumView = (AccostAlbumView) findViewById(R.id.accostAlbumView);
        frame_layout = (FrameLayout) findViewById(R.id.frame_layout);
        look_img_back_title = (TextView) findViewById(R.id.look_img_back_title);
        look_img_btn_settoheadimg = (ImageView) findViewById(R.id.look_img_btn_settoheadimg);
        look_img_btn_more = (ImageView) findViewById(R.id.look_img_btn_more);
        layout_friend_buttom = (RelativeLayout) findViewById(R.id.layout_friend_buttom);
        show_title_layout = (RelativeLayout) findViewById(R.id.show_title_layout);
        show_down_layout = (LinearLayout) findViewById(R.id.show_down_layout);
        layout_imagelook_Report = (RelativeLayout) findViewById(R.id.layout_imagelook_Report);
        layout_imagelook_zan = (RelativeLayout) findViewById(R.id.layout_imagelook_zan);
        pager = (MyViewPager) findViewById(R.id.pager);
        pictureEffectView = (PictureEffectView) findViewById(R.id.pictureEffectView);
        // Drag-to-dismiss hooks. A finished drag runs this activity's finish so the scale-out
        // still plays, the alpha callback fades the root while dragging, and start and reset hide
        // and restore the overlays.
        pictureEffectView.setPictureEffectListenerAdapter(new PictureEffectView.PictureEffectListenerAdapter() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish();
            }

            @Override
            public void onReset() {
                super.onReset();
                frame_layout.setAlpha(1);
                Object tag = accostAlbumView.getTag(R.id.accostAlbumView);
                if (tag != null && tag instanceof Integer) {
                    accostAlbumView.setVisibility((Integer) tag);
                }
                Object tag1 = show_title_layout.getTag(R.id.show_title_layout);
                if (tag1 != null && tag1 instanceof Integer) {
                    show_title_layout.setVisibility((Integer) tag1);
                }
            }

            @Override
            public void onStartMove() {
                super.onStartMove();
                // The visibility is saved in a view tag only when the view was visible; a null tag
                // tells onReset to leave an already hidden view alone. Example: title visible and
                // accost view gone, so after reset the title returns and the accost view stays
                // gone.
                if (accostAlbumView.getVisibility() == View.VISIBLE) {
                    accostAlbumView.setTag(R.id.accostAlbumView, accostAlbumView.getVisibility());
                    accostAlbumView.setVisibility(View.GONE);
                } else {
                    accostAlbumView.setTag(R.id.accostAlbumView, null);
                }
                if (show_title_layout.getVisibility() == View.VISIBLE) {
                    show_title_layout.setTag(R.id.show_title_layout, show_title_layout.getVisibility());
                    show_title_layout.setVisibility(View.GONE);
                } else {
                    show_title_layout.setTag(R.id.show_title_layout, null);
                }
            }

            @Override
            public void onAlpha(float alpha) {
                super.onAlpha(alpha);
                frame_layout.setAlpha(alpha);
            }
        });
        imagelook_img_love = (ImageView) findViewById(R.id.imagelook_img_love);
        imagelook_text_jubao_ico = (ImageView) findViewById(R.id.imagelook_text_jubao_ico);
        imagelook_text_zan = (TextView) findViewById(R.id.imagelook_text_zan);
        imagelook_text_jubao = (TextView) findViewById(R.id.imagelook_text_jubao);
        split_line = (TextView) findViewById(R.id.split_line);
        fl_container = (FrameLayout) findViewById(com.talraro.jy.R.id.fl_container);
        setListener();
        // The title bar sits in a FrameLayout under the transparent status bar, so its top margin
        // is set to the status bar height to keep it below the bar.
        int statusBarHeight = AppBarUtils.getStatusBarHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) show_title_layout.getLayoutParams();
        params.topMargin = statusBarHeight;
        show_title_layout.setLayoutParams(params);
    }

    public void setData() {
        // The adapter is built only when there is at least one photo.
        if (photos != null && photos.getAlbumInfos().size() > 0) {
            dataChange();
        }
        // Without a selected photo, none of the like, report or accost controls are configured.
        if (m_selectItemTemp == null) {
            return;
        }

        // Own photo: the like controls lose their click listeners, the text shows likes received
        // and the report area is hidden. For a locked photo (status other than "1"), the report
        // label switches to an unlock count, using "0" when unlock_times is empty.
        if (StringUtil.getNotNullString(m_selectItemTemp.userid).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            imagelook_text_zan.setOnClickListener(null);
            imagelook_img_love.setOnClickListener(null);
            imagelook_text_zan.setText("被赞(" + photos.getAlbumInfos().get(m_Current_Num).m_praiseCount + ")");
            imagelook_img_love.setBackgroundResource(R.drawable.ms_data_praise_after);
            if (!m_selectItemTemp.status.equals("1")) {//已锁
                layout_imagelook_Report.setVisibility(View.GONE);
                layout_imagelook_Report.setOnClickListener(null);
                imagelook_text_jubao.setText("解锁(" + (m_selectItemTemp.unlock_times.equals("") ? "0" : m_selectItemTemp.unlock_times) + ")");
                imagelook_img_love.setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                imagelook_text_jubao_ico.setBackgroundResource(R.drawable.ms_data_browsing_normal);
                split_line.setVisibility(View.GONE);
            } else {//已解锁
                split_line.setVisibility(View.GONE);
                layout_imagelook_Report.setVisibility(View.GONE);
            }
        } else {//不是自己的交友
            // Someone else's photo: the bottom bar, like area and report area are hidden, the text
            // offers liking with the current count, and the praised icon is shown when is_praise
            // is "1".
            layout_friend_buttom.setVisibility(View.GONE);
            layout_imagelook_zan.setVisibility(View.GONE);
            layout_imagelook_Report.setVisibility(View.GONE);
            imagelook_text_zan.setText("点赞(" + photos.getAlbumInfos().get(m_Current_Num).m_praiseCount + ")");
            if (m_selectItemTemp.is_praise.equals("1")) {//已赞
                imagelook_img_love.setBackgroundResource(R.drawable.ms_data_praise_after);
            }
        }
        // For the chat room, chat, near-list, history and accurate sources, the set-to-head button
        // and the like area are hidden.
        if (PhotosFromIndex.CHATROOM == fromIndex
                || PhotosFromIndex.NEWCHAT == fromIndex
                || PhotosFromIndex.NEARLIST == fromIndex
                || PhotosFromIndex.LOVE_HISTORY == fromIndex
                || PhotosFromIndex.ACCURATE == fromIndex) {
            look_img_btn_settoheadimg.setVisibility(View.GONE);
            look_img_btn_more.setVisibility(View.VISIBLE);
            layout_friend_buttom.setVisibility(View.GONE);
            layout_imagelook_zan.setVisibility(View.GONE);
        }
        if (PhotosFromIndex.USER_ABOUT_ME == fromIndex) {
            look_img_btn_settoheadimg.setVisibility(View.GONE);
            look_img_btn_more.setVisibility(View.VISIBLE);
            layout_friend_buttom.setVisibility(View.GONE);
            layout_imagelook_zan.setVisibility(View.GONE);
        }
        look_img_btn_more.setVisibility(View.GONE);
    }

    /**
     * Creates a fresh adapter over the list on each call, which is how message 5 redraws a page
     * after an unlock. setCurrentItem runs before this activity is added as the page listener, so
     * the start page does not fire onPageSelected, and the title and accost view are set here
     * instead; index 2 of 10 photos shows "3/10".
     */
    public void dataChange() {
        pagerAdapter = new ImagePagerAdapter(photos.getAlbumInfos());
        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(m_Current_Num);

        pager.addOnPageChangeListener(this);

        look_img_back_title.setText((m_Current_Num + 1) + "/"
                + photos.getAlbumInfos().size());
        setAccost(m_Current_Num);
    }

    private void setListener() {
        show_title_layout.setOnClickListener(ViewOnClickListener);
        layout_imagelook_Report.setOnClickListener(ViewOnClickListener);
        look_img_btn_settoheadimg.setOnClickListener(ViewOnClickListener);
        look_img_btn_more.setOnClickListener(ViewOnClickListener);
        layout_imagelook_zan.setOnClickListener(ViewOnClickListener);
    }

    /**
     * Handles taps on the title bar, report area, set-to-head, more and like controls registered
     * in setListener; each case reads the shown photo at m_Current_Num.
     */
    private View.OnClickListener ViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frame_layout:
                    if (isPress) {
                        isPress = false;
                        show_title_layout.setVisibility(View.VISIBLE);
                        show_down_layout.setVisibility(View.GONE);
                    } else {
                        isPress = true;
                        show_title_layout.setVisibility(View.VISIBLE);
                        show_down_layout.setVisibility(View.GONE);
                    }
                    break;
                // Reporting is offered only for a photo whose status is "1".
                case R.id.layout_imagelook_Report:// 举报
                    YouMengTools.setUMeng(23);
                    if (photos.getAlbumInfos().get(m_Current_Num).status
                            .equals("1")) {
                        showReportOperate(PhotosActivity.this, photos.getAlbumInfos().get(m_Current_Num).m_id, photos.getAlbumInfos().get(m_Current_Num).m_imageNetWorkUrl);
                    }
                    break;

                // Opens the user's photo screen only when View_UserAlbumManager has no live
                // instance and a photo is selected; the viewer closes in either case.
                case R.id.look_img_btn_settoheadimg:
                    if (null == View_UserAlbumManager.view_UserAlbumManager
                            && null != m_selectItemTemp) {
                        ViewInstance.StartActivity(
                                ViewEventTag.View_UserPhoto,
                                PhotosActivity.this,
                                ViewIntent.View_UserPhoto(
                                        StringUtil.getNotNullString(m_selectItemTemp.userid),
                                        false,userNickname));
                    }
                    finish();
                    break;
                case R.id.layout_imagelook_zan:
                    // Liking one's own photo is ignored. Otherwise only an unlocked photo (status
                    // "1") is sent, with zanFromDoubleClick cleared so that a failure shows a
                    // toast.
                    if (StringUtil.getNotNullString(photos.getAlbumInfos().get(m_Current_Num).userid)
                            .equals(ApplicationBase.getUserLoginInfo()
                                    .getUserid())) {
                        return;
                    }
                    YouMengTools.setUMeng(22);
                    if (photos.getAlbumInfos().get(m_Current_Num).status
                            .equals("1")) {
                        zanFromDoubleClick = false;
                        praiseToServer(photos.getAlbumInfos().get(m_Current_Num).m_id);
                    }
                    break;
                case R.id.look_img_btn_more:
                    // Opens the share, save and report menu for the shown photo's large-image URL.
                    DragUserAlbumInfo selectInfo = photos.getAlbumInfos().get(m_Current_Num);
                    if (null != selectInfo) {
                        showSelector(selectInfo.m_imageNetWorkUrl);
                    }
                    break;
            }
        }
    };

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {
    }

    /**
     * Only the accost-info task result is used: its "accostInfo" entry replaces the stored
     * accostInfo.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == ASYNC_GET_PHOTOS) {

        } else if (taskID == ASYNCTYPE_GET_ACCOST_INFO) {
            accostInfo = (AccostInfo) data.get("accostInfo");
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * m_camerHeaderPathTemp is the crop output path read by startPhotoZoom. It must hold a
     * non-null path first, because new File(null) throws a NullPointerException.
     */
    private String m_camerHeaderPath = "", m_camerHeaderPathTemp = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    /**
     * Toggled by taps on frame_layout in ViewOnClickListener.
     */
    boolean isPress = false;

    /**
     * Back goes through finish so it plays the same scale-out as a tap on the photo.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Closes with a scale-down onto the thumbnail of the photo now shown. When no animation can
     * play (no valid item, or the helper returns false), it falls back to a plain finish. Both
     * paths post the like flag and current index and turn off the window transition.
     */
    @Override
    public void finish() {
        boolean anim = false;
        int currentItem = pager.getCurrentItem();
        if (canGetData(currentItem)) {
            DragUserAlbumInfo dragUserAlbumInfo = photos.getAlbumInfos().get(currentItem);
            View flImage = null;
            ImageView image = null;
            ImageView scaleImage = null;
            TextView tv_bottom_bg = null;
            // The page's views are looked up from mapView. They stay null if that page was never
            // instantiated, and the helper receives them as null.
            View view = mapView.get(currentItem);
            if (view != null) {
                flImage = view.findViewById(R.id.fl_image);
                image = view.findViewById(R.id.image);
                scaleImage = view.findViewById(R.id.image_scale);
                tv_bottom_bg = view.findViewById(R.id.tv_bottom_bg);
            }
            ImageViewInfo imageViewInfo = dragUserAlbumInfo.getImageViewInfo();
            // 翻页后按行列偏移修正缩小动画的目标位置
            if (initCurrentItem != currentItem) {
                if (imageViewInfo != null) {
                    // The correction applies only when the grid's column count is known, which
                    // also avoids dividing by zero. Thumbnails sit in rows of getColNum, so the
                    // target moves by the column and row difference between the start and current
                    // index. Example: 3 columns, opened at 1 and now at 5: the column goes 1→2 and
                    // the row 0→1, so x grows by width plus horizontal gap and y by height plus
                    // vertical gap.
                    if (imageViewInfo.getColNum() > 0) {
                        int initMorValue = initCurrentItem % imageViewInfo.getColNum();
                        int curMorValue = currentItem % imageViewInfo.getColNum();
                        int initValue = initCurrentItem / imageViewInfo.getColNum();
                        int curValue = currentItem / imageViewInfo.getColNum();
                        int leftValue = curValue - initValue;
                        int leftMorValue = curMorValue - initMorValue;
                        int[] pos = imageViewInfo.getPos();
                        pos[0] = pos[0] + imageViewInfo.getWidth() * leftMorValue + imageViewInfo.getHorizontalWidth() * leftMorValue;
                        pos[1] = pos[1] + imageViewInfo.getHeight() * leftValue + imageViewInfo.getVerticalWidth() * leftValue;
                    }
                }
            }
            // Copied into an effectively final local so the anonymous listener can read it.
            TextView finalTv_bottom_bg = tv_bottom_bg;
            anim = ImageVideoTransAnimHelper.getInstance().handleScaleAnim(imageViewInfo, flImage, flImage, image, scaleImage, false, false, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // At the start, the background is cleared and the title, accost view, top
                    // shade and bottom shade are hidden, so only the shrinking image shows over
                    // the previous screen.
                    frame_layout.setBackgroundResource(0);
                    show_title_layout.setVisibility(View.GONE);
                    accostAlbumView.setVisibility(View.GONE);
                    view_top_bg.setVisibility(View.GONE);
                    if (finalTv_bottom_bg != null) {
                        finalTv_bottom_bg.setVisibility(View.GONE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        if (window != null){
                            window.setNavigationBarColor(getResources().getColor(R.color.translucent_background));
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // PhotosActivity.super.finish is needed here, because calling finish would
                    // re-enter this override and start the animation again.
                    PhotosActivity.super.finish();
                    postData();
                    // The scale animation has already served as the transition, so the window
                    // animation is disabled.
                    overridePendingTransition(0, 0);
                }
            });
        }
        if (!anim) {
            super.finish();
            postData();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * avatarPraise (1 after a successful like sent with msgid -1, otherwise 0) goes to
     * UserInfoDetailActivity's RxBus channel. The current pager index goes out as
     * "EVENT_CODE_0055" so the opening screen can follow the page the user ended on.
     */
    private void postData() {
        RxBus.getInstance().post(UserInfoDetailActivity.class.getName(), new EventMsg<>(UserInfoDetailActivity.RXBUS_AVATAR_PRAISE, avatarPraise));
        if (pager != null) {
            MessageEvent<Integer> messageEvent = new MessageEvent<>("EVENT_CODE_0055", pager.getCurrentItem());
            EventMsgManager.getInstance().sendEvent(messageEvent);
        }
    }

    /**
     * 打开图片剪切界面
     */
    public void startPhotoZoom(Uri uri) {
        // Asks CropPhoto for a square crop: aspect 1:1, output of size by size from
        // ApplicationBase.getUserHeaderBigSize, and quality 85. The crop is written to the file at
        // m_camerHeaderPathTemp rather than returned as data, and the result comes back under
        // PHOTORESOULT. A missing crop activity is only logged.
        int size = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);

            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);

            // 指定输出到文件uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    m_camerHeaderPathTemp)));
            startActivityForResult(intent, PHOTORESOULT);
        } catch (ActivityNotFoundException e) {
            AppLogs.PrintException(e);
        }
    }

    /**
     * 注册广播接收消息
     */
    public void registerBoardCast() {
        // Listens only for DOUBLE_CLICK_PRAISE. It is registered in onCreate and unregistered in
        // onDestroy, so the two calls must stay paired.
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.DOUBLE_CLICK_PRAISE);
        registerReceiver(broadcastReceiver, intfilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (observable != null) {
            RxBus.getInstance().unregister(PhotosActivity.class.getName(), observable);
        }
    }

    private void registerRxBus() {
        // Subscribes on the channel named by this class. RXBUS_RETRACT_CLOSE messages open the
        // recall notice; other types are ignored.
        observable = RxBus.getInstance().register(PhotosActivity.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg msg) {
                if (msg.getType() == RXBUS_RETRACT_CLOSE) { //对方撤回消息
                    showRetractTips("消息已撤回");
                }
            }
        });
    }

    /**
     * The notice cannot be dismissed by touching outside it but can be by back; only OK closes the
     * viewer. It also writes false to the "retract_first" flag in AppData.
     */
    private void showRetractTips(String message) {
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs((this));
        customizeDialogs.setTitle("撤回提示");
        customizeDialogs.setMessage(message);
        customizeDialogs.setCanceledOnTouchOutside(false);
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", null, null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    finish();
                }
            }
        });

        customizeDialogs.show();
        AppData.setBooleanData("retract_first", false);
    }

    /**
     * 显示点赞动画
     */
    public void showHeartAnimation(int left, int top) {
        // Draws a 50 dp heart whose bottom centre sits at (left, top). Example: at a density of 3
        // the heart is 150 px, so a tap at (500, 800) gives margins of 425 and 650.
        final ImageView iv = new ImageView(PhotosActivity.this);
        iv.setImageResource(R.drawable.heart_icon);
        int width = AppTool.dip2px(ApplicationBase.ctx, 50);
        int height = AppTool.dip2px(ApplicationBase.ctx, 50);
        final FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height);
        fl.leftMargin = left - width / 2;
        fl.topMargin = top - height;
        // One random tilt is reused by both phases so the heart keeps its angle throughout.
        final int agle = Multipic_LookBigImage.getRandomNum(-36, 36);

        AnimationSet animationSet0 = new AnimationSet(true);
        // A 10 ms rotation with fillAfter, pivoting at the bottom centre, acts as an instant tilt,
        // while the scale from 2.3 to 1.7 over 300 ms gives the pop-in.
        RotateAnimation rotateAnimation = new RotateAnimation(agle, agle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 1.0f);
        rotateAnimation.setDuration(10);
        //设置保持动画最后的状态
        rotateAnimation.setFillAfter(true);
        //添加动画到动画集合中
        animationSet0.addAnimation(rotateAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(2.3f, 1.7f, 2.3f, 1.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleAnimation.setDuration(300);   // 动画的执行时间
        //设置保持动画最后的状态
        scaleAnimation.setFillAfter(true);
        //添加动画到动画集合中
        animationSet0.addAnimation(scaleAnimation);
        // 显示动画
        animationSet0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second phase starts 300 ms later and lasts 400 ms: it fades to transparent,
                // grows back to 2.3 and rises by twice the heart's height. The tilt is added again
                // because this set replaces the first one and the state it held.
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setStartOffset(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(400);   // 动画的执行时间

                ScaleAnimation scaleAnimation = new ScaleAnimation(1.7f, 2.3f, 1.7f, 2.3f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(400);   // 动画的执行时间

                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -2.0f);
                translateAnimation.setDuration(400);   // 动画的执行时间

                RotateAnimation rotateAnimation = new RotateAnimation(agle, agle,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 1.0f);
                rotateAnimation.setDuration(10);
                //设置保持动画最后的状态
                rotateAnimation.setFillAfter(true);
                //添加动画到动画集合中
                animationSet.addAnimation(rotateAnimation);
                //添加动画到动画集合中
                animationSet.addAnimation(alphaAnimation);
                //添加动画到动画集合中
                animationSet.addAnimation(scaleAnimation);
                //添加动画到动画集合中
                animationSet.addAnimation(translateAnimation);
                // 显示动画
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv.setVisibility(View.GONE);
                        // Removal is posted so the heart leaves frame_layout after the current
                        // animation callback returns, not during the parent's drawing pass.
                        frame_layout.post(new Runnable() {
                            @Override
                            public void run() {
                                frame_layout.removeView(iv);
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

        // The heart is added to frame_layout before the first phase starts; onAnimationStart then
        // makes it visible.
        frame_layout.addView(iv, fl);
        iv.startAnimation(animationSet0);
    }

    public void deletePhotos() {
        final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs((this));
        customizeDialogs.setTitle("温馨提示");
        customizeDialogs.setMessage("确定要删除该相片吗？");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(pickType)) {
                    thisDialogs.cancel();
                } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                    thisDialogs.cancel();
                }
            }
        });
        customizeDialogs.show();
    }

    /**
     * Like counter view on the shown page, found by the tag "praise" plus the page index when a
     * double-tap like arrives; message 3 updates it.
     */
    public PhotoSharePraiseView curPhotoSharePraiseView;
    /**
     * True for likes from a double tap, which suppresses the failure toast in message 2; the like
     * button clears it.
     */
    public boolean zanFromDoubleClick = false;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A double tap sends float coordinates, which are truncated to int for the heart
            // position; the photo at m_Current_Num is then liked.
            AppLogs.PrintLog("action = " + intent.getAction());
            if (intent.getAction().equals(BoardCastContacts.DOUBLE_CLICK_PRAISE)) {
                int x = (int) intent.getFloatExtra("x", 0);
                int y = (int) intent.getFloatExtra("y", 0);
                showHeartAnimation(x, y);
                zanFromDoubleClick = true;
                curPhotoSharePraiseView = pager.findViewWithTag("praise" + m_Current_Num);
                praiseToServer(photos.getAlbumInfos().get(m_Current_Num).m_id);
            }
        }
    };

    // 点赞
    private CallBackListener RequestPraise = new CallBackListener() {
        @Override
        public void EventActivated(EventArges eventObject) {
            // praiseToServer registers this listener for both the worker and the UI phase, so this
            // flag limits the work to the worker-thread call.
            if (false == eventObject.IsUiDelegateCallBack) {// 数据请求
                try {
                    long msgid = (Long) eventObject.getSender();
                    UserAlbumInfo selectItemTemp = (UserAlbumInfo) eventObject
                            .getEventAges();
                    if (null != selectItemTemp) {
                        // Sends the item's like count plus one to the server; the local count is
                        // incremented only after success, in message 3.
                        EventArges eventMsg = UserAlbumHelper.EditUserAlbumPopularity(
                                msgid, selectItemTemp.m_praiseCount + 1, 0L, true, selectItemTemp.userid);

                        Message msg = new Message();
                        // Failure sends message 2 with the server's error text. Success sends
                        // message 3 with the liked item, and a like on msgid -1 also sets
                        // avatarPraise for postData.
                        if (false == ((Boolean) eventMsg.getSender()))// 执行不成功
                        {
                            msg.obj = (String) eventMsg.getEventAges();
                            msg.what = 2;
                        } else// 执行成功
                        {
                            if (-1 == msgid) {
                                avatarPraise = 1;
                            }
                            msg.what = 3;
                            msg.obj = selectItemTemp;
                        }
                        // Results cross to the main thread through MyHandler, since the views must
                        // not be touched from the worker.
                        MyHandler.sendMessage(msg);
                    }
                } catch (Exception E) {
                    AppLogs.PrintException(E);
                }
            }
        }
    };
    /**
     * Stays 0 until a like with msgid -1 succeeds; it is reported to UserInfoDetailActivity when
     * the viewer closes.
     */
    private int avatarPraise = 0;

    /**
     * 到服务器点赞
     *
     * @param msgid
     */
    public void praiseToServer(long msgid) {
        // Returns without a request when no photo is selected. The item is captured in the event
        // arguments now, so switching page before the reply arrives still updates the photo that
        // was liked.
        if (null == m_selectItemTemp) {
            return;
        }
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetLogic_EventArges(new EventArges(msgid,
                m_selectItemTemp));
        delegateAgent.SetThreadListener(RequestPraise, RequestPraise);
        delegateAgent.executeEvent_Logic_Thread();
    }


    /**
     * Source codes read from "KEY_PHOTOS_FROM_INDEX". They decide the visible controls, the report
     * scene, whether rebound is on and whether the accost view shows.
     */
    public interface PhotosFromIndex{
        public static final int AVATAR = 1;
        public static final int ALBUM = 2;
        public static final int CHATROOM = 3;
        public static final int NEWCHAT = 4;
        public static final int LOVE_HISTORY = 5;
        public static final int USER_ABOUT_ME = 6;
        public static final int NEARLIST = 7;
        public static final int ACCURATE = 8;
    }

    /**
     * The report scene comes from the source: "avatar", "album", "roomchat" or "chat", with
     * "album" for every other source. Only the two chat scenes extract a mid from the image URL.
     */
    public void showReportOperate(Context context, long id,String image_url) {
        String fromIndex_EXT_strings = "album";
        String mid = "";
        if (PhotosFromIndex.AVATAR == fromIndex){
            fromIndex_EXT_strings = "avatar";  //头像
        }else if (PhotosFromIndex.ALBUM == fromIndex){
            fromIndex_EXT_strings = "album"; //相册
        }else if (PhotosFromIndex.CHATROOM == fromIndex){
            fromIndex_EXT_strings = "roomchat"; //聊天室
            mid=getMid(image_url);
        }else if (PhotosFromIndex.NEWCHAT == fromIndex){
            fromIndex_EXT_strings = "chat"; //聊天
            mid=getMid(image_url);
        }
        String userid = getUserid();
        ReportParamsBean bean = new ReportParamsBean(this);
        bean.setReportScene(fromIndex_EXT_strings);
        bean.setUserid(userid);
        bean.setImageId(id);
        bean.setImageUrl(image_url);
        bean.setMid(mid);
        bean.setRoomId(roomId);
        CommonUtils.showReportDialog(bean);
    }

    /**
     * Empty string when no photo is selected or its owner id is empty.
     */
    private String getUserid() {
        String userid = "";
        if (null != m_selectItemTemp && !StringUtil.stringEmpty(m_selectItemTemp.userid)){
            userid = m_selectItemTemp.userid;
        }
        return userid;
    }

    /**
     * Cuts out the value between "?mid=" and "&m="; "a.jpg?mid=123&m=4" gives "123". Without
     * "?mid=" the result is empty. If "&m=" is missing or comes first, substring throws and the
     * catch leaves the result empty.
     */
    private String getMid(String image_url){
        String IDS = "";
        try {
            if (!StringUtil.stringEmpty(image_url)){
                int midStart = image_url.indexOf("?mid=");
                if (midStart >= 0) {
                    IDS =  image_url.substring(midStart + 5, image_url.indexOf("&m="));
                }
                RensaVioLog.d(TAG, "IDS==" + IDS + " imageUrl==" + image_url);
            }
        } catch (Exception e) {
            RensaVioLog.d(TAG, "error==" + e.getLocalizedMessage());
        }
        return IDS;
    }
    
    /**
     * 设置点赞显示
     *
     * @param sum
     */
    private void setPraiseShow(long sum, long reduce) {
        // Only sum is shown; reduce is not used.
        if (null != imagelook_text_zan) {
            imagelook_text_zan.setText("点赞(" + sum + ")");
        }
    }

    /**
     * Built on the main thread, so messages from the like and unlock workers are handled here,
     * where views can change. Codes: 2 like failed, 3 like succeeded, 5 unlock succeeded, 6 unlock
     * answered with errno 619, 7 any other unlock error; 1 and unknown codes are ignored.
     */
    private Handler MyHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                default:
                case 1:
                    break;
                case 2:// 点赞失败
                    String strs = (String) msg.obj;
                    // Failed likes from a double tap stay silent. Otherwise the server text is
                    // shown, or a network-error text when it is empty.
                    if (!zanFromDoubleClick) {
                        ToastUtil.showToast(TextUtils.isEmpty(strs) ? "网络异常，请检查网络" : strs, 0, AppTool.dip2px(ApplicationBase.ctx, 100));
                    }
                    break;
                case 3:// 点赞成功
                    if (curPhotoSharePraiseView != null) {
                        // Adds one to the counter text of the double-tapped page, so "12" becomes
                        // "13", and switches to the filled praise icon.
                        int shareNum = StringUtil.cInt(curPhotoSharePraiseView.getTv_share_num().getText().toString());
                        shareNum++;
                        if (shareNum > 0) {
                            curPhotoSharePraiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_3);
                            curPhotoSharePraiseView.getTv_share_num().setText(shareNum + "");
                        } else {
                            curPhotoSharePraiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_1);
                        }
                    }
                    UserAlbumInfo praisedItem = (UserAlbumInfo) msg.obj;
                    // The local count is raised here on the main thread after the server accepted
                    // the like. The photo id then goes out as "EVENT_CODE_00114" and its list
                    // index as "EVENT_CODE_0021".
                    praisedItem.m_praiseCount++;
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("EVENT_CODE_00114", String.valueOf(praisedItem.m_id)));
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<PhotosBean>("EVENT_CODE_0021", new PhotosBean(photos.getAlbumInfos().indexOf(praisedItem),2)));

                    // For one's own photo, the received-likes text is refreshed from the shown
                    // item.
                    if(m_selectItemTemp != null && m_selectItemTemp.userid.equals(ApplicationBase.getUserLoginInfo().getUserid())){
                        imagelook_text_zan.setText("被赞(" + photos.getAlbumInfos().get(m_Current_Num).m_praiseCount + ")");
                    }
                    break;
                case 5:
                    String toastMsg = (String) msg.obj;
                    MyToastUtil.getInstance().showToastOnButtom(PhotosActivity.this, toastMsg);
                    // The worker has already set the item's status to "1"; rebuilding the adapter
                    // redraws its page without the lock overlay.
                    dataChange();
                    break;
                case 6:
                    String message = (String) msg.obj;
                    // showDialog ignores the text and opens the recharge dialog.
                    showDialog(message);
                    break;
                case 7:
                    String messageD = (String) msg.obj;
                    MyToastUtil.getInstance().showToastOnButtom(PhotosActivity.this, messageD);
                    break;
            }
        }

    };

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pageNum) {
        // Updates the shared selection first, since every later step and every action reads
        // m_Current_Num and m_selectItemTemp. photos is non-null here because pages exist only
        // after dataChange.
        m_Current_Num = pageNum;
        m_selectItemTemp = photos.getAlbumInfos().get(m_Current_Num);
        if (m_selectItemTemp == null) {
            return;
        }
        if (m_selectItemTemp.userid.equals(ApplicationBase.getUserLoginInfo()
                .getUserid())) {
            // Own photos are marked as praised locally so the praised icon is chosen below for
            // unlocked ones.
            m_selectItemTemp.is_praise = "1";
            if (!m_selectItemTemp.status.equals("1")) {// 已锁
                layout_imagelook_Report.setVisibility(View.GONE);
                layout_imagelook_Report.setOnClickListener(null);
                imagelook_text_jubao.setText("解锁("
                        + (m_selectItemTemp.unlock_times.equals("") ? "0"
                        : m_selectItemTemp.unlock_times) + ")");
                imagelook_img_love
                        .setBackgroundResource(R.drawable.ms_top_be_praised_icon);
                imagelook_text_jubao_ico
                        .setBackgroundResource(R.drawable.ms_data_browsing_normal);
                split_line.setVisibility(View.GONE);

            } else {// 已解锁
                split_line.setVisibility(View.GONE);
                layout_imagelook_Report.setVisibility(View.GONE);
            }

        }
        look_img_back_title.setText((m_Current_Num + 1) + "/"
                + photos.getAlbumInfos().size());
        if (m_selectItemTemp.userid.equals(ApplicationBase.getUserLoginInfo()
                .getUserid())) {
            imagelook_text_zan.setText("被赞("
                    + photos.getAlbumInfos().get(pageNum).m_praiseCount + ")");
        } else {
            imagelook_text_zan.setText("点赞("
                    + photos.getAlbumInfos().get(m_Current_Num).m_praiseCount + ")");
        }

        // Photos whose status is not "1" get greyed like and report labels with pressed-state
        // icons. Status "1" photos get white labels and either the praised or the selectable
        // heart.
        if (!m_selectItemTemp.status.equals("1")) {// 未解锁
            imagelook_text_zan.setTextColor(getResources().getColor(
                    R.color.gray));
            imagelook_text_jubao.setTextColor(getResources().getColor(
                    R.color.gray));
            imagelook_img_love
                    .setBackgroundResource(R.drawable.ms_data_praise_pressed);
            imagelook_text_jubao_ico
                    .setBackgroundResource(R.drawable.ms_data_to_report_pressed);
        } else {
            imagelook_text_zan.setTextColor(getResources().getColor(
                    R.color.white));
            imagelook_text_jubao.setTextColor(getResources().getColor(
                    R.color.white));

            if (m_selectItemTemp.is_praise.equals("1")) {// 已赞
                imagelook_img_love
                        .setBackgroundResource(R.drawable.ms_data_praise_after);
            } else {
                imagelook_img_love
                        .setBackgroundResource(R.drawable.show_photo_praise_select);
            }
            imagelook_text_jubao_ico
                    .setBackgroundResource(R.drawable.show_photo_report_select);
        }
        // The title bar is shown again on each page change, even if a drag had hidden it.
        show_title_layout.setVisibility(View.VISIBLE);
        setAccost(pageNum);

    }

    /**
     * Someone else's photo from a chat room, chat or history source hides the accost view; other
     * sources fill it, with like and share hidden for USER_ABOUT_ME. Own photos hide it.
     */
    private void setAccost(int position) {
        // 自己的照片或聊天场景下隐藏结缘
        if (!StringUtil.getNotNullString(m_selectItemTemp.userid).equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            if (PhotosFromIndex.CHATROOM == fromIndex || PhotosFromIndex.NEWCHAT == fromIndex || PhotosFromIndex.LOVE_HISTORY == fromIndex) {
                accostAlbumView.setVisibility(View.GONE);
            } else {
                if (m_selectItemTemp instanceof DragUserAlbumInfo) {
                    accostAlbumView.setData((DragUserAlbumInfo) m_selectItemTemp, position);
                }
                if (PhotosFromIndex.USER_ABOUT_ME == fromIndex) {
                    accostAlbumView.hideZanAndShare();
                }
            }
        } else {
            accostAlbumView.setVisibility(View.GONE);
        }
        // The view receives the current item whenever it is a DragUserAlbumInfo, including after
        // being hidden above.
        if (m_selectItemTemp instanceof DragUserAlbumInfo) {
            accostAlbumView.setData((DragUserAlbumInfo) m_selectItemTemp, position);
        }
    }
    /**
     * 解锁隐私照片
     */
    CallBackListener userPhotoUnlockListener = new CallBackListener() {

        @Override
        public void EventActivated(EventArges eventObject) {
            // Runs on the worker thread. The sender is the photo owner's id, and the arguments are
            // the photo id and the page position set by userPhotoUnlock.
            String to_userid = (String) eventObject.getSender();
            long picture_id = ((Long) eventObject.getEventAges()).longValue();
            Integer postion = ((Integer) eventObject.getOtherEventAges()).intValue();
            EventArges eventArges = UserAlbumHelper.unlockUserAlbumDesc(to_userid, picture_id);
            String str = (String) eventArges.getOtherEventAges();
            int errno = ((Integer) eventArges.getEventAges()).intValue();
            android.os.Message msg = new android.os.Message();
            // errno 0 marks the item unlocked in the list and sends message 5 with the server
            // text. 619 sends 6, which opens the recharge dialog. Any other code sends 7, a toast
            // of that text.
            if (errno == 0) {
                photos.getAlbumInfos().get(postion).status = "1";
                msg.obj = str;
                msg.what = 5;
            } else {
                if (errno == 619) {
                    msg.what = 6;
                    msg.obj = str;
                } else {
                    msg.obj = str;
                    msg.what = 7;
                }
            }
            MyHandler.sendMessage(msg);
        }
    };

    /**
     * The owner id comes from the selected photo, while the photo id and position come from the
     * pressed page's button. The request is skipped when nothing is selected.
     */
    public void userPhotoUnlock(long picture_id, Integer position) {
        if (null == m_selectItemTemp) {
            return;
        }
        DelegateAgent delegateAgent = new DelegateAgent();
        delegateAgent.SetListener_Logic_Thread(userPhotoUnlockListener);
        delegateAgent.SetLogic_EventArges(new EventArges(m_selectItemTemp.userid, picture_id, position));
        delegateAgent.executeEvent_Logic_Thread();
    }

    private void getUserAlbum(String userid) {
        // Starts GetUserAlbumAsynctask with this activity as the callback; a null id is passed as
        // an empty string.
        new GetUserAlbumAsynctask(this, -1).execute(new String[]{StringUtils.getNotNullString(userid)});
    }

    /**
     * Pager adapter over the album items. Each page is built fresh in instantiateItem and also
     * stored in mapView for the transitions.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<DragUserAlbumInfo> albumInfos;

        private LayoutInflater inflater;

        ImagePagerAdapter(ArrayList<DragUserAlbumInfo> images) {
            this.albumInfos = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return albumInfos.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on a data change
            // instead of keeping the old views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            final DragUserAlbumInfo dragUserAlbumInfo = albumInfos.get(position);
            View imageLayout = inflater.inflate(R.layout.pro_imageshow, view, false);

            final TransAnimView transAnimView = imageLayout.findViewById(R.id.transAnimView);

            final RelativeLayout layout_picture_lock = (RelativeLayout) imageLayout.findViewById(R.id.layout_picture_lock);
            Button btn_lock_picture = (Button) imageLayout.findViewById(R.id.btn_lock_picture);

            final ImageView loading = (ImageView) imageLayout.findViewById(R.id.loading);
            loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ImageLoader imageLoader = ImageLoader.getInstance();

            // Double-tap zoom is on for every source; rebound is on only for the chat room and
            // chat sources.
            if (PhotosFromIndex.CHATROOM == fromIndex || PhotosFromIndex.NEWCHAT == fromIndex) {
                transAnimView.getPhotoView().setmOpenDoubleClickZoom(true);
                transAnimView.getPhotoView().setmOpenRebound(true);
            } else {
                transAnimView.getPhotoView().setmOpenDoubleClickZoom(true);
                transAnimView.getPhotoView().setmOpenRebound(false);
            }

            // Three cases: someone else's locked photo, someone else's unlocked photo, and one's
            // own photo.
            if (!StringUtil.getNotNullString(dragUserAlbumInfo.userid).equals(ApplicationBase.getUserLoginInfo().getUserid())) {

                // Locked: the overlay shows the unlock price. Only the small image is fetched,
                // with loadImage, which is not bound to a view, so the bitmap is set by hand.
                if (!"1".equals(dragUserAlbumInfo.status)) {//没有解锁操作
                    btn_lock_picture.setText("解锁私照（需" + dragUserAlbumInfo.price + "钻石）");
                    layout_picture_lock.setVisibility(View.VISIBLE);
                    transAnimView.getPhotoView().setTag(dragUserAlbumInfo.m_imageNetWorkUrl);

                    imageLoader.loadImage(dragUserAlbumInfo.m_icoNetWorkUrl, options, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                            loading.setVisibility(View.VISIBLE);
                            Animation hyperspaceJumpAnimation = AnimationUtils
                                    .loadAnimation(
                                            PhotosActivity.this,
                                            R.anim.wait_animation);
                            loading.startAnimation(hyperspaceJumpAnimation);
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1,
                                                    FailReason arg2) {
                            loading.setVisibility(View.GONE);
                            loading.clearAnimation();
                        }

                        @Override
                        public void onLoadingComplete(String arg0,
                                                      View arg1,
                                                      final Bitmap arg2) {
                            loading.setVisibility(View.GONE);
                            loading.clearAnimation();
                            try {
                                if (dragUserAlbumInfo.status.equals("1")) {//已解锁
                                    transAnimView.getPhotoView().setImageBitmap(arg2);
                                } else {
                                    // Statuses "3", "4" and "5" are blurred with radius 30 before
                                    // display; any other locked status shows the small image as it
                                    // is.
                                    if (dragUserAlbumInfo.status.equals("3")
                                            || dragUserAlbumInfo.status.equals("4")
                                            || dragUserAlbumInfo.status.equals("5")) {

                                        Bitmap bm = ImageUtils.fastblur(
                                                PhotosActivity.this, arg2, 30);
                                        transAnimView.getPhotoView()
                                                .setImageBitmap(bm);
                                    } else {
                                        transAnimView.getPhotoView().setImageBitmap(arg2);
                                    }
                                }
                            } catch (Exception e) {
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                            loading.setVisibility(View.GONE);
                            loading.clearAnimation();
                        }
                    });
                } else {

                    // Unlocked: the small image shows first and also fills the scale view used by
                    // the transitions; then the large image is downloaded and replaces it.
                    loading.setVisibility(View.VISIBLE);
                    Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(PhotosActivity.this, R.anim.wait_animation);
                    loading.startAnimation(hyperspaceJumpAnimation);

                    transAnimView.getPhotoView().setTag(dragUserAlbumInfo.m_imageNetWorkUrl);

                    ImageLoader.getInstance().displayImage(dragUserAlbumInfo.m_icoNetWorkUrl, transAnimView.getPhotoView(), options, new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap arg2) {
                            super.onLoadingComplete(imageUri, view, arg2);
                            if (arg2 != null) {
                                transAnimView.getImage_scale().setImageBitmap(arg2);
                            }
                            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(dragUserAlbumInfo.m_imageNetWorkUrl, new IRensaVioImageDownloadListener<Bitmap>() {

                                @Override
                                public void onResourceReady(String imageUri, Bitmap resource, View view) {
                                    loading.setVisibility(View.GONE);
                                    loading.clearAnimation();
                                    try {
                                        transAnimView.getPhotoView().setImageBitmap(resource);
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    loading.setVisibility(View.GONE);
                                    loading.clearAnimation();
                                    // When the large image fails and its URL is empty, a business
                                    // log entry is sent with the owner id and the small image URL.
                                    if (StringUtils.stringEmpty(dragUserAlbumInfo.m_imageNetWorkUrl)) {
                                        BuglyHelper.postBusinessLogException("查看大图", "用户ID为：" + dragUserAlbumInfo.userid + "，在图片地址为空，小图地址," + "m_icoNetWorkUrl:" + dragUserAlbumInfo.m_icoNetWorkUrl);
                                    }
                                }
                            });
                        }
                    });
                    layout_picture_lock.setVisibility(View.GONE);
                }

                // The unlock button passes this page's photo id and position; the owner id comes
                // from the selected photo.
                btn_lock_picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userPhotoUnlock(dragUserAlbumInfo.m_id, position);
                    }
                });

            } else {
                layout_picture_lock.setVisibility(View.GONE);
                transAnimView.getPhotoView().setTag(dragUserAlbumInfo.m_imageNetWorkUrl);

                // A leading "file:/" is removed from the small image path and written back into
                // the item, so any later page built from the same item sees the shortened value.
                if(StringUtils.isNotEmpty(dragUserAlbumInfo.m_icoNetWorkUrl) && dragUserAlbumInfo.m_icoNetWorkUrl.startsWith("file:/")){
                    dragUserAlbumInfo.m_icoNetWorkUrl = dragUserAlbumInfo.m_icoNetWorkUrl.replaceFirst("file:/","");
                }
                RensaVioImageLoader.getInstance().displayImage(transAnimView.getPhotoView().getContext(), dragUserAlbumInfo.m_icoNetWorkUrl, transAnimView.getPhotoView(), 0, new IRensaVioLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        loading.setVisibility(View.VISIBLE);
                        Animation hyperspaceJumpAnimation = AnimationUtils
                                .loadAnimation(
                                        PhotosActivity.this,
                                        R.anim.wait_animation);
                        loading.startAnimation(hyperspaceJumpAnimation);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        loading.setVisibility(View.GONE);
                        loading.clearAnimation();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            transAnimView.getImage_scale().setImageBitmap(loadedImage);
                        }
                        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(dragUserAlbumInfo.m_imageNetWorkUrl, new IRensaVioImageDownloadListener<Bitmap>() {

                            @Override
                            public void onResourceReady(String imageUri, Bitmap resource, View view) {
                                loading.setVisibility(View.GONE);
                                loading.clearAnimation();
                                try {
                                    transAnimView.getPhotoView().setImageBitmap(resource);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                loading.setVisibility(View.GONE);
                                loading.clearAnimation();
                            }
                        });

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        loading.setVisibility(View.GONE);
                        loading.clearAnimation();
                    }
                });
            }
            // A tap on the photo closes the viewer through finish, so it scales down.
            transAnimView.getPhotoView().setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            ((ViewPager) view).addView(imageLayout, 0);
            // Recorded by position for getScaleView and finish; the entry for a position is
            // overwritten when its page is rebuilt.
            mapView.put(position, imageLayout);
            return imageLayout;
        }

        /**
         * Expects a view with id image whose tag holds the image URL, and opens the selector for
         * that URL. It returns false, so the event is not consumed.
         */
        private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                int id = view.getId();
                if (id == R.id.image) {
                    String url_Image = (String) view.getTag();

                    showSelector(url_Image);
                }
                return false;
            }
        };

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its inflated layout itself.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so the pager keeps no page state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Posts a share upload with params[0] as a long id and params[1] and params[2] as strings. It
     * returns the "share" field only when the request succeeded, the HTTP status was 200 and errno
     * was 0; otherwise it returns an empty string. A non-numeric params[0] makes Long.parseLong
     * throw.
     */
    private class UploadShareTask extends SimpleAsyncTask<String, Void, String> {
        private String share = "";

        @Override
        protected String doInBackground(String... params) {
            HttpNet.RequestCallBackInfo requestCallBackInfo = HttpInterfaceUri.uploadShare(Long.parseLong(params[0]), params[1], params[2]);
            if (requestCallBackInfo.RequestStatus && requestCallBackInfo.ServerStatusCode == 200) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(requestCallBackInfo.ServerCallBackInfo);
                    // The cast needs errno to come back as an Integer. A malformed body throws
                    // JSONException, which is caught and leaves share empty.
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

    CustomizecLoadingProgress customizecLoadingProgress = null;

    public String sendGiftId = "", sendMsgId = "";

    /**
     * Checks the coin balance against the gift price parsed by StringUtil.cFloat first; a balance
     * of 5 against a price of "10" opens the recharge dialog and sends nothing. Otherwise it sends
     * the text and gift, then reports the accost for someone else's photo and clears the stored
     * ids.
     */
    public void sendMsg(AccostInfo accostInfo) {
        sendGiftId = accostInfo.getGift_info().getId();
        sendMsgId = accostInfo.getMsg_info().getId();
        if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice()) * 1) {
            CommonUtils.showRechargeDialog(this,"");
            return;
        }
        sendContainTextGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
        if (!ApplicationBase.getUserInfo().getUserid().equals(m_selectItemTemp.userid)) {
            CommonUtils.uploadAccost(m_selectItemTemp.userid, sendGiftId, sendMsgId, getComeFrom(m_selectItemTemp));
            sendGiftId = "";
            sendMsgId = "";
        }
    }

    /**
     * Hands the gift, the selected owner, the text and a count of "1" to SendGiftIntentService.
     * Message tips are added as JSON only when they exist and the text accost status is "1".
     */
    public void sendContainTextGiftMessage(String sendText, Gift gift) {
        //发送信息与礼物
        Intent intent = new Intent(this, SendGiftIntentService.class);
        intent.putExtra("gift", gift);
        intent.putExtra("userId", m_selectItemTemp.userid);
        intent.putExtra("mBlog_id", 0);
        intent.putExtra("accostText", sendText);
        intent.putExtra("gift_number", "1");
        if (accostInfo.getMessage_tips() != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {
            intent.putExtra("message_tips", new GsonParse().toJson(accostInfo.getMessage_tips()));
        }
        startService(intent);
    }

    public void showDialog(final String message) {
        CommonUtils.showRechargeDialog(this,"");
    }

    /**
     * Builds a bottom menu with send, save and share entries. A report entry is added unless the
     * selected photo's owner id equals the id from MSConfig.getObdarioUserId.
     */
    private void showSelector(String imageUrl) {

        CustomObdarioBottomDialog customizeMenu1 = new CustomObdarioBottomDialog((this));
        List<ListDialogBinder.ListDialogBean> items1 = new ArrayList<ListDialogBinder.ListDialogBean>();
        ListDialogBinder.ListDialogBean dialogsItemInfo0 = new ListDialogBinder.ListDialogBean(0, "发送给果果好友");
        ListDialogBinder.ListDialogBean dialogsItemInfo1 = new ListDialogBinder.ListDialogBean(1, "下载保存");
        ListDialogBinder.ListDialogBean dialogsItemInfo2 = new ListDialogBinder.ListDialogBean(2, "分享");


        items1.add(dialogsItemInfo0);
        items1.add(dialogsItemInfo1);
        items1.add(dialogsItemInfo2);

        String userid = getUserid();
        if(!MSConfig.getInstance().getObdarioUserId().equals(userid)){
            ListDialogBinder.ListDialogBean dialogsItemInfo3 = new ListDialogBinder.ListDialogBean(3, "举报");
            items1.add(dialogsItemInfo3);
        }

        customizeMenu1.setData(items1);
        customizeMenu1.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
                switch (item.getMenuId()) {
                    case 0:
                        // Forwards the large image URL of the shown photo.
                        if (null != photos.getAlbumInfos() && null != photos.getAlbumInfos().get(m_Current_Num)) {
                            ForwardUtils.forwardObdarioFriend(PhotosActivity.this,
                                    photos.getAlbumInfos().get(m_Current_Num).m_imageNetWorkUrl);
                        }

                        break;
                    case 1:
                        // Without storage write permission, it opens the
                        // "/app/PermissionsActivity" route with request code 9911 instead of
                        // saving.
                        if (!PermissionUtils.hasSelfPermission(PhotosActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            ARouter.getInstance().build("/app/PermissionsActivity")
                                    .withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE")
                                    .navigation(PhotosActivity.this, 9911);
                        } else {
                            if (!TextUtils.isEmpty(imageUrl)) {
                                ShareHelper shareHelper = new ShareHelper();
                                shareHelper.setCurActivity(PhotosActivity.this);
                                shareHelper.setTouserid(ApplicationBase.getUserInfo().getUserid());
                                shareHelper.setFromPage("save_image");
                                shareHelper.setImageUrl(imageUrl);
                                // Saving goes through ShareHelper with the current user as the
                                // target and "save_image" as the page, and calls watermark with
                                // that user's id.
                                shareHelper.watermark(ApplicationBase.getUserInfo().getUserid(), "");
                            }
                        }
                        break;
                    case 2:
                        accostAlbumView.shareClick(photos.getAlbumInfos().get(m_Current_Num), m_Current_Num);
                        break;
                    case 3:
                        // Same rule as the report button: only photos with status "1" can be
                        // reported.
                        YouMengTools.setUMeng(23);
                        if (photos.getAlbumInfos().get(m_Current_Num).status
                                .equals("1")) {
                            showReportOperate(PhotosActivity.this, photos.getAlbumInfos().get(m_Current_Num).m_id, photos.getAlbumInfos().get(m_Current_Num).m_imageNetWorkUrl);
                        }
                        break;
                }
            }
        });
        customizeMenu1.show();
    }
}
