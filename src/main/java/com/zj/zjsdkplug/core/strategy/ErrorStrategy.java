/*
 * Turns a unified error type for an ad into updates on its ErrorRecord. Each update either records
 * the error's timestamp or pushes blockedUntil forward. apply parses the ad's "error_strategy"
 * parameter on every call. Types 1 and 5 count errors within a sliding time window, types 2 and 3
 * block for fixed spans, and type 4 blocks once enough errors have piled up. The record is changed
 * in place.
 */
package com.zj.zjsdkplug.core.strategy;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

import org.json.JSONArray;

public class ErrorStrategy {

    /**
     * 应用错误处理策略。
     *
     * @param adInfo    广告配置信息
     * @param adRecord  广告记录
     * @param errorType 错误类型，不同类型影响错误处理逻辑
     */
    public static void apply(AdInfo2 adInfo, AdRecord adRecord, int errorType) {
        ErrorStrategyConfig config = parseConfig(adInfo.params.getString("error_strategy"));

        if (errorType == 0) return;

        ErrorRecord errorRecord = adRecord.errorRecord;
        long now = System.currentTimeMillis();

        switch (errorType) {
            case 1:
                if (config.failureLimit <= 0) return;
                if (errorRecord.errorTimes == null) {
                    errorRecord.errorTimes = ErrorRecord.createEmptyArray();
                }
                if (errorRecord.errorTimes == null) return;

                long windowMillis = now - config.failureWindowMinutes * 60 * 1000L;
                JSONArray filtered = filterOlderThan(errorRecord.errorTimes, windowMillis);
                if (filtered == null) return;

                // The incoming error counts toward the limit. With "3;10;30;5;1;1", two errors in
                // the last 10 minutes plus this one gives 2+1>=3: the ad is blocked until at least
                // now+30 minutes, the history is emptied and noLoadCount is reset. Otherwise the
                // pruned list is kept and this time is appended.
                if (filtered.length() + 1 >= config.failureLimit) {
                    errorRecord.blockedUntil = Math.max(errorRecord.blockedUntil,
                            now + config.blockMinutes * 60 * 1000L);
                    errorRecord.errorTimes = ErrorRecord.createEmptyArray();
                    adRecord.noLoadCount = 0;
                } else {
                    errorRecord.errorTimes = filtered;
                    errorRecord.errorTimes.put(now);
                }
                break;
            case 2:
                errorRecord.blockedUntil = Math.max(errorRecord.blockedUntil,now + 1000 * 60 * 60L);
                break;
            case 3:
                // There is no Math.max here, so this sets the block to exactly 24 hours from now,
                // even if a longer block was already in place.
                errorRecord.blockedUntil = now + 1000 * 60 * 60 * 24L;
                break;
            case 4:
                if (errorRecord.longErrorTimes == null) {
                    errorRecord.longErrorTimes = ErrorRecord.createEmptyArray();
                }
                if (errorRecord.longErrorTimes == null) return;

                // longErrorTimes is never pruned or cleared here. The first four type-4 errors are
                // only recorded, and each later one extends the block to at least two hours from
                // now without being added.
                if (errorRecord.longErrorTimes.length() > 3) {
                    errorRecord.blockedUntil = Math.max(errorRecord.blockedUntil,
                            now + 1000 * 60 * 60 * 2L);
                } else {
                    errorRecord.longErrorTimes.put(now);
                }
                break;
            case 5:
                // Timeouts use the same windowed count as type 1 but are on by default, blocking
                // for 1 minute on the fifth timeout within 1 minute, and they do not reset
                // noLoadCount. If the array is still null, filterOlderThan's catch returns null
                // and apply stops.
                if (config.timeoutLimit <= 0) return;
                if (errorRecord.timeoutTimes == null) {
                    errorRecord.timeoutTimes = ErrorRecord.createEmptyArray();
                }
                long windowMillis1 = now - config.timeoutWindowMinutes * 60 * 1000L;
                JSONArray filtered1 = filterOlderThan(errorRecord.timeoutTimes, windowMillis1);
                if (filtered1 == null) return;

                if (filtered1.length() + 1 >= config.timeoutLimit) {
                    errorRecord.blockedUntil = Math.max(errorRecord.blockedUntil,
                            now + config.timeoutBlockMinutes * 60 * 1000L);
                    errorRecord.timeoutTimes = ErrorRecord.createEmptyArray();
                } else {
                    errorRecord.timeoutTimes = filtered1;
                    errorRecord.timeoutTimes.put(now);
                }
                break;
            default:
                break;
        }
    }

    private static ErrorStrategyConfig parseConfig(String input) {
        ErrorStrategyConfig config = new ErrorStrategyConfig();
        if (!StringUtils2.isNotEmpty(input)) {
            return config;
        }
        try {
            String[] parts = input.split(";");
            // Exactly six ';'-separated integers are needed; String.split drops trailing empty
            // pieces, so "3;10;30;5;1;" has five parts and falls back to the defaults.
            if (parts.length != 6) return config;

            config.failureLimit = Integer.parseInt(parts[0]);
            config.failureWindowMinutes = Integer.parseInt(parts[1]);
            config.blockMinutes = Integer.parseInt(parts[2]);
            config.timeoutLimit = Integer.parseInt(parts[3]);
            config.timeoutWindowMinutes = Integer.parseInt(parts[4]);
            config.timeoutBlockMinutes = Integer.parseInt(parts[5]);
        } catch (Throwable throwable) {
            SdkLog.debugWarnWithStack("Error", "parse string error", throwable);
            // 解析失败时回退到默认配置
            config = new ErrorStrategyConfig();
        }
        return config;
    }

    private static JSONArray filterOlderThan(JSONArray array, long thresholdMillis) {
        try {
            JSONArray result = new JSONArray("[]");
            for (int i = 0; i < array.length(); i++) {
                // Entries that are missing or not numeric become 0 through optLong and are dropped
                // for any positive threshold; only strictly newer timestamps go into the new
                // array.
                long time = array.optLong(i, 0);
                if (time > thresholdMillis) {
                    result.put(time);
                }
            }
            return result;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static class ErrorStrategyConfig {
        int failureLimit = 0;
        int failureWindowMinutes = 0;
        int blockMinutes = 0;
        int timeoutLimit = 5;
        int timeoutWindowMinutes = 1;
        int timeoutBlockMinutes = 1;
    }

}
