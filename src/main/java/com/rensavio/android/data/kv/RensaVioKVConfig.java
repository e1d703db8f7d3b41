/*
 * Holds the key-value file name, a static SparseArray, and integer key codes.
 */
package com.rensavio.android.data.kv;

import android.util.SparseArray;

public class RensaVioKVConfig {

    public static final String NAME = "ailaio_kv_file";
    private static SparseArray kvArray = new SparseArray();

    public interface KeyCode{
        int KEY_RAW_CALL_TIPS_CHARGE = 1;
    }

}
