/*
 * Shows a profile header in which a still overlay image sits on top of a Banner carousel of the
 * user's album photos. setData first uses canRefresh to compare the new album list with the last
 * one, then loads a cover image into the overlay, and when that load finishes it calls
 * setBanerImages to start the carousel. The Banner's CommonImageLoader reports each finished page
 * back through onLoadingComplete, and the shared flags hit, start and avatarHide decide when the
 * overlay and the page counter are hidden. Clicks on the carousel or on either overlay view are
 * passed on to an OnUserinfoBannerListener.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.obdario.R;
import com.obdario.common.loader.CommonImageLoader;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 个人资料 大头像控件
 */
public class UserinfoBannerView extends FrameLayout implements OnBannerListener, android.view.View.OnClickListener, CommonImageLoader.CommonImageLoaderListener {
    /**
     * Small overlay shown above the carousel until the first album page has loaded; it holds the
     * head image when there are several photos, or the album icon when there is one.
     */
    private ImageView iv_banner_avatar;
    /**
     * Second overlay, used only when the album has a single entry, to show that entry's full-size
     * image over the icon.
     */
    private ImageView iv_banner_avatar_large;
    private Banner banner;
    private OnUserinfoBannerListener onUserinfoBannerListener;
    /**
     * Last list passed to setData; canRefresh compares against it, and the load callbacks and
     * onLoadingComplete read this field rather than their own arguments, so they see whatever list
     * is current when they fire.
     */
    public List<UserAlbumInfo> userAlbumInfos;
    private TextView tv_numIndicator;

    private static final String TAG = "UserinfoBannerView";

    public UserinfoBannerView(Context context) {
        this(context, null);
    }

