package com.obdario.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.entity.ChatMessage;

/**
 * A received room word that @s members: its "Forward" lists their ids, as numbers when the sender's
 * id list was unquoted (ChatMessageManager.createChatroomMessageTextJson puts "101,102" as [101,102]).
 */
public class ChatMessageManagerTest extends SignedInTestBase {

    @Test
    public void aLongTextWithNumericForwardIsParsed() {
        signIn();
        String word = "{\"cmd\":\"ClientMsg\",\"MsgType\":\"LongText\",\"MsgID\":\"m1\",\"nickname\":\"老李\","
                + "\"Message\":\"@阿明 来了\",\"Forward\":[" + me.id + "]}";
        ChatMessage m = ChatMessageManager.parseMessage(word, "roomchat_yxt10001_10000009");
        assertEquals("m1", m.getMsgID());
        assertEquals("@阿明 来了", m.getBody());
        assertEquals("roomchat_yxt10001_10000009", m.getFromUserid());
        assertEquals("1", m.getIsatme());
    }

    @Test
    public void aWordWithoutMsgIdIsNotReturned() {
        String word = "{\"cmd\":\"ClientMsg\",\"MsgType\":\"Text\",\"nickname\":\"老李\",\"Message\":\"你好\"}";
        assertNull(ChatMessageManager.parseMessage(word, "10000009"));
    }
}
