/*
 * Defines event codes, each prefixed with FamilyConstats.Prefix, e.g. "family_EVENT_CODE_0001".
 */
package com.obdario.family.common;

public class EventCode {//家族

    public static final String EVENT_CODE_0001 = FamilyConstats.Prefix + "EVENT_CODE_0001"; //家族功能开启关闭
    public static final String EVENT_CODE_0002 = FamilyConstats.Prefix + "EVENT_CODE_0002";
}
