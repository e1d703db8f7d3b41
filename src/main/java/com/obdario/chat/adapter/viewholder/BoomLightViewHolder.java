/*
 * Looks up the boom-light views of one chat row after the base constructor has inflated the child
 * layout. The text view is always fetched. The image view is fetched only for right-side rows and
 * the button only for left-side rows, so the other one stays null.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;

public class BoomLightViewHolder extends ChatViewHolder {

    public ImageView iv_boom_light;
    public TextView  tv_boom_light;
    public Button    btn_boom_light;

    public BoomLightViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        tv_boom_light = (TextView) itemView.findViewById(R.id.tv_boom_light);
        if (right) {
            iv_boom_light = (ImageView) itemView.findViewById(R.id.iv_boom_light);
        } else {
            btn_boom_light = (Button) itemView.findViewById(R.id.btn_boom_light);
        }
    }
}
