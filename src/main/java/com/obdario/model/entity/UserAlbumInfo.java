/*
 * One album image built on NetWorkImageInfoBase, with public fields for names, counts, size,
 * order, type and status. Numbers default to 0 and most strings to empty text, but share defaults
 * to "0" and userid to null.
 */
package com.obdario.model.entity;

import com.obdario.model.net.entry.NetWorkImageInfoBase;

public class UserAlbumInfo extends NetWorkImageInfoBase {
	
	private static final long serialVersionUID = 1L;
	public String m_rensavioName = null;
	public String m_saveName = null;
	public String m_desc = null;
	public long m_praiseCount = 0;
	public String share = "0";
	public long m_treadCount = 0;
	public int width = 0;
	public int height = 0;
	public long m_myPraiseCount = 0;
	public long m_myTreadCount = 0;
	public int m_ord = 0;
	public int m_type = 0;
	public String status = "";
	public String price = "";
	public String is_praise = "";
	public String unlock_times = "";
	public String userid;
	
	public UserAlbumInfo() {

	}

	/**
	 * Sets only the two names and the praise count; every other field keeps its default.
	 */
	public UserAlbumInfo(String AilaoName, String saveName, long praiseCount) {
		m_rensavioName = AilaoName;
		m_saveName = saveName;
		m_praiseCount = praiseCount;
	}

}
