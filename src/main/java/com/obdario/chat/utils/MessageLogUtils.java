/*
 * Static hooks for logging message receipt, persistence, parse errors and log upload. Every method
 * body here is empty, so each call returns at once with no effect, whatever arguments are passed,
 * including null.
 */
package com.obdario.chat.utils;

import android.content.Intent;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;

/**
 * desc:  消息日志类
 */

public class MessageLogUtils {

    /**
     * Log tag string equal to the class name.
     */
    public static final String TAG = "MessageLogUtils";
    private static final boolean DEBUG_USER = false;

    public static void onMessageRecieved(String messageBody, String from, String to, String timestr) {

    }

    /**
     * Takes the same sender, receiver, time, user id and distance fields as showError and
     * checkMessageID, plus the message DAO.
     */
    public static void onReceive(String sipMessage, String from, String to,
                                 String time, String userid, String distance, ChatMessageDao chatMessageDao) {

    }

    public static void receiver(Intent intent) {
    }

    public static void appCommonReceiver(Intent intent, String token) {
    }

    public static void writeToAddDao(boolean add, ChatMessage chatMessage) {

    }

    public static void writeToUpdateDao(boolean update, ChatMessage chatMessage) {

    }

    public static void showError(String error, String sipMessage, String from,
                                 String to, String time, String userid, String distance) {

    }

    public static void checkMessageID(String msgId, String sipMessage, String from,
                                    String to, String time, String userid, String distance) {

    }

    public static void parseMessageError(String error, ChatMessage chatMessage) {

    }


    public static void uploadLogFile() {

    }

}
