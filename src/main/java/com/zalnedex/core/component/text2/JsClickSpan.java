/*
 * Holds the properties of one clickable text span set from script, along with a reference to its
 * script click callback, which release frees.
 */
package com.zalnedex.core.component.text2;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.component.BaseComponent;
import com.zalnedex.core.util.JsRefUtils;
import com.tkruntime.v8.JsValueRef;
import com.tkruntime.v8.V8Function;

public final class JsClickSpan extends BaseComponent {
    public String text;
    public int fontSize;
    public int color;
    /**
     * This reference is owned by the span; setClickCallback replaces it and release frees it.
     */
    public JsValueRef<V8Function> clickCallback;
    public String fontFamily;
    public int fontWeight;
    public boolean underline;
    public String linkUrl;
    public String backgroundColor;
    public float shadowDy;
    public float shadowDx;
    public float shadowRadius;
    public String title;
    public String subtitle;
    public String hint;
    public int index;
    public int start;
    public int end;
    public int size;
    public JsClickSpan(EventContext context) {
        super(context);
    }

    @Override
    public final void release() {
        JsRefUtils.release(this.clickCallback);
    }

    public final void setText(String string) {
        this.text = string;
    }

    public final void setClickCallback(V8Function v8Function) {
        // The new reference is created before the old one is released, so the field never holds a
        // released reference, and each new callback frees the previous one.
        JsValueRef<V8Function> ref = JsRefUtils.createRef(v8Function, this);
        JsRefUtils.release(this.clickCallback);
        this.clickCallback = ref;
    }
}
