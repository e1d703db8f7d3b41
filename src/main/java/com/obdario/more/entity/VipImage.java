/*
 * Carries the url, info text and list value of one membership image as serializable strings.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 会员权限图片
 * */
public class VipImage implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * All three fields start as empty strings, so each getter returns non-null until a setter is
	 * passed null.
	 */
	private String img_url = "";       
	private String img_info = "";      
	private String img_list = "";      
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public String getImg_info() {
		return img_info;
	}
	public void setImg_info(String img_info) {
		this.img_info = img_info;
	}
	public String getImg_list() {
		return img_list;
	}
	public void setImg_list(String img_list) {
		this.img_list = img_list;
	}

}
