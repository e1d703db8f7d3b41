/*
 * Exposes UpEvent2 objects to a script runtime. newInstance creates the event, applyProp writes
 * position, motionType, data and type, and getProp and getAttributes read them back. No callable
 * methods are exposed. Unsupported property names are logged only in debug builds.
 */
package com.zalnedex.core.event.kwai;

import android.util.Log;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.util.DebugConfig;
import com.zalnedex.core.manager.kwai.EventHandler;
import com.zalnedex.core.manager.kwai.MotionStateConverter;
import com.zalnedex.core.manager.kwai.PropertyAccessor;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.HashMap;
import java.util.Map;

public final class UpEventModule implements EventHandler, PropertyAccessor {

    private static final String TAG = "TKUpEvent";

    private static UpEvent2 createEvent() {
        return new UpEvent2();
    }

    @Override
    public Object newInstance(EventContext context) {
        return createEvent();
    }

    @Override
    public Object invokeMethod(Object handler, String methodName, Object[] args) {
        return null;
    }

    @Override
    public boolean applyProp(Object handler, String propName, Object value) {
        // The handler must be the UpEvent2 returned by newInstance(); any other object fails this cast.
        UpEvent2 event2 = (UpEvent2)handler;
        switch(propName) {
            case "position":
                // The converted value is cast to HashMap, so a value that converts to anything
                // else throws here.
                event2.setPosition((HashMap<String, Float>) V8ObjectUtilsQuick.getValue(value));
                break;
            case "motionType":
                // motionType arrives as a Number and is mapped to the event's state by
                // MotionStateConverter.
                event2.setState(MotionStateConverter.convert((Number) value));
                break;
            case "data":
                // UpEvent2.setData also copies every entry into position as a float, so each data
                // value must be numeric.
                event2.setData((HashMap<String, Object>) V8ObjectUtilsQuick.getValue(value));
                break;
            case "type":
                event2.setType((String) value);
                break;
            default:
                if(DebugConfig.isDebug()) Log.e(TAG, "call applyProp() with unsupported prop: " + propName);
                // Returning false reports that the property was not applied.
                return false;
        }
        return true;
    }

    @Override
    public void applyAttrs(Object handler, Map propHandler) {

    }

    @Override
    public boolean hasProp(String propName) {
        // These names must match the cases in applyProp, getProp and getAttributes; a new property
        // needs all four updated.
        switch (propName) {
            case "position":
            case "motionType":
            case "data":
            case "type":
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean hasMethod(String prop) {
        return false;
    }

    @Override
    public Object getProp(Object handler, String propName) {
        UpEvent2 event2 = (UpEvent2)handler;
        switch(propName) {
            case "position":
                return event2.position;
            case "motionType":
                return event2.state;
            case "data":
                return event2.data;
            case "type":
                return event2.type;
            default:
                if(DebugConfig.isDebug()) Log.e(TAG, "call getProp() with unsupported prop: " + propName);
        }
        // Unknown property names read as null.
        return null;
    }

    @Override
    public Map<String, Object> getAttributes(Object handler) {
        // A new map is built on each call, but position is the event's own map, not a copy.
        Map<String, Object> objectMap = new HashMap<>();
        UpEvent2 event2 = (UpEvent2)handler;
        objectMap.put("position", event2.position);
        objectMap.put("motionType", event2.state);
        objectMap.put("data", event2.data);
        objectMap.put("type", event2.type);
        return objectMap;
    }
}
