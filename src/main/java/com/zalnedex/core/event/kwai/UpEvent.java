package com.zalnedex.core.event.kwai;

import com.zalnedex.core.event.base.BaseEvent;

import java.util.HashMap;
import java.util.Map;

public final class UpEvent extends BaseEvent {
    public HashMap<String, Float> position = new HashMap<>();

    /**
     * Replaces the map; entries copied from an earlier setData are dropped.
     */
    public final void setPosition(HashMap<String, Float> position) {
        this.position = position;
    }

    @Override
    final public void setData(HashMap<String, Object> data) {
        // data is replaced before the loop, so a failing entry still leaves the new map stored.
        super.setData(data);
        // every data entry is also stored as a float in the position map
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // Values must be Numbers, else ClassCastException; a null value throws
            // NullPointerException. Existing keys are overwritten.
            position.put(entry.getKey(), ((Number) entry.getValue()).floatValue());
        }
    }
}
