/*
 * Drives Android property animations on a component's view from values and script functions set on
 * this object. playAnimation stops any earlier run, then takes one of three paths: a keyframe path
 * when a rewind, forward or keyframes reference is held, building one AnimatorSet per target
 * string and keeping it in animatorSets; a single-property path chosen by propertyName; or a map
 * path that reads several keys from animationConfig. Every animator shares the timing fields
 * (duration, delay, repeatCount, autoReverse, easing or timingFunction) and the one
 * animatorListener. That listener posts startRunnable to fire the start callback and snapshot the
 * transform, and on end fires the end callback and restores the snapshot. Setters only store
 * values, so they must be called before playAnimation to affect the animators it builds.
 */
package com.zalnedex.core.component.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.component.BaseComponent;
import com.zalnedex.core.component.ComponentBase;
import com.zalnedex.core.component.animation.kwai.CubicBezierInterpolator;
import com.zalnedex.core.component.view.TKViewBackgroundDrawable;
import com.zalnedex.core.exception.ExceptionReporter;
import com.zalnedex.core.log.LogUtils;
import com.zalnedex.core.util.DimensionUtils;
import com.zalnedex.core.util.HandlerUtils;
import com.zalnedex.core.util.JsRefUtils;
import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Array;
import com.tkruntime.v8.V8Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the settings and script callbacks for one animation and applies them to a component's
 * view. Timing values are read when animators are built, so a setter called during a run does not
 * change animators already started.
 */
public class AnimationComponent extends BaseComponent {

