/*
 * Binds VisitorEntity items into item_visitor_me rows in one of two modes. An item with a visitor
 * count description becomes a 62dp tile showing a fixed drawable and the count text. Any other
 * item becomes a 50dp avatar loaded through the image loader, with an empty count label. Both
 * modes write the size into the same layout params object, so each bind replaces the size left by
 * the previous bind.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 谁看过我显示
 */

public class VisitorMeBinder extends ItemViewBinder<VisitorEntity, VisitorMeBinder.ViewHolder> {

    private final static String TAG = "VisitorMeBinder";

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_visitor_me, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, VisitorEntity item) {
        RelativeLayout.LayoutParams layoutParams;
        // The count is cleared first so that a reused row that last showed a count tile has no
        // stale count in avatar mode.
        holder.tv_count.setText("");
        layoutParams = (RelativeLayout.LayoutParams) holder.iv_avatar.getLayoutParams();
        if (!StringUtils.isEmpty(item.getVisitorUserCountDesc())) {
            // Sizes are given in dp and converted through AppTool.dip2px with the application
            // context, not the row's context.
            layoutParams.width = AppTool.dip2px(ApplicationBase.ctx, 62);
            layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 62);
            holder.iv_avatar.setLayoutParams(layoutParams);
            holder.iv_avatar.setImageResource(R.drawable.visitor_count_image);
            holder.tv_count.setText(item.getVisitorUserCountDesc());
        } else {
            layoutParams.width = AppTool.dip2px(ApplicationBase.ctx, 50);
            layoutParams.height = AppTool.dip2px(ApplicationBase.ctx, 50);
            holder.iv_avatar.setLayoutParams(layoutParams);
            // Loads the avatar with the rounded-corner transform, passing ms_common_def_header as
            // the default drawable. A null avatar URL is turned into a non-null string before the
            // call.
            RensaVioImageLoader.getInstance().displayImageFastBlur(holder.itemView.getContext()
                    , StringUtil.getNotNullString(item.getAvatar()), holder.iv_avatar
                    , 25
                    , AppTool.dip2px(ApplicationBase.ctx, 25)
                    , RensaVioImageLoader.TRANSFORM_ROUNDEDCORNERS
                    , R.drawable.ms_common_def_header, null);
        }
    }

    /**
     * Holds the count label and avatar, looked up once per inflated row. As a non-static inner
     * class, each holder keeps a reference to the binder that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_count;
        ImageView iv_avatar;

        ViewHolder(View root) {
            super(root);
            tv_count = (TextView) root.findViewById(R.id.tv_count);
            iv_avatar = (ImageView) root.findViewById(com.talraro.jy.R.id.iv_avatar);
        }
    }
}
