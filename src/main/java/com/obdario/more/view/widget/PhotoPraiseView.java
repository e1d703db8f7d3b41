/*
 * Builds a compound view by inflating the photo_praise_view layout into itself and caching three
 * of its children: a praise container, a circular icon and a count label. Every constructor
 * funnels into the three-argument one, so inflation and lookup happen exactly once per instance.
 * Callers get the children through the getters and fill or style them directly, because the view
 * keeps no praise state of its own.
 */
package com.obdario.more.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.view.CircleImageView;

public class PhotoPraiseView extends FrameLayout {

    private Context mContext;
    private RelativeLayout rel_praise;
    private CircleImageView  iv_praise;
    private TextView tv_praise_num;

    public PhotoPraiseView(Context context) {
        this(context, null);
    }

    public PhotoPraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with this view as the root, so initView can only find the children
     * after that call. The ids must exist in the layout, or the getters return null.
     */
    public PhotoPraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.photo_praise_view, this);
        initView();
    }

    private void initView() {
        rel_praise = findViewById(R.id.rel_praise);
        iv_praise = findViewById(R.id.iv_praise);
        tv_praise_num = findViewById(R.id.tv_praise_num);
    }

    public RelativeLayout getRel_praise() {
        return rel_praise;
    }

    public CircleImageView getIv_praise() {
        return iv_praise;
    }

    public TextView getTv_praise_num() {
        return tv_praise_num;
    }
}
