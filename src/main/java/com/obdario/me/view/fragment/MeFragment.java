/*
 * Builds the personal-page tab as a single RecyclerView backed by a MultiTypeAdapter over
 * oldMenuItems, which initMenu clears and refills from cached JSON menu settings, with the header
 * bean always placed first. Remote data arrives through callbacks: visitor and red-dot counts come
 * via doAfterAscTask, and sign-in data via GetSigninInfoAsyncTask. Further updates arrive as RxBus
 * and EventBus messages. Each of these finds a menu bean by type with getMeMenuBean, changes it,
 * and refreshes the adapter. newPointCount tallies the entries that show a red dot and is
 * published through RxBusUtils.myShowRedPoint. The root view is inflated once and reused, so all
 * setup runs only on the first onCreateView.
 */
package com.obdario.me.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.common.DPConstants;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.GetSigninInfoAsyncTask;
import com.obdario.common.constants.ADateConstants;
import com.obdario.common.constants.MsConstans;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.RxBus;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.RxBusUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.ToastView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.dynamic.common.DynamicModuleManager;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.me.asynctask.VisitorNewCountAsyncTask;
import com.obdario.me.common.MeConfig;
import com.obdario.me.common.SpKeyCfg;
import com.obdario.me.model.KXQMenuVerifyBean;
import com.obdario.me.model.KXQMenuVipBean;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuLayoutBean;
import com.obdario.me.model.bean.MeMenuListBean;
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.me.model.bean.MeTopBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.me.model.binder.MeMenuBinder;
import com.obdario.me.model.binder.MeMenuEmptyBinder;
import com.obdario.me.model.binder.MeMenuLayoutBinder;
import com.obdario.me.model.binder.MeMenuListBinder;
import com.obdario.me.model.binder.MeMenuVerifyBinder;
import com.obdario.me.model.binder.MeMenuVipBinder;
import com.obdario.me.model.binder.MeTopBinder;
import com.obdario.me.presenter.kt.MeContract;
import com.obdario.me.presenter.kt.MePresenter;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.user.model.MyNobilityInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.dorrerel.tools.SharePreferenceHelp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is handed as the callback to VisitorNewCountAsyncTask and to the MePresenter
 * constructor. Results come back through doAfterAscTask, setPresenter, onSuccessBeautyConfig and
 * getError.
 */
@BindEventMsg
public class MeFragment extends BaseLazyFragment implements IAscNewTaskCallBack, View.OnClickListener, MeContract.ViewMe {

    public static final String TAG = "MeFragment";

    /**
     * Event types matched by the RxBus subscriber in registerRxBus against EventMsg.getType();
     * senders must use these exact values.
     */
    public static final int REFRESH_NEW_COUNT = 1000;

    public static final int REFRESH_MENU_QUIT_FAMILY = 1001;

    public static final int REFRESH_MENU_JOIN_FAMILY = 1002;

    /**
     * Source tag passed to every VisitorNewCountAsyncTask started from this page.
     */
    private static final String COME_FROM = "me";

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView_menu;

    private View view;

    private Toolbar toolbar;

    private ToastView toast_view;

    private View buttonBar;

    private LinearLayout layoutImage;

    /**
     * Header row binder; its holder is only available once the header has been bound, which is why
     * every access checks getHolder() for null first.
     */
    MeTopBinder meTopBinder;

    private Observable<EventMsg> observable;

    private RxPermissions rxPermissions;

    private MultiTypeAdapter menuAdapter;

