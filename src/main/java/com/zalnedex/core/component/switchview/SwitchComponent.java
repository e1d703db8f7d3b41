/*
 * Wraps an Android Switch as a script-driven component with a checked flag, separate track tints
 * for the on and off states, and a thumb tint. Color strings go through ColorParser and are
 * multiplied into the track or thumb drawable. Every change of the switch's state reaches
 * onCheckedChanged, whether it comes from the user or from setChecked. That method stores the
 * state, retints the track for it and dispatches a "switch" event carrying the new value.
 */
package com.zalnedex.core.component.switchview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.component.ComponentBase;
import com.zalnedex.core.event.EventManager;
import com.zalnedex.core.event.base.EventSetter;
import com.zalnedex.core.event.view.SwitchEvent;
import com.zalnedex.core.util.ColorParser;

public final class SwitchComponent extends ComponentBase implements CompoundButton.OnCheckedChangeListener {
    /**
     * The track colors are kept so the track can be retinted whenever the state flips, but only
     * the color for the current state is applied immediately.
     */
    private String checkedTrackColor;
    private String uncheckedTrackColor;
    public boolean checked;

    public SwitchComponent(EventContext eventContext) {
        super(eventContext);
        ((Switch) getView()).setOnCheckedChangeListener(this);
    }

    @Override
    public final View createView(Context context) {
        return new Switch(context);
    }

    public final void setCheckedTrackColor(String color) {
        this.checkedTrackColor = color;
        // The color is applied now only while the switch is on. When the switch is off, the color
        // is stored and used on the next flip to on.
        if (((Switch) getView()).isChecked()) {
            applyTrackColor(color);
        }
    }

    public final void setUncheckedTrackColor(String color) {
        this.uncheckedTrackColor = color;
        if (!((Switch) getView()).isChecked()) {
            applyTrackColor(color);
        }
    }

    public final void setThumbColor(String color) {
        // The thumb has no per-state color, so it is tinted at once. A null or unparseable string
        // clears the thumb's tint.
        applyColorFilter(((Switch) getView()).getThumbDrawable(), color);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        updateChecked(this.checked);
    }

    private void updateChecked(boolean checked) {
        // This acts only on a real change. Switch.setChecked fires onCheckedChanged synchronously,
        // so a programmatic change also retints the track and dispatches the switch event before
        // the next line applies the same tint again.
        if (((Switch) getView()).isChecked() != checked) {
            ((Switch) getView()).setChecked(checked);
            updateTrackColor(checked);
        }
    }

    private void updateTrackColor(boolean checked) {
        applyTrackColor(checked ? this.checkedTrackColor : this.uncheckedTrackColor);
    }

    private void applyTrackColor(String color) {
        applyColorFilter(((Switch) getView()).getTrackDrawable(), color);
    }

    private static void applyColorFilter(Drawable drawable, String color) {
        Integer parseColor = ColorParser.parseColor(color);
        // A null or unparseable color removes any tint. Otherwise the parsed color is multiplied
        // into the drawable's pixels.
        if (parseColor == null) {
            drawable.clearColorFilter();
        } else {
            drawable.setColorFilter(parseColor.intValue(), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Keeps the public field in step with the view for both user and programmatic toggles.
        this.checked = isChecked;
        updateTrackColor(isChecked);
        addEventListener("switch", new EventManager.Listener() {
            @Override
            public final void setupEvent(EventSetter eventSetter) {
                // Only a SwitchEvent receives the type and checked value; any other setter is left
                // untouched.
                if (eventSetter instanceof SwitchEvent) {
                    SwitchEvent switchEvent = (SwitchEvent) eventSetter;
                    eventSetter.setType("switch");
                    switchEvent.setChecked(isChecked);
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        // The listener is cleared after the base teardown, so later state changes no longer
        // dispatch events.
        super.onDestroy();
        ((Switch) getView()).setOnCheckedChangeListener(null);
    }
}
