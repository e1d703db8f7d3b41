/*
 * Static helpers that show and hide the live room's overlay panels (menu, gift, video gift, PK
 * gift, beauty settings and screen share) as fragments. Each opener commits a transaction under a
 * fixed tag, which the matching closer later looks up with findFragmentByTag. Openers given a
 * ContentFragment call its sendViewPagerScrollBroadcast with false, and the menu, gift and PK gift
 * openers also call setGiftLayoutShow(1). Closers send true, and the menu, gift and GiftPKFragment
 * closers reset setGiftLayoutShow(0). Every commit uses commitAllowingStateLoss, so it does not
 * throw after the host's state is saved, but such a change may be lost if the host is later
 * restored.
 */
package com.obdario.live.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdario.R;
import com.obdario.chat.fragment.VideoGiftFragment;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.StringUtil;
import com.obdario.find.entity.Micinguser;
import com.obdario.gift.manager.GiftFragmentManager;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.GiftPKFragment;
import com.obdario.live.Fragment.LiveBeautyConfigFragment;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.user.model.UserInfo;

public class FragmentUtil {
    public static final String PKGiftListFragment_TAG = "PKGiftListFragment";

    public static final String SetBeautyconfig_TAG = "SetBeautyconfig_TAG";
    public static final String GiftPKFragment_TAG = "GiftPKFragment";
    public static final String GiftFragment_TAG = "GiftFragment";
    public static final String LiveMenuFragment_TAG = "LiveMenuFragment";
    public static final String VideoGiftFragment_TAG = "VideoGiftFragment_TAG";

    /**
     * 直播菜单
     */
    public static void showLiveMenu(FragmentManager fragmentManager, ContentFragment mContentFragment, LiveMenuFragment livemMenuFragment, int layoutid) {
        // The gift layout flag is set only when a menu fragment is actually shown.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The transaction is begun even for a null menu fragment but only committed inside this
        // branch, so a null argument leaves the fragment manager untouched.
        if (livemMenuFragment != null){
            mContentFragment.setGiftLayoutShow(1);
            livemMenuFragment.setmContentFragment(mContentFragment);
            transaction.setCustomAnimations(R.anim.activity_down_to_up,
                    R.anim.activity_up_to_down);
            // Replacing into layoutid and naming the back stack entry LiveMenuFragment_TAG lets
            // closeLiveMenu both find the fragment and pop exactly this entry by name.
            transaction.replace(layoutid, livemMenuFragment, LiveMenuFragment_TAG)
                    .addToBackStack(LiveMenuFragment_TAG);
            transaction.commitAllowingStateLoss();
            // The false broadcast goes out right after the commit call, but the transaction itself
            // runs later, because commitAllowingStateLoss only schedules it.
            mContentFragment.sendViewPagerScrollBroadcast(false);
        }
    }

