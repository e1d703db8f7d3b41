/*
 * Plays a Movie decoded from a raw resource by redrawing itself continuously. setResId decodes
 * only when the id changes, and onDraw picks the frame from the uptime elapsed since the first
 * drawn frame, then invalidates to request the next one.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 动画View
 */
public class MyGifView extends View {

    private Movie movie;
    private long movieStart;
    private int resId = 0;
    private int oldResId =0;

    public MyGifView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        oldResId = this.resId;
        this.resId = resId;
        // Setting the same id again skips decoding; because resId starts at 0, passing 0 first
        // decodes nothing.
        if (oldResId != this.resId) {
            InputStream is = getResources().openRawResource(this.resId);
            try {
                movie = Movie.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null){
            long curTime = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = curTime;
            }
            if (movie != null) {
                int duraction = movie.duration();
                // 静态图片的时长为0
                int relTime = duraction > 0 ? (int) ((curTime - movieStart) % duraction) : 0;
                movie.setTime(relTime);
                movie.draw(canvas, 0, 0);
                invalidate();
            }
        }

        super.onDraw(canvas);
    }
}
