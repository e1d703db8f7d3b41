/*
 * Keeps the nearby-search conditions in preferences, mostly under keys suffixed with the current
 * user id. A per-user key_is_search_ flag, read through SharePreferenceHelper, marks whether the
 * user has searched, and isSearch reads it. resetSearchData writes defaults for every condition
 * when the flag is not 1 or a reset is forced, and setSearchSex and setSearchAge each write one
 * condition only while the flag is not 1. The condition values go through SharePreferenceHelp, a
 * separate helper, and nothing here sets the flag itself.
 */
package com.obdario.nearby.view;

import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.StringUtil;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 附近的人搜索条件管理器
 */

public class NearSearchManager {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NearSearchManager instance;

    public static NearSearchManager getInstance() {
        if (instance == null) {
            synchronized (NearSearchManager.class) {
                if (instance == null) {
                    instance = new NearSearchManager();
                }
            }
        }
        return instance;
    }

    private NearSearchManager() {
    }

    /**
     * 根据重置标志重置搜索条件管理器
     *
     * @param reset true-强制重置，false-根据是否保存过搜索条件重置
     */
    public void resetSearchData(boolean reset) {
        // Any flag value but 1, including a missing key, counts as never searched; passing true as
        // reset skips that check.
        if (1 != SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId())
                || reset) {
            //从未保存过搜索条件/或者重置标志为true-需要强制重置
            //年龄
            String age = "18|80";
            // Bounds are stored joined by a pipe, so the default age range is 18 to 80; the height
            // below uses the same form with 150 to 200.
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), age);
            //身高
            String cacheheight = "150|200";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_height_selected_" + MSConfig.getInstance().getObdarioUserId(), cacheheight);
            //地区
            CommonUtils.getDefaultArea();
            // The area key is removed rather than set to a value, so after a reset it is absent.
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).remove("key_search_area_" + MSConfig.getInstance().getObdarioUserId());
            //家乡
            String homeTown = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_hometown_" + MSConfig.getInstance().getObdarioUserId(), homeTown);
            //有头像
            int avatarstatus = CommonUtils.getDefaultAvatarStatus();
            // Unlike the other keys, this one carries no user id, so every account on the device
            // shares it.
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setIntValue("avatarstatus", avatarstatus);
            //性别
            String gender = CommonUtils.getDefaultGender();
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), gender);

            //收入
            String income = "不限";
            // 不限 is written as both the value and the display name for income, education and
            // university, while constellation and job store it only as the value.
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_" + MSConfig.getInstance().getObdarioUserId(), income);
            String incomeName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_income_selected_name_" + MSConfig.getInstance().getObdarioUserId(), incomeName);

            //学历
            String education = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_" + MSConfig.getInstance().getObdarioUserId(), education);
            String educationName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_education_selected_name_" + MSConfig.getInstance().getObdarioUserId(), educationName);

            //星座
            String constellation = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_CONSTELLATION" + MSConfig.getInstance().getObdarioUserId(), constellation);
            //职业
            String job = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("nearby_KEY_JOB" + MSConfig.getInstance().getObdarioUserId(), job);
            //大学
            String university = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_" + MSConfig.getInstance().getObdarioUserId(), university);
            String universityName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_university_selected_name_" + MSConfig.getInstance().getObdarioUserId(), universityName);

            //婚恋状态
            String marriage = "";
            // Marriage, house, child and car store an empty value; marriage also stores 不限 as its
            // display name.
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_marriage_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(marriage));
            String marriageName = "不限";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_marriage_name_" + MSConfig.getInstance().getObdarioUserId(), StringUtil.getNotNullString(marriageName));
            //住房情况
            String house = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_house_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(house));
            //已有子女
            String child = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_child_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(child));
            //购车情况
            String car = "";
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_car_" + MSConfig.getInstance().getObdarioUserId(), StringUtils.getNotNullString(car));
        }
    }

    /**
     * 是否点击过搜索
     *
     * @return  true - 是   false - 否
     */
    public boolean isSearch() {
        // Exactly 1 means the user has searched; any other stored value, or a missing key, gives
        // false.
        return 1 == SharePreferenceHelper.getInstance().getIntValue("key_is_search_" + MSConfig.getInstance().getObdarioUserId());
    }

    /**
     * 根据是否点击过搜索设置搜索条件的 性别
     *
     * @param gender 性别
     * @return true - 已成功设置   false - 未成功设置
     */
    public boolean setSearchSex(String gender) {
        // Writes only before the user's first search, so a saved choice is never overwritten; the
        // key must match the one resetSearchData writes.
        if (!isSearch()) {
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("sex" + MSConfig.getInstance().getObdarioUserId(), gender);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据是否点击过搜索设置搜索条件的 年龄
     *
     * @param age 年龄
     * @return true - 已成功设置   false - 未成功设置
     */
    public boolean setSearchAge(String age) {
        // Follows the same rule and return meaning as setSearchSex, writing the age range key.
        if (!isSearch()) {
            SharePreferenceHelp.getInstance(ApplicationBase.ctx).setStringValue("key_search_age_selected_" + MSConfig.getInstance().getObdarioUserId(), age);
            return true;
        }
        return false;
    }
}
