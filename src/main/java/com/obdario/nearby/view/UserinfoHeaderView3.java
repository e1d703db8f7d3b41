/*
 * Builds the header of a user profile page: a square avatar or photo banner, a grid of honors, a
 * guard-angel panel, a voice signature, weekly-star badges and an animated "boom light" button.
 * Callers fill the shared UserinfoHeaderBean returned by getUserinfoHeaderBean, set the page
 * style, then call refresh. refresh does nothing unless the view's context is a
 * UserInfoDetailActivity, and it reads that activity's userInfo to decide which parts are visible.
 * Taps on the avatar or on a banner page turn the activity's album data into a list of
 * DragUserAlbumInfo and open the photo viewer through IntentManager.toPhotos. destroy stops and
 * releases the banner.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.ImageVideoTransAnimHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.SvgaManager;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.utils.ImageViewInfoHelper;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.model.constant.IntentManager;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.nearby.interfaces.ILayoutCallback;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.model.binder.userinfo.UserinfoHeaderHonorBinder3;
import com.obdario.nearby.view.userinfoview.UserinfoBannerView;
import com.obdario.nearby.view.userinfoview.UserinfoGuardAngelView3;
import com.obdario.nearby.view.userinfoview.UserinfoSignSoundView;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 用户信息头部视图
 */
public class UserinfoHeaderView3 extends FrameLayout implements View.OnClickListener, UserinfoBannerView.OnUserinfoBannerListener {
    /**
     * Span counts for setHonorsSpanCount; COLUMN_4 selects the four-column spacing, and any other
     * value falls back to the three-column spacing.
     */
    public static final int COLUMN_3 = 3;
    public static final int COLUMN_4 = 4;
    /**
     * Log tag, used only by the debug line in displayImage.
     */
    private static final String TAG = "UserinfoHeaderBinder";
    private ILayoutCallback callback;

