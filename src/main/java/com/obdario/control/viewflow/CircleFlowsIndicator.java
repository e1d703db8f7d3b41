/*
 * Custom view that draws a row of dots, one per view in an attached MyViewFlows, plus a larger dot
 * that slides between them in step with the flow's horizontal scroll. The flow drives it through
 * setViewFlows and onScrolled, which store the flow width and scroll offset and call invalidate so
 * that onDraw can place the moving dot. When a fade-out time is set, each scroll restarts a
 * background counter. When the counter runs out, the view fades out and is set GONE, and the next
 * scroll makes it visible again. Styles, colors, sizes and the fade time come from XML attributes
 * or from fixed white defaults.
 */
package com.obdario.control.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obdario.R;

/**
 * 圈点指示器
 *
 */

public class CircleFlowsIndicator extends View implements MyFlowsIndicator, Animation.AnimationListener {

// ------------------------------
// 变量定义
// ------------------------------
    private final static int STYLE_STROKES = 0;
    private final static int STYLE_FILLS = 1;
    // -- 杂七杂八 --
    private MyViewFlows viewFlows = null;
    // -- 参数定义 --
    private float m_radius = 4;
    /**
     * Center-to-center distance between dots; the default of three radii leaves a gap of one
     * radius between neighbors.
     */
    private float m_circleSeparation = m_radius*2+m_radius;
    /**
     * Added to m_radius to get the moving dot's radius.
     */
    private float m_activeRadius = .5f;
    /**
     * Counted in 1 ms sleep ticks by FadeTimerControl; 0 or less turns fading off.
     */
    private int m_fadeOutTime = 0;
    // -- Paint --
    private final Paint m_PaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint m_PaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    // -- 滚动状态 --
    private int m_currentScroll = 0;
    private int m_flowWidth = 0;
    // -- 动画相关 --
    private Animation m_animation;
    private FadeTimerControl m_timer;
    /**
     * Attached to the fade animation in onPostExecute; the view is set GONE at the end of the fade
     * only while this is still the indicator itself.
     */
    public Animation.AnimationListener m_animationListener = this;

    // -- 辅助存储 --
    private boolean m_Centered = false;

// ------------------------------
// 生命周期函数
// ------------------------------

    // --------
    // 从代码中主动构建
    // --------
    public CircleFlowsIndicator(Context context){
        super(context);
        initAllColors(0xFFFFFFFF, 0xFFFFFFFF,STYLE_FILLS,STYLE_STROKES);
    }

    // --------
    // 从xml中构建
    // --------
    public CircleFlowsIndicator(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        int activeType = typedArray.getInt(R.styleable.CircleFlowIndicator_circleActiveType,STYLE_FILLS);
        int activeColor = typedArray.getColor(R.styleable.CircleFlowIndicator_circleActiveColor, 0xFFFFFFFF);
        int inActiveType = typedArray.getInt(R.styleable.CircleFlowIndicator_circleInactiveType,STYLE_STROKES);
        int inActiveColor = typedArray.getColor(R.styleable.CircleFlowIndicator_circleInactiveColor,0x44FFFFFF);
        m_radius = typedArray.getDimension(R.styleable.CircleFlowIndicator_circleInactiveRadius,4);
        // The default spacing is computed from the radius just read, not from the field
        // initializer.
        m_circleSeparation = typedArray.getDimension(R.styleable.CircleFlowIndicator_circleSeparation,m_radius*2+m_radius);
        m_activeRadius = typedArray.getDimension(R.styleable.CircleFlowIndicator_circleActiveDiffRadius,0.5f);
        m_fadeOutTime = typedArray.getInt(R.styleable.CircleFlowIndicator_circleFadeOutTime,0);
        m_Centered = typedArray.getBoolean(R.styleable.CircleFlowIndicator_circleCentered,false);
        typedArray.recycle();
        initAllColors(activeColor, inActiveColor, activeType,inActiveType);
    }

    private void initAllColors(int activeColor, int inActiveColor, int activeType, int inActiveType){
        // Inactive dots are filled only for STYLE_FILLS, and active dots are stroked only for
        // STYLE_STROKES. Any other type value gives stroked inactive dots and a filled active dot.
        if(inActiveType != STYLE_FILLS){
            m_PaintInactive.setStyle(Paint.Style.STROKE);
        } else {
            m_PaintInactive.setStyle(Paint.Style.FILL);
        }
        m_PaintInactive.setColor(inActiveColor);
        if(activeType != STYLE_STROKES){
            m_PaintActive.setStyle(Paint.Style.FILL);
        } else {
            m_PaintActive.setStyle(Paint.Style.STROKE);
        }
        m_PaintActive.setColor(activeColor);
    }

// ------------------------------
// 父类的重载函数
// ------------------------------
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Three dots are drawn when no flow is attached.
        int viewCount = 3;
        if(viewFlows != null){
            viewCount = viewFlows.getViewsCount();
        }
        float xOffset = 0f;
        float xOffsetAll = getPaddingLeft()+xOffset;
        for(int icLoop=0;icLoop<viewCount;icLoop++){
            canvas.drawCircle(
                xOffsetAll + m_radius + (icLoop * m_circleSeparation),
                getPaddingTop() + m_radius,
                m_radius, m_PaintInactive);
        }
        float activeCircleXOffset = 0.f;
        if(m_flowWidth != 0){
            // Maps scroll pixels onto dot spacing: with spacing 12 and a flow width of 400, a
            // scroll of 600 gives 18, halfway between the second and third dots. Skipped while the
            // width is 0, which avoids a division by zero and leaves the dot on the first
            // position.
            activeCircleXOffset = (m_currentScroll*m_circleSeparation)/m_flowWidth;
        }
        canvas.drawCircle(
            xOffsetAll + m_radius + activeCircleXOffset, getPaddingTop() + m_radius,
            m_radius+m_activeRadius, m_PaintActive);
    }

