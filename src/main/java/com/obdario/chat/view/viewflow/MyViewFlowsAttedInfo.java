/*
 * Public mutable holder of a big-image flag and a page count.
 */
package com.obdario.chat.view.viewflow;

public class MyViewFlowsAttedInfo {
	public boolean m_showBigImage = false;
	public int     m_pageNums = 0;
	
	public MyViewFlowsAttedInfo() {}
}
