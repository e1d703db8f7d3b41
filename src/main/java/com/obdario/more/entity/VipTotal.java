/*
 * Groups a title with a list of info entries and a list of rights, extends ParserBase, and prints
 * all three in toString.
 */
package com.obdario.more.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员
 * */
public class VipTotal extends ParserBase implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title = "";
	/**
	 * Both lists start empty, so a new object's getters return a usable list. The constructor and
	 * the setters store the caller's list reference itself, so later changes to that list show up
	 * here.
	 */
	private List<VipInfo> info = new ArrayList<VipInfo>();
	private List<VipRight> rights = new ArrayList<VipRight>();

	public VipTotal() {
		super();
	}

	public VipTotal(String title, List<VipInfo> info, List<VipRight> rights) {
		super();
		this.title = title;
		this.info = info;
		this.rights = rights;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VipInfo> getInfo() {
		return info;
	}

	public void setInfo(List<VipInfo> info) {
		this.info = info;
	}

	public List<VipRight> getRights() {
		return rights;
	}

	public void setRights(List<VipRight> rights) {
		this.rights = rights;
	}

	@Override
	public String toString() {
		return "VipTotal [title=" + title + ", info=" + info
				+ ", rights=" + rights + "]";
	}

}
