/*
 * Shows family lists as swipeable pages with a matching tab strip, plus an ad banner and a header
 * for the user's own family. On create it first draws cached tab and banner data, then starts an
 * async task for the tab titles and asks the presenter for the ads. The results arrive in
 * doAfterAscTask and onSuccessAdFamily, which rebuild the pages or the banner. The views list is
 * shared by the pager adapter, the page-selection listener and the tab-switch event.
 * canHideViewSpace runs after any change to header or banner visibility so the spacers match what
 * is shown.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talraro.jy.R;
import com.obdario.chatroom.entity.binder.FamilyListFrameLayout;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyListHeadView;
import com.obdario.family.asynctask.FamilyListAsyncTaskNew;
import com.obdario.family.common.AdInfoImageLoader;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyListBean;
import com.obdario.family.dialog.CustomFamilyRecommendDialog;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.fragment.FamilyFragment;
import com.obdario.family.presenter.FamilyContract;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.dao.AppCacheDao;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class FamilyActivity extends BaseFamilyActiivty implements IAscNewTaskCallBack, FamilyContract.ViewFamily, OnBannerListener {

    private Banner banner;
    private CardView cardView_banner;
    private RensaVioTabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * One page per title that has a non-empty name, in title order. An index here is both the
     * pager position and the tab position. update clears and refills this list.
     */
    private ArrayList<FamilyListFrameLayout> views = new ArrayList<>();
    public FamilyListHeadView familyListHeadView;
    private View view_space, view_space0;
    private GsonParse gsonParse = new GsonParse();
    /**
     * The latest banner data, kept so OnBannerClick can map a tapped position back to its AdInfo.
     */
    private AdFamilyBean adFamilyBean;
    /**
     * Stays null until setPresenter is called, so every use checks it first.
     */
    FamilyContract.Presenter mPresenter;
    /**
     * Holds the search and create icons at the right of the title bar. update removes createIv
     * from it when the user already has a family.
     */
    private LinearLayout layout;
    private ImageView createIv;
    private CommonTitleView commonTitleView;

    /**
     * Builds the title bar: a back arrow that finishes the screen, a search icon that opens the
     * search screen, and a create icon that starts the family check.
     */
    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("家族");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The icon row is built in code and added to the title view's RelativeLayout. Its layout
        // params are therefore RelativeLayout params.
        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        //添加搜索按钮
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FamilyActivity.this, FamilySearchActivity.class);
                startActivity(intent);
            }
        });
        imageView.setImageResource(com.obdario.R.drawable.kxq_shouye_shuosuo);
        layout.addView(imageView);

        //添加创建按钮
        createIv = new ImageView(this);
        createIv.setImageResource(com.obdario.R.drawable.icon_create_family_iv);
        createIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check result comes back in onSuccessFamilyCheck. That method decides between
                // the recommendation dialog and the create screen.
                if (mPresenter != null) {
                    mPresenter.familyCheck();
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12dp gap between the search and create icons, converted to pixels for the current screen
        // density.
        layoutParams.leftMargin = AppTool.dip2px(ApplicationBase.ctx, 12);
        createIv.setLayoutParams(layoutParams);
        layout.addView(createIv);
        // Pins the icon row to the right edge, vertically centred, 10dp in from the edge.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayoutParams.rightMargin = AppTool.dip2px(ApplicationBase.ctx, 10);
        layout.setLayoutParams(relativeLayoutParams);
        commonTitleView.getRel_commontitleView().addView(layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_family_new);
        // The presenter is created before initData because initData reaches it only through
        // mPresenter, which is set through setPresenter.
        new FamilyPresenter(this);
        // initView must run before initData, because the cache handlers in initData use the pager,
        // tab layout, banner and spacer views.
        initView();
        initData();
    }

    private void initView() {
        initTitle();
        cardView_banner = findViewById(com.obdario.R.id.cardView_banner);
        banner = findViewById(com.obdario.R.id.banner);
        view_space0 = findViewById(com.obdario.R.id.view_space0);
        view_space = findViewById(com.obdario.R.id.view_space);
        banner.setImageLoader(new AdInfoImageLoader()).setOnBannerListener(this);
        familyListHeadView = findViewById(com.obdario.R.id.familyListHeadView);
        tabLayout = findViewById(com.rensavio.im.R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page whose offset is still 0 fetches its list when it is selected. Pages with
                // a non-zero offset are left alone, so selecting them again does not refetch.
                if (views.get(position).getOffset() == 0)
                    views.get(position).getFamilyList();
            }
        });
    }

    private void initData() {
        // Cached data is drawn first so the screen fills before the network answers. The async
        // task and the ad request then replace it.
        getTabCache();
        getAdFamilyCache();
        // The task reports back through doAfterAscTask.
        new FamilyListAsyncTaskNew("0", "20", "title", "family", this).execute();
        if (mPresenter != null) {
            mPresenter.adFamily();
        }
    }

    private void getTabCache() {
        // The cache is read per user id, so one user's tabs are never shown to another.
        String result = AppCacheDao.getInstance(ApplicationBase.getUserInfo().getUserid()).get("KEY_FAMILYLIST_TAB_CACHE_family");
        if (!TextUtils.isEmpty(result)) {
            FamilyListBean title;
            try {
                title = new Gson().fromJson(result, FamilyListBean.class);
                // cache is true, so even the first page only reads its own cache here. The network
                // result later calls update with false.
                update(title, true);
            } catch (JsonSyntaxException e) {

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request is handled. An empty grantResults array, as on a cancelled
        // request, does nothing.
        if (requestCode == ObdaRioConstants.REQ_LOCAL_GRANTED) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // When the permission is denied, the permission screen is opened for coarse
                    // location, and its result returns under REQ_CODE_GRANTED.
                    ARouter.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", Manifest.permission.ACCESS_COARSE_LOCATION)
                            .withInt("KEY_PERMISSION_KEY", 1)
                            .navigation(this, ObdaRioConstants.REQ_CODE_GRANTED);
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // When the permission is granted, an event is broadcast carrying the current
                    // coarse-location permission state.
                    EventMsgManager.getInstance().sendEvent(new MessageEvent<>("EVENT_CODE_00116", PermissionUtils.hasSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)));
                }
            }
        }
    }

    private void getAdFamilyCache() {
        // onSuccessAdFamily writes this value. A null parse result is skipped, so the banner keeps
        // its layout default.
        String result = SharePreferenceHelper.getInstance().getStringValue("KEY_AD_FAMILY_CACHE");
        if (!TextUtils.isEmpty(result)) {
            AdFamilyBean title;
            title = gsonParse.fromJson(result, AdFamilyBean.class);
            if (title != null) {
                handleBannerData(title);
            }
        }
    }

    /**
     * 弃用老家族
     */
    private void old() {
        AppBar.setStatusBarDart(this, com.obdario.R.color.statusbar_bg, true);
        FamilyFragment familyFragment = new FamilyFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, familyFragment).commitAllowingStateLoss();
    }

    @Override
    public void dobeforeAscTask() {

    }


    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Only a FamilyListBean with errno 0 rebuilds the pages. Any other result leaves the
        // cached display in place.
        if (baseBean instanceof FamilyListBean) {
            if (baseBean.getErrno() == 0) {
                FamilyListBean familyListBean = (FamilyListBean) baseBean;
                update(familyListBean, false);
            }
        }
    }

    /**
     * Rebuilds the pages, adapter and tabs from the titles, then updates the family header and the
     * create icon. The header part runs even when the title list is empty.
     */
    public void update(final FamilyListBean familyListTitlebean, boolean cache) {
        if (familyListTitlebean != null) {
            if (CheckUtils.isNotEmpty(familyListTitlebean.getTitle())) {
                // Cleared first, so the cached call followed by the network call does not
                // duplicate pages.
                views.clear();
                for (int i = 0; i < familyListTitlebean.getTitle().size(); i++) {
                    FamilyListBean.TitleBean type = familyListTitlebean.getTitle().get(i);
                    // Titles without a name are skipped. The name becomes the page type that
                    // onMessageEvent matches against.
                    if (type != null && !TextUtils.isEmpty(type.getName())) {
                        FamilyListFrameLayout fragment = new FamilyListFrameLayout(FamilyActivity.this);
                        fragment.setPosition("family");
                        fragment.setType(type.getName());
                        // Each page loads its own cached list right away, before any network
                        // fetch.
                        fragment.getFamilyListCache();
                        // Only the first page added fetches eagerly; the other pages load when
                        // selected.
                        if (views.isEmpty()) {
                            if (!cache) {
                                fragment.getFamilyList();
                            }
                        }
                        views.add(fragment);
                    }
                }
                // A new adapter is made on every update. instantiateItem returns the page view
                // itself, which is why isViewFromObject can compare by identity.
                PagerAdapter adapter = new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return views.size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        container.addView(views.get(position));
                        return views.get(position);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        container.removeView((View) object);
                    }

                };

                viewpager.setAdapter(adapter);
                // The tabs are first bound to the pager, then given custom items. The labels come
                // from getTitle, while the pages were keyed by getName.
                tabLayout.setupWithViewPager(viewpager);
                List<CustomTabItem> customTabItemList = new ArrayList<>();
                for (FamilyListBean.TitleBean rankingListType : familyListTitlebean.getTitle()) {
                    // Uses the same filter as the page loop, so tabs and pages line up one to one.
                    // For titles A (name "a"), B (empty name) and C (name "c"), there are 2 pages
                    // and 2 tabs, and tab 1 is C.
                    if (rankingListType != null && !TextUtils.isEmpty(rankingListType.getName())) {
                        customTabItemList.add(new CustomTabItem(rankingListType.getTitle()));
                    }
                }
                tabLayout.customTabLayoutNew(customTabItemList);
            }
            FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
            familyInfoMembers.setMember_list(familyListTitlebean.getMember_list());
            familyInfoMembers.setMyfamily(familyListTitlebean.getMyfamily());
            // The header is shown only when myfamily is set and the member list has at least one
            // entry. In that case the user needs no create icon.
            if (familyInfoMembers.getMyfamily() != null && familyInfoMembers.getMember_list() != null && familyInfoMembers.getMember_list().size() > 0) {
                familyListHeadView.setVisibility(View.VISIBLE);
                familyListHeadView.updateData(familyInfoMembers);
                if (layout != null && createIv != null) {
                    layout.removeView(createIv);
                }
            } else {
                familyListHeadView.setVisibility(View.GONE);
                if (layout != null && createIv != null) {
                    // The icon is removed before it is added back, because addView throws if the
                    // child already has a parent. Removing a view that is absent does nothing.
                    layout.removeView(createIv);
                    layout.addView(createIv);
                }
            }
            canHideViewSpace();
        }
    }

    @Override
    public void onSuccessFamilyCheck(FamilyCheckbean familyCheckbean) {
        // When the check returns recommendation info, a dialog is shown on the current foreground
        // activity. Otherwise the create screen opens.
        if (familyCheckbean.getPopo_info() != null) {
            CustomFamilyRecommendDialog customFamilyRecommendDialog = new CustomFamilyRecommendDialog(ActivityLifecycleManager.getInstance().getCurrentActivity().get());
            customFamilyRecommendDialog.setShowRecommend(true);
            customFamilyRecommendDialog.setCommonFamilyRecommendBean(familyCheckbean.getPopo_info());
            customFamilyRecommendDialog.show();
        } else {
            Intent intent = new Intent(this, FamilyCreateActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onSuccessAdFamily(AdFamilyBean bean) {
        String json = gsonParse.toJson(bean);
        // The ad data is stored as JSON for getAdFamilyCache on the next launch. getNotNullString
        // keeps a null result from being written.
        SharePreferenceHelper.getInstance().setValue("KEY_AD_FAMILY_CACHE", StringUtils.getNotNullString(json));
        handleBannerData(bean);
    }

    private void handleBannerData(AdFamilyBean bean) {
        // The bean is stored even when it has no ads, so banner taps are always checked against
        // the latest data.
        adFamilyBean = bean;
        if (bean != null && bean.getData() != null && CheckNullUtils.isNotEmpty(bean.getData().getAd_info())) {
            cardView_banner.setVisibility(View.VISIBLE);
            banner.setImages(bean.getData().getAd_info());
            banner.start();
        } else {
            cardView_banner.setVisibility(View.GONE);
        }
        canHideViewSpace();
    }

    /**
     * 是否隐藏间隔
     */
    private void canHideViewSpace() {
        // Returns early until the header and spacer views exist.
        if (familyListHeadView == null || view_space == null || view_space0 == null) {
            return;
        }

        // With the header hidden, both spacers are hidden. With the header visible, view_space is
        // always shown, and view_space0 is shown only while the banner card is visible.
        if (familyListHeadView.getVisibility() != View.VISIBLE) {
            view_space.setVisibility(View.GONE);
            view_space0.setVisibility(View.GONE);
        } else {
            if (cardView_banner.getVisibility() != View.VISIBLE) {
                view_space0.setVisibility(View.GONE);
            } else {
                view_space0.setVisibility(View.VISIBLE);
            }
            view_space.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(FamilyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        // Only errors with an Integer tag are handled. Any tag other than 1 goes to
        // handleErrorAction.
        if (errorItem.getTag() == null || !(errorItem.getTag() instanceof Integer)) {
            return;
        }
        int tag = (int) errorItem.getTag();
        if (tag != 1) {
            handleErrorAction(errorItem);
            return;
        }
        // For tag 1, an empty message shows nothing. Code 404 shows a toast, and any other code
        // opens the alert screen with title, content and button text.
        if (StringUtils.stringEmpty(errorItem.getMessage())) {
            return;
        }
        if (errorItem.getCode() == 404) {
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        } else {
            Intent intent = new Intent(this, AlertDialogActivity.class);
            intent.putExtra("title", "温馨提示");
            intent.putExtra("content", errorItem.getMessage());
            intent.putExtra("ok_text", "我知道了");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaches the presenter so late results do not reach a destroyed screen, and stops
            // banner auto-play.
            mPresenter.onDetached();
        }
        banner.stopAutoPlay();
    }

    @Override
    public void OnBannerClick(int position) {
        //Banner点击事件
        if (adFamilyBean != null && adFamilyBean.getData() != null && CheckNullUtils.isNotEmpty(adFamilyBean.getData().getAd_info())) {
            // The bounds check guards against a position that no longer exists in the ad list. A
            // non-empty URL is handed to parseWebViewTag to open.
            if (position >= 0 && adFamilyBean.getData().getAd_info().size() > position) {
                AdInfo adInfo = adFamilyBean.getData().getAd_info().get(position);
                if (adInfo != null && !StringUtils.stringEmpty(adInfo.getUrl())) {
                    ParseJsonData.parseWebViewTag(adInfo.getUrl(), this);
                }
            }
        }
    }

    @Override
    public void OnBannerSelect(View view, PagerAdapter adapter, int position) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> messageEvent) {

        switch (messageEvent.getCode()) {
            case "EVENT_CODE_00117": {
                // The event data names a page type. The pager moves to the first page with that
                // type, and nothing changes when no page matches.
                final String name = (String) messageEvent.getData();
                if (StringUtils.isEmpty(name)) {
                    return;
                }
                if (CheckNullUtils.isEmpty(views)) {
                    return;
                }
                if (viewpager == null) {
                    return;
                }
                for (int i = 0; i < views.size(); i++) {
                    if (name.equals(views.get(i).getType())) {
                        // Skips the switch while the pager has no adapter or no pages, but still
                        // returns once a match is found.
                        if (viewpager.getAdapter() != null && viewpager.getAdapter().getCount() > 0) {
                            viewpager.setCurrentItem(i);
                        }
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
