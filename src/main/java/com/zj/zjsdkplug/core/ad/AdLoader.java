/*
 * Keeps per-ad, per-day usage counters and decides from them whether an ad item may still be used.
 * recordEvent and recordEventWithError fetch today's AdEntry from RecordStore, change the counter
 * for the event type, and write the entry back; isAdLimited fetches the same entry and compares
 * its counters and error block time with the caps on the AdInfo2. RecordStore holds entries in a
 * ConcurrentHashMap and persists each as JSON under its ad id, in ZMMKV when ConfigStore reports
 * it available and in SharedPreferences otherwise. An entry from an earlier day is replaced by an
 * empty one, so all counters restart each day.
 */
package com.zj.zjsdkplug.core.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.zj.zjsdkplug.core.strategy.AdEntry;
import com.zj.zjsdkplug.core.strategy.AdRecord;
import com.zj.zjsdkplug.core.strategy.ErrorCodeMapper;
import com.zj.zjsdkplug.core.strategy.ErrorRecord;
import com.zj.zjsdkplug.core.strategy.ErrorStrategy;
import com.zj.zjsdkplug.core.strategy.LoadStrategy;
import com.zj.zjsdkplug.util.ConfigStore;
import com.zj.zjsdkplug.util.DateUtils2;
import com.zj.zjsdkplug.util.SdkLog;
import com.zj.zjsdkplug.util.StringUtils2;
import com.zj.zmmkv.ZMMKV;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {

    private static final String TAG = "Loader";

    /**
     * Single shared store: its map is the in-memory copy, and readString and saveRecord reach the
     * persistent copy.
     */
    enum RecordStore {
        INSTANCE;
        private final static String SP_KEY = "ZJ_AD_SP";
        private final static String KV_KEY = "ZJ_AD_KV";

        /**
         * Keyed by ad id; every miss puts an entry, so storage is read only on the first lookup of
         * each ad id, and later day changes just replace the map entry.
         */
        private final ConcurrentHashMap<String, AdEntry> records = new ConcurrentHashMap<>();
        private SharedPreferences sp;

        /**
         * Cached after the first success; it stays null while AdConfig2 has no live context, and
         * is retried on the next call.
         */
        private SharedPreferences getSp() {
            if (sp == null) {
                Context context = AdConfig2.getInstance().getContext();
                if (context != null) {
                    try {
                        sp = context.getSharedPreferences(SP_KEY, 0);
                    } catch (Throwable e) {
                        SdkLog.debugWarnWithStack(TAG, "getSp error", e);
                    }
                }
            }
            return sp;
        }

        /**
         * Returns (true, empty entry for date) when the stored JSON is from another day or cannot
         * be parsed, and (false, filled entry) when its "date" equals date. Missing counters read
         * as 0 and missing error arrays as null.
         */
        private Pair<Boolean, AdEntry> parseRecordPair(String date, String json) {
            boolean dateLimited;
            AdEntry entry = createRecord(date);
            try {
                JSONObject jo = new JSONObject(json);
                if (date.equals(jo.optString("date"))) { // 同一天处理记录，否则抛弃！
                    dateLimited = false;

                    JSONObject record = jo.optJSONObject("record");
                    if (record != null) {
                        entry.record.startCount = record.optInt("s");
                        entry.record.loadedCount = record.optInt("l");
                        entry.record.exposedCount = record.optInt("e");
                        entry.record.limitCount = record.optInt("f");
                        entry.record.noLoadCount = record.optInt("nl");

                        JSONObject err = record.optJSONObject("err");
                        if (err != null) {
                            entry.record.errorRecord.errorTimes = err.optJSONArray("NF");
                            entry.record.errorRecord.longErrorTimes = err.optJSONArray("NM");
                            entry.record.errorRecord.timeoutTimes = err.optJSONArray("NE");
                            entry.record.errorRecord.blockedUntil = err.optLong("BET");  // long
                        }
                    }
                } else {
                    dateLimited = true;
                }
            } catch (JSONException e) {
                dateLimited = true;
                SdkLog.debugWarnWithStack(TAG, "getPair error", e);
            }
            return new Pair<>(dateLimited, entry);
        }

        /**
         * Writes the same short keys that parseRecordPair reads; returns "" on a JSON error, which
         * saveRecord treats as nothing to save.
         */
        private String toJson(AdEntry entry) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("date", entry.date);

                JSONObject record = new JSONObject();
                record.put("s", entry.record.startCount);
                record.put("l", entry.record.loadedCount);
                record.put("e", entry.record.exposedCount);
                record.put("f", entry.record.limitCount);
                record.put("nl", entry.record.noLoadCount);

                JSONObject err = new JSONObject();
                err.put("NF", entry.record.errorRecord.errorTimes);
                err.put("NM", entry.record.errorRecord.longErrorTimes);
                err.put("NE", entry.record.errorRecord.timeoutTimes);
                err.put("BET", entry.record.errorRecord.blockedUntil);

                record.put("err", err);
                jo.put("record", record);
                return jo.toString();
            } catch (JSONException e) {
                SdkLog.debugWarnWithStack(TAG, "new JSONObject error", e);
                return "";
            }
        }

        /**
         * Migrates once: the first time "has_import" is false and SharedPreferences are reachable,
         * their content is copied into the store, the preferences are cleared and the flag is set.
         * If no context exists yet the flag stays false and the import is tried again on a later
         * call.
         */
        private ZMMKV getKvStore() {
            ZMMKV kvStore = ZMMKV.mmkvWithID(KV_KEY, 1, KV_KEY);
            if (!kvStore.decodeBool("has_import", false)) {
                SharedPreferences sp = getSp();
                if (sp != null) {
                    kvStore.importFromSharedPreferences(sp);
                    sp.edit().clear().apply();
                    kvStore.encode("has_import", true);
                }
            }
            return kvStore;
        }

        /**
         * Returns null when the key is absent or the SharedPreferences cannot be read.
         */
        private String readString(String key) {
            if (ConfigStore.isMmkvAvailable()) {
                return getKvStore().decodeString(key, null);
            } else {
                try {
                    SharedPreferences sp = getSp();
                    if (sp != null) {
                        return sp.getString(key, null);
                    }
                } catch (Throwable e) {
                    SdkLog.debugWarnWithStack(TAG, "sp.getString error", e);
                }
            }
            return null;
        }

        private AdEntry createRecord(String date) {
            AdEntry entry = new AdEntry();
            entry.date = date;
            entry.record = new AdRecord();
            entry.record.errorRecord = new ErrorRecord();
            return entry;
        }

        /**
         * The Boolean is true when the returned entry was just created empty for today: no entry
         * yet, an entry from another day, or stored JSON that is stale or unreadable. It is false
         * only for a same-day entry from the map or from storage. The entry is put into the map
         * before returning in every case.
         */
        public Pair<Boolean, AdEntry> getRecord(String adId) {
            String today = DateUtils2.getTodayDate();

            if (records.containsKey(adId)) {
                AdEntry entry = records.get(adId);
                if (entry != null && today.equals(entry.date)) {
                    return new Pair<>(false, entry);
                } else {
                    AdEntry _entry = createRecord(today);
                    records.put(adId, _entry);
                    return new Pair<>(true, _entry);
                }
            } else {
                String json = readString(adId);
                if (TextUtils.isEmpty(json)) {
                    AdEntry entry = createRecord(today);
                    records.put(adId, entry);
                    return new Pair<>(true, entry);
                }
                // {"date": "...", "record": {"s": n, "l": n, "e": n, "f": n, "nl": n, "err": {"NF": [...], "NM": [...], "NE": [...], "BET": long}}}
                Pair<Boolean, AdEntry> pair = parseRecordPair(today, json);
                records.put(adId, pair.second);
                return pair;
            }
        }

        /**
         * recordEventWithError passes the entry object already held in the map, so only the
         * persistent copy is written here.
         */
        public void saveRecord(String adId, AdEntry entry) {
            String json = toJson(entry);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            if (ConfigStore.isMmkvAvailable()) {
                getKvStore().encode(adId, json);
            } else {
                try {
                    SharedPreferences sp = getSp();
                    if (sp != null) {
                        sp.edit().putString(adId, json).apply();
                    }
                } catch (Throwable e) {
                    SdkLog.debugWarnWithStack(TAG, "sp.edit error", e);
                }
            }
        }
    }

    /**
     * Shorthand for an event without an error code or message.
     */
    public static void recordEvent(AdInfo2 adInfo, int type) {
        recordEventWithError(adInfo, type, 0, null);
    }

    /**
     * type 0 counts a request, 1 a load, 2 an exposure, 3 a limit hit and 4 an error; other values
     * change nothing but still rewrite the entry. Calls without an adId are ignored.
     */
    public static void recordEventWithError(AdInfo2 adInfo, int type, int code, String msg) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.adId)) {
            SdkLog.debugLogLong(TAG, "onRecord.. adId is null");
            return;
        }
        Pair<Boolean, AdEntry> pair = RecordStore.INSTANCE.getRecord(adInfo.adId);
        AdEntry entry = pair.second;
        switch (type) {
            case 0: // 请求
                entry.record.startCount++;
                // noLoadCount grows with each request and drops to 0 on the next load, so it
                // counts consecutive requests that have not loaded. Example: three requests then a
                // load give startCount 3, loadedCount 1, noLoadCount 0.
                entry.record.noLoadCount++;
                break;
            case 1: // 回调
                entry.record.loadedCount++;
                entry.record.noLoadCount = 0;
                break;
            case 2: // 显示
                entry.record.exposedCount++;
                break;
            case 3:
                entry.record.limitCount++;
                break;
            case 4: // 错误上报
                // Errors for items without a platform are not classified and leave the record as
                // it was.
                if (StringUtils2.isNotEmpty(adInfo.platform)) {
                    int classification = ErrorCodeMapper.mapError(adInfo.platform, code, msg);
                    ErrorStrategy.apply(adInfo, entry.record, classification);
                }
                break;
            default:
                break;
        }
        // Saved after every event, so the counters survive a restart within the same day.
        RecordStore.INSTANCE.saveRecord(adInfo.adId, entry);
    }

    /**
     * Any exception, a missing adId, or an entry that was just created for a new day gives false.
     */
    public static boolean isAdLimited(AdInfo2 adInfo) {
        try {
            if (adInfo == null || TextUtils.isEmpty(adInfo.adId)) {
                SdkLog.debugLogLong(TAG, "onGetAD.. adId is null");
                return false;
            }
            Pair<Boolean, AdEntry> pair = RecordStore.INSTANCE.getRecord(adInfo.adId);
            if (pair.first) {// 又是一天新的开始！
                return false;
            }
            AdEntry e = pair.second;
            boolean nl = LoadStrategy.applyLoadLimit(adInfo, e.record);
            // A cap of 0 disables its check. Example: startNum 5 with startCount 5 is limited and
            // startCount 4 is not; limitNum 0 never limits, whatever limitCount is. blockedUntil
            // is a millisecond time compared with the current time.
            boolean limited = nl || e.record.errorRecord.blockedUntil > System.currentTimeMillis()
                    || (adInfo.startNum > 0 && adInfo.startNum <= e.record.startCount)
                    || (adInfo.loadedNum > 0 && adInfo.loadedNum <= e.record.loadedCount)
                    || (adInfo.exposedNum > 0 && adInfo.exposedNum <= e.record.exposedCount)
                    || (adInfo.limitNum > 0 && adInfo.limitNum <= e.record.limitCount);
            if (limited) {
                // bt logs the remaining block time in whole seconds; it is negative when the block
                // time has passed.
                SdkLog.debugLogLong(TAG, adInfo.adId + "is limited..." + "bt = " +
                        (e.record.errorRecord.blockedUntil - System.currentTimeMillis()) / 1000 +
                        " s = " + e.record.startCount + " l = " + e.record.loadedCount +
                        " e = " + e.record.exposedCount + " f = " + e.record.limitCount +
                        " nl = " + nl);
            }
            return limited;
        } catch (Throwable e) {
            SdkLog.debugWarnWithStack(TAG, "onGetAD error", e);
        }
        return false;
    }
}
