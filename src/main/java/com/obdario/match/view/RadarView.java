/*
 * A view that draws a radar sweep: in STATE_SCAN each onDraw rotates a scan bitmap one degree
 * further and calls invalidate, which keeps frames coming. init builds a color-to-radius map and a
 * matched-color list from resource arrays, and sets up a stroking Paint. Only the bitmap is drawn
 * in onDraw, so switching to STATE_MATCHED through setState leaves just the default view drawing.
 */
package com.obdario.match.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RadarView extends View {
    /**
     * 扫描状态
     */
    public static final int STATE_SCAN = 0;
    /**
     * 匹配状态
     */
    public static final int STATE_MATCHED = 1;
    /**
     * 当前状态
     */
    private int mState = STATE_SCAN;
    /**
     * 当前旋转角度
     */
    private int mDegrees;
    /**
     * 使用一个{@link Paint}画笔即可
     */
    private Paint mPaint;
    /**
     * 扫描动画的图片
     */
    private Bitmap mScanBitmap;
    /**
     * 用来处理图片的旋转
     */
    private Matrix mMatrix;
    /**
     * 匹配成功时圆环的颜色
     */
    private List<Integer> mMatchedCircleColorList;
    /**
     * 不同半径下圆环的颜色
     */
    private LinkedHashMap<Integer, Integer> mRadarCircleConfigMap;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatrix = new Matrix();
        mDegrees = 0;
        init();
    }

    private void init() {

        // Keyed by color with the radius as value, so a repeated color overwrites the earlier
        // radius while keeping its first insertion position. The loop runs over the color array's
        // length.
        mRadarCircleConfigMap = new LinkedHashMap<Integer, Integer>();
        Resources resources = getResources();
        TypedArray mRadarCircleColorArray = resources.obtainTypedArray(R.array.radar_circle_color_array);
        TypedArray mRadarCircleRadiusArray = resources.obtainTypedArray(R.array.radar_circle_radius_array);
        for (int i = 0; i < mRadarCircleColorArray.length(); i++) {
            mRadarCircleConfigMap.put(mRadarCircleColorArray.getColor(i, 0xffffffff),
                    mRadarCircleRadiusArray.getDimensionPixelSize(i, 0));
        }
        mRadarCircleColorArray.recycle();
        mRadarCircleRadiusArray.recycle();
        mMatchedCircleColorList = new ArrayList<Integer>();
        TypedArray mMatchedCircleColorArray = resources.obtainTypedArray(R.array.matched_circle_color_array);
        for (int i = 0; i < mMatchedCircleColorArray.length(); i++) {
            mMatchedCircleColorList.add(mMatchedCircleColorArray.getColor(i, 0xffffffff));
        }
        mMatchedCircleColorArray.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.radar_circle_stroke_width));

        mScanBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ms_sp_scan)).getBitmap();

    }


    /**
     * 设置当前状态，根据不同的状态进行不同的动画操作
     *
     * @param state
     */
    public void setState(int state) {
        // Setting STATE_SCAN restarts the self-invalidating loop; any other state stops it after
        // one redraw.
        this.mState = state;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / (float) 2;
        float y = getHeight() / (float) 2;
        if (mState == STATE_SCAN) {
            // The angle advances one degree per frame and wraps at 360. The pivot is the bitmap's
            // top-right corner (its width, 0).
            mMatrix.setRotate(mDegrees++ % 360, mScanBitmap.getWidth(), 0);
            // With a 600-pixel-square view and a 300-pixel-wide bitmap, the shift is -|300-300| =
            // 0 across and 300 down, so the pivot lands on the view center (300,300).
            mMatrix.postTranslate(-Math.abs((getWidth() / 2 - mScanBitmap.getWidth())), getHeight() / 2);
            canvas.drawBitmap(mScanBitmap, mMatrix, null);
            // Calling invalidate from inside onDraw schedules the next frame; this is what
            // animates the sweep while in the scan state.
            invalidate();
        }


    }


}
