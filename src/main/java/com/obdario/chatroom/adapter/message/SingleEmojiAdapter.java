/*
 * Renders a chat-room message made of one large emoji. onCreateViewHolder picks the left or right
 * child layout. onBindView shows a bundled drawable as a placeholder while the image loader
 * fetches the emoji's URL, and hides the placeholder only when loading completes. The adapter is
 * both click and long-click listener: two taps within 500 ms open TextEnlargeActivity with the
 * message body, and a long press hands the message to the callback.
 */
package com.obdario.chatroom.adapter.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.viewholder.ChatRoomViewAdapter;
import com.obdario.chatroom.adapter.viewholder.SingleEmojiViewHolder;
import com.obdario.common.interfaces.ILayoutCallback;

import java.util.HashMap;

/**
 * 表情高清图
 */
public class SingleEmojiAdapter extends ChatRoomViewAdapter<SingleEmojiViewHolder> implements View.OnLongClickListener, View.OnClickListener {


    public SingleEmojiAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public SingleEmojiViewHolder onCreateViewHolder(View convertView, boolean right) {
        int layoutId = right ? R.layout.item_chat_single_emoji_right : R.layout.item_chat_single_emoji_left;
        SingleEmojiViewHolder viewHolder = new SingleEmojiViewHolder(convertView, right, layoutId);
        return viewHolder;
    }

    @Override
    public void onBindView(SingleEmojiViewHolder viewHolder, ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // Both tags hold the same message because onLongClick reads the plain tag and onClick
        // reads the keyed one; dropping either breaks its handler.
        viewHolder.child_layout.setTag(message);
        viewHolder.child_layout.setTag(R.id.adapter_message_tag, message);
        viewHolder.child_layout.setOnLongClickListener(this);
        viewHolder.child_layout.setOnClickListener(this);

        // Set before loading starts so a reused holder begins with the placeholder shown.
        viewHolder.iv_emoji_image_placeholder.setVisibility(View.VISIBLE);

        // The else branch matters because holders are reused: a null ext or any value other than
        // "1" must hide a background shown for an earlier message.
        if (message.getUserExt() != null && "1".equals(message.getUserExt().top)) {
            viewHolder.tv_text_top_bg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_text_top_bg.setVisibility(View.GONE);
        }

        viewHolder.iv_emoji_image_placeholder.setImageResource(RensaVioEmojiManager.getInstance().getSingleEmojiRes(message.getBody()));
        RensaVioImageLoader.getInstance().displayImage(viewHolder.iv_emoji_image.getContext(), RensaVioEmojiManager.getInstance().getSingleEmojiUrl(message.getBody()), viewHolder.iv_emoji_image, 0, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                viewHolder.iv_emoji_image_placeholder.setVisibility(View.VISIBLE);
            }

            // Nothing is done on failure or cancel, so the placeholder stays visible.
            @Override
            public void onLoadingFailed(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                viewHolder.iv_emoji_image_placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        ChatMessage object = (ChatMessage) v.getTag(R.id.adapter_message_tag);
        // 检查是否达到有效点击时间
        long lastClickTime = System.currentTimeMillis();
        // The last tap time lives on the message, not the view: taps at 1000 ms and 1300 ms give
        // 300 < 500 and open the enlarged text, while a next tap at 2000 ms gives 700 and does
        // not.
        if ((lastClickTime - object.getLastClickTime()) < 500) {
            v.getContext().startActivity(new Intent(v.getContext(), TextEnlargeActivity.class).putExtra("KEY_CHAT_FROM_REPLY", false).putExtra("KEY_CHAT_TEXT", StringUtils.getNotNullString(object.getBody())));
        }
        object.setLastClickTime(lastClickTime);
    }

    @Override
    public boolean onLongClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        ChatMessage object = (ChatMessage) v.getTag();
        map.put("data", object);
        callback.doUIAction(13, map);
        // Returning true consumes the long press, so the click listener does not also fire for it.
        return true;
    }
}
