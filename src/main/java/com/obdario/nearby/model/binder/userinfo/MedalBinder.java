/*
 * Binds one medal entity to a row that shows only its image, loaded from the entity's image URL.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.more.entity.MedalEntity;

public class MedalBinder extends BaseItemViewBinder<MedalEntity, MedalBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MedalEntity item) {
        // The URL goes through getNotNullString before the shared image loader fetches it, using
        // the row's context, into the holder's image view.
        RensaVioImageLoader.getInstance().displayImage(holder.itemView.getContext(), StringUtils.getNotNullString(item.getImage()),holder.iv_medal);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_medal;

        ViewHolder(View itemView) {
            super(itemView);
            iv_medal = itemView.findViewById(R.id.iv_medal);
        }
    }
}
