package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.FamilyArea;
import stubserver.NearbyArea;
import stubserver.State;

/**
 * Sharing my family with a friend: my family's page → 邀请 → 果果好友 → 阿明 opens our chat, and the
 * family's invite card goes to him and shows in the chat.
 */
public class ChatShareFamilyTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void theFamilyCardGoesToTheFriend() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        State.User head = newUser("13800000081", "老周", "1");
        State.User friend = newUser("13800000083", "阿明", "1");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        NearbyArea.follow(state(), me, friend);
        ChatPeer ming = new ChatPeer(state(), friend);

        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("ll_invite");
        waitSeconds(1);
        tapText("果果好友");
        waitSeconds(2);
        tapText("阿明");
        waitSeconds(2);
        assertEquals(NewChatActivity.class, current().getClass());

        JSONObject card = null;
        for (JSONObject m : ming.received()) {
            JSONObject ext = m.optJSONObject("userExt");
            if (ext != null && ext.has("familyInvite")) {
                card = m;
            }
        }
        assertNotNull("the family card is sent", card);
        assertEquals("LongText", card.getString("MsgType"));
        JSONObject ext = card.getJSONObject("userExt");
        assertEquals("16", ext.getString("type"));
        String title = ext.getJSONObject("familyInvite").getString("title");
        assertEquals(me.nickname + "邀请你加入家族「" + FamilyArea.about(state(), "10001")[0] + "」", title);
        assertNotNull("the card shows in my chat", device.findByText(title));
    }
}
