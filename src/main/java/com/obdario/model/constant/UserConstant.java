package com.obdario.model.constant;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obdario.R;
import com.obdario.common.display.CircleBitmapDisplayer;

/**
 * 用户相关常量：第三方平台应用号、渠道号、图片加载配置
 */
public class UserConstant {

    /**
     * 微信分享/登录/支付 应用号与密钥
     */
    public static final String SHARE_APPID = "YOUR_WX_APPID";
    public static final String SHARE_SECRET = "YOUR_WX_SECRET";

    /**
     * 微信提现绑定 应用号与密钥
     */
    public static final String WITHDRAW_APPID = "YOUR_WX_WITHDRAW_APPID";
    public static final String WITHDRAW_SECRET = "YOUR_WX_WITHDRAW_SECRET";

    /**
     * QQ 应用号及登录授权范围
     */
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String SCOPE = "get_user_info";

    /**
     * 渠道号（注册来源），随请求 UA 上报
     */
    public static String RegLinkId = "";

    /**
     * 日常发布失败后的最多重试次数
     */
    public static final int DYNAMIC_TRY_MAXNUMS = 3;

    /**
     * 普通图片
     */
    public static final DisplayImageOptions Options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 圆角头像
     */
    public static final DisplayImageOptions userRoundOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageForEmptyUri(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(12))
            .build();

    /**
     * 直角头像
     */
    public static final DisplayImageOptions userRoundOptions_rightangle = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageForEmptyUri(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 直角头像（ARGB_8888，用于需要透明或高质量的背景图）
     */
    public static final DisplayImageOptions userRoundOptions_rightangle_ARGB_8888 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageForEmptyUri(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * 矩形大图（无占位图）
     */
    public static final DisplayImageOptions userRoundOptionsReact = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 圆形头像
     */
    public static final DisplayImageOptions circleOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageForEmptyUri(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new CircleBitmapDisplayer())
            .build();

    /**
     * 通用小圆角图片
     */
    public static final DisplayImageOptions optionsCommenRoundPx = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(8))
            .build();

    /**
     * 图标（礼物等）：缓存，无占位图，不做圆角
     */
    public static final DisplayImageOptions userRoundOptions1 = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * 圆角方形图片（家族头像等），默认图为方形占位图
     */
    public static final DisplayImageOptions userRoundOptions2 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_def_image_header_square)
            .showImageForEmptyUri(R.drawable.common_def_image_header_square)
            .showImageOnFail(R.drawable.common_def_image_header_square)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(12))
            .build();

    /**
     * 头像/封面大图（按控件尺寸精确缩放，无占位图）
     */
    public static final DisplayImageOptions userRoundOptions3 = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
}
