/*
 * Reports a size, and whether it can be measured or needs resizing.
 */
package com.rensavio.obdario.commonlibrary.view.emoji.animation;

public interface Measurable {
    public boolean needResize();

    public boolean canMeasure();

    public int getWidth();

    public int getHeight();
}
