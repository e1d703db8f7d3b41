package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.obdario.chat.entity.ChatMessage;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.ImArea;

/**
 * A voice message sent from the chat with 小红: held down, recorded, uploaded to the server
 * (ms./upload.php) and sent through the IM cloud with the server's media id.
 */
public class ChatVoiceMessageTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void aVoiceMessageIsRecordedUploadedAndSent() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "说句话听听");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View talk = view("btn_record_voice");
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitSeconds(2);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        waitSeconds(2);

        JSONObject got = hong.received().get(0);
        assertEquals("Sound", got.getString("MsgType"));
        assertTrue("milliseconds " + got.getLong("filelength"), got.getLong("filelength") > 1000);
        byte[] voice = ImArea.mediaData(state(), got.getString("Message"));
        assertTrue("the recording is on the server", voice != null && voice.length > 0);
        ListView list = (ListView) view("newchat_list");
        assertEquals(2, list.getCount());
        ChatMessage sent = (ChatMessage) list.getItemAtPosition(1);
        assertEquals(2, sent.getCommType());
        assertEquals(1, sent.getState());

        // too short: released within a second, nothing goes out
        t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitSeconds(0.5);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        waitSeconds(1);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(1, hong.received().size());
        assertEquals(2, list.getCount());
    }

    @Test
    public void aVoiceMessageWhoseUploadFailedIsUploadedWhenResent() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "说句话听听");
        waitSeconds(2);
        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);

        // the server refuses the first upload: the voice message is marked failed, nothing goes out
        stubserver.Handler upload = server.handler("ms/upload.php");
        server.register("ms/upload.php", req -> stubserver.Reply.err(500, "busy"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View talk = view("btn_record_voice");
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitSeconds(2);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        waitSeconds(2);
        ListView list = (ListView) view("newchat_list");
        assertEquals(4, ((ChatMessage) list.getItemAtPosition(1)).getState());
        assertTrue(hong.received().isEmpty());

        // resent from its failure mark: the recording is uploaded, and the message carries its id
        server.register("ms/upload.php", upload);
        tap("left_readState_iv");
        waitSeconds(2);
        JSONObject got = hong.received().get(0);
        assertEquals("Sound", got.getString("MsgType"));
        byte[] voice = ImArea.mediaData(state(), got.getString("Message"));
        assertTrue("the recording is on the server", voice != null && voice.length > 0);
    }
}
