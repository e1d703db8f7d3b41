package com.zalnedex.core.component.animation.kwai;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 三阶贝塞尔插值器
 */
public final class CubicBezierInterpolator implements Interpolator {
  
  /**
   * 用于计算时的缓存参数
   */
  protected PointF cubicD = new PointF();
  protected PointF cubicC = new PointF();
  protected PointF cubicB = new PointF();
  
  /**
   * 开始点 P1
   */
  protected PointF startPoint;
  
  /**
   * 结束点 P2
   */
  protected PointF endPoint;
  
  /**
   * 创建三阶贝塞尔插值器
   *
   * @param startX 开始点 P1 的x坐标
   * @param startY 开始点 P1 的y坐标
   * @param endX   结束点 P2 的x坐标
   * @param endY   结束点 P2 的y坐标
   */
  public CubicBezierInterpolator(float startX, float startY, float endX, float endY) {
    this(new PointF(startX, startY), new PointF(endX, endY));
  }
  
  private CubicBezierInterpolator(PointF start, PointF end) {
    // Only x is checked: control x in [0, 1] keeps x(t) rising, so solveCurveX has a single root.
    // y may leave [0, 1], which lets the curve overshoot.
    if (start.x < 0.0f || start.x > 1.0f) {
      throw new IllegalArgumentException("startX value must be in the range [0, 1]");
    }
    if (end.x < 0.0f || end.x > 1.0f) {
      throw new IllegalArgumentException("endX value must be in the range [0, 1]");
    }
    startPoint = start;
    endPoint = end;
  }
  
  /**
   * 三阶贝塞尔逼近最常用动画曲线easeIn
   *
   * @return 三阶贝塞尔插值器
   */
  public static CubicBezierInterpolator easeIn() {
    return new CubicBezierInterpolator(0.42f, 0, 1, 1);
  }
  
  /**
   * 三阶贝塞尔逼近最常用动画曲线easeOut
   *
   * @return 三阶贝塞尔插值器
   */
  public static CubicBezierInterpolator easeOut() {
    return new CubicBezierInterpolator(0, 0, 0.58f, 1);
  }
  
  /**
   * 三阶贝塞尔逼近最常用动画曲线easeInOut
   *
   * @return 三阶贝塞尔插值器
   */
  public static CubicBezierInterpolator easeInOut() {
    return new CubicBezierInterpolator(0.42f, 0, 0.58f, 1);
  }
  
  /**
   * 三阶贝塞尔逼近线性
   *
   * @return 三阶贝塞尔插值器
   */
  public static CubicBezierInterpolator linear() {
    return new CubicBezierInterpolator(0, 0, 1, 1);
  }
  
  /**
   * 三阶贝塞尔表达式
   *
   * @param time 间值过程值
   * @return 贝塞尔曲线在 time 处的 y 坐标
   */
  private float sampleCurveY(float time) {
    // Polynomial form with P0 = (0, 0) and P3 = (1, 1), so y(t) = ((D t + C) t + B) t. For easeIn,
    // startY 0 and endY 1 give B = 0, C = 3, D = -2.
    cubicB.y = 3.0f * startPoint.y;
    cubicC.y = 3.0f * (endPoint.y - startPoint.y) - cubicB.y;
    cubicD.y = 1.0f - cubicB.y - cubicC.y;
    return time * (cubicB.y + time * (cubicC.y + time * cubicD.y));
  }
  
  /**
   * 三阶贝塞尔反函数x->t
   *
   * @param x 三阶贝塞尔曲线上x坐标
   * @return t时间点
   */
  private float solveCurveX(float x) {
    final int RESULTION = 14;// 牛顿法迭代次数上限
    final double RATIO = 1e-3;// 牛顿法迭代时当前点x误差与0之间的近似程度
    float currentT, currentX, currentSlope;
    
    // 牛顿法求根
    currentT = x;
    for (int i = 1; i < RESULTION; i++) {
      currentX = sampleCurveX(currentT) - x;
      if (Math.abs(currentX) < RATIO) {// 当前x误差与0近似 跳出循环
        break;
      }
      // curveSlopeX reads the cubic x fields that sampleCurveX just refreshed, so it must run
      // after sampleCurveX.
      currentSlope = curveSlopeX(currentT);
      currentT -= currentX / currentSlope; // 取切线与x轴交点为下一次的猜测
    }
    return currentT;
  }
  
  /**
   * tx求导
   *
   * @param time t过程值
   * @return 贝塞尔曲线斜率
   */
  private float curveSlopeX(float time) {
    // dx/dt = 3 D t^2 + 2 C t + B.
    return cubicB.x + time * (2 * cubicC.x + 3 * cubicD.x * time);
  }
  
  /**
   * t 转 x
   *
   * @param t 时间 t过程值
   * @return 贝塞尔曲线在 t 处的 x 坐标
   */
  private float sampleCurveX(float t) {
    cubicB.x = 3.0f * startPoint.x;
    cubicC.x = 3.0f * (endPoint.x - startPoint.x) - cubicB.x;
    cubicD.x = 1.0f - cubicB.x - cubicC.x;
    return t * (cubicB.x + t * (cubicC.x + t * cubicD.x));
  }
  
  /**
   * 插值运算
   *
   * @param x 当前动画时间比例值
   * @return 插值后的 y 值
   */
  @Override
  public final float getInterpolation(float x) {
    return sampleCurveY(solveCurveX(x));
  }
}
