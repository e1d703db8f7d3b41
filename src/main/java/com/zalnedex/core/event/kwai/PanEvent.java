/*
 * Pan event that keeps a translation map of floats, filled from its data map or replaced as a
 * whole.
 */
package com.zalnedex.core.event.kwai;

import com.zalnedex.core.event.base.BaseEvent;

import java.util.HashMap;
import java.util.Map;

public final class PanEvent extends BaseEvent {
    public HashMap<String, Float> translation = new HashMap<>();

    @Override
    final public void setData(HashMap<String, Object> data) {
        super.setData(data);
        // every data entry is also stored as a float in the translation map
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            translation.put(entry.getKey(), ((Number) entry.getValue()).floatValue());
        }
    }

    /**
     * Replaces the map, dropping entries copied by an earlier setData; a later setData writes into
     * this new map.
     */
    public final void setTranslation(HashMap<String, Float> translation) {
        this.translation = translation;
    }
}
