/*
 * Maps integer keys to raw resource ids: key 1 gives R.raw.call_tips_charge, and any unknown key
 * returns -1.
 */
package com.obdario.common;

import android.util.SparseIntArray;

import com.obdario.R;

/**
 * 根据唯一值获取资源文件id
 */
public class ObdaRioFindResHelper {
    private static SparseIntArray sparseIntArray=new SparseIntArray();
    static {
        sparseIntArray.put(1, R.raw.call_tips_charge);
    }

    public static int getResByKey(int key){
        return sparseIntArray.get(key,-1);
    }
}
