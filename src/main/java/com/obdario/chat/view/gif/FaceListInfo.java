/*
 * Pairs a string face id with an integer resource id, in public mutable fields.
 */
package com.obdario.chat.view.gif;

public class FaceListInfo {
    public String FaceId = "";
    public int    FaceResId = 0;

    public FaceListInfo(String faceId,int resId) {
        FaceId = faceId;
        FaceResId = resId;
    }
}
