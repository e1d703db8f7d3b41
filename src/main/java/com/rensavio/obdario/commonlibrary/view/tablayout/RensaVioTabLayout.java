/*
 * Material TabLayout subclass that styles tabs from XML attributes and replaces each existing
 * tab's content with a CustomTabItemView. The constructor reads font sizes, text and indicator
 * colors, the indicator drawable, the right margin and the background into fields, then
 * initCustomView applies the background, the indicator and a transparent ripple. Callers add tabs
 * first, then call customTabLayoutNew or customNewTabLayoutNew. These title the tab views from a
 * CustomTabItem list, record each name in tabs at the tab's index, style tab 0 as selected and
 * attach one shared listener that restyles tabs as the selection changes. selectTab(String)
 * depends on tabs having been filled by those calls.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 自定义AiLiao的TabLayout
 */
public class RensaVioTabLayout extends TabLayout {

    private static final String TAG = "RensaVioTabLayout";
    private Context mContext;
    /**
     * Item names in tab order, rebuilt by each customTabLayoutNew or customNewTabLayoutNew call.
     * Index i holds the name for tab i, which selectTab(String) relies on. A null entry comes from
     * an item built without a name.
     */
    private List<String> tabs = new ArrayList<>();

    /**
     * The defaults here are always overwritten in the constructor. Both sizes end up in pixels and
     * are applied with COMPLEX_UNIT_PX in updateItemNew.
     */
    private int selectFontSize = 21;

    private int unSelectFontSize = 17;

    private int selectColors;

    private int unSelectColors;

    /**
     * Right margin in pixels for each tab title; 0 leaves the inflated margin untouched.
     */
    private int rightMargin;

    private int indicatorDrawable;

    private int tabIndicatorColor;

    private int bgColor;

    /**
     * Created once, on the first call to either customTabLayoutNew or customNewTabLayoutNew, and
     * reused by both methods after that.
     */
    private OnTabSelectedListener tabSelectedListener;

    public RensaVioTabLayout(Context context) {
        this(context, null);
    }

