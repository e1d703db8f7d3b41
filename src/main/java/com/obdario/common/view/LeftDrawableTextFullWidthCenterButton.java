/*
 * A button that keeps its left drawable at the left edge and centres its text across the full
 * button width. On each draw it resets the compound drawable padding to the gap that puts the
 * text's midpoint at half the button width.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class LeftDrawableTextFullWidthCenterButton extends Button {

    public LeftDrawableTextFullWidthCenterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Left gravity pins the drawable and text to the left edge, and onDraw then opens the gap
        // between them.
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.setCompoundDrawablePadding(0);
    }

    public LeftDrawableTextFullWidthCenterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftDrawableTextFullWidthCenterButton(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        int drawableWidth = 0;
        if (drawableLeft != null) {
            drawableWidth = drawableLeft.getIntrinsicWidth();
        }

        String text = getText().toString();
        int textWidth = (int) getPaint().measureText(text);
        // Example: a width of 400, a drawable of 40 and text of 100 give a padding of 200 - 40 -
        // 50 = 110, so the text runs from 150 to 250 and is centred at 200. The view's own padding
        // is not part of this sum.
        setCompoundDrawablePadding(getWidth() / 2 - drawableWidth - textWidth /2);
        super.onDraw(canvas);
    }
}
