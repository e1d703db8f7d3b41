package com.obdario.live.streaming.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.obdario.R;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.AutoHeightLayout.Utils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveShareFragment;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.asynctask.ApplymicAsyncTask;
import com.obdario.live.asynctask.RecommonedLiverToHotAsyncTask;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.ZanBean;
import com.obdario.live.view.ZanView;
import com.obdario.nearby.asynctask.FocusAsynctask;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.obdario.user.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Content layer of the live room: handles clicks on the live room controls and
 * the related recording, PK, sharing and exit flows.
 */
public class ContentFragment
        extends BaseContentFragment
        implements View.OnClickListener,
        IAscTaskCallBack,
        TimeCount.OnTimeCountListener,
        IAscNewTaskCallBack,
        RedShowCountDownView.RedShowCountDownListener,
        LiveContract.LiveRoomView {
    private LinearLayout ll_nickname_star = null;

    //## 主播id
    private String liveAnchorId = "";

    private int countAppluad = 0;

    //角色
    private String mRole = "";

    public String mLiveUsername;

    private HashMap<Integer,Bitmap> mMapPiaoxing;
    private int mPiaoXingIndex =0;

    private LinearLayout ll_ms_id;
    private CmdBean mCmdBean;

    private boolean isModel;
    public boolean isGiftForAnchor;

    private FastCallBack mCallBack;
    private ZanView mDiverView;
    private TextView share_tip;
    private FragmentManager mFragmentManager;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_close://关闭当前的activity
                // The order of these checks matters, since each earlier branch consumes the click:
                // focus dialog, then system reward, then the anchor's exit confirmation, then
                // ending the PK mic, and only then a plain finish.
                if (threeSecondFocusDialog()) return;
                if (isSystemReward()) {
                    closeSystemReward();
                    return;
                }
                // Only the logged-in anchor of this room gets the end-live confirmation. An empty
                // liveAnchorId or a missing login skips this branch.
                if (StringUtil.stringNotEmpty(liveAnchorId) && ApplicationBase.getUserLoginInfo() != null
                        && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    showExitTips();
                    return;
                }
                // A user who is on mic in a PK room must end the mic through showEndic instead of
                // leaving directly.
                if (getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isMic()) {
                    showEndic();
                    return;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.iv_live_avatar://主播头像
            case R.id.ll_nickname_star://主播昵称
                // Records the anchor as the user being viewed before the card container (3) is
                // shown.
                liveLookUserid = mLiveUsername;
                hideInputMethod();
                setLayoutContainer(3, true);
                break;
            case R.id.tv_live_focus://关注
                liveFollow("", liveAnchorId);
                break;
            case R.id.iv_gift://送礼
                // During PK the gift click goes to the host callback (1010) instead of opening the
                // anchor gift panel.
                if(pkView.getVisibility() == View.VISIBLE){
                    mCallBack.callback(1010,null);
                }else {
                    pkClickAnchor();
                }

                break;
            case R.id.rel_live_content_root:

                // While a recording is running, taps on the content root are ignored, so a tap
                // cannot hide the record view or delete its video mid-recording.
                if (recordView.mRecorder != null) return;
                addFavor();
                hideRecordView();

                AppLogs.PrintLog("Ryan", "rel_live_content_root");
                setScreenLogo(0);
                deleteVideoFile();
                relInput.setVisibility(View.GONE);
                hideInputMethod();
                setLayoutContainer(0, true);

                // isRuning is set before start, so repeated taps never restart a timer that is
                // already running.
                if (!mTimeCount.isRuning()) {
                    mTimeCount.setRuning(true);
                    mTimeCount.start();
                }

                // The first 10 taps only raise countAppluad. From the 11th tap on, every tap sends
                // an applause message, because the counter stays at 10 and is not reset here.
                if (countAppluad < 10) {
                    countAppluad++;
                } else {
                    sendApplaudMessage();
                }

                break;
            case R.id.tv_input_message://输入文字
                llGiftShareClose.setVisibility(View.GONE);
                AppLogs.PrintLog("Ryan", "tv_input_message==" + Utils.getDefKeyboardHeight(getActivity()));
                showInputEditText(100);
                scrollListToTail();
                break;
            case R.id.tv_message://群聊消息
                ChatMessage message = (ChatMessage) v.getTag(R.id.tv_message);
                if (message != null && mCallBack != null && !StringUtil.stringEmpty(message.getFromUserid())) {
                    mCallBack.callback(100, message, 0, 0);
                }
                break;
            case R.id.btn_send:
                // The limit is in calculateLength units and the toast shows maxLen / 2 characters,
                // so each character counts as two units. For example, maxLen 40 shows
                // "最多只能输入20个字".
                if (textWatcher.calculateLength(etInput.getText().toString()) > textWatcher.maxLen) {
                    ToastUtil.showToast("最多只能输入" + (textWatcher.maxLen / 2) + "个字");
                    return;
                }

                // The input's tag selects the send mode, and it must be an Integer or the cast
                // below throws. With no tag nothing is sent. Only 100, the value tv_input_message
                // passes to showInputEditText, sends a normal message.
                Object object = etInput.getTag();
                if (object == null) {
                    return;
                }
                int type = (int) object;
                if (type == 100) {
                    sendNormalMessage();
                }
                break;
            case R.id.iv_share_box://分享
            case R.id.share_tip:
                AppData.setBooleanData("popedLiveShareTip", true);
                share_tip.setVisibility(View.GONE);
                iv_share_ico.setVisibility(View.GONE);
                // The clickedShare flag is keyed by the current user id, so each account on the
                // device keeps its own flag. getUserInfo() must be non-null here.
                AppData.setBooleanData("clickedShare" + ApplicationBase.getUserInfo().getUserid(), true);
                UserInfo userInfo = new UserInfo();
                userInfo.setNickname(liveRoomInfo != null ? liveRoomInfo.getNickname() : "");
                userInfo.setAvatar(liveRoomInfo != null ? liveRoomInfo.getAvatar() : "");
                userInfo.setUserid(liveRoomInfo != null ? liveRoomInfo.getUserid() : "");
                userInfo.setRoomid(liveRoomId);
                if (getActivity() != null) {
                    // Playback viewers get a separate share activity, with shareOn set on the
                    // host. Other hosts show LiveShareFragment in the gift container, added to the
                    // back stack so Back removes it. commitAllowingStateLoss also lets it run
                    // after state is saved.
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).shareOn = true;
                        Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("from", 1);
                        intent.putExtra("share_roomid", liveRoomId);
                        startActivity(intent);
                    } else {
                        flLiveGiftContainer.setVisibility(View.VISIBLE);
                        LiveShareFragment liveShareFragment = new LiveShareFragment();
                        liveShareFragment.setIndexFrom(1);
                        liveShareFragment.setRoomid(liveRoomId);
                        liveShareFragment.setUserInfo(userInfo);
                        mFragmentManager.beginTransaction().replace(R.id.fl_live_gift_container, liveShareFragment, "LiveShareFragment").addToBackStack("LiveShareFragment").commitAllowingStateLoss();
                    }
                }
                break;

            case R.id.iv_small_video_button://录屏
                screenRec();
                break;

            case R.id.ll_applymic_count_down://申请连麦
                showUserOnliceListLayout(1);

                break;
            case R.id.iv_connect://申请连麦

                // A request is not re-sent while the current user is already the connecting mic
                // user.
                if (micinguser != null && StringUtil.stringNotEmpty(micinguser.getUserid())
                        && micinguser.getUserid().equals(ApplicationBase.getUserLoginInfo().getUserid())
                        && micinguser.isConnecting()) {
                    return;
                }

                // applymicTtype is set before the request is sent, and the request goes out with
                // an empty confirm value.
                applymicTtype = 1;
                applymic(liveRoomId, "");

                break;
            case R.id.iv_redpacket://红包
                setRedPacketLayout(3);
                break;

            case R.id.ll_applimic_audience:
                hideInputMethod();
                showUserOnliceListLayout(1);
                break;
            case R.id.tv_follow_button:
                liveFollow("", liveAnchorId);
                break;
            case R.id.iv_live_switch_camera:

                switchCamera();
                break;
            case R.id.layout_header_show_img:
            case R.id.img_header_show_img:
                if (mCallBack != null) {
                    mCallBack.callback(205,null,null,null);
                }
                break;
            case R.id.fl_ad:
                String actUrl = (String) v.getTag();
                if (!StringUtil.stringEmpty(actUrl)) {
                    showAdDialog(actUrl);
                }
                break;
            case R.id.rel_pk_top:
                String pktop = (String) v.getTag();
                if (!StringUtil.stringEmpty(pktop)) {
                    // Nothing happens if the current user is this room's anchor or the tapped user
                    // is this room's anchor. Otherwise this room is closed and playback opens for
                    // the tapped anchor, with only liveAnchorId carrying a value.
                    if ((StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))
                            || (StringUtil.stringNotEmpty(liveAnchorId) && liveAnchorId.equals(pktop))) {
                        return;
                    }
                    // finish() does not tear down the activity immediately, so getActivity() can
                    // still build and start the intent below.
                    getActivity().finish();
                    Intent PkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    PkIntent.putExtra("videoPath", "");
                    PkIntent.putExtra("roomName", "");
                    PkIntent.putExtra("liveRoomId", "");
                    PkIntent.putExtra("liveBgPic", "");
                    PkIntent.putExtra("liveAnchorId", pktop);
                    PkIntent.putExtra("extCapture", false);
                    PkIntent.putExtra("orientation", false);
                    startActivity(PkIntent);
                }
                break;
            case R.id.rel_pk_bottom:
                String pkBottom = (String) v.getTag();
                if (!StringUtil.stringEmpty(pkBottom)) {
                    if (liveAnchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()) || liveAnchorId.equals(pkBottom))
                        return;
                    getActivity().finish();
                    Intent PkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    PkIntent.putExtra("videoPath", "");
                    PkIntent.putExtra("roomName", "");
                    PkIntent.putExtra("liveRoomId", "");
                    PkIntent.putExtra("liveAnchorId", pkBottom);
                    PkIntent.putExtra("liveBgPic", "");
                    PkIntent.putExtra("extCapture", false);
                    PkIntent.putExtra("orientation", false);
                    startActivity(PkIntent);
                }
                break;
            case R.id.fl_live_screen_show:
                if (LiveScreenShareFragment.isLoading) return;
                // The screen share layout closes only if a fragment tagged "fl_live_screen_show"
                // exists and is visible. While LiveScreenShareFragment is loading, taps are
                // ignored.
                if (mFragmentManager != null && mFragmentManager.findFragmentByTag("fl_live_screen_show") != null && mFragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
                    closeScreenShowLayout();
                }
                break;

            case R.id.iv_flexible_img:
                // The second argument identifies the activity slot: 7 for bottom_6 here and 1 for
                // left_1 below. A null room info or activity list passes null.
                handleADLive382Click((liveRoomInfo != null && liveRoomInfo.getActivity_list() != null) ? liveRoomInfo.getActivity_list().bottom_6 : null, 7);
                break;

            case R.id.iv_ad_live_left1:
                handleADLive382Click((liveRoomInfo != null && liveRoomInfo.getActivity_list() != null) ? liveRoomInfo.getActivity_list().left_1 : null, 1);
                if (iv_ad_live_left1 != null) {
                    // INVISIBLE rather than GONE keeps the left ad's space in the layout after it
                    // is clicked.
                    iv_ad_live_left1.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.fl_live_more:
                FragmentUtil.showLiveMenu(mFragmentManager, this, mLiveMenuFragment, R.id.fl_live_gift_container);
                iv_new_icon.setVisibility(View.GONE);
                AppData.setBooleanData("clickedFl_live_more", true);
                break;
            case R.id.tv_msg_count://有新消息
                scrollListToTail();
                break;
            case R.id.ll_hotlist:
                CmdBean cmdBean = (CmdBean) ll_hotlist.getTag();
                if (cmdBean != null) {
                    doClickJump(cmdBean.getHref());
                }
                break;
            case R.id.airdrop_suspend:
                // Only the first queued airdrop is rushed. An empty list does nothing.
                if(airDropEntities.size() == 0){
                    break;
                }
                AirDropEntity airDropEntity = airDropEntities.get(0);
                rushAirDrop(airDropEntity);
                break;
            case R.id.iv_recommnt_live_to_hot:
                LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
                tipsDialog.setTitle("温馨提示");
                tipsDialog.setContent("确定将直播推荐到热门?");
                tipsDialog.setCancel_text("取消");
                tipsDialog.setOk_text("确定");
                tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {
                    @Override
                    public void ok(String content) {
                        tipsDialog.dismiss();
                        // The argument order is room id, anchor id, then the current user id.
                        new RecommonedLiverToHotAsyncTask(ContentFragment.this).execute(new String[]{getLiveRoomId(), getLiveAnchorId(), ApplicationBase.getUserInfo().getUserid()});
                    }


                    @Override
                    public void cancel() {
                    }
                });
                tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                break;
            case R.id.layout_down_follow_tips:
                showFocusTips(-1);
                break;
            case R.id.view_vice_anchor:
                pkClickViceAnchor();
                break;
        }
    }


    private String liveLookUserid;//查看信息对应的userid

    //screen_record
    private FrameLayout fl_live_screen_show;
    public RecordView recordView;

    private FrameLayout fl_live_more;
    private int applymicTtype;

    private void screenRec() {
        screenRecord();
        setScreenLogo(1);
    }

    private void recordClose() {
        hideRecordView();
        setScreenLogo(0);
        relInput.setVisibility(View.GONE);
    }


    /**
     * Restores the views that screenRecord hid and stops the recorder. The tag is reset to 0 so
     * the message count is restored only once per recording.
     */
    private void hideRecordView() {
        // tag 1 means the new-message count was visible before recording started
        if(tv_msg_count.getTag() != null && tv_msg_count.getTag() instanceof Integer){
            int tag = (int) tv_msg_count.getTag();
            if(tag == 1){
                tv_msg_count.setVisibility(View.VISIBLE);
                tv_msg_count.setTag(0);
            }
        }

        ll_ms_id.setVisibility(View.GONE);//消息几条
        // Re-applies the saved hot-list bean, because screenRecord set ll_hotlist to GONE.
        handleHotListBean(mCmdBean);

        recordView.stopRecorder();
        recordView.setVisibility(View.GONE);
        if (!AppData.getBooleanData("popedLiveShareTip", false)) {
            share_tip.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing when the path is empty or the file is already gone. The result of delete() is
     * not checked.
     */
    private void deleteVideoFile() {
        if (!StringUtil.stringEmpty(recordView.videoPath)) {//删除视频
            File file = new File(recordView.videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Tag 1 remembers that the new-message count was showing, so hideRecordView can bring it back
     * after recording. The hot list is hidden while recording.
     */
    private void screenRecord() {
        if(tv_msg_count.getVisibility() == View.VISIBLE){
            tv_msg_count.setTag(1);
        }
        ll_hotlist.setVisibility(View.GONE);
        ll_ms_id.setVisibility(View.VISIBLE);//消息几条
        tv_msg_count.setVisibility(View.GONE);
        recordView.setVisibility(View.VISIBLE);
        share_tip.setVisibility(View.GONE);
        setScreenLogo(1);
        if (getActivity() != null) {
            if (getActivity() instanceof PlaybackActivity) {
                ((PlaybackActivity) getActivity()).hideNavi(true);
            }
        }
    }

    /**
     *
     * pk 顶部和 底部用户点击事件
     *
     */
    private void pkClickViceAnchor(){

        hideInputMethod();
        if(getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isShowEndicClick()){
            return;
        }

        if(micinguser == null)return;

        // This opens container 4, the same one pkClickAnchor opens. isGiftForAnchor is the only
        // difference between the two paths.
        isGiftForAnchor = false;
        setLayoutContainer(4,true);

    }

    private void pkClickAnchor(){
        hideInputMethod();
        isGiftForAnchor = true;
        setLayoutContainer(4, true);
    }

    private void addFollow() {
        //用户关注
        new FocusAsynctask(this, 111).execute(new String[]{liveAnchorId});
    }

    private void showScreenShare(String video_out) {
        fl_live_screen_show.setVisibility(View.VISIBLE);
        // tempTime is divided by 1000 and truncated, so 15500 becomes 15.
        FragmentUtil.openShareScreenFragment(mFragmentManager, this, video_out, (int) (recordView.tempTime / 1000), liveRoomId, liveRoomInfo);
        isShowing++;
        srceenCapNotice();
    }

    /**
     * This counter is static, so it is shared by all instances and survives across rooms in the
     * process. Here it only increases, once per screen share shown.
     */
    public static int isShowing = 0;

    private void applymic(String roomid, String confirm) {
        new ApplymicAsyncTask(this).execute(new String[]{roomid, confirm});
    }

    /**
     * No hearts are shown in model mode or while the record view is visible.
     */
    private void addFavor() {
        if (isModel)
            return;
        if(recordView.getVisibility() == View.VISIBLE){
            return;
        }

        // The heart bitmaps cycle through keys 0 to 9. A missing bitmap is skipped, but the index
        // still advances.
        if(mPiaoXingIndex == 10){
            mPiaoXingIndex = 0;
        }
        Bitmap bitmap = mMapPiaoxing.get(mPiaoXingIndex);
        if(bitmap != null){
            ZanBean zanBean = new ZanBean(bitmap,mDiverView);
            mDiverView.addZanXin(zanBean);
        }
        mPiaoXingIndex++;
    }

    private void showExitTips() {
        LiveTipsFragmentDialog tipsDialog = new LiveTipsFragmentDialog();
        tipsDialog.setTitle("温馨提示");
        tipsDialog.setContent("亲，你确定要结束直播？");
        tipsDialog.setCancel_text("取消");
        tipsDialog.setOk_text("确定");
        tipsDialog.setListener(new LiveTipsFragmentDialog.LiveTipsListener() {


            @Override
            public void ok(String content) {
                endForAnchor(false);
            }

            @Override
            public void cancel() {
            }
        });
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * The ending page opens only on a voluntary end with role "10". A PK host is first marked
     * endPublish and asked to confirmFinish. The mic is ended on CapStreamingActivity in every
     * case, and the activity finishes whenever one is attached.
     */
    private void endForAnchor(boolean isKickoff) {
        if (!isKickoff && mRole != null && "10".equals(mRole)) {
            if (getActivity() instanceof CapStreamingPKActivity) {
                ((CapStreamingPKActivity) getActivity()).endPublish = true;
                ((CapStreamingPKActivity) getActivity()).confirmFinish();
            }
            Intent intent = new Intent(getActivity(), LiveEndingActivity.class);
            // "private" is sent for a private anchor, and an empty value otherwise.
            intent.putExtra("live_type", isAnchorPrivate() ? "private" : "");
            intent.putExtra("roomid", liveRoomId);
            startActivity(intent);
        }
        if (getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity) getActivity()).setJumpToPkMic(false);
            ((CapStreamingActivity) getActivity()).endMic();
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    public LiveRoomInfo liveRoomInfo;



    private FrameLayout flLiveGiftContainer;//礼物页面上层的fragment容器


    private RelativeLayout llGiftShareClose;




    private TextView tv_message, tv_msg_count;//群聊

    private ImageView iv_ad_live_left1;//左边广告

    private ImageView iv_new_icon;//更多菜单的新标识

    private ImageView iv_recommnt_live_to_hot;     //直播间推荐到热门

    private String liveRoomId;

    LiveTipsFragmentDialog tipsDialog;

    private boolean isMic;

    private AirDropSuspendView airdrop_suspend;
    private EditText etInput;
    private ImageView img_header_show_img;
    private ImageView iv_flexible_img;
    private ImageView iv_redpacket;
    private ImageView iv_share_ico;
    private ImageView iv_small_video_button;
    private LinearLayout layout_down_follow_tips;
    private FrameLayout layout_header_show_img;
    private LinearLayout ll_applimic_audience;
    private LinearLayout ll_applymic_count_down;
    private LinearLayout ll_hotlist;
    private LiveMenuFragment mLiveMenuFragment;
    private TimeCount mTimeCount;
    Micinguser micinguser;
    private PkView pkView;
    private RelativeLayout relInput;
    private TextView tv_follow_button;
    private View view_vice_anchor;
    private ArrayList<AirDropEntity> airDropEntities;
    private CustomTextWatcher textWatcher;
}
