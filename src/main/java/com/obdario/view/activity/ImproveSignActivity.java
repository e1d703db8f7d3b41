/*
 * Lets the user write a signature text. Hint, titles, base progress and skip options come from a
 * config bean passed in the intent. Length is measured as GB18030 bytes halved, and an input
 * filter caps the field at maxLength*2 bytes. The progress bar and the next button follow isEnter,
 * which flips only when the field goes between empty and non-empty. Saving sends the text and a
 * sync flag through SetUserSignAsyncTask. On success it updates and stores the cached user info,
 * posts an event and finishes. Back and skip may first show retain dialogs described by the
 * config.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.eventbus.EventMsgManager;
import com.rensavio.obdario.commonlibrary.helper.eventbus.MessageEvent;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.R;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.appbar.AppBar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.SelectItem;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.user.biz.UserBiz;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.asynctask.SetUserSignAsyncTask;
import com.obdario.view.custom.progress.ALProgressView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class ImproveSignActivity extends BaseObdaRioActivity implements IAscNewTaskCallBack ,View.OnClickListener{

    private ALProgressView progress_iv;     // 进度
    private EditText       et_input;        // 输入内容
    private TextView       tv_maxLength,sub_title, step_tv;    // 输入的字符个数与总字符数
    private TextView       bnt_next;        // 下一步
    private TextView       title_tv;        // 标头
    private LinearLayout   ll_sync;         // 同步到日志的区域。
    private CheckBox       cb_sync;         // 同步。

    /**
     * Config from the intent's "bean" extra; may be null, and every reader checks for that.
     */
    private UserExtConfBean userExtConfBean;

    /**
     * Counted in halved GB18030 bytes, so the filter allows 72 bytes: 36 two-byte Chinese
     * characters or 72 ASCII letters.
     */
    private int            maxLength = 36;
    /**
     * Base progress from config, shown while the field is empty.
     */
    private int            proportion = 0;
    /**
     * Recomputed in initData as 100 divided by the item count and truncated: 3 items give
     * (1/3)*100 = 33.
     */
    private int            precent   = 20; // 按顺序每栏占的进度数。
    /**
     * Whether the field currently holds text; drives the button state and the progress animation.
     */
    private boolean        isEnter   = false;
    /**
     * Overwritten in onCreate by the intent's "scene" extra and passed to the save task.
     */
    private String         scene     = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_sign);
        userExtConfBean = (UserExtConfBean) getIntent().getSerializableExtra("bean");
        scene = getIntent().getStringExtra("scene");
        setRootViewFitsSystemWindows(false);
        AppBar.setStatusBarDart(this, R.color.fulltransparent, false);
        AppBarUtils.setBarHeight(findViewById(com.talraro.jy.R.id.statusBarTintView));
        // 界面状态的适配
        initView();
        initData();
    }

    /* ************************************************   方法区  ****************************************************/

    /**
     * 初始化数据
     */
    private void initData() {
        // Stays visible when the bean or its data is null; otherwise the skip flag decides below.
        step_tv.setVisibility(View.VISIBLE);
        if (null != userExtConfBean) {
            if (userExtConfBean.getData() != null) {
                UserExtConfBean.UserExtConfData userExtConfData = userExtConfBean.getData();
                List<SelectItem> selectItems = userExtConfData.getItem_list();
                // The first item keyed "signtext" supplies the hint; the loop stops at the first
                // match.
                for (SelectItem selectItem : selectItems) {
                    if ("signtext".equals(selectItem.getKey())) {
                        et_input.setHint(StringUtils.getNotNullString(selectItem.getDefault_desc()));
                        break;
                    }
                }
                if (userExtConfData.getSign_title_content() != null) {
                    UserExtConfBean.UserExtConfData.RetainPopupInfo sign_title_content = userExtConfData.getSign_title_content();
                    title_tv.setText(sign_title_content.getTitle());
                    sub_title.setText(sign_title_content.getSub_title());
                }
                // Parses the configured proportion, passing 0 as the fallback.
                proportion = StringUtil.cInt(userExtConfBean.getData().getProportion(), 0);
                if (CheckUtils.isNotEmpty(userExtConfBean.getData().getItem_list())) {
                    precent = (int) ((1.0F / userExtConfBean.getData().getItem_list().size()) * 100);
                }
                // Set directly to the base value, without animation.
                progress_iv.setProgress(proportion);
                if ("1".equals(userExtConfData.getSkip())) {
                    step_tv.setVisibility(View.VISIBLE);
                } else {
                    step_tv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * View 初始化
     */
    private void initView() {
        findViewById(R.id.back_iv).setOnClickListener(v -> back());
        title_tv = (TextView) findViewById(R.id.title_tv);
        sub_title = (TextView) findViewById(R.id.sub_title);
        bnt_next = (TextView) findViewById(R.id.bnt_next);
        step_tv = (TextView) findViewById(R.id.step_tv);
        et_input = (EditText) findViewById(R.id.et_input);
        tv_maxLength = (TextView) findViewById(R.id.tv_maxLength);
        ll_sync = (LinearLayout) findViewById(R.id.ll_sync);
        cb_sync = (CheckBox) findViewById(R.id.cb_sync);
        progress_iv = (ALProgressView) findViewById(R.id.progress_iv);
        bnt_next.setOnClickListener(this);
        findViewById(R.id.item).setOnClickListener(v -> {
            if (et_input != null) {
                hideInputMethod(ImproveSignActivity.this, et_input);
            }
        });
        step_tv.setOnClickListener(this);
        initSync();         // 初始化是否同步。

        initEidte();        // 输入框的适配
        showButtonStatus(); // 按钮的适配
    }

    /**
     * 同步隐藏
     */
    private void initSync() {
        // The sync row appears only when the config flag is "1" and the text's length exceeds the
        // configured limit.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog())) {
            int len = 0;
            try {
                // Halved GB18030 byte count: "ab" is 2 bytes giving 1, two Chinese characters are
                // 4 bytes giving 2, and "abc" is 3 bytes giving 1 after truncation.
                len = et_input.getText().toString().getBytes("GB18030").length / 2;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (len > StringUtil.cInt(ApplicationBase.getAfterBean().getShow_sync_to_blog_limit())) {
                ll_sync.setVisibility(View.VISIBLE);
            } else {
                ll_sync.setVisibility(View.GONE);
            }
            // Tapping anywhere on the row toggles the checkbox.
            ll_sync.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    cb_sync.setChecked(!cb_sync.isChecked());
                }
            });
        } else {
            ll_sync.setVisibility(View.GONE);
        }
    }

    /**
     * 设置输入框
     */
    private void initEidte() {
        int len = 0;
        try {
            // Initial counter reflects any text already in the field.
            len = et_input.getText().toString().getBytes("GB18030").length / 2;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tv_maxLength.setText(len + "/" + maxLength);
        // Replaces the field's filter array with the single byte-limit filter.
        et_input.setFilters(new InputFilter[]{signalInputFilter});
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Row visibility is recomputed on every change; with the flag off it stays hidden
                // from initSync.
                if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog())) {
                    int len = 0;
                    try {
                        len = s.toString().getBytes("GB18030").length / 2;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (len > StringUtil.cInt(ApplicationBase.getAfterBean().getShow_sync_to_blog_limit())) {
                        ll_sync.setVisibility(View.VISIBLE);
                    } else {
                        ll_sync.setVisibility(View.GONE);
                    }
                }

                if (et_input.getText().toString().length() > 0) {
                    // Progress animates only when the text goes from empty to non-empty or back,
                    // not on every keystroke: proportion + precent while text is present, proportion
                    // when cleared.
                    if (!isEnter) {
                        isEnter = true;
                        progress_iv.animation(proportion + precent);
                        showButtonStatus();
                    }
                } else {
                    if (isEnter) {
                        isEnter = false;
                        progress_iv.animation(proportion);
                        showButtonStatus();
                    }
                }
                // Rewrites the counter in halved units, which replaces the raw byte total written
                // by the filter.
                if (s.length() > 0) {
                    try {
                        int len = s.toString().getBytes("GB18030").length / 2;
                        tv_maxLength.setText(len + "/" + maxLength);
                    } catch (UnsupportedEncodingException e) {
                    }
                } else {
                    tv_maxLength.setText("0" + "/" + maxLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Opens the soft keyboard 300 ms later, posted through the field so it runs on the UI
        // thread after setup.
        et_input.postDelayed(new Runnable() {
            public void run() {
                InputMethodUtil.showInputMethod(ImproveSignActivity.this, et_input);
            }
        }, 300);
    }

    /**
     * 按钮是否可点击的控制
     */
    private void showButtonStatus() {
        // Called once from initView while isEnter is false, so the button starts disabled.
        if (isEnter) {
            bnt_next.setEnabled(true);
        } else {
            bnt_next.setEnabled(false);
        }
    }

    /**
     * 保存设置
     */
    private void save() {
        boolean isSync = false;
        // A checked box in a hidden row does not count: all three conditions must hold.
        if ("1".equals(ApplicationBase.getAfterBean().getShow_sync_to_blog()) && ll_sync.getVisibility() == View.VISIBLE && cb_sync.isChecked()) {
            isSync = true;
        }
        // Captured here for use in the callback, which stores this same text on success.
        String str = et_input.getText().toString();
        // Local user info gets the new sign only after the request succeeds; a null result is
        // ignored and leaves the page open.
        new SetUserSignAsyncTask(new IAscNewTaskCallBack() {
            @Override
            public void dobeforeAscTask() {

            }

            @Override
            public void doAfterAscTask(BaseBean result) {
                if (result == null) {
                    return;
                }
                if (result.getErrno() == 0) {
                    ApplicationBase.getUserInfo().setSigntext(StringUtil.getNotNullString(str));
                    new UserBiz().insertUserInfo(ApplicationBase.getUserInfo());
                    handleResult();
                } else {
                    ToastHelper.showRensaVioToast(result.getContent());
                }
            }
        }, "info", scene).execute(str, isSync ? "1" : "0");
    }

    /**
     * Shared exit for a successful save and for skipping: posts the event code, then closes the
     * page.
     */
    private void handleResult() {
        EventMsgManager.getInstance().sendEvent(new MessageEvent<String>("nearby_EVENT_CODE_026", ""));
        finish();
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // For a SetUserInfoBean, stores the cached user info only when errno is 0, but shows any
        // returned message either way.
        if (result instanceof SetUserInfoBean) {
            if (result.getErrno() == 0) {
                UserBiz userBiz = new UserBiz();
                userBiz.insertUserInfo(ApplicationBase.getUserInfo());
            }
            if (!TextUtils.isEmpty(result.getContent())) {
                ToastHelper.showDefaultToast(result.getContent());
            }
        }
    }

    /**
     * 输入的字符限制
     */
    InputFilter signalInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int destCount = 0;
            int sourceCount = 0;
            try {
                // dest is counted without the text being replaced.
                destCount = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                sourceCount = source.toString().getBytes("GB18030").length;
                if (destCount + sourceCount > (maxLength * 2)) {
                    return "";
                }
                // Shows the raw byte total, not the halved count; afterTextChanged overwrites it
                // after the edit lands.
                tv_maxLength.setText(destCount + sourceCount + "/" + maxLength);
                if (source.length() < 1 && (dend - dstart) >= 1) {
                    return source;
                }
                return source;

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only on an encoding failure, in which case the insertion is dropped.
            return "";
        }
    };

    /**
     * Hardware back goes through the same retain-dialog logic as the toolbar back icon.
     */
    @Override public void onBackPressed() {
        back();
    }

    /**
     * 跳过设置
     */
    private void skipBack() {
        // A page that is already closing skips the dialog and exits through handleResult.
        if (isDestroyed() || isFinishing()) {
            handleResult();
        } else {
            if (userExtConfBean != null && userExtConfBean.getData() != null
                    && userExtConfBean.getData().getSkip_popup() != null) {
                UserExtConfBean.UserExtConfData.RetainPopupInfo retain_popup_info = userExtConfBean.getData().getSkip_popup();
                CustomObdarioDialogs dialogs = new CustomObdarioDialogs(this);
                dialogs.setTitle(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(retain_popup_info.getTitle()));
                dialogs.setMessage(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(retain_popup_info.getSub_title()));
                dialogs.setCancelable(true);
                dialogs.setCanceledOnTouchOutside(true);
                // The skip dialog passes the refuse and accept texts in the opposite order from
                // back(); here ok skips and posts the event, while cancel just closes the dialog.
                dialogs.setButtonText(retain_popup_info.getButton_text_refuse(), retain_popup_info.getButton_text_accept(), null);
                dialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, (pickType, thisDialogs, Tag1, Tag2) -> {
                    if (DialogEnum.DialogPick.ok.equals(pickType)) {
                        handleResult();
                    } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                        thisDialogs.dismiss();
                    }
                });
                dialogs.show();
            } else {
                handleResult();
            }
        }


    }

    /**
     * 返回区
     */
    private void back() {
        if (userExtConfBean != null && userExtConfBean.getData() != null) {
            // Style "1" exits straight away without any retain dialog.
            if ("1".equals(userExtConfBean.getData().getShow_style())) {
                finish();
            } else if (userExtConfBean.getData().getRetain_popup_info() != null) {
                if (isDestroyed() || isFinishing()) {
                    finish();
                } else {
                    UserExtConfBean.UserExtConfData.RetainPopupInfo retain_popup_info = userExtConfBean.getData().getRetain_popup_info();
                    CustomObdarioDialogs dialogs = new CustomObdarioDialogs(this);
                    dialogs.setTitle(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(retain_popup_info.getTitle()));
                    dialogs.setMessage(com.rensavio.obdario.commonlibrary.utils.StringUtil.getNotNullString(retain_popup_info.getSub_title()));
                    dialogs.setCancelable(true);
                    dialogs.setCanceledOnTouchOutside(true);
                    // Here ok keeps the user on the page, and cancel finishes without posting the
                    // event that handleResult sends.
                    dialogs.setButtonText(retain_popup_info.getButton_text_accept(), retain_popup_info.getButton_text_refuse(), null);
                    dialogs.setButtonProperty(DialogEnum.DialogType.ok_cancel, (pickType, thisDialogs, Tag1, Tag2) -> {
                        if (DialogEnum.DialogPick.ok.equals(pickType)) {
                            thisDialogs.dismiss();
                        } else if (DialogEnum.DialogPick.cancel.equals(pickType)) {
                            finish();
                        }
                    });
                    dialogs.show();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 点击区
     * @param v
     */
    @Override public void onClick(View v) {
        // Rapid repeated taps are ignored, so one click can't start two saves.
        if (ActivityUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.bnt_next) {
            save();
        } else if (v.getId() == R.id.step_tv) {
            skipBack();
        }
    }
}
