package com.obdario.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.Base64;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.common.util.NotifyUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import host.AppTestBase;

/**
 * A message pushed to the signed-in user while the app is in the background: it is stored, shown
 * as a notification with the unread count, and the count goes on the app icon's badge.
 */
public class PushMessageReceiverTest extends AppTestBase {
    private static final String ME = "10000001";

    private void signedIn() {
        MSConfig.getInstance().saveLoginObdarioUserId(ME);
        SharePreferenceHelp.getInstance(app).setStringValue("userid", ME);
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t-1");
        PushMessageReceiver.mPushMessageReceiver = null;
        ApplicationBase.userLoginInfo = null;
        com.obdario.model.database.DB_Base.closeDbHelper();
        IICallService.iffront = 0;
        ApplicationBase.isBackground = false;
        AppData.setIntegerData("badge", 0);
    }

    /** A text message as the SIP/IM lines carry it: the JSON body in Base64. */
    private static void push(String msgId, String text) {
        String json = "{\"cmd\":\"ClientMsg\",\"MsgType\":\"Text\",\"MsgID\":\"" + msgId
                + "\",\"Message\":\"" + text + "\",\"nickname\":\"小红\"}";
        String body = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        BoardCastManager.getSipMessage(body, "10000002", ME, "1563889096");
    }

    private Notification shown() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(NotifyUtil.ID_IM_MSG_NOTIFICATION);
    }

    @Test
    public void pushedMessageShowsANotificationAndTheBadge() {
        signedIn();
        push("a-1", "你好");
        idle();

        Notification n = shown();
        assertNotNull(n);
        assertEquals("小红", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, n.number);
        assertEquals(1, AppData.getIntegerData("badge", 0));
        assertNotNull(ChatMessageDao.getInstance(ME).getChatMessageByMsgID("a-1"));
    }

    @Test
    public void unreadCountGrowsRepeatsAreDroppedAndNoNotificationInFrontOrWhenTurnedOff() {
        signedIn();
        push("b-1", "你好");
        push("b-2", "在吗");
        push("b-2", "在吗");
        idle();
        Notification n = shown();
        assertEquals(2, n.number);
        assertEquals("[2条]在吗", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(2, AppData.getIntegerData("badge", 0));

        // in front (a chat screen open): stored, but no notification and no badge
        PushMessageReceiver.getInstance().clearNotification();
        ApplicationBase.isBackground = true;
        IICallService.iffront = 1;
        push("b-3", "嗨");
        idle();
        assertNull(shown());
        assertEquals(2, AppData.getIntegerData("badge", 0));
        assertNotNull(ChatMessageDao.getInstance(ME).getChatMessageByMsgID("b-3"));

        // in the background again, but the user turned message alerts off (kept in the settings
        // database): no notification
        ApplicationBase.isBackground = false;
        IICallService.iffront = 0;
        UserLoginInfo login = new UserLoginInfo();
        login.setUserid(ME);
        ApplicationBase.userLoginInfo = login;
        UserSet set = new UserSet();
        set.m_UserId = ME;
        set.m_receive_message = 0;
        DB_UserSet.InsertUser(set);
        assertEquals(0, DB_UserSet.getUserInfoSet(ME).m_receive_message);
        PushMessageReceiver.mPushMessageReceiver = null;
        push("b-4", "晚安");
        idle();
        assertNull(shown());
        assertNotNull(ChatMessageDao.getInstance(ME).getChatMessageByMsgID("b-4"));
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
