package com.calmevik.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.calmevik.dorrerel.sua.MyAudioMng;
import com.calmevik.dorrerel.sua.Pjsua;
import com.dorrerel.contants.Constants;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.callclient.biz.CallBiz;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.manager.ChatMessageManager;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.NotifyUtil;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.service.IICallService;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import host.AppTestBase;
import stubserver.SipArea;
import stubserver.State;

/**
 * SIP calls through SipManager: the server list and audio config from the sys. host, registration,
 * and the call states the SIP library reports through SipManager's callbacks (the library itself
 * does nothing on this host; the test gives its callbacks).
 */
public class SipManagerTest extends AppTestBase {
    private static final String ME = "10000001";

    private SipManager sip() {
        SharePreferenceHelp help = SharePreferenceHelp.getInstance(app);
        help.setStringValue("userid", ME);
        help.setStringValue("token", "t-1");
        MSConfig.getInstance().saveLoginObdarioUserId(ME);
        PushMessageReceiver.mPushMessageReceiver = null;
        IICallService.iffront = 0;
        MyAudioMng.m_am = null;
        SipManager m = SipManager.getInstance();
        m.help = help;
        m.clearServerList();
        SipManager.serverInfo = null;
        SipManager.isLogin = -1;
        SipManager.isCalling = false;
        SipManager.M_OUTTIME = 0;
        Constants.m_pjSipHelper = new Pjsua();
        return m;
    }

    /** The last broadcast with this action, or null. */
    private Intent last(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    private int callState() {
        return last(BoardCastContacts.CALLING_STATE_ACTION).getIntExtra(CallBiz.CALLING_STATE, -1);
    }

    /**
     * From the program's start on a phone where the app may read the phone state and storage: once
     * the privacy agreement is accepted SIP starts, takes its servers (addresses decrypted) and the
     * audio config from the sys. host; at sign-in it registers at the first server with the user's
     * token, and another user's call then rings there.
     */
    @Test
    @Config(shadows = ShadowPjsua.class)
    public void atTheStartSipTakesServersAndAudioConfigAndRegistersAtSignIn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000001");
        waitSeconds(1);

        assertTrue(server.requests().contains("sys/sipserv.php"));
        assertTrue(server.requests().contains("sys/gkconfig.php"));
        assertEquals("127.0.0.1", SipManager.serverInfo.getSipIp());
        assertEquals(3, MyAudioMng.audioConfig.getInsideAudioModeConfType());
        assertTrue(SipManager.getInstance().isLogin());
        assertEquals(200, last(BoardCastContacts.LOGIN_SIP_STATE).getIntExtra("state", 0));

        // the account is online at the switch: another user's call rings there
        SipPeer hong = new SipPeer(state(), state().newUser());
        assertEquals(0, hong.call(state().userByMobile(null, "13800000001").id));
        assertEquals(Collections.singletonList(SipArea.RINGING), hong.states);
    }

    /**
     * Texts over SIP, a fresh install's IM line: the app's text to an account that is not registered
     * waits at the switch and reaches it when it registers; that account's answer reaches the app's chat.
     */
    @Test
    @Config(shadows = ShadowPjsua.class)
    public void textsGoOverSipAndWaitAtTheSwitchWhileTheOtherIsOffline() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn("13800000001");
        String me = state().userByMobile(null, "13800000001").id;
        waitUntil(() -> SipManager.getInstance().isLogin());
        State.User hong = state().newUser();
        assertEquals(0, ChatMessageManager.sendMessage("Text", text("m-1", "你好"), hong.id));

        SipPeer peer = new SipPeer(state(), hong);
        assertEquals(1, peer.messages.size());
        assertTrue(new String(Base64.decode(peer.messages.get(0), Base64.NO_WRAP), StandardCharsets.UTF_8).contains("你好"));

