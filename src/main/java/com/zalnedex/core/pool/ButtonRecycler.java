package com.zalnedex.core.pool;

import android.widget.Button;

/**
 * Buttons kept for reuse by the TK button component. Nothing gives buttons back yet, so there is
 * none to hand out and the component builds a new one.
 */
public final class ButtonRecycler {
    private ButtonRecycler() {
    }

    /** A kept button, or null when there is none. */
    public static Button obtainButton() {
        return null;
    }
}
