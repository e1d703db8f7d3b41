package com.zj.zjsdkplug.core.strategy;

/**
 * One ad's counts for the current day (kept per ad and per day): starts, loads, exposures,
 * failures, loads in a row without a result, and its error record.
 */
public class AdRecord {
    public int startCount;
    public int loadedCount;
    public int exposedCount;
    public int limitCount;
    public int noLoadCount;
    public ErrorRecord errorRecord;
}
