package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.chat.ChatPeer;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;

/**
 * Chat settings: in my chat with 小红, 更多 opens the chat's settings; 清空聊天记录 → 确定 clears our
 * messages, in the chat too when I go back to it.
 */
public class ChatSettingTest extends SignedInTestBase {

    /** The server has switched this device's IM to NetEase (type "1"), as in ChatMediaTest. */
    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void theChatIsClearedFromItsSettings() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "明天见");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        tap("newchat_setting");
        waitSeconds(1);
        assertEquals(ChatSettingActivity.class, current().getClass());
        tapText("清空聊天记录");
        tapText("确定");
        waitSeconds(1);
        back();
        waitSeconds(1);

        assertEquals(NewChatActivity.class, current().getClass());
        assertNull(device.findByText("明天见"));
    }

    /** 置顶聊天 switched on once: opening the settings again shows it on and asks the server nothing more. */
    @Test
    public void aPinnedChatsSettingsOpenWithoutPinningAgain() throws Exception {
        ChatPeer hong = new ChatPeer(state(), newUser("13900000002", "小红", "2"));
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        hong.sendText(me.id, "明天见");
        waitSeconds(2);

        tapText("消息");
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1.5);
        tap("newchat_setting");
        waitSeconds(1);
        device.tap(((View) device.findByText("置顶聊天").getParent()).findViewById(com.obdario.R.id.checkBox));
        waitSeconds(1);
        back();
        waitSeconds(1);
        tap("newchat_setting");
        waitSeconds(1);

        assertTrue(((CheckBox) ((View) device.findByText("置顶聊天").getParent()).findViewById(com.obdario.R.id.checkBox)).isChecked());
        assertEquals(1, server.requests().stream().filter("ms/user_message_top.php"::equals).count());
    }
}
