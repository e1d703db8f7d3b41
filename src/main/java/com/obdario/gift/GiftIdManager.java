/*
 * Sorts gift ids, held as strings, into animation kinds and reads a stored switch for the new
 * animation path. Three static lists are filled with fixed ids when a call finds them empty and
 * then queried with contains; the other checks compare against two literal ids each. Some ids
 * belong to several groups, such as 788 in the gift list, the libgdx list and the castle check.
 */
package com.obdario.gift;

import com.rensavio.android.data.utils.CheckUtils;
import com.rensavio.android.sdk.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物id判断
 */
public class GiftIdManager {

    private static List<String> giftIds             = new ArrayList<>();
    //使用libgdx播放动画的礼物Id列表
    private static List<String> libgdxIds           = new ArrayList<>();
    private static List<String> fireBalloonIds      = new ArrayList<>();

    public static boolean useNewAnimation(){
        // An absent key falls back to "1", so the new animation is chosen unless a different value
        // has been stored.
        String giftSrcSwitch = SharePreferenceHelper.getInstance().getStringValue("gift_KEY_GIFT_SRC_SWITCH", "1");
        return "1".equals(giftSrcSwitch);
    }

    public static List<String> getGifts() {
        // Filled lazily by the first call that finds it empty; every later call returns the same
        // shared list object.
        if (CheckNullUtils.isEmpty(giftIds)) {
            giftIds.add("1294");
            giftIds.add("1295");
            giftIds.add("788");
            giftIds.add("312");
            giftIds.add("1291");
            giftIds.add("1762");
            giftIds.add("1840");
            giftIds.add("1865");
            giftIds.add("2452");
            giftIds.add("8273");
            giftIds.add("8241");
            giftIds.add("8277");
            giftIds.add("8279");
            giftIds.add("8281");
            giftIds.add("8283");
            giftIds.add("8285");
            giftIds.add("8287");
            giftIds.add("8303");
        }

        return giftIds;
    }

    public static boolean isLibgdxAnimaionById(String id) {
        if (CheckNullUtils.isEmpty(libgdxIds)) {
            libgdxIds.add("788");
            libgdxIds.add("1865");
            libgdxIds.add("8287");
            libgdxIds.add("8277");
        }
        return libgdxIds.contains(id);
    }

    public static boolean isFireBalloonAnimationById(String id) {
        if (CheckUtils.isEmpty(fireBalloonIds)) {
            fireBalloonIds.add("2452");
            fireBalloonIds.add("8273");
        }
        return fireBalloonIds.contains(id);
    }


    public static boolean isShipGiftAnimationById(String id) {
        // Equality is called on the literal rather than on id, so a null id yields false instead
        // of throwing.
        return "8281".equals(id) || "1295".equals(id);
    }

    public static boolean isCarGiftAnimationById(String id) {
        return "8279".equals(id) || "1294".equals(id);
    }


    public static boolean isCastleAnimationById(String id) {
        return "8277".equals(id) || "788".equals(id);
    }

    public static boolean isGuardGifAnimationById(String id) {
        return "8283".equals(id) || "312".equals(id);
    }


}
