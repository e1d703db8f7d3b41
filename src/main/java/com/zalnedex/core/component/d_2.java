package com.zalnedex.core.component;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The root view a TK engine renders its views into.
 */
public class d_2 extends FrameLayout {
    public d_2(Context context) {
        super(context);
    }
}
