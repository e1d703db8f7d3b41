package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

import stubserver.State;

/**
 * Me → 设置 → 黑名单: the users I blocked, as the server lists them (f./blacklist.php); 移除
 * takes one off the list on the server (f./revertblack.php).
 */
@SuppressWarnings("unchecked")
public class BlackListActivityTest extends SignedInTestBase {

    @Test
    public void blockedUserIsListedAndRemoved() {
        signIn();
        State.User pest = newUser("13800000043", "烦人精", "2");
        List<String> black = (List<String>) me.props.computeIfAbsent("black", k -> new CopyOnWriteArrayList<String>());
        black.add(pest.id);

        openMeMenu("设置");
        tap("setting_black_list");
        waitSeconds(1);
        assertEquals(BlackListActivity.class, current().getClass());
        assertTrue(server.requests().contains("f/blacklist.php"));
        assertNotNull(device.findByText("烦人精"));

        tap("remove_tv");
        waitSeconds(1);
        assertFalse(black.contains(pest.id));
        assertNull(device.findByText("烦人精"));
    }
}
