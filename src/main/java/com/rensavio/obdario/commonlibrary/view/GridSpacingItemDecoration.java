/*
 * RecyclerView decoration that spaces grid cells evenly by splitting each horizontal gap between
 * neighbouring cells according to their column. Horizontal spacing and vertical spacingV are
 * applied separately. includeEdge adds outer margins at the sides and above the first row, and
 * includeTop controls the first-row top gap only when edges are excluded.
 */
package com.rensavio.obdario.commonlibrary.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "GridSpacingItemDecoration";

    private int spacing;
    private int spanCount;
    private boolean includeEdge;
    /**
     * Only read in the non-edge branch of getItemOffsets; with includeEdge the first row always
     * gets a top gap.
     */
    private boolean includeTop = true;
    private int spacingV;

    public GridSpacingItemDecoration(int spanCount, int spacingH, int spacingV, boolean includeEdge, boolean includeTop) {
        this.spanCount = spanCount;
        this.spacing = spacingH;
        this.spacingV = spacingV;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
    }

    /**
     * 默认所有间距都一致
     *
     * @param spanCount   每行多少个
     * @param spacing     间距
     * @param includeEdge 是否需要边距
     * @param includeTop  头部是否需要加间距
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTop) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.includeTop = includeTop;
        this.spacingV = spacing;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        RensaVioLog.d(TAG, "position:" + position);
        // The column calculation assumes every item occupies one span and that rows start at
        // positions divisible by spanCount.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30, so each gap between cells and both outer edges total 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge
                outRect.top = spacingV;
            }
            outRect.bottom = spacingV;
        } else {
            // Same example without edges: left/right become 0/20, 10/10 and 20/0, keeping inner
            // gaps at 30 and the outer edges flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position < spanCount && includeTop) { // top edge
                outRect.top = spacingV;
            }
            outRect.bottom = spacingV; // item bottom
        }
    }
}
