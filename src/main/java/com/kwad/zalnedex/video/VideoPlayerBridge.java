/*
 * Bridges a script-driven video player element onto VideoPlayerView. newInstance builds the view
 * from an EventContext, and the host then routes attribute maps, props, method calls and prop
 * reads to that view by string name. hasProp and hasMethod report which names are handled;
 * applyProp and getProp cover the same seven names as hasProp, and invokeMethod has a case for
 * every name hasMethod accepts. Unknown names are not errors: they are logged only when
 * DebugConfig.isDebug() is on, and otherwise yield false or null. Script values are cast straight
 * to String, Number, Boolean, V8Function or V8Object, and numbers go through MotionStateConverter
 * to the int, float or double each setter takes.
 */
package com.kwad.zalnedex.video;

import android.util.Log;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.util.DebugConfig;
import com.zalnedex.core.manager.kwai.EventHandler;
import com.zalnedex.core.manager.kwai.MotionStateConverter;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Adapts a script-side video player element onto VideoPlayerView. Every obj argument passed to the
 * methods below must be a VideoPlayerView returned by newInstance(); any other object fails with
 * ClassCastException on the first cast.
 */
public final class VideoPlayerBridge implements EventHandler {
    /**
     * Builds a fresh view on every call; nothing is cached or reused here, so each newInstance
     * result is a separate player.
     */
    private static VideoPlayerView createView(final EventContext eventContext) {
        return new VideoPlayerView(eventContext);
    }

    private static void applyAttr(final Object obj, final String key, final Object value) {
        final VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
        switch (key) {
            case "visibility":
                videoPlayerView.setVisibility((String) value);
                break;
            case "borderColor":
                videoPlayerView.setBorderColor((String) value);
                break;
            case "borderWidth":
                videoPlayerView.setBorderWidth(MotionStateConverter.toDouble((Number) value));
                break;
            case "shadow":
                videoPlayerView.setShadow((String) value);
                break;
            case "opacity":
                videoPlayerView.setOpacity(MotionStateConverter.toDouble((Number) value));
                break;
            case "bottomRightRadius":
                videoPlayerView.setBottomRightRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "borderRadius":
                videoPlayerView.setBorderRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "backgroundColor":
                // Unlike its neighbours, backgroundColor is passed on uncast, so the view receives
                // whatever value type the script sent.
                videoPlayerView.setBackgroundColor(value);
                break;
            case "topLeftRadius":
                videoPlayerView.setTopLeftRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "topRightRadius":
                videoPlayerView.setTopRightRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "backgroundImage":
                videoPlayerView.setBackgroundImage((String) value);
                break;
            case "bottomLeftRadius":
                videoPlayerView.setBottomLeftRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "gradientBgColor":
                videoPlayerView.setGradientBgColor((String) value);
                break;
            case "borderStyle":
                videoPlayerView.setBorderStyle((String) value);
                break;
            // Unknown attribute keys are skipped without failing the whole map, so the remaining
            // entries in applyAttrs still get applied.
            default:
                if (DebugConfig.isDebug()) {
                    Log.e("VideoPlayer", "call applyAttr() with unsupported attr: " + key);
                }
                break;
        }
    }

