/*
 * Renders a video-call record row as one status line. Its text depends on the message state and on
 * whether this user placed the call (the right side). The row's root view carries the message in
 * its tag plus this adapter as click listener, so a tap returns that message to the host as action
 * 1.
 */
package com.obdario.chat.adapter.message;

import android.view.View;

import com.obdario.R;
import com.obdario.chat.adapter.viewholder.ChatVideoCallViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频通话
 *
 */
public class ChatVideoCallAdapter extends ChatViewAdapter<ChatVideoCallViewHolder>  implements View.OnClickListener {
    private static final String TAG = "ChatVideoCallAdapter";

    public ChatVideoCallAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public ChatVideoCallViewHolder onCreateViewHolder(View convertView, boolean right) {
        int layoutId = right ? R.layout.item_chat_video_call_right : R.layout.item_chat_video_call_left;
        return new ChatVideoCallViewHolder(convertView, right, layoutId);
    }

    @Override
    public void onBindView(ChatVideoCallViewHolder viewHolder, final ChatMessage message, final int position) {
        if (!ChatHelper.isChatVideoCallMessage(message)){
            return;
        }
        // The tag is set on each bind before the listener, so onClick reads the message currently
        // shown in this recycled row.
        viewHolder.cl_video_root.setTag(message);
        viewHolder.cl_video_root.setOnClickListener(this);
        if (viewHolder.right) {
            // read_state is null-checked because the holder may not have it; on the caller side it
            // is hidden whenever it exists.
            if (viewHolder.read_state != null){
                viewHolder.read_state.setVisibility(View.GONE);
            }
            // Caller side: states 5, 6, 12, 13 and 21 all read as cancelled, 15 as declined by the
            // other side, and 16 shows the call duration taken from the body. States 17 to 19 are
            // the unanswered, busy and low-balance cases.
            switch (message.getState()) {
                case 5:
                case 6:
                case 12:
                case 13:
                case 21:
                    viewHolder.tv_video_call.setText("已取消");
                    break;
                case 15:
                    viewHolder.tv_video_call.setText("对方已拒绝");
                    break;
                case 16:
                    viewHolder.tv_video_call.setText("通话时长：" + message.getBody());
                    break;
                case 17:
                    viewHolder.tv_video_call.setText("暂无人接听");
                    break;
                case 18:
                    viewHolder.tv_video_call.setText("对方暂时不方便接听");
                    break;
                case 19:
                    viewHolder.tv_video_call.setText("对方余额不足");
                    break;
                default:
                    // Unknown states clear the text so a recycled row does not keep an earlier
                    // label.
                    viewHolder.tv_video_call.setText("");
                    break;
            }
        } else {
            // Receiver side: state 5 is a missed call, and 6 is missed only when the audio-video
            // state is 5, otherwise cancelled by the caller. States 12 and 13 are cancelled by the
            // caller, and 15 means this user declined.
            switch (message.getState()) {
                case 5:
                    viewHolder.tv_video_call.setText("未接来电");
                    break;
                case 6:
                    if (message.getAudioVideoState() == 5) {
                        viewHolder.tv_video_call.setText("未接来电");
                    } else {
                        viewHolder.tv_video_call.setText("对方已取消");
                    }
                    break;
                case 12:
                case 13:
                    viewHolder.tv_video_call.setText("对方已取消");
                    break;
                case 15:
                    viewHolder.tv_video_call.setText("已拒绝");
                    break;
                case 16:
                    viewHolder.tv_video_call.setText("通话时长：" + message.getBody());
                    break;
                default:
                    viewHolder.tv_video_call.setText("");
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the root view is handled; its tag is the message set in onBindView, and without a
        // callback the click is dropped.
        if (v.getId() == R.id.cl_video_root) {
            ChatMessage message = (ChatMessage) v.getTag();
            Map<String, Object> data = new HashMap<>();
            data.put("item", message);
            if (callback != null) {
                callback.doUIAction(1, data);
            }
        }
    }
}
