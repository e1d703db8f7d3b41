package com.zalnedex.core.component;

import com.kuaishou.tachikoma.kwai.EventContext;

/**
 * Base of the script-created objects that have no view (image params, spans, animations). They
 * live in an EventContext and drop their script references when destroyed.
 */
public class BaseComponent {
    protected final EventContext eventContext;

    public BaseComponent(EventContext eventContext) {
        this.eventContext = eventContext;
    }

    public EventContext getEventContext() {
        return eventContext;
    }

    /**
     * The component's initial value; none unless a subclass gives one.
     */
    protected String generateInitialValue() {
        return null;
    }

    /** Called when the script destroys the component; releases its references. */
    public void onDestroy() {
        release();
    }

    /** Releases the script references the component holds. */
    public void release() {
    }
}
