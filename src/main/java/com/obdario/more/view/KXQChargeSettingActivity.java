/*
 * Shows and edits the user's charge settings: a message price, a voice switch and price, and a
 * video switch and price. Each edit goes to the presenter as a string map, and the replies come
 * back through the ChargeView callbacks. onCreate loads the local setting entity, binds the views,
 * creates the presenter and then requests the current configuration with act=init. That reply
 * fills chargeBean, which the price pickers need before they can open. Save replies update the row
 * named by each key in the request map, and switch changes are also written to the app cache and
 * announced by broadcast.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.obdario.R;
import com.obdario.chat.view.KXQConfirmDialog;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.entity.KXQCallChargeBean;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.more.presenter.MoreContract;
import com.obdario.more.presenter.MorePresenter;
import com.obdario.more.view.kt.KXQMoreSettingItemView;
import com.obdario.pickerview.KXQOptionsPickerView3;
import com.obdario.view.BaseObdaRioActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the screen and the ChargeView, so every network result returns to one of the
 * overridden callbacks below, and each callback first dismisses the progress dialog that the
 * request opened.
 */
public class KXQChargeSettingActivity extends BaseObdaRioActivity implements MoreContract.ChargeView {

    /**
     * Rows of the settings list; the price rows show the server's description text, and the switch
     * rows expose a checkbox.
     */
    private KXQMoreSettingItemView message_view, voice_switch_view, voice_price_view, video_switch_view, video_price_view;
    private TextView charge_hint_tv;

