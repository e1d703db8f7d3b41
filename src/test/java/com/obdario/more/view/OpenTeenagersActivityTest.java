package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obdario.more.view.widget.YouthVerifyCodeView;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

import com.obdario.me.SignedInTestBase;

/** Settings → teenager mode: turned on with a 4-digit password entered twice; turning it off asks for it. */
public class OpenTeenagersActivityTest extends SignedInTestBase {

    @Test
    public void teenagerModeWithPassword() {
        signIn("13800000006");
        openSettings();
        tapText("青少年模式");
        assertEquals(OpenTeenagersActivity.class, current().getClass());

        tap("open_tv");
        assertEquals(TeenagersPasswordActivity.class, current().getClass());
        code("1234");
        tap("next_tv");
        assertEquals(TeenagersConfirmPasswordActivity.class, current().getClass());
        code("1299");
        tap("next_tv");
        assertEquals(TeenagersConfirmPasswordActivity.class, current().getClass());
        code("1234");
        tap("next_tv");
        assertEquals(OpenTeenagersActivity.class, current().getClass());
        assertTrue(SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL", false));

        // turning it off: a wrong password keeps it on
        tap("open_tv");
        assertEquals(TeenagersPasswordActivity.class, current().getClass());
        code("0000");
        tap("next_tv");
        assertEquals(TeenagersPasswordActivity.class, current().getClass());
        assertTrue(SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL", false));
    }

    private void code(String digits) {
        ((YouthVerifyCodeView) view("verify_code_view")).getEditTextView().setText(digits);
        idle();
    }
}
