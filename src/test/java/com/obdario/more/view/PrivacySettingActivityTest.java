package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdario.me.SignedInTestBase;
import com.obdario.common.model.bean.ConfigData;

import org.junit.Test;

/**
 * Settings → privacy (PrivacySettingActivity): the switches the server lists (st./privacy_setting.php),
 * shown as the user set them; hiding the gift wall is saved on the server (st./setconfig.php).
 */
public class PrivacySettingActivityTest extends SignedInTestBase {

    @Test
    public void hideGiftWall() {
        signIn();
        openSettings();
        tapText("隐私设置");
        waitFor(PrivacySettingActivity.class);
        waitUntil(() -> device.findByText("展示礼物墙") != null);
        assertEquals(PrivacySettingActivity.class, current().getClass());
        assertNotNull(device.findByText("展示礼物墙"));
        CheckBox gifts = box(view("rv"), "user_gift_invisible");
        assertTrue(gifts.isChecked());

        collectWhileAnswering("st/setconfig.php");
        device.tap(gifts);
        waitUntil(() -> me.props.get("set:user_gift_invisible") != null);
        assertEquals("1", me.props.get("set:user_gift_invisible"));
        // then the app's own answer handler unchecks the box on the next layout
        waitUntil(() -> !box(view("rv"), "user_gift_invisible").isChecked());
        assertFalse(box(view("rv"), "user_gift_invisible").isChecked());
        assertTrue(box(view("rv"), "user_count_invisible").isChecked());
    }

    /** The switch of the row with this setting key. */
    private static CheckBox box(View v, String key) {
        if (v instanceof CheckBox && v.getTag() instanceof ConfigData && key.equals(((ConfigData) v.getTag()).getKey())) {
            return (CheckBox) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox b = box(((ViewGroup) v).getChildAt(i), key);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
