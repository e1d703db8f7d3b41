/*
 * Checks and requests Android runtime permissions, and shows a PermissionFragmentDialog explaining
 * a missing permission. The dialog's OK button either requests the permissions or opens the app's
 * settings page, depending on the to_set_page mode. One dialog variant requests through
 * ActivityCompat with REQUEST_CODE. Another requests through RxPermissions and reports the outcome
 * to grant/reject listeners. A third just forwards OK/cancel to the caller. At startup, missing
 * phone-state or storage permission on API 23+ launches PermissionsActivity; otherwise
 * initDorrerel may run and the static PermissionsActivity.canGo flag is set.
 */
package com.obdario.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.common.permission.PermissionDialogListener;
import com.rensavio.obdario.commonlibrary.common.permission.PermissionGrantedListener;
import com.rensavio.obdario.commonlibrary.common.permission.PermissionRejectListener;
import com.rensavio.obdario.commonlibrary.helper.BuglyHelper;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.PermissionFragmentDialog;
import com.obdario.view.activity.PermissionsActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 权限及权限弹框统一管理工具类
 *
 */
public class PermissionUtil {

    /**
     * Request codes for requestPermissions; within this class only REQUEST_CODE is used, by
     * getAuthorityTips mode 0.
     */
    public static final int REQUEST_CODE = 1;

    public static final int REQUEST_CODE2 = 2;

    public static final int REQUEST_CODE3 = 3;

    public static final int REQUEST_CODE4 = 4;

    public static final int REQUEST_CODE5 = 5;

    public static final int REQUEST_CODE6 = 6;

    public static final int REQUEST_CODE7 = 7;

    public static final int REQUEST_CODE8 = 8;

    public static final int REQUEST_CODE_AUDIO_CALL_OUT = 10;


    /**
     * 动态权限申请
     * @param activity      Activity
     * @param permissionStr 权限申请字符串数组
     * @param requestCode   代表哪个操作req的权限
     */
    public static void requestPermissions(Activity activity, String[] permissionStr, int requestCode){
        // Returns at once; the grant result arrives later in the activity's
        // onRequestPermissionsResult with the same requestCode.
        ActivityCompat.requestPermissions(activity,permissionStr,requestCode);
    }


    /**
     * 权限检查
     * @param context 上下文
     * @param permission 权限string
     */
    public static int checkSelfPermission(Context context, String permission) {
        // Yields PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED; callers in this class
        // compare it against PERMISSION_GRANTED.
        return ActivityCompat.checkSelfPermission(context, permission);
    }

