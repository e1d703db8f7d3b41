/*
 * Shows a batch-greeting dialog: on first show it loads its title, background image, default
 * message, tip text and a horizontal list of recipient-count options through
 * BatchAccostAsyncTaskNew, then sends the typed or default message to the chosen count through
 * BatchAccostSendAsyncTaskNew. Both tasks are built with this dialog as their callback, and
 * doAfterAscTask tells their results apart by type, either filling the views or handling the send
 * outcome. The message box limits length by encoded byte count. The checkbox state and the last
 * sent parameters are kept in shared preferences under keys ending in the current user id. show
 * and dismiss start and stop a scaling animation on the gift image.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.gson.GsonParse;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.R;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.TagDialogButton;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.utils.AnimatorUtil;
import com.obdario.nearby.asynctask.BatchAccostAsyncTaskNew;
import com.obdario.nearby.asynctask.BatchAccostSendAsyncTaskNew;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.model.binder.AccostNumBinder;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 批量搭讪
 *
 */
public class AccostDialog extends Dialog implements View.OnClickListener, IAscNewTaskCallBack {

    private Window window;

    /**
     * Backing list for the adapter; doAfterAscTask replaces its contents with the server's count
     * options.
     */
    private Items mItems = new Items();
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Tracks the option the user picked; onClick reads selectedAccostNumBean from it before
     * sending.
     */
    private AccostNumBinder accostNumBinder;

    private CardView cardView;
    private RoundedImageView iv_bg;
    private TextView tv_accost;
    private ImageView iv_close;
    private EditText et_accost;//打招呼语
    private TextView tv_ensure;
    private LinearLayout rel_accost;
    private LinearLayout ll_tips;//tips相关
    private TextView tv_tips;
    private CheckBox checkBox;
    private ImageView iv_send_gift;//礼物动画相关

    private String comefrom;//来源


    /**
     * Limit in double-width characters; the filter below allows twice this many GB18030 bytes,
     * that is 50.
     */
    private int text_maxLenght = 25;

