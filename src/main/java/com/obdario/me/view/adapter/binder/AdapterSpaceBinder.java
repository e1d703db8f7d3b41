/*
 * Binds a blank spacer row in a multitype list, setting its height and background color from an
 * AdapterSpaceBean.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.me.model.AdapterSpaceBean;

import me.drakeet.multitype.ItemViewBinder;

//空白间隔区域
public class AdapterSpaceBinder extends ItemViewBinder<AdapterSpaceBean,AdapterSpaceBinder.ViewHolder> {
    @Override
    protected AdapterSpaceBinder.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.kxq_adapter_space,viewGroup,false);
        AdapterSpaceBinder.ViewHolder viewHolder = new AdapterSpaceBinder.ViewHolder(view);
        return viewHolder;
    }
    @Override
    protected void onBindViewHolder(AdapterSpaceBinder.ViewHolder viewHolder, AdapterSpaceBean labelSpaceBean) {
        // The cast requires space_view's parent in kxq_adapter_space to be a RelativeLayout. The
        // height is taken as raw pixels, with no dp conversion.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.space_view.getLayoutParams();
        layoutParams.height = labelSpaceBean.getHeight();
        viewHolder.space_view.setLayoutParams(layoutParams);
        int bgColor = labelSpaceBean.getColor();
        // A color of 0 is treated as unset and replaced by translucent_background, so a fully
        // transparent 0 color cannot be requested through the bean.
        if(labelSpaceBean.getColor() == 0){
            bgColor = ContextCompat.getColor(viewHolder.space_view.getContext(),R.color.translucent_background);
        }
        viewHolder.space_view.setBackgroundColor(bgColor);

    }

    /**
     * Caches the spacer view so that each bind only updates its size and color.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        View space_view;
        public ViewHolder(View itemView) {
            super(itemView);
            space_view = itemView.findViewById(R.id.space_view);
        }
    }
}
