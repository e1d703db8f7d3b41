/*
 * Caches the views of a tip row in the message list. These are the tip text, a system info line,
 * and a button area with a left and a right group, each with two image views and two text views.
 * There is also a single centred item with an image and an emoji text view. Unlike the chat
 * holders it extends nothing, so it takes only the root view and keeps no side or type; all
 * seventeen lookups run once in the constructor.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.obdario.R;

/**
 * Description:消息列表提示缺省消息编码
 */

public class TextNewTipsViewHolder {
    public TextView text;
    public TextView system_info;
    public LinearLayout button_ll;
    public LinearLayout left_ll;
    public ImageView left_iv;
    public TextView left_tv;
    public ImageView left_iv1;
    public TextView left_tv1;
    public LinearLayout right_ll;
    public ImageView right_iv;
    public TextView right_tv;
    public ImageView right_iv1;
    public TextView right_tv1;
    public LinearLayout one_item_center_ll;
    public FrameLayout center_one_item;
    public ImageView center_iv;
    public RensaVioEmojiTextView center_tv;

    public TextNewTipsViewHolder(View view) {
        // Any ID absent from the inflated layout leaves its field null, so code binding a layout
        // without the button or centre area must check before use.
        text =  view.findViewById(R.id.text);
        system_info = view.findViewById(R.id.system_info);
        button_ll =  view.findViewById(R.id.button_ll);
        left_ll =  view.findViewById(R.id.left_ll);
        left_iv =  view.findViewById(R.id.left_iv);
        left_tv =  view.findViewById(R.id.left_tv);
        left_iv1 =  view.findViewById(R.id.left_iv1);
        left_tv1 =  view.findViewById(R.id.left_tv1);
        right_ll =  view.findViewById(R.id.right_ll);
        right_iv =  view.findViewById(R.id.right_iv);
        right_tv =  view.findViewById(R.id.right_tv);
        right_iv1 =  view.findViewById(R.id.right_iv1);
        right_tv1 =  view.findViewById(R.id.right_tv1);
        one_item_center_ll =  view.findViewById(R.id.one_item_center_ll);
        center_one_item =  view.findViewById(R.id.center_one_item);
        center_iv =  view.findViewById(R.id.center_iv);
        center_tv =  view.findViewById(R.id.center_tv);
    }
}
