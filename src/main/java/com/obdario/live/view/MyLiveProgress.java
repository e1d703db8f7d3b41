/*
 * Extends ProgressBar so that each setProgress call first turns the value into a percent label,
 * and only then does the superclass store the value and redraw. Drawing is left entirely to
 * ProgressBar. The white, anti-aliased paint built in initText holds the label's style, but onDraw
 * only calls the superclass.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyLiveProgress extends ProgressBar {
    private int progress;
    private String text;
    private Paint paint;
    private final static int TEXT_SIZE = 25;// 百分比进度的文字大小

    /**
     * This is the only constructor, so the view is built from a layout with attributes. The paint
     * is set up right after the superclass constructor returns.
     */
    public MyLiveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    @Override
    public synchronized void setProgress(int progress) {
        setText(progress);
        // 在上面的方法完成之后，调用父类的该方法，完成画布重绘；
        super.setProgress(progress);// 此处必须写到实际的操作方法setText(progress)之后，重新对画布进行绘制，否则会出现进度无法改变或者滞后改变的情况；
    }

    // 第一步画圆环
    private int circle_bg;// 画笔背景
    private Bitmap circleBitmap;
    private int circleWidth;
    private int circleHeight;// 圆环的数据

    // 第二步画上部波形
    private int aboveWaveColor;
    private int blowWaveColor;// 上部波形的颜色
    private Path aboveWavePath = new Path();
    private Path blowWavePath = new Path();
    private final int
            default_above_wave_alpha = 255,
            default_blow_wave_alpha = 255,
            default_above_wave_color = Color.WHITE,
            default_blow_wave_color = Color.WHITE, default_progress = 80,// 默认进度为80%
            x_zoom = 35,// 波形横坐标的缩放率,值越大波形越缓
            y_zoom = 15; // 波形的纵坐标缩放率，值越大波形越高
    private final float
            offset = (float) 0.5,// 波形的偏移率
            max_right = (float) 17.5;// 右边做多计算并且绘制
    private float aboveOffset = 0, blowOffset = 4,
            animOffset = (float) 0.15;// blowOffset 波形一和波形二的偏移距离
    private int px = 0;

    private int mWidth, mHeight;// 进度条高和宽
    private int waveToTop;// 进度条上下波形的距离

    // 第三步画进度的百分值
    private Paint mPaint;// 百分比画笔

    // 设计辅助画布
    private Bitmap mTempBitmap;
    private Canvas mTempCanvas;

    /**
     * 初始化文本百分比
     */
    private void initText() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);// 默认为白色
        // setTextSize takes pixels, so the label is 25 px on every screen density.
        mPaint.setTextSize(TEXT_SIZE);
    }

    /**
     * 设置文本显示的百分比进度值
     *
     * @param progress
     */
    private void setText(int progress) {
        // A progress of 45 gives "45%". The value is not clamped, so whatever reaches setProgress
        // appears as it is.
        text = progress + "%";
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);// 先画ProgressBar默认的样式或者布局的样式
    }

}
