/*
 * Shows one family's detail page and the actions a viewer can take on it. onCreate takes the
 * family id from the "familyId" extra, or from the "id" query of the launch URI. It renders any
 * cached JSON from AppData at once, then requests fresh data through FamilyRelateAsyncTask. When
 * "joinfamily" is "1", it first sends an auto-join request and fetches the details only after that
 * succeeds. Every task result comes back through doAfterAscTask, keyed by task id. getFamilyInfo
 * parses the response into the shared familyInfo field, and fillContent redraws every section from
 * it. Broadcasts, EventBus messages and presenter callbacks patch familyInfo in place, and some of
 * them also rewrite the cache under "famili_info_" plus the family id.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioListDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.MemberUserListActivity;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.MsABControl;
import com.obdario.common.dialog.CustomizeDialogMenu;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.dialog.DialogsMenuItemInfo;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.Function;
import com.obdario.common.util.ImageUtils;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.PhotoSelectorHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.common.view.XScrollView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.tools.MediaManagerBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.util.MyLinearTextView;
import com.obdario.control.util.Size;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.adapter.MemberAdapter;
import com.obdario.family.asynctask.FamilyRelateAsyncTask;
import com.obdario.family.asynctask.UploadFamilyImageAsyncTask;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyDetailInfo;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyMember;
import com.obdario.family.entity.PatriarchInfo;
import com.obdario.family.entity.PrestigeInfo;
import com.obdario.family.presenter.FamilyContract;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.live.view.HorizontalListView;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.parseJson.ParseServerInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.layout.UserMedalLayout;
import com.obdario.view.BaseActivity;
import com.obdario.view.ViewConfig;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.GetMedalListNewActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.custom.scrollview.MyScrollViewForPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class takes async-task results through IAscTaskCallBack and scroll offsets through the
 * scroll callback, which fades the nav bar. It takes join-check and follow results from the
 * presenter through FamilyContract.ViewFamilyInfo. onMessageEvent further down handles EventBus
 * MessageEvents on the main thread.
 */
