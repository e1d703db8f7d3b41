package com.zalnedex.core.event.view;

import com.zalnedex.core.event.base.BaseEvent;

/**
 * The "switch" event of a switch component: its new checked state.
 */
public final class SwitchEvent extends BaseEvent {
    public boolean checked;

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }
}
