package com.obdario.chat.view.gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 逐帧读取 GIF：read 读入整张图后，getImage 取第一帧，nextBitmap 依次取后面的帧。
 * 解码用 Glide 的 GIF 解码器。
 */
public class GifOpenHelper2 {

    private StandardGifDecoder decoder;
    private Bitmap firstImage;

    /**
     * 读入 GIF 数据（读完关闭流）
     *
     * @return GifDecoder 的状态，0 为成功
     */
    public int read(InputStream is) {
        free();
        byte[] data = readAll(is);
        decoder = new StandardGifDecoder(new SimpleBitmapProvider());
        int status = decoder.read(data);
        if (status == GifDecoder.STATUS_OK && decoder.getFrameCount() > 0) {
            decoder.advance();
            firstImage = decoder.getNextFrame();
        }
        if (firstImage == null && data.length > 0) {
            // GIF 解码器取不到帧时（如 1x1 的占位图）按静态图读入
            firstImage = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (firstImage == null) {
            // 读不出的图以 1x1 的空白帧代替，调用方逐帧回收位图时不会遇到空帧
            firstImage = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return status;
    }

    /** 第一帧 */
    public Bitmap getImage() {
        return firstImage;
    }

    /** 下一帧 */
    public Bitmap nextBitmap() {
        if (decoder == null) {
            return null;
        }
        decoder.advance();
        Bitmap next = decoder.getNextFrame();
        return next != null ? next : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public int getFrameCount() {
        return decoder == null ? 0 : decoder.getFrameCount();
    }

    /** 第 n 帧的时长（毫秒） */
    public int getDelay(int n) {
        if (decoder == null || n < 0 || n >= decoder.getFrameCount()) {
            return -1;
        }
        return decoder.getDelay(n);
    }

    /** 释放解码器 */
    public void free() {
        if (decoder != null) {
            decoder.clear();
            decoder = null;
        }
        firstImage = null;
    }

    static byte[] readAll(InputStream is) {
        if (is == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        try {
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return out.toByteArray();
    }

    /**
     * 每次都新建位图，帧之间不共用
     */
    static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
