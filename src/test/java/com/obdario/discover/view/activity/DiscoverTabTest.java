package com.obdario.discover.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import me.drakeet.multitype.MultiTypeAdapter;

/** The Discover tab (a bottom tab of the start config): the ad banner on top, the server's menu rows, and the live and chat room pages they open. */
public class DiscoverTabTest extends NearbyTestBase {

    @Test
    public void discoverTabBannerAndItsPages() {
        signedIn("阿明", "1");
        tapText("发现");
        waitSeconds(1.5);
        assertTrue(server.requests().contains("f/discover.php"));
        RecyclerView list = (RecyclerView) view("recyclerView");
        assertTrue(((MultiTypeAdapter) list.getAdapter()).getItems().get(0) instanceof AdInfoBean);
        assertNotNull(device.findByText("语音速配"));

        tapText("直播");
        waitSeconds(1);
        assertEquals(FindActivityNew.class, current().getClass());
        tapIfShown("tv_know"); // the day's youth-mode notice, shown as the live page resumes
        back();
        waitSeconds(0.5);

        // the chat room row, with the number of users in the rooms: the rooms' square (chat rooms are open)
        View rooms = device.findByText("已有0人在这里嗨~");
        device.tap(rooms);
        waitSeconds(1);
        assertEquals("com.obdario.chat.activity.ChatSquareActivity", current().getClass().getName());
    }
}
