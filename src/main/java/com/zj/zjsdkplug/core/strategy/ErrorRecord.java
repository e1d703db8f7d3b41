/*
 * Per-ad error history, kept as JSONArrays of millisecond timestamps, plus blockedUntil, an
 * epoch-millisecond deadline that ErrorStrategy and LoadStrategy push forward.
 */
package com.zj.zjsdkplug.core.strategy;

import com.zj.zjsdkplug.util.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;

public class ErrorRecord {
    public JSONArray errorTimes;      // 错误时间列表
    public long blockedUntil;          // 该广告被阻塞直到的时间戳
    public JSONArray timeoutTimes;      // 超时错误时间列表
    public JSONArray longErrorTimes;      // 错误时间列表



    public ErrorRecord() {
        errorTimes = createEmptyArray();
        longErrorTimes = createEmptyArray();
        timeoutTimes = createEmptyArray();
    }

    // 辅助方法，统一创建空 JSONArray
    public static JSONArray createEmptyArray() {
        // Returns null if creating the array fails, which is why ErrorStrategy checks each array
        // for null again after calling this.
        try {
            return new JSONArray("[]");
        } catch (JSONException e) {
            SdkLog.debugWarnWithStack("Error", "ret JSONArray error", e);
            return null;
        }
    }

}
