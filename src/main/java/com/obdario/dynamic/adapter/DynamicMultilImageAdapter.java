/*
 * Binds a draggable list of DynamicImageEntity images, each loaded from the item's local path and
 * drawn rounded when a nonzero radius was given. A row's delete icon shows only when the item's
 * isShowDel is true. Its taps go to the adapter's child-click listener, not to a listener in this
 * class.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdario.R;
import com.obdario.dynamic.entity.DynamicImageEntity;

import java.util.List;

public class DynamicMultilImageAdapter extends BaseItemDraggableAdapter<DynamicImageEntity, BaseViewHolder> {

    public boolean isEditor = false;
    /**
     * 0 means plain images; only the three-argument constructor sets another value.
     */
    private int radius = 0;

    public DynamicMultilImageAdapter(int layoutResId, List<DynamicImageEntity> data) {
        super(layoutResId, data);
    }

    public DynamicMultilImageAdapter(int layoutResId, List<DynamicImageEntity> data,int radius) {
        super(layoutResId, data);
        this.radius = radius;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicImageEntity item) {
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView imageViewDefault = helper.getView(R.id.imageViewDefault);
        ImageView imageViewDel = helper.getView(R.id.imageDel);
        if (radius == 0){
            RensaVioImageLoader.getInstance().displayImage(mContext, item.getLocal(), imageView);
        }else{
            RensaVioImageLoader.getInstance().displayImageRound(mContext, item.getLocal(), imageView,radius);
        }

        // Registered on every bind, even when the icon is hidden; a GONE view gets no taps.
        helper.addOnClickListener(R.id.imageDel);

        if (item.isShowDel()){
            imageViewDel.setVisibility(View.VISIBLE);
        }else{
            imageViewDel.setVisibility(View.GONE);
        }
    }

}
