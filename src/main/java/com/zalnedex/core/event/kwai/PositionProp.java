/*
 * Event that stores data through BaseEvent and also copies each entry of that map into position as
 * a float. A non-Number value fails the cast.
 */
package com.zalnedex.core.event.kwai;

import com.zalnedex.core.event.base.BaseEvent;

import java.util.HashMap;
import java.util.Map;

public final class PositionProp extends BaseEvent {
    public HashMap<String, Float> position = new HashMap<>();

    /**
     * The map is replaced, not merged; a later setData writes into the new map.
     */
    public final void setPosition(HashMap<String, Float> position) {
        this.position = position;
    }

    @Override
    public final void setData(HashMap<String, Object> srcData) {
        super.setData(srcData);
        for (Map.Entry<String, Object> entry : srcData.entrySet()) {
            position.put(entry.getKey(), ((Number) entry.getValue()).floatValue());
        }
    }
}
