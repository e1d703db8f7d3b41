package com.zalnedex.core.event;

import com.tkruntime.v8.V8Function;
import com.zalnedex.core.event.base.BaseEvent;
import com.zalnedex.core.event.base.EventSetter;
import com.zalnedex.core.event.view.SwitchEvent;

import java.util.HashMap;

/**
 * A component's script listeners, one per event type, and the sending of native events to them.
 */
public final class EventManager {

    /** Fills in the event object before it goes to the script. */
    public interface Listener {
        void setupEvent(EventSetter eventSetter);
    }

    private final HashMap<String, V8Function> listeners = new HashMap<>();

    /** A later listener for the same type replaces the earlier one. */
    public void addEventListener(String type, V8Function listener) {
        listeners.put(type, listener);
    }

    public void removeEventListener(String type) {
        listeners.remove(type);
    }

    public void clear() {
        listeners.clear();
    }

    /**
     * Builds the event for type, lets listener fill it and calls the script listener with it.
     * Nothing happens when the script listens for no such type.
     */
    public void dispatchEvent(String type, Listener listener) {
        V8Function function = listeners.get(type);
        if (function == null || function.isReleased()) {
            return;
        }
        BaseEvent event = "switch".equals(type) ? new SwitchEvent() : new BaseEvent();
        event.setType(type);
        if (listener != null) {
            listener.setupEvent(event);
        }
        function.call(null, event);
    }
}
