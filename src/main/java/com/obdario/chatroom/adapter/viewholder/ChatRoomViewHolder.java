/*
 * Holds the views shared by every chat-room row, such as the header, avatar, nickname, badges,
 * family and level views, for either the left or the right side. The constructor inflates an
 * optional child layout into child_layout and then looks up only the views of the side given by
 * right, so the other side's fields stay null. Subclasses call super first and then find their own
 * views in convertView, which works because the child layout is already inflated by then. reset
 * sets the shared views of the same side to GONE.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.view.StrokeTextView;

public class ChatRoomViewHolder {
    /**
     * The whole row; every lookup here and in subclasses searches inside it, including the
     * inflated child layout.
     */
    public View convertView;
    /**
     * Container for the message-type layout; adapters attach their click listeners and tags to it.
     */
    public FrameLayout child_layout;
    public RelativeLayout rel_history_line;
    /**
     * tv_top_time and every left field below are looked up only when right is false; on a
     * right-side holder they stay null.
     */
    public TextView tv_top_time;
    public ImageView left_iv_headpic;
    public TextView left_tv_nickname;
    public LinearLayout left_ll_sex_age;
    public ImageView left_iv_sex;
    public TextView left_tv_age;
    public RelativeLayout left_rel_family;
    public TextView left_tv_family_name;
    public ImageView left_iv_family_grade_small;
    public TextView left_tv_admin;
    public ImageView left_iv_family_role;
    public ImageView iv_wealth_left;
    public ImageView iv_charm_left;
    public ImageView left_medal_img;
    public ImageView left_gold_img;
    public ImageView left_purple_img;
    public ImageView left_red_img;
    public ImageView left_iv_vip_img;
    public TextView left_noble_img;
    public LinearLayout left_ll_tuhao_meili;
    public StrokeTextView left_stv_level;
    public TextView left_tv_level_name;
    /**
     * These right-side fields are looked up only when right is true and stay null on a left-side
     * holder.
     */
    public ImageView right_iv_headpic;
    public LinearLayout right_ll_tv_nickname;
    public LinearLayout right_ll_tuhao_meili;
    public StrokeTextView right_stv_level;
    public TextView right_tv_level_name;
    public TextView right_noble_img;
    public ImageView right_medal_img;
    public ImageView right_gold_img;
    public ImageView right_purple_img;
    public ImageView right_red_img;
    public ImageView right_iv_vip_img;
    public ImageView iv_wealth_right;
    public ImageView iv_charm_right;
    public ImageView right_iv_family_role;
    public TextView right_tv_admin;
    public RelativeLayout right_rel_family;
    public TextView right_tv_family_name;
    public ImageView right_iv_family_grade_small;
    public LinearLayout right_ll_sex_age;
    public ImageView right_iv_sex;
    public TextView right_tv_age;
    public TextView right_tv_nickname;
    /**
     * Looked up only for the right side; the read-state view and progress icon below also have no
     * left-side counterpart.
     */
    public LinearLayout right_iv_text_box;
    public TextView right_iv_text_readState_iv;
    public ImageView right_iv_text_progress_icon;
    /**
     * Fixed at construction; reset branches on it so that it only touches fields the constructor
     * filled.
     */
    private boolean right;

    /**
     * An R_childLayoutId of 0 adds nothing to child_layout.
     */
    public ChatRoomViewHolder(View convertView, boolean right, int R_childLayoutId) {
        this.convertView = convertView;
        this.right = right;

        // The row layout must contain a FrameLayout with this id; the cast fails for a view of any
        // other type.
        child_layout = (FrameLayout) convertView.findViewById(R.id.child_layout);
        // Inflated with attachToRoot true, so the child views are added under child_layout at once
        // and subclass constructors can find them through convertView right after super returns.
        if (R_childLayoutId != 0) {
            // 填充子布局
            LayoutInflater.from(convertView.getContext()).inflate(R_childLayoutId, child_layout, true);
        }

        // Looked up before the side branch because both sides use it, and reset hides it
        // unconditionally.
        rel_history_line = (RelativeLayout) convertView.findViewById(R.id.rel_history_line); // 上线滚动离线消息分割线

        // Each branch fills one side's fields; a lookup that finds no view leaves its field null,
        // which reset would then dereference.
        if (!right) {
            tv_top_time = (TextView) convertView.findViewById(R.id.tv_top_time); // 头部时间展示
            left_iv_headpic = (ImageView) convertView.findViewById(R.id.left_iv_headpic); // 头像
            left_tv_nickname = (TextView) convertView.findViewById(R.id.left_tv_nickname); // 昵称
            left_ll_sex_age = (LinearLayout) convertView.findViewById(R.id.left_ll_sex_age); // 性别年龄布局
            left_iv_sex = (ImageView) convertView.findViewById(R.id.left_iv_sex); // 性别
            left_tv_age = (TextView) convertView.findViewById(R.id.left_tv_age); // 年龄

            left_rel_family = (RelativeLayout) convertView.findViewById(R.id.left_rel_family); // 显示家族的布局
            left_tv_family_name = (TextView) convertView.findViewById(R.id.left_tv_family_name); // 家族名称
            left_iv_family_grade_small = (ImageView) convertView.findViewById(R.id.left_iv_family_grade_small); // 家族等级

            left_tv_admin = (TextView) convertView.findViewById(R.id.left_tv_admin); // 系统消息前缀
            left_iv_family_role = (ImageView) convertView.findViewById(R.id.left_iv_family_role); // 家族角色标识

            iv_wealth_left = (ImageView) convertView.findViewById(R.id.iv_wealth_left); // 财徽
            iv_charm_left = (ImageView) convertView.findViewById(R.id.iv_charm_left); // 魅力徽章

            left_medal_img = (ImageView) convertView.findViewById(R.id.left_medal_img);
            left_gold_img = (ImageView) convertView.findViewById(R.id.left_gold_img); // 黄钻
            left_purple_img = (ImageView) convertView.findViewById(R.id.left_purple_img);// 紫钻
            left_red_img = (ImageView) convertView.findViewById(R.id.left_red_img);// 红钻
            left_iv_vip_img = (ImageView) convertView.findViewById(R.id.left_iv_vip_img);// vip
            left_noble_img = (TextView) convertView.findViewById(R.id.left_noble_img);// 贵族
            left_ll_tuhao_meili = (LinearLayout) convertView.findViewById(R.id.left_ll_tuhao_meili);// 徽章

            left_stv_level = (StrokeTextView) convertView.findViewById(R.id.left_stv_level); // 等级前缀
            left_tv_level_name = (TextView) convertView.findViewById(R.id.left_tv_level_name); // 等级昵称

        } else {
            right_iv_headpic = (ImageView) convertView.findViewById(R.id.right_iv_headpic); // 头像
            right_ll_tv_nickname = (LinearLayout) convertView.findViewById(R.id.right_ll_tv_nickname); // 昵称布局
            right_ll_tuhao_meili = (LinearLayout) convertView.findViewById(R.id.right_ll_tuhao_meili); // 个人徽章布局

            right_stv_level = (StrokeTextView) convertView.findViewById(R.id.right_stv_level); // 等级前缀
            right_tv_level_name = (TextView) convertView.findViewById(R.id.right_tv_level_name); // 等级昵称

            right_noble_img = (TextView) convertView.findViewById(R.id.right_noble_img); // 贵族
            right_medal_img = (ImageView) convertView.findViewById(R.id.right_medal_img); // 奖牌
            right_gold_img = (ImageView) convertView.findViewById(R.id.right_gold_img);// 黄钻
            right_purple_img = (ImageView) convertView.findViewById(R.id.right_purple_img);// 紫钻
            right_red_img = (ImageView) convertView.findViewById(R.id.right_red_img);// 红钻
            right_iv_vip_img = (ImageView) convertView.findViewById(R.id.right_iv_vip_img);// vip
            iv_wealth_right = (ImageView) convertView.findViewById(R.id.iv_wealth_right);// 财徽
            iv_charm_right = (ImageView) convertView.findViewById(R.id.iv_charm_right);// 魅力徽章

            right_iv_family_role = (ImageView) convertView.findViewById(R.id.right_iv_family_role); // 家族角色标识
            right_tv_admin = (TextView) convertView.findViewById(R.id.right_tv_admin); // 系统消息前缀
            right_rel_family = (RelativeLayout) convertView.findViewById(R.id.right_rel_family); // 显示家族的布局
            right_tv_family_name = (TextView) convertView.findViewById(R.id.right_tv_family_name); // 家族名称
            right_iv_family_grade_small = (ImageView) convertView.findViewById(R.id.right_iv_family_grade_small); // 家族等级

            right_ll_sex_age = (LinearLayout) convertView.findViewById(R.id.right_ll_sex_age); // 性别年龄布局
            right_iv_sex = (ImageView) convertView.findViewById(R.id.right_iv_sex); // 性别
            right_tv_age = (TextView) convertView.findViewById(R.id.right_tv_age); // 年龄

            right_tv_nickname = (TextView) convertView.findViewById(R.id.right_tv_nickname); // 昵称
            right_iv_text_box = (LinearLayout) convertView.findViewById(R.id.right_iv_text_box); // 内容框
            right_iv_text_readState_iv = (TextView) convertView.findViewById(R.id.right_iv_text_readState_iv); // 阅读状态
            right_iv_text_progress_icon = (ImageView) convertView.findViewById(R.id.right_iv_text_progress_icon); // 状态图标
        }
    }

    /**
     * Sets the shared views of this holder's side to GONE and never to VISIBLE, so a binder must
     * show each view it needs after calling it.
     */
    public void reset() {
        // Every view used here comes from the constructor's lookups and is used without null
        // checks, so the row layout must contain each of them for this side.
        rel_history_line.setVisibility(View.GONE);

        if (!right) {
            // Not every looked-up view is reset: the level labels, sex icon, age text, family name
            // and family grade keep their current visibility, as does child_layout.
            tv_top_time.setVisibility(View.GONE);
            left_iv_headpic.setVisibility(View.GONE);
            left_tv_admin.setVisibility(View.GONE);
            left_tv_nickname.setVisibility(View.GONE);
            left_ll_tuhao_meili.setVisibility(View.GONE);
            left_ll_sex_age.setVisibility(View.GONE);
            iv_wealth_left.setVisibility(View.GONE);
            iv_charm_left.setVisibility(View.GONE);
            left_iv_vip_img.setVisibility(View.GONE);
            left_gold_img.setVisibility(View.GONE);
            left_purple_img.setVisibility(View.GONE);
            left_noble_img.setVisibility(View.GONE);
            left_red_img.setVisibility(View.GONE);
            left_medal_img.setVisibility(View.GONE);
            left_rel_family.setVisibility(View.GONE);
            left_iv_family_role.setVisibility(View.GONE);
        } else {
            // The right branch also hides the progress icon and read-state view, which only
            // right-side holders have.
            right_iv_family_role.setVisibility(View.GONE);
            right_iv_headpic.setVisibility(View.GONE);
            right_tv_admin.setVisibility(View.GONE);
            right_iv_text_progress_icon.setVisibility(View.GONE);
            right_iv_text_readState_iv.setVisibility(View.GONE);
            right_tv_nickname.setVisibility(View.GONE);
            right_ll_tuhao_meili.setVisibility(View.GONE);
            right_ll_sex_age.setVisibility(View.GONE);
            iv_wealth_right.setVisibility(View.GONE);
            iv_charm_right.setVisibility(View.GONE);
            right_iv_vip_img.setVisibility(View.GONE);
            right_gold_img.setVisibility(View.GONE);
            right_purple_img.setVisibility(View.GONE);
            right_noble_img.setVisibility(View.GONE);
            right_red_img.setVisibility(View.GONE);
            right_medal_img.setVisibility(View.GONE);
            right_rel_family.setVisibility(View.GONE);
        }
    }

}
