package com.zalnedex.core.component.animation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The properties a keyframe animation may change: the view's transform and alpha, its background
 * and shadow, and its layout lengths.
 */
public final class AnimationProperties {
    private static final List<String> ANIMATABLE = Collections.unmodifiableList(Arrays.asList(
            "translationX", "translationY", "translationZ", "scaleX", "scaleY", "rotation", "rotationX",
            "rotationY", "alpha", "backgroundColor", "shadowColor", "shadowRadius", "shadowOpacity",
            "shadowOffset", "margin", "marginLeft", "marginRight", "marginTop", "marginBottom", "padding",
            "paddingLeft", "paddingRight", "paddingTop", "paddingBottom", "paddingStart", "paddingEnd",
            "paddingVertical", "paddingHorizontal", "width", "height", "left", "top"));

    private AnimationProperties() {
    }

    public static List<String> getAnimatableProperties() {
        return ANIMATABLE;
    }
}
