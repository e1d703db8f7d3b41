/*
 * Shows a header with a love-story banner carousel, an optional ad image beside it and a tappable
 * root area. Data arrives through setBlogTopEntityList, which copies the entries into an owned
 * list, stores the ad entry, resizes the pager and ad slot through refreshLayout and restarts the
 * banner. A banner tap looks up the tapped entry in that same list and opens its URL through
 * ParseJsonData, as does an ad tap; a root tap routes to the love history screen. start and
 * stopAutoPlay let the host resume and pause the carousel.
 */
package com.obdario.discover.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.loader.CommonImageLoader;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogTopEntity;
import com.obdario.dynamic.view.LoveStoryBanner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoverTopView extends FrameLayout implements View.OnClickListener, OnBannerListener {
    private ImageView    iv_love_icon_tips;
    private View         rootView;
    private LoveStoryBanner banner;
    /**爱情故事右上角广告位*/
    private ImageView        banner_ad;
    /**
     * Owned copy of the banner entries; banner clicks index into it, so it must match what the
     * banner was given.
     */
    private List<BlogTopEntity> blogTopEntityList = new ArrayList<>();
    /**
     * Null means no ad; refreshLayout hides the ad slot in that case.
     */
    private BlogTopEntity blogTopAdEntity;

    public DiscoverTopView(Context context) {
        this(context, null);
    }

    public DiscoverTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.discover_top_banner, this);
        initView();
    }

    private void initView() {
        iv_love_icon_tips = findViewById(R.id.iv_love_icon_tips);
        rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(this);
        banner_ad = findViewById(R.id.banner_ad);
        banner_ad.setOnClickListener(this);
        banner = findViewById(R.id.banner);
        initBanner();
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        this.banner.setBannerStyle(0);
        // Runs before any data is set, so the ad slot starts hidden.
        refreshLayout();
        this.banner.setImageLoader(new CommonImageLoader()).setOnBannerListener(this);
    }

    /**
     * Sizes from screen width: on a 1080px screen at density 3, width = (1080 - 180) / 3 = 300,
     * height = (int)(300 * 0.7155963) = 214, and width1 = (1080 - 108) / 3 = 324 becomes the
     * pager's left and right padding.
     */
    private void refreshLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getViewPager().getLayoutParams();

        float width = ((ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 60)) / 3f);
        float v = 0.7155963f;

        int height = (int) (width * v);
        float width1 = ((ApplicationBase.screen_width - AppTool.dip2px(ApplicationBase.ctx, 36)) / 3f);

        layoutParams.height = height;
        banner.getViewPager().setLayoutParams(layoutParams);
        banner.getViewPager().setPadding((int) width1, 0, (int) width1, 0);
        if (null != blogTopAdEntity) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) banner_ad.getLayoutParams();
            layoutParams1.height = height;
            // The ad slot matches the pager height and is 4dp wider than the side padding, 336px
            // in the example above.
            layoutParams1.width = (int) width1 + AppTool.dip2px(ApplicationBase.ctx, 4);
            banner_ad.setLayoutParams(layoutParams1);
            banner_ad.setVisibility(VISIBLE);
        } else {
            banner_ad.setVisibility(GONE);
        }
    }

    public void setLoveImage(String loveImage) {
        // A null view or empty URL is ignored, leaving the previous image.
        if (iv_love_icon_tips != null && StringUtils.isNotEmpty(loveImage)) {
            RensaVioImageLoader.getInstance().displayImage(iv_love_icon_tips.getContext(), loveImage, iv_love_icon_tips, 0);
        }
    }

    public void start() {
        if (null != banner){
            banner.start();
        }
    }

    public void stopAutoPlay() {
        if (null != banner){
            banner.stopAutoPlay();
        }
    }

    /**
     * Copies the entries rather than keeping the caller's list; a null list makes addAll throw a
     * NullPointerException.
     */
    public void setBlogTopEntityList(List<BlogTopEntity> blogTopEntityList, BlogTopEntity blogTopAdEntity) {
        this.blogTopEntityList.clear();
        this.blogTopEntityList.addAll(blogTopEntityList);
        // Stored before refreshLayout, which reads it to decide whether the ad slot is shown.
        this.blogTopAdEntity = blogTopAdEntity;
        refreshLayout();
        banner.setImages(this.blogTopEntityList).start();

        if (blogTopAdEntity != null) {
            // Loads the ad picture with 5dp rounded corners; getNotNullString keeps a null picture
            // URL from reaching the loader.
            RensaVioImageLoader.getInstance().displayImageRound(ApplicationBase.ctx, StringUtil.getNotNullString(blogTopAdEntity.getAdpic()), banner_ad, AppTool.dip2px(ApplicationBase.ctx, 5));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rootView:
                ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;
            case R.id.banner_ad:/**点击广告*/
                // Ad clicks without an ad entry do nothing, since the slot may have been clickable
                // before data arrived.
                if (null != blogTopAdEntity) {
                    ParseJsonData.parseWebViewTag(blogTopAdEntity.getUrl(), getContext());
                }
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // The bounds check skips positions beyond the current list, such as a click after the list
        // shrank.
        if (CheckNullUtils.isNotEmpty(blogTopEntityList) && blogTopEntityList.size() > position) {
            BlogTopEntity entity = blogTopEntityList.get(position);
            ParseJsonData.parseWebViewTag(entity.getUrl(), getContext());
        }
    }

    @Override
    public void OnBannerSelect(View view, PagerAdapter pagerAdapter, int position) {

    }

    /**
     * Returns the live internal list, so changes by the caller alter what banner clicks resolve
     * to.
     */
    public List<BlogTopEntity> getBlogTopEntityList() {
        return blogTopEntityList;
    }
}
