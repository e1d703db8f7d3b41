/*
 * Shows the audio and video call settings screen and reports whether the app may draw overlays,
 * prompting the user to grant that permission. onCreate builds the emoji text helper first,
 * because initView renders the configured tip texts through it. It then sets up the title and
 * views, and checks the permission only after that, since the check writes to the status views.
 * The check both returns the result and repaints the status row, and onResume repeats it on every
 * return after the first so the row follows changes made in system settings. A non-cancelable
 * dialog offers the grant page, and an event-bus message can close it.
 */
package com.obdario.more.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.chat.common.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.AppTool;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.manager.TaskListManager;
import com.obdario.view.BaseObdaRioActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventMsg
public class AudioSettingActivity extends BaseObdaRioActivity implements View.OnClickListener{
    /**
     * False until the first onResume, which only sets it; onCreate has just checked the
     * permission, so only later resumes need to re-check.
     */
    private boolean isEnter = false;//判断当前设置完是否再次进入当前页面才刷新状态



    /**
     * Kept so the event handler can dismiss it; stays null when the permission is already granted
     * or no dialog message is configured.
     */
    private CustomObdarioDialogs floatDialogs;//悬浮窗弹窗

    private TextView permission_text;//权限描述文字
    private TextView tv_setting_right;
    private View iv_setting_next;
    private TextView float_text;//悬浮窗描述文案

    private CommonTitleView commonTitleView;//标题

    private FaceGifHelper mFaceGifHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_setting);
        initFace();
        initTitle();
        initView();
        if(!hasFloatPermission()){//判断是否有权限并显示弹窗
            showDialog();
        }
    }

    /**
     * 表情
     */
    private void initFace(){
        mFaceGifHelper = new FaceGifHelper(this);
        mFaceGifHelper.setColorRes(R.color.common_c_008ef5);
        mFaceGifHelper.setShowUnderLine(false);
        // Takes the chat module's showMessageByHtml setting, so tip texts on this page follow the
        // same HTML choice as chat.
        mFaceGifHelper.setShowHtml(ChatModuleManager.getInstance().showMessageByHtml());
        mFaceGifHelper.start();
    }

    /**
     * 页面销毁，释放表情资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFaceGifHelper != null) {
            mFaceGifHelper.resetData();
            mFaceGifHelper.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, for example back from the overlay settings page, the check runs only
        // for its side effect of repainting the status row; its result is ignored here.
        if(isEnter){
            hasFloatPermission();
        }else {
            isEnter = true;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle(){
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("音视频通话设置");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener((v)->{finish();});
    }

    /**
     * 初始化布局
     */
    private void initView() {
        View audio_ll = findViewById(R.id.audio_ll);
        View permission_ll = findViewById(R.id.permission_ll);
        tv_setting_right = findViewById(R.id.tv_setting_right);
        float_text = findViewById(R.id.float_text);
        iv_setting_next = findViewById(R.id.iv_setting_next);
        permission_text = findViewById(R.id.permission_text);
        // Tip texts come from the app's after-login config; when the float item is absent or a
        // text is empty, the layout's own text stays in that view.
        if(ApplicationBase.getAfterBean().getSetting_float_item() != null){
            String float_tips_text = ApplicationBase.getAfterBean().getSetting_float_item().getFloat_tips_text();
            String other_tips_text = ApplicationBase.getAfterBean().getSetting_float_item().getOther_tips_text();
            if(StringUtils.isNotEmpty(float_tips_text)){
                mFaceGifHelper.setText(float_tips_text, float_text, float_tips_text, null, null, true);
            }
            if(StringUtils.isNotEmpty(other_tips_text)){
                mFaceGifHelper.setText(other_tips_text, permission_text, other_tips_text, null, null, true);
            }
        }
        audio_ll.setOnClickListener(this);
        permission_ll.setOnClickListener(this);
    }

    /**
     * 判断是否有悬浮窗权限
     */
    private boolean hasFloatPermission(){
        // Before Android 6.0 (API 23) the overlay permission is granted at install, so the method
        // falls through and reports it as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When not granted, the row shows 未开启 in red with the arrow visible so the user can
            // tap through; returning false skips the granted styling below.
            if(!Settings.canDrawOverlays(ApplicationBase.ctx)){
                tv_setting_right.setText("未开启");
                tv_setting_right.setTextColor(Color.RED);
                iv_setting_next.setVisibility(View.VISIBLE);
                return false;
            }
        }
        tv_setting_right.setText("已开启");
        tv_setting_right.setTextColor(getResources().getColor(R.color.light_gray));
        // INVISIBLE rather than GONE keeps the arrow's space, so the status text does not shift
        // between the two states.
        iv_setting_next.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * 提示弹窗
     */
    private void showDialog() {
        // The dialog needs a live window, so nothing is shown on a finishing or destroyed
        // activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // With no configured dialog message there is no prompt at all, even when the permission is
        // missing.
        if(ApplicationBase.getAfterBean().getSetting_float_item() ==null|| StringUtils.isEmpty(ApplicationBase.getAfterBean().getSetting_float_item().getDialog_message())){
            return;
        }
        floatDialogs = new CustomObdarioDialogs(this);
        floatDialogs.setTitle("悬浮窗权限");
        floatDialogs.setMessage(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getSetting_float_item().getDialog_message()));
        // Neither back nor an outside touch closes the dialog; only its two buttons act.
        floatDialogs.setCancelable(false);
        floatDialogs.setCanceledOnTouchOutside(false);
        floatDialogs.setCallBackCanCloseDialogAndCancel(false);
        floatDialogs.setButtonText("立即开启", "取消", "");
        // ok opens the overlay page without dismissing the dialog; it is closed by cancel or later
        // by the bus event with data "2".
        floatDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, (pickType, thisDialogs, Tag1, Tag2) -> {
            if (DialogEnum.DialogPick.ok.equals(pickType)) {
                TaskListManager.getInstance().toFloatPage(this);
            } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                thisDialogs.dismiss();
            }
        });
        floatDialogs.show();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.audio_ll){
            // The audio row opens the overlay page only while the permission is missing; the check
            // also refreshes the row.
            if(!hasFloatPermission()){
                TaskListManager.getInstance().toFloatPage(this);
            }
        }else if(v.getId() == R.id.permission_ll){
            AppTool.getAppDetailSetIntent(this);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        super.onMessageEvent(event);
        // super sees every event first; here only chat_EVENT_CODE_037 with the String payload "2"
        // closes the permission dialog, if one was created.
        if ("chat_EVENT_CODE_037".equals(event.getCode())) {
            if (event.getData() instanceof String) {
                try {
                    if ("2".equals(event.getData())) {
                        if (floatDialogs != null) {
                            floatDialogs.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
