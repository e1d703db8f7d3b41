package com.rensavio.im.data.msg;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A message's delivery status, as the app logs it in JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObdaRioSipStatusTest {

    @Test
    public void toJsonStrIsJson() throws Exception {
        ObdaRioSipStatus status = new ObdaRioSipStatus();
        status.setCall_id("c1");
        status.setTo("1000000002");
        status.setBody("你好，我是阿明");
        status.setStatus(200);
        status.setScode(0);
        status.setResbody("ok");
        JSONObject json = new JSONObject(status.toJsonStr());
        assertEquals("1000000002", json.getString("to"));
        assertEquals("你好，我是阿明", json.getString("body"));
        assertEquals(200, json.getInt("status"));
    }
}
