package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import com.obdario.me.SignedInTestBase;

import stubserver.State;

/** Feedback (settings → 帮助 → the help page's feedback link): the user's text and contact reach the server (st./feedback.php). */
public class SetFanngkActivityTest extends SignedInTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackIsSent() {
        signIn();
        // settings → 帮助: the help page's feedback link (obdario://feedback) opens the form
        openSettings();
        tapText("帮助");
        WebView wv = (WebView) view("set_help_webview");
        Shadows.shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "obdario://feedback");
        idle();
        assertEquals(SetFanngkActivity.class, current().getClass());
        type("editText_contact", "qq 12345");
        type("editText_description", "附近的人加载有点慢");
        tap("btn_submit");
        waitSeconds(1.5);

        State.User u = me;
        List<List<String>> all = (List<List<String>>) state().area("settings").get("feedback");
        assertEquals(List.of(List.of(u.id, "qq 12345", "附近的人加载有点慢")), all);
    }
}
