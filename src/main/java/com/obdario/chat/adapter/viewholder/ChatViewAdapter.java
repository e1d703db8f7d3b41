/*
 * Base for per-message-type adapters. A subclass builds a holder for one side of the chat and
 * binds a message into it. The same object also serves as a long-click listener: it reads the row
 * position that the subclass stored as the view's tag and forwards it to the layout callback.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.Map;

public abstract class ChatViewAdapter<VH extends ChatViewHolder> implements View.OnLongClickListener {

    protected ILayoutCallback callback;

    public ChatViewAdapter(ILayoutCallback callback) {
        this.callback = callback;
    }

    public abstract VH onCreateViewHolder(View itemView, boolean right);

    public abstract void onBindView(VH holder, ChatMessage message, int position);

    @Override
    public boolean onLongClick(View view) {
        // With no callback there is nobody to notify, so the event is left unconsumed.
        if (callback == null) {
            return false;
        }

        // Only an Integer tag counts as a position; views tagged with anything else are ignored.
        if (view.getTag() instanceof Integer){
            Map<String, Object> param = new HashMap<>();
            param.put("position", (int) view.getTag());
            // 8: long-click action on a chat item
            callback.doUIAction(8, param);
        }
        return false;
    }
}
