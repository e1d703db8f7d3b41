/*
 * Displays each gift member's avatar as a circle and falls back to a default circular header
 * image. The holder finds a root layout and an image view but registers no click listener, and the
 * onClick method has no body, so tapping a row has no effect here.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.family.entity.GiftUsersMember;

public class GiftMemberAvatarBinder extends BaseItemViewBinder<GiftUsersMember, GiftMemberAvatarBinder.ViewHolder> implements View.OnClickListener  {

    /**
     * Static, unlike the other binders' holders, since it never registers the binder as a
     * listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        ImageView iv_avatar;

        ViewHolder(View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(R.id.cl_root);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_gift_member_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GiftUsersMember user) {
        // The last argument is the placeholder drawable given to the loader alongside the avatar
        // URL.
        RensaVioImageLoader.getInstance().displayImageCircle(holder.itemView.getContext(), StringUtil.getNotNullString(user.getAvatar()), holder.iv_avatar, R.drawable.common_def_image_header_circle);
    }

    @Override
    public void onClick(View v) {

    }
}
