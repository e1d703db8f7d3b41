/*
 * Supplies the RecyclerView rows that show one member's avatar in the gift panel: each row is
 * inflated from binder_gift_common_member_avatar, its ViewHolder looks up the avatar ImageView
 * once, and binding hands the member's avatar to the shared image loader for circular display.
 */
package com.obdario.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.family.entity.GiftUsersMember;

/**
 * @Description 礼物面板中成员头像的显示
 */
public class GiftCommonMemberAvatarBinder extends BaseItemViewBinder<GiftUsersMember, GiftCommonMemberAvatarBinder.ViewHolder> implements
        View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves attaching to the RecyclerView; with true, inflate would return the
        // parent instead of the row.
        View view = inflater.inflate(R.layout.binder_gift_common_member_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GiftUsersMember item) {
        // The image is loaded through the singleton loader with the row's own context, and
        // common_def_image_header_circle is passed as the default drawable.
        RensaVioImageLoader.getInstance().displayImageCircle(holder.itemView.getContext(), StringUtil.getNotNullString(item.getAvatar()), holder.iv_avatar, R.drawable.common_def_image_header_circle);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        ViewHolder(View itemView) {
            super(itemView);
            // The id is read from com.talraro.jy.R, not the com.obdario.R used for the layout, so
            // the inflated layout must carry a view with that id.
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
