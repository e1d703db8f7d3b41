/*
 * Shows a full-screen preview of one picture passed in the intent and, once the user confirms,
 * returns it to the caller as the result under "KEY_DATA". onCreate reads the extras and picks a
 * display path. Callers of the activity type show the picture in the fixed image view, either
 * through a two-pass Glide load that first measures the picture and then sizes the view, or
 * through the shared image loader. Every other caller goes through showImage, which fills the
 * zoomable photo view or the long-image view. Both confirm buttons run the same size check before
 * returning, and a single progress dialog field covers remote loads until Glide reports success or
 * failure.
 */
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.StringUtils;
import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.FileUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomObdarioDialogs;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.titlebar.CommonTitleView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.UriUtil;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;

/**
 * @描述: 图片预览
 */
public class PicturePreviewExpressActivity extends BasePictureActivity{

    private CommonTitleView commonTitleView;
    private PhotoView imageView;
    private ImageView imageGif;
    private SubsamplingScaleImageView longImg;
    /**
     * Parcelable item read from "KEY_DATA" in onCreate. The confirm handlers mutate it and send it
     * back as the result.
     */
    private LocalMedia photoBean;
    /**
     * Progress dialog shown by showPleaseDialog; it is null until the first remote load.
     */
    protected PictureDialog dialog;
    private TextView complete_tv;
    private LinearLayout llCheckBox;
    private LinearLayout llCheckBoxPrivate;
    private ImageView ivCheckBox;
    /**
     * Private-send flag, toggled only by the private checkbox in single chat and copied onto
     * photoBean on confirm.
     */
    private boolean checkPrivate;
    /**
     * Created lazily and reused by showCustomObdarioDialogs.
     */
    private CustomObdarioDialogs customObdarioDialogs;
    /**
     * Size limit the confirm handlers multiply by 1024. The initial 5 is replaced in onCreate,
     * either by -1, which turns the check off, or by the stored preference.
     */
    private int maxSize = 5;
    /**
     * Caller kind from "KEY_FROM"; TYPE_ACTIVITY selects the fixed-view display path and the other
     * values select showImage.
     */
    private int from = TYPE_ACTIVITY;
    public static final int TYPE_ACTIVITY = 0; //来自活动
    public static final int TYPE_GALLERY = 1;//来自相册
    public static final int TYPE_CHAT_SINGLE = 2;//来自聊天
    public static final int TYPE_CHAT_ROOM = 3;//来自群聊天
    /**
     * When true with TYPE_ACTIVITY, the picture is shown through the measuring showGif path
     * instead of the shared image loader.
     */
    private boolean previewBigEmoji = false;

