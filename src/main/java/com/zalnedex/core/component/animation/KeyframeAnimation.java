/*
 * Drives Android property animations of a view from keyframe lists that come from the JS runtime.
 * setKeyframes turns raw keyframe objects into Keyframe2 entries with percent positions. Each
 * animate* override then maps those entries to platform Keyframe objects for one View property,
 * builds an ObjectAnimator, applies the shared timing fields and starts it. setKeyframes must run
 * before any animate* method, since each one reads this.keyframes. A separate path stores a JS
 * array of functions through setFunctions, which invokeCallbacks later calls to feed numeric
 * results to a ProgressCallback.
 */
package com.zalnedex.core.component.animation;

import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

import com.zalnedex.core.log.LogUtils;
import com.zalnedex.core.util.JsRefUtils;
import com.tkruntime.v8.V8Array;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.ArrayList;
import java.util.Map;

public final class KeyframeAnimation extends AnimationComponent {
    /**
     * Filled only by setKeyframes. Each entry's percent is a fraction of the animation from 0 to
     * 1, and the animate* methods use it directly as the Keyframe fraction.
     */
    public ArrayList<Keyframe2> keyframes;

    public KeyframeAnimation(com.kuaishou.tachikoma.kwai.EventContext context) {
        super(context);
    }

    @Override
    public final void setDuration2(float duration) {
        // Stores the raw value in the inherited field; the animators read it back through
        // getDuration().
        this.duration = duration;
    }

    public final void setFunctions(Object functions) {
        // Input that is not a V8Array is ignored, so any earlier reference stays in place.
        if (!(functions instanceof V8Array)) return;

        keyframesRef = JsRefUtils.createRef((V8Array) functions, this);
    }

    // Calls each JS function in the array and reports numeric results; stops at the first failure.
    public final void invokeCallbacks(ProgressCallback callback) {
        // Each step returns early if there is no reference, the reference no longer resolves, or
        // the array has already been released on the JS side.
        if (keyframesRef == null) return;
        V8Array localCallbacks = keyframesRef.get();
        if (localCallbacks == null) return;
        if (localCallbacks.isReleased()) return;

        int length = localCallbacks.length();

        try {
            for (int i = 0; i < length; i++) {
                Object item = localCallbacks.get(i);
                if (item instanceof V8Function) {
                    V8Function function = (V8Function) item;
                    // Items that are not V8Function are skipped, and non-numeric return values are
                    // dropped without calling the callback.
                    Object progress = function.call(null, function);
                    if (progress instanceof Number) {
                        callback.setProgress(((Number) progress).floatValue());
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtils.logError("executeAnimationFunction", throwable);
        } finally {
            // The reference is released in finally, so this happens after a full pass and after a
            // thrown error alike.
            JsRefUtils.release(keyframesRef);
        }
    }


    /**
     * Plain holder for one parsed keyframe; value stays untyped until an animate* method parses it
     * for its own property.
     */
    public final class Keyframe2 {
        public float percent;
        public Object value;
        public String easing;
    }

    public final void setKeyframes(ArrayList<Keyframe2> keyframes) {
        // Replaces any earlier list instead of appending to it.
        this.keyframes = new ArrayList<>();
        Object[] keyframeObjects = keyframes.toArray();

        for (int i = 0; i < keyframeObjects.length; i++) {
            // Each element is passed through V8ObjectUtilsQuick.getValue and read as a map; keys
            // that are absent leave the field at its default (0, null, null).
            Map<String, Object> keyframeObject = (Map<String, Object>) V8ObjectUtilsQuick.getValue(keyframeObjects[i]);

            Keyframe2 keyframe = new Keyframe2();
            if (keyframeObject.containsKey("percent")) {
                keyframe.percent = ((Number) keyframeObject.get("percent")).floatValue();
            }
            if (keyframeObject.containsKey("value")) {
                Object value = keyframeObject.get("value");
                keyframe.value = value;
            }
            if (keyframeObject.containsKey("easing")) {
                keyframe.easing = (String) keyframeObject.get("easing");
            }
            // Without a percent, keyframes are spread evenly over the animation
            if (keyframe.percent == 0) {
                // An explicit percent of 0 is treated the same as a missing one. With 3 keyframes
                // and none given, index 0, 1 and 2 get 0, 0.5 and 1. A lone keyframe gets 1, and
                // index 0 always stays 0.
                keyframe.percent = (keyframeObjects.length == 1) ? 1f : (i > 0) ? (1f / (keyframeObjects.length - 1)) * i : 0;
            }
            this.keyframes.add(keyframe);
        }
    }

    @Override
    protected final void animateScale(View view, int scaleType) {
        Keyframe[] keyframes = new Keyframe[this.keyframes.size()];


        for (int i = 0; i < this.keyframes.size(); i++) {
            Keyframe2 keyframe2 = this.keyframes.get(i);
            // The value goes through toStringValue and then parseFloatValue, so numbers and
            // numeric strings both become a float scale factor.
            float value = parseFloatValue(toStringValue(keyframe2.value));
            Keyframe keyframe = Keyframe.ofFloat(keyframe2.percent, value);
            keyframes[i] = keyframe;
        }

        ObjectAnimator scaleAnimator;
        // 11 animates only scaleX, 12 only scaleY, and any other value drives both from the same
        // keyframe array, so both axes scale together.
        switch (scaleType) {
            case 11: {
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofKeyframe("scaleX", keyframes));
                break;
            }
            case 12: {
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofKeyframe("scaleY", keyframes));
                break;
            }
            default: {
                scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                        PropertyValuesHolder.ofKeyframe("scaleX", keyframes),
                        PropertyValuesHolder.ofKeyframe("scaleY", keyframes));
                break;
            }
        }

        // The animator is stored in currentAnimator before it starts. The settings that follow are
        // the same in every animate* method here: repeat count, REVERSE when autoReverse is set
        // and RESTART otherwise, delay, interpolator and the shared listener.
        currentAnimator = scaleAnimator;
        scaleAnimator.setDuration(getDuration());
        scaleAnimator.setRepeatCount(repeatCount);
        scaleAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        scaleAnimator.setStartDelay(getDelay());
        scaleAnimator.setInterpolator(getInterpolator());
        scaleAnimator.addListener(animatorListener);
        scaleAnimator.start();
    }

