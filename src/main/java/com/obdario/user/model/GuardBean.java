/*
 * Serializable result bean, built on BaseBean, that gathers a list of UserGuardInfo entries, one
 * separate UserGuardInfo, and several text fields describing the list and its settings. Every
 * field starts null and is filled only through its setter, so readers get null for anything not
 * supplied.
 */
package com.obdario.user.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class GuardBean extends BaseBean implements Serializable {

	private String guardian_invisible_status;   //礼物达人隐身watchlist_invisible  0 关闭，1开启
    private String max_friendly;                //置顶榜排名的最小值
    private String data_num;                    //开通贵族值的总数
    private String message;                     //开通贵族的提示文案
	private String watch_price;
	private String tips_message;
	/**
	 * Held apart from data: nothing in this class places it in the list or keeps it out.
	 */
	private UserGuardInfo angel_info;
	/**
	 * The setter stores the given list reference and the getter returns it, so changes made
	 * through either side are shared.
	 */
	private List<UserGuardInfo> data;

	public String getGuardian_invisible_status() {
		return guardian_invisible_status;
	}

	public void setGuardian_invisible_status(String guardian_invisible_status) {
		this.guardian_invisible_status = guardian_invisible_status;
	}

	public UserGuardInfo getAngel_info() {
		return angel_info;
	}

	public void setAngel_info(UserGuardInfo angel_info) {
		this.angel_info = angel_info;
	}

	public String getMax_friendly() {
		return max_friendly;
	}

	public void setMax_friendly(String max_friendly) {
		this.max_friendly = max_friendly;
	}

	public String getData_num() {
		return data_num;
	}

	public void setData_num(String data_num) {
		this.data_num = data_num;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getWatch_price() {
		return watch_price;
	}

	public void setWatch_price(String watch_price) {
		this.watch_price = watch_price;
	}

	public String getTips_message() {
		return tips_message;
	}

	public void setTips_message(String tips_message) {
		this.tips_message = tips_message;
	}

	public List<UserGuardInfo> getData() {
		return data;
	}

	public void setData(List<UserGuardInfo> data) {
		this.data = data;
	}
}
