package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

import host.AppTestBase;
import stubserver.State;

/** Feedback: the user's text and contact reach the server (st./feedback.php). */
public class SetFanngkActivityTest extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackIsSent() {
        signIn("13800000008");
        start(SetFanngkActivity.class);
        type("editText_contact", "qq 12345");
        type("editText_description", "附近的人加载有点慢");
        tap("btn_submit");
        waitSeconds(1.5);

        State.User u = state().userByMobile("86", "13800000008");
        List<List<String>> all = (List<List<String>>) state().area("settings").get("feedback");
        assertEquals(List.of(List.of(u.id, "qq 12345", "附近的人加载有点慢")), all);
    }
}
