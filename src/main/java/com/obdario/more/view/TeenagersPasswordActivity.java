/*
 * One screen serves two flows, picked by the stored teen-mode flag read in onCreate. With the flag
 * off, it collects a first password and forwards it to TeenagersConfirmPasswordActivity as an
 * extra. With the flag on, it checks the input against the stored password; on a match it clears
 * the flag and restarts the app through a router route. The forget link is visible only in the on
 * state: it clears the flag, tears down the session through logoutApp, and opens a login screen in
 * a fresh task. The flag is read only once, so the screen's mode does not change while it stays
 * open.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.data.RensaVioDataManager;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.module.match.common.MatchModuleManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.manager.CallIntentManager;
import com.obdario.chat.manager.HistoryMsgManager;
import com.obdario.chatroom.manager.ChatRoomManager;
import com.obdario.common.asynctask.InitConfAsyncTaskNew;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.family.util.FamilyDataGlobal;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.asynctask.QuitMatchingAsyncTask;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.model.database.DB_UserAlbum;
import com.obdario.model.net.OkHttpUtil;
import com.obdario.model.service.IICallService;
import com.obdario.more.view.widget.YouthVerifyCodeView;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.LoginNewActivity;
import com.obdario.view.custom.MessageTabManager;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.SipManager;

/**
 * 青少年模式-设置密码（第一次输入）/关闭时验证密码
 */
public class TeenagersPasswordActivity extends BaseObdaRioActivity {

