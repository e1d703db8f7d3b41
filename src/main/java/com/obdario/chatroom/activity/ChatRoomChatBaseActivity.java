/*
 * Registers each instance in the static PushMessageReceiver.chatroomMehList from onCreate until
 * onDestroy, so push events reach its handler methods, which are empty here. onResume and onStop
 * flip ApplicationBase.isBackground and call BoardCastManager.startSoft or endSoft. The short
 * toast helpers pick MyToastUtil or a centred Toast depending on ApplicationBase.isSpacilToast.
 */
package com.obdario.chatroom.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.MyToastUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;

public class ChatRoomChatBaseActivity extends BaseFragmentActivity implements PushMessageReceiver.MessageEventHandler {
    protected String loginUserid = "";
	/**
	 * Reads the "userid" preference on every call instead of using loginUserid, so the DAO matches
	 * whatever user id is stored at call time.
	 */
	public ChatMessageDao getChatMessageDao() {
		String loginid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		ChatMessageDao dao = 
				ChatMessageDao.getInstance(loginid);
		return dao;
	}
	
	@Override
	protected void onResume() {
		// Only a resume that finds the flag false sets it and calls startSoft; later resumes skip
		// both until onStop clears the flag again.
		if (!ApplicationBase.isBackground) {
			ApplicationBase.isBackground = true;
			BoardCastManager.startSoft(this);
		}
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// The flag is cleared and endSoft called only when
		// AppTool.isApplicationBroughtToBackgroundByTask returns true, which lets the next
		// onResume call startSoft again.
		if (AppTool.isApplicationBroughtToBackgroundByTask(this)) {
			ApplicationBase.isBackground = false;
			BoardCastManager.endSoft(this);
		}
		super.onStop();
	}

	/**
	 * The push handlers do nothing here and take effect only where overridden.
	 */
	@Override
	public void onMessage(ChatMessage chatMessage) {
	}

	@Override
	public void onMessageStatus(String fromUserid, String toUserid, String msgID,
			int status, int msgState, String resbody) {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adding in onCreate and removing in onDestroy bounds how long the shared static list
		// holds this instance.
		PushMessageReceiver.chatroomMehList.add(this);
		loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
	}
	
	protected void onDestroy() {
		super.onDestroy();
		PushMessageReceiver.chatroomMehList.remove(this);
	}
	
	@Override
	public void showShortToast(int msg) {
		if (ApplicationBase.isSpacilToast) {
			MyToastUtil.getInstance().showToastOnButtom(this, msg);
		} else {
			Toast toastStart = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toastStart.setGravity(Gravity.CENTER, 0, 0);
			toastStart.show();
		}
	}
	@Override
	public void showShortToast(String msg) {
		if (ApplicationBase.isSpacilToast) {
			MyToastUtil.getInstance().showToastOnButtom(this, msg);
		} else {
			Toast toastStart = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toastStart.setGravity(Gravity.CENTER, 0, 0);
			toastStart.show();
		}
	}
	/**
	 * The long variants always use a centred Toast and ignore isSpacilToast.
	 */
	public void showLongToast(int msg) {
		Toast toastStart = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toastStart.setGravity(Gravity.CENTER, 0, 0);
		toastStart.show();
	}
	
	public void showLongToast(String msg) {
		Toast toastStart = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toastStart.setGravity(Gravity.CENTER, 0, 0);
		toastStart.show();
	}
}
