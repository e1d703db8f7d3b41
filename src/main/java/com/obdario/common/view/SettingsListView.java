/*
 * A ListView for settings screens that turns its top and bottom padding into header and footer
 * spacers, can add a thin stroke line under the top spacer, and removes dividers, the selection
 * highlight and the scroll cache colour.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.obdario.R;

public class SettingsListView extends ListView {

	private View	mTopDividerView;
	private View	mTopLineView;
	private View	mBottomDividerView;
	public SettingsListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.getResources().obtainAttributes(attrs,R.styleable.SettingsListView);
		// Attribute index 0 of the styleable; when the XML leaves it out, the line is shown.
		boolean showTopLine = typedArray.getBoolean(0,true);
		// The vertical padding is moved into header and footer spacers so it scrolls with the items
		int originalTop = getPaddingTop();
		int originalBottom = getPaddingBottom();

		// With paddingTop 16px the header spacer becomes 16px tall, and the list's own top padding
		// is cleared further down.
		mTopDividerView = new View(context);
		mTopDividerView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, originalTop));

		mTopLineView = new View(context);
		mTopLineView.setBackgroundColor(context.getResources().getColor(R.color.common_rectangle_bar_stroke_color));
		mTopLineView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelOffset(R.dimen.common_rectangle_bar_stroke_width)));

		mTopLineView.setVisibility(showTopLine ? View.VISIBLE : View.GONE);
		addHeaderView(mTopDividerView);
		addHeaderView(mTopLineView);

		mBottomDividerView = new View(context);
		mBottomDividerView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, originalBottom));

		addFooterView(mBottomDividerView);

		// Clearing top and bottom padding here keeps the space from being counted twice, once as
		// padding and once as spacer.
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
		setFooterDividersEnabled(false);
		setHeaderDividersEnabled(false);
		setDivider(null);
		setSelector(android.R.color.transparent);
		setCacheColorHint(context.getResources().getColor(android.R.color.transparent));

		typedArray.recycle();

	}
}
