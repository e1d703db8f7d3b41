/*
 * Caches the image, two text views and the outer layout of a private-image chat row. They are
 * fetched from the item view after the base constructor has inflated the child layout, and any
 * absent id leaves its field null.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;

public class ChatPrivateImageViewHolder extends ChatViewHolder {
    public ImageView       privateImageIv;
    public TextView        privateTv;
    public TextView        privateHintTv;
    public LinearLayout    all_layout;

    public ChatPrivateImageViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        privateImageIv = (ImageView) itemView.findViewById(R.id.private_image_iv);
        privateTv = itemView.findViewById(R.id.preview_image_tv);
        privateHintTv = itemView.findViewById(R.id.preview_image_hint_tv);
        all_layout = itemView.findViewById(R.id.all_layout);

    }

}
