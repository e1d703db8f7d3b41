package com.obdario.control.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.rensavio.android.sdk.base.config.RensaVioConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片（Bitmap）操作
 */
public class BitmapOperate {
    private static final String TAG = "BitmapOperate";
    /**
     * 微信分享缩略图的大小上限（32K）
     */
    private static final int WEIXIN_THUMB_MAX_BYTES = 32 * 1024;

    /**
     * 图片是否不可用（为null或已回收）
     */
    public static boolean checkBitmapIsNULL(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * 回收图片
     */
    public static void BitmapRecycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 读取本地图片，文件不存在或读取失败时返回null
     */
    public static Bitmap GetBitmap(String path) {
        if (path == null || path.length() == 0 || !new File(path).isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError | Exception e) {
            Log.e(TAG, "GetBitmap:" + e);
            return null;
        }
    }

    /**
     * 按显示大小读取本地图片：先按采样率缩小读取，再等比缩放到不超过size
     */
    public static Bitmap ZoomBitmap(Size size, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            if (size != null && size.Width > 0 && size.Height > 0) {
                while (options.outWidth / (sample * 2) >= size.Width && options.outHeight / (sample * 2) >= size.Height) {
                    sample *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null || size == null || size.Width <= 0 || size.Height <= 0) {
                return bitmap;
            }
            float scale = Math.min((float) size.Width / bitmap.getWidth(), (float) size.Height / bitmap.getHeight());
            if (scale >= 1f) {
                return bitmap;
            }
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        } catch (OutOfMemoryError | Exception e) {
            Log.e(TAG, "ZoomBitmap:" + e);
            return null;
        }
    }

    /**
     * 把图片缩放成size大小
     */
    public static Bitmap ZoomBitmap(Size size, Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap) || size == null || size.Width <= 0 || size.Height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, size.Width, size.Height, true);
    }

    /**
     * 把图片缩放成width×height大小
     */
    public static Bitmap RepeatBitmap(int width, int height, Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap) || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 读取图片（本地路径或http地址）并做圆角处理
     *
     * @param path       本地路径或http地址
     * @param roundPixels 圆角半径（像素），0时不处理圆角
     */
    public static Bitmap getRoundedBitmap(String path, int roundPixels) {
        Bitmap bitmap;
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            bitmap = downloadBitmap(path);
        } else {
            bitmap = GetBitmap(path);
        }
        if (bitmap == null || roundPixels <= 0) {
            return bitmap;
        }
        return getRoundedBitmap(bitmap, roundPixels, true);
    }

    private static Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (OutOfMemoryError | Exception e) {
            Log.e(TAG, "downloadBitmap:" + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 圆角图片
     *
     * @param bitmap
     * @param roundPixels 圆角半径（像素）
     * @param recycle     是否回收原图
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int roundPixels, boolean recycle) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(rect), roundPixels, roundPixels, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            if (recycle && output != bitmap) {
                bitmap.recycle();
            }
            return output;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "getRoundedBitmap:" + e);
            return bitmap;
        }
    }

    /**
     * 圆形图片（取中间的正方形区域）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 在背景图上画头像、二维码和两行文字，生成分享海报（坐标以背景图像素计）
     *
     * @return 新的海报图片，失败时为null
     */
    public static Bitmap createWaterMaskImage(Context context, Bitmap src, Bitmap head, int headLeft, int headTop,
                                              Bitmap qrcode, int qrcodeLeft, int qrcodeTop,
                                              String title, int titleLeft, int titleTop,
                                              String body, int bodyLeft, int bodyTop) {
        if (checkBitmapIsNULL(src)) {
            return null;
        }
        try {
            Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(src, 0, 0, null);
            if (!checkBitmapIsNULL(head)) {
                canvas.drawBitmap(head, headLeft, headTop, null);
            }
            if (!checkBitmapIsNULL(qrcode)) {
                canvas.drawBitmap(qrcode, qrcodeLeft, qrcodeTop, null);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            if (title != null && title.length() > 0) {
                paint.setTextSize(36);
                paint.setFakeBoldText(true);
                canvas.drawText(title, titleLeft, titleTop, paint);
            }
            if (body != null && body.length() > 0) {
                paint.setTextSize(26);
                paint.setFakeBoldText(false);
                canvas.drawText(body, bodyLeft, bodyTop, paint);
            }
            return output;
        } catch (OutOfMemoryError | Exception e) {
            Log.e(TAG, "createWaterMaskImage:" + e);
            return null;
        }
    }

    /**
     * 图片转为PNG字节
     */
    public static byte[] ImageToByteArray(Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 图片转为微信分享缩略图的JPEG字节（不超过32K）
     *
     * @param needRecycle 转换后是否回收图片
     */
    public static byte[] ImageToByteArrayForWeiXin(Bitmap bitmap, boolean needRecycle) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > WEIXIN_THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * Bitmap转为Drawable
     */
    @SuppressWarnings("deprecation")
    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return checkBitmapIsNULL(bitmap) ? null : new BitmapDrawable(bitmap);
    }

    /**
     * Bitmap转为Drawable（按屏幕密度）
     */
    public static Drawable bitmapToDrawable2(Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        return new BitmapDrawable(RensaVioConfig.mContext.getResources(), bitmap);
    }

    /**
     * Drawable转为Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
