/*
 * Draws a row of circles for the pages of a MyViewFlows, plus one larger active circle that slides
 * in step with the flow's scroll position. setViewFlows and onScrolled record the flow's width and
 * scroll offset, and onDraw turns that offset into a circle position. When a fade-out time is set,
 * each scroll restarts a background timer; when the timer runs out, a fade-out animation plays and
 * hides the view, and the next scroll makes it visible again. Measuring fits the view to all
 * circles unless the parent fixes its size.
 */
package com.obdario.chat.view.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obdario.R;

public class CircleFlowsIndicator extends View implements MyFlowsIndicator, Animation.AnimationListener{
 	/** Style of the circles being painted */
	private static final int STYLE_STROKES = 0;
	private static final int STYLE_FILLS = 1;

	/** Default radius of a circle */
	private float m_radius = 4;
	
	/** 圆之间的间距 */
	private float m_circleSeparation = m_radius + 2 * m_radius;  // SUPPRESS CHECKSTYLE

	/** 活动圆的半径 */
	private float m_activeRadius = 0.5f;

	/**
	 * Milliseconds of scroll inactivity before the indicator fades out; 0 or less turns the fade
	 * off completely.
	 */
	private int m_fadeOutTime = 0; // 淡出时间，以毫秒为单位
	
	/** 当前淡入淡出状态 */
	private Animation m_animation;

	private final Paint m_PaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint m_PaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int m_currentScroll = 0;
	private int m_flowWidth = 0;
	private MyViewFlows viewFlows;

	private FadeTimerControl m_timer;//定时器
	
	/**
	 * Passed to each fade-out animation, so onAnimationEnd below hides the view once the fade
	 * finishes.
	 */
	public Animation.AnimationListener m_animationListener = this;

	/** 圆形指示器的中心 */
	private boolean m_Centered = false;

	public CircleFlowsIndicator(Context context) {
		super(context);
		initAllColors(Color.WHITE, Color.WHITE, 1, STYLE_STROKES);
	}

