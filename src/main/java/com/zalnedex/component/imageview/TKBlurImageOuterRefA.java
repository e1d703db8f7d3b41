/*
 * Keeps a final reference to one TKBlurImageNode, set at construction.
 */
package com.zalnedex.component.imageview;

final class TKBlurImageOuterRefA {

    final TKBlurImageNode node;

    TKBlurImageOuterRefA(TKBlurImageNode node) {
        this.node = node;
    }
}
