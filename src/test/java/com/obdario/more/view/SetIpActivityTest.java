package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calmevik.sip.SipManager;
import com.dorrerel.tools.SharePreferenceHelp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import host.AppTestBase;

/** The host editor: a fixed SIP server typed in is kept, listed, and used by the SIP client. */
public class SetIpActivityTest extends AppTestBase {

    @Test
    public void typedServerIsKeptAndUsedForSip() {
        // the app came in through its start page
        launch();
        start(SetIpActivity.class);
        tap("btn_sub");
        assertEquals("ip端口不能为空", ShadowToast.getTextOfLatestToast());

        type("setIp", "127.0.0.1");
        type("setIpPort", "5066");
        tap("btn_sub");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        SharePreferenceHelp help = SharePreferenceHelp.getInstance(app);
        assertEquals("127.0.0.1", help.getStringValue("setIp"));
        assertTrue(help.getStringValue("Alliplist").contains("127.0.0.1:5066"));
        assertEquals("127.0.0.1", SipManager.serverInfo.getSipIp());
        assertEquals("5066", SipManager.serverInfo.getSipPort());

        // opened again, the screen shows the kept server
        start(SetIpActivity.class);
        assertEquals("127.0.0.1", ((android.widget.EditText) view("setIp")).getText().toString());
    }
}
