/*
 * Holds one recharge option as a serializable set of strings. It is filled either field by field
 * through the setters or all at once through the full constructor, and toString prints it for
 * logging.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 充值
 * */
public class Recharge implements Serializable {

	/**
	 * Fixed at 1, so an instance serialized by one build of this class can still be read by
	 * another as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	/** 图标 */
	private String icon;
	/** 充值ID */
	private String id;
	/** IOS购买ID */
	private String appstore_buyid;
	/**
	 * Every field is a String with no default, so any value never set reads back as null; prices
	 * and colours are kept as text, never parsed here.
	 */
	private String pay_modes;
	private String title;
	private String title_color;
	private String list_title;
	private String subtitle;
	private String subtitle_color;
	private String decription;
	private String price_text;
	private String currency;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppstore_buyid() {
		return appstore_buyid;
	}

	public void setAppstore_buyid(String appstore_buyid) {
		this.appstore_buyid = appstore_buyid;
	}

	public String getPay_modes() {
		return pay_modes;
	}

	public void setPay_modes(String pay_modes) {
		this.pay_modes = pay_modes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle_color() {
		return title_color;
	}

	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}

	public String getList_title() {
		return list_title;
	}

	public void setList_title(String list_title) {
		this.list_title = list_title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getSubtitle_color() {
		return subtitle_color;
	}

	public void setSubtitle_color(String subtitle_color) {
		this.subtitle_color = subtitle_color;
	}

	public String getDecription() {
		return decription;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public String getPrice_text() {
		return price_text;
	}

	public void setPrice_text(String price_text) {
		this.price_text = price_text;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Static accessor that only exposes the serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Built by plain string concatenation, so a null field prints as the word null.
		return "Recharge [icon=" + icon + ", id=" + id + ", appstore_buyid="
				+ appstore_buyid + ", pay_modes=" + pay_modes + ", title="
				+ title + ", title_color=" + title_color + ", subtitle="
				+ subtitle + ", subtitle_color=" + subtitle_color
				+ ", decription=" + decription + ", price_text=" + price_text
				+ ", currency=" + currency + "]";
	}

	/**
	 * Leaves every field null, for code that fills the object through the setters afterwards.
	 */
	public Recharge() {
		super();
	}

	/**
	 * Sets every field except list_title, which stays null until setList_title is called.
	 */
	public Recharge(String icon, String id, String appstore_buyid,
			String pay_modes, String title, String title_color,
			String subtitle, String subtitle_color, String decription,
			String price_text, String currency) {
		super();
		this.icon = icon;
		this.id = id;
		this.appstore_buyid = appstore_buyid;
		this.pay_modes = pay_modes;
		this.title = title;
		this.title_color = title_color;
		this.subtitle = subtitle;
		this.subtitle_color = subtitle_color;
		this.decription = decription;
		this.price_text = price_text;
		this.currency = currency;
	}

}
