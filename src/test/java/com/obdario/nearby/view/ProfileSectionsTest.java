package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obdario.nearby.ProfileTestBase;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.AlbumArea;
import stubserver.GiftArea;
import stubserver.State;

/**
 * Another user's profile, opened from the nearby list: its sections show what the server knows of
 * them (card with signature and medals, basic info, labels, gift wall), and nothing fails on opening.
 */
public class ProfileSectionsTest extends ProfileTestBase {

    @Test
    public void anotherUsersProfileShowsItsSections() {
        State.User hong = user("小红", "2");
        hong.props.put("job", "教师");
        hong.props.put("signtext", "今天天气不错");
        hong.props.put("ext_tags", Arrays.asList("爱笑", "吃货"));
        State.User lan = user("小兰", "2");
        GiftArea.give(state(), lan, hong, "3", 2, System.currentTimeMillis() / 1000);
        AlbumArea.add(state(), hong, new byte[] {1, 2, 3}, "海边", false);
        AlbumArea.add(state(), hong, new byte[] {4, 5, 6}, "自己看", true);
        signedIn("阿明", "1");
        waitForView("iv_accost", 3);
        tapText("小红");
        waitSeconds(1.5);
        assertEquals(UserInfoDetailActivity.class, current().getClass());

        Map<String, String> s = sections();
        assertTrue(s.toString(), s.get("UserinfoMessageBean").contains("小红"));
        assertTrue(s.toString(), s.get("UserinfoMessageBean").contains("今天天气不错"));
        assertTrue(s.toString(), s.get("UserinfoTagBean").contains("职业：教师"));
        assertTrue(s.toString(), s.get("UserinfoLabelBean").contains("爱笑|吃货"));
        assertTrue(s.toString(), s.get("UserinfoGiftBean").contains("爱心"));
        // the gift lit her first medal: the card shows the medal row
        assertEquals(android.view.View.VISIBLE, view("rl_medal").getVisibility());
        // the profile's requests all answered: no network-error toast
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("网络异常"));
        UserInfoDetailActivity a = (UserInfoDetailActivity) current();
        assertEquals("2", a.userInfo.getPictrues()); // her private photo counts too (others see it locked)
        assertEquals("104", a.userInfo.getCharm());
        assertEquals("2", a.userInfo.getCharm_honor().getLevel()); // 104 coins: past the bars 1 and 100
    }
}
