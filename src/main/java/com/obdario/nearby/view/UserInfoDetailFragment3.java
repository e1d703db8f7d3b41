/*
 * Shows one user's profile page as a fragment made of a header view, a title bar, up to three
 * bottom action bars and a RecyclerView of profile sections, each section backed by a long-lived
 * bean. onCreateView inflates the layout once. initData then paints from local stores: the user
 * table, the album and blog caches, and the JSON snapshots in UserServerDataDao. It also starts
 * async requests whose results come back through doAfterAscTask and the presenter callbacks; each
 * handler updates its own bean and then calls notifyDataSetChanged, which rebuilds the visible
 * list from originItems. Fresh server data is written back to UserServerDataDao under "userinfo",
 * "certification_info", "user_basic_list" and "medal", and the cache branches read those keys on
 * the next visit. setIntentValue must run before the view is created, because initView and
 * initData read its fields.
 */
package com.obdario.nearby.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.dao.AvatarAlbumDBDao;
import com.rensavio.android.data.db.table.dao.UserServerDataDao;
import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.NetworkUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.asynctask.FetchUserGiftAsyncTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.CallButton;
import com.obdario.chat.entity.CardLikeDisLikeBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.chat.fragment.GiftNewChatFragment;
import com.obdario.common.activity.SystemRedPacketShowFragment;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.AccostAsyncTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.tips.DataTipsFragmentDialog;
import com.obdario.common.view.tips.entity.TipsEntity;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.me.asynctask.KXQUserAboutMeInfoAsyncTask;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.me.model.bean.KXQUserAboutMeInfo;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.view.view.HonorDialog;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PhotosBean;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.model.net.NetState;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.more.asynctask.GetBlogBaseAsynctask;
import com.obdario.more.asynctask.GetGuardAsynctask;
import com.obdario.more.asynctask.GetMedalListUserAsyncTask;
import com.obdario.nearby.asynctask.GetUserAlbumAsynctask;
import com.obdario.nearby.asynctask.GetUserInfoDetailAsynctask;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.entity.UserExtBean;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.entity.UserinfoMessageBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;
import com.obdario.nearby.model.bean.KXQUserInfoSpaceBean;
import com.obdario.nearby.model.bean.KXQUserInfoTagBean;
import com.obdario.nearby.model.bean.userinfo.LikeMeMessage;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.model.binder.userinfo.KXQUserInfoRequirementsBinder;
import com.obdario.nearby.model.binder.userinfo.UserInfoSpaceBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoAlbumBlogBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoAuthBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoBase;
import com.obdario.nearby.model.binder.userinfo.UserinfoGiftBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoGuardBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoHeaderBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoIntroduceBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoLabelBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoMedalBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoMessageBinder;
import com.obdario.nearby.model.binder.userinfo.UserinfoMiddleBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoSignTextBinder3;
import com.obdario.nearby.model.binder.userinfo.UserinfoTagBinder;
import com.obdario.nearby.presenter.UserInfoDetailContract;
import com.obdario.nearby.presenter.UserInfoDetailPresenter;
import com.obdario.nearby.view.dialog.KXQVerifyDialog;
import com.obdario.nearby.view.kt.KXQTuhaoMeiliLevelActivity;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView2;
import com.obdario.nearby.view.userinfoview.UserinfoBottomView3;
import com.obdario.nearby.view.userinfoview.UserinfoTitleView3;
import com.obdario.user.biz.RelationshipBiz;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.dao.FriendDao;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragment;
import com.obdario.view.asynctask.SetUserInfoAsyncTask;
import com.obdario.view.asynctask.SetUserSignAsyncTask;
import com.obdario.view.model.bean.RemarkBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two async callback styles reach this class. The taskID-based dobeforeAscTask/doAfterAscTask(int,
 * Map) pair is matched on the ASYNC_ constants below. The no-id doAfterAscTask(BaseBean) handles
 * GuardBean, MedalListBean and SetUserInfoBean results. Presenter results arrive through the
 * InfoView methods at the bottom of the class, and views report user actions through the
 * ILayoutCallback field.
 */
