/*
 * Caches the animation view, time text and click layout of a voice chat row. They are fetched
 * after the base constructor has inflated the child layout, and the cast on the animation view
 * requires an SVGAImageView under that id.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.R;
import com.opensource.svgaplayer.SVGAImageView;

public class ChatVoiceViewHolder extends ChatViewHolder {

    public SVGAImageView svgaImageView;
    public TextView time_tv;
    public LinearLayout itemClickLayout;

    public ChatVoiceViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        svgaImageView = (SVGAImageView) itemView.findViewById(R.id.voice_svga_view);
        time_tv = (TextView) itemView.findViewById(R.id.time_tv);
        itemClickLayout = (LinearLayout) itemView.findViewById(R.id.item_click);
    }
}
