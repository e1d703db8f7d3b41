/*
 * Caches the child views of a chat row that shows a position: a name, an address, a map image and
 * an icon, each looked up by id once when the holder is built so binding code can use them
 * directly.
 */
package com.obdario.chatroom.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.common.view.RoundImageView;

/**
 * <pre>
 *     desc  : 位置分享样式
 * </pre>
 */
public class PositionViewHolder extends ChatRoomViewHolder {

    public TextView position_name_view;
    public TextView position_address_view;
    public RoundImageView position_map_image;
    public ImageView position_icon;

    public PositionViewHolder(View convertView, boolean isNearby, int itemViewType) {
        super(convertView, isNearby, itemViewType);

        // findViewById returns null when the inflated layout lacks that id, and the cast throws
        // ClassCastException if the view found is of another type.
        position_name_view = (TextView) convertView.findViewById(com.obdario.R.id.position_name_view);
        position_address_view = (TextView) convertView.findViewById(com.obdario.R.id.position_address_view);
        position_map_image = (RoundImageView) convertView.findViewById(com.obdario.R.id.position_map_image);
        position_icon = (ImageView) convertView.findViewById(com.obdario.R.id.position_icon);
    }


}
