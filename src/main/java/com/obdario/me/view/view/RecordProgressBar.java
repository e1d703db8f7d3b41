/*
 * Draws a filled circle with a round-capped progress ring on top. The ring starts at twelve
 * o'clock and sweeps clockwise in proportion to currentProgress over totalProgress. setProgress
 * stores the value and calls postInvalidate, so onDraw picks it up on the next frame.
 * setMaxProgress only changes the ratio used at the next draw.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.obdario.R;

//录像进度条
public class RecordProgressBar extends View {
    private static final String TAG = "RecordProgressBar";
    private int cirColor = Color.parseColor("#33c67bff");//实心圆颜色
    private int ringColor = Color.parseColor("#c67bff");//进度环颜色
    /**
     * Default maximum of 180 * 1000 = 180000, read as milliseconds by its comment.
     */
    private int totalProgress = 180 * 1000; //最大为180秒的进度
    private int currentProgress = 0;
    private float strokeWidth;//画笔线帽宽度

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RecordProgressBar, 0, 0);
        // Reads index 0 of the styleable, defaulting to 3px when the attribute is absent.
        strokeWidth = typeArray.getDimension(0, 3.0f);
        typeArray.recycle();
    }

    private Paint circlePaint;
    private Paint ringPaint;

    private void initVariable() {
        circlePaint = new Paint();
        circlePaint.setColor(cirColor);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);//抗锯齿
        ringPaint.setDither(true);//防抖动
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mWidth = getWidth() / 2;
        int mHeight = getHeight() / 2;
        // The radius comes from the width only, so the view is expected to be square.
        int radius = mWidth;
        RensaVioLog.d(TAG,"onDraw:"+",currentProgress:"+currentProgress);
        //画圆
        canvas.drawCircle(mWidth, mHeight, radius, circlePaint);
        //画圆环
        int radiusProgress = (int) (mWidth - strokeWidth / 2);
        RectF rectF = new RectF(mWidth - radiusProgress, mHeight - radiusProgress, mWidth + radiusProgress, mHeight + radiusProgress);
        // A progress of zero draws no ring at all.
        if (currentProgress != 0) {
            RensaVioLog.d(TAG,"currentProgress:"+currentProgress);
            // The sweep uses int arithmetic and drops fractions: 90000 * 360 / 180000 = 180
            // degrees. A start angle of -90 is the top of the circle.
            canvas.drawArc(rectF, -90, currentProgress * 360 / totalProgress, false, ringPaint);
        }
    }

    public void setProgress(int progress) {
        currentProgress = progress;
        RensaVioLog.d(TAG,"setProgress currentProgress:"+currentProgress);
        postInvalidate();
    }

    public void setMaxProgress(int MaxProgress){
        // Takes effect on the next draw; the value must not be 0 while progress is non-zero,
        // because onDraw divides by it.
        this.totalProgress = MaxProgress;
        RensaVioLog.d(TAG,"最大值:"+MaxProgress);
    }

    public int getMaxProgress(){
        return totalProgress;
    }

    public int getCurrentProgress(){
        return currentProgress;
    }

}
