/*
 * Draws its image with a full-width horizontal band erased to transparency. The band starts
 * mic_margin dp from the top and is half the screen height less 30dp tall. It is rebuilt from
 * these fixed values on every draw, so nothing outside can move or resize it.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obdario.common.util.AppTool;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.Fragment.ContentFragment;

public class PKBgView extends ImageView {

    private Context mContext;
    private Paint roundPaint;
    private Paint imagePaint;

    public PKBgView(Context context) {
        this(context, null);
    }

    public PKBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKBgView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing into an offscreen layer confines the DST_OUT erase to this view's own image.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        drawTopLeft(canvas);
        canvas.restore();
    }

    private void drawTopLeft(Canvas canvas) {
        int margin = AppTool.dip2px(mContext, ContentFragment.mic_margin);
        // Both values are recomputed on each draw; with 30dp equal to 90px on a 1920px screen the
        // band is 915px tall.
        int height = (ApplicationBase.screen_height - AppTool.dip2px(mContext, 30)) / 2;
        Path path = new Path();                 // 创建 Path 对象
        path.moveTo(0, margin);
        path.lineTo(getWidth(), margin);
        path.lineTo(getWidth(), margin + height);
        path.lineTo(0, margin + height);
        path.close();
        // roundPaint's DST_OUT mode clears the layer wherever the path is filled.
        canvas.drawPath(path, roundPaint);
    }
}
