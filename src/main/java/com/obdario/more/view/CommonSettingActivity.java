/*
 * Builds a settings list from a CommonSettingBean loaded by CommonSettingAsyncTask, placing spacer
 * and divider SpaceBeans among the ConfigData rows of a MultiTypeAdapter. Switches that exist only
 * on the device are saved in onCheckedChanged, to AppData or to SharePreferenceHelper keys ending
 * in the user id. Switches kept on the server are caught in onTouch on ACTION_DOWN. Their new
 * value goes out through the presenter's setconfig or a SetConfigAsyncTask, and the row changes
 * only when the answer arrives in setCallChargeSucceed or in the task callbacks. The shared items
 * list is the one state that the loader, the touch handlers and the answer handlers all read and
 * change.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.talraro.jy.R;
import com.obdario.chat.view.KXQConfirmDialog;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.asynctask.SetConfigAsyncTask.SetConfigBean;
import com.obdario.common.dialog.KXQCommon1Title1Desc2BtnDialog;
import com.obdario.common.dialog.OpenVipDialog;
import com.obdario.common.model.bean.CommonSettingBean;
import com.obdario.common.model.bean.ConfigData;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.MoreSettingBinder;
import com.obdario.more.asynctask.CommonSettingAsyncTask;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.user.model.Privacy;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.utils.UserFeatureHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 通用设置
 */
public class CommonSettingActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener, IAsyncTaskCallBack<CommonSettingBean>, View.OnTouchListener, MoreContract.PrivacySettingView {
    /**
     * Backing list of the adapter; it mixes ConfigData rows with the shared spaceBean and
     * dividerBean instances, so any change must be followed by notifyDataSetChanged.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    private RecyclerView rv;
    private CommonTitleView commonTitleView;

    //空白条
    private SpaceBean spaceBean;
    //分割线
    private SpaceBean dividerBean;
    
    /**
     * Assigned only in setPresenter; initData builds a MorePresenter with this view, and onTouch
     * calls setconfig on this field.
     */
    private MoreContract.Presenter mPresenter;
    /** The set-config callbacks, kept here: their tasks hold them only weakly, so an answer would be dropped once its callback is collected. */
    private IAsyncTaskCallBack<SetConfigBean> accostSettingCallBack, cupidCallBack;
    
    //===============================隐私设置用户特色功能插入========================================

    private UserFeatureHelper userFeatureHelper = new UserFeatureHelper();

