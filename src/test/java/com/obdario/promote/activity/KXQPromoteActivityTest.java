package com.obdario.promote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import stubserver.InviteArea;
import stubserver.State;

/**
 * Invite friends: from the 我的 tab's 邀请好友 a signed-in user opens the invite page, sees the own
 * invite code, copies it, opens the link share's targets, and sees the friends invited, the
 * ranking and the earnings.
 */
public class KXQPromoteActivityTest extends SignedInTestBase {

    @Test
    public void seeMyInviteCodeAndRecords() {
        signIn("13800002468");
        State.User me = state().userByMobile("86", "13800002468");
        State.User friend = state().newUser();
        friend.nickname = "被邀请的小明";
        friend.props.put("inviter", InviteArea.code(me));
        friend.props.put("registertime", System.currentTimeMillis() / 1000);

        openMeMenu("邀请好友");
        waitSeconds(1.5);
        assertEquals(KXQPromoteActivity.class, current().getClass());
        assertTrue(server.requests().contains("sr/share_init.php"));
        assertNotNull(device.findByText(InviteArea.code(me)));

        // the code copied; the link's share targets after the server's check
        tap("copy_tv");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(InviteArea.code(me), clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap("linkShareTv");
        waitSeconds(1);
        assertTrue(server.requests().contains("sr/share_check.php"));
        assertNotNull("the link's share targets", device.findByText("微信"));
        back();

        tapText("我的邀请");
        waitSeconds(1);
        assertTrue(server.requests().contains("sr/share_list.php"));
        assertNotNull("invited in all", device.findByText("1人"));
        assertNotNull("the invite ranking", device.findByText(me.nickname + " 邀请了1位好友"));
        assertEquals(1, InviteArea.invited(state(), me).size());

        // the earnings page: what the invitee earned me in all
        tapText("我的收益");
        waitSeconds(1);
        assertNotNull("earned in all", device.findByText("100元"));
    }
}
