/*
 * Binds FamilyInfo rows to item_family_list, showing the name, introduction, prestige, patriarch,
 * level icon and logo. Each bind stores the FamilyInfo as the row's tag. One shared click listener
 * reads that tag back and opens FamilyInfoDetailActivity with the family id. The context field is
 * filled from each ViewHolder's view and is used by that listener.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.R;
import com.obdario.common.util.Function;
import com.obdario.common.util.StringUtil;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class FamilyListBinder extends ItemViewBinder<FamilyInfo, FamilyListBinder.ViewHolder> {

    private Context context;
    private String type = "day";

    @Override
    protected FamilyListBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_family_list, parent, false);
        return new FamilyListBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, FamilyInfo familyInfo) {

        // The shared click listener finds the family through this tag; rebinding a recycled holder
        // replaces it.
        viewHolder.rel_family_list.setTag(familyInfo);
        viewHolder.tv_prestige_value.setText(familyInfo.getPrestige() + "");
        if (StringUtil.stringNotEmpty(familyInfo.getName())) {
            try {
                // Newlines are removed so the name stays on one line; if replacing throws, the raw
                // name is shown.
                viewHolder.tv_family_name.setText(familyInfo.getName().replace("\n", "") + "");
            } catch (Exception e) {
                viewHolder.tv_family_name.setText(familyInfo.getName() + "");
            }
        } else {
            viewHolder.tv_family_name.setText("");
        }
        viewHolder.tv_family_introduce.setText(familyInfo.getIntroduce() + "");
        // The underline is set on the TextView's paint on every bind.
        viewHolder.tv_patriarch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (StringUtil.stringNotEmpty(familyInfo.getPatriarch_nickname())) {
            try {
                viewHolder.tv_patriarch.setText(familyInfo.getPatriarch_nickname().replace("\n", "") + "");
            } catch (Exception e) {
                viewHolder.tv_patriarch.setText(familyInfo.getPatriarch_nickname() + "");
            }
        }
        // The patriarch text colour is set on every bind.
        viewHolder.tv_patriarch.setTextColor(Function.getResourcesColor(R.color.family_systmsg_blue));
        if (!StringUtil.stringEmpty(familyInfo.getLevel_icon())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLevel_icon(), viewHolder.iv_level_icon, UserConstant.Options);
        } else {
            // Cancelling the pending load keeps a recycled view from later receiving an earlier
            // row's image, and the drawable is then cleared.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_level_icon);
            viewHolder.iv_level_icon.setImageDrawable(null);
        }
        if (!StringUtil.stringEmpty(familyInfo.getLogo())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLogo(), viewHolder.iv_family_avatar, UserConstant.userRoundOptions2);
        } else {
            // The logo view gets the same cancel-and-clear handling when there is no logo.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.iv_family_avatar);
            viewHolder.iv_family_avatar.setImageDrawable(null);
        }

        viewHolder.tv_prestige_value_tag.setText("威望值：");
    }

    public void setType(String type) {
        this.type = type;
    }

    //保存view 引用；
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_family_list;
        ImageView iv_family_avatar;
        TextView tv_prestige_value;
        TextView tv_prestige_value_tag;
        TextView tv_family_introduce;
        TextView tv_family_name;
        TextView tv_patriarch;
        ImageView iv_level_icon;
        View view_divider;

        ViewHolder(View view) {
            super(view);
            // Each new holder overwrites the shared context, which the click listener then uses to
            // start the activity.
            context = view.getContext();
            rel_family_list = view.findViewById(R.id.rel_family_list);
            // All rows share one listener instance, so the row identity must come from the view
            // tag.
            rel_family_list.setOnClickListener(mOnClickListener);
            iv_family_avatar = (ImageView) view.findViewById(R.id.iv_family_avatar);
            tv_prestige_value = (TextView) view.findViewById(R.id.tv_prestige_value);
            tv_prestige_value_tag = (TextView) view.findViewById(R.id.tv_prestige_value_tag);
            tv_family_introduce = (TextView) view.findViewById(R.id.tv_family_introduce);
            tv_family_name = (TextView) view.findViewById(R.id.tv_family_name);
            tv_patriarch = (TextView) view.findViewById(R.id.tv_patriarch);
            iv_level_icon = (ImageView) view.findViewById(R.id.iv_level_icon);
            view_divider = view.findViewById(R.id.view_divider);
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // Only the row container's id is handled; clicks from any other view are ignored.
            switch (viewId) {
                case R.id.rel_family_list:
                    FamilyInfo familyInfo = (FamilyInfo) v.getTag();
                    if (familyInfo != null) {
                        Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", familyInfo.getId());
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    };
}
