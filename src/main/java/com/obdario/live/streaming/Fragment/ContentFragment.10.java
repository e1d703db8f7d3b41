package com.obdario.live.streaming.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.InputMethodUtil;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.util.emoji.ParseEmojiMsgUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.LiveManagerChooseFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.GradientRelativelayout;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog_ThreeButton;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.ArrayList;

/**
 * Live-room overlay host: each side panel lives in its own FrameLayout, and opening one raises the
 * shared isShowing count while closing it lowers it again.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {
    private RelativeLayout relInput;
    private boolean hasShowRechargeTips;
    private EditText etInput;
    private String liveWarmIds;

    /**
     * Static, so the count is shared by every instance; showManagerChooseLayout adds one and the
     * close methods take one away when they remove a panel.
     */
    public static int isShowing = 0;
    /**
     * Every red packet close method sets this back to 0, even when no fragment with its tag is
     * found.
     */
    public static int redPacketShowing = 0;

    private RelativeLayout fl_input_gift_share;
    private FrameLayout flLiveGiftContainer;
    private CheckBox mCbDanmaku;
    private RelativeLayout rel_msg;
    private FrameLayout fl_live_screen_show;
    private FrameLayout fllive_userinfo_container;
    private FrameLayout fl_live_vistant;

    private int applymicTtype;
    private FrameLayout fl_live_redpacket_send;
    private FrameLayout fl_live_redpacket_show;
    private FrameLayout fl_live_redpacket_record;
    private FrameLayout fl_live_redpacket_detail;
    private FrameLayout fl_live_manager_choose;

    private String msgPrice = "0";

    private String mReward = null;

    private int mFocusState;
    private float goldRemains;

    private boolean isPause = false;
    private FragmentManager mFragmentManager;
    private View mView;
    LiveTipsFragmentDialog tipsDialog;

    private String mRole = "";
    private long mTimeJoined;

    private String liveAnchorId = "";
    private String liveRoomId;

    private GradientRelativelayout flAreaMessage;

    private TimeCount mTimeCounReward;
    private int keyboardHeight;
    private ArrayList<LiveProhibitEntity> liveProhibitEntities;






    public void showEndic() {
         LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent("亲，你确定要结束连麦？");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Only the PK activity ends the mic, clears both jump flags and opens playback, in
                // that order, before finishing; any other host activity just finishes.
                if(getActivity() instanceof CapStreamingPKActivity){
                    ((CapStreamingPKActivity) getActivity()).endMic();
                    ((CapStreamingPKActivity) getActivity()).setJumpToPkMic(false);
                    ((CapStreamingPKActivity) getActivity()).setJumpToStreaming(false);
                    ((CapStreamingPKActivity) getActivity()).jumpToPlaybackActivity();
                }
                getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }



    private boolean threeSecondFocusDialog() {
        // Only for role "0" or "20", with no focus state and a recorded join time; the wait is 30
        // * 1000 ms, so 30 s after joining.
        if (mFocusState == 0 && mRole != null && ("0".equals(mRole) || "20".equals(mRole)) && mTimeJoined != 0) {
            long time = System.currentTimeMillis();
            if (time - mTimeJoined > 30 * 1000) {
                showFocusDialog();
                // True means the follow dialog is now shown, so the caller can hold back its own
                // exit.
                return true;
            }
        }
        return false;
    }

    private void showFocusDialog() {
        LiveTipsFragmentDialog_ThreeButton tipsDialog = new LiveTipsFragmentDialog_ThreeButton();

        tipsDialog.setContent("喜欢主播不妨关注一下,下次观看直播不迷路！");
        tipsDialog.setOk_text("关注并退出");
        tipsDialog.setCancel_text("直接退出");
        tipsDialog.setReply_text("再看一会");

        tipsDialog.setListener(new LiveTipsFragmentDialog_ThreeButton.LiveTipsListener() {
            @Override
            public void ok(String data) {
                liveFollow("1", liveAnchorId);

            }

            @Override
            public void reply() {

            }

            @Override
            public void cancel() {
                // "Direct exit" finishes the activity; "watch a bit longer" (reply) leaves
                // everything as it is.
                getActivity().finish();
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog_ThreeButton");
    }

    private void showApplymicTips(final int errno, String title, String content, String ok, String cancel) {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle(title);
        tipsDialog.setContent(content);
        tipsDialog.setCancel_text(cancel);
        tipsDialog.setOk_text(ok);
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Only errno 0 applies for the mic again, and then with applymicTtype 2.
                if (errno == 0) {
                    applymicTtype = 2;
                    applymic(liveRoomId, "1");
                }
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }

    private void sendWarn(String msgContent) {
        if (!StringUtil.stringEmpty(msgContent)) {
            warnRoom(liveWarmIds, msgContent);
        }
    }

    private void sendNormalMessage() {
        if (mCbDanmaku.isChecked()) {//扣币
            // An empty or "0" price on a danmaku message logs and returns, so nothing is sent and
            // the input is kept.
            if (StringUtil.stringEmpty(msgPrice) || "0".equals(msgPrice)) {
                AppLogs.PrintLog("Morgan", "-msgPrice-" + msgPrice);
                return;
            } else {
                // Example: goldRemains 10 and price "2" give 8; a noble may go below zero, so 1 -
                // 2 stores -1 and still sends.
                float goldCoinRemains = goldRemains - StringUtil.cFloat(msgPrice);
                if (goldCoinRemains >= 0 || isNoble()) {//金额够或者贵族用户
                    // The local field, CommonUtils and the user info all get the new balance
                    // before the send, as float text such as "8.0".
                    goldRemains = goldCoinRemains;
                    CommonUtils.updateGoldCoin(goldRemains + "");
                    ApplicationBase.getUserInfo().setGold(goldRemains + "");
                    sendTextMessage();
                } else {
                    showRechargeTips("");
                    return;
                }
            }
        } else {//不扣币
            sendTextMessage();
        }
    }

    private void sendTextMessage() {
        // The emptiness check uses the plain text, but the emoji-converted Editable is what gets
        // sent, as type 7; the box is cleared only after a send.
        String msgContent = etInput.getText().toString();
        if (!StringUtil.stringEmpty(msgContent)) {
            sendMessage(ParseEmojiMsgUtil.convertToMsg(etInput.getText()), 7, "", 0);
            etInput.getText().clear();
        }
    }

    /**
     * 显示键盘
     */
    private void showInputEditText(int mFocusState) {
        // The panel is shown early only when a keyboard height is already known; with 0 only the
        // input method is asked to open.
        if (keyboardHeight > 0) {
            relInput.setVisibility(View.VISIBLE);
            ContentFragment.this.setKeyboardHeight(keyboardHeight);
        }
        InputMethodUtil.showInputMethod(getActivity(), etInput);
        // The tag keeps the focus state for whatever reads the EditText later.
        etInput.setTag(mFocusState);
    }

    public void setGiftLayoutShow(int show){
        // Only 1 shows the gift panel. The message views go INVISIBLE and keep their space; any
        // other value hides the panel with GONE.
        if(show == 1){
            if(flLiveGiftContainer!=null){
                flLiveGiftContainer.setVisibility(View.VISIBLE);
            }
            hideShowSomeView(View.INVISIBLE);
        }else {
            if(flLiveGiftContainer!=null){
                flLiveGiftContainer.setVisibility(View.GONE);
            }
            hideShowSomeView(View.VISIBLE);
        }
    }
    private void hideShowSomeView(int visibility) {
        if (null != flAreaMessage) {
            flAreaMessage.setVisibility(visibility);
        }
        if (null != fl_input_gift_share) {
            fl_input_gift_share.setVisibility(visibility);
        }
        if (null != rel_msg) {
            rel_msg.setVisibility(visibility);
        }
    }


    private void showRechargeTips(String tips) {
        // With no fragment manager, no recharge prompt is shown.
        if (mFragmentManager == null) {
            return;
        }
        // A first-time recharge gets its own dialog and returns early; cancelling it clears
        // hasShowRechargeTips.
        if (CommonUtils.isFirstRecharge()) {
            CommonUtils.showRechargeDialog(getActivity(), "", new BaseDialog.IDialogCallback() {
                @Override
                public void onConfirm(int type, Object data) {

                }

                @Override
                public void onCancel(int type) {
                    hasShowRechargeTips = false;
                }
            });
            return;
        }



        // Stops a second balance dialog from stacking while the first one is still showing.
        if (tipsDialog != null && tipsDialog.getDialog() != null && tipsDialog.getDialog().isShowing()) {
            return;
        }
        tipsDialog = new LiveTipsFragmentDialog();

        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent(StringUtil.stringEmpty(tips) ? "亲，你余额不足！" : tips);
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("去充值");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // When the current user is the anchor, going to recharge means leaving the room,
                // so the end-live confirmation comes first.
                if (StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    showLiveFinishTips();
                } else {
                    CommonUtils.goRechargeCoinsActivity(getActivity());
                }
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    private void showAdDialog(String data) {
        LiveAdFragmentDialog liveAdDialog = new LiveAdFragmentDialog();
        liveAdDialog.setAct_url(data);
        liveAdDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");

    }

    private void showLiveFinishTips() {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();

        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent("亲，你确定结束直播？");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");

        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
            @Override
            public void ok(String data) {
                // Recharge is opened before the activity finishes, so the user lands on the
                // recharge screen.
                CommonUtils.goRechargeCoinsActivity(getActivity());
                getActivity().finish();
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");

    }




    private void closeRedSendLayout() {

        mFragmentManager.popBackStackImmediate(R.id.fl_live_redpacket_send, 0);
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveSendRedPacketFragment");
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.remove(redPacketFr);
        fragmentTransaction.commitAllowingStateLoss();
        fl_live_redpacket_send.setVisibility(View.GONE);
        isPause = false;
        sendViewPagerScrollBroadcast(true);
        // Lowered with no check on whether the fragment was found, unlike the other close methods.
        isShowing--;
    }

    public void closeGiftSendLayout() {
        RensaVioLog.d("ContentFragment", "送礼物", "关闭礼物发送层 closeGiftSendLayout :");

        Fragment giftfragment = mFragmentManager.findFragmentByTag("GiftFragment");
        // The pending send is flushed through the GiftFragment before closeGiftPanel takes it
        // away.
        if(giftfragment!=null&&giftfragment instanceof GiftFragment){
            ((GiftFragment)giftfragment).multiSend();
        }

        FragmentUtil.closeGiftPanel(mFragmentManager, this);
        isShowing--;
    }

    private void closeScreenShowLayout() {
        // While the share screen is loading, the close request is ignored and the panel stays.
        if (!LiveScreenShareFragment.isLoading) {
            mFragmentManager.popBackStack();
            Fragment sharefragment = mFragmentManager.findFragmentByTag("fl_live_screen_show");
            if (sharefragment != null) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.remove(sharefragment);
                fragmentTransaction.commitAllowingStateLoss();
                fl_live_screen_show.setVisibility(View.GONE);
                isPause = false;
                sendViewPagerScrollBroadcast(true);
                // The count and view state change only when the share fragment was found by its
                // tag.
                isShowing--;
            }
        }
    }

    private void closeUserinfoLayout() {
        Fragment userInfoFr = mFragmentManager.findFragmentByTag("LiveUserInfoFragment");
        if (userInfoFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(userInfoFr);
            fragmentTransaction.commitAllowingStateLoss();
            fllive_userinfo_container.setVisibility(View.GONE);
            // The user info fragment's own static flag is cleared here along with the shared
            // count.
            LiveUserInfoFragment.isShowing = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
        }
    }

    private void closeVistantLayout() {
        Fragment sharefragment = mFragmentManager.findFragmentByTag("fl_live_vistant");
        if (sharefragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(sharefragment);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_vistant.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
        }
    }

    private void closeGetRedpacket() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_show.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            // The network red packet is shown again only after a fragment was really removed.
            showNetRedPacket(true);
        }


    }

    private void closeGetRedpacketShare() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_show.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            // Same steps as closeGetRedpacket for the same tag.
            showNetRedPacket(true);
        }


    }

    private void closeRedpacketRecord() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("fl_live_redpacket_record");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_record.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            showNetRedPacket(true);
        }


    }

    private void closeRedpacketDetail() {
        redPacketShowing = 0;
        Fragment redPacketFr = mFragmentManager.findFragmentByTag("fl_live_redpacket_detail");
        if (redPacketFr != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            fl_live_redpacket_detail.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
            showNetRedPacket(true);
        }


    }

    /**
     * Type 2 cancels the reward timer, type 1 with a reward shows the marquee, and 0 (timer
     * finish) does neither.
     */
    private void showRewardingLayout(int type) {
        if (type == 2) {
            if (mTimeCounReward != null) {
                mTimeCounReward.cancel();
                mTimeCounReward = null;
            }
        }
        if (type == 1 && StringUtil.stringNotEmpty(mReward)) {
            addReardingmarquee(mReward);
        }
    }

    private void startRewardseconds() {
        // Countdown of 10 s with 1 s ticks; only onFinish does anything.
        mTimeCounReward = new TimeCount(10 * 1000, 1000);
        if (mTimeCounReward != null) {
            mTimeCounReward.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    showRewardingLayout(0);
                }
            });
            mTimeCounReward.start();
        }
    }

    private void closeRedTimerLayout() {
        // Acts only if the timer fragment is visible. It neither lowers isShowing nor hides a
        // container.
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment") != null
                && mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment").isVisible()) {
            Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveRedPacketTimerFragment");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();

            setRedPacketInfo(1);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
        }
    }

    /**
     * match decides whether the network red packet is shown again. The return tells the caller
     * whether a visible rain fragment was removed.
     */
    private boolean closeRedRainLayout(boolean match) {


        // mFragmentManager is used here with no null check, unlike closeRedTimerLayout.
        if (mFragmentManager.findFragmentByTag("LiveRedPacketFragment") != null && mFragmentManager.findFragmentByTag("LiveRedPacketFragment").isVisible()) {
            Fragment redPacketFr = mFragmentManager.findFragmentByTag("LiveRedPacketFragment");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(redPacketFr);
            fragmentTransaction.commitAllowingStateLoss();
            setRedPacketInfo(1);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            if (match) {
                showNetRedPacket(true);
            }
            return true;
        }
        return false;


    }

    private void closeManagerChooseLayout() {
        if (mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_manager_choose") != null && mFragmentManager.findFragmentByTag("fl_live_manager_choose").isVisible()) {
            Fragment sharefragment = mFragmentManager.findFragmentByTag("fl_live_manager_choose");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(sharefragment);
            fragmentTransaction.commitAllowingStateLoss();
            setRedPacketInfo(1);
            fl_live_manager_choose.setVisibility(View.GONE);
            isPause = false;
            sendViewPagerScrollBroadcast(true);
            isShowing--;
        }
    }

    private boolean closeSrceenShotLayout() {
        // Always false, so callers never treat a screenshot layout as closed here.
        return false;
    }

    private void showManagerChooseLayout() {
        // The container is looked up lazily from mView when the field was never set.
        if (fl_live_manager_choose == null && mView != null) {
            fl_live_manager_choose = mView.findViewById(R.id.fl_live_manager_choose);
        }
        if (fl_live_manager_choose != null) {
            fl_live_manager_choose.setVisibility(View.VISIBLE);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();

            LiveManagerChooseFragment fragment = new LiveManagerChooseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("liveRoomId", liveRoomId);
            // The prohibit list is passed as it is and may still be null.
            bundle.putParcelableArrayList("KEY_LIVE_FRAGMENT_PROHIBIT_DATA", liveProhibitEntities);
            fragment.setArguments(bundle);
            // The same tag serves as the back-stack name and as the key closeManagerChooseLayout
            // searches for.
            transaction.add(R.id.fl_live_manager_choose, fragment, "fl_live_manager_choose").addToBackStack("fl_live_manager_choose");
            transaction.commitAllowingStateLoss();
            sendViewPagerScrollBroadcast(false);
            // Matches the isShowing-- in closeManagerChooseLayout.
            isShowing++;
        }
    }


}
