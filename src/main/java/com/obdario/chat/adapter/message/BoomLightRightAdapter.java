/*
 * Draws the user's own boom-light chat message. Its text comes from the message body rather than
 * from boom-light data, and it has no button. A long press on the bubble goes to the inherited
 * long-click handling, with the list position as the tag.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.obdario.R;
import com.obdario.chat.adapter.viewholder.BoomLightViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.MessageBubblesManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

/**
 * 自己的弹幕
 *
 */
public class BoomLightRightAdapter extends ChatViewAdapter<BoomLightViewHolder> {

    public BoomLightRightAdapter(ILayoutCallback activity) {
        super(activity);
    }

    @Override
    public BoomLightViewHolder onCreateViewHolder(View convertView, boolean isRight) {
        return new BoomLightViewHolder(convertView,isRight, R.layout.item_boom_light_right);
    }

    @Override
    public void onBindView(BoomLightViewHolder holder, ChatMessage item, int position) {
        // Messages that are not boom lights are left unbound.
        if (!ChatHelper.isBoomLight(item))
            return;

        // 弹幕描述
        holder.tv_boom_light.setText(item.getBody());


        // Caps the text width at the value computed for argument 0, the same as the left-side
        // adapter.
        holder.tv_boom_light.setMaxWidth(MessageBubblesManager.getInstance().computeChatMaxWidth(0));

        // The long-click handler reads this position tag to find the message.
        holder.child_layout.setTag(position);
        holder.child_layout.setOnLongClickListener(this);
    }
}