    /**
     * Both click listeners are attached before the extras are read, so they exist even when
     * onCreate returns early for missing data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_picture_preview_single);
        commonTitleView = findViewById(R.id.titleBar);
        imageGif = findViewById(R.id.imageViewExpress);
        imageView = findViewById(R.id.preview_image);
        complete_tv = findViewById(R.id.complete_tv);
        longImg = findViewById(R.id.longImg);
        llCheckBox = findViewById(R.id.ll_check_box);
        llCheckBoxPrivate = findViewById(R.id.ll_check_box_private);
        ivCheckBox = findViewById(R.id.iv_check_box);
        // A "KEY_FROM_CHAT" value of 1 disables the size limit by setting -1; any other value
        // loads the limit from shared preferences.
        if (getIntent().getIntExtra("KEY_FROM_CHAT", 0) == 1) {
            maxSize = -1;
        } else {
            maxSize = SharePreferenceHelper.getInstance().getIntValue("common_key_max_express_size");
        }
        commonTitleView.getTv_right().setTextColor(Color.parseColor("#FF1556"));
        // Title-bar confirm button; its body matches complete_tv's listener, so a change to the
        // confirm rules belongs in both.
        commonTitleView.getTv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float size = FileUtils.getFileSizeKB(RensaVioConfig.mContext, new File(photoBean.getPath()));
                RensaVioLog.d(TAG, "size:" + size);
                if (maxSize != -1) {
                    // The value from getFileSizeKB is compared with maxSize * 1024; with maxSize 5
                    // the limit is 5120, and anything above it opens the warning dialog instead of
                    // returning.
                    if (size > maxSize * 1024) {
                        showCustomObdarioDialogs();
                        return;
                    }
                }
                // The flag is written onto the item just before it is returned, so toggles made
                // earlier in the screen only take effect here.
                photoBean.setCheckPrivate(checkPrivate);
                setResult(RESULT_OK, new Intent().putExtra("KEY_DATA", (android.os.Parcelable) photoBean));
                finish();
            }
        });
        // Bottom confirm button with the same size check and result as the title-bar button.
        complete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float size = FileUtils.getFileSizeKB(RensaVioConfig.mContext, new File(photoBean.getPath()));
                RensaVioLog.d(TAG, "size:" + size);
                if (maxSize != -1) {
                    if (size > maxSize * 1024) {
                        showCustomObdarioDialogs();
                        return;
                    }
                }
                photoBean.setCheckPrivate(checkPrivate);
                setResult(RESULT_OK, new Intent().putExtra("KEY_DATA", (android.os.Parcelable) photoBean));
                finish();
            }
        });
        // Without "KEY_DATA" the screen stays empty and nothing is loaded.
        if((photoBean = getIntent().getParcelableExtra("KEY_DATA")) == null){
            return;
        }
        previewBigEmoji = getIntent().getBooleanExtra("KEY_PREVIEW_BIG_EMOJI", false);
        from = getIntent().getIntExtra("KEY_FROM", TYPE_ACTIVITY);
        // The activity type hides the title-bar button and the checkbox row and displays into the
        // fixed image view. Other types show the title button and use showImage.
        if (from == TYPE_ACTIVITY) {
            commonTitleView.getTv_right().setVisibility(View.GONE);
            commonTitleView.getTv_right().setText("完成");
            // Large emoji previews are measured and resized by showGif; ordinary ones go straight
            // to the image loader.
            if(previewBigEmoji){
                showGif(imageGif, photoBean.getPath());
            }else{
                RensaVioImageLoader.getInstance().displayImage(this, photoBean.getPath(), imageGif);
            }
            llCheckBox.setVisibility(View.GONE);
        } else {
            commonTitleView.getTv_right().setVisibility(View.VISIBLE);
            commonTitleView.getTv_right().setText("完成");
            showImage();
            // Single chat shows the private checkbox row and hides the title button, leaving
            // complete_tv as the confirm control. Gallery and group chat hide the row.
            if (from == TYPE_CHAT_SINGLE) {//私聊
                llCheckBox.setVisibility(View.VISIBLE);
                commonTitleView.getTv_right().setVisibility(View.GONE);
                llCheckBox.setClickable(true);
                llCheckBoxPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the flag and swaps the checked or unchecked drawable to
                        // match.
                        checkPrivate = !checkPrivate;
                        ivCheckBox.setImageResource(checkPrivate ? R.drawable.images_checkbox_h : R.drawable.images_checkbox_n);
                    }
                });
            } else {
                llCheckBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The instance is reused and reconfigured on every call. Its OK button dismisses it and
     * finishes the activity without calling setResult, so the caller gets the default cancelled
     * result.
     */
    private void showCustomObdarioDialogs() {
        if (customObdarioDialogs == null) {
            customObdarioDialogs = new CustomObdarioDialogs(this);
        }
        customObdarioDialogs.setCancelable(false);
        customObdarioDialogs.setMessage("图片过大，无法添加");
        customObdarioDialogs.setTitle("温馨提示");
        customObdarioDialogs.setButtonText("我知道了",null, null);
        customObdarioDialogs.setButtonProperty(DialogEnum.DialogType.ok,  new CustomObdarioDialogs.IDialogsCallBack(){
            @Override
            public void EventActivated(DialogEnum.DialogPick pickType, CustomObdarioDialogs thisDialogs, Object Tag1, Object Tag2) {
                customObdarioDialogs.dismiss();
                finish();
            }
        });
        customObdarioDialogs.show();
    }

