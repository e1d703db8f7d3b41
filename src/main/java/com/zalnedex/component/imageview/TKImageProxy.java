package com.zalnedex.component.imageview;

import com.kuaishou.tachikoma.kwai.EventContext;
import com.zalnedex.core.manager.kwai.EventHandler;

import java.util.Map;

/**
 * Bridges script access to the plain TK image: the same node, properties and methods as
 * TKBlurImage, left unblurred while blurRadius is not set.
 */
public final class TKImageProxy implements EventHandler {

    private final TKBlurImageProxy proxy = new TKBlurImageProxy();

    @Override
    public Object newInstance(EventContext context) {
        return proxy.newInstance(context);
    }

    @Override
    public void applyAttrs(Object target, Map attrs) {
        proxy.applyAttrs(target, attrs);
    }

    @Override
    public boolean applyProp(Object target, String name, Object value) {
        return proxy.applyProp(target, name, value);
    }

    @Override
    public Object getProp(Object target, String name) {
        return proxy.getProp(target, name);
    }

    @Override
    public boolean hasProp(String name) {
        return proxy.hasProp(name);
    }

    @Override
    public boolean hasMethod(String name) {
        return proxy.hasMethod(name);
    }

    @Override
    public Object invokeMethod(Object target, String name, Object[] params) {
        return proxy.invokeMethod(target, name, params);
    }
}
