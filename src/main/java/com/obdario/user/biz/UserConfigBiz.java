/*
 * Returns a user's message-unlock configuration, read through a UserConfigDao for the logged-in
 * user id and created on first lookup. A new row's unlock count is drawn from the msg_m..msg_n
 * range in AppData, and a count of zero marks the user locked.
 */
package com.obdario.user.biz;

import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.dao.UserConfigDao;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Map;

/**
 * 用户解锁配置信息逻辑
 */
public class UserConfigBiz {
    /**
     * 获取用户消息解锁配置信息
     *
     * @param userId 用户ID
     * @return Map
     */
    public Map<String, String> checkUserUnlockConfig(String userId) {
        UserConfigDao dao = UserConfigDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));

        Map<String, String> map = dao.selectUserInfoById(userId);
        if (map.size() > 0) {
            return map;
        }

        //使用随机数处理
        int radomNum = getRadomNum();
        // Zero, returned when both bounds are 0, stores islock "true"; any other count stores
        // "false".
        if (0 != radomNum) {
            map.put("userid", userId);
            map.put("unlockNum", radomNum + "");
            map.put("islock", "false");
            dao.addUserMsgUnlockConfig(userId, "false", radomNum + "");
        } else {
            map.put("userid", userId);
            map.put("unlockNum", radomNum + "");
            map.put("islock", "true");
            dao.addUserMsgUnlockConfig(userId, "true", radomNum + "");
        }
        return map;
    }

    /**
     * 更新用户消息解锁配置
     *
     * @param userId 用户ID
     * @param lock   是否锁定
     */
    public void updateUserMsgConfig(String userId, String lock) {
        UserConfigDao dao = UserConfigDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid"));
        dao.updateUserMsgUnlockConfig(lock, userId);
    }

    public int getRadomNum() {
        int msg_m = Integer.parseInt(AppData.getStringData("msg_m", "0"));
        int msg_n = Integer.parseInt(AppData.getStringData("msg_n", "0"));
        // Missing keys default to "0", so an unset range returns 0; a non-numeric value makes
        // parseInt throw.
        if (msg_m == 0 && msg_n == 0) {
            return 0;
        }

        // s is the inclusive range size: with msg_m=3 and msg_n=5, s=3, Math.random()*3 truncates
        // to 0..2, and adding 3 gives 3, 4 or 5.
        int s = msg_n - (msg_m - 1);
        return (int) (Math.random() * s) + msg_m;
    }
}
