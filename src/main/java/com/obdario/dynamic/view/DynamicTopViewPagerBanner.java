/*
 * Shows a card with a youth Banner carousel of top blog entries and an optional ad image, both
 * 70dp tall. setBlogTopEntityList is the entry point. It copies the entries into this view's own
 * list and stores the ad entry. It then re-runs refreshLayout to size or hide the ad, shows the
 * card only when entries exist, and loads the ad image. Carousel page clicks and ad clicks open
 * URLs through ParseJsonData.parseWebViewTag, and the more row routes through ARouter. start and
 * stopAutoPlay forward to the banner so the host can pause and resume it.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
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
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicTopViewPagerBanner extends FrameLayout implements View.OnClickListener, OnBannerListener {

    private List<BlogTopEntity> blogTopEntityList;
    private Banner banner;
    /**
     * Null means no ad. refreshLayout then hides banner_ad, and taps on it do nothing.
     */
    private BlogTopEntity blogTopAdEntity;
    private RelativeLayout rel_more;
    private TextView iv_love_title;
    private ImageView banner_ad;
    private CardView flDynamicHeaderView;

    public DynamicTopViewPagerBanner(Context context) {
        this(context,null);
    }

    public DynamicTopViewPagerBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DynamicTopViewPagerBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        blogTopEntityList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.dynamic_headerview_top_viewpager_banner,this,true);
        initView();
    }

    private void initView(){
        iv_love_title = (TextView) findViewById(R.id.iv_love_title);
        rel_more = (RelativeLayout) findViewById(R.id.rel_more);
        rel_more.setOnClickListener(this);
        banner_ad = (ImageView)findViewById(R.id.banner_ad);
        banner_ad.setOnClickListener(this);
        flDynamicHeaderView = (CardView) findViewById(R.id.flDynamicHeaderView);
        // The card stays hidden until setBlogTopEntityList supplies at least one entry.
        flDynamicHeaderView.setVisibility(GONE);
        banner = (Banner) findViewById(R.id.banner);
        initBanner();
    }

    private void initBanner(){
        // At this point blogTopAdEntity is still null, so this call only fixes the pager height
        // and starts banner_ad as GONE.
        refreshLayout();
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new CommonImageLoader()).setOnBannerListener(this);
    }

    private void refreshLayout(){
        // The cast requires the banner's ViewPager to sit inside a RelativeLayout in the Banner's
        // own layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)banner.getViewPager().getLayoutParams();
        int dip2px = AppTool.dip2px(ApplicationBase.ctx, 70);
        layoutParams.height = dip2px;
        banner.getViewPager().setLayoutParams(layoutParams);
        if (blogTopAdEntity != null) {
            // The ad width is the screen width minus 30dp, plus 4dp on the next lines. For
            // example, with 30dp giving 90px and 4dp giving 12px, a 1080px screen gives 990 and
            // then 1002px.
            float width = ApplicationBase.screen_width-AppTool.dip2px(ApplicationBase.ctx,30);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)banner_ad.getLayoutParams();
            layoutParams1.height = dip2px;
            layoutParams1.width = (int) width+ AppTool.dip2px(ApplicationBase.ctx,4);
            banner_ad.setLayoutParams(layoutParams1);
            banner_ad.setVisibility(VISIBLE);
        }
        else {
            banner_ad.setVisibility(GONE);
        }
    }

    public void setLoveStoryTitle(String loveStoryTitle){
        if (iv_love_title != null) {
            iv_love_title.setText(StringUtils.getNotNullString(loveStoryTitle));
        }
    }

    public void start(){
        if (banner != null) {
            banner.start();
        }
    }

    public void stopAutoPlay(){
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Positions outside the current list are ignored rather than throwing.
        if (CheckNullUtils.isNotEmpty(blogTopEntityList) && blogTopEntityList.size() > position) {
            BlogTopEntity blogTopEntity = blogTopEntityList.get(position);
            ParseJsonData.parseWebViewTag(blogTopEntity.getUrl(),getContext());
        }
    }

    @Override
    public void OnBannerSelect(View view, PagerAdapter pagerAdapter, int i) {

    }

    public void  setBlogTopEntityList(List<BlogTopEntity> blogTopEntities,BlogTopEntity blogTopAdEntity){
        // Clearing and refilling keeps the same list instance that was handed to the banner. The
        // caller's list is copied element by element and must not be null, because addAll throws
        // on null.
        this.blogTopEntityList.clear();
        this.blogTopEntityList.addAll(blogTopEntities);
        this.blogTopAdEntity = blogTopAdEntity;
        // Runs before the visibility and image steps, so banner_ad is sized and shown or hidden to
        // match the new ad entry.
        refreshLayout();

        if (CheckNullUtils.isNotEmpty(this.blogTopEntityList)) {
            flDynamicHeaderView.setVisibility(VISIBLE);
            banner.setImages(this.blogTopEntityList).start();
        }
        else {
            flDynamicHeaderView.setVisibility(GONE);
        }

        // With no ad entry the ImageView keeps whatever it showed before, but refreshLayout has
        // already hidden it. The image is drawn with 8dp rounded corners.
        if (blogTopAdEntity != null) {
            RensaVioImageLoader.getInstance().displayImageRound(ApplicationBase.ctx, StringUtil.getNotNullString(blogTopAdEntity.getAdpic()), banner_ad,
                    AppTool.dip2px(ApplicationBase.ctx,8));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.banner_ad:
                if (blogTopAdEntity != null) {
                    ParseJsonData.parseWebViewTag(blogTopAdEntity.getUrl(),getContext());
                }
                break;
            case R.id.rel_more:
                ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
                break;
        }
    }
}
