package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import com.obdario.SignedInTestBase;
import com.obdario.me.view.activity.kt.KXQFuliActivity;

/**
 * My about-me, from the welfare centre's newbie task 填写自我介绍 (the link obdario://aboutme): the
 * editor saves only from 5 characters on, and what is saved is kept on my profile by the server.
 */
public class AboutMeEditActivityTest extends SignedInTestBase {

    @Test
    public void writeMyAboutMe() {
        signIn();
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1);
        tapInList("recyclerView", "填写自我介绍");
        waitFor(AboutMeEditActivity.class);
        waitSeconds(1);
        type("edit_text_view", "爱旅行");
        assertFalse(view("tv_right").isEnabled());
        tap("tv_right");
        assertNull(me.props.get("about_me"));

        type("edit_text_view", "爱旅行，也爱做饭");
        tap("tv_right");
        waitSeconds(1);
        assertEquals("爱旅行，也爱做饭", me.props.get("about_me"));
        tap("tv_ok");
        waitFor(KXQFuliActivity.class);
        assertEquals(KXQFuliActivity.class, current().getClass());
    }

    @Test
    public void typeOverTheLastWordsOfAFullAboutMe() {
        signIn();
        openMeMenu("福利中心");
        waitFor(KXQFuliActivity.class);
        waitSeconds(1);
        tapInList("recyclerView", "填写自我介绍");
        waitFor(AboutMeEditActivity.class);
        waitSeconds(1);
        // the section's limit, 500 characters, is reached; the last three are selected and typed over
        type("edit_text_view", "爱".repeat(500));
        EditText et = (EditText) view("edit_text_view");
        et.setSelection(497, 500);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("爱".repeat(497) + "a", et.getText().toString());
    }
}
