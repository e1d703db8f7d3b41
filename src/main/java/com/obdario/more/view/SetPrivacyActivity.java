/*
 * Shows one switch row per entry of the user's invisible list held in ApplicationBase.userInfo,
 * and keeps the rules that tie badge_invisible to guardian_invisible and limit anonymous to VIP
 * users. mSettingsOrderMap maps each row position to the privacy id it came from; initSettings
 * fills it and the adapter data together. finish collects every row state by id and starts
 * UploadSettingsTask. If the server accepts the change, the task writes the statuses back into the
 * shared in-memory list and persists it through UserDao. A separate daily-luck item is shown or
 * hidden from a flag on ApplicationBase's after bean.
 */
package com.obdario.more.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.google.gson.Gson;
import com.talraro.jy.R;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.dialog.OpenVipDialog;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonAdapter;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.SettingsListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.entity.SettingsItemEntity;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.dao.UserDao;
import com.obdario.user.model.Privacy;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPrivacyActivity extends BaseActivity implements IAscTaskCallBack {
    private static final String TAG = "SetPrivacyActivity";
    private CommonTitleView commonTitleView;

    private SettingsListView settingsListView;
    private SettingsListAdapter mAdapter;

    private SettingEntity settingEntity;

    /**
     * Static, so one map is shared by every instance and outlives the activity. Keys are row
     * indexes and values are privacy id strings.
     */
    static final SparseArray<String> mSettingsOrderMap;
    private KXQMoreSettingItemView setting_daily_lucky;
    private TextView tv_daily_lucky;

    static {
        // Maps row position to privacy id. It is filled when the class is loaded and refilled in
        // initSettings, so row i always comes from entry i of the same list. Lookups past its
        // size return null.
        mSettingsOrderMap = new SparseArray();
        // Runs once when the class is first loaded, so ApplicationBase.userInfo must already be
        // set by then.
        if (ApplicationBase.userInfo.getInvisible_list() != null && ApplicationBase.userInfo.getInvisible_list().size() > 0) {
            int arrayLength = ApplicationBase.userInfo.getInvisible_list().size();
            for (int i = 0; i < arrayLength; i++) {
                mSettingsOrderMap.append(i, ApplicationBase.userInfo.getInvisible_list().get(i).getId());
            }
        }
    }

    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("通用设置");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_vip_rights_settings);

        initTitle();
        settingsListView = findViewById(com.obdario.R.id.listView);
        mAdapter = new SettingsListAdapter(this);

        // The listener is attached before the adapter reaches the list, so every bound CheckBox
        // forwards its changes here.
        mAdapter.setItemSwitchCheckedChangeListener(new OnSettingsItemSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final int position, CompoundButton buttonView, boolean isChecked) {
                // Writing the state into the row entity first means finish uploads what the user
                // sees, even when none of the rules below apply.
                mAdapter.getData().get(position).setChecked(isChecked);
                // Rows beyond the map have no privacy id, so no linking rule is applied to them.
                if (mSettingsOrderMap.size() > position) {
                    String data = mSettingsOrderMap.get(position);
                    // Turning badge_invisible on also checks the first guardian_invisible row and
                    // shows a toast. Only the entity is set, and notifyDataSetChanged redraws the
                    // list.
                    if ("badge_invisible".equals(data) && isChecked) {
                        for (int i=0; i<mSettingsOrderMap.size(); i++) {
                            String datai = mSettingsOrderMap.get(i);
                            if ("guardian_invisible".equals(datai) && mAdapter.getData().size() > i) {
                                ((SettingsItemEntity) mAdapter.getData().get(i)).setChecked(isChecked);
                                mAdapter.notifyDataSetChanged();
                                ToastHelper.showRensaVioToast("隐藏守护天使会同时隐藏守护者哦");
                                break;
                            }
                        }
                    } else if ("guardian_invisible".equals(data) && !isChecked) {
                        for (int i=0; i<mSettingsOrderMap.size(); i++) {
                            String datai = mSettingsOrderMap.get(i);
                            if ("badge_invisible".equals(datai) && mAdapter.getData().size() > i) {
                                final boolean checked = mAdapter.getData().get(i).isChecked();
                                if (checked) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The position is checked again because the adapter
                                            // data may have been replaced during the delay.
                                            if (position >= 0 && mAdapter.getData().size() > position) {
                                                mAdapter.getData().get(position).setChecked(true);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }, 100);
                                }
                                break;
                            }
                        }
                    } else if ("anonymous".equals(data) && isChecked) {
                        if (!"1".equals(ApplicationBase.getUserInfo().getVip())){
                            mAdapter.getData().get(position).setChecked(false);
                            mAdapter.notifyDataSetChanged();
                            KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(SetPrivacyActivity.this);
                            KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                            bean.setTitle("温馨提示");
                            bean.setDesc("VIP用户才可开启，请先开通VIP哦~");
                            bean.setOk("去开通");
                            bean.setCancel("取消");
                            dialog.setBean(bean);
                            dialog.setCallback(new BaseDialog.IDialogCallback() {
                                @Override
                                public void onConfirm(int type, Object obj) {
                                    dialog.dismiss();
                                    OpenVipDialog dialog = new OpenVipDialog(SetPrivacyActivity.this);
                                    dialog.setData(null);
                                    dialog.show();
                                }

                                @Override
                                public void onCancel(int type) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        });

        settingsListView.setAdapter(mAdapter);

        // initSettings runs after the adapter is attached, and it replaces the adapter's data.
        settingEntity = CommonUtils.getSettingEntity();
        initSettings();
    }

    private void initSettings() {
        setting_daily_lucky = (KXQMoreSettingItemView) findViewById(com.obdario.R.id.setting_daily_lucky);
        tv_daily_lucky = (TextView) findViewById(com.obdario.R.id.tv_daily_lucky);
        // The daily-luck item and its label are shown only when show_accept_today_luck is exactly
        // "1".
        if("1".equals(ApplicationBase.getAfterBean().getShow_accept_today_luck())){
            setting_daily_lucky.setVisibility(View.VISIBLE);
            tv_daily_lucky.setVisibility(View.VISIBLE);
        } else {
            setting_daily_lucky.setVisibility(View.GONE);
            tv_daily_lucky.setVisibility(View.GONE);
        }

        // A null list gives zero rows. The map is then cleared and left empty, and finish uploads
        // nothing.
        int arrayLength = ApplicationBase.userInfo.getInvisible_list() == null ? 0 : ApplicationBase.userInfo.getInvisible_list().size();
        List<SettingsItemEntity> data = new ArrayList<>();
        mSettingsOrderMap.clear();
        boolean badge_invisible = false;
        for (int i = 0; i < arrayLength; i++) {
            Privacy pri = ApplicationBase.userInfo.getInvisible_list().get(i);
            // Each row takes its title from the privacy name, has an empty description and a
            // switch, and is checked only when the status is "1". For example, "0" or null gives
            // an unchecked row.
            data.add(new SettingsItemEntity(pri.getName(), "", true, "1".equals(pri.getStatus())));
            mSettingsOrderMap.append(i, pri.getId());
            // If several entries share the badge_invisible id, the last one decides the flag.
            if ("badge_invisible".equals(pri.getId())) {
                badge_invisible = "1".equals(pri.getStatus());
            }
        }

        // When badge_invisible is on, the first guardian_invisible entry gets status "1" in the
        // shared list. Its row is checked only when the row title equals that entry's name.
        if (badge_invisible) {
            for (int i = 0; i < arrayLength; i++) {
                Privacy pri = ApplicationBase.userInfo.getInvisible_list().get(i);
                if ("guardian_invisible".equals(pri.getId())) {
                    pri.setStatus("1");
                    if (data.size() > i) {
                        SettingsItemEntity settingsItemEntity = data.get(i);
                        if (StringUtils.getNotNullString(settingsItemEntity.getTitle()).equals(pri.getName())) {
                            settingsItemEntity.setChecked(true);
                        }
                    }
                    break;
                }
            }
        }


        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case com.obdario.R.id.leftButton:
                finish();
                break;
            default:
        }
    }

    /**
     * Every row adds one id-to-value entry. Rows whose index has no id get a null key, and rows
     * that share an id collapse to the last one. Example: rows for idA, idB and idC that are
     * checked, unchecked and checked give {idA=1, idB=0, idC=1}.
     */
    @Override
    public void finish() {
        super.finish();
        Map<String, String> settingsValueMap = new HashMap<String, String>();
        for (int i = 0, len = mAdapter.getData().size(); i < len; i++) {
            SettingsItemEntity item = mAdapter.getData().get(i);
            boolean isChecked = item.isChecked();
            settingsValueMap.put(mSettingsOrderMap.get(i), isChecked ? "1" : "0");
        }
        if (!settingsValueMap.isEmpty())
            new UploadSettingsTask().execute(settingsValueMap);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> parameters) {
    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> parameters) {
    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> parameters) {
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> parameters) {
    }

    /**
     * Static, so it holds no reference to the activity. It receives only the id-to-value map.
     */
    static class UploadSettingsTask extends SimpleAsyncTask<Map<String, String>, Void, Void> {

        @Override
        protected Void doInBackground(Map<String, String>... params) {
            Map<String, String> map = params[0];
            HttpNet.RequestCallBackInfo callBackinfo = HttpInterfaceUri.SetConfig(map);
            // The local list changes only when the request succeeds, the HTTP status is 200 and
            // the explained result value is 0. On any other outcome nothing local changes, and the
            // task does not retry.
            if (callBackinfo.RequestStatus && callBackinfo.ServerStatusCode == 200) {
                HttpNet.ExplainRequestInfo exInfo = HttpNet.ExplainRequestInfo.Explain(callBackinfo.ServerCallBackInfo, 0);
                if (exInfo.m_resultValue == 0) {
                    setUserInfoInvisibleList(map);
                }
            }
            return null;
        }
    }

    private class SettingsListAdapter extends CommonAdapter<SettingsItemEntity> {

        public void setItemSwitchCheckedChangeListener(OnSettingsItemSwitchCheckedChangeListener itemSwitchCheckedChangeListener) {
            this.itemSwitchCheckedChangeListener = itemSwitchCheckedChangeListener;
        }

        private OnSettingsItemSwitchCheckedChangeListener itemSwitchCheckedChangeListener;

        public SettingsListAdapter(Context context) {
            // The id array lists the views that setViewValue receives for each row.
            super(context, com.obdario.R.layout.settings_switch_item, new int[]{
                com.obdario.R.id.titleTextView, com.obdario.R.id.descTextView, com.obdario.R.id.checkBox, com.obdario.R.id.line,
                com.obdario.R.id.allbox,});
        }

        @Override
        protected void setViewValue(final int position, View v, SettingsItemEntity data) {

            switch (v.getId()) {
                case com.obdario.R.id.allbox:
                    LinearLayout allbox = (LinearLayout) v;
                    allbox.setVisibility(View.VISIBLE);
                    break;
                case com.obdario.R.id.checkBox:
                    CheckBox checkBox = (CheckBox) v;
                    checkBox.setVisibility(data.isSwitch() ? View.VISIBLE : View.GONE);
                    // The listener is cleared before setChecked, so rebinding a recycled view does
                    // not fire the previous row's listener with its old position.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(data.isChecked());
                    checkBox.setClickable(true);
                    checkBox.setEnabled(true);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (itemSwitchCheckedChangeListener != null) {
                                // Passes the position captured when the row was bound, which
                                // indexes both the adapter data and mSettingsOrderMap.
                                itemSwitchCheckedChangeListener.onCheckedChanged(position, buttonView, isChecked);
                            }
                        }
                    });
                    break;
                case com.obdario.R.id.descTextView:

                    simpleSetTextView((TextView) v, data.getDesc());
                    break;
                case com.obdario.R.id.titleTextView:
                    simpleSetTextView((TextView) v, data.getTitle());
                    break;
            }
        }
    }

    /**
     * For each uploaded entry, every privacy with a matching non-empty id takes the new status.
     * badge_invisible_status ends as the badge entry's status after all updates, or "0" if there
     * is no badge entry. The whole list is then saved as Gson JSON with that status, under the
     * user id stored in shared preferences.
     */
    private static void setUserInfoInvisibleList(Map<String, String> map) {
        if (map != null && ApplicationBase.getUserInfo() != null
                && ApplicationBase.getUserInfo().getInvisible_list() != null
                && ApplicationBase.getUserInfo().getInvisible_list().size() > 0) {
            String badge_invisible_status = "0";
            for (Map.Entry<String, String> entry : map.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                AppLogs.PrintLog(TAG, "key==" + key + " value==" + value);
                for (int i = 0; i < ApplicationBase.getUserInfo().getInvisible_list().size(); i++) {
                    Privacy privacy = ApplicationBase.getUserInfo().getInvisible_list().get(i);
                    if (!TextUtils.isEmpty(privacy.getId())) {
                        if (privacy.getId().equals(key)) {
                            privacy.setStatus(value);
                        }
                    }
                    if ("badge_invisible".equals(privacy.getId())) {
                        badge_invisible_status = privacy.getStatus();
                    }
                }
            }
            UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid")).updateInvisibleList(ApplicationBase.getUserInfo().getUserid(), new Gson().toJson(ApplicationBase.getUserInfo().getInvisible_list()), badge_invisible_status);
        }

    }

    /**
     * The position is the row index, so it also keys mSettingsOrderMap.
     */
    public interface OnSettingsItemSwitchCheckedChangeListener {
        void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked);
    }
}