    /**
     * Universal Image Loader options for the weekly-star badges in setZhouXing: results are cached
     * in memory and on disk, and a failed load shows the default square header drawable.
     */
    private DisplayImageOptions userHeadOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.common_def_image_header_square).
                    cacheInMemory(true).
                    cacheOnDisk(true).build();

    UserinfoBannerView userinfoBannerView;
    UserinfoSignSoundView userinfoSignSoundView;
    /**
     * Badge slots filled by setZhouXing (iv_chaoxing for a super-star, iv_zhouixng_1 to 5 for the
     * others), plus iv_avatar_large, which receives the large avatar after the small one has
     * loaded.
     */
    ImageView iv_avatar_large,iv_chaoxing,iv_zhouixng_1,iv_zhouixng_2,iv_zhouixng_3,iv_zhouixng_4,iv_zhouixng_5;
    ImageView iv_avatar;
    FrameLayout fl_avatar;
    View view_space;
    View view_divider;
    View view_bottom_bg;
    SVGAImageView iv_boom_light;
    UserinfoGuardAngelView3 guardAngelView;

    /**
     * Honor grid; it shows mItems through multiTypeAdapter, which renders UserHonor items with
     * userinfoHeaderHonorBinder.
     */
    RecyclerView recyclerView;
    MultiTypeAdapter multiTypeAdapter;

    /**
     * Created with 3 spans in initView; setHonorsSpanCount changes the span count on this same
     * instance.
     */
    private GridLayoutManager layoutManager;
    /**
     * Both decorations are built once so setHonorsSpanCount can swap them by reference instead of
     * allocating a new one on each call.
     */
    private GridSpacingItemDecoration itemDecoration3, itemDecoration4;
    private UserinfoHeaderHonorBinder3 userinfoHeaderHonorBinder;

    /**
     * Avatar URLs last loaded when the profile has no photos; setAvatar compares the bean's URLs
     * (after getNotNullString) with these and skips reloading when both are unchanged.
     */
    private String avatar = "";
    private String avatar_large = "";
    /**
     * Backing list of multiTypeAdapter; refresh clears and refills this same instance, so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    Items mItems = new Items();
    /**
     * Created once and never reassigned here; getUserinfoHeaderBean hands out this instance, so
     * callers change it in place before calling refresh.
     */
    private UserinfoHeaderBean userinfoHeaderBean = new UserinfoHeaderBean();

    private String pageStyle;//页面样式，为"3"时显示荣誉列表

    /**
     * refresh reads pageStyle, so set it before refreshing; only the value "3" shows the honor
     * grid.
     */
    public void setPageStyle(String pageStyle) {
        this.pageStyle = pageStyle;
    }

    /**
     * Chains to the three-argument constructor, which inflates the layout and binds the views.
     */
    public UserinfoHeaderView3(Context context) {
        this(context, null);
    }

    /**
     * Chains to the three-argument constructor with a default style attribute of 0.
     */
    public UserinfoHeaderView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoHeaderView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as the parent, so the layout's children are added directly to
        // this FrameLayout; initView must run afterwards because it looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.userinfoheaderview3, this);
        initView();
    }

    public void setLayoutCallback(ILayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Glide request options that read only from cache and use the full disk cache strategy.
     */
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).onlyRetrieveFromCache(true)
            .override(Integer.MIN_VALUE);//不自动拉伸图片

    /**
     * Binds every child view, wires the banner listener and the avatar click, and prepares the
     * honor grid; the grid has no spacing decoration until setHonorsSpanCount is called.
     */
    private void initView() {
        userinfoBannerView = findViewById(R.id.userinfoBannerView);
        userinfoBannerView.setOnUserinfoBannerListener(this);

        userinfoSignSoundView = findViewById(R.id.userinfoSignSoundView);

        iv_boom_light = findViewById(R.id.iv_boom_light);

        guardAngelView = findViewById(R.id.guardAngelView);
        view_divider = findViewById(R.id.view_divider);
        fl_avatar = findViewById(R.id.fl_avatar);
        // The cast requires fl_avatar's parent in the layout to be a RelativeLayout; setting the
        // height to the screen width makes the avatar area square, for example 1080 by 1080 on a
        // 1080-pixel-wide screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_avatar.getLayoutParams();
        layoutParams.height = ApplicationBase.screen_width;
        fl_avatar.setLayoutParams(layoutParams);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_avatar_large = findViewById(R.id.iv_avatar_large);
        iv_avatar.setOnClickListener(this);
        view_space = findViewById(R.id.view_space);
        iv_zhouixng_1 = findViewById(R.id.iv_zhouixng_1);
        iv_zhouixng_2 = findViewById(R.id.iv_zhouixng_2);
        iv_zhouixng_3 = findViewById(R.id.iv_zhouixng_3);
        iv_zhouixng_4 = findViewById(R.id.iv_zhouixng_4);
        iv_zhouixng_5 = findViewById(R.id.iv_zhouixng_5);
        iv_chaoxing = findViewById(R.id.iv_chaoxing);
        recyclerView = findViewById(R.id.recyclerView);
        view_bottom_bg = findViewById(R.id.view_bottom_bg);

        // The adapter wraps mItems itself rather than a snapshot, which is what lets refresh
        // update the grid by editing mItems.
        multiTypeAdapter = new MultiTypeAdapter(mItems);
        userinfoHeaderHonorBinder = new UserinfoHeaderHonorBinder3();
        multiTypeAdapter.register(UserHonor.class, userinfoHeaderHonorBinder);

        // Starts at 3 columns to match COLUMN_3; setHonorsSpanCount may change this later.
        layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        // Each decoration gets its span count, the horizontal gap from calculateHorizontalSpace
        // and a vertical gap of 0.
        itemDecoration3 = new GridSpacingItemDecoration(3, calculateHorizontalSpace(3), 0, false, false);
        itemDecoration4 = new GridSpacingItemDecoration(4, calculateHorizontalSpace(4), 0, false, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(multiTypeAdapter);
    }

    // 计算每项横向间距
    private int calculateHorizontalSpace(int spanCount) {
        // Width left after 20dp margins on both sides and one 65dp cell per column; for example,
        // if dip2px gives 60 and 195 px on a 1080-px screen, 3 columns leave 1080-120-585 = 375 px
        // and 4 columns leave 1080-120-780 = 180 px.
        int spaces = AppTool.getScreenWidth() - AppTool.dip2px(getContext(), 20) * 2 - (AppTool.dip2px(getContext(), 65)) * spanCount;
        // The leftover is split over the spanCount-1 gaps between columns, using integer division
        // (375/2 = 187, 180/3 = 60); spanCount must be at least 2, and a narrow screen can give a
        // negative gap.
        return spaces / (spanCount - 1);
    }

    // 设置列数
    public void setHonorsSpanCount(@Column int spanCount) {
        // 移除item分割线
        if (recyclerView.getItemDecorationCount() > 0) {
            // Only index 0 is removed because this method adds exactly one decoration per call, so
            // at most one is present as long as nothing else adds decorations to this
            // RecyclerView.
            recyclerView.removeItemDecorationAt(0);
        }

        // 更新分割线和列数
        if (spanCount == COLUMN_4) {
            // 如果是四列，则添加四列的分割线
            recyclerView.addItemDecoration(itemDecoration4);
        } else {
            // 如果是3列，则添加默认分割线
            recyclerView.addItemDecoration(itemDecoration3);
        }
        // The span count is changed after the decoration swap, so the layout and its spacing both
        // match the new column count.
        layoutManager.setSpanCount(spanCount);
    }

    // 列数注解
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface Column {

    }

    /**
     * Returns the live bean rather than a copy; changes to it take effect on the next refresh.
     */
    public UserinfoHeaderBean getUserinfoHeaderBean() {
        return userinfoHeaderBean;
    }

    /**
     * Empties the banner's album list in place, through its public field, when both the banner and
     * the list exist.
     */
    public void resetBannerViewData(){
        if (userinfoBannerView != null && userinfoBannerView.userAlbumInfos != null) {
            userinfoBannerView.userAlbumInfos.clear();
        }
    }

    /**
     * Adds sumStr to the numeric value of the first honor whose title matches the fixed label; for
     * example, a value of "12" plus "3" becomes "15". If either string is not an integer, the
     * exception is caught and printed, and notifyDataSetChanged is skipped because the jump goes
     * past it.
     */
    public void addLikeMeSum(String sumStr) {
        try {
            if (CheckNullUtils.isNotEmpty(userinfoHeaderBean.getUserHonors())) {
                for (UserHonor userHonor : userinfoHeaderBean.getUserHonors()) {
                    if ("被心动".equals(userHonor.getTitle())) {
                        int sum = Integer.parseInt(userHonor.getValue());
                        int addSum = Integer.parseInt(sumStr);
                        userHonor.setValue(String.valueOf(sum + addSum));
                        break;
                    }
                }
            }

            // The grid is redrawn even when no honor matched the label.
            if (multiTypeAdapter != null) {
                multiTypeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the context is UserInfoDetailActivity itself, since it reads that
     * activity's userInfo; when a wrapped context is passed, the view is also left in its current
     * visibility.
     */
    public void refresh() {
        if(!(getContext() instanceof UserInfoDetailActivity)){
            return;
        }
        UserInfoDetailActivity baseActivity = (UserInfoDetailActivity) getContext();
        setVisibility(VISIBLE);

        // The avatar or banner is updated first and in every case, before any visibility rules for
        // the other parts are applied.
        setAvatar();
        //个人中心用户数据是否隐藏，user_count_invisible为"1"时隐藏
        if (!CommonUtils.isEqualOne(baseActivity.userInfo, "user_count_invisible") &&
                "3".equals(pageStyle)) {
            // The honor section is shown only when the user's count data is not hidden and the
            // page style is "3".
            view_divider.setVisibility(userinfoHeaderBean.isShowBottomLine() ? VISIBLE : GONE);
            recyclerView.setVisibility(VISIBLE);

            // The binder's hideIcon ends up true only when no honor has an icon; if the honor list
            // is empty, the flag keeps whatever value it had before.
            if (CheckNullUtils.isNotEmpty(userinfoHeaderBean.getUserHonors()) && userinfoHeaderHonorBinder != null) {
                userinfoHeaderHonorBinder.hideIcon = true;
                for (UserHonor userHonor : userinfoHeaderBean.getUserHonors()) {
                    if (StringUtil.stringNotEmpty(userHonor.getIcon())) {
                        userinfoHeaderHonorBinder.hideIcon = false;
                        break;
                    }
                }
            }

            //刷新荣誉
            mItems.clear();
            // Replaces the previous honors entirely, so refreshing twice does not duplicate items.
            mItems.addAll(userinfoHeaderBean.getUserHonors());
            multiTypeAdapter.notifyDataSetChanged();

        } else {
            recyclerView.setVisibility(GONE);
            view_divider.setVisibility(GONE);
        }

        //守护天使，badge_invisible：隐藏
        if (!CommonUtils.isEqualOne(baseActivity.userInfo, "badge_invisible") && !"0".equals(AppData.getStringData("angel_enable", "1"))) {
            // The guard-angel section is shown unless the user's badge_invisible flag equals one
            // or the stored angel_enable setting is "0"; a missing setting defaults to "1", which
            // shows the section.
            view_space.setVisibility(VISIBLE);
            guardAngelView.setVisibility(VISIBLE);
            view_bottom_bg.setVisibility(VISIBLE);
            // Falls back to an empty user id when the activity has no userInfo yet.
            String userid = "";
            if (baseActivity.userInfo != null) {
                userid = StringUtils.getNotNullString(baseActivity.userInfo.getUserid());
            }
            guardAngelView.setData(userid, userinfoHeaderBean.isFromCache(), userinfoHeaderBean.getWatch_angle());
        } else {
            guardAngelView.setVisibility(GONE);
            view_space.setVisibility(GONE);
            view_bottom_bg.setVisibility(GONE);
        }

        //签名语音
        userinfoSignSoundView.setData(userinfoHeaderBean.getSignSoundBean());

        // Badges and the boom-light margin come last; both are reset from the current bean on
        // every refresh.
        setZhouXing(userinfoHeaderBean);
        updateBoomView();
    }

    // 多张照片时抬高爆灯视图的底边距
    private void updateBoomView() {
        // With more than one photo, the boom-light button is raised by 10dp; otherwise its margin
        // is set back to 0, so a value left by an earlier refresh does not carry over. The cast
        // requires margin-capable layout params.
        if (CheckNullUtils.isNotEmpty(userinfoHeaderBean.getPhotos()) && userinfoHeaderBean.getPhotos().size() > 1) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) iv_boom_light.getLayoutParams();
            mp.bottomMargin = DisplayUtils.dpToPx(getContext(), 10);
            iv_boom_light.setLayoutParams(mp);
        } else {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) iv_boom_light.getLayoutParams();
            mp.bottomMargin = DisplayUtils.dpToPx(getContext(), 0);
            iv_boom_light.setLayoutParams(mp);
        }
    }


    /**
     * With photos, the banner shows them (or is stopped and released when the bean is marked
     * destroyed). Without photos, the banner is hidden and the small and large avatar URLs are
     * loaded into the two image views.
     */
    public void setAvatar() {
        if (userinfoHeaderBean != null) {

            if (CheckNullUtils.isNotEmpty(userinfoHeaderBean.getPhotos())) {
                userinfoBannerView.setVisibility(VISIBLE);
                if (userinfoHeaderBean.isDestroy()) {
                    userinfoBannerView.stopAutoPlay();
                    userinfoBannerView.releaseBanner();
                } else {
                    userinfoBannerView.setData(userinfoHeaderBean.getAvatar(), userinfoHeaderBean.getPhotos());
                }
            } else {
                userinfoBannerView.setVisibility(GONE);
                // Returns early when both URLs match the last ones loaded, so repeated refreshes
                // don't reload the same images.
                if (StringUtil.getNotNullString(userinfoHeaderBean.getAvatar()).equals(avatar) && StringUtil.getNotNullString(userinfoHeaderBean.getAvatar_large()).equals(avatar_large)) {
                    return;
                }

                avatar = userinfoHeaderBean.getAvatar();
                avatar_large = userinfoHeaderBean.getAvatar_large();
                // Clears the old large avatar so it cannot stay on screen while the new images
                // load.
                iv_avatar_large.setImageResource(0);
                // A cached small avatar is loaded through Universal Image Loader and the large one
                // is chained after it; otherwise displayImage loads both through the SDK loader.
                if (CommUtils.isImageInCache(StringUtil.getNotNullString(userinfoHeaderBean.getAvatar()))) {
                    ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(userinfoHeaderBean.getAvatar()), iv_avatar, UserConstant.Options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                            // The large avatar starts loading only once the small one has
                            // completed; in this branch, a failed small load never triggers the
                            // large one.
                            ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(userinfoHeaderBean.getAvatar_large()), iv_avatar_large, UserConstant.Options);
                        }
                    });
                } else {

                    displayImage(StringUtil.getNotNullString(userinfoHeaderBean.getAvatar()), userinfoHeaderBean.getAvatar_large(), iv_avatar, iv_avatar_large);
                }
            }
        }
    }

    /**
     * Loads the small avatar, then loads the large one into the second view whether the first load
     * succeeds or fails; a cancelled load starts nothing. The parameters shadow the fields of the
     * same names.
     */
    public void displayImage(final String avatar, final String avatar_large, final ImageView iv_avatar, final ImageView iv_avatar_large) {
        RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, avatar, iv_avatar, 0, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, avatar_large, iv_avatar_large, 0, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                RensaVioLog.d(TAG, "加载完成");
                RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, avatar_large, iv_avatar_large, 0, null);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles only the avatar image; it is the only view whose click listener is this object.
        if (v.getId() == R.id.iv_avatar) {

            if (userinfoHeaderBean == null) {
                return;
            }
            if(!(v.getContext() instanceof UserInfoDetailActivity)){
                return;
            }
            UserInfoDetailActivity baseActivity = (UserInfoDetailActivity) v.getContext();
            // Opens nothing without activity userInfo or a large avatar URL, because the viewer's
            // first entry is built from that URL.
            if (baseActivity.userInfo == null || StringUtil.stringEmpty(baseActivity.userInfo.getAvatar_large())) {
                return;
            }

            // For the user's own profile, entry 0 of the album list is skipped below, so two
            // entries are needed to show an album; for others, one is enough. For example, the
            // user's own profile with one entry takes the avatar-only branch.
            List<?> list = baseActivity.userinfoAlbumBlogBean.getUserinfoImageBeans();
            boolean isShowAlbum = CommonUtils.isSelf(userinfoHeaderBean.getUserid())
                    ? list.size() >= 2 : list.size() >= 1;

            if (isShowAlbum) {
                UserPhotos userPhotos = new UserPhotos();
                ArrayList<DragUserAlbumInfo> userAlbumInfos = new ArrayList<DragUserAlbumInfo>();

                // Synthetic first entry for the avatar; m_id and m_ord of -1 and m_type 1 set it
                // apart from real album photos.
                DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                userAlbumInfo.userid = baseActivity.userInfo.getUserid();
                userAlbumInfo.m_icoNetWorkUrl = baseActivity.userInfo.getAvatar();
                userAlbumInfo.m_imageNetWorkUrl = baseActivity.userInfo.getAvatar_large();
                // The avatar entry's praise count is taken from the user's pictrues value through
                // cLong.
                userAlbumInfo.m_praiseCount = StringUtil.cLong(baseActivity.userInfo.getPictrues());
                userAlbumInfo.m_id = -1;
                userAlbumInfo.m_myTreadCount = 0;
                userAlbumInfo.m_ord = -1;
                userAlbumInfo.m_myPraiseCount = 0;
                userAlbumInfo.status = "1";
                userAlbumInfo.m_type = 1;
                userAlbumInfos.add(userAlbumInfo);

                for (int i = 0; i < list.size(); i++) {
                    if (CommonUtils.isSelf(userinfoHeaderBean.getUserid())) {
                        if (i == 0) {
                            continue;
                        }
                    }
                    DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                    // Entries that are not UserAlbumInfo are skipped, so the viewer can receive
                    // fewer photos than the list holds.
                    if (list.get(i) instanceof UserAlbumInfo) {
                        UserAlbumInfo f_userAlbumInfo = (UserAlbumInfo) list.get(i);
                        dragUserAlbumInfo.userid = baseActivity.userInfo.getUserid();
                        dragUserAlbumInfo.m_icoNetWorkUrl = f_userAlbumInfo.m_icoNetWorkUrl;
                        dragUserAlbumInfo.m_id = f_userAlbumInfo.m_id;
                        dragUserAlbumInfo.m_imageNetWorkUrl = f_userAlbumInfo.m_imageNetWorkUrl;
                        dragUserAlbumInfo.m_myPraiseCount = f_userAlbumInfo.m_myPraiseCount;
                        dragUserAlbumInfo.m_myTreadCount = f_userAlbumInfo.m_myTreadCount;
                        dragUserAlbumInfo.m_ord = f_userAlbumInfo.m_ord;
                        dragUserAlbumInfo.m_praiseCount = f_userAlbumInfo.m_praiseCount;
                        dragUserAlbumInfo.status = f_userAlbumInfo.status;
                        dragUserAlbumInfo.price = f_userAlbumInfo.price;
                        dragUserAlbumInfo.is_praise = f_userAlbumInfo.is_praise;
                        dragUserAlbumInfo.unlock_times = f_userAlbumInfo.unlock_times;

                        userAlbumInfos.add(dragUserAlbumInfo);
                    }
                }
                userPhotos.setAlbumInfos(userAlbumInfos);

                if (StringUtil.stringNotEmpty(baseActivity.userInfo.getUserid())) {
                    // Opens the viewer at index 0, the avatar, in mode 1; banner clicks use mode
                    // 2.
                    IntentManager.toPhotos(userPhotos, 0, baseActivity.userInfo.getNickname(), 1);
                }
            } else {
                UserPhotos userPhotos = new UserPhotos();
                ArrayList<DragUserAlbumInfo> userAlbumInfos = new ArrayList<DragUserAlbumInfo>();
                DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
                userAlbumInfo.userid = baseActivity.userInfo.getUserid();
                userAlbumInfo.m_icoNetWorkUrl = baseActivity.userInfo.getAvatar();
                userAlbumInfo.m_imageNetWorkUrl = baseActivity.userInfo.getAvatar_large();
                // An empty pictrues value becomes a praise count of 0 without calling cLong.
                if (TextUtils.isEmpty(baseActivity.userInfo.getPictrues())) {
                    userAlbumInfo.m_praiseCount = 0;
                } else {
                    userAlbumInfo.m_praiseCount = StringUtil.cLong(baseActivity.userInfo.getPictrues());
                }

                userAlbumInfo.m_id = -1;
                userAlbumInfo.m_myTreadCount = 0;
                userAlbumInfo.m_ord = -1;
                userAlbumInfo.m_myPraiseCount = 0;
                userAlbumInfo.status = "1";
                userAlbumInfo.m_type = 1;
                userAlbumInfos.add(userAlbumInfo);
                userPhotos.setAlbumInfos(userAlbumInfos);

                if (StringUtil.stringNotEmpty(baseActivity.userInfo.getUserid())) {
                    IntentManager.toPhotos(userPhotos, 0, baseActivity.userInfo.getNickname(), 1);
                }
            }
        }
    }

    /**
     * Inserts an avatar entry at the front of the caller's list, changing that list in place; m_id
     * -1 marks it, which onBannerClick checks so it won't insert a second one.
     */
    private void addAvatar(List<UserAlbumInfo> imageBeans, UserInfo userInfo) {
        UserAlbumInfo userAlbumInfo = new UserAlbumInfo();
        userAlbumInfo.userid = userInfo.getUserid();
        userAlbumInfo.m_icoNetWorkUrl = userInfo.getAvatar();
        userAlbumInfo.m_imageNetWorkUrl = userInfo.getAvatar_large();
        try {
            // An empty count becomes "0", and any other text that does not parse falls to the
            // catch block, so the praise count is 0 in both cases.
            userAlbumInfo.m_praiseCount = Long.parseLong(TextUtils.isEmpty(userInfo.getPictrues()) ? "0" : userInfo.getPictrues());
        } catch (NumberFormatException e) {
            userAlbumInfo.m_praiseCount = 0;
        }
        userAlbumInfo.m_id = -1;
        userAlbumInfo.m_myTreadCount = 0;
        userAlbumInfo.m_ord = -1;
        userAlbumInfo.m_myPraiseCount = 0;
        userAlbumInfo.status = "1";
        userAlbumInfo.is_praise = "0";
        imageBeans.add(0, userAlbumInfo);
    }

    public UserinfoSignSoundView getUserinfoSignSoundView() {
        return userinfoSignSoundView;
    }

    /**
     * Loads the boom-light SVGA animation from the app's assets and makes a tap pass jumpStr to
     * ParseJsonData.parseWebViewTag; it does nothing if the view was not found.
     */
    public void showBoomLight(String jumpStr) {
        if (iv_boom_light != null) {
            SvgaManager.getInstance().loadSvgaFromAssets(getContext(), iv_boom_light, "boom_light/boom_light.svga");
            iv_boom_light.setOnClickListener(v -> ParseJsonData.parseWebViewTag(jumpStr, getContext()));
        }
    }

    @Override
    public void onBannerClick(int position) {
        try {
            if (userinfoHeaderBean != null &&
                    CheckNullUtils.isNotEmpty(userinfoHeaderBean.getPhotos())
                    && getContext() != null && (getContext() instanceof UserInfoDetailActivity)) {
                UserInfoDetailActivity baseActivity = (UserInfoDetailActivity) getContext();
                if (baseActivity.userInfo == null || StringUtil.stringEmpty(baseActivity.userInfo.getUserid())) {
                    return;
                }
                // The bean's album list is used first; if it is empty, the albums stored in the
                // database for this user id are used instead.
                List<UserAlbumInfo> userAlbumInfos = userinfoHeaderBean.getUserAlbumInfos();
                if (userinfoHeaderBean.getPhotos().size() > position) {
                    UserAlbumInfo userAlbumInfo = userinfoHeaderBean.getPhotos().get(position);
                    if (CheckNullUtils.isEmpty(userAlbumInfos)) {
                        userAlbumInfos = DB_UserAlbum.GetAlbumInfoList(UserAlbumInfo.class, baseActivity.userInfo.getUserid());
                    }
                    if (CheckNullUtils.isNotEmpty(userAlbumInfos)) {

                        UserAlbumInfo userAlbumInfo1 = userAlbumInfos.get(0);
                        // When the first entry is not the avatar (m_id is not -1), the avatar is
                        // put in front; because the list then starts with -1, later clicks do not
                        // insert it again.
                        if (userAlbumInfo1 != null && userAlbumInfo1.m_id != -1L) {
                            addAvatar(userAlbumInfos, baseActivity.userInfo);
                        }

                        // Finds the clicked photo by m_id; for example, with photos [A(7), B(9)]
                        // and the album [avatar(-1), A, B], a click on page 1 (B) gives index 2.
                        // With no match, the banner index is kept.
                        for (int i = 0; i < userAlbumInfos.size(); i++) {
                            UserAlbumInfo albumInfo = userAlbumInfos.get(i);
                            if (userAlbumInfo.m_id == albumInfo.m_id) {
                                position = i;
                                break;
                            }
                        }
                    } else {
                        // With no album data anywhere, the banner photos themselves become the
                        // list, so the index needs no change.
                        userAlbumInfos = userinfoHeaderBean.getPhotos();
                    }
                }
                // An index outside the chosen list, or a null entry there, opens nothing.
                if (CheckUtils.isNotEmpty(userAlbumInfos) && position < userAlbumInfos.size() && userAlbumInfos.get(position) != null) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> userAlbumInfoList = new ArrayList<>();

                    ImageViewInfo imageViewInfo = null;
                    if (userinfoBannerView != null) {
                        // Each entry gets the banner's on-screen geometry, with the outgoing alpha
                        // flag set, for the viewer's enter transition.
                        imageViewInfo = ImageViewInfoHelper.getImageViewInfo(userinfoBannerView);
                        imageViewInfo.setOutAlpha(true);
                    }

                    for (int i = 0; i < userAlbumInfos.size(); i++) {
                        DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                        UserAlbumInfo albumInfo = userAlbumInfos.get(i);
                        dragUserAlbumInfo.userid = baseActivity.userInfo.getUserid();
                        dragUserAlbumInfo.m_icoNetWorkUrl = albumInfo.m_icoNetWorkUrl;
                        dragUserAlbumInfo.m_id = albumInfo.m_id;
                        dragUserAlbumInfo.m_imageNetWorkUrl = albumInfo.m_imageNetWorkUrl;
                        dragUserAlbumInfo.m_myPraiseCount = albumInfo.m_myPraiseCount;
                        dragUserAlbumInfo.m_myTreadCount = albumInfo.m_myTreadCount;
                        dragUserAlbumInfo.m_ord = albumInfo.m_ord;
                        dragUserAlbumInfo.m_praiseCount = albumInfo.m_praiseCount;
                        dragUserAlbumInfo.status = albumInfo.status;
                        dragUserAlbumInfo.price = albumInfo.price;
                        dragUserAlbumInfo.share = albumInfo.share;
                        dragUserAlbumInfo.is_praise = albumInfo.is_praise;
                        dragUserAlbumInfo.unlock_times = albumInfo.unlock_times;
                        if (imageViewInfo != null) {
                            dragUserAlbumInfo.setImageViewInfo(imageViewInfo);
                        }
                        userAlbumInfoList.add(dragUserAlbumInfo);
                    }
                    userPhotos.setAlbumInfos(userAlbumInfoList);

                    // The Activity cast is safe because the context was already checked to be
                    // UserInfoDetailActivity.
                    if (StringUtil.stringNotEmpty(baseActivity.userInfo.getUserid()) && position >= 0 && userAlbumInfoList.size() > position) {
                        IntentManager.toPhotos(userPhotos, position, baseActivity.userInfo.getNickname(), 2);
                        ImageVideoTransAnimHelper.getInstance().overridePendingTransition((Activity) getContext());
                    }

                }
            }
        } catch (Exception e) {
            // Any failure in the mapping is reported through the business-log helper with its
            // message, and no viewer is opened.
            BuglyHelper.postBusinessLogException("onBannerClick==" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onBannerSelect(View view, PagerAdapter adapter, int position) {
    }

    /**
     * 设置周星及超星
     */
    private void setZhouXing(UserinfoHeaderBean item) {
        // All slots are hidden first, so a slot shown by an earlier refresh does not stay
        // visible when later data no longer fills it.
        iv_chaoxing.setVisibility(GONE);
        iv_zhouixng_1.setVisibility(GONE);
        iv_zhouixng_2.setVisibility(GONE);
        iv_zhouixng_3.setVisibility(GONE);
        iv_zhouixng_4.setVisibility(GONE);
        iv_zhouixng_5.setVisibility(GONE);
        // With no weekly-star data, every slot stays hidden after the reset above.
        if (CheckUtils.isNotEmpty(item.getZhouxing())) {
            boolean isChaoxin = false;
            for (int i = 0; i < item.getZhouxing().size(); i++) {
                LiveZhouxing liveZhouxing = item.getZhouxing().get(i);
                String url = liveZhouxing.getImage();
                // Only item 0's type decides the super-star layout, and only the value "1" turns
                // it on.
                if (i == 0) {
                    if (StringUtil.stringNotEmpty(liveZhouxing.getType()) && "1".equals(liveZhouxing.getType())) {
                        isChaoxin = true;
                    }
                }
                // The super-star check runs before this skip, so an item 0 with type "1" and an
                // empty image still moves the later items one slot to the left.
                if (StringUtil.stringEmpty(url)) {
                    continue;
                }
                // With a super-star, item 0 goes to iv_chaoxing and item i to iv_zhouixng_i.
                // Without one, item i goes to iv_zhouixng_(i+1). Items with no slot left are ignored,
                // and an empty URL leaves its slot untouched rather than moving the others.
                switch (i) {
                    case 0:
                        if (isChaoxin) {
                            ImageLoader.getInstance().displayImage(url, iv_chaoxing, userHeadOptions);
                            iv_chaoxing.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_1, userHeadOptions);
                            iv_zhouixng_1.setVisibility(VISIBLE);
                        }
                        break;
                    case 1:
                        if (isChaoxin) {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_1, userHeadOptions);
                            iv_zhouixng_1.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_2, userHeadOptions);
                            iv_zhouixng_2.setVisibility(VISIBLE);
                        }
                        break;
                    case 2:
                        if (isChaoxin) {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_2, userHeadOptions);
                            iv_zhouixng_2.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_3, userHeadOptions);
                            iv_zhouixng_3.setVisibility(VISIBLE);
                        }
                        break;
                    case 3:
                        if (isChaoxin) {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_3, userHeadOptions);
                            iv_zhouixng_3.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_4, userHeadOptions);
                            iv_zhouixng_4.setVisibility(VISIBLE);
                        }
                        break;
                    case 4:
                        if (isChaoxin) {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_4, userHeadOptions);
                            iv_zhouixng_4.setVisibility(VISIBLE);
                        } else {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_5, userHeadOptions);
                            iv_zhouixng_5.setVisibility(VISIBLE);
                        }
                        break;
                    // Only a super-star leaves a slot for this item.
                    case 5:
                        if (isChaoxin) {
                            ImageLoader.getInstance().displayImage(url, iv_zhouixng_5, userHeadOptions);
                            iv_zhouixng_5.setVisibility(VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Stops autoplay and releases the banner; this is the same teardown setAvatar applies when the
     * bean is marked destroyed.
     */
    public void destroy() {
        if (userinfoBannerView != null) {
            userinfoBannerView.stopAutoPlay();
            userinfoBannerView.releaseBanner();
        }
    }

    /**
     * Reports the guard-angel view's current visibility, which refresh sets from the badge and
     * angel_enable rules.
     */
    public boolean hasGuardAngel() {
        if (guardAngelView != null) {
            return guardAngelView.getVisibility() == VISIBLE;
        } else {
            return false;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * An empty string hides the boom-light button; any other string shows it, starts its animation
     * and makes it open lightStr when tapped.
     */
    public void setBoomLight(String lightStr) {
        if (StringUtils.isEmpty(lightStr)) {
            iv_boom_light.setVisibility(GONE);
        } else {
            iv_boom_light.setVisibility(VISIBLE);
            showBoomLight(lightStr);
        }
    }
}