    public RensaVioTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each attribute falls back to a resource default when unset. getDimension results are
     * truncated to int pixels, so a size of 20.6px becomes 20.
     */
    public RensaVioTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RensaVioTabLayout,
                defStyleAttr, 0);
        selectFontSize = (int) t.getDimension(R.styleable.RensaVioTabLayout_selectedTextSize, getResources().getDimension(R.dimen.common_tablayout_select_font_size));
        unSelectFontSize = (int) t.getDimension(R.styleable.RensaVioTabLayout_unSelectedTextSize, getResources().getDimension(R.dimen.common_tablayout_unselect_font_size));
        selectColors = t.getColor(R.styleable.RensaVioTabLayout_selectedTextColor, getResources().getColor(R.color.common_c_333333));
        unSelectColors = t.getColor(R.styleable.RensaVioTabLayout_unSelectedTextColor, getResources().getColor(R.color.common_c_333333));
        rightMargin = (int) t.getDimension(R.styleable.RensaVioTabLayout_rightMargin, 0);
        indicatorDrawable = t.getResourceId(R.styleable.RensaVioTabLayout_tabIndicator, R.drawable.common_tablayout_indicator);
        tabIndicatorColor = t.getColor(R.styleable.RensaVioTabLayout_tabIndicatorColor, getResources().getColor(R.color.common_c_333333));
        bgColor = t.getColor(R.styleable.RensaVioTabLayout_tabBgColor, getResources().getColor(R.color.common_white));

        // Recycled only after every value has been read, since a recycled TypedArray must not be
        // accessed again.
        t.recycle();
        // Runs last because it applies bgColor, indicatorDrawable and tabIndicatorColor, which are
        // read above.
        initCustomView(context);
    }

    /**
     * Public, so calling it again reapplies the constructor-time styling and replaces mContext,
     * which later dpToPx calls use.
     */
    public void initCustomView(Context context) {
        this.mContext = context;
        RensaVioLog.d(TAG, "initCustomView");
        setBackgroundColor(bgColor);
        setSelectedTabIndicator(indicatorDrawable);
        setSelectedTabIndicatorColor(tabIndicatorColor);
        // A transparent ripple color removes the press highlight on the tabs.
        setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.common_transparent)));

    }

    /**
     * @Description: 动态设置选择器bottom margin
     */
    public void setBottomMargin(int bottomMargin) {
       // A value of 0 leaves the indicator height unchanged. Otherwise the height becomes 5dp plus
       // bottomMargin taken as raw pixels. For example, if dpToPx returns 15 for 5dp, passing 6
       // gives 21px.
       if(bottomMargin != 0){
           setSelectedTabIndicatorHeight(DisplayUtils.dpToPx(mContext, 5) + bottomMargin);
       }
    }

    /**
     * Same as the three-argument form with dynamicTitle false. Only whether marginBottom is
     * non-zero matters, not its value.
     */
    public void customTabLayoutNew(List<CustomTabItem> tablayout_list, int marginBottom) {
        customTabLayoutNew(tablayout_list, false, marginBottom);
    }

    /**
     * Uses no title padding and leaves the indicator height unchanged.
     */
    public void customTabLayoutNew(List<CustomTabItem> tablayout_list) {
        customTabLayoutNew(tablayout_list, false, 0);
    }

    /**
     * Precondition: the tabs are already added, and tablayout_list is non-null whenever
     * getTabCount() is above 0, since size() is called on it directly. Tabs beyond the list keep
     * their current view.
     */
    public void customTabLayoutNew(List<CustomTabItem> tablayout_list, boolean dynamicTitle, int marginBottom) {
        int bottomMarginPadding = 0;
        // A non-zero marginBottom moves each new title down by 5dp and grows the indicator to 5dp
        // plus 2dp. With zero, titles get 0 top padding and the indicator keeps its height.
        if (marginBottom != 0) {
            bottomMarginPadding = DisplayUtils.dpToPx(mContext, 5);
            setBottomMargin(DisplayUtils.dpToPx(mContext, 2));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(RensaVioConfig.mContext, 68),
                DisplayUtils.dpToPx(RensaVioConfig.mContext, 40));
        int tagSize = 0;
        // Exactly one item hides the indicator by giving it zero height and a transparent color.
        if (CheckNullUtils.isNotEmpty(tablayout_list) && tablayout_list.size() == 1) {
            setSelectedTabIndicatorHeight(0);
            setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.common_transparent));
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }

        if (CheckNullUtils.isNotEmpty(tablayout_list)) {
            tagSize = tablayout_list.size();
        }
        RensaVioLog.d(TAG, "初始化 WIDTH:" + params.width + ",HEIGHT:" + params.height + "，getTab_layout().getTabCount()：" + getTabCount());
        tabs.clear();
        // The loop runs over the tabs already in the layout, not over the list. With 3 tabs and 2
        // items, tabs 0 and 1 get new views, and tab 2 is restyled only if it already holds a
        // CustomTabItemView.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tablayout_list.size() > i) {
                CustomTabItemView tab_item = new CustomTabItemView(mContext);
                if (rightMargin != 0) {
                    tab_item.setItemRightMargin(rightMargin);
                }
                // Called even when bottomMarginPadding is 0. In that case it sets both titles' top
                // padding and the dot's top margin to 0.
                tab_item.setItemBottomMargin(bottomMarginPadding);
                RensaVioLog.d(TAG, "添加一个自定义item");
                tab_item.getTv_title().setText(tablayout_list.get(i).getTitle());
                tab_item.getTv_title_invisble().setText(tablayout_list.get(i).getTitle());

                // The name is added while i rises from 0, so tabs stays index-aligned with the tab
                // positions.
                tabs.add(tablayout_list.get(i).getName());

                tab.setCustomView(tab_item);
            }
            // Checked outside the branch above, so custom views left on tabs past the list by an
            // earlier call are restyled too.
            if (tab.getCustomView() instanceof CustomTabItemView) {
                RensaVioLog.d(TAG, "默认0 处理 CustomTabItemView:" + i);
                CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                // The initial styling treats tab 0 as the selected one; the listener keeps the
                // styling in step after that.
                if (i == 0) {
                    // With a single item and dynamicTitle set, every custom tab gets the fixed
                    // centered style instead of selected or unselected styling.
                    if (tagSize == 1 && dynamicTitle) {
                        customTabLayoutTitle(itemView);
                    } else {
                        updateItemNew(itemView, selectColors, true);
                    }
                } else {

                    if (tagSize == 1 && dynamicTitle) {
                        customTabLayoutTitle(itemView);
                    } else {
                        updateItemNew(itemView, unSelectColors, false);
                    }

                }


            }


        }
        // The listener is built only once. The addOnTabSelectedListener call below still runs on
        // every call, with that same object.
        if (tabSelectedListener == null) {
            tabSelectedListener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    if (tab.getCustomView() == null) return;
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        updateItemNew((CustomTabItemView) tab.getCustomView(), selectColors, true);
                    }

                }

                @Override
                public void onTabUnselected(Tab tab) {
                    if (tab.getCustomView() == null) return;
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        updateItemNew((CustomTabItemView) tab.getCustomView(), unSelectColors, false);
                    }

                }

                @Override
                public void onTabReselected(Tab tab) {

                }
            };
        }
        addOnTabSelectedListener(tabSelectedListener);

    }

    /**
     * Description: 标题居中并使用统一样式
     */
    private void customTabLayoutTitle(CustomTabItemView itemView) {
        // Centers tv_title in its RelativeLayout parent and gives it a fixed look: 17dip normal
        // #333333 text with no padding, independent of the styled attributes. This assumes
        // tv_title's params are RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams params_content_margins = (RelativeLayout.LayoutParams) itemView.getTv_title().getLayoutParams();
        params_content_margins.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemView.getTv_title().setPadding(0, 0, 0, 0);
        itemView.getTv_title().setLayoutParams(params_content_margins);
        itemView.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        itemView.getTv_title().setIncludeFontPadding(false);
        itemView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        itemView.getTv_title().setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 实例化TabLayout
     */
    public void customNewTabLayoutNew(List<CustomTabItem> tablayout_list) {
        // Unlike customTabLayoutNew, this always sets the indicator height and color, adds no
        // title padding and has no dynamic-title mode. Only tv_title gets text here.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(RensaVioConfig.mContext, 68),
                DisplayUtils.dpToPx(RensaVioConfig.mContext, 40));

        if (CheckNullUtils.isNotEmpty(tablayout_list) && tablayout_list.size() == 1) {
            setSelectedTabIndicatorHeight(0);
            setSelectedTabIndicatorColor(mContext.getResources().getColor(R.color.common_transparent));
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else {
            // For any list size other than 1, the indicator returns to 5dp in tabIndicatorColor,
            // undoing an earlier single-item hide.
            setSelectedTabIndicatorHeight(DisplayUtils.dpToPx(RensaVioConfig.mContext, 5));
            setSelectedTabIndicatorColor(tabIndicatorColor);
            params.width = DisplayUtils.dpToPx(RensaVioConfig.mContext, 68);
        }
        RensaVioLog.d(TAG, "初始化 WIDTH:" + params.width + ",HEIGHT:" + params.height + "，getTab_layout().getTabCount()：" + getTabCount());
        tabs.clear();
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tablayout_list.size() > i) {
                CustomTabItemView tab_item = new CustomTabItemView(mContext);
                if (rightMargin != 0) {
                    tab_item.setItemRightMargin(rightMargin);
                }
                RensaVioLog.d(TAG, "添加一个自定义item");
                tab_item.getTv_title().setText(tablayout_list.get(i).getTitle());
                tabs.add(tablayout_list.get(i).getName());

                tab.setCustomView(tab_item);
            }
            if (tab.getCustomView() instanceof CustomTabItemView) {
                RensaVioLog.d(TAG, "默认0 处理 CustomTabItemView:" + i);
                CustomTabItemView itemView = (CustomTabItemView) tab.getCustomView();
                // Tab 0 starts with the selected style and the others with the unselected style,
                // as in customTabLayoutNew.
                if (i == 0) {
                    updateItemNew(itemView, selectColors, true);

                } else {
                    updateItemNew(itemView, unSelectColors, false);

                }


            }


        }
        // Shares the listener field with customTabLayoutNew, so whichever method runs first
        // creates it.
        if (tabSelectedListener == null) {
            tabSelectedListener = new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    if (tab.getCustomView() == null) return;
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        updateItemNew((CustomTabItemView) tab.getCustomView(), selectColors, true);
                    }

                }

                @Override
                public void onTabUnselected(Tab tab) {
                    if (tab.getCustomView() == null) return;
                    if (tab.getCustomView() instanceof CustomTabItemView) {
                        updateItemNew((CustomTabItemView) tab.getCustomView(), unSelectColors, false);
                    }

                }

                @Override
                public void onTabReselected(Tab tab) {

                }
            };
        }
        addOnTabSelectedListener(tabSelectedListener);

    }

    /**
     * 处理Item切换UI效果
     *
     * @param view   tab自定义显示界面
     * @param colors 文字颜色
     * @param ischoose 是否是选中状态
     */
    public void updateItemNew(CustomTabItemView view, int colors, boolean ischoose) {
        // Only the text color, size and weight change. Font padding is turned off in both states,
        // so neither state adds the extra font padding.
        view.getTv_title().setTextColor(colors);
        if (ischoose) {
            view.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, selectFontSize);
            view.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view.getTv_title().setIncludeFontPadding(false);
        } else {
            view.getTv_title().setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectFontSize);
            view.getTv_title().setIncludeFontPadding(false);
            view.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    /**
     * Looks the name up in tabs, so it works only after customTabLayoutNew or
     * customNewTabLayoutNew. With duplicate names the first tab wins. An unknown name gives index
     * -1 and is ignored, and null matches the first nameless item. Selecting a different tab
     * triggers the shared listener's restyling.
     */
    public void selectTab(String name) {
        RensaVioLog.d(TAG, "NAME:" + name);
        int index = tabs.indexOf(name);
        RensaVioLog.d(TAG, "index:" + index);
        if (index >= 0 && index < getTabCount()) {
            RensaVioLog.d(TAG, "select==" + name);
            getTabAt(index).select();
        }
    }

    /**
     * Out-of-range indexes are ignored rather than passed to getTabAt.
     */
    public void selectTab(int index) {
        if (index >= 0 && index < getTabCount()) {
            getTabAt(index).select();
        }
    }

}
