/*
 * Holds the shared key prefix "family_" and the string codes for member roles, from visitor "-1"
 * to head "15".
 */
package com.obdario.family.common;

public class FamilyConstats {

    public static final String Prefix = "family_";

    /**
     * Role codes are strings, so compare them with equals rather than numerically.
     */
    public interface Role {
        String ROLE_VISITOR       = "-1"; // 游客
        String ROLE_MEMBER        = "0";  //成员
        String ROLE_ADMIN         = "1";  //管理员
        String ROLE_ELDER         = "5";  //长老
        String ROLE_DEPUTY        = "10"; //副族长
        String ROLE_HEADER        = "15";  //族长
    }

}
