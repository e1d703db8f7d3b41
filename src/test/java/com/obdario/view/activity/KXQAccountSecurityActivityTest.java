package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.obdario.me.SignedInTestBase;
import com.obdario.more.view.KXQModifyPhoneActivity;
import com.obdario.more.view.KXQSettingNewPhoneActivity;
import stubserver.State;

/**
 * Settings → 账号安全 → change the number: an SMS code to the current number, then the new number
 * and its code (u./replace_mobile.php); a wrong code is refused at each step. The account then
 * has the new number, and 账号安全 shows it.
 */
public class KXQAccountSecurityActivityTest extends SignedInTestBase {

    @Test
    public void changeThePhoneNumber() {
        signIn("13800000051");
        State.User me = state().userByMobile(null, "13800000051");
        openSettings();
        tapText("账号安全");
        assertEquals(KXQAccountSecurityActivity.class, current().getClass());
        assertEquals("138****0051", ((TextView) view("phone_tv")).getText().toString());

        tap("modify_layout");
        assertEquals(KXQModifyPhoneActivity.class, current().getClass());
        tap("code_tv");
        waitSeconds(1);
        String code = (String) state().area("login").get("sms:13800000051");
        type("et_code", wrong(code));
        tap("next_tv");
        waitSeconds(1);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type("et_code", code);
        tap("next_tv");
        waitFor(KXQSettingNewPhoneActivity.class);
        assertEquals(KXQSettingNewPhoneActivity.class, current().getClass());

        type("et_mobile", "13800000052");
        tap("code_tv");
        waitSeconds(1);
        String newCode = (String) state().area("login").get("sms:13800000052");
        type("et_code", wrong(newCode));
        tap("next_tv");
        waitSeconds(1);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000051", me.mobile);
        type("et_code", newCode);
        tap("next_tv");
        waitSeconds(1);
        assertEquals("13800000052", me.mobile);
        assertNull(state().userByMobile(null, "13800000051"));

        assertEquals("com.obdario.more.view.MoreSettingActivity", current().getClass().getName());
        tapText("账号安全");
        assertEquals("138****0052", ((TextView) view("phone_tv")).getText().toString());
    }

    private static String wrong(String code) {
        return code.equals("1234") ? "4321" : "1234";
    }
}
