package com.obdario.chat.view.gif;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * 放在 TextView 文字里（ImageSpan）播放的 GIF 动画：
 * Span 里的 Drawable 没有 Callback，这里把换帧和重绘交给所在的 TextView。
 */
public class GifTextDrawable extends AnimationDrawable {

    /** 帧时长为 0 的 GIF 按 100 毫秒一帧播放（浏览器和 Glide 的做法），否则会不停重绘 */
    private static final long MIN_FRAME_MS = 100;

    private final TextView mTextView;

    public GifTextDrawable(TextView textView) {
        mTextView = textView;
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        if (mTextView != null) {
            mTextView.invalidate();
        }
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        if (mTextView != null) {
            long delay = when - SystemClock.uptimeMillis();
            mTextView.postDelayed(what, delay > 0 ? delay : MIN_FRAME_MS);
        } else {
            super.scheduleSelf(what, when);
        }
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        if (mTextView != null) {
            mTextView.removeCallbacks(what);
        } else {
            super.unscheduleSelf(what);
        }
    }
}
