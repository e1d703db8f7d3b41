/*
 * Draws a received boom-light chat message, whose data lives in the message's user extension. The
 * button is enabled or disabled from the boom light's status. A tap on an enabled button passes
 * the message to the layout callback as UI action 29. A long press on the bubble goes to the
 * inherited long-click handling, with the list position as the tag.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.obdario.R;
import com.obdario.chat.adapter.viewholder.BoomLightViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.manager.MessageBubblesManager;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 对方弹幕
 *
 */
public class BoomLightLeftAdapter extends ChatViewAdapter<BoomLightViewHolder> implements  View.OnClickListener {

    public BoomLightLeftAdapter(ILayoutCallback activity) {
        super(activity);
    }

    @Override
    public BoomLightViewHolder onCreateViewHolder(View convertView, boolean isRight) {
        return new BoomLightViewHolder(convertView, isRight, R.layout.item_boom_light_left);
    }

    @Override
    public void onBindView(BoomLightViewHolder holder, ChatMessage item, int position) {
        // Messages that are not boom lights are left unbound.
        if (!ChatHelper.isBoomLight(item))
            return;

        BoomLightMessage boomLight = item.getUserExt().getBoom_light();
        // Without boom-light data, nothing in the row is set.
        if (boomLight == null)
            return;

        // 弹幕描述
        holder.tv_boom_light.setText(boomLight.getTitle());
        // 弹幕状态
        if ("1".equals(boomLight.getStatus())) {
            holder.btn_boom_light.setEnabled(false);
            holder.btn_boom_light.setText(boomLight.getResponse_button_text());
        } else {
            holder.btn_boom_light.setEnabled(true);
            holder.btn_boom_light.setText(boomLight.getWait_button_text());
        }
        // The message is kept on the button so onClick can recover it.
        holder.btn_boom_light.setTag(item);
        holder.btn_boom_light.setOnClickListener(this);


        // Caps the text width at the value MessageBubblesManager computes for argument 0.
        holder.tv_boom_light.setMaxWidth(MessageBubblesManager.getInstance().computeChatMaxWidth(0));

        // The position tag is what the long-click handler reads to find the message.
        holder.child_layout.setTag(position);
        holder.child_layout.setOnLongClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The instanceof test also rejects a missing tag.
        if (v.getId() == R.id.btn_boom_light && v.getTag() instanceof ChatMessage) {
            Map<String,Object> map = new HashMap<>();
            map.put("item",(ChatMessage)v.getTag());

            // The map holds the message under the key "item".
            callback.doUIAction(29, map);
        }
    }
}
