package com.obdario.common.view.giftView.AnimatorPath;

import android.animation.TypeEvaluator;

/**
 * PathEvaluator
 *
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {

    /**
     * @param t The fraction from the starting to the ending values
     * @param st the start vvalue
     * @param end the end value
     * @return the point
     */
    @Override
    public PathPoint evaluate(float t, PathPoint st, PathPoint end) {
        float x, y;
        float t2 = 1 - t;
        // Control points are read from end. 3 is cubic with two controls, 2 is quadratic with the
        // first control, and 1 is linear. Any other value jumps straight to end.
        if (end.mOperation == 3) {
            float x0 = st.mX * t2 * t2 * t2 + 3 * end.mContorl0X * t * t2 * t2 + 3 * end.mContorl1X * t * t * t2 + end.mX * t * t * t;
            float y0 = st.mY * t2 * t2 * t2 + 3 * end.mContorl0Y * t * t2 * t2 + 3 * end.mContorl1Y * t * t * t2 + end.mY * t * t * t;
            x = x0;
            y = y0;
        } else if (end.mOperation == 2) {
            float x0 = t2 * t2 * st.mX + 2 * t * t2 * end.mContorl0X + t * t * end.mX;
            float y0 = t2 * t2 * st.mY + 2 * t * t2 * end.mContorl0Y + t * t * end.mY;
            x = x0;
            y = y0;
        } else if (end.mOperation == 1) {
            // From x 0 to 100 at t = 0.25 this gives 25.
            x = st.mX + (end.mX - st.mX) * t;
            y = st.mY + (end.mY - st.mY) * t;
        } else {
            x = end.mX;
            y = end.mY;
        }
        return PathPoint.moveTo(x, y);
    }
}
