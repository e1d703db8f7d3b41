/*
 * Static shared family state: a member-count string and an airdrop close time, both reset to ""
 * and 0 by clearData.
 */
package com.obdario.family.util;

public class FamilyDataGlobal {

    /**
     * 家族成员数量
     */
    public static String familyMemberCount = "";
    /**
     * 关闭空投红包时间
     */
    public static long  airdropCloseTime = 0;

    public static void clearData(){
        familyMemberCount = "";
        airdropCloseTime = 0;
    }
}
