/*
 * Abstract list-row holder that makes each subclass supply the row's blog entry and its cover
 * image, container group and play icon, so shared video code can reach them.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.dynamic.entity.BlogEntity;

public abstract class BaseVideoHolder extends BaseViewHolder {
    public BaseVideoHolder(View view) {
        super(view);
    }

    public abstract BlogEntity getBlogEntity();

    public abstract ImageView getCoverView();

    public abstract ViewGroup getContainerView();

    public abstract ImageView getPlayIcon();
}
