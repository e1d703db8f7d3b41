/*
 * Wraps SmartRefreshLayout so that screens register one OnRefreshListener instead of the library's
 * listener type. init installs a single library listener that looks up the current
 * OnRefreshListener at each event, so it can be set, replaced or cleared later. initRfreshView
 * sets the library-wide default header and footer, which is what lets getRefreshHeaderView's cast
 * hold. onRefreshComplete ends refresh and load-more together.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.rensavio.obdario.commonlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class RensaVioRefreshView extends SmartRefreshLayout {

    private boolean enableLoadMore = true;
    private boolean enableRefresh = true;
    private OnRefreshListener refreshListener;
    private OnRefreshLoadMoreListener onLoadMoreListener;

    public RensaVioRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RensaVioRefreshView(Context context) {
        this(context, null);
    }

    public RensaVioRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The anonymous listener calls getRefreshListener() at each event, so a listener set later
        // is still reached, and a null one makes the event do nothing.
        onLoadMoreListener = new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (getRefreshListener() != null) {
                    // The layout passed in is a SmartRefreshLayout, which is a ViewGroup, so the
                    // cast to View holds.
                    getRefreshListener().onLoadMore((View) refreshLayout);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (getRefreshListener() != null) {
                    getRefreshListener().onRefresh((View) refreshLayout);
                }
            }
        };
        setOnRefreshLoadMoreListener(onLoadMoreListener);
    }

    /**
     * Clears only this class's references. The library keeps the listener installed in init, which
     * then forwards nothing because refreshListener is null.
     */
    public void onReleaseView() {
        if (onLoadMoreListener != null) {
            onLoadMoreListener = null;
        }
        if (refreshListener != null) {
            refreshListener = null;
        }
    }


    public OnRefreshListener getRefreshListener() {
        return refreshListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableLoadMoreView(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
        // Passes the flag to the library, which decides whether the footer can be pulled up.
        setEnableLoadMore(this.enableLoadMore);
    }

    public void setEnableRefreshView(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
        setEnableRefresh(this.enableRefresh);
    }

    /**
     * Global initialization refresh view
     */
    public static void initRfreshView() {
        // The default creators are used when a layout needs a header or footer and none was given,
        // so this must run before such layouts are set up.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // Colors are set on the layout here because ObdaRioRefreshHeader ignores
            // setPrimaryColors.
            layout.setPrimaryColorsId(R.color.common_c_666666, android.R.color.white);//全局设置主题颜色
            return new ObdaRioRefreshHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            classicsFooter.setTextSizeTitle(12);
            classicsFooter.setAccentColor(Color.parseColor("#999999"));
            // A finish duration of 0 removes the footer's delay in its finished state.
            classicsFooter.setFinishDuration(0);
            classicsFooter.setDrawableMarginRight(8);
            return classicsFooter;
        });
    }


    /**
     * Ends both load-more and refresh, so the caller does not need to know which one was running.
     */
    public void onRefreshComplete() {
        finishLoadMore();
        finishRefresh();
    }

    /**
     * The cast holds only while the header is the ObdaRioRefreshHeader installed by
     * initRfreshView. Any other header fails here.
     */
    private ObdaRioRefreshHeader getRefreshHeaderView() {
        return (ObdaRioRefreshHeader) super.getRefreshHeader();
    }

    public void setHeaderTextColor(int color) {
        // onStateChanged later changes only the caption's text, so this color stays across
        // refreshes.
        getRefreshHeaderView().getmHeaderText().setTextColor(color);
    }


}
