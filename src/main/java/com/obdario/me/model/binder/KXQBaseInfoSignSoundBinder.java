/*
 * Binds the current user's signature-sound row and routes taps on it either to recording or to a
 * review notice. Binding reads the global UserInfo rather than the item: a status of "1" shows the
 * under-review label with the pending sound, a status of "2" with a sound shows the approved
 * sound, and anything else shows the item's reward tips. Taps on voice_layout stop any playback
 * and open the recording screen through ARouter, except while the sound is under review. The last
 * created holder is kept so callers can reach destroyed() to release the sound view.
 */
package com.obdario.me.model.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.YouMengTools;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.me.view.view.kt.UserbaseInfoRewardsView;
import com.obdario.model.net.NetState;
import com.obdario.nearby.view.userinfoview.UserinfoSignSoundView;
import com.obdario.user.model.UserInfo;

import me.drakeet.multitype.ItemViewBinder;

public class KXQBaseInfoSignSoundBinder extends ItemViewBinder<BaseInfoSignSoundBean, KXQBaseInfoSignSoundBinder.ViewHolder> {


    /**
     * Holds only the most recently created holder; earlier holders are no longer reachable through
     * getViewHolder.
     */
    private ViewHolder viewHolder;

    public KXQBaseInfoSignSoundBinder.ViewHolder getViewHolder() {
        return viewHolder;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.kxq_item_baseinfo_sign_sound, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(KXQBaseInfoSignSoundBinder.ViewHolder holder, BaseInfoSignSoundBean item) {
        UserInfo mUserInfo = ApplicationBase.getUserInfo();
        // Without a user the holder's views stay exactly as a previous bind left them.
        if (mUserInfo == null) {
            return;
        }
        // Both optional views are hidden first so a reused holder does not keep the state of its
        // previous bind; the under-review branch shows the label again.
        holder.userbaseInfoRewardsView.setVisibility(View.GONE);
        holder.tvSignSoundAuditing.setVisibility(View.GONE);
        holder.userEditSignSoundView.setRecordSound();
        holder.userEditSignSoundView.setViewType(1);
        holder.userEditSignSoundView.setInfoType();
        if ("1".equals(mUserInfo.getSignsoundstatus())) {
            holder.tvSignSoundAuditing.setVisibility(View.VISIBLE);
            holder.userEditSignSoundView.setDataWithSelf(mUserInfo.getSignsound_verify(), mUserInfo.getDuration_verify());
        } else if ("2".equals(mUserInfo.getSignsoundstatus()) && !StringUtil.StringEmpty(mUserInfo.getSignsound())) {
            holder.userEditSignSoundView.setDataWithSelf(mUserInfo.getSignsound(), mUserInfo.getSignsoundtime());
        } else {
            // Reached for any other status and also for status "2" with an empty signsound, so an
            // approved but empty sound shows the reward tips.
            holder.userbaseInfoRewardsView.setData(item.getSignsoundTips());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout voice_layout;
        private UserinfoSignSoundView userEditSignSoundView;
        private TextView tvSignSoundAuditing;
        private UserbaseInfoRewardsView userbaseInfoRewardsView;

        ViewHolder(View itemView) {
            super(itemView);
            userbaseInfoRewardsView = itemView.findViewById(R.id.userbaseInfoRewardsView);
            voice_layout = itemView.findViewById(R.id.voice_layout);
            tvSignSoundAuditing = itemView.findViewById(R.id.tvSignSoundAuditing);
            userEditSignSoundView = itemView.findViewById(R.id.userEditSignSoundView);
            // clickListener is already assigned here, because Java runs field initializers before
            // the rest of the constructor body, whatever their place in the source.
            voice_layout.setOnClickListener(clickListener);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing user is reported with the network-error toast and ends the tap.
                if (ApplicationBase.getUserInfo() == null) {
                    ToastUtil.showToast("网络异常，请检查网络");
                    return;
                }
                if (v.getId() == R.id.voice_layout) {
                    YouMengTools.setUMeng(56);
                    UserInfo info = ApplicationBase.getUserInfo();
                    // First branch: no sound yet and not under review, so the user is sent to
                    // record one.
                    if (info != null && StringUtils.isEmpty(info.getSignsound()) && !"1".equals(info.getSignsoundstatus())) {
                        if (!NetState.CheckNetConnection()) {
                            ToastUtil.showToast("网络异常，请检查网络");
                            return;
                        }
                        // Any playing voice is stopped before the recording screen opens.
                        stopSound();
                        checkToShowDialogForRecord();
                    } else if (info != null && "1".equals(info.getSignsoundstatus())) {
                        //自己的审核状态为审核中
                        if (StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                            ToastHelper.showDefaultCenterToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                        }
                    } else if (info != null && "2".equals(info.getSignsoundstatus()) && !StringUtil.StringEmpty(info.getSignsound())) {
                        // An approved sound is re-recorded along the same path. A non-empty sound
                        // whose status is neither "1" nor "2" matches none of the three branches,
                        // so the tap does nothing.
                        if (!NetState.CheckNetConnection()) {
                            ToastUtil.showToast("网络异常，请检查网络");
                            return;
                        }
                        stopSound();
                        checkToShowDialogForRecord();
                    }
                }
            }
        };

        /**
         * Checks the review status again itself, so the route opens only when the status is not
         * "1", even when called from outside the click handler.
         */
        public void checkToShowDialogForRecord() {
            UserInfo info = ApplicationBase.getUserInfo();
            if (info != null && "1".equals(info.getSignsoundstatus())) {
                if (StringUtils.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                    ToastHelper.showDefaultCenterToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                }
                return;
            }
            ARouter.getInstance()
                    .build("/app/UserSignatureAudioActivity")
                    .navigation();
        }

        private void stopSound() {
            if (userEditSignSoundView != null)
                userEditSignSoundView.stopPlayUserVoice();
        }


        /**
         * Releases the sound view; callers reach it through getViewHolder().
         */
        public void destroyed() {
            if (userEditSignSoundView != null)
                userEditSignSoundView.ondestroy();
        }
    }
}
