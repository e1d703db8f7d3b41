/*
 * Renders a view-once image message as a placeholder: only a local drawable and two labels are
 * shown, never the image itself, and they reflect whether it is still viewable. The sender side
 * (right) follows the message ack, while the receiver side follows message state 5 or 6 and a
 * countdown read from the activity's static privateMessageMap. Touch and long-click listeners on
 * the row send actions 9 and 8 to the host through the layout callback.
 */
package com.obdario.chat.adapter.message;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.viewholder.ChatPrivateImageViewHolder;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 阅后即焚图片
 */
public class ChatPrivateImageAdapter extends ChatViewAdapter<ChatPrivateImageViewHolder> implements View.OnClickListener {

    public ChatPrivateImageAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public ChatPrivateImageViewHolder onCreateViewHolder(View convertView, boolean right) {
        int layoutId = right ? R.layout.item_chat_private_image_right : R.layout.item_chat_private_image_left;
        return new ChatPrivateImageViewHolder(convertView, right, layoutId);
    }

    @Override
    public void onBindView(ChatPrivateImageViewHolder viewHolder, final ChatMessage message, final int position) {
        if (!ChatHelper.isChatPrivateImageMessage(message)) {
            return;
        }
        // Sender side: ack 1 swaps in the burned drawable and half-transparent white text
        // (#80ffffff is white at about 50% alpha); otherwise the intact drawable and solid white
        // text are shown with an unviewed hint.
        if (viewHolder.right) {
            if (message.getAck() == 1) {//阅后即焚已读
                RensaVioImageLoader.getInstance().displayImage(viewHolder.privateImageIv.getContext(), R.drawable.kxq_xiaoxi_yuehoujifen_fenhui, viewHolder.privateImageIv);
                viewHolder.privateTv.setText("对方查看后自动焚毁");
                viewHolder.privateTv.setTextColor(Color.parseColor("#80ffffff"));
                viewHolder.privateHintTv.setText("已焚毁");
                viewHolder.privateHintTv.setTextColor(Color.parseColor("#80ffffff"));
            } else {
                RensaVioImageLoader.getInstance().displayImage(viewHolder.privateImageIv.getContext(), R.drawable.kxq_xiaoxi_yuehoujifen_tupian, viewHolder.privateImageIv);
                viewHolder.privateTv.setText("对方查看后自动焚毁");
                viewHolder.privateTv.setTextColor(ContextCompat.getColor(viewHolder.privateTv.getContext(), R.color.white));
                viewHolder.privateHintTv.setTextColor(ContextCompat.getColor(viewHolder.privateHintTv.getContext(), R.color.white));
                viewHolder.privateHintTv.setText("未查看");
            }
        } else {
            // Receiver side: state 5 is the still-viewable image, and state 6 below shows it as
            // burned.
            if (message.getState() == 5) {
                RensaVioImageLoader.getInstance().displayImage(viewHolder.privateImageIv.getContext(), R.drawable.kxq_xiaoxi_yuehoujifen_tupian, viewHolder.privateImageIv);
                viewHolder.privateTv.setText("查看后自动焚毁");
                viewHolder.privateTv.setTextColor(ContextCompat.getColor(viewHolder.privateTv.getContext(), R.color.white));
                viewHolder.privateHintTv.setTextColor(ContextCompat.getColor(viewHolder.privateHintTv.getContext(), R.color.white));

                // A running destroy countdown for this message is looked up by message id; without
                // one the hint invites a tap, and with one it shows the remaining seconds.
                NewChatActivity.PrivateMessageDestroyThread privateTime = (NewChatActivity.PrivateMessageDestroyThread) NewChatActivity.privateMessageMap.get(message.getMsgID());
                if (privateTime == null) {
                    viewHolder.privateHintTv.setText("点击查看");
                } else {
                    int second = privateTime.second;
                    // A second value of 0 is shown as 10, so e.g. 7 renders " 7''" and 0 renders "
                    // 10''".
                    String sec = second == 0 ? " 10''" : " " + second + "''";
                    viewHolder.privateHintTv.setText("按住查看" + sec);
                }

            }
            if (message.getState() == 6) {
                // State 6 uses the burned drawable and the same faded white text as the sender's
                // read case.
                RensaVioImageLoader.getInstance().displayImage(viewHolder.privateImageIv.getContext(), R.drawable.kxq_xiaoxi_yuehoujifen_fenhui, viewHolder.privateImageIv);
                viewHolder.privateTv.setText("查看后自动焚毁");
                viewHolder.privateTv.setTextColor(Color.parseColor("#80ffffff"));
                viewHolder.privateHintTv.setText("已焚毁");
                viewHolder.privateHintTv.setTextColor(Color.parseColor("#80ffffff"));
            }
        }

        // Only the receiver of an unviewed image (state 5) reacts. Action down sends action 9.
        // Returning true consumes the whole gesture, so no long click fires on such rows.
        viewHolder.all_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!((ChatPrivateImageViewHolder) viewHolder).right) {//接收方
                    if (message.getState() == 5) {
                        //发送已读回执
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("item", message);
                            callback.doUIAction(9, data);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Long click passes the row position as action 8; returning false reports the long click
        // as not consumed.
        viewHolder.all_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, Object> data = new HashMap<>();
                data.put("position", position);
                if (callback != null) {
                    callback.doUIAction(8, data);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_audio_root) {
            ChatMessage message = (ChatMessage) v.getTag();
            Map<String, Object> data = new HashMap<>();
            data.put("item", message);
            if (callback != null) {
                callback.doUIAction(1, data);
            }
        }
    }

}
