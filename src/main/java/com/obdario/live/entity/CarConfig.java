/*
 * Holds layout and timing values for a mount animation as a serializable bean: a grid of lineCount
 * rows by colCount per row, the vehicle image size, a y offset and three phase durations. No
 * method relates one field to another, so the class keeps no invariant between them.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * 坐骑动画配置
 */
public class CarConfig implements Serializable {

	/**
	 * Stored as an int rather than a boolean, so callers compare it against numeric codes; the
	 * class defines no constants for those codes.
	 */
	private int isFullScreen;//是否全屏
	/**
	 * Held apart from the three phase durations, and nothing here checks that enterDuration,
	 * stopDuration and outDuration add up to this total.
	 */
	private float animDuration;// 各个阶段动画总时长
	private int lineCount;// 行数
	private int colCount;// 每行个数
	/**
	 * Not derived from lineCount and colCount: with 3 rows of 4 it can still hold any value, and
	 * no method compares it with 12.
	 */
	private int totalCount;// 车辆总数
	private int w;// 行宽
	private int h;// 行高
	private int vehicleW;// 车子 图片宽度
	private int vehicleH;// 车子 图片高度
	private float enterDuration;// 进入阶段时间
	private float stopDuration;// 停驻阶段时间
	private float outDuration;// 离开阶段时间
	/**
	 * Only a resource name is kept; this class loads nothing, so the asset is looked up elsewhere.
	 */
	private String imageName;// 图片资源名字
	/**
	 * A signed int defaulting to 0, so the correction can move the image in either direction.
	 */
	private int offsetY;// 图片y校正

	public int getIsFullScreen() {
		return isFullScreen;
	}

	public void setIsFullScreen(int isFullScreen) {
		this.isFullScreen = isFullScreen;
	}

	public float getAnimDuration() {
		return animDuration;
	}

	public void setAnimDuration(float animDuration) {
		this.animDuration = animDuration;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public int getColCount() {
		return colCount;
	}

	public void setColCount(int colCount) {
		this.colCount = colCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public int getVehicleW() {
		return vehicleW;
	}

	public void setVehicleW(int vehicleW) {
		this.vehicleW = vehicleW;
	}

	public int getVehicleH() {
		return vehicleH;
	}

	public void setVehicleH(int vehicleH) {
		this.vehicleH = vehicleH;
	}

	public float getEnterDuration() {
		return enterDuration;
	}

	public void setEnterDuration(float enterDuration) {
		this.enterDuration = enterDuration;
	}

	public float getStopDuration() {
		return stopDuration;
	}

	public void setStopDuration(float stopDuration) {
		this.stopDuration = stopDuration;
	}

	public float getOutDuration() {
		return outDuration;
	}

	public void setOutDuration(float outDuration) {
		this.outDuration = outDuration;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

}
