/*
 * Shows a list of switchable privilege settings built from a cached JSON string and sends each
 * switch change to the server. The rows come from the cache string stored under the current user
 * id. initSettingVisibleMap parses that string into configItems, and initSettingVisibleFromlocal
 * turns configItems into adapter rows in the same order, so a row position is also an index into
 * configItems. A toggle starts an UploadSettingsTask. If the server refuses the change, the
 * callback puts the switch back and offers a dialog that leads to PrivilegeActivity.
 * GetVipSettingVisibleAsynctask runs once at creation, and when it reports success the rows are
 * rebuilt from the cache.
 */
package com.obdario.more.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.talraro.jy.R;
import com.obdario.common.asynctask.SimpleAsyncTask;
import com.obdario.common.util.OperateJson;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonAdapter;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.SettingsListView;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;
import com.obdario.more.asynctask.GetVipSettingVisibleAsynctask;
import com.obdario.more.entity.SettingsItemEntity;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the visibility task's result through IAscTaskCallBack; only doAfterAscTask acts on it.
 */
public class VipRightsSettingsActivity extends BaseActivity implements IAscTaskCallBack {

    /**
     * Task id that doAfterAscTask compares against before it reloads the rows.
     */
    public static final int ASYNCTASK_GET_SETTING_VISIBLE = 1;

    /**
     * Holds only the entries whose is_show is "1", in the order the JSON keys were read; the check
     * listener indexes it by adapter position.
     */
    public List<ConfigItem> configItems = new ArrayList<>();
    private CommonTitleView commonTitleView;
    /**
     * Stays true from the moment an upload starts until its callback ends. While it is true,
     * switch changes are not sent, including the one the callback itself causes when it puts a
     * refused switch back.
     */
    private boolean JustRefused = false;
    /**
     * Filled from the "from" intent extra, which defaults to 0 when absent.
     */
    int from = 0;
    private SettingsListView settingsListView;
    private SettingsListAdapter mAdapter;

    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("贵族特权设置");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(com.obdario.R.drawable.selector_return_icon);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * One setting parsed from the cache. Every field starts as "" so that equals checks on it
     * cannot meet a null.
     */
    private class ConfigItem implements Serializable {

        private String configKey = "";
        private String is_show = "";
        private String name = "";
        private String status = "";
        private String msg = "";

        public ConfigItem() {
        }

        public String getConfigKey() {
            return configKey;
        }

        public void setConfigKey(String configKey) {
            this.configKey = configKey;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_vip_rights_settings);
        initTitle();
        // When the extra is missing, the value is 0.
        from = getIntent().getIntExtra("from", 0);

        settingsListView = findViewById(com.obdario.R.id.listView);
        View footerView = LayoutInflater.from(this).inflate(com.obdario.R.layout.open_vip_button, settingsListView, false);
        // Any level other than "0" gets the upgrade label; a missing user, missing nobility info
        // or a null level gets the open label.
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null &&
                ApplicationBase.userInfo.getNobility_info().getNobility_level() != null &&
                !ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")) {
            ((Button) footerView.findViewById(com.obdario.R.id.openVipButton)).setText("贵族升级");
        } else {
            ((Button) footerView.findViewById(com.obdario.R.id.openVipButton)).setText("开通贵族");
        }

        settingsListView.addFooterView(footerView);


