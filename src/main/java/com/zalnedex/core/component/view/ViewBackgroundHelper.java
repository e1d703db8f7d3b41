/*
 * Manages a view's background by lazily creating one TKViewBackgroundDrawable and forwarding
 * color, gradient, corner, border and shadow settings to it. The first setter that needs that
 * drawable installs it on the view, or installs the state list instead if one already exists.
 * Per-state colors are kept in a map keyed by state arrays, and each new state color rebuilds a
 * StateListDrawable from that map with the base drawable as fallback.
 */
package com.zalnedex.core.component.view;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;

import com.zalnedex.core.util.ResourceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ViewBackgroundHelper {
    private TKViewBackgroundDrawable backgroundDrawable;
    private StateListDrawable stateListDrawable;
    /**
     * HashMap compares int[] keys by identity, so entries with equal contents are found by
     * scanning in removeStateDrawable.
     */
    private Map<int[], Drawable> stateDrawables;
    private View mView;
    private int backgroundColor = -1;
    // Corner radii stored as x/y pairs, one pair per corner.
    private float[] cornerRadii = new float[8];
    private float borderRadius;


    public ViewBackgroundHelper(View mView) {
        this.mView = mView;
    }

    /**
     * Installs the drawable only when it is first created; later calls return the same instance
     * without touching the view.
     */
    private TKViewBackgroundDrawable getOrCreateBackgroundDrawable() {
        if (backgroundDrawable == null) {
            backgroundDrawable = new TKViewBackgroundDrawable(mView.getContext());
            setBackgroundDrawable(stateListDrawable == null ? backgroundDrawable : stateListDrawable);
        }
        return backgroundDrawable;
    }

    private void removeStateDrawable(int[] states) {
        if (states != null && states.length > 0 && stateDrawables != null
                && stateDrawables.size() > 0) {
            // Stops at the first entry whose contents match; without this removal, the later put
            // would add a second entry for the same states.
            for (Iterator<Map.Entry<int[], Drawable>> it = stateDrawables.entrySet().iterator();
                 it.hasNext(); ) {
                Map.Entry<int[], Drawable> entry = it.next();
                if (statesEqual(entry.getKey(), states)) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Compares element by element, so {1, 2} and {1, 2} match while {1} and {1, 2} do not; a null
     * array never matches.
     */
    private static boolean statesEqual(int[] states1, int[] states2) {
        if (states1 == null || states2 == null || states1.length != states2.length) {
            return false;
        }
        boolean equal = true;
        for (int i = 0; i < states1.length; i++) {
            if (states1[i] != states2[i]) {
                equal = false;
                break;
            }
        }
        return equal;
    }

    private void setBackgroundDrawable(Drawable drawable) {
        // The background is cleared before being read back, so preDrawable is non-null only if the
        // view still reports one; the new drawable is then layered above it.
        BackgroundCompat.setBackground(mView, null);
        Drawable preDrawable = mView.getBackground();
        if (preDrawable == null) {
            BackgroundCompat.setBackground(mView, drawable);
        } else {
            // Keep the view's remaining background beneath the new drawable.
            Drawable[] drawables = {drawable, preDrawable};
            LayerDrawable lay = new LayerDrawable(drawables);
            BackgroundCompat.setBackground(mView, lay);
        }
    }

    public final void setCornerRadius(float value, int position) {
        getOrCreateBackgroundDrawable().setRadius(value, position);
        // The drawable gets the raw position, but the cached pair uses it modulo 4; position 5
        // becomes 1 and writes indices 2 and 3.
        position = position % 4;
        cornerRadii[(position * 2)] = value;
        cornerRadii[(position * 2) + 1] = value;
    }

    public final void setStateBackgroundColor(int[] states, int backgroundColor) {
        if (states == null || states.length <= 0) {
            return;
        }
        TKViewBackgroundDrawable drawable = getOrCreateBackgroundDrawable();
        // A recolored copy is stored for these states, and the unchanged base drawable is kept as
        // the fallback.
        TKViewBackgroundDrawable newDrawable = drawable.newDrawable();
        newDrawable.setColor(backgroundColor);
        // Rebuilt from scratch on each call with every stored entry, including the one just added.
        stateListDrawable = new StateListDrawable();
        removeStateDrawable(states);
        if (stateDrawables == null) {
            stateDrawables = new HashMap<>();
        }
        int[] stateColor = states;
        stateDrawables.put(stateColor, newDrawable);
        // HashMap order is unspecified, and StateListDrawable picks the first added set that
        // matches, so the priority of overlapping state sets is not fixed.
        for (Map.Entry<int[], Drawable> entry : stateDrawables.entrySet()) {
            if (entry == null) {
                continue;
            }
            int[] key = entry.getKey();
            Drawable value = entry.getValue();
            if (key != null && key.length > 0 && value != null) {
                stateListDrawable.addState(key, value);
            }
        }
        // Added last so the base drawable applies only when no listed state set matches.
        stateListDrawable.addState(StateSet.WILD_CARD, drawable);
        setBackgroundDrawable(stateListDrawable);
    }

    public final void destroy() {
        // Only the view reference is released; the drawables and cached values stay.
        mView = null;
    }

    public final void setBackgroundImage(String url) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(url)) {
            // A leading "/" is read as a file path; anything else is looked up as a drawable
            // resource name, and id 0 leaves drawable null.
            if (url.startsWith("/")) {
                drawable = new BitmapDrawable(BitmapFactory.decodeFile(url));
            } else {
                int id = ResourceUtil.getResourceId(url, "drawable", null);
                if (id != 0) {
                    drawable = mView.getResources().getDrawable(id);
                }
            }
        }
        setBackgroundDrawable(drawable);
    }

    public final void setBackgroundColor(int color) {
        // Setting 0 before any drawable exists returns early, so no drawable is created; once one
        // exists, 0 is applied like any color.
        if (color == 0 && backgroundDrawable == null) {
            return;
        }
        this.backgroundColor = color;
        getOrCreateBackgroundDrawable().setColor(color);
    }

    public final void setBackgroundGradientColor(int angle, int[] colors, float[] locations) {
        getOrCreateBackgroundDrawable().setBackgroundGradientColor(angle, colors, locations);
    }

    public final void setBorderColor(int position, float color, float alpha) {
        getOrCreateBackgroundDrawable().setBorderColor(8, color, alpha);
    }

    public final void setBorderColor(String color) {
        getOrCreateBackgroundDrawable().setBorderColor(color);
    }

    public final void setBorderRadius(float radius) {
        // Sets one radius for the whole shape.
        getOrCreateBackgroundDrawable().setRadius(radius);
        borderRadius = radius;
    }

    public final void setBorderStyle(String style) {
        getOrCreateBackgroundDrawable().setBorderStyle(style);
    }

    public final void setBorderWidth(int position, float width) {
        getOrCreateBackgroundDrawable().setBorderWidth(8, width);
    }

    public final void setShadow(float radius, float offset, float opacity, int color) {
        getOrCreateBackgroundDrawable().setShadow(radius, offset, opacity, color);
    }
}
