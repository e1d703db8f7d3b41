/*
 * Serializable province with a name, a city list and a three-level flag. setCityArray ignores
 * null, but setProvince stores null as given, so getProvince can return null.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份的实体类
 *
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 3740032384407353656L;
	private ArrayList<String> cityArray = new ArrayList<String>();
	private boolean isThreeLevel = false;
	private String name = "";
	
	/**
	 * state and cities are public and kept separately from name and cityArray. Nothing here keeps
	 * the two pairs in step.
	 */
	public String state;
	public List<String> cities;
	
	public void setCityArray(ArrayList<String> cityArray) {
		if (cityArray != null)
			this.cityArray = cityArray;
	}
	
	public ArrayList<String> getCityArray() {
		return this.cityArray;
	}
	
	public void setProvince(String name) {
		this.name = name;
	}
	
	public String getProvince() {
		return this.name;
	}
	
	public void setThreeLevelEnable(boolean isThreeLevel) {
		this.isThreeLevel = isThreeLevel;
	}
	
	public boolean isThreeLevelEnable() {
		return this.isThreeLevel;
	}
	
}
