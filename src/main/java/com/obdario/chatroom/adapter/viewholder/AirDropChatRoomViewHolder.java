/*
 * Holds the air-drop card views: the root whose alpha the adapter changes, the background and the
 * status label, plus the row's Context, which the adapter uses for strings and the arrow drawable.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdario.R;

class AirDropChatRoomViewHolder extends ChatRoomViewHolder {

    ConstraintLayout itemAirDropCallRoot;
    LinearLayout itemAirDropCallBg;
    TextView itemTvAirDropCallStatus;
    Context context;

    /**
     * These lookups run after super has inflated the child layout, so the card views can be found.
     */
    AirDropChatRoomViewHolder(View convertView, boolean right, int R_childLayoutId) {
        super(convertView, right, R_childLayoutId);
        itemAirDropCallRoot = convertView.findViewById(R.id.itemAirDropCallRoot);
        itemAirDropCallBg = convertView.findViewById(R.id.itemAirDropCallBg);
        itemTvAirDropCallStatus = convertView.findViewById(R.id.itemTvAirDropCallStatus);
        context = convertView.getContext();
    }
}
