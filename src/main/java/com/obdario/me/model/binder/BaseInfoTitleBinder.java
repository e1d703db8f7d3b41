/*
 * Fills the title row of the base-info list, putting the bean's name into tv_name and its
 * basic-info tips into the UserbaseInfoRewardsView.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.me.model.bean.BaseInfoTitleBean;
import com.obdario.me.view.view.kt.UserbaseInfoRewardsView;

import me.drakeet.multitype.ItemViewBinder;

public class BaseInfoTitleBinder extends ItemViewBinder<BaseInfoTitleBean, BaseInfoTitleBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_baseinfo_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoTitleBean item) {
        holder.tv_name.setText(item.getName());
        holder.userbaseInfoRewardsView.setData(item.getBasicInfoTips());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        UserbaseInfoRewardsView userbaseInfoRewardsView;

        ViewHolder(View itemView) {
            super(itemView);
            // The name id comes from the com.rensavio.im resources, so the item layout has to use
            // that id.
            tv_name = (TextView) itemView.findViewById(com.rensavio.im.R.id.tv_name);
            // Unlike tv_name, this view's id comes from the app's own resources.
            userbaseInfoRewardsView = itemView.findViewById(R.id.userbaseInfoRewardsView);
        }
    }
}
