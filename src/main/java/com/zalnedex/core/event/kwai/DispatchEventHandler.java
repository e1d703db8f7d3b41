/*
 * Bridges DispatchEvent objects to the script runtime: newInstance creates an empty event,
 * applyProp writes properties into it, and getProp or getAttributes read them back. The four
 * property names type, data, motionType and position are repeated in applyProp, hasProp, getProp
 * and getAttributes, so adding or renaming one means changing all four. The handler keeps no state
 * of its own and works only on the event passed in.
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

public final class DispatchEventHandler implements
        EventHandler, PropertyAccessor {

    private static DispatchEvent createDispatchEvent() {
        return new DispatchEvent();
    }

    @Override
    public final void applyAttrs(Object event, Map propSet) {
    }

    @Override
    public final Object newInstance(EventContext context) {
        // The context is ignored; each call returns a fresh event.
        return createDispatchEvent();
    }

    @Override
    public final Object invokeMethod(Object obj, String methodName, Object[] args) {
        return null;
    }

    @Override
    final public boolean applyProp(Object obj, String propName, Object propValue) {
        final DispatchEvent event = (DispatchEvent) obj;
        switch (propName) {
            case "type": event.setType((String) propValue); return true;
            // setData also copies every entry into position as a float, so each value must be a
            // Number or a ClassCastException is thrown.
            case "data": event.setData((HashMap<String, Object>) V8ObjectUtilsQuick.getValue(propValue)); return true;
            case "motionType": event.setState(MotionStateConverter.convert((Number) propValue)); return true;
            // Applying position after data replaces the map that data filled; the reverse order
            // adds data's entries into this map.
            case "position": event.setPosition((HashMap<String, Float>) V8ObjectUtilsQuick.getValue(propValue)); return true;
        }

        // Unknown names are logged only in debug builds and are then reported as not applied.
        if (DebugConfig.isDebug()) {
            Log.e("TKDispatchEvent", "call applyProp() with unsupported prop: " + propName);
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
        final DispatchEvent event = (DispatchEvent) obj;
        switch (attr) {
            case "type": return event.type;
            case "data": return event.data;
            // Returns the int stored by applyProp after conversion, not the number the script
            // passed.
            case "motionType": return event.state;
            case "position": return event.position;
        }

        if (DebugConfig.isDebug()) {
            Log.e("TKDispatchEvent", "call getProp() with unsupported prop: " + attr);
        }

        return null;
    }

    @Override
    public final boolean hasMethod(String propName) {
        return false;
    }

    @Override
    final public Map<String, Object> getAttributes(Object object) {
        // A new map on each call, but its values are the event's own maps, not copies.
        final Map<String, Object> props = new HashMap<>();
        final DispatchEvent event = (DispatchEvent) object;
        props.put("type", event.type);
        props.put("data", event.data);
        props.put("motionType", event.state);
        props.put("position", event.position);
        return props;
    }
}
