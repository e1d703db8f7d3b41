package com.obdario.control.init;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calmevik.dorrerel.sua.Pjsua;
import com.calmevik.sip.SipManager;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.SharePreferenceHelp;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.obdario.BuildConfig;
import com.obdario.common.Globals;
import com.obdario.common.entity.AbcBean;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.control.phone.Phone;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.CrashHandler;
import com.obdario.control.tools.MediaManager;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.model.database.DB_UserSet;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.NetState;
import com.obdario.model.receiver.IICallReceiver;
import com.obdario.user.biz.UserBiz;
import com.obdario.user.biz.UserLoginBiz;
import com.obdario.user.dao.AppCacheDao;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.android.data.service.DataModuleServiceImp;
import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.im.service.IMModuleServiceImpl;
import com.rensavio.obdario.commonlibrary.helper.DensityManager;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.service.CommonModuleImpl;

import org.json.JSONObject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 应用的 Application：保存全局状态（登录用户、配置、屏幕尺寸、定位……），
 * 启动时按顺序初始化各模块；涉及隐私的部分在用户同意协议后才初始化（initBusinessCode）。
 */
public class ApplicationBase extends Application {

	private static final String TAG = "ApplicationBase";

	public static ApplicationBase ctx;
	// BoardCastContacts 用它拼常量，类加载前就要有值
	public static String packageName = BuildConfig.APPLICATION_ID;
	public static SharedPreferences settings;
	public static int screen_width;
	public static int screen_height;

	// 登录信息与用户信息（未加载时为 null，get 方法从本地数据库读取；退出登录时置 null）
	public static UserLoginInfo userLoginInfo;
	public static UserInfo userInfo;
	private static AfterBean afterBean;
	private static AbcBean abcBean;

	// 定位
	public static double mlatitude;
	public static double mlongitude;
	public static String locationCity = "";
	public static String cache_location = "";

	// 运行状态
	public static boolean isBackground = false;
	public static boolean isSpacilToast = false;
	public static boolean isLiving = false;
	public static boolean isRefaulRankList = false;
	public static boolean isGkSucc = false;
	public static boolean isGaming = false;
	public static boolean isGameMatching = false;
	public static boolean isGamingTop = false;
	public static boolean isShowExpeDialog = false;
	public static boolean isSeeing = false;
	public static boolean haveTuhaolevelPush = false;
	public static boolean hasObserverIm = false;
	public static boolean globalAgreementDialogShow = false;
	public static boolean isShowAccessInstructionDialog = false;
	public static long appPageCreateTime;
	public static String gameRoomCode = "";

	// 服务器下发的配置
	public static ConcernedDPInfoBean concernedDPInfoBean = new ConcernedDPInfoBean();
	public static ArrayList<Privacy> more_list = new ArrayList<Privacy>();
	public static LiveConfig mLiveConfig;
	public static XGTHMLAnimEntity xgthmlAnimEntity;
	public static Object huaweiInfo;
	public static String sendMessageAddHeader = "";

	private static String deviceInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// SharePreferenceHelper 等在创建时取 RensaVioConfig.mContext，必须最先设置
		RensaVioConfig.mContext = this;
		RensaVioConfig.DEBUG = BuildConfig.DEBUG;

		ctx = this;
		// 前后台与当前页面（来电、悬浮窗、定位按它判断是否在前台）
		registerActivityLifecycleCallbacks(com.rensavio.obdario.commonlibrary.utils.ActivityLifecycleManager.getInstance());
		packageName = getPackageName();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		AppSetting.init(this);
		// 文件目录（头像、临时文件、消息媒体）建立在 AppSetting.ThisApplication 之上
		MediaManager.InitBasePath();

		// 各模块初始化（代码中没有 ARouter 路由表，直接调用各模块的实现类）
		initStep("common module", new Runnable() {
			public void run() {
				new CommonModuleImpl().initModelConfig(ctx);
			}
		});
		initStep("data module", new Runnable() {
			public void run() {
				new DataModuleServiceImp().initModelConfig(ctx);
			}
		});
		initStep("im module", new Runnable() {
			public void run() {
				new IMModuleServiceImpl().initModelConfig(ctx);
			}
		});
		initStep("density", new Runnable() {
			public void run() {
				DensityManager.getInstance().setup(ctx);
			}
		});
		// UIL 图片加载
		initStep("image loader", new Runnable() {
			public void run() {
				Globals.init(ctx);
			}
		});
		// xUtils3
		initStep("xutils", new Runnable() {
			public void run() {
				x.Ext.init(ctx);
				x.Ext.setDebug(BuildConfig.DEBUG);
			}
		});
		initStep("crash handler", new Runnable() {
			public void run() {
				CrashHandler.getInstance().init(ctx);
			}
		});
		// 云信：只做配置，SDK 在用户同意协议后由 RensaVioIMManager.init() 初始化
		initStep("nim config", new Runnable() {
			public void run() {
				NIMClient.config(ctx, null, RensaVioIMManager.getSdkOptions());
			}
		});
		// 广播与 RxBus
		initStep("receiver", new Runnable() {
			public void run() {
				IICallReceiver.getInstance().init(ctx);
			}
		});

