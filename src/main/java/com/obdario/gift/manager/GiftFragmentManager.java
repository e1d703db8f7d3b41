/*
 * Process-wide singleton for the gift panel: it creates the panel fragment for a scene, reports a
 * countdown value and keeps an input-dialog flag. During an audio or video call it also checks
 * whether the balance left after call charges covers a gift order.
 */
package com.obdario.gift.manager;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.chat.entity.Gift;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.gift.view.GiftCommonFragment;
import com.obdario.nearby.util.DateTimeUtil;

public class GiftFragmentManager {

    private boolean isInputDialogShow = false;
    //礼物面板view的管理类
    private volatile static GiftFragmentManager instance;

    private GiftFragmentManager(){}

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * only one instance is created across threads.
     */
    public static GiftFragmentManager getInstance(){
        if (instance == null) {
            synchronized (GiftFragmentManager.class) {
                if (instance == null) {
                    instance = new GiftFragmentManager();
                }
            }
        }
        return instance;
    }

    public Fragment getFragment(String scene){
        return new GiftCommonFragment(scene);
    }

    /**
     * Returns the same value for every scene; the scene argument is not read.
     */
    public int getTimeDown(String scene){
        return 20000;
    }

    public boolean isInputDialogShow() {
        return isInputDialogShow;
    }

    public void setInputDialogShow(boolean inputDialogShow) {
        isInputDialogShow = inputDialogShow;
    }

    /**
     * 双人聊天金币不足提示
     * 通话未接通不判断
     */
    public boolean checkAVSendGift(Context ctx, Gift gift, String giftNumber, String goldcoin) {
        if (gift == null) return false;
        if (ctx == null) return false;
        // Outside an audio or video call the check is skipped and false is returned, so sending
        // proceeds.
        if (CommonUtils.checkInAudioCalling() || CommonUtils.checkInVideoCalling()) {
            if (StringUtils.isEmpty(goldcoin)) {
                goldcoin = CommonUtils.getGoldCoin();
            }
            // Worked example: 61 call seconds at a rate of 10 gives ceil(61/60)=2 minutes, 20
            // used; a balance of "100" leaves 80, and 3 gifts at 30 cost 90, so the dialog opens
            // and true is returned.
            if (AudioChatService.goldcoin >= 0 && AudioChatService.goldcoin > 0) {
                double mCallingGold = Math.ceil((double) DateTimeUtil.m_CallSecondTimes / 60) * AudioChatService.goldcoin;//通话已用金币

                //计算过扣费后金币是多少
                double mSurplusGold = StringUtil.cDouble(goldcoin) - mCallingGold;
                //礼物价格 * 送礼个数 与 计算后的通话金币 比较
                if (mSurplusGold < StringUtil.cDouble(gift.getPrice()) * StringUtil.cInt(giftNumber)) {
                    Intent intent = new Intent(ctx, CommonDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                    //金币小于礼物价值
                    return true;
                }
            }
        }
        return false;
    }
}
