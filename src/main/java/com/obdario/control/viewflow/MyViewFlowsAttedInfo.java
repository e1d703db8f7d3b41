/*
 * Holds two public mutable fields, which default to false and zero.
 */
package com.obdario.control.viewflow;

public class MyViewFlowsAttedInfo {
    public boolean m_showBigImage = false;
    public int m_pageNums = 0;
}
