package com.obdario.chat.view.gif;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 播放资源里的 GIF（表情面板的动态表情）：后台解码各帧，解码完后循环播放，不在窗口上时停止。
 */
public class GifView extends AppCompatImageView {

    /**
     * 解码时的显示方式
     */
    public enum GifImageType {
        /** 全部解码完再显示 */
        WAIT_FINISH,
        /** 边解码边显示 */
        SYNC_DECODER,
        /** 先显示第一帧，解码完后开始播放 */
        COVER_STOP_DECODER
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private GifImageType animationType = GifImageType.SYNC_DECODER;
    private GifOpenHelper helper;
    private int frameIndex = 0;
    private int gifResId = 0;
    private boolean attached = false;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            GifOpenHelper h = helper;
            if (h == null || h.getFrameCount() == 0 || !attached) {
                return;
            }
            frameIndex = (frameIndex + 1) % h.getFrameCount();
            GifFrame frame = h.getFrame(frameIndex);
            if (frame != null && frame.image != null) {
                setImageBitmap(frame.image);
            }
            postDelayed(this, frame == null || frame.delay <= 0 ? 100 : frame.delay);
        }
    };

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifImageType(GifImageType type) {
        animationType = type;
    }

    /** 设置要播放的 GIF 资源 */
    public void setGifImage(final int resId) {
        if (resId == gifResId && helper != null) {
            return;
        }
        gifResId = resId;
        removeCallbacks(nextFrame);
        helper = null;
        frameIndex = 0;
        if (animationType != GifImageType.WAIT_FINISH) {
            // 先解出第一帧显示
            GifOpenHelper first = new GifOpenHelper();
            first.m_decodeFrishImage = true;
            first.setGifData(resId);
            first.Decode();
            GifFrame frame = first.getFrame(0);
            if (frame != null && frame.image != null) {
                setImageBitmap(frame.image);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GifOpenHelper all = new GifOpenHelper();
                all.setGifData(resId);
                all.Decode();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resId != gifResId) {
                            return;
                        }
                        helper = all;
                        frameIndex = 0;
                        GifFrame frame = all.getFrame(0);
                        if (frame != null && frame.image != null) {
                            setImageBitmap(frame.image);
                        }
                        removeCallbacks(nextFrame);
                        if (attached && all.getFrameCount() > 1) {
                            postDelayed(nextFrame, frame == null || frame.delay <= 0 ? 100 : frame.delay);
                        }
                    }
                });
            }
        }, "GifView-decode").start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (helper != null && helper.getFrameCount() > 1) {
            removeCallbacks(nextFrame);
            post(nextFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