    /**
     * 关闭直播菜单
     */
    public static void closeLiveMenu(FragmentManager fragmentManager, ContentFragment mContentFragment) {
        Fragment mLiveMenuFragment = fragmentManager.findFragmentByTag(LiveMenuFragment_TAG);
        if (mLiveMenuFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Pops the back stack entry added by showLiveMenu, then removes the fragment.
            if (!fragmentManager.isStateSaved()) {
                // popBackStack throws IllegalStateException once the state is saved, so it is
                // skipped then, and only the remove below takes effect.
                fragmentManager.popBackStack(LiveMenuFragment_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            // popBackStack is asynchronous, so the pop and this remove are both queued and run in
            // that order.
            transaction.remove(mLiveMenuFragment);
            transaction.commitAllowingStateLoss();
            mContentFragment.setGiftLayoutShow(0);
            mContentFragment.sendViewPagerScrollBroadcast(true);
        }
    }

    /**
     * 初始化礼物面板
     *
     * @param fragmentManager
     */
    public static void openGiftPanel(FragmentManager fragmentManager, ContentFragment mContentFragment, int layoutid,
                                     String roomid, String mVisitant, String liveAnchorId,
                                     Micinguser anchorMicingUser, Micinguser viceMicingUser, String role, FastCallBack mCallBack) {
        // Unlike showLiveMenu, the gift layout flag is set before the panel is resolved, so it
        // stays set even if the lookup or the cast below fails.
        mContentFragment.setGiftLayoutShow(1);
        // The panel comes from GiftFragmentManager under the key "live". It must be non-null and
        // either a GiftCommonFragment or a GiftFragment: any other type fails the cast below with
        // ClassCastException, and null fails at the first setter.
        Fragment giftFragment = GiftFragmentManager.getInstance().getFragment("live");

        if(giftFragment instanceof GiftCommonFragment){
            GiftCommonFragment fragment = ((GiftCommonFragment)giftFragment);
            fragment.setRoomid(roomid);
            fragment.setmVisitant(mVisitant);
            fragment.setLiveAnchorId(liveAnchorId);
            fragment.setContentFragment(mContentFragment);
            fragment.setAnchorMicingUser(anchorMicingUser);
            fragment.setViceMicingUser(viceMicingUser);
            fragment.setmRole(role);
            fragment.setCallBack(mCallBack);
        }else {
            // Applies the same setters as the branch above, this time through the GiftFragment
            // type.
            GiftFragment fragment = ((GiftFragment)giftFragment);
            fragment.setRoomid(roomid);
            fragment.setmVisitant(mVisitant);
            fragment.setLiveAnchorId(liveAnchorId);
            fragment.setContentFragment(mContentFragment);
            fragment.setAnchorMicingUser(anchorMicingUser);
            fragment.setViceMicingUser(viceMicingUser);
            fragment.setmRole(role);
            fragment.setCallBack(mCallBack);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_down_to_up,
                R.anim.activity_up_to_down);
        // Tagging with GiftFragment_TAG is what lets closeGiftPanel find this panel.
        transaction.replace(layoutid, giftFragment, GiftFragment_TAG)
                .addToBackStack(GiftFragment_TAG);
        transaction.commitAllowingStateLoss();
        mContentFragment.sendViewPagerScrollBroadcast(false);
    }

    /**
     * 初始化礼物面板
     *
     * @param fragmentManager
     */
    public static void openVideoGiftPanel(Boolean fromVideoChat,FragmentManager fragmentManager, int layoutid,
                                          String roomid, String mVisitant, String liveAnchorId,
                                          UserInfo anchorMicingUser, UserInfo viceMicingUser, String role, FastCallBack mCallBack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses the "chat_video" entry, with the same non-null, two-type requirement as
        // openGiftPanel and VideoGiftFragment as the fallback cast.
        Fragment giftFragment = GiftFragmentManager.getInstance().getFragment("chat_video");

        if(giftFragment instanceof GiftCommonFragment){
            GiftCommonFragment fragment = ((GiftCommonFragment)giftFragment);
            fragment.setRoomid(roomid);
            fragment.setmVisitant(mVisitant);
            fragment.setLiveAnchorId(liveAnchorId);
            // GiftCommonFragment takes the users as other and self: the vice parameter becomes the
            // other user and the anchor parameter the self user. VideoGiftFragment below keeps the
            // anchor and vice setters.
            fragment.setOtherUser(viceMicingUser);
            fragment.setSelfUser(anchorMicingUser);
            fragment.setmRole(role);
            fragment.setManager(fragmentManager);
            fragment.setCallBack(mCallBack);
        }else {
            VideoGiftFragment fragment = ((VideoGiftFragment)giftFragment);
            fragment.setRoomid(roomid);
            fragment.setmVisitant(mVisitant);
            fragment.setLiveAnchorId(liveAnchorId);
            fragment.setAnchorMicingUser(anchorMicingUser);
            fragment.setViceMicingUser(viceMicingUser);
            fragment.setmRole(role);
            fragment.setManager(fragmentManager);
            fragment.setCallBack(mCallBack);
        }
        // The fromVideoChat flag travels in the arguments Bundle rather than through a setter.
        // setArguments replaces any earlier arguments and throws IllegalStateException if the
        // fragment is already added and its state saved.
        Bundle arg = new Bundle();
        arg.putBoolean("fromVideoChat",fromVideoChat);
        giftFragment.setArguments(arg);
        transaction.setCustomAnimations(R.anim.activity_down_to_up,
                R.anim.activity_up_to_down);
        // No ContentFragment is involved here, so neither the gift layout flag nor the pager
        // broadcast changes.
        transaction.replace(layoutid, giftFragment, VideoGiftFragment_TAG)
                .addToBackStack(VideoGiftFragment_TAG);
        transaction.commitAllowingStateLoss();
    }


    /**
     * 关闭礼物面板
     *
     * @param fragmentManager
     */
    public static void closeGiftPanel(FragmentManager fragmentManager, ContentFragment mContentFragment) {
        Fragment mGiftFragment = fragmentManager.findFragmentByTag(GiftFragment_TAG);
        if (mGiftFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Pops only the topmost back stack entry, whatever its name, so it undoes
            // openGiftPanel's entry only when that entry is on top. The remove below still takes
            // the fragment out if it was not popped.
            fragmentManager.popBackStack();
            transaction.remove(mGiftFragment);
            transaction.commitAllowingStateLoss();
            mContentFragment.setGiftLayoutShow(0);
            mContentFragment.sendViewPagerScrollBroadcast(true);
        }

    }

    /**
     * 关闭PK的礼物面板
     */
    public static void closePKGiftListFragment(FragmentManager fragmentManager, ContentFragment mContentFragment) {
        Fragment mGiftFragment = fragmentManager.findFragmentByTag(PKGiftListFragment_TAG);
        if (mGiftFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Removes the fragment directly without touching the back stack and leaves the gift
            // layout flag as it is; only the pager broadcast is reset.
            transaction.remove(mGiftFragment);
            transaction.commitAllowingStateLoss();
            mContentFragment.sendViewPagerScrollBroadcast(true);
        }

    }

    /**
     * 关闭PK礼物面板
     *
     * @param fragmentManager
     * @param mContentFragment
     */
    public static void closeGiftPKFragment(FragmentManager fragmentManager, ContentFragment mContentFragment) {
        Fragment mGiftPKFragment = fragmentManager.findFragmentByTag(GiftPKFragment_TAG);
        if (mGiftPKFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Removes the fragment in a new transaction; the back stack is not popped here.
            transaction.remove(mGiftPKFragment);
            transaction.commitAllowingStateLoss();
            mContentFragment.setGiftLayoutShow(0);
            mContentFragment.sendViewPagerScrollBroadcast(true);
        }
    }

    /**
     * @param fragmentManager
     * @param mContentFragment
     * @Description 划出PK礼物界面
     */

    public static void openGiftPKFragment(FragmentManager fragmentManager, ContentFragment mContentFragment,
                                          LiveRoomInfo liveRoomInfo, FastCallBack mCallBack, String liveRoomId, LiveUsersEntity pkLiveUsersEntity, PKGiftEntity
                                                  pkGiftEntity, String pkChooseTime) {
        mContentFragment.setGiftLayoutShow(1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A new GiftPKFragment is built on each call and configured through setters before it is
        // added.
        GiftPKFragment giftPKFragment = new GiftPKFragment();
        giftPKFragment.setmLiveRoomInfo(liveRoomInfo);
        giftPKFragment.setmCallBack(mCallBack);
        giftPKFragment.setLiveRoomId(liveRoomId);
        giftPKFragment.setPkLiveUsersEntity(pkLiveUsersEntity);
        giftPKFragment.setPkGiftEntity(pkGiftEntity);
        giftPKFragment.setPkTime(pkChooseTime);

        // add, unlike the replace used for the other gift panels, keeps any fragments already in
        // fl_live_gift_container and adds this one beside them. closeGiftPKFragment finds it by
        // GiftPKFragment_TAG.
        transaction.add(R.id.fl_live_gift_container, giftPKFragment, GiftPKFragment_TAG)
                .addToBackStack(GiftPKFragment_TAG);
        transaction.commitAllowingStateLoss();
        mContentFragment.sendViewPagerScrollBroadcast(false);
    }

    /**
     * 手机美颜设置
     */
    public static void openBeautyConfigFragment(FragmentManager fragmentManager, ContentFragment mContentFragment,
                                                int layoutid, FastCallBack mCallBack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LiveBeautyConfigFragment liveBeautyConfigFragment = new LiveBeautyConfigFragment();
        // The beauty panel receives the same fragment manager that adds it.
        liveBeautyConfigFragment.setCallBack(mCallBack);
        liveBeautyConfigFragment.setmFragmentManager(fragmentManager);
        transaction.add(layoutid, liveBeautyConfigFragment, SetBeautyconfig_TAG)
                .addToBackStack(SetBeautyconfig_TAG);
        transaction.commitAllowingStateLoss();
        // mContentFragment may be null here; only the pager broadcast depends on it.
        if (null != mContentFragment)
            mContentFragment.sendViewPagerScrollBroadcast(false);
    }

    /**
     * 关闭美颜设置
     */

    public static void closeBeautyConfigFragment(FragmentManager fragmentManager, ContentFragment mContentFragment) {
        Fragment mLiveMenuFragment = fragmentManager.findFragmentByTag(SetBeautyconfig_TAG);
        if (mLiveMenuFragment != null) {
            // popBackStackImmediate(null, 0) synchronously pops just the top entry, which is this
            // panel's entry only if nothing was pushed after it, and it throws
            // IllegalStateException once the state is saved. The following remove takes the
            // fragment out if the pop did not.
            fragmentManager.popBackStackImmediate(null, 0);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(mLiveMenuFragment);
            transaction.commitAllowingStateLoss();
            if (mContentFragment != null)
                mContentFragment.sendViewPagerScrollBroadcast(true);
        }
    }

    /**
     * 分享界面
     *
     * @param fragmentManager
     * @param mContentFragment
     * @param video_out
     * @param mRecordTime
     * @param liveRoomId
     * @param mLiveRoomInfo
     */
    public static void openShareScreenFragment(FragmentManager fragmentManager, ContentFragment mContentFragment,
                                               String video_out, int mRecordTime, String liveRoomId, LiveRoomInfo mLiveRoomInfo) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LiveScreenShareFragment liveScreenShareFragment = new LiveScreenShareFragment();
        Bundle bundle = new Bundle();
        //分享路径和分享时间
        bundle.putString("mVideoPath", video_out);
        bundle.putInt("mRecordTime", mRecordTime);
        bundle.putString("share_roomid", liveRoomId);
        // Nickname and anchor id fall back to an empty string when mLiveRoomInfo is null or
        // StringUtil.stringNotEmpty rejects the value.
        bundle.putString("nickName", mLiveRoomInfo != null && StringUtil.stringNotEmpty(mLiveRoomInfo.getNickname()) ? mLiveRoomInfo.getNickname() : "");
        bundle.putString("anchorId", mLiveRoomInfo != null && StringUtil.stringNotEmpty(mLiveRoomInfo.getUserid()) ? mLiveRoomInfo.getUserid() : "");
        liveScreenShareFragment.setArguments(bundle);
        // mContentFragment must be non-null here: its recordView is passed straight to the share
        // fragment, and the broadcast below is unguarded.
        liveScreenShareFragment.setmRecordView(mContentFragment.recordView);
        // Replaces whatever fills fl_live_screen_show, using the container name itself as both
        // fragment tag and back stack name.
        transaction.replace(R.id.fl_live_screen_show, liveScreenShareFragment, "fl_live_screen_show")
                .addToBackStack("fl_live_screen_show");
        transaction.commitAllowingStateLoss();
        mContentFragment.sendViewPagerScrollBroadcast(false);
    }
}
