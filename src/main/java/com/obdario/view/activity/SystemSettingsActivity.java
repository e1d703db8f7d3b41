/*
 * Builds the notification settings screen. It loads the per-user UserSet from DB_UserSet, a cached
 * SettingEntity, and server config, and turns them into checkbox states. Each toggle writes its
 * choice back to one or more places: the local user-set table, the push receiver's in-memory copy,
 * the JSON cache under "KEY_SETTING", shared preferences, or the server through SetConfigAsyncTask
 * or the logic-thread updataData path. onCreate must load settingEntity before init, init before
 * initListener and initData, and then start MsgNotifySettingAsyncTask, whose answer reveals the
 * user-feature row. onResume reloads the user set from the database, so changes made on screens
 * opened from here show on return.
 */
package com.obdario.view.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.common.ObdaRioConstants;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.chat.manager.MessageFloatingManager;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.common.model.bean.ConfigData;
import com.obdario.common.model.bean.MsgNotifySettingBean;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.MyRing;
import com.obdario.common.util.NotifyUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.SetHelper;
import com.obdario.more.asynctask.MsgNotifySettingAsyncTask;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.pushlib.SystemTypeUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.utils.UserFeatureHelper;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统设置的类
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener, IAsyncTaskCallBack<MsgNotifySettingBean> {
    /**
     * Working copy of the user's settings; every toggle edits it and then persists it. Encodings
     * differ per field: m_system_sound 0 means sound on, while m_shake, m_receive_message and
     * voice_video_notice use 1 for on.
     */
    private UserSet m_userSet;
    /**
     * 标题栏
     */
    private CommonTitleView commonTitleView;

    /**
     * 接受消息CheckBox
     */
    private KXQMoreSettingItemView setting_receive_msg;

    /**
     * 置顶消息
     */
    private KXQMoreSettingItemView setting_top_msg;

    /**
     * 音视频通知
     */
    private KXQMoreSettingItemView setting_notice_system;

    /**
     * Gold-sound row; its state is cached only in settingEntity under "KEY_SETTING" and is not
     * sent to the server.
     */
    private RelativeLayout rel_get_gold_sound;
    private CheckBox cb_get_gold_audio;

    /**
     * Ring-notify row, shown only when server message_conf asks for it; its choice is kept per
     * user in shared preferences.
     */
    private RelativeLayout rel_ring_notify;
    private CheckBox cb_ring_notify;
    private TextView tv_ring_title;
    private TextView tv_ring_notify_desc;

    private LinearLayout ll_notice_set;
    private TextView tv_notice_set;
    /**
     * 接受消息
     */
    private RelativeLayout receive_message_nomessage_layout;
    private CheckBox receive_message_nomessage_checkbox;

    /**
     * 设置铃声
     */
    private RelativeLayout use_sound_of_layout;

    /**
     * 恢复默认设置
     */
    private LinearLayout ll_notice_system_reset_all;
    private LinearLayout ll_notice_system_reset;

    /**
     * Drives the user-feature toggle; its check callback is what finally sets that checkbox, not
     * the tap itself.
     */
    private UserFeatureHelper userFeatureHelper = new UserFeatureHelper();
    
    /**
     * 用户功能设置
     */
    private KXQMoreSettingItemView setting_user_feature;

    private KXQMoreSettingItemView setting_daily_lucky;

    private TextView tv_daily_lucky;

    /**
     * 手机及时收消息设置
     */
    public final static String NOTICE_SET = "手机及时收消息设置";

    /**
     * Serialises settingEntity back to JSON each time one of its fields changes.
     */
    private GsonParse gsonParse = new GsonParse();
    /**
     * Cached settings loaded in onCreate; when null, the top-message, gold-sound and daily-luck
     * toggles still change the UI but nothing is cached.
     */
    private SettingEntity settingEntity;
    /** openCupid's callback, kept here: its task holds it only weakly, so the answer would be dropped once it is collected. */
    private IAsyncTaskCallBack<SetConfigAsyncTask.SetConfigBean> cupidCallBack;

    /**
     * Shows the title and makes the left icon close the screen.
     */
    private void initTitle() {
        commonTitleView = findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("新消息通知");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Request codes for the overlay-permission screen; onActivityResult uses them to tell which
     * floating row asked.
     */
    public static final int FLOATING_PERMISSION_MSG = 1000;
    public static final int FLOATING_PERMISSION_CALL = 1001;

    /**
     * Order matters: settingEntity is read by init and initData, and init creates the views that
     * initListener and initData use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetActivityBackBound(null);
        // This value is replaced in init by the copy loaded from DB_UserSet, or by a new UserSet
        // when none exists.
        m_userSet = (UserSet) getIntent().getSerializableExtra("userSet");
        setContentView(R.layout.layout_system_set);
        settingEntity = CommonUtils.getSettingEntity();
        initTitle();
        init();
        initListener();
        initData();

        // The activity itself is the callback, so doAfterAscTaskSuccess below receives the
        // server's setting list.
        MsgNotifySettingAsyncTask task = new MsgNotifySettingAsyncTask(this);
        task.execute();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // The user-feature box is not clickable; a touch only acts once doAfterAscTaskSuccess has
        // tagged the box with its ConfigData. Until then, touches fall through and do nothing.
        setting_user_feature = findViewById(R.id.setting_user_feature);
        setting_user_feature.getCheckBox().setClickable(false);
        setting_user_feature.getCheckBox().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Object tag = v.getTag();
                    if (v instanceof CheckBox && tag instanceof ConfigData) {
                        ConfigData data = (ConfigData) tag;
                        // Returning true for "user_feature" consumes the touch, so the helper
                        // alone decides the new state through its check callback.
                        switch (data.getKey()) {
                            case "user_feature":
                                userFeatureHelper.updateUserFeature(SystemSettingsActivity.this, data);
                                return true;
                        }
                    }
                }
                return false;
            }
        });
        userFeatureHelper.setUserFeatureListner(new UserFeatureHelper.UserFeatureListner() {
            @Override
            public void setCallChargeSucceed(SetConfigAsyncTask.SetConfigBean setConfigBean) {

            }

            @Override
            public void check(boolean isCheck) {
                setting_user_feature.getCheckBox().setChecked(isCheck);
            }
        });
        setting_daily_lucky = findViewById(R.id.setting_daily_lucky);
        tv_daily_lucky = findViewById(R.id.tv_daily_lucky);
        // The daily-luck row and its caption are shown only when the server flag equals "1".
        if ("1".equals(ApplicationBase.getAfterBean().getShow_accept_today_luck())) {
            setting_daily_lucky.setVisibility(View.VISIBLE);
            tv_daily_lucky.setVisibility(View.VISIBLE);
        } else {
            setting_daily_lucky.setVisibility(View.GONE);
            tv_daily_lucky.setVisibility(View.GONE);
        }

        if (settingEntity != null) {
            setting_daily_lucky.getCheckBox().setChecked("1".equals(settingEntity.getAccept_today_luck()));
        }
        // By the time this click listener runs, CheckBox has already toggled itself. The next line
        // flips it back, so the box keeps its old state while the request runs. For example, a box
        // that was checked shows checked again, openCupid(false) is sent, and on success the box
        // flips to unchecked.
        setting_daily_lucky.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomizeDialog();
                setting_daily_lucky.getCheckBox()
                        .setChecked(!setting_daily_lucky.getCheckBox().isChecked());
                if (setting_daily_lucky.getCheckBox().isChecked()) {
                    openCupid(false);
                } else {
                    openCupid(true);
                }
            }
        });

        setting_sound = findViewById(R.id.setting_sound);
        // setChecked in initLayout also fires this listener when the state changes, writing the
        // loaded values straight back to the database.
        setting_sound.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Inverted encoding: checked (sound on) is stored as 0 and unchecked as 1,
                    // matching the check in initLayout.
                    m_userSet.m_system_sound = 0;
                } else {
                    m_userSet.m_system_sound = 1;
                }
                DB_UserSet.updateSoundShake(m_userSet.m_UserId, m_userSet.m_system_sound, m_userSet.m_shake);
                PushMessageReceiver.getInstance().updateUserSet(m_userSet);
            }
        });

        setting_shake = findViewById(R.id.setting_shake);
        setting_shake.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Vibration is stored twice, as m_shake 1 or 0 and as the "set2VibratorMode"
                    // preference, so both must be kept in step, as the reset path also does.
                    m_userSet.m_shake = 1;
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("set2VibratorMode", true);
                } else {
                    m_userSet.m_shake = 0;
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("set2VibratorMode", false);
                }
                DB_UserSet.updateSoundShake(m_userSet.m_UserId, m_userSet.m_system_sound, m_userSet.m_shake);
                PushMessageReceiver.getInstance().updateUserSet(m_userSet);
            }
        });

        setting_receive_msg = findViewById(R.id.setting_receive_msg);
        setting_receive_msg.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the framework's toggle, so isChecked below is the state before the tap,
                // which handleReceiveMsg expects.
                setting_receive_msg.getCheckBox().setChecked(!setting_receive_msg.getCheckBox().isChecked());
                boolean isChecked = setting_receive_msg.getCheckBox().isChecked();
                // Turning receipt off asks for confirmation first. The ok pick only dismisses,
                // leaving the box as it was, and the other pick applies the change. Turning
                // receipt on applies at once.
                if (setting_receive_msg.getCheckBox().isChecked()) {
                    CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(SystemSettingsActivity.this);
                    customizeDialogs.setMessage("关闭后您将无法及时接收新消息通知，强烈建议不要关闭！");
                    customizeDialogs.setCancelable(true);
                    customizeDialogs.setButtonText("取消", "关闭", null);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, (pickType, thisDialogs, Tag1, Tag2) -> {
                        if (pickType == DialogEnum.DialogPick.ok) {
                            thisDialogs.dismiss();
                        } else {
                            handleReceiveMsg(isChecked);
                        }
                    });
                    customizeDialogs.show();
                } else {
                    handleReceiveMsg(isChecked);
                }
            }
        });

        setting_top_msg = findViewById(R.id.setting_top_msg);
        // Only the local cache is updated; when settingEntity is null the choice is not saved
        // anywhere.
        setting_top_msg.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (settingEntity != null) {
                    settingEntity.setConfig_val(isChecked ? "1" : "0");
                    AppCacheDBDao.getInstance().addOrUpdate("KEY_SETTING", gsonParse.toJson(settingEntity));
                }
            }
        });

        setting_notice_system = findViewById(R.id.setting_notice_system);

        rel_get_gold_sound = findViewById(R.id.rel_get_gold_sound);
        rel_get_gold_sound.setOnClickListener(m_lister);
        cb_get_gold_audio = findViewById(R.id.cb_get_gold_audio);

        ll_notice_set = findViewById(R.id.ll_notice_set);
        ll_notice_set.setOnClickListener(this);

        tv_notice_set = findViewById(R.id.tv_notice_set);


        /**
         * 接受消息
         */
        receive_message_nomessage_layout = findViewById(R.id.receive_message_nomessage_layout);

        /**
         * 接受消息 checkbox
         */
        receive_message_nomessage_checkbox = findViewById(R.id.receive_message_nomessage_checkbox);


        rel_ring_notify = findViewById(R.id.rel_ring_notify);
        rel_ring_notify.setOnClickListener(m_lister);
        cb_ring_notify = findViewById(R.id.cb_ring_notify);
        tv_ring_title = findViewById(R.id.tv_ring_title);
        tv_ring_notify_desc = findViewById(R.id.tv_ring_notify_desc);
        /**
         * 设置铃声
         */
        use_sound_of_layout = findViewById(R.id.use_sound_of_layout);

        /**
         * 恢复默认设置
         */
        ll_notice_system_reset_all = findViewById(R.id.ll_notice_system_reset_all);
        ll_notice_system_reset = findViewById(R.id.ll_notice_system_reset);
        ll_notice_system_reset.setOnClickListener(m_lister);
        // The reset block is hidden when local notifications are off, and the reset handler also
        // returns early in that case.
        if (!NotifyUtil.checkLocalNotificationIsOpen()) {
            ll_notice_system_reset_all.setVisibility(View.GONE);
        }

        /**
         *  音视频通知
         */
        if (Build.VERSION.SDK_INT <= 28 || "0".equals(SharePreferenceHelper.getInstance().getStringValue("common_key_show_voice_video_set", "1"))) {
            setting_notice_system.setVisibility(View.GONE);
            if (ll_notice_system_reset_all.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_notice_system_reset_all.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dpToPx(this, 20);
                ll_notice_system_reset_all.setLayoutParams(layoutParams);
            }
        }

        /**
         * 显示新消息会话框
         */
        setting_floating_msg = findViewById(R.id.setting_floating_msg);
        // The floating-message row is hidden when off-site config is missing, when its flag is "0"
        // or "3", or below API 23, where overlay permission cannot be checked.
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null ||
                "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable()) ||
                "3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable()) ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setting_floating_msg.setVisibility(View.GONE);
        } else {
            setting_floating_msg.setVisibility(View.VISIBLE);
            setting_floating_msg.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Unchecking always works. Checking without overlay permission opens the
                        // system permission screen and leaves the result to onActivityResult.
                        if (!isChecked) {
                            MessageFloatingManager.getInstance().updateFloatingCheck(false, false);
                            updateFloatingMsgCheckBox(true);
                        } else {
                            // 判断应用是否有权限悬浮窗
                            if (!Settings.canDrawOverlays(ApplicationBase.ctx)) {
                                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(overlayIntent, FLOATING_PERMISSION_MSG);
                            } else {
                                MessageFloatingManager.getInstance().updateFloatingCheck(false, true);
                                updateFloatingMsgCheckBox(true);
                            }
                        }
                    }
                }
            });
            // The initial state comes from stored choice and permission; passing false avoids a
            // server push while the screen is opening.
            updateFloatingMsgCheckBox(false);
        }


        // Loads the stored settings for the current user; a missing row falls back to a fresh
        // UserSet, so initLayout never sees null.
        m_userSet = DB_UserSet.getUserInfoSet(ApplicationBase.getUserInfo().getUserid());
        if (m_userSet == null) {
            m_userSet = new UserSet();
        }

        initLayout(m_userSet);

        /**
         * 显示音视频会话框
         */
        setting_floating_call = findViewById(R.id.setting_floating_call);
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null ||
                "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable()) ||
                "3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable()) ||
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setting_floating_call.setVisibility(View.GONE);
        } else {
            setting_floating_call.setVisibility(View.VISIBLE);
            setting_floating_call.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!isChecked) {
                            MessageFloatingManager.getInstance().updateFloatingCheck(true, false);
                            updateFloatingCallCheckBox(true);
                        } else {

                            // 判断应用是否有权限悬浮窗
                            if (!Settings.canDrawOverlays(ApplicationBase.ctx)) {
                                Intent overlayIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(overlayIntent, FLOATING_PERMISSION_CALL);
                            } else {
                                MessageFloatingManager.getInstance().updateFloatingCheck(true, true);
                                updateFloatingCallCheckBox(true);
                            }
                        }
                    }
                }
            });
            updateFloatingCallCheckBox(false);
        }
    }

    /**
     * isCheck is the state before the tap. For example, true (receipt was on) sets
     * m_receive_message to 0, colours the name red, and unchecks the box. The new value is then
     * saved locally, given to the push receiver, sent as "msgaccept", and broadcast.
     */
    private void handleReceiveMsg(boolean isCheck) {
        if (isCheck) {
            m_userSet.m_receive_message = 0;
            setting_receive_msg.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        } else {
            m_userSet.m_receive_message = 1;
            setting_receive_msg.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_1a1a1a));
        }
        DB_UserSet.InsertUpdataAllUser(m_userSet);

        PushMessageReceiver.getInstance().updateUserSet(m_userSet);
        // The box is set here rather than by the tap, because the click handler restored the old
        // state.
        setting_receive_msg.getCheckBox().setChecked(!isCheck);
        //设置内部写入数据库，设置外离线
        HashMap<String, String> map = new HashMap<>();
        map.put("msgaccept", String.valueOf(m_userSet.m_receive_message));
        upDataSetting(map);
        // The broadcast extra carries the new integer value, 0 for off or 1 for on.
        sendBroadcast(new Intent(BoardCastContacts.SETTING_NEW_MESSAGE_TIPS_ACTION).putExtra("isOpen", m_userSet.m_receive_message));
    }

    /**
     * Fills rows that depend on server config and the cache; called after init, so the views and
     * their listeners already exist.
     */
    private void initData() {
        AfterBean.MessageConf messageConf = ApplicationBase.getAfterBean().getMessage_conf();
        if (messageConf != null && messageConf.getRing_notification() != null) {
            //是否展示响铃提醒
            if ("1".equals(messageConf.getRing_notification().getIs_show())) {
                rel_ring_notify.setVisibility(View.VISIBLE);
                tv_ring_notify_desc.setVisibility(View.VISIBLE);
                tv_ring_title.setText(StringUtil.getNotNullString(messageConf.getRing_notification().getButton_desc()));
                tv_ring_notify_desc.setText(StringUtil.getNotNullString(messageConf.getRing_notification().getDesc()));
                // The per-user preference wins over the server default. For example, with an empty
                // stored value and default_switch "1", the box shows checked; once the user taps
                // it, "0" or "1" is stored and used from then on.
                String switchOpen = SharePreferenceHelper.getInstance().getStringValue("KEY_RING_NOTIFY_DEFAULT_SWITCH_" + MSConfig.getInstance().getObdarioUserId(), "");
                if (StringUtil.stringEmpty(switchOpen)) {
                    //默认开关是否展示选中
                    if ("1".equals(messageConf.getRing_notification().getDefault_switch())) {
                        cb_ring_notify.setChecked(true);
                    } else {
                        cb_ring_notify.setChecked(false);
                    }
                } else {
                    if ("1".equals(switchOpen)) {
                        cb_ring_notify.setChecked(true);
                    } else {
                        cb_ring_notify.setChecked(false);
                    }
                }
            } else {
                rel_ring_notify.setVisibility(View.GONE);
                tv_ring_notify_desc.setVisibility(View.GONE);
            }
        }

        if (settingEntity != null) {
            cb_get_gold_audio.setChecked("1".equals(settingEntity.getGetGoldSound()));
        }

        //置顶消息设置
        MsgPopupConfig msgPopupConfig = CommonUtils.getMsgPopupConfig();
        // The top-message row needs both show_popup and show_config to be "1". A non-empty cached
        // config_val overrides the server's config_val.
        if ("1".equals(msgPopupConfig.getShow_popup()) && "1".equals(msgPopupConfig.getShow_config())) {
            setting_top_msg.setVisibility(View.VISIBLE);
            if (settingEntity != null && !StringUtil.StringEmpty(settingEntity.getConfig_val())) {
                setting_top_msg.getCheckBox().setChecked("1".equals(settingEntity.getConfig_val()));
            } else {
                setting_top_msg.getCheckBox().setChecked("1".equals(msgPopupConfig.getConfig_val()));
            }
        } else {
            setting_top_msg.setVisibility(View.GONE);
        }
    }

    /**
     * on is the requested new state, sent as accept_today_luck 1 or 0. The checkbox changes only
     * after the server answers with errno 0.
     */
    private void openCupid(boolean on) {
        Map<String, Integer> param = new HashMap<>();
        param.put("accept_today_luck", on ? 1 : 0);
        // Assigning the field inside the call keeps a strong reference to the callback for as long
        // as the activity lives.
        SetConfigAsyncTask task = new SetConfigAsyncTask(param, cupidCallBack = new IAsyncTaskCallBack<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SetConfigAsyncTask.SetConfigBean setConfigBean) {
                if (setConfigBean.getErrno() == 0) {
                    // Applies the toggle withheld at tap time, then caches the result as "1" or
                    // "0"; a non-zero errno leaves the box unchanged.
                    setting_daily_lucky.getCheckBox()
                            .setChecked(!setting_daily_lucky.getCheckBox().isChecked());

                    if (settingEntity != null) {
                        settingEntity.setAccept_today_luck(setting_daily_lucky.getCheckBox().isChecked() ? "1" : "0");
                        AppCacheDBDao.getInstance().addOrUpdate("KEY_SETTING", gsonParse.toJson(settingEntity));
                    }
                }
                dismissCustomizeDialog();
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                ToastHelper.showDefaultToast(errorItem.getMessage());
                dismissCustomizeDialog();
            }
        });
        task.execute();
    }

    /**
     * 向服务端更新设置
     */
    CallBackListener updataListListener = new CallBackListener() {

        @Override
        public void EventActivated(EventArges eventObject) {
            // Runs on the logic thread only; the UI callback pass is skipped. The sender is the
            // UserSet given in updataData, which SetHelper sends to the server.
            if (!eventObject.IsUiDelegateCallBack) {
                UserSet userSet = (UserSet) eventObject.getSender();
                EventArges arges_m = SetHelper.RequestSetConfigt(userSet);
                ((Boolean) arges_m.getSender()).booleanValue();
            }
        }
    };


    /**
     * Pushes the whole m_userSet to the server off the UI thread; used after changes that touch
     * several fields or floating settings.
     */
    private void updataData() {
        if (m_userSet == null) return;
        DelegateAgent SearchDelegate = new DelegateAgent();
        SearchDelegate.SetListener_Logic_Thread(updataListListener);
        SearchDelegate.SetLogic_EventArges(new EventArges(m_userSet));
        SearchDelegate.executeEvent_Logic_Thread();
    }

    /**
     * Sends the given key/value map through SetConfigAsyncTask; success and error are both
     * ignored, so the local state is not rolled back.
     */
    private void upDataSetting(HashMap<String, String> map) {
        new SetConfigAsyncTask(map, new IAsyncTaskCallBack<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SetConfigAsyncTask.SetConfigBean bean) {

            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {

            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database each time the screen returns, for example after
        // SetMuteActivity, then refreshes every user-set checkbox.
        m_userSet = DB_UserSet.getUserInfoSet(ApplicationBase.getUserInfo().getUserid());
        if (m_userSet == null) {
            m_userSet = new UserSet();
        }
        initLayout(m_userSet);
    }

    private KXQMoreSettingItemView setting_sound;
    private KXQMoreSettingItemView setting_shake;

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // These rows share m_lister; the ring, gold-sound and reset rows were wired to it in init.
        receive_message_nomessage_layout.setOnClickListener(m_lister);
        use_sound_of_layout.setOnClickListener(m_lister);
        
        setActivityResultCallBack(callBackResultListener);
    }

    /**
     * Registered as the activity-result callback; it takes no action.
     */
    CallBackListener callBackResultListener = new CallBackListener() {
        @Override
        public void EventActivated(EventArges eventArges) {

        }
    };
    
    /**
     * Handles taps on whole rows. Unlike the checkbox listeners, each case toggles its own
     * checkbox, since the row, not the box, received the click.
     */
    View.OnClickListener m_lister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.receive_message_nomessage_layout:        //接受消息

                    // Flips the no-message option, stored as 1 for checked. Then it saves it
                    // locally, updates the push receiver, clears shown notifications, and pushes
                    // to the server.
                    if (receive_message_nomessage_checkbox.isChecked()) {
                        receive_message_nomessage_checkbox.setChecked(false);
                        m_userSet.m_receive_message_nomessage = 0;
                    } else {
                        receive_message_nomessage_checkbox.setChecked(true);
                        m_userSet.m_receive_message_nomessage = 1;
                    }
                    DB_UserSet.InsertUpdataAllUser(m_userSet);
                    PushMessageReceiver.getInstance().updateUserSet(m_userSet);
                    PushMessageReceiver.getInstance().clearNotification();
                    updataData();
                    break;

                // Flips the gold-sound box and caches "1" or "0"; nothing is saved when
                // settingEntity is null.
                case R.id.rel_get_gold_sound:// 领取金币提示音
                    if (cb_get_gold_audio.isChecked()) {
                        cb_get_gold_audio.setChecked(false);
                    } else {
                        cb_get_gold_audio.setChecked(true);
                    }
                    if (settingEntity != null) {
                        settingEntity.setGetGoldSound(cb_get_gold_audio.isChecked() ? "1" : "0");
                        AppCacheDBDao.getInstance().addOrUpdate("KEY_SETTING", gsonParse.toJson(settingEntity));
                    }
                    break;
                case R.id.rel_ring_notify:// 响铃提醒
                    // Stores "1" or "0" under a key that includes the user id, so each account
                    // keeps its own choice; initData reads this same key.
                    String ringNotify = "";
                    if (cb_ring_notify.isChecked()) {
                        cb_ring_notify.setChecked(false);
                        ringNotify = "0";
                    } else {
                        cb_ring_notify.setChecked(true);
                        ringNotify = "1";
                    }
                    SharePreferenceHelper.getInstance().setValue("KEY_RING_NOTIFY_DEFAULT_SWITCH_" + MSConfig.getInstance().getObdarioUserId(), ringNotify);
                    break;
                case R.id.use_sound_of_layout: //消息提示声音设置
                    Intent intent = new Intent(SystemSettingsActivity.this, SetMuteActivity.class);
                    // Opens the sound screen; its result is not read here, and onResume picks up
                    // any change from the database.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.ll_notice_system_reset:
                    // Rapid repeat taps are dropped, and the reset does nothing while local
                    // notifications are off.
                    if (ActivityUtils.isFastClick()) {
                        return;
                    }
                    if (!NotifyUtil.checkLocalNotificationIsOpen()) {
                        return;
                    }
                    showCustomizeDialog();
                    // Restores defaults on both UI and model: receipt on (1), no-message off (0),
                    // shake on (1), sound on (0), and voice/video on (1). Setting the sound and
                    // shake boxes also fires their listeners, which write the same values.
                    setting_receive_msg.getCheckBox().setChecked(true);
                    m_userSet.m_receive_message = 1;
                    receive_message_nomessage_checkbox.setChecked(false);
                    m_userSet.m_receive_message_nomessage = 0;
                    setting_shake.getCheckBox().setChecked(true);
                    m_userSet.m_shake = 1;
                    SharePreferenceHelp.getInstance(ApplicationBase.ctx).setBooleanValue("set2VibratorMode", true);
                    setting_sound.getCheckBox().setChecked(true);
                    m_userSet.m_system_sound = 0;
                    setting_notice_system.getCheckBox().setChecked(true);
                    m_userSet.voice_video_notice = 1;
                    DB_UserSet.InsertUpdataAllUser(m_userSet);
                    DB_UserSet.updateSoundShake(m_userSet.m_UserId, m_userSet.m_system_sound, m_userSet.m_shake);
                    PushMessageReceiver.getInstance().updateUserSet(m_userSet);
                    // Floating choices go back to their defaults without their own server push;
                    // the updataData call after this sends everything once.
                    resetFloatingCheck(false);
                    resetFloatingCheck(true);
                    updataData();
                    // Android does not let an app change an existing channel's importance or
                    // sound, so all local channels are cleared and made again. For example, a
                    // stored version "3" gives "4" and the string "4_v_0x_1" for every channel,
                    // and "4" is then saved.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String currentVersion = NotifyUtil.getCurrentLocalChannelIdVersion();
                        String version = String.valueOf(StringUtil.cInt(currentVersion) + 1);
                        String versionStr = version + "_v_0x_1";
                        NotifyUtil.clearAllLocalNotificationChannel(SystemSettingsActivity.this);
                        NotifyUtil.createLocalNotificationChannel(SystemSettingsActivity.this, "chat_local_0x1", versionStr, "消息通知", NotificationManager.IMPORTANCE_HIGH);
                        NotifyUtil.createLocalNotificationChannel(SystemSettingsActivity.this, "chat_local_0x2", versionStr, "响铃模式", NotificationManager.IMPORTANCE_HIGH);
                        NotifyUtil.createLocalNotificationChannel(SystemSettingsActivity.this, "chat_local_0x3", versionStr, "振动模式", NotificationManager.IMPORTANCE_HIGH);
                        NotifyUtil.createLocalNotificationChannel(SystemSettingsActivity.this, "chat_local_0x4", versionStr, "安静模式", NotificationManager.IMPORTANCE_HIGH);
                        NotifyUtil.updateCurrentLocalChannelIdVersion(version);
                    }
                    dismissCustomizeDialog();
                    // Plays the message sound as a sample of the restored default, then confirms
                    // with a toast.
                    MyRing.mediaStart(ApplicationBase.ctx, R.raw.msg_recv, false);
                    ToastHelper.showDefaultToast("铃声已设置");
                    break;
            }
        }
    };

    /**
     * Maps the stored integers onto the checkboxes. Receipt off also turns the name red, matching
     * handleReceiveMsg. Boxes with change listeners, such as sound and shake, write back when
     * their state changes here.
     */
    private void initLayout(UserSet userSet) {
        if (1 == userSet.m_receive_message) {
            setting_receive_msg.getCheckBox().setChecked(true);
            setting_receive_msg.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_1a1a1a));
        } else {
            setting_receive_msg.getCheckBox().setChecked(false);
            setting_receive_msg.getTv_setting_name().setTextColor(getResources().getColor(R.color.common_c_ff1556));
        }

        if (1 == userSet.m_receive_message_nomessage) {
            receive_message_nomessage_checkbox.setChecked(true);
        } else {
            receive_message_nomessage_checkbox.setChecked(false);
        }
        // Reads m_userSet, not the parameter; both callers pass m_userSet, so they are the same
        // object.
        if (m_userSet.m_system_sound == 0) {
            setting_sound.getCheckBox().setChecked(true);
        } else {
            setting_sound.getCheckBox().setChecked(false);
        }
        if (1 == m_userSet.m_shake) {
            setting_shake.getCheckBox().setChecked(true);
        } else {
            setting_shake.getCheckBox().setChecked(false);
        }

        if (1 == m_userSet.voice_video_notice) {
            setting_notice_system.getCheckBox().setChecked(true);
        } else {
            setting_notice_system.getCheckBox().setChecked(false);
        }
        // Refreshes the vendor-specific help label on every layout pass.
        setModel();

    }

    /**
     * 设置机型和手机设置的帮助
     */
    private void setModel() {
        // The label follows the system type string; the same keys in onClick choose the matching
        // help page, so both switches must be kept in step.
        switch (SystemTypeUtil.getSystem()) {
            case "sys_emui":
                tv_notice_set.setText("华为手机及时收消息设置");
                break;
            case "sys_flyme":
                tv_notice_set.setText("魅族手机及时收消息设置");
                break;
            case "sys_miui":
                tv_notice_set.setText("小米手机及时收消息设置");
                break;
            case "sys_oppo":
                tv_notice_set.setText("OPPO手机及时收消息设置");
                break;
            case "sys_vivo":
                tv_notice_set.setText("VIVO手机及时收消息设置");
                break;
            default:
                tv_notice_set.setText("其他品牌手机及时收消息设置");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice_set:
                // Opens SetHelpActivity with the help page for the detected system type; unknown
                // types get the universal page.
                switch (SystemTypeUtil.getSystem()) {
                    case "sys_emui":
                        Intent intentHW = new Intent(SystemSettingsActivity.this, SetHelpActivity.class);
                        intentHW.putExtra("url", ObdaRioConstants.H5Cfg.HUAWEI);
                        startActivity(intentHW);
                        break;
                    case "sys_flyme":
                        Intent intentML = new Intent(SystemSettingsActivity.this, SetHelpActivity.class);
                        intentML.putExtra("url", ObdaRioConstants.H5Cfg.MEIZU);
                        startActivity(intentML);
                        break;
                    case "sys_miui":
                        Intent intentXM = new Intent(SystemSettingsActivity.this, SetHelpActivity.class);
                        intentXM.putExtra("url", ObdaRioConstants.H5Cfg.XIAOMI);
                        startActivity(intentXM);
                        break;
                    case "sys_oppo":
                        Intent intentOPPO = new Intent(SystemSettingsActivity.this, SetHelpActivity.class);
                        intentOPPO.putExtra("url", ObdaRioConstants.H5Cfg.OPPO);
                        startActivity(intentOPPO);
                        break;
                    case "sys_vivo":
                        Intent intentVIVO = new Intent(SystemSettingsActivity.this, SetHelpActivity.class);
                        intentVIVO.putExtra("url", ObdaRioConstants.H5Cfg.VIVO);
                        startActivity(intentVIVO);
                        break;
                    default:
                        Intent intent = new Intent(SystemSettingsActivity.this, SetHelpActivity.class);
                        intent.putExtra("url", ObdaRioConstants.H5Cfg.UNIVERSAL_MODELSPO);
                        startActivity(intent);
                        break;
                }
                break;
        }
    }

    private KXQMoreSettingItemView setting_floating_call;
    private KXQMoreSettingItemView setting_floating_msg;

    /**
     * Shows the stored message-floating choice ("1" means checked) only while overlay permission
     * is granted, and otherwise shows unchecked. update true also pushes the user set to the
     * server.
     */
    private void updateFloatingMsgCheckBox(boolean update) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(ApplicationBase.ctx)) {
                setting_floating_msg.getCheckBox().setChecked(false);
            } else {
                String check = MessageFloatingManager.getInstance().getCurrentFloatingCheck(false);
                setting_floating_msg.getCheckBox().setChecked("1".equals(check));
            }
            if (update) {
                updataData();
            }
        }
    }

    /**
     * Same as the message version, for the call-floating choice (isCall true).
     */
    private void updateFloatingCallCheckBox(boolean update) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(ApplicationBase.ctx)) {
                setting_floating_call.getCheckBox().setChecked(false);
            } else {
                String check = MessageFloatingManager.getInstance().getCurrentFloatingCheck(true);
                setting_floating_call.getCheckBox().setChecked("1".equals(check));
            }
            if (update) {
                updataData();
            }
        }
    }

    /**
     * Stores the default choice for the given kind ("1" means on) and refreshes its row without a
     * server push.
     */
    private void resetFloatingCheck(boolean isCall) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean defaultCheck = "1".equals(MessageFloatingManager.getInstance().getDefaultCheck(isCall));
            MessageFloatingManager.getInstance().updateFloatingCheck(isCall, defaultCheck);
            if (isCall) {
                updateFloatingCallCheckBox(false);
            } else {
                updateFloatingMsgCheckBox(false);
            }
        }
    }


    /**
     * On return from the overlay permission screen, the stored choice for the requesting kind
     * follows whether permission is now granted, and both rows are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FLOATING_PERMISSION_MSG) {          //获取悬浮窗权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    MessageFloatingManager.getInstance().updateFloatingCheck(false, false);
                } else {
                    MessageFloatingManager.getInstance().updateFloatingCheck(false, true);
                }
                // The call-row refresh passes true, so one server push follows the result for
                // either request code.
                updateFloatingCallCheckBox(true);
                updateFloatingMsgCheckBox(false);
            }
        } else if (requestCode == FLOATING_PERMISSION_CALL) {          //获取悬浮窗权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    MessageFloatingManager.getInstance().updateFloatingCheck(true, false);
                } else {
                    MessageFloatingManager.getInstance().updateFloatingCheck(true, true);
                }
                updateFloatingCallCheckBox(true);
                updateFloatingMsgCheckBox(false);
            }
        }
    }
    
    @Override
    public void dobeforeAscTask() {
        
    }
    
    /**
     * Handles the MsgNotifySettingAsyncTask answer. It acts only on errno 0 with a non-null
     * config, scans every entry of the nested lists, and ignores keys other than "user_feature".
     */
    @Override
    public void doAfterAscTaskSuccess(MsgNotifySettingBean bean) {
        if (bean != null && bean.getConfig() != null && bean.errno == 0) {
            List<List<ConfigData>> configDatas = bean.getConfig();
            for (List<ConfigData> config : configDatas) {
                for (int i = 0; i < config.size(); i++) {
                    ConfigData data = config.get(i);
                    switch (data.getKey()) {
                        case "user_feature"://用户功能设置
                            setting_user_feature.setVisibility(View.VISIBLE);
                            setting_user_feature.getTv_setting_name().setText(StringUtils.getNotNullString(data.getName()));
                            // The tag is what the touch listener in init checks, so the
                            // user-feature box only responds after this point.
                            setting_user_feature.getCheckBox().setTag(data);
                            userFeatureHelper.setStatus(data);
                            setting_user_feature.getCheckBox().setChecked(data.isChecked());
                            break;
                    }
                }
            }
            
        }
    }
    
    /**
     * A failed load leaves the user-feature row as the layout defines it.
     */
    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {
    
    }
}
