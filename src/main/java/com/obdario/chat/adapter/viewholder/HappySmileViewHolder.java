/*
 * Caches the icon, title and content views of one chat row. They are found after the base
 * constructor has inflated the child layout into the item view.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;

public class HappySmileViewHolder extends ChatViewHolder {

    public ImageView iv_happy_smile_icon;
    public TextView  tv_happy_smile_title;
    public TextView  tv_happy_smile_content;

    public HappySmileViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        iv_happy_smile_icon = itemView.findViewById(R.id.iv_happy_smile_icon);
        tv_happy_smile_title = itemView.findViewById(R.id.tv_happy_smile_title);
        tv_happy_smile_content = itemView.findViewById(R.id.tv_happy_smile_content);
    }
}
