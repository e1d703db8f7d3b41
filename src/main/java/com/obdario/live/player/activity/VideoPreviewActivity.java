/*
 * Shows a full-screen cover image taken from the launching intent, optionally under a title bar,
 * and closes as soon as any touch is released. onCreate applies the orientation fixer before
 * super.onCreate, sets the layout, makes the window immersive and keeps the screen on. It then
 * reads the intent extras, configures the title bar and loads the image with a listener that
 * resizes the view to the image's aspect ratio. Pressing the title bar's right button sets the
 * static RESULTCODE to 2000 before finishing, and setRequestedOrientation lets the fixer veto
 * orientation requests.
 */
package com.obdario.live.player.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.utils.FullScreenOrientationFixer;
import com.obdario.R;
import com.obdario.common.interfaces.TitleLayoutListener;
import com.obdario.common.util.AppTool;
import com.obdario.common.util.StringUtil;
import com.obdario.common.view.TitleLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.constant.UserConstant;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class VideoPreviewActivity extends FragmentActivity {
    private static final String TAG = VideoPreviewActivity.class.getSimpleName();

    private boolean mIsLiveStreaming;
    private Toast mToast = null;
    private String videoPath;
    private String background;
    private ImageView iv_loading;
    private boolean showTitle;//是否显示标题栏
    private TitleLayout titleLayout;
    public static int RESULTCODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // must be called before super.onCreate()
        FullScreenOrientationFixer.fixOnCreate(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pl_video_texture);

        screenOn();
        // Must run before the title bar and image setup below, because both read showTitle and
        // background, which are only filled here.
        getMIntent();

        mIsLiveStreaming = false;

        titleLayout = findViewById(R.id.titleLayout);
        // Hidden by default, so the bar appears only when the showTitle extra is true; its left
        // button finishes plainly and its right one first sets RESULTCODE to 2000.
        titleLayout.setVisibility(View.GONE);
        if (showTitle) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.setTitle("预览");
            titleLayout.setRightVisibilty(true);
            titleLayout.setRightText("下一步");
            titleLayout.setOnTitleLayoutListener(new TitleLayoutListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {
                    RESULTCODE = 2000;
                    finish();
                }
            });
        }

        iv_loading = findViewById(R.id.iv_loading);
        // When StringUtil.stringEmpty reports the background as empty, an empty URI is passed
        // instead of the raw value; the listener below only resizes on a loaded bitmap with
        // positive width and height.
        ImageLoader.getInstance().displayImage(StringUtil.stringEmpty(background) ? "" : background, iv_loading, UserConstant.userRoundOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (loadedImage != null) {//动态适配封面大小
                    if (loadedImage.getWidth() > 0 && loadedImage.getHeight() > 0) {
                        Float fwidth = (float) loadedImage.getWidth();
                        Float fheight = (float) loadedImage.getHeight();
                        float imgScale = fwidth / fheight;
                        // Screen ratio counts the virtual navigation bar in the height, e.g. 1080
                        // wide with 2160 + 120 tall gives 1080 / 2280 ≈ 0.474.
                        float deviceScale = (Float.valueOf(ApplicationBase.screen_width)) / (Float.valueOf(ApplicationBase.screen_height + Float.valueOf(AppTool.getBottomStatusHeight(VideoPreviewActivity.this))));//加上虚拟导航栏高度
                        ViewGroup.LayoutParams layoutParams = iv_loading.getLayoutParams();
                        // An image relatively wider than the screen gets full screen width and a
                        // proportional height, e.g. 1280x720 gives ratio 1.78 > 0.474, so width
                        // 1080 and height 720 * 1080 / 1280 = 607; otherwise the view fills its
                        // parent.
                        if (imgScale > deviceScale) {//屏幕过长需要减小高度适应屏幕
                            layoutParams.width = ApplicationBase.screen_width;
                            layoutParams.height = (int) (loadedImage.getHeight() * Float.valueOf(ApplicationBase.screen_width) / fwidth);
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        iv_loading.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        initOption();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // When the fixer returns true the request is dropped and super is never called.
        if (FullScreenOrientationFixer.fixOnSetRequestedOrientation(this))
            return;

        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Missing or empty "background" falls back to the "avatar" extra, and showTitle defaults to
     * false when the extra is absent.
     */
    private void getMIntent() {
        videoPath = getIntent().getStringExtra("videoPath");
        background = getIntent().getStringExtra("background");
        if (TextUtils.isEmpty(background)) {
            background = getIntent().getStringExtra("avatar");
        }
        showTitle = getIntent().getBooleanExtra("showTitle", false);
    }

    private void initOption() {

    }

    private void screenOn() {
        // immersive fullscreen and keep screen on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The immersive flags are applied only on API 19 and above; keeping the screen on
            // applies on every version.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mToast = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showToastTips(final String tips) {

    }


    private void updateStatInfo() {

    }

    /**
     * Any ACTION_UP anywhere in the window requests finish(), including one ending a tap on the
     * title bar; the event is still handed to super afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }
}
