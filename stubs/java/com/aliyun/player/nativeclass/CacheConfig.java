// Stand-in for the Aliyun player SDK's com.aliyun.player.nativeclass.CacheConfig: the cache options the
// app sets.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable = false;
    public long mMaxDurationS = 0;
    public String mDir;
    public int mMaxSizeMB = 0;
}