        peer.send(me, Base64.encodeToString(text("m-2", "在呢").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        waitUntil(() -> ChatMessageDao.getInstance(me).getChatMessageByMsgID("m-2") != null);
        assertEquals("在呢", ChatMessageDao.getInstance(me).getChatMessageByMsgID("m-2").getBody());
    }

    private static String text(String msgId, String text) {
        return "{\"cmd\":\"ClientMsg\",\"MsgType\":\"Text\",\"MsgID\":\"" + msgId + "\",\"Message\":\"" + text + "\"}";
    }

    @Test
    public void callsAreMadeReceivedAndEnded() {
        SipManager m = sip();
        SipManager.serverInfo = new com.dorrerel.entity.SipServerInfo("127.0.0.1", "5066", "tcp", false);

        // outgoing: dialling, then the far end answers, then it ends
        assertEquals(0, DorrerelInterface.startCall("10000002"));
        idle();
        assertEquals(1, callState());
        m.back.onCallStateNotify(9, "");
        idle();
        assertEquals(9, callState());
        assertEquals(0, DorrerelInterface.endCall(1));
        m.back.onCallStateNotify(10, "");
        idle();
        assertEquals(10, callState());

        // incoming while the app is in the background: a call notification
        m.back.onIncomingCallNotify("10000003", "", "call-7", "", "N");
        idle();
        assertTrue(SipManager.isCalling);
        assertEquals("call-7", SipManager.currentCallId);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(NotifyUtil.ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL);
        assertNotNull(n);
        assertEquals("收到一个语音呼叫，请打开果果接听", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // the caller hangs up: the notification goes
        m.back.onCallStateNotify(10, "");
        idle();
        assertFalse(SipManager.isCalling);
        assertNull(shadowOf(nm).getNotification(NotifyUtil.ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL));
    }

    /** An incoming call's push delivered again after the call ended raises no new call notification. */
    @Test
    public void aCallPushDeliveredAgainDoesNotRingAgain() {
        SipManager m = sip();
        m.back.onIncomingCallNotify("10000003", "", "call-9", "", "N");
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(NotifyUtil.ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL));
        m.back.onCallStateNotify(10, "");
        idle();
        assertNull(shadowOf(nm).getNotification(NotifyUtil.ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL));

        m.back.onIncomingCallNotify("10000003", "", "call-9", "", "N");
        idle();
        assertNull(shadowOf(nm).getNotification(NotifyUtil.ID_IM_CHATROOM_ATMEMSG_NOTICE_CALL));
    }

    @Test
    public void busyRefusesCallsRingingExtendsTheWaitAndAFailedServerIsLeft() {
        SipManager m = sip();
        // teenage mode: an incoming call is refused, nothing rings
        SharePreferenceHelper.getInstance().setValue("login_KEY_IS_TEENAGES_MODEL", true);
        m.back.onIncomingCallNotify("10000003", "", "call-8", "", "N");
        idle();
        assertFalse(SipManager.isCalling);
        assertNull(last(BoardCastContacts.CALL_COMMING_WEIHUAJAR_ACTION));
        SharePreferenceHelper.getInstance().setValue("login_KEY_IS_TEENAGES_MODEL", false);

        // 61 (still ringing) gives the outgoing call 15 more seconds
        m.back.onCallStateNotify(61, "");
        assertEquals(15, SipManager.M_OUTTIME);

        // a registration refused by the first server moves to the next one of the list
        m.getServerIp(1);
        // the list comes from the server on the manager's own thread: a loaded machine may take longer
        waitUntil(() -> SipManager.SERVER_SelectIndex >= 0);
        assertEquals(0, SipManager.SERVER_SelectIndex);
        m.back.onRegisterStateNotify(503);
        assertFalse(m.isLogin());
        assertEquals(1, SipManager.SERVER_SelectIndex);
        assertEquals("127.0.0.1", SipManager.serverInfo.getSipIp());
    }

    /** The app keeps its stored login in singletons that outlive the test: signed out again for the next. */
    @org.junit.After
    public void signOut() {
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("token", "");
        com.dorrerel.tools.SharePreferenceHelp.getInstance(app).setStringValue("userid", "");
        com.rensavio.obdario.commonlibrary.common.MSConfig.getInstance().saveLoginObdarioUserId("");
        com.obdario.control.init.ApplicationBase.userLoginInfo = null;
    }
}
