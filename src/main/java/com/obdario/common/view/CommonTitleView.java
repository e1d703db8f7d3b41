/*
 * A title bar that inflates common_title_view into itself, caches its child views once in
 * initView, and hands them out through getters so each screen can fill in text, icons and
 * visibility directly. customTabLayoutNew and setCommonTabLayout style tabs that are already in
 * tab_layout. Each gives those tabs CustomTabItemView views, styles them, and registers a listener
 * that restyles a tab when it is selected or unselected. That listener reuses the size parameters
 * built during setup. Because both routines loop over getTabCount(), the tabs must be added before
 * either is called. playSVGARightCamera fills the right slot with an asset animation and falls
 * back to a static icon if decoding fails.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItemView;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.tablayout.TabLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.me.model.bean.FriendTabBean;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.ranking.entity.RankingListType;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.List;

/**
 * 共用标题
 *
 */
public class CommonTitleView extends FrameLayout {
    /**
     * Construction context, used to build tab item views and to convert the back button's padding
     * to pixels. The other dp conversions in this class go through RensaVioConfig.mContext
     * instead.
     */
    private Context                              mContext;
    private static final String                  TAG = "CommonTitleView";
    private              RelativeLayout          rel_commontitleView;
    private              FrameLayout             layoutLeft3;
    private              LinearLayout            ll_title;
    private              TextView                tv_left;
    private              ImageView               iv_title;
    private              TextView                tv_title;
    private              TextView                badge_iv_sub;
    private              TextView                badge_tv_left_sub;
    private              ImageView               iv_red_point;
    private              TabLayout               tab_layout;
    private              ImageView               iv_left;
    private              ImageView               iv_left2;
    private              ImageView               iv_left3;
    private              ImageView               iv_right;
    private              ImageView               iv_right2;
    private              RensaVioSVGAImageView     svga_right;
    private              TextView                tv_right;
    private              RelativeLayout          layout_right;
    private              TabLayout.OnTabSelectedListener onTabSelectedListener;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating with this view as the parent attaches the layout's children here, so initView
        // must run after this line for its findViewById calls to resolve.
        LayoutInflater.from(context).inflate(R.layout.common_title_view, this);
        initView();
    }

    private void initView() {
        rel_commontitleView = findViewById(R.id.rel_commontitleView);
        layoutLeft3 = findViewById(R.id.layoutLeft3);
        ll_title = findViewById(R.id.ll_title);
        tv_left = findViewById(R.id.tv_left);
        iv_title = findViewById(R.id.iv_title);
        tv_title = findViewById(R.id.tv_title);
        badge_iv_sub = findViewById(R.id.badge_iv_sub);
        badge_tv_left_sub = findViewById(R.id.badge_tv_left_sub);
        iv_red_point = findViewById(R.id.iv_red_point);
        tab_layout = findViewById(R.id.tab_layout);
        // The tab indicator gets a two-colour gradient from two colour resources. Neither tab
        // setup routine below changes it again.
        tab_layout.setGradientColor(new int[]{getResources().getColor(R.color.common_c_ff1556), getResources().getColor(R.color.common_c_ff8ead)});
        iv_left = findViewById(R.id.iv_left);
        iv_left2 = findViewById(R.id.iv_left2);
        iv_left3 = findViewById(R.id.iv_left3);
        iv_right = findViewById(R.id.iv_right);
        iv_right2 = findViewById(R.id.iv_right2);
        svga_right = findViewById(R.id.svga_right);
        tv_right = findViewById(R.id.tv_right);
        layout_right = findViewById(R.id.layout_right);
    }

    public FrameLayout getLayoutLeft3() {
        return layoutLeft3;
    }

    public ImageView getIv_left3() {
        return iv_left3;
    }

    public TextView getBadge_tv_left_sub() {
        return badge_tv_left_sub;
    }

    public LinearLayout getLl_title() {
        return ll_title;
    }

    public View getIv_red_point() {
        return iv_red_point;
    }
    public TabLayout getTab_layout() {
        return tab_layout;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public ImageView getIv_left() {
        return iv_left;
    }

    public ImageView getIv_left2() {
        return iv_left2;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public ImageView getIv_right() {
        return iv_right;
    }
    public RensaVioSVGAImageView getSvga_right() {
        return svga_right;
    }

    public ImageView getIvRightSub() {
        return iv_right2;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public ImageView getIv_title() {
        return iv_title;
    }

    /**
     * Replaces only the cached reference: the image in the inflated layout stays where it is, and
     * later getIv_title calls return the view passed in.
     */
    public void setIv_title(ImageView iv_title) {
        this.iv_title = iv_title;
    }

    public RelativeLayout getRel_commontitleView() {
        return rel_commontitleView;
    }

    public TextView getBadgeRightIvSub() {
        return badge_iv_sub;
    }

    public RelativeLayout getLayoutRight() {
        return layout_right;
    }

    /**
     * Counts selection callbacks for tabs that had no custom view. The selection listeners of both
     * tab setup routines increment this same field.
     */
    int countError = 0;
    /**
     * Shorthand with no back button and non-centred styling: the tab row is centred in the bar and
     * the first tab is drawn in the selected style.
     */
    public  void    customTabLayoutNew(List rankingListTypes) {
        customTabLayoutNew(rankingListTypes,null,false);
    }
    /**
     * The list supplies titles by position and may hold RankingListType, LiveRankingListType or
     * FriendTabBean items. Each call registers one more selection listener on tab_layout, and
     * listeners from earlier calls stay registered.
     */
    public void customTabLayoutNew(List rankingListTypes, ImageView img_return,boolean tabCentre) {
        getTab_layout().setTabMode(0);
        getTab_layout().setSelectedTabIndicatorHeight(AppTool.dip2px2(RensaVioConfig.mContext, 4));
        // The cast requires tab_layout's layout params to be RelativeLayout.LayoutParams. Rules
        // are added to the existing params object, so rules from earlier calls remain in effect.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) getTab_layout().getLayoutParams();
        if (img_return!=null){
            // The back button gets wrap-content params pinned left and centred vertically, plus 10
            // dp side padding, and is appended to the root RelativeLayout. It must not already
            // have a parent, because addView throws IllegalStateException for such a child.
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,img_return.getId());
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL, img_return.getId());
            img_return.setLayoutParams(layoutParams1);
            img_return.setPadding(DisplayUtils.dpToPx(mContext,10),0,DisplayUtils.dpToPx(mContext,10),0);
            getRel_commontitleView().addView(img_return);
            if (tabCentre){
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            }else {
                // Non-centred mode places the tabs directly right of the back button, which needs
                // the button to carry a view id for the rule to resolve.
                layoutParams.addRule(RelativeLayout.RIGHT_OF, img_return.getId());
            }
        }else {
            // With no back button the tabs are centred. Here -1 is RelativeLayout.TRUE.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        }
        getTab_layout().setLayoutParams(layoutParams);

        // Shared size for every tab title, 68 x 40 dp converted to pixels here. The listener below
        // keeps this same object, so any later restyle uses these values.
        final RelativeLayout.LayoutParams layoutParamsTxt = new RelativeLayout.LayoutParams(AppTool.dip2px2(RensaVioConfig.mContext, 68), AppTool.dip2px2(RensaVioConfig.mContext, 40));
        // A single tab gets no indicator and a full-width title. For example, a one-element list
        // sets the indicator height to 0 and the width to MATCH_PARENT, while two or more tabs
        // keep 68 dp.
        if (CheckUtils.isNotEmpty(rankingListTypes) && rankingListTypes.size() == 1) {
            getTab_layout().setSelectedTabIndicatorHeight( 0);
            layoutParamsTxt.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        RensaVioLog.d(TAG, "初始化 WIDTH:" + layoutParamsTxt.width + ",HEIGHT:" + layoutParamsTxt.height + "，getTab_layout().getTabCount()：" + getTab_layout().getTabCount());
        // Walks existing tabs, not the list. Tabs past the list's end keep their current custom
        // view, and list items past the tab count are ignored. The size check needs a non-null
        // list whenever tab_layout holds tabs.
        for (int i = 0; i < getTab_layout().getTabCount(); i++) {
            TabLayout.Tab tab = getTab_layout().getTabAt(i);
            if (rankingListTypes.size() > i) {
                // 创建自定义样式View
                CustomTabItemView customTabItem = new CustomTabItemView(mContext);
                if (rankingListTypes.get(i) instanceof RankingListType) {
                    RensaVioLog.d(TAG, "添加一个自定义item RankingListType");
                    customTabItem.getTv_title().setText(((RankingListType) rankingListTypes.get(i)).getTitle());
                    customTabItem.getTv_title_invisble().setText(((RankingListType) rankingListTypes.get(i)).getTitle());
                } else if (rankingListTypes.get(i) instanceof LiveRankingListType) {
                    RensaVioLog.d(TAG, "添加一个自定义item LiveRankingListType");
                    customTabItem.getTv_title().setText(((LiveRankingListType) rankingListTypes.get(i)).getTitle());
                    customTabItem.getTv_title_invisble().setText(((LiveRankingListType) rankingListTypes.get(i)).getTitle());
                } else if (rankingListTypes.get(i) instanceof FriendTabBean) {
                    RensaVioLog.d(TAG, "添加一个自定义item FriendTabBean");
                    customTabItem.getTv_title().setText(((FriendTabBean) rankingListTypes.get(i)).getTitle());
                    customTabItem.getTv_title_invisble().setText(((FriendTabBean) rankingListTypes.get(i)).getTitle());
                }
                RensaVioLog.d(TAG, "添加一个自定义item");
                tab.setCustomView(customTabItem);
            }
            // Styles every tab whose view is a CustomTabItemView, including views kept from an
            // earlier call. In centred mode all tabs get the neutral centred style; otherwise tab
            // 0 gets the selected style and the rest the unselected one.
            if (tab.getCustomView() instanceof CustomTabItemView) {
                RensaVioLog.d(TAG, "默认0 处理 CustomTabItemView:" + i);
                CustomTabItemView customTabItem = (CustomTabItemView) tab.getCustomView();
                if (i == 0) {
                    if (tabCentre){
                        customTabLayoutTitle(mContext,customTabItem);
                    }else {
                        updateItemNew(customTabItem, R.color.common_c_333333, true, layoutParamsTxt);
                    }
                } else {
                    if (tabCentre){
                        customTabLayoutTitle(mContext,customTabItem);
                    }else {
                        updateItemNew(customTabItem, R.color.common_c_333333, false, layoutParamsTxt);
                    }
                }
            }
        }
        RensaVioLog.d(TAG, "listener size:" + getTab_layout().getOnTabSelectedListeners());
        // Later selection changes always go through updateItemNew, even in centred mode. So after
        // its first select or unselect, a centred tab switches to the 19 sp / 15 sp styles.
        getTab_layout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                RensaVioLog.d(TAG, "onTabSelected," + (tab.getCustomView() instanceof CustomTabItemView));
                if (tab.getCustomView() != null) {
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView customTabItem = (CustomTabItemView) tab.getCustomView();
                        updateItemNew(customTabItem, R.color.common_c_333333, true, layoutParamsTxt);
                    }
                } else {
                    RensaVioLog.d(TAG, "递归");
                    // A selected tab without a custom view is not styled, only counted.
                    countError++;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                RensaVioLog.d(TAG, "onTabUnselected," + (tab.getCustomView() instanceof CustomTabItemView));
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    CustomTabItemView customTabItem = (CustomTabItemView) tab.getCustomView();
                    updateItemNew(customTabItem, R.color.common_c_333333, false, layoutParamsTxt);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                RensaVioLog.d(TAG, "onTabReselected," + (tab.getCustomView() instanceof CustomTabItemView));
            }
        });
    }

    /**
     * A selected title gets 19 sp bold in common_c_1a1a1a, and an unselected one 15 sp normal in
     * common_c_666666. Both are centred horizontally, aligned to the bottom, and sized from
     * layoutParamsTxt.
     */
    public void updateItemNew(final CustomTabItemView customTabItem, int text_color, boolean isSelect, final RelativeLayout.LayoutParams layoutParamsTxt) {
        customTabItem.getTv_title().setTextColor(ApplicationBase.ctx.getResources().getColor(text_color));
        if (isSelect) {
            customTabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            customTabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItem.getTv_title().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
            customTabItem.getTv_title().setIncludeFontPadding(false);
            RensaVioLog.d(TAG, "选中 WIDTH:" + layoutParamsTxt.width + ",HEIGHT:" + layoutParamsTxt.height);
            // The cast requires the title's layout params to be RelativeLayout.LayoutParams. Only
            // width and height are copied from layoutParamsTxt, so that shared object itself is
            // never attached to a view.
            RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) customTabItem.getTv_title().getLayoutParams();
            customTabItem.getTv_title().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            frame.width = layoutParamsTxt.width;
            frame.height = layoutParamsTxt.height;
            // Changing the fields alone does not trigger a relayout; setLayoutParams re-applies
            // them and requests layout.
            customTabItem.getTv_title().setLayoutParams(frame);
        } else {
            customTabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            customTabItem.getTv_title().setIncludeFontPadding(false);
            customTabItem.getTv_title().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_666666));
            customTabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            RensaVioLog.d(TAG, "未选中 WIDTH:" + layoutParamsTxt.width + ",HEIGHT:" + layoutParamsTxt.height);
            RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) customTabItem.getTv_title().getLayoutParams();
            customTabItem.getTv_title().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            frame.width = layoutParamsTxt.width;
            frame.height = layoutParamsTxt.height;
            customTabItem.getTv_title().setLayoutParams(frame);
        }
    }

    /**
     * 通用设置 类型切换效果(Tab切换的title样式)
     */
    private void customTabLayoutTitle(Context context, final CustomTabItemView customTabItem) {
        // The neutral centred style used in centred mode adds CENTER_IN_PARENT to the title's
        // existing rules and clears its padding. It then sets 17 dp text in normal weight and a
        // fixed parsed colour. Because the unit is DIP rather than SP, this size does not follow
        // the user's font scale.
        RelativeLayout.LayoutParams frame = (RelativeLayout.LayoutParams) customTabItem.getTv_title().getLayoutParams();
        frame.addRule(RelativeLayout.CENTER_IN_PARENT);
        customTabItem.getTv_title().setPadding(0, 0, 0, 0);
        customTabItem.getTv_title().setLayoutParams(frame);
        customTabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        customTabItem.getTv_title().setIncludeFontPadding(false);
        customTabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        customTabItem.getTv_title().setTextColor(Color.parseColor("#333333"));

    }
    /**
     * 通用设置 类型切换效果(Tab切换的title样式)
     */
    public  void    setCommonTabLayout(List<com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem> datas) {
        // Sets up the bar like customTabLayoutNew but with no back button and no layout-param
        // changes. Titles come from each CustomTabItem by position, tab 0 starts selected, and
        // each call adds one more listener.
        getTab_layout().setTabMode(0);
        getTab_layout().setSelectedTabIndicatorHeight(AppTool.dip2px2(RensaVioConfig.mContext, 4));
        getTab_layout().setTabMaxWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Titles wrap their text width and fill the tab height, unlike the fixed 68 x 40 dp used
        // by customTabLayoutNew.
        final RelativeLayout.LayoutParams layoutParamsTxt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < getTab_layout().getTabCount(); i++) {
            TabLayout.Tab     tab           = getTab_layout().getTabAt(i);
            // Null tabs are skipped. datas must be non-null whenever tab_layout holds a tab, since
            // its size is read for each non-null one.
            if (tab != null) {
                if (datas.size() > i) {
                    // 创建自定义样式View
                    CustomTabItemView customTabItem = new CustomTabItemView(mContext);
                    //给Tabs设置最常规的View
                    customTabItem.getTv_title().setText(datas.get(i).getTitle());
                    customTabItem.getTv_title_invisble().setText(datas.get(i).getTitle());
                    tab.setCustomView(customTabItem);
                }
                if (tab.getCustomView() instanceof CustomTabItemView) {
                    CustomTabItemView customTabItem = (CustomTabItemView) tab.getCustomView();
                    // Only the first tab starts selected; later changes are restyled by the
                    // listener registered below.
                    updateItemCommon(customTabItem, R.color.common_c_333333, i == 0, layoutParamsTxt);
                }
            }
        }
        getTab_layout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        CustomTabItemView customTabItem = (CustomTabItemView) tab.getCustomView();
                        updateItemCommon(customTabItem,R.color.common_c_333333,true,layoutParamsTxt);
                    }
                } else {
                    countError++;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null && tab.getCustomView() instanceof CustomTabItemView) {
                    CustomTabItemView customTabItem = (CustomTabItemView) tab.getCustomView();
                    updateItemCommon(customTabItem,R.color.common_c_333333,false,layoutParamsTxt);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 更新TabView样式
     * @param customTabItem
     */
    public void updateItemCommon(final CustomTabItemView customTabItem, int text_color,boolean isSelect,final RelativeLayout.LayoutParams layoutParamsTxt) {
        customTabItem.getTv_title().setTextColor(ApplicationBase.ctx.getResources().getColor(text_color));
        // Each call sets 5 dp horizontal padding on the whole item view, replacing any earlier
        // padding. The title styling that follows matches updateItemNew.
        customTabItem.setPadding(AppTool.dip2px2(RensaVioConfig.mContext, 5),0,AppTool.dip2px2(RensaVioConfig.mContext, 5),0);
        if (isSelect){
            customTabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
            customTabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customTabItem.getTv_title().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_1a1a1a));
            customTabItem.getTv_title().setIncludeFontPadding(false);
            RelativeLayout.LayoutParams frame=(RelativeLayout.LayoutParams)customTabItem.getTv_title().getLayoutParams();
            customTabItem.getTv_title().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            frame.width=layoutParamsTxt.width;
            frame.height=layoutParamsTxt.height;
            customTabItem.getTv_title().setLayoutParams(frame);
        }else {
            customTabItem.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            customTabItem.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            customTabItem.getTv_title().setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_666666));
            customTabItem.getTv_title().setIncludeFontPadding(false);
            RelativeLayout.LayoutParams frame=(RelativeLayout.LayoutParams)customTabItem.getTv_title().getLayoutParams();
            customTabItem.getTv_title().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            frame.width=layoutParamsTxt.width;
            frame.height=layoutParamsTxt.height;
            customTabItem.getTv_title().setLayoutParams(frame);
        }
    }

    public void playSVGARightCamera(){
        // The shared parser is initialised with this view's context before it is used. The asset
        // decodes asynchronously, so the right slot is unchanged until one of the callbacks runs.
        SVGAParser.Companion.shareParser().init(getContext());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("dynamic_camera.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                // On success the animation view is shown, given the decoded drawable and started;
                // iv_right's visibility is not touched here.
                if (svga_right!=null){
                    svga_right.setVisibility(View.VISIBLE);
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svga_right.setImageDrawable(drawable);
                    svga_right.startAnimation();
                }
            }

            @Override
            public void onError() {
                // On failure the static camera drawable is shown in iv_right instead of the
                // animation.
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(R.drawable.kxq_dynamic_camera);
            }
        });
    }
}
