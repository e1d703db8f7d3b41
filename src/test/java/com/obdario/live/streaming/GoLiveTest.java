package com.obdario.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Map;

import android.Manifest;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import com.obdario.SignedInTestBase;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.me.view.activity.AuthAliveDetectorActivity;
import com.obdario.me.view.activity.kt.KXQAuthAvatarActivity;

import facedetect.LivenessDetector;
import stubserver.Handler;
import stubserver.LiveArea;
import stubserver.LiveStreamArea;
import stubserver.VerifyArea;

/**
 * Going live as an anchor: the live list's go-live button asks for the microphone and camera, and
 * once the user allows them the live start page opens. A user not verified as a real person is
 * sent to the verification first; once verified, the start puts a room on air under the title
 * typed, and the anchor's close button ends the show.
 */
public class GoLiveTest extends SignedInTestBase {

    @Test
    public void anchorGoesLive() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        ShadowActivity.PermissionsRequest asked = openLiveStart();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA),
                Arrays.asList(asked.requestedPermissions));
        assertEquals(CapStreamingActivity.class, current().getClass());
        assertEquals("开始直播", ((TextView) view("btn__live_start")).getText().toString());

        // not verified as a real person: the start asks for it first, and nothing goes on air
        tap("btn__live_start");
        waitSeconds(1);
        assertNotNull(device.findByText("需通过实名认证才可成为主播，且有机会进入热门列表哦！"));
        tapText("去认证");
        tapText("同意并继续");
        waitFor(KXQAuthAvatarActivity.class);
        assertEquals(KXQAuthAvatarActivity.class, current().getClass());
        assertNull(LiveStreamArea.onAir(state(), me));
        type("et_verify_name", "张三");
        type("et_verify_card", "110101199501011234");
        tap("tv_verify");
        waitFor(AuthAliveDetectorActivity.class);
        LivenessDetector.passNext("live-token");
        tap("tv_alive_start");
        waitSeconds(1);
        assertEquals("2", VerifyArea.status(me, "avatar"));
        while (!(current() instanceof FindActivityNew)) {
            back();
            waitSeconds(0.5);
        }

        // verified: beauty settings first (level 3 of the server's levels), then on air
        openLiveStart();
        tap("btn_live_set_beauty");
        waitSeconds(0.5);
        tap("tv_set_beauty_level_3");
        assertEquals(60, ((SeekBar) view("live_beauty_seekbar1")).getProgress());
        assertEquals(50, ((SeekBar) view("live_beauty_seekbar2")).getProgress());
        tap("live_beauty_set");
        waitSeconds(0.5);
        type("et_live_title", "今晚聊聊天");
        tap("btn__live_start");
        waitSeconds(2);
        LiveArea.Room room = LiveStreamArea.onAir(state(), me);
        assertNotNull(room);
        assertEquals("今晚聊聊天", room.title);

        // the anchor ends the show: the room goes off air, the end page shows
        tap("iv_live_close");
        tapText("确定");
        waitFor(LiveEndingActivity.class);
        assertEquals(LiveEndingActivity.class, current().getClass());
        // the end page tells the server (lv/streamend.php) once it shows
        waitUntil(() -> "disconnected".equals(room.status));
        assertEquals("disconnected", room.status);
    }

    /** A user without a car: the live settings name none (mycar empty); the start page is ready all the same. */
    @Test
    @SuppressWarnings("unchecked")
    public void startPageWithoutACar() {
        Handler init = server.handler("lv/init.php");
        server.register("lv/init.php", req -> {
            Map<String, Object> r = (Map<String, Object>) init.handle(req);
            ((Map<String, Object>) r.get("data")).put("mycar", "");
            return r;
        });
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        openLiveStart();
        assertEquals(CapStreamingActivity.class, current().getClass());
        assertEquals("开始直播", ((TextView) view("btn__live_start")).getText().toString());
        assertTrue(view("btn__live_start").isEnabled());
    }

    /** The beauty panel's pink slider, moved by a finger: its value shows beside it. */
    @Test
    public void beautyPinkSliderShowsItsValue() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        openLiveStart();
        tap("btn_live_set_beauty");
        waitSeconds(0.5);
        SeekBar pink = (SeekBar) view("live_pink_seekbar1");
        int before = pink.getProgress();
        tap("live_pink_seekbar1");
        assertNotEquals(before, pink.getProgress());
        assertEquals(String.valueOf(pink.getProgress()), ((TextView) view("tv_pink")).getText().toString());
    }
}
