package com.obdario.common.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.rensavio.android.sdk.utils.log.RensaVioLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片处理：模糊、缩放、圆形/圆角、合成、水印、保存到相册
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";

    /**
     * 模糊图片（三次盒式模糊近似高斯模糊），不修改原图
     *
     * @param context
     * @param sentBitmap 原图
     * @param radius     模糊半径（像素）
     * @return 模糊后的新图，原图不可用时为null
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        if (sentBitmap == null || sentBitmap.isRecycled()) {
            return null;
        }
        try {
            Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (radius < 1) {
                return bitmap;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            int[] buffer = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int r = Math.max(1, radius / 3);
            for (int i = 0; i < 3; i++) {
                blurPass(pixels, buffer, w, h, r, true);
                blurPass(buffer, pixels, w, h, r, false);
            }
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (OutOfMemoryError e) {
            RensaVioLog.e(TAG, "fastblur:" + e);
            return null;
        }
    }

    /**
     * 一次盒式模糊：horizontal为true时按行，否则按列
     */
    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = r * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }

    private static int clamp(int v, int len) {
        return v < 0 ? 0 : (v >= len ? len - 1 : v);
    }

    /**
     * 把图片缩放成width×height
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按高度等比缩放图片
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int height) {
        if (bitmap == null || bitmap.isRecycled() || height <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        int width = Math.max(1, Math.round((float) bitmap.getWidth() * height / bitmap.getHeight()));
        return zoomBitmap(bitmap, width, height);
    }

    /**
     * 圆形图片（取中间的正方形区域）
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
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
     * 圆角图片
     *
     * @param roundPx 圆角半径（像素）
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Drawable画成图片
     *
     * @param width  宽度，0时取Drawable自身宽度
     * @param height 高度，0时取Drawable自身高度
     */
    public static Bitmap convertDrawableToBitmap(Drawable drawable, int width, int height) {
        if (drawable == null) {
            return null;
        }
        int w = width > 0 ? width : Math.max(1, drawable.getIntrinsicWidth());
        int h = height > 0 ? height : Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Drawable转为图片（按自身大小）
     */
    public static Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return convertDrawableToBitmap(drawable, 0, 0);
    }

    /**
     * 用形状图片裁剪内容图片：只保留shape不透明的部分（大小取content的大小）
     *
     * @param content 内容
     * @param shape   形状（遮罩）
     */
    public static Bitmap createFusionBitmap(Bitmap content, Bitmap shape) {
        if (content == null || content.isRecycled()) {
            return null;
        }
        if (shape == null || shape.isRecycled()) {
            return content;
        }
        int w = content.getWidth();
        int h = content.getHeight();
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(shape, new Rect(0, 0, shape.getWidth(), shape.getHeight()), new Rect(0, 0, w, h), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(content, 0, 0, paint);
        return output;
    }

    /**
     * 标签图片右侧留出4dp的空白（用作文字前的图标）
     */
    public static Bitmap mergeBitmap(Context context, Bitmap bitmap) {
        return addSpace(context, bitmap, 0, 4);
    }

    /**
     * 标签图片左右各留出2dp的空白（用作文字中的图标）
     */
    public static Bitmap mergeBitmap2(Context context, Bitmap bitmap) {
        return addSpace(context, bitmap, 2, 2);
    }

    private static Bitmap addSpace(Context context, Bitmap bitmap, int leftDp, int rightDp) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int left = (int) (leftDp * density + 0.5f);
        int right = (int) (rightDp * density + 0.5f);
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth() + left + right, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, left, 0, null);
        return output;
    }

    /**
     * 把front画到background的(left, top)位置，返回新图
     */
    public static Bitmap mergeBitmap(Bitmap background, Bitmap front, int left, int top) {
        if (background == null || background.isRecycled()) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(background, 0, 0, null);
        if (front != null && !front.isRecycled()) {
            canvas.drawBitmap(front, left, top, null);
        }
        return output;
    }

    /**
     * 在图片底部居中画上邀请码水印（"邀请码：xxx"）
     *
     * @param textSize 文字大小（像素）
     */
    public static Bitmap createInviteCodeWatermark(Bitmap bitmap, String code, float textSize) {
        if (bitmap == null || bitmap.isRecycled() || code == null || code.length() == 0) {
            return bitmap;
        }
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        String text = "邀请码：" + code;
        float textWidth = paint.measureText(text);
        float x = (output.getWidth() - textWidth) / 2f;
        float y = output.getHeight() - textSize;
        canvas.drawText(text, x, y, paint);
        return output;
    }

    /**
     * 水平翻转图片（左右镜像）
     */
    public static Bitmap convertBmp(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 转为黑白（灰度）图片
     */
    public static Bitmap convertBlackWhite(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * 居中裁剪出width×height的区域
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int w = Math.min(width, bitmap.getWidth());
        int h = Math.min(height, bitmap.getHeight());
        if (w <= 0 || h <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
    }

    /**
     * 图片以JPEG保存为 dirPath/fileName.jpg
     */
    public static void savePhotoToSDCard(Bitmap bitmap, String dirPath, String fileName) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName + ".jpg");
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            RensaVioLog.e(TAG, "savePhotoToSDCard:" + e.getMessage());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 通知系统相册扫描新保存的文件
     */
    @SuppressWarnings("deprecation")
    public static void updataToAlbum(Context context, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 本地图片在媒体库中的content Uri；不在媒体库中时先加入
     */
    public static Uri getImageContentUri(Context context, String path) {
        if (path == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } catch (Exception e) {
            RensaVioLog.e(TAG, "getImageContentUri:" + e.getMessage());
        }
        if (!new File(path).exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            RensaVioLog.e(TAG, "getImageContentUri insert:" + e.getMessage());
            return Uri.fromFile(new File(path));
        }
    }
}
