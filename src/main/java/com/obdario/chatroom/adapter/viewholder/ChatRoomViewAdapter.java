/*
 * Base for chat-room message renderers: a subclass creates a holder for the left or right side,
 * then binds a message into it, reporting UI actions through the protected callback.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ILayoutCallback;

public abstract class ChatRoomViewAdapter<VH extends ChatRoomViewHolder> {

    protected ILayoutCallback callback;
    protected ChatRoomViewAdapter(ILayoutCallback callback) {
        this.callback = callback;
    }

    public abstract VH onCreateViewHolder(View convertView, boolean right);

    public abstract void onBindView(VH viewHolder, ChatMessage object, int position);
}
