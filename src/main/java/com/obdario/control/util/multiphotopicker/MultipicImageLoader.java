package com.obdario.control.util.multiphotopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地图片加载（选择图片时的缩略图）：后台按ImageView大小缩小解码，内存缓存，按FIFO或LIFO顺序加载
 */
public class MultipicImageLoader {

    /**
     * 任务顺序：先进先出 / 后进先出（列表快速滑动时优先加载最新的）
     */
    public enum Type {
        FIFO, LIFO
    }

    private static volatile MultipicImageLoader instance;

    private final LruCache<String, Bitmap> mCache;
    private final ExecutorService mThreadPool;
    private final LinkedList<Runnable> mTasks = new LinkedList<>();
    private final Type mType;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private MultipicImageLoader(int threadCount, Type type) {
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        mThreadPool = Executors.newFixedThreadPool(Math.max(1, threadCount));
        mType = type == null ? Type.LIFO : type;
    }

    public static MultipicImageLoader getInstance(int threadCount, Type type) {
        if (instance == null) {
            synchronized (MultipicImageLoader.class) {
                if (instance == null) {
                    instance = new MultipicImageLoader(threadCount, type);
                }
            }
        }
        return instance;
    }

    /**
     * 加载本地图片到ImageView（ImageView的tag记录当前路径，复用时只显示最后设置的图片）
     */
    public void loadImage(final String path, final ImageView imageView) {
        if (path == null || imageView == null) {
            return;
        }
        imageView.setTag(path);
        Bitmap cached = mCache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : imageView.getResources().getDisplayMetrics().widthPixels / 3;
        final int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : reqWidth;
        addTask(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, reqWidth, reqHeight);
                if (bitmap != null) {
                    mCache.put(path, bitmap);
                }
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private synchronized void addTask(Runnable task) {
        mTasks.add(task);
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable next = takeTask();
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    private synchronized Runnable takeTask() {
        if (mTasks.isEmpty()) {
            return null;
        }
        return mType == Type.FIFO ? mTasks.removeFirst() : mTasks.removeLast();
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }
}
