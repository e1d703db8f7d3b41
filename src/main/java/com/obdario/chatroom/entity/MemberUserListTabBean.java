/*
 * Holds a tab's type and name as a serializable pair of strings; both stay null until their
 * setters run.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class MemberUserListTabBean implements Serializable {
    private String tabtype;
    private String tabname;

    public String getTabtype() {
        return tabtype;
    }

    public void setTabtype(String tabtype) {
        this.tabtype = tabtype;
    }

    public String getTabname() {
        return tabname;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }
}
