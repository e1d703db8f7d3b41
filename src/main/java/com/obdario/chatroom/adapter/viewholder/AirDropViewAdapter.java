/*
 * Renders an air-drop message from the air-drop entity in the message's user ext. onBindView maps
 * the entity's status to a label, an opacity and a trailing arrow through showStatusUI and
 * showArrow. It then sets a click listener that passes the air-drop entity to the callback under
 * "data", but only while a callback, user ext and entity exist at tap time. Statuses "3", "4" and
 * "5" are shown dimmed with an arrow and report action 16; any other status, including null, is
 * shown at full opacity without the arrow and reports action 15.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.obdario.R;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 空投消息
 */
public class AirDropViewAdapter extends ChatRoomViewAdapter<AirDropChatRoomViewHolder> {

    public AirDropViewAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public AirDropChatRoomViewHolder onCreateViewHolder(View convertView, boolean right) {
        int ltLayoutId = right ? R.layout.item_chat_room_airdrop_right : R.layout.item_chat_room_airdrop_left;
        AirDropChatRoomViewHolder viewHolder = new AirDropChatRoomViewHolder(convertView, right, ltLayoutId);
        return viewHolder;
    }

    @Override
    public void onBindView(AirDropChatRoomViewHolder viewHolder, final ChatMessage message, int position) {
        // A null message, user ext or air-drop entity returns before any view is touched, so text,
        // alpha and click listener from an earlier bind stay on a reused holder.
        if (message == null) {
            return;
        }

        if (message.getUserExt() == null) {
            return;
        }

        if (message.getUserExt().getAirDrop() == null){
            return;
        }


        // Drops the font's extra top and bottom padding so the label's height follows the text.
        viewHolder.itemTvAirDropCallStatus.setIncludeFontPadding(false);
        final AirDropEntity airDrop = message.getUserExt().getAirDrop();

        if (airDrop != null) {
            ChatHelper.isSendByMe(message);
            // Statuses are compared with equals on the literal, so a null status falls through to
            // the last branch.
            if ("3".equals(airDrop.getStatus())) {
                showStatusUI(viewHolder, false, viewHolder.context.getString(R.string.airdrop_received));
            } else if ("4".equals(airDrop.getStatus())) {
                showStatusUI(viewHolder, false,
                        viewHolder.context.getString(R.string.airdrop_time_out));
            } else if ("5".equals(airDrop.getStatus())) {
                showStatusUI(viewHolder, false,
                        viewHolder.context.getString(R.string.airdrop_no_more));
            } else {
                showStatusUI(viewHolder, true, viewHolder.context.getString(R.string.airdrop_click_receive));
            }

            viewHolder.child_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null && message.getUserExt() != null && message.getUserExt().getAirDrop() != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("data", message.getUserExt().getAirDrop());

                        // Status is read when the tap happens, from the entity captured at bind
                        // time, so a status changed after binding takes effect without rebinding;
                        // the map instead holds the entity read from the message at tap time.
                        if ("3".equals(airDrop.getStatus()) || "4".equals(airDrop.getStatus())
                                || "5".equals(airDrop.getStatus())) {
                            callback.doUIAction(16, map);
                        } else {
                            callback.doUIAction(15, map);
                        }
                    }
                }
            });
        }
    }

    private void showStatusUI(AirDropChatRoomViewHolder holder,
                              boolean isRush,
                              String content) {
        // Only the flag differs between branches: true gives alpha 1.0 and no arrow, false gives
        // 0.7 and the arrow.
        if (isRush) {
            holder.itemAirDropCallRoot.setAlpha(1.0f);
            holder.itemTvAirDropCallStatus.setText(content);
            showArrow(holder, false);
        } else {
            holder.itemAirDropCallRoot.setAlpha(0.7f);
            holder.itemTvAirDropCallStatus.setText(content);
            showArrow(holder, true);
        }
    }

    private void showArrow(AirDropChatRoomViewHolder holder, boolean show) {
        Drawable rightDrawable = ContextCompat.getDrawable(holder.context,
                R.drawable.icon_card_arrow);
        if (rightDrawable != null && show) {
            // setCompoundDrawables needs explicit bounds, so they are set to the drawable's
            // minimum size; the 4 dp padding is converted to pixels for this screen.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            holder.itemTvAirDropCallStatus.setCompoundDrawablePadding(DisplayUtils.dpToPx(holder.context, 4));
            holder.itemTvAirDropCallStatus.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            // Clearing padding and drawable is required because holders are reused, and an arrow
            // from a dimmed status would otherwise remain.
            holder.itemTvAirDropCallStatus.setCompoundDrawablePadding(0);
            holder.itemTvAirDropCallStatus.setCompoundDrawables(null, null, null, null);
        }
    }

}