    @Override
    protected final void animateRotation(View view, int rotateType) {
        Keyframe[] keyframes = new Keyframe[this.keyframes.size()];

        for (int i = 0; i < this.keyframes.size(); i++) {
            Keyframe2 keyframe2 = this.keyframes.get(i);
            float value = parseFloatValue(toStringValue(keyframe2.value));
            Keyframe keyframe = Keyframe.ofFloat(keyframe2.percent, value);
            keyframes[i] = keyframe;
        }
        // Any rotateType other than 1 or 2 falls back to "rotation", the in-plane rotation of the
        // View.
        String rotationType = "rotation";
        switch (rotateType) {
            case 1: {
                rotationType = "rotationX";
                break;
            }
            case 2: {
                rotationType = "rotationY";
                break;
            }
        }

        ObjectAnimator rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe(rotationType, keyframes));

        currentAnimator = rotationAnimator;
        rotationAnimator.setDuration(getDuration());
        rotationAnimator.setRepeatCount(repeatCount);
        rotationAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        rotationAnimator.setStartDelay(getDelay());
        rotationAnimator.setInterpolator(getInterpolator());
        rotationAnimator.addListener(animatorListener);
        rotationAnimator.start();
    }

    @Override
    protected final void animateOpacity(View view) {
        Keyframe[] keyframes = new Keyframe[this.keyframes.size()];

        for (int i = 0; i < this.keyframes.size(); i++) {
            Keyframe2 keyframe2 = this.keyframes.get(i);
            // The parsed float is used as the alpha value as it is, with no clamping here.
            float value = parseFloatValue(toStringValue(keyframe2.value));
            Keyframe keyframe = Keyframe.ofFloat(keyframe2.percent, value);
            keyframes[i] = keyframe;
        }

        ObjectAnimator opacityAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("alpha", keyframes));

        currentAnimator = opacityAnimator;
        opacityAnimator.setDuration(getDuration());
        opacityAnimator.setRepeatCount(repeatCount);
        opacityAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        opacityAnimator.setStartDelay(getDelay());
        opacityAnimator.setInterpolator(getInterpolator());
        opacityAnimator.addListener(animatorListener);
        opacityAnimator.start();
    }

    @Override
    protected final void animatePosition(View view) {
        Keyframe[] keyframesX = new Keyframe[this.keyframes.size()];
        Keyframe[] keyframesY = new Keyframe[this.keyframes.size()];

        for (int i = 0; i < this.keyframes.size(); i++) {
            Keyframe2 keyframe2 = this.keyframes.get(i);
            // splitXY yields the x part at index 0 and the y part at index 1. Both go through
            // parsePixelValue before they become translation offsets.
            String[] points = splitXY(keyframe2.value);
            Keyframe keyframeX = Keyframe.ofFloat(keyframe2.percent, parsePixelValue(points[0]));
            Keyframe keyframeY = Keyframe.ofFloat(keyframe2.percent, parsePixelValue(points[1]));
            keyframesX[i] = keyframeX;
            keyframesY[i] = keyframeY;

        }

        // Both holders use the same percents, so the x and y translations reach each keyframe at
        // the same moment.
        ObjectAnimator positionAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("translationX", keyframesX),
                PropertyValuesHolder.ofKeyframe("translationY", keyframesY));

        currentAnimator = positionAnimator;
        positionAnimator.setDuration(getDuration());
        positionAnimator.setRepeatCount(repeatCount);
        positionAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        positionAnimator.setStartDelay(getDelay());
        positionAnimator.setInterpolator(getInterpolator());
        positionAnimator.addListener(animatorListener);
        positionAnimator.start();
    }

    @Override
    protected final void animateBackgroundColor(View view) {
        Keyframe[] keyframes = new Keyframe[this.keyframes.size()];

        for (int i = 0; i < this.keyframes.size(); i++) {
            Keyframe2 keyframe2 = this.keyframes.get(i);
            // Colors are parsed to packed ARGB ints and stored with Keyframe.ofInt, because the
            // backgroundColor setter takes an int.
            int value = parseColor(toStringValue(keyframe2.value));
            Keyframe keyframe = Keyframe.ofInt(keyframe2.percent, value);
            keyframes[i] = keyframe;
        }

        ObjectAnimator backgroundColorAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("backgroundColor", keyframes));

        currentAnimator = backgroundColorAnimator;
        backgroundColorAnimator.setDuration(getDuration());
        // Without ArgbEvaluator the packed ints would blend as plain integers, which gives wrong
        // in-between colors. With it, each channel is blended separately.
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
        backgroundColorAnimator.setRepeatCount(repeatCount);
        backgroundColorAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
        backgroundColorAnimator.setStartDelay(getDelay());
        backgroundColorAnimator.setInterpolator(getInterpolator());
        backgroundColorAnimator.addListener(animatorListener);
        backgroundColorAnimator.start();
    }


}
