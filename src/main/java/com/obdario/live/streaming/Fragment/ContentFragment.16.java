package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.widget.FrameLayout;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.common.util.TimeCount;
import com.obdario.control.init.AppData;
import com.obdario.gift.GiftIdManager;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.presenter.LiveContract;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.AirplaneGiftFrameLayout;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.CommonGiftFrameLayout;
import com.obdario.live.view.FireBalloonGiftFrameLayout;
import com.obdario.live.view.FireBalloonSvgaGiftFrameLayout;
import com.obdario.live.view.Fireworks2017GiftFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.GuardGiftFrameLayout;
import com.obdario.live.view.LibgdxGiftFragment;
import com.obdario.live.view.LuckyCameraGiftFrameLayout;
import com.obdario.live.view.MeteorGiftFrameLayout;
import com.obdario.live.view.RocketGiftFrameLayout;
import com.obdario.nearby.interfaces.IAscNewTaskCallBack;
import com.obdario.nearby.interfaces.IAscTaskCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener,
        IAscTaskCallBack, TimeCount.OnTimeCountListener, IAscNewTaskCallBack, RedShowCountDownView.RedShowCountDownListener, LiveContract.LiveRoomView {

    private LuckyCameraGiftFrameLayout luckyCameraGiftFrameLayout;
    private FireBalloonGiftFrameLayout fire_balloon_gift;
    private FireBalloonSvgaGiftFrameLayout fireBalloonSvgaGiftFrameLayout;
    private GiftFrameLayout liveGiftFrame1;
    private GiftFrameLayout liveGiftFrame2;
    private GiftFrameLayout liveGiftFrame3;
    private GiftFrameLayout liveGiftFrame4;
    private BaseGiftFramelayout mShowingEffetGiftLayout;
    private CommonGiftFrameLayout mCommonGiftFrameLayout;
    private Fireworks2017GiftFrameLayout mFireworks2017GiftFrameLayout;
    private AirplaneGiftFrameLayout mAirplaneGiftFrameLayout;
    private MeteorGiftFrameLayout mMeteorGiftFrameLayout;
    private GuardGiftFrameLayout mGuardGiftFrameLayout;
    private LibgdxGiftFragment mLibgdxGiftFragment;
    private FrameLayout giftAnimationPlayerLayout;
    public RecordView recordView;
    private RocketGiftFrameLayout mRocketGiftFrameLayout;
    private FastCallBack mCallBack;
    /**
     * Key is gift id plus sender id. The value holds gifts that arrived while the last queued
     * entry had the same key.
     */
    private Map<String, List<LiveGift>> giftSendModeMap;
    private boolean ifOnTop;
    private int follow_time;
    private TimeCount timeStickerCount;


    /**
     * Gifts whose version compares at or above 3.7.2 merge into a showing frame only when the key,
     * the frame's mGiftNum and handleGift all agree. A gift with an empty version gets
     * comparergift -1 and takes the older path.
     */
    private void addGiftToList(LiveGift model) {

        int comparergift = -1;
        if (!StringUtil.stringEmpty(model.getVersion()))
            comparergift = AppTool.compareVersion(model.getVersion(), "3.7.2");
        if (comparergift >= 0) {
            // The key joins gift id and sender id, e.g. gift "12" from sender "345" gives "12345".
            String huanming = model.getId() + model.getGiftSenderId();
            // queue the gift only if none of the showing frames merged it
            if ((liveGiftFrame1.getGift() == null
                    || !huanming.equals(liveGiftFrame1.getGift().getId() + liveGiftFrame1.getGift().getGiftSenderId())
                    || liveGiftFrame1.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame1, model))
                    && (liveGiftFrame2.getGift() == null
                    || !huanming.equals(liveGiftFrame2.getGift().getId() + liveGiftFrame2.getGift().getGiftSenderId())
                    || liveGiftFrame2.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame2, model))
                    && (liveGiftFrame3.getGift() == null
                    || !huanming.equals(liveGiftFrame3.getGift().getId() + liveGiftFrame3.getGift().getGiftSenderId())
                    || liveGiftFrame3.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame3, model))
                    && (liveGiftFrame4.getGift() == null
                    || !huanming.equals(liveGiftFrame4.getGift().getId() + liveGiftFrame4.getGift().getGiftSenderId())
                    || liveGiftFrame4.mGiftNum != Integer.parseInt(model.getGiftNum())
                    || !handleGift(liveGiftFrame4, model))) {

                // When the last queued entry has the same key, the gift goes into giftSendModeMap
                // under that key instead of adding another list entry, so back-to-back sends from
                // one sender stay grouped behind that entry.
                if (giftSendModelList1.size() > 0
                        && huanming.equals(giftSendModelList1.get(giftSendModelList1.size() - 1).getId()
                        + giftSendModelList1.get(giftSendModelList1.size() - 1).getGiftSenderId())) {
                    if (giftSendModeMap.containsKey(huanming)) {
                        ArrayList<LiveGift> arrayList = (ArrayList<LiveGift>) giftSendModeMap.get(huanming);
                        arrayList.add(model);
                    } else {
                        ArrayList<LiveGift> arrayList = new ArrayList<LiveGift>();
                        arrayList.add(model);
                        giftSendModeMap.put(huanming, arrayList);
                    }
                } else {
                    giftSendModelList1.add(model);
                }
            }

        } else {
            // Must-play gifts are always appended and never merged into a showing frame.
            if (model.isMustPlay()) {
                giftSendModelList1.add(model);
            } else {
                String huanming = model.getId() + model.getGiftSenderId();
                // Here the first frame with a matching key takes the gift whatever handleGift
                // returns, and the gift is not queued.
                if (liveGiftFrame1.getGift() != null
                        && huanming.equals(liveGiftFrame1.getGift().getId() + liveGiftFrame1.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame1, model);
                } else if (liveGiftFrame2.getGift() != null
                        && huanming.equals(liveGiftFrame2.getGift().getId() + liveGiftFrame2.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame2, model);
                } else if (liveGiftFrame3.getGift() != null
                        && huanming.equals(liveGiftFrame3.getGift().getId() + liveGiftFrame3.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame3, model);
                } else if (liveGiftFrame4.getGift() != null
                        && huanming.equals(liveGiftFrame4.getGift().getId() + liveGiftFrame4.getGift().getGiftSenderId())) {
                    handleGift(liveGiftFrame4, model);
                } else {
                    if (giftSendModelList1.size() > 0
                            && huanming.equals(giftSendModelList1.get(giftSendModelList1.size() - 1).getId()
                            + giftSendModelList1.get(giftSendModelList1.size() - 1).getGiftSenderId())) {
                        if (giftSendModeMap.containsKey(huanming)) {
                            ArrayList<LiveGift> arrayList = (ArrayList<LiveGift>) giftSendModeMap.get(huanming);
                            arrayList.add(model);
                        } else {
                            ArrayList<LiveGift> arrayList = new ArrayList<LiveGift>();
                            arrayList.add(model);
                            giftSendModeMap.put(huanming, arrayList);
                        }
                    } else {
                        giftSendModelList1.add(model);
                    }
                }
            }
        }

        // When the fragment is not on top, gifts only pile up in the queue until an animation is
        // started elsewhere.
        if (ifOnTop) {
            startGiftAnimation();
        }
    }

    /**
     * Compares against the frame's last pending gift, or the gift it shows when none is pending.
     * The model is appended only when its giftCount is strictly higher and its giftNum is at most
     * 9. For example, pending count 3 and incoming count 5 with giftNum 1 is accepted, while an
     * equal count or an empty count returns false.
     */
    private boolean handleGift(GiftFrameLayout giftFrameLayout, LiveGift model) {
        LiveGift liveGift;
        if (giftFrameLayout.getGiftSendModelList().size() > 0) {
            liveGift = (LiveGift) giftFrameLayout.getGiftSendModelList()
                    .get(giftFrameLayout.getGiftSendModelList().size() - 1);
        } else {
            liveGift = giftFrameLayout.getGift();
        }
        if (!StringUtil.stringEmpty(liveGift.getGiftCount()) && !StringUtil.stringEmpty(model.getGiftCount())
                && Integer.parseInt(liveGift.getGiftCount()) < Integer.parseInt(model.getGiftCount())) {
            if (!StringUtil.stringEmpty(model.getGiftNum()) && Integer.parseInt(model.getGiftNum()) <= 9) {
                giftFrameLayout.getGiftSendModelList().add(model);
                return true;
            }
        }
        return false;
    }

    List<LiveGift> giftSendModelList1;

    /**
     * 启动弹幕
     *
     * @param message 消息对象
     */
    private void canStartDanmaku(ChatMessage message) {
        // Only messages with a non-empty sender id and barrage equal to "1" become danmaku.
        if (!StringUtil.stringEmpty(message.getFromUserid())
                && message.getUserExt() != null
                && !StringUtil.stringEmpty(message.getUserExt().barrage)
                && "1".equals(message.getUserExt().barrage)) {
            // An empty list replaces a null propertys, so readers further on never see null.
            if (message.getUserExt().propertys == null) {
                message.getUserExt().propertys = new ArrayList<>();
            }
            // Balances the two danmaku lanes by queue length. Ties go to lane 1.
            if (danmakuMsgList1.size() <= danmakuMsgList2.size()) {
                danmakuMsgList1.add(message);
                startDanmaku1();

            } else {
                danmakuMsgList2.add(message);
                startDanmaku2();
            }
        }
    }

    List<ChatMessage> danmakuMsgList1;
    List<ChatMessage> danmakuMsgList2;
    List<LiveGift> effectGiftMsgList;
    private boolean isEffetGiftShow;

    private void canStartEffectGift() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            // A null head or one with an empty id returns without being removed, so it stays at
            // the head of the queue.
            if(mLiveGift == null || StringUtil.stringEmpty(mLiveGift.getId())){
                return;
            }
            if (!isEffetGiftShow) {
                // Types 16 and 17 keep their given type and skip the folder check.
                if (!"16".equals(mLiveGift.getAnim_type()) && !"17".equals(mLiveGift.getAnim_type())) {
                    if (GiftIdManager.getGifts().contains(mLiveGift.getId())) {
                        // With the new animation on, listed gift ids are remapped to 15 (fire
                        // balloon), 13 (libgdx) or 18 (SVGA) before the folder check.
                        if (GiftIdManager.useNewAnimation()) {
                            if (GiftIdManager.isFireBalloonAnimationById(mLiveGift.getId())) {
                                mLiveGift.setAnim_type("15");
                            } else if (GiftIdManager.isLibgdxAnimaionById(mLiveGift.getId())) {
                                mLiveGift.setAnim_type("13");
                            } else {
                                mLiveGift.setAnim_type("18");
                            }

                            File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS
                                    + "anim_gift_" + mLiveGift.getId());
                            if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
                                // "-1000" matches no branch in startEffectGift, so a gift whose
                                // anim_gift_<id> folder is missing or empty falls back to the
                                // common animation.
                                mLiveGift.setAnim_type("-1000");
                            }
                        }
                    } else {
                        File file = new File(FileManager.GIFT_SRC_IMG_PATH_GIFTS
                                + "anim_gift_" + mLiveGift.getId());
                        if (!file.exists() || file.listFiles() == null || file.listFiles().length <= 0) {
                            mLiveGift.setAnim_type("-1000");
                        }
                    }
                }

                // The start methods read the head of effectGiftMsgList, so it has to stay queued
                // until this call returns; only then is it removed.
                startEffectGift(mLiveGift.getAnim_type());
                effectGiftMsgList.remove(0);
                // In PlaybackActivity a sticker gift shows nothing and starts no timer, so no end
                // callback would ever pull the next entry; the queue is advanced here instead.
                if ("14".equals(mLiveGift.getAnim_type()) && getActivity() != null && getActivity() instanceof PlaybackActivity) {
                    canStartEffectGift();
                }
            } else {
                // A second copy of the gift already on screen updates that layout through setModel
                // and is consumed instead of playing again.
                if (mShowingEffetGiftLayout != null && mShowingEffetGiftLayout.getmGift() != null
                        && !StringUtil.stringEmpty(mShowingEffetGiftLayout.getmGift().getId())
                        && mShowingEffetGiftLayout.getmGift().getId().equals(mLiveGift.getId())) {
                    mShowingEffetGiftLayout.setModel(mLiveGift);
                    effectGiftMsgList.remove(0);
                } else {
                    // While one blind-box gift is showing, a further blind-box gift at the head is
                    // discarded; any other gift waits until the current effect ends.
                    if (mShowingEffetGiftLayout != null && mShowingEffetGiftLayout.getmGift() != null && mShowingEffetGiftLayout.getmGift().isFromBlindBox() && mLiveGift.isFromBlindBox()) {
                        effectGiftMsgList.remove(0);
                    }
                }
            }
        }
    }

    private void startEffectGift(String anim_type) {
        // While mRecorder is set nothing plays, but the caller still removes the head afterwards,
        // so that gift is dropped rather than kept for later.
        if (recordView.mRecorder != null)
            return;
        if ("1".equals(anim_type)) {
            startCommonGiftAnimation();
        } else if ("2".equals(anim_type)) {
            startCarGiftAnimation();
        } else if ("3".equals(anim_type)) {
            startShipGiftAnimation();
        } else if ("4".equals(anim_type)) {
            startRocketGiftAnimation();
        } else if ("5".equals(anim_type)) {
            startCastleGiftAnimation();
        } else if ("6".equals(anim_type)) {
            startFireworks2017GiftAnimation();
        } else if ("7".equals(anim_type)) {
            startFireCrackerGiftAnimation();
        } else if ("8".equals(anim_type)) {
            startFenghuangGiftAnimation();
        } else if ("9".equals(anim_type)) {
            startAirplaneGiftAnimation();
        } else if ("10".equals(anim_type)) {
            startGuardGiftAnimation();
        } else if ("11".equals(anim_type)) {
            startMeteorGiftAnimation();
        } else if ("12".equals(anim_type)) {
            startBikeGiftAnimation();
        } else if ("13".equals(anim_type)) {
            startLibgdxAnimaion();
        } else if ("14".equals(anim_type)) {
            startStickerGiftAnimation();
        } else if ("15".equals(anim_type)) {
            // Type 15 picks the SVGA balloon or the older balloon layout by the same
            // useNewAnimation switch.
            if (GiftIdManager.useNewAnimation()) {
                startFireBalloonSvgaAnimation();
            } else {
                startFireBalloonAnimation();
            }
        } else if ("16".equals(anim_type)) {
            startLuckyCameraAnimation();
        } else if ("17".equals(anim_type)) {
            startAirDropAnimation();
        } else if ("18".equals(anim_type)) {
            startSvgaAnimation();
        } else {
            startCommonGiftAnimation();
        }
    }

    private void startFireworks2017GiftAnimation() {
        // A stopped fireworks layout plays nothing and leaves the queue as it is.
        if (mFireworks2017GiftFrameLayout.isStop) {
            return;
        }
        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mFireworks2017GiftFrameLayout.isShowing()) {
                sendFireworks2017GiftAnimation(mFireworks2017GiftFrameLayout, gift);
            }
        }
    }

    private void sendFireworks2017GiftAnimation(final Fireworks2017GiftFrameLayout view, LiveGift model) {
        view.setModel(model);
        AnimatorSet animatorSet = view.startAnimation();
        // When startAnimation returns null, no end listener exists, so nothing from this path
        // advances the queue.
        if (animatorSet != null) {
            effectShow(view);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Waits 500 ms after the animation ends before hiding and pulling the next
                    // effect gift.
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
     * 静态贴图
     */
    private void startStickerGiftAnimation() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift entity = effectGiftMsgList.get(0);
            if (getActivity() != null) {
                // Stickers are shown only in the two streaming activities. In any other activity
                // this does nothing.
                if (getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) getActivity()).setStickerShow(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + entity.getId());
                    showCountTime();
                } else if (getActivity() instanceof CapStreamingActivity) {
                    ((CapStreamingActivity) getActivity()).setStickerShow(FileManager.GIFT_SRC_IMG_PATH_GIFTS + "anim_gift_" + entity.getId());
                    showCountTime();
                }
            }
        }
    }

    private void showCountTime() {
        // Cancelling the earlier timer keeps a stale timer from clearing a newer sticker early.
        if (timeStickerCount != null) {
            timeStickerCount.cancel();
        }
        // follow_time is in seconds and is reloaded from AppData while it is not positive. For
        // example, 6 gives a 6000 ms timer, and 0 or less gives 10000 ms.
        if (follow_time <= 0) {
            follow_time = AppData.getIntegerData("sticker_follow_time", 0);
        }
        // The 5000 ms tick interval does nothing because onTick is empty. Only onFinish matters.
        timeStickerCount = new TimeCount(follow_time <= 0 ? 10000 : follow_time * 1000, 5000);
        timeStickerCount.setOnTimeCountListener(new TimeCount.OnTimeCountListener() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // An empty path clears the sticker before the next effect gift is pulled.
                if (getActivity() != null) {
                    if (getActivity() instanceof CapStreamingPKActivity) {
                        ((CapStreamingPKActivity) getActivity()).setStickerShow("");
                    } else if (getActivity() instanceof CapStreamingActivity) {
                        ((CapStreamingActivity) getActivity()).setStickerShow("");
                    }
                    isEffetGiftShow = false;
                    canStartEffectGift();
                }

            }
        });
        timeStickerCount.start();
        // The flag blocks other effect gifts until onFinish clears it. If the fragment is detached
        // by then, the flag stays set.
        isEffetGiftShow = true;
    }

    private void startCommonGiftAnimation() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mCommonGiftFrameLayout.isShowing()) {
                sendCommonGiftAnimation(mCommonGiftFrameLayout, gift);
            }
        }
    }

    private void startLibgdxAnimaion() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mLibgdxGiftFragment.getmLibgdxGiftFrameLayout().isShowing()) {
                sendLibgdxGiftAnimation(mLibgdxGiftFragment, gift);
            }

        }
    }

    private void sendLibgdxGiftAnimation(LibgdxGiftFragment view, LiveGift model) {
        view.setModel(model);
        effectShow(view.getmLibgdxGiftFrameLayout());
        // The listener is set before startAnimation so that end() can advance the queue.
        view.setLibgdxAnimListener(new LibgdxGiftFragment.LibgdxAnimListener() {
            @Override
            public void start() {

            }

            @Override
            public void end() {
                effectHide();
                canStartEffectGift();
            }
        });
        view.startAnimation();
        // Marking the layout as showing makes startLibgdxAnimaion skip it until it is reset.
        view.getmLibgdxGiftFrameLayout().setShowing(true);
    }

    private void startRocketGiftAnimation() {

        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mRocketGiftFrameLayout.isShowing()) {
                sendRocketGiftAnimation(mRocketGiftFrameLayout, gift);
            }
        }
    }

    private void startAirplaneGiftAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift gift = effectGiftMsgList.get(0);
            setGift(gift);
            if (!mAirplaneGiftFrameLayout.isShowing()) {
                sendAirplaneGiftAnimation(mAirplaneGiftFrameLayout, gift);
            }
        }
    }

    private void startMeteorGiftAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            setGift(mLiveGift);
            if (!mMeteorGiftFrameLayout.isShowing()) {
                sendMeteorGiftAnimation(mMeteorGiftFrameLayout, mLiveGift);
            }
        }
    }

    private void startGuardGiftAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            setGift(mLiveGift);
            if (!mGuardGiftFrameLayout.isShowing()) {
                sendGuardGiftAnimation(mGuardGiftFrameLayout, mLiveGift);
            }
        }
    }

    private void startFireBalloonAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            setGift(mLiveGift);
            // The balloon layout is created once and reused. The container is emptied so it holds
            // only this view.
            if (fire_balloon_gift == null) {
                fire_balloon_gift = new FireBalloonGiftFrameLayout(getContext());
                fire_balloon_gift.setCallback(mCallBack);
            }
            giftAnimationPlayerLayout.removeAllViews();
            giftAnimationPlayerLayout.addView(fire_balloon_gift);
            if (!fire_balloon_gift.isShowing()) {
                sendFireBalloonAnimation(fire_balloon_gift, mLiveGift);
            }
        }
    }

    private void startFireBalloonSvgaAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            if (!fireBalloonSvgaGiftFrameLayout.isShowing()) {
                sendFireBalloonSVgaAnimation(fireBalloonSvgaGiftFrameLayout, mLiveGift);
            }
        }
    }

    private void startLuckyCameraAnimation() {
        if (effectGiftMsgList.size() > 0) {
            LiveGift mLiveGift = effectGiftMsgList.get(0);
            if (!luckyCameraGiftFrameLayout.isShowing()) {
                sendLuckyCameraAnimation(luckyCameraGiftFrameLayout, mLiveGift);
            }
        }
    }

}
