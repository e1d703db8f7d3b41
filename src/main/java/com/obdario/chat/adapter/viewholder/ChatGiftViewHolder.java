/*
 * Fetches the gift image, the three text and image views and the item layout of a gift chat row
 * from the item view. The lookups run after the base constructor has inflated the child layout.
 * Some fields use the generic findViewById, whose result is cast to the field's type.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;

public class ChatGiftViewHolder extends ChatViewHolder {
    public ImageView      giftIv;
    public TextView       giftNameTv;
    public TextView       gitNumTv;
    public RelativeLayout giftItemLayout;
    public ImageView      gift_share_tv;

    public ChatGiftViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        giftIv = (ImageView) itemView.findViewById(R.id.gift_image_iv);
        giftNameTv = (TextView) itemView.findViewById(R.id.gift_name_tv);
        gitNumTv = (TextView) itemView.findViewById(R.id.git_num_tv);
        giftItemLayout = (RelativeLayout) itemView.findViewById(R.id.gift_item);
        gift_share_tv = itemView.findViewById(R.id.gift_share_tv);

    }


}
