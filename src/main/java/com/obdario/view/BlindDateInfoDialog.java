/*
 * Dialog that shows an incoming blind-date invitation and sends the user's accept or reject
 * answer. The constructor inflates the full-screen layout and wires the buttons. setRequestEntity
 * stores the request and fills the avatar, nickname and info chips. show(boolean) chooses whether
 * the top or the bottom button group is visible before showing. A click on either group starts an
 * AccostActionAsyncTask with this dialog as its callback. On success, the stored
 * pending-invitation count goes down by one, a refresh broadcast is sent and the dialog closes.
 * Every dismiss also notifies the optional listener.
 */
package com.obdario.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.asynctask.IAsyncTaskCallBack;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.chat.asynctask.AccostActionAsyncTask;
import com.obdario.chat.entity.KXQBlindDateRequestEntity;
import com.obdario.chat.utils.ChatBlindDateHelper;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.model.constant.BoardCastContacts;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.kt.KXQYuanfenInfoView;
import com.obdario.user.model.UserInfo;

/**
 * 交友圈盲约通知类
 */
public class BlindDateInfoDialog extends BaseDialog implements IAsyncTaskCallBack<BaseBean> {

    private ImageView avatar_iv;
    private TextView nickname_tv;
    private KXQYuanfenInfoView view_info_one;
    private KXQYuanfenInfoView view_info_two;
    private KXQYuanfenInfoView view_info_three;
    private KXQBlindDateRequestEntity entity;
    private Context mContext;
    private KXQYuanfenInfoView height_info_view;
    private LinearLayout top_blind_layout;
    private LinearLayout bottom_blind_layout;
    private NoTouchView touch_layout;

    /**
     * Uses the commonMyDialog2 style by default.
     */
    public BlindDateInfoDialog(Context context) {
        this(context, R.style.commonMyDialog2);
    }

    public BlindDateInfoDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    /**
     * The views already exist from the constructor, so the data is shown as soon as the entity is
     * set.
     */
    public void setRequestEntity(KXQBlindDateRequestEntity requestEntity) {
        this.entity = requestEntity;
        showData();
    }

    private ChatBlindDateHelper.DialogDisMissListener dialogDisMissListener;

    public void setDialogDisMissListener(ChatBlindDateHelper.DialogDisMissListener dialogDisMissListener) {
        this.dialogDisMissListener = dialogDisMissListener;
    }

