/*
 * Caches the views of a chat row for a single emoji, looking up the image, its placeholder and a
 * top background text by id once so binding code can reach them directly.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SingleEmojiViewHolder extends ChatRoomViewHolder {

    public ImageView iv_emoji_image;//单个表情图片
    public ImageView iv_emoji_image_placeholder;//单个表情样式占位图
    public TextView tv_text_top_bg;//单个表情样式对方头像背景

    public SingleEmojiViewHolder(View convertView, boolean isNearby, int itemViewType) {
        super(convertView, isNearby, itemViewType);

        iv_emoji_image = (ImageView) convertView.findViewById(com.obdario.R.id.iv_emoji_image);
        iv_emoji_image_placeholder = (ImageView) convertView.findViewById(com.obdario.R.id.iv_emoji_image_placeholder);
        tv_text_top_bg = (TextView) convertView.findViewById(com.obdario.R.id.tv_text_top_bg);
    }
}