    /**
     * Counts the resulting text in GB18030 bytes, where a Chinese character takes two bytes and an
     * ASCII character one, so 25 Chinese characters or 50 Latin letters fit. For example, with 24
     * Chinese characters present (48 bytes), typing "ab" gives 50 and is accepted, while one more
     * Chinese character gives 52 and is refused.
     */
    InputFilter inputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // dest is counted without the range the input replaces.
                int destCount = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourceCount = source.toString().getBytes("GB18030").length;
                int counts = destCount + sourceCount;
                // Returning an empty string drops the whole inserted chunk rather than truncating
                // it; deletions have an empty source and a smaller count, so they pass.
                if (counts > text_maxLenght * 2)
                    return "";
                if (source.length() < 1)
                    if (dend - dstart >= 1)
                        return source;
                return source;
            } catch (UnsupportedEncodingException e) {
                // If the encoding were unavailable, every edit would be refused.
                return "";
            }
        }

    };


    /**
     * Views are bound in the constructor, before onCreate, so the filter, list and checkbox exist
     * before the config request can call back.
     */
    public AccostDialog(Context context) {
        super(context, R.style.common_dialog);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.accost_dialog, null);
        initView(layout);

        setCancelable(true);
        // The back key closes the dialog but an outside tap does not; iv_close is the other way
        // out.
        setCanceledOnTouchOutside(false);
        setContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        // The content view asks for MATCH_PARENT, but the window wraps its content and is centered
        // vertically.
        window.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs on the first show, so the config request goes out with the user's gender and whatever
     * comefrom holds at that moment, or an empty string if none was set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BatchAccostAsyncTaskNew(
                this,
                ApplicationBase.getUserInfo().getGender(),
                StringUtil.getNotNullString(comefrom)
        ).execute();
    }

    private void initView(View layout) {
        recyclerView = (RecyclerView) layout.findViewById(com.rensavio.im.R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Puts an 8dp horizontal gap between count options.
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.ctx, 0, AppTool.dip2px(ApplicationBase.ctx, 8)));
        adapter = new MultiTypeAdapter(mItems);
        accostNumBinder = new AccostNumBinder();
        // Only AccostNumBean items are registered, so the list must hold nothing else.
        adapter.register(BatchAccostAsyncTaskNew.BatchAccostBean.AccostNumBean.class, accostNumBinder);
        recyclerView.setAdapter(adapter);

        cardView = (CardView) layout.findViewById(com.talraro.jy.R.id.cardView);
        cardView.setOnClickListener(this);
        iv_bg = (RoundedImageView) layout.findViewById(R.id.iv_bg);
        tv_accost = (TextView) layout.findViewById(R.id.tv_accost);
        iv_close = (ImageView) layout.findViewById(com.rensavio.im.R.id.iv_close);
        iv_send_gift = (ImageView) layout.findViewById(R.id.iv_send_gift);
        iv_close.setOnClickListener(this);
        et_accost = (EditText) layout.findViewById(R.id.et_accost);
        et_accost.setFilters(new InputFilter[]{inputFilter});
        tv_ensure = (TextView) layout.findViewById(com.talraro.jy.R.id.tv_ensure);
        rel_accost = (LinearLayout) layout.findViewById(R.id.rel_accost);
        rel_accost.setOnClickListener(this);

        ll_tips = (LinearLayout) layout.findViewById(R.id.ll_tips);
        tv_tips = (TextView) layout.findViewById(com.rensavio.im.R.id.tv_tips);

        checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
        // The checkbox state is kept per user and defaults to checked ("1") when nothing is
        // stored; each toggle writes "1" or "0" back.
        String value = SharePreferenceHelper.getInstance().getStringValue("common_key_show_accost_dialog_notips_" + MSConfig.getInstance().getObdarioUserId(), "1");
        boolean bool = "1".equals(value);
        checkBox.setChecked(bool);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String value = isChecked ? "1" : "0";
                SharePreferenceHelper.getInstance().setValue("common_key_show_accost_dialog_notips_" + MSConfig.getInstance().getObdarioUserId(), value);
            }
        });
    }


    /**
     * Must be called before the first show, since onCreate sends this value; doAfterAscTask also
     * checks it after a successful send.
     */
    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    /**
     * Known values for setComefrom.
     */
    public interface COMEFROM {
        String MESSAGE_LIST = "message_list";//消息列表
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.talraro.jy.R.id.cardView:
                InputMethodUtil.hideInputMethod(getContext(), et_accost);
                break;
            case com.rensavio.im.R.id.iv_close:
                dismiss();
                break;
            case R.id.rel_accost:
                YouMengTools.onEvent(YouMengTools.YF_DS);
                String custom_msg;
                // Falls back to the hint, which doAfterAscTask fills with the server's suggested
                // message, so sending without typing uses that suggestion; only when both are
                // empty is the user asked to type.
                if (TextUtils.isEmpty(et_accost.getText())) {
                    if (TextUtils.isEmpty(et_accost.getHint()))
                        custom_msg = "";
                    else
                        custom_msg = et_accost.getHint().toString();
                } else {
                    custom_msg = et_accost.getText().toString();
                }
                if (TextUtils.isEmpty(custom_msg)) {
                    ToastUtil.showToast("请先输入心动信息！");
                    return;
                }
                // A count must be chosen and its bean must still report selected as "1"; otherwise
                // nothing is sent.
                if (accostNumBinder == null || accostNumBinder.selectedAccostNumBean == null || !"1".equals(accostNumBinder.selectedAccostNumBean.getSelected())) {
                    ToastUtil.showToast("请先选择心动人数！");
                    return;
                }

                //开始搭讪
                new BatchAccostSendAsyncTaskNew(this, custom_msg,accostNumBinder.selectedAccostNumBean.getNum()).execute();
                //保留参数
                if (checkBox.isChecked()) {
                    BatchAccostParams batchAccostParams = new BatchAccostParams(custom_msg, accostNumBinder.selectedAccostNumBean.getNum());
                    String toJson = new GsonParse().toJson(batchAccostParams);
                    SharePreferenceHelper.getInstance().setValue("common_key_batch_accost_params_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(toJson));
                    SharePreferenceHelper.getInstance().setValue("common_key_accost_dialog_hide_timestamp_" + MSConfig.getInstance().getObdarioUserId(), System.currentTimeMillis());
                }
                break;
        }
    }


    @Override
    public void dobeforeAscTask() {

    }

    /**
     * The config bean fills the views; the send result is routed by its errno.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof BatchAccostAsyncTaskNew.BatchAccostBean) {
            BatchAccostAsyncTaskNew.BatchAccostBean batchAccostBean = (BatchAccostAsyncTaskNew.BatchAccostBean) result;

            RensaVioImageLoader.getInstance().displayImage(getContext(), batchAccostBean.getImg_url(), iv_bg, 0, null);
            // Missing server fields are shown as empty strings.
            et_accost.setHint(TextUtils.isEmpty(batchAccostBean.getCustom_msg()) ? "" : batchAccostBean.getCustom_msg());
            tv_ensure.setText(TextUtils.isEmpty(batchAccostBean.getButton()) ? "" : batchAccostBean.getButton());
            tv_accost.setText(TextUtils.isEmpty(batchAccostBean.getTitle()) ? "" : batchAccostBean.getTitle());
            // The option list is replaced, not appended, so a repeated load leaves no stale
            // counts.
            mItems.clear();
            mItems.addAll(batchAccostBean.getAccost_num());
            adapter.notifyDataSetChanged();

            if (!StringUtils.isEmpty(batchAccostBean.getTips())) {
                ll_tips.setVisibility(View.VISIBLE);
                tv_tips.setText(StringUtils.getNotNullString(batchAccostBean.getTips()));
            } else {
                ll_tips.setVisibility(View.GONE);
            }

            // Stores the server's hide_time for this user, or an empty string when absent.
            SharePreferenceHelper.getInstance().setValue("common_key_accost_dialog_hide_time_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(batchAccostBean.getHide_time()) );
        } else if (result instanceof BatchAccostSendAsyncTaskNew.BatchAccostSend) {
            // Errno 303 only shows the server message and keeps the dialog open for another try.
            if (result.getErrno() == 303) {
                ToastUtil.showToast(result.getContent());
            } else if (result.getErrno() == 619) {
                // Errno 619 closes this dialog and opens CommonDialogActivity from the application
                // context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an
                // activity.
                dismiss();
                Intent intent = new Intent(getContext(), CommonDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.ctx.startActivity(intent);
            } else {
                BatchAccostSendAsyncTaskNew.BatchAccostSend batchAccostSend = (BatchAccostSendAsyncTaskNew.BatchAccostSend) result;
                // When the send result carries data with a button, the dialog closes and
                // TagDialogButton handles that data instead of a toast.
                if (batchAccostSend.data != null && CheckUtils.isNotEmpty(batchAccostSend.data.getButton())) {
                    dismiss();
                    new TagDialogButton().operateDialogButton(getContext(), 0, "", ((BatchAccostSendAsyncTaskNew.BatchAccostSend) result).data);
                } else {
                    //本地记录搭讪时间
                    if (COMEFROM.MESSAGE_LIST.equals(comefrom)) {
                        // Only sends opened from the message list record the click time.
                        SharePreferenceHelper.getInstance().setValue("common_key_click_accost_timestamp_" + MSConfig.getInstance().getObdarioUserId(), System.currentTimeMillis());
                    }
                    ToastUtil.showToast(result.getContent());
                    dismiss();
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();

        showHeartAnim();
    }

    @Override
    public void dismiss() {
        // Sets tag -1 and clears the animation on the gift image before closing, on every dismiss
        // path including the close button and the send results.
        iv_send_gift.setTag(-1);
        iv_send_gift.clearAnimation();
        super.dismiss();
    }

    /**
     * 展示礼物动画
     */
    private void showHeartAnim() {
        iv_send_gift.setTag(0);//进入动画
        // Scales the gift image from 1 to 1.3 and back with a bounce each time the dialog is
        // shown.
        AnimatorUtil.scaleView(iv_send_gift, 1000, 600, false, new BounceInterpolator(), 1f, 1.3f, 1f);
    }

    /**
     * Last sent message and count, written to preferences as JSON by onClick when the checkbox is
     * on.
     */
    public static class BatchAccostParams implements Serializable{
        private String custom_msg;
        private String num;

        public BatchAccostParams(String custom_msg, String num) {
            this.custom_msg = custom_msg;
            this.num = num;
        }

        public String getCustom_msg() {
            return custom_msg;
        }

        public void setCustom_msg(String custom_msg) {
            this.custom_msg = custom_msg;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