    /**
     * First pass of a two-step load: fetch the picture at a 180 dp square target only to read its
     * pixel size, then hand that size to the four-argument overload, which sizes the view and
     * loads again.
     */
    private void showGif(final ImageView imageView, final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // A plain placeholder fills the view while the measuring load runs.
        imageView.setImageResource(com.rensavio.obdario.commonlibrary.R.drawable.common_shape_f1f1f1);
        final int gifSize = dip2px(180);
        // The file extension alone chooses between the GIF and bitmap decoders, here and in the
        // second pass.
        boolean isGif = url.endsWith(".gif");
        if (isGif) {
            Glide.with(this).asGif()
                    .load(url)
                    .into(new SimpleTarget<GifDrawable>(gifSize, gifSize) {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            // A missing resource or a zero dimension falls back to the 180 dp
                            // target size, so the sizing pass never divides by zero.
                            int bitmapWidth = 0;
                            int bitmapHeight = 0;
                            if (resource != null && resource.getFirstFrame() != null) {
                                Bitmap firstFrame = resource.getFirstFrame();
                                bitmapWidth = firstFrame.getWidth();
                                bitmapHeight = firstFrame.getHeight();
                            }
                            if (bitmapWidth == 0) {
                                bitmapWidth = gifSize;
                            }
                            if (bitmapHeight == 0) {
                                bitmapHeight = gifSize;
                            }
                            showGif(imageView, url, bitmapWidth, bitmapHeight);
                        }
                    });
        } else {
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>(gifSize, gifSize) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int bitmapWidth = 0;
                    int bitmapHeight = 0;
                    if (resource != null) {
                        bitmapWidth = resource.getWidth();
                        bitmapHeight = resource.getHeight();
                    }
                    if (bitmapWidth == 0) {
                        bitmapWidth = gifSize;
                    }
                    if (bitmapHeight == 0) {
                        bitmapHeight = gifSize;
                    }
                    showGif(imageView, url, bitmapWidth, bitmapHeight);
                }
            });
        }
    }

    /**
     * Fits the view to the picture's aspect ratio within bounds. Minimums are 180 dp wide or 270
     * dp tall; maximums are the screen width less 40 dp, and the screen height less 80 dp, the
     * status bar and the navigation bar.
     */
    private void showGif(ImageView imageView, String url, int bitmapWidth, int bitmapHeight) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        int viewWidth = bitmapWidth;
        int viewHeight = bitmapHeight;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager winManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        winManager.getDefaultDisplay().getMetrics(dm);
        int minWidth = dip2px(180);
        int minHeight = dip2px(270);
        int maxWidth = dm.widthPixels - dip2px(40);
        int maxHeight = dm.heightPixels - dip2px(80) - getStatusBarHeight() - getNavBarHeight();
        // For wide or square pictures, width is raised to the minimum, then capped, then height is
        // capped. Example at density 3: a 200x100 picture becomes 540x270.
        if (viewWidth >= viewHeight) {
            if (viewWidth < minWidth) {
                viewWidth = minWidth;
                // Integer arithmetic truncates the derived side; multiplying before dividing keeps
                // the ratio as exact as int allows.
                viewHeight = viewWidth * bitmapHeight / bitmapWidth;
            }
            if (viewWidth > maxWidth) {
                viewWidth = maxWidth;
                viewHeight = viewWidth * bitmapHeight / bitmapWidth;
            }
            if (viewHeight > maxHeight) {
                viewHeight = maxHeight;
                viewWidth = viewHeight * bitmapWidth / bitmapHeight;
            }
        } else {
            // For tall pictures, height is raised first. Example at density 3: a 100x300 picture
            // reaches height 810, and width becomes 810 * 100 / 300 = 270.
            if (viewHeight < minHeight) {
                viewHeight = minHeight;
                viewWidth = viewHeight * bitmapWidth / bitmapHeight;
            }
            if (viewHeight > maxHeight) {
                viewHeight = maxHeight;
                viewWidth = viewHeight * bitmapWidth / bitmapHeight;
            }
            if (viewWidth > maxWidth) {
                viewWidth = maxWidth;
                viewHeight = viewWidth * bitmapHeight / bitmapWidth;
            }
        }
        // The computed size is written into the existing layout params before the final load, so
        // Glide draws into a view that already has the right shape.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        imageView.setLayoutParams(layoutParams);
        boolean isGif = url.endsWith(".gif");
        if (isGif) {
            Glide.with(this).asGif().load(url).placeholder(com.rensavio.obdario.commonlibrary.R.drawable.common_shape_f1f1f1)
                    .error(com.rensavio.obdario.commonlibrary.R.drawable.common_shape_f1f1f1).into(imageView);
        } else {
            Glide.with(this).asBitmap().load(url).placeholder(com.rensavio.obdario.commonlibrary.R.drawable.common_shape_f1f1f1)
                    .error(com.rensavio.obdario.commonlibrary.R.drawable.common_shape_f1f1f1).into(imageView);
        }
    }

    /**
     * Rounds to the nearest pixel; at density 2.75, 180 dp gives 495.5, which truncates to 495.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reads the platform status-bar dimension and returns -1 when that resource is not found.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Reads the navigation-bar dimension from the system resources and returns 0 when it is not
     * defined.
     */
    private int getNavBarHeight() {
        Resources res = Resources.getSystem();
        int resourceId = res.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId != 0) {
            return res.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    /**
     * Loads the item into either the photo view or the long-image view and dismisses the progress
     * dialog from Glide's success and failure callbacks.
     */
    private void showImage() {

        if (photoBean != null) {
            String pictureType = photoBean.getPictureType();
            String path = "";
            // A cut but uncompressed item uses its cut path, any compressed item uses its
            // compressed path, and anything else uses the original path.
            if (photoBean.isCut() && !photoBean.isCompressed()) {
                path = photoBean.getCutPath();
            } else if (photoBean.isCompressed() || (photoBean.isCut() && photoBean.isCompressed())) {
                path = photoBean.getCompressPath();
            } else {
                path = photoBean.getPath();
            }
            // The progress dialog is shown only for http paths; local files load without it, and
            // the later dismiss calls do nothing when no dialog is showing.
            boolean http = PictureMimeType.isHttp(path);
            if (http) {
                showPleaseDialog();
            }
            Uri uri = UriUtil.getUriFromFilePath(RensaVioConfig.mContext, path, 1);
            boolean isGif = PictureMimeType.isGif(pictureType);
            final boolean eqLongImg = PictureMimeType.isLongImg(photoBean);
            // Long non-GIF pictures go to the subsampling view and hide the photo view; every
            // other picture uses the photo view.
            imageView.setVisibility(eqLongImg && !isGif ? View.GONE : View.VISIBLE);
            longImg.setVisibility(eqLongImg && !isGif ? View.VISIBLE : View.GONE);
            // Only uncompressed GIFs are decoded as animations, at most 480x800 and without disk
            // caching. A compressed GIF takes the bitmap branch.
            if (isGif && !photoBean.isCompressed()) {
                RequestOptions gifOptions = new RequestOptions()
                        .override(480, 800)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(this)
                        .asGif()
                        .apply(gifOptions)
                        .load(uri)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                PicturePreviewExpressActivity.this.dismissDialog();
                                // Returning false leaves Glide to handle the result as usual, so
                                // the frame still reaches imageView after the dialog closes.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                PicturePreviewExpressActivity.this.dismissDialog();
                                return false;
                            }
                        }).into(imageView);
            } else {
                // Still pictures are cached on disk at every stage and delivered to a 480x800
                // target, so the callback decides which view receives the bitmap.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>(480, 800) {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                PicturePreviewExpressActivity.this.dismissDialog();
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                PicturePreviewExpressActivity.this.dismissDialog();
                                if (eqLongImg) {
                                    PicturePreviewExpressActivity.this.displayLongPic(resource, longImg);
                                } else {
                                    // Only bitmaps wider than 480 and taller than 1080 are
                                    // stretched to fill the view with FIT_XY.
                                    if (resource.getWidth() > 480 && resource.getHeight() > 1080) {
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                    PicturePreviewExpressActivity.this.imageView.setImageBitmap(resource);
                                }
                            }
                        });
            }
        }
    }
    /**
     * 加载长图
     */
    private void displayLongPic(Bitmap bmp, SubsamplingScaleImageView longImg) {
        // Enables quick scale, zoom and panning, with a 100 ms double-tap zoom centred on the tap
        // point.
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        // The bitmap already decoded by Glide is handed over as a cached source, with an explicit
        // start state of scale 0, centre at the origin and orientation 0.
        longImg.setImage(ImageSource.cachedBitmap(bmp),new ImageViewState(0, new PointF(0, 0), 0));
    }


    /**
     * dismiss dialog
     */
    protected void dismissDialog() {
        // Safe to call at any time, since it checks for null and visibility first. Exceptions from
        // dismissing are caught and printed, not rethrown.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * show dialog
     */
    protected void showPleaseDialog() {
        // Skips showing while finishing. Any previous dialog is closed first, so the field refers
        // to the only visible one.
        if (!isFinishing()) {
            dismissDialog();
            dialog = new PictureDialog(this);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog before the window goes away, so a load still in flight does
        // not leave it attached to a destroyed activity.
        dismissDialog();
        super.onDestroy();
    }
}
