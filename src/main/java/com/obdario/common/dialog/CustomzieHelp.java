/*
 * Holds the dialog-related enums and a small store of boolean flags, one per AppNewTipType, kept
 * in a private shared-preferences file. setState and getState each open that file lazily through
 * the application context on first use and key each flag by the enum constant's name.
 */
package com.obdario.common.dialog;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obdario.control.init.ApplicationBase;

public class CustomzieHelp {

	public enum DialogType{
		ok,
		cancel,
		ok_cancel,
		ok_cancel_retry,
		None,
	}
	
	
	public enum DialogPick{
		ok,
		cancel,
		retry,
		set;
		
		/**
		 * Converts any object by its toString name; null or an unmatched name gives null instead
		 * of throwing.
		 */
		public static DialogPick valueOfObject(Object obj){
			if (obj ==null){
				return null;
			}
			try {
				return DialogPick.valueOf(obj.toString());
			} catch (Exception e) {
				return null ;
			}
		}
	}
	
	public enum DialogsIco{
		Error,
		General,
		Warning,
		LoadIng,
		Logo,
		None,
		BigLoadIng,
		
	}
	
	
	
	public enum AppNewTipType{
		NONE,	
		Set_Tab_More,
		Set_Tab_Contact,
		Set_Tab_Call,
		Setting_More_Skill,
		Setting_More_KeyBoard,
		Setting_More_CallSet,
		Setting_More_Shared,
		Setting_More_Default_Set,
		Setting_More_Match_Set,
		Setting_More_About,
		Setting_More_Video
	}
	
	private static SharedPreferences m_Sharedata = null;
	public  static void setState(AppNewTipType NType,boolean value){
		
		if (m_Sharedata == null){
			m_Sharedata = ApplicationBase.ctx.getSharedPreferences("_new", Activity.MODE_PRIVATE);
		}
		
		SharedPreferences.Editor e = m_Sharedata.edit();
		e.putBoolean(NType.name(), value);
		// commit writes synchronously, so the flag is persisted when this returns.
		e.commit();
	}
	public  static boolean getState(AppNewTipType NType){
		if (m_Sharedata == null){
			m_Sharedata = ApplicationBase.ctx.getSharedPreferences("_new", Activity.MODE_PRIVATE);
		}
		// A flag that was never set reads as false.
		return m_Sharedata.getBoolean(NType.name(), false);
	}
}
