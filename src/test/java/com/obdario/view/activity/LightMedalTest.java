package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obdario.SignedInTestBase;

import stubserver.GiftArea;
import stubserver.MedalArea;
import stubserver.NearbyArea;
import stubserver.State;

/**
 * Lighting another user's medal: her profile (from the nearby list) → her medals → an unlit one →
 * the gifts that light it (g./litup_medal_gifts.php) → 一键送出 (g./onekey_litup_medal.php), confirmed.
 */
public class LightMedalTest extends SignedInTestBase {

    @Test
    public void lightHerMedalWithGifts() {
        State.User lan = newUser("13800000052", "小兰", "2");
        lan.props.put("lat", 39.91);
        lan.props.put("lng", 116.40);
        State.User me = signIn();
        GiftArea.give(state(), me, lan, "1", 1, System.currentTimeMillis() / 1000);
        me.props.put("goldcoin", 1000L);
        waitSeconds(1.5);
        tapText("小兰");
        tap("rl_medal");
        waitFor(GetMedalListActivity.class);
        tapText("人气新星");
        tap("sendout_button");
        tapText("确定");
        waitUntil(() -> MedalArea.lit(lan).contains("2"));
        assertTrue(MedalArea.lit(lan).contains("2"));
        assertEquals(1000L - 519, me.props.get("goldcoin"));
    }

    @Test
    public void herMedalRowOnlyOpensHerMedals() {
        State.User lan = newUser("13800000052", "小兰", "2");
        lan.props.put("lat", 39.91);
        lan.props.put("lng", 116.40);
        State.User me = signIn();
        waitSeconds(1.5);
        tapText("小兰");
        tap("rl_medal");
        waitFor(GetMedalListActivity.class);
        waitSeconds(1);
        assertFalse(NearbyArea.follows(state(), me, lan));
    }
}
