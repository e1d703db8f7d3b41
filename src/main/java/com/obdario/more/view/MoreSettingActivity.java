/*
 * Runs the settings screen: it binds setting rows, three answer and charge check boxes and price
 * pickers, and sends each tap to another screen, a web page or a server request. Each check box
 * writes the local UserSet store, pushes the shared m_userSet to PushMessageReceiver and, once
 * isInit is true, sends it through setConfig. A reply with content reaches m_handler, which
 * broadcasts SETTING_DISTURB_ACTION so the receiver registered in onCreate reloads m_userSet and
 * refills the boxes. Price changes run through two async tasks answered in doAfterAscTask, with
 * isRequest letting only one run at a time.
 */
package com.obdario.more.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.helper.eventbus.BindEventMsg;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.CommUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.talraro.jy.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.dialog.CustomizecLoadingProgress;
import com.obdario.common.json.ParseJsonData;
import com.obdario.common.manager.BeautyDownloadManager;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.JsonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.CallBack.CallBackListener;
import com.obdario.control.CallBack.DelegateAgent;
import com.obdario.control.CallBack.EventArges;
import com.obdario.control.init.ActivityJumper;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.asynctask.LiveBeautyConfigAsyncTask;
import com.obdario.login.common.LoginModuleManager;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.SetHelper;
import com.obdario.model.net.json.OperateJson;
import com.obdario.more.asynctask.GetCallChargeListAsynctask;
import com.obdario.more.asynctask.UpdateCallChargeSetAsynctask;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.more.entity.SetCallChargeBean;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.more.util.NewPointUtil;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.BindMobileActivity;
import com.obdario.view.activity.KXQAccountSecurityActivity;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetChangePWDActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SystemSettingsActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
@BindEventMsg
public class MoreSettingActivity extends BaseActivity implements View.OnClickListener, IAscTaskCallBack, MoreContract.ViewMoreSetting {

    /**
     * Registered in onCreate through registBroadCast and unregistered first in onDestroy, so it
     * gets the settings broadcasts only while the screen exists, including the one m_handler sends
     * after a successful setConfig.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Rows looked up by id in initView; those given this activity as click listener are dispatched
     * by id in onClick, while fillcontent and initData switch their visibility and right-hand
     * texts.
     */
    private KXQMoreSettingItemView
            beauty_layout, // 美颜
            privacy_setting_view, //隐私设置
            setting_not_disturb, // 免打扰
            setting_audio, // 音视频
            setting_security_layout, // 账户安全
            setting_blind_date, // 盲约设置
            setting_clear_cache, // 清除缓存
            setting_youth_mode, // 青少年模式
            setting_privacy, // 隐私设置
            setting_about_us, // 关于我们
            service_layout, //客服
            charge_view;


    private RelativeLayout beauty_set;

    /**
     * Set as a side effect of calculateCacheSize and read by clearCache, so a cache clear deletes
     * the folder measured by the last size calculation; initData measures it once before any clear
     * can start.
     */
    private String cachePath;

    /**
     * Plain rows whose taps are routed by id in onClick; the three switch rows start a charge list
     * request rather than toggling anything themselves.
     */
    private RelativeLayout rel_common, rel_moreset, rel_recharge_set, rel_voip,
            video_switch_im, voice_switch_im, message_switch, rel_set_pwd;

    private TextView tv_set_pwd;

    private ImageView iv_set_pwd_red_dot;
    private ImageView iv_voip_red_point;
    /**
     * 当前请求的收费设置类型
     */
    private String type;

    /**
     * Serves the runtime permission request for the beauty settings entry in checkPermission;
     * built in onCreate because it needs this activity.
     */
    private RxPermissions rxPermissions;

    /**
     * Not reassigned anywhere in this class, so every not-disturb update written by the voice box
     * or by m_handler uses this full-day window, with m_not_disturb_all set to 1.
     */
    private String sound_of_start = "00:00";
    private String sound_of_end = "23:59";
    /**
     * Shared settings record read by fillcontent, changed by the check box listeners and sent by
     * setConfig and in the not-disturb and general settings intents. Reloaded in initView,
     * onResume and the receiver; the first two swap in an empty UserSet when the store has none.
     */
    private UserSet m_userSet = null;
    /**
     * A checked answer box is stored as 0 and an unchecked one as 1 (Not_Disturb_Start_Boolean for
     * voice, video_switch for video); the message box is stored as the string "1" when checked and
     * "0" otherwise.
     */
    private CheckBox
            receive_not_disturb_sound_checkbox, // 语音接听
            receive_not_disturb_video_checkbox, // 视频接听
            receive_not_disturb_message_checkbox; // 消息收费

    private ImageView iv_phone_binder;

    private CommonTitleView commonTitleView;

    // 红点状态
    NewPointUtil newPointUtil = new NewPointUtil();

    private TextView tv_voip_switch;

    private VoipConfig mVoipConfig;

    /**
     * Created only when the user confirms the cache clear dialog and dismissed when clearCache
     * finishes; it is null until then, which the dismiss step checks.
     */
    private CustomizecLoadingProgress loadingProgress;

    private LinearLayout ll_voip;

    /**
     * The same scene string goes to LiveBeautyConfigAsyncTask and to parseBeautyInfo, so a fetched
     * config is parsed under the scene it was requested for.
     */
    private String beautyScene = "setting";

    private static final int LIVE_BEAUTY_CONFIG = 1000;

    /**
     * False through onCreate and the first onResume fill, true afterwards. The check box listeners
     * use it to tell a user change from a programmatic fill: only when it is true do they show the
     * tip or toast and send the change to the server, though they update the local store either
     * way.
     */
    private boolean isInit = false;

    /**
     * The title's left icon closes the screen, the same as the leftButton case in onClick.
     */
    private void initTitle() {
        commonTitleView = findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("设置");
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
        setContentView(com.obdario.R.layout.more_setting_activity);
        // The presenter is created before initView so the blind-date click can reach it, though
        // mPresenter is set only through setPresenter. settingEntity is loaded before initView
        // reads its allow_auth_accost value, and initData runs after initView because it uses rows
        // that initView binds.
        new MorePresenter(this);
        rxPermissions = new RxPermissions(this);
        settingEntity = CommonUtils.getSettingEntity();
        initView();
        initData();
        registBroadCast();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored settings on every return to the screen. On the first call isInit is
        // still false, so box changes made by fillcontent only update the local store; on later
        // calls isInit is already true, and any box whose stored value differs from its current
        // state fires its listener with the tip and a server update.
        m_userSet = DB_UserSet.getUserInfoSet(ApplicationBase
                .getUserLoginInfo().getUserid());
        if (m_userSet == null) {
            m_userSet = new UserSet();
        }
        fillcontent();

        // Set only after fillcontent, so the first fill after onCreate is not treated as a user
        // change.
        isInit = true;

    }

