/*
 * Bridges script calls to TKBlurImageView. newInstance builds the view, and the other methods
 * dispatch by string name to fields, setters or methods on it. Every target argument is cast to
 * TKBlurImageView, so another object type throws ClassCastException. Numbers go through
 * MotionStateConverter. Objects and functions are unwrapped by V8ObjectUtilsQuick in applyProp but
 * cast directly in invokeMethod. hasProp and hasMethod list exactly the names their dispatchers
 * handle. Unknown names are logged only in debug builds.
 */
package com.zalnedex.component.imageview;

import android.util.Log;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.manager.kwai.EventHandler;
import com.zalnedex.core.manager.kwai.MotionStateConverter;
import com.zalnedex.core.util.DebugConfig;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.V8Object;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TKBlurImageProxy implements EventHandler {

    private static final String TAG = "TKBlurImage";

    @Override
    public Object newInstance(EventContext context) {
        return new TKBlurImageView(context);
    }

    @Override
    public Object getProp(Object target, String name) {
        // Fields are read straight off the view, with no getter, so lottieRes and lottiePath
        // return whatever applyProp last stored. An unknown name and an unset field both give
        // null, and only hasProp tells them apart.
        TKBlurImageView node = (TKBlurImageView) target;
        switch (name) {
            case "style":
                return node.style;
            case "lottieRes":
                return node.lottieRes;
            case "lottiePath":
                return node.lottiePath;
            case "placeholder":
                return node.placeholder;
            case "fallbackImage":
                return node.fallbackImage;
            case "uri":
                return node.uri;
            case "src":
                return node.src;
            case "blurRadius":
                return node.blurRadius;
            case "onPress":
                return node.onPress;
            case "onLongPress":
                return node.onLongPress;
            case "nativeID":
                return node.nativeID;
            case "enabled":
                return node.enabled;
            default:
                if (DebugConfig.isDebug()) {
                    Log.e(TAG, "call getProp() with unsupported prop: " + name);
                }
                return null;
        }
    }

    @Override
    public boolean hasProp(String name) {
        // Must list the same twelve names as getProp and applyProp, so adding a prop means
        // changing all three switches. As with every string switch here, a null name throws
        // NullPointerException.
        switch (name) {
            case "style":
            case "onPress":
            case "lottieRes":
            case "lottiePath":
            case "placeholder":
            case "fallbackImage":
            case "uri":
            case "src":
            case "blurRadius":
            case "onLongPress":
            case "nativeID":
            case "enabled":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean applyProp(Object target, String name, Object value) {
        TKBlurImageView node = (TKBlurImageView) target;
        // Each cast assumes the script type that matches the prop; a string passed for blurRadius,
        // for example, throws ClassCastException before the view is touched.
        switch (name) {
            case "blurRadius":
                // Cast to Number rather than Integer so that any numeric box is accepted;
                // MotionStateConverter does the narrowing.
                node.setBlurRadius(MotionStateConverter.toInt((Number) value));
                return true;
            case "enabled":
                node.setEnabled((Boolean) value);
                return true;
            case "nativeID":
                node.setNativeID((String) value);
                return true;
            case "uri":
                node.setUri((String) value);
                return true;
            case "style":
                // The unwrapped style is cast unchecked to HashMap; a value that is not a map
                // fails here with ClassCastException.
                node.setStyle((HashMap<String, Object>) V8ObjectUtilsQuick.getValue(value));
                return true;
            case "lottiePath":
                // lottiePath and lottieRes are the only props written as plain fields, so nothing
                // on the view reacts when they change.
                node.lottiePath = (String) value;
                return true;
            case "lottieRes":
                node.lottieRes = (String) value;
                return true;
            case "onPress":
                // The function is unwrapped before the cast, unlike addEventListener in
                // invokeMethod, which casts params[1] as it arrives.
                node.setOnPress((V8Function) V8ObjectUtilsQuick.getValue(value));
                return true;
            case "onLongPress":
                node.setOnLongPress((V8Function) V8ObjectUtilsQuick.getValue(value));
                return true;
            case "placeholder":
                node.setPlaceholder((String) value);
                return true;
            case "fallbackImage":
                node.setFallbackImage((String) value);
                return true;
            case "src":
                node.setSrc((String) value);
                return true;
            default:
                if (DebugConfig.isDebug()) {
                    Log.e(TAG, "call applyProp() with unsupported prop: " + name);
                }
                // false tells the caller the prop was not applied; every handled prop returns
                // true.
                return false;
        }
    }

    @Override
    public void applyAttrs(Object target, Map attr) {
        // Entries are applied one at a time in the map's iteration order. An unknown key is only
        // skipped, but a key that is not a String, or a failing cast inside applyAttr, stops the
        // remaining entries.
        for (Map.Entry entry : (Set<Map.Entry>) attr.entrySet()) {
            applyAttr(target, (String) entry.getKey(), entry.getValue());
        }
    }

    @Override
    public boolean hasMethod(String name) {
        switch (name) {
            case "addAnimation":
            case "setScaleX":
            case "setLocalSrc":
            case "setRotateY":
            case "setRotateX":
            case "setTranslateX":
            case "setTranslateY":
            case "setScaleY":
            case "pauseAnimations":
            case "setCDNUrls":
            case "setUrls":
            case "setFallbackImage":
            case "setPlaceholder":
            case "addEventListener":
            case "removeEventListener":
            case "getSize":
            case "getOrigin":
            case "setImageUri":
            case "setBlurRadius":
            case "setBackgroundColor":
            case "setGradientBgColor":
            case "setUriWithTintColor":
            case "setSrc":
            case "setUri":
            case "setUriWith":
            case "startViewAnimation":
            case "removeAnimation":
            case "resumeAnimations":
            case "removeSelf":
            case "removeAllAnimation":
            case "getLocationOnScreen":
            case "setVisibility":
            case "setImageLoadCallback":
            case "invokeNativeFunctionWithJSONString":
            case "setRotate":
            case "_setVNode":
                return true;
            default:
                return false;
        }
    }

    @Override
    public Object invokeMethod(Object target, String name, Object[] params) {
        // Arguments are read by position with no length check, so a call with fewer arguments than
        // its case reads throws ArrayIndexOutOfBoundsException. Only getSize, getOrigin,
        // getLocationOnScreen and invokeNativeFunctionWithJSONString return a value; every other
        // case returns null.
        TKBlurImageView node = (TKBlurImageView) target;
        switch (name) {
            case "addAnimation":
                node.addAnimation((V8Object) params[0], (String) params[1]);
                return null;
            case "setScaleX":
                node.setScaleX(MotionStateConverter.toFloat((Number) params[0]));
                return null;
            case "setLocalSrc":
                node.setLocalSrc((String) params[0]);
                return null;
            case "setRotateY":
                node.setRotateY(MotionStateConverter.toFloat((Number) params[0]));
                return null;
            case "setRotateX":
                node.setRotateX(MotionStateConverter.toFloat((Number) params[0]));
                return null;
            case "setTranslateX":
                node.setTranslateX(MotionStateConverter.toFloat((Number) params[0]));
                return null;
            case "setTranslateY":
                node.setTranslateY(MotionStateConverter.toFloat((Number) params[0]));
                return null;
            case "setScaleY":
                node.setScaleY(MotionStateConverter.toFloat((Number) params[0]));
                return null;
            case "pauseAnimations":
                node.pauseAnimations();
                return null;
            case "setCDNUrls": {
                String resId = (String) params[0];
                // Reads six arguments in order: resource id, width, height, scale type, pipeline,
                // then a sixth that must still be numeric, or its cast throws even though the view
                // never receives it.
                int width = MotionStateConverter.toInt((Number) params[1]);
                int height = MotionStateConverter.toInt((Number) params[2]);
                String scaleType = (String) params[3];
                String pipeline = (String) params[4];
                // the sixth argument is converted but not used
                MotionStateConverter.toInt((Number) params[5]);
                node.setCDNUrls(resId, width, height, scaleType, pipeline);
                return null;
            }
            case "setUrls":
                node.setUrls((String) params[0], MotionStateConverter.toInt((Number) params[1]),
                        MotionStateConverter.toInt((Number) params[2]));
                return null;
            case "setFallbackImage":
                node.setFallbackImage((String) params[0]);
                return null;
            case "setPlaceholder":
                node.setPlaceholder((String) params[0]);
                return null;
            case "addEventListener":
                node.addEventListener((String) params[0], (V8Function) params[1]);
                return null;
            case "removeEventListener":
                node.removeEventListener((String) params[0]);
                return null;
            case "getSize":
                return node.getSize();
            case "getOrigin":
                return node.getOrigin();
            case "setImageUri":
                node.setImageUri((String) params[0], (String) params[1], (V8Function) params[2]);
                return null;
            case "setBlurRadius":
                node.setBlurRadius(MotionStateConverter.toInt((Number) params[0]));
                return null;
            case "setBackgroundColor":
                // The color is passed as the raw object, with no cast, just like the
                // backgroundColor attribute in applyAttr.
                node.setBackgroundColor(params[0]);
                return null;
            case "setGradientBgColor":
                node.setGradientBgColor((String) params[0]);
                return null;
            case "setUriWithTintColor":
                node.setUriWithTintColor((String) params[0], (String) params[1]);
                return null;
            case "setSrc":
                node.setSrc((String) params[0]);
                return null;
            case "setUri":
                node.setUri((String) params[0]);
                return null;
            case "setUriWith":
                node.setUriWith((String) params[0], (String) params[1], (String) params[2]);
                return null;
            case "startViewAnimation":
                // Takes a String, an int and two floats, converted in argument order.
                node.startViewAnimation((String) params[0], MotionStateConverter.toInt((Number) params[1]),
                        MotionStateConverter.toFloat((Number) params[2]),
                        MotionStateConverter.toFloat((Number) params[3]));
                return null;
            case "removeAnimation":
                node.removeAnimation((String) params[0]);
                return null;
            case "resumeAnimations":
                node.resumeAnimations();
                return null;
            case "removeSelf":
                node.removeSelf();
                return null;
            case "removeAllAnimation":
                node.removeAllAnimation();
                return null;
            case "getLocationOnScreen":
                return node.getLocationOnScreen();
            case "setVisibility":
                node.setVisibility((String) params[0]);
                return null;
            case "setImageLoadCallback":
                node.setImageLoadCallback((V8Function) params[0]);
                return null;
            case "invokeNativeFunctionWithJSONString":
                // The script-facing name differs from the view method it calls, and the view's
                // result goes back to the script.
                return node.invokeNativeFunction((String) params[0], (String) params[1], (V8Function) params[2]);
            case "setRotate":
                node.setRotate(MotionStateConverter.toFloat((Number) params[0]));
                return null;
            case "_setVNode":
                node.setVNode((V8Object) params[0]);
                return null;
            default:
                if (DebugConfig.isDebug()) {
                    Log.e(TAG, "can't find method ---> " + name);
                }
                // An unknown method returns null, the same as a void call, so hasMethod is the
                // only way to tell them apart.
                return null;
        }
    }

    private static void applyAttr(Object target, String key, Object value) {
        TKBlurImageView node = (TKBlurImageView) target;
        switch (key) {
            case "backgroundColor":
                node.setBackgroundColor(value);
                break;
            case "borderRadius":
                node.setBorderRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "borderColor":
                node.setBorderColor((String) value);
                break;
            case "borderWidth":
                node.setBorderWidth(MotionStateConverter.toDouble((Number) value));
                break;
            case "bottomLeftRadius":
                node.setBottomLeftRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "bottomRightRadius":
                node.setBottomRightRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "borderStyle":
                node.setBorderStyle((String) value);
                break;
            case "topLeftRadius":
                node.setTopLeftRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "topRightRadius":
                node.setTopRightRadius(MotionStateConverter.toInt((Number) value));
                break;
            case "opacity":
                node.setOpacity(MotionStateConverter.toDouble((Number) value));
                break;
            case "gradientBgColor":
                node.setGradientBgColor((String) value);
                break;
            case "resize":
                node.setResize((String) value);
                break;
            case "visibility":
                node.setVisibility((String) value);
                break;
            case "shadow":
                node.setShadow((String) value);
                break;
            case "backgroundImage":
                node.setBackgroundImage((String) value);
                break;
            default:
                if (DebugConfig.isDebug()) {
                    Log.e(TAG, "call applyAttr() with unsupported attr: " + key);
                }
                // Unknown keys are only logged, and only in debug builds; nothing is returned, so
                // applyAttrs cannot report them.
                break;
        }
    }
}
