/*
 * Keeps an app-icon unread count in AppData under the key "badge" and pushes it to the launcher.
 * The public entry points return early while IICallService.iffront is 1, store the new count, and
 * then take one of two paths. setbadge adds an extra count from the bottom-tab configuration and
 * picks a ROM-specific call from RomUtils.getName(). setBadgeOfXiaomi instead writes the count
 * into a Notification by reflection. refreshBadge re-sends the stored count, and
 * getLauncherClassName resolves the package's launcher activity on its own.
 */
package com.obdario.badges;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.util.RomUtils;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.AppStartPager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 更新Badge数量工具
 */
public class BadgeUtils {

    public static final String TAG = "BadgeUtils";

    /**
     * Reads, increments and writes back the stored count before showing it, so two calls from an
     * empty store save 1 and then 2.
     */
    public static void addBadge() {
        if (IICallService.iffront == 1)
            return;
        int badgenum = AppData.getIntegerData("badge", 0);
        badgenum++;
        AppData.setIntegerData("badge", badgenum);
        setbadge(badgenum);
    }

    /**
     * Overwrites the stored count instead of adjusting it, so passing 0 clears the badge through
     * the same display path.
     */
    public static void setBadge(int badgenum) {
        AppLogs.PrintLog("Ryan", "oppo_badge==setBadge_reduceBadge");
        if (IICallService.iffront == 1)
            return;
        AppData.setIntegerData("badge", badgenum);
        setbadge(badgenum);
    }

    /**
     * Uses the same increment as addBadge(), but applies the count to the given notification
     * instead of the launcher-specific calls.
     */
    public static void addBadge(Notification notification) {
        if (IICallService.iffront == 1)
            return;
        int badgenum = AppData.getIntegerData("badge", 0);
        badgenum++;
        AppData.setIntegerData("badge", badgenum);
        setBadgeOfXiaomi(badgenum, notification);
    }

    public static void setBadge(int badgenum, Notification notification) {
        if (IICallService.iffront == 1)
            return;
        AppData.setIntegerData("badge", badgenum);
        setBadgeOfXiaomi(badgenum, notification);
    }

    /**
     * Unlike the other entry points, this ignores IICallService.iffront and re-pushes whatever
     * value is stored.
     */
    public static void refreshBadge(){
        int badgenum = AppData.getIntegerData("badge", 0);
        setbadge(badgenum);
    }


    /**
     * The argument is the stored count. The value shown can be larger, because the blog tab's new
     * count is added here, and that sum is never written back to AppData.
     */
    private static void setbadge(int number) {
        try {
            // button_tabs holds a JSON array of MainMenuInfo2. When it is empty the blog count is
            // skipped. A parse or lookup exception is reported, and the number as it stands is
            // still displayed.
            String strdata = AppData.getStringData("button_tabs","");
            if(!TextUtils.isEmpty(strdata)) {
                List<MainMenuInfo2> mlist = new Gson().fromJson(strdata, new TypeToken<ArrayList<MainMenuInfo2>>() {
                }.getType());
                for (MainMenuInfo2 dp : mlist) {
                    // Only the first entry named blog adds to the count: a stored 3 plus a
                    // getNewCount() of 2 shows 5.
                    if (TextUtils.equals(dp.getName(),"blog")) {
                        //动态
                        number = number + ApplicationBase.concernedDPInfoBean.getNewCount();
                        break;
                    }
                }
            }
        }catch (Exception e){
            BuglyHelper.postBusinessLogException("ABC", "底部设置日常未读数异常");
        }
        AppLogs.PrintLog(TAG, "setBadge" + number);
        // A ROM name that matches none of the three branches gets no launcher update at all.
        if ("EMUI".equals(RomUtils.getName())) {
            setBadgeOfHuaWei(number);
        } else if ("OPPO".equals(RomUtils.getName())) {
            setBadgeOfOPPO(number);
        } else if ("VIVO".equals(RomUtils.getName())) {
            setBadgeOfVIVO(number);
        }
    }

    private static void setBadgeOfHuaWei(int number) {
        try {
            Bundle bunlde = new Bundle();
            bunlde.putString("package", ApplicationBase.ctx.getPackageName());
            bunlde.putString("class", AppStartPager.class.getName());
            bunlde.putInt("badgenumber", number);
            // The launcher's content provider receives the package, the AppStartPager class and
            // the count. Any failure is only logged.
            ApplicationBase.ctx.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bunlde);
            AppLogs.PrintLog(TAG, "更新华为角标:" + number);
        } catch (Exception e) {
            AppLogs.PrintLog(TAG, "更新华为角标异常");
        }
    }

    private static void setBadgeOfXiaomi(int number, Notification notification) {
        try {
            // Reads the notification's extraNotification field and calls its setMessageCount. If
            // either is absent, the exception is swallowed, the notification is left unchanged,
            // and the stored count stays updated.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, number);
        } catch (Exception e) {

        }
    }

    private static void setBadgeOfOPPO(int number) {
        AppLogs.PrintLog(TAG, "oppo_badge=" + number);
        try {
            Bundle extras = new Bundle();
            extras.putInt("app_badge_count", number);
            // Sets the count through a content-provider call. Failures are logged with their
            // message and nothing else.
            ApplicationBase.ctx.getContentResolver().call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, extras);
        } catch (Exception e) {
            AppLogs.PrintLog(TAG, "error==" + e.getLocalizedMessage());
        }

    }

    private static void setBadgeOfVIVO(int number) {
        AppLogs.PrintLog(TAG, "vivo_badge=" + number);
        try {
            Intent intent = new Intent();
            intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", ApplicationBase.ctx.getPackageName());
            intent.putExtra("className", AppStartPager.class.getName());


            intent.putExtra("notificationNum", number);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.addFlags(0x01000000);
            }
            // The count goes out as a broadcast that names this package and AppStartPager as the
            // badged component.
            ApplicationBase.ctx.sendBroadcast(intent);
        } catch (Exception e) {
            AppLogs.PrintLog(TAG, "error==" + e.getLocalizedMessage());
        }

    }


    public static String getLauncherClassName(Context context) {

        PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tries MATCH_DEFAULT_ONLY first. If no activity matches with it, the lookup is repeated
        // with no flags.
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            resolveInfo = packageManager.resolveActivity(intent, 0);
        }
        return resolveInfo.activityInfo.name;
    }

}
