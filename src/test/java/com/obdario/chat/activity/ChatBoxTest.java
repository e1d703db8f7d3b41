package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.utils.ChatHelper;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.ChatBoxArea;

/**
 * The chat box (话匣子) in the chat with 小红: from the more panel I send her one
 * (ms./chatterbox_send.php), it reaches her waiting; hers to me shows its cards
 * (ms./chatterbox_info.php), I roll (摇骰子, ms./chatterbox_receive.php), and the dice come back
 * (chatterbox_result): her box is done and the dice show in the chat.
 */
public class ChatBoxTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aBoxIsSentAndHersIsRolled() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "在吗");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);

        tap("imageMore");
        waitSeconds(0.5);
        tapText("话匣子");
        waitUntil(() -> !hong.received().isEmpty());
        List<JSONObject> got = hong.received();
        JSONObject box = got.get(0).getJSONObject("userExt").getJSONObject("chatBox");
        assertFalse("the cards stay on the server", box.has("card_list"));
        Map<String, Object> mine = ChatBoxArea.boxes(state()).get(box.getJSONObject("box_info").getString("boxid"));
        assertEquals(me.id, mine.get("from"));
        assertNotNull(device.findByText("等待对方接受"));

        tap("imageMore");
        String msgId = hong.sendChatBox(me.id);
        ListView list = (ListView) view("newchat_list");
        waitUntil(() -> list.getCount() >= 3 && last(list).getUserExt().getChatBox().getCard_list() != null);
        idle();
        RecyclerView cards = (RecyclerView) view("rv");
        assertEquals("her box's cards, from the server", ChatBoxArea.CARDS.size(), cards.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, cards.getVisibility());
        tapText("摇骰子");
        waitUntil(() -> ChatHelper.isSpecialDiceMessage(last(list)));
        ChatMessage dice = last(list);
        assertTrue(ChatHelper.isSpecialDiceMessage(dice));
        assertEquals(msgId, dice.getUserExt().getSpecialDice().getMsg_id());
        int sum = dice.getUserExt().getSpecialDice().getNum_from() + dice.getUserExt().getSpecialDice().getNum_to();
        assertTrue("two dice: " + sum, sum >= 2 && sum <= 12);
        ChatMessage hers = (ChatMessage) list.getItemAtPosition(list.getCount() - 2);
        assertEquals("1", hers.getUserExt().getChatBox().getBox_info().getStatus());
    }

    private static ChatMessage last(ListView list) {
        return (ChatMessage) list.getItemAtPosition(list.getCount() - 1);
    }
}
