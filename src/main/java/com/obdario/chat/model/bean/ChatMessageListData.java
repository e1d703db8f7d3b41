/*
 * Bundles a list of chat messages with two size counts and a service flag, kept as plain stored
 * values with no checks between them.
 */
package com.obdario.chat.model.bean;

import com.obdario.chat.entity.ChatMessage;

import java.io.Serializable;
import java.util.LinkedList;

public class ChatMessageListData implements Serializable{
    private int netSize;
    /**
     * getMessages hands out this same LinkedList reference, so changes made through it change this
     * object's list.
     */
    private LinkedList<ChatMessage> messages;
    private int originalSize;
    /**
     * Starts false, so the data reads as non-service until setService(true) is called.
     */
    private boolean isService=false;

    public int getNetSize() {
        return netSize;
    }

    public void setNetSize(int netSize) {
        this.netSize = netSize;
    }

    public LinkedList<ChatMessage> getMessages() {
        return messages;
    }

    public void setMessages(LinkedList<ChatMessage> messages) {
        this.messages = messages;
    }

    public int getOriginalSize() {
        return originalSize;
    }

    public void setOriginalSize(int originalSize) {
        this.originalSize = originalSize;
    }

    public boolean isService() {
        return isService;
    }

    public void setService(boolean service) {
        isService = service;
    }
}
