/*
 * Draws a square corner-ribbon badge. The ribbon is a triangle above the diagonal from the
 * top-left to the bottom-right corner, with its top-right corner rounded, filled with a two-color
 * gradient, and carrying up to two characters of text turned 45 degrees. Sizes and colors are read
 * once from styled attributes in the constructor, and init() bakes them into the paints. draw()
 * builds the path from those fields rather than from the measured view size.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;

public class AirDropBadgeView extends View {
    private String text = "";
    /**
     * Width and height are set from the same attribute and nowhere else, so the drawn badge is
     * always square; the default is 100 px.
     */
    private float width;
    private float height;
    private int radius;
    private int textColor;
    private int textSize;
    private int startColorInt;
    private int endColorInt;
    private Paint bgPaint;
    private Paint textPaint;
    private Path path;


    public AirDropBadgeView(Context context) {
        this(context, null);
    }

    public AirDropBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index from the AirDropBadgeView styleable, and recycle() below
        // has to come after the last read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AirDropBadgeView);
        textColor = typedArray.getColor(3, 0xffffffff);
        textSize = typedArray.getDimensionPixelSize(4, 30);
        radius = typedArray.getDimensionPixelSize(2, 30);
        startColorInt = typedArray.getColor(1, Color.parseColor("#FFB685"));
        endColorInt = typedArray.getColor(0, Color.parseColor("#F75FAA"));
        width = height = typedArray.getDimensionPixelSize(5, 100);

        typedArray.recycle();
        init();
    }

    private void init() {
        bgPaint = new Paint();
        path = new Path();

        bgPaint.setAntiAlias(true);
        // The gradient runs from the top-right corner to the center: with width 100 it goes from
        // (100,0) to (50,50), and CLAMP keeps the end color past the center.
        bgPaint.setShader(new LinearGradient(width, 0, width / 2, height / 2, startColorInt, endColorInt, Shader.TileMode.CLAMP));
        bgPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Corner triangle with a rounded top-right edge
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, height);
        path.lineTo(width, radius);

        // arcTo first adds a line from the current point (width, radius) to the arc start at
        // (width - radius, 0), then sweeps 90 degrees clockwise to (width, radius); with width 100
        // and radius 30 the arc's oval is (40,0)-(100,60).
        path.arcTo(new RectF(width - radius * 2, 0, width, radius * 2), -90, 90);
        path.lineTo(width - radius, 0);
        path.lineTo(0, 0);
        path.close();

        canvas.drawPath(path, bgPaint);

        // The rotation pivots on the text anchor, so the text lies along the diagonal. With width
        // 100 and textSize 30 the anchor is (60,40), which is the baseline center because the
        // paint is center-aligned.
        canvas.rotate(45, width / 4 * 3 - (textSize / 2.0F), height / 4 + (textSize / 2.0F));
        canvas.drawText(text, width / 4 * 3 - (textSize / 2.0F), height / 4 + (textSize / 2.0F), textPaint);
    }

    public void setText(String text) {
        // Null or empty input keeps the previous text, and longer input is cut to its first two
        // characters, so "ABC" becomes "AB". No redraw is requested here.
        if (StringUtils.isNotEmpty(text)) {
            if (text.length() > 2) {
                this.text = text.substring(0, 2);
            } else {
                this.text = text;
            }
        }
    }
}
