package com.zj.zjsdkplug.core.strategy;

/**
 * An ad's record with the day (yyyy-MM-dd) it counts for.
 */
public class AdEntry {
    public String date;
    public AdRecord record;
}
