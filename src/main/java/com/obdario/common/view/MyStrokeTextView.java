/*
 * Draws outlined text by running TextView's own drawing twice per frame: first with a bold,
 * stroked paint in the outer color, then with a filled, normal-weight paint in the inner color on
 * top. Each pass writes its color into TextView's private current-color field by reflection and
 * also onto the paint, because TextView draws with that field and not with the paint's own color.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obdario.R;

import java.lang.reflect.Field;

/**
 * Function:描边
 */

public class MyStrokeTextView extends TextView {
    private int mOuterColor;
    private int mInnerColor;

    public MyStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyStrokeTextView);
        // Styleable index 0 is the inner color and index 1 the outer. Both default to 0xFFFFFF,
        // which has zero alpha and so draws nothing visible.
        this.mInnerColor = ta.getColor(0, 0XFFFFFF);
        this.mOuterColor = ta.getColor(1, 0XFFFFFF);
        ta.recycle();
    }


    /**
     * Argument order here is outer color first, then inner.
     */
    public MyStrokeTextView(Context context, int outer, int inner) {
        super(context);
        this.mInnerColor = inner;
        this.mOuterColor = outer;
    }

    public MyStrokeTextView(Context context, AttributeSet attrs, int defStyle, int outer, int inner) {
        super(context, attrs, defStyle);
        this.mInnerColor = inner;
        this.mOuterColor = outer;
    }


    /**
     * Field initializers run after the super constructor returns, so this is the TextView's own
     * paint, and changes to it affect what super.onDraw draws.
     */
    private TextPaint m_TextPaint = getPaint();
    private boolean m_bDrawSideLine = true;//是否需要描边


    @Override
    protected void onDraw(Canvas canvas) {

        // The stroke pass draws first, so the filled pass covers the inner half of the 3-pixel
        // stroke and leaves an outline around each glyph.
        if (m_bDrawSideLine) {
            //画外层(描边)
            setTextColorUseReflection(mOuterColor);
            m_TextPaint.setStrokeWidth(3); // 描边宽度
            m_TextPaint.setStyle(Paint.Style.STROKE);
            m_TextPaint.setFakeBoldText(true); // 外层text采用粗体
            m_TextPaint.setShadowLayer(1, 0, 0, 0); // 字体的阴影效果，可以忽略
            super.onDraw(canvas);

            //画内层（实际的内容）
            setTextColorUseReflection(mInnerColor);
            // The paint is shared, so stroke, style, bold and shadow are reset here; otherwise the
            // final pass and later frames would keep the outline settings.
            m_TextPaint.setStrokeWidth(0);
            m_TextPaint.setStyle(Paint.Style.FILL);
            m_TextPaint.setFakeBoldText(false); // 内层text不采用粗体
            m_TextPaint.setShadowLayer(0, 0, 0, 0); // 内层text的阴影效果，可忽略
        }
        // With outlining off, this is the only pass, in whatever color the view last held.
        super.onDraw(canvas);
    }

    /**
     * 通过反射设置TextView私有的mCurTextColor属性，并同步画笔颜色
     */
    private void setTextColorUseReflection(int color) {
        Field textColor = null;
        try {
            textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);// 利用反射机制修改字体颜色
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The paint color is set even when reflection throws, so the paint carries the requested
        // color either way.
        m_TextPaint.setColor(color);
    }

}