		// 已同意过协议：设备信息（风控 SDK 在 abc.php 返回后、OAID/云信/推送在启动页初始化）
		if (AppData.getBooleanData(AppData.AGREEMENT_DIALOG_SHOW, false)) {
			initStep("device collect", new Runnable() {
				public void run() {
					ctx.deviceCollectInit();
				}
			});
		}
	}

	/**
	 * 某个子系统初始化失败时只记日志，不影响应用启动
	 */
	private static void initStep(String name, Runnable step) {
		try {
			step.run();
		} catch (Throwable e) {
			AppLogs.PrintLog(TAG, "init " + name + " failed: " + e);
		}
	}

	/**
	 * 用户同意隐私协议后初始化的业务代码
	 */
	public static void initBusinessCode() {
		globalAgreementDialogShow = true;
		// 同意前 abc.php 已返回时跳过了风控初始化，这里补上
		initStep("device collect", new Runnable() {
			public void run() {
				ctx.deviceCollectInit();
			}
		});
		initStep("yidun", new Runnable() {
			public void run() {
				UserLoginBiz.canInitYidun();
			}
		});
		initStep("shumei", new Runnable() {
			public void run() {
				UserLoginBiz.canInitShuMei();
			}
		});
		initStep("oaid", new Runnable() {
			public void run() {
				com.obdario.common.util.CommonUtils.initOAID();
			}
		});
		initStep("im", new Runnable() {
			public void run() {
				RensaVioIMManager.getInstance().init();
			}
		});
		initStep("push", new Runnable() {
			public void run() {
				com.obdario.pushlib.PushRegister.getInstance().registerPush(ctx);
			}
		});
		initDorrerel();
	}

	/**
	 * 初始化语音（SIP）；电话状态、存储权限未授予时记下 needInitDorrerel，授权后再初始化
	 */
	public static void initDorrerel() {
		if (ctx == null) {
			return;
		}
		if (Build.VERSION.SDK_INT > 22
				&& (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				|| ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
			AppData.setBooleanData("needInitDorrerel", true);
			return;
		}
		AppData.setBooleanData("needInitDorrerel", false);
		initStep("sip", new Runnable() {
			public void run() {
				if (Constants.m_pjSipHelper == null) {
					Constants.m_pjSipHelper = new Pjsua();
				}
				SipManager.getInstance().initSip(Constants.m_pjSipHelper);
			}
		});
	}

	/**
	 * 初始化设备信息收集
	 */
	public void deviceCollectInit() {
		deviceInfo = collectDeviceInfo().toString();
	}

	private static JSONObject collectDeviceInfo() {
		JSONObject o = new JSONObject();
		try {
			o.put("brand", Build.BRAND);
			o.put("model", Build.MODEL);
			o.put("manufacturer", Build.MANUFACTURER);
			o.put("os", "Android");
			o.put("os_version", Build.VERSION.RELEASE);
			o.put("sdk", Build.VERSION.SDK_INT);
			o.put("screen", screen_width + "x" + screen_height);
			o.put("udid", Phone.DeviceId());
			o.put("imei", Phone.GetImei());
			o.put("imsi", Phone.GetImsi());
			o.put("mac", NetState.GetWifiMac());
			o.put("package", packageName);
			o.put("version", BuildConfig.VERSION_NAME);
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		return o;
	}

	/**
	 * 设备信息（JSON 文本，由调用方加密后作为 devicestr 上传）
	 *
	 * @param appid 第三方应用 id，为空时不写入
	 */
	public static String getDeviceInfo(String appid) {
		try {
			JSONObject o = new JSONObject(deviceInfo != null ? deviceInfo : collectDeviceInfo().toString());
			if (!TextUtils.isEmpty(appid)) {
				o.put("appid", appid);
			}
			return o.toString();
		} catch (Exception e) {
			AppLogs.PrintException(e);
			return "";
		}
	}

	/**
	 * UIL 计算缓存 key 用的最大图片尺寸，0 表示屏幕尺寸
	 */
	public ImageSize getMaxImageSize(int width, int height) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return new ImageSize(width > 0 ? width : dm.widthPixels, height > 0 ? height : dm.heightPixels);
	}

	private static String loginUserId() {
		if (ctx == null) {
			return "";
		}
		return SharePreferenceHelp.getInstance(ctx).getStringValue("userid");
	}

	/**
	 * 当前登录信息；内存中没有（或还没有 userid）时从本地数据库读取，读不到时为空对象（调用方会往里写值）
	 */
	public static UserLoginInfo getUserLoginInfo() {
		if ((userLoginInfo == null || TextUtils.isEmpty(userLoginInfo.getUserid())) && ctx != null
				&& !TextUtils.isEmpty(loginUserId())) {
			UserLoginInfo info = new UserLoginBiz().selectUserLoginInfo();
			if (info != null) {
				userLoginInfo = info;
			}
		}
		if (userLoginInfo == null) {
			userLoginInfo = new UserLoginInfo();
		}
		return userLoginInfo;
	}

	/**
	 * 当前用户信息；内存中没有（或还没有 userid）时从本地数据库读取，读不到时为空对象（调用方会往里写值）
	 */
	public static UserInfo getUserInfo() {
		if ((userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) && ctx != null) {
			String userid = getUserLoginInfo().getUserid();
			if (TextUtils.isEmpty(userid)) {
				userid = loginUserId();
			}
			if (!TextUtils.isEmpty(userid)) {
				UserInfo info = new UserBiz().selectUserInfo(userid);
				if (info != null) {
					userInfo = info;
				}
			}
		}
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		return userInfo;
	}

	public static boolean isCurrentLoginUserId(String userid) {
		return !TextUtils.isEmpty(userid) && userid.equals(getUserLoginInfo().getUserid());
	}

	/**
	 * after.php 的配置；内存中没有时读当前用户缓存的数据，没有缓存时为默认配置
	 */
	public static AfterBean getAfterBean() {
		if (afterBean == null && ctx != null) {
			try {
				String userid = getUserInfo().getUserid();
				if (!TextUtils.isEmpty(userid)) {
					String cache = AppCacheDao.getInstance(userid).getCccData();
					if (!TextUtils.isEmpty(cache)) {
						afterBean = new Gson().fromJson(cache, AfterBean.class);
					}
				}
			} catch (Exception e) {
				AppLogs.PrintException(e);
			}
		}
		if (afterBean == null) {
			afterBean = new AfterBean();
		}
		return afterBean;
	}

	public static void setAfterBean(AfterBean bean) {
		afterBean = bean;
	}

	public static AbcBean getAbcBean() {
		return abcBean != null ? abcBean : new AbcBean();
	}

	public static void setAbcBean(AbcBean bean) {
		abcBean = bean;
	}

	/**
	 * 消息列表界面配置（当前用户缓存的数据）
	 */
	public static MsgListCfg getMsgListCfg() {
		MsgListCfg cfg = null;
		try {
			String userid = getUserInfo().getUserid();
			String data = TextUtils.isEmpty(userid) ? null : AppCacheDao.getInstance(userid).getMsgListCfgData();
			if (!TextUtils.isEmpty(data)) {
				cfg = new Gson().fromJson(data, MsgListCfg.class);
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		return cfg != null ? cfg : new MsgListCfg();
	}

	/**
	 * 当前用户的设置
	 */
	public static UserSet getUserSet() {
		String userid = getUserInfo().getUserid();
		UserSet userSet = DB_UserSet.getUserInfoSet(userid);
		if (userSet == null) {
			userSet = new UserSet();
			userSet.m_UserId = userid;
		}
		return userSet;
	}

	/**
	 * 发消息是否带上头像等信息（abc.php 的 send_h_m）
	 */
	public static boolean getSendMessageAddHeader() {
		return "1".equals(sendMessageAddHeader);
	}

	/**
	 * 自己家族的消息群 id，没有家族时为 ""
	 */
	public static String getUserFamilyRoomid() {
		UserInfo info = getUserInfo();
		if (info.getFamily() != null && info.getFamily().getMessageroomid() != null) {
			return info.getFamily().getMessageroomid();
		}
		return "";
	}

	/**
	 * 头像大图的边长（裁剪输出尺寸）
	 */
	public static int getUserHeaderBigSize() {
		return screen_width > 0 ? Math.min(640, screen_width) : 640;
	}

	public static void setMyLocation(double latitude, double longitude, String city) {
		mlatitude = latitude;
		mlongitude = longitude;
		if (!TextUtils.isEmpty(city)) {
			locationCity = city;
		}
		cache_location = latitude + "," + longitude;
		SharePreferenceHelper.getInstance().setValue("common_key_latitude", String.valueOf(latitude));
		SharePreferenceHelper.getInstance().setValue("common_key_longitude", String.valueOf(longitude));
	}

	/**
	 * @return {纬度, 经度}；本次未定位时取上次保存的定位
	 */
	public static Double[] getLocation() {
		double latitude = mlatitude;
		double longitude = mlongitude;
		if (latitude == 0 && longitude == 0) {
			try {
				latitude = Double.parseDouble(SharePreferenceHelper.getInstance().getStringValue("common_key_latitude", "0"));
				longitude = Double.parseDouble(SharePreferenceHelper.getInstance().getStringValue("common_key_longitude", "0"));
			} catch (Exception e) {
				latitude = 0;
				longitude = 0;
			}
		}
		return new Double[]{latitude, longitude};
	}
}
