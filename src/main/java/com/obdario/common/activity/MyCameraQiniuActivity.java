/*
 * Shows a full-screen, title-less screen whose GL preview surface is layered above the window, and
 * routes taps on its six controls through one click listener. A broadcast receiver registered in
 * onCreate and unregistered in onDestroy closes the beauty-settings fragment on request.
 * saveBitmapToLocal writes a bitmap to a JPEG file. On the UI thread it then either broadcasts the
 * file's path and finishes, or shows a toast on failure. rotateYUV420Degree90 is a standalone
 * helper that rotates a semi-planar YUV 4:2:0 frame by 90 degrees clockwise.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.interfaces.FastCallBack;
import com.obdario.common.util.FileManager;
import com.obdario.common.util.StringUtil;
import com.obdario.control.init.AppData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.BitmapOperate;
import com.obdario.control.util.MyToastUtil;
import com.obdario.live.utils.FragmentUtil;
import com.obdario.model.constant.BoardCastContacts;

public class MyCameraQiniuActivity extends FragmentActivity {

    private ImageView img_into_photo;
    private ImageView img_light;
    private ImageView img_beauty;//美颜
    private Button cancel;
    private ImageView tvchange_camera;
    private ImageView img_crop_save;
    private boolean isLightOn = false;
    private GLSurfaceView mCameraPreviewFrameView;
    private boolean mIsFirstFrame = true;
    private boolean mIsFront = true;
    private FrameLayout fl_live_beautyconfig_container;
    /**
     * Read once, when the activity object is constructed, from the AppData key
     * "beauty_current_level", falling back to 3 when nothing is stored.
     */
    private int beauty_current_level = AppData.getIntegerData("beauty_current_level", 3);
    private int texWidth = 0, texHeight = 0, textureId = 0;
    private boolean mUseC360 = false;
    private byte[] mBytesAfterBeauty;
    private byte[] mBytesToBeauty;

    private String fileSavePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation fixer hook runs before super.onCreate.
        FullScreenOrientationFixer.fixOnCreate(this);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This call goes through the override below, so the fixer may drop it.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        setContentView(R.layout.activity_photo_cropimage);
        img_beauty = findViewById(R.id.img_beauty);
        // The beauty button is hidden from the start, though its click handler is still attached
        // below.
        img_beauty.setVisibility(View.GONE);
        // initQiniu must follow setContentView because it looks up the preview surface in the
        // inflated layout.
        initQiniu();
        fl_live_beautyconfig_container = findViewById(R.id.fl_live_beautyconfig_container);
        img_into_photo = findViewById(R.id.img_into_photo);
        img_light = findViewById(R.id.img_light);
        tvchange_camera = findViewById(R.id.control_crop_change_camera);
        cancel = findViewById(R.id.control_crop_cancel);
        img_crop_save = findViewById(R.id.img_crop_save);
        img_into_photo.setOnClickListener(listener);
        img_light.setOnClickListener(listener);
        img_beauty.setOnClickListener(listener);//美颜
        cancel.setOnClickListener(listener);
        tvchange_camera.setOnClickListener(listener);
        img_crop_save.setOnClickListener(listener);
        // Registered last; onDestroy unregisters this same receiver.
        registerBoardCast();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer reports that it handled the request, the requested orientation is
        // discarded and the superclass is never called.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this)) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public void initQiniu() {

        mCameraPreviewFrameView = findViewById(R.id.surfaceview);
        // setZOrderOnTop places the surface above the window itself, so the preview draws over the
        // other views; bringToFront also moves it to the end of its parent's child order.
        mCameraPreviewFrameView.setZOrderOnTop(true);
        mCameraPreviewFrameView.setZOrderMediaOverlay(true);
        mCameraPreviewFrameView.bringToFront();
    }


    private void registerBoardCast() {
        IntentFilter intfilter = new IntentFilter();
        intfilter.addAction(BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT);
        registerReceiver(broadcastReceiver, intfilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(
                Context context, Intent intent) {
            // Null intents are ignored, and only the close-beauty action is acted on.
            if (intent == null) {
                return;
            }
            if (BoardCastContacts.ACTION_CLOSE_BEAUTY_CONFIG_FRAGMENT.equals(intent.getAction())) {
                closeBeautyConfig();
            }
        }
    };

    public void closeBeautyConfig() {
        // Closes the fragment first, then hides its container; the null check covers a call made
        // before onCreate has found the container.
        FragmentUtil.closeBeautyConfigFragment(getSupportFragmentManager(), null);
        if (fl_live_beautyconfig_container != null)
            fl_live_beautyconfig_container.setVisibility(View.GONE);
    }

    private Switcher mSwitcher = new Switcher();

    private class Switcher implements Runnable {


        @Override
        public void run() {


        }
    }

    private void switchCamera() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rtcDestroy();
        if (broadcastReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered, so the field is nulled
            // after the first unregister to keep a second pass from repeating it.
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    private void rtcDestroy() {
    }


    /**
     * Rotates a semi-planar YUV 4:2:0 frame (a full-size Y plane followed by interleaved chroma
     * pairs at half height) 90 degrees clockwise, giving an image imageHeight wide and imageWidth
     * tall. data must hold at least imageWidth*imageHeight*3/2 bytes, and imageWidth must be even
     * so the chroma pairs line up. Null input returns null.
     */
    private byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        if (data == null) {
            return null;
        }
        // The output is the same size as the input frame; for example, a 4x2 frame gives 8 luma
        // bytes plus 4 chroma bytes, 12 in all.
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        //旋转Y
        int i = 0;
        // Each source column, read from bottom to top, becomes one output row; for a 4x2 frame the
        // first two outputs are data[4], then data[0].
        for (int x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; y--) {
                yuv[i] = data[y * imageWidth + x];
                i++;
            }
        }
        //旋转U,V
        int vIndex = imageWidth * imageHeight * 3 / 2 - 1;
        for (int x = imageWidth - 1; x > 0; x -= 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv[vIndex] = data[imageWidth * imageHeight + y * imageWidth + x];
                vIndex--;
                yuv[vIndex] = data[imageWidth * imageHeight + y * imageWidth + (x - 1)];
                vIndex--;
            }
        }
        return yuv;
    }


    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Views are told apart by id in an if-else chain; the cancel button just finishes the
            // activity.
            if (v.getId() == R.id.control_crop_cancel) {
                finish();
            } else if (v.getId() == R.id.img_into_photo) {
            } else if (v.getId() == R.id.img_light) {
                setLightOn();
            } else if (v.getId() == R.id.img_beauty) {
                // The container is shown before the fragment is opened into it, and
                // closeBeautyConfig hides it again.
                if (fl_live_beautyconfig_container != null) {
                    fl_live_beautyconfig_container.setVisibility(View.VISIBLE);
                }
                FragmentUtil.openBeautyConfigFragment(getSupportFragmentManager(), null,
                        R.id.fl_live_beautyconfig_container, mCallBack);
            } else if (v.getId() == R.id.control_crop_change_camera) {
                switchCamera();
            } else if (v.getId() == R.id.img_crop_save) {
                getCapture();
            }
        }
    };

    /**
     * 接口回调函数监听器
     */
    private FastCallBack mCallBack = new FastCallBack() {
        @Override
        public void callback(int eventModel, Object ob) {
            // Every event model falls to the default case and is ignored, and the four-argument
            // variant is likewise empty.
            switch (eventModel) {
                default:
                    break;
            }
        }

        @Override
        public void callback(int eventModel, Object ob, Object ob2, Object ob3) {

        }
    };

    private void setBeautyfy() {


    }

    private void getCapture() {

    }

    private void saveBitmapToLocal(final Bitmap bitmap) {
        // Returns early, with no toast and no finish, when BitmapOperate.checkBitmapIsNULL reports
        // the bitmap as unusable.
        if (BitmapOperate.checkBitmapIsNULL(bitmap)) {
            return;
        }
        // The file name is "ms_" plus the current time in milliseconds plus ".jpg", so saves made
        // in different milliseconds get different names. The save runs on the calling thread, and
        // only the handling of the result is posted to the UI thread.
        fileSavePath = FileManager.saveBitmapToLocal(FileManager.IMAGE_SAVES_PATH, "ms_" + System.currentTimeMillis() + ".jpg",
                bitmap);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A non-empty path counts as success: it goes out in the "path" extra of an
                // ACTION_OPEN_CAMERA_RESULT broadcast sent through the application context, and
                // the screen then closes. Otherwise a toast reports that saving the photo failed.
                if (StringUtil.stringNotEmpty(fileSavePath)) {
                    Intent intent = new Intent(BoardCastContacts.ACTION_OPEN_CAMERA_RESULT);
                    intent.putExtra("path", fileSavePath);
                    ApplicationBase.ctx.sendBroadcast(intent);
                    finish();
                } else
                    MyToastUtil.getInstance().showToastOnButtom(MyCameraQiniuActivity.this, "拍照保存失败");
            }
        });
    }

    private void setLightOn() {
        // Only flips the flag.
        isLightOn = !isLightOn;


    }
}
