/*
 * Bridges a script runtime's property reads, property writes and method calls onto an
 * AnimatedLoadParam by string name. newInstance creates the object, and hasProp and hasMethod
 * report which names are accepted. getProp, applyProp, invokeMethod and applyAttrs cast the target
 * back to AnimatedLoadParam and route each name through a switch to one field or setter. Numbers
 * pass through MotionStateConverter.toInt, and on the property path the image array and callbacks
 * are first unwrapped with V8ObjectUtilsQuick. Unknown names are logged only in debug builds and
 * otherwise ignored.
 */
package com.zalnedex.component.imageview.model;

import android.util.Log;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.util.DebugConfig;
import com.zalnedex.core.manager.kwai.EventHandler;
import com.zalnedex.core.manager.kwai.MotionStateConverter;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so one handler can serve any number of AnimatedLoadParam objects; all state
 * lives in the object passed to each call.
 */
public final class AnimatedLoadParamHandler
    implements EventHandler
{
    
    /**
     * Single creation point used by newInstance; the context is handed straight to the
     * AnimatedLoadParam constructor.
     */
    private static AnimatedLoadParam newParam(EventContext context)
    {
        return new AnimatedLoadParam(context);
    }
    
    @Override
    public Object newInstance(EventContext context)
    {
        return newParam(context);
    }
    
    @Override
    public Object getProp(Object obj, String propName)
    {
        // The cast throws ClassCastException for any other target type, and a null name throws
        // NullPointerException from the string switch. Names match case-sensitively, so
        // "placeHolder" matches but "placeholder" falls to the default.
        AnimatedLoadParam param = (AnimatedLoadParam) obj;
        switch (propName) {
            case "resize": {
                return param.resizeMode;
            }
            case "tintColor": {
                return param.tintColor;
            }
            case "placeHolder": {
                return param.placeholder;
            }
            case "imageArray": {
                return param.imageArray;
            }
            case "fallbackImage": {
                return param.fallbackImage;
            }
            case "repeatCount": {
                return param.repeatCount;
            }
            case "duration": {
                return param.duration;
            }
            case "startCallback": {
                return param.startCallback;
            }
            case "exceptionCallback": {
                return param.exceptionCallback;
            }
            case "endCallback": {
                return param.endCallback;
            }
            case "stayFrameIndex": {
                return param.stayFrameIndex;
            }
            case "blurRadius": {
                return param.blurRadius;
            }
            case "playNow": {
                return param.playNow;
            }
            // For a name such as "foo" this returns null with no error in release builds, so a
            // caller cannot tell an unknown prop from a known prop whose value is null.
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKAnimatedLoadParam", "call getProp() with unsupported prop: " + propName);
                }
                return null;
            }
        }
    }
    
    @Override
    public boolean applyProp(Object obj, String propName, Object propValue)
    {
        AnimatedLoadParam param = (AnimatedLoadParam) obj;
        switch (propName) {
            case "resize": {
                param.setResizeMode((String) propValue);
                break;
            }
            case "tintColor": {
                param.setTintColor((String) propValue);
                break;
            }
            case "placeHolder": {
                param.setPlaceholder((String) propValue);
                break;
            }
            case "imageArray": {
                // The script value is converted first and the result is cast to List; a converted
                // value of any other type throws ClassCastException here.
                Object jsArr = V8ObjectUtilsQuick.getValue(propValue);
                param.setImageArray((List) jsArr);
                break;
            }
            case "fallbackImage": {
                param.setFallbackImage((String) propValue);
                break;
            }
            case "repeatCount": {
                // Script numbers may arrive as any Number subtype, so they are normalised with
                // MotionStateConverter.toInt before reaching the setter; a non-Number value fails
                // the cast.
                param.setRepeatCount(MotionStateConverter.toInt((Number) propValue));
                break;
            }
            case "duration": {
                param.setDuration(MotionStateConverter.toInt((Number) propValue));
                break;
            }
            case "startCallback": {
                // The script value is unwrapped and cast to V8Function before it is stored; the
                // exception and end callbacks follow the same pattern.
                V8Function callback = (V8Function) V8ObjectUtilsQuick.getValue(propValue);
                param.setStartCallback(callback);
                break;
            }
            case "exceptionCallback": {
                V8Function callback = (V8Function) V8ObjectUtilsQuick.getValue(propValue);
                param.setExceptionCallback(callback);
                break;
            }
            case "endCallback": {
                V8Function callback = (V8Function) V8ObjectUtilsQuick.getValue(propValue);
                param.setEndCallback(callback);
                break;
            }
            case "stayFrameIndex": {
                param.setStayFrameIndex(MotionStateConverter.toInt((Number) propValue));
                break;
            }
            case "blurRadius": {
                param.setBlurRadius(MotionStateConverter.toInt((Number) propValue));
                break;
            }
            case "playNow": {
                param.setPlayNow((Boolean) propValue);
                break;
            }
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKAnimatedLoadParam", "call applyProp() with unsupported prop: "
                        + propName);
                }
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean hasProp(String methodName)
    {
        // Lists the same thirteen names that getProp and applyProp handle; a name added to those
        // switches but not here would still be reported as unsupported by hasProp.
        switch (methodName) {
            case "placeHolder":
            case "imageArray":
            case "exceptionCallback":
            case "fallbackImage":
            case "repeatCount":
            case "resize":
            case "endCallback":
            case "stayFrameIndex":
            case "startCallback":
            case "duration":
            case "playNow":
            case "blurRadius":
            case "tintColor": {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    public Object invokeMethod(Object obj, String methodName, Object[] args)
    {
        // Only args[0] is read, so every method expects at least one argument, and an empty array
        // throws ArrayIndexOutOfBoundsException. No method here updates resize; it can be set only
        // as a prop or an attribute.
        AnimatedLoadParam param = (AnimatedLoadParam) obj;
        switch (methodName) {
            case "setPlaceholder": {
                param.setPlaceholder((String) args[0]);
                break;
            }
            case "setRepeatCount": {
                param.setRepeatCount(MotionStateConverter.toInt((Number) args[0]));
                break;
            }
            case "setTintColor": {
                param.setTintColor((String) args[0]);
                break;
            }
            case "setDuration": {
                param.setDuration(MotionStateConverter.toInt((Number) args[0]));
                break;
            }
            case "setEndCallback": {
                // Unlike applyProp, the callback and image-array arguments are passed on as
                // received, without V8ObjectUtilsQuick conversion, so the setters get the raw
                // script value.
                param.setEndCallback(args[0]);
                break;
            }
            case "setStayFrameIndex": {
                param.setStayFrameIndex(MotionStateConverter.toInt((Number) args[0]));
                break;
            }
            case "setBlurRadius": {
                param.setBlurRadius(MotionStateConverter.toInt((Number) args[0]));
                break;
            }
            case "setImageArray": {
                param.setImageArray(args[0]);
                break;
            }
            case "setStartCallback": {
                param.setStartCallback(args[0]);
                break;
            }
            case "setFallbackImage": {
                param.setFallbackImage((String) args[0]);
                break;
            }
            case "setExceptionCallback": {
                param.setExceptionCallback(args[0]);
                break;
            }
            case "setPlayNow": {
                param.setPlayNow((Boolean) args[0]);
                break;
            }
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKAnimatedLoadParam", "can't find method ---> " + methodName);
                }
                break;
            }
        }
        // Every branch, including an unknown name, returns null, so the result carries no success
        // signal; hasMethod is the way to check a name first.
        return null;
    }
    
    @Override
    public boolean hasMethod(String methodName)
    {
        switch (methodName) {
            case "setEndCallback":
            case "setImageArray":
            case "setBlurRadius":
            case "setExceptionCallback":
            case "setTintColor":
            case "setFallbackImage":
            case "setPlayNow":
            case "setPlaceholder":
            case "setStayFrameIndex":
            case "setStartCallback":
            case "setDuration":
            case "setRepeatCount": {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    public void applyAttrs(Object obj, Map map)
    {
        // Each entry is applied independently in the map's iteration order. A non-String key
        // throws ClassCastException when it is read, and a null key makes the switch in applyAttr
        // throw NullPointerException.
        for (Object keyObj : map.entrySet()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) keyObj;
            String key = entry.getKey();
            Object value = entry.getValue();
            applyAttr(obj, key, value);
        }
    }
    
    private static void applyAttr(Object obj, String attr, Object value)
    {
        AnimatedLoadParam param = (AnimatedLoadParam) obj;
        // Only "resize" is accepted as an attribute; every other key, even one valid as a prop
        // such as "duration", is logged in debug builds and dropped.
        switch (attr) {
            case "resize": {
                param.setResizeMode((String) value);
                break;
            }
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKAnimatedLoadParam", "call applyAttr() with unsupported attr: " + attr);
                }
            }
        }
    }
    
}
