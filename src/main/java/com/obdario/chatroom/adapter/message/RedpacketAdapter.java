/*
 * Binds red-packet messages, choosing the left or right layout by sender and drawing the content,
 * status label, bubble and icon from the packet's status. A room-wide map keyed by packet id,
 * filled by getLiveRedPacketHashMap, takes priority over the packet carried in the message and is
 * written back into it. Taps on the bubble send the tagged message to the ILayoutCallback.
 */
package com.obdario.chatroom.adapter.message;

import android.view.View;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.chatroom.adapter.viewholder.ChatRoomViewAdapter;
import com.obdario.chatroom.adapter.viewholder.RedpacketViewHolder;
import com.obdario.common.interfaces.ILayoutCallback;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.live.entity.LiveRedPacket;

import java.util.HashMap;
import java.util.Map;

public class RedpacketAdapter extends ChatRoomViewAdapter<RedpacketViewHolder> implements View.OnClickListener {
    /**
     * Labels shown under the bubble for statuses 1, 3 and 2 respectively.
     */
    private static final String RECEIVED        = "已领取";    //领取状态描述
    private static final String SOLD_OUT        = "已抢光";    //领取状态描述
    private static final String EXPIRE          = "已过期";    //领取状态描述
    /**
     * Latest packet state per packet id; it starts empty, so until a room is loaded each message's
     * own packet is used.
     */
    private HashMap<String, LiveRedPacket> map  = new HashMap<>();


    public RedpacketAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public RedpacketViewHolder onCreateViewHolder(View convertView, boolean isRight) {
        int layout;
        if (isRight) {
            layout = R.layout.item_chat_room_redpacket_right;
        } else {
            layout = R.layout.item_chat_room_redpacket_left;
        }
        return new RedpacketViewHolder(convertView, isRight, layout);
    }

    @Override
    public void onBindView(RedpacketViewHolder viewHolder, ChatMessage chatMessage, int position) {
        // Messages that are not red packets, or that lack user ext or packet data, are left
        // unbound.
        if (!ChatHelper.isRedpacketMessage(chatMessage)) {
            return;
        }
        if (chatMessage.getUserExt() == null) {
            return;
        }
        LiveRedPacket liveRedPacket = chatMessage.getUserExt().getRedPacket();
        if (liveRedPacket == null) {
            return;
        }
        // A cached entry replaces the message's packet and is stored back on the message, so both
        // the drawn status and the message passed on click reflect the cache. A key mapped to null
        // aborts the bind.
        if (map != null && map.containsKey(liveRedPacket.getPacketsid())) {
            liveRedPacket = map.get(liveRedPacket.getPacketsid());
            if (liveRedPacket == null) {
                return;
            }
            chatMessage.getUserExt().setRedPacket(liveRedPacket);
        }
        boolean isRight = ChatHelper.isSendByMe(chatMessage);
        viewHolder.rel_redpacket.setVisibility(View.VISIBLE);
        // The adapter itself handles the tap and reads the message from the tag.
        viewHolder.rel_redpacket.setOnClickListener(this);
        viewHolder.rel_redpacket.setTag(chatMessage);
        viewHolder.tv_redpacket_content.setText(StringUtil.getNotNullString(liveRedPacket.getContent()));
        // Status 0 hides the label and uses the _n bubble with the closed icon; statuses 1 to 3
        // show their label with the _h bubble and the open icon.
        switch (liveRedPacket.getStatus()) {
            case 0:     //未接收
                viewHolder.tv_redpacket_tips.setVisibility(View.GONE);
                viewHolder.rel_redpacket.setBackgroundResource(isRight ? R.drawable.hb_chat_bubbles_right_n : R.drawable.hb_chat_bubbles_left_n);
                viewHolder.iv_redpacket_icon.setImageResource(R.drawable.chat_hongbao_icon);
                break;
            case 1:     //已领取
                viewHolder.tv_redpacket_tips.setVisibility(View.VISIBLE);
                viewHolder.tv_redpacket_tips.setText(RECEIVED);
                viewHolder.rel_redpacket.setBackgroundResource(isRight ? R.drawable.hb_chat_bubbles_right_h : R.drawable.hb_chat_bubbles_left_h);
                viewHolder.iv_redpacket_icon.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;
            case 2:     //已过期
                viewHolder.tv_redpacket_tips.setVisibility(View.VISIBLE);
                viewHolder.tv_redpacket_tips.setText(EXPIRE);
                viewHolder.rel_redpacket.setBackgroundResource(isRight ? R.drawable.hb_chat_bubbles_right_h : R.drawable.hb_chat_bubbles_left_h);
                viewHolder.iv_redpacket_icon.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;
            case 3:     //已抢光
                viewHolder.tv_redpacket_tips.setVisibility(View.VISIBLE);
                viewHolder.tv_redpacket_tips.setText(SOLD_OUT);
                viewHolder.rel_redpacket.setBackgroundResource(isRight ? R.drawable.hb_chat_bubbles_right_h : R.drawable.hb_chat_bubbles_left_h);
                viewHolder.iv_redpacket_icon.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;
        }
    }

    /**
     * Replaces the whole cache with the map for roomId, which takes effect on the next bind; when
     * StringUtils.stringEmpty flags roomId, the previous map is kept.
     */
    public void getLiveRedPacketHashMap(String roomId) {
        if (!StringUtils.stringEmpty(roomId)) {
            map = CommonUtils.getLiveRedPacketHashMap(roomId);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the bubble's id is handled, and its message goes to the callback as action 23 under
        // chatMessage.
        if (v.getId() == R.id.rel_redpacket) {
            Object messageObj = v.getTag();
            if (messageObj instanceof ChatMessage) {
                ChatMessage message = (ChatMessage) messageObj;
                Map<String, Object> map = new HashMap<>();
                map.put("chatMessage", message);
                callback.doUIAction(23, map);
            }
        }
    }
}