public class UserInfoDetailFragment3 extends BaseFragment
        implements IAscTaskCallBack, IAscNewTaskCallBack, View.OnClickListener, UserInfoDetailContract.InfoView {

    private static final String TAG = "UserInfoDetailFragment3";

    public static final int RXBUS_AVATAR_PRAISE = 101;
    public static final int RXBUS_RESET_AUTH = 103;

    /**
     * Task ids handed to the taskID-style async tasks and switched on in doAfterAscTask(int, Map).
     * Each id must stay distinct, because the switch picks its branch by this number alone. For
     * example, an album result arrives as 10 and only triggers setUserinfoAlbum(true), while 2
     * carries a UserInfo under the "userInfo" key.
     */
    public static final int ASYNC_GET_USER_INFO_DETAIL = 2;
    public static final int ASYNC_GET_USER_ALBUM = 10;
    public static final int ASYNC_GET_MY_GIFT = 12;
    public static final int ASYNC_GET_BLOG_LIST = 13;

    /**
     * Request codes matched in onFragmentActivityResult. 1000, 1005 and 1006 reload the profile
     * when the returned intent carries isUpdateUserInfo=true. 1001 submits a new sign text, and
     * 1002 reloads the album. 1000 is also compared against resultCode there to pick up a returned
     * tag selection.
     */
    public static final int REQUESTCODE_BASEINFO = 1000;
    public static final int REQUESTCODE_INTEREST = 1001;
    public static final int REQUESTCODE_UPLOAD_IMAGE = 1002;

    public static final int REQUESTCODE_MATE_SELECTION = 1005;

    public static final int REQUESTCODE_EDIT_INTRODUCE = 1006;

    /**
     * Static, so one value is shared by every instance of this fragment and is readable from other
     * classes. initData resets it to "0" each time a fresh view is built.
     */
    public static String avatar_share = "0";
    /**
     * 当前页面的用户信息
     */
    public UserInfo userInfo = new UserInfo();
    /**
     * Inflated once in onCreateView and kept afterwards. Its non-null value is what stops
     * initView, initData and the scroll listener from running a second time when the fragment's
     * view is recreated.
     */
    private View viewRoot;
    private AppBarLayout appbarLayout;
    /**
     * mGson decodes the blog cache in getBlogCacheData. gsonParse encodes and decodes the
     * UserServerDataDao snapshots and the medal cache.
     */
    private Gson mGson = new Gson();
    private GsonParse gsonParse = new GsonParse();
    /**
     * userId keys every request and every cache lookup, and it stays "" until setIntentValue runs.
     * pageStyle is read from the after-bean in onCreateView; the value "4" switches the header,
     * the title and the bottom-bar choice to style 4, and any other value uses style 3.
     */
    private String userId = "", avatar, pageStyle, xq_status = "";
    /**
     * comefrom is sent as the fourth argument of the detail request; getUserInfo turns a null
     * value into "" through getNotNullString.
     */
    public String comefrom = "";
    public int indexFrom = -1;
    /**
     * Backing list of multiTypeAdapter. notifyDataSetChanged clears and refills it every time, so
     * any item added to it directly is lost on the next rebuild.
     */
    private Items mItems = new Items();
    /**
     * Ordered candidate sections, filled once by initItems. Their order is the display order, and
     * notifyDataSetChanged copies only those whose isDataFilled() is true into mItems. A bean that
     * never enters this list cannot reach the screen through that method.
     */
    private List<UserinfoBase> originItems = new ArrayList<>();
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Used only to read the locally stored UserInfo row for userId in getUserInfoFromDB.
     */
    private UserBiz biz = new UserBiz();
    /**
     * The section beans are mutated in place by the set/handle methods. Because the same instances
     * sit in originItems, a change shows on screen only after notifyDataSetChanged, or
     * notifyItemChanged for the blog bean, runs.
     */
    UserinfoMessageBean userinfoMessageBean = new UserinfoMessageBean();
    UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean userinfoBlogBean = new UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean();
    UserinfoAuthBinder.UserinfoAuthBean userinfoAuthBean = new UserinfoAuthBinder.UserinfoAuthBean();

    UserinfoTagBinder.UserinfoTagBean userinfoTagBean = new UserinfoTagBinder.UserinfoTagBean();

    UserinfoIntroduceBinder.UserinfoIntroduceBean userinfoIntroduceBean = new UserinfoIntroduceBinder.UserinfoIntroduceBean();
    UserinfoSignTextBinder3.SignTextBean signtextBean = new UserinfoSignTextBinder3.SignTextBean();
    UserinfoLabelBinder3.UserinfoLabelBean userinfoLabelTagsBean = new UserinfoLabelBinder3.UserinfoLabelBean();

    UserinfoLabelBinder3.UserinfoLabelBean userinfoLabelHobbysBean = new UserinfoLabelBinder3.UserinfoLabelBean();
    UserinfoMiddleBinder3.LiveBean liveBean = new UserinfoMiddleBinder3.LiveBean();
    UserinfoMiddleBinder3.NobleBean nobleBean = new UserinfoMiddleBinder3.NobleBean();
    UserinfoMiddleBinder3.FamilyBean familyBean = new UserinfoMiddleBinder3.FamilyBean();
    UserinfoGuardBinder3.UserinfoGuardBean userinfoGuardBean = new UserinfoGuardBinder3.UserinfoGuardBean();
    UserinfoMedalBinder3.UserinfoMedalBean userinfoMedalBean = new UserinfoMedalBinder3.UserinfoMedalBean();
    UserinfoGiftBinder3.UserinfoGiftBean userinfoGiftBean = new UserinfoGiftBinder3.UserinfoGiftBean();
    /**
     * Spacer of 74dp in white. notifyDataSetChanged appends it after the last section only when
     * the page is not the viewer's own.
     */
    SpaceBean spaceBean = new SpaceBean(AppTool.dip2px(ApplicationBase.ctx, 74f), R.color.white);
    KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean requirementsBean = new KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean();
    /**
     * Created in initData against the host activity. callAudio and callVide request runtime
     * permissions through it, so neither can run before initData.
     */
    private RxPermissions rxPermissions;
    /**
     * Set true by dispatchTouchEvent on the first ACTION_DOWN, and nothing in this class clears
     * it. Until it is true, the offset listener only tints the title and never clamps the app bar.
     */
    private boolean touched = false;

    private RecyclerView recyclerView;

    //顶部header
    private UserinfoHeaderView3 userinfoHeaderView3;
    // title布局
    private UserinfoTitleView3 userinfoTitleView;

    /**
     * Drives the red-packet branch of the offset listener. showRedPacket sets it from
     * show_redbag_icon, and EVENT_CODE_0067 with "all" clears it.
     */
    private boolean shouldShowRedPacket;//用户资料页是否显示头像旁红包标识



    //底部布局
    private UserinfoBottomView2 userinfoBottomView2;
    /**
     * On another user's page, showUserinfoBottom leaves exactly one of the three bottom bars
     * visible. On the viewer's own page it hides all three.
     */
    private UserinfoBottomView3 userinfoBottomView3;
    //底部布局，其他
    UserinfoBottomView userinfoBottomView;
    //个人礼物
    private List<MyGift> mGifts;

    /**
     * Makes sure the about-me request runs only after the first detail result. Later refreshes of
     * that section come only from EVENT_CODE_0067 ("introduce_myself") and EVENT_CODE_0068.
     */
    private boolean firstGetUserIntroduce = true;


    /**
     * Last guard result. setUserInfo re-applies it, so a later profile refresh does not drop the
     * guard data; it stays null until the guard task answers.
     */
    private GuardBean mGuardBean;
    /**
     * Last medal result received in this session. While it is null, setUserInfo falls back to the
     * cached medal JSON through handleMedalCache.
     */
    private GetMedalListUserAsyncTask.MedalListBean medalListBean;


    /**
     * Marker values for submitIndex. 1 means an ext-tags save is pending, 2 means a sign-text save
     * is pending.
     */
    private int INDEX_LABEL_TAGS = 1;

    private int INDEX_SIGN_TEXT = 2;
    /**
     * Set just before a save is started: -1 means no save, otherwise one of the INDEX_ values.
     * doAfterAscTask(BaseBean) reads it on a SetUserInfoBean success to know which single field of
     * submitUserInfo to copy into userInfo.
     */
    private int submitIndex = -1;
    /**
     * Holds only the field being submitted: the ext tags from handleTagBackData, or the sign text
     * from the REQUESTCODE_INTEREST branch.
     */
    private UserInfo submitUserInfo;
    private UserInfoDetailContract.Presenter mPresenter;
    /**
     * Pending blind-date request. showBlindDateDialog acts on it, and its userid and accost_id are
     * sent with the agree or reject action.
     */
    private KXQBlindDateRequestEntity dateRequestEntity;
    // 盲约倒计时
    private android.os.CountDownTimer blindShowTimer;
    /**
     * Bar with the agree and refuse buttons for a blind-date request. It is hidden by either
     * button or by the 30 second timer.
     */
    public LinearLayout bottom_blind_layout;//底部盲约展示布局



    /**
     * Set by nearby_EVENT_CODE_010. onResume then reloads the profile once and clears it again.
     */
    private boolean needRefreshAfterBack;//返回页面后需要刷新

    /**
     * Flags mirroring whether the gift panel or the system red-packet overlay is currently added
     * to fl_userinfodetail_container. They are public, so other classes can read them.
     */
    public boolean isGiftPannelShow = false;
    public boolean systemRedpacketShow = false;

    /**
     * Returns the same root view on every call. Initialization happens only on the first call,
     * when viewRoot is still null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every call, even when the view is reused. getAfterBean() is dereferenced without
        // a null check here.
        pageStyle = ApplicationBase.getAfterBean().getUserinfo_page_style();
        if (viewRoot != null) {
            // A view can have only one parent. Returning the old root while it is still attached
            // would make the framework throw IllegalStateException when it adds the view to the
            // new container, so it is detached first.
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            if (parent != null) {
                parent.removeView(viewRoot);
            }
        } else {
            // initView must run before initData, because the loaders in initData write into the
            // header, title and bottom views found there. The scroll listener is attached last,
            // once appbarLayout and the title view exist.
            viewRoot = inflater.inflate(R.layout.activity_userinfo_detail_new3, container, false);
            initView();
            initData();
            addOnScrollListener();
        }
        return viewRoot;
    }

    /**
     * Loads in a fixed order: the bottom-bar choice, then the section list, then a paint from the
     * local cache, then five network requests. The requests can complete in any order, so each
     * result handler touches only its own beans before rebuilding the list.
     */
    private void initData() {
        // The presenter is built with this view, but the result is not kept here. mPresenter is
        // assigned only in setPresenter, and every mPresenter call in this class depends on that
        // assignment.
        new UserInfoDetailPresenter(this);
        rxPermissions = new RxPermissions(getActivity());
        avatar_share = "0";
        showUserinfoBottom();
        // originItems must be filled before getUserInfoFromDB. Otherwise the cache paint's
        // notifyDataSetChanged would find no sections to show.
        initItems();
        // The cached profile is shown first, then getUserInfo replaces it with server data.
        // Nothing here cancels the cache paint, so the cache always renders before the network
        // result.
        getUserInfoFromDB();
        getUserInfo();
        getUserAlbum();
        getBlogList();
        getGuards();
        avatarListAsyncTask();
    }

    /**
     * Remembers which call type checkCall asked the server about: 0 is audio, 1 is video, -1 means
     * none yet. checkCallSucceed reads it to decide between callAudio and callVide.
     */
    private int callTyppe = -1;

    /**
     * 显示相册数据
     */
    private void avatarListAsyncTask() {
        // Fetches the viewed user's header photos. On errno 0 it replaces the photos set from
        // cache by getAvatarListCache and redraws the header. Any other errno, or an error
        // callback, leaves the cached photos in place.
        new AvatarListAsyncTask(userId, new IAsyncTaskCallBack<AvatarListAsyncTask.AvatarListBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(AvatarListAsyncTask.AvatarListBean result) {
                if (result.getErrno() == 0) {
                    userinfoHeaderView3.getUserinfoHeaderBean().setPhotos(result.getAlbums());
                    userinfoHeaderView3.refresh();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }).execute();
    }

    /**
     * 获取用户资料
     */
    private void getUserInfo() {
        // The location array is passed as its second element first, then its first element. A null
        // element would be sent as the text "null", since String.valueOf of a null object yields
        // that string. The result arrives in doAfterAscTask under ASYNC_GET_USER_INFO_DETAIL.
        Double[] doubles = ApplicationBase.getLocation();
        //开始执行异步任务
        new GetUserInfoDetailAsynctask(this, ASYNC_GET_USER_INFO_DETAIL).execute(String.valueOf(this.userId), String.valueOf(doubles[1]), String.valueOf(doubles[0]), StringUtil.getNotNullString(comefrom));
    }


    /**
     * 底部消息栏隐藏与显示
     */
    private void showUserinfoBottom() {
        // Decision table for the bottom bars. On the viewer's own page all three are hidden. On
        // another user's style-4 page, bar 3 is shown when light_switch is "1" and bar 2
        // otherwise. Any other style shows bar 1. Example: not self, pageStyle "4", light_switch
        // "1" gives bar 3 visible, while hidden bar 2 still runs getAccost.
        if (CommonUtils.isSelf(userId)) {//如果是自己
            userinfoBottomView.setVisibility(View.GONE);
            userinfoBottomView2.setVisibility(View.GONE);
            userinfoBottomView3.setVisibility(View.GONE);
        } else {
            //非自己
            if(usePageStyle4()){
                // The xq_status given through setIntentValue is applied before any server data, so
                // bar 2 starts in that state. setUserInfo later overwrites it with the server's
                // xq_status.
                if (!TextUtils.isEmpty(xq_status)) {
                    //盲约头像进来
                    userinfoBottomView2.setXqStatus(xq_status);
                }
                userinfoBottomView.setVisibility(View.GONE);
                if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                    userinfoBottomView2.setVisibility(View.GONE);
                    userinfoBottomView2.getAccost();

                    userinfoBottomView3.setVisibility(View.VISIBLE);
                } else {
                    userinfoBottomView2.setVisibility(View.VISIBLE);
                    userinfoBottomView2.getAccost();

                    userinfoBottomView3.setVisibility(View.GONE);
                }
            }else {
                userinfoBottomView.setVisibility(View.VISIBLE);
                userinfoBottomView.getAccost();
                userinfoBottomView2.setVisibility(View.GONE);
                userinfoBottomView3.setVisibility(View.GONE);
            }

        }
    }
    /**
     * True only for the exact string "4"; a null or any other pageStyle means style 3.
     */
    private boolean usePageStyle4() {
        return "4".equals(pageStyle);
    }

    /**
     * Sections are added only when the host is UserInfoDetailActivity; in any other host
     * originItems stays empty and the list only ever holds the spacer. The album bean is owned by
     * the activity, and it is added only when userId equals the id from MSConfig. That is a
     * different test from the CommonUtils.isSelf checks used elsewhere.
     */
    private void initItems() {
        if (getActivity() instanceof UserInfoDetailActivity) {
            //个人资料栏
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getActivity();
            originItems.add(userinfoMessageBean);
            //日常
            originItems.add(userinfoBlogBean);
            //相册
            if (MSConfig.getInstance().getObdarioUserId().equals(userId))
                originItems.add(activity.userinfoAlbumBlogBean);


            originItems.add(userinfoTagBean);
            originItems.add(userinfoAuthBean);
            originItems.add(familyBean);
            originItems.add(userinfoLabelTagsBean);
            originItems.add(userinfoGiftBean);

        }

    }

    /**
     * Fetches the about-me data for userId and updates userinfoIntroduceBean. On another user's
     * page the section counts as filled only if one of introduce, family, life, emotion or love
     * has a non-empty description, checked in that order. On the viewer's own page it is always
     * filled. A null result or null data marks it unfilled; errors change nothing.
     */
    private void getUserIntroduce() {
        new KXQUserAboutMeInfoAsyncTask(new IAsyncTaskCallBack<KXQUserAboutMeInfo>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(KXQUserAboutMeInfo result) {
                boolean showFlag = false;
                if (result != null && result.getData() != null) {
                    if (!CommonUtils.isSelf(userId)) {
                        KXQUserAboutMeInfo.DataBean dataBean = result.getData();
                        if (dataBean.getIntroduce() != null && !TextUtils.isEmpty(dataBean.getIntroduce().getDescription())) {
                            showFlag = true;
                        } else if (dataBean.getFamily() != null && !TextUtils.isEmpty(dataBean.getFamily().getDescription())) {
                            showFlag = true;
                        } else if (dataBean.getLife() != null && !TextUtils.isEmpty(dataBean.getLife().getDescription())) {
                            showFlag = true;
                        } else if (dataBean.getEmotion() != null && !TextUtils.isEmpty(dataBean.getEmotion().getDescription())) {
                            showFlag = true;
                        } else if (dataBean.getLove() != null && !TextUtils.isEmpty(dataBean.getLove().getDescription())) {
                            showFlag = true;
                        }
                    } else {
                        showFlag = true;
                    }
                    // When showFlag is false only the filled flag changes, so the previous title
                    // and result stay on the bean but are filtered out by notifyDataSetChanged.
                    userinfoIntroduceBean.setDataFilled(showFlag);
                    if (showFlag) {
                        userinfoIntroduceBean.setTitle("关于我");
                        userinfoIntroduceBean.setSelf(CommonUtils.isSelf(userId));
                        userinfoIntroduceBean.setUserId(userId);
                        userinfoIntroduceBean.setUserAboutMeInfo(result);
                        userinfoIntroduceBean.setShowBottomLine(true);
                    }

                } else {
                    //隐藏
                    userinfoIntroduceBean.setDataFilled(false);
                }

                // Guards against a result arriving before initView has created the adapter.
                if (multiTypeAdapter != null) {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }, userId).execute();
    }

    /**
     * 获取守护列表
     */
    private void getGuards() {
        // Guard results come back as a GuardBean through doAfterAscTask(BaseBean), not through the
        // taskID switch.
        new GetGuardAsynctask(this).execute(userId, "0", "5");
    }

    /**
     * 获取我的勋章列表
     */
    private void getMedalListUser() {
        // Medal results come back as a MedalListBean through doAfterAscTask(BaseBean). A null
        // userId is sent as "".
        new GetMedalListUserAsyncTask(this).execute(StringUtil.getNotNullString(userId));
    }

    /**
     * 获取我的礼物列表
     */
    private void getUserGiftList(String start, String limit) {
        // Called with ("0", "20") after each profile load unless gifts are hidden, and again on
        // EVENT_CODE_0009. The result lands in the ASYNC_GET_MY_GIFT branch.
        new FetchUserGiftAsyncTask(this, ASYNC_GET_MY_GIFT, "userinfo").execute(userId, start, limit);
    }

    /**
     * Must be called before onCreateView, because initView and initData read these fields during
     * the first inflation. Only avatar is made non-null; userId, comefrom and xq_status are stored
     * as given.
     */
    public void setIntentValue(String avatar, String userId, String comefrom, int indexFrom, String xq_status) {
        this.avatar = StringUtil.getNotNullString(avatar);
        this.userId = userId;
        this.comefrom = comefrom;
        this.indexFrom = indexFrom;
        this.xq_status = xq_status;
    }

    /**
     * 盲约请求
     *
     * @param requestEntity
     */
    public void setKXQBlindDateRequestEntity(KXQBlindDateRequestEntity requestEntity) {
        this.dateRequestEntity = requestEntity;
    }

    /**
     * Finds the views, configures the header, title and bottom bars for the current page style,
     * and registers one binder per section bean class on the adapter. It ends by wiring the shared
     * layout callback and possibly showing the blind-date bar.
     */
    private void initView() {
        appbarLayout = viewRoot.findViewById(R.id.appbarLayout);
        bottom_blind_layout = viewRoot.findViewById(R.id.bottom_blind_layout);
        userinfoHeaderView3 = viewRoot.findViewById(R.id.userinfoHeaderView3);
        // The honors grid gets 4 columns only on the viewer's own page when show_like_sum is "1";
        // otherwise it gets 3.
        if (CommonUtils.isSelf(userId) && "1".equals(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getShow_like_sum()))) {
            userinfoHeaderView3.setHonorsSpanCount(4);
        } else {
            userinfoHeaderView3.setHonorsSpanCount(3);
        }

        if (usePageStyle4()) {
            userinfoHeaderView3.setPageStyle("4");
        } else {
            userinfoHeaderView3.setPageStyle("3");
        }
        //设置初始数据
        userinfoHeaderView3.getUserinfoHeaderBean().setAvatar(avatar);
        userinfoTitleView = viewRoot.findViewById(R.id.userinfoTitleView);
        if (usePageStyle4()) {
            userinfoTitleView.setPageStyle("4");
        } else {
            userinfoTitleView.setPageStyle("3");
        }

        userinfoBottomView = viewRoot.findViewById(R.id.userinfoBottomView);
        // The recommend button on bar 1 shows only when userpage_video_type is exactly "2".
        userinfoBottomView.setButtonBackground(R.drawable.userinfo_bottom_accost_button);
        userinfoBottomView.showRecommendButton("2".equals(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getUserpage_video_type())));
        userinfoBottomView2 = viewRoot.findViewById(R.id.userinfoBottomView2);
        userinfoBottomView3 = viewRoot.findViewById(R.id.userinfoBottomView3);

        // Clicks on the large red packet go to onClick, which opens the title view's goEdit.
        iv_red_packet_big = viewRoot.findViewById(R.id.iv_red_packet_big);
        iv_red_packet_big.setOnClickListener(this);

        iv_car_show = viewRoot.findViewById(R.id.iv_car_show);
        recyclerView = viewRoot.findViewById(R.id.userinfo_recyclerView);
        multiTypeAdapter = new MultiTypeAdapter(mItems);

        // MultiTypeAdapter resolves a binder by the item's class. An exact-class registration
        // wins; otherwise the first assignable registration is used.
        multiTypeAdapter.register(UserinfoHeaderBean.class, new UserinfoHeaderBinder());
        UserinfoMessageBinder userinfoMessageBinder = new UserinfoMessageBinder();
        // Honor taps are ignored while userInfo is null or within the fast-click window. On the
        // viewer's own page they open the level screen with the tapped model as KEY_TM_TYPE; on
        // another user's page they show HonorDialog for that user.
        userinfoMessageBinder.setHonorClickCallBack(model -> {
            if (userInfo != null) {
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                if (CommonUtils.isSelf(userId)) {
                    //自己
                    Intent intent = new Intent(this.getContext(), KXQTuhaoMeiliLevelActivity.class);
                    intent.putExtra("KEY_TM_TYPE", model);
                    startActivity(intent);
                } else {
                    //他人
                    HonorDialog dialog = new HonorDialog(mContext, model,userInfo);
                    dialog.show();
                }
            }
        });
        multiTypeAdapter.register(UserinfoMessageBean.class, userinfoMessageBinder);
        multiTypeAdapter.register(UserinfoAlbumBlogBinder.UserinfoAlbumBlogBean.class, new UserinfoAlbumBlogBinder3());
        multiTypeAdapter.register(UserinfoAuthBinder.UserinfoAuthBean.class, new UserinfoAuthBinder());
        // Catch-all for any item class without its own registration. FamilyBean, which is in
        // originItems but has no exact entry, is drawn by this binder.
        multiTypeAdapter.register(Object.class, new UserinfoMiddleBinder3());


        multiTypeAdapter.register(UserinfoSignTextBinder3.SignTextBean.class, new UserinfoSignTextBinder3());
        multiTypeAdapter.register(UserinfoLabelBinder3.UserinfoLabelBean.class, new UserinfoLabelBinder3());

        multiTypeAdapter.register(UserinfoGuardBinder3.UserinfoGuardBean.class, new UserinfoGuardBinder3());
        multiTypeAdapter.register(UserinfoMedalBinder3.UserinfoMedalBean.class, new UserinfoMedalBinder3());
        multiTypeAdapter.register(UserinfoGiftBinder3.UserinfoGiftBean.class, new UserinfoGiftBinder3());

        //基本资料
        multiTypeAdapter.register(UserinfoTagBinder.UserinfoTagBean.class, new UserinfoTagBinder());

        multiTypeAdapter.register(UserinfoIntroduceBinder.UserinfoIntroduceBean.class, new UserinfoIntroduceBinder());

        multiTypeAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        multiTypeAdapter.register(KXQUserInfoSpaceBean.class, new UserInfoSpaceBinder());
        multiTypeAdapter.register(KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean.class, new KXQUserInfoRequirementsBinder());

        recyclerView.setAdapter(multiTypeAdapter);

        // The same callback instance serves bar 2, bar 3 and the header. They report actions with
        // CALLBACK_ID flags, and the lambda dispatches on those flags.
        userinfoBottomView2.setLayoutCallback(callback);
        userinfoBottomView3.setLayoutCallback(callback);
        userinfoHeaderView3.setLayoutCallback(callback);
        // Runs last because it needs bottom_blind_layout and the agree and refuse buttons found
        // above.
        showBlindDateDialog();
    }

    /**
     * 打开礼物列表
     */
    private void openGiftFragment() {
        // Does nothing until a profile with a non-empty userid is loaded, or when the fragment is
        // detached.
        if (userInfo == null || !StringUtils.isNotEmpty(userInfo.getUserid()) || getActivity() == null) {
            return;
        }
        // The container must be made visible before the panel is added into it. onClose hides it
        // again.
        FrameLayout fl = viewRoot.findViewById(R.id.fl_userinfodetail_container);
        if (fl != null) {
            fl.setVisibility(View.VISIBLE);
        }
        GiftNewChatFragment fragment = new GiftNewChatFragment();
        fragment.setCallBack(new FastCallBack() {
            @Override
            public void callback(int eventModel, Object ob) {
            }

            @Override
            public void callback(int eventModel, Object ob1, Object ob2, Object ob3) {
                switch (eventModel) {
                    // Event model 117 from the gift panel opens the recharge dialog; all other
                    // models are ignored.
                    case 117:
                        CommonUtils.showRechargeDialog(getActivity(), "");
                        break;
                }
            }
        });

        fragment.setOnGiftFragmentListener(new GiftNewChatFragment.OnGiftFragmentListener() {
            @Override
            public void onViewClick(View v) {
                // A tap on rel_gift_root pops the activity's back stack, removing the panel added
                // below with addToBackStack.
                if (v.getId() == R.id.rel_gift_root) {
                    if (getActivity() != null) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }

            }

            @Override
            public void onClose() {
                isGiftPannelShow = false;
                if (fl != null) {
                    fl.setVisibility(View.GONE);
                }
            }
        });
        // The viewed user's id is passed as the target user, the room id and the family id alike.
        fragment.setUserIdAndName(userInfo.getUserid(), StringUtils.getNotNullString(userInfo.getUsername()));
        fragment.setRoomid(userInfo.getUserid());
        fragment.setFamilyId(userInfo.getUserid());
        fragment.setmRole("");
        // Added to the activity's fragment manager, not the child manager, and put on the back
        // stack so Back closes it. commitAllowingStateLoss does not throw after state has been
        // saved; the transaction may then be lost on restore.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_userinfodetail_container, fragment).addToBackStack(null).commitAllowingStateLoss();
        isGiftPannelShow = true;
    }

    /**
     * 盲约弹窗
     */
    private void showBlindDateDialog() {
        // Does nothing without a pending request.
        if (dateRequestEntity != null) {
            // Calling onFinish hides the bar, and cancel stops the old countdown. The bar is shown
            // again right below, so the net effect is a fresh 30 second window for the new
            // request.
            if (blindShowTimer != null) {
                blindShowTimer.onFinish();
                blindShowTimer.cancel();
                blindShowTimer = null;
            }
            bottom_blind_layout.setVisibility(View.VISIBLE);
            // Refusing hides the bar, stops the timer and sends a "reject" action for the
            // request's userid and accost_id.
            viewRoot.findViewById(R.id.refused_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottom_blind_layout.setVisibility(View.GONE);
                    if (blindShowTimer != null) {
                        blindShowTimer.cancel();
                        blindShowTimer = null;
                    }
                    mPresenter.actionAccost(dateRequestEntity.getUserid(), "reject", dateRequestEntity.getAccost_id());
                }
            });
            // Agreeing hides the bar and stops the timer before the fast-click check. A rapid
            // second tap therefore only hides again, and "agree" is sent once. A successful
            // "agree" reloads the profile in actionAccostSucceed.
            viewRoot.findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottom_blind_layout.setVisibility(View.GONE);
                    if (blindShowTimer != null) {
                        blindShowTimer.cancel();
                        blindShowTimer = null;
                    }
                    if (com.rensavio.obdario.commonlibrary.utils.ActivityUtils.isFastClick()) {
                        return;
                    }
                    mPresenter.actionAccost(dateRequestEntity.getUserid(), "agree", dateRequestEntity.getAccost_id());
                }
            });
            // 30 * 1000 ms total with 1000 ms ticks. onTick does nothing, so only the finish
            // matters: after 30 seconds without an answer the bar is hidden and no action is sent.
            blindShowTimer = new android.os.CountDownTimer(30 * 1000, 1000) { //倒计时逻辑
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if (bottom_blind_layout != null) {
                        bottom_blind_layout.setVisibility(View.GONE);
                    }
                }
            };
            blindShowTimer.start();//开始倒计时
        }


    }

    /**
     * Handles actions reported by the header and bottom views. Each branch reads userInfo or
     * userId at the time of the tap, not when the callback was created.
     */
    private ILayoutCallback callback = (flag, data) -> {
        switch (flag) {
            case CALLBACK_ID.XQ_STATUS:
                // With accost_type "2", bar 2's status text decides: the greeting label sends an
                // accost, and the chat label opens NewChatActivity. Any other text, a null status
                // view or a null userInfo does nothing.
                if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                    if (userInfo != null && userinfoBottomView2.getStatus_tv() != null) {
                        if (TextUtils.equals(userinfoBottomView2.getStatus_tv().getText(), "打招呼")) {
                            mPresenter.accost(StringUtils.getNotNullString(userInfo.getUserid()), "", "", "userinfo", null);
                        } else if (TextUtils.equals(userinfoBottomView2.getStatus_tv().getText(), "聊天")) {
                            Intent intent = new Intent(getContext(), NewChatActivity.class);
                            intent.putExtra("userid", userInfo.getUserid());
                            intent.putExtra("friendShowName", userInfo.getNickname());
                            startActivity(intent);
                        }
                    }
                } else if (data.get("KEY_IS_FROM_SEARCH") instanceof String) {
                    String status = (String) data.get("KEY_IS_FROM_SEARCH");
                    if ("0".equals(status)) {
                        mPresenter.accost(StringUtils.getNotNullString(userId), "userinfo");
                    } else if ("3".equals(status) || "4".equals(status)) {
                        userinfoBottomView2.goNewChatActivity();
                    }
                }
                break;
            case CALLBACK_ID.OPEN_GIFT_PANNEL://打开礼物面板
                openGiftFragment();
                break;
            // SAY_HI always uses the full accost call with the "userinfo" source, whatever
            // accost_type is.
            case CALLBACK_ID.SAY_HI://打招呼
                if (userInfo != null) {
                    mPresenter.accost(StringUtils.getNotNullString(userInfo.getUserid()), "", "", "userinfo", null);
                }
                break;
            case CALLBACK_ID.SEND_MESSAGE://聊天
                if (userInfo != null) {
                    Intent intent = new Intent(getContext(), NewChatActivity.class);
                    intent.putExtra("userid", userInfo.getUserid());
                    intent.putExtra("friendShowName", userInfo.getNickname());
                    startActivity(intent);
                }
                break;
            // Only asks the server which call buttons are allowed. The menu itself is built in
            // getCallButtonSucceed.
            case CALLBACK_ID.CALL_MESSAGE://打语音或视频
                if (userInfo != null) {
                    mPresenter.getCallButton(ApplicationBase.getUserInfo().getUserid(), userInfo.getUserid(), "user_detail");
                }
                break;
            case CALLBACK_ID.NO_LIKE: //不喜欢
                if(StringUtils.isNotEmpty(userId) && getActivity() != null){
                    // Seconds since the epoch as text, e.g. 1234567 ms becomes "1234". It is
                    // skipped when userId is empty or the fragment is detached.
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    RelationshipBiz.dislike(getActivity(),userId,time, new FastCallBack() {
                        @Override
                        public void callback(int eventModel, Object ob) {
                            // Event model 2025 rebroadcasts the payload as nearby_EVENT_CODE_014.
                            // onFragmentMessageEvent handles that event too: a CardLikeDisLikeBean
                            // of type "1" finishes the host activity.
                            if(eventModel == 2025){
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_014", ob));
                            }
                        }

                        @Override
                        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

                        }
                    });


                }
                break;
            case CALLBACK_ID.LIKE://喜欢
                if(StringUtils.isNotEmpty(userId) && getActivity() != null){
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    RelationshipBiz.like(getActivity(),userId,time, new FastCallBack() {
                        @Override
                        public void callback(int eventModel, Object ob) {
                            // Event model 2024 rebroadcasts the like result as
                            // nearby_EVENT_CODE_014. A payload of type "2" there updates
                            // favorited_status on bar 3.
                            if(eventModel == 2024){
                                EventMsgManager.getInstance().sendEvent(new MessageEvent<>("nearby_EVENT_CODE_014", ob));
                            }
                        }

                        @Override
                        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

                        }
                    });
                }
                break;
            case CALLBACK_ID.SUPER_LIKE://灯牌提示
                // Hands the user's boom_light_tag to ParseJsonData.parseWebViewTag with this
                // fragment's context. The tap is ignored when the tag is empty.
                if (userInfo != null && StringUtils.isNotEmpty(userInfo.getBoom_light_tag())) {
                    ParseJsonData.parseWebViewTag(userInfo.getBoom_light_tag(), getContext());
                }
                break;
            default:
                break;
        }
    };

    /**
     * 调整大红包位置
     */
    private void adjustRedPacketLocation() {
        // The cast requires the red packet's parent to give it RelativeLayout.LayoutParams. The
        // title view edits those params in place, and setLayoutParams reapplies them so the view
        // is laid out again.
        if (iv_red_packet_big != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_red_packet_big.getLayoutParams();
            userinfoTitleView.adjustOutSizeRedPacketLayoutParams(layoutParams);
            iv_red_packet_big.setLayoutParams(layoutParams);
        }
    }

    private void addOnScrollListener() {
        // AppBarLayout reports i as 0 when fully expanded and as more negative values while
        // collapsing. The listener tints the title from that offset, clamps the offset when the
        // content is shorter than the screen, and swaps between the large red packet and the
        // title's red packet.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // Clamping applies only after a touch and while the list is shorter than the
                // screen. Example: screen 2000, header 900, list 1500 gives h = 2400 and height =
                // 400. At i = -600, m = 200 > 0, so the offset is pinned to -400 and the tint uses
                // 400. At i = -300 the tint simply uses 300.
                if (touched && recyclerView.getHeight() < ApplicationBase.screen_height) {
                    int h = userinfoHeaderView3.getHeight() + recyclerView.getHeight();
                    if (h > ApplicationBase.screen_height) {
                        int height = h - ApplicationBase.screen_height;
                        int m = Math.abs(i) - height;
                        if (m > 0) {
                            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                            if (behavior != null) {
                                behavior.setTopAndBottomOffset(-height);
                            }
                            userinfoTitleView.transColor2(height);
                        } else {
                            userinfoTitleView.transColor2(Math.abs(i));
                        }
                    } else {
                        // When header and list together fit within the screen height, the app bar
                        // is held fully expanded and the title stays untinted.
                        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                        if (behavior != null) {
                            behavior.setTopAndBottomOffset(0);
                        }
                        userinfoTitleView.transColor2(0);
                    }
                } else {
                    userinfoTitleView.transColor2(Math.abs(i));
                }
                // Only matters when showRedPacket allowed the packet. Past 10 px of collapse (i <
                // -10) the large packet hides and the title shows its own red packet; otherwise
                // the large one shows. Visibility is changed only when it differs, avoiding
                // needless requests.
                if (shouldShowRedPacket) {//头像旁纵向布局未展开状态下一直显示
                    if (i < -10) {//小于-10时红包图标置灰置，如果右上角已显示大红包，则隐藏，右上角显示正常红包图标。
                        if (iv_red_packet_big.getVisibility() != View.GONE)
                            iv_red_packet_big.setVisibility(View.GONE);
                        userinfoTitleView.showRedPacket(true);
                    } else {//未超过-10时红包图标正常显示，右上角不显示大红包，也不显示正常红包图标。
                        if (iv_red_packet_big.getVisibility() != View.VISIBLE)
                            iv_red_packet_big.setVisibility(View.VISIBLE);
                        userinfoTitleView.showRedPacket(false);
                    }
                } else {//如果用户资料返回不允许显示，图标与右上角大红包都不显示。
                    if (iv_red_packet_big.getVisibility() != View.GONE)
                        iv_red_packet_big.setVisibility(View.GONE);
                    userinfoTitleView.showRedPacket(false);
                }
            }
        });
    }

    /**
     * First paint, from local data. The stored row is marked fromCache, so the set methods read
     * the UserServerDataDao snapshots instead of live fields, and its distance is blanked. The
     * header photos, blog and album caches are applied before setUserInfo, whose rebuild then
     * shows them all. With no stored row, setUserInfo(null) falls back to the default header.
     */
    public void getUserInfoFromDB() {
        userInfo = this.biz.selectUserInfo("" + userId);
        if (userInfo != null) {
            userInfo.setFromCache(true);
            userInfo.setDistance("");
        }
        setActivityUserInfo();
        getAvatarListCache();
        getBlogCacheData();
        setUserinfoAlbum(false);
        setUserInfo(userInfo);
    }

    /**
     * Mirrors the current userInfo onto the host activity's public field. Nothing happens when the
     * host is another activity.
     */
    private void setActivityUserInfo() {
        if (getActivity() instanceof UserInfoDetailActivity) {//个人资料栏
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getActivity();
            activity.userInfo = userInfo;
        }
    }

    /**
     * 相册列表数据缓存
     */
    private void getAvatarListCache() {
        if (!StringUtil.stringEmpty(userId)) {
            String data = AvatarAlbumDBDao.getInstance().getAvatarAlbumByUserid(userId);
            if (!StringUtil.stringEmpty(data)) {
                ArrayList<UserAlbumInfo> userAlbumInfos = new GsonParse().fromJson(data, new TypeToken<ArrayList<UserAlbumInfo>>() {
                }.getType());
                if (CheckNullUtils.isNotEmpty(userAlbumInfos)) {
                    userinfoHeaderView3.getUserinfoHeaderBean().setPhotos(userAlbumInfos);
                }
            }
        }
    }

    /**
     * The ASYNC_GET_USER_ALBUM branch ignores the result map and re-reads DB_UserAlbum through
     * setUserinfoAlbum(true).
     */
    private void getUserAlbum() {
        new GetUserAlbumAsynctask(this, ASYNC_GET_USER_ALBUM).execute(userId);
    }

    /**
     * Skipped when the fragment is detached or offline. The blog section then keeps what
     * getBlogCacheData painted.
     */
    private void getBlogList() {
        if (getActivity() != null) {
            if (NetworkUtils.checkConnection(getActivity())) {
                new GetBlogBaseAsynctask(this, ASYNC_GET_BLOG_LIST).execute(String.valueOf(this.userId), "0", "5");
            }
        }
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> object) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> object) {

    }

    /**
     * Results of the taskID-style tasks. For the detail result, the fresh UserInfo is first
     * written to the three snapshots, then applied, and only then are the gift and medal requests
     * started, because both privacy checks read the just-applied profile.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> result) {
        switch (taskID) {
            case ASYNC_GET_USER_INFO_DETAIL:
                // This local shadows the field. setUserInfo assigns the field only when the value
                // is non-null, so a failed fetch keeps the cached profile and only the header
                // falls back.
                UserInfo userInfo = (UserInfo) result.get("userInfo");
                if (userInfo != null) {
                    userInfo.setFromCache(false);
                    // Snapshots are saved before setUserInfo. Because fromCache is false here, the
                    // set methods read the live fields, not these snapshots.
                    handleUserExt(userInfo);
                    handleCertificationInfo(userInfo);
                    handleBasicInfo(userInfo);
                }
                setUserInfo(userInfo);
                if (firstGetUserIntroduce) {
                    getUserIntroduce();
                    firstGetUserIntroduce = false;
                }
                //没有设置礼物隐私设置
                if (!CommonUtils.isEqualOne(this.userInfo, "user_gift_invisible")) {
                    getUserGiftList("0", "20");
                }
                //没有设置勋章隐身
                if (!CommonUtils.isEqualOne(this.userInfo, "user_medal_invisible")) {
                    getMedalListUser();
                }
                break;
            case ASYNC_GET_USER_ALBUM:
                setUserinfoAlbum(true);
                break;
            case ASYNC_GET_BLOG_LIST:
                // Unchecked casts: the task is expected to put an ArrayList under "list" and a
                // String under "count". setUserinfoBlog(…, true) then redraws just that section
                // when possible.
                ArrayList<BlogBaseEntity> list = (ArrayList<BlogBaseEntity>) result.get("list");
                String count = (String) result.get("count");
                setUserinfoBlog(list, count, true);
                break;
            case ASYNC_GET_MY_GIFT:
                mGifts = (List<MyGift>) result.get("result");
                // show_giftwall is applied only when it is a String; otherwise the bean keeps its
                // previous value.
                Object show_giftwall = result.get("show_giftwall");
                if (show_giftwall instanceof String) {
                    userinfoGiftBean.setShow_giftwall((String) show_giftwall);
                }
                setMyGift(mGifts);
                break;
            default:
                break;
        }
    }

    /**
     * 基本资料缓存
     *
     * @param userInfo
     */
    private void handleBasicInfo(UserInfo userInfo) {
        String jsonData = "";
        if (userInfo.getUser_basiclist() != null) {
            jsonData = gsonParse.toJson(userInfo.getUser_basiclist());
        }
        UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userId), "user_basic_list", StringUtils.getNotNullString(jsonData));
    }

    /**
     * 其他栏缓存
     *
     * @param userInfo
     */
    private void handleUserExt(UserInfo userInfo) {
        UserExtBean userExtBean = new UserExtBean();
        userExtBean.setDistance(StringUtils.getNotNullString(userInfo.getDistance()));
        userExtBean.setZan_sum(StringUtils.getNotNullString(userInfo.getPraise_sum()));
        userExtBean.setLocation(userInfo.getReal_city());
        userExtBean.setConstellation(userInfo.getConstellation());
        userExtBean.setHeight(userInfo.getHeight());
        userExtBean.setWeight(userInfo.getExt_weight());
        UserInfo.BasicInfo basic_info = userInfo.getBasic_info();
        if (basic_info != null) {
            userExtBean.setUsername(StringUtils.getNotNullString(basic_info.getId()));
        }
        userExtBean.setLike_sum(StringUtils.getNotNullString(userInfo.getLike_sum()));

        String json = gsonParse.toJson(userExtBean);
        UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userId), "userinfo", StringUtils.getNotNullString(json));
    }

    /**
     * An empty or missing certification list is stored as "". setCertificationInfo's cache branch
     * then leaves the auth bean unchanged.
     */
    private void handleCertificationInfo(UserInfo userInfo) {
        String jsonData = "";
        if (CheckNullUtils.isNotEmpty(userInfo.getCertification_info())) {
            jsonData = gsonParse.toJson(userInfo.getCertification_info());
        }
        UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userId), "certification_info", StringUtils.getNotNullString(jsonData));

    }

    private void setMyGift(List<MyGift> list) {
        handleMyGift(list);
        notifyDataSetChanged();
    }

    /**
     * Hidden while the user's gift privacy flag is set, or when the list is null or empty. mGifts
     * is null until the first gift result, so setUserInfo hides the section until then.
     */
    private void handleMyGift(List<MyGift> list) {
        if (CommonUtils.isEqualOne(userInfo, "user_gift_invisible")) {
            userinfoGiftBean.setDataFilled(false);
        } else {
            if (CheckUtils.isNotEmpty(list)) {
                userinfoGiftBean.setTitle("收到礼物");
                userinfoGiftBean.setMyGifts(list);
                userinfoGiftBean.setDataFilled(true);
            } else {
                userinfoGiftBean.setDataFilled(false);
            }
        }
    }

    private void setMedal(GetMedalListUserAsyncTask.MedalListBean result) {
        handleMedal(result);
        notifyDataSetChanged();
    }

    /**
     * Both medal targets are cleared first, so stale medals disappear when the new result is
     * empty. medal_position "2" puts the medals inline in the message section; any other value,
     * including a null one from userInfo, fills the separate medal section with title and count.
     * With userInfo null it defaults to "1".
     */
    private void handleMedal(GetMedalListUserAsyncTask.MedalListBean result) {
        String medal_position = "1";
        if (userInfo != null) {
            medal_position = userInfo.getMedal_position();
        }
        userinfoMessageBean.setShow_medal(false);
        userinfoMedalBean.setDataFilled(false);
        if (!CommonUtils.isEqualOne(userInfo, "user_medal_invisible")) {
            if ("2".equals(medal_position)) {
                if (result != null && CheckNullUtils.isNotEmpty(result.getData())) {
                    userinfoMessageBean.setShow_medal(true);
                    userinfoMessageBean.setMedalEntityList(result.getData());
                    userinfoMessageBean.setShow_lines(result.getShow_lines());
                    userinfoMessageBean.setLightup_num(result.getLightup_num());
                }
            } else {
                if (result != null && CheckUtils.isNotEmpty(result.getData())) {
                    userinfoMedalBean.setTitle("勋章");
                    userinfoMedalBean.setCount(result.getCount());
                    userinfoMedalBean.setMedalEntities(result.getData());
                    userinfoMedalBean.setDataFilled(true);
                }
            }

        }
    }

    /**
     * 博客列表数据
     *
     * @param list
     * @param count
     * @param refresh
     */
    private void setUserinfoBlog(ArrayList<BlogBaseEntity> list, String count, boolean refresh) {
        userinfoBlogBean.getUserinfoImageBeans().clear();
        userinfoBlogBean.setValue(count);
        boolean canOnlyTextBlog = false;
        if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getCan_only_text_blog())) {
            canOnlyTextBlog = true;
        }
        if (canOnlyTextBlog) {
            if (StringUtil.cInt(count) > 0) {
                userinfoBlogBean.setTitle("最近日常");
                if (CheckNullUtils.isNotEmpty(list)) {
                    userinfoBlogBean.setUserinfoImageBeans(list);
                } else {
                    userinfoBlogBean.setUserinfoImageBeans(new ArrayList<>());
                }
                userinfoBlogBean.setDataFilled(true);
            } else {
                userinfoBlogBean.setDataFilled(false);
            }
        } else {
            if (CheckNullUtils.isNotEmpty(list) && !TextUtils.isEmpty(count)) {
                userinfoBlogBean.setTitle("最近日常");
                userinfoBlogBean.setUserinfoImageBeans(list);
                userinfoBlogBean.setDataFilled(true);
            } else {
                userinfoBlogBean.setDataFilled(false);
            }
        }
        //自己的资料页默认添加一条占位日常
        if (CommonUtils.isSelf(userId)) {
            userinfoBlogBean.setTitle("最近日常");
            BlogBaseEntity object = new BlogBaseEntity();
            userinfoBlogBean.getUserinfoImageBeans().add(0, object);
            userinfoBlogBean.setDataFilled(true);
        }
        // The cache paint passes false, because setUserInfo's full rebuild follows in
        // getUserInfoFromDB. A network result passes true.
        if (refresh) {
            // When the section is already on screen, only its row is rebound, with payload true.
            // When it was hidden, for example empty before and filled now, a full rebuild is
            // needed for it to appear.
            if (mItems.contains(userinfoBlogBean)) {
                int index = mItems.indexOf(userinfoBlogBean);
                multiTypeAdapter.notifyItemChanged(index, true);
                RensaVioLog.d(TAG, "INDEX==" + index);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebuilds the activity-owned album bean from DB_UserAlbum for userId and also hands the list
     * to the header. The value is the photo count, e.g. 4 photos give "4". The own-page
     * placeholder is then inserted at index 0. Nothing happens in a host other than
     * UserInfoDetailActivity.
     */
    private void setUserinfoAlbum(boolean refresh) {
        if (getActivity() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getActivity();
            activity.userinfoAlbumBlogBean.getUserinfoImageBeans().clear();
            ArrayList<UserAlbumInfo> userAlbumInfos = DB_UserAlbum.GetAlbumInfoList(UserAlbumInfo.class, userId);
            userinfoHeaderView3.getUserinfoHeaderBean().setUserAlbumInfos(userAlbumInfos);
            if (userAlbumInfos != null && userAlbumInfos.size() > 0) {
                activity.userinfoAlbumBlogBean.setTitle("个人相册");
                activity.userinfoAlbumBlogBean.setValue(String.valueOf(userAlbumInfos.size()));
                activity.userinfoAlbumBlogBean.setUserinfoImageBeans(userAlbumInfos);
                activity.userinfoAlbumBlogBean.setDataFilled(true);
            } else {
                activity.userinfoAlbumBlogBean.setDataFilled(false);
            }
            //自己的资料页默认添加一条占位相册
            if (CommonUtils.isSelf(userId)) {
                activity.userinfoAlbumBlogBean.setTitle("个人相册");
                UserAlbumInfo object = new UserAlbumInfo();
                activity.userinfoAlbumBlogBean.getUserinfoImageBeans().add(0, object);
                activity.userinfoAlbumBlogBean.setDataFilled(true);
            }

            if (refresh) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> object) {

    }

    /**
     * Public. It broadcasts EVENT_CODE_0008, releases the three bottom bars and, when a profile is
     * loaded, broadcasts it as EVENT_CODE_0040.
     */
    public void finish() {
        MessageEvent<Object> messageEvent = new MessageEvent<>();
        messageEvent.setCode("EVENT_CODE_0008");
        EventMsgManager.getInstance().sendEvent(messageEvent);
        userinfoBottomView.onDestroy();
        userinfoBottomView2.onDestroy();
        userinfoBottomView3.onDestroy();
        if (userInfo != null) {
            EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_0040", userInfo));
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Results of the no-id async style, told apart by the result's type.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof GuardBean) {
            mGuardBean = (GuardBean) result;
            setGuard(mGuardBean);
        } else if (result instanceof GetMedalListUserAsyncTask.MedalListBean) {
            medalListBean = (GetMedalListUserAsyncTask.MedalListBean) result;
            setMedal(medalListBean);
            // setMedal applies the result; the no-argument handleMedal then stores it as the
            // "medal" cache for handleMedalCache.
            handleMedal();
        } else if (result instanceof SetUserInfoBean) {
            // On errno 0 only the field marked by submitIndex is copied from submitUserInfo.
            // Example: after a sign-text save, submitIndex is 2 and only the sign text changes.
            if (result.getErrno() == 0) {
                if (userInfo != null && submitUserInfo != null) {
                    if (submitIndex == INDEX_LABEL_TAGS) {
                        userInfo.setExt_tags(submitUserInfo.getExt_tags());
                    }
                    if (submitIndex == INDEX_SIGN_TEXT) {
                        userInfo.setSigntext(submitUserInfo.getSigntext());
                    }
                }
                // The updated profile is saved to the local user table and becomes
                // ApplicationBase.userInfo, so other screens see the change.
                UserBiz userBiz = new UserBiz();
                userBiz.insertUserInfo(userInfo);
                ApplicationBase.userInfo = userInfo;
                setActivityUserInfo();
                // Only the bean for the saved field is rebuilt before the list refresh. With
                // submitIndex -1 the list is not redrawn.
                if(multiTypeAdapter != null && submitIndex != -1){
                    if (submitIndex == INDEX_LABEL_TAGS) {
                        setExtTags(userInfo);
                    }

                    if (submitIndex == INDEX_SIGN_TEXT) {
                        setSigntextBean(userInfo);
                    }
                    notifyDataSetChanged();
                }

            }
            // The server's content text is toasted whenever present, on success or failure alike.
            if (!TextUtils.isEmpty(result.getContent())) {
                ToastHelper.showDefaultToast(result.getContent());
            }
        }
    }

    /**
     * Stores the medal JSON only for a result with errno 0. Otherwise it stores "", so
     * handleMedalCache finds nothing on the next visit.
     */
    private void handleMedal() {
        String medalJson = "";
        if (medalListBean != null && medalListBean.errno == 0) {
            medalJson = gsonParse.toJson(medalListBean);
        }
        UserServerDataDao.getInstance().addOrUpdate(StringUtils.getNotNullString(userId), "medal", StringUtils.getNotNullString(medalJson));
    }

    private void setGuard(GuardBean result) {
        handleGuard(result);
        notifyDataSetChanged();
    }

    /**
     * The guard section is filled only when the result exists and its data list is non-empty. A
     * null result, for example before the guard task answers, hides it.
     */
    private void handleGuard(GuardBean result) {
        if (result != null && CheckUtils.isNotEmpty(result.getData())) {
            userinfoGuardBean.setTitle("守护者");
            userinfoGuardBean.setGuardBean(result);
            userinfoGuardBean.setDataFilled(true);
        } else {
            userinfoGuardBean.setDataFilled(false);
        }
    }


    /**
     * Applies one profile, cached or fresh, to every section bean and view, then rebuilds the list
     * once. The guard, medal and gift beans are re-derived from the last known results so a
     * profile refresh keeps them. With a null profile only the header falls back to its default
     * avatar; the other sections keep their previous state.
     */
    private void setUserInfo(UserInfo result) {
        userinfoHeaderView3.getUserinfoHeaderBean().setShowBottomLine(true);
        userinfoHeaderView3.getUserinfoHeaderBean().setDataFilled(true);
        if (result != null) {
            userInfo = result;
            userinfoHeaderView3.setBoomLight(result.getLight_tag());
            setActivityUserInfo();

            setUserinfoHeaderBean(result);
            setMessage(result);
            setCertificationInfo(result);
            setBasicInfo(result);
            setLiveBean(result);
            setNobleBean(result);
            setFamilyBean(result);
            setSigntextBean(result);
            setExtTags(result);
            setExtHobbys(result);

            // Reads the field, which was just set to result.
            setMarriageBasic(userInfo);
            handleGuard(mGuardBean);


            // The in-memory medal result wins. Before the medal task answers, the cached "medal"
            // JSON fills in.
            if (medalListBean != null) {
                handleMedal(medalListBean);
            } else {
                handleMedalCache();
            }
            handleMyGift(mGifts);
            showRedPacket();
            showLiveCar();
            userinfoHeaderView3.refresh();
            // The guard-angel flag is read from the header after its refresh and copied to the
            // message section and the title.
            userinfoMessageBean.setShowGuardAngel(userinfoHeaderView3.hasGuardAngel());
            userinfoTitleView.setShowGuardAngel(userinfoHeaderView3.hasGuardAngel());
            setRewardInfo(result);

            // Bar 2 takes the server's xq_status. Its gift entry is hidden when the user id is in
            // UserConstants.secretaryID and shown otherwise.
            if (userinfoBottomView2 != null) {
                userinfoBottomView2.setXqStatus(result.getXq_status());
                if (UserConstants.secretaryID.contains(result.getUserid())){
                    userinfoBottomView2.hideGiftLayout(View.GONE);
                }else {
                    userinfoBottomView2.hideGiftLayout(View.VISIBLE);
                }
            }


        } else {
            userinfoHeaderView3.setAvatar();
            userinfoHeaderView3.setBoomLight("");
        }
        notifyDataSetChanged();
    }

    /**
     * 设置完善资料所对应Binder奖励信息
     *
     * @param userInfo
     */
    private void setRewardInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        if (CheckNullUtils.isNotEmpty(userInfo.getReward_desc())) {
            for (KXQUserInfoPerfectBean userInfoPerfectBean : userInfo.getReward_desc()) {
                switch (userInfoPerfectBean.getKey()) {
                    case "basi_info"://基本资料
                        userinfoTagBean.setPerfectBean(userInfoPerfectBean);
                        break;
                    case "blog"://日常
                        userinfoBlogBean.setPerfectBean(userInfoPerfectBean);
                        break;
                    case "authentication"://个人认证
                        userinfoAuthBean.setPerfectBean(userInfoPerfectBean);
                        break;
                    case "about_me"://关于我
                        userinfoIntroduceBean.setPerfectBean(userInfoPerfectBean);
                        break;
                    case "photo"://相册
                        if (getActivity() instanceof UserInfoDetailActivity) {
                            UserInfoDetailActivity activity = (UserInfoDetailActivity) getActivity();
                            activity.userinfoAlbumBlogBean.setPerfectBean(userInfoPerfectBean);
                        }
                        break;
                    case "my_tag"://个性标签
                        userinfoLabelTagsBean.setPerfectBean(userInfoPerfectBean);
                        break;
                    case "selection_spouse"://择偶标准
                        requirementsBean.setPerfectBean(userInfoPerfectBean);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 择偶标准
     *
     * @param userInfo
     */
    private void setMarriageBasic(UserInfo userInfo) {
        requirementsBean.setTitle("择偶标准");
        if (userInfo != null) {
            requirementsBean.setMarriage_age(userInfo.getMarriage_age());
            requirementsBean.setMarriage_children(userInfo.getMarriage_children());
            requirementsBean.setMarriage_drink(userInfo.getMarriage_drink());
            requirementsBean.setMarriage_smoke(userInfo.getMarriage_smoke());
            requirementsBean.setMarriage_marital(userInfo.getMarriage_marital());
            requirementsBean.setMarriage_income(userInfo.getMarriage_income());
            requirementsBean.setMarriage_education(userInfo.getMarriage_education());
            requirementsBean.setMarriage_height(userInfo.getMarriage_height());
            requirementsBean.setMarriage_province(userInfo.getMarriage_province());
            requirementsBean.setMarriage_city(userInfo.getMarriage_city());
            requirementsBean.setSelf(CommonUtils.isSelf(userId));
            if (CheckNullUtils.isNotEmpty(userInfo.getUser_marriage_basiclist())) {
                requirementsBean.setDataFilled(true);
                requirementsBean.setTagBeans(userInfo.getUser_marriage_basiclist());
            } else {
                requirementsBean.setDataFilled(false);
            }
        } else {
            requirementsBean.setDataFilled(false);
        }

    }


    /**
     * Reads the "medal" snapshot written by the no-argument handleMedal. An empty or undecodable
     * snapshot leaves both medal targets untouched.
     */
    private void handleMedalCache() {
        String data = UserServerDataDao.getInstance().getJsonData(StringUtils.getNotNullString(userId), "medal");
        if (!StringUtils.stringEmpty(data)) {
            GetMedalListUserAsyncTask.MedalListBean result = gsonParse.fromJson(data, GetMedalListUserAsyncTask.MedalListBean.class);
            if (result != null) {
                handleMedal(result);
            }
        }
    }


    /**
     * A cached profile reads the "user_basic_list" snapshot written by handleBasicInfo, and a
     * fresh one uses its own list. An empty list on either path hides the section.
     */
    private void setBasicInfo(UserInfo userInfo) {
        if (userInfo.isFromCache()) {
            String basicJson = UserServerDataDao.getInstance().getJsonData(userId, "user_basic_list");
            if (StringUtils.isNotEmpty(basicJson)) {
                List<KXQUserInfoTagBean> list = gsonParse.fromJson(basicJson, new TypeToken<List<KXQUserInfoTagBean>>() {
                }.getType());
                if (CheckNullUtils.isNotEmpty(list)) {
                    userinfoTagBean.setTitle("基本资料");
                    handleUsername(userInfo, list);
                    userinfoTagBean.setInfoTagBeans(list);
                    userinfoTagBean.setSelf(CommonUtils.isSelf(userId));
                    userinfoTagBean.setDataFilled(true);
                } else {
                    userinfoTagBean.setDataFilled(false);
                }
            } else {
                userinfoTagBean.setDataFilled(false);
            }
        } else {
            if (CheckNullUtils.isNotEmpty(userInfo.getUser_basiclist())) {
                userinfoTagBean.setTitle("基本资料");
                handleUsername(userInfo, userInfo.getUser_basiclist());
                userinfoTagBean.setInfoTagBeans(userInfo.getUser_basiclist());
                userinfoTagBean.setSelf(CommonUtils.isSelf(userId));
                userinfoTagBean.setDataFilled(true);
            } else {
                userinfoTagBean.setDataFilled(false);
            }
        }
    }

    /**
     * When the tag list already has an entry with key "id", the separate id is blanked so it is
     * not shown twice. Example: keys ["age","id"] give id "", while keys ["age"] give the
     * username.
     */
    private void handleUsername(UserInfo userInfo, List<KXQUserInfoTagBean> list) {
        boolean hasId = false;
        for (KXQUserInfoTagBean bean : list) {
            if ("id".equals(bean.getKey())) {
                hasId = true;
                break;
            }
        }
        if (hasId) {
            userinfoTagBean.setId("");
        } else {
            userinfoTagBean.setId(StringUtils.getNotNullString(userInfo.getUsername()));
        }
    }

    /**
     * Fills the name line and stats of the message section and always marks it filled.
     */
    private void setMessage(UserInfo result) {
        userinfoMessageBean.setUserId(userId);
        // A non-empty remark is shown instead of the nickname.
        userinfoMessageBean.setName(StringUtils.isNotEmpty(result.getRemark()) ? result.getRemark() : StringUtil.getNotNullString(result.getNickname()));
        userinfoMessageBean.setRedName("1".equals(result.getIs_red_name()));
        userinfoMessageBean.setGender(result.getGender());

        userinfoMessageBean.setAge(result.getAge());

        // Both "1" and "2" count as followed; any other value, including null, means not followed.
        userinfoMessageBean.setFollowed("2".equals(result.getIsfollowed()) || "1".equals(result.getIsfollowed()));

        userinfoMessageBean.setTuhaoHonor(result.getTuhao_honor());
        userinfoMessageBean.setMeiliHonor(result.getCharm_honor());
        userinfoMessageBean.setGuizuInfo(result.getNobility_info());

        // getAfterBean() is dereferenced without a null check here.
        userinfoMessageBean.setShowGuizu("1".equals(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getUserpage_show_header_nobility())));
        userinfoMessageBean.setUser_desc(result.getUser_desc());
        userinfoMessageBean.setSigntext(result.getSigntext());
        userinfoMessageBean.setSigntext_prefix(result.getSigntext_prefix());
        // A cached profile takes distance, counts, id, location, constellation, height and weight
        // from the "userinfo" snapshot written by handleUserExt. vip and improve_data are set on
        // this path only when that snapshot exists and decodes.
        if (result.isFromCache()) {
            String jsonData = UserServerDataDao.getInstance().getJsonData(StringUtils.getNotNullString(userId), "userinfo");
            if (!StringUtils.stringEmpty(jsonData)) {
                UserExtBean userExtBean = gsonParse.fromJson(jsonData, UserExtBean.class);
                if (userExtBean != null) {
                    userinfoMessageBean.setDistance(StringUtils.getNotNullString(userExtBean.getDistance()));
                    userinfoMessageBean.setBeLove(StringUtils.getNotNullString(userExtBean.getLike_sum()));
                    userinfoMessageBean.setId(StringUtils.getNotNullString(userExtBean.getUsername()));
                    userinfoMessageBean.setBeZan(StringUtils.getNotNullString(userExtBean.getZan_sum()));
                    userinfoMessageBean.setLocation(userExtBean.getLocation());
                    userinfoMessageBean.setConstellation(userExtBean.getConstellation());
                    userinfoMessageBean.setHeight(userExtBean.getHeight());
                    userinfoMessageBean.setWeight(userExtBean.getWeight());
                    userinfoMessageBean.setVip(result.getVip());
                    userinfoMessageBean.setImprove_data(result.getImprove_data());
                }

            }
        } else {
            // A fresh profile uses its own fields, and the id comes from basic_info when present.
            userinfoMessageBean.setDistance(result.getDistance());
            userinfoMessageBean.setBeLove(result.getLike_sum());
            userinfoMessageBean.setBeZan(result.getPraise_sum());
            userinfoMessageBean.setLocation(result.getReal_city());
            userinfoMessageBean.setConstellation(result.getConstellation());
            userinfoMessageBean.setHeight(result.getHeight());
            userinfoMessageBean.setWeight(result.getExt_weight());

            userinfoMessageBean.setVip(result.getVip());
            userinfoMessageBean.setImprove_data(result.getImprove_data());
            UserInfo.BasicInfo basic_info = result.getBasic_info();
            if (basic_info != null) {
                userinfoMessageBean.setId(basic_info.getId());
            }
        }
        userinfoMessageBean.setDataFilled(true);
    }

    /**
     * On the cache path an empty snapshot leaves the auth bean exactly as it was, and a decoded
     * but empty list hides it. On the fresh path the auth tag is applied only when non-empty, and
     * the section is filled only with a non-empty certification list.
     */
    private void setCertificationInfo(UserInfo result) {
        if (result.isFromCache()) {
            String certificationJson = UserServerDataDao.getInstance().getJsonData(StringUtils.getNotNullString(userId), "certification_info");
            if (!StringUtils.stringEmpty(certificationJson)) {
                List<UserInfo.CertificationInfo> list = gsonParse.fromJson(certificationJson, new TypeToken<List<UserInfo.CertificationInfo>>() {
                }.getType());
                if (CheckNullUtils.isNotEmpty(list)) {
                    userinfoAuthBean.setTitle("身份认证");
                    userinfoAuthBean.setUserId(userId);
                    userinfoAuthBean.setSelf(CommonUtils.isSelf(userId));
                    userinfoAuthBean.setCertificationInfoList(list);
                    userinfoAuthBean.setDataFilled(true);
                } else {
                    userinfoAuthBean.setDataFilled(false);
                }
            }
        } else {
            if (CheckNullUtils.isNotEmpty(result.getAuth_tag())) {
                userinfoAuthBean.setTagBean(result.getAuth_tag());
            }
            if (CheckNullUtils.isNotEmpty(result.getCertification_info())) {
                userinfoAuthBean.setTitle("身份认证");
                userinfoAuthBean.setUserId(userId);
                userinfoAuthBean.setSelf(CommonUtils.isSelf(userId));
                userinfoAuthBean.setCertificationInfoList(result.getCertification_info());
                userinfoAuthBean.setDataFilled(true);
            } else {
                userinfoAuthBean.setDataFilled(false);
            }
        }
    }

    /**
     * The blog cache is opened for the account id stored under "userid" in SharePreferenceHelp,
     * then looked up by the viewed userId. Its entry count is used as the blog count, e.g. 3
     * cached entries give count "3".
     */
    private void getBlogCacheData() {
        String blogCache = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).getBlogGeneral(userId);
        if (!TextUtils.isEmpty(blogCache)) {
            ArrayList<BlogBaseEntity> datas = mGson.fromJson(blogCache, new TypeToken<ArrayList<BlogBaseEntity>>() {
            }.getType());
            if (CheckUtils.isNotEmpty(datas)) {
                //这里只是为了刷新界面显示
                setUserinfoBlog(datas, String.valueOf(datas.size()), false);
            } else {
                setUserinfoBlog(null, "", false);
            }
        } else {
            setUserinfoBlog(null, "", false);
        }
    }

    /**
     * 个性标签
     *
     * @param userInfo
     */
    private void setExtTags(UserInfo userInfo) {
        userinfoLabelTagsBean.setTitle("个性标签");
        userinfoLabelTagsBean.setType(0);
        userinfoLabelTagsBean.getClazzTagBeans().clear();
        if (CheckNullUtils.isNotEmpty(userInfo.getExt_tags())) {
            userinfoLabelTagsBean.setLabels(userInfo.getExt_tags());
            int lines = StringUtil.cInt(userInfo.getTag_line_num());
            if (lines <= 0) {
                lines = 2;
            }
            userinfoLabelTagsBean.setShowLines(lines);
            //把字符串标签转换为ClazzTagBean
            ArrayList<ClazzTagBean> list = new ArrayList<ClazzTagBean>();
            for (int i = 0; i < userInfo.getExt_tags().size(); i++) {
                Object object = userInfo.getExt_tags().get(i);
                // Only String entries become ClazzTagBeans of type "ext_tag"; entries of any other
                // type are skipped.
                if (object instanceof String) {
                    ClazzTagBean clazzTagBean = new ClazzTagBean();
                    String name = (String) object;
                    clazzTagBean.setName(name);
                    clazzTagBean.setType("ext_tag");
                    list.add(clazzTagBean);
                }

            }
            userinfoLabelTagsBean.setClazzTagBeans(list);
            userinfoLabelTagsBean.setSelf(CommonUtils.isSelf(userId));
            userinfoLabelTagsBean.setDataFilled(true);
        } else {
            // On the viewer's own page an empty tag section still shows, with empty lists. On
            // another user's page it is hidden.
            if (CommonUtils.isSelf(userId)) {
                userinfoLabelTagsBean.setLabels(new ArrayList<>());
                userinfoLabelTagsBean.setClazzTagBeans(new ArrayList<>());
                userinfoLabelTagsBean.setDataFilled(true);
                userinfoLabelTagsBean.setSelf(CommonUtils.isSelf(userId));
            } else {
                userinfoLabelTagsBean.setDataFilled(false);
            }
        }
    }

    /**
     * 兴趣爱好
     *
     * @param userInfo
     */
    private void setExtHobbys(UserInfo userInfo) {
        userinfoLabelHobbysBean.setTitle("兴趣爱好");
        userinfoLabelHobbysBean.setType(8);
        userinfoLabelHobbysBean.getClazzTagBeans().clear();
        if (CheckNullUtils.isNotEmpty(userInfo.getExt_hobbys())) {
            userinfoLabelHobbysBean.setLabels(userInfo.getExt_hobbys());
            int lines = 2;
            userinfoLabelHobbysBean.setShowLines(lines);
            userinfoLabelHobbysBean.setClazzTagBeans(userInfo.getExt_hobbys());
            userinfoLabelHobbysBean.setSelf(CommonUtils.isSelf(userId));
            userinfoLabelHobbysBean.setDataFilled(true);
        } else {
            if (CommonUtils.isSelf(userId)) {
                userinfoLabelHobbysBean.setSelf(CommonUtils.isSelf(userId));
                userinfoLabelHobbysBean.setDataFilled(true);
            } else {
                userinfoLabelHobbysBean.setDataFilled(false);
            }
        }
    }


    /**
     * The whole section is off unless the after-bean's show_family is "1". A family with a
     * non-empty id fills it; without one, the viewer's own page gets an empty family entry and
     * other pages hide it.
     */
    private void setFamilyBean(UserInfo result) {
        if (!"1".equals(ApplicationBase.getAfterBean().getShow_family())) {
            familyBean.setDataFilled(false);
            return;
        }
        if (result.getFamily() != null && !TextUtils.isEmpty(result.getFamily().getId())) {
            familyBean.setTitle("家族");
            familyBean.setId(result.getFamily().getId());
            familyBean.setLogo(result.getFamily().getLogo());
            familyBean.setLevel(result.getFamily().getLevel());
            familyBean.setName(result.getFamily().getName());
            familyBean.setLevel_icon(result.getFamily().getLevel_icon());
            familyBean.setDataFilled(true);
        } else {
            if (CommonUtils.isSelf(userId)) {
                familyBean.setId("");
                familyBean.setTitle("家族");
                familyBean.setDataFilled(true);
            } else {
                familyBean.setDataFilled(false);
            }
        }
    }

    /**
     * An empty sign text still shows an empty section on the viewer's own page, with the title
     * set. On another user's page the section is hidden.
     */
    private void setSigntextBean(UserInfo result) {
        if (!TextUtils.isEmpty(result.getSigntext())) {
            signtextBean.setUserid(result.getUserid());
            signtextBean.setTitle("个性签名");
            signtextBean.setSigntext(result.getSigntext());
            signtextBean.setDataFilled(true);
        } else {
            if (CommonUtils.isSelf(userId)) {
                signtextBean.setUserid(result.getUserid());
                signtextBean.setTitle("个性签名");
                signtextBean.setSigntext("");
                signtextBean.setDataFilled(true);
            } else {
                signtextBean.setDataFilled(false);
            }
        }
    }

    /**
     * A nobility level counts only when it is non-empty and not "0". The owner sees the section
     * only with show_nobility_port "1". Another viewer sees it only when the header is not already
     * showing nobility. Without a level, only an owner with port "1" gets an empty section.
     */
    private void setNobleBean(UserInfo result) {
        if (result.getNobility_info() != null && !TextUtils.isEmpty(result.getNobility_info().getNobility_level()) && !"0".equals(StringUtil.getNotNullString(result.getNobility_info().getNobility_level()))) {
            if (CommonUtils.isSelf(userId)) {
                //是自己
                if ("1".equals(result.getShow_nobility_port())) {
                    nobleBean.setTitle("贵族");
                    nobleBean.setUserid(result.getUserid());
                    nobleBean.setNobility_info(result.getNobility_info());
                    nobleBean.setDataFilled(true);
                } else {
                    nobleBean.setDataFilled(false);
                }
            } else {
                boolean headerShowNobility = "1".equals(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getUserpage_show_header_nobility()));
                if (headerShowNobility) {
                    nobleBean.setDataFilled(false);
                } else {
                    nobleBean.setTitle("贵族");
                    nobleBean.setUserid(result.getUserid());
                    nobleBean.setNobility_info(result.getNobility_info());
                    nobleBean.setDataFilled(true);
                }
            }
        } else {
            if (CommonUtils.isSelf(userId) && "1".equals(result.getShow_nobility_port())) {
                nobleBean.setTitle("贵族");
                nobleBean.setUserid(result.getUserid());
                nobleBean.setDataFilled(true);
            } else {
                nobleBean.setDataFilled(false);
            }
        }
    }

    /**
     * The live section shows only for a user with xingguang data and isliver "1".
     */
    private void setLiveBean(UserInfo result) {
        if (result.getXingguang() != null && "1".equals(result.getIsliver())) {
            liveBean.setTitle("直播");
            liveBean.setXingguang(result.getXingguang());
            liveBean.setIsliveing(result.getIsliveing());
            liveBean.setIsliver(result.getIsliver());
            liveBean.setDataFilled(true);
        } else {
            liveBean.setDataFilled(false);
        }
    }

    /**
     * Copies the profile into the header bean and hands the same profile to the title and all
     * three bottom bars. The hidden bars are updated too, so they hold current data if they become
     * visible later.
     */
    private void setUserinfoHeaderBean(UserInfo result) {
        userinfoHeaderView3.getUserinfoHeaderBean().setUserid(userId);
        userinfoHeaderView3.getUserinfoHeaderBean().setGender(result.getGender());
        userinfoHeaderView3.getUserinfoHeaderBean().setRemark(result.getRemark());
        userinfoHeaderView3.getUserinfoHeaderBean().setDistance(StringUtil.getNotNullString(result.getDistance()));
        userinfoHeaderView3.getUserinfoHeaderBean().setNickname(StringUtil.getNotNullString(result.getNickname()));
        userinfoHeaderView3.getUserinfoHeaderBean().setAvatar(StringUtil.getNotNullString(result.getAvatar()));
        userinfoHeaderView3.getUserinfoHeaderBean().setAvatar_large(StringUtil.getNotNullString(result.getAvatar_large()));
        userinfoHeaderView3.getUserinfoHeaderBean().setZhouxing(result.getZhouxing());
        UserinfoHeaderBean.SignSoundBean signSoundBean = new UserinfoHeaderBean.SignSoundBean();
        signSoundBean.setUserid(result.getUserid());
        signSoundBean.setSignsound(result.getSignsound());
        signSoundBean.setSignsoundtime(result.getSignsoundtime());
        signSoundBean.setSoundsign_praised(result.getSoundsign_praised());
        signSoundBean.setSoundsignpraise(result.getSoundsignpraise());
        if (CommonUtils.isSelf(userId)) {
            // The sound-sign status comes from the app-wide user only on the viewer's own page;
            // for others it is not set.
            signSoundBean.setSignsoundstatus(ApplicationBase.getUserInfo().getSignsoundstatus());
        }
        userinfoHeaderView3.getUserinfoHeaderBean().setSignSoundBean(signSoundBean);
        userinfoHeaderView3.getUserinfoHeaderBean().setFromCache(result.isFromCache());
        userinfoHeaderView3.getUserinfoHeaderBean().setWatch_angle(result.getWatch_angle());
        // The honors are rebuilt in a fixed order: wealth honor, charm honor, like count, praise
        // count. Each is skipped when its source is null or empty, so there are at most 4.
        userinfoHeaderView3.getUserinfoHeaderBean().getUserHonors().clear();
        if (result.getTuhao_honor() != null) {
            result.getTuhao_honor().setTitle("土豪值");
            result.getTuhao_honor().setValue(StringUtil.getNotNullString(result.getTuhao_value()));
            userinfoHeaderView3.getUserinfoHeaderBean().getUserHonors().add(result.getTuhao_honor());
        }

        if (result.getCharm_honor() != null) {
            result.getCharm_honor().setTitle("魅力值");
            result.getCharm_honor().setValue(StringUtil.getNotNullString(result.getCharm()));
            userinfoHeaderView3.getUserinfoHeaderBean().getUserHonors().add(result.getCharm_honor());
        }

        if (!TextUtils.isEmpty(result.getLike_sum())) {
            UserHonor loveMeUserHonor = new UserHonor();
            loveMeUserHonor.setTitle("被心动");
            loveMeUserHonor.setValue(StringUtil.getNotNullString(result.getLike_sum()));
            userinfoHeaderView3.getUserinfoHeaderBean().getUserHonors().add(loveMeUserHonor);
        }

        if (!TextUtils.isEmpty(result.getPraise_sum())) {
            UserHonor zanUserHonor = new UserHonor();
            zanUserHonor.setTitle("获赞数");
            zanUserHonor.setValue(StringUtil.getNotNullString(result.getPraise_sum()));
            userinfoHeaderView3.getUserinfoHeaderBean().getUserHonors().add(zanUserHonor);
        }
        userinfoTitleView.setData(result);
        userinfoBottomView.setData(result);
        userinfoBottomView2.setData(result);
        userinfoBottomView3.setData(result);
        //调整大红包布局位置
        adjustRedPacketLocation();
    }

    /**
     * 展示主播座驾
     */
    private void showLiveCar() {
        if (userInfo == null || userInfo.getCar() == null) {
            iv_car_show.setVisibility(View.GONE);
        } else {
            if (!StringUtil.stringNotEmpty(userInfo.getCar().getId()) || "0".equals(userInfo.getCar().getId())) {
                iv_car_show.setVisibility(View.GONE);
            } else {
                iv_car_show.setVisibility(View.VISIBLE);
                iv_car_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), CarBarnActivity.class);
                            intent.putExtra("userid", userInfo.getUserid());
                            intent.putExtra("nickname", userInfo.getNickname());
                            getActivity().startActivity(intent);
                        }
                    }
                });
                if (StringUtil.stringNotEmpty(userInfo.getCar().getPic())) {
                    // The picture is loaded only when one is given; otherwise the icon keeps
                    // whatever image it already had.
                    ImageLoader.getInstance().displayImage(userInfo.getCar().getPic(), iv_car_show, UserConstant.Options);
                }

            }
        }
    }

    private ImageView iv_red_packet_big;//大红包
    private ImageView iv_car_show;//座驾

    /**
     * 大红包显示
     */
    private void showRedPacket() {
        if (userInfo != null) {
            //user 里面设置  是否在用户资料页显示发礼物领红包。   0不显示    1显示
            if ("1".equals(StringUtils.getNotNullString(userInfo.getShow_redbag_icon()))) {
                shouldShowRedPacket = true;
                iv_red_packet_big.setVisibility(View.VISIBLE);
            } else {
                shouldShowRedPacket = false;
                iv_red_packet_big.setVisibility(View.GONE);
            }
        } else {
            iv_red_packet_big.setVisibility(View.GONE);
            shouldShowRedPacket = false;
        }
    }


    @Override
    public void onClick(View v) {
        // The large red packet's only action is the title view's goEdit.
        if (v.getId() == R.id.iv_red_packet_big) {//领红包
            userinfoTitleView.goEdit();
        }
    }


    /**
     * Rebuilds the adapter list. Example: originItems holds message, blog, tag, auth, family,
     * label and gift, and only message, tag and gift are filled. mItems becomes [message, tag,
     * gift], gift loses its bottom line, and on another user's page the spacer follows, giving 4
     * items.
     */
    private void notifyDataSetChanged() {
        mItems.clear();
        for (UserinfoBase userinfoBase : originItems) {
            if (userinfoBase.isDataFilled()) {
                userinfoBase.setShowBottomLine(true);
                mItems.add(userinfoBase);
            }
        }
        if (mItems.size() > 0) {
            ((UserinfoBase) mItems.get(mItems.size() - 1)).setShowBottomLine(false);
        }
        if (!CommonUtils.isSelf(userId)) {
            mItems.add(spaceBean);
        }
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the reload starts, so each nearby_EVENT_CODE_010 triggers at
        // most one refresh.
        if (needRefreshAfterBack) {
            getUserInfo();
            needRefreshAfterBack = false;
        }
    }

    /**
     * Public, so results from the host activity are handled here. The switch on requestCode and
     * the resultCode check below are independent, and both can act on one result.
     */
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_BASEINFO:
            case REQUESTCODE_MATE_SELECTION:
            case REQUESTCODE_EDIT_INTRODUCE:
                if (data != null && data.getBooleanExtra("isUpdateUserInfo", false)) {
                    getUserInfo();
                }
                break;

            case REQUESTCODE_INTEREST:
                // The sign-text save is marked with INDEX_SIGN_TEXT before it starts, so a
                // successful SetUserInfoBean copies the sign text. The sync flag is sent as "1" or
                // "0".
                if (data != null && userInfo != null && signtextBean != null) {
                    String interest = data.getStringExtra("interest");
                    submitUserInfo = new UserInfo();
                    submitUserInfo.setSigntext(interest);
                    submitIndex = INDEX_SIGN_TEXT;
                    boolean rzSync = data.getBooleanExtra("interest_sync_to_blog", false);
                    new SetUserSignAsyncTask(this).execute(interest, rzSync ? "1" : "0");
                }
                break;
            case REQUESTCODE_UPLOAD_IMAGE://上传图片
                getUserAlbum();
                break;
        }
        // A tag selection comes back with resultCode 1000 and requestCode 0 under "selectItems".
        // It is saved only when canRefresh reports a change from the current tags.
        if (resultCode == REQUESTCODE_BASEINFO) {
            if (data == null) {
                return;
            }
            if (requestCode == 0) {
                ArrayList itemDatas = (ArrayList) data.getSerializableExtra("selectItems");
                if (itemDatas == null) {
                    return;
                }
                boolean canRefresh = canRefresh(userInfo.getExt_tags(), itemDatas);
                if (canRefresh) {
                    handleTagBackData(itemDatas);
                }
            }
        }

    }

    /**
     * Reports whether the selection differs from the current tags. Either list being null gives
     * true, and both empty gives false. With equal sizes, it is false only when every old String
     * appears in the new list. Example: [a,b] vs [b,a] is false, [a,b] vs [a,c] is true, and any
     * size change is true. Entries of itemDatas are cast to String.
     */
    private boolean canRefresh(List oldDatas, ArrayList itemDatas) {
        boolean canRefresh = true;
        if (oldDatas != null && itemDatas != null) {
            if (oldDatas.size() == 0 && itemDatas.size() == 0) {
                return false;
            }
            if (oldDatas.size() == itemDatas.size()) {
                for (int m = 0; m < oldDatas.size(); m++) {
                    Object object = oldDatas.get(m);
                    if (object instanceof String) {
                        String oldName = (String) object;
                        canRefresh = true;
                        for (int n = 0; n < itemDatas.size(); n++) {
                            String name = (String) itemDatas.get(n);
                            if (StringUtil.getNotNullString(name).equals(oldName)) {
                                canRefresh = false;
                                break;
                            }
                        }

                        if (canRefresh) {
                            return canRefresh;
                        }
                    }
                }

            }
        }

        return canRefresh;
    }

    /**
     * Marks the submit as INDEX_LABEL_TAGS so that a successful save copies the tags into userInfo
     * and redraws that section.
     */
    private void handleTagBackData(ArrayList itemDatas) {
        //提交完善标签
        submitUserInfo = new UserInfo();
        submitUserInfo.setExt_tags(itemDatas);
        submitIndex = INDEX_LABEL_TAGS;
        saveInfo(submitUserInfo);
    }


    /**
     * Offline, only a toast is shown and nothing is sent. submitIndex stays set, so the next
     * SetUserInfoBean success still applies it.
     */
    private void saveInfo(UserInfo userInfo) {
        if (NetState.CheckNetConnection()) {
            if (userInfo != null) {
                new SetUserInfoAsyncTask(this).execute(userInfo);
            }

        } else {
            showDefaultCenterToast("网络异常，请稍后再试");
        }
    }

    private void showDefaultCenterToast(String toast) {
        if (!StringUtil.stringEmpty(toast)) {
            ToastHelper.showDefaultCenterToast(StringUtil.getNotNullString(toast));
        }
    }

    /**
     * Public entry for message events, acted on only while hosted by UserInfoDetailActivity. Most
     * cases check that the event concerns this page's userId before changing anything.
     */
    public void onFragmentMessageEvent(MessageEvent<Object> event) {
        if (getActivity() instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) getActivity();
            switch (event.getCode()) {
                case "EVENT_CODE_0009"://拉取礼物列表
                    getUserGiftList("0", "20");
                    break;
                case "EVENT_CODE_0010":
                    getBlogList();

                    break;
                case "EVENT_CODE_0011"://刷新本地信息，重新显示头像
                    getUserInfo();
                    break;
                case "EVENT_CODE_0021":
                    if (event.getData() instanceof PhotosBean) {
                        PhotosBean data = (PhotosBean) event.getData();
                        // Position 0 only bumps the stored picture count, e.g. "5" becomes "6". An
                        // empty count starts from 0. A non-numeric count would throw
                        // NumberFormatException here, since nothing catches it.
                        if (data.getPosition() == 0) {
                            if (userInfo != null) {
                                long pictureCount = 0;
                                if (!TextUtils.isEmpty(userInfo.getPictrues())) {
                                    pictureCount = Long.parseLong(userInfo.getPictrues());
                                }
                                userInfo.setPictrues(String.valueOf(pictureCount + 1));
                            }
                        } else {
                            // Other positions are shifted down by one, because album index 0 holds
                            // the own-page placeholder. The shift is written back into the event's
                            // data. Example: position 3 updates album entry 2; type 1 adds a
                            // share, type 2 adds a praise.
                            final int position = data.getPosition() - 1;
                            data.setPosition(position);
                            if (CheckUtils.isNotEmpty(activity.userinfoAlbumBlogBean.getUserinfoImageBeans())
                                    && activity.userinfoAlbumBlogBean.getUserinfoImageBeans().size() > position) {
                                Object object = activity.userinfoAlbumBlogBean.getUserinfoImageBeans().get(position);
                                if (object instanceof DragUserAlbumInfo) {
                                    DragUserAlbumInfo info = (DragUserAlbumInfo) object;
                                    switch (data.getType()) {
                                        case 1:
                                            int share = Integer.parseInt(!TextUtils.isEmpty(info.share) ? info.share : "0") + 1;
                                            info.share = String.valueOf(share);
                                            break;
                                        case 2:
                                            info.m_praiseCount += 1;
                                            break;
                                    }
                                }

                            }
                        }
                    }

                    break;
                // The remark replaces the shown name only when the event's userid matches the
                // loaded profile.
                case "EVENT_CODE_0028"://设置备注
                    if (event.getData() instanceof RemarkBean) {
                        RemarkBean remarkBean = (RemarkBean) event.getData();
                        if (this.userInfo != null && StringUtil.getNotNullString(remarkBean.getUserid()).equals(this.userInfo.getUserid())) {
                            this.userInfo.setRemark(StringUtil.getNotNullString(remarkBean.getRemark()));
                            userinfoTitleView.setData(this.userInfo);
                            //调整大红包布局位置
                            adjustRedPacketLocation();
                            if (userinfoMessageBean != null) {
                                userinfoMessageBean.setName(StringUtils.isNotEmpty(this.userInfo.getRemark())?this.userInfo.getRemark():StringUtil.getNotNullString(this.userInfo.getNickname()));
                                notifyDataSetChanged();
                            }

                        }
                    }
                    break;
                // The new avatar is written to the profile, the header bean and the first header
                // photo, which mirrors the avatar. EVENT_CODE_002 is then rebroadcast for the "me"
                // side.
                case "EVENT_CODE_0041"://更新头像后刷新数据，大头像，头像
                    if (event.getData() instanceof UserInfo) {
                        UserInfo info = (UserInfo) event.getData();
                        if (userinfoHeaderView3.getUserinfoHeaderBean() != null && multiTypeAdapter != null && userInfo != null) {
                            userInfo.setAvatar_large(StringUtil.getNotNullString(info.getAvatar_large()));
                            userInfo.setAvatar(StringUtil.getNotNullString(info.getAvatar()));
                            userinfoHeaderView3.getUserinfoHeaderBean().setAvatar_large(StringUtil.getNotNullString(info.getAvatar_large()));
                            userinfoHeaderView3.getUserinfoHeaderBean().setAvatar(StringUtil.getNotNullString(info.getAvatar()));
                            if (CheckNullUtils.isNotEmpty(userinfoHeaderView3.getUserinfoHeaderBean().getPhotos())) {
                                UserAlbumInfo userAlbumInfo = userinfoHeaderView3.getUserinfoHeaderBean().getPhotos().get(0);
                                userAlbumInfo.m_icoNetWorkUrl = StringUtil.getNotNullString(info.getAvatar());
                                userAlbumInfo.m_imageNetWorkUrl = StringUtil.getNotNullString(info.getAvatar_large());
                            }
                            userinfoHeaderView3.resetBannerViewData();
                            userinfoHeaderView3.refresh();
                        }
                        EventMsgManager.getInstance().sendEvent(new MessageEvent<>("me_EVENT_CODE_002"));
                    }
                    break;
                case "EVENT_CODE_0049"://收到系统红包指令
                    // The payload is cast without a type check. handleLiveRedPacket returns early
                    // on null.
                    LiveRedPacket redPacket=(LiveRedPacket) event.getData();
                    handleLiveRedPacket(redPacket);
                    break;
                case "EVENT_CODE_0067":
                    if (event.getData() instanceof String) {
                        String key = (String) event.getData();
                        switch (key) {
                            // "all" turns the red packet off until showRedPacket runs again.
                            // "introduce_myself" refetches the about-me section.
                            case "all":
                                iv_red_packet_big.setVisibility(View.GONE);
                                shouldShowRedPacket = false;
                                break;
                            case "introduce_myself":
                                getUserIntroduce();
                                break;
                        }
                    }
                    break;
                case "EVENT_CODE_0068"://编辑完关于我资料后刷新关于我
                    getUserIntroduce();
                    break;
                case "nearby_EVENT_CODE_009":
                    if (event.getData() instanceof LikeMeMessage) {
                        LikeMeMessage message = (LikeMeMessage) event.getData();
                        // Applies only to likes aimed at this page's user. The header count is
                        // updated, and the message section's count is increased too. Example:
                        // beLove "5" plus num "2" gives "7".
                        if (StringUtils.getNotNullString(userId).equals(message.getToUserId())) {
                            if (userinfoHeaderView3 != null) {
                                userinfoHeaderView3.addLikeMeSum(message.getNum());
                            }
                            //添加被喜欢数
                            if (StringUtils.isNotEmpty(message.getNum())) {
                                String beLove = userinfoMessageBean.getBeLove();
                                int num = 0;
                                if (StringUtils.isNotEmpty(beLove)) {
                                    num = StringUtil.cInt(beLove);
                                }
                                num += StringUtil.cInt(message.getNum());
                                userinfoMessageBean.setBeLove(String.valueOf(num));
                                if (multiTypeAdapter != null) {
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
                case "nearby_EVENT_CODE_010":
                    //返回后需要刷新数据
                    needRefreshAfterBack = true;
                    break;
                case "EVENT_CODE_0069":
                    if (StringUtil.getNotNullString(MSConfig.getInstance().getObdarioUserId()).equals(userId)) {
                        getUserInfo();
                    }
                    break;
                case "EVENT_CODE_0016":
                    if (event.getData() instanceof FocusStatusData) {
                        FocusStatusData focusStatusData = (FocusStatusData) event.getData();
                        // Events for another user are dropped. When userId itself is null, the
                        // event is applied.
                        if (userId != null && !userId.equals(focusStatusData.getUserId())) {
                            return;
                        }
                        boolean isFollowed = focusStatusData.isFollowed();
                        if (userinfoTitleView != null) {
                            userinfoTitleView.setFollowed(isFollowed);
                        }

                        userinfoMessageBean.setFollowed(isFollowed);
                        if (multiTypeAdapter != null) {
                            notifyDataSetChanged();
                        }
                    }
                    break;
                case "EVENT_CODE_0090"://停止播放语音
                    if (userinfoHeaderView3 != null) {
                        if (userinfoHeaderView3.getUserinfoSignSoundView() != null) {
                            userinfoHeaderView3.getUserinfoSignSoundView().stopPlayUserVoice();
                        }
                    }
                    break;
                case "EVENT_CODE_00105":
                    if (event.getData() instanceof KXQBlindDateRequestEntity) {
                        dateRequestEntity = (KXQBlindDateRequestEntity) event.getData();
                        showBlindDateDialog();
                    }
                    break;
                case "EVENT_CODE_00107":
                    if (event.getData() instanceof String) {
                        String id = (String) event.getData();
                        // Acts only for this page's user once the presenter is set. With
                        // light_switch "1" it opens the boom-light tag; with accost_type "2" it
                        // sends the full accost; otherwise the short one.
                        if (TextUtils.equals(id, userId) && mPresenter != null) {
                            if (ApplicationBase.getAfterBean() != null && "1".equals(ApplicationBase.getAfterBean().getLight_switch())) {
                                if (userInfo != null && StringUtils.isNotEmpty(userInfo.getBoom_light_tag())) {
                                    ParseJsonData.parseWebViewTag(userInfo.getBoom_light_tag(), getContext());
                                }
                            } else if ("2".equals(ApplicationBase.getAfterBean().getAccost_type())) {
                                if (userInfo != null) {
                                    mPresenter.accost(StringUtils.getNotNullString(userInfo.getUserid()), "", "", "userinfo", null);
                                }
                            } else {
                                mPresenter.accost(StringUtils.getNotNullString(userId), "userinfo");
                            }
                        }
                    }
                    break;
                case "EVENT_CODE_00108":
                    if (event.getData() instanceof String) {
                        String id = (String) event.getData();
                        if (TextUtils.equals(id, userId)) {
                            if (userinfoBottomView2 != null) {
                                // Forces bar 2's status to "3" for this page's user.
                                userinfoBottomView2.setXqStatus("3");
                            }
                        }
                    }
                    break;
                case "me_EVENT_CODE_006"://更新语音签名状态
                    if (userinfoHeaderView3.getUserinfoSignSoundView() != null) {
                        UserinfoHeaderBean.SignSoundBean signSoundBean = userinfoHeaderView3.getUserinfoHeaderBean().getSignSoundBean();
                        if (signSoundBean != null) {
                            signSoundBean.setSignsoundstatus(ApplicationBase.getUserInfo().getSignsoundstatus());
                            userinfoHeaderView3.getUserinfoSignSoundView().setData(signSoundBean);
                        }
                    }
                    break;
                case "nearby_EVENT_CODE_013":
                    if (event.getData() instanceof String) {
                        String userid = (String) event.getData();
                        if (TextUtils.equals(userId, userid)) {
                            if (userinfoBottomView2 != null && userinfoBottomView2.getStatus_tv() != null) {
                                userinfoBottomView2.getStatus_tv().setText("聊天");
                            }
                        }
                    }
                    break;
                case "EVENT_CODE_00112":
                    openGiftFragment();
                    break;
                case "nearby_EVENT_CODE_014":

                    if(event.getData() instanceof CardLikeDisLikeBean){
                        CardLikeDisLikeBean cardLikeDisLikeBean = (CardLikeDisLikeBean) event.getData();
                        // Type "1" closes the host activity. Type "2" copies favorited_status into
                        // the profile, and type "3" sets is_light to "1"; both then redraw bar 3.
                        if("1".equals(cardLikeDisLikeBean.getType())){//1.不喜欢
                            if(getActivity() != null){
                                getActivity().finish();
                            }
                        }else if("2".equals(cardLikeDisLikeBean.getType())){
                            if(userInfo != null){
                                userInfo.setFavorited_status(cardLikeDisLikeBean.getFavorited_status());
                                if(userinfoBottomView3 != null){
                                    userinfoBottomView3.setData(userInfo);
                                }

                            }
                        }else if("3".equals(cardLikeDisLikeBean.getType())){
                            if(userInfo != null){
                                userInfo.setIs_light("1");
                                if(userinfoBottomView3 != null){
                                    userinfoBottomView3.setData(userInfo);
                                }
                            }
                        }
                    }

                    break;
                case "nearby_EVENT_CODE_015":
                    if(event.getData() instanceof String){
                        try {
                            String data = (String) event.getData();
                            // The payload is JSON whose "id" must match this page's user. A
                            // payload that fails to parse is only printed.
                            String uid = new JSONObject(data).optString("id");
                            if (!TextUtils.equals(uid, userId)) {
                                return;
                            }
                            if(userInfo != null){
                                userInfo.setIs_light("1");
                                if(userinfoBottomView3 != null){
                                    userinfoBottomView3.setData(userInfo);
                                }

                            }
                            if(userinfoHeaderView3 != null){

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 记录手指按下，用于滚动时修正顶部偏移
     *
     * @param ev
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touched = true;
        }
    }

    /**
     * @param redPacket 处理展示系统红包相关
     */
    private void handleLiveRedPacket(LiveRedPacket redPacket) {
        if (redPacket == null){
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() instanceof UserInfoDetailActivity) {
                        UserInfoDetailActivity activity = (UserInfoDetailActivity) getActivity();
                        FrameLayout fl = activity.findViewById(R.id.fl_userinfodetail_container);
                        fl.setVisibility(View.VISIBLE);
                        SystemRedPacketShowFragment userRedGetFragment = new SystemRedPacketShowFragment();
                        userRedGetFragment.setFastCallBack(new FastCallBack() {
                            @Override
                            public void callback(int eventModel, Object ob) {
                                switch (eventModel) {
                                    case 1:
                                        // The fragment is found again by the class-name tag used
                                        // when it was added, then removed, and the container is
                                        // hidden.
                                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(SystemRedPacketShowFragment.class.getName());
                                        if (fragment != null) {
                                            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                                            fragmentTransaction.remove(fragment);
                                            fragmentTransaction.commitAllowingStateLoss();
                                        }
                                        fl.setVisibility(View.GONE);
                                        systemRedpacketShow = false;
                                        break;
                                }
                            }

                            @Override
                            public void callback(int eventModel, Object ob1, Object ob2, Object ob3) {

                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("redPacket", redPacket);
                        userRedGetFragment.setArguments(bundle);
                        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.fl_userinfodetail_container, userRedGetFragment, SystemRedPacketShowFragment.class.getName()).addToBackStack(SystemRedPacketShowFragment.class.getName());
                        ft.commitAllowingStateLoss();
                        // The container is detached from its layout parent and re-added at the
                        // activity's content root at full size, so the red packet covers the whole
                        // window.
                        if (fl.getParent() != null) {
                            ((ViewGroup) fl.getParent()).removeView(fl);
                        }
                        activity.addContentView(fl,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        systemRedpacketShow = true;
                    }
                } catch (Exception e) {
                    BuglyHelper.postBusinessLogException("红包显示异常==" + e.getLocalizedMessage());
                }
            }
        }, 1000);
    }

    /**
     * Releases the bottom bars, the title and the header. It stops the watch-angle animation and
     * detaches the presenter, then cancels the blind-date countdown so its onFinish cannot touch
     * the view later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        userinfoBottomView.ondestroy();
        userinfoBottomView2.ondestroy();
        userinfoBottomView3.ondestroy();
        userinfoTitleView.ondestroy();
        if (userinfoHeaderView3 != null) {
            if (userinfoHeaderView3.getUserinfoHeaderBean().getWatch_angle() != null) {
                userinfoHeaderView3.getUserinfoHeaderBean().getWatch_angle().setAnimPlay(-1);
            }
            userinfoHeaderView3.getUserinfoHeaderBean().setDestroy(true);
            userinfoHeaderView3.destroy();
        }
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
        RensaVioLog.d(TAG, "onDestroy");
        if (blindShowTimer != null) {
            blindShowTimer.cancel();
            blindShowTimer = null;
        }
    }
        /**
         * An empty status from the server is treated as "1".
         */
        @Override
        public void accostSucceed (BlindDataAccstBean bean){
            String status = bean.getXq_status();
            if (TextUtils.isEmpty(status)) {
                status = "1";
            }
            userinfoBottomView2.setXqStatus(status);
        }

        /**
         * Only "agree" reloads the profile; "reject" needs no refresh.
         */
        @Override
        public void actionAccostSucceed (String action){
            if (TextUtils.equals(action, "agree")) {
                //刷新资料页
                getUserInfo();
            }
        }

        /**
         * Both the tips dialog and the say-hi animation need the data part of the result.
         */
        @Override
        public void onSuccessAccost (AccostInfoBean accostInfoBean){
            if (accostInfoBean.getData() != null) {
                showAccostTips(accostInfoBean.getData());
                userinfoBottomView2.playSayHiAnimation();
            }
        }

        /**
         * Builds a two-item call menu: video with menu id 1 and voice with menu id 2. It is shown
         * only when a profile is loaded, both buttons are present, and the host activity reports
         * onTop. An empty description falls back to a default label.
         */
        @Override
        public void getCallButtonSucceed (CallButton callButton){
            if(getActivity() instanceof UserInfoDetailActivity){
                UserInfoDetailActivity activity = (UserInfoDetailActivity) getActivity();
                if (userInfo == null || StringUtil.stringEmpty(userInfo.getUserid())) {
                    return;
                }
                if (callButton == null || callButton.getVideo_button() == null || callButton.getVoice_button() == null || !activity.onTop) {
                    return;
                }
                ArrayList<TipsEntity> tipsEntities = new ArrayList<>();
                String videoPrice = StringUtil.stringEmpty(callButton.getVideo_button().getDesc()) ? "视频通话" : callButton.getVideo_button().getDesc();
                String voicePrice = StringUtil.stringEmpty(callButton.getVoice_button().getDesc()) ? "语音通话" : callButton.getVoice_button().getDesc();
                // is_call 1 selects the call icon and the dark text color; any other value selects
                // the lock icon and the grey color.
                TipsEntity video = new TipsEntity(1, videoPrice, callButton.getVideo_button().getIs_call() == 1 ? R.drawable.video_call_icon : R.drawable.list_locked_icon, callButton.getVideo_button().getIs_call(), callButton.getVideo_button().getIs_call() == 1 ? R.color.common_c_1a1a1a : R.color.common_c_969ba7);
                tipsEntities.add(video);
                TipsEntity voice = new TipsEntity(2, voicePrice, callButton.getVoice_button().getIs_call() == 1 ? R.drawable.voice_call_icon : R.drawable.list_locked_icon, callButton.getVoice_button().getIs_call(), callButton.getVoice_button().getIs_call() == 1 ? R.color.common_c_1a1a1a : R.color.common_c_969ba7);
                tipsEntities.add(voice);
                DataTipsFragmentDialog dataTipsDialog = new DataTipsFragmentDialog();
                dataTipsDialog.setDatas(tipsEntities);
                dataTipsDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dataTipsDialog.dismiss();
                        TipsEntity entity = (TipsEntity) adapterView.getItemAtPosition(i);
                        if (entity != null) {
                            switch (entity.getMenuId()) {
                                case 1://视频聊天
                                    // Enabled entries go through checkCall, with type 1 and
                                    // "video" for video or type 0 and "call" for voice. Disabled
                                    // entries run the button's dialog action instead.
                                    if (callButton.getVideo_button().getIs_call() == 1) {
                                        checkCall(1, "video");
                                    } else {
                                        DialogButton dialogButton = callButton.getVideo_button().getButton();
                                        new TagDialogButton().operateDialogButton(getContext(), 5, "", dialogButton);
                                    }
                                    break;
                                case 2://语音聊天
                                    if (callButton.getVoice_button().getIs_call() == 1) {
                                        checkCall(0, "call");
                                    } else {
                                        DialogButton dialogButton = callButton.getVoice_button().getButton();
                                        new TagDialogButton().operateDialogButton(getContext(), 5, "", dialogButton);
                                    }
                                    break;

                            }
                        }
                    }
                });
                dataTipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), DataTipsFragmentDialog.TAG);
            }

        }

        /**
         * The map must hold an Integer under "errno". -1 means a network failure, and 0 starts the
         * call type saved by checkCall. Any other code shows the server's DialogButton, with 502
         * using the offline dialog and the user's avatar.
         */
        @Override
        public void checkCallSucceed (Map < String, Object > map){
            int errno = (int) map.get("errno");
            if (errno == -1) {
                ToastUtil.showToast("呼叫失败，请检查网络");
            } else if (errno == 0) {
                int voip_switch = (int) map.get("voip_switch");
                // voip_switch -1 keeps the profile's existing value.
                if (voip_switch != -1) {
                    userInfo.setVoip_switch(voip_switch);
                }
                if (callTyppe == 0) {
                    callAudio();
                } else if (callTyppe == 1) {
                    callVide();
                }
            } else {
                Object title = map.get("dialogButton");
                if (title instanceof DialogButton) {
                    if (errno == 502) {
                        String avatar = "";
                        if (userInfo != null) {
                            avatar = userInfo.getAvatar();
                        }
                        CommonUtils.showOfflineDialog(getContext(), (DialogButton) title, avatar);
                    } else {
                        DialogButton dialogButton = (DialogButton) title;
                        new TagDialogButton().operateDialogButton(getContext(), 5, "", dialogButton);
                    }
                }


            }
        }

        /**
         * @param type 0 音频；1 视频
         */
        private void checkCall ( int type, String call_type){
            if (getActivity() == null) {
                return;
            }
            if (userInfo == null || StringUtil.stringEmpty(userInfo.getUserid())) {
                return;
            }
            callTyppe = type;
            mPresenter.checkCallRight(ApplicationBase.getUserInfo().getUserid(), userInfo.getUserid(), call_type);
        }

        /**
         * The tips dialog is shown once per account, keyed by "popedAccostTips" plus the id from
         * MSConfig. Confirming it stores the flag and sends; cancelling sends nothing. Once the
         * flag is set, later greetings send directly.
         */
        private void showAccostTips (AccostInfo accostInfo){
            if (userInfo == null || accostInfo == null) {
                return;
            }
            if (!AppData.getBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), false)) {
                ChatTipsFragmentDialog tipsDialog = new ChatTipsFragmentDialog();
                // A gender of "1" selects the first prompt image, and any other value selects the
                // second.
                tipsDialog.setResId(userInfo.getGender().equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                tipsDialog.setDesc(accostInfo.getDialog().getContent());
                tipsDialog.setListener(new ChatTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void ok(String str) {
                        tipsDialog.dismiss();
                        AppData.setBooleanData("popedAccostTips" + MSConfig.getInstance().getObdarioUserId(), true);
                        sendMsg(accostInfo);
                    }
                });
                tipsDialog.show(getChildFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendMsg(accostInfo);
            }
        }

        /**
         * Sends the greeting only when the balance covers the gift price. Example: a balance of
         * 5.0 against price "10" opens the recharge dialog and sends nothing.
         */
        public void sendMsg (AccostInfo accostInfo){
            String sendGiftId = accostInfo.getGift_info().getId();
            String sendMsgId = accostInfo.getMsg_info().getId();

            if (CommonUtils.getGoldCoinF() < StringUtil.cFloat(accostInfo.getGift_info().getPrice())) {
                CommonUtils.showRechargeDialog(getActivity(), "");
                return;
            }

            //送消息，送礼物
            sendContainTextGiftMessage(accostInfo.getMessage_tips(), accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
            // The accost upload is skipped when the viewed user is the app's current user.
            if (!StringUtils.getNotNullString(ApplicationBase.getUserInfo().getUserid()).equals(userInfo.getUserid())) {
                uploadAccost(sendGiftId, sendMsgId);
            }
            ToastHelper.showRensaVioToast("打招呼已发出");
        }

        /**
         * 发送消息的同时，赠送礼物
         *
         * @param message_tips
         * @param msg
         * @param gift
         */
        public void sendContainTextGiftMessage (UserInfo.MessageTips message_tips, String msg, Gift gift){
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), SendGiftIntentService.class);
                intent.putExtra("gift", gift).putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", 0).putExtra("accostText", msg).putExtra("gift_number", String.valueOf(1));
                if (message_tips != null && "1".equals(ApplicationBase.getAfterBean().getText_accost_status())) {//聊天前首条消息推广
                    intent.putExtra("message_tips", new GsonParse().toJson(message_tips));
                }
                getActivity().startService(intent);
            }
        }

        /**
         * Reports the sent gift and message ids with the "userinfo" source.
         */
        private void uploadAccost (String sendGiftId, String sendMsgId){
            new AccostAsyncTask(null, userInfo.getUserid(), sendGiftId, sendMsgId, "userinfo", null).execute();
        }

        @Override
        public void setPresenter (UserInfoDetailContract.Presenter presenter){
            mPresenter = presenter;
        }

        /**
         * Code 999 shows the invite-code prompt. Errors tagged with a BlindDataAccstBean map 434,
         * 435 and 619 to the verify, set-profile and recharge dialogs when the matching payload
         * exists. Every other error is toasted.
         */
        @Override
        public void getError (ErrorItem errorItem){
            if (getActivity() == null) {
                return;
            }
            if (errorItem.getCode() == 999) {
                CommonUtils.showInviteCode(getActivity());
                return;
            }
            if (errorItem.getTag() instanceof BlindDataAccstBean) {
                BlindDataAccstBean bean = (BlindDataAccstBean) errorItem.getTag();
                if (errorItem.getCode() == 434) {//实名认证弹窗
                    if (bean.getAuthentication() != null) {
                        KXQVerifyDialog kxqVerifyDialog = new KXQVerifyDialog(getActivity());
                        kxqVerifyDialog.setVerifyBean(bean.getAuthentication());
                        kxqVerifyDialog.show();
                    }
                } else if (errorItem.getCode() == 435) {//共用设置资料弹窗
                    if (bean.getSet_popup() != null) {
                        CommonUtils.showSetPopup(getActivity(), bean.getSet_popup());
                    }
                } else if (errorItem.getCode() == 619) {//充值弹窗
                    if (bean.getPayment() != null) {
                        CommonUtils.showRechargDialog(getActivity(), bean.getPayment(), null);
                    }
                } else {
                    ToastHelper.showRensaVioToast(errorItem.getMessage());
                }
            } else {
                ToastHelper.showRensaVioToast(errorItem.getMessage());
            }
        }

    /**
     * Stops with a toast when offline or while NewChatActivity reports a call in progress. Without
     * microphone permission it routes to the permissions screen and stops. Otherwise a granted
     * request opens the audio call, and a denied one shows the settings hint.
     */
    private void callAudio() {
        YouMengTools.setUMeng(17);
        if (!com.dorrerel.http.NetState.checkNetConnection()) {//网络异常
            MyToast.SystemToast(getContext(), "网络异常，请检查网络", 1);
            return;
        }
        if (NewChatActivity.getIntance() != null) {
            if (NewChatActivity.getIntance().isTalking()) {//已经是视频或者语音
                MyToast.SystemToast(getContext(), "通话中，请结束后再试", 1);
                return;
            }
        }
        if (!PermissionUtils.hasSelfPermission(RensaVioConfig.mContext, Manifest.permission.RECORD_AUDIO)) {
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.RECORD_AUDIO).navigation();
            return;
        }
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

                if (aBoolean) {

                    goAudioChatActivity();

                } else {
                    PermissionUtil.getAuthorityTips(getContext(), 1, "果果需要获取麦克风权限，才能打电话。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void goAudioChatActivity() {
        if (getActivity() == null) {
            return;
        }
        // The call screen is opened only for a loaded profile with a non-empty avatar.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            return;
        }
        Intent intent = new Intent(getContext(), AudioChatActivity.class);
        AudioChatActivity.IntentBean avDeviceInfo = new AudioChatActivity.IntentBean();
        avDeviceInfo.setUserid(userInfo.getUserid());
        avDeviceInfo.setAvatar(userInfo.getAvatar());
        avDeviceInfo.setNickname(userInfo.getNickname());
        avDeviceInfo.setVoip_switch(userInfo.getVoip_switch());
        avDeviceInfo.setCallOut(true);
        intent.putExtra("intentBean", avDeviceInfo);
        startActivity(intent);
    }

    private void callVide() {
        // Both permissions are checked and routed as one string joined with "-". The camera and
        // microphone are then requested together, and each is re-checked on denial to pick the
        // matching hint.
        if (!PermissionUtils.hasSelfPermission(RensaVioConfig.mContext, Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO)) { //NORES
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.CAMERA + "-" + Manifest.permission.RECORD_AUDIO).navigation(); //NORES
            return;
        }
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)  //NORES
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                        if (aBoolean) {
                            intentRTCStreamingActivity();
                        } else {
                            if (PermissionUtil.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {//请求摄像头才提示
                                PermissionUtil.getAuthorityTips(getContext(), 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                                return;
                            } else {
                                PermissionUtil.getAuthorityTips(getContext(), 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * When the beauty resources still need downloading, UpLoadingActivity is opened first with
     * index 2. Otherwise the streaming call screen starts directly with role 2; both are marked as
     * outgoing calls.
     */
    private void intentRTCStreamingActivity() {
        if (getActivity() == null || userInfo == null) {
            return;
        }
        if (BeautyDownloadManager.getInstance().checkNeedDownload()) {
            Intent intent = new Intent(getContext(), UpLoadingActivity.class);//下载依赖文件
            intent.putExtra("userinfo", userInfo);
            intent.putExtra("call_out", true);
            intent.putExtra("index", 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), RTCStreamingActivity.class);
            intent.putExtra("role", 2);
            intent.putExtra("userinfo", userInfo);
            intent.putExtra("call_out", true);
            startActivity(intent);
        }
    }

    /**
     * Stops any playing voice signature when the page leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (userinfoHeaderView3 != null && userinfoHeaderView3.getUserinfoSignSoundView() != null) {
            userinfoHeaderView3.getUserinfoSignSoundView().stopPlayUserVoice();
        }
    }

    /**
     * Action flags sent through the shared ILayoutCallback. WAITING has no case in callback, so it
     * falls through to default and does nothing.
     */
    public interface CALLBACK_ID {
        int XQ_STATUS = 0;
        int OPEN_GIFT_PANNEL = 1; //打开礼物栏

        int SAY_HI = 2;
        int SEND_MESSAGE = 3; // 发一句话
        int CALL_MESSAGE = 4; // 打语音或者视频电话
        int NO_LIKE = 5;
        int LIKE = 6;
        int WAITING = 7;
        int SUPER_LIKE = 8;
    }
}
