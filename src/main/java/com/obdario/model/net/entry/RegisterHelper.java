/*
 * Wraps three server requests in one shared pattern. Each sends its request through
 * HttpInterfaceUri and accepts the reply only when the request succeeded with HTTP status 200. It
 * then parses the reply with ExplainRequestInfo and returns an EventArges whose sender flag is
 * true only when the parsed result value is 0. The payload is always a string: the parsed message
 * after an HTTP 200 reply, otherwise the raw callback text.
 */
package com.obdario.model.net.entry;

import com.obdario.control.CallBack.EventArges;
import com.obdario.model.net.HttpInterfaceUri;
import com.obdario.model.net.HttpNet;

public class RegisterHelper {

	public static EventArges RequestregistetInfo(String areacode,String mobile,String usertype,String deviceinfo) {
	
		// Starts as a failure; only the result-value-0 branch below sets the sender flag to true.
		EventArges eventHandler = new EventArges(false);
		
		HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.Requestverifycode(areacode,mobile, usertype,deviceinfo);
		// A failed request or any status other than 200 skips parsing entirely, and the raw
		// ServerCallBackInfo becomes the payload so the caller still receives some text.
		if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
			HttpNet.ExplainRequestInfo explainInfo = HttpNet.ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo,0);
			// The message is set before the branch, so both branches below only assign the same
			// value again.
			eventHandler.setEventAges(explainInfo.m_msg);
			if (explainInfo.m_resultValue == 0) {
				String info = explainInfo.m_msg;
				eventHandler.setEventAges(info);
				eventHandler.setSender(true);
			} else {
				eventHandler.setEventAges(explainInfo.m_msg);
			}
		} else {
			eventHandler.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventHandler;
	}

	/**
	 * Same flow as RequestregistetInfo; only the request sent differs.
	 */
	public static EventArges RequestcheckUsername(String areacode,String username) {
	
		EventArges eventHandler = new EventArges(false);
	
		HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.Requestusernumber(areacode,username);
		if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
			HttpNet.ExplainRequestInfo explainInfo = HttpNet.ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo,0);
			eventHandler.setEventAges(explainInfo.m_msg);
			if (explainInfo.m_resultValue == 0) {
				String info = explainInfo.m_msg;
				eventHandler.setEventAges(info);
				eventHandler.setSender(true);
			} else {
				eventHandler.setEventAges(explainInfo.m_msg);
			}
		} else {
			eventHandler.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventHandler;
	}

	/**
	 * Same flow as RequestregistetInfo; only the request sent differs.
	 */
	public static EventArges RequestFindPwd(String areacode,String mobile,String verifycode,String password) {
	
		EventArges eventHandler = new EventArges(false);
	
		HttpNet.RequestCallBackInfo callBackInfo = HttpInterfaceUri.RequestFindPwd(areacode,mobile,verifycode,password);
		if (callBackInfo.RequestStatus && callBackInfo.ServerStatusCode == 200) {
			HttpNet.ExplainRequestInfo explainInfo = HttpNet.ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo,0);
			eventHandler.setEventAges(explainInfo.m_msg);
			if (explainInfo.m_resultValue == 0) {
				String info = explainInfo.m_msg;
				eventHandler.setEventAges(info);
				eventHandler.setSender(true);
			} else {
				eventHandler.setEventAges(explainInfo.m_msg);
			}
		} else {
			eventHandler.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventHandler;
	}
	
}