    // 注册广播接收者
    private void registBroadCast() {
        // Listens for the not-disturb update that m_handler broadcasts and for the clear data
        // notice.
        IntentFilter filter = new IntentFilter();// 创建意图过滤器
        filter.addAction(BoardCastContacts.SETTING_DISTURB_ACTION);
        filter.addAction(BoardCastContacts.SETTING_CLEAR_DATA_ACTION);//清空数据的通知

        myBroadcastReceiver = new MyBroadcastReceiver();
        // RECEIVER_NOT_EXPORTED exists from API 33, so those versions register with it and older
        // ones use the two-argument form; the flag keeps broadcasts from other apps out, while the
        // one this app sends through ApplicationBase.ctx still arrives.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before teardown, then detaches the
        // presenter if setPresenter supplied one.
        unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    private class MyBroadcastReceiver extends
            BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BoardCastContacts.SETTING_DISTURB_ACTION)) {
                // This local shadows the charge type field; only 5, the value m_handler puts in,
                // is handled, and a missing extra reads as 0 and is ignored.
                final int type = intent.getIntExtra("type", 0);
                switch (type) {
                    case 5:
                        // The result can be null, and the current m_userSet is then kept. After the
                        // reload, fillcontent may change boxes while isInit is true, which
                        // triggers their listeners as if the user had tapped them.
                        UserSet userSet = DB_UserSet.getUserInfoSet(ApplicationBase
                                .getUserInfo().getUserid());
                        if (userSet != null) {
                            m_userSet = userSet;
                        }
                        fillcontent();
                        break;
                }
            }else if(action.equals(BoardCastContacts.SETTING_CLEAR_DATA_ACTION)){
                // The clear data notice is passed straight to CommonUtils.clearDate without
                // touching any view.
                CommonUtils.clearDate();
            }
        }

    }

    @Override
    public void dobeforeAscTask(int taskID, Map<String, Object> map) {
    }

    /**
     * Ids for the charge list and charge update tasks; doAfterAscTask compares them with
     * LIVE_BEAUTY_CONFIG to tell results apart, so all three must stay distinct.
     */
    private static final int CALLCHARGE = 1001;
    private static final int SET_CALLCHARGE = 1002;

    @Override
    public void doInAscTask(int taskID, Map<String, Object> map) {

    }

    /**
     * Called when any async task started here finishes; taskID decides which keys map holds and
     * how they are read.
     */
    @Override
    public void doAfterAscTask(int taskID, Map<String, Object> map) {
        if (taskID == LIVE_BEAUTY_CONFIG) {
            // The beauty config JSON arrives under resultStr and is parsed with the scene used for
            // the request; nothing on screen changes here.
            String result = (String) map.get("resultStr");
            new ParseJsonData().parseBeautyInfo(result, false, beautyScene);
        } else if (taskID == CALLCHARGE) {
            // Only a non-empty result replaces list; a null or empty one keeps the previous
            // entries, so the picker shows the last loaded options, or none if nothing has loaded
            // yet.
            List<CallChargeSet> callchargeList = (List<CallChargeSet>) map.get("result");
            if (callchargeList != null && callchargeList.size() > 0) {
                list.clear();
                list.addAll(callchargeList);
            }
            // The type recorded by the tap chooses which price row id keys the picker, and that id
            // later decides which update is sent. An unknown type opens no picker but still clears
            // isRequest.
            if ("voice".equals(type)) {
                showPickerView(com.obdario.R.id.ll_audio_price, list);
            } else if ("video".equals(type)) {
                showPickerView(com.obdario.R.id.ll_video_price, list);
            } else if ("msg".equals(type)) {
                showPickerView(com.obdario.R.id.ll_message_price, list);
            }
            isRequest = false;
        } else if (taskID == SET_CALLCHARGE) {
            String result = (String) map.get("result");
            // Only errno 404 shows the server's content text in a tip dialog; errno 0 and any
            // other code show nothing. isRequest is cleared in every case so the next tap can
            // start a request.
            SetCallChargeBean setCallChargeBean = mGson.fromJson(result, SetCallChargeBean.class);
            if (setCallChargeBean != null && setCallChargeBean.getErrno() != 0) {
                if (setCallChargeBean.getErrno() == 404) {
                    showCallChargeTips(setCallChargeBean.getContent());
                }
            }
            isRequest = false;
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskID, Map<String, Object> map) {

    }

    /**
     * Allows one charge request at a time: each switch tap and each picker selection checks it and
     * sets it before starting a task, and only doAfterAscTask clears it.
     */
    private boolean isRequest = false;
    /**
     * Reused option buffer passed to showPickerView; its order is the picker's index order.
     */
    private List<CallChargeSet> list = new ArrayList<>();
    private GsonParse mGson = new GsonParse();

    /**
     * The blind-date click put the box back to its old state, so a successful save flips it once
     * to the new state and closes the dialog that click opened.
     */
    @Override
    public void onSucSetConfig(SetConfigAsyncTask.SetConfigBean bean) {
        setting_blind_date.getCheckBox().setChecked(!setting_blind_date.getCheckBox().isChecked());
        dismissCustomizeDialog();
    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        // mPresenter is assigned only here, not by the constructor call in onCreate.
        mPresenter = presenter;
    }

    @Override
    public void getError(ErrorItem item) {
        // A failed save leaves the blind-date box at the old state the click restored, shows the
        // error message and closes the dialog.
        ToastHelper.showRensaVioToast(item.getMessage());
        dismissCustomizeDialog();
    }

    /**
     * 展示用户保留语音或者视频的提示消息
     *
     * @param content
     */
    private void showCallChargeTips(String content) {
        // Null or empty content opens no dialog.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle("提示");
        customizeDialogs.setMessage(content);
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("我知道了", null, null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, null);
        customizeDialogs.show();
    }

    private void initView() {
        mVoipConfig = JsonUtils.getVoipConfig();
        // 青少年模式
        setting_youth_mode = findViewById(com.obdario.R.id.setting_youth_mode);
        setting_youth_mode.setOnClickListener(this);

        // 盲约设置
        setting_blind_date = findViewById(com.obdario.R.id.setting_blind_date);
        // The blind-date row is made visible only when show_accost_realname is "1"; otherwise it
        // keeps the visibility the layout gives it. Its box starts checked when allow_auth_accost
        // is "1".
        if ("1".equals(ApplicationBase.getAfterBean().getShow_accost_realname())) {
            setting_blind_date.setVisibility(View.VISIBLE);
        }
        // 是否开启盲约
        setting_blind_date.getCheckBox().setChecked("1".equals(settingEntity.getAllow_auth_accost()));

        setting_blind_date.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so !isChecked recovers
                // the state before the tap and setChecked restores it until the server answers.
                // Example: box unchecked, user taps, it turns checked, isOpen is false, the box
                // goes back to unchecked, "1" is sent, and onSucSetConfig then checks it.
                boolean isOpen = !((CheckBox) v).isChecked();
                ((CheckBox) v).setChecked(isOpen);
                HashMap<String, String> map = new HashMap<>();
                // 盲约
                map.put("allow_auth_accost", isOpen ? "0" : "1");
                // Closed again by onSucSetConfig or getError.
                showCustomizeDialog();
                if (mPresenter != null) {
                    mPresenter.setconfig(map);
                }
            }
        });

        // 隐私设置
        setting_privacy = findViewById(com.obdario.R.id.setting_privacy);
        setting_privacy.setOnClickListener(this);

        // 隐私设置
        privacy_setting_view = findViewById(com.obdario.R.id.privacy_setting_view);
        privacy_setting_view.setOnClickListener(this);

        // 音视频
        setting_audio = findViewById(com.obdario.R.id.setting_audio);
        setting_audio.setOnClickListener(this);

        // 清除缓存
        setting_clear_cache = findViewById(com.obdario.R.id.setting_clear_cache);
        setting_clear_cache.setOnClickListener(this);

        // 关于
        setting_about_us = findViewById(com.obdario.R.id.setting_about_us);
        setting_about_us.setOnClickListener(this);
        // 修改或设置密码

        rel_set_pwd = findViewById(com.obdario.R.id.rel_set_pwd);
        rel_set_pwd.setOnClickListener(this);
        iv_set_pwd_red_dot = findViewById(com.obdario.R.id.iv_set_pwd_red_dot);

        tv_set_pwd = findViewById(com.obdario.R.id.tv_set_pwd);
        // voip
        ll_voip = findViewById(com.obdario.R.id.ll_voip);
        // Any exception from the lookup is dropped, leaving m_userSet unchanged, and a null record
        // is replaced by an empty UserSet so the listeners and fillcontent have one to write into.
        try {
            m_userSet = DB_UserSet.getUserInfoSet(ApplicationBase.getUserInfo()
                    .getUserid());
        } catch (Exception e) {

        }
        if (m_userSet == null) {
            m_userSet = new UserSet();
        }
        // 美颜设置
        beauty_set = findViewById(com.obdario.R.id.beauty_set);
        beauty_set.setOnClickListener(this);

        initTitle();

        iv_voip_red_point = findViewById(com.obdario.R.id.iv_voip_red_point);

        // The voip row keeps its red dot until the row is tapped once, which stores voip_clicked
        // as true.
        if (AppData.getBooleanData("voip_clicked", false)) {
            iv_voip_red_point.setVisibility(View.GONE);
        } else {
            iv_voip_red_point.setVisibility(View.VISIBLE);
        }

        // 通用设置
        rel_common = findViewById(com.obdario.R.id.rel_common);
        rel_common.setOnClickListener(this);

        // 进入其他的设置项目
        rel_moreset = findViewById(com.obdario.R.id.rel_moreset);

        // voip
        rel_voip = findViewById(com.obdario.R.id.rel_voip);
        rel_voip.setOnClickListener(this);
        tv_voip_switch = findViewById(com.obdario.R.id.tv_voip_switch);
        iv_phone_binder = findViewById(com.obdario.R.id.iv_phone_binder);
        rel_moreset.setOnClickListener(this);
        rel_recharge_set = findViewById(com.obdario.R.id.rel_recharge_set);
        rel_recharge_set.setOnClickListener(this);
        // 视频收费
        video_switch_im = findViewById(com.obdario.R.id.video_switch_im);
        video_switch_im.setOnClickListener(this);
        ll_video_price = findViewById(com.obdario.R.id.ll_video_price);
        // 语音收费
        voice_switch_im = findViewById(com.obdario.R.id.voice_switch_im);
        voice_switch_im.setOnClickListener(this);
        // 消息收费
        message_switch = findViewById(com.obdario.R.id.message_switch);
        message_switch.setOnClickListener(this);
        ll_audio_price = findViewById(com.obdario.R.id.ll_audio_price);
        tv_video_price = findViewById(com.obdario.R.id.tv_video_price);
        tv_audio_price = findViewById(com.obdario.R.id.tv_audio_price);
        tv_message_price = findViewById(com.obdario.R.id.tv_message_price);

        // The three boxes are looked up before their listeners are attached and before fillcontent
        // sets them, so the first fill already goes through the listeners.
        receive_not_disturb_sound_checkbox = findViewById(com.obdario.R.id.receive_not_disturb_sound_checkbox);
        receive_not_disturb_video_checkbox = findViewById(com.obdario.R.id.receive_not_disturb_video_checkbox);

        receive_not_disturb_message_checkbox = findViewById(com.obdario.R.id.receive_not_disturb_message_checkbox);
        //账号安全
        setting_security_layout = findViewById(com.obdario.R.id.setting_security);
        setting_security_layout.setOnClickListener(this);
        //客服部
        service_layout = findViewById(com.obdario.R.id.service_layout);
        service_layout.setOnClickListener(this);
        //收费设置
        charge_view = findViewById(com.obdario.R.id.charge_view);
        charge_view.setOnClickListener(this);

        // 免打扰
        setting_not_disturb = findViewById(com.obdario.R.id.setting_not_disturb);

        // 语音接听开关
        receive_not_disturb_sound_checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // 0 means voice answering is on and 1 means off; kept in the field so
                        // m_handler can write the same value after the server replies.
                        muteBoolean = isChecked ? 0 : 1;

                        if (isInit) {

                            // The key holds the new state, so audioHasSet_true and
                            // audioHasSet_false are tracked separately and carry no user id: the
                            // first switch-on and the first switch-off each get an explaining
                            // dialog, and every later change only a toast.
                            int hasSet = AppData.getIntegerData("audioHasSet_" + isChecked, 0);
                            if (hasSet <= 0) {
                                AppData.setIntegerData("audioHasSet_" + isChecked, 1);
                                showAudioTips(isChecked);
                            } else {
                                if (isChecked) {
                                    ToastUtil.showToast("语音接听已开启");
                                } else {
                                    ToastUtil.showToast("语音接听已关闭");
                                }
                            }
                            // Runs only for user changes; the local store, m_userSet and
                            // PushMessageReceiver below are updated on every change, including
                            // fills, so they follow the box.
                            updataData(muteBoolean, 1,
                                    sound_of_start, sound_of_end);
                        }

                        DB_UserSet.UpdataUserNotDisturb(muteBoolean, 1, sound_of_start,
                                sound_of_end);
                        m_userSet.Not_Disturb_Start_Boolean = muteBoolean;
                        m_userSet.m_not_disturb_all = 1;
                        m_userSet.m_not_disturb_start = sound_of_start;
                        m_userSet.m_not_disturb_end = sound_of_end;
                        PushMessageReceiver.getInstance().updateUserSet(m_userSet);
                    }

                    private void showAudioTips(boolean isChecked) {
                        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(MoreSettingActivity.this);
                        if (isChecked) {
                            customizeDialogs.setTitle("语音接听已开启");
                            customizeDialogs.setMessage("您已开启语音接听，记得及时接听陌友来电哦，点击右侧价格可以设置您想要的价格。");
                        } else {
                            customizeDialogs.setTitle("语音接听已关闭");
                            customizeDialogs.setMessage("您已关闭语音接听，如果想通话赚钱记得来此开启哦。");
                        }
                        customizeDialogs.setCancelable(true);
                        customizeDialogs.setButtonText("我知道了", null, null);
                        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, null);
                        customizeDialogs.show();
                    }
                });

        receive_not_disturb_video_checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Same pattern as the voice box, but only video_switch changes: 0 when
                        // checked, 1 when not.
                        muteBoolean2 = isChecked ? 0 : 1;

                        if (isInit) {
                            // Tracked per new state under videoHasSet_true and videoHasSet_false,
                            // so each direction shows its dialog once and a toast after that.
                            int hasSet = AppData.getIntegerData("videoHasSet_" + isChecked, 0);
                            if (hasSet <= 0) {
                                AppData.setIntegerData("videoHasSet_" + isChecked, 1);
                                showVideoTips(isChecked);
                            } else {
                                if (isChecked) {
                                    ToastUtil.showToast("视频接听已开启");
                                } else {
                                    ToastUtil.showToast("视频接听已关闭");
                                }
                            }
                            updataData2(muteBoolean2);
                        }
                        // Written even while isInit is false, so the store and the pushed record
                        // follow the box after a fill.
                        DB_UserSet.UpdataVideoSwitch(muteBoolean2);

                        m_userSet.video_switch = muteBoolean2;
                        PushMessageReceiver.getInstance().updateUserSet(m_userSet);
                    }

                    private void showVideoTips(boolean isChecked) {
                        CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(MoreSettingActivity.this);
                        if (isChecked) {
                            customizeDialogs.setTitle("视频接听已开启");
                            customizeDialogs.setMessage("您已开启视频接听，记得及时接听陌友来电哦，点击右侧价格可以设置您想要的价格。");
                        } else {
                            customizeDialogs.setTitle("视频接听已关闭");
                            customizeDialogs.setMessage("您已关闭视频接听，如果想通话赚钱记得来此开启哦。");
                        }
                        customizeDialogs.setCancelable(true);
                        customizeDialogs.setButtonText("我知道了", null, null);
                        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, null);
                        customizeDialogs.show();
                    }
                });

        receive_not_disturb_message_checkbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        AppLogs.PrintLog("Corin", "onCheckedChanged" + isChecked);

                        // As with the voice and video boxes, isInit gates the dialog, the
                        // toast and the server update.
                        if (isInit) {
                            // Keyed by the new state as with the other boxes; showMessageTips
                            // shows a toast for the first switch-on and a dialog only for the
                            // first switch-off.
                            int hasSet = AppData.getIntegerData("messageHasSet_" + isChecked, 0);
                            if (hasSet <= 0) {
                                AppData.setIntegerData("messageHasSet_" + isChecked, 1);
                                showMessageTips(isChecked);
                            } else {
                                if (isChecked) {
                                    ToastUtil.showToast("消息收费已开启");
                                } else {
                                    ToastUtil.showToast("消息收费已关闭");
                                }
                            }
                        }

                        // The message setting is kept as the string "1" or "0", unlike the integer
                        // flags of the other two boxes.
                        String msg_price_enable = isChecked ? "1" : "0";
                        DB_UserSet.updataMsgPriceEnable(msg_price_enable);
                        // A change fillcontent makes during initView does not send setConfig.
                        if (isInit) {
                            updataDataMsg(msg_price_enable);
                        }

                        m_userSet.msg_price_enable = msg_price_enable ;
                        PushMessageReceiver.getInstance().updateUserSet(m_userSet);
                    }

                    private void showMessageTips(boolean isChecked) {
                        if (isChecked) {
                            ToastUtil.showToast("消息收费已开启");
                        } else {
                            CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(MoreSettingActivity.this);
                            customizeDialogs.setTitle("消息收费已关闭");
                            customizeDialogs.setMessage("您已关闭消息收费，如果想聊天赚钱记得来此开启哦。");
                            customizeDialogs.setCancelable(true);
                            customizeDialogs.setButtonText("我知道了", null, null);
                            customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok, null);
                            customizeDialogs.show();
                        }
                    }
                });
        // Runs after all three listeners are attached, so each box whose state changes here fires
        // its listener with isInit false: the store and pushed record are written, but no tip or
        // server request happens.
        fillcontent();
        // Requests the beauty config as soon as the screen opens; the result is handled under
        // LIVE_BEAUTY_CONFIG in doAfterAscTask.
        new LiveBeautyConfigAsyncTask(this, LIVE_BEAUTY_CONFIG).setScene(beautyScene).execute();

        //是否显示免打扰还是收费设置
        if (TextUtils.equals(ApplicationBase.getAfterBean().getShow_charge_set(), "1")) {
            // A show_charge_set of "1" shows the charge settings row in place of the not-disturb
            // row; any other value, null included, shows not-disturb instead.
            setting_not_disturb.setVisibility(View.GONE);
            charge_view.setVisibility(View.VISIBLE);
        } else {
            setting_not_disturb.setVisibility(View.VISIBLE);
            charge_view.setVisibility(View.GONE);
        }
        // Sets the account security row's dot, not iv_set_pwd_red_dot.
        showPasswordRed();
    }

    /**
     * Fills the cache size label, which also records cachePath for clearCache, and shows the youth
     * mode row only when show_teenagers_model_port is "1"; the clear cache row's divider is shown
     * only together with that row.
     */
    private void initData() {
        // 设置缓存大小
        setting_clear_cache.getTv_setting_right().setText(calculateCacheSize());
        //青少年模式是否显示
        if (ApplicationBase.getAfterBean()!=null &&
                !StringUtils.isEmpty(ApplicationBase.getAfterBean().getShow_teenagers_model_port())
                &&"1".equals(ApplicationBase.getAfterBean().getShow_teenagers_model_port())) {
            setting_youth_mode.setVisibility(View.VISIBLE);
            setting_clear_cache.getView_setting_divider().setVisibility(View.VISIBLE);
        } else {
            setting_youth_mode.setVisibility(View.GONE);
            setting_clear_cache.getView_setting_divider().setVisibility(View.GONE);
        }
    }

    /**
     * Each of these three copies the new value into m_userSet and sends the whole record through
     * setConfig, so every update also carries the record's other fields.
     */
    private void updataData2(int muteBoolean2) {
        m_userSet.video_switch = muteBoolean2;
        setConfig();
    }

    private void updataData(int muteBoolean, int allnot_disturb,
                            String sound_of_start, String sound_of_end) {
        m_userSet.Not_Disturb_Start_Boolean = muteBoolean;
        m_userSet.m_not_disturb_all = allnot_disturb;
        m_userSet.m_not_disturb_start = sound_of_start;
        m_userSet.m_not_disturb_end = sound_of_end;
        setConfig();
    }

    private void updataDataMsg(String msg_price_enable) {
        m_userSet.msg_price_enable = msg_price_enable;
        setConfig();
    }

    // 更新信息
    private void setConfig() {
        // Wraps m_userSet in EventArges and hands it with updataListListener to a DelegateAgent;
        // the listener's non-UI branch makes the request and passes any reply to m_handler instead
        // of touching views.
        DelegateAgent Thelogic = new DelegateAgent();
        Thelogic.SetListener_Logic_Thread(updataListListener);
        Thelogic.SetLogic_EventArges(new EventArges(m_userSet));
        Thelogic.executeEvent_Logic_Thread();
    }

    private CallBackListener updataListListener = new CallBackListener() {
        // Retry count for failed requests, kept on the single listener instance and never reset,
        // so it is shared by every setConfig call for the life of the screen.
        int num = 0;

        @Override
        public void EventActivated(EventArges obj) {
            if (obj.IsUiDelegateCallBack) {

            } else {
                try {
                    EventArges eventArgs = SetHelper
                            .RequestSetConfigt(((UserSet) obj.getSender()));
                    // The reply's sender is a Boolean success flag and its event args hold the
                    // JSON text; a success goes to parseContent at once.
                    if ((Boolean) eventArgs.getSender()) {

                        parseContent(eventArgs);
                        return;
                    } else {
                        // Trace: on the first failure ever, num goes from 0 to 1 and the request
                        // repeats; if that fails too, num goes to 2 and a third attempt is parsed
                        // whatever its outcome. Once num is 2, a failure returns after the first
                        // attempt and nothing reaches m_handler.
                        if (num < 2) {
                            num++;
                            eventArgs = SetHelper
                                    .RequestSetConfigt(((UserSet) obj.getSender()));
                            if ((Boolean) eventArgs.getSender()) {

                                parseContent(eventArgs);
                                return;
                            }
                        } else {
                            return;
                        }
                        if (num < 2) {
                            num++;
                            eventArgs = SetHelper
                                    .RequestSetConfigt(((UserSet) obj.getSender()));
                            parseContent(eventArgs);
                        } else {
                            return;
                        }
                    }

                } catch (Exception e) {
                    // Any exception, including a failed cast of the sender, is logged and no
                    // message reaches m_handler.
                    AppLogs.PrintException(e);
                }
            }
        }

        // Pulls the content field from the reply JSON and posts it as message 3, so the store
        // write and broadcast happen on the handler's thread; empty content is ignored there.
        private void parseContent(EventArges eventArgs) {
            String content = (String) eventArgs.getEventAges();
            String message = OperateJson.getString(OperateJson.ReadJsonString(content, false), "content");
            Message msg2 = Message.obtain();
            msg2.what = 3;
            msg2.obj = message;
            m_handler.sendMessage(msg2);
        }
    };
    private MoreContract.Presenter mPresenter;
    /**
     * Loaded in onCreate before initView, which reads it for the blind-date box.
     */
    private SettingEntity settingEntity;

    // 填充是否打开通知声音的选项
    private void fillcontent() {
        // If m_userSet is null, this check returns before any view is touched.
        if (null == m_userSet) {
            return;
        }
        // A stored 1 unchecks the voice box and any other value checks it, so 0 gives checked.
        // setChecked calls the listener only when the state really changes.
        if (1 == m_userSet.Not_Disturb_Start_Boolean) {
            receive_not_disturb_sound_checkbox.setChecked(false);

        } else {
            receive_not_disturb_sound_checkbox.setChecked(true);
        }

        if (1 == m_userSet.video_switch) {
            receive_not_disturb_video_checkbox.setChecked(false);

        } else {
            receive_not_disturb_video_checkbox.setChecked(true);
        }


        // Only the exact string "1" checks the message box; null or any other value unchecks it
        // and sets the message price label to free.
        if ("1".equals(m_userSet.msg_price_enable)) {
            // 开启
            receive_not_disturb_message_checkbox.setChecked(true);
        } else {
            // 关闭
            receive_not_disturb_message_checkbox.setChecked(false);
            tv_message_price.setText("免费");
        }

        // The about row's dot follows NewPointUtil, which the about click clears.
        if (newPointUtil.isAboutPoint()) {
            setting_about_us.getIv_setting_new_dot().setVisibility(View.VISIBLE);
        } else {
            setting_about_us.getIv_setting_new_dot().setVisibility(View.GONE);
        }

        // The privacy row shows only when user info exists and its invisible list has at least one
        // entry.
        if (ApplicationBase.getUserInfo() != null) {
            if (ApplicationBase.getUserInfo().getInvisible_list() == null || ApplicationBase.getUserInfo().getInvisible_list().size() == 0) {
                setting_privacy.setVisibility(View.GONE);
            } else {
                setting_privacy.setVisibility(View.VISIBLE);
            }
        } else {
            setting_privacy.setVisibility(View.GONE);
        }

        // The audio row appears only when the config carries a setting_float_item, with that
        // item's text shown in red on the right.
        if (ApplicationBase.getAfterBean().getSetting_float_item() != null) {
            setting_audio.setVisibility(View.VISIBLE);
            setting_audio.getTv_setting_right().setText(StringUtils.getNotNullString(ApplicationBase.getAfterBean().getSetting_float_item().getSetting_item_red_text()));
            setting_audio.getTv_setting_right().setTextColor(Color.RED);
        } else {
            setting_audio.setVisibility(View.GONE);
        }

        // Runs whether or not the privacy row is visible.
        setting_privacy.initData();


        // With no user info the voip label and phone icon keep their previous state; otherwise a
        // voip_switch of 1 reads as on and hides the phone binding icon.
        if (ApplicationBase.getUserInfo() != null) {
            if (ApplicationBase.getUserInfo().getVoip_switch() == 1) {
                tv_voip_switch.setText("已开启");
                iv_phone_binder.setVisibility(View.GONE);
            } else {
                tv_voip_switch.setText("未开启");
                iv_phone_binder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Last values set by the voice and video listeners; m_handler writes muteBoolean back to the
     * store when a reply arrives.
     */
    private int muteBoolean = 0,
            muteBoolean2 = 0;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it is bound to the main looper and handleMessage runs there.
     */
    private Handler m_handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 3:
                    String content = (String) msg.obj;
                    // For non-empty content it rewrites the not-disturb entry with the voice value
                    // muteBoolean, whichever box started the update, then broadcasts type 5 with
                    // that value as isopen; this screen's receiver then reloads m_userSet and
                    // calls fillcontent.
                    if (!StringUtil.StringEmpty(content)) {
                        // 更新数据库
                        DB_UserSet.UpdataUserNotDisturb(muteBoolean, 1,
                                sound_of_start, sound_of_end);
                        Intent nottifyEvent = new Intent(
                                BoardCastContacts.SETTING_DISTURB_ACTION);// 发送UI更新通知
                        nottifyEvent.putExtra("type", 5);
                        nottifyEvent.putExtra("isopen", muteBoolean);
                        ApplicationBase.ctx.sendBroadcast(nottifyEvent);
                    }

                    break;

                default:
                    break;
            }
        }
    };

    //检查权限
    private void checkPermission() {
        // The two permissions are passed as one string joined by a dash. When the check fails, the
        // permissions screen opens with request code 9911; otherwise RxPermissions is asked, and
        // its answer chooses between opening beauty settings and a tip.
        if (!PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO").navigation(this, 9911);
        } else {
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Observer<Boolean>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            // RxPermissions emits true only when every requested permission is
                            // granted. On false the camera is checked first, so a denied camera
                            // gets the camera tip even when the microphone is also denied.
                            if (aBoolean) {
                                intentBeauty();
                            } else if (PermissionUtil.checkSelfPermission(MoreSettingActivity.this
                                    , Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED) {
                                PermissionUtil.getAuthorityTips(
                                        MoreSettingActivity.this, 1, "果果需要获取照相机权限。\n\n请在设置-应用-果果-权限中开启相关权限",
                                        new String[]{Manifest.permission.CAMERA});
                            } else {
                                PermissionUtil.getAuthorityTips(
                                        MoreSettingActivity.this, 1, "果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限",
                                        new String[]{Manifest.permission.RECORD_AUDIO});

                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    /**
     * 显示密码小红点
     * 显示红点：1.未设置密码且未点击过；
     */

    private void showPasswordRed() {

        // The security row's dot shows only when isUserPasswordLogin and needSetPwd are both true
        // and the per-user flag is still 0; tapping the password row sets that flag to 1.
        boolean hasSetPwd = LoginModuleManager.getInstance().isUserPasswordLogin();

        if (hasSetPwd) {
            if (LoginModuleManager.getInstance().needSetPwd()) {
                int hasShowRed = SharePreferenceHelper.getInstance().getIntValue("common_key_set_pwd_show_red_point_" + MSConfig.getInstance().getObdarioUserId());
                if (hasShowRed == 0) {
                    if (setting_security_layout != null && setting_security_layout.getIv_setting_new_dot() != null) {
                        setting_security_layout.getIv_setting_new_dot().setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    private void intentBeauty() {
        // Without a loaded config this call only starts the config request and opens nothing;
        // doAfterAscTask then parses the result without navigating.
        if (LiveListFragment.mConfig == null) {
            new LiveBeautyConfigAsyncTask(this, LIVE_BEAUTY_CONFIG).setScene(beautyScene).execute();
        } else {
            // With a config, beauty settings open directly unless resources still need
            // downloading, in which case the download screen opens with index 1.
            if (!BeautyDownloadManager.getInstance().checkNeedDownload()) {
                CommonUtils.goBeautySettingActivity(MoreSettingActivity.this);
            } else {
                Intent intent = new Intent(MoreSettingActivity.this, UpLoadingActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Rows are told apart by view id; several rows open the same screen, such as
        // setting_privacy and rel_common.
        switch (v.getId()) {

            case com.obdario.R.id.setting_privacy://隐私设置
                startActivity(new Intent(MoreSettingActivity.this, CommonSettingActivity.class));
                break;
            case com.obdario.R.id.privacy_setting_view://隐私设置

                startActivity(new Intent(MoreSettingActivity.this, PrivacySettingActivity.class));

                break;

            case com.obdario.R.id.charge_view://收费设置
                startActivity(new Intent(this, KXQChargeSettingActivity.class));
                break;

            case com.obdario.R.id.setting_youth_mode://青少年模式
                startActivity(new Intent(this, OpenTeenagersActivity.class));
                break;

            case com.obdario.R.id.setting_security://账号安全
                startActivity(new Intent(MoreSettingActivity.this, KXQAccountSecurityActivity.class));
                break;
            case com.obdario.R.id.service_layout://客服部
                ParseJsonData.parseWebViewTag("obdario://kefu", this);
                break;

            case com.obdario.R.id.rel_moreset:
                Intent intent2 = new Intent(MoreSettingActivity.this,
                        InsideMoreSetActivity.class);
                startActivity(intent2);
                break;
            case com.obdario.R.id.beauty_set:// 美颜设置
                // 直播美颜
                if (CommonUtils.isAudioChatOrVideoChat()) {
                    return;
                }
                // Reached only when isAudioChatOrVideoChat reports false; checkPermission then
                // leads to intentBeauty.
                checkPermission();
                break;
            case com.obdario.R.id.rel_common:
                startActivity(new Intent(MoreSettingActivity.this, CommonSettingActivity.class));
                break;
            case com.obdario.R.id.rel_voip:
                //通话设置
                if (CommonUtils.isAudioChatOrVideoChat()) {
                    return;
                }
                // A bound mobile number opens the call settings web page built from the realm
                // name; without one the user is sent to bind a number. The red dot is cleared and
                // voip_clicked stored in both cases.
                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getMobile())) {
                    //已绑定手机号
                    String url = "webview://https://m." + CommUtils.getObdario520RealmName() + "/setting/index.php";
                    ParseJsonData.parseWebViewTag(url, this);

                } else {
                    //未绑定手机号
                    intent2 = new Intent(MoreSettingActivity.this, BindMobileActivity.class);
                    startActivity(intent2);
                }

                AppData.setBooleanData("voip_clicked", true);
                iv_voip_red_point.setVisibility(View.GONE);

                break;
            case com.obdario.R.id.rel_set_pwd:
                // 修改或设置密码
                iv_set_pwd_red_dot.setVisibility(View.GONE);
                // Storing 1 under the key with this user id stops showPasswordRed from showing the
                // dot again for this user.
                SharePreferenceHelper.getInstance().setValue("common_key_set_pwd_show_red_point_" + MSConfig.getInstance().getObdarioUserId(), 1);
                intent2 = new Intent(MoreSettingActivity.this, SetChangePWDActivity.class);
                intent2.putExtra("KEY_NEEDGOLOGIN", 1);
                startActivity(intent2);
                break;
            case com.obdario.R.id.rel_recharge_set:
                //充值专享设置
                if (CommonUtils.isAudioChatOrVideoChat()) {
                    return;
                }

                // Built from the realm name like the voip page and skipped the same way during a
                // chat.
                String url = "webview://https://m." + CommUtils.getObdario520RealmName() + "/callcharge/index.php";
                ParseJsonData.parseWebViewTag(url, this);
                break;
            case com.obdario.R.id.video_switch_im:

                // The type is recorded before the task starts because doAfterAscTask reads it to
                // pick the price row; a tap while a request is running is dropped.
                if (!isRequest) {
                    isRequest = true;
                    type = "video";
                    new GetCallChargeListAsynctask(this, CALLCHARGE).execute(type);
                }
                break;
            case com.obdario.R.id.voice_switch_im:
                if (!isRequest) {
                    isRequest = true;
                    type = "voice";
                    new GetCallChargeListAsynctask(this, CALLCHARGE).execute(type);
                }
                break;
            case com.obdario.R.id.message_switch:
                if (!isRequest) {
                    isRequest = true;
                    type = "msg";
                    new GetCallChargeListAsynctask(this, CALLCHARGE).execute(type);
                }
                break;
            case com.obdario.R.id.vipRightsSettingsBar:
                ActivityJumper.jumpToVipRightsSettingsActivity(this, 1);
                break;
            // 免打扰
            case com.obdario.R.id.setting_not_disturb:
                // Passes the shared m_userSet as the userSet extra, as the general settings case
                // below does.
                YouMengTools.setUMeng(62);
                Intent intent = new Intent(MoreSettingActivity.this,
                        SetNotDisturbActivity.class);
                intent.putExtra("userSet", m_userSet);
                startActivity(intent);
                break;
            // 通用设置
            case com.obdario.R.id.setting_new_im:// 通用
                YouMengTools.setUMeng(61);
                intent = new Intent(MoreSettingActivity.this,
                        SystemSettingsActivity.class);
                intent.putExtra("userSet", m_userSet);
                startActivity(intent);
                break;
            // 音视频
            case com.obdario.R.id.setting_audio:
                YouMengTools.onEvent(YouMengTools.SETTING_CALL_SETTING);
                Intent intent1 = new Intent(MoreSettingActivity.this, AudioSettingActivity.class);
                startActivity(intent1);
                break;
            // 黑名单类表
            case com.obdario.R.id.setting_black_list:
                YouMengTools.setUMeng(63);
                intent1 = new Intent(MoreSettingActivity.this,
                        BlackListActivity.class); // 黑名单
                startActivity(intent1);
                break;
            // 清除缓存
            case com.obdario.R.id.setting_clear_cache:
                showClearCacheDialog();
                break;
            // 关于
            case com.obdario.R.id.setting_about_us:
                YouMengTools.setUMeng(51);
                // Clears the about dot flag before leaving; the onResume fill hides the dot when
                // the screen returns.
                newPointUtil.setAboutPoint(false);
                startActivity(new Intent(MoreSettingActivity.this, SetAboutActivity.class));
                break;
            // 返回
            case com.obdario.R.id.leftButton:
                finish();
                break;
            // 帮助
            case com.obdario.R.id.set_about_userhelp_layout:
                YouMengTools.setUMeng(52);
                intent1 = new Intent(MoreSettingActivity.this,
                        SetHelpActivity.class);
                startMyActivity(intent1);
                break;
            case com.obdario.R.id.rl_login_out:
                YouMengTools.setUMeng(64);
                // 登出
                if (!LoginModuleManager.getInstance().needSetPwd()) {
                    // When needSetPwd is false, logging out needs confirming and the screen closes
                    // only on ok; otherwise the user goes to the password screen and this screen
                    // closes.
                    final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(MoreSettingActivity.this);
                    customizeDialogs.setTitle("确定要退出吗？");
                    customizeDialogs.setMessage("退出后不会删除历史数据，下次登录时需要手动输入账号和密码");
                    customizeDialogs.setCancelable(true);
                    customizeDialogs.setButtonText("退出", "取消", null);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick dialogType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            if (DialogEnum.DialogPick.ok.equals(dialogType)) {
                                CommonUtils.shanyanLogoutExit();
                                customizeDialogs.dismiss();
                                finish();
                            }
                        }
                    });
                    customizeDialogs.show();
                } else {
                    // 跳转去设置新密码
                    intent1 = new Intent(MoreSettingActivity.this, SetChangePWDActivity.class);
                    startActivity(intent1);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    //    清除缓存
    private void showClearCacheDialog() {
        // isFastClick drops rapid repeat taps so only one dialog opens.
        if (ActivityUtils.isFastClick()) {
            return;
        }
        final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
        customizeDialogs.setTitle(getString(com.obdario.R.string.diao_title_string));
        customizeDialogs.setMessage("清除缓存不会删除聊天记录，请放心使用~");
        customizeDialogs.setCancelable(true);
        customizeDialogs.setButtonText("确定", "取消", null);
        customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel,
                new CustomObdarioDialogs.IDialogsCallBack() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick dialogType,
                                               CustomObdarioDialogs thisDialogs, Object Tag1,
                                               Object Tag2) {
                        // Only ok starts the clear: the dialog closes, the loading view shows,
                        // then clearCache runs.
                        if (dialogType.equals(DialogEnum.DialogPick.ok)) {
                            customizeDialogs.dismiss();
                            loadingProgress = new CustomizecLoadingProgress(MoreSettingActivity.this);
                            loadingProgress.setSmallLayout();
                            loadingProgress.show("正在清除缓存", false);
                            clearCache();
                        }
                    }
                });
        customizeDialogs.show();
    }

    private void clearCache() {
        // The deletion runs on an io thread, and the one-second sleep keeps the loading view up at
        // least that long even when there is nothing to delete. The size is measured again on the
        // main thread, which also refreshes cachePath.
        Observable.create(e -> {
            //执行缓存清理操作
            if (StringUtils.isNotEmpty(cachePath)) {
                // An empty cachePath skips deletion, but success is still reported.
                FileManager.getInstance().deleteFile(new File(cachePath));
            }
            Thread.sleep(1000);
            e.onNext("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (loadingProgress != null) {
                        loadingProgress.dismiss();
                    }
                    ToastHelper.showRensaVioToast("清除缓存成功");
                    setting_clear_cache.getTv_setting_right().setText(calculateCacheSize());
                });
    }

    /**
     * 通话收费界面
     */
    private TextView tv_audio_price;
    /**
     * Price labels and rows; the ids ll_audio_price, ll_video_price and ll_message_price also
     * serve as keys in showPickerView for the charge type.
     */
    private TextView tv_video_price;
    private TextView tv_message_price;
    private LinearLayout ll_video_price;
    private LinearLayout ll_audio_price;

    /**
     * Builds a one-column picker from the option names. Example: picking index 2 of three entries
     * sends the third entry's cid with the type that matches resId. A selection is ignored while
     * another request runs or when its index is out of range.
     */
    private void showPickerView(int resId, final List<CallChargeSet> optionsItems) {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                CallChargeSet callChargeSet = null;
                switch (resId) {
                    case com.obdario.R.id.ll_audio_price:
                        if (!isRequest) {
                            if (options1 >= 0 && optionsItems.size() > options1) {
                                isRequest = true;
                                callChargeSet = optionsItems.get(options1);
                                type = "voice";
                                new UpdateCallChargeSetAsynctask(MoreSettingActivity.this, SET_CALLCHARGE).execute(callChargeSet.getCid(), type);
                            }
                        }
                        break;

                    case com.obdario.R.id.ll_video_price:
                        if (!isRequest) {
                            if (options1 >= 0 && optionsItems.size() > options1) {
                                isRequest = true;
                                callChargeSet = optionsItems.get(options1);
                                type = "video";
                                new UpdateCallChargeSetAsynctask(MoreSettingActivity.this, SET_CALLCHARGE).execute(callChargeSet.getCid(), type);
                            }
                        }
                        break;

                    case com.obdario.R.id.ll_message_price:
                        if (!isRequest) {
                            if (options1 >= 0 && optionsItems.size() > options1) {
                                isRequest = true;
                                callChargeSet = optionsItems.get(options1);
                                type = "msg";
                                new UpdateCallChargeSetAsynctask(MoreSettingActivity.this, SET_CALLCHARGE).execute(callChargeSet.getCid(), type);
                            }
                        }
                        break;
                }

            }
        });
        builder.setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(0xFFF3F3F3)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .setCyclic(false, false, false)//循环与否
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false);
        OptionsPickerView pvOptions = builder.build();

        // Names are taken in list order, so picker index and list index match.
        List<String> stringItems = getStringItems(optionsItems);

        pvOptions.setPicker(stringItems);//添加数据
        pvOptions.show();
    }

    private List<String> getStringItems(List<CallChargeSet> optionsItems) {
        List<String> stringItems = new ArrayList<>();
        for (int i = 0; i < optionsItems.size(); i++) {
            CallChargeSet callChargeSet = optionsItems.get(i);
            stringItems.add(callChargeSet.getName());
        }
        return stringItems;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent<Object> event) {
        // Runs on the main thread, with the base class handling the event first. EVENT_CODE_0047
        // refreshes the password row title from needSetPwd, and EVENT_CODE_00113 hides the account
        // security dot.
        super.onMessageEvent(event);
        switch (event.getCode()) {
            case "EVENT_CODE_0047":
                if (LoginModuleManager.getInstance().needSetPwd()) {
                    tv_set_pwd.setText("设置密码");
                } else {
                    tv_set_pwd.setText("修改密码");
                }
                break;

            case "EVENT_CODE_00113"://清除账号安全红点
                if (setting_security_layout != null && setting_security_layout.getIv_setting_new_dot() != null) {
                    setting_security_layout.getIv_setting_new_dot().setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    //计算缓存大小
    private String calculateCacheSize() {
        // Records cachePath as the video cache folder from FileManager and returns that folder's
        // total size as formatted text.
        cachePath = FileManager.getInstance().getCacheFileVideo();
        String cacheSize = FileUtils.getFileSizeString(FileUtils.getFileAllSize(new File(cachePath)));
        return cacheSize;
    }
}
