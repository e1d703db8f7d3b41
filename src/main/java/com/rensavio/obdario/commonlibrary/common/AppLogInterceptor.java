/*
 * Routes each log record by its numeric level. Level 1 appends a timestamped line to a per-user
 * file under RensaVioLog.getLogPath(), and level 2 reports it through BuglyHelper. Levels 3 and 4
 * are forwarded as a LogData to the main module's service, looked up through ARouter; 0 and any
 * other value are dropped. The service reference is resolved on first use and cached, and any
 * exception during dispatch goes to BuglyHelper.postLogException instead of propagating.
 */
package com.rensavio.obdario.commonlibrary.common;

import com.rensavio.android.sdk.utils.FileUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.android.sdk.utils.log.LogInterceptor;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppLogInterceptor implements LogInterceptor
{

    /**
     * Filled on the first level 3 or 4 record and reused afterwards. If navigation yields null,
     * the following parseLog call throws and lands in the catch below.
     */
    private IObdarioModuleSeivice iObdarioModuleSeivice;

    @Override
    public void parseLog(int level,String tag, String title, String msg)
    {
        if (level == 0)
        {//无效日志等级
            return;
        }
        try
        {
            if (1 == level)
            {//1：写入日志到本地
                //存储格式 时间 [tag]: title: msg
                StringBuffer stringBuffer = new StringBuffer();
                // A new formatter per call keeps one SimpleDateFormat from being shared between
                // threads. The pattern has no year. For tag Net, title login and msg ok, the line
                // reads "<MM-dd HH:mm:ss> [Net]: login: ok".
                SimpleDateFormat _FileFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
                stringBuffer.append(_FileFormat.format(new Date()) + " ");
                stringBuffer.append("[");
                stringBuffer.append(tag);
                stringBuffer.append("]");
                stringBuffer.append(": ");
                stringBuffer.append(title);
                stringBuffer.append(": ");
                stringBuffer.append(msg);
                writeLog(stringBuffer.toString(), RensaVioLog.getLogPath(), MSConfig.getInstance().getObdarioUserId());

            }
            else if (2 == level)
            {//2：跟踪异常,上传到bugly
                BuglyHelper.postBusinessLogException(title, msg);
            }
            else if (3 == level || 4==level)
            {//3、4：交由主模块服务处理
                if (null == iObdarioModuleSeivice)
                {
                    iObdarioModuleSeivice = (IObdarioModuleSeivice) ARouter.getInstance().build(ARouterConfig.AppObdarioModule.OBDARIO_MODULE_SERVICE).navigation();
                }
                LogData logData = new LogData();
                logData.setLevel(level);
                logData.setTag(tag);
                logData.setTitle(title);
                logData.setMsg(msg);
                iObdarioModuleSeivice.parseLog(logData);
            }
        }
        catch (Exception e)
        {
            BuglyHelper.postLogException(e.getLocalizedMessage());
        }
    }

    /**
     * Does nothing when FileUtils.getExternalStoragePath() returns null. The file name is userId
     * plus .log, joined to filePath with no separator added, so filePath must end with one; a null
     * userId yields null.log.
     */
    private void writeLog(String line, String filePath, String userId)
    {
        String sdCardPath = FileUtils.getExternalStoragePath();
        if (sdCardPath != null)
        {
            String fileName = userId + ".log";

            String logFilePath = filePath + fileName;
            try
            {

                // Creates the directory only; FileOutputStream then creates the file if it is
                // missing.
                File logFile = new File(filePath);
                if (!logFile.exists())
                    logFile.mkdirs();
                // Append mode keeps earlier lines, and try-with-resources closes the stream even
                // if the write throws.
                try (FileOutputStream fout = new FileOutputStream(logFilePath, true))
                {
                    // Each entry ends with CRLF and is encoded as UTF-8.
                    fout.write((line + "\r\n").getBytes("utf-8"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
