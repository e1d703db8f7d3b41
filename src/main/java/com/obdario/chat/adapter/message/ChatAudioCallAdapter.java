/*
 * Draws a voice-call record in a chat, on the side given when the holder is created. The status
 * text depends on which side the record is on and on the message's state code. A tap on the
 * record's root layout passes the message to the layout callback as UI action 1.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatAudioCallViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音电话
 *
 */
public class ChatAudioCallAdapter extends ChatViewAdapter<ChatAudioCallViewHolder> implements View.OnClickListener {

    public ChatAudioCallAdapter(ILayoutCallback activity) {
        super(activity);
    }

    @Override
    public ChatAudioCallViewHolder onCreateViewHolder(View convertView, boolean isRight) {
        // The side decides between the right and left call layouts.
        int layoutId = isRight ? R.layout.item_chat_audio_call_right : R.layout.item_chat_audio_call_left;
        return new ChatAudioCallViewHolder(convertView, isRight, layoutId);
    }

    @Override
    public void onBindView(ChatAudioCallViewHolder holder, ChatMessage item, int position) {
        if (!ChatHelper.isChatAudioCallMessage(item))
            return;

        // The message is kept on the root so onClick can recover it.
        holder.cl_audio_root.setTag(item);
        holder.cl_audio_root.setOnClickListener(this);

        // Outgoing records hide the read marker, if their layout has one, and map a wider set of
        // state codes than incoming ones.
        if (holder.right) {
            if (holder.read_state != null)
                holder.read_state.setVisibility(View.GONE);
            // States 12, 13, 21, 5 and 6 share one cancelled text. States 19, 15, 17 and 18 each
            // have their own text, and 16 shows the call duration.
            switch (item.getState()) {
                case 12:
                case 13:
                case 21:
                case 5:
                case 6:
                    holder.tv_audio_call.setText("已取消");
                    break;
                case 19:
                    holder.tv_audio_call.setText("对方余额不足");
                    break;
                case 15:
                    holder.tv_audio_call.setText("对方已拒绝");
                    break;
                case 17:
                    holder.tv_audio_call.setText("暂无人接听");
                    break;
                case 18:
                    holder.tv_audio_call.setText("对方暂时不方便接听");
                    break;
                case 16:
                    // The duration shown is the message body, added after the label as it stands.
                    holder.tv_audio_call.setText("通话时长：" + item.getBody());
                    break;
                default:
                    // Unknown states clear the text so a recycled view does not keep an older
                    // message's status.
                    holder.tv_audio_call.setText("");
                    break;
            }
        } else {
            // Incoming records handle only 15, 5, 12, 13, 6 and 16, so states such as 17 or 19 end
            // up with empty text.
            switch (item.getState()) {
                case 15:
                    holder.tv_audio_call.setText("已拒绝");
                    break;
                case 5:
                    holder.tv_audio_call.setText("未接来电");
                    break;
                case 12:
                case 13:
                    holder.tv_audio_call.setText("对方已取消");
                    break;
                case 6:
                    // State 6 shows the missed-call text when getAudioVideoState() is 5, and the
                    // caller-cancelled text for any other value.
                    if (item.getAudioVideoState() == 5) {
                        holder.tv_audio_call.setText("未接来电");
                    } else {
                        holder.tv_audio_call.setText("对方已取消");
                    }
                    break;
                case 16:
                    holder.tv_audio_call.setText("通话时长：" + item.getBody());
                    break;
                default:
                    holder.tv_audio_call.setText("");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps on cl_audio_root are handled, and the message comes from the tag set during
        // bind.
        if (v.getId() == R.id.cl_audio_root) {
            ChatMessage item = (ChatMessage) v.getTag();
            Map<String, Object> map = new HashMap<>();
            map.put("item", item);
            // With no callback set, a tap is dropped.
            if (callback != null) {
                callback.doUIAction(1, map);
            }
        }
    }
}
