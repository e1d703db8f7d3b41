/*
 * Describes one entry of a dialog menu: its id, one or two text lines with optional colour
 * resources, an icon, display flags and three free tag slots. The shorter constructors delegate to
 * the five-argument one with null second text, null icon or no top line. The colour setters return
 * this, so calls can be chained.
 */
package com.obdario.common.dialog;

import android.graphics.drawable.Drawable;

import com.obdario.common.dialog.CustomzieHelp.AppNewTipType;

public class DialogsMenuItemInfo {

	public int menuId = 0;
	
	public String menuOneText = "";
	
	public String menuTwoText = "";
	
	public int oneTextColorResId = 0;
	
	public int twoTextColorResId = 0;
	
	public Drawable iconDrawable = null;
	
	public boolean showTwoText = false;

	public boolean canOnClickCancel = true;
	
	public boolean enabled = true;
	
	/**
	 * Defaults to NONE, so an item carries no new-tip key unless one is assigned.
	 */
	public AppNewTipType m_netTipType = AppNewTipType.NONE;
	
	public Object Tag1 = null;
	
	public Object Tag2 = null;
	
	public Object Tag3 = null;
	
	public boolean topLineShow = false;

	/**
	 * In milliseconds; stays 0 unless the six-argument constructor sets it.
	 */
	public long countDownTimer = 0;

	public DialogsMenuItemInfo(int menuId,String oneText,String twoText,Drawable Ico,Boolean showTopLine){
		
		this.menuId = menuId;
		menuOneText = oneText;
		menuTwoText = twoText;
		iconDrawable =Ico;
		topLineShow = showTopLine;
	}
	public DialogsMenuItemInfo(int menuId,String oneText,String twoText,Drawable Ico,Boolean showTopLine,long time){

		this.menuId = menuId;
		menuOneText = oneText;
		menuTwoText = twoText;
		iconDrawable =Ico;
		topLineShow = showTopLine;
		countDownTimer = time;
	}
	
	public DialogsMenuItemInfo(int menuId,String oneText){
		this(menuId,oneText,null,null,false);
	}
	
	public DialogsMenuItemInfo(int menuId,String oneText,Drawable Ico){
		this(menuId,oneText,null,Ico,false);
	}
	
	public DialogsMenuItemInfo(int menuId,String oneText,Drawable Ico,boolean topLine){
		this(menuId,oneText,null,Ico,topLine);
	}
	
	public DialogsMenuItemInfo(int menuId,String oneText,String twoText){
		this(menuId,oneText,twoText,null,false);
	}
	
	/**
	 * Stores a colour resource id; 0, the default, means none was set.
	 */
	public DialogsMenuItemInfo SetOneTextColor(int ColorStateListId){
		oneTextColorResId = ColorStateListId;
		return this;
	}
	
	public DialogsMenuItemInfo SetTwoTextColor(int ColorStateListId){
		twoTextColorResId = ColorStateListId;
		return this;
	}
	
	public DialogsMenuItemInfo SetTextColor(int oneColorStateListId,int TwoColorStateListId){
		this.SetOneTextColor(oneColorStateListId);
		this.SetTwoTextColor(TwoColorStateListId);
		return this;
	}
	
	
	public static DialogsMenuItemInfo getCancelMenuListItem(){
		// Uses -1000 as the default id.
		return getCancelMenuListItem(-1000);
	}
	
	public static DialogsMenuItemInfo getCancelMenuListItem(int menuId){
		return new DialogsMenuItemInfo(menuId, "取消");
	}
}
