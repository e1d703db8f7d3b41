package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import host.AppTestBase;

/**
 * The way in on a phone of 360 by 740 dp, by touch from the first screen: the sign-in of a new user
 * and each bottom tab with what it shows over itself. On each screen every control a person would tap
 * or type in has a size and lies in the window, and each one the walk taps takes the touch.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppTestBase {
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlOnTheWayInCanBeTapped() {
        launch();
        waitForView("tv_yes", 10);
        check("agreement");
        tap("tv_yes");
        check("quick login");
        tap("other_login_tv");
        tapIfShown("tv_yes");
        check("phone login");
        type("et_mobile", "13800000066");
        tap("next_tv");
        waitUntil(() -> state().area("login").get("sms:13800000066") != null);
        check("code");
        type("et_code", state().area("login").get("sms:13800000066").toString());
        waitFor(com.obdario.login.activity.UserDetailActivity.class);
        check("details");
        tap("imIcon");
        pickFromDevice(com.obdario.login.activity.UserDetailActivity.SELECT_PICTURE, photo("me.png"));
        check("crop");
        tapText("确定");
        type("et_nickname", "小绿");
        tap("layout_sex");
        tapText("确定");
        tap("view_login");
        waitFor(MainTabActivity.class);
        for (String tab : new String[] {"首页", "动态", "聊天室", "发现", "消息", "我的"}) {
            tapText(tab);
            waitSeconds(1);
            check(tab);
            tapIfShown("tv_know");
            if (device.findByText("我知道了") != null) {
                tapText("我知道了");
            }
        }
        assertEquals("[]", faults.toString());
    }

    private void check(String screen) {
        waitSeconds(0.5);
        for (String fault : device.unreachable()) {
            faults.add(screen + ": " + fault);
        }
    }
}
