/*
 * Base event holding a type, a data map, an integer state and its creation time in milliseconds,
 * with the shared setters.
 */
package com.zalnedex.core.event.base;

import java.util.HashMap;

public class BaseEvent implements EventSetter {
    public String type;
    public HashMap<String, Object> data = new HashMap<>();
    public int state;
    public long timestamp = System.currentTimeMillis();

    @Override
    final public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setData(HashMap<String, Object> data) {
        // Stores the caller's map itself, so later changes to it show in the event.
        this.data = data;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }
}
