/*
 * Lets the user enter a six-character invite code and submit it. The confirm button checks the
 * length and sends the code through SetInvitecodeAsyncTask. On success a flag is written to the
 * shared settings and MainTabActivity opens; on error the server message is shown in a toast. Both
 * the toolbar back icon and the system back key return to LoginQuickActivity and close this
 * screen.
 */
package com.obdario.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.InputMethodUtil;
import com.obdario.R;
import com.obdario.common.asynctask.SetInvitecodeAsyncTask;
import com.obdario.common.entity.SetInviteBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.InviteVerifyCodeView;
import com.obdario.view.activity.MainTabActivity;

public class LoginInviteCodeActivity extends BaseObdaRioActivity implements View.OnClickListener {

    private InviteVerifyCodeView verifyCodeView;
    private TextView tv_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_login_invite_code);
        AppBarUtils.setStatusBarFullTransparent(this);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {

                startActivity(new Intent(LoginInviteCodeActivity.this, LoginQuickActivity.class));
                finish();
            }
        });
        verifyCodeView = (InviteVerifyCodeView) findViewById(R.id.verifyCodeView);
        tv_ok = (TextView) findViewById(com.talraro.jy.R.id.tv_ok);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.talraro.jy.R.id.tv_ok) {
            // The null test comes first so length() is never called on a missing value. With fewer
            // than six characters the keyboard is raised on the input instead of submitting.
            if (verifyCodeView.getEditContent() == null || verifyCodeView.getEditContent().length() < 6) {
                InputMethodUtil.showInputMethod(this, verifyCodeView.getEditTextView());
                return;

            } else {
                submitInviteCode(verifyCodeView.getEditContent());
            }
        }
    }

    /**
     * 提交邀请码请求数据
     *
     */

    private void submitInviteCode(String mInviteCodeStr) {
        // The before-task hook is empty, so no progress indicator is shown while the request runs.
        SetInvitecodeAsyncTask setInvitecodeAsyncTask = new SetInvitecodeAsyncTask(mInviteCodeStr, new IAsyncTaskCallBack<SetInviteBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SetInviteBean result) {
                // isinvite is set to 0 once the code is accepted; apply writes it asynchronously,
                // and this screen is then finished.
                ApplicationBase.settings.edit().putInt("isinvite", 0).apply();
                Intent intent = new Intent(LoginInviteCodeActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                ToastHelper.showRensaVioToast(errorItem.getMessage());
            }
        });
        setInvitecodeAsyncTask.execute();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the quick login screen rather than the previous activity, the same as the
        // toolbar icon handler.
        startActivity(new Intent(LoginInviteCodeActivity.this, LoginQuickActivity.class));
        finish();
    }
}
