/*
 * Plain holder for a menu entry's resource id, name, media id and show flag, all public and
 * mutable.
 */
package com.obdario.control.gif;

public class MediaMenuInfo {

  public int m_resourceID    = -1;
  public String m_MediaName    = "";
  public int m_MidiaId       = 0;
  public boolean m_IsShow    = false;

  public MediaMenuInfo() {

  }

  public MediaMenuInfo(int resID ,String resName,int mediaid,boolean isshow) {
    m_resourceID = resID;
    m_MediaName = resName;
    m_MidiaId = mediaid;
    m_IsShow  = isshow;
  }
  /**
   * Leaves m_resourceID at -1 and m_IsShow false, the field defaults.
   */
  public MediaMenuInfo( String resName,int mediaid ) {
    m_MediaName = resName;
    m_MidiaId   = mediaid;
  }


}
