/*
 * Blocks an ad after too many counted no-load events, driven by its "load_strategy" parameter in
 * the form "loadLimit;blockMinutes". A missing, malformed or zero setting turns the check off.
 */
package com.zj.zjsdkplug.core.strategy;

import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;

public class LoadStrategy {

    public static boolean applyLoadLimit(AdInfo2 adInfo, AdRecord adRecord) {
        LoadStrategyConfig config = parseConfig(adInfo.params.getString("load_strategy"));

        if (config.loadLimit == 0 || config.blockMinutes == 0) return false;

        // With "3;10" and noLoadCount at 3, blockedUntil becomes at least now+10 minutes, the
        // counter restarts at 0 and true is returned; below 3, nothing changes.
        if (adRecord.noLoadCount >= config.loadLimit) {
            ErrorRecord errorRecord = adRecord.errorRecord;
            errorRecord.blockedUntil = Math.max(
                    errorRecord.blockedUntil,
                    System.currentTimeMillis() + config.blockMinutes * 60 * 1000L
            );
            adRecord.noLoadCount = 0;
            return true;
        }

        return false;
    }

    private static LoadStrategyConfig parseConfig(String input) {
        LoadStrategyConfig config = new LoadStrategyConfig();
        if (!StringUtils2.isNotEmpty(input)) {
            return config;
        }
        try {
            String[] parts = input.split(";");
            if (parts.length != 2) {
                return config;
            }
            config.loadLimit = Integer.parseInt(parts[0]);
            config.blockMinutes = Integer.parseInt(parts[1]);
        } catch (Throwable throwable) {
            SdkLog.debugWarnWithStack("Error", "parse string error", throwable);
            // 解析失败时回退到默认配置
            config = new LoadStrategyConfig();
        }
        return config;
    }

    private static class LoadStrategyConfig {
        int loadLimit = 0;
        int blockMinutes = 0;
    }
}
