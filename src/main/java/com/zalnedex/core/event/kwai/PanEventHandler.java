/*
 * Exposes PanEvent objects to the script runtime under the property names type, data, translation
 * and motionType. applyProp routes each name to the matching setter, getProp returns the stored
 * field, and getAttributes returns all four at once. hasProp lists the same names, and since no
 * methods exist, hasMethod is always false and invokeMethod always returns null. No state is kept
 * between calls.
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

public final class PanEventHandler implements EventHandler, PropertyAccessor {

    private static PanEvent createPanEvent() {
        return new PanEvent();
    }

    @Override
    public final void applyAttrs(Object event, Map propSet) {
    }

    @Override
    public final Object newInstance(EventContext context) {
        // Ignores the context and returns a new event each time.
        return createPanEvent();
    }

    @Override
    public final Object invokeMethod(Object obj, String methodName, Object[] args) {
        // Nothing to invoke, since hasMethod reports no methods.
        return null;
    }

    @Override
    final public boolean applyProp(Object obj, String propName, Object propValue) {
        final PanEvent event = (PanEvent) obj;
        switch (propName) {
            case "type":
                event.setType((String) propValue);
                return true;
            case "data":
                // PanEvent.setData also copies every entry into translation as a float, so a
                // non-Number value throws ClassCastException.
                event.setData((HashMap<String, Object>) V8ObjectUtilsQuick.getValue(propValue));
                return true;
            case "translation":
                // Setting translation after data discards the copied entries; setting it before
                // makes data add its entries to this map.
                event.setTranslation((HashMap<String, Float>) V8ObjectUtilsQuick.getValue(propValue));
                return true;
            case "motionType":
                // Stored as the converted int in state, which getProp later returns for
                // motionType.
                event.setState(MotionStateConverter.convert((Number) propValue));
                return true;
        }

        if (DebugConfig.isDebug()) {
            Log.e("TKPanEvent", "call applyProp() with unsupported prop: " + propName);
        }

        // Unsupported names are logged only when debugging is on.
        return false;
    }

    @Override
    final public boolean hasProp(String propName) {
        switch (propName) {
            case "type":
            case "data":
            case "motionType":
            case "translation":
                return true;
        }
        return false;
    }


    @Override
    public final Object getProp(Object obj, String attr) {
        final PanEvent event = (PanEvent) obj;
        switch (attr) {
            case "type":
                return event.type;
            case "data":
                return event.data;
            case "translation":
                return event.translation;
            case "motionType":
                return event.state;
        }
        if (DebugConfig.isDebug()) {
            Log.e("TKPanEvent", "call getProp() with unsupported prop: " + attr);
        }

        return null;
    }

    @Override
    public final boolean hasMethod(String propName) {
        return false;
    }

    @Override
    public final Map<String, Object> getAttributes(Object object) {
        // A new map per call whose data and translation values are the event's own maps, not
        // copies.
        final Map<String, Object> props = new HashMap<>();
        final PanEvent event = (PanEvent) object;
        props.put("type", event.type);
        props.put("data", event.data);
        props.put("translation", event.translation);
        props.put("motionType", event.state);
        return props;
    }
}
