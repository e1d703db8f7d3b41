package com.obdario.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.dorrerel.http.MyCrpty;
import com.rensavio.android.sdk.base.config.RensaVioConfig;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 应用通用工具：尺寸换算、屏幕信息、设备信息、系统设置页跳转、剪贴板等
 */
public class AppTool {
    private static final String TAG = "AppTool";

    /** 手机类型：华为 */
    public static final int PHONE_HUAWEI = 1;
    /** 手机类型：OPPO */
    public static final int PHONE_OPPO = 2;
    /** 手机类型：VIVO */
    public static final int PHONE_VIVO = 3;
    /** 手机类型：魅族 */
    public static final int PHONE_MEIZU = 4;
    /** 手机类型：小米 */
    public static final int PHONE_XIAOMI = 5;

    private static Context ctx() {
        return RensaVioConfig.mContext;
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)，按densityDpi/160计算
     */
    public static int dip2px2(Context context, float dipValue) {
        final float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dipValue * (densityDpi / 160) + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕密度（dpi）
     */
    public static int getDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    private static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ctx().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm = ctx().getResources().getDisplayMetrics();
        }
        return dm;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素，不含底部导航栏）
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight() {
        Resources res = ctx().getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 底部虚拟导航栏高度：屏幕真实高度减去可用高度
     */
    public static int getBottomStatusHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || wm.getDefaultDisplay() == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /**
     * 未布局的View按内容测量后的宽度
     */
    public static int getMeasuredWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    /**
     * 未布局的View按内容测量后的高度
     */
    public static int getMeasuredHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 设定启用View这动画，失败时返回null
     */
    public static Animation AnimationSetting(Context context, View animationView, int animationResId) {
        try {
            Animation animation = AnimationUtils.loadAnimation(context, animationResId);
            animationView.setAnimation(animation);
            animationView.setVisibility(View.VISIBLE);
            return animation;
        } catch (Exception e) {
            RensaVioLog.e(TAG, "AnimationSetting:" + e.getMessage());
            return null;
        }
    }

    /**
     * 复制到剪贴板并提示
     */
    public static void copy(Context context, String content) {
        if (copyWithoutToast(context, content)) {
            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 复制到剪贴板，不提示
     *
     * @return 是否复制成功
     */
    public static boolean copyWithoutToast(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", content == null ? "" : content));
        return true;
    }

    /**
     * 打开相机拍照，照片保存到filePath，结果在onActivityResult(requestCode)返回
     */
    public static void openCamera(Activity activity, String filePath, int requestCode) {
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "openCamera:" + e.getMessage());
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 应用是否已不在前台（任务栈顶不是本应用）
     */
    public static boolean isApplicationBroughtToBackgroundByTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            return topActivity != null && !topActivity.getPackageName().equals(context.getPackageName());
        }
        return false;
    }

    /**
     * 当前是否主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 按服务端约定加密（如激励视频回调里带的用户id）
     */
    public static String serverCrptyEncrypt(String str) {
        return MyCrpty.serverCrptyEncrypt(str, "liaobatealib_xxx");
    }

    /**
     * 本应用的版本名，取不到时为""
     */
    public static String getVersionName() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 设备的IMEI；没有电话权限或取不到时用ANDROID_ID代替
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String GetImei() {
        String imei = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                    && ctx().checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "GetImei:" + e.getMessage());
        }
        if (imei == null || imei.length() == 0) {
            imei = getAndroidId();
        }
        return imei == null ? "" : imei;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId() {
        try {
            return Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 取WLAN网卡的MAC地址（Android 6.0后WifiInfo只返回固定值，所以从网卡读取），取不到时为""
     */
    @SuppressLint("HardwareIds")
    public static String getWifiMacNew() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format(Locale.US, "%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
            WifiManager wm = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo info = wm.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "getWifiMacNew:" + e.getMessage());
        }
        return "";
    }

    /**
     * 手机是否为指定厂商
     *
     * @param type {@link #PHONE_HUAWEI} {@link #PHONE_OPPO} {@link #PHONE_VIVO} {@link #PHONE_MEIZU} {@link #PHONE_XIAOMI}
     */
    public static boolean getPhoneType(int type) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        switch (type) {
            case PHONE_HUAWEI:
                return manufacturer.contains("huawei") || manufacturer.contains("honor");
            case PHONE_OPPO:
                return manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus");
            case PHONE_VIVO:
                return manufacturer.contains("vivo");
            case PHONE_MEIZU:
                return manufacturer.contains("meizu");
            case PHONE_XIAOMI:
                return manufacturer.contains("xiaomi");
            default:
                return false;
        }
    }

    /**
     * 通知被关闭时，系统Toast可能不显示，需要特殊处理
     */
    public static boolean isToastSpacil(Context context) {
        try {
            return !NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            ctx().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 比较版本号（以"."分隔的数字）
     *
     * @return version1大于version2返回1，相等返回0，小于返回-1
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null) {
            version1 = "";
        }
        if (version2 == null) {
            version2 = "";
        }
        if (version1.equals(version2)) {
            return 0;
        }
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        int len = Math.max(v1.length, v2.length);
        for (int i = 0; i < len; i++) {
            long n1 = i < v1.length ? parseVersionPart(v1[i]) : 0;
            long n2 = i < v2.length ? parseVersionPart(v2[i]) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parseVersionPart(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 跳转到本应用的通知设置页面，失败时跳到应用详情
     */
    public static void openNotificationSetting(Context context) {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            getAppDetailSettingIntent(context);
        }
    }

    /**
     * 跳转到本应用的设置（应用详情）页面
     */
    public static void getAppDetailSetIntent(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "getAppDetailSetIntent:" + e.getMessage());
        }
    }

    /**
     * 跳转到ApplicationDetailsSetting页面，失败时打开系统设置
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent settings = new Intent(Settings.ACTION_SETTINGS);
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(settings);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 在锁屏上显示并点亮屏幕（来电、通话页面）
     */
    public static void unLockScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
            KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
            if (km != null) {
                km.requestDismissKeyguard(activity, null);
            }
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 屏幕熄灭时点亮屏幕
     *
     * @param tag 唤醒锁的标签
     * @return 调用前屏幕是否亮着
     */
    @SuppressLint("WakelockTimeout")
    public static boolean wakeUpAndUnlock(String tag) {
        PowerManager pm = (PowerManager) ctx().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return true;
        }
        boolean screenOn = pm.isInteractive();
        if (!screenOn) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, tag);
            wl.acquire(10 * 1000L);
        }
        return screenOn;
    }

    /**
     * 用默认密钥解密服务端下发的密文；不是密文时返回 ""
     */
    public static String serverCrptyDecryp(String s) {
        return com.dorrerel.http.MyCrpty.serverCrptyDecryp(s);
    }
}
