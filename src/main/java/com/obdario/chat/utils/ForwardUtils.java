/*
 * Starts message forwarding. It either opens FriendsActivity in forward mode with a copy of a chat
 * message or an image URL to send, or shows ForwardDialog for a recent conversation.
 */
package com.obdario.chat.utils;

import android.app.Activity;
import android.content.Intent;

import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.ForwardDialog;
import com.obdario.common.constants.UserConstants;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * 功能描述：消息转发
 */

public class ForwardUtils {

    /**
     * Only id, body, extension, type, room and the sender and receiver ids are copied into a new
     * ChatMessage; the calling activity's class name goes along as fromPage.
     */
    public static void forwardObdarioFriend(final Activity activity, final ChatMessage chatMessage) {

        ChatMessage forwardChatMessage = new ChatMessage();
        forwardChatMessage.setMsgID(chatMessage.getMsgID());
        forwardChatMessage.setBody(chatMessage.getBody());
        forwardChatMessage.setUserExt(chatMessage.getUserExt());
        forwardChatMessage.setCommType(chatMessage.getCommType());
        forwardChatMessage.setRoomID(chatMessage.getRoomID());
        forwardChatMessage.setFromUserid(chatMessage.getFromUserid());
        forwardChatMessage.setToUserid(chatMessage.getToUserid());

        Intent it = new Intent(activity, FriendsActivity.class);
        it.putExtra("SEND_MSG_DATA", forwardChatMessage);
        it.putExtra("MODE_FORWARD", true);
        it.putExtra("fromPage", activity.getClass().getSimpleName());
        activity.startActivity(it);
    }

    /**
     * 转发图片到陌声好友
     */
    public static void forwardObdarioFriend(final Activity activity, final String imgUrl) {

        ChatMessage forwardChatMessage = new ChatMessage();
        forwardChatMessage.setBody(imgUrl);
        // Only the body and comm type 1 are set; the id and users stay unset.
        forwardChatMessage.setCommType(1);

        Intent it = new Intent(activity, FriendsActivity.class);
        it.putExtra("SEND_MSG_DATA", forwardChatMessage);
        it.putExtra("MODE_FORWARD", true);
        it.putExtra("fromPage", activity.getClass().getSimpleName());
        activity.startActivity(it);
    }

    /**
     * 显示转发 dialog
     */
    public static void showForwardDialog(final Activity activity, RecentMessage message, UserBaseInfo recentUserInfo, ChatMessage chatMessage) {
        // Taps inside ActivityUtils' fast-click window are ignored, as are conversations whose
        // user id CheckNumberIsMishu accepts.
        if (ActivityUtils.isFastClick()) {
            return;
        }
        if (recentUserInfo != null && UserConstants.CheckNumberIsMishu(recentUserInfo.getUserid())) {
            return;
        }
        ForwardDialog forwardDialog = new ForwardDialog(activity, message, recentUserInfo, chatMessage);
        forwardDialog.setCancelable(true);
        forwardDialog.show();
    }
}
