package com.obdario.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;

import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.AppData;
import com.obdario.daily.activity.DailySignLocalActivity;
import com.obdario.daily.common.DailyConstats;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.more.view.MyNobleActivity;
import com.obdario.nearby.ProfileTestBase;
import com.obdario.nearby.activity.KXQWaitingBlindDataDialogActivity;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.AccostArea;
import stubserver.FamilyArea;
import stubserver.Handler;
import stubserver.ImArea;
import stubserver.NearbyArea;
import stubserver.PayArea;
import stubserver.RoomArea;
import stubserver.StartArea;
import stubserver.State;
import stubserver.TaskArea;

/**
 * Server commands that reach the screens waiting for them (PushMessageReceiver.onEventCmd): each is
 * made by the server stand-in's own job (an answered blind-date request, a paid noble rank, a like)
 * or by a test's own call telling the server to send it, and arrives over the IM as on a device.
 */
public class ServerCmdTest extends ProfileTestBase {

    /** The server has switched this device's IM to NetEase (as in the chat tests). */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    private void loginIM() {
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
    }

    @Test
    public void anAnsweredBlindDateClosesTheWaitingScreen() {
        StartArea.accostType(state(), "1");
        // the waiting screen stays up until the answer (the stand-in's own wait is 3 s)
        Handler accost = server.handler("f/accost.php");
        replace("f/accost.php", req -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> r = (Map<String, Object>) accost.handle(req);
            r.put("show_times", "3600");
            return r;
        });
        user("小兰", "2");
        signedIn("阿明", "1");
        loginIM();
        waitForView("view_state", 3);
        tap("view_state");
        waitFor(KXQWaitingBlindDataDialogActivity.class);
        assertEquals(KXQWaitingBlindDataDialogActivity.class, current().getClass());

        AccostArea.answer(state(), AccostArea.accosts(state()).get(0), "agree");
        waitFor(MainTabActivity.class);
        assertEquals(MainTabActivity.class, current().getClass());
    }

    @Test
    public void aPaidNobleRankOpensMyNoblePage() {
        signIn();
        loginIM();
        String order = PayArea.order(state(), me.id, "401", "wxpay");
        assertTrue(PayArea.notifyPaid(state(), order));
        // 贵族中心 opens the buy page until the rank's news has come, then my noble page
        for (int i = 0; i < 10 && !(current() instanceof MyNobleActivity); i++) {
            if (!(current() instanceof MainTabActivity)) {
                back();
            }
            openMeMenu("贵族中心");
            waitSeconds(0.5);
        }
        assertEquals(MyNobleActivity.class, current().getClass());
    }

    @Test
    public void aLikeAddsToTheProfilesCount() {
        StartArea.lightSwitch(state(), "1");
        user("小红", "2");
        signedIn("阿明", "1");
        loginIM();
        waitForView("iv_accost", 3);
        tapText("小红");
        waitForView("btn_like", 5);
        assertEquals("0", beLoved());
        tap("btn_like");
        waitUntil(() -> "1".equals(beLoved()));
        assertEquals("1", beLoved());
    }

    @Test
    public void aNewcomerIsWelcomedInTheRoom() throws Exception {
        State.User hong = newUser("13800000021", "小红", "2");
        signIn();
        loginIM();
        tapText("聊天室");
        waitSeconds(2);
        tapText("交友聊天室");
        waitFor(ChatRoomChatActivity.class);

        RoomArea.welcome(state(), me.id, "yxr1002", hong);
        waitUntil(() -> {
            try {
                return saidInRoom("1002") != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String said = saidInRoom("1002");
        assertNotNull(said);
        assertTrue(said, said.contains("@小红") && said.endsWith("欢迎来到交友聊天室"));
    }

    @Test
    public void aVisitorIsStoppedThenLetInTheFamilyRoom() {
        signIn();
        loginIM();
        openMeMenu("家族");
        waitSeconds(2);
        tapText("星光家族");
        waitFor(FamilyInfoDetailActivity.class);
        tap("family_visitors_layout");
        waitFor(ChatRoomChatActivity.class);
        waitSeconds(1);

        FamilyArea.allowJoinRoom(state(), me.id, "10001", "0");
        waitUntil(() -> device.findByText("申请加入") != null);
        assertNotNull(device.findByText("加入家族后才能继续在家族房间聊天"));
        FamilyArea.allowJoinRoom(state(), me.id, "10001", "1");
        waitUntil(() -> device.findByText("申请加入") == null);
        assertNull(device.findByText("申请加入"));
        assertEquals(ChatRoomChatActivity.class, current().getClass());
    }

    @Test
    public void theSignInPopsUpWhenTheServerAsks() {
        signIn();
        loginIM();
        TaskArea.signinPopup(state(), me);
        waitFor(DailySignLocalActivity.class);
        assertEquals(DailySignLocalActivity.class, current().getClass());
        assertEquals(DailyConstats.COME_FROM_CMD, current().getIntent().getStringExtra("key_come_from"));
        tap("textViewSign");
        waitUntil(() -> TaskArea.signedDays(state(), me).contains(LocalDate.now()));
        assertTrue(TaskArea.signedDays(state(), me).contains(LocalDate.now()));
    }

    @Test
    public void theServerAsksForANewPosition() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2590);
        fix.setLongitude(120.1490);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        signIn();
        loginIM();
        // the app uploads its position at most every 30 minutes: its last upload was that long ago
        AppData.setLongData("lastUpLoadTime", System.currentTimeMillis() - 31 * 60 * 1000L);
        int before = Collections.frequency(server.requests(), "location/set_location.php");

        NearbyArea.requestLocation(state(), me.id);
        waitUntil(() -> Collections.frequency(server.requests(), "location/set_location.php") != before);
        assertEquals(before + 1, Collections.frequency(server.requests(), "location/set_location.php"));
        // the device's fix, as the location SDK gives it (converted to its own coordinate system, a few hundred metres off)
        assertEquals(30.2590, (Double) me.props.get("lat"), 0.01);
    }

    /** The profile's 被心动 count (its message section's tv_be_love), or null while it isn't shown. */
    private String beLoved() {
        View v = view("tv_be_love");
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The last text (ClientMsg "Message") said in this room at the IM cloud, or null. */
    private String saidInRoom(String imRoom) throws Exception {
        String said = null;
        for (Map<String, Object> m : ImArea.messages(state())) {
            if ("room".equals(m.get("type")) && imRoom.equals(m.get("to"))) {
                String body = new JSONObject(String.valueOf(m.get("attach"))).getString("body");
                JSONObject msg = new JSONObject(new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8));
                if ("ClientMsg".equals(msg.optString("cmd"))) {
                    said = msg.optString("Message");
                }
            }
        }
        return said;
    }

    private final Map<String, Handler> replaced = new HashMap<>();

    /** Replaces an endpoint of the shared server for this test only (put back after it). */
    private void replace(String key, Handler handler) {
        replaced.putIfAbsent(key, server.handler(key));
        server.register(key, handler);
    }

    @After
    public void restoreEndpoints() {
        replaced.forEach(server::register);
    }
}
