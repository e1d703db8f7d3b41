/*
 * Toggles one user feature setting through a confirm dialog and a MorePresenter request, keeping a
 * per-user boolean preference in step. handleData changes the ConfigData flag and the preference
 * before the request and remembers the item as pending. A success reply clears the pending item,
 * while an error reply flips the flag and preference back. setStatus loads the stored value into a
 * ConfigData, and a registered listener hears each new checked state and each success.
 */
package com.obdario.view.utils;

import android.content.Context;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.model.bean.ConfigData;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;

import java.util.HashMap;

public class UserFeatureHelper implements MoreContract.PrivacySettingView{

    private UserFeatureListner userFeatureListner;
    private MoreContract.Presenter mPresenter;
    /**
     * The item whose request has not been answered yet. It becomes null once success or error
     * arrives, which makes later error replies do nothing, and each new handleData replaces it.
     */
    private ConfigData pendingConfigData;
    public UserFeatureHelper() {
        // 由 MorePresenter 通过 setPresenter 回填 mPresenter
        new MorePresenter(this);
    }

    /**
     * Null context or data does nothing. Turning the feature off needs confirmation with the OK
     * button; turning it on is sent at once.
     */
    public void updateUserFeature(Context context, ConfigData configData) {
        if (configData == null || context == null) {
            return;
        }
        if (configData.isChecked()) {//选中时取消 弹窗提示
            CustomObdarioDialogs dialogs = new CustomObdarioDialogs(context);
            dialogs.setTitle(context.getResources().getString(R.string.user_feature_dialog_title));
            dialogs.setMessage(context.getResources().getString(R.string.user_feature_dialog_message));
            dialogs.setButtonText("确定", "取消", null);
            dialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                @Override
                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomObdarioDialogs thisDialogs,
                                           Object Tag1, Object Tag2) {
                    // Cancel, or any other pick, leaves everything unchanged.
                    if (DialogEnum.DialogPick.ok.equals(dialogPick)) {
                        handleData(configData, false);
                    }
                }
            });
            dialogs.show();
        } else {
            //未选中 直接置选中 请求接口
            handleData(configData, true);
        }
    }

    /**
     * 更改选中状态 请求接口 回调
     */
    private void handleData(ConfigData configData, boolean isCheck) {

        // Local state and the stored preference change before the request is sent. getError sets
        // them back if the request fails.
        configData.setChecked(isCheck);
        // The key includes the user ID, so each account keeps its own switch value.
        SharePreferenceHelper.getInstance().setValue("me_SYSTEM_SETTING_USER_FEATURE_"
                + MSConfig.getInstance().getObdarioUserId(), isCheck);
        HashMap<String, String> paramMap = new HashMap<>();
        // The server receives "1" for on and "0" for off, under the item's own key.
        paramMap.put(configData.getKey(), configData.isChecked() ? "1" : "0");
        pendingConfigData = configData;
        mPresenter.setconfig(paramMap);
        // The listener hears the new state immediately, before any reply; getError may later send
        // the reverse.
        if (userFeatureListner != null) {
            userFeatureListner.check(configData.isChecked());
        }
    }

    @Override
    public void setCallChargeSucceed(SetConfigAsyncTask.SetConfigBean setConfigBean) {
        pendingConfigData = null;
        if (userFeatureListner != null) {
            userFeatureListner.setCallChargeSucceed(setConfigBean);
        }
    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem errorItem) {
        if (pendingConfigData == null) {
            return;
        }
        ConfigData configData = pendingConfigData;
        pendingConfigData = null;
        // The flag still holds the value that was sent, so inverting it restores the value from
        // before the request: if true was sent, false is restored.
        boolean previous = !configData.isChecked();
        configData.setChecked(previous);
        SharePreferenceHelper.getInstance().setValue("me_SYSTEM_SETTING_USER_FEATURE_"
                + MSConfig.getInstance().getObdarioUserId(), previous);
        if (userFeatureListner != null) {
            userFeatureListner.check(previous);
        }
    }

    public void setUserFeatureListner(UserFeatureListner userFeatureListner) {
        this.userFeatureListner = userFeatureListner;
    }

    /**
     * Status "1" stores true, and any other status except "-1" stores false. "-1" keeps whatever
     * was already stored. The flag is then read back with true as the default, so "-1" with
     * nothing stored yields checked.
     */
    public void setStatus(ConfigData configData) {
        if (!"-1".equals(configData.getStatus())) {
            SharePreferenceHelper.getInstance().setValue("me_SYSTEM_SETTING_USER_FEATURE_"
                    + MSConfig.getInstance().getObdarioUserId(), "1".equals(configData.getStatus()));//记录设置该开关当前状态
        }
        configData.setChecked(SharePreferenceHelper.getInstance().getBooleanValue("me_SYSTEM_SETTING_USER_FEATURE_" + MSConfig.getInstance().getObdarioUserId(), true));
    }


    /**
     * Callbacks to the owning screen for success replies and for every checked-state change,
     * including rollbacks.
     */
    public interface UserFeatureListner {
        void setCallChargeSucceed(SetConfigAsyncTask.SetConfigBean setConfigBean);
        void check(boolean select);
    }
}
