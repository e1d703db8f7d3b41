/*
 * Concrete TKBlurImageNode that TKBlurImageProxy builds and casts every target to.
 */
package com.zalnedex.component.imageview;

import com.kuaishou.tachikoma.kwai.EventContext;

public final class TKBlurImageView extends TKBlurImageNode {

    public TKBlurImageView(EventContext context) {
        super(context);
    }
}