  // ---- Core animation properties ----
  public float duration;
  /**
   * Milliseconds. getDelay truncates it to int, and it is used both as the animators' start delay
   * and as the postDelayed delay for startRunnable.
   */
  public float delay;
  /**
   * Stored already converted by setRepeatCount into Android's meaning (extra plays after the
   * first), then passed unchanged to each animator.
   */
  public int repeatCount;
  // ---- Animation target info ----
  public String propertyName;
  /**
   * For the propertyName path this is a single value, a map with "value", or a map with "x" and
   * "y". For animateFromConfig it is a map keyed by "position", "scale", "rotation", "opacity" and
   * "backgroundColor".
   */
  public Object animationConfig;
  /**
   * Animator of the single-property or map path; stopAnimation cancels it. Keyframe sets are
   * tracked in animatorSets instead and never stored here.
   */
  protected Animator currentAnimator;
  /**
   * Captured by playAnimation only on the non-keyframe paths; saveTransform and restoreTransform
   * act on this view, so keyframe runs do not snapshot or restore anything.
   */
  protected View targetView;
  // ---- Easing / timing ----
  public String easing;
  public String timingFunction;
  /**
   * When true, saveTransform records the view's transform as the run starts and restoreTransform
   * writes it back when the run ends.
   */
  public boolean restoreState;
  /**
   * Defaults are the identity transform, so a restore that happens before any save resets the view
   * to scale 1, no translation or rotation, and alpha 1.
   */
  protected float savedScaleX = 1.0f, savedScaleY = 1.0f;
  protected float savedTranslationX = 0.0f, savedTranslationY = 0.0f;
  protected float savedRotationX = 0.0f, savedRotationY = 0.0f;
  protected float savedAlpha = 1.0f;
  /**
   * Chooses REVERSE instead of RESTART as the repeat mode; it only has a visible effect when
   * repeatCount is nonzero.
   */
  public boolean autoReverse;
  /**
   * Start and end callbacks are run by startRunnable and animatorListener. Rewind and forward
   * callbacks are run by invokeRewind and invokeForward, and merely holding one switches
   * playAnimation to the keyframe path.
   */
  protected JsValueRef<V8Function> startCallback;
  protected JsValueRef<V8Function> endCallback;
  protected JsValueRef<V8Function> rewindCallback;
  protected JsValueRef<V8Function> forwardCallback;
  /**
   * Only whether this is non-null is read here, in hasCallbacks; removeAnimation releases it.
   */
  protected JsValueRef<V8Array> keyframesRef;
  /**
   * Kept as a single instance so stopAnimation can remove it from the handler before it runs. A
   * throwing start callback is reported rather than propagated, so saveTransform still runs
   * afterwards.
   */
  protected Runnable startRunnable = new Runnable() {
    @Override
    public void run() {

      if (startCallback != null) {
        // Skips a function that is still referenced but already released on the script side.
        if (startCallback.get() != null && !startCallback.get().isReleased()) {
          try {
            startCallback.get().call(null);
          } catch (Throwable e) {
            ExceptionReporter.report(getEventContext(), e);
          }
        }
      }
      // The snapshot is taken when this runnable runs, after the start callback, so changes the
      // callback makes to the view become part of the restored state.
      saveTransform();
    }
  };
  /**
   * Shared by every animator and set this component starts, so start and end callbacks fire once
   * for each animation or set started.
   */
  protected AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
    @Override
    public void onAnimationStart(Animator animation) {
      super.onAnimationStart(animation);
      // The start callback is not called here directly but posted through the handler with the
      // configured delay.
      HandlerUtils.postDelayed(startRunnable, getDelay());
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      // Runs the end callback, then restores the saved transform. A cancel also reaches this
      // method, but stopAnimation strips listeners from keyframe sets before ending them, so it
      // does not run for those.
      super.onAnimationEnd(animation);
      if (endCallback != null) {
        if (endCallback.get() != null && !endCallback.get().isReleased()) {
          try {
            endCallback.get().call(null);
          } catch (Throwable e) {
            ExceptionReporter.report(getEventContext(), e);
          }
        }
      }
      restoreTransform();
    }
  };
  /**
   * One set per target string. Starting keyframes for a target replaces any earlier entry for that
   * target.
   */
  protected Map<String, AnimatorSet> animatorSets = new HashMap<>();

  public AnimationComponent(EventContext eventContext) {
    super(eventContext);
  }

  /**
   * AnimatorSet.pause, and resume below, exist only from API 19, which is why callers gate these
   * wrappers on KITKAT.
   */
  private static void pauseSet(AnimatorSet set) {
    set.pause();
  }

  private static void cancelSet(AnimatorSet set) {
    set.cancel();
  }

  private static void resumeSet(AnimatorSet set) {
    set.resume();
  }

  private static void startSet(AnimatorSet set) {
    set.start();
  }

  /**
   * Null equals null; two Floats, two Integers or two YogaValues compare by numeric value; any
   * other pair, including a Float 1.0 against an Integer 1 or a value against null, counts as
   * different. Float.compare makes NaN equal to NaN but 0.0 different from -0.0.
   */
  private static boolean valuesEqual(Object a, Object b) {
    if (a == null && b == null) return true;
    if (a instanceof Float && b instanceof Float) {
      return Float.compare((float) a, (float) b) == 0;
    }
    if (a instanceof Integer && b instanceof Integer) {
      return (int) a == (int) b;
    }
    if (a instanceof com.kwad.yoga.YogaValue && b instanceof com.kwad.yoga.YogaValue) {
      return Float.compare(((com.kwad.yoga.YogaValue) a).value, ((com.kwad.yoga.YogaValue) b).value) == 0;
    }
    return false;
  }

  /**
   * Needs at least two frames. Each non-null value becomes a float or int keyframe at its fraction
   * in the map's iteration order; values of other types are dropped, and null is returned when
   * nothing convertible remains. The duration set here is overridden by the enclosing
   * AnimatorSet's setDuration.
   */
  private ObjectAnimator buildKeyframeAnimator(View view, String propertyName, Map<Float, Object> keyframes) {
    if (keyframes == null || keyframes.size() <= 1) {
      return null;
    }
    List<Keyframe> list = new ArrayList<>();
    for (Map.Entry<Float, Object> entry : keyframes.entrySet()) {
      if (entry == null || entry.getValue() == null) {
        continue;
      }
      Object value = entry.getValue();
      if (value instanceof Float) {
        list.add(Keyframe.ofFloat(entry.getKey(), (Float) value));
      } else if (value instanceof com.kwad.yoga.YogaValue) {
        list.add(Keyframe.ofFloat(entry.getKey(), ((com.kwad.yoga.YogaValue) value).value));
      } else if (value instanceof Integer) {
        list.add(Keyframe.ofInt(entry.getKey(), (Integer) value));
      }
    }
    if (list.size() <= 0) {
      return null;
    }
    // ObjectAnimator resolves the property name to a View setter, for example "translationX" to
    // setTranslationX. For layout names such as "margin", the value reaches the view through the
    // listener added by addLayoutParamsListener.
    PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(propertyName, list.toArray(new Keyframe[0]));
    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, holder);
    objectAnimator.setDuration(getDuration());
    objectAnimator.setRepeatCount(repeatCount);
    objectAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
    return objectAnimator;
  }

  /**
   * Color counterpart of buildKeyframeAnimator: only Integer frames are kept, and each value is
   * pushed to the component by an update listener instead of a View setter. It returns null when
   * the component has no view, there are fewer than two frames, or no frame holds an Integer.
   */
  private ObjectAnimator buildViewKeyframeAnimator(ComponentBase component, String propertyName, Map<Float, Object> keyframes) {
    if (component == null || component.getView() == null || keyframes == null || keyframes.size() <= 1) {
      return null;
    }
    List<Keyframe> list = new ArrayList<>();
    for (Map.Entry<Float, Object> entry : keyframes.entrySet()) {
      if (entry == null || entry.getValue() == null) {
        continue;
      }
      Object value = entry.getValue();
      if (value instanceof Integer) {
        list.add(Keyframe.ofInt(entry.getKey(), (Integer) value));
      }
    }
    if (list.size() <= 0) {
      return null;
    }
    // Placeholder property name; the animated values are applied through the update listener.
    PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(String.format("_%s_", propertyName),
        list.toArray(new Keyframe[0]));
    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(component.getView(), holder);
    // ArgbEvaluator interpolates alpha, red, green and blue separately, instead of interpolating
    // the packed int, which would pass through unrelated hues.
    objectAnimator.setEvaluator(new ArgbEvaluator());
    objectAnimator.setRepeatCount(repeatCount);
    objectAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
    // The view is checked on every frame because the component's view may go away while the
    // animation runs.
    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        if (animation.getAnimatedValue() instanceof Integer) {
          if (component.getView() != null) {
            component.applyAnimatedColor((Integer) animation.getAnimatedValue());
          }
        }
      }
    });
    return objectAnimator;
  }

  /**
   * Turns fraction-to-(property-to-value) frames into property-to-(fraction-to-value) tracks for
   * the requested properties only. A property absent from every frame gets no track, and tracks
   * with no change between consecutive frames are dropped. For example, {0: {alpha: 0, scaleX: 1},
   * 1: {alpha: 1, scaleX: 1}} yields only alpha {0: 0, 1: 1}, because scaleX stays 1. Empty or
   * null input returns an empty map.
   */
  private Map<String, HashMap<Float, Object>> filterKeyframes(List<String> properties, HashMap<Float, HashMap<String, Object>> keyframes) {
    Map<String, HashMap<Float, Object>> requestValuesMap = new HashMap<>();
    if (keyframes == null || keyframes.size() <= 0) {
      return requestValuesMap;
    }
    for (String property : properties) {
      // LinkedHashMap keeps the fractions in the order the outer keyframes map was iterated.
      HashMap<Float, Object> propertyValues = new LinkedHashMap<>();
      for (Map.Entry<Float, HashMap<String, Object>> entry : keyframes.entrySet()) {
        Float fraction = entry.getKey();
        Map<String, Object> frame = entry.getValue();
        if (frame.isEmpty()) {
          continue;
        }
        Object value = frame.get(property);
        if (value != null) {
          propertyValues.put(fraction, value);
        }
      }
      if (propertyValues.isEmpty()) {
        continue;
      }
      requestValuesMap.put(property, propertyValues);
    }
    // Removal goes through the iterator so entries can be dropped while iterating without a
    // ConcurrentModificationException.
    Iterator<Map.Entry<String, HashMap<Float, Object>>> iterator = requestValuesMap.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, HashMap<Float, Object>> entry = iterator.next();
      if (!hasChangingValues(entry.getValue())) {
        iterator.remove();
      }
    }
    return requestValuesMap;
  }

  /**
   * Below API 19 the set is cancelled instead of paused, so a later resumeOrStart plays it again
   * from the beginning.
   */
  private void pauseOrCancel(AnimatorSet set) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      pauseSet(set);
    } else {
      cancelSet(set);
    }
  }

  /**
   * On each frame, converts the animated pixel value to dp and hands the component a one-entry map
   * keyed by the state name, so the layout value follows the animation. Non-Float values, which
   * Integer keyframes would produce, are logged and skipped.
   */
  private void addLayoutParamsListener(ObjectAnimator animator, ComponentBase component, String state) {
    if (animator == null || component == null || component.getView() == null) {
      return;
    }
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (!(value instanceof Float)) {
          LogUtils.logError("updateAnimateLayoutParams", new IllegalStateException("unknown state " + state));
          return;
        }
        if (component.getView() == null) {
          return;
        }
        float px = (Float) value;
        HashMap<String, Object> params = new HashMap<>();
        params.put(state, DimensionUtils.pxToDp(component.getView().getContext(), px));
        component.updateLayoutParams(params);
      }
    });
  }

  /**
   * Builds one animator per animatable property that has a changing track, plays them together in
   * a set that carries the component's duration, delay, interpolator and listener, starts it, and
   * records it under the target. It returns before any set is created when filtering leaves no
   * tracks.
   */
  private void startKeyframeAnimations(ComponentBase<?> component, String target, HashMap<Float, HashMap<String, Object>> keyframes) {
    List<String> animatableProperties = AnimationProperties.getAnimatableProperties();
    Map<String, HashMap<Float, Object>> requestValuesMap = filterKeyframes(animatableProperties, keyframes);
    if (requestValuesMap.isEmpty()) {
      return;
    }
    View view = component.getView();
    List<Animator> animators = new ArrayList<>();
    for (String propertyName : animatableProperties) {
      ObjectAnimator objectAnimator = null;
      HashMap<Float, Object> keyframeValues = requestValuesMap.get(propertyName);
      // A single frame has nothing to interpolate; filterKeyframes already removes these tracks,
      // and this check keeps the loop safe on its own.
      if (keyframeValues == null || keyframeValues.size() <= 1) {
        continue;
      }
      switch (propertyName) {
        case "translationX":
          objectAnimator = buildKeyframeAnimator(view, "translationX", keyframeValues);
          break;
        case "translationY":
          objectAnimator = buildKeyframeAnimator(view, "translationY", keyframeValues);
          break;
        case "translationZ":
          objectAnimator = buildKeyframeAnimator(view, "translationZ", keyframeValues);
          break;
        case "scaleX":
          objectAnimator = buildKeyframeAnimator(view, "scaleX", keyframeValues);
          break;
        case "scaleY":
          objectAnimator = buildKeyframeAnimator(view, "scaleY", keyframeValues);
          break;
        case "rotation":
          objectAnimator = buildKeyframeAnimator(view, "rotation", keyframeValues);
          break;
        case "rotationX":
          objectAnimator = buildKeyframeAnimator(view, "rotationX", keyframeValues);
          break;
        case "rotationY":
          objectAnimator = buildKeyframeAnimator(view, "rotationY", keyframeValues);
          break;
        case "alpha":
          objectAnimator = buildKeyframeAnimator(view, "alpha", keyframeValues);
          break;
        case "backgroundColor":
          objectAnimator = buildViewKeyframeAnimator(component, "backgroundColor", (Map) keyframeValues);
          break;
         // Shadow properties are matched so they skip the unknown-property log, but they produce
         // no animator.
         case "shadowColor":
           break;
         case "shadowRadius":
           break;
         case "shadowOpacity":
           break;
         case "shadowOffset":
           break;
        // Margins, paddings, size and position are interpolated as floats and applied through
        // updateLayoutParams by the listener added right after.
        case "margin":
          objectAnimator = buildKeyframeAnimator(view, "margin", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "margin");
          break;
        case "marginLeft":
          objectAnimator = buildKeyframeAnimator(view, "marginLeft", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "marginLeft");
          break;
        case "marginRight":
          objectAnimator = buildKeyframeAnimator(view, "marginRight", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "marginRight");
          break;
        case "marginTop":
          objectAnimator = buildKeyframeAnimator(view, "marginTop", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "marginTop");
          break;
        case "marginBottom":
          objectAnimator = buildKeyframeAnimator(view, "marginBottom", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "marginBottom");
          break;
        case "padding":
          objectAnimator = buildKeyframeAnimator(view, "padding", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "padding");
          break;
        case "paddingLeft":
          objectAnimator = buildKeyframeAnimator(view, "paddingLeft", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingLeft");
          break;
        case "paddingRight":
          objectAnimator = buildKeyframeAnimator(view, "paddingRight", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingRight");
          break;
        case "paddingTop":
          objectAnimator = buildKeyframeAnimator(view, "paddingTop", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingTop");
          break;
        case "paddingBottom":
          objectAnimator = buildKeyframeAnimator(view, "paddingBottom", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingBottom");
          break;
        case "paddingStart":
          objectAnimator = buildKeyframeAnimator(view, "paddingStart", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingStart");
          break;
        case "paddingEnd":
          objectAnimator = buildKeyframeAnimator(view, "paddingEnd", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingEnd");
          break;
        case "paddingVertical":
          objectAnimator = buildKeyframeAnimator(view, "paddingVertical", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingVertical");
          break;
        case "paddingHorizontal":
          objectAnimator = buildKeyframeAnimator(view, "paddingHorizontal", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "paddingHorizontal");
          break;
        case "width":
          objectAnimator = buildKeyframeAnimator(view, "width", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "width");
          break;
        case "height":
          objectAnimator = buildKeyframeAnimator(view, "height", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "height");
          break;
        case "left":
          objectAnimator = buildKeyframeAnimator(view, "left", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "left");
          break;
        case "top":
          objectAnimator = buildKeyframeAnimator(view, "top", keyframeValues);
          addLayoutParamsListener(objectAnimator, component, "top");
          break;
        // A property that AnimationProperties lists but no case handles is logged and skipped; the
        // other animators still play.
        default:
          LogUtils.logError("", new Exception("unknown animation property!!!"));
      }
      if (objectAnimator != null) {
        animators.add(objectAnimator);
      }
    }
    AnimatorSet set = new AnimatorSet();
    // AnimatorSet.setDuration applies to every child, so this overrides the duration each builder
    // set on its own animator.
    set.setDuration(getDuration());
    set.playTogether(animators);
    set.setStartDelay(getDelay());
    set.setInterpolator(getInterpolator());
    set.addListener(animatorListener);
    set.start();
    // Replaces any earlier set for this target; playAnimation has already ended that set through
    // stopAnimation when hasCallbacks is true.
    animatorSets.put(target, set);
  }

  /**
   * Looks up the target's frames in the component's keyframes map; an empty map, an empty target
   * or a target with no frames starts nothing.
   */
  private void startKeyframes(ComponentBase<?> component, String target) {
    HashMap<String, HashMap<Float, HashMap<String, Object>>> keyframesMap = component.getKeyframes();
    if (keyframesMap.size() <= 0 || TextUtils.isEmpty(target)) {
      return;
    }
    HashMap<Float, HashMap<String, Object>> keyframes = keyframesMap.get(target);
    if (keyframes == null || keyframes.size() <= 0) {
      return;
    }
    startKeyframeAnimations(component, target, keyframes);
  }

  /**
   * On API 19 and later the paused set continues where it stopped; earlier, pauseOrCancel
   * cancelled it, so start replays it from the beginning.
   */
  private void resumeOrStart(AnimatorSet set) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      resumeSet(set);
    } else {
      startSet(set);
    }
  }


  /**
   * Matches propertyName case-insensitively to one animation; an unknown name starts nothing.
   * "scale" passes 13, which reaches animateScale's default branch and animates both axes, while
   * "rotationZ" passes 3, which reaches animateRotation's fallback to in-plane "rotation".
   */
  private void animateProperty(View view) {
    if ("position".equalsIgnoreCase(propertyName)) {
      animatePosition(view);
    } else if ("opacity".equalsIgnoreCase(propertyName)) {
      animateOpacity(view);
    } else if ("scale".equalsIgnoreCase(propertyName)) {
      animateScale(view, 13);
    } else if ("scaleX".equalsIgnoreCase(propertyName)) {
      animateScale(view, 11);
    } else if ("scaleY".equalsIgnoreCase(propertyName)) {
      animateScale(view, 12);
    } else if ("rotationX".equalsIgnoreCase(propertyName)) {
      animateRotation(view, 1);
    } else if ("rotationY".equalsIgnoreCase(propertyName)) {
      animateRotation(view, 2);
    } else if ("rotationZ".equalsIgnoreCase(propertyName)) {
      animateRotation(view, 3);
    } else if ("bgColor".equalsIgnoreCase(propertyName)) {
      animateBackgroundColor(view);
    }
  }

  /**
   * Builds up to five animators from the config map; each builder returns null when its key is
   * absent or, for opacity and color, when the target equals the current value. They play together
   * in one set stored as currentAnimator, so stopAnimation can cancel it. The set gets no duration
   * of its own, so each child keeps its own duration.
   */
  private void animateFromConfig(View view) {
    if (!(animationConfig instanceof Map)) {
      return;
    }
    ObjectAnimator translationObjectAnimator = buildPositionAnimator(view);
    ObjectAnimator scaleObjectAnimator = buildScaleAnimator(view);
    ObjectAnimator rotationObjectAnimator = buildRotationAnimator(view);
    ObjectAnimator opacityObjectAnimator = buildOpacityAnimator(view);
    ObjectAnimator backgroundColorAnimator = buildBackgroundColorAnimator(view);
    List<Animator> list = new ArrayList<>();
    if (translationObjectAnimator != null) {
      list.add(translationObjectAnimator);
    }
    if (scaleObjectAnimator != null) {
      list.add(scaleObjectAnimator);
    }
    if (rotationObjectAnimator != null) {
      list.add(rotationObjectAnimator);
    }
    if (opacityObjectAnimator != null) {
      list.add(opacityObjectAnimator);
    }
    if (backgroundColorAnimator != null) {
      list.add(backgroundColorAnimator);
    }
    if (list.size() == 0) {
      return;
    }
    AnimatorSet set = new AnimatorSet();
    currentAnimator = set;
    set.playTogether(list);
    set.setStartDelay(getDelay());
    set.setInterpolator(getInterpolator());
    set.addListener(animatorListener);
    set.start();
  }

  /**
   * Reads {x, y} under "position" and animates translationX and translationY from their current
   * values to the parsed targets. For example, "20px" means 20 pixels, while "20" is taken as dp
   * and converted to pixels.
   */
  private ObjectAnimator buildPositionAnimator(View view) {
    ObjectAnimator translationAnimator = null;
    if(((Map) animationConfig).containsKey("position")) {
      String[] xy = splitXY(((Map) animationConfig).get("position"));
      if (xy != null && xy.length == 2) {
        float[] fArray = { 0, 0 };
        fArray[0] = parsePixelValue(xy[0]);
        fArray[1] = parsePixelValue(xy[1]);
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", fArray[0]);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", fArray[1]);
        translationAnimator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
        translationAnimator.setDuration(getDuration());
        translationAnimator.setRepeatCount(repeatCount);
        translationAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
      }
    }
    return translationAnimator;
  }

  /**
   * Scale factors are plain numbers with no unit conversion. A missing axis becomes the string
   * "null", which parseFloatValue turns into 0, so {x: "2"} animates scaleY to 0.
   */
  private ObjectAnimator buildScaleAnimator(View view) {
    ObjectAnimator scaleAnimator = null;
    if(((Map) animationConfig).containsKey("scale")) {
      String[] xy = splitXY(((Map) animationConfig).get("scale"));
      if (xy != null && xy.length == 2) {
        float[] fArray = { 0, 0 };
        fArray[0] = parseFloatValue(xy[0]);
        fArray[1] = parseFloatValue(xy[1]);
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", fArray[0]);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", fArray[1]);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
        scaleAnimator.setDuration(getDuration());
        scaleAnimator.setRepeatCount(repeatCount);
        scaleAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
      }
    }
    return scaleAnimator;
  }

  /**
   * The x and y entries drive rotationX and rotationY in degrees, which tilt the view around its
   * horizontal and vertical axes, not the in-plane rotation.
   */
  private ObjectAnimator buildRotationAnimator(View view) {
    ObjectAnimator rotationAnimator = null;
    if(((Map) animationConfig).containsKey("rotation")) {
      String[] xy = splitXY(((Map) animationConfig).get("rotation"));
      if (xy != null && xy.length == 2) {
        float[] fArray = { 0, 0 };
        fArray[0] = parseFloatValue(xy[0]);
        fArray[1] = parseFloatValue(xy[1]);
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("rotationX", fArray[0]);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("rotationY", fArray[1]);
        rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
        rotationAnimator.setDuration(getDuration());
        rotationAnimator.setRepeatCount(repeatCount);
        rotationAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
      }
    }
    return rotationAnimator;
  }

  /**
   * The view's background must be a TKViewBackgroundDrawable. Its "color" property is animated
   * from the current color to the parsed one through ArgbEvaluator, and nothing is built when the
   * two colors are equal.
   */
  private ObjectAnimator buildBackgroundColorAnimator(View view) {
    ObjectAnimator backgroundColorAnimator = null;
    if(((Map) animationConfig).containsKey("backgroundColor")) {
      Object value = ((Map) animationConfig).get("backgroundColor");
      TKViewBackgroundDrawable drawable = (TKViewBackgroundDrawable) view.getBackground();
      int oldColor = drawable.getColor();
      int newColor = parseColor(toStringValue(value));
      if(oldColor != newColor) {
        backgroundColorAnimator = ObjectAnimator.ofInt(drawable, "color", oldColor, newColor);
        backgroundColorAnimator.setDuration(getDuration());
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
        backgroundColorAnimator.setRepeatCount(repeatCount);
        backgroundColorAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
      }
    }
    return backgroundColorAnimator;
  }

  /**
   * Starts from the view's current alpha; an exact float match with the target builds no animator.
   */
  private ObjectAnimator buildOpacityAnimator(View view) {
    ObjectAnimator opacityAnimator = null;
    if(((Map) animationConfig).containsKey("opacity")) {
      float oldAlpha = view.getAlpha();
      float newAlpha = parseFloatValue(toStringValue(((Map) animationConfig).get("opacity")));
      if (oldAlpha != newAlpha) {
        opacityAnimator = ObjectAnimator.ofFloat(view, "alpha", oldAlpha, newAlpha);
        opacityAnimator.setDuration(getDuration());
        opacityAnimator.setRepeatCount(repeatCount);
        opacityAnimator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
      }
    }
    return opacityAnimator;
  }

  /**
   * Acts only on sets started by the keyframe path; an unknown target does nothing.
   */
  public final void pauseAnimation(ComponentBase component, String target) {
    Object value = animatorSets.get(target);
    if (!(value instanceof AnimatorSet)) {
      return;
    }
    AnimatorSet set = (AnimatorSet) value;
    pauseOrCancel(set);
  }

  /**
   * Needs the component's view to still exist; otherwise, or when the target has no set, it does
   * nothing.
   */
  public final void resumeAnimation(ComponentBase<?> component, String target) {
    if (component.getView() == null) {
      return;
    }
    AnimatorSet animatorSet = animatorSets.get(target);
    if (animatorSet == null) {
      return;
    }
    resumeOrStart(animatorSet);
  }

  public final void setAutoReverse(boolean autoReverse) {
    this.autoReverse = autoReverse;
  }

  public final void setRestoreState(boolean flag) {
    this.restoreState = flag;
  }

  /**
   * Stops first so two runs from this component never overlap. Holding a rewind, forward or
   * keyframes reference selects the keyframe path; otherwise a non-empty propertyName takes
   * precedence over animationConfig, and with neither set nothing plays.
   */
  public final void playAnimation(ComponentBase component, String target) {
    stopAnimation(component, target);

    if (hasCallbacks()) {
      startKeyframes(component, target);
      return;
    }
    targetView = component.getView();
    if (!TextUtils.isEmpty(propertyName)) {
      animateProperty(targetView);
    } else if (animationConfig != null) {
      animateFromConfig(targetView);
    }
  }

  /**
   * For keyframe sets, listeners are removed before end(), so the view jumps to the final values
   * without the end callback or a restore, and the set stays in animatorSets. Cancelling
   * currentAnimator does reach animatorListener, so the end callback and restore run for that
   * path. Removing the pending startRunnable keeps a stopped animation from firing its start
   * callback later. isStarted also covers the start-delay period.
   */
  public final void stopAnimation(ComponentBase component, String target) {
    if (hasCallbacks() && component != null && component.getView() != null) {
      Object value = animatorSets.get(target);
      if (value instanceof AnimatorSet) {
        AnimatorSet set = (AnimatorSet) value;
        set.removeAllListeners();
        set.end();
      }
    }
    if (isRunning()){
      currentAnimator.cancel();
      currentAnimator = null;
    }
    HandlerUtils.removeCallbacks(startRunnable);
  }

  /**
   * Releases the keyframes reference before any other check. A running set is cancelled, which
   * reaches its listener, and the target's entry is then removed so it can no longer be paused or
   * resumed.
   */
  public final void removeAnimation(ComponentBase component, String target) {
    JsRefUtils.release(keyframesRef);
    if (component.getView() == null) {
      return;
    }
    Object value = animatorSets.get(target);
    if (value == null) {
      return;
    }
    AnimatorSet animatorSet = (AnimatorSet) value;
    if (animatorSet.isRunning()) {
      animatorSet.cancel();
    }
    animatorSets.remove(target);
  }

  /**
   * Only "start" and "end" are recognised, ignoring case; the previous reference for that key is
   * released before being replaced.
   */
  public final void setCallback(String key, V8Function callback) {
    JsValueRef callbackRef = JsRefUtils.createRef(callback, this);
    if ("start".equalsIgnoreCase(key)) {
      JsRefUtils.release(startCallback);
      startCallback = callbackRef;
    } else if ("end".equalsIgnoreCase(key)) {
      JsRefUtils.release(endCallback);
      endCallback = callbackRef;
    }
  }

  public final void setAnimationConfig(Object config) {
    this.animationConfig = config;
  }

  /**
   * Anything other than a script function is ignored and the existing callback kept. Holding this
   * callback makes hasCallbacks true, which sends playAnimation down the keyframe path.
   */
  public final void setRewindCallback(Object callback) {
    if (!(callback instanceof V8Function)) {
      return;
    }
    JsValueRef callbackRef = JsRefUtils.createRef((V8Function) callback, this);
    JsRefUtils.release(rewindCallback);
    rewindCallback = callbackRef;
  }

  /**
   * Same rules as setRewindCallback, for the callback that invokeForward runs.
   */
  public final void setForwardCallback(Object callback) {
    if (!(callback instanceof V8Function)) {
      return;
    }
    JsValueRef callbackRef = JsRefUtils.createRef((V8Function) callback, this);
    JsRefUtils.release(forwardCallback);
    forwardCallback = callbackRef;
  }

  public final void setEasing(String easing) {
    this.easing = easing;
  }

  public final void setTimingFunction(String timingFunction) {
    this.timingFunction = timingFunction;
  }

  /**
   * Milliseconds; getDuration truncates the fraction, so 250.9 plays for 250 ms.
   */
  public void setDuration2(float f) {
    duration = f;
  }

  public final void setDelay(float delay) {
    this.delay = delay;
  }

  /**
   * Turns a total play count into Android's extra-repeat count: 3 becomes 2, so the animation
   * plays three times, and 1 becomes 0. Integer.MAX_VALUE maps to ValueAnimator.INFINITE (-1).
   * Zero and negative values are stored unchanged, so 0 also plays once and -1 also repeats
   * forever.
   */
  public final void setRepeatCount(int repeatCount) {
    if (repeatCount >= Integer.MAX_VALUE) {
      this.repeatCount = ValueAnimator.INFINITE;
    } else if (repeatCount > 0) {
      this.repeatCount = repeatCount - 1;
    } else {
      this.repeatCount = repeatCount;
    }
  }

  public final void setPropertyName(String propertyName) {
    this.propertyName = propertyName;
  }

  /**
   * isStarted is true from start() through the start delay until the animator ends or is
   * cancelled.
   */
  private boolean isRunning() {
    return currentAnimator != null && currentAnimator.isStarted();
  }

  /**
   * Creates a new interpolator on each call. Easing names win; otherwise timingFunction accepts
   * four keywords, or four space-separated numbers used as cubic-bezier control points, so "0.25
   * 0.1 0.25 1" becomes CubicBezierInterpolator(0.25, 0.1, 0.25, 1). A wrong count, a parse error
   * or an empty value falls back to accelerate-decelerate; a double space yields an extra empty
   * element and hits the count check.
   */
  protected final TimeInterpolator getInterpolator() {
    if ("Linear".equalsIgnoreCase(easing)) {
      return new LinearInterpolator();
    } else if ("EaseIn".equalsIgnoreCase(easing)) {
      return new AccelerateInterpolator();
    } else if ("EaseOut".equalsIgnoreCase(easing)) {
      return new DecelerateInterpolator();
    } else if ("EaseInEaseOut".equalsIgnoreCase(easing)) {
      return new AccelerateDecelerateInterpolator();
    }
    if ("linear".equalsIgnoreCase(timingFunction)) {
      return CubicBezierInterpolator.linear();
    } else if ("ease-in".equalsIgnoreCase(timingFunction)) {
      return CubicBezierInterpolator.easeIn();
    } else if ("ease-out".equalsIgnoreCase(timingFunction)) {
      return CubicBezierInterpolator.easeOut();
    } else if ("ease-in-out".equalsIgnoreCase(timingFunction)) {
      return CubicBezierInterpolator.easeInOut();
    } else if (!TextUtils.isEmpty(timingFunction)) {
      String[] strArray = timingFunction.split(" ");
      if (4 != strArray.length) {
        return new AccelerateDecelerateInterpolator();
      }
      try {
        float startX = Float.parseFloat(strArray[0]);
        float startY = Float.parseFloat(strArray[1]);
        float endX = Float.parseFloat(strArray[2]);
        float endY = Float.parseFloat(strArray[3]);
        return new CubicBezierInterpolator(startX, startY, endX, endY);
      } catch (Throwable e) {
        return new AccelerateDecelerateInterpolator();
      }
    } else {
      return new AccelerateDecelerateInterpolator();
    }
  }

  /**
   * Truncates toward zero, so a fractional duration loses its fraction.
   */
  protected final long getDuration() {
    return (long) duration;
  }

  protected final int getDelay() {
    return (int) delay;
  }

  /**
   * Decides which path playAnimation takes; start and end callbacks do not count here.
   */
  public final boolean hasCallbacks() {
    return rewindCallback != null || forwardCallback != null || keyframesRef != null;
  }

  /**
   * Records translation, scale, X and Y rotation and alpha only, so in-plane rotation and
   * translationZ are not part of the restored state.
   */
  protected final void saveTransform() {
    if (targetView != null && restoreState) {
      savedScaleX = targetView.getScaleX();
      savedScaleY = targetView.getScaleY();
      savedTranslationX = targetView.getTranslationX();
      savedTranslationY = targetView.getTranslationY();
      savedRotationX = targetView.getRotationX();
      savedRotationY = targetView.getRotationY();
      savedAlpha = targetView.getAlpha();
    }
  }

  protected final void restoreTransform() {
    if (targetView != null && restoreState) {
      targetView.setScaleX(savedScaleX);
      targetView.setScaleY(savedScaleY);
      targetView.setTranslationX(savedTranslationX);
      targetView.setTranslationY(savedTranslationY);
      targetView.setRotationX(savedRotationX);
      targetView.setRotationY(savedRotationY);
      targetView.setAlpha(savedAlpha);
    }
  }

  /**
   * Does nothing, progress update included, when no rewind callback is held. Otherwise it calls
   * the callback and then reports progress 0; an exception from the callback propagates and skips
   * the progress update.
   */
  public final void invokeRewind(ProgressCallback progressCallback) {
    if (rewindCallback == null || rewindCallback.get() == null) {
      return;
    }
    rewindCallback.get().call(null);
    progressCallback.setProgress(0);
  }

  /**
   * Same as invokeRewind but reports progress 1 after the forward callback runs.
   */
  public final void invokeForward(ProgressCallback progressCallback) {
    if (forwardCallback == null || forwardCallback.get() == null) {
      return;
    }
    forwardCallback.get().call(null);
    progressCallback.setProgress(1);
  }

  /**
   * Releases the four callback references; keyframesRef is released by removeAnimation instead.
   */
  @Override
  public final void release() {
    JsRefUtils.release(startCallback);
    JsRefUtils.release(endCallback);
    JsRefUtils.release(rewindCallback);
    JsRefUtils.release(forwardCallback);
  }

  /**
   * Returns true as soon as two consecutive entries differ according to valuesEqual; fewer than
   * two entries can never change. For example, {0: 1f, 0.5: 1f, 1: 2f} returns true at the third
   * entry.
   */
  private boolean hasChangingValues(HashMap<Float, Object> map) {
    if (map == null || map.isEmpty() || map.size() == 1) {
      return false;
    }
    Iterator<Map.Entry<Float, Object>> iterator = map.entrySet().iterator();
    Map.Entry<Float, Object> last =  null;
    if (iterator.hasNext()) {
      last = iterator.next();
    }
    if (last == null) {
      return false;
    }
    while (iterator.hasNext()) {
      Map.Entry<Float, Object> entry =  iterator.next();
      if (!valuesEqual(last.getValue(), entry.getValue())) {
        return true;
      }
      last = entry;
    }
    return false;
  }

  // ---- Animation helpers ----
  protected static float parsePixelValue(String str) {
    // A "px" suffix, in any case, is stripped and the number is used as pixels; otherwise the
    // number is taken as dp and converted with the application context. For example, "12px" gives
    // 12. Any failure, including null input, prints the stack trace and returns 0.
    float result = 0.0F;
    try {
      String lower = str.toLowerCase();
      if (lower.endsWith("px")) {
        result = Float.parseFloat(lower.replace("px", ""));
      } else {
        result = Float.parseFloat(str);
        result = DimensionUtils.dpToPx(com.zalnedex.core.CoreEnvironment.appContext, result);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Unparseable text, the string "null" or null input yields 0 after printing the stack trace.
   */
  protected static float parseFloatValue(String str) {
    float result = 0.0F;
    try {
      result = Float.parseFloat(str);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Adds a missing "#" before parsing, so "ff0000" becomes "#ff0000" and parses as opaque red.
   * Input that Color.parseColor rejects, such as "red" after it becomes "#red", yields white.
   */
  protected static int parseColor(String str) {
    if (!str.startsWith("#")) {
      str = "#" + str;
    }
    int color = Color.WHITE;
    try {
      color = Color.parseColor(str);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return color;
  }

  /**
   * Only a Map produces a result: a two-element array of its "x" and "y" values as strings, where
   * a missing key becomes "null". Any other input returns null.
   */
  protected static String[] splitXY(Object value) {
    String[] result = null;
    if (value instanceof Map) {
      Map map = (Map) value;
      result = new String[2];
      Object xVal = map.get("x");
      result[0] = xVal instanceof String ? (String) xVal : String.valueOf(xVal);
      Object yVal = map.get("y");
      result[1] = yVal instanceof String ? (String) yVal : String.valueOf(yVal);
    }
    return result;
  }

  /**
   * Unwraps {"value": v} first; non-strings go through String.valueOf, so 0.5 becomes "0.5" and
   * null becomes "null".
   */
  protected static String toStringValue(Object value) {
    if (value instanceof Map) {
      value = ((Map) value).get("value");
    }
    if (!(value instanceof String)) {
      return String.valueOf(value);
    }
    return (String) value;
  }

  /**
   * Treats animationConfig itself as {x, y}. When it is not a map, both targets stay 0, so the
   * view animates back to zero translation.
   */
  protected void animatePosition(View view) {
    float[] fArray = { 0, 0 };
    String[] xy = splitXY(animationConfig);
    if (xy != null && xy.length == 2) {
      fArray[0] = parsePixelValue(xy[0]);
      fArray[1] = parsePixelValue(xy[1]);
    }
    PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX", fArray[0]);
    PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", fArray[1]);
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
    animator.setDuration(getDuration());
    currentAnimator = animator;
    animator.setRepeatCount(repeatCount);
    animator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
    animator.setStartDelay(getDelay());
    animator.setInterpolator(getInterpolator());
    animator.addListener(animatorListener);
    animator.start();
  }

  /**
   * Axis 11 or 12 animates scaleX or scaleY from 0 up to the value, while any other axis animates
   * both from their current scale. For example, config "1.5" with axis 11 grows scaleX from 0 to
   * 1.5.
   */
  protected void animateScale(View view, int axis) {
    float scale = parseFloatValue(toStringValue(animationConfig));
    ObjectAnimator animator;
    switch (axis) {
      case 11:
        animator = ObjectAnimator.ofFloat(view, "scaleX", 0, scale).setDuration(getDuration());
        break;
      case 12:
        animator = ObjectAnimator.ofFloat(view, "scaleY", 0, scale).setDuration(getDuration());
        break;
      default:
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat("scaleX", scale),
            PropertyValuesHolder.ofFloat("scaleY", scale));
        break;
    }
    currentAnimator = animator;
    animator.setRepeatCount(repeatCount);
    animator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
    animator.setStartDelay(getDelay());
    animator.setInterpolator(getInterpolator());
    animator.addListener(animatorListener);
    animator.start();
  }

  /**
   * When the target equals the current alpha, no animator starts, so neither the start nor the end
   * callback fires and currentAnimator stays as stopAnimation left it.
   */
  protected void animateOpacity(View view) {
    float oldAlpha = view.getAlpha();
    String valStr = toStringValue(animationConfig);
    float newAlpha = parseFloatValue(valStr);
    if (oldAlpha != newAlpha) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", oldAlpha, newAlpha).setDuration(getDuration());
      currentAnimator = animator;
      animator.setRepeatCount(repeatCount);
      animator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
      animator.setStartDelay(getDelay());
      animator.setInterpolator(getInterpolator());
      animator.addListener(animatorListener);
      animator.start();
    }
  }

  /**
   * Always starts from 0 degrees. Axis 1 and 2 pick rotationX and rotationY; any other axis uses
   * the in-plane "rotation".
   */
  protected void animateRotation(View view, int axis) {
    float degrees = parseFloatValue(toStringValue(animationConfig));
    String propName = "rotation";
    switch (axis) {
      case 1:
        propName = "rotationX";
        break;
      case 2:
        propName = "rotationY";
        break;
    }
    ObjectAnimator animator = ObjectAnimator.ofFloat(view, propName, 0, degrees).setDuration(getDuration());
    currentAnimator = animator;
    animator.setRepeatCount(repeatCount);
    animator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
    animator.setStartDelay(getDelay());
    animator.setInterpolator(getInterpolator());
    animator.addListener(animatorListener);
    animator.start();
  }

  /**
   * The start color is read from the view's TKViewBackgroundDrawable, while the animator drives
   * the View's "backgroundColor" property through ArgbEvaluator. Nothing starts when the parsed
   * color equals the current one.
   */
  protected void animateBackgroundColor(View view) {
    TKViewBackgroundDrawable drawable = (TKViewBackgroundDrawable) view.getBackground();
    int oldColor = drawable.getColor();
    String colorStr = toStringValue(animationConfig);
    int newColor = parseColor(colorStr);
    if (oldColor != newColor) {
      ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", oldColor, newColor).setDuration(getDuration());
      currentAnimator = animator;
      animator.setRepeatCount(repeatCount);
      animator.setRepeatMode(autoReverse ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
      animator.setStartDelay(getDelay());
      animator.setInterpolator(getInterpolator());
      animator.setEvaluator(new ArgbEvaluator());
      animator.addListener(animatorListener);
      animator.start();
    }
  }

 /**
  * Receives 0 after invokeRewind runs its callback and 1 after invokeForward does.
  */
 public interface ProgressCallback {
    void setProgress(double progress);
 }
}
