package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.obdario.me.SignedInTestBase;

/** The text signature: set from the me page, kept by the server on the profile. */
public class setInternalActivityTest extends SignedInTestBase {

    @Test
    public void setMyTextSignature() {
        signIn();
        openMeMenu("个性签名");
        assertEquals(setInternalActivity.class, current().getClass());
        type("et_input", "喜欢旅行和音乐");
        tap("tv_right");
        waitSeconds(1);
        assertNotEquals(setInternalActivity.class, current().getClass());
        assertEquals("喜欢旅行和音乐", me.props.get("signtext"));
    }

    @Test
    public void anEmptySignatureIsNotSent() {
        signIn();
        openMeMenu("个性签名");
        tap("tv_right");
        waitSeconds(1);
        assertNotEquals(setInternalActivity.class, current().getClass());
        assertEquals("", me.props.getOrDefault("signtext", ""));
    }
}
