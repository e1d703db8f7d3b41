/*
 * Holds login flags and a static Instance whose LognCallBack receives login broadcasts.
 * getInstance returns Instance as it stands, and both CreateInstance overloads ignore their
 * arguments and return the same object. Login always returns false. LoginReceiver passes intents
 * with action LoginNofince to the callback.
 */
package com.obdario.model.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.CallBack.FastCallBack;

public class UserLoginUtil {

	static UserLoginUtil	Instance	= null;
	void UserLoginUtil(){}

	public static UserLoginUtil CreateInstance(boolean canReceiver) {
		return CreateInstance(canReceiver,null);
	}

	public static UserLoginUtil CreateInstance(boolean canReceiver,FastCallBack loginCallBack) {
		return getInstance();
	}


	public static UserLoginUtil getInstance() 
	{
		return Instance;
		}

	public static void Destroy() {

	}


	public static boolean IsOnLoginIng			= false;
	public static boolean g_userLoginOut		= false;
	public FastCallBack		LognCallBack		= null;
	public static final String	LoginNofince	= "com.obdario.userlogin";

	public String				LoginUserName	= null;
	public String				LoginUserPass	= null;

	public void removeLoginPacket()
	{

	}
	
	public boolean 	Login(String eare, String UserName, String UserPass, boolean ResetImClient)
	{
		return false;	
	}

	public void UpdateLoginStatus(int status) {
		UpdateLoginStatus(status, null);
	}

	public void UpdateLoginStatus(int status, String ErrorMsg) {
	}

	/**
	 * Passes the "event_tag" extra and the "msg" extra to Instance.LognCallBack.
	 */
	static class LoginReceiver extends BroadcastReceiver {

		public LoginReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (LoginNofince.equals(intent.getAction())) {
				int model = intent.getIntExtra("event_tag", -1);
				// -1 is the default used when "event_tag" is absent, so intents without that extra
				// are ignored. Nothing happens either when Instance or its callback is null.
				if (model != -1) {
					if (Instance != null && Instance.LognCallBack != null) {
						Instance.LognCallBack.callback(model, intent.getStringExtra("msg"));
					}
				}
			}
		}

	}
}