    /**
     * Feeds each map entry to applyAttr one at a time, in the map's iteration order. When a map
     * holds both borderRadius and a single corner key such as topLeftRadius, the one applied last
     * is decided by that order. An empty map changes nothing. A null map throws
     * NullPointerException at entrySet(), and a non-String key fails its cast.
     */
    @Override
    public void applyAttrs(Object obj, Map attrs) {
        Iterator it = attrs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            applyAttr(obj, (String) entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Object newInstance(EventContext eventContext) {
        return createView(eventContext);
    }

    /**
     * Lists the props that applyProp and getProp handle. A name added to one of those switches
     * must also be added here, and the reverse holds too.
     */
    @Override
    public boolean hasProp(String propName) {
        switch (propName) {
            case "style":
            case "enabled":
            case "lottieRes":
            case "lottiePath":
            case "onPress":
            case "onLongPress":
            case "nativeID":
                return true;
            default:
                return false;
        }
    }

    /**
     * Lists the method names invokeMethod dispatches. Returning true here for a name with no case
     * in invokeMethod would send that call to the default branch, which returns null.
     */
    @Override
    public boolean hasMethod(String methodName) {
        switch (methodName) {
            case "setOnFinish":
            case "setOnFailed":
            case "setOnFirstFrame":
            case "setOnProgress":
            case "setOnMuteChange":
            case "setURL":
            case "prepareToPlay":
            case "setVideoGravity":
            case "setEnableCache":
            case "setMuted":
            case "play":
            case "pause":
            case "resume":
            case "stop":
            case "getSize":
            case "getLocationOnScreen":
            case "getOrigin":
            case "removeSelf":
            case "setBackgroundColor":
            case "setGradientBgColor":
            case "startViewAnimation":
            case "addAnimation":
            case "removeAnimation":
            case "removeAllAnimation":
            case "pauseAnimations":
            case "resumeAnimations":
            case "setRotate":
            case "setRotateX":
            case "setRotateY":
            case "setScaleX":
            case "setScaleY":
            case "setTranslateX":
            case "setTranslateY":
            case "_setVNode":
            case "addEventListener":
            case "removeEventListener":
            case "setVisibility":
            case "invokeNativeFunctionWithJSONString":
                return true;
            default:
                return false;
        }
    }

    /**
     * Dispatches a script call by name. Arguments are read by fixed position, so a call with fewer
     * entries in objArr than its case reads throws ArrayIndexOutOfBoundsException. Only getSize,
     * getLocationOnScreen, getOrigin and invokeNativeFunctionWithJSONString return the view's
     * result; every other case returns null.
     */
    @Override
    public Object invokeMethod(Object obj, String methodName, Object[] objArr) {
        VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
        switch (methodName) {
            case "setOnFinish":
                // The callback setters store the script function as given; no argument beyond
                // objArr[0] is read.
                videoPlayerView.setOnFinish((V8Function) objArr[0]);
                return null;
            case "setOnFailed":
                videoPlayerView.setOnFailed((V8Function) objArr[0]);
                return null;
            case "setOnFirstFrame":
                videoPlayerView.setOnFirstFrame((V8Function) objArr[0]);
                return null;
            case "setOnProgress":
                videoPlayerView.setOnProgress((V8Function) objArr[0]);
                return null;
            case "setOnMuteChange":
                return null;
            case "setURL":
                videoPlayerView.setURL((String) objArr[0]);
                return null;
            case "prepareToPlay":
                videoPlayerView.prepareToPlay();
                return null;
            case "setVideoGravity":
                // Gravity arrives as any Number and is narrowed to int through
                // MotionStateConverter.toInt.
                videoPlayerView.setVideoGravity(MotionStateConverter.toInt((Number) objArr[0]));
                return null;
            case "setEnableCache":
                // The flag is read but not applied.
                ((Boolean) objArr[0]).booleanValue();
                return null;
            case "setMuted":
                videoPlayerView.setMuted((Boolean) objArr[0]);
                return null;
            case "play":
                videoPlayerView.play();
                return null;
            case "pause":
                videoPlayerView.pause();
                return null;
            case "resume":
                videoPlayerView.resume();
                return null;
            case "stop":
                videoPlayerView.stop();
                return null;
            case "getSize":
                return videoPlayerView.getSize();
            case "getLocationOnScreen":
                return videoPlayerView.getLocationOnScreen();
            case "getOrigin":
                return videoPlayerView.getOrigin();
            case "removeSelf":
                videoPlayerView.removeSelf();
                return null;
            case "setBackgroundColor":
                videoPlayerView.setBackgroundColor(objArr[0]);
                return null;
            case "setGradientBgColor":
                videoPlayerView.setGradientBgColor((String) objArr[0]);
                return null;
            case "startViewAnimation":
                // Reads four positional arguments: a String, then an int and two floats, each
                // converted from Number.
                videoPlayerView.startViewAnimation((String) objArr[0], MotionStateConverter.toInt((Number) objArr[1]), MotionStateConverter.toFloat((Number) objArr[2]), MotionStateConverter.toFloat((Number) objArr[3]));
                return null;
            case "addAnimation":
                // Takes the animation description as a V8Object first and a String second, while
                // removeAnimation needs only the String.
                videoPlayerView.addAnimation((V8Object) objArr[0], (String) objArr[1]);
                return null;
            case "removeAnimation":
                videoPlayerView.removeAnimation((String) objArr[0]);
                return null;
            case "removeAllAnimation":
                videoPlayerView.removeAllAnimation();
                return null;
            case "pauseAnimations":
                videoPlayerView.pauseAnimations();
                return null;
            case "resumeAnimations":
                videoPlayerView.resumeAnimations();
                return null;
            case "setRotate":
                videoPlayerView.setRotate(MotionStateConverter.toFloat((Number) objArr[0]));
                return null;
            case "setRotateX":
                videoPlayerView.setRotateX(MotionStateConverter.toFloat((Number) objArr[0]));
                return null;
            case "setRotateY":
                videoPlayerView.setRotateY(MotionStateConverter.toFloat((Number) objArr[0]));
                return null;
            case "setScaleX":
                videoPlayerView.setScaleX(MotionStateConverter.toFloat((Number) objArr[0]));
                return null;
            case "setScaleY":
                videoPlayerView.setScaleY(MotionStateConverter.toFloat((Number) objArr[0]));
                return null;
            case "setTranslateX":
                videoPlayerView.setTranslateX(MotionStateConverter.toFloat((Number) objArr[0]));
                return null;
            case "setTranslateY":
                videoPlayerView.setTranslateY(MotionStateConverter.toFloat((Number) objArr[0]));
                return null;
            case "_setVNode":
                videoPlayerView.setVNode((V8Object) objArr[0]);
                return null;
            case "addEventListener":
                // Registration takes a name and a callback; removal below takes only the name, so
                // it cannot pick out one callback among several.
                videoPlayerView.addEventListener((String) objArr[0], (V8Function) objArr[1]);
                return null;
            case "removeEventListener":
                videoPlayerView.removeEventListener((String) objArr[0]);
                return null;
            case "setVisibility":
                videoPlayerView.setVisibility((String) objArr[0]);
                return null;
            case "invokeNativeFunctionWithJSONString":
                // Needs three arguments: two Strings, then the callback. Whatever the view returns
                // is handed straight back to the caller.
                return videoPlayerView.invokeNativeFunction((String) objArr[0], (String) objArr[1], (V8Function) objArr[2]);
            // An unknown method gives null whether or not debug logging is on, which is the same
            // value the void operations return.
            default:
                if (!DebugConfig.isDebug()) {
                    return null;
                }
                Log.e("VideoPlayer", "can't find method ---> " + methodName);
                return null;
        }
    }

    /**
     * Returns true only when one of the seven known props was applied, and false for any other
     * name. style, onPress and onLongPress are unwrapped with V8ObjectUtilsQuick.getValue before
     * the cast, while the rest are cast directly from propValue.
     */
    @Override
    public boolean applyProp(Object obj, String propName, Object propValue) {
        VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
        boolean applied = false;
        switch (propName) {
            case "style":
                // The unwrapped style value must be a HashMap, or the cast fails.
                videoPlayerView.setStyle((HashMap) V8ObjectUtilsQuick.getValue(propValue));
                applied = true;
                break;
            case "enabled":
                videoPlayerView.setEnabled((Boolean) propValue);
                applied = true;
                break;
            case "lottieRes":
                // The Lottie props are written straight to public fields with no setter, so
                // getProp later returns exactly the String stored here.
                videoPlayerView.lottieRes = (String) propValue;
                applied = true;
                break;
            case "lottiePath":
                videoPlayerView.lottiePath = (String) propValue;
                applied = true;
                break;
            case "onPress":
                // The handler is unwrapped from its V8 wrapper and must resolve to a V8Function.
                videoPlayerView.setOnPress((V8Function) V8ObjectUtilsQuick.getValue(propValue));
                applied = true;
                break;
            case "onLongPress":
                videoPlayerView.setOnLongPress((V8Function) V8ObjectUtilsQuick.getValue(propValue));
                applied = true;
                break;
            case "nativeID":
                videoPlayerView.setNativeID((String) propValue);
                applied = true;
                break;
            // Both paths leave applied false; the debug check only decides whether the unsupported
            // name gets logged.
            default:
                if (DebugConfig.isDebug()) {
                    Log.e("VideoPlayer", "call applyProp() with unsupported prop: ".concat(String.valueOf(propName)));
                    break;
                }
                break;
        }
        return applied;
    }

    /**
     * Reads the seven props back from the view's public fields. Unknown names fall through to the
     * null return at the end, so a caller cannot tell an unknown prop from a field that holds
     * null.
     */
    @Override
    public Object getProp(Object obj, String propName) {
        VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
        switch (propName) {
            case "style":
                return videoPlayerView.style;
            case "enabled":
                return videoPlayerView.enabled;
            case "lottieRes":
                return videoPlayerView.lottieRes;
            case "lottiePath":
                return videoPlayerView.lottiePath;
            case "onPress":
                return videoPlayerView.onPress;
            case "onLongPress":
                return videoPlayerView.onLongPress;
            case "nativeID":
                return videoPlayerView.nativeID;
            default:
                if (DebugConfig.isDebug()) {
                    Log.e("VideoPlayer", "call getProp() with unsupported prop: ".concat(String.valueOf(propName)));
                    break;
                }
                break;
        }
        return null;
    }
}
