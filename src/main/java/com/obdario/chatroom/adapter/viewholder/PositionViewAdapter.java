/*
 * Renders a location message from the position info in the message's user ext. The name and
 * address are always shown, and a map image with its icon is shown when an image source exists.
 * Messages sent by the current user try a local file first and then the map URL; others use the
 * map URL only. child_layout carries the adapter position as an Integer tag, and a click hands
 * that position to the callback as action 17.
 */
package com.obdario.chatroom.adapter.viewholder;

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

/**
 * 位置消息
 */
public class PositionViewAdapter extends ChatRoomViewAdapter<PositionViewHolder> implements View.OnClickListener {

    public PositionViewAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public PositionViewHolder onCreateViewHolder(View convertView, boolean right) {
        int ltLayoutId = right ? R.layout.item_chat_position_right : R.layout.item_chat_position_left;
        PositionViewHolder viewHolder = new PositionViewHolder(convertView, right, ltLayoutId);
        return viewHolder;
    }

    @Override
    public void onBindView(PositionViewHolder viewHolder, ChatMessage message, int position) {
        // Any null among message, user ext and position info returns before the tag, listener and
        // texts are set, so a reused holder keeps those from its earlier bind.
        if (message == null) {
            return;
        }

        if (message.getUserExt() == null) {
            return;
        }

        if (message.getUserExt().getPositionInfo() == null) {
            return;
        }

        // Boxed as an Integer so that onClick's instanceof check passes; any other kind of tag on
        // this view makes clicks do nothing.
        viewHolder.child_layout.setTag(Integer.valueOf(position));
        viewHolder.child_layout.setOnClickListener(this);

        PositionInfo positionInfo = message.getUserExt().getPositionInfo();
        // A null name or address becomes a non-null string before it reaches the TextView.
        viewHolder.position_name_view.setText(StringUtils.getNotNullString(positionInfo.getName()));
        viewHolder.position_address_view.setText(StringUtils.getNotNullString(positionInfo.getAddress()));
        if (!ChatHelper.isSendByMe(message)) {
            handleOtherPositionInfo(viewHolder, positionInfo);
        } else {
            handleMePositionInfo(viewHolder, message, positionInfo);
        }
    }

    private void handleMePositionInfo(PositionViewHolder viewHolder, ChatMessage message, PositionInfo positionInfo) {
        // A non-empty local file name wins even when a map URL exists, so an own message shows the
        // local image instead of loading the map URL.
        if (StringUtils.isNotEmpty(message.getLocalFileName())) {
            viewHolder.position_map_image.setVisibility(View.VISIBLE);
            viewHolder.position_icon.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.position_map_image.getContext()).load(message.getLocalFileName())
                    .into(viewHolder.position_map_image);
        } else if (StringUtils.isNotEmpty(positionInfo.getMapUrl())) {
            viewHolder.position_map_image.setVisibility(View.VISIBLE);
            viewHolder.position_icon.setVisibility(View.VISIBLE);
            // The map URL goes through HttpInterfaceUri.getUrl with "1" to build the address Glide
            // loads.
            String loadUrl = HttpInterfaceUri.getUrl(positionInfo.getMapUrl(), "1");
            Glide.with(viewHolder.position_map_image.getContext()).load(loadUrl)
                    .into(viewHolder.position_map_image);
        } else {
            // With neither source, image and icon are both hidden, which also hides a map left
            // from an earlier bind.
            viewHolder.position_map_image.setVisibility(View.GONE);
            viewHolder.position_icon.setVisibility(View.GONE);
        }
    }

    private void handleOtherPositionInfo(PositionViewHolder viewHolder, PositionInfo positionInfo) {
        if (StringUtils.isNotEmpty(positionInfo.getMapUrl())) {
            viewHolder.position_map_image.setVisibility(View.VISIBLE);
            viewHolder.position_icon.setVisibility(View.VISIBLE);
            String loadUrl = HttpInterfaceUri.getUrl(positionInfo.getMapUrl(), "1");
            Glide.with(viewHolder.position_map_image.getContext()).load(loadUrl)
                    .into(viewHolder.position_map_image);
        } else {
            viewHolder.position_map_image.setVisibility(View.GONE);
            viewHolder.position_icon.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        // Without a callback, clicks are ignored.
        if (callback == null) {
            return;
        }
        if (view.getTag() instanceof Integer) {
            Map<String, Object> map = new HashMap<>();
            map.put("position", (Integer) view.getTag());
            callback.doUIAction(17, map);
        }
    }

}
