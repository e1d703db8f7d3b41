/*
 * Base for helper objects that build a view without being a View themselves: it keeps the context,
 * an inflater made from it, and a view slot that subclasses fill in buildView.
 */
package com.obdario.nearby.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseLayout {
    protected  Context mContext;
    public Context getContext(){
        return this.mContext;
    }
    protected LayoutInflater mInflater;

    public BaseLayout(Context context){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }
    protected View view;
    public abstract View buildView();
}
