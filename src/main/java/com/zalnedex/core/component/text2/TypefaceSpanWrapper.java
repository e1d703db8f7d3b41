/*
 * A TypefaceSpan that applies a supplied Typeface instead of resolving one from the family name.
 * It sets the face for both drawing and measurement, so measured widths match the drawn text.
 */
package com.zalnedex.core.component.text2;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class TypefaceSpanWrapper extends TypefaceSpan {
    private final Typeface typeface;

    public TypefaceSpanWrapper(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public final Typeface getTypeface() {
        // Returns the supplied instance, which may be null, rather than one looked up by family.
        return this.typeface;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // A null typeface defers to TypefaceSpan, which was constructed here with the given family name.
        if (this.typeface != null) {
            textPaint.setTypeface(this.typeface);
        } else {
            super.updateDrawState(textPaint);
        }
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        if (this.typeface != null) {
            textPaint.setTypeface(this.typeface);
        } else {
            super.updateMeasureState(textPaint);
        }
    }
}
