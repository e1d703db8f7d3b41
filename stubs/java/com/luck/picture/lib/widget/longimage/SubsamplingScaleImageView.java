// Stand-in for PictureSelector 2.x (com.luck.picture.lib, as modified in this app): SubsamplingScaleImageView, a
// view for very tall pictures. This stand-in shows the whole bitmap scaled by the minimum scale type (to fill
// the view with SCALE_TYPE_CENTER_CROP, to fit it with SCALE_TYPE_CENTER_INSIDE), placed by the ImageViewState's
// center, and lets the user drag it (when pan is enabled); it does not tile or zoom by gesture.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {
    public static final int ZOOM_FOCUS_FIXED = 1;
    public static final int ZOOM_FOCUS_CENTER = 2;
    public static final int ZOOM_FOCUS_CENTER_IMMEDIATE = 3;
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private boolean quickScaleEnabled = true;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int doubleTapZoomStyle = ZOOM_FOCUS_FIXED;
    private Bitmap bitmap;
    private ImageViewState state;
    private float scale;
    private float tx;
    private float ty;
    private float lastX;
    private float lastY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        this.doubleTapZoomDuration = durationMs;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
        place();
    }

    /** How a double tap zooms (ZOOM_FOCUS_...). */
    public void setDoubleTapZoomStyle(int style) {
        this.doubleTapZoomStyle = style;
    }

    public void setImage(ImageSource imageSource, ImageViewState state) {
        this.bitmap = imageSource.bitmap;
        this.state = state;
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        place();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    private void place() {
        int w = getWidth();
        int h = getHeight();
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        float sx = w / (float) bitmap.getWidth();
        float sy = h / (float) bitmap.getHeight();
        float min = minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
        scale = state != null && state.scale > min ? state.scale : min;
        float cx = state != null ? state.centerX : bitmap.getWidth() / 2f;
        float cy = state != null ? state.centerY : bitmap.getHeight() / 2f;
        tx = w / 2f - cx * scale;
        ty = h / 2f - cy * scale;
        apply();
    }

    private void apply() {
        int w = getWidth();
        int h = getHeight();
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        tx = bw >= w ? Math.min(0, Math.max(w - bw, tx)) : (w - bw) / 2f;
        ty = bh >= h ? Math.min(0, Math.max(h - bh, ty)) : (h - bh) / 2f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(tx, ty);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!panEnabled || bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                tx += event.getX() - lastX;
                ty += event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                apply();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