// ------------------------------
// MyFlowsIndicator 接口的实现
// ------------------------------

    @Override
    public void setViewFlows(MyViewFlows view) {
        // The width read here may still be 0 before layout; onScrolled reads it again.
        resetTimers();
        viewFlows = view;
        m_flowWidth = viewFlows.getWidth();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        // Expects setViewFlows to have run first, since viewFlows is used here without a null
        // check.
        setVisibility(VISIBLE);
        resetTimers();
        m_flowWidth = viewFlows.getWidth();
        // Wraps the scroll into one pass over all views: with 3 views of width 400, h = 1300
        // becomes 100. A zero product skips the modulo.
        if(viewFlows.getViewsCount()*m_flowWidth != 0){
            m_currentScroll = h % (viewFlows.getViewsCount()*m_flowWidth);
        } else {
            m_currentScroll = h;
        }
        invalidate();
    }

    /**
     * Left empty: the dot position follows onScrolled alone.
     */
    @Override
    public void onSwitched(View view, int position) {

    }

// ------------------------------
// 功能函数
// ------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int measuredWidthByY = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeightByY(heightMeasureSpec);
        setMeasuredDimension(measuredWidthByY, measuredHeight);
    }

    private int measureWidth(int measureSpec){
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
        } else {
            int viewsCount = 3;
            if(viewFlows != null){
                viewsCount = viewFlows.getViewsCount();
            }
            float dif = m_circleSeparation - (m_radius*2);
            // Fits all dots, the gaps between them and one extra pixel: radius 4, spacing 12, 3
            // views and no padding give 24 + 2×4 + 1 = 33.
            result = (int)(getPaddingLeft()+getPaddingRight() + (viewsCount*2*m_radius) + ((viewsCount-1)*(dif)) + 1);
            if(specMode == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeightByY(int measureSpec){
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if(specMode == MeasureSpec.EXACTLY){
            result = specSize;
        } else {
            // One dot's diameter plus padding and one pixel; radius 4 with no padding gives 9.
            result = (int)(getPaddingTop() + getPaddingBottom() + (2*m_radius) + 1);
            if(specMode == MeasureSpec.AT_MOST){
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Colors the moving dot's paint.
     */
    public void setFillColors(int mColor){
        m_PaintActive.setColor(mColor);
        invalidate();
    }

    /**
     * Colors the static dots' paint.
     */
    public void setStrokeColors(int mColor){
        m_PaintInactive.setColor(mColor);
        invalidate();
    }

    private void resetTimers(){
        if(m_fadeOutTime > 0)
        {
            // A new counter starts only when none exists or the last one has stopped; a running
            // counter is just rewound, so repeated scrolls don't start a second task.
            if(m_timer == null || !m_timer._run)
            {
                m_timer = new FadeTimerControl();
                m_timer.execute();
            } else {
                m_timer.resetTimer();
            }
        }
    }
// ---------------------------------
// 动画实现
// ---------------------------------
    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the view after the fade; onScrolled shows it again.
        setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

// ---------------------------------
// 内部类
// ---------------------------------
    private class FadeTimerControl extends AsyncTask<Void, Void, Void> {
        private int timer = 0;
        /**
         * volatile so that resetTimers on the UI thread sees when the loop has stopped.
         */
        private volatile boolean _run=true;

        /**
         * Shares the lock with the increment in doInBackground, so a reset can't fall between
         * reading and writing the counter.
         */
        public synchronized void resetTimer(){
            timer = 0;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            while (_run) {
                try {
                    // Counts 1 ms sleeps, so the fade starts no sooner than m_fadeOutTime ms after
                    // the last reset; the equality check relies on the counter stepping through
                    // that exact value.
                    Thread.sleep(1);
                    synchronized (this) {
                        timer++;
                        if(timer == m_fadeOutTime){
                            _run = false;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the loop ends and starts the platform fade-out animation
            // on this view.
            m_animation = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_out);
            m_animation.setAnimationListener(m_animationListener);
            startAnimation(m_animation);
        }
    }
}
