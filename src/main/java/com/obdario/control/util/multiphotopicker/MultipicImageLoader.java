package com.obdario.control.util.multiphotopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 本地图片加载：线程池解码（按控件大小压缩）+ 内存缓存；
 * Type 决定排队的任务先进先出（FIFO）还是后进先出（LIFO，列表滑动时先加载当前可见的）
 */
public class MultipicImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    private static MultipicImageLoader mInstance;

    private final LruCache<String, Bitmap> mLruCache;
    private final ExecutorService mThreadPool;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    private MultipicImageLoader(int threadCount, final Type type) {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<Runnable>() {
            @Override
            public boolean offer(Runnable runnable) {
                return type == Type.LIFO ? super.offerFirst(runnable) : super.offerLast(runnable);
            }
        };
        mThreadPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, queue);
    }

    public static MultipicImageLoader getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            synchronized (MultipicImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new MultipicImageLoader(threadCount, type);
                }
            }
        }
        return mInstance;
    }

    /**
     * 把本地路径 path 的图片显示到 imageView 上（imageView 被复用到别的路径时不再显示旧图）
     */
    public void loadImage(final String path, final ImageView imageView) {
        imageView.setTag(path);
        Bitmap cached = mLruCache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels / 3;
        final int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : reqWidth;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);
                if (bitmap == null) {
                    return;
                }
                mLruCache.put(path, bitmap);
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            inSampleSize = Math.max(1, Math.max(Math.round(options.outWidth * 1f / reqWidth), Math.round(options.outHeight * 1f / reqHeight)));
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