        mAdapter = new SettingsListAdapter(this);
        mAdapter.setItemSwitchCheckedChangeListener(new OnSettingsItemSwitchCheckedChangeListener() {

            @Override
            public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
                // Drops changes that arrive while an upload is pending, so at most one request is
                // in flight at a time.
                if (!JustRefused) {
                    final CheckBox checkBox = (CheckBox) buttonView;
                    Map<String, String> settingsValueMap = new HashMap<>();
                    // The map always holds exactly one entry: the row's config key mapped to "1"
                    // for on or "0" for off.
                    settingsValueMap.put(configItems.get(position).getConfigKey(), isChecked ? "1" : "0");
                    // The row keeps the state sent, so a rebind shows it and not the one loaded.
                    mAdapter.getData().get(position).setChecked(isChecked);

                    if (!settingsValueMap.isEmpty()) {
                        // Set before execute so that any change made before onFinished runs is
                        // ignored.
                        JustRefused = true;
                        UploadSettingsTask uploadSettingsTask = new UploadSettingsTask();
                        uploadSettingsTask.setCallBack(new SimpleAsyncTask.SimpleAsyncTaskCallBack<Void, String>() {
                            @Override
                            protected void onFinished(String s) {
                                super.onFinished(s);
                                if (!StringUtil.stringEmpty(s)) {
                                    // The result has the form level#content; example "3#a#b" gives
                                    // level "3", and the limit of 2 keeps content as "a#b" so any
                                    // '#' in the text survives.
                                    final int level = StringUtil.cInt(s.split("#")[0]);
                                    String content = s.split("#", 2)[1];

                                    CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(VipRightsSettingsActivity.this);
                                    customizeDialogs.setMessage(content);
                                    customizeDialogs.setCancelable(true);
                                    customizeDialogs.setButtonText("确定", "取消", null);
                                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                                        @Override
                                        public void EventActivated(DialogEnum.DialogPick thisDialogPick, CustomObdarioDialogs thisDialogs, Object Tag1,
                                                                   Object Tag2) {
                                            if (DialogEnum.DialogPick.ok.equals(thisDialogPick)) {
                                                Intent privigIntent = new Intent(VipRightsSettingsActivity.this, PrivilegeActivity.class);
                                                // The level comes from the server's refusal, not
                                                // from the user's current level.
                                                privigIntent.putExtra("toLevel", "" + level);
                                                startActivity(privigIntent);
                                            }
                                        }
                                    });

                                    // Puts the row data back so that a later rebind shows the
                                    // refused state as undone.
                                    mAdapter.getData().get(position).setChecked(!isChecked);
                                    // Toggles the visible switch back. This fires the listener
                                    // again, but JustRefused is still true at this point, so no
                                    // second upload starts; that is why the reset comes after this
                                    // line.
                                    checkBox.setChecked(!checkBox.isChecked());
                                    customizeDialogs.show();
                                }
                                // Runs on every result, empty or not, so the next toggle is
                                // accepted.
                                JustRefused = false;
                            }

                        });
                        uploadSettingsTask.execute(settingsValueMap);
                    }
                }
            }
        });
        settingsListView.setAdapter(mAdapter);
        settingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // Shows the cached rows at once, before the network task below returns.
        initSettingVisibleMapFromlocal();

        new GetVipSettingVisibleAsynctask(this).execute();
    }

    /**
     * Reads the cache string stored under the user id (default ""), parses it, and replaces the
     * adapter data with one row per kept item. Each row is a switch that is on only when status is
     * "1". An empty cache leaves configItems as it was.
     */
    private void initSettingVisibleMapFromlocal() {

        String catch_info = AppData.getStringData("settingVisibleInfo" + ApplicationBase.userInfo.getUserid(), "");
        initSettingVisibleMap(catch_info);
        List<SettingsItemEntity> data = new ArrayList<>();
        for (ConfigItem ci : configItems) {
            SettingsItemEntity settingsItemEntity = new SettingsItemEntity(ci.getName(), ci.getMsg(), true, ci.getStatus().equals("1"));
            data.add(settingsItemEntity);
        }
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each top-level key is a config key whose value is itself a JSON object with is_show, msg,
     * name and status. The list is cleared before parsing. A JSONException on a later key leaves
     * only the items read before it, because getString throws when a field is absent.
     */
    private void initSettingVisibleMap(String catch_info) {
        if (!StringUtil.stringEmpty(catch_info)) {
            try {
                configItems.clear();
                JSONObject config = new JSONObject(catch_info);
                Iterator<String> iterator = config.keys();
                while (iterator.hasNext()) {
                    ConfigItem configItem = new ConfigItem();
                    String key = iterator.next();
                    // getString turns the nested value into text, and that text is parsed again as
                    // its own object.
                    JSONObject value = new JSONObject(config.getString(key));
                    configItem.setConfigKey(key);
                    configItem.setIs_show(value.getString("is_show"));
                    configItem.setMsg(value.getString("msg"));
                    configItem.setName(value.getString("name"));
                    configItem.setStatus(value.getString("status"));
                    // Entries with any is_show other than "1" are parsed but never shown.
                    if (configItem.getIs_show().equals("1")) {
                        configItems.add(configItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the back button and the footer button by view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.obdario.R.id.leftButton) {
            finish();
        } else if (id == com.obdario.R.id.openVipButton) {
            // A level of at least 1 opens PrivilegeActivity at the user's own level; otherwise it
            // opens the page stored as "return_page_no", or "1" if nothing is stored.
            if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getNobility_info() != null &&
                    ApplicationBase.userInfo.getNobility_info().getNobility_level() != null &&
                    StringUtil.cInt(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 1) {
                Intent privigIntent = new Intent(ApplicationBase.ctx, PrivilegeActivity.class);
                privigIntent.putExtra("toLevel", ApplicationBase.userInfo.getNobility_info().getNobility_level());
                startActivity(privigIntent);
            } else {
                Intent privigIntent = new Intent(ApplicationBase.ctx, PrivilegeActivity.class);
                privigIntent.putExtra("toLevel", AppData.getStringData("return_page_no", "1"));
                startActivity(privigIntent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 去开通VIP对话框
     */
    private void showTipOpenVipDialog() {
        // On OK this goes to the VIP screen through ActivityJumper; cancelling does nothing.
        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle(getString(com.obdario.R.string.wenxin_tip));
        customizeDialogs.setMessage(getString(com.obdario.R.string.open_vip_dialog_msg));
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText(getString(com.obdario.R.string.open_vip),
                getString(com.obdario.R.string.dialog_cancel), null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
            @Override
            public void EventActivated(DialogEnum.DialogPick thisDialogPick, CustomObdarioDialogs thisDialogs, Object Tag1,
                                       Object Tag2) {
                if (DialogEnum.DialogPick.ok.equals(thisDialogPick)) {
                    ActivityJumper.jumpToVipActivity(VipRightsSettingsActivity.this);
                }
            }
        });
        customizeDialogs.show();
    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doInAscTask(int taskID, Map<String, Object> data) {

    }

    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> data) {
        if (taskID == ASYNCTASK_GET_SETTING_VISIBLE) {
            // Expects a Boolean under "suc"; the unboxing cast fails if that entry is absent.
            boolean suc = (boolean) data.get("suc");
            if (suc) {
                // On success the rows are rebuilt from the stored cache, which drops any changes
                // to row data made since the last load.
                initSettingVisibleMapFromlocal();
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> data) {

    }

    /**
     * Static, so the task holds no reference to the activity; only the callback passed in does.
     */
    static class UploadSettingsTask extends SimpleAsyncTask<Map<String, String>, Void, String> {

        @Override
        protected String doInBackground(Map<String, String>... mn) {
            Map<String, String> settingsValueMap = mn[0];
            HttpNet.RequestCallBackInfo callBackinfo = HttpInterfaceUri.SetConfig(settingsValueMap);
            // The body is read only when the request succeeded and the status is HTTP 200; every
            // other case returns "".
            if (callBackinfo.RequestStatus && callBackinfo.ServerStatusCode == 200) {
                try {
                    //服务器响应内容转换
                    if (!StringUtil.stringEmpty(callBackinfo.ServerCallBackInfo)) {
                        JSONObject docsss = OperateJson.ReadJsonString(callBackinfo.ServerCallBackInfo, false);
                        if (docsss != null && docsss.has("errno")) {
                            int errno = docsss.getInt("errno");
                            // errno 0 sends REFRESH_SET_CONFIG to broadcast listeners and then
                            // falls through to return "", so success and failure look the same to
                            // the caller.
                            if (errno == 0) {
                                //如成功
                                ApplicationBase.ctx.sendBroadcast(new Intent(BoardCastContacts.REFRESH_SET_CONFIG));
                            } else if (errno == 403) {
                                // errno 403 must carry an int "level" and a string "content"; if
                                // either is missing, the exception is caught and "" is returned.
                                String level = "" + docsss.getInt("level");
                                String content = docsss.getString("content");
                                return level + "#" + content;

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }

    /**
     * Passes the adapter row position along with the toggled view, so the handler can find both
     * the row data and the config key.
     */
    public interface OnSettingsItemSwitchCheckedChangeListener {
        void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked);

    }


    /**
     * Binds each row from the view ids listed in its constructor, calling setViewValue once per
     * id.
     */
    private class SettingsListAdapter extends CommonAdapter<SettingsItemEntity> {


        private OnSettingsItemSwitchCheckedChangeListener itemSwitchCheckedChangeListener;

        public void setItemSwitchCheckedChangeListener(OnSettingsItemSwitchCheckedChangeListener itemSwitchCheckedChangeListener) {
            this.itemSwitchCheckedChangeListener = itemSwitchCheckedChangeListener;
        }

        public SettingsListAdapter(Context context) {
            super(context, com.obdario.R.layout.settings_switch_item, new int[]{com.obdario.R.id.titleTextView, com.obdario.R.id.descTextView, com.obdario.R.id.checkBox, com.obdario.R.id.line, com.obdario.R.id.allbox});
        }

        @Override
        protected void setViewValue(final int position, View v, SettingsItemEntity data) {
            int id = v.getId();
            switch (id) {
                case com.obdario.R.id.allbox:
                    LinearLayout allbox = (LinearLayout) v;
                    allbox.setVisibility(View.VISIBLE);
                    break;
                case com.obdario.R.id.checkBox:
                    CheckBox checkBox = (CheckBox) v;
                    // Non-switch entries hide the box. Rows built in this file always have the
                    // switch set, so the box is always shown here.
                    checkBox.setVisibility(!data.isSwitch() ? View.GONE : View.VISIBLE);
                    // Clears the old listener before setChecked so that rebinding a reused row
                    // does not count as a user toggle and start an upload.
                    checkBox.setOnCheckedChangeListener(null);
                    checkBox.setChecked(data.isChecked());
                    checkBox.setClickable(true);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // A null listener makes toggles purely visual.
                            if (itemSwitchCheckedChangeListener != null) {
                                itemSwitchCheckedChangeListener.onCheckedChanged(position, buttonView, isChecked);
                            }
                        }
                    });
                    break;
                case com.obdario.R.id.titleTextView:
                    simpleSetTextView((TextView) v, data.getTitle());
                    break;
                case com.obdario.R.id.descTextView:
                    simpleSetTextView((TextView) v, data.getDesc());
                    break;
                case com.obdario.R.id.line:
                    // The last row, at getCount() - 1, gets a plain colour instead of the divider
                    // drawable; the footer is not counted by this adapter.
                    v.setBackgroundResource(position == getCount() - 1 ? com.obdario.R.color.common_rectangle_bar_stroke_color :
                            com.obdario.R.drawable.settings_item_divider);
                    break;
            }
        }
    }
}
