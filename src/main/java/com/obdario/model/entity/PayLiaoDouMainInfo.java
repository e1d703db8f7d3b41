/*
 * Serializable top-up offer whose public fields are read and written directly. The id and money
 * default to zero, the colours are ints, and the remaining strings stay null until assigned.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充值 金额信息
 */

public class PayLiaoDouMainInfo implements Serializable {

    private static final long serialVersionUID = -2649152177829731343L;
    public long m_id = 0;
    public double m_money = 0;
    public String m_privilege_Liaodou_text;
    public String m_titleName;
    public int m_titleNameColor;
    public String m_huodongName;
    public int m_huodongColor;
    public String	m_paymodes;
    public String	m_info;
    public String m_ImagePathUrl = null;
    /**
     * A non-static inner class, so each instance needs an enclosing offer to be created. Its list
     * holds further offers.
     */
    public class PayPrivilegeInfo {
        public String m_pageval;
        public String m_privilege_des;
        public String m_privilege_image_url;
        public ArrayList<PayLiaoDouMainInfo> m_privilegeList;
    }

}
