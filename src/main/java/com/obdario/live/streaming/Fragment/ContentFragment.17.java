package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.FrameLayout;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.AnimationFrameLayout;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.BikeGiftFrameLayout;
import com.obdario.live.view.CarGiftFrameLayout;
import com.obdario.live.view.CastleGiftFrameLayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.FenghuangGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireCrackerGiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.live.view.ShipGiftFrameLayout;
import com.obdario.live.view.SvgaGiftFrameLayout;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间Fragment
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {
    private EnterFrameLayout mEnterFrameLayout;
    private FireCrackerGiftFrameLayout mFireCrackerGiftFrameLayout;
    private FenghuangGiftFrameLayout mFenghuangGiftFrameLayout;
    private SvgaGiftFrameLayout svgaGiftFrameLayout;
    private CarGiftFrameLayout mCarGiftFrameLayout;
    private ShipGiftFrameLayout mShipGiftFrameLayout;
    private BikeGiftFrameLayout mBikeGiftFrameLayout;
    private CastleGiftFrameLayout mCastleGiftFrameLayout;
    private FrameLayout mDanmakuFrameLayout1;
    private FrameLayout mDanmakuFrameLayout2;
    private GiftFrameLayout liveGiftFrame1;
    private GiftFrameLayout liveGiftFrame2;
    private GiftFrameLayout liveGiftFrame3;
    private GiftFrameLayout liveGiftFrame4;
    /**
     * Non-null only between effectShow and effectHide.
     */
    private BaseGiftFramelayout mShowingEffetGiftLayout;  //正在播放动画的礼物界面

    private EnterFrameLayout3 mEnterFrameLayout3;

    private PKDataEntity mPKDataEntity;
    private int mScreenState;//0为竖屏

    public LiveRoomInfo liveRoomInfo;
    Micinguser micinguser;
    public RecordView recordView;


    private FastCallBack mCallBack;


    /**
     * 设置接收者
     */
    private void setGift(LiveGift gift) {
        if (gift == null) {
            return;
        }

        // During PK, the receiver id is matched against the mic user first and then the live user.
        // If neither matches, the gift is left unchanged. The PK mic user is marked "1" and the PK
        // live user "0".
        if (mPKDataEntity != null && liveRoomInfo != null) {
            if (mPKDataEntity.getMicinguser() != null && !StringUtil.stringEmpty(mPKDataEntity.getMicinguser().getUserid())
                    && gift.getGiftReceiverId().equals(mPKDataEntity.getMicinguser().getUserid())) {
                gift.setSendAnchorOrViceA("1");
                gift.setGiftReceiver(mPKDataEntity.getMicinguser().getNickname());
            } else if (mPKDataEntity.getLiveuser() != null && !StringUtil.stringEmpty(mPKDataEntity.getLiveuser().getUserid())
                    && gift.getGiftReceiverId().equals(mPKDataEntity.getLiveuser().getUserid())) {
                gift.setSendAnchorOrViceA("0");
                // An empty nickname is stored as "" so later display code never reads the raw
                // value.
                gift.setGiftReceiver(StringUtil.stringEmpty(liveRoomInfo.getNickname()) ? "" : liveRoomInfo.getNickname());
            }
        } else if (!StringUtil.stringEmpty(gift.getGiftReceiverId()) && liveRoomInfo != null) {
            if (micinguser != null && gift.getGiftReceiverId().equals(micinguser.getUserid())) {
                gift.setSendAnchorOrViceA("0");
                gift.setGiftReceiver(StringUtil.stringEmpty(micinguser.getNickname()) ? "" : micinguser.getNickname());
            } else {
                gift.setSendAnchorOrViceA("1");
                gift.setGiftReceiver(StringUtil.stringEmpty(liveRoomInfo.getNickname()) ? "" : liveRoomInfo.getNickname());
            }
        }
    }

    //弹幕飞机
    List<ChatMessage> danmakuMsgList1;
    //弹幕2
    List<ChatMessage> danmakuMsgList2;
    //进场
    List<ChatRoomMember> enterMsgList;
    //大气球礼物等
    List<LiveGift> effectGiftMsgList;

    /**
     * Queue of normal gifts waiting for one of the four gift frames; the head is taken first.
     */
    List<LiveGift> giftSendModelList1;
    /**
     * True while an effect gift animation is on screen; set by effectShow, cleared by effectHide.
     */
    private boolean isEffetGiftShow;


    /**
     * 开始启动svga动画
     */
    private void startSvgaAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            // The head is read but not removed here; it stays first in effectGiftMsgList while the
            // view is busy.
            LiveGift model = effectGiftMsgList.get(0);
            //队列有消息展示
            if (!svgaGiftFrameLayout.isShowing()) {
                sendSvgaAnimation(svgaGiftFrameLayout, model);
            }
        }
    }

    /**
     * 展示点线圈动画
     */
    private void sendLuckyCameraAnimation(final LuckyCameraGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        effectShow(view);
        // The listener is set before startAnimation so both callbacks are in place when it runs.
        view.setAnimationListener(new AnimationFrameLayout.AnimationListener() {
            @Override
            public void onAnimationStart() {
                // Leftover child views from the previous gift are cleared when a new animation
                // starts.
                view.removeAllViews();
            }

            @Override
            public void onAnimationEnd() {
                // The view is hidden before effectHide clears the showing reference.
                // canStartEffectGift then lets the next effect gift start.
                view.setVisibility(View.GONE);
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation(model.getGiftSender(), model.getGiftSenderAvatar(),
                model.getGiftReceiver(), model.getGiftReceiverAvatar());
    }

    /**
     * 展示点svga
     */
    private void sendSvgaAnimation(final SvgaGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        effectShow(view);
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
        // The SVGA animation is chosen by gift id; setGift is not applied on this path.
        view.startAnimation(model.getId());
    }

    /**
     * 开始凤凰动画
     */
    private void startFenghuangGiftAnimation() {
        //如果正面已经停止
        if (mFenghuangGiftFrameLayout.isStop) {
            return;
        }
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift model = effectGiftMsgList.get(0);
            setGift(model);
            //队列有消息展示
            if (!mFenghuangGiftFrameLayout.isShowing()) {
                sendFenghuangGiftAnimation(mFenghuangGiftFrameLayout, model);
            }
        }
    }

    /**
     * 开始礼炮动画
     */
    private void startFireCrackerGiftAnimation() {
        //如果正面已经停止
        if (mFireCrackerGiftFrameLayout.isStop) {
            return;
        }
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift model = effectGiftMsgList.get(0);
            setGift(model);
            //队列有消息展示
            if (!mFireCrackerGiftFrameLayout.isShowing()) {
                sendFireCrackerGiftAnimation(mFireCrackerGiftFrameLayout, model);
            }
        }
    }


    /**
     * 开始启动跑车动画
     */
    private void startCarGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift model = effectGiftMsgList.get(0);
            setGift(model);
            //队列有消息展示
            if (!mCarGiftFrameLayout.isShowing()) {
                sendCarGiftAnimation(mCarGiftFrameLayout, model);
            }
        }
    }

    /**
     * 开始启动城堡动画
     */
    private void startCastleGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift danmakuEntity = effectGiftMsgList.get(0);
            setGift(danmakuEntity);
            //队列有消息展示
            if (!mCastleGiftFrameLayout.isShowing()) {
                sendCastleGiftAnimation(mCastleGiftFrameLayout, danmakuEntity);
            }
        }
    }


    /**
     * 开始启动飞船动画
     */
    private void startShipGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift danmakuEntity = effectGiftMsgList.get(0);
            setGift(danmakuEntity);
            //队列有消息展示
            if (!mShipGiftFrameLayout.isShowing()) {
                sendShipGiftAnimation(mShipGiftFrameLayout, danmakuEntity);
            }
        }
    }

    /**
     * 开始启动摩托车动画
     */
    private void startBikeGiftAnimation() {
        //有消息
        if (effectGiftMsgList.size() > 0) {
            LiveGift danmakuEntity = effectGiftMsgList.get(0);
            setGift(danmakuEntity);
            //队列有消息展示
            if (!mBikeGiftFrameLayout.isShowing()) {
                sendBikeGiftAnimation(mBikeGiftFrameLayout, danmakuEntity);
            }
        }
    }

    /**
     * 开始启动普通进场动画
     */
    private void startEnterAnimation() {
        //有消息
        if (enterMsgList.size() > 0) {
            ChatRoomMember danmakuEntity = enterMsgList.get(0);
            //队列有消息展示
            if (!mEnterFrameLayout.isShowing()) {
                // Only portrait (mScreenState 0) plays the entrance. In landscape the head is
                // still removed below, so entrances that arrive then are dropped.
                if (mScreenState == 0) {
                    // VIP users, or users with nobility level 3 or higher, use the second entrance
                    // layout; the two layouts are never visible together.
                    if (!CommonUtils.isVip(danmakuEntity)
                            && StringUtil.cInt(danmakuEntity.getNobility_level()) < 3) {
                        mEnterFrameLayout.setVisibility(View.VISIBLE);
                        mEnterFrameLayout3.setVisibility(View.GONE);
                        sendEnterAnimation(mEnterFrameLayout, danmakuEntity);
                    } else {
                        mEnterFrameLayout.setVisibility(View.GONE);
                        mEnterFrameLayout3.setVisibility(View.VISIBLE);
                        sendEnterAnimation(mEnterFrameLayout3, danmakuEntity);
                    }
                }

                // The head is removed only when the entrance view was idle; a busy view leaves it
                // queued for the next call.
                enterMsgList.remove(0);
            }
        }
    }

    /**
     * 开始启动弹幕1
     */
    private void startDanmaku1() {
        //有消息
        if (danmakuMsgList1.size() > 0) {
            //队列有消息展示
            ChatMessage danmakuEntity = danmakuMsgList1.get(0);
            // Each danmaku container holds one DanmakuFrameLayout at a time. When it is empty, a
            // new one is created and the first message is sent through it.
            if (mDanmakuFrameLayout1.getChildCount() <= 0) {

                if (getActivity() == null) {
                    // With no activity there is no context for the view; the message stays queued.
                    return;
                }
                DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity());
                danmakuFrameLayout.setCallback(mCallBack);
                // The tag records which lane (1 or 2) the layout belongs to.
                danmakuFrameLayout.setTag(1);
                mDanmakuFrameLayout1.addView(danmakuFrameLayout);
                sendDanmakuAnimation1(danmakuFrameLayout, danmakuEntity);

                danmakuMsgList1.remove(0);
            } else {
                if (mDanmakuFrameLayout1.getChildCount() > 0) {
                    DanmakuFrameLayout danmakuLayout = (DanmakuFrameLayout) mDanmakuFrameLayout1.getChildAt(mDanmakuFrameLayout1.getChildCount() - 1);
                    // The flag is cleared before adding, so repeated calls add only one item until
                    // the layout allows another.
                    if (danmakuLayout.isCanAddDanmakuItem()) {
                        danmakuLayout.setCanAddDanmakuItem(false);
                        addDanmakuItem1();
                    }
                }
            }
        }
    }

    /**
     * 开始启动弹幕2
     */
    private void startDanmaku2() {
        //有消息
        if (danmakuMsgList2.size() > 0) {
            //队列有消息展示
            ChatMessage danmakuEntity = danmakuMsgList2.get(0);
            if (mDanmakuFrameLayout2.getChildCount() <= 0) {
                DanmakuFrameLayout danmakuFrameLayout = new DanmakuFrameLayout(getActivity());
                danmakuFrameLayout.setCallback(mCallBack);
                danmakuFrameLayout.setTag(2);
                mDanmakuFrameLayout2.addView(danmakuFrameLayout);
                sendDanmakuAnimation2(danmakuFrameLayout, danmakuEntity);
                danmakuMsgList2.remove(0);
            } else {
                if (mDanmakuFrameLayout2.getChildCount() > 0) {
                    DanmakuFrameLayout danmakuLayout = (DanmakuFrameLayout) mDanmakuFrameLayout2.getChildAt(mDanmakuFrameLayout2.getChildCount() - 1);
                    if (danmakuLayout.isCanAddDanmakuItem()) {
                        danmakuLayout.setCanAddDanmakuItem(false);
                        addDanmakuItem2();
                    }
                }
            }
        }
    }

    /**
     * 开始启动普通礼物动画
     */
    private void startGiftAnimation() {
        // Frames are tried in order, so the first idle frame takes the head and the next idle
        // frame sees the following gift.
        preGiftAnimation(liveGiftFrame1);
        preGiftAnimation(liveGiftFrame2);
        preGiftAnimation(liveGiftFrame3);
        preGiftAnimation(liveGiftFrame4);
    }

    private Map<String, List<LiveGift>> giftSendModeMap;//根据礼物ID与发送者分开保存进来的礼物

    /**
     * Four frames share giftSendModelList1; each call takes the head only if this frame is idle,
     * so with all four busy the gift waits in the queue.
     */
    private void preGiftAnimation(GiftFrameLayout liveGiftFrame1) {
        if (giftSendModelList1.size() > 0) {
            LiveGift model = giftSendModelList1.get(0);
            // Gifts marked must-play keep the receiver they arrived with; setGift only fills in
            // the receiver for the others.
            if (model == null || !model.isMustPlay()) {
                setGift(model);
            }

            if (!liveGiftFrame1.isShowing()) {
                // The group key is the gift id and sender id joined as strings, e.g. id "12" and
                // sender "345" give "12345". Later gifts with the same key are stored in
                // giftSendModeMap and played as one run in this frame.
                String giftId = model.getId() + model.getGiftSenderId();
                if (giftSendModeMap.containsKey(giftId)) {
                    ArrayList<LiveGift> list = (ArrayList<LiveGift>) giftSendModeMap.get(giftId);
                    liveGiftFrame1.getGiftSendModelList().addAll(list);
                }
                sendGiftAnimation(liveGiftFrame1, model);
                giftSendModelList1.remove(0);
                // The group is removed once handed to a frame, so its gifts are not replayed by
                // another frame.
                giftSendModeMap.remove(giftId);
            }
        }
    }

    /**
     * 开始启动公用礼物界面动画
     */
    private void sendCommonGiftAnimation(final CommonGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        // The listener is added after startAnimation returns, so only the end callback drives the
        // queue.
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动火箭动画
     */
    private void sendRocketGiftAnimation(final RocketGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
        // This runs after effectShow, so the rocket is shown even when recordView.showGift hid it.
        view.setVisibility(View.VISIBLE);

    }


    /**
     * Only one effect gift layout is tracked as showing at a time; isEffetGiftShow stays true
     * until effectHide.
     */
    private void effectShow(BaseGiftFramelayout view) {
        isEffetGiftShow = true;

        mShowingEffetGiftLayout = view;
        // With gifts turned off in recordView, the animation still runs but stays hidden, so the
        // queue keeps moving at the same pace.
        if (recordView.showGift) {
            mShowingEffetGiftLayout.setVisibility(View.VISIBLE);
        } else {
            mShowingEffetGiftLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 开始启动跑车动画
     */
    private void sendCarGiftAnimation(final CarGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        // effectShow and the end listener are attached only when the view returns an animator set.
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The next effect gift starts 500 ms after the car animation ends, not right
                    // away.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            effectHide();
                            canStartEffectGift();
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * 开始启动城堡动画
     */
    private void sendCastleGiftAnimation(final CastleGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // As with the car, hiding and advancing wait 500 ms after the castle animation
                    // ends.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            effectHide();
                            canStartEffectGift();
                        }
                    }, 500);
                }
            });
        }
    }


    /**
     * 开始启动飞船动画
     */
    private void sendShipGiftAnimation(final ShipGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动摩托车动画
     */
    private void sendBikeGiftAnimation(final BikeGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * This must follow an effectShow for the same animation, since it hides and drops the layout
     * stored there.
     */
    private void effectHide() {
        isEffetGiftShow = false;
        mShowingEffetGiftLayout.setVisibility(View.GONE);
        mShowingEffetGiftLayout = null;
    }


    /**
     * 开始启动私人飞机动画
     */
    private void sendAirplaneGiftAnimation(final AirplaneGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    effectHide();
                    canStartEffectGift();
                }
            });
        } else {
            effectHide();
            canStartEffectGift();
        }

    }

    /**
     * 开始启动流星动画
     */
    private void sendMeteorGiftAnimation(final MeteorGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动守护动画
     */
    private void sendGuardGiftAnimation(final GuardGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动气球动画
     */
    private void sendFireBalloonAnimation(final FireBalloonGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        effectShow(view);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The balloon's own end handling runs before the layout is hidden and the next
                // gift starts.
                view.doWhenEndAnimatorSet();
                effectHide();
                canStartEffectGift();
            }
        });
    }

    /**
     * 开始启动凤凰动画
     */
    private void sendFenghuangGiftAnimation(final FenghuangGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    effectHide();
                    canStartEffectGift();
                }
            });
        }
    }


    /**
     * 开始启动礼炮动画
     */
    private void sendFireCrackerGiftAnimation(final FireCrackerGiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet set = view.startAnimation();
        if (set != null) {
            effectShow(view);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    effectHide();
                    canStartEffectGift();
                }
            });
        }
    }
}
