/*
 * Keeps upgrade status in static fields shared across the whole process; because they are static,
 * serializing an instance writes none of them.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 升级
 * */
public class Upgrade implements Serializable{

	private static final long serialVersionUID = 1L;

	// 是否有新版本
	public static int update = 0;
	public static String title;
	public static String downurl = "";
	public static String update_desc;
	public static String version = "";
	public static boolean isDownloading = false; // 是否下载中
}
