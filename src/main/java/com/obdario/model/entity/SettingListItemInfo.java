/*
 * Public-field row for a settings list, holding a type, text, icon reference and new-badge flag.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class SettingListItemInfo implements Serializable {
	private static final long serialVersionUID = 3123400780914267340L;
	public int m_ItemType=0;
	public String m_ItemText="";
	public String m_IconPath;
	public int m_IconSource=0;
	public Boolean m_IconNew = false;
	public int m_IsTop = 0;
	public int m_Itemid;
	public String m_IconurlPath;
	public String m_Shareurl;
	public SettingListItemInfo() {

	};
	/**
	 * Stores its path argument in m_IconPath and leaves m_IconSource at 0. The constructor below
	 * sets m_IconSource instead and leaves the path null.
	 */
	public SettingListItemInfo(int type, String text,
							   String IconurlPath, boolean icon_new) {
		m_ItemType = type;
		m_ItemText = text;
		m_IconPath = IconurlPath;
		m_IconNew = icon_new;
	}
	public SettingListItemInfo(int type, String text,
                               int iconSource, boolean icon_new) {
		m_ItemType = type;
		m_ItemText = text;
		m_IconSource = iconSource;
		m_IconNew = icon_new;
	}
}
