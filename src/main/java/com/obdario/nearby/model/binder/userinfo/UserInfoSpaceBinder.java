/*
 * Inflates a fixed layout for each space bean and binds no data, so every such row looks the same
 * whatever the bean holds.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.nearby.model.bean.KXQUserInfoSpaceBean;

import me.drakeet.multitype.ItemViewBinder;

public class UserInfoSpaceBinder extends ItemViewBinder<KXQUserInfoSpaceBean, UserInfoSpaceBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.kxq_adapter_user_info_space, parent, false);
        return new ViewHolder(root);
    }


    /**
     * Nothing to bind: the inflated layout is shown unchanged on every bind, and the holder keeps
     * no view references.
     */
    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, KXQUserInfoSpaceBean user) {
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
