/*
 * Base activity for chat screens. It adds itself to PushMessageReceiver's handler list in
 * onCreate, removes itself in onDestroy, and gives empty push callbacks for subclasses to
 * override. It caches the logged-in user id at creation and tracks whether it is on top. It also
 * sets the app-wide ApplicationBase.isBackground flag and calls BoardCastManager start and end as
 * screens resume or the task leaves the foreground. Short toasts use either a bottom custom toast
 * or a centred system toast, depending on a global flag.
 */
package com.obdario.chat.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.receiver.PushMessageReceiver;
import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.MyToastUtil;
import com.obdario.model.manager.BoardCastManager;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;

/**聊天父类*/
public class ChatBaseActivity extends BaseFragmentActivity implements PushMessageReceiver.MessageEventHandler{

	protected String loginUserid = "";
	protected boolean ifOnTop;

	public ChatBaseActivity() {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is reached through the class and is shared by all screens, so the matching
		// removal in onDestroy is needed; without it the finished activity would stay referenced.
		PushMessageReceiver.mehList.add(this);
		loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		AppLogs.PrintLog("Ryan", "loginUserid " + loginUserid);
	}

	public ChatMessageDao getChatMessageDao(){
		// Reads the user id again instead of using the cached field, so a value stored after
		// onCreate is picked up.
		String loginUserid = SharePreferenceHelp.getInstance(ApplicationBase.ctx).getStringValue("userid");
		return ChatMessageDao.getInstance(loginUserid);
	}

	@Override
	public void onMessage(ChatMessage cm){}

	@Override
	public void onMessageStatus(String fromUserid, String toUserid, String msgID, int status, int msgState, String resbody) {}

	@Override
	public void onReadMessage(String msgid) {}

	@Override
	public void onNotify(String title, String content) {}

	@Override
	public void onNetChange(boolean isNetConnected) {}

	@Override
	protected void onResume() {
		ifOnTop = true;
		// startSoft runs only when the flag is false. The first resume sets it true, so later
		// resumes skip the call until onStop resets it.
		if (!ApplicationBase.isBackground) {
			ApplicationBase.isBackground = true;
			BoardCastManager.startSoft(this);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		ifOnTop = false;
		// endSoft runs only when AppTool reports the task went to background, not when one screen
		// is merely covered. Resetting the flag here lets the next onResume call startSoft again.
		if (AppTool.isApplicationBroughtToBackgroundByTask(this)) {// 切入后台
			ApplicationBase.isBackground = false;
			BoardCastManager.endSoft(this);
		}
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
		PushMessageReceiver.mehList.remove(this);
	}

	public void showShortToast(int resId) {
		// With isSpacilToast set, the custom bottom toast is used; otherwise a short system toast
		// is centred on screen.
		if(ApplicationBase.isSpacilToast){
			MyToastUtil.getInstance().showToastOnButtom(this,resId);
		}else{
			Toast toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} 
	}
	
	public void showShortToast(String msg) {
		if(ApplicationBase.isSpacilToast){
			MyToastUtil.getInstance().showToastOnButtom(this,msg);
		}else{ 			
			Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} 
	}

	/**
	 * Long toasts ignore isSpacilToast and always use the centred system toast.
	 */
	public void showLongToast(int resId) {
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showLongToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
