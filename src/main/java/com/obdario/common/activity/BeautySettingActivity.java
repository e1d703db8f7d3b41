/*
 * Shows a live camera preview with beauty settings and lets the user open a beauty configuration
 * panel over it. The lifecycle drives the camera: onStart builds a fresh camera manager bound to
 * the preview container, onResume checks camera and audio permissions before starting the preview,
 * onPause stops it, and onDestroy releases it. If the permissions are missing, a routed
 * permissions screen is opened with request code 9911. Its result either starts the preview or
 * closes the activity. The beauty panel is a fragment that is only opened once the manager exposes
 * a renderer.
 */
package com.obdario.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.rensavio.obdario.commonlibrary.utils.AppBarUtils;
import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.R;
import com.obdario.common.media.camera.AgoraCameraManager;
import com.obdario.common.media.camera.ICameraManager;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.BeautyUtils;
import com.obdario.live.utils.FragmentUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 美颜设置 activity
 */
public class BeautySettingActivity extends FragmentActivity implements View.OnClickListener {
    private LinearLayout ll_beauty_start;
    private LinearLayout ll_ensure;
    private Button leftButton;
    /**
     * Hidden when the beauty configuration fragment opens, so the fragment's container takes over
     * that area.
     */
    public LinearLayout function_layout;
    /**
     * Created in onStart and set to null on release; every use in this class is null-checked.
     */
    private ICameraManager cameraManager;
    private FrameLayout preview_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        AppTool.unLockScreen(this);
        setContentView(R.layout.activity_beauty_setting);
        AppBarUtils.setStatusBarFullTransparent(this);
        // The tint view gets the status bar's height after the bar is made fully transparent.
        AppBarUtils.setBarHeight(findViewById(com.talraro.jy.R.id.statusBarTintView));
        initView();
    }
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer returns true the requested orientation is dropped; otherwise it goes to
        // the base implementation.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) return;
        else super.setRequestedOrientation(requestedOrientation);
    }
    private void initView() {
        ll_beauty_start =  (LinearLayout) findViewById(R.id.ll_beauty_start);
        ll_beauty_start.setOnClickListener(this);
        ll_ensure =  (LinearLayout) findViewById(R.id.ll_ensure);
        ll_ensure.setOnClickListener(this);
        leftButton =  (Button) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
        function_layout = (LinearLayout) findViewById(R.id.function_layout);
        preview_container = (FrameLayout) findViewById(R.id.fl_preview_container);
    }

    /**
     * Binds a new manager to the preview container and loads the stored beauty levels. It selects
     * model 3 in BeautyUtils before the manager is initialised with those levels.
     */
    private void initCamera() {
        cameraManager = new AgoraCameraManager(this);
        cameraManager.setDisplay(preview_container);
        BeautyLevelData beauty_level_model = BeautyUtils.getFUBeautyLevelData();
        BeautyUtils.setCurrentModel(3);
        cameraManager.init(beauty_level_model);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Any manager left from an earlier start is released first, so returning from a stopped
        // state never leaves two managers open.
        if (cameraManager != null) {
            cameraManager.release();
            cameraManager = null;
        }
        initCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is not started here directly; it starts only from the permission checks
        // below.
        if (cameraManager != null) {
            checkPermissions();
        }
    }

    @SuppressLint("CheckResult")
    private void checkPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Both permission names are joined with "-" into one string, which is passed both to the
        // check and to the permissions screen.
        if (!PermissionUtils.hasSelfPermission(this, "android.permission.CAMERA" + "-" + "android.permission.RECORD_AUDIO")) {
            // Missing permissions hand off to the permissions screen and return; the preview then
            // waits for onActivityResult with code 9911.
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA" + "-" + "android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
            return;
        }

        // With permissions already held, the request still runs: a true result starts the preview
        // and a false one closes the activity. Errors are ignored.
        rxPermissions.request(
                "android.permission.CAMERA" ,
                "android.permission.RECORD_AUDIO" )
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(aBoolean){
                            startPreview();
                        }else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 and -1 are the platform's RESULT_CANCELED and RESULT_OK values. A cancelled
        // permissions screen closes this activity, an accepted one starts the preview, and other
        // codes are ignored.
        if (resultCode == 0 && requestCode == 9911) {
            finish();
        } else if (resultCode == -1 && requestCode == 9911) {
            startPreview();
        }
    }

    private void startPreview() {
        if (cameraManager != null) {
            cameraManager.startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Preview is stopped, not released; release happens at the next onStart or at destroy.
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is released before super.onDestroy, and the field is cleared so the null
        // checks in other callbacks hold.
        if (cameraManager != null) {
            cameraManager.release();
            cameraManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            case R.id.ll_beauty_start:
                // The panel opens only when a renderer exists. Its callback from BeautyUtils is
                // wired to that renderer, so panel changes reach the preview.
                if (cameraManager != null && cameraManager.getFURenderer() != null) {
                    function_layout.setVisibility(View.GONE);
                    FragmentUtil.openBeautyConfigFragment(getSupportFragmentManager(),
                            null, com.talraro.jy.R.id.fl_container, BeautyUtils.getCallBack(null, cameraManager.getFURenderer()));
                }
                break;
            // Confirm and the back button both just finish; this method stores no settings.
            case R.id.ll_ensure:
                finish();
                break;
        }
    }

}
