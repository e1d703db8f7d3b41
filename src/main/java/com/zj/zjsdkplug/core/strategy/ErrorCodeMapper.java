/*
 * Turns an ad platform's own error code, and sometimes its message text, into one shared integer
 * from 0 to 5. mapError picks a routine for each platform by the lowercased platform name. Each
 * routine switches on the code and, for some codes, looks further into the message. Unknown
 * platforms, unknown codes and unmatched messages all give 0, the value ErrorStrategy.apply
 * ignores. The same code can map differently per platform: 4004 gives 4 for gdt but 5 for tt.
 */
package com.zj.zjsdkplug.core.strategy;

import com.zj.zjsdkplug.util.StringUtils2;

public class ErrorCodeMapper {
    /**
     * 将特定平台的错误映射为统一的错误类型。
     *
     * @param adPlatform 广告平台名称，如 "gdt", "ks" 等。
     * @param code       错误码
     * @param message    错误信息描述
     * @return int       映射后的统一错误类型，便于后续策略处理
     */
    public static int mapError(String adPlatform, int code, String message) {
        // adPlatform must be non-null because toLowerCase is called on it; lowercasing sends "GDT"
        // and "gdt" to the same branch, and "gdt2" shares the gdt table.
        switch (adPlatform.toLowerCase()) {
            case "bd":
                return mapBdError(code, message);
            case "tt":
                return mapTtError(code, message);
            case "ks":
                return mapKsError(code, message);
            case "gdt":
            case "gdt2":
                return mapGdtError(code, message);
            case "mtg":
                return mapMtgError(code, message);
            case "volice":
                return mapVoliceError(code, message);
            case "zj":
                return mapZjError(code, message);
            case "sig":
                return mapSigError(code, message);
            default:
                return 0;
        }
    }

    private static int mapSigError(int code, String message) {
        switch (code) {
            case 500422:
                return 3;
            case 600100:
            case 600101:
            case 600105:
            case 602001:
                return 5;
            case 200000:
                return 1;
            default:
                return 0;
        }
    }

    private static int mapZjError(int code, String message) {
        switch (code) {
            case 10002:
                return 5;
            case 400:
            case 10003:
                // Only codes 400 and 10003 read the message, returning 1 when it contains "没有广告";
                // message must be non-null here because it is used without a check.
                if (message.contains("没有广告")) {
                    return 1;
                }
                return 0;
            default:
                return 0;
        }
    }

    private static int mapVoliceError(int code, String message) {
        switch (code) {
            case 2001:
                return 5;
            case 1006:
            case 2017:
            case 8007:
            case 8008:
                // These four codes return 3 only when the message contains "抢光" and 0 otherwise;
                // as in the zj table, message must be non-null.
                if (message.contains("抢光")) {
                    return 3;
                }
                return 0;
            default:
                return 0;
        }
    }

    /**
     * 广点通（gdt）错误处理逻辑。
     */
    private static int mapGdtError(int code, String message) {
        switch (code) {
            case 3001:
            case 3002:
            case 3003:
                return 5;
            case 5001:
            case 5002:
            case 5003:
                return 5;
            case 5004:
                return 1;
            case 4004:
            case 4005:
                return 4;
            case 5005:
                return 3;
            case 4007:
                return 3;
            case 4011:
                return 5;
            case 6000:
                // For code 6000 the deciding detail is inside the message, so the checks run in
                // order and the first match wins: a message holding both "109511" and "109507"
                // returns 3, not 2. A null or empty message returns 0 before any contains call.
                if (!StringUtils2.isNotEmpty(message)) {
                    return 0;
                }
                if (message.contains("109511")) {
                    return 3;
                }
                if (message.contains("109507")) {
                    return 2;
                }
                if (message.contains("109506")) {
                    return 3;
                }
                if (message.contains("112001")) {
                    return 1;
                }
                if (message.contains("107040")) {
                    return 3;
                }
                if (message.contains("107041")) {
                    return 3;
                }
                if (message.contains("102006")) {
                    return 1;
                }
                return 0;
            case 5009:
                return 2;
            default:
                return 0;
        }
    }

