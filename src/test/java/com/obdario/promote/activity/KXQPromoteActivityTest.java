package com.obdario.promote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import host.AppTestBase;
import stubserver.InviteArea;
import stubserver.State;

/** Invite friends: a signed-in user opens the invite page and sees the own invite code, the friends invited and the ranking. */
public class KXQPromoteActivityTest extends AppTestBase {

    @Test
    public void seeMyInviteCodeAndRecords() {
        signIn("13800002468");
        State.User me = state().userByMobile("86", "13800002468");
        State.User friend = state().newUser();
        friend.nickname = "被邀请的小明";
        friend.props.put("inviter", InviteArea.code(me));
        friend.props.put("registertime", System.currentTimeMillis() / 1000);

        // as MainTabActivity's "extension" tab starts it
        start(new Intent(app, KXQPromoteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        waitSeconds(1.5);
        assertTrue(server.requests().contains("sr/share_init.php"));
        assertNotNull(device.findByText(InviteArea.code(me)));

        tapText("我的邀请");
        waitSeconds(1);
        assertTrue(server.requests().contains("sr/share_list.php"));
        assertNotNull("invited in all", device.findByText("1人"));
        assertNotNull("the invite ranking", device.findByText(me.nickname + " 邀请了1位好友"));
        assertEquals(1, InviteArea.invited(state(), me).size());
    }
}
