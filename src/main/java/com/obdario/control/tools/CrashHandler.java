/*
 * Installs a process-wide handler for uncaught exceptions that reports the crash and then ends the
 * process. After getInstance, init must be called so the handler is registered and the previous
 * default handler is saved. On a crash it joins the current user name and the stack trace and
 * passes them to YouMengTools. In debug builds it also posts a report with device details on a
 * background thread, waiting three seconds before killing the process.
 */
package com.obdario.control.tools;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.obdario.R;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.Function;
import com.obdario.model.constant.UserConstant;
import com.obdario.model.net.HttpNet;
import com.umeng.analytics.MobclickAgent;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.http.NetState;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * UncaughtExceptionHandler：线程未捕获异常控制器是用来处理未捕获异常的。 如果程序出现了未捕获异常默认情况下则会出现强行关闭对话框
 * 实现该接口并注册为程序中的默认未捕获异常处理 这样当未捕获异常发生时，就可以做些异常处理操作 例如：收集异常信息，发送错误报告 等。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public boolean IsOkExt = false;

	private Context mContext;// 程序的Context对象
	/**
	 * Holds whatever default handler was registered before init replaced it.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类
	public static CrashHandler INSTANCE;// CrashHandler实例

	public void init(Context ctx) {
		mContext = ctx;
		// 获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
		IsOkExt = false;
	}

	/**
	 * Creates the shared instance on first call; it handles nothing until init registers it.
	 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CrashHandler();
		}
		return INSTANCE;
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The same stack-trace text feeds both the analytics message and the debug report.
		final String logMsg= Log.getStackTraceString(ex);
		String errorMsg="userid: "
		+ (ApplicationBase.getUserInfo()!=null?ApplicationBase.getUserInfo().getUsername():"")
		+ "\n" + logMsg;

		YouMengTools.sendErrorMessage(errorMsg);

		// The post runs asynchronously, so the fixed three-second sleep is the only chance it has
		// to go out before the process dies.
		if (AppSetting.ThisAppRunOnDebug) {
			// 将错误日志 上报
			new Thread() {

				@Override
				public void run() {
					ReportDebug(getBaseErrorMessage(0, logMsg));
				}
			}.start();

			// 给上报预留时间
			SystemClock.sleep(3 * 1000);
		}
		// Called before killProcess so the analytics SDK can save its session data.
		MobclickAgent.onKillProcess(ApplicationBase.ctx);
		// Killing the process here means the saved default handler is never invoked.
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	private void ReportDebug(String Message) {
		// Without a logged-in user with a non-empty name, nothing is sent.
		if (ApplicationBase.getUserInfo() == null
				|| StringUtil.stringEmpty(ApplicationBase.getUserInfo()
						.getUsername())) {
			AppLogs.PrintRensavioLog("====ReportDebug==来自阿木===return==");
			return;
		}

		RequestParams params = new RequestParams(
				"http://api.example/user/up_sysbug.php");
		HttpNet.setXutilsParmes(params);

		String Value = "";
		String userName = ApplicationBase.getUserInfo().getUsername();

		Value = AppTool.getVersionName(true);
		if (StringUtil.stringNotEmpty(userName))
			params.addBodyParameter("username", userName);
		else
			params.addBodyParameter("username", "99999");

		// The pwd field is the MD5 of the user name and version name, wrapped in two fixed
		// strings.
		params.addBodyParameter("pwd", MyCrpty.MD5("SALT_PREFIX" + userName + Value
				+ "SALT_SUFFIX"));
		params.addBodyParameter("ver", Value);
		params.addBodyParameter("error", "来自阿木" + Message);

		AppLogs.PrintRensavioLog("====ReportDebug==来自阿木=====");

		// The callbacks only log the outcome; failures are never retried.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				AppLogs.PrintRensavioLog("====ReportDebug===ex===="
						+ ex.getMessage());
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				AppLogs.PrintRensavioLog("====ReportDebug==onSuccess====="
						+ result);
			}

		});

	}

	/**
	 * Builds a multi-line text: system info prefixed with "info:", version code plus the debug
	 * label, network type, SDK level, errorId (0 when called from uncaughtException), channel id
	 * and the message. A null message becomes empty.
	 */
	private static String getBaseErrorMessage(int errorId, String erromsg) {

		StringBuilder upError = AppTool.GetSystemInfo();
		upError.insert(0, "info:");
		upError.append("\n 版本:");
		upError.append(AppTool.getVersionCode());
		upError.append("_");
		upError.append(Function.GetResourcesString(R.string.public_text_debug));
		upError.append("\n");
		upError.append("\n Net:");
		upError.append(NetState.checkPhoneCallNetType());
		upError.append("\n");
		upError.append("\n SDK:");
		upError.append(Build.VERSION.SDK);
		upError.append("\n");
		upError.append("\n定位:");
		upError.append(errorId);
		upError.append("\n");
		upError.append("\n渠道ID:");
		upError.append(UserConstant.RegLinkId);
		upError.append("\n");
		upError.append("异常信息:");
		upError.append(erromsg == null ? "" : erromsg);
		upError.append("\n");

		return upError.toString();
	}

}
