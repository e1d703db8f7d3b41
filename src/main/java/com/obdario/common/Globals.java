/*
 * Sets up process-wide shared helpers: a Gson that leaves HTML characters unescaped, and the
 * Universal Image Loader singleton. imageLoader stays null until init runs, so init must come
 * before any image loading. The same setup step also restores the saved question-answer map into
 * UserConstants.
 */
package com.obdario.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obdario.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.AppData;
import com.obdario.control.init.AppSetting;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;

public class Globals {

    public static ImageLoader imageLoader = null;

    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static void init(Context context) {
        //初始化图片加载器
        initImageLoader(context);
    }

    private static void initImageLoader(Context context) {
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888. This halves bitmap memory
        // but drops transparency. One placeholder covers loading, empty URI and failure, and
        // corners are rounded by the list head radius dimension.
        DisplayImageOptions defaultOptions =
                new DisplayImageOptions.Builder()
                        //内存缓存
                        .cacheInMemory(true)
                        //磁盘缓存
                        .cacheOnDisk(true)
                        //设置图片的缩放方式
                        .imageScaleType(ImageScaleType.EXACTLY)
                        //设置图片的解码类型
                        .bitmapConfig(Bitmap.Config.RGB_565)

                        .showImageOnLoading(R.drawable.ms_common_def_header_square)
                        //设置图片Uri为空或是错误的时候显示的图片
                        .showImageForEmptyUri(R.drawable.ms_common_def_header_square)
                        //设置图片加载/解码过程中错误时候显示的图片
                        .showImageOnFail(R.drawable.ms_common_def_header_square)
                        .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(
                                R.dimen.list_head_image_view_corner_radius

                        )))
                        .build();
        // NORM_PRIORITY - 2 gives a thread priority of 3, so image work yields to the UI thread.
        // MD5 names give cache files a fixed-length, filename-safe name for any URL.
        ImageLoaderConfiguration.Builder config =
                new ImageLoaderConfiguration.Builder(context)
                        .defaultDisplayImageOptions(defaultOptions)
                        .threadPriority(Thread.NORM_PRIORITY - 2)
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator());//将保存的时候的URI名称用MD5加密
        // Verbose loader logs are written only in debug runs.
        if (AppSetting.ThisAppRunOnDebug) {
            config.writeDebugLogs();
        }
        ImageLoaderConfiguration configuration = config.build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);

        HashMap<String, Boolean> info;
        // The default is an empty string, for which Gson returns null. In that case the null check
        // keeps UserConstants' existing map.
        String json = AppData.getStringData(
                "questionAnswer", "");
        // 先将json字符串转化成map
        info = new Gson().fromJson(
                json,
                new TypeToken<HashMap<String, Boolean>>() {
                }.getType());
        if (info != null) {
            UserConstants.questionAsAnswer = info;
        }
    }
}
