// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): PictureSelectionConfig, the settings of the last picker opened (one shared instance).
package com.luck.picture.lib.config;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public int mimeType = PictureMimeType.ofImage();
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean enablePreview = true;
    public boolean enPreviewVideo = true;
    public boolean camera = true;
    public boolean zoomAnim = true;
    public boolean enableCrop;
    public boolean isCompress;
    public boolean synOrAsy = true;
    public int overrideWidth;
    public int overrideHeight;
    public List<LocalMedia> selectionMedias = new ArrayList<>();
    public int minimumCompressSize = 100;
    public String fromActivity;
    public int aspect_ratio_x;
    public int aspect_ratio_y;
    public boolean isGif;
    public int cropWidth;
    public int cropHeight;
    public boolean isUseAspect;
    public boolean showNumber;
    public boolean clipStyle;
    public String type;
    public int limitWidth;
    public int limitHeight;
    public VideoConfig videoConfig;
    /** The application, kept to turn the picker's answer into files. */
    public Context appContext;

    private PictureSelectionConfig() {
    }

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults (the context stays). */
    public void reset() {
        mimeType = PictureMimeType.ofImage();
        themeStyleId = 0;
        maxSelectNum = 9;
        minSelectNum = 0;
        imageSpanCount = 4;
        selectionMode = PictureConfig.MULTIPLE;
        enablePreview = true;
        enPreviewVideo = true;
        camera = true;
        zoomAnim = true;
        enableCrop = false;
        isCompress = false;
        synOrAsy = true;
        overrideWidth = 0;
        overrideHeight = 0;
        selectionMedias = new ArrayList<>();
        minimumCompressSize = 100;
        fromActivity = null;
        aspect_ratio_x = 0;
        aspect_ratio_y = 0;
        isGif = false;
        cropWidth = 0;
        cropHeight = 0;
        isUseAspect = false;
        showNumber = false;
        clipStyle = false;
        type = null;
        limitWidth = 0;
        limitHeight = 0;
        videoConfig = null;
    }
}
