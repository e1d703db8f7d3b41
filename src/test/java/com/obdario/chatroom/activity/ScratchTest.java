package com.obdario.chatroom.activity;

import org.junit.Test;

import com.obdario.SignedInTestBase;

public class ScratchTest extends SignedInTestBase {
    @Test
    public void look() throws Exception {
        signIn();
        String a = System.getProperty("act", "com.obdario.chatroom.activity.ChatRoomListActivity");
        start((Class) Class.forName(a));
        waitSeconds(2);
        device.printScreen("after");
        System.out.println("REQ " + server.requests());
        for (String s : System.getProperty("steps2", "").split(";")) {
            if (s.isEmpty()) continue;
            if (s.startsWith("tap:text=")) tapText(s.substring(9));
            else if (s.startsWith("tap:")) tap(s.substring(4));
            else if (s.startsWith("wait:")) waitSeconds(Double.parseDouble(s.substring(5)));
            device.printScreen(s);
        }
        device.screenshot(new java.io.File("target/scratch.png"));
        System.out.println("REQ " + server.requests());
    }
}
