/*
 * Provides a FrameLayout base that registers itself with PushMessageReceiver's liveChatMehList
 * when built and caches the logged-in user id from shared preferences. It receives push callbacks;
 * onMessage and onMessageStatus only log, and the other callbacks do nothing, leaving real
 * handling to subclasses. The owner must call onDestroy to take the view back out of that list.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.SharePreferenceHelp;

public class BaseVideoCallView extends FrameLayout implements PushMessageReceiver.MessageEventHandler {

	/**
	 * Read once at construction and not refreshed afterwards.
	 */
	protected String loginUserid = "";

	public BaseVideoCallView(Context context){
		this(context, null);
	}

	public BaseVideoCallView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public BaseVideoCallView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		// The shorter constructors chain to this one, so every instance registers, however it is
		// created.
		PushMessageReceiver.liveChatMehList.add(this);
		loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
	}

	@Override
	public void onMessage(ChatMessage chatMessage) {
		AppLogs.printLog("Ryan", "chatMessage===" + chatMessage.toString());
	}

	@Override
	public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState, String resbody) {
		AppLogs.printLog("Ryan", "fromUserid==" + fromUserid + "==toUserid==" + toUserid + "==msgID==" + msgID + "==status==" + status + "==msgState==" + msgState);
	}

	@Override
	public void onReadMessage(String msgID) {
	}

	@Override
	public void onNotify(String title, String content) {
	}

	@Override
	public void onNetChange(boolean isNetConnected) {
	
	}
	
	public void onDestroy(){
		// The only place the view leaves the receiver list; while registered, the list keeps a
		// reference to it.
		PushMessageReceiver.liveChatMehList.remove(this);
	}
}
