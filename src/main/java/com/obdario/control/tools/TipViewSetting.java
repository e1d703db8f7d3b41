/*
 * Lists the kinds of tip views as an enum and offers a static setter that takes a kind and a show
 * flag.
 */
package com.obdario.control.tools;

import android.content.SharedPreferences;

public class TipViewSetting {
	private static SharedPreferences m_sharedata=null;
	public enum TipType
	{
		Contact,
		Friend,
		Message,
		Chat,
		CreatePhoneChat,
		MessChating,
		Calling
	}
	
	public static void setState(TipType type, boolean show)
	{
	}
}
