package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import com.calmevik.dorrerel.sua.Pjsua;
import com.calmevik.sip.ShadowPjsua;
import com.calmevik.sip.SipManager;
import com.calmevik.sip.SipPeer;
import com.obdario.R;
import com.obdario.SignedInTestBase;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;

import stubserver.SipArea;
import stubserver.State;

/**
 * A voice call to another user, started from that user's profile (the call button, the chooser's
 * voice entry): the server checks the call and the caller's coins, the SIP library (the stand-in
 * of the native one, at the server stand-in's SIP switch) rings the other user, the caller hears
 * the ring back tone on the speaker; she answers, the call screen counts the time, its speaker
 * button switches to the earpiece and back; hanging up ends it on both sides, the caller pays per minute and
 * the chat keeps the call with its time. A call she refuses closes as busy.
 */
@Config(shadows = ShadowPjsua.class)
public class AudioChatActivityTest extends SignedInTestBase {

    private SipPeer hong() {
        State.User u = newUser("13900000002", "小红", "2");
        u.avatar = "http://p.jy.test/hong.png";
        u.props.put("lat", 39.91);
        u.props.put("lng", 116.40);
        return new SipPeer(state(), u);
    }

    /**
     * Signed in on a phone that lets the app read its state and storage (so the app's SIP registers
     * at sign-in), the microphone allowed; the home list shows 小红.
     */
    private void ready(long coins) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn();
        // the app registers with SIP after sign-in; a call placed before that does not start
        waitUntil(() -> SipManager.getInstance().isLogin());
        me.props.put("goldcoin", coins);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // a phone with a lock screen (the call screen asks to show over it)
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
        waitSeconds(1.5);
    }

    private void callFromProfile() {
        tapText("小红");
        waitSeconds(1.5);
        chooseCall("语音通话(10金币/分钟)", () -> current() instanceof AudioChatActivity);
        // the call reaches the switch after its screen opens; on a loaded machine that may take a while
        waitUntil(() -> !SipArea.calls(state()).isEmpty());
    }

    @Test
    public void voiceCallFromTheProfileIsAnsweredTimedAndEnded() throws Exception {
        SipPeer hong = hong();
        ready(100);
        callFromProfile();
        assertTrue(server.requests().contains("u/get_callbutton.php"));
        assertTrue(server.requests().contains("im/check_call.php"));
        assertEquals(AudioChatActivity.class, current().getClass());
        assertEquals("her phone rings", Collections.singletonList(me.id), hong.rang);
        // her ringing comes back to the call screen, whose ring back tone, handed to the SIP library,
        // plays on the speaker (on a loaded machine the ringing may come a little after her phone rang)
        File ringback = new File(app.getFilesDir(), "notice_snd/" + R.raw.ringback + ".wav");
        waitUntil(() -> ringback.length() > 0);
        assertTrue(ringback.length() > 0);
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(am.isSpeakerphoneOn());

        hong.answer();
        waitSeconds(2.5);
        String time = ((TextView) view("tv_audio_time")).getText().toString();
        assertTrue("call time " + time, time.matches("00:0[1-9]"));
        // to the earpiece and back to the speaker
        tap("cc_loudspeaker");
        assertEquals("声音将通过听筒播放", ShadowToast.getTextOfLatestToast());
        assertFalse(am.isSpeakerphoneOn());
        tap("cc_loudspeaker");
        assertEquals("声音将通过扬声器播放", ShadowToast.getTextOfLatestToast());
        assertTrue(am.isSpeakerphoneOn() && Pjsua.speakerOnFlag);

        tap("cc_hangup");
        // "end the call?": keep talking, or end it
        tapText("下次再聊");
        waitSeconds(2.5);
        assertTrue("her side ended", hong.states.contains(SipArea.ENDED));
        SipArea.Call call = SipArea.calls(state()).get(0);
        assertTrue(call.endedAt > 0);
        assertEquals("one started minute paid", 10, call.paid);
        assertEquals(90L, me.props.get("goldcoin"));

        ChatMessage last = ChatMessageDao.getInstance(me.id).getLastChatMessage(hong.user.id, false).getLast();
        assertNotNull(last);
        assertEquals(16, last.getState());
        assertTrue("the chat keeps the call time: " + last.getBody(), last.getBody().matches("00:0[1-9]"));

        // called again, she refuses: the screen says she is busy and closes, nothing is paid
        chooseCall("语音通话(10金币/分钟)", () -> current() instanceof AudioChatActivity);
        waitSeconds(1);
        hong.refuse();
        waitSeconds(1);
        assertNotNull(device.findByText("对方正忙，请稍后再试"));
        waitSeconds(2.5);
        assertTrue("the call screen closed", !(current() instanceof AudioChatActivity));
        assertEquals(90L, me.props.get("goldcoin"));
    }

    /**
     * During the call, 收起 asks for the overlay permission in the system's settings; allowed there,
     * the call screen closes and the call moves to a floating window (FloatingAudioChatService) that
     * shows its time, while the call goes on. A tap on the window brings the call screen back, in
     * the call, and the window closes; the call ends from there.
     */
    @Test
    public void aCallHiddenInTheFloatingWindowIsTappedBack() throws Exception {
        SipPeer hong = hong();
        ready(100);
        callFromProfile();
        hong.answer();
        waitSeconds(2.5);
        tap("cb_call_hide");
        // the system's settings: the user allows the app to draw over others and comes back
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(current()).callOnActivityResult(AudioChatActivity.FLOATING_PERMISSION, 0, null);
        waitSeconds(1);
        assertTrue("the call screen closed", !(current() instanceof AudioChatActivity));
        TextView time = (TextView) waitForView("tv_time", 5);
        assertNotNull("the floating window", time);
        assertTrue("its time " + time.getText(), time.getText().toString().matches("00:0[1-9]"));
        assertEquals("the call goes on", Collections.singletonList(SipArea.CONNECTED), hong.states);

        device.tap(time);
        waitFor(AudioChatActivity.class);
        assertNotNull("in the call: hang-up", waitForView("cc_hangup", 5));
        String shown = ((TextView) view("tv_audio_time")).getText().toString();
        assertTrue("its time " + shown, shown.matches("00:0[1-9]"));
        assertTrue("the window closed", !time.isAttachedToWindow());
        assertEquals("the call goes on", Collections.singletonList(SipArea.CONNECTED), hong.states);
        // and it ends from there
        tap("cc_hangup");
        tapText("下次再聊");
        waitUntil(() -> hong.states.contains(SipArea.ENDED));
        assertTrue("her side ended", hong.states.contains(SipArea.ENDED));
    }

    /**
     * 小红 calls me while I am on the home screen: the call screen shows her ringing, I answer,
     * the time counts, I hang up and end the call; she pays the minute. Her next call I refuse.
     */
    @Test
    public void anIncomingCallIsAnsweredTimedAndEnded() throws Exception {
        SipPeer hong = hong();
        hong.user.props.put("goldcoin", 100L);
        ready(0);
        assertEquals(0, hong.call(me.id));
        waitSeconds(1.5);
        assertEquals(AudioChatActivity.class, current().getClass());
        assertNotNull(device.findByText("邀请你语音通话"));

        tap("cc_answer");
        waitSeconds(2.5);
        assertEquals(Arrays.asList(SipArea.RINGING, SipArea.CONNECTED), hong.states);
        String time = ((TextView) view("tv_audio_time")).getText().toString();
        assertTrue("call time " + time, time.matches("00:0[1-9]"));

        tap("cc_hangup");
        tapText("下次再聊");
        waitSeconds(2.5);
        assertTrue("her side ended", hong.states.contains(SipArea.ENDED));
        assertEquals(10, SipArea.calls(state()).get(0).paid);
        assertEquals(90L, hong.user.props.get("goldcoin"));
        assertTrue("the call screen closed", !(current() instanceof AudioChatActivity));

        // she calls again and I refuse: her side hears it, the screen closes
        hong.states.clear();
        assertEquals(0, hong.call(me.id));
        waitSeconds(1.5);
        tap("cc_hangup");
        waitSeconds(1.5);
        assertEquals(Arrays.asList(SipArea.RINGING, SipArea.REJECTED), hong.states);
        assertTrue("the call screen closed", !(current() instanceof AudioChatActivity));
    }

    /**
     * Video calls go the same way (video model "0": through SIP, with the Call-Type "video"):
     * from the profile's chooser the video screen calls 小红, who answers; the time counts and I
     * end it (20 coins for the minute). Then she calls me by video: the video screen rings, I
     * answer and open the call's room (lv./createroom.php), she hangs up and the room ends.
     */
    @Test
    public void videoCallsAreMadeAndReceived() throws Exception {
        SipPeer hong = hong();
        ready(100);
        tapText("小红");
        waitSeconds(1.5);
        chooseCall("视频通话(20金币/分钟)", () -> current() instanceof RTCStreamingActivity);
        assertEquals(RTCStreamingActivity.class, current().getClass());
        assertEquals("her phone rings", Collections.singletonList(me.id), hong.rang);
        assertEquals("video", SipArea.calls(state()).get(0).type);
        hong.answer();
        waitSeconds(2.5);
        assertTrue("talking", device.findByText("00:02") != null || device.findByText("00:03") != null);
        tap("cc_hangup");
        tapText("下次再聊");
        waitSeconds(2.5);
        assertTrue("her side ended", hong.states.contains(SipArea.ENDED));
        assertEquals(20, SipArea.calls(state()).get(0).paid);
        assertEquals(80L, me.props.get("goldcoin"));

        hong.user.props.put("goldcoin", 100L);
        assertEquals(0, hong.callVideo(me.id));
        waitSeconds(1.5);
        assertEquals(RTCStreamingActivity.class, current().getClass());
        assertNotNull(device.findByText("邀请你视频通话"));
        tap("cc_answer");
        waitSeconds(2.5);
        assertTrue("connected", hong.states.get(hong.states.size() - 1) == SipArea.CONNECTED);
        assertTrue(server.requests().contains("lv/createroom.php"));
        hong.hangUp();
        waitSeconds(2);
        assertTrue("the video screen closed", !(current() instanceof RTCStreamingActivity));
        assertTrue("the call's room ended", server.requests().contains("lv/streamend.php"));
    }

    /**
     * Ten coins pay one minute: at the next minute the caller is offered a recharge and the call
     * goes on to the end of the paid minute, then the switch ends it; with no coins the server
     * refuses the next call before it starts and the app shows its recharge notice.
     */
    @Test
    public void coinsRunOutDuringTheCallAndNoCallStartsWithoutThem() throws Exception {
        SipPeer hong = hong();
        ready(10);
        callFromProfile();
        hong.answer();
        // the first minute is paid once the call is answered; the server may take a while on a loaded machine
        waitUntil(() -> Long.valueOf(0L).equals(me.props.get("goldcoin")));
        assertEquals(0L, me.props.get("goldcoin"));

        SipArea.minutePassed(state());
        waitSeconds(1);
        assertEquals("the recharge screen", com.obdario.more.view.RechargeCoinsActivity.class, current().getClass());
        assertTrue("the call goes on", hong.states.equals(Collections.singletonList(SipArea.CONNECTED)));
        SipArea.minutePassed(state());
        waitSeconds(2.5);
        assertTrue("ended by the switch", hong.states.contains(SipArea.ENDED));

        back();
        waitSeconds(1);
        chooseCall("语音通话(10金币/分钟)", () -> device.findByText("金币余额不足，通话需要10金币/分钟，请先充值") != null && device.findByText("去充值") != null);
        assertNotNull(device.findByText("金币余额不足，通话需要10金币/分钟，请先充值"));
        assertNotNull(device.findByText("去充值"));
        assertEquals("no second call", 1, SipArea.calls(state()).size());
    }
}
