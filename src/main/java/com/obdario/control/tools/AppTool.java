/*
 * Static helpers used across the app for device and version strings, screen navigation, dialogs,
 * small string and number conversions, view styling, and the back-key exit flow. Most methods read
 * the shared application context from AppSetting or ApplicationBase, and several catch failures
 * and return an empty string, zero or null instead of throwing. The back-key flow runs in two
 * steps. runOnBackgroudByBackKey checks the configured quit popups against timestamps kept in
 * shared preferences and hands the first one that qualifies to showExitGuideDialog, which saves a
 * new timestamp. If no popup qualifies, the static mExitTime gives a two-second press-again window
 * before the app is sent to the home screen.
 */
package com.obdario.control.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.common.MSConfig;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CheckNullUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemViewBinder;
import com.obdario.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.dialog.ExitGuideDialog;
import com.obdario.common.dialog.ExitGuideEnsureDialog;
import com.obdario.common.dialog.ExitGuideMessageDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.CallBack.FastCallBack;
import com.obdario.control.dialogs.CustomizeDialogs;
import com.obdario.control.dialogs.MyToast;
import com.obdario.control.init.AppSetting;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.StringUtil;
import com.obdario.control.util.SystemEnum;
import com.obdario.control.util.ToastUtil;
import com.obdario.model.net.ApnManager;
import com.obdario.model.net.NetState;
import com.obdario.view.activity.MainTabActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppTool {
	private static String m_oldYears = null;

    public static String getMyPackageName() {
    	// With no stored application context, the result is an empty string rather than null, so
    	// callers can concatenate it directly.
    	if (ApplicationBase.ctx!=null)
    	{
    		return ApplicationBase.ctx.getPackageName();
    	}
    	else
    	{
    		return "";
    	}
    }

    /**
	 * 获取系统信息
	 */
	public static String getSystemInfo() {
		StringBuilder sb = new StringBuilder();
		//厂商和制造商基本一致
		String manufString=Build.MANUFACTURER;

		// An empty or missing model name falls back to the board name. The result is then never
		// null before replace is called on it.
		String model=Build.MODEL==null||"".equals(Build.MODEL)?Build.BOARD:Build.MODEL;


		// Hyphens are removed from the model only, so manufacturer "Acme" with model "X-100" gives
		// "Acme:X100".
		sb.append(manufString).append(":").append(model.replace("-", ""));
		return sb.toString();
	}
	
	/**
	 * 显示提示内容
	 * 
	 * @param context 触发Activity
	 * @param msg 显示的内容
	 */
	public static void showTip(final Context context, final String msg) {
		try {
			// A null message shows as "-" instead of failing inside the toast, and any exception
			// while showing it is ignored.
			String msgString = (msg==null)?"-":msg;
			MyToast ms = new MyToast(context, false);
			ms.SetShowText(msgString);
			ms.Show(1);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 获取真实的程序版本名称
	 * 
	 */
	public static String getVersionName() {
		// Forwards to the two-flag overload with both flags false, so the result is the bare
		// versionName.
		return getVersionName(false);
	}

	public static String getInterfaceVersionName() {
		return "1.0.3";
	}
	
	/**
	 * 获取版本名字
	 * 
	 * @param GetPlatormName
	 *            是否带平台信息
	 */
	public static String getVersionName(boolean GetPlatormName) {
		// The chain of overloads ends in the three-argument version, which does the package
		// lookup.
		return getVersionName(GetPlatormName, false);
	}

	/**
	 * 获取版本名字
	 * 
	 * @param GetPlatormName
	 *            是否带平台信息
	 */
	public static String getVersionName(boolean GetPlatormName, boolean isHasV) {
		// Stays empty if the package lookup throws, so the platform form still yields "android()"
		// instead of failing.
		String versionname = "";
		try {
			PackageManager pm = AppSetting.ThisApplication.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(AppSetting.ThisApplication.getPackageName(), 0);
			versionname = pi.versionName;
		} catch (Exception e) {
			versionname = "";
		}
		if (GetPlatormName) {
			// The V prefix only applies when the platform form is requested. For example,
			// versionName "2.3" with both flags true gives "android(V2.3)".
			if (isHasV)
				return "android(V" + versionname + ")";
			return "android(" + versionname + ")";
		}
		return versionname;
	}

	/**
	 * 获取版本号码
	 */
	public static int getVersionCode() {
		// Returns 0 when the package info cannot be read, which is below any real version code.
		int code = 0;
		try {
			PackageManager pm = AppSetting.ThisApplication.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(AppSetting.ThisApplication.getPackageName(), 0);
			code = pi.versionCode;
		} catch (Exception e) {
			code = 0;
		}
		return code;
	}
	
	/** ***********************************************************************************
	 * 转向目标
	 *********************************************************************************** */
	public static void forwardTarget(Context srcClass, Class<?> descClass) {
		// -1 means no flags are set, so the intent keeps its default launch behaviour.
		forwardTarget(srcClass, descClass, -1);
	}
	
	public static void forwardTarget(Context srcClass, Class<?> descClass, int ActivityFlat) {
		Intent intent = new Intent();
		// A null source context falls back to the application object, both for resolving the
		// target class and for starting it.
		intent.setClass((srcClass == null) ? AppSetting.ThisApplication : srcClass, descClass);

		// Only positive values are applied. setFlags replaces all existing flags rather than
		// adding to them.
		if (ActivityFlat > 0) {
			intent.setFlags(ActivityFlat);
		}
		((srcClass == null) ? AppSetting.ThisApplication : srcClass).startActivity(intent);
	}

	/**
	 * The caller's intent is the one that is sent. It is changed in place, because setClass and
	 * any flags are written onto it.
	 */
	public static void forwardTarget(Context srcClass, Class<?> descClass, Intent parmes) {
		forwardTarget(srcClass, descClass, parmes, -1);
	}
	
	public static void forwardTarget(Context srcClass, Class<?> descClass, Intent intent, int ActivityFlat) {
		// Any component already set on the passed intent is replaced by descClass.
		intent.setClass((srcClass == null) ? AppSetting.ThisApplication : srcClass, descClass);
		if (ActivityFlat > 0) {
			intent.setFlags(ActivityFlat);
		}
		((srcClass == null) ? AppSetting.ThisApplication : srcClass).startActivity(intent);
	}
	
	public static CustomizeDialogs ShowNetMissToSetting(Activity context) {
		// Without a callback, the dialog only offers the settings shortcut and reports nothing
		// back to the caller.
		return ShowNetMissToSetting(context, null, 0);
	}

	/** ***********************************************************************************
	 * 弹出网络不可用需要设置网络
	 *********************************************************************************** */
	public static CustomizeDialogs ShowNetMissToSetting(final Activity context, final FastCallBack fastCallBack, final int CallBackResult) {
		CustomizeDialogs dialog = new CustomizeDialogs(context);
		dialog.setDialogIco(SystemEnum.DialogsIco.Logo);
		dialog.setTitle(R.string.diao_title_string);
		dialog.setMessage("您手机当前的网络不可用,是否马上设置？");
		// Each button press is forwarded to the optional callback together with the caller's
		// CallBackResult code. This lets one FastCallBack handle several dialogs.
		dialog.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs.IDialogsCallBack() {

			@Override
			public void EventActivated(SystemEnum.DialogPick pickType, CustomizeDialogs thisDialogs, Object Tag1, Object Tag2) {
				if (SystemEnum.DialogPick.ok.equals(pickType)) {
					// OK opens the wireless settings screen with request code 0, so the activity
					// can react in onActivityResult when the user returns.
					Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					context.startActivityForResult(intent, 0);
					if (fastCallBack != null) {
						fastCallBack.callback(CallBackResult, SystemEnum.DialogPick.ok);
					}
				} else {
					if (fastCallBack != null) {
						fastCallBack.callback(CallBackResult, pickType);
					}
				}
			}
		});
		if (fastCallBack != null) {
			// Dismissing with back or outside touch does not go through the button callback, so it
			// is reported separately as a cancel pick. It is only registered when there is a
			// callback to receive it.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					fastCallBack.callback(CallBackResult, SystemEnum.DialogPick.cancel);
				}
			});
		}

		dialog.setButtonText("设置", "取消", null);
		dialog.show();
		// The dialog is returned already shown, so the caller can dismiss it later, for example
		// when the network comes back.
		return dialog;
	}
	
	/** ***********************************************************************************
	 * 从参数中获取Value
	 *********************************************************************************** */
	public static String getStringByIndex(String str, String indexStr) {
		// Extracts the text between the first "<tag>" and the first "</tag>". Any missing tag, a
		// closing tag before the opening tag, or empty input gives an empty string.
		if (!StringUtil.StringEmpty(str)) {
			int index = str.indexOf("<" + indexStr + ">");
			int index1 = str.indexOf("</" + indexStr + ">");
			if ((index > -1) && (index1 > -1) && (index1 > index)) {
				// The start offset skips the opening tag, whose length is the name length plus 2
				// for the angle brackets. For str "<a>5</a>" and indexStr "a", index is 0 and
				// index1 is 4, so substring(3, 4) returns "5".
				return str.substring(indexStr.length() + index + 2, index1);
			}
		}
		return "";
	}
	
	/**
	 * 设定启用View这动画
	 */
	public static Animation AnimationSetting(Context context, View AnimationView, int AnimationResId) {
		try {
			// A bad resource id or null view lands in the catch, which logs the error and returns
			// null. Callers must check the result before attaching listeners.
			Animation mation = AnimationUtils.loadAnimation(context, AnimationResId);
			AnimationView.setAnimation(mation);
			// The view is made visible here, so callers can animate a view that was hidden before.
			AnimationView.setVisibility(View.VISIBLE);
			return mation;
		} catch (Exception e) {
			AppLogs.PrintException(e);
			return null;
		}
	}
	
	// 正则表达式测试
	public static boolean matchingText(String expression, String text) {
		// The pattern is compiled on every call, and matches() requires the whole text to match.
		// An invalid expression throws PatternSyntaxException, and a null text also throws.
		Pattern p = Pattern.compile(expression);
		Matcher m = p.matcher(text);
		return m.matches();
	}
	
	public static void setViewBGImag(View v,int drawableId,Context act)
	{
		v.setBackgroundResource(drawableId);
	}
	
	public static void changeBallColor(View target,int drawableId,int colorId,Context act)
	{
		// The target must really be a Button, otherwise the cast throws ClassCastException.
		// colorId is a color resource id, not a color value.
		Button view=(Button)target;
		view.setBackgroundResource(drawableId);
		view.setTextColor(act.getResources().getColor(colorId));
	}
	
	public static void changeButtonWordColor(View target,int colorId,Context act)
	{
		// Any TextView subclass works here, including Button.
		TextView view=(TextView)target;
		view.setTextColor(act.getResources().getColor(colorId));
	}
	
	public static float getMoneyToTimer(String strMoney)
	{
		int round = 0;
		try {
			// Rounds the amount to two decimal places by scaling to hundredths. For example,
			// "12.345" becomes 1234.5, rounds to 1235 and divides back to 12.35. Null or
			// non-numeric text returns 0.
			round = Math.round(Float.valueOf(strMoney) * 100);
		} catch (Exception e) {
			return 0;
		}
		float moneyFloat = round / (float) 100.0;
		if (moneyFloat==0f)
		{
			moneyFloat=0;
		}
		return moneyFloat;
	}
	
	//转换为小时
	public static int compareTime(long begin)
	{
		// Gives whole hours elapsed since the begin timestamp in milliseconds. A begin time at or
		// after now gives 0.
		int hours=0;
		try {
			Date date1 = new Date(begin);
			Date date2 = new Date(System.currentTimeMillis());
			long diff=0;
			try {
				diff = date2.getTime() - date1.getTime();
			} catch (Exception e) {
			}
			
			if (diff > 0) {
				// Integer division truncates, so a difference of 9,000,000 ms (2.5 hours) gives 2.
				hours = (int) (diff / (1000 * 60 * 60));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hours;
	}
	
	/**
	 * 获取系统信息
	 */
	public static StringBuilder GetSystemInfo() {
		// Builds "manufacturer-p:product-m:model". Hyphens are removed from product and model so
		// the only separators are the ones added here.
		StringBuilder sb = new StringBuilder();
		String manufString = Build.MANUFACTURER; // 厂商和制造商基本一致
		String product = Build.PRODUCT == null || "".equals(Build.PRODUCT) ? Build.BOARD : Build.PRODUCT; // 产品的名称
		String model = Build.MODEL == null || "".equals(Build.MODEL) ? Build.BOARD : Build.MODEL; // 工业设计名称
		String display = Build.DISPLAY == null || "".equals(Build.DISPLAY) ? Build.ID : Build.DISPLAY; // 描述用于编译包的内部版本号或产品ID

		sb.append(manufString).append("-");
		sb.append("p:").append(product.replace("-", "")).append("-");
		sb.append("m:").append(model.replace("-", ""));
		// Returns the builder rather than a String so callers can keep appending to it.
		return sb;
	}
	
	public static String GetSystemNetString() {
		// Network type 1 is reported as "wifi". Otherwise the first APN net type is used in
		// lowercase, and "未知" is returned when none is available.
		if (NetState.GetNetWorkType() == 1) {
			return "wifi";
		} else {
			String[] type = ApnManager.GetApnSelectNetType();
			if (type != null && type.length > 0) {
				return type[0].toLowerCase();
			} else {
				return "未知";
			}
		}
	}

	public static String GetPhoneNumberString(String str) {
		// The checks run in a fixed order and the first match wins. Text containing both "上海" and
		// "北京" returns "北京".
		if (!StringUtil.StringEmpty(str)) {
			// 北京 上海 天津 重庆 香港 澳门 台湾
			if (str.indexOf("北京") > -1) {
				return "北京";
			} else if (str.indexOf("上海") > -1) {
				return "上海";
			} else if (str.indexOf("天津") > -1) {
				return "天津";
			} else if (str.indexOf("重庆") > -1) {
				return "重庆";
			} else if (str.indexOf("香港") > -1) {
				return "香港";
			} else if (str.indexOf("澳门") > -1) {
				return "澳门";
			} else if (str.indexOf("台湾") > -1) {
				return "台湾";
			}
		}
		return "";

	}
	
	public static ArrayList<String> FormatStringArray(String[] list) {
		// A null or empty array gives null, not an empty list, so callers must null-check.
		// Elements are copied in order, and null entries are kept.
		if (list != null && list.length > 0) {
			ArrayList<String> listArray = new ArrayList<String>(list.length);
			for (String item : list) {
				listArray.add(item);
			}
			return listArray;
		}
		return null;
	}
	
	public static Bitmap GetandSaveCurrentImage(View decorview) {
		Bitmap tempBit = null;
		if (decorview != null) {
			try {
				// 构建Bitmap
				decorview.setDrawingCacheEnabled(true);
				Bitmap Bmp = decorview.getDrawingCache();
				if (!BitmapOperate.checkBitmapIsNULL(Bmp)) {
					// The cached bitmap is copied as an immutable ARGB_8888 bitmap before the
					// cache is turned off. Disabling the cache releases the cached bitmap, while
					// the copy stays valid for the caller.
					tempBit = Bmp.copy(Bitmap.Config.ARGB_8888, false);
				}
				decorview.setDrawingCacheEnabled(false);
			} catch (Exception e) {

			}
		}
		return tempBit;
	}

	public static void DebugExpertFile() {
		String DBName;
		// Runs only in debug builds and moves the database file named "public" into the temporary
		// media folder.
		if (AppSetting.ThisAppRunOnDebug) {
			DBName = "public";
			String DBPath = "/data/data/com.ailiaoicall/databases/" + DBName;
			MediaManager.MoveFile(DBPath, MediaManager.CreateTempMediaPath(DBName));
		}

	}

    public static void runOnBackgroudByBackKey(Activity activity) {
        if (activity != null) {
            // Popups are tried in list order. The first one whose conditions hold is shown and
            // ends the method, so the press-again exit logic below is skipped for that press.
            if (CheckNullUtils.isNotEmpty(ApplicationBase.getAfterBean().getQuit_popup())) {
                for (int i = 0; i < ApplicationBase.getAfterBean().getQuit_popup().size(); i++) {
                    AfterBean.QuitPopup quitPopup = ApplicationBase.getAfterBean().getQuit_popup().get(i);
                    if (quitPopup != null) {
                        // The throttle key is per popup type and stores the last time that popup
                        // was shown. For example, time_interval "3600" means at least 3,600,000 ms
                        // must have passed since then.
                        boolean showExitTips = System.currentTimeMillis() - SharePreferenceHelper.getInstance().getLongValue("nearby_KEY_QUIT_POPUP_TIME_INTERVAL_" + quitPopup.getType()) > (StringUtil.StringToLong(quitPopup.getTime_interval()) * 1000);
                        if ("unread_messages".equals(quitPopup.getType())) {
                            // The unread popup also needs the main tab to exist and report new
                            // recent messages, on top of the time interval.
                            if (MainTabActivity.mainTabActivity != null && MainTabActivity.mainTabActivity.recentMsgNewCount > 0 && showExitTips) {
                                LinkedList<RecentMessage> recentMessageList = RecentMessageDao.getInstance(MSConfig.getInstance().getObdarioUserId()).getRecentMessageList();
                                if (CheckNullUtils.isNotEmpty(recentMessageList)) {
                                    // Sorting makes the scan below follow the RecentMessage
                                    // ordering. It then looks for the first entry with new
                                    // messages from a user id above 10000.
                                    Collections.sort(recentMessageList);
                                    for (int m = 0; m < recentMessageList.size(); m++) {
                                        RecentMessage recentMessage = recentMessageList.get(m);
                                        if (recentMessage != null && recentMessage.getNewNum() > 0 && com.obdario.common.util.StringUtil.cLong(recentMessage.getUserid()) > 10000) {
                                            showExitGuideDialog(activity, quitPopup);
                                            return;
                                        }
                                    }
                                }
                            }
                        } else if ("match_video".equals(quitPopup.getType())) {
                            if (showExitTips) {
                                showExitGuideDialog(activity, quitPopup);
                                return;
                            }
                        } else if ("match_voice".equals(quitPopup.getType())) {
                            if (showExitTips) {
                                showExitGuideDialog(activity, quitPopup);
                                return;
                            }
                        } else if ("other".equals(quitPopup.getType())) {
                            if (showExitTips) {
                                showExitGuideDialog(activity, quitPopup);
                                return;
                            }
                        }
                    }
                }
            }

            // mExitTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms of it sends the app to the home screen.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showToast("再按一次退出");
                mExitTime = System.currentTimeMillis();
            } else {
                // Going to the home screen leaves the activity stack as it is, so the app moves to
                // the background instead of finishing.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                activity.startActivity(intent);//应用切到后台，而不是退出。
            }
        }
    }

    /**
     * Time of the last press that showed the press-again toast, shared by all activities that call
     * the back-key handler.
     */
    private static long mExitTime;

    private static void showExitGuideDialog(Activity activity, AfterBean.QuitPopup quitPopup) {
        // The show time is saved before any dialog is built. This starts the throttle interval for
        // this popup type straight away, so later back presses skip it until the interval passes
        // again.
        SharePreferenceHelper.getInstance().setValue("nearby_KEY_QUIT_POPUP_TIME_INTERVAL_" + quitPopup.getType(), System.currentTimeMillis());
        // The popup type selects the dialog. "other" gets the confirm dialog, "unread_messages"
        // gets the message dialog, and every other type, such as the two match types, gets the
        // generic guide dialog.
        if ("other".equals(quitPopup.getType())) {
            if (quitPopup == null || activity == null) {
                return;
            }
            final ExitGuideEnsureDialog dialog = new ExitGuideEnsureDialog(activity);
            dialog.setQuitPopup(quitPopup);
            dialog.setOnItemClickListener(new ExitGuideEnsureDialog.OnItemClickListener() {
                @Override
                public void OnItemClick(View v, Object data) {
                    // In this dialog tv_cancel records the leave event and sends the app home,
                    // while tv_ok only closes the dialog and keeps the user in the app.
                    switch (v.getId()) {
                        case R.id.tv_cancel:
                            dialog.dismiss();
                            YouMengTools.onEvent(YouMengTools.EXIT_DETAIN_LEAVE);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            activity.startActivity(intent);//应用切到后台，而不是退出。
                            break;
                        case com.talraro.jy.R.id.tv_ok:
                            dialog.dismiss();
                            YouMengTools.onEvent(YouMengTools.EXIT_DETAIN_GO);
                            break;
                    }
                }
            });
            dialog.show();
        } else if ("unread_messages".equals(quitPopup.getType())) {
            final ExitGuideMessageDialog dialog = new ExitGuideMessageDialog(activity);
            dialog.setQuitPopup(quitPopup);
            dialog.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<AfterBean.QuitPopup>() {
                @Override
                public void OnItemClick(View v, AfterBean.QuitPopup data) {
                    // Cancel records the leave event and sends the app to the home screen before
                    // closing the dialog.
                    switch (v.getId()) {
                        case R.id.tv_cancel:
                            YouMengTools.onEvent(YouMengTools.EXIT_NEWS_LEAVE);
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            activity.startActivity(intent);//应用切到后台，而不是退出。
                            dialog.dismiss();
                            break;
                        // The avatar and the OK button share a branch. Both record the go event
                        // and open the chat screen for the popup's user id.
                        case com.talraro.jy.R.id.iv_avatar:
                        case com.talraro.jy.R.id.tv_ok:
                            YouMengTools.onEvent(YouMengTools.EXIT_NEWS_GO);
                            if (data != null) {
                                switch (com.obdario.common.util.StringUtil.getNotNullString(data.getType())) {
                                    case "unread_messages":
                                        // With an empty user id, no chat is opened, but the dialog
                                        // is still closed below.
                                        if (!StringUtil.stringEmpty(data.getUserid())) {
                                            Intent chatIntent = new Intent(v.getContext(), NewChatActivity.class);
                                            chatIntent.putExtra("userid", data.getUserid());
                                            v.getContext().startActivity(chatIntent);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            dialog.dismiss();
                            break;
                        // Any other clicked view just closes the dialog.
                        default:
                            dialog.dismiss();
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            final ExitGuideDialog dialog = new ExitGuideDialog(activity);
            dialog.setQuitPopup(quitPopup);
            dialog.setOnItemClickListener(new BaseItemViewBinder.OnItemClickListener<AfterBean.QuitPopup>() {
                @Override
                public void OnItemClick(View v, AfterBean.QuitPopup data) {
                    // Cancel records a leave event that matches the popup type, and types other
                    // than video or voice record none. It then sends the app home.
                    switch (v.getId()) {
                        case R.id.tv_cancel:
                            if (data != null) {
                                switch (com.obdario.common.util.StringUtil.getNotNullString(data.getType())) {
                                    case "match_video":
                                        YouMengTools.onEvent(YouMengTools.EXIT_VIDEO_LEAVE);
                                        break;
                                    case "match_voice":
                                        YouMengTools.onEvent(YouMengTools.EXIT_VOICE_LEAVE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            activity.startActivity(intent);//应用切到后台，而不是退出。
                            break;
                        case com.talraro.jy.R.id.tv_ok:
                            if (data != null) {
                                // OK opens random video or voice chat through parseWebViewTag with
                                // an app link, matching the popup type.
                                switch (com.obdario.common.util.StringUtil.getNotNullString(data.getType())) {
                                    case "match_video":
                                        YouMengTools.onEvent(YouMengTools.EXIT_VIDEO_GO);
                                        ParseJsonData.parseWebViewTag("obdario://randomVideoChat", activity);
                                        break;
                                    case "match_voice":
                                        YouMengTools.onEvent(YouMengTools.EXIT_VOICE_GO);
                                        ParseJsonData.parseWebViewTag("obdario://randomchat", activity);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                    }
                    // Placed after the switch, so every click in this dialog closes it, whichever
                    // view was pressed.
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
