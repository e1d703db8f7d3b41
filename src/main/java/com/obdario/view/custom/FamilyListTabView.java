/*
 * Inflates familylist_tabview into itself and exposes its tv_title text view as a public field so
 * the caller can set the tab label directly.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdario.R;

public class FamilyListTabView extends FrameLayout {

    /**
     * Assigned in initView right after inflation, so it is usable once construction returns.
     */
    public TextView tv_title;
    public FamilyListTabView(Context context) {
        this(context,null);
    }

    public FamilyListTabView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FamilyListTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.familylist_tabview,this);
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
    }
}
