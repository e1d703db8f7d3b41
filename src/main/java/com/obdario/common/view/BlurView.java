/*
 * Draws a filled pill shape spanning the whole view in the white_60 colour. Each onDraw builds the
 * shape as a path into an off-screen bitmap and then copies that bitmap onto the canvas.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.R;

public class BlurView extends View {

    /**
     * Shared by the off-screen path fill and the final bitmap copy; it carries the gradient shader
     * set in onDraw.
     */
    private Paint mPaint;
    private Context mContext;

    public BlurView(Context context) {
        this(context,null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        mPaint = new Paint();
        mPaint.setColor(0XFFFFFFFF);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int gradientColor = getResources().getColor(R.color.white_60);
        // A new full-size ARGB bitmap is allocated on every draw; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(),canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);

        // 创建渐变
        LinearGradient linearGradient = new LinearGradient(0, mCanvas.getHeight(),0, 0, new int[]{gradientColor, gradientColor}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);
        // Half the height gives semicircular ends. For example, 200 × 40 gives radius 20.
        int radius = mCanvas.getHeight()/2;

        Path path = new Path();
        // Traces the outline clockwise. With 200 × 40: the top edge runs 20 to 180, the right arc
        // in (160,0,200,40) turns from -90° through 180° down to (180,40), the bottom edge runs
        // back to 20, and the left arc in (0,0,40,40) closes at (20,0).
        path.moveTo(radius, 0);
        path.lineTo(mCanvas.getWidth() - radius, 0);
        RectF rectF = new RectF(mCanvas.getWidth()-mCanvas.getHeight(), 0, mCanvas.getWidth(), mCanvas.getHeight());
        path.arcTo(rectF, -90, 180);
        path.lineTo(radius, mCanvas.getHeight());
        RectF rectF2 = new RectF(0, 0, mCanvas.getHeight(), mCanvas.getHeight());
        path.arcTo(rectF2, 90, 180 );
        path.close();
        mCanvas.drawPath(path, mPaint);

        // The identity matrix draws the bitmap at the canvas origin with no scaling.
        canvas.drawBitmap(bitmap,new Matrix(),mPaint);
    }
}
