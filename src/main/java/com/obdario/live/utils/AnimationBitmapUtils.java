package com.obdario.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obdario.control.tools.AppLogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 播放雪碧图（一张图里按行列排好的序列帧）：把整张图解码一次，
 * 按 colCount 列、lineCount 行切出 totalCount 帧，依次设置到 ImageView 上。
 */
public class AnimationBitmapUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * @param file          雪碧图文件
     * @param colCount      每行帧数
     * @param lineCount     行数
     * @param totalCount    总帧数
     * @param frameDuration 每帧时长（毫秒）
     * @param repeatCount   播完一遍后再重复的次数
     * @param imageView     播放的 View，它的 tag 被改掉时停止播放
     * @param onStart       第一帧显示前执行（可为空）
     * @param onComplete    全部播完后执行（可为空）
     */
    public static void animateFromStream(File file, int colCount, int lineCount, int totalCount, int frameDuration,
                                         int repeatCount, ImageView imageView, Runnable onStart, Runnable onComplete) {
        Bitmap sheet = null;
        if (file != null && file.exists()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                sheet = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                AppLogs.PrintException(e);
            } finally {
                closeQuietly(in);
            }
        }
        play(sheet, colCount, lineCount, totalCount, frameDuration, repeatCount, imageView, onStart, onComplete);
    }

    /**
     * 同上，从流读取雪碧图。支持 mark/reset 的流读完后复位，以便同一个流再次播放。
     */
    public static void animateFromStream(InputStream inputStream, int colCount, int lineCount, int totalCount, int frameDuration,
                                         int repeatCount, ImageView imageView, Runnable onStart, Runnable onComplete) {
        Bitmap sheet = null;
        if (inputStream != null) {
            try {
                synchronized (inputStream) {
                    if (inputStream.markSupported()) {
                        inputStream.mark(Integer.MAX_VALUE);
                    }
                    sheet = BitmapFactory.decodeStream(inputStream);
                    if (inputStream.markSupported()) {
                        inputStream.reset();
                    }
                }
            } catch (Exception e) {
                AppLogs.PrintException(e);
            }
        }
        play(sheet, colCount, lineCount, totalCount, frameDuration, repeatCount, imageView, onStart, onComplete);
    }

    private static void play(Bitmap sheet, int colCount, int lineCount, int totalCount, final int frameDuration,
                             final int repeatCount, final ImageView imageView, final Runnable onStart, final Runnable onComplete) {
        if (imageView == null) {
            return;
        }
        if (sheet == null || colCount <= 0 || lineCount <= 0 || totalCount <= 0) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    if (onStart != null) {
                        onStart.run();
                    }
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }
            });
            return;
        }
        int frameWidth = sheet.getWidth() / colCount;
        int frameHeight = sheet.getHeight() / lineCount;
        int count = Math.min(totalCount, colCount * lineCount);
        final Bitmap[] frames = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            int col = i % colCount;
            int line = i / colCount;
            frames[i] = Bitmap.createBitmap(sheet, col * frameWidth, line * frameHeight, frameWidth, frameHeight);
        }
        final Object playTag = new Object();
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                imageView.setTag(playTag);
                if (onStart != null) {
                    onStart.run();
                }
                showFrame(imageView, frames, 0, repeatCount, frameDuration, playTag, onComplete);
            }
        });
    }

    private static void showFrame(final ImageView imageView, final Bitmap[] frames, final int index, final int repeatLeft,
                                  final int frameDuration, final Object playTag, final Runnable onComplete) {
        if (imageView.getTag() != playTag) {
            return;
        }
        if (index >= frames.length) {
            if (repeatLeft > 0) {
                showFrame(imageView, frames, 0, repeatLeft - 1, frameDuration, playTag, onComplete);
            } else if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        imageView.setImageBitmap(frames[index]);
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFrame(imageView, frames, index + 1, repeatLeft, frameDuration, playTag, onComplete);
            }
        }, frameDuration);
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
