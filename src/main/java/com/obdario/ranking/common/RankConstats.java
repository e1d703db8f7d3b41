/*
 * Groups the ranking constants by use: a rule page URL, a label string, a preferences key, ranking
 * type names and the two guild sub-types.
 */
package com.obdario.ranking.common;

import com.rensavio.obdario.commonlibrary.utils.CommUtils;

public class RankConstats {

    public interface H5Cfg {
        /**
         * The host comes from CommUtils when this interface is initialized, so later changes to
         * that value are not seen.
         */
        String RANK_ROUL = "http://m."+ CommUtils.getObdario520RealmName()+"/guide/rule.php"; // 排行榜规则H5
    }
    
    public interface StringCfg {
        String STR_PRESTIGE = "威望值：";
    }

    public interface SPKeyCfg {
        String SP_KEY_RANK_LIST_SHOW_TYPE = "rank_rank_list_show_type";  // 排行榜显示形式
    }

    public interface RankType {
        String TYPE_FAMILY = "family_list";         // 公会
        String TYPE_LOVE   = "love_new";            // 爱心
        String TYPE_GIRL   = "gift";                // 美女
        String TYPE_BOY    = "giftmale";            // 壮汉
        String TYPE_TUHAO  = "tuhao";               // 土豪
        String TYPE_SOUND  = "soundsign";               // 签名音
        String TYPE_CHARM = "charm";    //魅力
    }

    public interface RankTypeFamily {
        /** 公会总榜 **/
        String TYPE_FAMILY_OF_TOTAL = "family_list_all";
        /** 公会周榜 **/
        String TYPE_FAMILY_OF_WEEK = "family_list_week";
    }

    /**
     * This is public and has the same value as the private prefix in EventCode.
     */
    public static final String Prefixs = "rank_";
}
