/*
 * Caches the emoji image and its placeholder image for a single-emoji chat row. Both are fetched
 * after the base constructor has inflated the child layout.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.obdario.R;

public class SingleEmojiViewHolder extends ChatViewHolder {

    public ImageView iv_emoji_image;
    public ImageView iv_emoji_image_placeholder;

    public SingleEmojiViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        iv_emoji_image = itemView.findViewById(R.id.iv_emoji_image);
        iv_emoji_image_placeholder = itemView.findViewById(R.id.iv_emoji_image_placeholder);
    }
}
