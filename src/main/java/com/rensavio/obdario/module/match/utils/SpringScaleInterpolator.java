/*
 * Interpolator giving a decaying spring curve that overshoots and settles at 1.
 */
package com.rensavio.obdario.module.match.utils;

import android.view.animation.Interpolator;

public class SpringScaleInterpolator implements Interpolator {

    private float factor;

    /**
     * @param factor 弹动的周期
     */
    public SpringScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0, sin(-π/2) is -1, so the output is 0; the shrinking 2^(-10·input) factor
        // damps the swing to near 1 by input 1, and factor sets the period.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
