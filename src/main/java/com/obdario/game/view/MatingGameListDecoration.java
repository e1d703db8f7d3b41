package com.obdario.game.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.control.init.ApplicationBase;

/**
 * 调整RecyclerView的间隔
 */
public class MatingGameListDecoration extends RecyclerView.ItemDecoration {

	private final static String TAG = "GridSpacingItemDecoration";

	private int spacing; //水平分割线间隔像素
	private int spacingV;
	private int spanCount; //列数
	private boolean includeEdge;
	private boolean includeTop = true;

	/**
	 * @param spanCount   列数
	 * @param spacing     各个item的距离
	 */
	public MatingGameListDecoration(int spanCount, int spacing, int spacingV, boolean includeEdge, boolean includeTop) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		this.spacingV = spacingV;
		this.includeEdge = includeEdge;
		this.includeTop = includeTop;
	}

	/**
	 * @param spanCount   列数
	 * @param spacing     各个item的距离
	 */
	public MatingGameListDecoration(int spanCount, int spacing, boolean includeEdge, boolean includeTop) {
		this.spanCount = spanCount;
		this.spacing = spacing;
		// This form reuses the horizontal spacing for the vertical gap.
		this.spacingV = spacing;
		this.includeEdge = includeEdge;
		this.includeTop = includeTop;
	}


	/**
	 * @param spanCount 列数
	 * @param spacing   各个item的距离
	 */
	public MatingGameListDecoration(int spanCount, int spacing, boolean includeEdge) {
		this(spanCount, spacing, includeEdge, true);
	}

	/**
	 * 当itemView的尺寸、offset信息被计算之后，绘制之前调用
	 * @param outRect 即itemView的offset值，理解为矩形内布局
	 * @param view itemView,它自己 item view
	 * @param parent RecyclerView 父节点
	 * @param state RecyclerView状态
	 */
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view); //item position
		RensaVioLog.d(TAG, "position:" + position);

		// spanCount must be above zero, or the modulo and divisions below throw.
		int column = position % spanCount; // item column

		// Integer math splits spacing so that every item gets the same left plus right total. For
		// example, with spanCount 3 and spacing 30 the columns get 0/20, 10/10 and 20/0, each
		// summing to 20.
		if (includeEdge) {
			outRect.left = spacing - column * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
		} else {
			outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
			outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
		}
		// When includeTop is set, only the first row gets a top gap, a fixed 28dp that ignores spacing and spacingV.
		if (includeTop && position < spanCount) { // top edge
			outRect.top = DisplayUtils.dpToPx(ApplicationBase.ctx, 28);
		}
		outRect.bottom = spacingV; // item bottom
	}

}
