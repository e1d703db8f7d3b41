/*
 * Holds the views of a chat row with an avatar and a dice image on each side, plus a tips bar.
 * Each view is looked up once by ID when the holder is built, so binding code can set them
 * directly.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;

/**
 * 猜拳等娱乐
 */
public class SpecialDiceViewHolder extends ChatViewHolder {

    public ImageView head_image_left;
    public ImageView iv_dice_left;
    public ImageView head_image_right;
    public ImageView iv_dice_right;
    public LinearLayout ll_dice_tips;
    public TextView tv_dice_tips;

    public SpecialDiceViewHolder(View view, boolean right, int type) {
        super(view, right, type);
        // Both sides are looked up whatever right says, and an ID missing from the inflated layout
        // leaves that field null.
        head_image_left =  view.findViewById(R.id.head_image_left);
        iv_dice_left =  view.findViewById(R.id.iv_dice_left);
        head_image_right =  view.findViewById(R.id.head_image_right);
        iv_dice_right =  view.findViewById(R.id.iv_dice_right);
        ll_dice_tips =  view.findViewById(R.id.ll_dice_tips);
        tv_dice_tips =  view.findViewById(R.id.tv_dice_tips);
    }
}
