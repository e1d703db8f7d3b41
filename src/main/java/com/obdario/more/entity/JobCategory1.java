/*
 * Serializable job entry holding a name, an image resource id and a comma-separated detail string.
 * Setting the detail string also splits it into a list for editing.
 */
package com.obdario.more.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 职业实体（含详细类型）
 *
 */
public class JobCategory1 implements Serializable {

	private static final long serialVersionUID = -4313272938191596149L;
	/**
	 * 职业名称
	 */
	private String jobName;
	/**
	 * 职业详细类型
	 */
	private String jobDetail;
	/**
	 * 编辑时提供的列表
	 */
	private ArrayList<String> detailList = new ArrayList<String>();
	
	/**
	 * 圆形图片id
	 */
	private int imageId;
	
	/**
	 * 构造方法
	 * @param jobName
	 * @param imageId
	 */
	public JobCategory1(String jobName, int imageId) {
		super();
		this.jobName = jobName;
		this.imageId = imageId;
	}
	
	/**
	 * Returns the internal list itself, so changes by the caller alter this entity.
	 */
	public ArrayList<String> getDetailList() {
		return detailList;
	}


	/**
	 * @param jobDetail the jobDetail to set
	 */
	public void setJobDetail(String jobDetail) {
		// Cleared first, so each call replaces the list instead of appending to it.
		this.detailList.clear();
		this.jobDetail = jobDetail;
		// A null detail leaves the list empty.
		if (this.jobDetail != null) {
			// Example: "a,b,c" gives [a, b, c]. An empty string gives one empty element, and
			// trailing empty pieces such as in "a,," are dropped by String.split.
			for (String t : this.jobDetail.split(",")) {
				this.detailList.add(t);
			}
		}
	}

	/**
	 * @return the jobName
	 */
	public String getJobName() {
		return jobName;
	}
	
	public int getImageId() {
		return imageId;
	}
	
}