    /**
     * 动态权限管理提示
     * @param context	上下文
     * @param to_set_page 0:去权限请求页;1:去appSetting;2:转到ApplicationDetailsSetting页面
     * @param content 显示文字内容
     * @param permissionStr 权限请求列表
     */
    public static void getAuthorityTips(final Context context, final int to_set_page,  String content, final String[] permissionStr) {
        // The context must be a FragmentActivity. If it is not, the cast in the show call throws,
        // the catch below logs it, and no dialog appears.
        try {
            final PermissionFragmentDialog tips = new PermissionFragmentDialog();
            tips.setTitle("权限申请");
            tips.setContent(content);
            tips.setCancel_text("");
            tips.setOk_text(to_set_page == 0 ? "确定" : "去设置");
            tips.setListener(new PermissionFragmentDialog.PermissionDialogListener() {
                @Override
                public void ok() {
                    //去权限请求页
                    if (to_set_page == 0) {
                        PermissionUtil.requestPermissions((Activity) context,permissionStr,REQUEST_CODE);
                    }else //判断特色机型对应apk是否安装在当前设备，没有的话直接转到通用的APP详情设置页面
                        if (to_set_page == 1 || AppData.getBooleanData("AppDetailSettingError", false)) {
                            AppTool.getAppDetailSetIntent(context);
                        }else if (to_set_page == 2){
                            AppTool.getAppDetailSettingIntent(context);
                        }
                }
                @Override
                public void cancel() {
                }
            });
            tips.show(((FragmentActivity)context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
        } catch (Exception e) {
            // Failures are only logged through BuglyHelper, so the caller gets no sign that the
            // dialog was not shown.
            BuglyHelper.postBusinessLogException("权限", "权限弹框失败:"+e.getLocalizedMessage());
        }
    }

    /**
     * 动态权限管理提示
     * @param to_set_page 0:去权限请求页;1:去appSetting
     * @param content 显示文字内容
     * @param permissions 权限请求列表
     */
    public static void showPermissionDialog(FragmentActivity activity,RxPermissions rxPermissions, final String[] permissions,final int to_set_page, final String content,
                                            final PermissionGrantedListener listener, final PermissionRejectListener rejectListener){
        // A missing RxPermissions or activity returns silently without showing anything.
        if(rxPermissions==null||activity==null){
            return;
        }
        try {
            PermissionFragmentDialog tips = new PermissionFragmentDialog();
            String action = "";
            // Any mode other than 0 gets the "提示" title and the "去设置" button, but the settings
            // guidance line is appended only when the mode is exactly 1.
            if (to_set_page == 1){
                action = "\n\n请在设置-应用-果果-权限中开启相关权限";
            }
            tips.setTitle(to_set_page==0?"权限申请":"提示");
            tips.setContent(content + action);
            tips.setCancel_text("取消");
            tips.setOk_text(to_set_page == 0 ? "确定" : "去设置");
            tips.setListener(new PermissionFragmentDialog.PermissionDialogListener() {
                @Override
                public void ok() {
                    //去权限请求页
                    if (to_set_page == 0) {
                        // The branch depends on the Boolean delivered to onNext. onSubscribe,
                        // onError and onComplete are left empty, so an error calls neither
                        // listener.
                        rxPermissions.request(permissions).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    if (listener!=null){
                                        listener.granted();
                                    }
                                } else {
                                    if (rejectListener!=null){
                                        rejectListener.rejected();
                                    }else {
                                        // With no reject listener, a refusal reopens this dialog
                                        // in mode 1 with null listeners. That points the user to
                                        // settings, and mode 1's OK never requests again, so it
                                        // does not loop.
                                        showPermissionDialog(activity,rxPermissions,permissions,1,content,null,null);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }else {
                        // Reached for every mode other than 0, not only mode 1.
                        AppTool.getAppDetailSetIntent(activity);
                    }
                }
                @Override
                public void cancel() {
                }
            });
            tips.show(activity.getSupportFragmentManager().beginTransaction(), "PermissionFragmentDialog");
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("权限", "权限弹框失败2:"+e.getLocalizedMessage());
        }
    }

    /**
     * Shows the same dialog but leaves the permission request to the caller. In mode 0 OK calls
     * listener.ok(); in other modes it opens settings. Cancel always reaches listener.cancel()
     * when a listener is given.
     */
    public static void showPermissionDialog(FragmentActivity activity,final String[] permissions,final int to_set_page,final String content
            ,final PermissionDialogListener listener){
        if (activity==null){
            return;
        }
        try {
            PermissionFragmentDialog tips = new PermissionFragmentDialog();
            String action = "";
            if (to_set_page == 1){
                action = "\n\n请在设置-应用-果果-权限中开启相关权限";
            }
            tips.setTitle(to_set_page==0?"权限申请":"提示");
            tips.setContent(content + action);
            tips.setCancel_text("取消");
            tips.setOk_text(to_set_page == 0 ? "确定" : "去设置");
            tips.setListener(new PermissionFragmentDialog.PermissionDialogListener() {
                @Override
                public void ok() {
                    //去权限请求页
                    if (to_set_page == 0) {
                        if (listener!=null){
                            listener.ok();
                        }
                    }else {
                        AppTool.getAppDetailSetIntent(activity);
                    }
                }
                @Override
                public void cancel() {
                    if (listener!=null){
                        listener.cancel();
                    }
                }
            });
            tips.show(activity.getSupportFragmentManager().beginTransaction(), "PermissionFragmentDialog");
        } catch (Exception e) {
            BuglyHelper.postBusinessLogException("权限", "权限弹框失败2:"+e.getLocalizedMessage());
        }
    }

    /**
     * 系统权限申请弹框
     * @param context 上下文
     */
    public static void checkSelfPermission(final Context context) {
        // Passes needGetPermission as false, so the three-argument version returns at once without
        // checking anything.
        checkSelfPermission(context, false, false);
    }

    public static void checkSelfPermission(final Context context, boolean isTestVersion, boolean needGetPermission) {
        if (!needGetPermission) {
            return;
        }
        // For a non-Activity context nothing happens and PermissionsActivity.canGo is left
        // unchanged.
        if (context instanceof Activity) {
            // 判断是否是 Android M 及以上版本
            if(Build.VERSION.SDK_INT > 22) {
                {
                    // SDK_INT above 22 means API 23 and later, where runtime permissions apply. If
                    // either the phone-state or the external-storage permission is missing,
                    // PermissionsActivity is launched.
                    if (checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                    != PackageManager.PERMISSION_GRANTED ||
                            checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    != PackageManager.PERMISSION_GRANTED) {
                        // isTestVersion travels as the KEY_REQUIRED extra, and 9911 is the request
                        // code the caller's onActivityResult sees.
                        Intent intent = new Intent(context, PermissionsActivity.class);
                        intent.putExtra("KEY_REQUIRED", isTestVersion);
                        ((Activity) context).startActivityForResult(intent, 9911);
                    } else {
                        // This runs only when both permissions are already granted. initDorrerel
                        // runs only if the stored "needInitDorrerel" flag is true.
                        boolean needInitDorrerel = AppData.getBooleanData("needInitDorrerel", false);
                        if (needInitDorrerel) {
                            ApplicationBase.initDorrerel();
                        }
                        // canGo becomes true only when both permissions are already granted, or on
                        // API 22 and below. Launching PermissionsActivity leaves it untouched.
                        PermissionsActivity.canGo = true;
                    }
                }
            }else {
                PermissionsActivity.canGo = true;
            }
        }
    }

    /**
     * 权限已授予时，按需再次初始化weihua
     * @param context 上下文
     */
    public static void handleInitDorrerel(Context context){
        // Repeats the granted branch of checkSelfPermission but never sets canGo. Below API 23 or
        // with a non-Activity context it does nothing.
        if (context instanceof Activity){
            if(Build.VERSION.SDK_INT > 22) {
                if (checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                    // The flag defaults to false when it was never stored, so initDorrerel runs
                    // only after something has saved it as true.
                    boolean needInitDorrerel = AppData.getBooleanData("needInitDorrerel", false);
                    if (needInitDorrerel){
                        ApplicationBase.initDorrerel();
                    }
                }
            }
        }
    }
}
