/*
 * Builds a compound view by inflating the photo_share_view layout into itself and caching three of
 * its children: a share container, a circular icon and a count label. Every constructor funnels
 * into the three-argument one, so inflation and lookup happen exactly once per instance. Callers
 * get the children through the getters and fill them directly, because the view holds no share
 * state of its own.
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

public class PhotoSharePraiseView extends FrameLayout {

    private Context mContext;
    private RelativeLayout rel_share;
    private CircleImageView  iv_share;
    private TextView tv_share_num;

    public PhotoSharePraiseView(Context context) {
        this(context, null);
    }

    public PhotoSharePraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run after inflation. If the layout lacks any of the three ids, the matching
     * getter returns null.
     */
    public PhotoSharePraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.photo_share_view, this);
        initView();
    }

    private void initView() {
        rel_share = findViewById(R.id.rel_share);
        iv_share = findViewById(R.id.iv_share);
        tv_share_num = findViewById(R.id.tv_share_num);
    }

    public RelativeLayout getRel_share() {
        return rel_share;
    }

    public CircleImageView getIv_share() {
        return iv_share;
    }

    public TextView getTv_share_num() {
        return tv_share_num;
    }
}
