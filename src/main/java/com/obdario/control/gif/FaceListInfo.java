/*
 * Pairs a face id string with an int resource id, both public fields.
 */
package com.obdario.control.gif;

public class FaceListInfo {
	public String FaceId = "";
	public int FaceResId = 0;
	public FaceListInfo(String faceid, int resId)
	{
		FaceId = faceid;
		FaceResId = resId;
	}
}
