package com.zalnedex.core.component.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background drawable.
 */
final class BackgroundCompat {
    private BackgroundCompat() {
    }

    static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
