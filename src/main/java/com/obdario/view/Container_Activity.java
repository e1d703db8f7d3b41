/*
 * Hosts one view object chosen by the EventChildTag intent extra and built by
 * ViewInstance.CreateView. When that object is a BaseView, its super view becomes the content and
 * onCreateView is called. Resume, pause, restart, new intent and finish are then forwarded to it
 * before the activity's own handling. After a permission result with request code 1, the next
 * resume checks the camera permission again.
 */
package com.obdario.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.obdario.common.util.PermissionUtil;
import com.obdario.control.tools.AppLogs;

/**
 * @name                 : Container_Activity <br>
 *                          容器 Activty
 */

public class Container_Activity extends BaseActivity {
    private boolean SendDestoryCode = false;

    private Object MainView = null;
    public ViewEventTag ContainerViewTag = ViewEventTag.NONE;

    private int mReqeustCode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false, true);
        ContainerViewTag = ViewEventTag.valueOfDefault(this.getIntent().getStringExtra("EventChildTag"));
        MainView = ViewInstance.CreateView(ContainerViewTag, this, this.getIntent());
        setViewBindContainer();
    }

    @Override
    public void setContentView(View view) {
        // This runs before the null check, so it happens even when no view is set.
        SetActivityBackBound(null);

        if (view != null)
            super.setContentView(view);
    }

    private void setViewBindContainer() {
        // The instanceof test is false for null, so a view that is not a BaseView leaves the
        // activity with no content set.
        if (MainView != null && MainView instanceof BaseView) {
            setContentView(((BaseView) MainView).getSuperView());
            ((BaseView) MainView).onCreateView(null);
        }
    }

    public Object GetMainView() {
        return MainView == null ? null : (View) MainView;
    }

    @Override
    protected void onDestroy() {
        try {
            // The super view is set as content again before onDestroyView, so the view is torn
            // down while attached.
            if (!SendDestoryCode && MainView != null && MainView instanceof BaseView) {
                setContentView(((BaseView) MainView).getSuperView());
                ((BaseView) MainView).onDestroyView(null);
            }
            // Exceptions from teardown are logged, so super.onDestroy still runs.
            Dispose();
        } catch (Exception e) {
            AppLogs.PrintException(e);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (MainView != null && MainView instanceof BaseView)
            ((BaseView) MainView).finish();
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (MainView != null && MainView instanceof BaseView)
            ((BaseView) MainView).onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        if (MainView != null && MainView instanceof BaseView)
            ((BaseView) MainView).onResume();
        super.onResume();
        // The check runs after super.onResume, using the request code stored by
        // onRequestPermissionsResult.
        checkSelfPermissions();
    }

    @Override
    protected void onRestart() {
        if (MainView != null && MainView instanceof BaseView)
            ((BaseView) MainView).onRestart();
        super.onRestart();
    }

    @Override
    protected void onPause() {
        if (MainView != null && MainView instanceof BaseView)
            ((BaseView) MainView).onPause();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored code is read and then reset by checkSelfPermissions on the next onResume.
        mReqeustCode = requestCode;
    }

    private void checkSelfPermissions() {
        // Only request code 1 is treated as the camera request. If the permission is still not
        // granted, a tip pointing the user to the app's permission settings is shown.
        if (mReqeustCode == 1) {
            if (PermissionUtil.checkSelfPermission(Container_Activity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.getAuthorityTips(Container_Activity.this, 1, "果果需要获取照相机权限，才能拍照。\n\n请在设置-应用-果果-权限中开启相关权限", new String[]{"android.permission.CAMERA"});
            }
        }
        // Reset on every resume, so a result is acted on at most once.
        mReqeustCode = -1;
    }
}
