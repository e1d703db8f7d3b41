/*
 * A compound title row that inflates its layout into itself and exposes the row's container, name,
 * tips, value and arrow views as public fields, so callers set text and visibility on them
 * directly.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;

/**
 * 基本信息标题栏：名称、提示、值和右侧箭头
 */
public class BaseinfoTitleView extends FrameLayout {

    public ConstraintLayout cl_base_info_title;
    public TextView tv_base_info_title_name;
    public TextView tv_base_info_tips;
    public TextView tv_base_info_title_value;
    public ImageView iv_base_info_next;

    public BaseinfoTitleView(Context context) {
        // Every constructor chains down to the three-argument one, so each creation path inflates
        // the layout and binds the fields.
        this(context, null);
    }

    public BaseinfoTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseinfoTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout as a child of this FrameLayout;
        // findViewById then searches that subtree.
        LayoutInflater.from(context).inflate(R.layout.baseinfo_title_view, this);
        initView();
    }

    private void initView() {
        cl_base_info_title = (ConstraintLayout) findViewById(R.id.cl_base_info_title);
        tv_base_info_title_name = (TextView) findViewById(R.id.tv_base_info_title_name);
        tv_base_info_tips = (TextView) findViewById(R.id.tv_base_info_tips);
        tv_base_info_title_value = (TextView) findViewById(R.id.tv_base_info_title_value);
        iv_base_info_next = (ImageView) findViewById(R.id.iv_base_info_next);
    }
}
