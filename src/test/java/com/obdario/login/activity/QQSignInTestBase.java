package com.obdario.login.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.view.model.binder.OtherLoginBinder;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import host.AppTestBase;

/** Tests that start as a new user signed in with QQ from the start page, through the app's own screens. */
public abstract class QQSignInTestBase extends AppTestBase {

    /**
     * Launch, the agreement, the agreement box, QQ (where the user signs in as this openid), and
     * for a new account the details the app asks for, until the main screen; answers it.
     */
    protected Activity signInWithQQ(String openid, String nickname) {
        launch();
        waitForView("tv_yes", 10);
        tapIfShown("tv_yes");
        waitSeconds(0.5);
        // the agreement box under the buttons: a tap on QQ before it is ticked does nothing
        tap("checkBox");
        try {
            Tencent.nextLogin = new JSONObject().put("access_token", "token-" + openid).put("expires_in", "7776000").put("openid", openid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        device.tap(loginIcon(current().getWindow().getDecorView(), OtherLoginBinder.OtherLoginBean.TYPE_QQ));
        waitSeconds(1.5);
        if (current() instanceof UserDetailActivity) {
            tap("imIcon");
            pickFromDevice(UserDetailActivity.SELECT_PICTURE, photo("qq.png"));
            tapText("确定");
            waitSeconds(0.5);
            type("et_nickname", nickname);
            tap("layout_sex");
            tapText("确定");
            tap("view_login");
            waitSeconds(1.5);
        }
        return current();
    }

    /** The sign-in icon of this kind (OtherLoginBean type: 1 QQ, 2 WeChat) under v. */
    protected static View loginIcon(View v, int type) {
        if (v.getTag() instanceof OtherLoginBinder.OtherLoginBean && ((OtherLoginBinder.OtherLoginBean) v.getTag()).getType() == type) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = loginIcon(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
