/*
 * Builds placeholder UserBaseInfo rows that carry a banner or a notice instead of a user and mixes
 * them into a list of nearby users. Each row gets a generated key in place of a user id, built
 * from the current time, a type digit and a random number.
 */
package com.obdario.nearby.util;

import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.obdario.common.util.StringUtil;
import com.obdario.nearby.entity.NearbyBannerBean;
import com.obdario.nearby.entity.NoticeInfoBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.Random;

public class NearbyDataUtils {

    /**
     * 在数组中插入广播
     */
    public static void insertBannerDataToAll(ArrayList<NearbyBannerBean> neaybyBannerBeans, ArrayList<UserBaseInfo> userBaseInfos) {
        if (CheckNullUtils.isNotEmpty(neaybyBannerBeans)) {
            for (NearbyBannerBean neaybyBannerBean : neaybyBannerBeans) {
                // Banner positions are 1-based, so "3" becomes index 2. Index 0 and anything at or
                // beyond the current size are skipped, so a banner never goes first or last. Each
                // insert shifts later rows: positions "3" then "5" in ten rows land at indices 2
                // and 4 of the final list.
                int position = StringUtil.cInt(neaybyBannerBean.getPosition()) - 1;
                if (position > 0 && position < userBaseInfos.size()) {
                    UserBaseInfo userBaseInfo = initBannerData(neaybyBannerBean);
                    if (userBaseInfo != null) {
                        userBaseInfos.add(position, userBaseInfo);
                    }
                }

            }
        }
    }

    /**
     * The notice row is appended after all other rows; a null notice leaves the list unchanged.
     */
    public static void insertNoticeInfoToAll(NoticeInfoBean noticeInfoBean, ArrayList<UserBaseInfo> userBaseInfos) {
        if (noticeInfoBean != null) {
            UserBaseInfo userBaseInfo = initNoticeInfoData(noticeInfoBean);
            if (userBaseInfo != null) {
                userBaseInfos.add(userBaseInfo);
            }
        }
    }

    /**
     * 得到用户对象
     * 构建广播属性对象
     */
    private static UserBaseInfo initBannerData(NearbyBannerBean neaybyBannerBean) {
        if (neaybyBannerBean == null) {
            return null;
        }
        UserBaseInfo userBaseInfo = new UserBaseInfo();
        userBaseInfo.setUserid(randomUserId(2));//KEY
        userBaseInfo.setNearbyBannerBean(neaybyBannerBean);
        return userBaseInfo;
    }

    /**
     * 得到用户对象
     * 构建公告信息对象
     */
    private static UserBaseInfo initNoticeInfoData(NoticeInfoBean noticeInfoBean) {
        if (noticeInfoBean == null) {
            return null;
        }
        UserBaseInfo userBaseInfo = new UserBaseInfo();
        userBaseInfo.setUserid(randomUserId(3));//KEY
        userBaseInfo.setNoticeInfoBean(noticeInfoBean);
        return userBaseInfo;
    }

    /**
     * 随机生成KEY
     *
     * @param type 3 - 公告信息  2 - 广播
     */
    private static String randomUserId(int type) {
        // The key is the millisecond time, then the type digit, then a number from 1000 to 9999;
        // time 123456, type 2 and 4821 give "12345624821". The fixed four-digit tail keeps the
        // type digit fifth from the end.
        long currentTimeStapm = System.currentTimeMillis();//当前的时间
        Random rand = new Random();
        int xx = rand.nextInt(9000) + 1000;//随机生成的数
        String key = "" + currentTimeStapm + type + xx;//得到最终的KEY
        return key;
    }
}
