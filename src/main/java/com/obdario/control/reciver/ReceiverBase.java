package com.obdario.control.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.control.init.AppSetting;

public class ReceiverBase extends BroadcastReceiver {

	/**
	 * Tags the intent with the application object's hash code. The check accepts only that exact
	 * value, and a missing extra reads as 0.
	 */
	public static void setIntentAuthentication(Intent intnet) {
		if (intnet != null)
			intnet.putExtra("receiver_uuid", AppSetting.ThisApplication.hashCode());
	}

	public static void SendBroadcast(Context context, Intent intnet) {
		// A null intent is replaced by an empty one, so it is tagged and still sent.
		if (intnet == null)
			intnet = new Intent();
		setIntentAuthentication(intnet);
		context.sendBroadcast(intnet);
	}

	public static boolean CheckBroadcastAuthentication(Intent intnet) {
		if (intnet == null)
			return false;
		return intnet.getIntExtra("receiver_uuid", 0) == AppSetting.ThisApplication.hashCode();
	}

	/**
	 * Does nothing here. Subclasses override it.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