    private RecentMessageDao mRecentMessageDao;
    /**
     * Backing list of menuAdapter; it is cleared and refilled in place, so the adapter keeps the
     * same reference and only needs notify calls after a rebuild.
     */
    private Items oldMenuItems = new Items();
    /**
     * Number of menu or nav entries currently showing a red dot; it counts entries, not unread
     * totals, and is published by RxBusUtils.myShowRedPoint.
     */
    private int newPointCount;
    private CommonTitleView commonTitleView;
    private GsonParse mGson = new GsonParse();
    /**
     * Half of the latest header drag offset, written in onHeaderMoving.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    /**
     * Single header bean reused across every initMenu rebuild, so flags set on it such as
     * show_redbag survive a rebuild.
     */
    private MeTopBean meTopBean = new MeTopBean();
    private VisitorNewCountBean newCountBean;
    /**
     * Latest non-null sign-in result; while it is null, initMenu hides the "signin" entry.
     */
    private SignInfoResultBean signinInfoBean;
    /**
     * Date (yyyy-MM-dd) of the last getSigninInfo call; onResume compares it with today to refetch
     * once the day changes.
     */
    private String timeGetSignInfo;
    /**
     * Menu groups parsed from the cached "my_menu_new" JSON; getMeMenuBean and handleMenu look up
     * and change beans in these lists before notifying the adapter.
     */
    ArrayList<ArrayList<MeMenuBean>> meMenuBeanLists;
    /**
     * Filled only through setPresenter and may stay null, so callers check it before use.
     */
    private MeContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RxPermissions is bound to the host activity here, before any menu click can call
        // checkPermission.
        rxPermissions = new RxPermissions(getActivity());
        // The presenter instance is not kept here; mPresenter is set only when setPresenter is
        // called back.
        new MePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view may still be attached to the container from an earlier creation; it
        // is removed first because Android throws IllegalStateException when a view that already
        // has a parent is added again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_me_new, container, false);
            // The stored user id selects the RecentMessageDao that supplies unread counts for the
            // "kefu" entry.
            String userid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
            mRecentMessageDao = RecentMessageDao.getInstance(userid);
            // Order matters: initView creates menuAdapter before initMenu fills its list. The menu
            // is first built from cache with no counts. Cached sign-in data is applied before the
            // network request so the entry can appear at once.
            initView();
            initMenu(false, null);
            registerRxBus();
            initVisitorNewCount();
            getSigninInfoCache();
            getSigninInfo();
        }
        return view;
    }

    private void getSigninInfoCache(){
        // Sign-in data is used only when the server flag for the sign-in entrance is "1";
        // otherwise the entry stays hidden from initMenu.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())){
            // The cached JSON is keyed by the current user id; an empty cache leaves the entry as
            // initMenu set it.
            String signinInfoJson = AppCacheDao.getInstance(MSConfig.getInstance().getObdarioUserId()).get("KEY_GET_SIGNIN_INFO");
            if (!StringUtil.stringEmpty(signinInfoJson)){
                SignInfoResultBean bean = new GsonParse().fromJson(signinInfoJson,SignInfoResultBean.class);
                handleSignInfo(bean);
            }
        }
    }

    private void getSigninInfo(){
        // The request date is recorded even when the entrance flag is off, so onResume's date
        // check sees this attempt.
        timeGetSignInfo = DateUtil.getCurrentDateString("yyyy-MM-dd");
        if ("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())){
            // The success flag is set to 1 before the request and reset to 0 on error; onResume
            // refetches whenever it is not 1.
            MSConfig.getInstance().setSignSuc(1);
            new GetSigninInfoAsyncTask(new IAsyncTaskCallBack<SignInfoResultBean>() {
                @Override
                public void dobeforeAscTask() {

                }

                @Override
                public void doAfterAscTaskSuccess(SignInfoResultBean bean) {
                    handleSignInfo(bean);
                }

                @Override
                public void doAfterAscTaskError(ErrorItem item) {
                    MSConfig.getInstance().setSignSuc(0);
                    // Only when no sign-in data has ever been received, this scans the top-level
                    // items for a MeMenuBean of type "signin", hides the first one found and
                    // refreshes just that position.
                    if (signinInfoBean == null && CheckNullUtils.isNotEmpty(oldMenuItems)) {
                        for (int i = 0; i < oldMenuItems.size(); i++) {
                            Object object = oldMenuItems.get(i);
                            if (object instanceof MeMenuBean) {
                                MeMenuBean menuBean = (MeMenuBean) object;
                                if ("signin".equals(menuBean.getType())) {
                                    menuBean.setItemHide(true);
                                    menuAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }).execute();
        }
    }

    /**
     * A null bean is ignored, so earlier data is kept. Only the first menu entry of type
     * "signin" is updated. The bean is also stored so that later initMenu rebuilds do not hide the
     * entry.
     */
    private void handleSignInfo(SignInfoResultBean bean) {
        if (bean != null){
            signinInfoBean = bean;
            MeMenuBean menuBean = getMeMenuBean("signin");
            if (menuBean != null) {
                menuBean.setSigninInfoBean(bean);
                menuBean.setItemHide(false);
                // A full refresh is used because the updated bean sits inside a grouped row, not
                // at a known adapter position.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts a visitor-count request whose result arrives in doAfterAscTask. The shared static
     * timestamp lets onResume skip a repeat request until the interval has passed.
     */
    private void initVisitorNewCount() {
        // 更新我的页面的
        VisitorNewCountAsyncTask task = new VisitorNewCountAsyncTask(this,COME_FROM);
        task.execute();
        MsConstans.keyVisitorTimestamp = System.currentTimeMillis();
    }

    private void registerRxBus() {
        // Registered under the class name; onDestroy unregisters with the same key and observable,
        // so the two must stay in step.
        observable = RxBus.getInstance().register(MeFragment.class.getName());
        observable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) {
                RensaVioLog.d(TAG, "registerRxBus");
                switch (eventMsg.getType()) {
                    case REFRESH_NEW_COUNT:
                        RensaVioLog.d(TAG, "REFRESH_NEW_COUNT");
                        // Re-renders the header nav and republishes the current newPointCount
                        // without recounting it.
                        if (meTopBinder.getHolder()!=null&&meTopBinder.getHolder().getNavAdapter() != null) {
                            meTopBinder.getHolder().getNavAdapter().notifyDataSetChanged();
                            RxBusUtils.myShowRedPoint(newPointCount);
                        }
                        break;
                    case REFRESH_MENU_QUIT_FAMILY:
                        // A family quit clears the entry's sub-icon; a join sets it from the
                        // message string and clears the sub-text. A join message that is null or
                        // not a String is ignored.
                        MeMenuBean quitBean = getMeMenuBean("family");
                        if (quitBean != null) {
                            quitBean.setSubicon("");
                            menuAdapter.notifyDataSetChanged();
                        }
                        break;
                    case REFRESH_MENU_JOIN_FAMILY:
                        if (eventMsg.getMsg() != null && eventMsg.getMsg() instanceof String) {
                            MeMenuBean joinBean = getMeMenuBean("family");
                            if (joinBean != null) {
                                joinBean.setSubicon((String) eventMsg.getMsg());
                                joinBean.setSubtext("");
                                menuAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 注册消息提示控件
        toast_view = view.findViewById(R.id.toast_view);
        // The toolbar starts hidden and transparent, and the button bar starts fully transparent.
        toolbar = view.findViewById(R.id.toolbar);
        buttonBar = view.findViewById(R.id.buttonBarLayout);
        buttonBar.setAlpha(0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setVisibility(View.GONE);
        initrefreshLayout();
        initMenuRecycler();
    }

    private void initrefreshLayout() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Both pull-to-refresh and load-more are turned off, so the listener is only used for
        // header movement.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnMultiPurposeListener(new OnMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                RensaVioLog.d(TAG, "onHeaderMoving offset:" + offset);
                RensaVioLog.d(TAG, " onHeaderMoving mScrollY:" + mScrollY);
                // For example, a drag offset of 120 gives mOffset 60.
                mOffset = offset / 2;

                // 滑动时设置最新的ToolBar的背景色
                // 以及切换事件
                toolbar.setAlpha(1 - Math.min(percent, 1));
            }

            // The remaining listener callbacks are required by OnMultiPurposeListener and do
            // nothing.
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                                       @NonNull RefreshState newState) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }

    private void initMenuRecycler() {
        recyclerView_menu = view.findViewById(R.id.recyclerView_menu);
        recyclerView_menu.addItemDecoration(
                CommItemDecoration.createVertical(ApplicationBase.ctx, ApplicationBase.ctx.getResources().getColor(R.color.translucent_background), DPConstants.DP_10));
        // Must run after recyclerView_menu is found, since it configures that view's item
        // animator.
        closeDefaultAnimator();
        menuAdapter = new MultiTypeAdapter(oldMenuItems);
        // Each model class is registered to its binder; items of a class with no registration
        // cannot be shown.
        menuAdapter.register(MeMenuListBean.class, new MeMenuListBinder());

        // MeMenuBean maps to two binders. The linker returns index 0 for MeMenuBinder and 1 for
        // MeMenuEmptyBinder when the bean is hidden, so hiding an entry swaps its binder instead
        // of removing it from the list.
        menuAdapter.register(MeMenuBean.class).to(
                new MeMenuBinder(),
                new MeMenuEmptyBinder()
        ).withLinker(new Linker<MeMenuBean>() {
            @Override
            public int index(int position, MeMenuBean data) {
                if (data.isItemHide()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        MeMenuLayoutBinder meMenuLayoutBinder = new MeMenuLayoutBinder();
        // Only a click on the rel_me_menu view of a "beauty" entry does anything; getNotNullString
        // keeps the String switch from throwing NullPointerException on a null type.
        meMenuLayoutBinder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<MeMenuBean>() {
            @Override
            public void OnItemClick(View view, MeMenuBean item) {
                if (view.getId() == R.id.rel_me_menu && item != null) {
                    switch (StringUtils.getNotNullString(item.getType())) {
                        case "beauty":
                            checkPermission();
                            break;
                    }
                }
            }
        });
        menuAdapter.register(MeMenuLayoutBean.class, meMenuLayoutBinder);
        menuAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        meTopBinder = new MeTopBinder();
        menuAdapter.register(MeTopBean.class, meTopBinder);
        MeMenuVipBinder binder = new MeMenuVipBinder();
        // The VIP row opens the bean's tag through ParseJsonData.parseWebViewTag when its
        // rel_vip_root view is clicked.
        binder.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                if (item instanceof KXQMenuVipBean) {
                    KXQMenuVipBean bean = (KXQMenuVipBean) item;
                    if (view.getId() == R.id.rel_vip_root) {
                        ParseJsonData.parseWebViewTag(bean.getTag(), getContext());
                    }
                }
            }
        });
        menuAdapter.register(KXQMenuVipBean.class, binder);
        MeMenuVerifyBinder binder1 = new MeMenuVerifyBinder();
        // The verify row uses the same root id and the same tag handling as the VIP row.
        binder1.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object item) {
                if (item instanceof KXQMenuVerifyBean) {
                    KXQMenuVerifyBean bean = (KXQMenuVerifyBean) item;
                    if (view.getId() == R.id.rel_vip_root) {
                        ParseJsonData.parseWebViewTag(bean.getTag(), getContext());
                    }
                }
            }
        });
        menuAdapter.register(KXQMenuVerifyBean.class, binder1);
        recyclerView_menu.setAdapter(menuAdapter);
    }

    private void checkPermission() {
        // Without both camera and microphone permission, the app routes to the permissions screen
        // with request code 9911, passing both names joined by "-", and stops there.
        if (!PermissionUtils.hasSelfPermission(getActivity(), "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(getActivity(), 9911);
            return;
        }
        // When the permissions are already held, this request emits true, which leads straight to
        // intentBeauty.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // On denial, the camera tip is shown if camera is the missing permission;
                        // otherwise the microphone tip is shown.
                        if (granted) {
                            intentBeauty();
                        } else if (PermissionUtil.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionUtil.getAuthorityTips(getActivity(), 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                        } else {
                            PermissionUtil.getAuthorityTips(getActivity(), 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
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

    private void intentBeauty() {
        // Without a loaded beauty config, this only asks the presenter to fetch it.
        // onSuccessBeautyConfig just parses the result, so the user has to tap again to continue.
        if (LiveListFragment.mConfig == null) {
            if (mPresenter != null) {
                mPresenter.beautyConfig();
            }
            return;
        }
        // If the beauty resources need downloading, UpLoadingActivity opens with index 1;
        // otherwise the settings screen opens directly.
        if (!BeautyDownloadManager.getInstance().checkNeedDownload()) {
            CommonUtils.goBeautySettingActivity(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), UpLoadingActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
        }
    }

    /**
     * Zero durations plus disabled change animations stop frequent full notifies from replaying
     * fade animations. The cast relies on the default animator, a DefaultItemAnimator, being a
     * SimpleItemAnimator.
     */
    public void closeDefaultAnimator() {
        // 此处是解决recyclerview频繁刷新导致不停闪烁的问题
        recyclerView_menu.getItemAnimator().setAddDuration(0);
        recyclerView_menu.getItemAnimator().setChangeDuration(0);
        recyclerView_menu.getItemAnimator().setMoveDuration(0);
        recyclerView_menu.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView_menu.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Rebuilds the whole menu from AppData caches. The header bean comes first, followed by
     * optional VIP and verify banners and then one MeMenuListBean per non-empty group. When a
     * count bean is given, handleMenu applies the server counts before the refresh.
     */
    private void initMenu(boolean isGetRedPoint, VisitorNewCountBean visitorNewCountBean) {
        String verifyData = AppData.getStringData("my_menu_verify", "");
        String my_menu_new = AppData.getStringData("my_menu_new", "");
        // Clearing in place keeps the adapter's reference to oldMenuItems valid.
        oldMenuItems.clear();
        oldMenuItems.add(meTopBean);
        String kxqVipData = AppData.getStringData("my_menu_vip", "");
        if (kxqVipData != null) {
            KXQMenuVipBean vipBean = mGson.fromJson(kxqVipData, KXQMenuVipBean.class);
            // The VIP banner is added only when its parsed show field is "1"; a bean that fails to
            // parse or has any other value is skipped.
            if (vipBean != null && "1".equals(vipBean.getShow())) {
                oldMenuItems.add(vipBean);
            }
        }
        if (kxqVipData != null) {
            KXQMenuVerifyBean verifyBean = mGson.fromJson(verifyData, KXQMenuVerifyBean.class);
            if (verifyBean != null && "1".equals(verifyBean.getShow())) {
                oldMenuItems.add(verifyBean);
            }
        }

        // When the cached menu JSON is empty, the list keeps only the header and banner rows, and
        // no refresh happens here.
        if (!TextUtils.isEmpty(my_menu_new)) {
            meMenuBeanLists = (ArrayList<ArrayList<MeMenuBean>>) mGson.fromJson(my_menu_new, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if (meMenuBeanLists != null) {
                for (int i = 0; i < meMenuBeanLists.size(); i++) {

                    ArrayList<MeMenuBean> meMenuBeans = meMenuBeanLists.get(i);
                    if (meMenuBeans.size() > 0) {
                        MeMenuListBean meMenuListBean = new MeMenuListBean();
                        for (int j = 0; j < meMenuBeans.size(); j++) {
                            MeMenuBean meMenuBean = meMenuBeans.get(j);
                            // The verify entry's text is saved asynchronously for other screens.
                            // The entry is hidden when the certification-center flag is "0".
                            if ("verify".equals(meMenuBean.getType())) {
                                // 更新认证入口的 按钮文案
                                SharePreferenceHelper.getInstance().setValueAsy("me_MY_AUTH_ENTER_TEXT", meMenuBean.getText());

                                // 此处解决隐藏认证入口，任然有显示
                                if ("0".equals(ApplicationBase.getAfterBean().getShow_certification_center())) {
                                    meMenuBean.setItemHide(true);
                                }

                            } else if ("signin".equals(meMenuBean.getType())) {
                                // The sign-in entry stays hidden until sign-in data exists and the
                                // entrance flag is not "0"; handleSignInfo un-hides it later.
                                if ("0".equals(ApplicationBase.getAfterBean().getShow_signin_entrance()) || signinInfoBean == null) {
                                    meMenuBean.setItemHide(true);
                                }
                            }

                            // Marks only the final bean of each group as last; for a group of
                            // three, only index 2 gets true.
                            if (j == meMenuBeans.size() - 1) {
                                meMenuBeans.get(j).setLastItem(true);
                            } else {
                                meMenuBeans.get(j).setLastItem(false);
                            }
                        }
                        meMenuListBean.setMeMenuBeanList(meMenuBeans);
                        oldMenuItems.add(meMenuListBean);
                    }

                }
            }
            if (visitorNewCountBean != null) {
                handleMenu(visitorNewCountBean);
            }
            // Runs only when menu JSON was present, after any counts have been applied.
            notifyDataSetChanged();
        }
    }

    private SpaceBean getSpaceBean() {
        // Builds a divider bean with 15dp left and right margins converted to pixels.
        SpaceBean spaceBean = new SpaceBean(1, R.color.divider_color);
        spaceBean.setMarginLeft(AppTool.dip2px(ApplicationBase.ctx, 15));
        spaceBean.setMarginRight(AppTool.dip2px(ApplicationBase.ctx, 15));
        return spaceBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Throttles visitor requests. For example, with an interval of 60000 ms, a last request
        // 90000 ms ago starts a new task and resets the timestamp, while one 30000 ms ago only
        // refreshes the list.
        long keyVisitorTimestamp = MsConstans.keyVisitorTimestamp;
        long currentTimeMillis = System.currentTimeMillis() - keyVisitorTimestamp;
        if (currentTimeMillis > CommonUtils.getVisitorIntervalTime()) {
            MsConstans.keyVisitorTimestamp = System.currentTimeMillis();
            VisitorNewCountAsyncTask task = new VisitorNewCountAsyncTask(this,COME_FROM);
            task.execute();
        } else {
            notifyDataSetChanged();
        }
        // Posts an EventMsg of type 1 to the "IICallService" bus key on every resume.
        RxBus.getInstance().post("IICallService", new EventMsg<>(1, null));
        String time = DateUtil.getCurrentDateString("yyyy-MM-dd");
        if ("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())){
            // Refetches sign-in data when the last attempt is not marked successful, or when the
            // current date string differs from the one saved at the last fetch, such as after
            // midnight.
            if ((1 != MSConfig.getInstance().getSignSuc() || !StringUtil.getNotNullString(time).equals(timeGetSignInfo))){
                getSigninInfo();
            }
        }
        // Reports a "Me" page event each time the page resumes.
        YouMengTools.onEvent("Me");
    }

    /**
     * The lazy-load hooks from BaseLazyFragment are left empty; all loading happens in
     * onCreateView and onResume.
     */
    @Override
    public void onLazyLoadVisible() {
    }


    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) return;
        if (baseBean instanceof VisitorNewCountBean) {
            final VisitorNewCountBean vitBean = (VisitorNewCountBean) baseBean;
            final VisitorNewCountBean visitorBean = (VisitorNewCountBean) baseBean;
            // Both schedulers are the main thread, so handleData, initMenu and the adapter updates
            // run in sequence on it. handleData resets the count before handleMenu, called from
            // initMenu, recounts.
            Observable.create(new ObservableOnSubscribe<VisitorNewCountBean>() {
                @Override
                public void subscribe(ObservableEmitter<VisitorNewCountBean> emitter) {
                    handleData(visitorBean);
                    emitter.onNext(vitBean);
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<VisitorNewCountBean>() {
                        @Override
                        public void accept(VisitorNewCountBean visitorNewCountBean) {
                            initMenu(true, visitorBean);
                            // The header flags are set on the shared meTopBean after the rebuild,
                            // so they show on the next bind.
                            meTopBean.setShow_redbag(visitorNewCountBean.getShow_redbag());
                            meTopBean.setPerfect_info_guide(visitorNewCountBean.getPerfect_info_guide());
                            menuAdapter.notifyDataSetChanged();
                            if (meTopBinder.getHolder() != null&&meTopBinder.getHolder().getNavAdapter() != null) {
                                meTopBinder.getHolder().getNavAdapter().notifyDataSetChanged();
                            }
                            RxBusUtils.myShowRedPoint(newPointCount);
                            // Popup code 203 opens the edit-avatar dialog and 204 opens the
                            // edit-user-info dialog; any other code shows nothing.
                            int popup_code = visitorNewCountBean.getPopup_code();
                            if (popup_code == 203) {
                                // 更新原有头像
                                CommonUtils.showEditAvatarDialog(getContext());
                            } else if (popup_code == 204) {
                                // 完善基本资料
                                CommonUtils.showEditUserInfoDialog(getContext());
                            }
                        }
                    });
        }
    }

    private void handleData(VisitorNewCountBean visitorBean) {
        // newPointCount is zeroed only here, before handleMenu recounts. Event handlers elsewhere
        // only add to it. This method runs on the main thread, and the recount happens afterwards
        // on the main thread too.
        newPointCount = 0;
        newCountBean = visitorBean;
    }

    /**
     * 处理个人信息
     */
    private void handlePersonal(VisitorNewCountBean visitorBean) {
        // 1、访客
        MeMenuBean visit = new MeMenuBean();
        getVisitorCount(visitorBean, visit);
        // 2、粉丝
        getFansCount();
        // 3、足迹
        if (visitorBean.getFootprint() != null && !TextUtils.isEmpty(visitorBean.getFootprint().getTotal())) {
            ApplicationBase.getUserInfo().setFootprints(visitorBean.getFootprint().getTotal());
        }
    }

    /**
     * For each header nav bean of type watchman, income or payment, this sets its red dot from the
     * matching stored count through setNavData.
     */
    private void handleNav(VisitorNewCountBean visitorBean) {
        if (meTopBinder.getHolder() != null) {
            if (meTopBinder.getHolder().getMeNavBeanLists() != null && meTopBinder.getHolder().getMeNavBeanLists().size() > 0) {
                for (int i = 0; i < meTopBinder.getHolder().getMeNavBeanLists().size(); i++) {
                    MeNavBean meNavBean = (MeNavBean) meTopBinder.getHolder().getMeNavBeanLists().get(i);
                    if (TextUtils.isEmpty(meNavBean.getType())) {
                        continue;
                    }
                    switch (meNavBean.getType()) {
                        case "watchman":
                            setNavData(meNavBean, "visitor_new_watchman", visitorBean.getWatchman());
                            break;
                        case "income":
                            setNavData(meNavBean, "visitor_new_income", visitorBean.getIncome());
                            break;
                        case "payment":
                            setNavData(meNavBean, "visitor_new_payment", visitorBean.getPayment());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Applies server counts to every menu bean by type. Each entry that gets a red dot adds one to
     * newPointCount, whatever the size of its count. Beans with no type are skipped.
     */
    private void handleMenu(VisitorNewCountBean visitorBean) {
        if (meMenuBeanLists != null && meMenuBeanLists.size() > 0) {
            for (int i = 0; i < meMenuBeanLists.size(); i++) {
                ArrayList<MeMenuBean> meMenuBeans = meMenuBeanLists.get(i);
                for (int j = 0; j < meMenuBeans.size(); j++) {
                    MeMenuBean meMenuBean = meMenuBeans.get(j);
                    if (TextUtils.isEmpty(meMenuBean.getType())) {
                        continue;
                    }
                    switch (meMenuBean.getType()) {
                        case "visit":
                            // 访客
                            getVisitorCount(visitorBean, meMenuBean);
                            break;
                        case "settings":
                            setData(meMenuBean, "red_point_settings", visitorBean.getSettings());
                            break;
                        case "nobility":
                            // A pending MeConfig.myNobilityInfo is applied once and then cleared,
                            // so later rebuilds fall back to the server's default tag.
                            setData(meMenuBean, "red_point_nobility", visitorBean.getNobility());
                            if (!StringUtils.stringEmpty(visitorBean.getNobility_default_tag())) {
                                meMenuBean.setTag(visitorBean.getNobility_default_tag());
                            }
                            if (MeConfig.myNobilityInfo != null) {
                                if (!StringUtils.stringEmpty(MeConfig.myNobilityInfo.getImg_info())) {
                                    meMenuBean.setSubicon(MeConfig.myNobilityInfo.getImg_info());
                                }
                                meMenuBean.setNobility_level(MeConfig.myNobilityInfo.getNobility_level());
                                MeConfig.myNobilityInfo = null;
                            }
                            break;
                        case "verify":
                            setData(meMenuBean, "red_point_verify", visitorBean.getVerify());
                            break;
                        case "feedback":
                            setData(meMenuBean, "red_point_feedback", visitorBean.getFeedback());
                            break;
                        case "kefu":
                            if (mRecentMessageDao != null) {
                                // The kefu unread count comes from the local message DAO for one
                                // fixed conversation id, not from the server bean.
                                int kefuNewCount = mRecentMessageDao.getNewNum("8888");
                                if (kefuNewCount > 0) {
                                    newPointCount++;
                                }
                                meMenuBean.setNewPoint(kefuNewCount);
                            }
                            break;
                        case "blog":
                            // The blog badge comes from DynamicModuleManager; any positive total
                            // counts as one red-dot entry.
                            int total = DynamicModuleManager.getInstance().getBadgeNumberDynamic();
                            if (total > 0) {
                                newPointCount++;
                            }
                            meMenuBean.setNewCount(total);
                            break;
                        case "task":
                        case "fuli":
                            // 后台统一用了两个字段，该红点有用其中的一个
                            setData(meMenuBean, "red_point_task", visitorBean.getTask());
                            if (visitorBean.getTasklist() != null && visitorBean.getTasklist().size() > 0) {
                                meMenuBean.setTasklist(visitorBean.getTasklist());
                            }
                            break;
                        case "share":
                            setData(meMenuBean, "red_point_share", visitorBean.getShare());
                            // Share sub-icon and sub-text are overwritten with non-null strings
                            // whenever share_sub is present.
                            if (visitorBean != null && visitorBean.getShare_sub() != null) {
                                meMenuBean.setSubicon(StringUtil.getNotNullString(visitorBean.getShare_sub().getSubicon()));
                                meMenuBean.setSubtext(StringUtil.getNotNullString(visitorBean.getShare_sub().getSubtext()));
                            }
                            break;
                    }
                }

            }
        }

    }

    private void handleEditRedNew() {
        // Adds one red-dot entry until the "clickedMyselfEdit" flag has been stored as true.
        if (!AppData.getBooleanData("clickedMyselfEdit", false)) {
            newPointCount++;
        }
    }

    /**
     * Shows a dot only when the server count is greater than the stored seen count, which defaults
     * to 0. For example, stored 5 with server 7 shows 7, while stored 5 with server 5 clears the
     * dot.
     */
    private void setNavData(MeNavBean meNavBean, String visitorNewIncome, int income) {
        int visitor_new_income = AppData.getIntegerData(visitorNewIncome, 0);
        if (visitor_new_income < income) {
            meNavBean.setNewPoint(income);
            newPointCount++;
        } else {
            meNavBean.setNewPoint(0);
        }
    }

    /**
     * Same comparison as setNavData, for menu beans: stored 0 with server 2 shows 2 and adds one
     * to newPointCount.
     */
    private void setData(MeMenuBean visit, String key, int count) {
        int redPointVerify = AppData.getIntegerData(key, 0);
        if (redPointVerify < count) {
            visit.setNewPoint(count);
            newPointCount++;
        } else {
            visit.setNewPoint(0);
        }
    }

    /**
     * Adds the server's new-visitor count to the stored running total and shows that total. For
     * example, a stored 4 plus a new 3 saves and displays 7. The avatar is stored only when
     * non-empty, so the last known one stays.
     */
    private void getVisitorCount(VisitorNewCountBean visitorBean, MeMenuBean visit) {
        if (visitorBean.getVisitme() == null) {
            return;
        }
        if (!TextUtils.isEmpty(visitorBean.getVisitme().get_new())) {
            int count = Integer.parseInt(visitorBean.getVisitme().get_new());
            if (count > 0) {
                int visitor_new_count = AppData.getIntegerData(ADateConstants.getVisitorNewCount(), 0);
                visitor_new_count += count;
                AppData.setIntegerData(ADateConstants.getVisitorNewCount(), visitor_new_count);
            }
        }
        if (StringUtils.isNotEmpty(visitorBean.getVisitme().getImage())) {
            AppData.setStringData(SpKeyCfg.getVisitorNewAvatar(), visitorBean.getVisitme().getImage());
        }
        String newAvatar = AppData.getStringData(SpKeyCfg.getVisitorNewAvatar(), "");
        visit.setNewAvatar(newAvatar);
        int newCount = AppData.getIntegerData(ADateConstants.getVisitorNewCount(), 0);
        visit.setNewCount(newCount);
        if (newCount > 0) {
            newPointCount++;
        }
        if (!TextUtils.isEmpty(visitorBean.getVisitme().getTotal())) {
            // The overall visitor total is copied into the app-wide user info when present.
            ApplicationBase.getUserInfo().setVisitors(visitorBean.getVisitme().getTotal());
        }
    }

    private void getFansCount() {
        SharePreferenceHelper.getInstance().getIntValue("me_KEY_FANS_ADD_NEW" + MSConfig.getInstance().getObdarioUserId(), 0);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters with the same key used in registerRxBus.
        if (observable != null) {
            RxBus.getInstance().unregister(MeFragment.class.getName(), observable);
        }
    }

    public void onRefreshAvatar(String path) {
        // Skips the update until the binder and adapter exist, that is, before the first
        // onCreateView.
        if (meTopBinder != null && menuAdapter != null) {
            meTopBinder.setAvatar(path);
            menuAdapter.notifyDataSetChanged();
        }
    }

    public void onRefreshUserInfo() {
        // Reuses onRefreshAvatar, which also refreshes the whole list.
        onRefreshAvatar("");
    }

    public void onResetLocalAvatar() {
        if (meTopBinder != null && menuAdapter != null) {
            // Unlike onRefreshAvatar, this does not refresh; the change shows on the next adapter
            // notify.
            meTopBinder.setAvatar("");
        }
    }

    public void onRefreshVipInfo(String vipstr) {
        if (meTopBinder != null && menuAdapter != null) {
            meTopBinder.setVipInfo(vipstr);
            menuAdapter.notifyDataSetChanged();
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {
        // The base class sees every event first, and then this page handles its own codes.
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getCode()) {
            case "EVENT_CODE_0015":
                // 更新动态红点
                MeMenuBean menuBean = getMeMenuBean("blog");
                if (menuBean != null) {
                    int total = DynamicModuleManager.getInstance().getBadgeNumberDynamic();
                    if (total > 0) {
                        // Adds to the red-dot tally without recounting; a later visitor-count
                        // result resets it.
                        newPointCount++;
                    }
                    menuBean.setNewCount(total);
                    notifyDataSetChanged();
                }
                break;
            case "me_EVENT_CODE_004":
                notifyDataSetChanged();
                break;
            case "me_EVENT_CODE_005":
                // Refetches sign-in data when this event asks for it, regardless of onResume's
                // date check.
                getSigninInfo();
                break;
            case "EVENT_CODE_0067":
                if (messageEvent.getData() instanceof String) {
                    String key = (String) messageEvent.getData();
                    switch (key) {
                        case "all":
                            // The code "all" clears the header's red-bag flag; other keys are
                            // ignored.
                            meTopBean.setShow_redbag(null);
                            notifyDataSetChanged();
                            break;
                    }
                }
                break;
            case "me_EVENT_CODE_011":
                // Applies nobility info straight to the current bean. Unlike handleMenu, this does
                // not use MeConfig.myNobilityInfo.
                if (messageEvent.getData() instanceof MyNobilityInfo) {
                    MyNobilityInfo bean = (MyNobilityInfo) messageEvent.getData();
                    MeMenuBean meMenuBean = getMeMenuBean("nobility");
                    if (meMenuBean != null) {
                        if (!StringUtils.stringEmpty(bean.getImg_info())) {
                            meMenuBean.setSubicon(bean.getImg_info());
                        }
                        meMenuBean.setNobility_level(bean.getNobility_level());
                        notifyDataSetChanged();
                    }
                }
                break;
            case "EVENT_CODE_00106":
                // 更新客服未读数
                if (mRecentMessageDao != null) {
                    MeMenuBean kefuBean = getMeMenuBean("kefu");
                    if (kefuBean != null) {
                        // Re-reads the unread count for the same fixed conversation id used in
                        // handleMenu.
                        int kefuNewCount = mRecentMessageDao.getNewNum("8888");
                        if (kefuNewCount > 0) {
                            newPointCount++;
                        }
                        kefuBean.setNewPoint(kefuNewCount);
                        notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    private void notifyDataSetChanged() {
        // Events may arrive before initMenuRecycler has created the adapter, so a null adapter is
        // skipped.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first bean whose type equals the given one, in group order and then item order.
     * It returns null for an empty type, missing lists or no match. Beans with an empty type are
     * skipped.
     */
    private MeMenuBean getMeMenuBean(String type) {
        MeMenuBean meMenuBean = null;
        if (StringUtils.stringEmpty(type)) {
            return meMenuBean;
        }
        if (CheckNullUtils.isNotEmpty(meMenuBeanLists)) {
            for (int i = 0; i < meMenuBeanLists.size(); i++) {
                ArrayList<MeMenuBean> meMenuBeans = meMenuBeanLists.get(i);
                for (int j = 0; j < meMenuBeans.size(); j++) {
                    MeMenuBean menuBean = meMenuBeans.get(j);
                    if (TextUtils.isEmpty(menuBean.getType())) {
                        continue;
                    }
                    if (StringUtils.getNotNullString(type).equals(menuBean.getType())) {
                        meMenuBean = menuBean;
                        return meMenuBean;
                    }
                }
            }
        }
        return meMenuBean;
    }

    @Override
    public void onSuccessBeautyConfig(String configStr) {
        new ParseJsonData();
        // Parses the config through ParseJsonData's static method with the flag false; the
        // instance created above is not used.
        ParseJsonData.parseBeautyInfo(configStr, false);
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        // The only place mPresenter is set; until then, intentBeauty cannot request a beauty
        // config.
        this.mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the presenter the view is gone, after the base class has detached.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
