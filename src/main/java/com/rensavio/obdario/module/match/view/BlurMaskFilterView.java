/*
 * Draws a filled disc whose colour is a radial gradient, darkest at the centre and fading to a
 * second colour at the rim. The Paint is set up once in init and reused, while each onDraw builds
 * a new gradient sized from the current width, so the disc follows the view's size. The whole view
 * is rendered in a software layer.
 */
package com.rensavio.obdario.module.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.rensavio.android.sdk.utils.log.RensaVioLog;
import com.rensavio.obdario.commonlibrary.utils.DisplayUtils;

public class BlurMaskFilterView extends View {

    public final static String TAG= "BlurMaskFilterView";

    private Paint mPaint;
    private Context context;
    /**
     * Inset in pixels between the view's half-width and the disc radius. It is also added into the
     * logged centerX.
     */
    private int paintStrokeWidth = 10;

    public BlurMaskFilterView(Context context) {
        super(context);
        init(context);
    }

    public BlurMaskFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlurMaskFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        // Renders this view into an off-screen software layer instead of the hardware pipeline. It
        // is set once per instance, before any drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint();
        //申明画笔的颜色
        mPaint.setColor(Color.parseColor("#1a85f5ff"));
        //申明画笔的宽度
        mPaint.setStrokeWidth(40);
        // Called after setColor, so it replaces the alpha channel of the parsed colour. Paint
        // alpha also scales the shader's colours when the disc is drawn.
        mPaint.setAlpha(25);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getX() + getWidth()/2 + paintStrokeWidth;
        float centerY = getY() + getHeight()/2 ;
        // Half the width, computed with integer division, so a width of 201 gives 100. The same
        // value is used for both coordinates, which puts the disc at (w/2, w/2); it is centred
        // vertically only in a square view. With a width of 200 the radius below is 100 - 10 = 90.
        float center = getWidth()/2;

        RensaVioLog.d(TAG,"centerX:" + centerX + ",centerY:" + getY() + ",width:" + (getWidth()));
        RensaVioLog.d(TAG,"getX:" + (getX()) + ",getY:" + (centerY) + ",center:" + center);
        RensaVioLog.d(TAG,"width:" + DisplayUtils.getDisplayPixelWidth(context) + ",height:" + DisplayUtils.getDisplayPixelHeight(context) + ",center:" + center);

        RadialGradient shader = new RadialGradient(center,center,center - paintStrokeWidth, Color.parseColor("#000000"),
        Color.parseColor("#85f5ff"), Shader.TileMode.CLAMP);

        mPaint.setShader(shader);
        canvas.drawCircle(center, center, center - paintStrokeWidth, mPaint);
    }
}