    private static int mapBdError(int code, String message) {
        switch (code) {
            case 200000:
                return 1;
            case 1020001:
                return 5;
            case 1040003:
                return 5;
            case 10000:
                // Unlike the other tables, the message is matched exactly by a string switch
                // rather than by contains, so "请求超时" returns 5, but the same text with anything
                // appended falls through to 0.
                if (StringUtils2.isNotEmpty(message)) {
                    switch (message) {
                        case "无广告返回":
                            return 1;
                        case "广告无填充":
                            return 1;
                        case "请求超时":
                            return 5;
                        case "缓存物料失败":
                            return 5;
                        case "缓存物料超时":
                            return 5;
                        case "缓存异常":
                            return 5;
                    }
                }
                return 0;
            default:
                return 0;
        }
    }

    private static int mapTtError(int code, String message) {
        switch (code) {
            case -8:
                return 2;
            case 20001:
                // All six substring checks return 1, so their order does not affect the result;
                // message must be non-null because nothing checks it first.
                if (message.contains("底价")) {
                    return 1;
                }
                if (message.contains("请求量")) {
                    return 1;
                }
                if (message.contains("屏蔽")) {
                    return 1;
                }
                if (message.contains("没有合适的广告")) {
                    return 1;
                }
                if (message.contains("减少广告返回")) {
                    return 1;
                }
                if (message.contains("频率过高")) {
                    return 1;
                }
                return 0;
            case 502:
            case 503:
            case 504:
                return 5;
            case 40024:
            case 40042:
                return 3;
            case -2:
            case 107:
            case 4004:
                return 5;
            case 40026:
            case 601:
            case 602:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * 快手（KS）错误处理逻辑。
     *
     * @param code    错误码
     * @param message 错误信息描述
     * @return int    映射后的统一错误类型
     */
    private static int mapKsError(int code, String message) {
        // Each listed code maps to a fixed value without reading the message; even codes 0 and 1
        // return 5 here.
        switch (code) {
            case 40003:
                return 1;

            case 310003:
            case 310005:
            case 330003:
                return 3;

            case -20013:
            case -20012:
            case -20002:
            case -20001:
            case -2:
            case -1:
            case 0:
            case 1:
            case 804:
            case 805:
            case -240007:
            case -24324:
            case -24118:
            case -23901:
            case -21301:
            case -5103:
            case -5101:
            case -5013:
            case -5012:
            case -5011:
            case 100:
            case 200:
            case 501:
            case 602:
            case 10000:
            case 40001:
            case 40004:
            case 40005:
            case 40007:
                return 5;

            default:
                return 0;
        }
    }

    /**
     * MTG（Mintegral）相关错误处理逻辑。
     *
     * @param code    错误码
     * @param message 错误信息描述
     * @return int    映射后的统一错误类型
     */
    private static int mapMtgError(int code, String message) {
        switch (code) {
            case 1:
                // Codes 1 and 2 return 1 only when the message equals "EXCEPTION_RETURN_EMPTY"
                // exactly; other text, or a null or empty message, gives 0.
                if (StringUtils2.isNotEmpty(message)) {
                    if (message.equals("EXCEPTION_RETURN_EMPTY")) {
                        return 1;
                    }
                }
                return 0;
            case 2:
                if (StringUtils2.isNotEmpty(message)) {
                    if (message.equals("EXCEPTION_RETURN_EMPTY")) {
                        return 1;
                    }
                }
                return 0;
            case 1000:
            case 1001:
            case 1002:
                if (!StringUtils2.isNotEmpty(message)) {
                    return 0;
                }
                // Only messages that start with "errorCode" are inspected. The no-fill markers are
                // tested before the timeout markers, so a message holding both "NO_ADS_SOURCE" and
                // "load timeout" returns 1.
                if (message.startsWith("errorCode")) {
                    // 判断是否包含 EXCEPTION_RETURN_EMPTY 或 NO_ADS_SOURCE
                    if (message.contains("EXCEPTION_RETURN_EMPTY") || message.contains("NO_ADS_SOURCE")) {
                        return 1;
                    } else if (message.contains("EXCEPTION_TIMEOUT") || message.contains("Network error") ||
                            message.contains("load timeout") || message.contains("v3 is timeout") || message.contains("REQUEST_TIMEOUT")) {
                        return 5;
                    }
                }
                return 0;

            default:
                return 0;
        }
    }

}
