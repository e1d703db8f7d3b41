/*
 * Shows a chat message whose body names a single emoji and opens the body in an enlarged text
 * screen on a double tap. The bound view carries its position and message as tags, so this adapter
 * can act as one click listener shared by every row. The last click time is kept on the message
 * itself, which lets the double-tap check work across separate click events.
 */
package com.obdario.chat.adapter.message;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioLoadingListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.R;
import com.obdario.chat.activity.TextEnlargeActivity;
import com.obdario.chat.adapter.viewholder.ChatViewAdapter;
import com.obdario.chat.adapter.viewholder.SingleEmojiViewHolder;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ILayoutCallback;

/**
 * 类描述：单个表情消息的适配器
 */
public class SingleEmojiAdapter extends ChatViewAdapter<SingleEmojiViewHolder> implements View.OnClickListener {

    public SingleEmojiAdapter(ILayoutCallback callback) {
        super(callback);
    }

    @Override
    public SingleEmojiViewHolder onCreateViewHolder(View itemView, boolean isMe) {
        int layoutId;
        // Sent messages use the right-aligned layout and received messages use the left-aligned
        // one.
        if (isMe) {
            layoutId = R.layout.item_chat_single_emoji_right;
        } else {
            layoutId = R.layout.item_chat_single_emoji_left;
        }
        return new SingleEmojiViewHolder(itemView, isMe, layoutId);
    }

    @Override
    public void onBindView(final SingleEmojiViewHolder viewHolder, ChatMessage message, int position) {
        if (message == null) {
            return;
        }
        // The position and the message are stored as tags on child_layout because onClick only
        // receives the view and must read the message back from it.
        viewHolder.child_layout.setTag(position);
        viewHolder.child_layout.setTag(R.id.adapter_message_tag, message);
        viewHolder.child_layout.setOnLongClickListener(this);
        viewHolder.child_layout.setOnClickListener(this);
        viewHolder.iv_emoji_image_placeholder.setVisibility(View.VISIBLE);
        // A local placeholder for the emoji is shown at once. The remote image then loads on top,
        // and the placeholder is hidden only when loading completes; after a failure or cancel it
        // stays visible.
        viewHolder.iv_emoji_image_placeholder.setImageResource(RensaVioEmojiManager.getInstance().getSingleEmojiRes(message.getBody()));
        RensaVioImageLoader.getInstance().displayImage(viewHolder.iv_emoji_image.getContext(), RensaVioEmojiManager.getInstance().getSingleEmojiUrl(message.getBody()), viewHolder.iv_emoji_image, 0, new IRensaVioLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                viewHolder.iv_emoji_image_placeholder.setVisibility(View.VISIBLE);
            }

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
        ChatMessage message = (ChatMessage) v.getTag(R.id.adapter_message_tag);
        long currentClickTime = System.currentTimeMillis();
        // 双击放大显示
        if (currentClickTime - message.getLastClickTime() < 500l) {
            v.getContext().startActivity(new Intent(v.getContext(), TextEnlargeActivity.class).putExtra("KEY_CHAT_FROM_REPLY", false).putExtra("KEY_CHAT_TEXT", StringUtils.getNotNullString(message.getBody())));
        }
        // The time is saved after every tap, so a third quick tap compares against the second tap
        // and can open the screen again.
        message.setLastClickTime(currentClickTime);
    }

}
