/*
 * Caches the root layout, icon and text view of an audio-call chat row. The lookups run after the
 * base constructor, so they also find views inside the child layout it has just inflated.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;

public class ChatAudioCallViewHolder extends ChatViewHolder {
    public ConstraintLayout cl_audio_root;
    public ImageView        iv_audio_call;
    public TextView         tv_audio_call;

    public ChatAudioCallViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);
        cl_audio_root = itemView.findViewById(R.id.cl_audio_root);
        iv_audio_call = itemView.findViewById(R.id.iv_audio_call);
        tv_audio_call = itemView.findViewById(R.id.tv_audio_call);
    }

}
