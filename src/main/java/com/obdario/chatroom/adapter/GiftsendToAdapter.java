/*
 * Shows the avatars of gift recipients. Each entry of a JSON array is a string key that is looked
 * up in a map of chat room members. A member that is found has its avatar loaded through Universal
 * Image Loader with rounded display and memory and disk caching. A missing member or an unreadable
 * entry shows the default header image instead.
 */
package com.obdario.chatroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obdario.R;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 送礼对象头像adapter
 */
public class GiftsendToAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray mArray;
    private HashMap<String, ChatRoomMember> mChatRoomMembersAddMap;
    private DisplayImageOptions userRoundOptions = null;

    public GiftsendToAdapter(Context context, JSONArray names, HashMap<String, ChatRoomMember> chatRoomMembersAddMap) {
        mArray = names;
        mContext = context;
        mChatRoomMembersAddMap = chatRoomMembersAddMap;
        // The default header is shown while loading and on failure, and 180 is the corner radius
        // given to RoundedBitmapDisplayer.
        userRoundOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
                .displayer(new RoundedBitmapDisplayer(180)).cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        return null == mArray ? 0 : mArray.length();
    }

    @Override
    public String getItem(int position) {
        try {
            // Entries that cannot be read as strings come back as "-1" instead of throwing.
            return mArray.getString(position);
        } catch (JSONException e) {
            return "-1";
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_gift_send_to, null);
            holder = new ViewHolder();
            holder.ivSendTo = (ImageView) convertView.findViewById(R.id.iv_send_to);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The array entry at this position is the map key; a key with no member falls back to
            // the default header.
            ChatRoomMember chatRoomMember = mChatRoomMembersAddMap.get(mArray.getString(position));
            if (null != chatRoomMember) {
                ImageLoader.getInstance().displayImage(chatRoomMember.avatar, holder.ivSendTo, userRoundOptions);
            } else {
                holder.ivSendTo.setImageResource(R.drawable.ms_common_def_header_square);
            }
        } catch (JSONException e) {
            holder.ivSendTo.setImageResource(R.drawable.ms_common_def_header_square);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivSendTo;
    }
}
