package com.obdario.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.db.UserDBHelper;
import com.obdario.common.receiver.PushMessageReceiver;
import com.rensavio.obdario.commonlibrary.common.MSConfig;

import org.junit.Test;

import host.AppTestBase;

/**
 * The debug screens: "send message" feeds the app's fixed test message (Base64, as the SIP line
 * carries it) through its message dispatch; "DB test" opens the user database and deletes one.
 */
public class DebugAppSendMsgActivityTest extends AppTestBase {
    private static final String ME = "10000000000003";

    @Test
    public void testMessageIsReceivedAndTheDbScreenOpensAndDeletes() {
        MSConfig.getInstance().saveLoginObdarioUserId(ME);
        SharePreferenceHelp.getInstance(app).setStringValue("userid", ME);
        SharePreferenceHelp.getInstance(app).setStringValue("token", "t-1");
        PushMessageReceiver.mPushMessageReceiver = null;

        // the app came in through its start page
        com.rensavio.obdario.commonlibrary.app.AppStatusManager.getInstance().setAppStatus(1);
        start(DebugAppSendMsgActivity.class);
        tap("btnSendMsg");
        idle();
        ChatMessage m = ChatMessageDao.getInstance(ME).getChatMessageByMsgID("253F2C27-B674-493C-8721-6DB4095F0A8D");
        assertNotNull(m);
        assertEquals("嗨", m.getBody());

        UserDBHelper.getInstant(app, "1000000000").getWritableDatabase();
        assertTrue(app.getDatabasePath("1000000000_users.db").exists());
        tap("btnIntentDBTest");
        assertEquals(DebugAppDBTestActivity.class, current().getClass());
        assertTrue(app.getDatabasePath("10000000000001_users.db").exists());
        tap("btnDBDel");
        assertFalse(app.getDatabasePath("1000000000_users.db").exists());
    }

    /** A user database left by the app's first version opens: the upgrade runs through and adds call_right's ifFlicked. */
    @Test
    public void anOldUserDatabaseIsUpgradedWhenItOpens() {
        java.io.File file = app.getDatabasePath("1000000077_users.db");
        file.getParentFile().mkdirs();
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE tab_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, fromUserid text, toUserid text, msgID text)");
        old.execSQL("CREATE TABLE tab_user_detial (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid text)");
        old.execSQL("CREATE TABLE call_right (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid text, right INTEGER DEFAULT 1)");
        for (String table : new String[]{"tab_recent_message", "tab_user_login", "tab_nearlist", "tab_user_friend", "tab_app_cache"}) {
            old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        }
        old.setVersion(1);
        old.close();

        android.database.sqlite.SQLiteDatabase db = UserDBHelper.getInstant(app, "1000000077").getWritableDatabase();
        assertEquals(118, db.getVersion());
        assertTrue(UserDBHelper.checkColumnExists(db, "call_right", "ifFlicked"));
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
