/*
 * Caches the two text views of a plain tip row, the tip text and a system info line, found by ID
 * once from the given root view.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.obdario.R;

/**
 * Description:消息列表提示缺省消息编码
 */

public class TextTipsViewHolder {
    public TextView text;
    public TextView system_info;

    public TextTipsViewHolder(View view) {
        text =  view.findViewById(R.id.text);
        system_info = view.findViewById(R.id.system_info);
    }
}
