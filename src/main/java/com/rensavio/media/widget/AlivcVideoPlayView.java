/*
 * A FrameLayout subclass that adds no behaviour of its own. Each of its three constructors passes
 * the context, attributes and default style straight to the matching FrameLayout constructor, so
 * children are laid out as in a plain FrameLayout.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AlivcVideoPlayView extends FrameLayout {
    public AlivcVideoPlayView(@NonNull Context context) {
        super(context);
    }

    public AlivcVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AlivcVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