    private void initTitle() {
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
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

    /**
     * The title, the list and its adapter are set up before initData, so the load callback always
     * finds the adapter in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obdario.R.layout.activity_common_setting_new);
        initTitle();
        initView();
        initData();
    }

    private void initView() {
        rv = findViewById(com.obdario.R.id.rv);
        adapter = new MultiTypeAdapter(items);
        MoreSettingBinder binder = new MoreSettingBinder();
        binder.setOnTouchListener(this);
        binder.setOnCheckedChangeListener(this);
        adapter.register(ConfigData.class, binder);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        // Group spacer: 10dp high in gray_1. The same instance is added once at the top of every
        // group that is shown.
        spaceBean = new SpaceBean(DisplayUtils.dpToPx(this, 10), com.obdario.R.color.gray_1);
        // Row divider: one pixel high in gray_2, inset 14dp on each side, and reused between rows.
        dividerBean = new SpaceBean(1, com.obdario.R.color.gray_2);
        dividerBean.setMarginLeft(DisplayUtils.dpToPx(this, 14));
        dividerBean.setMarginRight(DisplayUtils.dpToPx(this, 14));
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // When the user-feature helper reports a check change, only the list is redrawn, since the
        // helper is given the ConfigData itself in checkData and updateUserFeature.
        userFeatureHelper.setUserFeatureListner(new UserFeatureHelper.UserFeatureListner() {
            @Override
            public void check(boolean isCheck) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void setCallChargeSucceed(SetConfigBean bean) {

            }
        });
    }

    /**
     * Creates the presenter before starting the settings load, so server toggles can be sent once
     * rows appear.
     */
    private void initData() {
        new MorePresenter(this);
        new CommonSettingAsyncTask(this).execute();
    }

    /**
     * Handles switches stored only on the device; a view whose tag is not a ConfigData is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object object = buttonView.getTag();
        if (!(object instanceof ConfigData)) {
            return;
        }
        ConfigData bean = (ConfigData) object;
        switch (bean.getKey()) {
            case "mobileweb_video_autoplay":
                //非WIFI环境播放
                AppData.setBooleanData("play_on_mobile_network", isChecked);
                break;
            case "praises_send_message":
                //积分赚取IM消息
                SharePreferenceHelper.getInstance().setValue("common_key_blog_send_msg_" + MSConfig.getInstance().getObdarioUserId(), isChecked ? "1" : "0");
                break;
            // No storage happens for this key; the switch only changes its row on screen.
            case "chatpage_jifen_earnings":
                //聊天页面积分展示
                break;
            case "chatpage_redheart_icon":
                //聊天页面约聊标识
                SharePreferenceHelper.getInstance().setValue("common_key_redheart_icon_" + MSConfig.getInstance().getObdarioUserId(), isChecked ? "1" : "0");
                break;
            default:
                break;
        }
    }

    /**
     * Reacts only to ACTION_DOWN on a CheckBox tagged with ConfigData. Returning true consumes the
     * press, so the box does not toggle by itself and isChecked() still holds the old state; the
     * row changes later, when the server answer updates it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Object object = v.getTag();
        //如果是开关
        if (!(v instanceof CheckBox) || !(object instanceof ConfigData)) {
            return false;
        }
        ConfigData bean = (ConfigData) object;
        switch (bean.getKey()) {
            case "user_feature":
                // No fast-click guard here; the helper makes the change and later calls back
                // through check() to refresh the list.
                userFeatureHelper.updateUserFeature(this, bean);
                return true;
            case "anonymous":
                // Repeated taps that come too quickly are swallowed without any request.
                if (ActivityUtils.isFastClick()) {
                    return true;
                }
                // Not checked means the user is turning the setting on, which only VIP users ("1")
                // may do; anyone else gets the open-VIP dialog. Turning it off always sends "0".
                if (!((CheckBox) v).isChecked()) {
                    if ("1".equals(ApplicationBase.getUserInfo().getVip())) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(bean.getKey(), "1");
                        mPresenter.setconfig(params);
                    } else {
                        OpenVipDialog dialog = new OpenVipDialog(this);
                        dialog.setScene("anonymous");
                        dialog.setData(null);
                        dialog.show();
                    }
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(bean.getKey(), "0");
                    mPresenter.setconfig(params);
                }
                return true;
            // Falls through, so both keys send the opposite of the current state: an unchecked box
            // sends "1", a checked box sends "0".
            case "show_income":
                //隐藏钻石数量
            case "user_gift_invisible":
                if (ActivityUtils.isFastClick()) {
                    return true;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put(bean.getKey(), !((CheckBox) v).isChecked() ? "1" : "0");
                mPresenter.setconfig(params);
                return true;
            case "accept_sys_accost":
                //陌生人打招呼
                if (ActivityUtils.isFastClick()) {
                    return true;
                }
                // Switching off an accepted greeting first asks for confirmation with the
                // server-supplied notice; only the cancel pick sends updateSetting(false).
                // Switching on sends updateSetting(true) at once.
                if (((CheckBox) v).isChecked()) {
                    final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
                    customizeDialogs.setTitle("温馨提示");
                    customizeDialogs.setMessage(StringUtils.getNotNullString(bean.getNotice_msg()));
                    customizeDialogs.setCancelable(true);
                    customizeDialogs.setButtonText("取消", "确定", null);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                                updateSetting(false);
                            }
                        }
                    });
                    customizeDialogs.show();
                } else {
                    updateSetting(true);
                }
                return true;
            case "accept_today_luck":
                //接收附近的丘比特
                if (ActivityUtils.isFastClick()) {
                    return true;
                }
                // Turning this off needs a dialog that cannot be dismissed, and only the ok pick
                // calls openCupid(false); turning it on calls openCupid(true) directly.
                if (((CheckBox) v).isChecked()) {
                    final CustomObdarioDialogs customizeDialogs = new CustomObdarioDialogs(this);
                    customizeDialogs.setTitle("温馨提示");
                    customizeDialogs.setMessage(StringUtils.getNotNullString(bean.getNotice_msg()));
                    customizeDialogs.setCanceledOnTouchOutside(false);
                    customizeDialogs.setCancelable(false);
                    customizeDialogs.setButtonText("确定", "取消", null);
                    customizeDialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialogs.IDialogsCallBack() {
                        @Override
                        public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                            if (DialogEnum.DialogPick.ok.equals(pickType) ) {
                                openCupid(false);
                            }
                        }
                    });
                    customizeDialogs.show();
                } else {
                    openCupid(true);
                }
                return true;
            // Same rule as "anonymous": enabling is VIP-only, and other users see a prompt whose
            // confirm button opens the VIP dialog.
            case "hidden_position":
                if (ActivityUtils.isFastClick()) {
                    return true;
                }
                if (!((CheckBox) v).isChecked()) {
                    //开启关闭地理位置
                    if ("1".equals(ApplicationBase.getUserInfo().getVip())) {
                        HashMap<String, String> params1 = new HashMap<>();
                        params1.put(bean.getKey(), "1");
                        mPresenter.setconfig(params1);
                    } else {
                        final KXQCommon1Title1Desc2BtnDialog dialog = new KXQCommon1Title1Desc2BtnDialog(CommonSettingActivity.this);
                        KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean bean2 = new KXQCommon1Title1Desc2BtnDialog.KXQCommon1Title1Desc2BtnBean();
                        bean2.setTitle("温馨提示");
                        bean2.setDesc("VIP用户才可以关闭我的地理位置，请先开通VIP哦~");
                        bean2.setOk("去开通");
                        bean2.setCancel("取消");
                        dialog.setBean(bean2);
                        dialog.setCallback(new BaseDialog.IDialogCallback() {
                            @Override
                            public void onConfirm(int type, Object obj) {
                                dialog.dismiss();
                                // The prompt is closed before the VIP dialog opens, so the two
                                // dialogs are never stacked.
                                OpenVipDialog vipDialog = new OpenVipDialog(CommonSettingActivity.this);
                                vipDialog.setData(null);
                                vipDialog.show();
                            }

                            @Override
                            public void onCancel(int type) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put(bean.getKey(), "0");
                    mPresenter.setconfig(params2);
                }
                return true;
            default:
                break;
        }
        // Keys not listed here let the touch through, so their CheckBox toggles normally and
        // onCheckedChanged handles them.
        return false;
    }

    /**
     * 陌生人打招呼设置更新
     * 0用户接受系统打招呼
     * 1用户拒绝系统打招呼
     */
    private void updateSetting(final boolean isChecked) {
        // Sent as an Integer: true gives 0 and false gives 1, the reverse of openCupid's mapping.
        Map<String, Integer> setMap = new HashMap<>();
        setMap.put("accept_sys_accost", isChecked ? 0 : 1);
        // The callback is stored in accostSettingCallBack while it is passed in, so the activity
        // keeps a reference to it.
        new SetConfigAsyncTask(setMap, accostSettingCallBack = new IAsyncTaskCallBack<SetConfigBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SetConfigBean setConfigBean) {
                // Only errno 0 changes the rows; any other errno leaves the switch and the screen
                // as they were.
                if (setConfigBean.getErrno() == 0) {
                    // No break, so every row with this key is updated.
                    for (Object object : items) {
                        if ((object instanceof ConfigData) && "accept_sys_accost".equals(((ConfigData) object).getKey())) {
                            ((ConfigData) object).setChecked(isChecked);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Shows the server's content text with just the "知道了" button, because the yes
                    // button is hidden when it exists.
                    KXQConfirmDialog confirDialog = new KXQConfirmDialog(CommonSettingActivity.this);
                    confirDialog.setTitle(StringUtils.getNotNullString(setConfigBean.getContent()));
                    confirDialog.setCanceledOnTouchOutside(false);
                    confirDialog.setCancelable(true);
                    confirDialog.setNoText("知道了");
                    if (confirDialog.getYesTv()!=null) {
                        confirDialog.getYesTv().setVisibility(View.GONE );
                    }
                    confirDialog.show();
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                ToastHelper.showDefaultToast(errorItem.getMessage());
            }
        }).execute();
    }

    /**
     * 开启关闭丘比特点亮
     */
    private void openCupid(final boolean isChecked) {
        Map<String, Integer> setMap = new HashMap<>();
        // True gives 1, so the value sent matches the switch state.
        setMap.put("accept_today_luck", isChecked ? 1 : 0);
        new SetConfigAsyncTask(setMap, cupidCallBack = new IAsyncTaskCallBack<SetConfigBean>() {

            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTaskSuccess(SetConfigBean setConfigBean) {
                // On errno 0 the first row with this key is updated; its open or close tips, when
                // present, go into a single-button notice.
                if (setConfigBean.getErrno() == 0) {
                    ConfigData data = null;
                    // Breaks at the first match; data stays null if no row has this key, and then
                    // no notice is shown.
                    for (Object object : items) {
                        if ((object instanceof ConfigData) && "accept_today_luck".equals(((ConfigData) object).getKey())) {
                            ((ConfigData) object).setChecked(isChecked);
                            data = (ConfigData) object;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (data != null) {
                        // The tips block is chosen by the new state: getOpen() after enabling,
                        // getClose() after disabling.
                        if (isChecked) {
                            ConfigData.OpenCloseTips bean = data.getOpen();
                            if (bean != null) {
                                KXQConfirmDialog confirDialog = new KXQConfirmDialog(CommonSettingActivity.this);
                                confirDialog.setTitle(StringUtils.getNotNullString(bean.getTitle_sub()));
                                confirDialog.setCanceledOnTouchOutside(false);
                                confirDialog.setCancelable(true);
                                confirDialog.setNoText(StringUtils.getNotNullString(bean.getButton()));
                                if (confirDialog.getYesTv()!=null) {
                                    confirDialog.getYesTv().setVisibility(View.GONE);
                                }
                                confirDialog.show();
                            }
                        } else {
                            ConfigData.OpenCloseTips bean = data.getClose();
                            if (bean != null) {
                                KXQConfirmDialog confirDialog = new KXQConfirmDialog(CommonSettingActivity.this);
                                confirDialog.setTitle(StringUtils.getNotNullString(bean.getTitle_sub()));
                                confirDialog.setCanceledOnTouchOutside(false);
                                confirDialog.setCancelable(true);
                                confirDialog.setNoText(StringUtils.getNotNullString(bean.getButton()));
                                if (confirDialog.getYesTv()!=null) {
                                    confirDialog.getYesTv().setVisibility(View.GONE );
                                }
                                confirDialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(ErrorItem errorItem) {
                ToastHelper.showDefaultToast(errorItem.getMessage());
            }
        }).execute();
    }


    @Override
    public void dobeforeAscTask() {

    }

    /**
     * Rebuilds the list only when the bean, its config groups and errno 0 are all present;
     * otherwise the list stays as it was.
     */
    @Override
    public void doAfterAscTaskSuccess(CommonSettingBean commonSettingBean) {
        if (commonSettingBean != null && commonSettingBean.getConfig() != null && commonSettingBean.errno == 0) {
            // Cleared first so that a later load replaces the rows instead of adding them twice.
            items.clear();
            // Each inner list is one group: a spacer goes before its first kept row, and a divider
            // follows each row that is not last in the raw list. A group of three kept rows A, B,
            // C becomes space, A, divider, B, divider, C.
            for (List<ConfigData> list : commonSettingBean.getConfig()) {
                boolean isAddSpace = false;
                for (int i = 0; i < list.size(); i++) {
                    ConfigData bean = list.get(i);
                    if (!checkData(bean)) {
                        continue;
                    }
                    // The spacer is added only when a row passes checkData, so a group whose rows
                    // are all filtered out leaves no gap.
                    if (!isAddSpace) {
                        items.add(spaceBean);
                        //空白条
                        isAddSpace = true;
                    }
                    items.add(bean);
                    if (i < list.size() - 1) {
                        items.add(dividerBean);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets each row's checked state from local storage or from the server status, and decides
     * whether the row is shown. Only the video auto-play and blog-message keys can return false;
     * every other key, including unknown ones, is kept.
     */
    private boolean checkData(ConfigData bean) {
        switch (bean.getKey()) {
            case "user_feature":
                userFeatureHelper.setStatus(bean);
                break;
            case "mobileweb_video_autoplay":
                //非WIFI环境播放
                if (!"1".equals(ApplicationBase.getAfterBean().getVideo_auto_play())) {
                    return false;
                }
                bean.setChecked(AppData.getBooleanData("play_on_mobile_network", true));
                break;
            case "praises_send_message":
                //积分赚取IM消息
                boolean show = false;
                // Shown only when the guide config exists, is enabled ("1") and has a popup
                // config, and the per-user flag for that popup type (1 or 2) is "1"; any other
                // type hides the row.
                if (ApplicationBase.getAfterBean().getBlog_guide_message_conf()!= null && "1".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_enable()) && ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf() != null) {
                    if ("1".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf().getType())) {
                        String allow_show = SharePreferenceHelper.getInstance().getStringValue("common_key_show_blog_message_type1_"+ MSConfig.getInstance().getObdarioUserId(), "0");
                        if ("1".equals(allow_show)) {
                            //允许显示
                            show = true;
                        }
                    } else if ("2".equals(ApplicationBase.getAfterBean().getBlog_guide_message_conf().getBlog_guide_message_popup_conf().getType())) {
                        String allow_show = SharePreferenceHelper.getInstance().getStringValue("common_key_show_blog_message_notips_type2_"+ MSConfig.getInstance().getObdarioUserId(), "0");
                        if ("1".equals(allow_show)) {
                            //允许显示
                            show = true;
                        }
                    }
                }
                if (!show) {
                    return false;
                }
                // The switch state itself comes from the same per-user key that onCheckedChanged
                // writes, with a default of off.
                String allow = SharePreferenceHelper.getInstance().getStringValue("common_key_blog_send_msg_" + MSConfig.getInstance().getObdarioUserId(), "0");
                bean.setChecked("1".equals(allow));
                break;
            case "chatpage_jifen_earnings":
                //聊天页面积分展示
                break;
            case "chatpage_redheart_icon":
                //聊天页面约聊标识显示
                bean.setChecked("1".equals(SharePreferenceHelper.getInstance().getStringValue("common_key_redheart_icon_" + MSConfig.getInstance().getObdarioUserId(), "1")));
                break;
            case "anonymous":
                //匿名访问（匿名不可见）
            case "show_income":
                //隐藏钻石数量
            case "user_gift_invisible":
                //不显示我设置差样礼物记录
                bean.setChecked("1".equals(StringUtils.getNotNullString(bean.getStatus())));
                break;
            case "hidden_position":
                //地理位置
                bean.setChecked("1".equals(StringUtils.getNotNullString(bean.getStatus())));
                break;
            case "accept_sys_accost":
                //陌生人打招呼
                bean.setChecked("1".equals(StringUtils.getNotNullString(bean.getStatus())));
                break;
            case "accept_today_luck":
                //接收附近的丘比特
                bean.setChecked("1".equals(StringUtils.getNotNullString(bean.getStatus())));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void doAfterAscTaskError(ErrorItem errorItem) {
        ToastHelper.showDefaultToast(errorItem.getMessage());
    }

    /**
     * Applies a setconfig answer: every entry in its map whose key matches a row sets that row to
     * checked exactly when the value is "1".
     */
    @Override
    public void setCallChargeSucceed(SetConfigBean data) {
        Map<String, String> str_map = data.getMap();
        for (Map.Entry<String, String> entry : str_map.entrySet()) {
            for (Object object : items) {
                if (object instanceof ConfigData) {
                    if (entry.getKey().equals(((ConfigData) object).getKey())) {
                        ((ConfigData) object).setChecked(TextUtils.equals(entry.getValue(), "1"));
                    }
                    // The show_income value is copied into the cached user info's invisible list.
                    // An existing "show_income" Privacy is updated, otherwise one is added; a null
                    // or empty list is replaced by a new list that holds only that entry. This
                    // runs once for each ConfigData row, so repeated passes just write the same
                    // status again.
                    if (TextUtils.equals(entry.getKey(), "show_income")) {
                        // Any value other than "1" is stored as "0".
                        String show_income = TextUtils.equals(entry.getValue(), "1") ? "1" : "0";
                        List<Privacy> invisible_list = ApplicationBase.getUserInfo().getInvisible_list();
                        if (invisible_list != null && invisible_list.size() != 0) {
                            boolean isExit = false;
                            for (Privacy privacy : ApplicationBase.getUserInfo().getInvisible_list()) {
                                if (TextUtils.equals(privacy.getId(), "show_income")) {
                                    privacy.setStatus(show_income);
                                    isExit = true;
                                }
                            }
                            // Added only when no existing entry had the id, so the list never gets
                            // a second "show_income".
                            if (!isExit) {
                                Privacy privacy = new Privacy();
                                privacy.setStatus(show_income);
                                privacy.setId("show_income");
                                invisible_list.add(privacy);
                            }
                        } else {
                            Privacy privacy = new Privacy();
                            privacy.setStatus(show_income);
                            privacy.setId("show_income");
                            invisible_list = new ArrayList<Privacy>();
                            invisible_list.add(privacy);
                        }
                        // Written back in both branches, so a newly built list replaces the cached
                        // one.
                        ApplicationBase.getUserInfo().setInvisible_list(invisible_list);
                    }
                }
            }
        }
        // One refresh after all entries are applied redraws every changed row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Detaches the presenter, if one was set, after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    /**
     * Presenter failures only show the message; the switches keep the state they had before.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        ToastHelper.showDefaultToast(errorItem.getMessage());
    }
}
