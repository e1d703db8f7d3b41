package com.zalnedex.core.manager.kwai;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the class proxies (EventHandler) of a set of script class names.
 */
public interface ProxyProvider {
    boolean hasProxy(String name);

    /** A new proxy for name; null when the name is not one of getProxyNames(). */
    EventHandler createProxy(String name);

    /** Creates the proxies not created yet. */
    void initProxies();

    ConcurrentHashMap<String, EventHandler<?>> getProxyCache();

    String[] getProxyNames();
}
