package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;

import com.obdario.login.activity.QQSignInTestBase;

import org.junit.Test;

import stubserver.State;

/**
 * A user who signed in with QQ has no mobile number: the settings' call row sends them to bind one
 * (BindMobileActivity); a wrong code is refused, and the SMS code sent to the number binds it
 * (st./set_mobile.php), back to the settings.
 */
public class BindMobileActivityTest extends QQSignInTestBase {

    @Test
    public void qqUserBindsAMobileFromSettings() {
        signInWithQQ("QQOPENID2", "企鹅二号");
        State.User me = state().userById(app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getString("userid", ""));
        // 我的 → down its menu → 设置 (as com.obdario.me.SignedInTestBase.openSettings does)
        tapText("我的");
        waitSeconds(1);
        tapIfShown("tv_know");
        tapInList("recyclerView_menu", "设置");
        tapText("通话设置");
        waitSeconds(0.5);
        assertEquals(BindMobileActivity.class, current().getClass());

        type("et_mobile", "13800000032");
        tap("btn_send_sms_code");
        waitSeconds(1);
        String code = (String) state().area("login").get("sms:13800000032");
        type("et_smsvalicode", code.equals("1234") ? "4321" : "1234");
        tap("btn_submit");
        waitSeconds(1);
        assertEquals(BindMobileActivity.class, current().getClass());
        assertEquals("", me.mobile);

        type("et_smsvalicode", code);
        tap("btn_submit");
        waitSeconds(1);
        assertEquals("13800000032", me.mobile);
        assertEquals("com.obdario.more.view.MoreSettingActivity", current().getClass().getName());
    }
}
