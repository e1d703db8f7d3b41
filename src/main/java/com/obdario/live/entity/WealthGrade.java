/*
 * Maps wealth-level keys "wealth_0" to "wealth_40" to local drawable ids, and builds a remote icon
 * URL for a level by putting the level number into a template read from AppData. The template is
 * cached in the instance after the first non-empty read.
 */
package com.obdario.live.entity;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;

import java.util.HashMap;

public class WealthGrade {
	/**
	 * Cached URL template; empty until getWealthUrl finds a non-empty "tuhao_icon" value, and
	 * after that later changes to that stored value are not seen by this instance.
	 */
	private String iconUrl = "";
	/**
	 * Built once per instance by the constructor; a key above "wealth_40" gets null from get.
	 */
	private HashMap<String, Integer> gradeMap = new HashMap<>();

	public WealthGrade(){
		initGrade();
	}

	/**
	 * Accepts either "wealth_12" or a bare "12". With a template "x{n}y", both become "x12y";
	 * level 0, empty input or no template gives "".
	 */
	public String getWealthUrl(String wealth) {
		if(!StringUtil.stringNotEmpty(wealth)) return "";
		// 7 is the length of "wealth_", so only the number after the prefix is kept.
		if (wealth.startsWith("wealth_")) {
			wealth = wealth.substring(7);
		}
		// Level 0 gets no icon, checked after the prefix is removed, so "wealth_0" and "0" are
		// treated the same.
		if("0".equals(wealth)) return "";
		if(StringUtil.stringNotEmpty(iconUrl)) return iconUrl.replace("{n}", wealth);
        // Read only while the cache is empty; an empty result is not cached, so the next call
        // reads it again.
        String url = AppData.getStringData("tuhao_icon", "");
        if(StringUtil.stringNotEmpty(url)){
			iconUrl = url;
            return iconUrl.replace("{n}", wealth);
        }
		return "";
	}

	/**
	 * Returns the live map, so changes made by a caller affect later lookups on this instance.
	 */
	public HashMap<String, Integer> getGradeMap() {
		return gradeMap;
	}

	/**
	 * Keys follow "wealth_" plus the level, the same form getWealthUrl accepts.
	 */
	private void initGrade() {
		gradeMap.put("wealth_0", R.drawable.grade_money0_big);
		gradeMap.put("wealth_1", R.drawable.grade_money1_big);
		gradeMap.put("wealth_2", R.drawable.grade_money2_big);
		gradeMap.put("wealth_3", R.drawable.grade_money3_big);
		gradeMap.put("wealth_4", R.drawable.grade_money4_big);
		gradeMap.put("wealth_5", R.drawable.grade_money5_big);
		gradeMap.put("wealth_6", R.drawable.grade_money6_big);
		gradeMap.put("wealth_7", R.drawable.grade_money7_big);
		gradeMap.put("wealth_8", R.drawable.grade_money8_big);
		gradeMap.put("wealth_9", R.drawable.grade_money9_big);
		gradeMap.put("wealth_10", R.drawable.grade_money10_big);
		gradeMap.put("wealth_11", R.drawable.grade_money11_big);
		gradeMap.put("wealth_12", R.drawable.grade_money12_big);
		gradeMap.put("wealth_13", R.drawable.grade_money13_big);
		gradeMap.put("wealth_14", R.drawable.grade_money14_big);
		gradeMap.put("wealth_15", R.drawable.grade_money15_big);
		gradeMap.put("wealth_16", R.drawable.grade_money16_big);
		gradeMap.put("wealth_17", R.drawable.grade_money17_big);
		gradeMap.put("wealth_18", R.drawable.grade_money18_big);
		gradeMap.put("wealth_19", R.drawable.grade_money19_big);
		gradeMap.put("wealth_20", R.drawable.grade_money20_big);
		gradeMap.put("wealth_21", R.drawable.grade_money21_big);
		gradeMap.put("wealth_22", R.drawable.grade_money22_big);
		gradeMap.put("wealth_23", R.drawable.grade_money23_big);
		gradeMap.put("wealth_24", R.drawable.grade_money24_big);
		gradeMap.put("wealth_25", R.drawable.grade_money25_big);
		gradeMap.put("wealth_26", R.drawable.grade_money26_big);
		gradeMap.put("wealth_27", R.drawable.grade_money27_big);
		gradeMap.put("wealth_28", R.drawable.grade_money28_big);
		gradeMap.put("wealth_29", R.drawable.grade_money29_big);
		gradeMap.put("wealth_30", R.drawable.grade_money30_big);
		gradeMap.put("wealth_31", R.drawable.grade_money31_big);
		gradeMap.put("wealth_32", R.drawable.grade_money32_big);
		gradeMap.put("wealth_33", R.drawable.grade_money33_big);
		gradeMap.put("wealth_34", R.drawable.grade_money34_big);
		gradeMap.put("wealth_35", R.drawable.grade_money35_big);
		gradeMap.put("wealth_36", R.drawable.grade_money36_big);
		gradeMap.put("wealth_37", R.drawable.grade_money37_big);
		gradeMap.put("wealth_38", R.drawable.grade_money38_big);
		gradeMap.put("wealth_39", R.drawable.grade_money39_big);
		gradeMap.put("wealth_40", R.drawable.grade_money40_big);
	}
}
