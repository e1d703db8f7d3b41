package com.obdario.live.streaming.Fragment;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.obdario.R;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.chat.dao.GiftPaser;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatHelper;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    /**
     * 关注View
     */
    private LinearLayout layout_down_follow_tips;
    private TextView tv_follow_name;
    private ImageView img_header_show_img;
    private MaskImageView mask_white;
    private MaskImageView mask_white2;
    private DisplayImageOptions userRoundOptions = null;

    private LinearLayout ll_live_xingguang;
    private ImageView ivXingGuang;
    private TextView tvXingguangValue;
    private boolean canShowXingguangLevel;

    private List<ChatMessage> messageList = new ArrayList<>();
    private List<ChatMessage> messageQueenList = new ArrayList<>();

    private TimerTask mTimeTaskMessageQueen;
    private Timer mTimeMessageQueen;

    private long mTimeJoined;//加入房间时间

    private int mFocusState;
    private PkView pkView;
    private String liveAnchorId = "";//主播id
    private String mAnchorNickname = "";//主播昵称
    private String mAnchorAvatar = "";//主播头像
    private boolean isShowedFollow = false;

    private String mRole = "";
    public LiveRoomInfo liveRoomInfo;
    private String liveRoomId;
    private boolean isModel;

    private void showFocusTips(int showType) {
        if (mFocusState == 1 || showType == -1) {
            if (layout_down_follow_tips != null) {
                layout_down_follow_tips.setVisibility(View.GONE);
            }
        } else if (mFocusState == 0 && !isShowedFollow && !"10".equals(mRole)) {
            long time = System.currentTimeMillis();
            if (time - mTimeJoined > 40000) {
                if (layout_down_follow_tips != null && layout_down_follow_tips.getVisibility() == View.GONE) {
                    followShowAnim();
                    isShowedFollow = true;
                    tv_follow_name.setText(liveRoomInfo != null ? liveRoomInfo.getNickname() : mAnchorNickname);
                    String loadAvatar = liveRoomInfo != null ? liveRoomInfo.getAvatar() : mAnchorAvatar;
                    if (StringUtil.stringNotEmpty(loadAvatar))
                        ImageLoader.getInstance().displayImage(loadAvatar, img_header_show_img, userRoundOptions);

                }
            }
        }
    }

    private void followShowAnim() {
        if (getActivity() == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        ValueAnimator transAnimator = ValueAnimator.ofFloat(AppTool.dip2px(getActivity(), 179), 0f);
        transAnimator.setTarget(layout_down_follow_tips);
        transAnimator.setDuration(1000);
        transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (layout_down_follow_tips.getVisibility() != View.VISIBLE) {
                    layout_down_follow_tips.setVisibility(View.VISIBLE);
                }
                layout_down_follow_tips.setTranslationY((float) valueAnimator.getAnimatedValue());
            }
        });
        mask_white.setImageResource(R.drawable.live_concern_button_animation);
        mask_white2.setImageResource(R.drawable.live_concern_button_animation);
        ValueAnimator maskAnimator = ValueAnimator.ofFloat(-AppTool.dip2px(getActivity(), 72), AppTool.dip2px(getActivity(), 72));
        maskAnimator.setTarget(mask_white);
        maskAnimator.setDuration(600);
        maskAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mask_white.getVisibility() != View.VISIBLE) {
                    mask_white.setVisibility(View.VISIBLE);
                }
                mask_white.setSourceTransX((float) animation.getAnimatedValue());
            }
        });


        ValueAnimator maskAnimator2 = ValueAnimator.ofFloat(-AppTool.dip2px(getActivity(), 72), AppTool.dip2px(getActivity(), 72));
        maskAnimator2.setTarget(mask_white2);
        maskAnimator2.setDuration(600);
        maskAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mask_white2.getVisibility() != View.VISIBLE) {
                    mask_white2.setVisibility(View.VISIBLE);
                }
                mask_white2.setSourceTransX((float) animation.getAnimatedValue());
            }
        });
        set.play(maskAnimator).after(transAnimator);
        set.play(maskAnimator2).after(maskAnimator);
        set.start();
    }

    private void handleXgValueSHow() {
        int toNextLevel = nextxingguang - xingguangValue;
        if ("0".equals(listdiffvalue)) {//直接显示星光值
            if (toNextLevel > 0) {
                if (xingguangValue > sillvalue) {
                    handleXingguang(toNextLevel, 1);
                } else {
                    if (ivXingGuang != null) {
                        if (canShowXingguangLevel) {
                            ivXingGuang.setVisibility(View.VISIBLE);
                        } else {
                            ivXingGuang.setVisibility(View.GONE);
                        }
                    }
                    tvXingguangValue.setText("星光值 " + xingguangValue);
                    ll_live_xingguang.setBackgroundResource(R.drawable.live_audience_bg_selector);
                }
            } else {
                if (ivXingGuang != null) {
                    if (canShowXingguangLevel) {
                        ivXingGuang.setVisibility(View.VISIBLE);
                    } else {
                        ivXingGuang.setVisibility(View.GONE);
                    }
                }
                tvXingguangValue.setText("星光值 " + xingguangValue);
                ll_live_xingguang.setBackgroundResource(R.drawable.live_audience_bg_selector);
            }
        } else {//显示升级需要星光值多少
            if (toNextLevel > 0) {
                handleXingguang(toNextLevel, 1);
            }
        }
    }

    private void handleXingguang(int toNextLevel, int showType) {
        /****处理显示星光差距的逻辑****/
        if (toNextLevel < 10000) {//小于1万，以点为单位
            if (showType == 1) {
                tvXingguangValue.setText("距离升级差" + toNextLevel + "星光");
                ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (showType == 0) {
                tvXingguangValue.setText("还差" + toNextLevel + "星光值升至" + level + "级主播");
            }
        } else if (toNextLevel >= 10000 && toNextLevel < 10000000) {//大于等于一万，小于一千万，以万为单位
            float quanValue = 0;
            int yushu = toNextLevel % 10000;
            int shang = toNextLevel / 1000;
            if (yushu >= 1000) {
                shang += 1;
                quanValue = (float) (shang / (double) 10);
                if (showType == 1) {
                    tvXingguangValue.setText("距离升级差" + quanValue + "万星光");
                    ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (showType == 0) {
                    tvXingguangValue.setText("还差" + quanValue + "万星光值升至" + level + "级主播");
                }
            } else {
                quanValue = (float) (shang / (double) 10);
            }
            if (showType == 1) {
                tvXingguangValue.setText("距离升级差" + quanValue + "万星光");
                ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (showType == 0) {
                tvXingguangValue.setText("还差" + quanValue + "万星光值升至" + level + "级主播");
            }
        } else if (toNextLevel > 10000000) {
            int yushu = toNextLevel % (10000000 / 100);
            int shang = toNextLevel / (10000000 / 100);
            if (yushu >= 0) {
                shang += 1;
                if (showType == 1) {
                    tvXingguangValue.setText("距离升级差" + shang + "万星光");
                    ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (showType == 0) {
                    tvXingguangValue.setText("还差" + shang + "万星光值升至" + level + "级主播");
                }
            }
            if (showType == 1) {
                tvXingguangValue.setText("距离升级差" + shang + "万星光");
                ll_live_xingguang.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (showType == 0) {
                tvXingguangValue.setText("还差" + shang + "万星光值升至" + level + "级主播");
            }
        }
        if (ivXingGuang != null) {
            if (canShowXingguangLevel) {
                ivXingGuang.setVisibility(View.VISIBLE);
            } else {
                ivXingGuang.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void doWhenCancelAscTask(int taskId, Map<String, Object> map) {

    }

    int level;

    @Override
    public void onMessage(ChatMessage message) {
        super.onMessage(message);
        if (getActivity() == null) {
            return;
        }
        String msgFrom = message.getFromUserid();
        if (StringUtil.stringEmpty(msgFrom)) {
            return;
        }
        if (msgFrom.contains("roomchat")) {
            String[] ss = msgFrom.split("_");
            AppLogs.PrintLog("Dev_", "liveRoomId==" + liveRoomId + "==split[1]==" + ss[1]);
            if (StringUtil.stringNotEmpty(liveRoomId) && liveRoomId.equals(ss[1])) {
                if (message.getCommType() == 8) {
                    messageList.add(message);
                    mLiveMessageAdapter.notifyDataSetChanged();
                    ifScrillToTail();
                } else if (message.getCommType() == 7) {
                    if (ChatHelper.isAirDropMessage(message)) {//空投空投空投
                        // 以下为空投
                        AirDropEntity adEntity = message.getUserExt().getAirDrop();
                        adEntity.setCall_avatar(message.getUserExt().avatar);
                        adEntity.setCall_nickname(message.getShowName());
                        if ("2".equals(adEntity.getStatus())) {
                            adEntity.setPlayed(true);
                            startPlayAirDropGift(adEntity, false);
                        }
                        addAirDrop(adEntity);
                        if (CheckNullUtils.isNotEmpty(airDropEntities)) {
                            AirDropEntity firstAirDrop = airDropEntities.get(0);
                            if (adEntity == firstAirDrop && "1".equals(adEntity.getStatus())) {
                                airdrop_suspend.startAnimation(1);
                            }
                        }
                        return;
                    }
                    String showType = "";
                    if (message.getUserExt() != null) {
                        showType = message.getUserExt().getShow_text();
                    }
                    if (!"0".equals(StringUtil.getNotNullString(showType))) {
                        messageList.add(message);
                        mLiveMessageAdapter.notifyDataSetChanged();
                    }
                    ifScrillToTail();
                    canStartDanmaku(message);
                } else if (message.getCommType() == 6) {
                    try {
                        String body = message.getBody();
                        JSONObject object = new JSONObject(body);
                        Gift gift = GiftPaser.paserToGift(object.getJSONObject("gift").toString());
                        String JSON = object.getJSONArray("Forward").toString();
                        JSONArray array = new JSONArray(JSON);
                        String giftReceiver = "";
                        if (array.length() > 0) {
                            giftReceiver = array.getString(0);
                        }
                        String avatar = "";
                        if (object.has("avatar")) {
                            avatar = object.getString("avatar");
                        }
                        LiveGift liveGift = new LiveGift();
                        liveGift.setId(gift.getId());
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setGiftSenderAvatar(avatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(StringUtil.stringEmpty(message.getShowName()) ? "" : message.getShowName());
                        liveGift.setGiftCount(String.valueOf(message.getFileLength()));
                        if (ss.length <= 2) {
                            return;
                        }
                        liveGift.setGiftSenderId(ss[2]);
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        if (ChatHelper.giftFromBlindBox(gift)) {
                            liveGift.setFromBlindBox(true);
                        }
                        liveGift.setGiftReceiverId(giftReceiver);
                        setGiftReceiverAvatar(liveGift);
                        String giftnumber = "1";
                        if (object.has("giftNum")) {
                            giftnumber = object.getString("giftNum");
                        }
                        if (object.has("version")) {
                            liveGift.setVersion(object.getString("version"));
                        }
                        //如果gift对象不为空
                        if (gift != null && !StringUtil.stringEmpty(gift.getPrice()) && !"0".equals(giftnumber)) {
                            //当getGiftReceiver==liveAnchorId，星光值+gift.getPrice()*giftnumber
                            if (!StringUtil.stringEmpty(giftReceiver) && giftReceiver.equals(liveAnchorId) && message.getIsHistoryMsg() != 1) {
                                xingguangValue += StringUtil.cInt(gift.getPrice()) * StringUtil.cInt(giftnumber);
                            }
                            handleXgValueSHow();

                            pkView.handlePKGiftData(giftReceiver, StringUtil.stringEmpty(giftnumber) ? 1 : Integer.parseInt(giftnumber), gift);
                        }
                        //如果没有单个礼物总数赋值，则走 addGiftToList
                        if (!object.has("giftNum")) {
                            addGiftToList(liveGift);
                        } else {
                            //multi==1 且没有anim_type 或者 anim_type==0 则 addGiftToList
                            if (!StringUtil.stringEmpty(gift.getMulti()) && (StringUtil.stringEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {
                                liveGift.setGiftNum(giftnumber);
                                addGiftToList(liveGift);
                            }
                        }

                        if (!StringUtil.stringEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftnumber);
                            effectGiftMsgList.add(liveGift);
                            canStartEffectGift();//开始播放特效礼物
                        }
                        message.setGiftReceiver(liveGift.getGiftReceiver());
                        messageQueenList.add(message);
                        messageQueenTask();
                    } catch (JSONException e) {
                    }
                } else if (message.getCommType() == 0) {//点赞点赞点赞点赞点赞
                    if (!StringUtil.stringEmpty(message.getFromUserid()) && applaudmsgList != null && !applaudmsgList.contains(message.getFromUserid())) {
                        applaudmsgList.add(message.getFromUserid());
                        messageList.add(message);
                        mLiveMessageAdapter.notifyDataSetChanged();
                        ifScrillToTail();
                    }
                    String lenthString = message.getBody();
                    if (!StringUtil.stringEmpty(lenthString)) {
                        try {
                            final int applaudCount = StringUtil.cInt(lenthString);
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    for (int i = 0; i < applaudCount; i++) {
                                        try {
                                            Thread.sleep(100);
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        addFavor();
                                                    }
                                                });
                                            }
                                        } catch (InterruptedException e) {
                                        }
                                    }
                                }

                            });
                            thread.start();
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                if (!isModel)
                    sendAtherRoomQuitRoom(ss[1]);
            }
        }
    }

    private void messageQueenTask() {
        if (mTimeTaskMessageQueen == null) {
            mTimeTaskMessageQueen = new TimerTask() {
                @Override
                public void run() {
                    mHandleMessageQueen.sendEmptyMessage(0);
                }
            };
            mTimeMessageQueen = new Timer();
            mTimeMessageQueen.schedule(mTimeTaskMessageQueen, 200, 200);
        }
    }

    private Long sillvalue;
    private int xingguangValue;
    private ArrayList<AirDropEntity> airDropEntities;
    List<LiveGift> effectGiftMsgList;
    private LiveMessageAdapter mLiveMessageAdapter;

    private String listdiffvalue;
    private AirDropSuspendView airdrop_suspend;
    private List<String> applaudmsgList;
    private int nextxingguang;

}
