/*
 * Lets the script runtime create DownEvent objects and read or write their type, data, motionType
 * and position properties by name. applyProp casts and stores each incoming value through the
 * event's setters, while getProp and getAttributes hand back the stored fields. hasProp and
 * hasMethod answer lookups: the same four names are properties, and no method is exposed, which
 * matches invokeMethod always returning null. The handler holds no fields, so one instance can
 * serve any number of events.
 */
package com.zalnedex.core.event.kwai;

import android.util.Log;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.manager.kwai.EventHandler;
import com.zalnedex.core.manager.kwai.MotionStateConverter;
import com.zalnedex.core.manager.kwai.PropertyAccessor;
import com.zalnedex.core.util.DebugConfig;
import com.tkruntime.v8.utils.V8ObjectUtilsQuick;

import java.util.HashMap;
import java.util.Map;

public final class DownEventHandler implements
        EventHandler, PropertyAccessor {

    private static DownEvent createDownEvent() {
        return new DownEvent();
    }

    @Override
    public final void applyAttrs(Object event, Map propSet) {
    }

    @Override
    public final Object newInstance(EventContext context) {
        // Context is unused; every call yields a new, empty event.
        return createDownEvent();
    }

    @Override
    public final Object invokeMethod(Object obj, String methodName, Object[] args) {
        return null;
    }

    @Override
    final public boolean applyProp(Object obj, String propName, Object propValue) {
        final DownEvent event = (DownEvent) obj;
        switch (propName) {
            case "type":
                event.setType((String) propValue);
                return true;
            case "data":
                // Through DownEvent.setData each data value is also written into position as a
                // float; a value that is not a Number throws ClassCastException.
                event.setData((HashMap<String, Object>) V8ObjectUtilsQuick.getValue(propValue));
                return true;
            case "motionType":
                // The raw Number is converted before storage, so getProp later returns the
                // converted int.
                event.setState(MotionStateConverter.convert((Number) propValue));
                return true;
            case "position":
                // Replaces the whole position map, dropping any entries that an earlier data
                // assignment copied in.
                event.setPosition((HashMap<String, Float>) V8ObjectUtilsQuick.getValue(propValue));
                return true;
        }

        // Outside debug builds an unknown name fails silently with false.
        if (DebugConfig.isDebug()) {
            Log.e("TKDownEvent", "call applyProp() with unsupported prop: " + propName);
        }

        return false;
    }


    @Override
    final public boolean hasProp(String propName) {
        switch (propName) {
            case "type":
            case "data":
            case "motionType":
            case "position":
                return true;
        }
        return false;
    }

    @Override
    public final Object getProp(Object obj, String attr) {
        final DownEvent event = (DownEvent) obj;
        switch (attr) {
            case "type":
                return event.type;
            case "data":
                return event.data;
            case "motionType":
                // Boxed to Integer when returned as Object.
                return event.state;
            case "position":
                return event.position;
        }

        if (DebugConfig.isDebug()) {
            Log.e("TKDownEvent", "call getProp() with unsupported prop: " + attr);
        }

        return null;
    }

    @Override
    public final boolean hasMethod(String propName) {
        // No methods are exposed, consistent with invokeMethod returning null.
        return false;
    }

    @Override
    public final Map<String, Object> getAttributes(Object object) {
        // Built fresh per call; the data and position values are the event's live maps, so
        // changing them changes the event.
        final Map<String, Object> props = new HashMap<>();
        final DownEvent event = (DownEvent) object;
        props.put("motionType", event.state);
        props.put("type", event.type);
        props.put("data", event.data);
        props.put("position", event.position);
        return props;
    }
}
