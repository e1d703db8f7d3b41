/*
 * Binds one row of a guard list: the avatar, nickname, age and gender badge, an optional nobility
 * badge, the intimacy value, the honor text, and a rank marker taken from the row position. Each
 * bind first resets every optional view. It then applies the anonymity rules on top, so another
 * user's anonymous entry overrides the red nickname, hides gender and badge, and blurs the avatar.
 * The row item is stored as the root layout's tag, which onClick reads back to pass the item to
 * onItemClickListener.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.view.CircleStrokeView;

/**
 * The binder is its own click listener, so every holder shares one listener instance, which is
 * registered in the ViewHolder constructor.
 */
public class GuardInfoBinder extends BaseItemViewBinder<UserGuardInfo, GuardInfoBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_guard_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final UserGuardInfo item) {
        // Stores the item on the clickable root so onClick can recover it. The tag is overwritten
        // on each bind, so a recycled holder reports the item it currently shows.
        holder.cl_guard.setTag(item);
        // Holders are recycled, so every view toggled below is reset first. Without this, a row
        // that once showed an anonymous mask, a stroke ring or a noble badge would keep it when
        // rebound to another user.
        holder.iv_avatar_mask.setVisibility(View.GONE);
        holder.iv_avatar_mask_eyes.setVisibility(View.GONE);
        holder.tv_noble_icon.setVisibility(View.GONE);
        holder.circleStrokeView.setVisibility(View.GONE);
        holder.tv_hide.setVisibility(View.GONE);
        holder.rel_user_sex.setVisibility(View.VISIBLE);

        // An empty avatar falls back to the default header drawable. A non-empty one is blurred
        // for another user's anonymous entry and drawn as a plain circle otherwise, which includes
        // the user's own anonymous entry.
        if (!StringUtils.stringEmpty(item.getAvatar())) {
            if (anonymityNotSelf(item)) {
                RensaVioImageLoader.getInstance().displayImageCircleFastBlur(holder.itemView.getContext(), StringUtils.getNotNullString(item.getAvatar()), holder.iv_avatar, 25);
            } else {
                displayImageCircle(holder, item);
            }
        } else {
            holder.iv_avatar.setImageResource(R.drawable.ms_common_def_header);
        }
        holder.tv_nickname.setText(StringUtils.getNotNullString(item.getNickname()));
        // The default color is restored on every bind before the red check, for the same recycling
        // reason. The anonymity branch below may override both the color and the text.
        holder.tv_nickname.setTextColor(ApplicationBase.ctx.getResources().getColor(R.color.common_c_303030));
        if("1".equals(item.getIs_red())){
            holder.tv_nickname.setTextColor(Color.RED);
        }
        // This runs after the nickname is set so that it wins. Another user's anonymous entry
        // shows the mask overlays, a fixed placeholder nickname in a fixed purple color, and no
        // gender badge. The user's own anonymous entry keeps its real data but adds the stroke
        // ring and the hide label.
        if (anonymityNotSelf(item)) {
            holder.iv_avatar_mask.setVisibility(View.VISIBLE);
            holder.iv_avatar_mask_eyes.setVisibility(View.VISIBLE);
            holder.tv_nickname.setText(StringUtils.getNotNullString("神秘人"));
            holder.tv_nickname.setTextColor(Color.parseColor("#b785ea"));
            holder.rel_user_sex.setVisibility(View.GONE);
        } else if (anonymitySelf(item)) {
            holder.circleStrokeView.setVisibility(View.VISIBLE);
            holder.tv_hide.setVisibility(View.VISIBLE);
        }
        holder.tv_user_age.setText(StringUtils.getNotNullString(item.getAge()));
        // Only the string "1" selects the male icon; any other value, null included, gives the
        // female icon.
        if ("1".equals(item.getGender())) {
            holder.rel_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            holder.rel_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
        }
        // The badge stays GONE from the reset above unless nobility info exists and the entry is
        // not another user's anonymous one.
        if (item.getNobility_info() != null) {
            if (!anonymityNotSelf(item)) {
                holder.tv_noble_icon.setVisibility(View.VISIBLE);
                CommonUtils.loadNobleLangImage(holder.itemView.getContext(), holder.tv_noble_icon, item.getNobility_info().getLevel());
                holder.tv_noble_icon.setText(StringUtils.getNotNullString(item.getNobility_info().getName()));
            }
        }
        holder.tv_intimacy_value.setText(StringUtils.getNotNullString(item.getFriendly()));
        // The honor text is shown only when it is non-empty, and hidden otherwise.
        if (!StringUtils.stringEmpty(item.getWatch_honor())) {
            holder.tv_guard_honor.setVisibility(View.VISIBLE);
            holder.tv_guard_honor.setText(StringUtils.getNotNullString(item.getWatch_honor()));
        } else {
            holder.tv_guard_honor.setVisibility(View.GONE);
        }

