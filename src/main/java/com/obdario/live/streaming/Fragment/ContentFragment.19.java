package com.obdario.live.streaming.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rensavio.android.data.db.table.dao.AppCacheDBDao;
import com.rensavio.android.sdk.net.ErrorItem;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.helper.ToastHelper;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.utils.AirDropThread;
import com.obdario.airdrop.utils.AirDropUtils;
import com.obdario.airdrop.view.AirDropGiftFrameLayout;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.common.util.AudioPermissionCheckUtils;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.model.net.NetState;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.view.utils.GlobalMsgTopManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {
    private String liveRoomId;
    private EditText etInput;
    private RelativeLayout rel_giftframelayout;
    private BaseGiftFramelayout mShowingEffetGiftLayout;
    private LiveContract.Presenter mPresenter;
    private RxPermissions rxPermissions;
    public RecordView recordView;
    private AirDropSuspendView airdrop_suspend;
    private AirDropGiftFrameLayout airDropGiftFrameLayout;
    private AirDropListDialog airDropListDialog;
    private long timeDValue;
    private ArrayList<AirDropEntity> airDropEntities;
    private AirDropThread airDropThread;
    private Handler mHandle;

    /**
     * type is a View visibility value, applied to the current effect layout when present and
     * always to the gift frame.
     */
    private void showHideGift(int type) {
        if (mShowingEffetGiftLayout != null) {
            mShowingEffetGiftLayout.setVisibility(type);
        }
        rel_giftframelayout.setVisibility(type);
    }

    private void checkPermission() {
        if (getActivity()==null){
            return;
        }
        if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }

            // Both permissions are passed as one "-" joined string. If they are not held, the
            // permissions screen opens and recording does not start.
            if (!PermissionUtils.hasSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO")) {
                ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE-android.permission.RECORD_AUDIO").navigation();
                return;
            }
            rxPermissions.request("android.permission.RECORD_AUDIO")
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // In PlaybackActivity, a granted permission is also checked with
                                // AudioPermissionCheckUtils before capture starts.
                                if (getActivity() instanceof PlaybackActivity){
                                    boolean matchReuslt = AudioPermissionCheckUtils.checkAudioPermission(getActivity());
                                    if (matchReuslt){
                                        startCaptureIntent();
                                    } else {
                                        PermissionUtil.getAuthorityTips(getActivity(), 1,"果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限",new String[]{"android.permission.RECORD_AUDIO"});
                                    }
                                } else {

                                    startCaptureIntent();
                                }
                            } else {
                                PermissionUtil.getAuthorityTips(getActivity(), 1,"果果需要获取麦克风权限，才能录音。\n\n请在设置-应用-果果-权限中开启相关权限",new String[]{"android.permission.RECORD_AUDIO"});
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

    private void startCaptureIntent(){
        // The screen capture request is delayed by 700 ms. It runs only on API 21 and up, where
        // createScreenCaptureIntent exists. Its result arrives under request code 2000.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (getActivity()!=null&&getActivity() instanceof CapStreamingActivity){
                        ((CapStreamingActivity)getActivity()).mIsShowLiveDialog = false;
                    }
                    try {
                        GlobalMsgTopManager.getInstance().cleaCurrentView();
                        Intent captureIntent = recordView.mMediaProjectionManager.createScreenCaptureIntent();
                        // A missing capture activity is swallowed, so nothing happens in that
                        // case.
                        startActivityForResult(captureIntent, 2000);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            }
        },700);

    }
    List<LiveGift> effectGiftMsgList;

    /**
     * 播放飞机礼物
     */
    private void startAirDropAnimation() {
        // Only the head of the queue is considered, and only while the airdrop layout is idle.
        // Nothing is removed from the queue here.
        if (effectGiftMsgList.size() > 0) {
            LiveGift liveGift = effectGiftMsgList.get(0);
            if (!airDropGiftFrameLayout.isShowing()) {
                sendAirDropAnimation(airDropGiftFrameLayout, liveGift);
            }
        }

    }
    /**
     * 播放热气球礼物
     */
    private void sendFireBalloonSVgaAnimation(final FireBalloonSvgaGiftFrameLayout view, final LiveGift model) {
        view.setModel(model);

        effectShow(view);

        view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onAnimationStart() {
                // Old children are cleared when the animation starts.
                view.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                // On end, the layout is hidden and the effect released, then canStartEffectGift
                // moves on to the next queued effect.
                view.setVisibility(View.GONE);
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation(model.getId(), model.getGiftReceiver(), model.getGiftReceiverAvatar());
    }
    private void sendAirDropAnimation(final AirDropGiftFrameLayout view, final LiveGift model) {
        effectShow(view);
        view.hideGiftBar();
        view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onAnimationStart() {
                view.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                view.setVisibility(View.GONE);
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation(model.getGiftSenderAvatar(), model.getName(), model.getId());
    }

    private void showAirDropDialog() {
        if (getActivity()==null){
            return;
        }
        boolean isConnected = NetState.CheckNetConnection();
        // Offline, the dialog still opens when a cached airdrop list exists. Otherwise a network
        // toast is shown and the method stops.
        if (!isConnected) {
            String cachedata = AppCacheDBDao.getInstance().getCacheJsonByKey("KEY_GET_AIRDROP_LIST_DATA");
            if (StringUtils.isEmpty(cachedata)){
                ToastHelper.showRensaVioToast("网络异常，请检查网络");
                return;
            }

        }
        closeGiftSendLayout();
        if (airDropListDialog == null) {
            airDropListDialog = new AirDropListDialog(getActivity());
            airDropListDialog.setOnSubmitClickListener(request -> {
                if (mPresenter != null) {
                    mPresenter.callAirDropData(request);
                }
            });
        }
        airDropListDialog.setRoomId(liveRoomId);
        airDropListDialog.setScene("3");
        airDropListDialog.show();

    }

    @Override
    public void onCallAirDropSuccess(CallAirDropBean callAirDropBean) {
        // The dialog is dismissed even when the response bean is null.
        if (airDropListDialog != null) {
            airDropListDialog.dismiss();
        }
        if (callAirDropBean == null) {
            return;
        }
        AirDropEntity airDropEntity = new AirDropEntity();
        airDropEntity.setAirdrop_id(callAirDropBean.getAirdrop_id());
        airDropEntity.setAirship_slogan(callAirDropBean.getAirship_slogan());
        airDropEntity.setDelay_time(callAirDropBean.getDelay_time());
        airDropEntity.setExpire_time(callAirDropBean.getExpire_time());
        airDropEntity.setOpen_time(callAirDropBean.getOpen_time());
        airDropEntity.setLevel(callAirDropBean.getLevel());
        airDropEntity.setName(callAirDropBean.getName());
        airDropEntity.setGender_limit(callAirDropBean.getGender_limit());
        airDropEntity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        airDropEntity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());
        // A time_set of "0" makes the drop status "2", which plays at once. Anything else is
        // status "1", which waits for the open time.
        if ("0".equals(callAirDropBean.getTime_set())) {
            airDropEntity.setStatus("2");
        } else {
            airDropEntity.setStatus("1");
        }
        // The room message is sent before the entry is played or added to the local list.
        sendAirDropMessage(airDropEntity);
        if ("2".equals(airDropEntity.getStatus())) {
            airDropEntity.setPlayed(true);
            startPlayAirDropGift(airDropEntity, false);
        }
        addAirDrop(airDropEntity);
    }

    @Override
    public void onCallAirDropFail(ErrorItem errorItem) {
        if (errorItem==null||getActivity()==null||getActivity().isDestroyed()||getActivity().isFinishing()){
            return;
        }
        // Error code 619 opens the recharge dialog instead of showing the server message.
        if (errorItem.getCode() == 619) {
            CommonUtils.showRechargeDialog(getActivity(), "");
        } else {
            ToastHelper.showRensaVioToast(errorItem.getMessage());
        }
    }

    @Override
    public void onGetAirDropGiftSuccess(String airDropId, BaseBean baseBean) {
        removeAirDrop(airDropId);
        AirDropUtils.playAirDropAudio();
    }

    @Override
    public void onGetAirDropGiftFail(String airDropId, String msg, int code) {
        ToastHelper.showRensaVioToast(msg);
        removeAirDrop(airDropId);
    }

    private void addAirDrop(AirDropEntity airDropEntity) {
        // Entries are dropped silently when the list or thread is not set up, or the activity is
        // gone.
        if (getActivity()==null||airDropEntities == null || airDropThread == null||getActivity().isDestroyed()||getActivity().isFinishing()) {
            return;
        }
        airDropEntities.add(airDropEntity);
        // The list is sorted before reading index 0. The suspend view only animates when the new
        // entry sorts to the head: status "1" uses animation 1 and status "2" uses animation 3.
        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        AirDropEntity entity = airDropEntities.get(0);
        if (airDropEntity == entity) {
            if ("1".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(1);
            } else if ("2".equals(airDropEntity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }
    }

    private void startPlayAirDropGift(AirDropEntity entity, boolean isStart) {
        LiveGift liveGift = new LiveGift();
        liveGift.setId(entity.getAirdrop_id());
        liveGift.setPrice("");
        liveGift.setImage(entity.getAirship_slogan());
        liveGift.setName(entity.getLevel());
        liveGift.setGiftSenderAvatar(entity.getCall_avatar());
        liveGift.setMulti("0");
        // anim_type "17" is non-empty and not "0", so the check below always queues this gift as
        // an effect.
        liveGift.setAnim_type("17");
        liveGift.setGiftNum("");
        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            effectGiftMsgList.add(liveGift);
            canStartEffectGift();
        }
        // isStart also starts the suspend view's animation 3.
        if (isStart) {
            airdrop_suspend.startAnimation(3);
        }
    }

    private void playAirDropGiftByCmd(AirDropCmdData airDropCmdData) {

        LiveGift liveGift = new LiveGift();
        liveGift.setPrice(airDropCmdData.getGift_price());

        liveGift.setId(airDropCmdData.getGift_id());
        liveGift.setGiftSenderAvatar(airDropCmdData.getSender_avatar());
        liveGift.setImage(airDropCmdData.getGift_image());
        liveGift.setGiftSender(StringUtils.getNotNullString(airDropCmdData.getSender_name()));
        liveGift.setGiftCount(airDropCmdData.getGift_num());
        liveGift.setGiftSenderId(airDropCmdData.getSender_userid());
        liveGift.setName(airDropCmdData.getGift_name());
        liveGift.setMulti("0");
        liveGift.setAnim_type(airDropCmdData.getAnim_type());
        liveGift.setGiftReceiverId(airDropCmdData.getReceive_userid());
        liveGift.setGiftReceiverAvatar(airDropCmdData.getReceive_avatar());
        liveGift.setGiftReceiver(airDropCmdData.getReceive_name());
        liveGift.setGiftNum(airDropCmdData.getGift_num());
        // The gift is marked must-play and always goes to the gift list. It joins the effect queue
        // only when anim_type is set and not "0".
        liveGift.setMustPlay(true);
        addGiftToList(liveGift);
        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            effectGiftMsgList.add(liveGift);
            canStartEffectGift();
        }
    }

    private void sendAirDropMessage(AirDropEntity airDrop) {
        UserExt userExt = new UserExt();
        userExt.setType("7");
        userExt.setAirDrop(airDrop);
        String content = "我召唤了" + airDrop.getName() + "，升级版本可参与抢空投礼物哦~";
        sendMessageByUserExt(content, 7, userExt);
    }

    private void rushAirDrop(AirDropEntity airDropEntity) {
        long openTime = StringUtil.cLong(airDropEntity.getOpen_time());
        // Server time in seconds is the local clock plus the stored offset timeDValue. For
        // example, local 1000 s with offset 30 gives 1030. An open_time of 1040 leaves 10 s, 1033
        // leaves 3 s, and 1030 or earlier means the drop is open.
        long ServerTime = timeDValue + System.currentTimeMillis() / 1000;
        if (openTime - ServerTime > 0) {
            // A gender_limit of "1" blocks users whose gender is "2", and a limit of "2" blocks
            // users whose gender is "1". Any other combination falls through to the countdown
            // toasts.
            if ("1".equals(airDropEntity.getGender_limit()) && "2".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限男士可领哦");
            } else if ("2".equals(airDropEntity.getGender_limit()) && "1".equals(ApplicationBase.getUserInfo().getGender())) {
                ToastHelper.showRensaVioToast("仅限女士可领哦");
            } else {
                // More than 5 s left shows the "landing" toast, naming the caller when
                // call_nickname is present. At 5 s or less, the "about to start" toast is shown
                // instead.
                if (openTime - ServerTime > 5) {
                    if (StringUtils.isEmpty(airDropEntity.getCall_nickname())) {
                        ToastHelper.showRensaVioToast(airDropEntity.getName() + "正在降落哦~");
                    } else {
                        ToastHelper.showRensaVioToast(airDropEntity.getCall_nickname() + "的" + airDropEntity.getName() + "正在降落");
                    }
                } else {
                    ToastHelper.showRensaVioToast("空投即将开抢！");
                }
            }
        } else {
            // The gender limit is only checked before the open time. Once open, the claim request
            // goes out for any user, and only when a presenter is attached.
            if (mPresenter != null) {
                mPresenter.getAirDropGift(airDropEntity.getAirdrop_id());
            }

        }
    }

    private void removeAirDrop(String airdrop_id) {
        int index = -1;
        // Only the first entry with a matching id is removed.
        for (int i = 0; i < airDropEntities.size(); i++) {
            if (airDropEntities.get(i).getAirdrop_id().equals(airdrop_id)) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < airDropEntities.size()) {
            airDropEntities.remove(index);
        }
        airDropThread.updateAirDropEntities(airDropEntities);
        airdrop_suspend.updateNum(airDropEntities.size());
        // The head only animates when an entry was actually removed and the new head is still
        // status "1". The thread and count are refreshed even when the id was not found.
        if (index != -1 && airDropEntities.size() > 0) {
            AirDropEntity entity = airDropEntities.get(0);
            if ("1".equals(entity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            }
        }
    }

    public void initAirDropData(List<ServerAirDropListBean> air_drop_list) {
        // A null list keeps the current entries, while an empty list clears them.
        if (air_drop_list == null) {
            return;
        }
        airDropEntities.clear();
        for (ServerAirDropListBean bean : air_drop_list) {
            AirDropEntity airDropEntity = new AirDropEntity();
            airDropEntity.setStatus(bean.getStatus());
            airDropEntity.setName(bean.getName());
            airDropEntity.setLevel(bean.getLevel());
            airDropEntity.setOpen_time(bean.getOpen_time());
            airDropEntity.setExpire_time(bean.getExpire_time());
            airDropEntity.setDelay_time(bean.getDelay_time());
            airDropEntity.setAirship_slogan(bean.getAirship_slogan());
            airDropEntity.setCall_avatar(bean.getCall_avatar());
            airDropEntity.setCall_nickname(bean.getCall_nickname());
            airDropEntity.setGender_limit(bean.getGender_limit());
            airDropEntity.setAirdrop_id(bean.getAirdrop_id());
            // Entries already in status "2" are marked played on load, matching
            // onCallAirDropSuccess.
            if ("2".equals(airDropEntity.getStatus())) {
                airDropEntity.setPlayed(true);
            }
            airDropEntities.add(airDropEntity);
        }
        Collections.sort(airDropEntities);
        airDropThread.updateAirDropEntities(airDropEntities);
        if (airDropEntities.size() > 0) {
            AirDropEntity entity = airDropEntities.get(0);
            if ("1".equals(entity.getStatus())) {
                airdrop_suspend.startAnimation(2);
            } else if ("2".equals(entity.getStatus())) {
                airdrop_suspend.startAnimation(3);
            }
        }
        airdrop_suspend.updateNum(airDropEntities.size());
    }

    private CustomTextWatcher textWatcher;

    class CustomTextWatcher implements TextWatcher {

        public int maxLen;
        public int maxLenNormal = 100;
        private int editStart;
        private int editEnd;

        public CustomTextWatcher() {
            if (ApplicationBase.getAfterBean().getWord_limit() != null) {
                // The limit is doubled because calculateLength counts most characters as 2. For
                // example, a limit of 50 gives maxLen 100, which fits 50 CJK characters or 100
                // ASCII ones.
                maxLenNormal = StringUtil.cInt(ApplicationBase.getAfterBean().getWord_limit().getLive()) * 2;
            }
            // A zero, negative or unparseable limit falls back to 100 units.
            maxLenNormal = maxLenNormal > 0 ? maxLenNormal : 100;
            maxLen = maxLenNormal;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {

            int length = s.length();
            editStart = etInput.getSelectionStart();
            editEnd = etInput.getSelectionEnd();

            // Detached while it edits s and calls setText, so those edits do not re-enter
            // afterTextChanged. It is re-attached at the end.
            etInput.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(etInput.getText())) {
                etInput.getText().toString().trim();
                // Deletes the character before the cursor one at a time and moves the cursor back
                // by one each pass, until the text fits maxLen. The toast fires once per deleted
                // character and shows maxLen / 2 as the character count.
                while (calculateLength(s.toString()) > this.maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    ToastUtil.showToast("最多只能输入" + maxLen / 2 + "个字");
                }
            }

            // The text is only rewritten, and the cursor restored, when the loop actually deleted
            // something.
            if (length != s.length()) {
                etInput.setText(s);
                etInput.setSelection(editStart);
            }
            etInput.addTextChangedListener(textWatcher);

        }

        //计算字符长度
        private int calculateLength(String etstring) {
            char[] ch = etstring.toCharArray();
            int varlength = 0;
            for (int i = 0; i < ch.length; i++) {
                // Any char at or above 0x0080 counts as 2, so every non-ASCII char costs 2 and
                // ASCII costs 1.
                if ((ch[i] >= 0x2E80 && ch[i] <= 0xFE4F) || (ch[i] >= 0xA13F && ch[i] <= 0xAA40) || ch[i] >= 0x0080) { //非ASCII字符计为2
                    varlength = varlength + 2;
                } else {
                    varlength++;
                }
            }
            return varlength;
        }

    }

}
