/*
 * Keeps the app's logging settings and writes log entries to the console and to one log file.
 * InitLogs or saveLogs must run before WriteLog for persisted settings to apply, because until
 * then both static settings are NONE. Each WriteLog prints to logcat in debug builds. It then asks
 * checkCanWriteLog whether the entry's type passes the current level, and if it does, appends a
 * block to the file that getLogPath names. The level and type are stored in private
 * SharedPreferences next to a hash that InitLogs checks when it reloads them.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obdario.control.init.AppSetting;
import com.obdario.control.util.Function;
import com.dorrerel.tools.Base64;

import java.io.File;
import java.io.FileOutputStream;

public class AppLogs {

    /**日志文件的最大长度：5M, byte*/
    static final long m_maxFileLength = 1024 * 1024 * 5;

    /**
     * Current level that gates file writes; it stays NONE until setDefault, InitLogs or saveLogs
     * assigns it.
     */
    static LogsLevel m_level = LogsLevel.NONE;

    /**
     * Current type setting; it only takes part in the all-or-nothing NONE check in
     * checkCanWriteLog.
     */
    static LogsType m_logType = LogsType.NONE;

    /**
     * A debug run or the write-log flag turns on every level; otherwise file logging is switched
     * off.
     */
    static void setDefault() {
        if (AppSetting.ThisAppRunOnDebug || AppSetting.ThisWriteLog) {
            m_level = LogsLevel.All;
            m_logType = LogsType.Normal;
        } else {
            m_level = LogsLevel.NONE;
            m_logType = LogsType.NONE;
        }
    }

    public static void InitLogs()
    {
        SharedPreferences sharedata = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Context.MODE_PRIVATE);

        int l = sharedata.getInt("ll_l", 0);
        int t = sharedata.getInt("ll_t", 0);
        int h= sharedata.getInt("ll_h",0);

        // When the write-log flag is on, the stored values are ignored, so setDefault always picks
        // All/Normal here.
        if (AppSetting.ThisWriteLog)
        {
            setDefault();
        }
        else{
            // 校验存储的级别与类型是否被篡改
            String code = Base64.encodeToString(String.valueOf(l)+String.valueOf(t),2);
            // The stored values are used only if the hash of the Base64 of their concatenated
            // digits matches ll_h. For example, l=3 and t=4 hash the encoding of "34". Any
            // mismatch falls back to defaults.
            if (code.hashCode() ==h)
            {
                m_level = LogsLevel.valueOfDefault(l);
                m_logType = LogsType.valueOfDefault(t);
            }
            else
            {
                setDefault();
            }
        }
    }

    /**
     * Applies the new level and type at once, even when persisting them fails. The hash is
     * computed from the raw arguments, the same way InitLogs recomputes it. It returns commit's
     * result, or false on any exception.
     */
    public static boolean saveLogs(int l,int t)
    {
        m_level = LogsLevel.valueOfDefault(l);
        m_logType = LogsType.valueOfDefault(t);
        try
        {
            SharedPreferences sharedata = AppSetting.ThisApplication.getSharedPreferences("user_sjb", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit =  sharedata.edit();
            edit.putInt("ll_l", m_level.getCode());
            edit.putInt("ll_t", m_logType.getCode());
            edit.putInt("ll_h", Base64.encodeToString(String.valueOf(l) + String.valueOf(t), 2).hashCode());
            return edit.commit();
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * A level accepts every type whose code is at least its threshold. For example, UI (3) accepts
     * UI and Normal but rejects Comm (2). All accepts anything, NONE included.
     */
    public static boolean checkCanWriteLog(LogsType logiType)
    {
        if (m_level.getCode() == LogsLevel.NONE.getCode()|| m_logType.getCode() == LogsType.NONE.getCode()) {
            return false;
        }

        boolean result = false;
        switch(m_level)
        {
            case All:
                result = true;
                break;
            case Program:
                // The Program threshold is Socket_comm (1), so every type except NONE passes.
                if (logiType.getCode() >= LogsType.Socket_comm.getCode()){ result = true; }
                break;
            case Comm:
                if (logiType.getCode() >= LogsType.Comm.getCode()){ result = true; }
                break;
            case UI:
                if (logiType.getCode() >= LogsType.UI.getCode()){ result = true; }
                break;
            case Normal:
                if (logiType.getCode() >= LogsType.Normal.getCode()){ result = true; }
                break;
            default:break;
        }
        return result;
    }

    public static String getLogPath() {
        // Every entry goes to a single fixed file name under the AppLog media path, which
        // DeleteLog and UploadLog also use.
        return MediaManager.CreateMediaPath(MediaManager.MediaModel.AppLog, MediaManager.FileType.None, "tempfile.x");
    }

    public static void DeleteLog()
    {
        try
        {
            MediaManager.DeleteFile(getLogPath());
        }
        catch(Exception e){}
    }

    public static void UploadLog()
    {
        try
        {
            MediaManager.GetCheckFileExistsObject(getLogPath());
        }
        catch(Exception e){}
    }

    /**
     * With no explicit tag, the enum constant's name becomes the tag.
     */
    public static void WriteLog(LogsType logiType, String data)
    {
        WriteLog(logiType, logiType.toString(), data);
    }
    public static void  WriteLog(LogsType logiType, final String tag,final  String data) {
        WriteLog(logiType, tag, data , null);
    }

    public static  void  WriteLog(LogsType logiType, final  String tag , final  String data , Exception exception) {

        // Console output in debug builds does not depend on the level check below. An exception
        // goes to Log.e with its stack trace; otherwise the entry is printed at WARN.
        if (AppSetting.ThisAppRunOnDebug) {

            try {
                if(exception!=null){
                    Log.e("obdario",data==null?"":data,exception);
                } else {
                    PrintLog(tag, data);
                }
            } catch (Exception e) { }
        }

        try
        {
            if (data != null && checkCanWriteLog(logiType)){
                // The stream opens in append mode, so entries pile up across calls; the finally
                // block closes it even if the write fails.
                FileOutputStream fosto = new FileOutputStream(new File(getLogPath()), true);
                StringBuilder sb = new StringBuilder();
                sb.append("\r\n\r\n=====================================\r\n");
                sb.append("timer:");
                sb.append(Function.GetFormatDateTime());
                sb.append("\r\n");
                sb.append("tag:");
                sb.append(tag);
                sb.append("\r\n");
                sb.append("msg:\r\n");
                sb.append(data == null ? "null" : data);
                sb.append("\r\n");
                try {
                    fosto.write(sb.toString().getBytes("UTF-8"));
                    fosto.flush();
                } finally {
                    fosto.close();
                }
            }
        }
        catch(Exception e)
        {
            /**
             * 写入不到文件则直接写入控制台输出
             */
            PrintLog(Log.ERROR, tag, data);
        }
    }

    /**
     * 输出错误信息
     * @param message 异常对象
     */
    public static void PrintException(Exception message) {
        if(AppSetting.ThisAppRunOnDebug){
            Log.e("obdario",Log.getStackTraceString(message));
        }
    }


    /**
     * 输出WARN类型日志
     * @param Tag
     * @param log
     */
    public static void PrintLog(String Tag, String log) {
        PrintLog(Log.WARN, Tag, log);
    }
    /**
     * 输出WARN类型日志
     * @param log
     */
    public static void PrintLog(String log) {
        PrintLog("obdario", log);
    }

    public static void PrintRensavioLog(String log){
        PrintLog(Log.ERROR,"obdario",log);
    }

    public static void appLog(String log){
         PrintLog(Log.ERROR,"obdario",log);
    }

    /**
     * Prints nothing unless the app runs in debug and log is non-null. An unrecognised priority
     * falls through to the WARN branch.
     */
    public static void PrintLog(int LagType, String Tag, String log) {
        if (!AppSetting.ThisAppRunOnDebug || log == null)
        {
            return;
        }

        switch (LagType) {
            case Log.INFO:
                Log.i(Tag, log);
                break;
            case Log.DEBUG:
                Log.d(Tag, log);
                break;
            case Log.VERBOSE:
                Log.v(Tag, log);
                break;
            case Log.ERROR:
                Log.e(Tag, log);
                break;
            case Log.WARN:
            default:
                Log.w(Tag, log);
                break;
        }
    }

    /**
     * Codes rise with how general the entry is, and checkCanWriteLog compares them against the
     * level's thresholds.
     */
    public enum LogsType {
        NONE(0),
        Socket_comm(1),
        Comm(2),
        UI(3),
        Normal(4);

        private int code = 0;

        LogsType(int v) {
            this.code = v;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Finds a constant by a linear search on its code; any code with no match maps to NONE.
         */
        public static LogsType valueOfDefault(int v) {
            for (LogsType item : values()) {
                if (item.getCode() == v) {
                    return item;
                }
            }
            return NONE;
        }
    }

    /**
     * All (5) lets every type through, and each lower level raises the minimum type code that is
     * accepted.
     */
    public enum LogsLevel {
        NONE(0),
        Program(1),
        Comm(2),
        UI(3),
        Normal(4),
        All(5);

        private int code = 0;

        LogsLevel(int v) {
            this.code = v;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Finds a constant by a linear search on its code; any code with no match maps to NONE,
         * which disables file logging.
         */
        public static LogsLevel valueOfDefault(int v) {
            for (LogsLevel item : values()) {
                if (item.getCode() == v) {
                    return item;
                }
            }
            return NONE;
        }
    }
}
