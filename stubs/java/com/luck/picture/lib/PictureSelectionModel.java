// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): PictureSelectionModel, the
// picker's settings (kept in PictureSelectionConfig) and forResult / forMultiResult, which open the device's
// document picker for the kind of media asked (several items when the selection mode is MULTIPLE and more than
// one may be picked). The result arrives in the activity's onActivityResult; read it with
// PictureSelector.obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.config.VideoConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final PictureSelectionConfig config;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.config = PictureSelectionConfig.getInstance();
        config.reset();
        config.appContext = activity.getApplicationContext();
        config.mimeType = mimeType;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        config.enablePreview = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enPreviewVideo) {
        config.enPreviewVideo = enPreviewVideo;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        config.camera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        config.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        config.isCompress = isCompress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        config.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        config.overrideWidth = width;
        config.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.selectionMedias = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        config.minimumCompressSize = size;
        return this;
    }

    /** The screen that opened the picker (PictureSelectionConfig.fromActivity). */
    public PictureSelectionModel fromActivity(String fromActivity) {
        config.fromActivity = fromActivity;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        config.aspect_ratio_x = x;
        config.aspect_ratio_y = y;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel cropWH(int cropWidth, int cropHeight) {
        config.cropWidth = cropWidth;
        config.cropHeight = cropHeight;
        return this;
    }

    public PictureSelectionModel isUseAspect(boolean isUseAspect) {
        config.isUseAspect = isUseAspect;
        return this;
    }

    public PictureSelectionModel showNumber(boolean showNumber) {
        config.showNumber = showNumber;
        return this;
    }

    public PictureSelectionModel clipStyle(boolean clipStyle) {
        config.clipStyle = clipStyle;
        return this;
    }

    public PictureSelectionModel type(String type) {
        config.type = type;
        return this;
    }

    public PictureSelectionModel limitWH(int limitWidth, int limitHeight) {
        config.limitWidth = limitWidth;
        config.limitHeight = limitHeight;
        return this;
    }

    public PictureSelectionModel setVideoConfig(VideoConfig videoConfig) {
        config.videoConfig = videoConfig;
        return this;
    }

    public void forResult(int requestCode) {
        open(requestCode, config.mimeType);
    }

    /** Pictures and videos together, videos within the limits set by setVideoConfig, if any. */
    public void forMultiResult(int requestCode) {
        open(requestCode, PictureMimeType.ofAll());
    }

    /** Pictures and videos together, videos within videoConfig's limits. */
    public void forMultiResult(int requestCode, VideoConfig videoConfig) {
        config.videoConfig = videoConfig;
        open(requestCode, PictureMimeType.ofAll());
    }

    private void open(int requestCode, int mimeType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (mimeType == PictureMimeType.ofVideo()) {
            intent.setType("video/*");
        } else if (mimeType == PictureMimeType.ofAudio()) {
            intent.setType("audio/*");
        } else if (mimeType == PictureMimeType.ofAll()) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no picker on this device: nothing is picked
        }
    }
}
