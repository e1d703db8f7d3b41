/*
 * Binds AvatarExampleBean items in a MultiType list to the item_avatar_example layout.
 * onCreateViewHolder inflates the row, and the ViewHolder looks up its four views once.
 * onBindViewHolder then sets the avatar image, picks a tag icon from the item type and shows or
 * hides the description block.
 */
package com.obdario.view.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.view.model.bean.AvatarExampleBean;

import me.drakeet.multitype.ItemViewBinder;

public class AvatarExampleBinder extends ItemViewBinder<AvatarExampleBean, AvatarExampleBinder.ViewHolder> implements View.OnClickListener {


    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_avatar_example,parent,false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AvatarExampleBean item) {
        holder.iv_avatar_example.setImageResource(item.getAvatarResId());
        // Type 0 selects the error icon; every other value, including negative ones, selects the
        // correct icon.
        holder.iv_example_tag.setImageResource(item.getType() == 0?R.drawable.head_error_icon:R.drawable.head_correct_icon);
        // The else branch must set GONE explicitly because a recycled holder may still show the
        // description of an earlier item.
        if(item.isHasDesc()){
            holder.rel_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(item.getDesc());
        }else{
            holder.rel_desc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_avatar_example;
        ImageView iv_example_tag;
        RelativeLayout rel_desc;
        TextView tv_desc;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar_example = itemView.findViewById(R.id.iv_avatar_example);
            iv_example_tag = itemView.findViewById(R.id.iv_example_tag);
            rel_desc = itemView.findViewById(R.id.rel_desc);
            // tv_desc is resolved through the com.rensavio.im R class, unlike the other three
            // views.
            tv_desc = itemView.findViewById(com.rensavio.im.R.id.tv_desc);
        }
    }

}
