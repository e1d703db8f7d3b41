/*
 * Draws its image with one horizontal band cut out to transparency. The band spans the full width
 * and runs from mOutTop down by mOutHeight. Both values start from ContentFragment.mic_margin dp
 * and from half the screen height less 30dp. setOutTop and setOutHeight change them, then rebuild
 * the path and redraw. The path exists only once the view has a non-zero size, so nothing is cut
 * before the first layout.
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

public class PKBgNewView extends ImageView {

    private Context mContext;
    private Paint roundPaint;
    private Paint imagePaint;
    private Path mPath;

    private int mWidth;
    private int mHeight;
    private int mOutHeight;
    private int mOutTop;

    public PKBgNewView(Context context) {
        this(context, null);
    }

    public PKBgNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKBgNewView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        initPath();
    }

    private void init() {
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT removes destination pixels wherever this paint draws, so filling the path erases
        // the image there; the white colour matters only through its full alpha.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        mOutTop = AppTool.dip2px(mContext, ContentFragment.mic_margin);
        // For example, on a 1920px screen where 30dp equals 90px, the band is (1920 - 90) / 2 =
        // 915px tall.
        mOutHeight = (ApplicationBase.screen_height - AppTool.dip2px(mContext, 30)) / 2;

        // The size is still zero at this point, so this call returns early and the path is first
        // built in onSizeChanged.
        initPath();
    }

    private void initPath() {
        // A zero width or height leaves any earlier path in place and builds no new one.
        if (mWidth == 0 || mHeight == 0) {
            return;
        }
        mPath = new Path();                 // 创建 Path 对象
        mPath.moveTo(0, mOutTop);
        mPath.lineTo(mWidth, mOutTop);
        mPath.lineTo(mWidth, mOutTop + mOutHeight);
        mPath.lineTo(0, mOutTop + mOutHeight);
        mPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offscreen layer limits the erase to the image drawn by super.onDraw; without it
        // DST_OUT would also clear whatever lies beneath the view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), imagePaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        if (mPath != null) {
            canvas.drawPath(mPath, roundPaint);
        }
        canvas.restore();
    }

    public void setOutHeight(int height) {
        mOutHeight = height;
        initPath();
        // postInvalidate lets these setters be called from outside the UI thread.
        postInvalidate();
    }

    public int getOutHeight() {
        return mOutHeight;
    }

    public void setOutTop(int top) {
        mOutTop = top;
        initPath();
        postInvalidate();
    }

}