    private CommonTitleView commonTitleView;
    /**
     * Assigned only in setPresenter; initCallCharge and setChargeSetting dereference it without a
     * null check.
     */
    private MoreContract.Presenter mPresenter;
    /**
     * Stays null until the first init reply arrives, so the three price rows ignore taps until
     * then; later price saves patch its conf so the picker reopens on the newly chosen entry.
     */
    private KXQCallChargeBean chargeBean;
    /**
     * Local copy of the settings that the switch replies update before it is persisted and
     * broadcast.
     */
    private SettingEntity settingEntity;
    /**
     * Renders the bottom hint text in the accent colour with underlining turned off.
     */
    private FaceGifHelper mFaceGifHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_charge_setting);
        commonTitleView = (CommonTitleView) findViewById(com.talraro.jy.R.id.commonTitleView);
        commonTitleView.getTv_title().setText("收费设置");
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);

        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KXQChargeSettingActivity.this.finish();
            }
        });
        // Read before any request is sent, because setCallChargeSucceed writes into it without a
        // null check.
        settingEntity = CommonUtils.getSettingEntity();
        initView();
        // The presenter must be in place before initCallCharge runs, since that method calls
        // mPresenter directly.
        new MorePresenter(this);
        initCallCharge();
    }

    private void initView() {
        message_view = (KXQMoreSettingItemView) findViewById(R.id.message_view);
        voice_switch_view = (KXQMoreSettingItemView) findViewById(R.id.voice_switch_view);
        voice_price_view = (KXQMoreSettingItemView) findViewById(R.id.voice_price_view);
        video_switch_view = (KXQMoreSettingItemView) findViewById(R.id.video_switch_view);
        video_price_view = (KXQMoreSettingItemView) findViewById(R.id.video_price_view);
        charge_hint_tv = (TextView) findViewById(R.id.charge_hint_tv);

        mFaceGifHelper = new FaceGifHelper(this);
        mFaceGifHelper.setColorRes(R.color.common_c_ff1556);
        mFaceGifHelper.setShowUnderLine(false);
        message_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens nothing unless the init reply delivered a non-empty message price list,
                // which guards the index lookups in the picker callback.
                if (chargeBean != null && chargeBean.getData() != null && CheckNullUtils.isNotEmpty(chargeBean.getData().getMsg_price())) {
                    List<KXQCallChargeBean.DataBean.PriceBean> messagePrices = chargeBean.getData().getMsg_price();
                    KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(KXQChargeSettingActivity.this, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // options1 is the row index in messagePrices and the other two wheel
                            // indexes are ignored; only the entry's cid is sent, under the key
                            // that setCallChargeSucceed later matches.
                            KXQCallChargeBean.DataBean.PriceBean bean = messagePrices.get(options1);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("msg_price", bean.getCid());
                            setChargeSetting(map);
                        }
                    }, getWindow());
                    builder.setTitle("消息价格");
                    // Preselects the row whose cid equals the saved conf value, for example saved
                    // "3" against cids "1","2","3" opens the wheel on index 2; with no match or no
                    // conf the builder's default row is used.
                    if (chargeBean.getConf() != null) {
                        for (int i = 0; i < messagePrices.size(); i++) {
                            KXQCallChargeBean.DataBean.PriceBean bean = messagePrices.get(i);
                            if (TextUtils.equals(bean.getCid(), chargeBean.getConf().getMsg_price())) {
                                builder.setSelectOptions(i);
                                break;
                            }
                        }
                    }
                    // The list is handed to the built picker after the title and preselected index
                    // are set on the builder.
                    KXQOptionsPickerView3 pvOptions = builder.build();
                    pvOptions.setPicker(messagePrices);
                    pvOptions.show();


                }
            }
        });

        voice_price_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the message picker, but for the voice price list and the
                // "voice_price" key and conf field.
                if (chargeBean != null && chargeBean.getData() != null && CheckNullUtils.isNotEmpty(chargeBean.getData().getVoice_price())) {
                    List<KXQCallChargeBean.DataBean.PriceBean> messagePrices = chargeBean.getData().getVoice_price();
                    KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(KXQChargeSettingActivity.this, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            KXQCallChargeBean.DataBean.PriceBean bean = messagePrices.get(options1);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("voice_price", bean.getCid());
                            setChargeSetting(map);
                        }
                    }, getWindow());
                    builder.setTitle("语音价格");
                    if (chargeBean.getConf() != null) {
                        for (int i = 0; i < messagePrices.size(); i++) {
                            KXQCallChargeBean.DataBean.PriceBean bean = messagePrices.get(i);
                            if (TextUtils.equals(bean.getCid(), chargeBean.getConf().getVoice_price())) {
                                builder.setSelectOptions(i);
                                break;
                            }
                        }
                    }
                    KXQOptionsPickerView3 pvOptions = builder.build();
                    pvOptions.setPicker(messagePrices);
                    pvOptions.show();


                }
            }
        });

        video_price_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow again for the video price list, saved under "video_price".
                if (chargeBean != null && chargeBean.getData() != null && CheckNullUtils.isNotEmpty(chargeBean.getData().getVideo_price())) {
                    List<KXQCallChargeBean.DataBean.PriceBean> messagePrices = chargeBean.getData().getVideo_price();
                    KXQOptionsPickerView3.Builder builder = KXQOptionsPickerView3.Builder.createCommon(KXQChargeSettingActivity.this, new KXQOptionsPickerView3.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            KXQCallChargeBean.DataBean.PriceBean bean = messagePrices.get(options1);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("video_price", bean.getCid());
                            setChargeSetting(map);
                        }
                    }, getWindow());
                    builder.setTitle("视频价格");
                    if (chargeBean.getConf() != null) {
                        for (int i = 0; i < messagePrices.size(); i++) {
                            KXQCallChargeBean.DataBean.PriceBean bean = messagePrices.get(i);
                            if (TextUtils.equals(bean.getCid(), chargeBean.getConf().getVideo_price())) {
                                builder.setSelectOptions(i);
                                break;
                            }
                        }
                    }
                    KXQOptionsPickerView3 pvOptions = builder.build();
                    pvOptions.setPicker(messagePrices);
                    pvOptions.show();


                }
            }
        });

        // The touch is consumed so the checkbox does not toggle itself; its state is set from the server reply.
        video_switch_view.getCheckBox().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event sends a request, so a single tap produces one save
                // rather than one per touch event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HashMap<String, String> map = new HashMap<>();
                    // Requests the opposite of what is shown: a checked box sends "0" and an
                    // unchecked box sends "1".
                    map.put("video_switch", video_switch_view.getCheckBox().isChecked() ? "0" : "1");
                    setChargeSetting(map);
                }
                return true;
            }
        });

        voice_switch_view.getCheckBox().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    HashMap<String, String> map = new HashMap<>();
                    // The voice switch is saved under the key "dndenable", and it uses the same
                    // inverted value rule as the video switch.
                    map.put("dndenable", voice_switch_view.getCheckBox().isChecked() ? "0" : "1");
                    setChargeSetting(map);
                }
                return true;
            }
        });
    }

    /**
     * Opens the progress dialog, then asks for the full configuration; the reply arrives in
     * initCallChargeSucceed.
     */
    private void initCallCharge() {
        showCustomizeDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("act", "init");
        mPresenter.callChargeSetting(map);
    }

    /**
     * Reuses the caller's map, so the request carries both the setting key and act=save. For
     * example {"msg_price":"5","act":"save"} reaches setCallChargeSucceed as data, where "act"
     * matches no case.
     */
    private void setChargeSetting(HashMap<String, String> map) {
        showCustomizeDialog();
        map.put("act", "save");
        mPresenter.callChargeSetting(map);
    }

    /**
     * Handles the init reply; a null bean leaves all rows unchanged and chargeBean stays null.
     */
    @Override
    public void initCallChargeSucceed(KXQCallChargeBean bean) {
        dismissCustomizeDialog();
        if (bean == null) {
            return;
        }
        this.chargeBean = bean;
        if (bean.getConf() != null) {
            message_view.getTv_setting_right().setText(bean.getConf().getMsg_price_desc());
            // The checkboxes are ticked only when the conf value is exactly "1"; null or any other
            // string leaves them unticked.
            voice_switch_view.getCheckBox().setChecked(TextUtils.equals("1", bean.getConf().getDndenable()));
            voice_price_view.getTv_setting_right().setText(bean.getConf().getVoice_price_desc());
            video_switch_view.getCheckBox().setChecked(TextUtils.equals("1", bean.getConf().getVideo_switch()));
            video_price_view.getTv_setting_right().setText(bean.getConf().getVideo_price_desc());
        }
        // The bottom description is drawn even when conf is absent, because it comes from the top
        // level of the reply.
        mFaceGifHelper.setTextForSystemMessage(null, charge_hint_tv, bean.getBottom_desc(), null, null, true);


    }

    /**
     * Handles a successful save; data is the request map, so only the rows named in it are updated
     * from the reply's price_desc, price and switch fields.
     */
    @Override
    public void setCallChargeSucceed(KXQCallChargeBean bean, HashMap<String, String> data) {
        dismissCustomizeDialog();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            switch (entry.getKey()) {
                case "msg_price":

                    message_view.getTv_setting_right().setText(bean.getPrice_desc());
                    if (chargeBean != null && chargeBean.getConf() != null) {
                        chargeBean.getConf().setMsg_price_desc(bean.getPrice_desc());
                        chargeBean.getConf().setMsg_price(bean.getPrice());
                    }
                    break;

                case "dndenable":

                    // The checkbox follows the server's switchX, not the tap, and the setting
                    // entity stores the opposite string ("1" becomes "0"); sendUpdateBroadcast
                    // then persists that value.
                    voice_switch_view.getCheckBox().setChecked(TextUtils.equals("1", bean.getSwitchX()));
                    settingEntity.setDndenable(TextUtils.equals("1", bean.getSwitchX()) ? "0" : "1");
                    sendUpdateBroadcast();
                    break;
                case "voice_price":

                    voice_price_view.getTv_setting_right().setText(bean.getPrice_desc());
                    if (chargeBean != null && chargeBean.getConf() != null) {
                        chargeBean.getConf().setVoice_price_desc(bean.getPrice_desc());
                        chargeBean.getConf().setVoice_price(bean.getPrice());
                    }
                    break;

                case "video_switch":
                    video_switch_view.getCheckBox().setChecked(TextUtils.equals("1", bean.getSwitchX()));
                    settingEntity.setVideo_switch(TextUtils.equals("1", bean.getSwitchX()) ? "0" : "1");
                    sendUpdateBroadcast();
                    break;

                case "video_price":

                    video_price_view.getTv_setting_right().setText(bean.getPrice_desc());
                    if (chargeBean != null && chargeBean.getConf() != null) {
                        chargeBean.getConf().setVideo_price_desc(bean.getPrice_desc());
                        chargeBean.getConf().setVideo_price(bean.getPrice());
                    }
                    break;

            }
        }
        // The tip dialog appears only when message_tips is exactly "1"; its confirm button is
        // hidden, leaving the single dismiss button.
        if (TextUtils.equals(bean.getMessage_tips(), "1")) {
            KXQConfirmDialog dialog = new KXQConfirmDialog(this);
            dialog.getYesTv().setVisibility(View.GONE);
            dialog.setTitle(bean.getContent());
            dialog.getNoTv().setText("知道了");
            dialog.show();
        }
    }

    /**
     * Writes the whole setting entity as JSON under "KEY_SETTING" before broadcasting, so
     * receivers that reread the cache see the new switch values.
     */
    private void sendUpdateBroadcast() {
        AppCacheDBDao.getInstance().addOrUpdate("KEY_SETTING", new GsonParse().toJson(settingEntity));
        Intent intent = new Intent(BoardCastContacts.SETTING_DISTURB_ACTION);
        // Sent through the application context, so the broadcast does not depend on this
        // activity's lifetime.
        ApplicationBase.ctx.sendBroadcast(intent);
    }

    /**
     * Handles a save the server refused but still answered; it only patches price rows, since the
     * switch keys have no case here.
     */
    @Override
    public void setMaxCharge(ErrorItem errorItem, HashMap<String, String> data) {
        dismissCustomizeDialog();
        // The rows and chargeBean change only when the error carries a charge bean in its tag;
        // otherwise only the message is shown.
        if (errorItem.getTag() instanceof KXQCallChargeBean) {
            KXQCallChargeBean bean = (KXQCallChargeBean) errorItem.getTag();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                switch (entry.getKey()) {
                    case "msg_price":

                        message_view.getTv_setting_right().setText(bean.getPrice_desc());
                        if (chargeBean != null && chargeBean.getConf() != null) {
                            chargeBean.getConf().setMsg_price_desc(bean.getPrice_desc());
                            chargeBean.getConf().setMsg_price(bean.getPrice());
                        }
                        break;

                    case "voice_price":

                        voice_price_view.getTv_setting_right().setText(bean.getPrice_desc());
                        if (chargeBean != null && chargeBean.getConf() != null) {
                            chargeBean.getConf().setVoice_price_desc(bean.getPrice_desc());
                            chargeBean.getConf().setVoice_price(bean.getPrice());
                        }
                        break;

                    case "video_price":

                        video_price_view.getTv_setting_right().setText(bean.getPrice_desc());
                        if (chargeBean != null && chargeBean.getConf() != null) {
                            chargeBean.getConf().setVideo_price_desc(bean.getPrice_desc());
                            chargeBean.getConf().setVideo_price(bean.getPrice());
                        }
                        break;

                }
            }
        }
        // The dialog is shown in every case, with the error message as its body under a fixed
        // title.
        KXQConfirmDialog dialog = new KXQConfirmDialog(this);
        dialog.getYesTv().setVisibility(View.GONE);
        dialog.setTitle("温馨提示");
        dialog.getNoTv().setText("知道了");
        dialog.getContentTv().setVisibility(View.VISIBLE);
        dialog.getContentTv().setText(errorItem.getMessage());
        dialog.show();
    }

    /**
     * The only place mPresenter is set.
     */
    @Override
    public void setPresenter(MoreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Generic failure path: it hides the progress dialog and toasts the message without touching
     * any row or chargeBean.
     */
    @Override
    public void getError(ErrorItem errorItem) {
        dismissCustomizeDialog();
        ToastHelper.showRensaVioToast(errorItem.getMessage());
    }

    /**
     * Detaches the presenter so that later replies are not delivered to a destroyed screen; it is
     * skipped if no presenter was ever set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }

    /**
     * Underline span that draws like its parent but then clears the underline flag; the Parcel
     * constructor keeps it restorable in the same way as UnderlineSpan.
     */
    public static class NoUnderLineSpan extends UnderlineSpan {
        public NoUnderLineSpan() {
        }

        public NoUnderLineSpan(Parcel src) {
            super(src);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The parent call runs first so its paint changes apply, and then the underline is
            // switched off.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
