package com.obdario.control.gif;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.rensavio.android.sdk.base.config.RensaVioConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 解码GIF资源（动态表情）为逐帧图片：setGifData设置资源，Decode解码后按帧读取图片和时长
 */
public class GifOpenHelper {
    private static final String TAG = "GifOpenHelper";

    /**
     * 只解码第一帧（只需要静态图时）
     */
    public boolean m_decodeFrishImage = false;

    private int mResId;
    private final List<GifFrame> mFrames = new ArrayList<>();
    private int mNextIndex = 1;

    /**
     * 设置GIF资源（raw或drawable中的gif文件）
     */
    public void setGifData(int resId) {
        mResId = resId;
    }

    /**
     * 解码，之前的结果被清除
     */
    public void Decode() {
        mFrames.clear();
        mNextIndex = 1;
        byte[] data = readResource(mResId);
        if (data == null) {
            return;
        }
        try {
            GifHeader header = new GifHeaderParser().setData(data).parseHeader();
            if (header.getNumFrames() <= 0) {
                return;
            }
            StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider(), header, ByteBuffer.wrap(data));
            int count = m_decodeFrishImage ? 1 : decoder.getFrameCount();
            GifFrame previous = null;
            for (int i = 0; i < count; i++) {
                decoder.advance();
                Bitmap frame = decoder.getNextFrame();
                if (frame == null) {
                    break;
                }
                GifFrame gifFrame = new GifFrame(frame.copy(Bitmap.Config.ARGB_8888, false), decoder.getNextDelay());
                if (previous != null) {
                    previous.nextFrame = gifFrame;
                }
                previous = gifFrame;
                mFrames.add(gifFrame);
            }
            decoder.clear();
        } catch (Exception | OutOfMemoryError e) {
            Log.e(TAG, "Decode:" + e);
        }
    }

    private static byte[] readResource(int resId) {
        if (resId == 0 || RensaVioConfig.mContext == null) {
            return null;
        }
        try (InputStream in = RensaVioConfig.mContext.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "readResource:" + e.getMessage());
            return null;
        }
    }

    public int getFrameCount() {
        return mFrames.size();
    }

    /**
     * 第n帧，没有时为null
     */
    public GifFrame getFrame(int n) {
        return n >= 0 && n < mFrames.size() ? mFrames.get(n) : null;
    }

    /**
     * 第一帧图片
     */
    public Bitmap getImage() {
        GifFrame frame = getFrame(0);
        return frame == null ? null : frame.image;
    }

    /**
     * 下一帧图片（从第二帧开始依次返回，最后一帧后回到第一帧）
     */
    public Bitmap getNextImage() {
        if (mFrames.isEmpty()) {
            return null;
        }
        if (mNextIndex >= mFrames.size()) {
            mNextIndex = 0;
        }
        return mFrames.get(mNextIndex++).image;
    }

    /**
     * 第n帧的显示时长（毫秒）
     */
    public int getDelay(int n) {
        GifFrame frame = getFrame(n);
        return frame == null ? 0 : frame.delay;
    }

    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
            bitmap.recycle();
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
