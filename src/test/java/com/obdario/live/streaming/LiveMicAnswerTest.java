package com.obdario.live.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import android.Manifest;
import android.widget.TextView;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.PkArea;
import stubserver.State;

/**
 * The anchor answers a viewer who asked to join the mic: the room's refresh tells the anchor
 * someone asked ("有 1 人 申请连线"); the anchor opens the requests and agrees, the viewer's
 * picture shows in the mic window and the request reads "连麦中"; the mic window's close button
 * asks "亲，你确定要结束连麦？" and ends the mic (lv/endmic.php), the room still on air.
 */
public class LiveMicAnswerTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void anchorTakesAViewerOnTheMic() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        State.User hong = newUser("13800000002", "小红", "2");
        signIn();
        me.props.put("verify_avatar", "2");
        RensaVioIMManager.getInstance().loginIM();
        LiveArea.Room room = goLive("连麦之夜");
        assertNotNull(room);
        // 小红 watches and has asked to join the mic (LiveMicTest asks as a viewer does)
        room.viewers.add(hong.id);
        room.micRequests.add(hong.id);

        // the room's next refresh (every 30 s) shows the anchor who asked
        waitUntil(() -> view("tv_apply_mic_count") != null, 40);
        assertEquals("有 1 人申请连线", ((TextView) view("tv_apply_mic_count")).getText().toString().replace("\n", ""));
        tap("ll_applymic_count_down");
        waitSeconds(1);
        tapText("同意");
        waitSeconds(1);
        assertEquals(hong, PkArea.onMic(state(), room));
        // the viewer's picture on the anchor's screen
        assertNotNull(view("RemoteWindowA"));

        // the mic window's close button: it lies under the room's controls, and the screen itself
        // watches a finger on its spot (CapStreamingActivity.dispatchTouchEvent); the anchor ends the mic
        device.touchAt(view("iv_close"));
        waitSeconds(0.5);
        assertNotNull(device.findByText("亲，你确定要结束连麦？"));
        tap("control_customize_dialog_button_ok");
        waitSeconds(1);
        assertNull(PkArea.onMic(state(), room));
        assertFalse(room.micRequests.contains(hong.id));
        assertNull(view("RemoteWindowA"));
        assertEquals("connected", room.status);
    }
}