    private CommonTitleView commonTitleView;
    private YouthVerifyCodeView verifyCodeView;
    private TextView nextTv;
    // 是否开启青少年模式
    private boolean isTeenagesModel = false;
    private TextView passwordHintTv;
    private TextView forgetHintTv;
    private TextView rensavioNumTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagers_password);
        // Must be read before initView, because initView branches on it; it defaults to false when
        // the key was never written.
        isTeenagesModel = SharePreferenceHelper.getInstance().getBooleanValue("login_KEY_IS_TEENAGES_MODEL", false);
        initView();
    }

    private void initView() {
        initTitle();
        verifyCodeView = (YouthVerifyCodeView) findViewById(R.id.verify_code_view);
        nextTv = (TextView) findViewById(R.id.next_tv);
        passwordHintTv = (TextView) findViewById(R.id.password_hint_tv);
        forgetHintTv = (TextView) findViewById(R.id.forget_hint_tv);
        rensavioNumTv = (TextView) findViewById(R.id.rensavio_num_tv);
        rensavioNumTv.setText("果果号：" + ApplicationBase.getUserInfo().getUsername());

        // Same button gating as the confirm screen: the next button is usable only while the code
        // view reports complete input.
        verifyCodeView.setInputCompleteListener(new YouthVerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                nextTv.setEnabled(true);
                nextTv.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_bg);
            }

            @Override
            public void invalidContent() {
                nextTv.setEnabled(false);
                nextTv.setBackgroundResource(R.drawable.kxq_shape_radius_ff1556_alpha_50_bg);
            }
        });

        forgetHintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before logout means the forget path ends the mode without
                // checking the password; the user has to sign in again instead.
                SharePreferenceHelper.getInstance().setValue("login_KEY_IS_TEENAGES_MODEL", false);
                YouMengTools.setUMeng(64);
                logoutApp();
                Intent i;
                // Picks the login screen from the recorded login way. The fast-login type goes to
                // LoginQuickActivity; any other value, null included, goes to LoginNewActivity.
                if ("login_fast_type".equals(LoginModuleManager.getInstance().mLoginWayType)) {
                    i = new Intent(TeenagersPasswordActivity.this, LoginQuickActivity.class);
                } else {
                    i = new Intent(TeenagersPasswordActivity.this, LoginNewActivity.class);
                }
                // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot reach
                // screens of the logged-out session.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every click instead of being cached, so it always holds the value last
                // stored by the confirm screen.
                String oldPassword = SharePreferenceHelper.getInstance().getStringValue("login_KEY_IS_TEENAGES_PASSWORD");
                if (isTeenagesModel) {
                    if (TextUtils.equals(oldPassword, verifyCodeView.getEditContent())) {
                        if (verifyCodeView.getEditTextView() != null){
                            InputMethodUtil.hideInputMethod(TeenagersPasswordActivity.this, verifyCodeView.getEditTextView());
                        }
                        ToastHelper.showRensaVioToast("青少年模式已关闭,即将重启应用");
                        SharePreferenceHelper.getInstance().setValue("login_KEY_IS_TEENAGES_MODEL", false);
                        // restartApp opens the start page in a cleared task; finish then closes
                        // this screen as well.
                        restartApp();
                        finish();
                    } else {
                        ToastHelper.showRensaVioToast("密码错误，请重新输入");
                    }
                } else {
                    // Set-password branch: nothing is saved here. The entry travels only as an
                    // extra and is stored once the confirm screen sees the same value again. This
                    // activity stays on the back stack.
                    Intent intent = new Intent(TeenagersPasswordActivity.this, TeenagersConfirmPasswordActivity.class);
                    intent.putExtra("teenagers_edit_password_key", verifyCodeView.getEditContent());
                    startActivity(intent);
                }

            }
        });

        // Replaces the title set in initTitle, which always writes the turn-on text first.
        if (isTeenagesModel) {
            commonTitleView.getTv_title().setText("关闭青少年模式");
            passwordHintTv.setText("请输入密码");
            forgetHintTv.setVisibility(View.VISIBLE);
        } else {
            commonTitleView.getTv_title().setText("开启青少年模式");
            passwordHintTv.setText("请设置密码");
            forgetHintTv.setVisibility(View.GONE);
        }

        //150毫秒后唤起键盘
        verifyCodeView.postDelayed(new Runnable() {
            public void run() {
                if (verifyCodeView.getEditTextView() != null) {
                    InputMethodUtil.showInputMethod(TeenagersPasswordActivity.this, verifyCodeView.getEditTextView());
                }
            }
        }, 150);
    }

    /**
     * 退出登录
     */
    private void logoutApp() {
        // Resets session state held in singletons, static fields and two preference stores. The
        // album rows are deleted by the current user id, which is read here before
        // DorrerelInterface.loginOut runs.
        InitConfAsyncTaskNew initConfAsyncTask = new InitConfAsyncTaskNew(null);
        initConfAsyncTask.execute();
        DB_UserAlbum.deleteUserAlbumList(ApplicationBase.getUserInfo().getUserid());
        RensaVioLog.e("RensaVio->", "MainTabActivity");
        DorrerelInterface.loginOut(true);
        // Blanks the token in SharePreferenceHelp, a different store from the
        // SharePreferenceHelper used for the teen-mode keys.
        SharePreferenceHelp.getInstance(this).setStringValue("token", "");
        RensaVioDataManager.getInstance().resetDBDao();
        TaskListManager.getInstance().setReset();
        MessageTabManager.getInstance().release();
        MSConfig.getInstance().loginOut();
        IICallService.userInfoApiSuccess = false;
        RensaVioEmojiManager.getInstance().getRecentRensaVioEmoji().clear();
        SharePreferenceHelper.getInstance().setValue("express_SP_KEY_REQUEST_LIST", true);
        // 清除数据
        ChatModuleManager.getInstance().release();
        MatchModuleManager.getInstance().release();
        ChatRoomManager.getInstance().release();
        OkHttpUtil.getIntance();
        // Runs only while a match search is flagged as active. It quits matching in the background
        // and resets the static flag so a later session does not see a search still running.
        if (BoySearchingActivity.inMatch) {
            QuitMatchingAsyncTask mQuitMatchingAsyncTask = new QuitMatchingAsyncTask(null);
            mQuitMatchingAsyncTask.execute();
            BoySearchingActivity.inMatch = false;
        }
        new UserLoginBiz().updateUserPwd("");
        SharePreferenceHelp.getInstance(this).setBooleanValue("online", false);
        // 登出关闭推送
        NotifyUtil.cancelAll();
        // 登出，清除各项通话状态
        CallIntentManager.getInstance().release();

        // Clears in-memory chat and family data kept in static fields and singletons, so the next
        // account does not see it.
        FamilyDataGlobal.clearData();//清除内存中家族相关数据
        CommonUtils.clearDate();
        NewChatActivity.quickMsgBeans = null;
        MSConfig.getInstance().setNewchatTopMessage(null);
        HistoryMsgManager.getInstance().reset();
    }

    /**
     * 重启应用
     */
    private void restartApp() {
        // Opens the start-page route with autoLaunch set to true in a new, cleared task. A
        // background thread then waits 3000 ms and logs into SIP only if it is not already online.
        ARouter.getInstance().build("/app/AppStartPager").withBoolean("autoLaunch",true).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                // The online check after the wait avoids a second SIP login when a connection
                // already exists by then.
                if (!SipManager.getInstance().checkIsOnLine()) {
                    SipManager.getInstance().loginSip();
                }
            }
        }).start();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // Same title setup as the confirm screen; initView later overwrites the title text when
        // the mode is already on.
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().getPaint().setFakeBoldText(true);
        commonTitleView.getTv_title().setText("开启青少年模式");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
