/*
 * Computes a display size for a picture from its stored pixel size and returns it as strings in a
 * new Pic_Size. A null input yields an empty Pic_Size with neither width nor height set.
 */
package com.obdario.dynamic.utils;

import com.rensavio.android.sdk.base.config.RensaVioConfig;
import com.obdario.common.util.AppTool;
import com.obdario.control.util.StringUtil;
import com.obdario.dynamic.entity.Pic_Size;

/**
 * @Description:图片尺寸处理工具类
 */
public class ImageSizeUtils {
    public static Pic_Size getPicSize(Pic_Size pic_size) {
        Pic_Size result = new Pic_Size();
        if (pic_size != null) {
            //默认宽高
            int width = 360;
            int height = 480;
            int dp = 180;
            int dp_limit = 60;
            int width_origin = StringUtil.cInt(pic_size.getWidth());
            int height_origin = StringUtil.cInt(pic_size.getHeight());
            // The longer side becomes 180 dp in pixels and the other side is scaled with integer
            // division. At density 2, 1000x500 gives width 360 and height 360*500/1000 = 180. A
            // size that is missing or not positive keeps the default 360x480 raw pixels.
            if (width_origin > 0 && height_origin > 0) {
                if (width_origin > height_origin) {
                    width = AppTool.dip2px(RensaVioConfig.mContext, dp);
                    height = width * height_origin / width_origin;
                } else if (width_origin < height_origin) {
                    height = AppTool.dip2px(RensaVioConfig.mContext, dp);
                    width = height * width_origin / height_origin;
                } else {
                    width = AppTool.dip2px(RensaVioConfig.mContext, dp);
                    height = AppTool.dip2px(RensaVioConfig.mContext, dp);
                }
            }
            // 宽高比超过 3:1 时限制短边
            if (width_origin <= 0 || height_origin <= 0 || (width_origin * 3 >= height_origin && height_origin * 3 >= width_origin)) {
            } else {
                if (width > height) {
                    height = AppTool.dip2px(RensaVioConfig.mContext, dp_limit);
                } else if (height > width) {
                    width = AppTool.dip2px(RensaVioConfig.mContext, dp_limit);
                }
            }
            result.setWidth(String.valueOf(width));
            result.setHeight(String.valueOf(height));
        }
        return result;
    }
}
