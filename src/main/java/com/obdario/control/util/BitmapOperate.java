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
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片处理：读取、缩放、圆角、拼接分享图、转字节数组
 */
public class BitmapOperate {

    /**
     * 微信缩略图不能超过 32K
     */
    private static final int WEIXIN_THUMB_MAX_BYTES = 32 * 1024;

    /**
     * 图片不可用（null 或已回收）时返回 true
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
     * 读取本地图片文件，不存在或读取失败返回 null
     */
    public static Bitmap GetBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            System.gc();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e2) {
                return null;
            }
        }
    }

    /**
     * 按比例缩小到不超过 size 的大小，图片本身更小时原样返回
     */
    public static Bitmap ZoomBitmap(Size size, Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap) || size == null || size.Width <= 0 || size.Height <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= size.Width && height <= size.Height) {
            return bitmap;
        }
        float scale = Math.min((float) size.Width / width, (float) size.Height / height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * 读取本地图片并按比例缩小到不超过 size（读取时先按采样率减小内存）
     */
    public static Bitmap ZoomBitmap(Size size, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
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
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Bitmap zoom = ZoomBitmap(size, bitmap);
        if (zoom != bitmap) {
            BitmapRecycle(bitmap);
        }
        return zoom;
    }

    /**
     * 缩放到指定宽高
     */
    public static Bitmap RepeatBitmap(int width, int height, Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap) || width <= 0 || height <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 圆角图片
     *
     * @param roundPx   圆角半径(px)
     * @param isRecycle 是否回收原图
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap, int roundPx, boolean isRecycle) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (isRecycle) {
            BitmapRecycle(bitmap);
        }
        return output;
    }

    /**
     * 已下载（本地文件或图片缓存中）的图片，按圆角半径处理；未找到返回 null
     */
    public static Bitmap getRoundedBitmap(String pathOrUrl, int roundPx) {
        if (TextUtils.isEmpty(pathOrUrl)) {
            return null;
        }
        Bitmap bitmap = GetBitmap(pathOrUrl);
        if (bitmap == null) {
            try {
                File cached = DiskCacheUtils.findInCache(pathOrUrl, ImageLoader.getInstance().getDiskCache());
                if (cached != null) {
                    bitmap = GetBitmap(cached.getAbsolutePath());
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        if (bitmap == null || roundPx <= 0) {
            return bitmap;
        }
        return getRoundedBitmap(bitmap, roundPx, true);
    }

    /**
     * 裁成圆形（取中间的正方形）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect src = new Rect(left, top, left + side, top + side);
        Rect dst = new Rect(0, 0, side, side);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        return new BitmapDrawable(bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static byte[] ImageToByteArray(Bitmap bitmap) {
        return ImageToByteArray(bitmap, false);
    }

    /**
     * 图片资源转成 JPEG 字节数组
     *
     * @param resId 图片资源 id
     */
    public static byte[] ImageToByteArray(int resId) {
        Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(com.rensavio.android.sdk.base.config.RensaVioConfig.mContext.getResources(), resId);
        return ImageToByteArray(bitmap, true);
    }

    /**
     * 转成 JPEG 字节数组
     *
     * @param needRecycle 转换后是否回收原图
     */
    public static byte[] ImageToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            BitmapRecycle(bitmap);
        }
        return output.toByteArray();
    }

    /**
     * 微信分享缩略图：逐步降低质量直到不超过 32K
     */
    public static byte[] ImageToByteArrayForWeiXin(Bitmap bitmap, boolean needRecycle) {
        if (checkBitmapIsNULL(bitmap)) {
            return null;
        }
        int quality = 100;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        while (output.size() > WEIXIN_THUMB_MAX_BYTES && quality > 10) {
            quality -= 10;
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            BitmapRecycle(bitmap);
        }
        return output.toByteArray();
    }

    /**
     * 分享海报：在背景图上画头像、二维码和两行文字
     */
    public static Bitmap createWaterMaskImage(Context context, Bitmap src,
                                              Bitmap head, int headLeft, int headTop,
                                              Bitmap qrCode, int qrLeft, int qrTop,
                                              String title, int titleX, int titleY,
                                              String body, int bodyX, int bodyY) {
        if (checkBitmapIsNULL(src)) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(src, 0, 0, null);
        if (!checkBitmapIsNULL(head)) {
            canvas.drawBitmap(head, headLeft, headTop, null);
        }
        if (!checkBitmapIsNULL(qrCode)) {
            canvas.drawBitmap(qrCode, qrLeft, qrTop, null);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            paint.setTextSize(36);
            paint.setFakeBoldText(true);
            canvas.drawText(title, titleX, titleY, paint);
        }
        if (!TextUtils.isEmpty(body)) {
            paint.setTextSize(60);
            paint.setFakeBoldText(true);
            canvas.drawText(body, bodyX, bodyY, paint);
        }
        return output;
    }
}
