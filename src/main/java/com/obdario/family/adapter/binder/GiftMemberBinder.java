/*
 * Binds one GiftUsersMember to a row of the binder_gift_member layout, showing the selection mark,
 * nickname, gender badge with age, an optional noble badge, an optional wealth or charm badge and
 * a rounded avatar. onCreateViewHolder inflates the row and the ViewHolder looks up its child
 * views once. onBindViewHolder then refills every view for each item, so recycled rows carry
 * nothing over. Taps on the row root come back to this binder, which reads the item from the view
 * tag and hands it to the inherited onItemClickListener.
 */
package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.live.entity.CharmGrade;
import com.obdario.live.entity.WealthGrade;
import com.obdario.user.model.UserInfo;

public class GiftMemberBinder extends BaseItemViewBinder<GiftUsersMember, GiftMemberBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Avatar corner radius: 6 dp converted to pixels once per binder using the application
     * context, not the row's context.
     */
    int corner = AppTool.dip2px(ApplicationBase.ctx, 6);

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_gift_member, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, GiftUsersMember propsItem) {
        // The item is stored as the root's tag so the one shared click handler can recover which
        // member was tapped. It is reset on every bind because rows are recycled.
        holder.cl_root.setOnClickListener(this);
        holder.cl_root.setTag(propsItem);

        holder.iv_select.setBackgroundResource(propsItem.isSelected()?R.drawable.ms_dynamic_photo_choice:R.drawable.ms_dynamic_photo_choice_1);

        holder.tv_member_name.setText(StringUtil.getNotNullString(propsItem.getNickname()));

        // Gender "1" gets the male icon; any other value falls through to the female icon.
        holder.ll_user_sex.setBackgroundResource("1".equals(propsItem.getGender()) ? R.drawable.ms_male_icon_small : R.drawable.ms_female_icon_small);
        holder.tv_user_age.setText(StringUtil.getNotNullString(propsItem.getAge()));

        // The noble badge shows only for a non-empty level other than "0". Both branches set
        // visibility, so a recycled row never keeps the previous member's badge.
        if (!StringUtil.stringEmpty(propsItem.getNobility_level()) && !propsItem.getNobility_level().equals("0")) {
            holder.iv_noble.setVisibility(View.VISIBLE);
            CommonUtils.loadNobleImage(holder.iv_noble.getContext(), holder.iv_noble, propsItem.getNobility_level());
        } else {
            holder.iv_noble.setVisibility(View.GONE);
        }

        // The honor badge needs a non-null honor whose level StringUtil.cInt reads as greater than
        // zero; otherwise it is hidden.
        if (propsItem.getHonor() != null && propsItem.getHonor().getLevel() != null&&StringUtil.cInt(propsItem.getHonor().getLevel())>0) {
            holder.iv_tuhao_charm.setVisibility(View.VISIBLE);
            // Members whose gender equals UserInfo.MAN get a wealth-grade image, and everyone else
            // a charm-grade image built with the extra argument "2".
            if (UserInfo.MAN.equals(propsItem.getGender())) {
                RensaVioImageLoader.getInstance().displayImage(holder.iv_tuhao_charm.getContext(), new WealthGrade().getWealthUrl(propsItem.getHonor().getLevel()), holder.iv_tuhao_charm, 0);
            } else {
                RensaVioImageLoader.getInstance().displayImage(holder.iv_tuhao_charm.getContext(), new CharmGrade().getCharmUrl(propsItem.getHonor().getLevel(), "2"), holder.iv_tuhao_charm, 0);
            }
        } else {
            holder.iv_tuhao_charm.setVisibility(View.GONE);
        }
        // The avatar falls back to the square default header drawable and is rounded with the
        // precomputed corner radius.
        RensaVioImageLoader.getInstance().displayImageRound(holder.itemView.getContext(),
                StringUtil.getNotNullString(propsItem.getAvatar()), holder.iv_avatar, corner, R.drawable.common_def_image_header_square);

    }

    @Override
    public void onClick(View v) {
        // Only clicks on the row root are forwarded, and only when a listener has been set.
        if (v.getId() == R.id.cl_root && onItemClickListener != null) {
            GiftUsersMember propsItem = (GiftUsersMember) v.getTag();
            onItemClickListener.OnItemClick(v, propsItem);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_root;
        ImageView iv_select;

        ImageView iv_avatar;

        ImageView iv_noble;
        ImageView iv_tuhao_charm;

        TextView tv_member_name;
        RelativeLayout ll_user_sex;
        TextView tv_user_age;


        ViewHolder(View itemView) {
            super(itemView);

            cl_root = itemView.findViewById(R.id.cl_root);

            iv_select = itemView.findViewById(R.id.iv_select);

            iv_avatar = itemView.findViewById(R.id.iv_avatar);

            iv_noble = itemView.findViewById(R.id.iv_noble);
            iv_tuhao_charm = itemView.findViewById(R.id.iv_tuhao_charm);

            tv_member_name = itemView.findViewById(R.id.tv_member_name);
            ll_user_sex = itemView.findViewById(R.id.ll_user_sex);
            tv_user_age = itemView.findViewById(R.id.tv_user_age);
        }
    }
}
