/*
 * Reports whether the app may start activities from the background, choosing a device-specific
 * check by the string that SystemTypeUtil.getSystem() returns. The private checks query a
 * permission content provider, call AppOpsManager methods by reflection, or test overlay
 * permission. Each returns STATUS_OPEN, a raw status value, or STATUS_ERROR when it cannot run.
 * checkAppStartPermissionIsOpen returns that status and is skipped below Android 10, while
 * checkAppStartPermission returns a boolean on every API level. A shared-preference flag read by
 * checkShow decides whether a prompt is shown; checkFirst clears it when the status is open and
 * updateShow sets it again.
 */
package com.obdario.common.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pushlib.SystemTypeUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Description:app启动权限类</p>
 */
public class AppStartPermissionUtils {

    /**
     * 0 equals AppOpsManager.MODE_ALLOWED, so the raw app-op mode returned by the reflective
     * checkOpNoThrow call in checkMIUI can be compared to it directly.
     */
    public static final int STATUS_OPEN = 0;
    /**
     * Returned whenever a check cannot run or read a result; it never equals STATUS_OPEN, so
     * callers treat it as not granted.
     */
    public static final int STATUS_ERROR = -1;

    /**
     * Queries the provider for the row whose pkgname equals this app's package and returns its
     * currentstate integer; a missing provider, no matching row, or any exception leaves
     * STATUS_ERROR.
     */
    private static int checkVIVO(){
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        Cursor cursor = null;
        int openStatus = STATUS_ERROR;
        try {
            cursor = ApplicationBase.ctx.getContentResolver().query(uri, null, " pkgname = ? ", new String[]{ApplicationBase.ctx.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                openStatus = cursor.getInt(cursor.getColumnIndex("currentstate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on both the success and the exception paths.
            if (null != cursor) {
                cursor.close();
            }
        }
        return openStatus;
    }

    /**
     * 检查小米手机后台页面启动权限
     */
    private static int checkMIUI(){
        Context context = ApplicationBase.ctx;
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Op code passed to checkOpNoThrow, which is reached by reflection because the int-op
        // overload is hidden from the public SDK.
        int op = 10021;
        Method method;
        int canBackgroundStart = STATUS_ERROR;
        // A null AppOpsManager skips the check and yields STATUS_ERROR.
        if (ops != null) {
            try {
                method = ops.getClass().getMethod("checkOpNoThrow",
                        int.class, int.class, String.class);
                Object object = method.invoke(ops, op, Process.myUid(), context.getPackageName());
                // A non-Integer result leaves STATUS_ERROR, and any reflection failure, such as
                // the method being absent, is caught with the same outcome.
                if (object instanceof Integer) {
                    canBackgroundStart = (Integer) object;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canBackgroundStart;
    }

    /**
     * 检查华为手机后台页面启动权限
     */
    private static int checkHUAWEI(){
        int canBackgroundStart = STATUS_ERROR;
        Context context = ApplicationBase.ctx;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int OP_BACKGROUND_START_ACTIVITY = 100000;
        try {
            // Class.forName throws when the class is not present on the device, and the catch
            // turns that into STATUS_ERROR.
            Class<?> cls = Class.forName("com.huawei.android.app.AppOpsManagerEx");
            Method method = cls.getDeclaredMethod("checkHwOpNoThrow", AppOpsManager.class, int.class, int.class, String.class);
            // The manager is passed both as the invoke receiver and as the first declared
            // parameter of checkHwOpNoThrow.
            Object result = method.invoke(appOpsManager, appOpsManager, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            if (result instanceof Integer) {
                canBackgroundStart = (int) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return canBackgroundStart;
    }

    /**
     * Below API 23 overlay permission is granted at install time, so true is returned without
     * asking Settings.
     */
    private static boolean checkFloating() {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(ApplicationBase.ctx);
        }
        return true;
    }

    /**
     * The "sys_oppo" branch of checkAppStartPermission relies on overlay permission alone.
     */
    private static boolean checkOPPO() {
        return checkFloating();
    }

    /**
     * 设备机型对应的权限是否开启
     */
    public static int checkAppStartPermissionIsOpen(){
        // Below Android 10 (Q) the check is skipped and reported as open, since the platform's
        // background activity start limits begin at that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return STATUS_OPEN;
        }
        int openStatus = STATUS_ERROR;
        String sysType = SystemTypeUtil.getSystem();
        // Only "sys_vivo", "sys_miui" and "sys_emui" run a check; "sys_oppo" and any other type
        // return STATUS_ERROR.
        switch (sysType){
            case "sys_vivo":
                openStatus = checkVIVO();
                break;
            case "sys_miui":
                openStatus = checkMIUI();
                break;
            case "sys_emui":
                openStatus = checkHUAWEI();
                break;
            case "sys_oppo":
                break;
        }
        return openStatus;
    }

    /**
     * Unlike checkAppStartPermissionIsOpen, this runs the device check on every API level;
     * unmatched system types stay false.
     */
    public static boolean checkAppStartPermission() {
        boolean isOpen = false;
        String sysType = SystemTypeUtil.getSystem();
        String modelName = null;
        int status = 0;
        switch (sysType){
            case "sys_vivo":
                status = checkVIVO();
                isOpen = STATUS_OPEN == status;
                modelName = "VIVO";
                break;
            case "sys_miui":
                status = checkMIUI();
                isOpen = STATUS_OPEN == status;
                modelName = "小米";
                break;
            case "sys_emui":
                // Because && short-circuits, checkHUAWEI runs only when overlay permission is
                // already granted, and both checks must pass.
                isOpen = checkFloating() && STATUS_OPEN == checkHUAWEI();
                modelName = "华为";
                break;
            case "sys_oppo":
                isOpen = checkOPPO();
                modelName = "OPPO";
                break;
        }
        if (isOpen) {
            Map<String, String> map = new HashMap<>();
            map.put("sys_model", modelName);
        }
        return isOpen;
    }

    /**
     * 权限已开启时不再展示提示
     */
    public static void checkFirst() {
        // Clears the show flag only when the check reports open; a STATUS_ERROR result leaves the
        // flag unchanged.
        int status = checkAppStartPermissionIsOpen();
        if (STATUS_OPEN == status) {
            SharePreferenceHelper.getInstance().setValueAsy("common_KEY_SHOW_BACKGROUND_START", false);
        }
    }

    /**
     * 检查是否需要展示
     *
     * @return
     */
    public static boolean checkShow() {
        // Defaults to true when the key was never written, so the prompt shows until checkFirst
        // clears the flag.
        return SharePreferenceHelper.getInstance().getBooleanValue("common_KEY_SHOW_BACKGROUND_START", true);
    }

    /**
     * Sets the flag back to true so checkShow reports the prompt again, undoing checkFirst.
     */
    public static void updateShow() {
        SharePreferenceHelper.getInstance().setValueAsy("common_KEY_SHOW_BACKGROUND_START", true);
    }
}
