package com.obdario.common.util;

import android.app.Activity;

import com.rensavio.obdario.commonlibrary.helper.SharePreferenceHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.VideoConfig;
import com.obdario.R;

/**
 * Image pickers built on PictureSelector. Every entry point except openGalleryFromChat returns its
 * result to onActivityResult with request code 188.
 */
public class PhotoSelectorHelper {

    /**
     * Picks one photo with the camera button shown, cropped at 1:1 and fixed to widthLimit x
     * heightLimit.
     */
    public static void openGalleryPhoto(Activity context, int widthLimit, int heightLimit){
        openGallery(context,1,false,true,true,true,1,1,false,widthLimit,heightLimit,true,4);
    }

    public static void openGalleryPhoto(Activity context, boolean camera, boolean enableCrop){
        openGallery(context,1,false,true,camera,enableCrop,1,1,false,0,0,true,4);
    }
    /**
     * Only the stored value "1" selects 960x1200 (0.8, i.e. 4:5). Any other value, including the
     * empty default, gives 960x960. The aspect ratio argument stays 1:1 in both cases.
     */
    public static void openGalleryAvatarPhoto(Activity context, boolean camera, boolean enableCrop, boolean isClipStyle,String pic_type){
            //根据图片比例适配头像的比例
            String ratio = SharePreferenceHelper.getInstance().getStringValue("KEY_PHOTO_PROPORTION","");
            if ("1".equals(ratio)){
                openGalleryClip(context,1,false,true,camera,enableCrop,1,1,false,960,1200,true,4,isClipStyle,pic_type);
            }else {
                openGalleryClip(context,1,false,true,camera,enableCrop,1,1,false,960,960,true,4,isClipStyle,pic_type);
            }
    }

    public static void openGalleryPhoto(Activity context, boolean camera, boolean enableCrop , boolean isClipStyle,String pic_type){
        openGalleryClip(context,1,false,true,camera,enableCrop,1,1,false,0,0,true,4,isClipStyle,pic_type);
    }

    /**
     * Multiple selection is enabled only when maxSelectNum is greater than 1. Image preview is off
     * in this variant.
     */
    public static void openGalleryPhoto(Activity context, boolean camera, boolean enableCrop, int maxSelectNum,boolean showNumber,int spanCount){
        openGallery(context,maxSelectNum,false,false,camera,enableCrop,1,1,false,0,0,showNumber,spanCount);
    }

    /**
     * fromActivity receives the simple class name here, whereas the image pickers pass the fully
     * qualified name.
     */
    public static void openVideoGallery(Activity context){
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_white_style)//autoDimensionImageSpanCount 正常4个
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(false)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(context.getClass().getSimpleName())
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * The parameter named camera feeds previewVideo. isCamera is what shows the camera button.
     */
    private static void openGallery(Activity context, int maxSelectNum,boolean camera,boolean previewImage,
                                    boolean isCamera, boolean enableCrop, int aspectRatio_x, int aspectRatio_y, boolean isGif, int widthLimit, int heightLimit,
                                    boolean showNumber,int spanCount){
        int selectMode;
        // A maxSelectNum of 1, 0 or a negative number gives single mode, but the same value still
        // goes unchanged to maxSelectNum(). minSelectNum is always 1.
        if (maxSelectNum > 1) {
            selectMode = PictureConfig.MULTIPLE;
        }else {
            selectMode = PictureConfig.SINGLE;
        }
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)//autoDimensionImageSpanCount 正常4个
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .isGif(isGif)// 是否显示gif图片 true or false
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(spanCount)// 每行显示个数 int
                .selectionMode(selectMode)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(previewImage)// 是否可预览图片 true or false
                .previewVideo(camera)// 是否可预览视频 true or false
                .isCamera(isCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(enableCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .withAspectRatio(aspectRatio_x,aspectRatio_y)//裁剪比例不设置可自由拖动
                .cropWH(widthLimit,heightLimit)//裁剪宽高固定（默认宽高1:1）
                .fromActivity(context.getClass().getName())
                .showNumber(showNumber)
                .forResult(188);//结果回调onActivityResult code
    }

    private static void openGalleryClip(Activity context, int maxSelectNum,boolean camera,boolean previewImage,
                                    boolean isCamera, boolean enableCrop, int aspectRatio_x, int aspectRatio_y, boolean isGif, int widthLimit, int heightLimit,
                                    boolean showNumber,int spanCount, boolean isClipStyle, String pic_type){
        int selectMode;
        if (maxSelectNum > 1) {
            selectMode = PictureConfig.MULTIPLE;
        }else {
            selectMode = PictureConfig.SINGLE;
        }
        int minimumCompressSize =100;// 小于100kb的图片不压缩
        // Both limits stay 0 unless pic_type is "0".
        int limitWidth =0;//自定义必填的拍照后的图片宽度
        int limitHeight=0;//自定义必填的拍照后的图片高度

        //拍照后进行编辑时对应的Tips
        if ("0".equals(pic_type)){
            pic_type = SharePreferenceHelper.getInstance().getStringValue("common_key_avatar_pic_edit_tips");//个人主页的头像
            // These stored strings are converted by StringUtil.cInt and then sent to limitWH.
            String w = SharePreferenceHelper.getInstance().getStringValue("common_key_avatar_size_limit_w", "");
            String h = SharePreferenceHelper.getInstance().getStringValue("common_key_avatar_size_limit_h", "");
            limitWidth =  StringUtil.cInt(w);
            limitHeight = StringUtil.cInt(h);
        }else if ("1".equals(pic_type)){
            pic_type = SharePreferenceHelper.getInstance().getStringValue("common_key_album_pic_edit_tips");//添加图集时的照片
        }
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)//autoDimensionImageSpanCount 正常4个
                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                .isGif(isGif)// 是否显示gif图片 true or false
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(spanCount)// 每行显示个数 int
                .selectionMode(selectMode)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(previewImage)// 是否可预览图片 true or false
                .previewVideo(camera)// 是否可预览视频 true or false
                .isCamera(isCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(enableCrop)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(minimumCompressSize)
                .clipStyle(isClipStyle)
                .type(pic_type)
                .withAspectRatio(aspectRatio_x,aspectRatio_y)//裁剪比例不设置可自由拖动
                .cropWH(widthLimit,heightLimit)//裁剪宽高固定（默认宽高1:1）
                .limitWH(limitWidth,limitHeight)
                .fromActivity(context.getClass().getName())
                .showNumber(showNumber)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * camera only controls video preview. isCamera is false, so no camera button appears. GIFs are
     * listed and nothing is cropped.
     */
    public static void openGalleryExpressManager(Activity context, boolean camera){
        openGallery(context,1,camera,true,false,false,1,1,true,0,0,true,4);
    }

    /**
     * The caller chooses both the request code and the mime type. maxSelectNum is not set, and
     * single mode is used.
     */
    public static void openGalleryFromChat(Activity context, int requestCode, int mimeType, VideoConfig videoSelectConfig){
        PictureSelector.create(context)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)//autoDimensionImageSpanCount 正常4个
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .setVideoConfig(videoSelectConfig)
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(context.getClass().getName())
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * Single image with no camera button. Cropping is on, and isUseAspect enables the predefined
     * ratios alongside the 1:1 default.
     */
    public static void openGalleryAspect(Activity context){
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)//autoDimensionImageSpanCount 正常4个
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isUseAspect(true)//是否使用预定义比例
                .enableCrop(true)
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .fromActivity(context.getClass().getName())
                .forResult(188);//结果回调onActivityResult code
    }


}
