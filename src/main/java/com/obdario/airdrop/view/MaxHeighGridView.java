/*
 * Caps this GridView's height at a dimension read from the MaxHeightGridView styleable; with no
 * positive cap, the parent's height spec passes through unchanged.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.obdario.R;

/**
 * 最大高度GridView
 *
 */
public class MaxHeighGridView extends GridView{

    private int mMaxHeight;
    public MaxHeighGridView(Context context) {
        this(context, null);
    }

    public MaxHeighGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeighGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightGridView);
        // Index 0 is the styleable's first attribute, and mMaxHeight is still 0 here, so a missing
        // attribute leaves the cap off.
        mMaxHeight = typedArray.getLayoutDimension(0, mMaxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets a short grid shrink to its content but stops a tall one at the cap: a 300px
        // cap with 500px of rows measures 300px.
        super.onMeasure(widthMeasureSpec, mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
