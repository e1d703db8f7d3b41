package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

import stubserver.Handler;

/**
 * 我的 → 设置 → 贵族特权设置 (VipRightsSettingsActivity): the rights' switches come from
 * st./nobility_setting.php; turning one on below its rank is refused (the switch goes back, a
 * dialog offers the rank it needs, "确定" opens that rank's page); a noble of that rank saves it.
 */
public class VipRightsSettingsActivityTest extends SignedInTestBase {

    private CheckBox switchOf(String rowText) {
        View v = device.findByText(rowText);
        assertNotNull(rowText, v);
        while (!(v.getParent() instanceof android.widget.ListView)) {
            v = (View) v.getParent();
        }
        return (CheckBox) ((ViewGroup) v).findViewById(com.obdario.R.id.checkBox);
    }

    @Test
    public void rightsNeedTheirRank() {
        signIn();
        openMeMenu("设置");
        waitSeconds(1);
        assertEquals(MoreSettingActivity.class, current().getClass());
        tapText("贵族特权设置");
        waitSeconds(1);
        assertEquals(VipRightsSettingsActivity.class, current().getClass());
        assertNotNull(device.findByText("开通贵族"));
        CheckBox invisible = switchOf("隐身访问");
        assertNotNull(device.findByText("进房隐身"));
        assertFalse(invisible.isChecked());

        // not a noble: refused, the switch goes back, the dialog offers the first rank
        device.tap(invisible);
        waitSeconds(1);
        assertFalse(invisible.isChecked());
        assertNotNull(device.findByText("开通骑士即可使用隐身访问"));
        assertNull(me.props.get("set:invisible"));
        tapText("确定");
        waitSeconds(1);
        assertEquals(PrivilegeActivity.class, current().getClass());
        assertEquals("1", current().getIntent().getStringExtra("toLevel"));
        back();
        waitSeconds(1);
        assertEquals(VipRightsSettingsActivity.class, current().getClass());

        // a knight (rank 1) turns it on; the rank-3 right stays refused
        me.props.put("noble_level", 1);
        me.props.put("noble_until", System.currentTimeMillis() / 1000 + 3600);
        device.tap(invisible);
        waitSeconds(1);
        assertTrue(invisible.isChecked());
        assertEquals("1", me.props.get("set:invisible"));
        CheckBox live = switchOf("进房隐身");
        device.tap(live);
        waitSeconds(1);
        assertFalse(live.isChecked());
        assertNotNull(device.findByText("开通伯爵即可使用进房隐身"));
        assertNull(me.props.get("set:live_invisible"));
    }

    /** A right saved on stays on when its row is bound again (the list refreshed). */
    @Test
    public void aSavedSwitchKeepsItsStateOnRebind() {
        signIn();
        me.props.put("noble_level", 1);
        me.props.put("noble_until", System.currentTimeMillis() / 1000 + 3600);
        openMeMenu("设置");
        waitSeconds(1);
        tapText("贵族特权设置");
        waitSeconds(1);
        device.tap(switchOf("隐身访问"));
        waitSeconds(1);
        assertEquals("1", me.props.get("set:invisible"));

        ListView list = (ListView) view("listView");
        ((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        waitSeconds(0.5);
        assertTrue(switchOf("隐身访问").isChecked());
        assertEquals("1", me.props.get("set:invisible"));
    }

    /** A refusal whose text holds "#" shows the whole text in its dialog. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRefusalShowsItsWholeText() {
        Handler setconfig = server.handler("st/setconfig.php");
        server.register("st/setconfig.php", req -> {
            Map<String, Object> r = (Map<String, Object>) setconfig.handle(req);
            if (r.containsKey("level")) {
                r.put("content", "开通骑士即可使用#隐身访问#");
            }
            return r;
        });
        try {
            signIn();
            openMeMenu("设置");
            waitSeconds(1);
            tapText("贵族特权设置");
            waitSeconds(1);
            CheckBox invisible = switchOf("隐身访问");
            device.tap(invisible);
            waitSeconds(1);
            assertFalse(invisible.isChecked());
            assertNotNull(device.findByText("开通骑士即可使用#隐身访问#"));
        } finally {
            server.register("st/setconfig.php", setconfig);
        }
    }
}