        // Positions 0 and 1 get heart images instead of a number. Later rows show a number two
        // above their position: position 2 shows 4 and position 8 shows 10. From position 9 on,
        // the computed value (11 or more) exceeds 10 and the number is hidden. In that branch the
        // heart is INVISIBLE rather than GONE, so it keeps its space.
        int position = getPosition(holder);
        switch (position) {
            case 0:
                holder.tv_rank.setVisibility(View.GONE);
                holder.iv_heart.setVisibility(View.VISIBLE);
                holder.iv_heart.setImageResource(R.drawable.ms_details_angel_two2);
                break;
            case 1:
                holder.tv_rank.setVisibility(View.GONE);
                holder.iv_heart.setVisibility(View.VISIBLE);
                holder.iv_heart.setImageResource(R.drawable.ms_details_angel_three2);
                break;
            default:
                holder.iv_heart.setVisibility(View.INVISIBLE);
                int pos = position + 2;
                if (pos > 10) {
                    holder.tv_rank.setVisibility(View.GONE);
                } else {
                    holder.tv_rank.setVisibility(View.VISIBLE);
                    holder.tv_rank.setText(String.valueOf(pos));
                }
                break;
        }
    }

    /**
     * True only when the entry is marked anonymous ("1") and its user id differs from the current
     * user's id in the configuration singleton; a null item gives false. This flag drives the
     * blurred avatar, the mask and the hidden badges.
     */
    public boolean anonymityNotSelf(UserGuardInfo item) {
        if (item == null) {
            return false;
        }
        if ("1".equals(item.getAnonymity()) && !MSConfig.getInstance().getObdarioUserId().equals(item.getUserid())){
            return true;
        }
        return false;
    }

    /**
     * Counterpart of anonymityNotSelf: true only for an anonymous entry whose user id equals the
     * current user's, so the two can never both be true. A null item gives false.
     */
    public boolean anonymitySelf(UserGuardInfo item) {
        if (item == null) {
            return false;
        }
        if ("1".equals(item.getAnonymity()) && MSConfig.getInstance().getObdarioUserId().equals(item.getUserid())){
            return true;
        }
        return false;
    }

    /**
     * Reached only for entries that are not another user's anonymous one. The default header
     * drawable is passed to the loader alongside the URL.
     */
    private void displayImageCircle(ViewHolder holder, final UserGuardInfo item) {
        RensaVioImageLoader.getInstance().displayImageCircle(holder.itemView.getContext(), StringUtils.getNotNullString(item.getAvatar()), holder.iv_avatar, R.drawable.ms_common_def_header);
    }

    /**
     * A non-static inner class, so its constructor can register the enclosing binder as the click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_guard;
        RelativeLayout rel_user_sex;
        TextView tv_user_age;
        ImageView iv_avatar, iv_avatar_mask, iv_avatar_mask_eyes;
        ImageView iv_heart;
        TextView tv_nickname, tv_rank, tv_noble_icon, tv_intimacy_value, tv_guard_honor, tv_intimacy;
        CircleStrokeView circleStrokeView;
        TextView tv_hide;

        ViewHolder(View itemView) {
            super(itemView);
            cl_guard = itemView.findViewById(R.id.cl_guard);
            // Only the root layout gets the listener, which matches the id check in onClick.
            cl_guard.setOnClickListener(GuardInfoBinder.this);
            rel_user_sex = itemView.findViewById(R.id.rel_user_sex);
            tv_user_age = itemView.findViewById(R.id.tv_user_age);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            iv_avatar_mask = itemView.findViewById(R.id.iv_avatar_mask);
            iv_avatar_mask_eyes = itemView.findViewById(R.id.iv_avatar_mask_eyes);
            iv_heart = itemView.findViewById(R.id.iv_heart);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_noble_icon = itemView.findViewById(R.id.tv_noble_icon);
            tv_intimacy_value = itemView.findViewById(R.id.tv_intimacy_value);
            tv_guard_honor = itemView.findViewById(R.id.tv_guard_honor);
            tv_intimacy = itemView.findViewById(R.id.tv_intimacy);
            circleStrokeView = itemView.findViewById(R.id.circleStrokeView);
            tv_hide = itemView.findViewById(R.id.tv_hide);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the root layout are handled. The tag is the item stored during the last
        // bind, cast back to UserGuardInfo.
        if (v.getId() == R.id.cl_guard) {
            UserGuardInfo UserGuardInfo = (UserGuardInfo) v.getTag();
            // The listener is optional; if none is set, the click is ignored.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, UserGuardInfo);
            }
        }
    }
}
