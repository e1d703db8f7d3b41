/*
 * Builds a horizontal row of equal-width tabs with thin dividers between them, inside a container
 * inflated into this LinearLayout. setTabs stores the items and the selected index, clears the
 * row, and defers building to a global-layout callback, because the row's width is needed to size
 * each tab. That callback fills the row through addTabView and adds a divider after every tab but
 * the last. Each tab keeps its index; a click calls selectTab, which restyles every tab view by
 * comparing indices, and then tells the listener. The selected index lives in the position field,
 * which setTabs, the layout callback and selectTab all share.
 */
package com.rensavio.obdario.commonlibrary.view.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.R;

import java.util.List;

public class TabSelectLayout extends LinearLayout {

    private static final String TAG = "TabSelectLayout";
    private Context mContext;
    private View mRootView;
    /**
     * Container for tabs and dividers, so its children alternate tab, divider, tab; selectTab
     * skips the dividers by type.
     */
    private LinearLayout rootView;
    /**
     * Zero means the row has not been built for the current items. setTabs resets it, and the
     * layout callback sets it from getWidth().
     */
    private int viewWidth;
    private int viewHeight;
    private Drawable drawable;
    private CustomTabItem selectTabView;
    /**
     * Selected tab index. It is written by setTabs and selectTab and read when the tabs are built,
     * so a selectTab call made before the layout pass decides which tab starts highlighted.
     */
    private int position;
    private OnTabSelectedListener tabSelectedListener;
    private List<CustomTabItem> customTabItems;
    private Drawable lineDrawable;
    /**
     * Cached observer. An observer that is no longer alive cannot take listeners, so setTabs
     * fetches a new one when needed.
     */
    private ViewTreeObserver viewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    public TabSelectLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public TabSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public TabSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout to this view.
        mRootView = View.inflate(mContext, R.layout.common_tab_select_view, this);
        rootView = (LinearLayout) mRootView.findViewById(R.id.rootView);
        viewTreeObserver = getViewTreeObserver();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getWidth();
                viewHeight = getHeight();
                viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
            }
        };
    }

    /**
     * tabSelectIndex is matched against list indices. An index outside the list leaves every tab
     * unselected.
     */
    public void setTabs(List<CustomTabItem> tabItems, final int tabSelectIndex) {
        customTabItems = tabItems;
        position = tabSelectIndex;
        rootView.removeAllViews();
        viewWidth = 0;
        // Tabs are built in the first global layout that sees a width. An empty list leaves the
        // row cleared.
        if (CheckNullUtils.isNotEmpty(customTabItems)) {
            if (viewTreeObserver == null || !viewTreeObserver.isAlive()) {
                viewTreeObserver = getViewTreeObserver();
            }
            // Tabs are laid out once the view has its measured width
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once a non-zero width has been recorded, the next layout pass only
                    // unregisters this listener, so the tabs are not added again.
                    if (viewWidth != 0) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    viewWidth = getWidth();
                    viewHeight = getHeight();
                    // Tabs and dividers all take the full height of the row.
                    int width = viewWidth;
                    int height = getHeight();
                    RensaVioLog.d(TAG, "width:" + width + ",height:" + height);
                    // The 2 px dividers are taken off first. Integer division drops the remainder.
                    // For example, 1080 px less 4 px over 3 tabs gives 358 each and leaves 2 px unused.
                    int childWidth = (width - 2 * (customTabItems.size() - 1)) / customTabItems.size();
                    for (int i = 0; i < customTabItems.size(); i++) {
                        final CustomTabItem customTabItem = customTabItems.get(i);
                        boolean showLineTxt = false;
                        // A divider goes after each tab except the last, so n tabs give n-1
                        // dividers, which matches the 2*(n-1) px subtracted above.
                        if (i < customTabItems.size() - 1) {
                            showLineTxt = true;
                        }
                        // This passes the position field rather than the captured argument, so it
                        // reflects the latest selectTab call.
                        addTabView(customTabItem, childWidth, height, i, position);
                        if (showLineTxt) {
                            // The divider is a plain TextView used only for its background. If no
                            // line drawable was set, it is an empty 2 px gap.
                            TextView textView = new TextView(mContext);
                            if (lineDrawable != null) {
                                textView.setBackground(lineDrawable);
                            }
                            // A fixed 2 px width and 1 px top and bottom margins make the divider
                            // slightly shorter than the tabs.
                            LayoutParams layoutParams = new LayoutParams(2, height);
                            layoutParams.setMargins(0, 1, 0, 1);
                            textView.setLayoutParams(layoutParams);
                            addSubView(textView);
                        }
                    }
                    RensaVioLog.d(TAG, String.format("getViewTreeObserver width = %d,height=%d", getWidth(), getHeight()));
                }
            });
        }
    }

    public void addSubView(View view) {
        rootView.addView(view);
    }

    /**
     * Creates one tab of childWidth by height, styles it as selected or not by comparing its index
     * with tabSelectIndex, appends it to the row and wires its click. The position parameter hides
     * the field of the same name.
     */
    public void addTabView(final CustomTabItem customTabItem, int childWidth, int height, final int position, final int tabSelectIndex) {
        final CustomTabItemView customTabItemView = new CustomTabItemView(mContext);
        customTabItemView.getTv_title().setText(customTabItem.getTitle());
        customTabItemView.getTv_title().setTextSize(14);
        customTabItemView.getTv_title().setGravity(Gravity.CENTER);
        // 解决文字上沿顶部问题,间距问题
        customTabItemView.getTv_title().setIncludeFontPadding(false);
        customTabItemView.getTv_title().setPadding(0, 0, 0, 0);
        // The title is as tall as the tab and centred in it, so the text sits in the middle both
        // ways.
        RelativeLayout.LayoutParams tv_titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        tv_titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        customTabItemView.getTv_title().setLayoutParams(tv_titleLayoutParams);

        LayoutParams layoutParams = new LayoutParams(childWidth, height);
        customTabItemView.setLayoutParams(layoutParams);
        customTabItemView.setPosition(position);
        if (position == tabSelectIndex) {
            select(customTabItemView);
        } else {
            unSelect(customTabItemView);
        }
        addSubView(customTabItemView);
        customTabItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RensaVioLog.d(TAG, "点击:" + position);
                // Restyling happens before the listener runs, so the listener sees the new
                // selection. It fires even when the tab was already selected.
                selectTab(position);
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(customTabItemView, position);
                }
            }
        });
    }

    /**
     * The index is stored even when the row is empty, so tabs built later start with it selected.
     * For example, selectTab(1) on three tabs highlights the second and clears the other two.
     */
    public void selectTab(int position) {
        this.position = position;
        if (rootView.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof CustomTabItemView) {
                CustomTabItemView customTabItemView = (CustomTabItemView) rootView.getChildAt(i);
                if (position == customTabItemView.getPosition()) {
                    select(customTabItemView);
                } else {
                    unSelect(customTabItemView);
                }
            }
        }
    }

    /**
     * Selected and unselected tabs differ in both the title container's background and the text
     * colour; these two methods are where that styling is applied.
     */
    private void select(CustomTabItemView customTabItemView) {
        customTabItemView.getLayoutTitle().setBackgroundColor(mContext.getResources().getColor(R.color.common_white_40));
        customTabItemView.getTv_title().setTextColor(mContext.getResources().getColor(R.color.common_white));
    }

    private void unSelect(CustomTabItemView customTabItemView) {
        customTabItemView.getLayoutTitle().setBackgroundColor(mContext.getResources().getColor(R.color.common_transparent));
        customTabItemView.getTv_title().setTextColor(mContext.getResources().getColor(R.color.common_white_60));
    }

    /**
     * The drawable is resolved now but used only for dividers built in later layout passes.
     */
    public void setLineDrawable(int resid) {
        this.lineDrawable = mContext.getResources().getDrawable(resid);
    }

    public CustomTabItem getSelectTabView() {
        return selectTabView;
    }

    public void setSelectTabView(int position) {

    }

    public OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public void setTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(int resid) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This class calls only onTabSelected, with the clicked tab view and its index.
     */
    public interface OnTabSelectedListener {

        /**
         * 选中事件
         * @param tab
         * @param position
         */
        void onTabSelected(CustomTabItemView tab, int position);
        /**
         * 未选中事件
         * @param tab
         */
        void onTabUnselected(CustomTabItemView tab);

        /**
         * 再次选中
         * @param tab
         */
        void onTabReselected(CustomTabItemView tab);

    }
}
