/*
 * Caches the root layout, icon and text view of a video-call chat row. They are found after the
 * base constructor has inflated the child layout into the item view.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;

public class ChatVideoCallViewHolder extends ChatViewHolder {
    public ConstraintLayout cl_video_root;
    public ImageView        iv_video_call;
    public TextView         tv_video_call;

    public ChatVideoCallViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        cl_video_root = itemView.findViewById(R.id.cl_video_root);
        iv_video_call = itemView.findViewById(R.id.iv_video_call);
        tv_video_call = itemView.findViewById(R.id.tv_video_call);

    }

}
