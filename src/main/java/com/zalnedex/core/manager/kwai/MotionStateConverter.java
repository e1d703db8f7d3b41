package com.zalnedex.core.manager.kwai;

/**
 * Number conversions for values coming from scripts, where every number arrives as a Number of
 * any boxed type; a missing value reads as 0.
 */
public final class MotionStateConverter {
    private MotionStateConverter() {
    }

    /** The event state (motionType) as an int. */
    public static int convert(Number value) {
        return toInt(value);
    }

    public static int toInt(Number value) {
        return value == null ? 0 : value.intValue();
    }

    public static float toFloat(Number value) {
        return value == null ? 0f : value.floatValue();
    }

    public static double toDouble(Number value) {
        return value == null ? 0d : value.doubleValue();
    }
}
