package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.FamilyArea;
import stubserver.ImArea;
import stubserver.RoomArea;
import stubserver.State;

/**
 * The family's room is its NetEase team: what a member says there reaches the other members (and
 * no one else), what they say shows in the room, and a muted member is told so when speaking and
 * reaches no one.
 */
public class FamilyRoomTeamTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (as in the chat room's tests). */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    private void openMyFamilyRoom() {
        openMeMenu("家族");
        waitSeconds(2);
        tap("rel_my_family");
        waitSeconds(2);
        tap("enter_chat");
        waitSeconds(2);
    }

    /** The texts (ClientMsg "Message") another user's app would fetch next from the IM cloud. */
    private List<String> fetchedBy(State.User u) throws Exception {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> m : ImArea.fetch(state(), u.id)) {
            String body = new JSONObject(String.valueOf(m.get("attach"))).getString("body");
            JSONObject msg = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
            if ("ClientMsg".equals(msg.optString("cmd"))) {
                out.add(m.get("type") + ":" + m.get("to") + ":" + msg.optString("Message"));
            }
        }
        return out;
    }

    @Test
    public void speakToTheFamilyAndBeMuted() throws Exception {
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        State.User head = newUser("13800000081", "老李", "1");
        State.User wang = newUser("13800000082", "小王", "1");
        State.User stranger = newUser("13800000083", "路人", "2");
        FamilyArea.put(state(), "10001", head.id, "15");
        FamilyArea.put(state(), "10001", me.id, "0");
        FamilyArea.put(state(), "10001", wang.id, "0");

        openMyFamilyRoom();
        assertEquals(ChatRoomChatActivity.class, current().getClass());
        type("editText", "家人们好");
        tap("sendButton");
        waitSeconds(1);
        assertEquals("the other member gets it", List.of("team:10001:家人们好"), fetchedBy(wang));
        assertEquals(List.of("team:10001:家人们好"), fetchedBy(head));
        assertTrue("one outside the family gets nothing", fetchedBy(stranger).isEmpty());

        RoomArea.say(state(), "yxt10001", wang, "欢迎回来");
        waitSeconds(3);
        assertNotNull("what another member says shows in the room", device.findByText("欢迎回来"));

        // the patriarch mutes me meanwhile: my next word is refused and reaches no one
        FamilyArea.mute(state(), "10001", me.id);
        type("editText", "还能说话吗");
        tap("sendButton");
        waitSeconds(1);
        assertEquals("您已被禁言", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("team:10001:家人们好"), fetchedBy(wang));
    }
}
