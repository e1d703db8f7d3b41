/*
 * Holds the image display settings shared by image parameter objects: resize mode, blur radius,
 * placeholder, fallback image and tint color. Each is a public field with a final setter that
 * stores the value unchanged.
 */
package com.zalnedex.component.imageview.model;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.component.BaseComponent;

public class BaseImageParam extends BaseComponent {
    
    public String resizeMode;
    
    public int blurRadius;
    
    public String placeholder;
    
    public String fallbackImage;
    
    public String tintColor;
    
    /**
     * 组件初始化值
     */
    public String initialValue;
    
    
    public BaseImageParam(EventContext eventContext) {
        super(eventContext);
        // Runs after the BaseComponent constructor, so initialValue is taken once per instance
        // from generateInitialValue, and no setter here changes it.
        this.initialValue = generateInitialValue();
    }
    
    public final void setResizeMode(String resizeMode) {
        this.resizeMode = resizeMode;
    }
    
    public final void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }
    
    public final void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }
    
    public final void setFallbackImage(String fallbackImage) {
        this.fallbackImage = fallbackImage;
    }
    
    public final void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }
    
}
