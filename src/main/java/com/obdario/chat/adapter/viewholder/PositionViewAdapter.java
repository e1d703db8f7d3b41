/*
 * Builds and binds chat rows that show a shared position: a name, an address and an optional map
 * image. onBindView stores the row position as child_layout's tag and registers this adapter for
 * both clicks and long clicks. Clicks go to the callback through onClick, and long clicks through
 * the base onLongClick. Which map source is used depends on whether the current user sent the
 * message.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;

import com.rensavio.android.sdk.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.model.net.HttpInterfaceUri;

import java.util.HashMap;
import java.util.Map;

public class PositionViewAdapter extends ChatViewAdapter<PositionViewHolder> implements View.OnClickListener {

    public PositionViewAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public PositionViewHolder onCreateViewHolder(View itemView, boolean right) {
        int layoutId;
        // Right-side rows inflate the right layout and left-side rows the left one; the holder
        // inflates whichever id it receives into its child layout.
        if (right) {
            layoutId = R.layout.item_chat_position_right;
        } else {
            layoutId = R.layout.item_chat_position_left;
        }
        return new PositionViewHolder(itemView, right, layoutId);
    }

    @Override
    public void onBindView(PositionViewHolder holder, ChatMessage message, int position) {
        // Returns when the message, its user extension or its position info is null. In that case
        // nothing is rebound, so a reused holder keeps the tag, listeners and content of its
        // previous row.
        if (message == null) {
            return;
        }
        if (message.getUserExt() == null) {
            return;
        }
        if (message.getUserExt().getPositionInfo() == null) {
            return;
        }

        // This tag is the position that onClick and onLongClick read back; it is set again on
        // every bind because holders are reused for other positions.
        holder.child_layout.setTag(position);
        holder.child_layout.setOnLongClickListener(this);
        holder.child_layout.setOnClickListener(this);

        PositionInfo positionInfo = message.getUserExt().getPositionInfo();
        holder.position_name_view.setText(StringUtils.getNotNullString(positionInfo.getName()));
        holder.position_address_view.setText(StringUtils.getNotNullString(positionInfo.getAddress()));
        // Messages from others can only use the network map; own messages may also show a local
        // file.
        if (!ChatHelper.isSendByMe(message)) {
            // 别人发的
            handleOtherPositionInfo(holder, positionInfo);
        } else {
            // 自己发的
            handleMePositionInfo(holder, message, positionInfo);
        }
    }

    /**
     * 自己发的数据
     */
    private void handleMePositionInfo(PositionViewHolder holder, ChatMessage message, PositionInfo positionInfo) {
        // A local file wins over the map URL. For example, with a local file name and a mapUrl
        // both set, only the local file is loaded.
        if (StringUtils.isNotEmpty(message.getLocalFileName())) {
            holder.position_map_image.setVisibility(View.VISIBLE);
            holder.position_icon.setVisibility(View.VISIBLE);
            // 本地地址不为空 使用本地地址
            Glide.with(holder.position_map_image.getContext()).load(message.getLocalFileName()).into(holder.position_map_image);
        } else if (StringUtils.isNotEmpty(positionInfo.getMapUrl())) {
            holder.position_map_image.setVisibility(View.VISIBLE);
            holder.position_icon.setVisibility(View.VISIBLE);
            // 使用网络地址
            String mapUrl = HttpInterfaceUri.getUrl(positionInfo.getMapUrl(), "1");
            Glide.with(holder.position_map_image.getContext()).load(mapUrl).into(holder.position_map_image);
        } else {
            // Both views are hidden explicitly so a reused holder does not keep showing the map
            // from an earlier row.
            holder.position_map_image.setVisibility(View.GONE);
            holder.position_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 别人发的数据
     */
    private void handleOtherPositionInfo(PositionViewHolder holder, PositionInfo positionInfo) {
        // Only the network map URL is checked, since the local file belongs to the sender's
        // device.
        if (StringUtils.isNotEmpty(positionInfo.getMapUrl())) {
            holder.position_map_image.setVisibility(View.VISIBLE);
            holder.position_icon.setVisibility(View.VISIBLE);
            // 使用网络地址
            String mapUrl = HttpInterfaceUri.getUrl(positionInfo.getMapUrl(), "1");
            Glide.with(holder.position_map_image.getContext()).load(mapUrl).into(holder.position_map_image);
        } else {
            holder.position_map_image.setVisibility(View.GONE);
            holder.position_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (callback == null) {
            return;
        }
        // As in the base long-click handler, only an Integer tag is treated as a row position.
        if (view.getTag() instanceof Integer) {
            Map<String, Object> param = new HashMap<>();
            param.put("position", (int) view.getTag());
            // 21: click action on a position message
            callback.doUIAction(21, param);
        }
    }
}