	public CircleFlowsIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read by index within the styleable array, and every read falls back to
		// the field's current value or the given constant.
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.CircleFlowIndicator);
		int activeType = a.getInt(2,
				STYLE_FILLS);
		int defaultColor = Color.WHITE;
		int activeColor = a.getColor(0,
				defaultColor);
		int inactiveType = a.getInt(7,
				STYLE_STROKES);
		defaultColor = 0x44FFFFFF;
		int inactiveColor = a.getColor(6,
				defaultColor);
		
		m_radius = a.getDimension(8,
				m_radius);
		m_circleSeparation = a.getDimension(
				4, m_radius + 2*m_radius); // SUPPRESS CHECKSTYLE
		m_activeRadius = a
				.getDimension(1,
						m_activeRadius);
		m_fadeOutTime = a.getInt(5,
				m_fadeOutTime);
		m_Centered = a.getBoolean(3,
				false);
		a.recycle();
		initAllColors(activeColor, inactiveColor, activeType, inactiveType);
	}

	/**
	 * 初始化活动和非活动颜色
	 */
	private void initAllColors(int cfcolor,
			int cfcolor2, int activeStyle, int inactiveStyle) {
		if (inactiveStyle != STYLE_FILLS) {
			m_PaintInactive.setStyle(Paint.Style.STROKE);
		} else {
			m_PaintInactive.setStyle(Paint.Style.FILL);
		}
		m_PaintInactive.setColor(cfcolor2);
		if (activeStyle == STYLE_STROKES) {
			m_PaintActive.setStyle(Paint.Style.STROKE);
		} else {
			m_PaintActive.setStyle(Paint.Style.FILL);
		}
		m_PaintActive.setColor(cfcolor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Falls back to three circles when no flow is attached, which matches the count that
		// measureWidth uses.
		int itemCount = 3;//控件数量
		if (viewFlows != null) {
			itemCount = viewFlows.getViewsCount();
		}

		float xCenterOffset = 0;

		int paddingLeft = getPaddingLeft();
		for (int iLoop = 0; iLoop < itemCount; iLoop++) {
			// The centre of circle i is the left padding plus one radius plus i separations, so
			// the first circle just touches the padding edge.
			float dX = paddingLeft + m_radius + (iLoop * m_circleSeparation)
					+ xCenterOffset;
			canvas.drawCircle(dX, getPaddingTop() + m_radius, m_radius,
					m_PaintInactive);
		}

		float cx = 0;
		if (m_flowWidth != 0) {
			// Scales the scroll offset by one separation per flow width. For example, with width
			// 480, scroll 720 and separation 12 this gives 18, halfway between circles 1 and 2. A
			// width of 0 leaves the active circle on the first position and avoids a division by
			// zero.
			cx = (m_currentScroll * m_circleSeparation / m_flowWidth);
		}
		cx = paddingLeft + m_radius + cx + xCenterOffset;
		canvas.drawCircle(cx, getPaddingTop() + m_radius,
				m_radius + m_activeRadius, m_PaintActive);
	}

	@Override
	public void onSwitched(View view, int position) {}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setViewFlows(MyViewFlows view) {
		// Binding a flow counts as activity, so the fade timer restarts here as well.
		resetTimers();
		this.viewFlows = view;
		m_flowWidth = viewFlows.getWidth();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		setVisibility(View.VISIBLE);
		resetTimers();
		m_flowWidth = viewFlows.getWidth();
		if (viewFlows.getViewsCount() * m_flowWidth != 0) {
			// Wraps the offset within one full pass over all pages. For example, with 3 pages of
			// width 480, h=1500 becomes 1500 % 1440 = 60.
			m_currentScroll = h
					% (viewFlows.getViewsCount() * m_flowWidth);
		} else {
			m_currentScroll = h;
		}
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// only horizontal mode is supported
		int measuredHeight = heightMeasureSpec;
		int measuredWidth = widthMeasureSpec;

		setMeasuredDimension(measureWidth(measuredWidth),
				measureHeightByY(measuredHeight));
	}

	/**
	 * 决定要测量的宽度，并决定这个视图可用的大小
	 * @param measureSpec 用算出传递到我们身上的
	 * @return 视图的Meaure宽度
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			//只能赋与我们的价值
			result = specSize;
		} else {
			// 算算我们需要多大
			int count = 3;
			if (viewFlows != null) {
				count = viewFlows.getViewsCount();
			}

			float extraSpace = m_circleSeparation - 2 * m_radius;

			result = (int) (getPaddingLeft() + getPaddingRight()
					+ (count * 2 * m_radius) + (count - 1) * extraSpace + 1);
			if (specMode == MeasureSpec.AT_MOST) {
				// 尽量不要超过指定的内容大小
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 确定所需的高度，和决定这个视图可用的空间
	 * @param measureSpec 用算出传递到我们身上的
	 * @return 高度的视图应该
	 */
	private int measureHeightByY(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
		//只能赋与我们的价值
			result = specSize;
		} else {
		// 算算我们需要多大
			result = (int) (2 * m_radius + getPaddingTop()
					+ getPaddingBottom() + 1);//+1 取个正数
			// 尽量不要超过指定的内容大小

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}

		}
		return result;
	}

	/**
	 * 在运行的时候设置填充色
	 * @param color  The new color (including alpha)
	 *               颜色的边缘和填充页面指示器
	 */
	public void setFillColors(int color) {
		m_PaintActive.setColor(color);
		invalidate();
	}

	/**
	 * 在运行的时候设置笔划颜色
	 * @param color The new color (including alpha)
	 *              颜色的颜色边缘和填充页面指示器
	 */
	public void setStrokeColors(int color) {
		m_PaintInactive.setColor(color);
		invalidate();
	}
	
	/**
	 * Reset all timers
	 * 重置所有的定时器
	 */
	private void resetTimers() {
		if (m_fadeOutTime > 0) {
			if (m_timer != null && m_timer.m_run) {
				m_timer.resetTimer();
			} else {
				m_timer = new FadeTimerControl();
				m_timer.execute();
			}
		}
	}
	
	/**
	 * Ends the fade by removing the view from layout; onScrolled sets it back to VISIBLE.
	 */
	public void onAnimationEnd(Animation animation) {setVisibility(View.GONE); }
	public void onAnimationRepeat(Animation animation) {}
	public void onAnimationStart(Animation animation) {}
	
		//一个控制器的“线程”内，每次迭代1毫秒
		private class FadeTimerControl extends AsyncTask<Void, Void, Void> {
		private int timer = 0;
		private volatile boolean m_run = true;

		public FadeTimerControl() {
			m_run = true;
			timer = 0;
		}
		
		/**
		 * Synchronized with the increment in doInBackground, so a reset cannot be lost between the
		 * increment and the equality check.
		 */
		public synchronized void resetTimer() {
			this.timer = 0;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			while (this.m_run) {
				try {
					Thread.sleep(1);
					synchronized (this) {
						this.timer++;
						// Equality works because the count only grows by one and resets to 0.
						// m_fadeOutTime is positive whenever a timer is created.
						if (timer == m_fadeOutTime) {
							this.m_run = false;
						}
					}
				} catch (InterruptedException e) {e.printStackTrace();}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread, where loading and starting the animation is allowed.
			m_animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			m_animation.setAnimationListener(m_animationListener);
			startAnimation(m_animation);
		}
	}
}
