package com.obdario.discover.view.activity;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.MultiTypeAdapter;
import com.obdario.discover.model.bean.AdInfoBean;

import org.junit.Test;

import host.AppTestBase;

/** The app's own ads in a list: the discover page asks the server's carousel ads (ad.php flag 8) and shows them as its first row. */
public class DiscoverActivityAdTest extends AppTestBase {

    @Test
    public void discoverListStartsWithTheServersAdCarousel() {
        signIn("13800000012");
        tapText("发现");
        waitSeconds(2);
        assertTrue(server.requests().contains("wb/ad.php"));
        RecyclerView list = (RecyclerView) view("recyclerView");
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        assertTrue(adapter.getItems().get(0) instanceof AdInfoBean);
    }
}
