/*
 * Holds one TKBlurImageNode in a final field its constructor sets.
 */
package com.zalnedex.component.imageview;

final class TKBlurImageOuterRefB {

    final TKBlurImageNode node;

    TKBlurImageOuterRefB(TKBlurImageNode node) {
        this.node = node;
    }
}
