package com.obdario.live.view.liuxingyu;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 流星雨里的一个精灵（流星或光线）：每次绘制前移动一步，移出画面后 isOver 为 true，由管理器清掉。
 */
public abstract class LiuxingyuBaseSpite {

    /** 左上角位置 */
    public float x;
    public float y;
    /** 是否已经结束（移出画面） */
    public boolean isOver = false;

    protected float speedX;
    protected float speedY;

    public abstract int getWidth();

    public abstract int getHeight();

    /** 画当前这一帧 */
    protected abstract void onDraw(Canvas canvas, Paint paint);

    /** 移动一步并绘制，超出画面时标记结束 */
    public void draw(Canvas canvas, Paint paint, int viewWidth, int viewHeight) {
        if (isOver) {
            return;
        }
        x += speedX;
        y += speedY;
        if (x + getWidth() < 0 || y > viewHeight || (speedX >= 0 && x > viewWidth + getWidth())) {
            isOver = true;
            return;
        }
        onDraw(canvas, paint);
    }
}
