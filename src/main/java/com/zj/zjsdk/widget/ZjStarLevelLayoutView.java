package com.zj.zjsdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 星级（0 到 5 颗星）：一排五个星号，评分内的点亮。
 */
public class ZjStarLevelLayoutView extends LinearLayout {
    static final int STARS = 5;
    private static final int ON = Color.rgb(0xFF, 0xB4, 0x00);
    private static final int OFF = Color.rgb(0xDD, 0xDD, 0xDD);

    private int rating;

    public ZjStarLevelLayoutView(Context context) {
        super(context);
        init();
    }

    public ZjStarLevelLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZjStarLevelLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(getContext());
            star.setText("★");
            addView(star);
        }
        setRating(0);
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < this.rating ? ON : OFF);
        }
    }

    public int getRating() {
        return rating;
    }
}
