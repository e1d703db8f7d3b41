/*
 * Caches the views of a chat row that shows a red packet (the container layout, the icon, the
 * content text and the tips text), found by id once in the constructor after the base holder has
 * set itself up.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;

/**
 * <pre>
 *     desc  : 红包样式
 * </pre>
 */
public class RedpacketViewHolder extends ChatRoomViewHolder {

    public ConstraintLayout rel_redpacket;
    public ImageView iv_redpacket_icon;
    public TextView tv_redpacket_content;
    public TextView tv_redpacket_tips;

    public RedpacketViewHolder(View convertView, boolean isNearby, int itemViewType) {
        super(convertView, isNearby, itemViewType);
        // The casts assume the layout declares these ids with matching view types; a mismatch
        // throws ClassCastException here.
        rel_redpacket = (ConstraintLayout) convertView.findViewById(R.id.rel_redpacket);
        iv_redpacket_icon = (ImageView) convertView.findViewById(R.id.iv_redpacket_icon);
        tv_redpacket_content = (TextView) convertView.findViewById(R.id.tv_redpacket_content);
        tv_redpacket_tips = (TextView) convertView.findViewById(R.id.tv_redpacket_tips);
    }
}
