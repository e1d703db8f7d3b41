package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdario.common.interfaces.FastCallBack;

/**
 * 圆形倒计时进度（连送礼物）：进度从当前值减到0，每次变化通过FastCallBack回调
 * callback({@link #ACTION_PROGRESS}, 进度, null, null)，进度为0时倒计时结束。
 */
public class CircleTextProgressbar extends AppCompatTextView {

    /**
     * 进度变化的回调类型
     */
    public static final int ACTION_PROGRESS = 118;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mOutLineColor = Color.parseColor("#66FFFFFF");
    private int mOutLineWidth = 2;
    private int mProgressColor = Color.parseColor("#FF5A78");
    private int mProgressLineWidth = 8;
    private long mTimeMillis = 3000;
    private int mProgress = 100;
    /**
     * 1：只在倒计时时显示，结束或停止后隐藏；其他值一直显示
     */
    private int mVisiableType = 0;
    private FastCallBack mCallBack;

    private final Runnable mProgressChangeTask = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            mProgress--;
            if (mProgress < 0) {
                mProgress = 0;
            }
            invalidate();
            if (mCallBack != null) {
                mCallBack.callback(ACTION_PROGRESS, mProgress, null, null);
            }
            if (mProgress > 0) {
                postDelayed(this, mTimeMillis / 100);
            } else if (mVisiableType == 1) {
                setVisibility(GONE);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCallBack(FastCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * @param visiableType 1：只在倒计时时显示；其他值一直显示
     */
    public void setVisiableType(int visiableType) {
        mVisiableType = visiableType;
    }

    /**
     * 倒计时总时长（毫秒，进度从100到0）
     */
    public void setTimeMillis(long timeMillis) {
        mTimeMillis = Math.max(100, timeMillis);
    }

    public void setProgressLineWidth(int width) {
        mProgressLineWidth = width;
        invalidate();
    }

    public void setOutLineWidth(int width) {
        mOutLineWidth = width;
        invalidate();
    }

    public void setOutLineColor(int color) {
        mOutLineColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    /**
     * 当前进度（0~100）
     */
    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * 从当前进度开始倒计时
     */
    public void start() {
        stopCount();
        if (mVisiableType == 1) {
            setVisibility(VISIBLE);
        }
        postDelayed(mProgressChangeTask, mTimeMillis / 100);
    }

    /**
     * 进度回到100并开始倒计时
     */
    public void reStart() {
        mProgress = 100;
        invalidate();
        start();
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        stopCount();
        if (mVisiableType == 1) {
            setVisibility(GONE);
        }
    }

    private void stopCount() {
        removeCallbacks(mProgressChangeTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = (int) (48 * getResources().getDisplayMetrics().density);
        int size = Math.max(Math.max(getMeasuredWidth(), getMeasuredHeight()), min);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float inset = Math.max(mOutLineWidth, mProgressLineWidth) / 2f;
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        mArcRect.set(left, top, left + size - inset * 2, top + size - inset * 2);
        mPaint.setColor(mOutLineColor);
        mPaint.setStrokeWidth(mOutLineWidth);
        canvas.drawArc(mArcRect, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        mPaint.setStrokeWidth(mProgressLineWidth);
        canvas.drawArc(mArcRect, -90, 360f * mProgress / 100f, false, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCount();
        super.onDetachedFromWindow();
    }
}
