/*
 * Caches the name, address, map image and icon views of a position chat row. PositionViewAdapter
 * writes to these fields, and it sets the map image and icon visibility together. The map image
 * cast requires a RoundImageView under that id.
 */
package com.obdario.chat.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.R;
import com.obdario.common.view.RoundImageView;

public class PositionViewHolder extends ChatViewHolder {

    public TextView        position_name_view;
    public TextView        position_address_view;
    public RoundImageView position_map_image;
    public ImageView       position_icon;

    public PositionViewHolder(View itemView, boolean right, int child_layout_id) {
        super(itemView, right, child_layout_id);

        position_name_view = (TextView) itemView.findViewById(R.id.position_name_view);
        position_address_view = (TextView) itemView.findViewById(R.id.position_address_view);
        position_map_image = (RoundImageView) itemView.findViewById(R.id.position_map_image);
        position_icon = (ImageView) itemView.findViewById(R.id.position_icon);
    }
}
