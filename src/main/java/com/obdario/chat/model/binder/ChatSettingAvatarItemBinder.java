/*
 * Shows a chat-settings avatar row and opens a user's profile when it is tapped. Each
 * ChatSettingAvatarItemBean wraps one ChatSettingActivity.IntentBean, and onBindViewHolder reads
 * everything from it: the avatar image, the displayed name and the user id, which it stores as the
 * row's tag. onClick reads that tag back and starts UserInfoDetailActivity with it, with the
 * binder itself acting as the click listener for every row.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 位置：ChatSettingActivity中的头像
 */
public class ChatSettingAvatarItemBinder extends ItemViewBinder<ChatSettingAvatarItemBinder.ChatSettingAvatarItemBean, ChatSettingAvatarItemBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_avatar_chat_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ChatSettingAvatarItemBean item) {
        //绑定用户信息
        holder.rel_chat_setting.setOnClickListener(this);
        // getIntentBean() must return non-null here and below; the userid stored as the tag is
        // what onClick later casts back to String.
        holder.rel_chat_setting.setTag(item.getIntentBean().getUserid());
        // Loads a circular avatar, passing R.drawable.common_def_image_header_circle as the
        // default image; the avatar value goes through StringUtil.getNotNullString before it is
        // passed in.
        RensaVioImageLoader.getInstance().displayImageCircle(ApplicationBase.ctx, StringUtil.getNotNullString(item.getIntentBean().getAvatar()), holder.iv_avatar, R.drawable.common_def_image_header_circle);
        String name;
        // The remark wins whenever it is non-empty; TextUtils.isEmpty treats null and "" alike, so
        // a remark of "" with nickname "Ann" shows "Ann".
        if (!TextUtils.isEmpty(item.getIntentBean().getRemark())) {
            name = item.getIntentBean().getRemark();
        } else {
            name = item.getIntentBean().getNickname();
        }
        holder.tv_name.setText(StringUtil.getNotNullString(name));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        RelativeLayout rel_chat_setting;

        ViewHolder(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(com.talraro.jy.R.id.iv_avatar);
            tv_name = itemView.findViewById(com.rensavio.im.R.id.tv_name);
            rel_chat_setting = itemView.findViewById(R.id.rel_chat_setting);
        }
    }

    /**
     * 给RecychlerView的每一个Item整体设置点击事件的监听回调.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_chat_setting:
                String userid = (String) v.getTag();
                // The id is passed under the extra key "userid", and the activity is started from
                // the clicked view's own context.
                Intent intent = new Intent(v.getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", userid);
                v.getContext().startActivity(intent);
                break;
        }
    }

    /**
     * Plain holder for one row; the wrapped IntentBean can be swapped with setIntentBean, and the
     * next bind shows the new values.
     */
    public static class ChatSettingAvatarItemBean {
        private ChatSettingActivity.IntentBean intentBean;//IntentBean用户信息

        public ChatSettingAvatarItemBean(ChatSettingActivity.IntentBean intentBean) {
            this.intentBean = intentBean;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }

        public void setIntentBean(ChatSettingActivity.IntentBean intentBean) {
            this.intentBean = intentBean;
        }

    }
}
