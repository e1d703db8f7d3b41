/*
 * Keeps one lazily created shared instance that holds a chat message list and a string-keyed map
 * of image view info, so one screen can store them and another can read them back.
 */
package com.obdario.chat.utils;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.nearby.model.bean.ImageViewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatPictureVideoManger {

    private static ChatPictureVideoManger chatPictureVideoManger;
    private List<ChatMessage> messageList;
    private HashMap<String, ImageViewInfo> imageViewInfoMap = new HashMap<>();

    public static ChatPictureVideoManger getInstance(){
        if (chatPictureVideoManger == null){
            chatPictureVideoManger = new ChatPictureVideoManger();
        }
        return chatPictureVideoManger;
    }

    public void saveMessages(List<ChatMessage> message){
        messageList = message;
    }

    /**
     * With nothing saved, or after clear, a new empty list is created and kept, so later saves or
     * reads share it.
     */
    public List<ChatMessage> loadMessages(){
        if (messageList == null){
            messageList = new ArrayList<>();
        }
        return messageList;
    }

    public HashMap<String, ImageViewInfo> getImageViewInfoMap(){
        return imageViewInfoMap;
    }

    public void setImageViewInfoMap(HashMap map){
        imageViewInfoMap = map;
    }

    /**
     * Only the message list is dropped; the image view info map stays as it was.
     */
    public void clear(){
        messageList = null;
    }

}
