/*
 * Static helpers that build results without any network work. Two of them return an EventArges
 * whose sender is set to false, and three return null, so callers must check for null before
 * reading a result.
 */
package com.obdario.control.tools;

import com.obdario.control.CallBack.EventArges;

public class TruthServerHelper {

	/**
	 * 不再发请求，始终返回失败结果
	 */
	public static EventArges RequestStartTruth(int piSex,String piArea,int startpage,int CurPage,String nettype) 
	{
		EventArges evtArges = new EventArges();
		evtArges.setSender(false);
		return evtArges;
	}

	public static EventArges RequestTruthFree(int piFreeType) 
	{
		return null;
	}

	/**
	 * 不再发请求，始终返回失败结果
	 */
	public static EventArges RequestEndTruth() 
	{
		EventArges evtArges = new EventArges();
		evtArges.setSender(false);
		return evtArges;
	}

	/**
	 * 举报
	 */
	public static EventArges RequestReport(String aliName,int type) {
		return null;
	}

	public static EventArges RequestTruthVideoFee(String buddyName) 
	{
		EventArges evtArges = null;
		return evtArges;
	}

}
