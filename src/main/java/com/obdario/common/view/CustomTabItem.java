/*
 * Tab item view that inflates tablayout_item and exposes its title text and red-point image, so
 * callers can set the text and toggle the marker directly.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;

public class CustomTabItem extends FrameLayout {
    private TextView tv_title;
    private ImageView iv_red_point;

    public CustomTabItem(Context context) {
        this(context, null);
    }

    public CustomTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tablayout_item, this);
        initView();
    }

    /**
     * Looks up both children in the inflated layout, so it must run after the inflate call in the
     * constructor.
     */
    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        iv_red_point = findViewById(R.id.iv_red_point);
    }

    public ImageView getIv_red_point() {
        return iv_red_point;
    }

    public TextView getTv_title() {
        return tv_title;
    }
}
