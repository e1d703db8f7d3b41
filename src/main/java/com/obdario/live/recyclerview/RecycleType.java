/*
 * Holds view-type ids that cells return from getViewType.
 */
package com.obdario.live.recyclerview;

public class RecycleType {

    public static int TYPE_NORMAL = 1001;//默认一行文字
}
