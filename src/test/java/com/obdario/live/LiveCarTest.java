package com.obdario.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.car.CarDetailActivity;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.rensavio.im.common.RensaVioIMManager;

import host.Host;
import stubserver.LiveArea;
import stubserver.PayArea;
import stubserver.State;

/**
 * Cars: a viewer's card in a live room shows the car she drives; tapping it opens the car store,
 * a car's details and its purchase page (paid through the app's payment screen); the store's
 * "我的车库" opens my garage, empty for a new user.
 */
public class LiveCarTest extends SignedInTestBase {

    @Override
    protected void beforeApp() throws Exception {
        Host.writePrefs(Host.packageName() + "_preferences", Collections.singletonMap("im_KEY_IM_TYPE_CURRENT", "1"));
    }

    @Test
    public void carStoreFromACardThenMyGarage() {
        State.User hong = newUser("13800000002", "小红", "2");
        State.User lan = newUser("13800000003", "小兰", "2");
        LiveArea.Room room = LiveArea.open(state(), hong, "小红的直播间");
        room.viewers.add(lan.id);
        LiveArea.giveCar(state(), lan, "1", 30);
        signIn();
        RensaVioIMManager.getInstance().loginIM();
        waitSeconds(1);
        openMeMenu("直播");
        waitSeconds(2);
        tap("iv_live_pic");
        waitSeconds(2);

        // 小兰's card shows her car; it leads to the store
        AdapterView<?> heads = (AdapterView<?>) view("hlv_live");
        for (int i = 0; i < heads.getChildCount(); i++) {
            LiveUsersEntity e = (LiveUsersEntity) heads.getItemAtPosition(heads.getFirstVisiblePosition() + i);
            if (lan.id.equals(e.getUserid())) {
                device.tap(heads.getChildAt(i).findViewById(com.obdario.R.id.live_user_header));
            }
        }
        waitSeconds(2);
        assertEquals(View.VISIBLE, view("live_info_header_car").getVisibility());
        tap("live_info_header_car");
        waitSeconds(2);
        assertEquals(CarStoreActivity.class, current().getClass());
        assertNotNull(device.findByText("跑车"));
        assertNotNull(device.findByText("游艇"));

        tapText("跑车");
        waitSeconds(2);
        assertEquals(CarDetailActivity.class, current().getClass());
        assertNotNull(device.findByText("1314金币"));
        tap("button_buy");
        waitSeconds(1);
        assertEquals(ChooseRechargeWayActivity.class, current().getClass());
        // paid by WeChat: an order for the car's 30 days, unpaid until the pay service says so
        tapText("微信支付");
        waitSeconds(1);
        List<String[]> orders = PayArea.ordersOf(state(), me.id);
        assertEquals(1, orders.size());
        assertEquals("car_1_30", orders.get(0)[1]);
        assertEquals("0", orders.get(0)[3]);
        for (int i = 0; i < 4 && !(current() instanceof CarStoreActivity); i++) {
            back();
            waitSeconds(1);
        }

        assertEquals(CarStoreActivity.class, current().getClass());
        tapText("我的车库");
        waitSeconds(2);
        assertEquals(CarBarnActivity.class, current().getClass());
        assertTrue(server.requests().contains("lv/mycar_list.php"));
        assertNotNull(device.findByText("您还没有座驾,快去购买一辆吧"));

        // the pay service's notice: the car is mine, shown in my garage
        // (the garage's 购买 button opens the store again, whose 我的车库 opens the garage anew)
        assertTrue(PayArea.notifyPaid(state(), orders.get(0)[0]));
        tap("button_buy");
        waitSeconds(2);
        assertEquals(CarStoreActivity.class, current().getClass());
        tapText("我的车库");
        waitSeconds(2);
        assertEquals(CarBarnActivity.class, current().getClass());
        assertNotNull(device.findByText("跑车"));
    }
}
