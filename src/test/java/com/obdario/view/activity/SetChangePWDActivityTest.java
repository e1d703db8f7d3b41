package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.me.SignedInTestBase;
import stubserver.State;

/** Settings → password: a user who signed in by SMS code sets a password (both entries must match). */
public class SetChangePWDActivityTest extends SignedInTestBase {

    @Test
    public void setPasswordFromSettings() {
        signIn("13800000005");
        openSettings();
        tapText("修改密码");
        assertEquals(SetChangePWDActivity.class, current().getClass());

        typeIn("pwdView", "abc12345");
        typeIn("pwdView_ensure", "abc12399");
        tap("commonButton");
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        typeIn("pwdView_ensure", "abc12345");
        tap("commonButton");
        waitSeconds(1);
        State.User u = state().userByMobile("86", "13800000005");
        assertEquals("abc12345", u.password);
        assertEquals("1", u.props.get("set_pwd"));
    }

    /** Types into the edit field of the password view with this id (the screen has two alike). */
    private void typeIn(String pwdView, String text) {
        TextView t = (TextView) view(pwdView).findViewById(com.obdario.R.id.et_pwd);
        t.setText(text);
        idle();
    }
}
