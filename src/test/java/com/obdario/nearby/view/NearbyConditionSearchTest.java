package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.State;

/**
 * Searching by conditions from the card tab's search button (YinYuan2Activity.iv_card_search opens
 * NearBySearchActivity; its page asks f./get_search_data.php for the conditions): picking 未婚 and
 * 完成 reloads the deck (f./nearlist.php with marital) with only the users whose profile says so.
 */
public class NearbyConditionSearchTest extends NearbyTestBase {

    @Test
    public void searchByMaritalStatus() {
        State.User hong = user("小红", "2");
        hong.props.put("ext_marital", "未婚");
        State.User fang = user("小芳", "2");
        fang.props.put("ext_marital", "未婚");
        State.User li = user("小丽", "2");
        li.props.put("ext_marital", "离异");
        signedIn("阿明", "1");
        waitSeconds(1);
        tap("iv_left");
        waitSeconds(2);
        assertEquals(3, cards());

        tap("iv_card_search");
        waitSeconds(1.5);
        assertEquals(NearBySearchActivity.class, current().getClass());
        assertTrue(server.requests().contains("f/get_search_data.php"));
        tapText("未婚");
        tap("tv_complete");
        waitSeconds(2);
        assertTrue(view("card_slide_panel").isShown());
        // the deck holds the two users whose profile says 未婚 (with one card left the first
        // commit's deck shows its "widen the conditions" tips instead)
        assertEquals(2, cards());
        assertTrue(names().contains("小红"));
        assertTrue(names().contains("小芳"));
        assertFalse(names().contains("小丽"));
        assertTrue(server.requests().lastIndexOf("f/nearlist.php") > server.requests().indexOf("f/get_search_data.php"));
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private int cards() {
        ViewGroup panel = (ViewGroup) view("card_slide_panel");
        int n = 0;
        for (int i = 0; i < panel.getChildCount(); i++) {
            View c = panel.getChildAt(i);
            TextView name = c.findViewById(id("tv_nickname"));
            if (c.getVisibility() == View.VISIBLE && name != null && name.getText().length() > 0) {
                n++;
            }
        }
        return n;
    }

    private java.util.List<String> names() {
        ViewGroup panel = (ViewGroup) view("card_slide_panel");
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            TextView name = panel.getChildAt(i).findViewById(id("tv_nickname"));
            if (panel.getChildAt(i).getVisibility() == View.VISIBLE && name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
