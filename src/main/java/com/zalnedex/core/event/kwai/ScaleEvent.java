/*
 * Pinch event holding a float scale, read from the data map's "scale" entry or set directly.
 */
package com.zalnedex.core.event.kwai;

import com.zalnedex.core.event.base.BaseEvent;

import java.util.HashMap;

public final class ScaleEvent extends BaseEvent {

    public float scale;

    @Override
    final public void setData(HashMap<String, Object> data) {
        super.setData(data);
        // A missing "scale" entry throws NullPointerException; other keys are ignored.
        scale = ((Number) data.get("scale")).floatValue();
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }
}
