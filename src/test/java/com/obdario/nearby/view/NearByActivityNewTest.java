package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdario.nearby.NearbyTestBase;

import org.junit.Test;

import stubserver.State;

/** The nearby list (the first tab's list page) and another user's profile opened from it. */
public class NearByActivityNewTest extends NearbyTestBase {

    private State.User near(String nickname, String gender, double lat, double lng) {
        State.User u = user(nickname, gender);
        u.props.put("lat", lat);
        u.props.put("lng", lng);
        return u;
    }

    /** Pulls the main screen's nearby list down and lets it go, as a finger does: the list loads again. */
    private void pullDownNearby() {
        View layout = view("smartRefreshLayout");
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        float y = at[1] + 20;
        long t = SystemClock.uptimeMillis();
        View root = layout.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + 600, 0));
        waitSeconds(1.5);
    }

    @Test
    public void seeNearbyUsersAndOpenAProfile() {
        State.User hong = near("小红", "2", 39.91, 116.40);
        // the main screen opens on the nearby list
        signedIn("阿明", "1");
        waitSeconds(1.5);
        assertTrue(server.requests().contains("f/nearlist.php"));

        device.tapText("小红");
        waitSeconds(1);
        assertEquals(UserInfoDetailActivity.class, current().getClass());
        assertTrue(server.requests().contains("u/userinfo.php"));
        assertEquals(hong.id, ((UserInfoDetailActivity) current()).userInfo.getUserid());
    }

    @Test
    public void aNewUserSeesHowFarAwayTheCardsUserIs() throws Exception {
        near("小红", "2", 39.91, 116.40);
        device.setLocation("39.90,116.40");
        launch();
        // registration as a person does it: the avatar comes from the device's picker, under which the
        // app goes to the background; back in front, it looks its position up and uploads it
        device.runSteps("wait:1;tap:tv_yes;tap:other_login_tv;tap:tv_yes;wait:1;type:et_mobile=13800000001;tap:next_tv;"
                + "sms:et_code=13800000001;wait:2;tap:imIcon;pick:me.jpg;tap:text=确定;type:et_nickname=阿明;tap:layout_sex;"
                + "tap:text=确定;tap:view_login", null);
        waitUntil(() -> device.findByText("km") != null);
        // her card: her name and how far she is from this device (worked out by the server from both positions)
        assertNotNull(device.findByText("小红"));
        TextView distance = (TextView) device.findByText("km");
        assertNotNull(distance);
        assertTrue(distance.getText().toString(), distance.getText().toString().matches("\\d+\\.\\dkm"));
    }

    @Test
    public void listShowsTheOtherGenderNearestFirstAndNotMe() {
        near("远方", "2", 31.23, 121.47);
        near("近邻", "2", 39.91, 116.40);
        near("老王", "1", 39.90, 116.41);
        State.User me = signedIn("阿明", "1");
        me.props.put("lat", 39.90);
        me.props.put("lng", 116.40);
        pullDownNearby();
        View far = device.findByText("远方");
        View close = device.findByText("近邻");
        assertNotNull(close);
        assertNotNull(far);
        int[] a = new int[2];
        int[] b = new int[2];
        close.getLocationOnScreen(a);
        far.getLocationOnScreen(b);
        assertTrue("nearest first", a[1] < b[1]);
        assertNull(device.findByText("老王"));
        assertNull(device.findByText("阿明"));
    }
}
