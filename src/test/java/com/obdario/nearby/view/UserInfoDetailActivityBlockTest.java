package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;

import com.obdario.SignedInTestBase;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/**
 * Blocking a user from their profile's menu (the profile opened from the main screen's nearby
 * list): "拉黑", confirmed, puts them on the user's blacklist on the server (f./addblack.php).
 */
public class UserInfoDetailActivityBlockTest extends SignedInTestBase {

    @Test
    public void blockFromProfileMenu() {
        State.User hong = newUser("13800000051", "小红", "2");
        hong.props.put("lat", 39.91);
        hong.props.put("lng", 116.40);
        // the main screen opens on the nearby list, where she is shown
        signIn();
        waitSeconds(1.5);
        tapText("小红");
        waitSeconds(1);
        assertEquals(UserInfoDetailActivity.class, current().getClass());

        tap("iv_right");
        // the operations row (关注, 拉黑, 举报) scrolls sideways: the user swipes to 拉黑
        android.view.View v = device.findByText("关注");
        while (!(v instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(1);
        idle();
        tapText("拉黑");
        tapText("确认");
        waitSeconds(1);
        assertEquals(Collections.singletonList(hong.id), me.props.get("black"));
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
    }
}