    /**
     * 初始化控件
     */
    private void init() {
        // Touching outside does not close the dialog; only the buttons, the avatar or the request
        // result close it.
        setCanceledOnTouchOutside(false);
        // m_window comes from the base dialog and is guarded against null. When present, the
        // background is made transparent and dimming behind the dialog is removed.
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
            m_window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mView = LayoutInflater.from(mContext).inflate(R.layout.kxq_dialog_blind_date_info, null);
        // The content view is sized to the screen width and height stored in ApplicationBase.
        this.setContentView(mView, new ViewGroup.LayoutParams(ApplicationBase.screen_width, ApplicationBase.screen_height));
        // All four answer buttons route to onClick below through this dialog's listener.
        mView.findViewById(R.id.refused_tv).setOnClickListener(this);
        mView.findViewById(R.id.agree_tv).setOnClickListener(this);
        mView.findViewById(R.id.bottom_refused_tv).setOnClickListener(this);
        mView.findViewById(R.id.bottom_agree_tv).setOnClickListener(this);
        avatar_iv = (ImageView) mView.findViewById(R.id.avatar_iv);
        nickname_tv = (TextView) mView.findViewById(R.id.nickname_tv);
        view_info_one = (KXQYuanfenInfoView) mView.findViewById(R.id.view_info_one);
        view_info_two = (KXQYuanfenInfoView) mView.findViewById(R.id.view_info_two);
        view_info_three = (KXQYuanfenInfoView) mView.findViewById(R.id.view_info_three);
        top_blind_layout = (LinearLayout) mView.findViewById(R.id.top_blind_layout);
        height_info_view = (KXQYuanfenInfoView) mView.findViewById(R.id.height_info_view);
        bottom_blind_layout = (LinearLayout) mView.findViewById(R.id.bottom_blind_layout);
        touch_layout = (NoTouchView) mView.findViewById(R.id.touch_layout);
        avatar_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until an entity has been set.
                if (mContext == null || entity == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", entity.getUserid());
                intent.putExtra("KXQBlindDateRequestEntity", entity);
                intent.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtil.getNotNullString(entity.getAvatar()));
                mContext.startActivity(intent);
                // Opening the profile closes the dialog, which also fires the dismiss listener.
                BlindDateInfoDialog.this.dismiss();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The top and bottom reject buttons share one path; only the analytics event differs
            // by the button that was pressed.
            case R.id.refused_tv://拒绝
            case R.id.bottom_refused_tv:
                if (R.id.refused_tv == view.getId()) {
                    YouMengTools.onEvent(YouMengTools.YQXQTC_CLICK_REFUSE);
                } else {
                    YouMengTools.onEvent(YouMengTools.TRZLY_XQYQ_REFUSE);
                }
                // Rejecting closes the dialog before the request is sent, so the result callbacks
                // find it no longer showing. Accepting keeps it open until the result arrives.
                dismiss();
                if (entity == null) {
                    return;
                }
                // Rapid repeat taps are ignored, so only one request is sent.
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                // Sends "reject" with the sender's user id and the invitation's accost id.
                new AccostActionAsyncTask(this, entity.getUserid(), "reject", entity.getAccost_id()).execute();
                break;
            case R.id.agree_tv://接受
            case R.id.bottom_agree_tv:
                if (R.id.agree_tv == view.getId()) {
                    YouMengTools.onEvent(YouMengTools.YQXQTC_CLICK_ACCEPT);
                } else {
                    YouMengTools.onEvent(YouMengTools.TRZLY_XQYQ_ACCEPT);
                }
                if (entity == null) {
                    return;
                }
                if (ActivityUtils.isFastClick()) {
                    return;
                }
                // Sends "agree" with the same ids as reject.
                new AccostActionAsyncTask(this, entity.getUserid(), "agree", entity.getAccost_id()).execute();
                break;
        }
    }

    /**
     * 显示用户资料
     */
    @SuppressLint("SetTextI18n")
    private void showData() {
        if (entity == null || nickname_tv == null) {
            return;
        }
        RensaVioImageLoader.getInstance().displayImage(mContext, entity.getAvatar(), avatar_iv);
        nickname_tv.setText(entity.getNickname());
        // Each chip becomes visible only when its value is non-empty. The age chip never has a
        // leading divider and uses a male or female icon depending on gender.
        if (!StringUtils.stringEmpty(entity.getAge())) {
            view_info_one.setVisibility(View.VISIBLE);
            view_info_one.getView_divider().setVisibility(View.GONE);
            view_info_one.getTv_info().setTextColor(ContextCompat.getColor(mContext, R.color.white));
            view_info_one.getTv_info().setText(entity.getAge() + "岁");
            if (UserInfo.MAN.equals(entity.getGender())) {//男
                view_info_one.getIv_info_icon().setImageResource(R.drawable.kxq_sex_white_boy);
            } else {
                view_info_one.getIv_info_icon().setImageResource(R.drawable.kxq_sex_white_girl);
            }
        }
        if (!StringUtils.stringEmpty(entity.getJob())) {
            view_info_two.setVisibility(View.VISIBLE);
            view_info_two.getTv_info().setText(entity.getJob());
            view_info_two.getTv_info().setTextColor(ContextCompat.getColor(mContext, R.color.white));
            view_info_two.getIv_info_icon().setImageResource(R.drawable.kxq_audio_job);
            // The job chip shows a divider only when the age chip is shown before it.
            if (!StringUtils.stringEmpty(entity.getAge())) {
                view_info_two.getView_divider().setVisibility(View.VISIBLE);
                view_info_two.getView_divider().setBackgroundColor(Color.parseColor("#4dffffff"));
            } else {
                view_info_two.getView_divider().setVisibility(View.GONE);
            }
        }
        if (!StringUtils.stringEmpty(entity.getLocation())) {
            view_info_three.setVisibility(View.VISIBLE);
            view_info_three.getTv_info().setText(entity.getLocation());
            view_info_three.getTv_info().setTextColor(ContextCompat.getColor(mContext, R.color.white));
            view_info_three.getIv_info_icon().setImageResource(R.drawable.kxq_audio_loc);
            // The location divider is hidden only when both age and job are empty, that is when
            // location is the first visible chip.
            if (StringUtils.stringEmpty(entity.getAge()) && StringUtils.stringEmpty(entity.getJob())) {
                view_info_three.getView_divider().setVisibility(View.GONE);
            } else {
                view_info_three.getView_divider().setVisibility(View.VISIBLE);
                view_info_three.getView_divider().setBackgroundColor(Color.parseColor("#4dffffff"));
            }
        }
        // Height and weight are joined with a slash: "170" and "60" give "170/60", and weight
        // alone gives "60". The chip stays hidden when both are empty.
        StringBuilder builder = new StringBuilder();
        if (!StringUtils.stringEmpty(entity.getHeight())) {
            builder.append(entity.getHeight());
        }
        if (!StringUtils.stringEmpty(entity.getWeight())) {
            if (!StringUtils.stringEmpty(builder.toString())) {
                builder.append("/");
            }
            builder.append(entity.getWeight());
        }
        if (!StringUtils.stringEmpty(builder.toString())) {
            height_info_view.setVisibility(View.VISIBLE);
            height_info_view.getTv_info().setText(builder);
            height_info_view.getTv_info().setTextColor(ContextCompat.getColor(mContext, R.color.white));
            height_info_view.getView_divider().setVisibility(View.GONE);
            height_info_view.getIv_info_icon().setImageResource(R.drawable.kxq_audio_height);
        }
    }

    @Override
    public void dobeforeAscTask() {

    }

    @Override
    public void doAfterAscTaskSuccess(BaseBean bean) {
        //通知页面更新
        int accost_count = SharePreferenceHelper.getInstance().getIntValue("chat_key_blind_date_num", 0);
        // The stored count never goes below zero: 3 becomes 2, and 0 stays 0.
        if (accost_count > 0) {
            accost_count--;
        }
        SharePreferenceHelper.getInstance().setValue("chat_key_blind_date_num", accost_count);
        if (mContext != null) {
            // The broadcast tells other screens to refresh their chat message counts.
            mContext.sendBroadcast(new Intent(BoardCastContacts.MSG_REFRESH_CHATMESSAGE_COUNT));
        }

        // Only the accept path is still showing at this point; the reject path has already
        // dismissed.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void doAfterAscTaskError(ErrorItem error) {
        if (isShowing()) {
            dismiss();
        }
        // Shows the error's message as a toast after closing the dialog.
        ToastHelper.showRensaVioToast(error.getMessage());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, whether caused by a button, the avatar or a request result.
        if (dialogDisMissListener != null) {
            dialogDisMissListener.dialogDisMiss();
        }
        RensaVioLog.e("BlindDateInfoDialog 消失了");
    }

    private boolean isShowBottom;

    /**
     * Pass true to show the bottom button group and hide the top one, or false for the reverse.
     * The touch layout is told the same choice before the dialog appears.
     */
    public void show(boolean isBottomShow) {
        isShowBottom = isBottomShow;
        if (touch_layout != null) {//是否显示底部按钮
            touch_layout.setShowBottom(isBottomShow);
        }
        if (isBottomShow) {
            top_blind_layout.setVisibility(View.GONE);
            bottom_blind_layout.setVisibility(View.VISIBLE);
        } else {
            top_blind_layout.setVisibility(View.VISIBLE);
            bottom_blind_layout.setVisibility(View.GONE);
        }
        show();
    }
}