    public UserinfoBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before initView, because every findViewById there looks
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.userinfo_banner_view, this);
        initView();
    }

    private void initView() {
        banner = (Banner) findViewById(R.id.banner);
        // Starts as false and is set to true in onLoadingComplete once the second album image has
        // loaded.
        banner.setSecondPagerComplete(false);
        // The avatar interval drives the header delay and the album interval drives the normal
        // page delay; both are in milliseconds.
        int avatar_stop_time = getAvatar_stop_time();
        int album_stop_time = getAlbum_stop_time();
        banner.setHeaderDelayTime(avatar_stop_time);
        banner.setDelayTime(album_stop_time);
        banner.setBannerStyle(2);
        // This view acts as the Banner's image-loader listener, so every page the Banner loads
        // comes back through onLoadingComplete below.
        banner.setImageLoader(new CommonImageLoader(this)).setOnBannerListener(this);
        //判断头像是否需要轮播
        if ("0".equals(ApplicationBase.getAfterBean().getAvatar_rotation())) {
            // Auto-play is off only when the configured rotation flag is the string "0"; any other
            // value, including an empty one, turns it on.
            banner.isAutoPlay(false);
        } else {
            banner.isAutoPlay(true);
        }
        banner.setLazyLoad(true);

        iv_banner_avatar = (ImageView) findViewById(R.id.iv_banner_avatar);
        iv_banner_avatar_large = (ImageView) findViewById(R.id.iv_banner_avatar_large);
        // The large overlay stays hidden until setData finds a single-photo album.
        iv_banner_avatar_large.setVisibility(View.GONE);
        iv_banner_avatar.setOnClickListener(this);
        iv_banner_avatar_large.setOnClickListener(this);

        tv_numIndicator = (TextView) findViewById(R.id.tv_numIndicator);
    }

    /**
     * Converts the configured album interval from seconds to milliseconds, for example "2.5" gives
     * 2500; a value of zero or less, or any exception while reading it, keeps the 3000 ms default.
     */
    private int getAlbum_stop_time() {
        int stop_time = 3000;
        try {
            //后台配置大头像轮播间隔时间
            float atameStopTime = StringUtil.cFloat(ApplicationBase.getAfterBean().getAlbum_stop_time());
            if (atameStopTime > 0) {
                stop_time = (int) (atameStopTime * 1000);
            }
        } catch (Exception e) {

        }
        return stop_time;
    }

    /**
     * Same conversion as getAlbum_stop_time but for the avatar interval; avatarHide also uses it
     * as the delay before it checks whether to hide the overlay.
     */
    private int getAvatar_stop_time() {
        int stop_time = 3000;
        try {
            //后台配置大头像轮播间隔时间
            float atameStopTime = StringUtil.cFloat(ApplicationBase.getAfterBean().getAvatar_stop_time());
            if (atameStopTime > 0) {
                stop_time = (int) (atameStopTime * 1000);
            }
        } catch (Exception e) {

        }
        return stop_time;
    }

    /**
     * Does nothing visible when canRefresh says the list has not changed or its first entry is
     * null; otherwise it takes the multi-photo path when there is more than one entry and the
     * single-photo path when there is one.
     */
    public void setData(String userHeadNetWorkUrl, List<UserAlbumInfo> userAlbumInfoList) {
        try {
            // Must run before the field is replaced, since canRefresh compares the new list
            // against the previous one.
            boolean bRet = canRefresh(userAlbumInfoList);
            // The field is replaced even when nothing will be redrawn, and it becomes null when a
            // null list is passed.
            userAlbumInfos = userAlbumInfoList;
            if (CheckNullUtils.isNotEmpty(userAlbumInfoList) && null != userAlbumInfoList.get(0) && bRet) {
                if (userAlbumInfoList.size() > 1) {
                    iv_banner_avatar.setVisibility(View.VISIBLE);
                    if (userAlbumInfoList.size() > 1) {
                        tv_numIndicator.setVisibility(View.VISIBLE);
                        // Counter always starts at the first page, e.g. four photos show "1/4".
                        tv_numIndicator.setText("1/" + userAlbumInfoList.size());
                    } else {
                        tv_numIndicator.setVisibility(View.GONE);
                    }
                    UserAlbumInfo userAlbumInfo = userAlbumInfoList.get(0);
                    // Landscape or square covers are displayed straight into the overlay with
                    // CENTER_CROP, while portrait covers are downloaded as a bitmap, cropped and
                    // set with FIT_XY.
                    if (userAlbumInfo.width >= userAlbumInfo.height) {
                        iv_banner_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // A cached head image goes through ImageLoader with the shared display
                        // options; otherwise the SDK loader fetches it.
                        if (CommUtils.isImageInCache(StringUtil.getNotNullString(userHeadNetWorkUrl))) {
                            ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(userHeadNetWorkUrl), iv_banner_avatar,
                                    UserConstant.Options, new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            // The carousel starts only after the overlay has its
                                            // image, so the overlay covers the blank carousel
                                            // while the pages load.
                                            setBanerImages(userAlbumInfos);
                                        }
                                    });
                        } else {
                            RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, StringUtil.getNotNullString(userHeadNetWorkUrl), iv_banner_avatar, 0, new IRensaVioLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view) {
                                    // A failed head image still starts the carousel so the album
                                    // is shown anyway.
                                    setBanerImages(userAlbumInfos);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    setBanerImages(userAlbumInfos);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    } else {
                        // In this portrait branch the carousel starts only when a non-null bitmap
                        // arrives; a failed download leaves the carousel unstarted.
                        iv_banner_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
                        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(userHeadNetWorkUrl), new IRensaVioImageDownloadListener<Bitmap>() {
                            @Override
                            public void onResourceReady(String s, Bitmap resource, View view) {
                                if (resource != null) {
                                    try {
                                        // Crop or memory errors are swallowed so that
                                        // setBanerImages still runs after them.
                                        resource = CommonUtils.cropBitmap(resource);
                                        iv_banner_avatar.setImageBitmap(CommonUtils.getNotOOMBitmap(resource));
                                    } catch (Exception e) {

                                    }

                                    setBanerImages(userAlbumInfos);
                                }
                            }

                            @Override
                            public void onLoadingFailed(String s, View view) {

                            }
                        });
                    }
                } else {
                    // With a single photo this branch never calls setBanerImages; both overlays
                    // stay visible and the icon and the full image are stacked instead of a
                    // carousel.
                    iv_banner_avatar.setVisibility(View.VISIBLE);
                    iv_banner_avatar_large.setVisibility(View.VISIBLE);
                    tv_numIndicator.setVisibility(View.GONE);
                    UserAlbumInfo userAlbumInfo = userAlbumInfoList.get(0);
                    if (userAlbumInfo != null) {
                        if (userAlbumInfo.width >= userAlbumInfo.height) {
                            iv_banner_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            iv_banner_avatar_large.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Loads the icon into the small overlay first; the full image for the
                            // large overlay is requested only after that load ends.
                            if (CommUtils.isImageInCache(StringUtil.getNotNullString(userAlbumInfo.m_icoNetWorkUrl))) {
                                ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(userAlbumInfo.m_icoNetWorkUrl), iv_banner_avatar, UserConstant.Options, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        RensaVioLog.d(TAG, "onLoadingComplete_CACHE");
                                        // The full image is requested from inside the icon
                                        // callback, so it loads only after the icon has been
                                        // shown.
                                        ImageLoader.getInstance().displayImage(StringUtil.getNotNullString(userAlbumInfo.m_imageNetWorkUrl), iv_banner_avatar_large, UserConstant.Options);
                                    }
                                });
                            } else {
                                // On an uncached icon, success and failure both go on to load the
                                // full image, posted through handler onto the thread that created
                                // this view.
                                RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, StringUtil.getNotNullString(userAlbumInfo.m_icoNetWorkUrl), iv_banner_avatar, 0, new IRensaVioLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view) {
                                        // A failed icon still leads to the full image being loaded
                                        // into the large overlay.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, StringUtil.getNotNullString(userAlbumInfo.m_imageNetWorkUrl), iv_banner_avatar_large, 0, null);
                                                } catch (Exception e1) {
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    RensaVioLog.d(TAG, "onLoadingComplete_WIDTH>=HEIGHT");
                                                    RensaVioImageLoader.getInstance().displayImage(RensaVioConfig.mContext, StringUtil.getNotNullString(userAlbumInfo.m_imageNetWorkUrl), iv_banner_avatar_large, 0, null);
                                                } catch (Exception e1) {
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {

                                    }
                                });
                            }
                        } else {
                            // Portrait single photo: both images are downloaded as bitmaps,
                            // cropped and set with FIT_XY.
                            iv_banner_avatar.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv_banner_avatar_large.setScaleType(ImageView.ScaleType.FIT_XY);

                            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(userAlbumInfo.m_icoNetWorkUrl), new IRensaVioImageDownloadListener<Bitmap>() {
                                @Override
                                public void onResourceReady(String s, Bitmap resource, View view) {
                                    if (resource != null) {
                                        try {
                                            resource = CommonUtils.cropBitmap(resource);
                                            iv_banner_avatar.setImageBitmap(CommonUtils.getNotOOMBitmap(resource));
                                        } catch (Exception e) {

                                        }

                                    }
                                    // Posted whether or not the icon bitmap arrived, but not when
                                    // the icon download reports failure.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(StringUtil.getNotNullString(userAlbumInfo.m_imageNetWorkUrl), new IRensaVioImageDownloadListener<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(String s, Bitmap bitmap, View v) {
                                                        // A null bitmap leaves the large overlay unchanged.
                                                        if (bitmap != null) {
                                                            try {
                                                                bitmap = CommonUtils.cropBitmap(bitmap);
                                                                iv_banner_avatar_large.setImageBitmap(CommonUtils.getNotOOMBitmap(bitmap));
                                                            } catch (Exception e1) {

                                                            }

                                                        }
                                                    }

                                                    @Override
                                                    public void onLoadingFailed(String s, View view) {

                                                    }
                                                });
                                            } catch (Exception e1) {
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onLoadingFailed(String s, View view) {

                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the carousel is started directly with the incoming list, skipping
            // the overlay image.
            RensaVioLog.d(TAG, "error==" + e.getLocalizedMessage());
            setBanerImages(userAlbumInfoList);
        }
    }

    /**
     * Returns true only for a non-empty new list when there was no old list, when the sizes
     * differ, or when any index holds a different image URL. For example, old [a, b] and new [a,
     * c] give true at index 1, while the same URLs in the same order give false. Pairs with a null
     * entry on either side are skipped, and only the full image URL is compared.
     */
    private boolean canRefresh(List<UserAlbumInfo> userAlbumInfoList) {
        //新数据不为空时，满足以下任一条件才刷新：第一种，之前没有数据；第二种，图片个数不同；第三种，某张图片地址不同
        boolean bRet = false;
        if (CheckNullUtils.isNotEmpty(userAlbumInfoList)) {
            if (userAlbumInfos != null) {
                //第二种情况，图片个数不同
                if (userAlbumInfoList.size() != userAlbumInfos.size()) {
                    bRet = true;
                }
                //第三种情况，某张图片地址不同
                else {
                    for (int i = 0; i < userAlbumInfoList.size(); i++) {
                        UserAlbumInfo test1 = userAlbumInfoList.get(i);
                        UserAlbumInfo test2 = userAlbumInfos.get(i);
                        if (null != test1 && null != test2 && !StringUtil.getNotNullString(test1.m_imageNetWorkUrl).equals(test2.m_imageNetWorkUrl)) {
                            bRet = true;
                            break;
                        }
                    }
                }
            }
            //第一种情况，之前没有数据
            else {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * An empty or null list leaves the carousel untouched.
     */
    private void setBanerImages(List<UserAlbumInfo> userAlbumInfoList) {
        if (CheckNullUtils.isNotEmpty(userAlbumInfoList)) {
            // Marks a fresh start, so the next time the first album image finishes loading
            // onLoadingComplete hides the overlay at once.
            start = true;
            banner.setImages(userAlbumInfoList).start().startHeaderAutoPlay();
            // Schedules a delayed overlay hide as a fallback in case the first page's load is
            // reported before the delay ends.
            avatarHide();
        }
    }

    /**
     * Null checks guard calls made before initView has assigned the banner.
     */
    public void stopAutoPlay() {
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Forwards carousel clicks with the Banner's own position; does nothing while no listener is
     * set.
     */
    @Override
    public void OnBannerClick(int position) {
        if (null != onUserinfoBannerListener) {
            onUserinfoBannerListener.onBannerClick(position);
        }
    }

    @Override
    public void OnBannerSelect(View view, PagerAdapter pagerAdapter, int position) {
        if (null != onUserinfoBannerListener) {
            onUserinfoBannerListener.onBannerSelect(view, pagerAdapter, position);
        }
    }

    public void setOnUserinfoBannerListener(OnUserinfoBannerListener onUserinfoBannerListener) {
        this.onUserinfoBannerListener = onUserinfoBannerListener;
    }

    /**
     * Both overlay views report position 0, the first album photo they cover; clicks are ignored
     * while the list is empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_banner_avatar:
            case R.id.iv_banner_avatar_large:
                if (null != onUserinfoBannerListener && CheckNullUtils.isNotEmpty(userAlbumInfos)) {
                    onUserinfoBannerListener.onBannerClick(0);
                }
                break;
        }
    }

    /**
     * True when the most recent image the Banner loaded was the first album entry; it keeps its
     * old value when the list is empty or null.
     */
    boolean hit = false;
    /**
     * Created on the thread that constructs the view, so posted runnables run on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Set by setBanerImages and cleared by the first matching onLoadingComplete.
     */
    private boolean start = false;
    /**
     * Once true, later loads of the first image no longer take the second hiding branch below.
     */
    private boolean avatarHide = false;
    @Override
    public void onLoadingComplete(String imgUrl) {
        // Compares the loaded URL with the first entry's full image URL; a null URL is treated as
        // an empty string, which does not match a real URL.
        if (userAlbumInfos != null && userAlbumInfos.size() > 0) {
            hit = StringUtils.getNotNullString(imgUrl).equals(userAlbumInfos.get(0).m_imageNetWorkUrl);
        }

        // When the second page has loaded the Banner is told it may advance, and if its play task
        // is already running it moves on at once rather than waiting for the next delay.
        if (userAlbumInfos != null && userAlbumInfos.size() > 1) {
            if (StringUtils.getNotNullString(imgUrl).equals(userAlbumInfos.get(1).m_imageNetWorkUrl)) {
                banner.setSecondPagerComplete(true);
                if (banner.isTaskRunTag()) {
                    banner.startAutoPlayRightNow();
                }
            }
        }

        // Loads of any page other than the first end here.
        if (!hit) return;

        // The first completed load after setBanerImages hides the overlay immediately instead of
        // waiting for the scheduled hide.
        if (start) {
            start = false;
            avatarHideNow();
        } else if (iv_banner_avatar.getVisibility() == View.VISIBLE && !avatarHide) {
            // Covers a later reload of the first page while the overlay is still showing and no
            // hide has been scheduled.
            avatarHideNow();
        }
    }

    /**
     * Hides the overlays and the counter right away and records that hiding has happened.
     */
    private void avatarHideNow() {
        avatarHide = true;
        iv_banner_avatar.setVisibility(View.GONE);
        iv_banner_avatar_large.setVisibility(View.GONE);
        tv_numIndicator.setVisibility(View.GONE);
    }

    /**
     * Waits for the avatar interval (3000 ms by default) and then hides the overlays only if the
     * first page has been reported as loaded; otherwise they stay until onLoadingComplete hides
     * them.
     */
    private void avatarHide() {
        avatarHide = true;
        int stop_time = getAvatar_stop_time();
        iv_banner_avatar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hit) {
                    iv_banner_avatar.setVisibility(View.GONE);
                    iv_banner_avatar_large.setVisibility(View.GONE);
                    tv_numIndicator.setVisibility(View.GONE);
                }
            }
        }, stop_time);
    }

    /**
     * Gives the Banner a chance to release its resources; guarded against the banner being null.
     */
    public void releaseBanner() {
        if (null != banner) {
            banner.releaseBanner();
        }
    }

    /**
     * Implemented by the screen that hosts this view to receive clicks and page changes; positions
     * are the Banner's page positions, and a click on either overlay is reported as 0.
     */
    public interface OnUserinfoBannerListener {
        void onBannerClick(int position);

        void onBannerSelect(View view, PagerAdapter pagerAdapter, int position);
    }


}
