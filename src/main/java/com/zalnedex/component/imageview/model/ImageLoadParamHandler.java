/*
 * Bridges script property access and method calls onto an ImageLoadParam by string name.
 * newInstance creates the object, and hasProp and hasMethod report the accepted names. getProp,
 * applyProp, invokeMethod and applyAttrs cast the target to ImageLoadParam and route each name
 * through a switch to a field or setter. Unknown names are logged only when DebugConfig reports a
 * debug build and are otherwise ignored.
 */
package com.zalnedex.component.imageview.model;

import android.util.Log;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.util.DebugConfig;
import com.zalnedex.core.manager.kwai.EventHandler;
import com.zalnedex.core.manager.kwai.MotionStateConverter;
import com.tkruntime.v8.V8Function;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.Map;

public final class ImageLoadParamHandler
        implements EventHandler {
    
    private static ImageLoadParam newParam(EventContext context) {
        return new ImageLoadParam(context);
    }
    
    @Override
    public Object newInstance(EventContext eventContext) {
        return newParam(eventContext);
    }
    
    @Override
    public Object getProp(Object target, String propName) {
        // Setting one source does not clear the other. After applyProp(p, "uri", "a") and then
        // applyProp(p, "cdnUrl", "b"), getProp(p, "uri") still returns "a", while sourceType is
        // SOURCE_TYPE_CDN.
        ImageLoadParam param = (ImageLoadParam) target;
        switch (propName) {
            case "uri": {
                return param.uri;
            }
            case "cdnUrl": {
                return param.cdnUrl;
            }
            case "placeHolder": {
                return param.placeholder;
            }
            case "fallbackImage": {
                return param.fallbackImage;
            }
            case "resize": {
                return param.resizeMode;
            }
            case "tintColor": {
                return param.tintColor;
            }
            case "blurRadius": {
                return param.blurRadius;
            }
            case "loadCallback": {
                return param.loadCallback;
            }
            case "usedWithCanvas": {
                return param.usedWithCanvas;
            }
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKImageLoadParam", "call getProp() with unsupported prop: " + propName);
                }
                return null;
            }
        }
    }
    
    @Override
    public boolean applyProp(Object target, String propName, Object propValue) {
        // A value of the wrong Java type fails its cast with ClassCastException, and a null name
        // throws NullPointerException from the string switch.
        ImageLoadParam param = (ImageLoadParam) target;
        switch (propName) {
            case "uri": {
                param.setUri((String) propValue);
                break;
            }
            case "cdnUrl": {
                param.setCdnUrl((String) propValue);
                break;
            }
            case "placeHolder": {
                param.setPlaceholder((String) propValue);
                break;
            }
            case "fallbackImage": {
                param.setFallbackImage((String) propValue);
                break;
            }
            case "resize": {
                param.setResizeMode((String) propValue);
                break;
            }
            case "tintColor": {
                param.setTintColor((String) propValue);
                break;
            }
            case "blurRadius": {
                // Script numbers can be any Number subtype, so they go through
                // MotionStateConverter.toInt before setBlurRadius.
                param.setBlurRadius(MotionStateConverter.toInt((Number) propValue));
                break;
            }
            case "loadCallback": {
                // The converted value is cast to V8Function; null passes the cast, and
                // setLoadCallback then ignores it, keeping any earlier callback.
                V8Function value = (V8Function) V8ObjectUtilsQuick.getValue(propValue);
                param.setLoadCallback(value);
                break;
            }
            case "usedWithCanvas": {
                param.setUsedWithCanvas((Boolean) propValue);
                break;
            }
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKImageLoadParam", "call applyProp() with unsupported prop: " + propName);
                }
                // Only unknown names return false; each handled name reaches return true.
                return false;
            }
        }
        return true;
    }
    
    @Override
    public boolean hasProp(String methodName) {
        // Accepts the same nine names that getProp and applyProp handle.
        switch (methodName) {
            case "cdnUrl":
            case "uri":
            case "placeHolder":
            case "fallbackImage":
            case "resize":
            case "tintColor":
            case "blurRadius":
            case "loadCallback":
            case "usedWithCanvas": {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    public Object invokeMethod(Object target, String methodName, Object[] args) {
        // Method names differ from prop names: the CDN setter is "setCDNUrl", the callback setter
        // is "setImageLoadCallback", and no method updates resize. Only args[0] is read, so an
        // empty args array throws ArrayIndexOutOfBoundsException.
        ImageLoadParam param = (ImageLoadParam) target;
        switch (methodName) {
            case "setUri": {
                param.setUri((String) args[0]);
                break;
            }
            case "setCDNUrl": {
                param.setCdnUrl((String) args[0]);
                break;
            }
            case "setPlaceholder": {
                param.setPlaceholder((String) args[0]);
                break;
            }
            case "setFallbackImage": {
                param.setFallbackImage((String) args[0]);
                break;
            }
            case "setTintColor": {
                param.setTintColor((String) args[0]);
                break;
            }
            case "setBlurRadius": {
                param.setBlurRadius(MotionStateConverter.toInt((Number) args[0]));
                break;
            }
            case "setImageLoadCallback": {
                // The raw argument goes to setLoadCallback without V8ObjectUtilsQuick conversion,
                // so anything that is not already a V8Function is silently dropped there.
                param.setLoadCallback(args[0]);
                break;
            }
            case "setUsedWithCanvas": {
                param.setUsedWithCanvas((Boolean) args[0]);
                break;
            }
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKImageLoadParam", "can't find method ---> " + methodName);
                }
                break;
            }
        }
        // Always returns null, whether or not the name matched.
        return null;
    }
    
    @Override
    public boolean hasMethod(String methodName) {
        // Lists exactly the eight names that invokeMethod handles.
        switch (methodName) {
            case "setImageLoadCallback":
            case "setUri":
            case "setBlurRadius":
            case "setCDNUrl":
            case "setPlaceholder":
            case "setFallbackImage":
            case "setTintColor":
            case "setUsedWithCanvas": {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    public void applyAttrs(Object target, Map attrs) {
        // Entries are applied independently in the map's iteration order; a non-String key throws
        // ClassCastException when it is read.
        for (Object keyObj : attrs.entrySet()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) keyObj;
            String key = entry.getKey();
            Object value = entry.getValue();
            applyAttr(target, key, value);
        }
    }
    
    private static void applyAttr(Object target, String attr, Object value) {
        ImageLoadParam param = (ImageLoadParam) target;
        // Only "resize" is honoured as an attribute; keys such as "uri" that work as props are
        // logged in debug builds and dropped.
        switch (attr) {
            case "resize": {
                param.setResizeMode((String) value);
                break;
            }
            default: {
                if (DebugConfig.isDebug()) {
                    Log.e("TKImageLoadParam", "call applyAttr() with unsupported attr: " + attr);
                }
            }
        }
    }
    
}
