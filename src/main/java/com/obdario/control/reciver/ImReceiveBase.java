package com.obdario.control.reciver;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * SetHander must run before any send, remove or CreateMessage. Until then MessageHander is null
 * and those calls throw.
 */
public class ImReceiveBase {

	boolean IsCallHandler = false;
	Handler MessageHander = null;

	protected HandlerThread handlerThread = null;

	/**
	 * Exceptions from quitting are swallowed and the thread reference is cleared either way.
	 * MessageHander is kept.
	 */
	public void Destory() {
		if (handlerThread != null) {
			try {
				handlerThread.getLooper().quit();
			} catch (Exception ex) {
			}
		}

		handlerThread = null;
	}

	protected void initImBase(String TAG) {
		handlerThread = new HandlerThread(TAG);
		handlerThread.start();
	}

	protected void SetHander(Handler hander, boolean IsCall) {
		MessageHander = hander;
		IsCallHandler = IsCall;
	}

	public Message CreateMessage() {
		return MessageHander.obtainMessage();
	}

	public boolean SendMessage(ImReceiveType TalkType) {
		return SendMessage(TalkType, null);
	}

	public boolean SendMessage(Message msg) {
		return MessageHander.sendMessage(msg);
	}

	public void RemoveMessage(ImReceiveType TalkType) {
		RemoveMessage(TalkType, null);
	}

	/**
	 * With MsgData, only messages whose obj matches it are removed.
	 */
	public void RemoveMessage(ImReceiveType TalkType, Object MsgData) {
		if (MsgData == null)
			MessageHander.removeMessages(TalkType.getCode());
		else
			MessageHander.removeMessages(TalkType.getCode(), MsgData);
	}

	/**
	 * Null data sends a message with only what set. Otherwise obj carries the data.
	 */
	public boolean SendMessage(ImReceiveType TalkType, Object MsgData) {
		if (MsgData == null)
			return MessageHander.sendEmptyMessage(TalkType.getCode());

		Message msg = CreateMessage();
		msg.what = TalkType.getCode();
		msg.obj = MsgData;
		return MessageHander.sendMessage(msg);
	}
}
