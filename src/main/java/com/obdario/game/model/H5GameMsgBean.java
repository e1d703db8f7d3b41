/*
 * Serializable pairing of a chat GameEntity.Game with the ID of the message that carries it, so
 * the two travel together.
 */
package com.obdario.game.model;

import com.obdario.chat.entity.GameEntity;

import java.io.Serializable;

public class H5GameMsgBean implements Serializable {

    private GameEntity.Game game;
    private String msgId;

    public GameEntity.Game getGame() {
        return game;
    }

    public void setGame(GameEntity.Game game) {
        this.game = game;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
