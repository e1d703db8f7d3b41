/*
 * Adds game card views to the shared chat-room holder; this class only looks them up and sets none
 * of them.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;

public class GameViewHolder extends ChatRoomViewHolder {

    public TextView text;
    public ImageView game_image;
    public ConstraintLayout game_winner_layout;
    public ImageView game_winner_head;
    public TextView game_name;
    public TextView game_fail;
    public TextView game_time;
    public TextView game_button_center;

    /**
     * super inflates R_childLayoutId into child_layout first, so these lookups through convertView
     * reach the game card's views; an id missing from the layouts leaves its field null, and
     * nothing here checks for that.
     */
    public GameViewHolder(View convertView, boolean right, int R_childLayoutId) {
        super(convertView, right, R_childLayoutId);

        text = (TextView) convertView.findViewById(R.id.text);
        game_image = (ImageView) convertView.findViewById(R.id.game_image);
        game_winner_layout = (ConstraintLayout) convertView.findViewById(R.id.game_winner_layout);
        game_winner_head = (ImageView) convertView.findViewById(R.id.game_winner_head);
        game_name = (TextView) convertView.findViewById(R.id.game_name);
        game_fail = (TextView) convertView.findViewById(R.id.game_fail);
        game_time = (TextView) convertView.findViewById(R.id.game_time);
        game_button_center = (TextView) convertView.findViewById(R.id.game_button_center);

    }



}