@BindEventMsg
public class FamilyInfoDetailActivity extends BaseActivity implements IAscTaskCallBack, MyScrollViewForPath.ScrollChangeCallback, View.OnClickListener
        , FamilyContract.ViewFamilyInfo {
    /**
     * Compared with the "indexFrom" extra in fillContent. The family's close-notice toast is shown
     * only when indexFrom equals this value and the data came from the network rather than the
     * cache.
     */
    public static final int FROM_SQUARE_LIST = 1;
    private XScrollView scrollView;
    /**
     * Starts as "" but is overwritten by getStringExtra, which gives null when the extra is
     * absent. If that happens and the intent has no data URI, it stays null. The value becomes
     * part of the cache key "famili_info_" + familyId and is the first parameter of every family
     * request.
     */
    private String familyId = "";
    private RelativeLayout navBar;
    /**
     * One Drawable instance serves as the nav bar background. initView sets its alpha to 0, and
     * onScrollChange rescales that alpha from 0 to 255 as the page scrolls.
     */
    private Drawable drawable;
    private TextView titleTextView;
    private TextView tv_familyid;
    private MyLinearTextView tv_family_info_text;
    private LinearLayout ll_medal_total;
    private RelativeLayout rl_family_head_info;
    private FrameLayout fl_signin_invite;
    private LinearLayout fl_join;
    private LinearLayout rl_family_info;
    private TextView zhou_num;
    private TextView good_num;
    private ImageView img_family_head;
    private TextView tv_family_head_name;
    private ImageView img_diamond_gold;
    private ImageView img_diamond_purple;
    private ImageView img_diamond_red;
    private TextView tv_user_age;
    private ImageView img_live_level;
    private ImageView img_charm_level;
    private ImageView img_family_show_img_cricle;
    private RelativeLayout rl_member_top;
    private RelativeLayout rl_liver_layout;
    private RelativeLayout rl_medal_top;
    private LinearLayout ll_invite;
    private ImageView view_member_right, view_liver_right;
    private Button leftButton;
    private Button rightButton;
    private ImageView iv_red_dot;
    /**
     * When this extra equals "1", onCreate sends the auto-join request (task 85) instead of the
     * detail request.
     */
    private String joinfamily;

    private ImageView public_contact_head;
    private ImageView img_family_show_img;
    private ImageView img_family_level_img;

    /**
     * No rounding is set here. The only use is the raw loadImage of the logo, whose bitmap is
     * blurred into the header background.
     */
    private DisplayImageOptions options_head = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * A 90dp corner radius on the family logo in img_family_show_img. A radius this large draws
     * small views as circles.
     */
    private DisplayImageOptions options_family_head = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 90))).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Used for the patriarch avatar: 6dp rounded corners, with a square default picture when
     * loading fails.
     */
    private DisplayImageOptions options_family_head2 = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ms_common_def_header_square)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.ctx, 6))).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Has no fail placeholder, so a failed load leaves the view as it was. It is used for the
     * family level icon and the patriarch's live-level and charm icons.
     */
    private DisplayImageOptions options_pic = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    private CustomizecLoadingProgress customizecLoadingProgress;
    private RelativeLayout layout_tips;
    private TextView tv_tips;

    private ImageView img_noble;
    private LinearLayout ll_user_sex;
    private ImageView img_vip;
    /**
     * Both maps are filled in onCreate from ParseServerInfo and released in onDestroy.
     */
    private Map<String, VipImage> vipImgMap = null;
    private Map<String, Map<String, VipImage>> privilegeImgMap = null;

    /**
     * Stays null until a cached or network response parses with errno 0. Most click handlers check
     * it before use. Some paths dereference it directly: showReportDialog, setFamilyLogo, the
     * role-based quit dialog and the menu intents. These expect a loaded family. onDestroy nulls
     * it.
     */
    private FamilyDetailInfo familyInfo = null;
    /**
     * Created only by chooseUserPicture. It carries the camera output path and the crop temp path.
     * startPhotoZoom, onActivityResult, checkSelfPermissions and the logo-upload result read those
     * paths, and they throw if this field is still null. The upload-result branch is the one
     * exception, because it checks for null first.
     */
    private CustomizeDialogMenu mCustomizeDialogMenu;
    /**
     * Defaults to -1 when the launching intent does not set "indexFrom". It is checked only
     * against FROM_SQUARE_LIST.
     */
    private int indexFrom = -1;

    private HorizontalListView view_family_meneber;
    private HorizontalListView view_liver_meneber;
    private MemberAdapter mAdapter_meneber, mAdapter_liver;

    private ProgressBar progressBar;
    private TextView tv_pro_left;
    private TextView tv_pro_cneter;
    private TextView tv_pro_right;
    /**
     * These lists are the same instances the MemberAdapters were built with. fillContent refills
     * them with clear plus addAll, so notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<FamilyMember> listMember = new ArrayList<>();
    private ArrayList<FamilyMember> listLiver = new ArrayList<>();

    private LinearLayout ll_medallist_box;
    private LinearLayout ll_medal_content;
    private TextView tv_medal_num;
    private UserMedalLayout layout = null;
    private TextView tv_family_num, tv_liver_num;
    /**
     * Flipped by menu id 8 in showMoreAction.
     */
    private boolean allowOtherEnter = false;
    /**
     * Sent as the second parameter of the detail request (task 1).
     */
    private String comefrom = "normal";
    private Gson mGson = new Gson();
    /**
     * Copied from familyInfo.getRole() on every fillContent. It decides the entries in
     * showMoreAction, whether the intro edit icon shows, which quit confirmation is used, and the
     * role sent to the member list.
     */
    private String mRole;
    /**
     * Read from the top-level "is_follow" key of a response, next to "data" rather than inside it.
     * It stays "0" until a response carries that key. showReport uses it for the follow label and
     * the request argument, and onSuccessFollowFamily flips it.
     */
    private String is_follow = "0";

    private LinearLayout visitorsLayout;
    private MyBroadcastReceiver myBroadcastReceiver;
    private FamilyContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base-class flags are set on either side of super.onCreate: initFullStatusBar before
        // it and initStatus after it.
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        setContentView(R.layout.activity_familyinfo_detail);

        AppBar.setStatusBarFullTransparent(this);
        // The presenter object is not kept here. mPresenter is filled only through setPresenter.
        // While it is null, the join button and the follow menu item do nothing.
        new FamilyPresenter(this);
        Intent intent = getIntent();
        indexFrom = intent.getIntExtra("indexFrom", -1);
        familyId = intent.getStringExtra("familyId");
        joinfamily = intent.getStringExtra("joinfamily");
        // This is the deep-link fallback. A data URI whose query contains id=123 gives familyId
        // "123". Any exception from the lookup is swallowed, so familyId keeps its earlier value.
        if (StringUtil.stringEmpty(familyId)) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    familyId = uri.getQueryParameter("id");
                } catch (Exception e) {
                }
            }
        }
        ParseServerInfo pasParseServerInfo = new ParseServerInfo();
        vipImgMap = pasParseServerInfo.parseVipImageMap();
        privilegeImgMap = pasParseServerInfo.parsePrivilegeImageMap();
        // initView must run before setHeadHeight and getFormDB, because both of them work on the
        // views it looks up.
        initView();
        setHeadHeight();

        // Draws the cached copy first with isFromDB true. The page then shows content before the
        // network reply arrives, and fillContent suppresses the invite tip and the close-notice
        // toast for this render.
        getFormDB();

        // The receiver is registered before any request starts, and onDestroy unregisters it.
        registerBroadcast();

        // On the auto-join path, doAfterAscTask starts the detail request itself, but only for
        // errno 0 or 109. Any other result leaves just the cached render plus a toast and the join
        // panel.
        if ("1".equals(joinfamily)) {
            autoJoinFamily();
        } else {
            getFamilyInfoDetail();
        }
        // Sets the shared "is_family_list_refresh" flag every time this page opens. A successful
        // quit sets it again.
        AppData.setBooleanData("is_family_list_refresh", true);
    }

    /**
     * One receiver handles both actions. It acts only while isInSelfFamily() is true when the
     * broadcast arrives.
     */
    private void registerBroadcast() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(BoardCastContacts.ACTION_UPDATE_LAST_DATA);
        mFilter.addAction(BoardCastContacts.ACTION_CLOSE_NOTICE);

        registerReceiver(myBroadcastReceiver, mFilter);
    }

    private void initView() {
        // Starting at alpha 0 makes the nav bar transparent over the header until the user
        // scrolls.
        drawable = getResources().getDrawable(R.drawable.ms_data_top_bg);
        drawable.setAlpha(0);
        scrollView = (XScrollView) findViewById(R.id.sl_content);
        scrollView.setScrollEnableWhenChildAdded(false);
        scrollView.setScrollChangeCallback(this);
        scrollView.setOnScrollToBottomLintener(new XScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean arg0) {

            }
        });
        navBar = (RelativeLayout) findViewById(R.id.navBar);
        public_contact_head = (ImageView) findViewById(R.id.public_contact_head);
        img_family_show_img = (ImageView) findViewById(R.id.img_family_show_img);
        img_family_level_img = (ImageView) findViewById(R.id.img_family_level_img);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        tv_familyid = (TextView) findViewById(R.id.tv_familyid);
        tv_family_info_text = (MyLinearTextView) findViewById(R.id.tv_family_info_text);
        // A long press copies the full introduce text from familyInfo, not the shortened text the
        // view may show. Returning true consumes the gesture, so no click follows it. Nothing is
        // copied while familyInfo is null or its intro is empty.
        tv_family_info_text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (familyInfo != null && !StringUtil.stringEmpty(familyInfo.getIntroduce())) {
                    AppTool.copy(ApplicationBase.ctx, familyInfo.getIntroduce());
                    ToastHelper.showDefaultToast("已复制到剪贴板");
                }
                return true;
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_pro_left = (TextView) findViewById(R.id.tv_pro_left);
        tv_pro_cneter = (TextView) findViewById(R.id.tv_pro_cneter);
        tv_pro_right = (TextView) findViewById(R.id.tv_pro_right);

        ll_medal_total = (LinearLayout) findViewById(R.id.ll_medal_total);
        ll_medal_content = (LinearLayout) findViewById(R.id.ll_medal_content);
        ll_medallist_box = (LinearLayout) findViewById(R.id.ll_medallist_box);
        tv_medal_num = (TextView) findViewById(R.id.tv_medal_num);
        rl_family_head_info = (RelativeLayout) findViewById(R.id.rl_family_head_info);
        fl_signin_invite = (FrameLayout) findViewById(R.id.fl_signin_invite);
        fl_join = (LinearLayout) findViewById(R.id.fl_join);
        rl_family_info = (LinearLayout) findViewById(R.id.rl_family_info);
        // The bottom margin of the info block depends on ApplicationBase.screen_width. A value
        // below 1080, such as 720, gives 12dp. Anything from 1080 upward gives 22dp.
        FrameLayout.LayoutParams mFrameParams = (FrameLayout.LayoutParams)(rl_family_info.getLayoutParams());
        if (ApplicationBase.screen_width < 1080) {
            mFrameParams.setMargins(0, 0, 0, AppTool.dip2px(this, 12));
        } else {
            mFrameParams.setMargins(0, 0, 0, AppTool.dip2px(this, 22));
        }
        rl_family_info.setLayoutParams(mFrameParams);
        zhou_num = (TextView) findViewById(R.id.zhou_num);
        good_num = (TextView) findViewById(R.id.good_num);
        img_family_head = (ImageView) findViewById(R.id.img_family_head);
        tv_family_head_name = (TextView) findViewById(R.id.tv_family_head_name);

        img_diamond_gold = (ImageView) findViewById(R.id.img_diamond_gold);
        img_diamond_purple = (ImageView) findViewById(R.id.img_diamond_purple);
        img_diamond_red = (ImageView) findViewById(R.id.img_diamond_red);
        img_vip = (ImageView) findViewById(R.id.img_vip);
        img_noble = (ImageView) findViewById(R.id.img_noble);
        ll_user_sex = (LinearLayout) findViewById(R.id.ll_user_sex);
        tv_user_age = (TextView) findViewById(com.talraro.jy.R.id.tv_user_age);
        img_live_level = (ImageView) findViewById(R.id.img_live_level);
        img_charm_level = (ImageView) findViewById(R.id.img_charm_level);
        img_family_show_img_cricle = (ImageView) findViewById(R.id.img_family_show_img_cricle);
        rl_medal_top = (RelativeLayout) findViewById(R.id.rl_medal_top);
        rl_member_top = (RelativeLayout) findViewById(R.id.rl_member_top);
        rl_liver_layout = (RelativeLayout) findViewById(R.id.rl_liver_layout);
        ll_invite = (LinearLayout) findViewById(R.id.ll_invite);
        layout_tips = (RelativeLayout) findViewById(R.id.layout_tips);
        tv_tips = (TextView) findViewById(com.rensavio.im.R.id.tv_tips);
        view_member_right = (ImageView) findViewById(R.id.view_member_right);
        view_liver_right = (ImageView) findViewById(R.id.view_liver_right);
        rightButton = (Button) findViewById(R.id.rightButton);
        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
        leftButton = (Button) findViewById(R.id.leftButton);
        tv_family_num = (TextView) findViewById(R.id.tv_family_num);
        tv_liver_num = (TextView) findViewById(R.id.tv_liver_num);
        visitorsLayout = findViewById(R.id.family_visitors_layout);
        // Only these views get the click listener here. onClick also has cases for btn_join,
        // ll_signin, rightButton, enter_chat and family_visitors_layout, and those cases run only
        // when the matching views send their clicks to this listener.
        rl_family_head_info.setOnClickListener(this);
        view_member_right.setOnClickListener(this);
        rl_medal_top.setOnClickListener(this);
        rl_liver_layout.setOnClickListener(this);
        rl_member_top.setOnClickListener(this);
        view_liver_right.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
        layout_tips.setOnClickListener(this);
        findViewById(R.id.llFamilyPrestigeOfTheWeek).setOnClickListener(this);
        findViewById(R.id.llFamilyPrestigeOfTotal).setOnClickListener(this);
    }

    /**
     * Runs only on API 19 and up. It makes room for the transparent status bar by adding the
     * status-bar height to the nav bar. It adds that height plus a further 80 raw pixels to the
     * header frame. For example, a 48px nav bar and a 24px status bar give 72px, and a 300px
     * header becomes 404px. Width -1 is MATCH_PARENT. The heights are added to the current values,
     * so a second call would grow both views again.
     */
    public void setHeadHeight() {
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.navBar);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            params.height = params.height + AppTool.getStatusBarHeight();
            params.width = -1;
            rl.setLayoutParams(params);

            FrameLayout fl_head = (FrameLayout) findViewById(R.id.fl_head);
            LinearLayout.LayoutParams flparams = (LinearLayout.LayoutParams) fl_head.getLayoutParams();
            flparams.height = flparams.height + AppTool.getStatusBarHeight() + 80;
            flparams.width = -1;
            fl_head.setLayoutParams(flparams);
        }
    }

    /**
     * The order is: dismiss any leftover loading dialog, act on a pending camera-permission answer
     * stored by onRequestPermissionsResult, then recompute the red dot. Other screens may have
     * changed the flags that the red dot reads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideLoadingProgress();
        checkSelfPermissions();
        handleShowRed();
    }

    /**
     * The dot starts GONE, and each later check can only turn it on, never off. The first group is
     * an else-if chain. Pending join and quit counts, stored per user id, come first. For example,
     * 0 joins and 2 quits make 2, which shows the dot. The next checks are an unseen join-room
     * setting whose is_show is "1", then a non-empty visitor-forbidden status. The membership
     * check after that runs on its own, whatever the chain decided.
     */
    private void handleShowRed(){
        iv_red_dot.setVisibility(View.GONE);
        //申请红点优先判断
        int joinNum = AppData.getIntegerData(MSConfig.getInstance().getObdarioUserId() + "_joinHandleFamilyNum", 0);
        int quitNum = AppData.getIntegerData(MSConfig.getInstance().getObdarioUserId() + "_quitHandleFamilyNum", 0);
        int visitorsNum = joinNum + quitNum;
        boolean isFirstOpenFamily = SharePreferenceHelper.getInstance().getBooleanValue("login_key_user_open_family", false);
        boolean isFirstForbidden = SharePreferenceHelper.getInstance().getBooleanValue("login_key_user_family_forbidden", false);
        if (visitorsNum > 0) {
            iv_red_dot.setVisibility(View.VISIBLE);
        } else if (!isFirstOpenFamily && familyInfo != null && familyInfo.getJoin_room_setting() != null && TextUtils.equals(familyInfo.getJoin_room_setting().getIs_show(), "1")) {
            iv_red_dot.setVisibility(View.VISIBLE);
        } else if (!isFirstForbidden && familyInfo != null && StringUtils.isNotEmpty(familyInfo.getVisitor_forbidden_status())) {
            iv_red_dot.setVisibility(View.VISIBLE);
        }
        // Members with role "15" or "10" see the dot until the join-limit flag is set. Non-members
        // see it until the focus flag is set, and showReport sets that flag.
        if (isInSelfFamily()) {
            boolean isNotFirstJoinFamilyLimit = SharePreferenceHelper.getInstance().getBooleanValue("login_key_user_join_family_limit", false);
            //自己家族，判断进家族条件
            if (!isNotFirstJoinFamilyLimit) {
                if (familyInfo != null && ("15".equals(familyInfo.getRole()) || "10".equals(familyInfo.getRole()))) {
                    iv_red_dot.setVisibility(View.VISIBLE);
                }
            }
        } else {
            //游客家族，判断是否显示更多红点
            boolean familyFocus = SharePreferenceHelper.getInstance().getBooleanValue("login_key_family_focus", false);
            if (!familyFocus) {
                iv_red_dot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Task id 1 sends familyId and comefrom. Its result reaches getFamilyInfo with isFromDB false.
     */
    private void getFamilyInfoDetail() {
        showLoadingProgress();
        new FamilyRelateAsyncTask(this, 1).execute(new String[]{familyId, comefrom});
    }

    /**
     * Task id 85 sends only the family id. Its result is handled in the case 85 branch of
     * doAfterAscTask.
     */
    private void autoJoinFamily() {
        showLoadingProgress();
        new FamilyRelateAsyncTask(this, 85).execute(new String[]{familyId});
    }

    /**
     * This dialog opens only after the presenter's join check succeeds, through
     * onSuccessCheckJoinFamily. The reason field is prefilled with a template that includes the
     * user's nickname. The user may clear it or edit it.
     */
    private void joinReasonDialog() {
        final Dialog joinDialog = new Dialog(this, R.style.withBackgroundDialog);

        joinDialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_appply_reason, null, false);
        TextView tv_num = v.findViewById(R.id.tv_num);
        final EditText et_num = v.findViewById(R.id.et_num);
        Button btn_ensure = (Button) v.findViewById(R.id.btn_ensure);
        ImageView iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        tv_num.setText("申请理由");
        et_num.setText(String.format("我是%s，希望能够加入你们的家族。", StringUtil.getNotNullString(ApplicationBase.getUserInfo().getNickname())));

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent exactly as typed, even when empty. The dialog closes whether or
                // not the request later succeeds.
                String str = et_num.getText().toString();
                joinFamilyApi(str);
                if (null != joinDialog) {
                    joinDialog.cancel();
                }
            }
        });
        btn_ensure.setText("提交申请");
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != joinDialog) {
                    joinDialog.cancel();
                }
            }
        });
        joinDialog.setContentView(v);
        joinDialog.show();
    }

    /**
     * Opened by event code 1001 from the intro text view. The pencil icon shows only for roles
     * "10" and "15". It opens SetFamilyInfoActivity with index 0 and the current intro. Index 0 is
     * also the value MyBroadcastReceiver treats as an intro update.
     */
    private void showAllIntroDialog() {
        final Dialog introDialog = new Dialog(this, R.style.withBackgroundDialog);

        introDialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_dialog_layout_family_intro, null, false);
        ImageView iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        ImageView iv_edit = (ImageView) v.findViewById(R.id.iv_edit);
        TextView tv_intro = (TextView) v.findViewById(R.id.tv_intro);
        if (familyInfo != null && StringUtil.stringNotEmpty(familyInfo.getIntroduce())) {
            tv_intro.setText(familyInfo.getIntroduce());
        }
        if (StringUtil.stringNotEmpty(mRole)) {
            if ("10".equals(mRole) || "15".equals(mRole)) {
                iv_edit.setVisibility(View.VISIBLE);
                iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FamilyInfoDetailActivity.this, SetFamilyInfoActivity.class);
                        intent.putExtra("familyId", familyId);
                        intent.putExtra("str_input", familyInfo.getIntroduce());
                        intent.putExtra("index", 0);
                        startMyActivity(intent);
                    }
                });
            } else {
                iv_edit.setVisibility(View.GONE);
            }
        } else {
            iv_edit.setVisibility(View.GONE);
        }

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != introDialog) {
                    introDialog.cancel();
                }
            }
        });
        introDialog.setContentView(v);
        introDialog.show();
    }


    /**
     * Used when a member with a role other than "0" chooses to quit. The typed reason then goes
     * through showExitFamilyDialog's confirmation before exitFamilyApi runs.
     */
    private void exitReasonDialog() {
        final Dialog exitDialog = new Dialog(this, R.style.adDialog);

        exitDialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.alert_dialog_layout_giftnum, null, false);
        TextView tv_num = v.findViewById(R.id.tv_num);
        final EditText et_num = v.findViewById(R.id.et_num);
        Button btn_ensure = (Button) v.findViewById(R.id.btn_ensure);
        ImageView iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        tv_num.setText("退出家族理由");
        et_num.setHint("请输入申请理由");
        et_num.setInputType(InputType.TYPE_CLASS_TEXT);

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = et_num.getText().toString();
                showExitFamilyDialog(str);
                if (null != exitDialog) {
                    exitDialog.cancel();
                }
            }
        });
        btn_ensure.setText("提交退出申请");
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != exitDialog) {
                    exitDialog.cancel();
                }
            }
        });
        exitDialog.setContentView(v);
        exitDialog.show();
    }

    /**
     * Task id 2 sends the family id and the reason. Its response may carry popo_info, content,
     * errno or tag, and each is handled in doAfterAscTask.
     */
    private void joinFamilyApi(String str) {
        showLoadingProgress();
        new FamilyRelateAsyncTask(this, 2).execute(new String[]{familyId, StringUtil.getNotNullString(str)});
    }

    /**
     * Task id 3 sends only the family id. Its response is handled together with join and quit,
     * which means a content toast at most.
     */
    private void signinFamilyApi() {
        showLoadingProgress();
        new FamilyRelateAsyncTask(this, 3).execute(new String[]{familyId});
    }

    /**
     * Task id 4 sends the reason as given, so it is "" when the confirmation came straight from
     * the role-"0" menu path.
     */
    private void exitFamilyApi(String str) {
        showLoadingProgress();
        new FamilyRelateAsyncTask(this, 4).execute(new String[]{familyId, str});
    }

    /**
     * With no cached entry, the "" default makes getFamilyInfo do nothing, so fillContent does not
     * run and the page keeps its layout defaults.
     */
    private void getFormDB() {
        String famili_info = AppData.getStringData("famili_info_" + familyId, "");
        getFamilyInfo(famili_info, true);
    }

    /**
     * The raw string is written to the cache before any check, whatever its errno. familyInfo is
     * replaced only when errno is 0 and "data" parses. "is_follow" is read even on error
     * responses. For example, {"errno":0,"data":{...},"is_follow":"1"} sets both. Parse failures
     * are swallowed, and fillContent still runs, so it redraws the previous familyInfo, if there
     * is one.
     */
    private void getFamilyInfo(String famili_info, boolean isFromDB) {
        if (StringUtil.stringNotEmpty(famili_info)) {
            AppData.setStringData("famili_info_" + familyId, famili_info);
            try {
                JSONObject json = OperateJson.ReadJsonString(famili_info, false);
                if (null != json) {
                    if (json.has("errno")) {
                        int errno = json.getInt("errno");
                        if (errno == 0) {
                            if (json.has("data")) {
                                String data = json.optString("data");
                                FamilyDetailInfo familyDetailInfo = new Gson().fromJson(data, new TypeToken<FamilyDetailInfo>() {
                                }.getType());
                                if (null != familyDetailInfo) {
                                    // Stores the public chat-room id under "chat_Room_id" in
                                    // AppData.
                                    AppData.setStringData("chat_Room_id", familyDetailInfo.getPublic_messageroomid());
                                    familyInfo = familyDetailInfo;

                                    //更新一下角色
                                    if (ApplicationBase.getUserInfo().getFamily() == null) {
                                        ApplicationBase.getUserInfo().setFamily(new FamilyInfo());
                                    }
                                    ApplicationBase.getUserInfo().getFamily().setRole(familyInfo.getRole());
                                    handleShowRed();
                                }
                            }
                        }
                    }
                    if (json.has("is_follow")) {
                        is_follow = json.optString("is_follow");
                    }
                }
            } catch (Exception e) {
            }

            // fillContent runs for every non-empty input, including error responses, and returns
            // early only while familyInfo is still null.
            fillContent(isFromDB);
        }
    }

    /**
     * Redraws every section from familyInfo in order: name, id, logo, intro, prestige, patriarch,
     * members, featured livers, medals, then the member or non-member controls. isFromDB true
     * suppresses the one-time invite tip and the close-notice toast.
     */
    private void fillContent(boolean isFromDB) {
        if (familyInfo == null) {
            return;
        }
        mRole = familyInfo.getRole();
        setFamilyName();

        if (!StringUtil.stringEmpty(familyInfo.getId())) {
            tv_familyid.setText("家族ID：" + familyInfo.getId());
        }

        setFamilyLogo();
        setFamilyIntro();

        //家族声望
        PrestigeInfo pi = familyInfo.getPrestige();
        if (null != pi) {
            //等级图标
            if (StringUtil.stringNotEmpty(familyInfo.getLevel_icon())){
                ImageLoader.getInstance().displayImage(familyInfo.getLevel_icon(), img_family_level_img, options_pic);
            }
            // The progress is computed in long arithmetic as 100 * a / b. With a = 350 and b =
            // 1000 the bar shows 35 and the label reads "350/1000". When b is 0 or less, the bar
            // and the label are left as they were.
            long a = StringUtil.cLong(pi.getIndex_value());
            long b = StringUtil.cLong(pi.getNext_value());
            if (b > 0) {
                progressBar.setProgress((int) (100 * a / b));
                tv_pro_cneter.setText(a + "/" + b);
            }
            if (StringUtil.stringNotEmpty(pi.getIndex_level())) {
                tv_pro_left.setText("LV" + pi.getIndex_level());
                // An index level of 20 or more swaps the logo ring to the yellow border. Nothing
                // in this method resets it for a lower level.
                if(StringUtil.cInt(pi.getIndex_level()) >= 20){
                    img_family_show_img_cricle.setBackground(Function.getResourcesDrawable(R.drawable.circle_yellow_border));
                }
            }
            if (StringUtil.stringNotEmpty(pi.getNext_level()))
                tv_pro_right.setText("LV" + pi.getNext_level());

            if (StringUtil.stringNotEmpty(pi.getWeek_ranking()))
                zhou_num.setText("第" + pi.getWeek_ranking() + "名");

            if (StringUtil.stringNotEmpty(pi.getSum_ranking()))
                good_num.setText("第" + pi.getSum_ranking() + "名");
        }

        //族长信息
        PatriarchInfo patriarch = familyInfo.getPatriarch();
        if (null != patriarch) {
            if (StringUtil.stringNotEmpty(patriarch.getAvatar())) {
                ImageLoader.getInstance().displayImage(patriarch.getAvatar(), img_family_head, options_family_head2);
            }
            if (StringUtil.stringNotEmpty(patriarch.getNickname())) {
                tv_family_head_name.setText(patriarch.getNickname());
            }
            CommonUtils.loadNobleImage(this, img_noble, patriarch.getNobility_level());

            // Only a gender of exactly "2" gets the female icon. Any other value, including an
            // empty one, gets the male icon.
            if (!StringUtil.stringEmpty(patriarch.getGender()) && "2".equals(patriarch.getGender())) {
                ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
            } else {
                ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
            }
            //年龄
            if (!StringUtil.stringEmpty(patriarch.getAge())) {
                tv_user_age.setText(patriarch.getAge());
            }
            //赋值直播等级
            if (!StringUtil.stringEmpty(patriarch.getXingguang_level()) && !"0".equals(patriarch.getXingguang_level())
                    && !StringUtil.stringEmpty(patriarch.getXingguang_icon())) {
                ImageLoader.getInstance().displayImage(patriarch.getXingguang_icon(), img_live_level, options_pic);
            }
            //赋值魅力等级
            if (!StringUtil.stringEmpty(patriarch.getTuhao_honor())) {
                ImageLoader.getInstance().displayImage(patriarch.getTuhao_honor(), img_charm_level, options_pic);
            }
        }

        //赋值家族成员
        if (familyInfo.getMember_list() != null) {
            int size = familyInfo.getMember_list().size();
            tv_family_num.setText("(" + familyInfo.getMember_num() + ")");
            if (size > 0) {
                listMember.clear();
                listMember.addAll(familyInfo.getMember_list());
                // On the first call, loadListMember assigns view_family_meneber, so the visibility
                // call that follows does not see null.
                loadListMember();
                view_family_meneber.setVisibility(View.VISIBLE);
            } else {
                if (view_family_meneber != null)
                    view_family_meneber.setVisibility(View.GONE);
            }
        }

        //赋值荣耀歌手
        if (familyInfo.getLiver_list() != null) {
            int size = familyInfo.getLiver_list().size();
            tv_liver_num.setText("(" + familyInfo.getLiver_num() + ")");
            if (size > 0) {
                listLiver.clear();
                listLiver.addAll(familyInfo.getLiver_list());
                loadListLiver();
                view_liver_meneber.setVisibility(View.VISIBLE);
            } else {
                if (view_liver_meneber != null)
                    view_liver_meneber.setVisibility(View.GONE);
            }
        }

        //勋章
        ArrayList<MedalEntity> medalEntities = familyInfo.getMedal_list();
        ArrayList<MedalEntity> lightMedalEnties = new ArrayList<>();
        if (medalEntities != null) {
            int size = medalEntities.size();
            if (size > 0) {
                int medalShow = 0;
                MedalEntity medalEntity;
                for (int i = 0; i < size; i++) {
                    medalEntity = medalEntities.get(i);
                    if ("1".equals(medalEntity.getIs_own())) {
                        medalShow += 1;
                        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null && !StringUtil.stringEmpty(ApplicationBase.userInfo.getFamily().getId()) &&
                                !ApplicationBase.userInfo.getFamily().getId().equals(familyInfo.getId())) {
                            lightMedalEnties.add(medalEntity);
                        }
                    }
                }
                tv_medal_num.setText("(" + medalShow + "/" + familyInfo.getMedal_num() + ")");
                // Each render builds a new UserMedalLayout and puts it in place of any earlier one
                // in the box.
                layout = new UserMedalLayout(FamilyInfoDetailActivity.this);
                layout.setIndex(1, familyId);
                layout.setNickName(familyInfo.getName());
                layout.buildView();
                if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null && familyInfo != null && !StringUtil.stringEmpty(ApplicationBase.userInfo.getFamily().getId()) &&
                        !ApplicationBase.userInfo.getFamily().getId().equals(familyInfo.getId())) {
                    layout.setValue(lightMedalEnties);
                } else {
                    layout.setValue(medalEntities);
                }
                if (ll_medallist_box != null) {
                    ll_medallist_box.removeAllViews();
                    ll_medallist_box.addView(layout.buildView(), new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    // Asks the box's ancestors, including the surrounding scroll view, not to
                    // intercept touch events, so the medal row can take its own gestures.
                    ll_medallist_box.getParent().requestDisallowInterceptTouchEvent(true);
                }
                rl_medal_top.setVisibility(View.VISIBLE);
                ll_medal_content.setVisibility(View.VISIBLE);
                // For a viewer from another family, the medal block hides when none is owned. For
                // a member, or a viewer without a family id, it stays visible even at zero.
                if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null &&
                        !StringUtil.stringEmpty(ApplicationBase.userInfo.getFamily().getId())
                        && !ApplicationBase.userInfo.getFamily().getId().equals(familyInfo.getId())) {
                    if (medalShow <= 0) {
                        ll_medal_total.setVisibility(View.GONE);
                    } else {
                        ll_medal_total.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_medal_total.setVisibility(View.VISIBLE);
                }
            } else {
                ll_medal_total.setVisibility(View.GONE);
            }
        } else {
            ll_medal_total.setVisibility(View.GONE);
        }

        // Membership is decided by in_family being exactly "1". The right button reads "设置"
        // (settings) for members and "操作" (actions) for others. Its tap in onClick branches on
        // membership in the same way.
        if (isInSelfFamily()) {
            //已在家族中，显示签到/邀请
            fl_signin_invite.setVisibility(View.VISIBLE);
            fl_join.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("设置");

            // The invite tip shows only after a network load, and only until "family_invite_tips"
            // becomes true. The invite button and tapping the tip both set that flag.
            if(AppData.getBooleanData("family_invite_tips", false) || isFromDB){
                layout_tips.setVisibility(View.GONE);
            }else{
                layout_tips.setVisibility(View.VISIBLE);
            }
        } else {
            //不在家族中，显示加入/申请
            fl_signin_invite.setVisibility(View.GONE);
            fl_join.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("操作");

            // Non-members get the visitor entry when is_stranger is "1". Otherwise the server's
            // close notice appears as a toast, but only for a network render opened from the
            // square list.
            if (TextUtils.equals(familyInfo.getIs_stranger(), "1")){
                visitorsLayout.setVisibility(View.VISIBLE);
            }else {
                visitorsLayout.setVisibility(View.GONE);
                //请求缓存数据不出现
                if (!isFromDB && indexFrom == FROM_SQUARE_LIST && StringUtils.isNotEmpty(familyInfo.getClose_notice_info())){
                    ToastHelper.showRensaVioToast(familyInfo.getClose_notice_info());
                }
            }
        }
    }

    /**
     * The title is left unchanged when the name is empty. The receiver calls this again after a
     * rename broadcast.
     */
    private void setFamilyName() {
        if (familyInfo != null && !StringUtil.stringEmpty(familyInfo.getName())) {
            titleTextView.setText(familyInfo.getName());
        }
    }

    private void setFamilyIntro() {
        if (familyInfo != null && StringUtil.stringNotEmpty(familyInfo.getIntroduce())) {
            // The view reports event 1001 when the full intro should open. Every other event code
            // is ignored.
            tv_family_info_text.setContentText(familyInfo.getIntroduce(), new FastCallBack() {
                @Override
                public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
                }

                @Override
                public void callback(int eventModel, Object ob) {
                    switch (eventModel) {
                        // 弹出全文介绍对话弹窗
                        case 1001:
                            showAllIntroDialog();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Makes two loads from the same logo URL: a rounded copy into the logo view, and a raw bitmap
     * that is blurred with radius 50 into the header background. Nothing happens for an empty
     * logo. familyInfo must not be null, and each caller checks that first.
     */
    private void setFamilyLogo() {
        if (!StringUtil.stringEmpty(familyInfo.getLogo())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLogo(), img_family_show_img, options_family_head);

            ImageLoader.getInstance().loadImage(familyInfo.getLogo(), options_head, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    return;
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    return;
                }

                @Override
                public void onLoadingComplete(String imageURI, View view, final Bitmap frontBitmap) {
                    if (null != frontBitmap) {
                        // Posted to the header view's queue, so the blur and the image swap run on
                        // the main thread after this callback returns. If the blur throws, the
                        // header falls back to a plain gray background.
                        public_contact_head.post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bluerBitmap = null;
                                try {
                                    bluerBitmap = ImageUtils.fastblur(FamilyInfoDetailActivity.this, frontBitmap, 50);
                                } catch (Exception e) {
                                    System.gc();
                                }

                                if (null != bluerBitmap) {
                                    public_contact_head.setImageBitmap(bluerBitmap);
                                } else {
                                    public_contact_head.setBackgroundColor(Function.getResourcesColor(R.color.gray));
                                }
                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    return;
                }
            });
        }
    }

    /**
     * Initialises lazily. The first call looks up the strip, builds the adapter over the shared
     * listMember and wires the clicks. Later calls only notify the adapter, because fillContent
     * has already refilled that same list.
     */
    public void loadListMember() {

        if (view_family_meneber != null && mAdapter_meneber != null) {
            mAdapter_meneber.notifyDataSetChanged();
            return;
        }
        view_family_meneber = findViewById(R.id.view_family_meneber);
        mAdapter_meneber = new MemberAdapter(this, listMember);
        // Tapping any member opens UserInfoDetailActivity with that member's userid, whether or
        // not it is the signed-in user. A position outside the list is caught and ignored.
        view_family_meneber.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                    int position, long id) {
                if (listMember != null) {
                    FamilyMember familyMember = null;
                    try {
                        familyMember = listMember.get(position);
                    } catch (Exception e) {
                    }
                    if (familyMember != null) {
                        if (ApplicationBase.getUserInfo() != null && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid())
                                && ApplicationBase.getUserInfo().getUserid().equals(familyMember.getUserid())) {
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                            intent.putExtra("userid", familyMember.getUserid());
                            startMyActivity(intent);
                        } else {
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                            intent.putExtra("userid", familyMember.getUserid());
                            startMyActivity(intent);
                        }
                    }
                }
            }
        });
        view_family_meneber.setAdapter(mAdapter_meneber);
    }

    /**
     * Mirrors loadListMember for listLiver, building its MemberAdapter with the extra argument 1.
     */
    public void loadListLiver() {

        if (view_liver_meneber != null && mAdapter_liver != null) {
            mAdapter_liver.notifyDataSetChanged();
            return;
        }
        view_liver_meneber = findViewById(R.id.view_liver_meneber);
        mAdapter_liver = new MemberAdapter(this, listLiver, 1);
        view_liver_meneber.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                    int position, long id) {
                if (listLiver != null) {
                    FamilyMember familyMember = null;
                    try {
                        familyMember = listLiver.get(position);
                    } catch (Exception e) {
                    }
                    if (familyMember != null) {
                        if (ApplicationBase.getUserInfo() != null && StringUtil.stringNotEmpty(ApplicationBase.getUserInfo().getUserid())
                                && ApplicationBase.getUserInfo().getUserid().equals(familyMember.getUserid())) {
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                            intent.putExtra("userid", familyMember.getUserid());
                            startMyActivity(intent);
                        } else {
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                            intent.putExtra("userid", familyMember.getUserid());
                            startMyActivity(intent);
                        }
                    }
                }
            }
        });
        view_liver_meneber.setAdapter(mAdapter_liver);
    }

    /**
     * Cancels the loading dialog, drops familyInfo, unregisters the receiver once and nulls it,
     * and detaches the presenter. The receiver reference is nulled so that a second pass cannot
     * unregister twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != customizecLoadingProgress) {
            try {
                customizecLoadingProgress.cancel();
            } catch (Exception e) {
            }

            customizecLoadingProgress = null;
        }
        this.familyInfo = null;

        if (null != myBroadcastReceiver) {
            unregisterReceiver(myBroadcastReceiver);
            myBroadcastReceiver = null;
        }

        if (null != mPresenter){
            mPresenter.onDetached();
        }
        this.vipImgMap = null;
        this.privilegeImgMap = null;
    }

    /**
     * One loading dialog is created on first use and reused. Every task result and every onResume
     * dismisses it through hideLoadingProgress.
     */
    private void showLoadingProgress() {
        if (customizecLoadingProgress == null) {
            customizecLoadingProgress = new CustomizecLoadingProgress(this);
        }

        customizecLoadingProgress.setSmallLayout();
        customizecLoadingProgress.showLoading();
    }

    private void hideLoadingProgress() {
        if (customizecLoadingProgress != null) {
            customizecLoadingProgress.dismiss();
        }
    }

    /**
     * Builds the menu from mRole. Roles "0" and "5" get quit, report and cancel. Role "10" adds
     * apply review, edit manifesto and join conditions ahead of those. Role "15" replaces quit
     * with seal, rename, join conditions and dissolve. Any other non-empty role shows an empty
     * list, and an empty role shows nothing.
     */
    private void showMoreAction() {
        if (StringUtil.stringNotEmpty(mRole)) {
            final CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(this);

            List<ListDialogBinder.ListDialogBean> items = new ArrayList<ListDialogBinder.ListDialogBean>();

            if ("0".equals(mRole) || "5".equals(mRole)) {
                ListDialogBinder.ListDialogBean quitItem = new ListDialogBinder.ListDialogBean(1, "退出家族");
                ListDialogBinder.ListDialogBean reportItem = new ListDialogBinder.ListDialogBean(10, "举报");
                ListDialogBinder.ListDialogBean cancelItem = new ListDialogBinder.ListDialogBean(6, "取消");
                items.add(quitItem);
                items.add(reportItem);
                items.add(cancelItem);
            } else if ("10".equals(mRole)) {
                ListDialogBinder.ListDialogBean reviewItem = new ListDialogBinder.ListDialogBean(7, "申请审核");
                ListDialogBinder.ListDialogBean manifestoItem = new ListDialogBinder.ListDialogBean(2, "编辑家族宣言");
                ListDialogBinder.ListDialogBean joinConditionItem = new ListDialogBinder.ListDialogBean(9, "更改家族加入条件");
                ListDialogBinder.ListDialogBean quitItem = new ListDialogBinder.ListDialogBean(1, "退出家族");
                ListDialogBinder.ListDialogBean reportItem = new ListDialogBinder.ListDialogBean(10, "举报");
                ListDialogBinder.ListDialogBean cancelItem = new ListDialogBinder.ListDialogBean(6, "取消");
                items.add(reviewItem);
                items.add(manifestoItem);
                items.add(joinConditionItem);
                items.add(quitItem);
                items.add(reportItem);
                items.add(cancelItem);
            } else if ("15".equals(mRole)) {
                ListDialogBinder.ListDialogBean reviewItem = new ListDialogBinder.ListDialogBean(7, "申请审核");
                ListDialogBinder.ListDialogBean manifestoItem = new ListDialogBinder.ListDialogBean(2, "编辑家族宣言");
                ListDialogBinder.ListDialogBean sealItem = new ListDialogBinder.ListDialogBean(3, "更改家族图章");
                ListDialogBinder.ListDialogBean nameItem = new ListDialogBinder.ListDialogBean(4, "更改家族名称");
                ListDialogBinder.ListDialogBean joinConditionItem = new ListDialogBinder.ListDialogBean(9, "更改家族加入条件");
                ListDialogBinder.ListDialogBean dissolveItem = new ListDialogBinder.ListDialogBean(5, "解散家族");
                ListDialogBinder.ListDialogBean reportItem = new ListDialogBinder.ListDialogBean(10, "举报");
                ListDialogBinder.ListDialogBean cancelItem = new ListDialogBinder.ListDialogBean(6, "取消");
                items.add(reviewItem);
                items.add(manifestoItem);
                items.add(sealItem);
                items.add(nameItem);
                items.add(joinConditionItem);
                items.add(dissolveItem);
                items.add(reportItem);
                items.add(cancelItem);
            }
            customizeHeadpicMenu.setData(items);
            customizeHeadpicMenu.setText("更多操作");

            customizeHeadpicMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
                @Override
                public void OnItemClick(View view, final ListDialogBinder.ListDialogBean data) {
                    // Menu id 6 (cancel) has no case and triggers nothing here.
                    switch (data.getMenuId()) {
                        case 1://退出家族
                            // Role "0" goes straight to the confirmation with an empty reason.
                            // Every other role first types a reason in exitReasonDialog.
                            if ("0".equals(mRole)) {
                                showExitFamilyDialog("");
                            } else {
                                exitReasonDialog();
                            }
                            break;
                        case 2: {//编辑家族宣言
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, SetFamilyInfoActivity.class);
                            intent.putExtra("familyId", familyId);
                            intent.putExtra("str_input", familyInfo.getIntroduce());
                            intent.putExtra("index", 0);
                            startMyActivity(intent);
                            return;
                        }
                        case 3://更改家族图章
                            // Opens the library gallery with cropping on. The chosen image returns
                            // through the PictureConfig.CHOOSE_REQUEST branch of onActivityResult
                            // and is uploaded from there.
                            PhotoSelectorHelper.openGalleryPhoto(FamilyInfoDetailActivity.this, true, true);
                            break;
                        case 4: {//重命名家族
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, SetFamilyInfoActivity.class);
                            intent.putExtra("familyId", familyId);
                            intent.putExtra("str_input", familyInfo.getName());
                            // Index 1 matches the receiver's rename branch, just as index 0
                            // matches the intro branch.
                            intent.putExtra("index", 1);
                            startMyActivity(intent);
                            return;
                        }
                        case 5: {//解散家族
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, SetFamilyInfoActivity.class);
                            intent.putExtra("familyId", familyId);
                            // Index 2 matches the receiver branch that returns to MainTabActivity
                            // and finishes this page.
                            intent.putExtra("index", 2);
                            startMyActivity(intent);
                            return;
                        }
                        case 7: {//申请审核
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, ApplyListActivity.class);
                            startActivity(intent);
                            return;
                        }
                        case 8: {//切换是否允许其他家族成员进入
                            if (allowOtherEnter == true) {
                                allowOtherEnter = false;
                            } else {
                                allowOtherEnter = true;
                            }
                            break;
                        }
                        case 9: {//更改家族加入条件
                            Intent intent = new Intent(FamilyInfoDetailActivity.this, ApplyLimit4FamilyActivity.class);
                            intent.putExtra("familyId", familyId);
                            startActivity(intent);
                            return;
                        }
                        case 10: {//举报
                            showReportDialog();
                            return;
                        }
                    }
                }
            });
            customizeHeadpicMenu.show();
        }
    }

    /**
     * Sends a square 1:1 crop of getUserHeaderBigSize pixels per side at quality 85 to CropPhoto.
     * The output goes to the menu's temp path, and request code 3 brings it back. Only
     * ActivityNotFoundException is caught here. The callers wrap this method in catch-all blocks,
     * which cover a null mCustomizeDialogMenu.
     */
    public void startPhotoZoom(Uri uri) {
        int model = ApplicationBase.getUserHeaderBigSize();
        try {
            Intent intent = new Intent(FamilyInfoDetailActivity.this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", model);
            intent.putExtra("outputY", model);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(mCustomizeDialogMenu.m_camerHeaderPathTemp)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * The library picker is checked first. It uses the first selected item's crop path and uploads
     * it directly. That branch returns before super.onActivityResult is called.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (Activity.RESULT_OK == resultCode && PictureConfig.CHOOSE_REQUEST == requestCode) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            if (CheckNullUtils.isEmpty(localMedia)) {
                return;
            }
            if (StringUtils.isEmpty(localMedia.get(0).getPath())) {
                return;
            }

            LocalMedia media = localMedia.get(0);
            String cutPath = media.getCutPath();
            Uri mUri = Uri.fromFile(new File(cutPath));
            if (mUri == null) {
                return;
            }
            String realFilePath = FileUtils.getRealFilePath(FamilyInfoDetailActivity.this, mUri);
            uploadFamilyImage(realFilePath);
            return;
        }
        // A result code of 0 (RESULT_CANCELED) ends every remaining flow, also before
        // super.onActivityResult.
        if (resultCode == 0) {
            return;
        }
        // Request 1 (camera) and request 2 (gallery pick) both lead to the crop, and request 3
        // (crop done) uploads the temp file. The full chain is camera or gallery, then crop, then
        // upload.
        if (requestCode == 1) {
            try {
                Uri mUri = Uri.fromFile(new File(mCustomizeDialogMenu.m_camerHeaderPath));
                startPhotoZoom(mUri);
            } catch (Exception e) {

            }
        } else if (requestCode == 3) {
            try {
                if (data != null && !StringUtil.stringEmpty(mCustomizeDialogMenu.m_camerHeaderPathTemp)) {
                    Uri mUri = Uri.fromFile(new File(mCustomizeDialogMenu.m_camerHeaderPathTemp));
                    if (mUri == null) {
                        return;
                    }
                    String realFilePath = FileUtils.getRealFilePath(FamilyInfoDetailActivity.this, mUri);
                    uploadFamilyImage(realFilePath);
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 2) {
            if (data != null) {
                try {
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                } catch (Exception e) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The copy is named identy_image_ plus a random UUID, so the existence check fails in
     * practice. The image is therefore re-saved at screen size into the identify-image folder. If
     * that save reports success, the copy is uploaded. Otherwise the original file path is sent.
     */
    private void uploadFamilyImage(String realFilePath) {
        File file = new File(FileManager.IDENTIFY_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        String upfilepath = FileManager.IDENTIFY_IMAGE + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean exist = false;
        exist = MediaManagerBase.CheckFileExists(upfilepath);
        if (!exist) {
            exist = MediaManager.SaveImamgeToNewPathForBlog(realFilePath, upfilepath,
                    new Size(ViewConfig.screenWidth, ViewConfig.screenHeight), 0, 50);
        }

        showLoadingProgress();

        if (exist) {
            new UploadFamilyImageAsyncTask(FamilyInfoDetailActivity.this).execute(new String[]{upfilepath, familyId});
        } else {
            new UploadFamilyImageAsyncTask(FamilyInfoDetailActivity.this).execute(new String[]{realFilePath, familyId});
        }
    }

    /**
     * Creates two fresh JPG paths: one for the camera output and one temp file that receives the
     * crop. Item 1 picks from the gallery with request code 2. Item 2 uses the camera with request
     * code 1, and on API 23 and above it first asks for the CAMERA permission with request code 1.
     */
    private void chooseUserPicture() {
        mCustomizeDialogMenu = new CustomizeDialogMenu(FamilyInfoDetailActivity.this);
        mCustomizeDialogMenu.m_camerHeaderPath = MediaManager.CreateJPGPath();
        mCustomizeDialogMenu.m_camerHeaderPathTemp = MediaManager.CreateJPGPath();
        MediaManagerBase.createNewFile(mCustomizeDialogMenu.m_camerHeaderPathTemp);

        List<DialogsMenuItemInfo> items1 = new ArrayList<DialogsMenuItemInfo>();
        DialogsMenuItemInfo itemInfo_Add_TakePicture = new DialogsMenuItemInfo(1, "本地图片");
        DialogsMenuItemInfo itemInfo_Add_TakeCamer = new DialogsMenuItemInfo(2, "手机拍摄");

        items1.add(itemInfo_Add_TakePicture);
        items1.add(itemInfo_Add_TakeCamer);

        mCustomizeDialogMenu.setItems(items1, false);
        mCustomizeDialogMenu.setTitle("请选择方式");
        mCustomizeDialogMenu.SetListener(new CustomizeDialogMenu.IDialogsMenuCallBack() {
            @Override
            public void CallBack(int menuId, CustomizeDialogMenu thisDiaLogs, Object Tag1, Object Tag2) {
                switch (menuId) {
                    case 2://手机拍摄
                        if (Build.VERSION.SDK_INT > 22) {
                            if (PermissionUtil.checkSelfPermission(FamilyInfoDetailActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtil.requestPermissions(FamilyInfoDetailActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else {
                                AppTool.openCamera(FamilyInfoDetailActivity.this, mCustomizeDialogMenu.m_camerHeaderPath, 1);
                            }
                        } else {
                            AppTool.openCamera(FamilyInfoDetailActivity.this, mCustomizeDialogMenu.m_camerHeaderPath, 1);
                        }
                        break;
                    case 1://本地图片
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.public_user_head_set_photo)), 2);
                        break;
                }
            }
        });
        mCustomizeDialogMenu.show();
    }

    /**
     * Holds the last permission request code from onRequestPermissionsResult until onResume runs
     * checkSelfPermissions. That method reads it and resets it to -1, so each answer is handled
     * once.
     */
    private int mReqeustCode = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mReqeustCode = requestCode;
    }

    /**
     * For request code 1, the camera opens if the permission was granted. Otherwise a tip explains
     * how to enable it in system settings.
     */
    private void checkSelfPermissions() {
        if (mReqeustCode == 1) {
            if (PermissionUtil.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                AppTool.openCamera(FamilyInfoDetailActivity.this, mCustomizeDialogMenu.m_camerHeaderPath, 1);
            } else {
                PermissionUtil.getAuthorityTips(this, 1, "喵喵需要获取照相机权限，才能拍照。\n\n请在设置-应用-喵喵-权限中开启相关权限"
                        , new String[]{Manifest.permission.CAMERA});
            }
        }
        mReqeustCode = -1;
    }

    /**
     * Roles "5", "10" and "15" get a local confirmation with a 24-hour auto-approval note. Any
     * other role, including "0" and empty, gets the server-supplied quit_family_dialog, which
     * needs a non-null familyInfo. In that case the quit request is sent only when the tapped
     * button's text is exactly "确定".
     */
    private void showExitFamilyDialog(final String str) {
        if (StringUtil.stringNotEmpty(mRole) && (mRole.equals("5") || mRole.equals("10") || mRole.equals("15"))) {
            CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(FamilyInfoDetailActivity.this);
            customizeDialogs.setTitle("确定提交退出申请吗？");
            customizeDialogs.setMessage("当族长同意你的退出申请后，你将退出本家族且相关贡献记录将被清零。确定提交申请吗？");
            customizeDialogs.m_messageView_spacil("\n申请24小时内未被处理将会自动处理为同意退出家族。");
            customizeDialogs.setCancelable(true);
            customizeDialogs.setButtonText("确定", "取消", null);
            customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                @Override
                public void EventActivated(DialogEnum.DialogPick p, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                    if (DialogEnum.DialogPick.ok.equals(p)) {
                        exitFamilyApi(str);
                    }
                }
            });
            customizeDialogs.show();
        } else {
            DialogButton btn = familyInfo.getQuit_family_dialog();
            TagDialogButton tag = new TagDialogButton();
            tag.setCallBack(new FastCallBack() {
                @Override
                public void callback(int eventModel, Object ob) {
                }

                @Override
                public void callback(int eventModel, Object ob, Object ob2, Object ob3) {
                    if (eventModel == 1) {
                        if (((DialogButton) ob3).getText().equals("确定")) {
                            exitFamilyApi(str);
                        }
                    }
                }
            });
            tag.operateDialogButton(this, 1, "", btn);
        }
    }

    @Override
    public void dobeforeAscTask(int id, Map<String, Object> data) {
    }

    @Override
    public void doInAscTask(int id, Map<String, Object> data) {
    }

    /**
     * The loading dialog is always dismissed first. An empty "resultStr" stops all handling. Ids
     * 1, 2, 3, 4 and 85 match the request methods above. Id 101 is handled as the logo upload and
     * reads a "url" from the reply.
     */
    @Override
    public void doAfterAscTask(int id, Map<String, Object> data) {
        hideLoadingProgress();
        String sResult = (String) data.get("resultStr");
        if (StringUtil.stringNotEmpty(sResult)) {
            switch (id) {
                case 1://家族详情
                    getFamilyInfo(sResult, false);
                    break;
                case 2://申请加入
                case 3://签到
                case 4://退出家族
                case 101://上传家族图章
                    try {
                        JSONObject jsonObject = OperateJson.ReadJsonString(sResult, false);
                        // A join reply that has popo_info shows the family recommendation dialog
                        // instead of the content toast. It also stores "1" under
                        // "common_key_show_family_recommend".
                        if (id == 2 && jsonObject.has("popo_info")) {
                            CommonFamilyRecommendBean commonFamilyRecommendBean =
                                    new GsonParse().fromJson(jsonObject.getString("popo_info"), CommonFamilyRecommendBean.class);
                            if (commonFamilyRecommendBean != null) {
                                SharePreferenceHelper.getInstance().setValue("common_key_show_family_recommend", "1");
                                CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(this);
                                customFamilyRecommendDialog.setCommonFamilyRecommendBean(commonFamilyRecommendBean);
                                customFamilyRecommendDialog.show();
                            }
                        } else if (jsonObject != null && jsonObject.has("content")) {
                            String content = jsonObject.optString("content");
                            if (StringUtil.stringNotEmpty(content)) {
                                ToastHelper.showDefaultToast(content);
                            }
                        }

                        // Here errno is read as a string and must equal "0". Side effects follow
                        // only for a quit (id 4) or an upload (id 101).
                        if (null != jsonObject && jsonObject.has("errno")) {
                            String errno = jsonObject.optString("errno");
                            if (StringUtil.stringNotEmpty(errno)) {
                                if ("0".equals(errno)) {
                                    // A successful quit refreshes the family-list flag, clears
                                    // "addfamilymedal_Anim", returns to MainTabActivity, finishes
                                    // this page and broadcasts ACTION_FAMILY_QUIT. It then
                                    // refreshes the Me page: through RxBus event 1001 when
                                    // MeActivity is alive, otherwise by rewriting the cached menu.
                                    if (4 == id) {
                                        //更新退出家族
                                        AppData.setBooleanData("is_family_list_refresh", true);
                                        AppData.setStringData("addfamilymedal_Anim", "");
                                        startActivity(new Intent(this, MainTabActivity.class));
                                        finish();

                                        ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.ACTION_FAMILY_QUIT));
                                        if (MeActivity.meActivity != null) {
                                            RxBus.getInstance().post(MeFragment.class.getName(), new EventMsg<Object>(1001, null));
                                        } else {
                                            resetMyMenuNew();
                                        }
                                    }

                                    // After an upload, the local temp file, as a file URI, is
                                    // preferred over the returned URL whenever a crop path exists,
                                    // so the new logo shows without another download. The
                                    // signed-in user's family logo is updated as well.
                                    if (101 == id && jsonObject.has("url")) {
                                        String url = jsonObject.optString("url");
                                        if (StringUtil.stringNotEmpty(url) && familyInfo != null) {
                                            if (mCustomizeDialogMenu != null && StringUtil.stringNotEmpty(mCustomizeDialogMenu.m_camerHeaderPathTemp)) {
                                                familyInfo.setLogo("file:///" + mCustomizeDialogMenu.m_camerHeaderPathTemp);
                                            } else {
                                                familyInfo.setLogo(url);
                                            }
                                            if (ApplicationBase.getUserInfo().getFamily() != null) {
                                                ApplicationBase.getUserInfo().getFamily().setLogo(familyInfo.getLogo());
                                            }

                                            setFamilyLogo();
                                        }
                                    }
                                }
                            }
                        }

                        // A join reply with a "tag" is passed to CommonUtils.handleJoinFreeTag,
                        // after any toast or dialog above.
                        if (id == 2 && jsonObject.has("tag")) {
                            String tag = jsonObject.optString("tag");
                            CommonUtils.handleJoinFreeTag(this, tag);
                        }

                    } catch (Exception e) {
                    }
                    break;
                // For the auto-join reply, errno 0 or 109 writes this family's id into the user's
                // existing FamilyInfo, if there is one, and then requests the details. Any other
                // errno shows the reply's content, shows the join panel and hides the right
                // button. A non-numeric errno throws JSONException, which is swallowed, and
                // nothing else happens.
                case 85://自动加入家族
                    if (!StringUtil.stringEmpty(sResult)) {
                        try {
                            JSONObject jsonObject = new JSONObject(sResult);
                            if (jsonObject.has("errno")) {
                                int errno = jsonObject.getInt("errno");
                                //获取家族信息
                                if (errno == 0 || errno == 109) {
                                    if (ApplicationBase.userInfo.getFamily() != null) {
                                        ApplicationBase.userInfo.getFamily().setId(familyId);
                                    }
                                    getFamilyInfoDetail();
                                } else {//看下是否需要提示
                                    if (jsonObject.has("content")) {
                                        String content = jsonObject.getString("content");
                                        if (!StringUtil.stringEmpty(content)) {
                                            ToastUtil.showToast(content);
                                            fl_signin_invite.setVisibility(View.GONE);
                                            fl_join.setVisibility(View.VISIBLE);
                                            rightButton.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Rewrites the cached "my_menu_new" list for a user who has just left. In each group, the
     * first entry of type "family" loses its sub-icon and gets the sub-text "你还没有加入家族". The break
     * leaves only the inner loop, so every group is checked.
     */
    private void resetMyMenuNew() {
        String my_menu_new = AppData.getStringData("my_menu_new", "");
        if (!TextUtils.isEmpty(my_menu_new)) {
            ArrayList<ArrayList<MeMenuBean>> meMenuBeanLists = mGson.fromJson(my_menu_new, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if (meMenuBeanLists != null && meMenuBeanLists.size() > 0) {
                for (int i = 0; i < meMenuBeanLists.size(); i++) {
                    ArrayList<MeMenuBean> meMenuBeans = meMenuBeanLists.get(i);
                    if (meMenuBeans != null && meMenuBeans.size() > 0) {
                        for (int j = 0; j < meMenuBeans.size(); j++) {
                            MeMenuBean meMenuBean = meMenuBeans.get(j);
                            if ("family".equals(meMenuBean.getType())) {
                                meMenuBean.setSubicon("");
                                meMenuBean.setSubtext("你还没有加入家族");
                                break;
                            }
                        }
                    }
                }
            }
            AppData.setStringData("my_menu_new", mGson.toJson(meMenuBeanLists));
        }
    }

    @Override
    public void doWhenCancelAscTask(int id, Map<String, Object> data) {
    }

    @Override
    public void onMove(int translation) {

    }

    @Override
    public void onScrollUp() {

    }

    /**
     * The offset is clamped to the nav bar height, then mapped to alpha. For example, a 200px bar
     * scrolled 50px gives 0.25, which becomes an alpha of 63. Scrolling 200px or more gives 255.
     */
    @Override
    public void onScrollChange(int x, int y, int oldx, int oldy) {
        int mHeight = navBar.getHeight();
        y = Math.min(Math.max(y, 0), mHeight);
        float alpha = (float) y / mHeight;
        int alpString = (int) (255.0f * alpha);
        drawable.setAlpha(alpString);
        navBar.setBackgroundDrawable(drawable);
    }

    /**
     * The first Back press finishes the page at once. Repeated key events from a held key fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        boolean isinselfFamily;
        switch (v.getId()) {
            // The join flow runs as follows: the presenter checks the join conditions,
            // onSuccessCheckJoinFamily opens the reason dialog, and that dialog sends task 2. A
            // failed check goes to getError instead.
            case R.id.btn_join:
                //先CHECK进家族加入条件，再弹加入原因dialog
                if (mPresenter != null){
                    mPresenter.checkJoinFamily(StringUtil.getNotNullString(familyId));
                }
                break;
            case R.id.ll_signin: //签到

                signinFamilyApi();
                break;
            // Passes three share payloads to FamilyShareActivity. Opening it also dismisses the
            // invite tip for good.
            case R.id.ll_invite: //邀请
                if (familyInfo != null) {
                    Intent intent = new Intent(FamilyInfoDetailActivity.this, FamilyShareActivity.class);
                    intent.putExtra("shareEntity_weixin", familyInfo.getShare_weixin());
                    intent.putExtra("share_obdario_friend", familyInfo.getShare_obdario_friend());
                    intent.putExtra("share_obdario_public", familyInfo.getShare_obdario_public());
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);

                    layout_tips.setVisibility(View.GONE);
                    AppData.setBooleanData("family_invite_tips", true);
                }
                break;
            case R.id.leftButton:
                this.finish();
                break;
            case R.id.rl_liver_layout: //荣耀歌手查看更多
            case R.id.view_liver_right: //荣耀歌手查看更多
                if (familyInfo != null) {
                    Intent intent = new Intent(FamilyInfoDetailActivity.this, FamilyLiverListActivity.class);
                    intent.putExtra("familyId", familyId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_member_top: //家族成员查看更多
            case R.id.view_member_right:
                if (familyInfo != null) {
                    Intent intent = new Intent(FamilyInfoDetailActivity.this, MemberUserListActivity.class);
                    intent.putExtra("familyId", familyId);
                    intent.putExtra("role", mRole);
                    startActivity(intent);
                }
                break;
            case R.id.rl_medal_top: //查看更多勋章
                if (familyInfo != null) {
                    // When the after-bean's medal page style is "2", the newer medal page opens
                    // and also receives the family level icon under KEY_SHOWNAME. Any other style
                    // opens the older page.
                    if (ApplicationBase.getAfterBean() != null && "2".equals(ApplicationBase.getAfterBean().getMedal_page_style())) {
                        Intent intent = new Intent(FamilyInfoDetailActivity.this, GetMedalListNewActivity.class);
                        intent.putExtra("familyId", familyId);
                        intent.putExtra("KEY_SHOWNAME", familyInfo.getLevel_icon());
                        intent.putExtra("familyName", familyInfo.getName());
                        intent.putExtra("index", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(FamilyInfoDetailActivity.this, GetMedalListActivity.class);
                        intent.putExtra("familyId", familyId);
                        intent.putExtra("familyName", familyInfo.getName());
                        intent.putExtra("index", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rightButton: //更多

                // Members get FamilySettingActivity with a snapshot of the family's settings.
                // Non-members get the follow and report menu. Nothing happens before a family has
                // loaded.
                if (null == familyInfo) {
                    return;
                }
                isinselfFamily = isInSelfFamily();
                if (isinselfFamily) {
                    FamilySettingActivity.FamilySettingBean bean = new FamilySettingActivity.FamilySettingBean();
                    bean.setFamilyId(familyInfo.getId());
                    bean.setRole(mRole);
                    bean.setRoomid(familyInfo.getMessageroomid());
                    bean.setFamilyName(familyInfo.getName());
                    bean.setQuit_family_dialog(familyInfo.getQuit_family_dialog());
                    bean.setIntroduce(familyInfo.getIntroduce());
                    bean.setIs_stranger(familyInfo.getIs_stranger());
                    bean.setJoin_room_setting(familyInfo.getJoin_room_setting());
                    bean.setVisitor_forbidden_status(familyInfo.getVisitor_forbidden_status());
                    bean.setForbiddenPopup(familyInfo.getForbidden_popo());
                    Intent intent = new Intent(FamilyInfoDetailActivity.this, FamilySettingActivity.class);
                    intent.putExtra("KEY_FAMILYSETTINGBEAN",bean);
                    startActivity(intent);
                } else {
                    showReport();
                }
                break;
            case R.id.enter_chat: //进聊天室
                if (familyInfo != null && StringUtil.stringNotEmpty(familyInfo.getMessageroomid())) {
                    Intent intent = new Intent(FamilyInfoDetailActivity.this, ChatRoomChatActivity.class);
                    intent.putExtra("room_id", familyInfo.getMessageroomid());
                    startActivity(intent);
                }

                break;
            case R.id.rl_family_head_info: //查看族长资料
                if (familyInfo != null) {
                    PatriarchInfo patriarch = familyInfo.getPatriarch();
                    if (null != patriarch) {
                        Intent intent = new Intent(FamilyInfoDetailActivity.this, UserInfoDetailActivity.class);
                        intent.putExtra("userid", patriarch.getUserid());
                        startMyActivity(intent);
                    }
                }
                break;
            // Visitors enter the family chat room through ChatRoomManager, with the room id,
            // family id, name and logo.
            case R.id.family_visitors_layout:
                //游客进聊天室
                if (familyInfo != null) {
                    ChatRoomManager
                            .getInstance()
                            .goToChatRoom(FamilyInfoDetailActivity.this,
                                    familyInfo.getMessageroomid(),
                                    familyInfo.getId(),
                                    familyInfo.getName(),
                                    familyInfo.getLogo(),
                                    0,
                                    true);
                }
                break;
            // Tapping the tip hides it and stores the same flag as the invite button, so
            // fillContent does not show the tip again.
            case R.id.layout_tips:
                AppData.setBooleanData("family_invite_tips", true);
                layout_tips.setVisibility(View.GONE);
                break;
            // Both prestige rows open the family ranking: the weekly list and the all-time list.
            case R.id.llFamilyPrestigeOfTheWeek:
                MsABControl.startIndexActivityRank(this, "family_list", "family_list_week");
                break;
            case R.id.llFamilyPrestigeOfTotal:
                MsABControl.startIndexActivityRank(this, "family_list", "family_list_all");
                break;
        }
    }

    /**
     * The follow label and the request depend on is_follow. When it is "1", the label is unfollow
     * and "2" is sent; otherwise "1" is sent. Opening this menu sets "login_key_family_focus",
     * which clears the non-member reason for the red dot, and redraws the dot at once.
     */
    private void showReport() {
        final CustomObdarioListDialogs customizeHeadpicMenu = new CustomObdarioListDialogs(this);

        List<ListDialogBinder.ListDialogBean> items = new ArrayList<ListDialogBinder.ListDialogBean>();

        ListDialogBinder.ListDialogBean reportItem = new ListDialogBinder.ListDialogBean(1, "举报");
        ListDialogBinder.ListDialogBean cancelItem = new ListDialogBinder.ListDialogBean(2, "取消");
        ListDialogBinder.ListDialogBean followItem = new ListDialogBinder.ListDialogBean(3, "1".equals(is_follow) ? "取消关注" : "关注");
        items.add(followItem);
        items.add(reportItem);
        items.add(cancelItem);
        customizeHeadpicMenu.setData(items);
        customizeHeadpicMenu.setText("更多操作");
        customizeHeadpicMenu.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, final ListDialogBinder.ListDialogBean data) {
                switch (data.getMenuId()) {
                    case 1:
                        showReportDialog();
                        break;
                    case 3:
                        if (mPresenter != null) {
                            mPresenter.followFamily(familyId, "1".equals(is_follow) ? "2" : "1");
                        }
                        break;
                }
            }
        });
        customizeHeadpicMenu.show();
        SharePreferenceHelper.getInstance().setValue("login_key_family_focus", true);
        handleShowRed();
    }

    /**
     * Reads familyInfo.getId() directly, so it needs a loaded family.
     */
    private void showReportDialog() {
        ReportParamsBean bean = new ReportParamsBean(FamilyInfoDetailActivity.this);
        bean.setFamilyId(familyInfo.getId());
        bean.setReportScene("family");
        CommonUtils.showReportDialog(bean);
    }

    @Override
    public void onSuccessCheckJoinFamily(CheckJoinFamilyBean bean) {
        joinReasonDialog();
    }

    /**
     * The local follow state is flipped rather than read from the reply. EVENT_CODE_0097 is then
     * posted with true.
     */
    @Override
    public void onSuccessFollowFamily(FamilyFollowBean bean) {
        is_follow = "1".equals(is_follow) ? "0" : "1";
        ToastHelper.showRensaVioToast(bean.getContent());
        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0097", true));
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // When a join check fails with a recommendation attached, that dialog is shown instead of
        // the error text. Every other error becomes a toast.
        if (errorItem.getTag() instanceof CheckJoinFamilyBean){
            CheckJoinFamilyBean mCheckJoinFamilyBean = (CheckJoinFamilyBean) errorItem.getTag();
            if (mCheckJoinFamilyBean.getPopo_info() != null){
                CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(this);
                customFamilyRecommendDialog.setCommonFamilyRecommendBean(mCheckJoinFamilyBean.getPopo_info());
                customFamilyRecommendDialog.show();
            }else{
                ToastHelper.showDefaultToast(errorItem.getMessage());
            }
        }else{
            ToastHelper.showDefaultToast(errorItem.getMessage());
        }
    }

    @Override
    public void setPresenter(FamilyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Handles both broadcasts only while the viewer is in this family. Intro and name updates
     * change familyInfo and the visible text but not the cache. Update index 2, or close-notice
     * code 10001, leaves the page. The default value -1 matches no case.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInSelfFamily()) {
                if(BoardCastContacts.ACTION_UPDATE_LAST_DATA.equals(intent.getAction())){
                    int index = intent.getIntExtra("index", -1);
                    String str = null;
                    switch (index) {
                        case 0:
                            str = intent.getStringExtra("str");
                            if (StringUtil.stringNotEmpty(str)) {
                                if (familyInfo != null) familyInfo.setIntroduce(str);
                                setFamilyIntro();
                            }
                            break;
                        case 1:
                            str = intent.getStringExtra("str");
                            if (StringUtil.stringNotEmpty(str)) {
                                if (familyInfo != null) familyInfo.setName(str);
                                setFamilyName();
                            }
                            break;
                        case 2:
                            startActivity(new Intent(FamilyInfoDetailActivity.this, MainTabActivity.class));
                            finish();
                            break;
                    }
                }else if(BoardCastContacts.ACTION_CLOSE_NOTICE.equals(intent.getAction())){
                    int codeModel = intent.getIntExtra("index", -1);
                    if (10001 == codeModel){
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Only in_family exactly "1" counts as membership. A null familyInfo means the viewer is
     * treated as a non-member.
     */
    private boolean isInSelfFamily(){
        return null != familyInfo
                && !StringUtil.stringEmpty(familyInfo.getIn_family())
                && "1".equals(familyInfo.getIn_family());
    }

    /**
     * super runs first, then this class's codes. EVENT_CODE_0042 swaps the logo in memory and for
     * the signed-in user, then redraws it. EVENT_CODE_0084 and EVENT_CODE_0098 apply only when the
     * payload is for this family id. They patch familyInfo and rewrite the cache.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {
            case "EVENT_CODE_0042"://更新家族图章
                String url = (String) messageEvent.getData();
                if (familyInfo != null && StringUtil.stringNotEmpty(url)) {
                    familyInfo.setLogo(url);

                    if (ApplicationBase.getUserInfo().getFamily() != null) {
                        ApplicationBase.getUserInfo().getFamily().setLogo(familyInfo.getLogo());
                    }
                    setFamilyLogo();
                }
                break;
            case "EVENT_CODE_0084"://更新游客进入设置
                if (messageEvent.getData() instanceof String && familyInfo != null && StringUtils.isNotEmpty(familyId)){
                    String jsonStr = (String) messageEvent.getData();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String settingStatus = jsonObject.optString("family_setting_status_key");
                        String settingFamilyId = jsonObject.optString("family_setting_family_id_key");
                        if (familyId.equals(settingFamilyId)){
                            familyInfo.setIs_stranger(settingStatus);
                            String json = new GsonParse().toJson(familyInfo);
                            // The rebuilt cache entry has the {"errno":0,"data":...} shape that
                            // getFamilyInfo accepts. It has no is_follow key, so a later cached
                            // render leaves is_follow at its current value.
                            String localString = "{ \"errno\":0,\"data\":" + json + "}";
                            AppData.setStringData("famili_info_" + familyId, localString);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "EVENT_CODE_0098"://游客禁言状态
                if (messageEvent.getData() instanceof FamilySettingActivity.FamilySettingBean && familyInfo != null && StringUtils.isNotEmpty(familyId)){
                    FamilySettingActivity.FamilySettingBean familySettingBean = (FamilySettingActivity.FamilySettingBean) messageEvent.getData();
                    if (familyId.equals(familySettingBean.getFamilyId())){
                        familyInfo.setVisitor_forbidden_status(familySettingBean.getVisitor_forbidden_status());
                        String json = new GsonParse().toJson(familyInfo);
                        String localString = "{ \"errno\":0,\"data\":" + json + "}";
                        AppData.setStringData("famili_info_" + familyId, localString);
                    }
                }
                break;
            default:
                break;
        }
    }
}
