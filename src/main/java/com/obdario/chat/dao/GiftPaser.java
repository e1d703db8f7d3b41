/*
 * Turns JSON strings into Gift and ChatRoomGift objects using the shared Gson instance.
 */
package com.obdario.chat.dao;

import android.text.TextUtils;

import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.entity.Gift;
import com.obdario.common.Globals;

public class GiftPaser {

    public static Gift paserToGift(String info) {
        return Globals.gson.fromJson(info, Gift.class);
    }

    public static ChatRoomGift parseToChatRoomGift(String info) {
        // Null or empty input returns null without calling Gson.
        if(!TextUtils.isEmpty(info)) {
            return Globals.gson.fromJson(info, ChatRoomGift.class);
        }
        return null;
    }
}
