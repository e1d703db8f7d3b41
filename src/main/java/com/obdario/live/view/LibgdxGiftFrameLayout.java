/*
 * Gift frame layout that inflates libgdx_gift_animation, passes it to the base class's
 * initView(View) for binding, and forces its root RelativeLayout visible. setModel ignores null
 * gifts, so the base model only ever changes to a real gift.
 */
package com.obdario.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdario.R;
import com.obdario.live.entity.LiveGift;

public class LibgdxGiftFrameLayout extends BaseGiftFramelayout {
    private LayoutInflater mInflater;
    private RelativeLayout rel_libgdx_gift_root;

    public LibgdxGiftFrameLayout(Context context) {
        this(context, null);
    }

    public LibgdxGiftFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Inflated without attaching so initView can bind the view before addView places it in
        // this layout.
        View view = mInflater.inflate(R.layout.libgdx_gift_animation, this, false);
        initView(view);
        rel_libgdx_gift_root = view.findViewById(R.id.rel_libgdx_gift_root);
        rel_libgdx_gift_root.setVisibility(View.VISIBLE);
        addView(view);
    }

    @Override
    public void setModel(LiveGift gift) {
        if(gift != null) {
            super.setModel(gift);
        }
    }
}
